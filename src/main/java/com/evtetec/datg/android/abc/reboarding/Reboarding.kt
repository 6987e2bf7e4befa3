/*
 * Declares the view and presenter contracts for a paged flow that shows loading, error, success
 * and welcome states. The view takes display text plus callbacks for its buttons, and those
 * callbacks do nothing unless the caller passes one. The presenter builds on PagePresenterWithData
 * and adds handling for the back press and checkOneIdSignIn.
 */
package com.evtetec.datg.android.abc.reboarding

import com.evtetec.datg.android.abc.common.ui.PagePresenterWithData
import com.evtetec.datg.android.abc.common.ui.PageView

interface Reboarding {

    interface View : PageView {
        fun showLoading()
        fun hideLoading()
        fun close()
        /**
         * The action runs when the error button is used and does nothing by default.
         */
        fun showError(title: String, buttonText: String, action: () -> Unit = {})
        fun showSuccess(title: String, message: String, buttonText: String, action: () -> Unit = {})
        /**
         * The primary and secondary actions default to doing nothing.
         */
        fun showWelcome(
            title: String,
            subtitle: String,
            message: String,
            footerText: String,
            primaryButtonText: String,
            primaryAction: () -> Unit = {},
            secondaryButtonText: String,
            secondaryAction: () -> Unit = {}
        )
        /**
         * The logo is passed in as a String.
         */
        fun loadLogo(logo: String)
    }

    interface Presenter : PagePresenterWithData {
        fun backPressed()
        fun checkOneIdSignIn()
    }
}
