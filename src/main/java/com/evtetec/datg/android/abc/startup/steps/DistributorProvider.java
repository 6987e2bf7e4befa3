package com.evtetec.datg.android.abc.startup.steps;

import com.evtetec.datg.android.abc.signin.models.DistributorInfo;
import com.evtetec.datg.nebula.presentation.param.DistributorParams;

import io.reactivex.Single;

public interface DistributorProvider {


    /**
     * Callers get the DistributorInfo only through the returned Single, never as a direct return value.
     */
    Single<DistributorInfo> requestDistributors(DistributorParams params);
}
