package com.evtetec.datg.android.abc.reboarding

import com.evtetec.datg.android.abc.common.ui.PagePresenterWithData
import com.evtetec.datg.android.abc.common.ui.PageView

interface Reboarding {

    interface View : PageView {
        fun showLoading()
        fun hideLoading()
        fun close()
        /**
         * The action defaults to doing nothing.
         */
        fun showError(title: String, message: String, action: () -> Unit = {})
        fun showSuccess(title: String, message: String, buttonText: String, action: () -> Unit = {})
        /**
         * The secondary button takes no action parameter here. The primary and footer actions
         * default to doing nothing.
         */
        fun showWelcome(
            title: String,
            subtitle: String,
            message: String,
            primaryButtonText: String,
            secondaryButtonText: String,
            primaryAction: () -> Unit = {},
            footerText: String,
            footerAction: () -> Unit = {}
        )
        fun loadLogo(logo: String)
    }

    interface Presenter : PagePresenterWithData {
        fun backPressed()
        fun checkOneIdSignIn()
    }
}
