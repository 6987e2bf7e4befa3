/*
 * Declares a nested Manager contract of two Context-taking calls returning RxJava Singles: one
 * emits an Authentication, the other a RegistrationCode.
 */
package com.evtetec.datg.android.androidtv.auth.util;

import android.content.Context;

import com.evtetec.datg.novacorps.auth.models.Authentication;
import com.evtetec.datg.novacorps.auth.models.RegistrationCode;

import io.reactivex.Single;

public interface Activation {

    interface Manager {
        Single<Authentication> pollActivation(Context context);
        Single<RegistrationCode> getRegistrationCode(Context context);
    }

}
