package com.evtetec.datg.novacorps.auth

/**
 * The resource may not be watched, and why. errorMessage is the service's text, when it gave one.
 */
data class NotAuthorized(val errorMessage: String? = null,
                         val reason: Reason = Reason.NOT_AUTHORIZED) : AuthorizationStatus() {

    constructor(reason: Reason) : this(null, reason)

    enum class Reason {
        /** The provider refused the resource. */
        NOT_AUTHORIZED,
        /** The service could not be asked. */
        SERVICE_ERROR
    }
}
