package com.evtetec.datg.android.androidtv.error

import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import java.io.IOException

/**
 * Sorts playback failures: what the error screen of a player offers ([ErrorType]) and which
 * entitlement refusal an error code stands for.
 */
object ErrorHelper {

    /** What the error screen's button does. */
    enum class ErrorType {
        /** Load the whole screen again (the connection was lost). */
        RESTART_PAGE,
        /** Create the player again (the stream failed). */
        RESTART_PLAYER,
        /** Send the user to provider sign-in. */
        NOT_AUTHENTICATED,
        /** Nothing can be retried: leave the screen. */
        CLOSE
    }

    private val RESTARTABLE_PLAYER_CODES = setOf(
        ErrorCode.INTERNAL_SERVER_ERROR,
        ErrorCode.LIVE_GENERIC_ERROR,
        ErrorCode.VOD_GENERIC_ERROR,
        ErrorCode.RENDERER_ERROR,
        ErrorCode.AUDIO_FOCUS_ERROR
    )

    private fun isConnectionError(exception: Throwable): Boolean =
        exception is IOException || exception.cause is IOException ||
            (exception as? Oops)?.errorCode == ErrorCode.IO

    private fun isSignInError(exception: Throwable): Boolean =
        (exception as? PlayerCreationException)?.type.let {
            it == PlayerCreationException.Type.NOT_AUTHENTICATED ||
                it == PlayerCreationException.Type.AUTHENTICATION_EXPIRED
        }

    private fun isRestartablePlayerError(exception: Throwable): Boolean =
        (exception as? Oops)?.errorCode in RESTARTABLE_PLAYER_CODES ||
            (exception is PlayerCreationException && exception.type == PlayerCreationException.Type.DEFAULT &&
                exception.errorCode == ErrorCode.DEFAULT)

    /** The action of a live player's error screen. */
    @JvmStatic
    fun getLiveErrorType(exception: Throwable): ErrorType = when {
        isSignInError(exception) -> ErrorType.NOT_AUTHENTICATED
        isConnectionError(exception) -> ErrorType.RESTART_PAGE
        isRestartablePlayerError(exception) -> ErrorType.RESTART_PLAYER
        else -> ErrorType.CLOSE
    }

    /** The action of a video player's error screen: a failed stream or connection can be retried. */
    @JvmStatic
    fun getVodErrorType(exception: Throwable): ErrorType = when {
        isSignInError(exception) -> ErrorType.NOT_AUTHENTICATED
        isConnectionError(exception) || isRestartablePlayerError(exception) -> ErrorType.RESTART_PLAYER
        else -> ErrorType.CLOSE
    }

    @JvmStatic
    fun isAuthNOrAuthZError(type: PlayerCreationException.Type?): Boolean =
        type == PlayerCreationException.Type.NOT_AUTHENTICATED ||
            type == PlayerCreationException.Type.AUTHENTICATION_EXPIRED ||
            type == PlayerCreationException.Type.NOT_AUTHORIZED

    @JvmStatic
    fun isGeoError(type: PlayerCreationException.Type?): Boolean = type == PlayerCreationException.Type.GEO_ERROR

    @JvmStatic
    fun isEntitlementError(type: PlayerCreationException.Type?): Boolean =
        type == PlayerCreationException.Type.ENTITLEMENT_ERROR

    /** The content is blocked by parental control, or the PIN given was wrong. */
    @JvmStatic
    fun isParentalControlError(errorCode: ErrorCode?): Boolean =
        errorCode == ErrorCode.PARENTAL_CONTROL_BLOCKED || errorCode == ErrorCode.INVALID_PARENTAL_CONTROL_PIN

    /** The PIN given for parental control was wrong (the PIN screen then says so). */
    @JvmStatic
    fun isInvalidParentalControlError(errorCode: ErrorCode?): Boolean = errorCode == ErrorCode.INVALID_PARENTAL_CONTROL_PIN

    /** The account reached its device limit. */
    @JvmStatic
    fun isDeviceCheckError(errorCode: ErrorCode?): Boolean = errorCode == ErrorCode.APP_DEVICE_CHECK_FAILED

    /** The user's access level does not include the content. */
    @JvmStatic
    fun isUserAccessCheckError(errorCode: ErrorCode?): Boolean = errorCode == ErrorCode.USER_ACCESS_CHECK_FAILED

    /** The entitlement service refused the content as unavailable. */
    @JvmStatic
    fun isEntitlementFailedError(errorCode: ErrorCode?): Boolean = errorCode == ErrorCode.VIDEO_AVAILABILITY_ERROR
}
