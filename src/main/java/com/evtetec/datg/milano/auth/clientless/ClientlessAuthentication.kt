package com.evtetec.datg.milano.auth.clientless

import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource
import com.evtetec.datg.novacorps.auth.models.RegistrationCode

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Groups the clientless contracts: Manager builds on Authentication.Manager and Service builds on
 * Authentication.Service, both adding registration-code and polling calls.
 */
interface ClientlessAuthentication {
    /**
     * pollAuthentication here returns an Observable, while the Service version returns a Single. Both
     * default their argument to 10, but here it is named interval and there timeout.
     */
    interface Manager : Authentication.Manager {
        /**
         * Requests a registration code.
         * @return the [Single] that resolves to a [RegistrationCode]
         */
        fun requestCode(): Single<RegistrationCode>

        /**
         * Poll for an authentication object
         *
         * @param interval The interval to poll for authentication.
         * @return the [Observable] that returns the authentication object
         */
        fun pollAuthentication(interval: Long = 10L): Observable<com.evtetec.datg.novacorps.auth.models.Authentication>
    }

    /**
     * Only Service exposes checkPreauthorizedResources.
     */
    interface Service : Authentication.Service {
        /**
         * Call this to get the registration code object
         * @return the [Single] that returns the [RegistrationCode]
         */
        fun requestRegCode(): Single<RegistrationCode>

        /**
         * Polls for the authentication to come back successful.
         * @return the [Single] that will return the authentication when complete.
         */
        fun pollAuthentication(timeout: Long = 10L): Single<com.evtetec.datg.novacorps.auth.models.Authentication>

        /**
         * Checks for pre-authorization for resources.
         * @return the [Single] that resolves to a [List<PreauthorizedResource>]
         */
        fun checkPreauthorizedResources(): Single<List<PreauthorizedResource>>
    }
}
