/*
 * Turns a player-creation failure into the message, optional more-info link and optional header
 * shown to the user. resolveErrorMessage branches first on the exception class, then on the
 * PlayerCreationException type and its error code. It draws text from the Messages.Manager and
 * string resources, and falls back to the caller's default message resource. MVPD-specific cases
 * go through handleMvpdError, which also supplies a link taken from the message body.
 */
package com.evtetec.datg.android.abc.common.ui.player.error

import android.content.Context
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.defaultIfEmptyOrNull
import com.evtetec.datg.android.abc.common.extensions.findLastUrl
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.groot.InstrumentationCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitorException

class PlayerCreationErrorHandler(
        private val context: Context,
        private val messagesManager: Messages.Manager
) {

    /**
     * Resolved only on the first not-authenticated error, then reused.
     */
    private val genericAuthMessage by lazy {
        context.getString(R.string.auth_generic_error_message)
    }

    /**
     * Uses the manager's fallback name when mvpdName is null; moreInfoUrl is the result of
     * findLastUrl on the built body.
     */
    private fun handleMvpdError(mvpdName: String?): ErrorMessage {
        val title = context.getString(R.string.live_not_available_for_mvpd_title)
        val message = messagesManager.liveNotAvailableForMvpdBody(
                mvpdName ?: messagesManager.liveNotAvailableForMvpdFallback)

        return ErrorMessage(message, message.findLastUrl(), title)
    }

    fun resolveErrorMessage(
            error: Oops,
            defaultMessageId: Int,
            mvpdName: String? = null,
            dma: String? = null
    ): ErrorMessage {
        // Resolved before any branch runs, so defaultMessageId must be a valid string resource
        // even for errors that never use it.
        val defaultMessage: String = context.getString(defaultMessageId)
        return when (error) {
            is PlayerCreationException -> when (error.type) {
                PlayerCreationException.Type.GEO_ERROR -> {
                    val errorCode = error.errorCode
                    // GEO_OUT_OF_COUNTRY picks the out-of-US text. The outside-affiliate code uses
                    // the DMA message when dma is non-null, otherwise a fixed resource. Any other
                    // code gets the VOD unsupported-location text. An empty result from any of
                    // these becomes defaultMessage.
                    val message = when (errorCode) {
                        InstrumentationCode.ErrorCode.GEO_OUT_OF_COUNTRY -> messagesManager.outOfUSLocationMessage
                        InstrumentationCode.ErrorCode.GEO_OUTSIDE_AFFILIATE_ERROR -> {
                            dma?.let {
                                messagesManager.liveNotAvailableForDmaMessage(it)
                            } ?: context.getString(R.string.live_player_not_supported_affiliate_area)
                        }
                        else -> messagesManager.vodUnsupportedLocationMessage
                    }.let { if (it.isEmpty()) defaultMessage else it }

                    // Only the outside-affiliate code gets the DMA header; other geo errors share
                    // the generic geo header, and no link is attached.
                    val title = if (errorCode == InstrumentationCode.ErrorCode.GEO_OUTSIDE_AFFILIATE_ERROR) {
                        messagesManager.liveNotAvailableForDmaHeader
                    } else {
                        context.getString(R.string.video_geo_error_header)
                    }

                    ErrorMessage(message, null, title)
                }
                PlayerCreationException.Type.NOT_AUTHORIZED -> {
                    handleMvpdError(mvpdName)
                    // UNSUPPORTED_MVPD gets the MVPD message; other codes pass the exception's own
                    // message and defaultMessage to defaultIfEmptyOrNull.
                    when (error.errorCode) {
                        InstrumentationCode.ErrorCode.UNSUPPORTED_MVPD -> {
                            handleMvpdError(mvpdName)
                        }
                        else -> {
                            ErrorMessage(
                                    defaultIfEmptyOrNull(error.message, defaultMessage))
                        }
                    }
                }
                PlayerCreationException.Type.NOT_AUTHENTICATED -> {
                    val header = context.getString(R.string.auth_generic_error_header)
                    ErrorMessage(genericAuthMessage, header = header)
                }
                else ->
                    when (error.errorCode) {
                        InstrumentationCode.ErrorCode.UNSUPPORTED_MVPD -> {
                            handleMvpdError(mvpdName)
                        }
                        InstrumentationCode.ErrorCode.USER_ACCESS_CHECK_FAILED -> ErrorMessage(
                                messagesManager.toolboxErrorMessageAuthZ)
                        else -> ErrorMessage(defaultMessage)
                    }
            }
            is ConcurrencyMonitorException ->
                ErrorMessage(error.message ?: defaultMessage)
            else -> ErrorMessage(defaultMessage)
        }
    }

    /**
     * Only message is required; the link and header default to null.
     */
    data class ErrorMessage(
            val message: String,
            val moreInfoUrl: String? = null,
            val header: String? = null
    )
}
