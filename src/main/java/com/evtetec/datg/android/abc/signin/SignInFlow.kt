/*
 * Defines the contract between the sign-in screen and its presenter: the view shows progress and
 * errors and closes with a result code, and the presenter handles sign-in results.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.common.ui.PageView

interface SignInFlow {

    interface View : PageView {

        fun showProgress()

        fun hideProgress()

        fun showErrorDialog(message: String, moreInfoUrl: String? = null)

        fun close(code: Int)

    }

    interface Presenter {

        fun onReceivedSignInResult(code: Int)

        /**
         * Without an argument, cancelling reports SignInKt.SIGN_IN_FINISHED_RESULT.
         */
        fun cancelAuthentication(code: Int = SignInKt.SIGN_IN_FINISHED_RESULT)

        fun trackUpClick()
    }
}
