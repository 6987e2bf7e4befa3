package com.evtetec.datg.novacorps.player.creation

import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops

/**
 * A player could not be made; type tells the screens why (sign-in, authorization, location,
 * entitlement).
 */
class PlayerCreationException @JvmOverloads constructor(
    message: String = "Player could not be created",
    cause: Throwable? = null,
    component: Component,
    element: Element,
    errorCode: ErrorCode = ErrorCode.DEFAULT,
    val type: Type = Type.DEFAULT
) : Oops(message, cause, component, element, errorCode) {

    enum class Type {
        /** The user is not signed in with a provider. */
        NOT_AUTHENTICATED,
        /** The provider sign-in ran out. */
        AUTHENTICATION_EXPIRED,
        /** The provider does not allow the content. */
        NOT_AUTHORIZED,
        /** The user's location does not allow the content. */
        GEO_ERROR,
        /** The entitlement service refused the content (parental control among others). */
        ENTITLEMENT_ERROR,
        DEFAULT
    }
}
