package com.evtetec.datg.android.androidtv.error

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.BaseActivity

/**
 * A full error prompt over [activity]: a header, a message, the error code and one button. The
 * button closes it with [buttonBehavior], the back key with [backBehavior]. An activity that is an
 * [OnErrorScreenListener] decides what closing does; any other retries by recreating itself,
 * closes the screen by finishing, and closes the app by finishing its task.
 */
class ErrorScreenHelper private constructor(
    private val activity: BaseActivity,
    private val headerErrorMessage: String?,
    private val errorMessage: String?,
    private val buttonText: String?,
    private val errorCode: String?,
    private val buttonBehavior: CloseBehavior,
    private val backBehavior: CloseBehavior
) {

    fun showErrorScreen() {
        activity.showPromptDialog(
            R.layout.dialog_prompt_vertical, headerErrorMessage, errorMessage, buttonText,
            errorCode = errorCode,
            confirm = { close(buttonBehavior) },
            back = { close(backBehavior); false },
            isCancelable = true
        )
    }

    private fun close(closeBehavior: CloseBehavior) {
        val listener = activity as? OnErrorScreenListener
        when {
            listener != null -> listener.onCloseErrorScreen(closeBehavior)
            closeBehavior == CloseBehavior.Retry -> activity.recreate()
            closeBehavior == CloseBehavior.CloseScreen -> activity.finish()
            else -> activity.finishAffinity()
        }
    }

    /** The default* calls pick the activity, button text and button behavior; call one first. */
    class Builder {
        private var activity: BaseActivity? = null
        private var headerErrorMessage: String? = null
        private var errorMessage: String? = null
        private var buttonText: String? = null
        private var errorCode: String? = null
        private var buttonBehavior = CloseBehavior.CloseScreen
        private var backBehavior: CloseBehavior? = null

        /** The button tries the failed action again. */
        fun defaultTryAgainErrorScreen(activity: BaseActivity) =
            default(activity, R.string.try_again_error, CloseBehavior.Retry)

        /** The button acknowledges the error and closes the screen. */
        fun defaultOkErrorScreen(activity: BaseActivity) =
            default(activity, R.string.ok, CloseBehavior.CloseScreen)

        /** An information screen: the button closes the screen. */
        fun defaultInfoScreen(activity: BaseActivity) =
            default(activity, R.string.ok, CloseBehavior.CloseScreen)

        private fun default(activity: BaseActivity, buttonTextResourceId: Int, behavior: CloseBehavior) = apply {
            this.activity = activity
            buttonText = activity.getString(buttonTextResourceId)
            buttonBehavior = behavior
        }

        fun headerErrorMessage(headerErrorMessage: String?) = apply { this.headerErrorMessage = headerErrorMessage }

        fun errorMessage(errorMessage: String?) = apply { this.errorMessage = errorMessage }

        fun buttonTextResourceId(buttonTextResourceId: Int) = apply {
            buttonText = requireNotNull(activity) { "call a default screen first" }.getString(buttonTextResourceId)
        }

        fun errorCode(errorCode: String?) = apply { this.errorCode = errorCode }

        /** What the back key does; without it, back leaves the screen. */
        fun backButtonBehavior(closeBehavior: CloseBehavior) = apply { backBehavior = closeBehavior }

        fun build() = ErrorScreenHelper(
            requireNotNull(activity) { "call a default screen first" },
            headerErrorMessage, errorMessage, buttonText, errorCode,
            buttonBehavior, backBehavior ?: CloseBehavior.CloseScreen
        )
    }
}
