/*
 * Drives the upsell dialog: it sends a page view on creation and launches OneID login or
 * registration. On success it re-adds the show to favourites and may dismiss the dialog. At most
 * one OneID flow is kept in disposable, and each new flow disposes the one before it. resume binds
 * the profile when the session is logged in, and destroy disposes the current flow and sends a
 * page exit.
 */
package com.evtetec.datg.android.abc.details.upsell

import android.annotation.SuppressLint
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.authRequiresOneId
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import io.reactivex.disposables.Disposable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

private val TAG = UpSellPresenter::class.java.simpleName

class UpSellPresenter(
    private val view: UpSellView,
    private val oneIdSessionDelegate: OneIdSessionDelegate,
    private val profileManager: Profile.Manager,
    private val analyticsTracker: AnalyticsTracker,
    private val showId: String,
    private val navigator: Navigator,
    private val ioScheduler: Scheduler = Schedulers.io(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) {

    private var disposable: Disposable? = null

    /**
     * Makes sure the session's layout title is set only on the first OneID operation.
     */
    private var oneIdInitialized: Boolean = false

    init {
        analyticsTracker.trackSimplePageView("my list upsell")
    }

    @SuppressLint("CheckResult")
    private fun addFavoriteShow() {
        // Its subscription is not kept; success is only logged, and failure shows a network error
        // on the main thread.
        profileManager.addFavoriteShow(showId)
            .observeOn(mainScheduler)
            .subscribe(
                { response ->
                    Groot.debug(TAG, "Show $showId re-added successfully!")
                },
                { e ->
                    Groot.error(TAG, "Error while re-adding show $showId", e)
                    view.displayFavoriteNetworkError()
                }
            )
    }

    private fun handleOneIdOperation(operation: Maybe<Unit>) {
        if (!oneIdInitialized) {
            oneIdSessionDelegate.layoutTitle = "my list upsell"
            oneIdInitialized = true
        }
        // Cancels any earlier flow so that a second tap does not run two flows.
        disposable?.dispose()

        disposable = operation
            .observeOn(ioScheduler)
            .doOnSuccess { addFavoriteShow() }
            .observeOn(mainScheduler)
            .subscribe({
                // When OneID auth is required, the dialog stays open after success.
                if (!Guardians.authRequiresOneId) {
                    view.dismiss()
                }
            }, { e ->
                Groot.error(TAG, "Error on OneID", e)
                // Errors always close the dialog.
                view.dismiss()
            })
    }

    private fun handlerAddFavoritesAfterCreateOneIdAccount() {
        disposable?.dispose()
        // The show is re-added only when the bind completes. The dialog is dismissed on success
        // and on error.
        disposable = profileManager.bindWithOneId()
            .observeOn(ioScheduler)
            .doOnComplete { addFavoriteShow() }
            .observeOn(mainScheduler)
            .subscribe({ view.dismiss() }, { e ->
                Groot.error(TAG, "Error on OneID bind", e)
                view.dismiss()
            })
    }

    fun destroy() {
        disposable?.dispose()
        analyticsTracker.trackSimplePageExit("my list upsell")
    }

    fun resume() {
        // Checked on each resume, so every resume while logged in starts a new bind and replaces
        // any running flow.
        if (oneIdSessionDelegate.isLoggedIn) {
            handlerAddFavoritesAfterCreateOneIdAccount()
        }
    }

    fun launchLogin() {
        handleOneIdOperation(navigator.launchOneIdLogin("my list upsell"))
    }

    fun launchRegistration() {
        handleOneIdOperation(navigator.launchOneIdRegistration("my list upsell"))
    }

    fun trackClick(ctaText: String) {
        analyticsTracker.trackSimpleScreenClick("my list upsell", ctaText)
    }
}
