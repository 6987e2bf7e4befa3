package com.evtetec.datg.novacorps.auth

/**
 * Not signed in, and why. errorMessage is the service's text, when it gave one.
 */
data class NotAuthenticated @JvmOverloads constructor(val errorMessage: String? = null,
                                                      val reason: Reason = Reason.NOT_AUTHENTICATED) : AuthenticationStatus() {

    enum class Reason {
        /** The user never signed in or signed out. */
        NOT_AUTHENTICATED,
        /** The sign-in ran out. */
        EXPIRED,
        /** The service could not be asked. */
        SERVICE_ERROR
    }
}
