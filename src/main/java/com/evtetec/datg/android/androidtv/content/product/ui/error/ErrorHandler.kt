package com.evtetec.datg.android.androidtv.content.product.ui.error

import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.model.ErrorContent
import com.evtetec.datg.android.androidtv.model.ErrorType
import com.evtetec.datg.groot.Oops

/**
 * Turns a failed request into the error prompt of a screen: the title and message come from the
 * app's configured messages, the instrumentation code from the failure when it is an [Oops].
 */
class ErrorHandler(private val messageHandler: MessageHandler) {

    /**
     * Shows [throwable] on [errorManageable]. The primary button retries ([primaryButtonAction]);
     * the secondary one runs [secondaryButtonAction] (close, report or nothing).
     */
    fun showErrorState(
        errorManageable: ErrorContract.View,
        throwable: Throwable,
        primaryButtonAction: () -> Unit,
        errorType: ErrorType? = null,
        secondaryButtonAction: () -> Unit = {}
    ) {
        errorManageable.showPromptDialog(
            ErrorContent(
                title = messageHandler.genericErrorTitle,
                message = messageHandler.genericErrorMessage,
                instrumentationCode = (throwable as? Oops)?.instrumentationCode().orEmpty(),
                errorType = errorType,
                primaryButtonAction = primaryButtonAction,
                secondaryButtonAction = secondaryButtonAction
            )
        )
    }

    /** The same prompt for a screen whose buttons retry ([retryBlock]) or report ([reportBlock]). */
    @JvmName("showErrorStateWithReport")
    fun showErrorState(
        errorManageable: ErrorContract.View,
        throwable: Throwable,
        retryBlock: () -> Unit,
        reportBlock: () -> Unit
    ) = showErrorState(errorManageable, throwable, retryBlock, null, reportBlock)
}
