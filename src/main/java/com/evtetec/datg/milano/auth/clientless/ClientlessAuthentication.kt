package com.evtetec.datg.milano.auth.clientless

import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource
import com.evtetec.datg.novacorps.auth.models.RegistrationCode

import o8.o_2
import o8.u_2

/**
 * Groups the clientless contracts: Manager builds on Authentication.Manager and Service builds on
 * Authentication.Service, both adding registration-code and polling calls.
 */
interface ClientlessAuthentication {
    /**
     * pollAuthentication here returns an o_2, while the Service version returns a u_2. Both
     * default their argument to 10, but here it is named interval and there timeout.
     */
    interface Manager : Authentication.Manager {
        /**
         * Requests a registration code.
         * @return the [u_2] that resolves to a [RegistrationCode]
         */
        fun requestCode(): u_2<RegistrationCode>

        /**
         * Poll for an authentication object
         *
         * @param interval The interval to poll for authentication.
         * @return the [o_2] that returns the authentication object
         */
        fun pollAuthentication(interval: Long = 10L): o_2<com.evtetec.datg.novacorps.auth.models.Authentication>
    }

    /**
     * Only Service exposes checkPreauthorizedResources.
     */
    interface Service : Authentication.Service {
        /**
         * Call this to get the registration code object
         * @return the [u_2] that returns the [RegistrationCode]
         */
        fun requestRegCode(): u_2<RegistrationCode>

        /**
         * Polls for the authentication to come back successful.
         * @return the [u_2] that will return the authentication when complete.
         */
        fun pollAuthentication(timeout: Long = 10L): u_2<com.evtetec.datg.novacorps.auth.models.Authentication>

        /**
         * Checks for pre-authorization for resources.
         * @return the [u_2] that resolves to a [List<PreauthorizedResource>]
         */
        fun checkPreauthorizedResources(): u_2<List<PreauthorizedResource>>
    }
}
