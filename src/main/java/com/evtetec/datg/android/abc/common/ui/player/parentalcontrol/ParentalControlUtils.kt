/*
 * Decides whether a player creation failure is a parental control error.
 */
package com.evtetec.datg.android.abc.common.ui.player.parentalcontrol

import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException.Type

object ParentalControlUtils {

    /**
     * True only for a PlayerCreationException of entitlement type whose error code is an invalid
     * parental PIN or parental-control-blocked; every other throwable gives false.
     */
    fun isParentalControlError(error: Throwable): Boolean {
        var isParentalControlError = false
        if (error is PlayerCreationException) {
            if (isEntitlementError(error.type) &&
                    (isInvalidParentalControlError(error) || error.errorCode == ErrorCode.PARENTAL_CONTROL_BLOCKED)) {
                isParentalControlError = true
            }
        }
        return isParentalControlError
    }

    fun isEntitlementError(type: Type): Boolean {
        return Type.ENTITLEMENT_ERROR == type
    }

    /**
     * Checks the type itself, so it takes any Throwable and returns false for other exceptions.
     */
    fun isInvalidParentalControlError(error: Throwable) : Boolean {
        return error is PlayerCreationException &&
                error.errorCode == ErrorCode.INVALID_PARENTAL_CONTROL_PIN
    }
}
