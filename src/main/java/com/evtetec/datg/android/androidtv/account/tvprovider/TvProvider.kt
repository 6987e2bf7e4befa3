package com.evtetec.datg.android.androidtv.account.tvprovider

import androidx.annotation.LayoutRes

/**
 * Contract between the TV provider section of the account screen and its presenter.
 */
interface TvProvider {

    interface View {
        fun loadHeader(header: String)
        fun loadMessage(message: String?)
        fun loadSubMessage(subMessage: CharSequence?)
        fun loadButton(text: String, action: () -> Unit)
        fun toggleLoading(show: Boolean)

        /**
         * Shows a prompt in [dialogLayoutResId]. [buttonMessage] is shown by the buttons (the
         * signed-in provider). [dismissAction] runs when the prompt closes by back and returns
         * whether it handled it.
         */
        fun showPromptDialog(
            @LayoutRes dialogLayoutResId: Int,
            title: String?,
            message: String?,
            leftButtonText: String?,
            rightButtonText: String?,
            buttonMessage: String?,
            leftButtonAction: () -> Unit,
            rightButtonAction: () -> Unit,
            hasMinorButton: Boolean,
            dismissAction: () -> Boolean
        )

        /** Gives the focus back to the section once a prompt was answered with its back button. */
        fun handleBackButtonFocus()

        fun requestSignButtonFocus()
    }

    interface Presenter {
        fun initialize()
        fun destroy()
    }
}
