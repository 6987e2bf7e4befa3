/*
 * Supplies default page-view analytics and error display for presenters around one flag,
 * shouldTrackPageView. trackPageView reports a view only while the flag is set and then clears it.
 * trackPageExit reports an exit only once the flag is cleared. By default, page-exit events from
 * the analytics tracker set the flag again, so the next view is reported. The flag survives
 * recreation through saveInstanceState and restoreInstanceState.
 */
package com.evtetec.datg.android.abc.common.ui

import android.os.Bundle
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.content.NotConnectedToInternetException
import com.evtetec.datg.nebula.pluto.model.MenuItem
import com.evtetec.datg.nebula.pluto.model.Program
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

interface PagePresenter {

    companion object {
        internal const val KEY_SHOULD_TRACK_PAGE_VIEW = "shouldTrackPageView"
    }

    var shouldTrackPageView: Boolean
    /**
     * Derived only from the flag, so restoring or re-arming the flag also changes this value.
     */
    val hasTrackedPageView: Boolean get() = shouldTrackPageView.not()

    val view: PageView

    val analyticsTracker: AnalyticsTracker

    fun onTrackPageView() {}
    fun onTrackPageExit() {}

    fun onTrackModuleView(moduleTitle: String, menuItem: MenuItem) {
    }

    fun trackClick(ctaText: String) {}

    fun trackWatchClick(ctaText: String, program: Program?, source: String?) {}

    fun trackPageView() {
        if (shouldTrackPageView) {
            onTrackPageView()
            // Clearing the flag after the hook makes repeated calls no-ops until the flag is set
            // again.
            shouldTrackPageView = false
        }
    }

    fun trackPageExit() {
        if (hasTrackedPageView) {
            onTrackPageExit()
        }
    }

    /**
     * The default callback ignores the emitted Boolean and re-arms page-view tracking; the caller
     * must keep and dispose of the returned subscription.
     */
    fun subscribeToPageExitEvents(onPageExit: (Boolean) -> Unit = { shouldTrackPageView = true }): Disposable {
        return analyticsTracker.getPageExitObservable()
                .subscribeOn(Schedulers.computation())
                .subscribe { onPageExit(it) }
    }

    fun restoreInstanceState(state: Bundle?) {
        state?.let {
            // A bundle without the key yields false.
            shouldTrackPageView = it.getBoolean(KEY_SHOULD_TRACK_PAGE_VIEW)
        }
    }

    fun saveInstanceState(state: Bundle?) {
        state?.let {
            it.putBoolean(KEY_SHOULD_TRACK_PAGE_VIEW, shouldTrackPageView)
        }
    }

    fun showError(throwable: Throwable) {
        if (throwable is NotConnectedToInternetException) {
            view.showNoInternetConnectionError()
        } else {
            view.showGenericErrorDialog()
        }
    }

    fun handlePageLoadingError(throwable: Throwable) {
        analyticsTracker.trackPageError(throwable)
        showError(throwable)
    }
}
