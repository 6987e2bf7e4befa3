package com.evtetec.datg.android.androidtv.oneid

/**
 * Contract between the OneID upsell dialog (create an account or sign in to keep a list) and its
 * presenter.
 */
interface OneIdUpsell {

    interface View {
        fun loadTitle(title: String?)
        fun loadTitleLabel(titleLabel: String?)
        fun loadCta(cta: String?)
        fun loadPoster(url: String?)
        fun loadCreateButton(createAccount: String?)
        fun loadSignInButton(signIn: String?)
        fun loadCancelButton(cancel: String?)

        /**
         * Goes on to the OneID sign-in for [requestAuthType].
         */
        fun startOneIdFragment(requestAuthType: RequestAuthType)

        fun close()
    }

    interface Presenter {
        fun initialize()
        fun createAccount()
        fun signIn()
        fun close()
    }
}
