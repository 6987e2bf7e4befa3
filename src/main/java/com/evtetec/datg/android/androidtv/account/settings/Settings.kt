package com.evtetec.datg.android.androidtv.account.settings

/**
 * Contract between the account settings screen and its presenter: each section is a header, a
 * message and a button.
 */
interface Settings {

    interface View {
        fun loadHeader(header: String)
        fun loadMessage(message: String)

        /**
         * Without an action the button keeps the one it has; only its text changes.
         */
        fun loadButton(text: String, action: (() -> Unit)? = null)
        fun showErrorMessage(message: String)
    }

    interface Presenter {
        fun initialize()
        fun destroy()
    }
}
