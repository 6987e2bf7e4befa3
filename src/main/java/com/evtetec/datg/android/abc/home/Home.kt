/*
 * Declares the paired view and presenter contracts for the home screen; each side also takes on
 * the page and RateThisApp contracts of the same side.
 */
package com.evtetec.datg.android.abc.home

import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.presentation.model.Distributor
import io.reactivex.Observable

interface Home {

    interface View : PageView, RateThisApp.View {
        fun displayLayout(layout: Layout)
        fun displayForcedOneIdLogoutError()
        /**
         * The distributor is nullable, so implementations must accept a call with no distributor.
         */
        fun displayOrDismissLogoProvider(distributor: Distributor?)
        /**
         * Only the title is required; message and code default to null, so callers may pass the
         * title alone.
         */
        fun onErrorLoadingLayout(errorTitle: String?, errorMessage: String? = null, errorCode: String? = null)
        fun refreshRows()
        fun toggleLoadingState(isLoading: Boolean)
    }

    interface Presenter : PagePresenter, RateThisApp.Presenter {
        fun destroy()
        fun goToSignIn(): Observable<Any>
        fun init()
        fun pause()
        /**
         * Called with no argument, shouldRefresh is false.
         */
        fun refreshRows(shouldRefresh: Boolean = false)
        fun trackDialogClick(dialogName: String, ctaText: String)
    }
}
