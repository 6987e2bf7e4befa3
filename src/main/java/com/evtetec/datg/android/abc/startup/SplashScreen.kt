package com.evtetec.datg.android.abc.startup

import com.evtetec.datg.android.abc.common.extensions.UserAction
import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.android.abc.startup.steps.StartupStatus
import io.reactivex.Single

interface SplashScreen {
    interface View : PageView {
        fun updateCopyrightYear(year: String)

        /**
         * Every text argument defaults to null, so onConfirm is the only argument callers must
         * pass.
         */
        fun showMessage(title: String? = null, message: String? = null, buttonText: String? = null, instrumentationCode: String? = null, onConfirm: () -> Unit)

        fun close()

        fun showDistributorLogo(logoUrl: String)

        fun showOptionalPage()

        fun showForcePage()

        fun dismissUpdateDialog()
    }

    interface Presenter : PagePresenter {
        fun init()

        fun destroy()

        fun handleSuccess()

        fun updateResponse(update: String): Boolean

        fun handleDialogTracking(userAction: UserAction, ctaText: String, name: String? = null)

    }

    interface Interactor {
        fun execute(): Single<StartupStatus>
    }
}
