package com.evtetec.datg.android.abc.startup.steps;

import com.evtetec.datg.android.abc.signin.models.DistributorInfo;
import com.evtetec.datg.nebula.presentation.param.DistributorParams;

import io.reactivex.w;

public interface DistributorProvider {


    /**
     * Callers get the DistributorInfo only through the returned w, never as a direct return value.
     */
    w<DistributorInfo> requestDistributors(DistributorParams params);
}
