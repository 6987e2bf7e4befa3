package com.evtetec.datg.novacorps.auth

/**
 * Not signed in, and why. errorMessage is the service's text, when it gave one; accessTags are
 * the tags the service still grants without a sign-in, when it gave any.
 */
data class NotAuthenticated @JvmOverloads constructor(val errorMessage: String? = null,
                                                      val reason: Reason = Reason.NOT_AUTHENTICATED,
                                                      val accessTags: List<String>? = null) : AuthenticationStatus() {

    enum class Reason {
        /** The user never signed in or signed out. */
        NOT_AUTHENTICATED,
        /** The sign-in ran out. */
        EXPIRED,
        /** The service could not be asked. */
        SERVICE_ERROR
    }
}
