/*
 * Drives the cast menu view from cast state: it shows or hides the cast overlay, toggles the mini
 * controller as the controller dialog opens or closes, retries casting with a parental PIN, and
 * turns stream errors into dialogs. startCastListeners adds the state, concurrency and error
 * subscriptions to one CompositeDisposable, and stopCastListeners clears it, so the two calls
 * should be paired with the view lifecycle. Overlay changes are suppressed until safeToShowOverlay
 * is called, which then applies the manager's current state at once.
 */
package com.evtetec.datg.android.abc.chromecast

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.novacorps.player.chromecast.ChromecastManager
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.Session

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CastMenuPresenter(
    private val castView: CastMenu.View,
    private val castManager: CastManager,
    private val castListeningSubject: CastListeningSubject,
    private val analyticsTracker: AnalyticsTracker,
    val navigator: Navigator,
    val subscribeOn: Scheduler = Schedulers.io(),
    val observeOn: Scheduler = AndroidSchedulers.mainThread()
) : CastMenu.Presenter {

    override fun getAnalyticsTracker(): AnalyticsTracker = analyticsTracker

    /**
     * Stays false until safeToShowOverlay sets it, and nothing here resets it, so every later
     * state event also reaches the view.
     */
    private var safeToShowCastOverlay = false

    private val lifeCycleDependentDisposables = CompositeDisposable()

    private fun handleState(state: Int) {
        if (!safeToShowCastOverlay) return // Don't show the overlay if we're not safe

        // Any state other than NO_DEVICES_AVAILABLE, whether devices are merely available or a
        // session is connecting or connected, shows the overlay.
        if (state == CastState.NO_DEVICES_AVAILABLE) {
            castView.hideCastOverlay()
        } else {
            castView.showCastOverlay()
        }
    }

    override fun castControllerDialogStateChanged(state: CastMenu.CastDialogState) {
        val castSession: Session? = ChromecastManager.castSession
        // The mini controller is toggled only while a connected session is casting a stream, and
        // in every other case it is reset whatever the dialog state.
        if (castSession != null && castSession.isConnected && castManager.isCastingStream) {
            when (state) {
                CastMenu.CastDialogState.DISMISSED -> {
                    castView.showMiniController()
                }
                CastMenu.CastDialogState.SHOWN -> {
                    castView.hideMiniController()
                }
            }
        } else {
            castView.resetMiniController()
        }
    }

    override fun retryParentalPin(pin: String?) {
        val currentVideoData = castManager.currentVideoData
        // When there is no current video, the retry falls back to live casting and passes false as
        // the first argument along with the PIN.
        if (currentVideoData != null) {
            castManager.startCasting(currentVideoData, pin)
        } else {
            castManager.startLiveCasting(false, pin)
        }
    }

    override fun safeToShowOverlay() {
        safeToShowCastOverlay = true
        handleState(castManager.state)
    }

    override fun startCastListeners() {
        // Cast state tidbits
        lifeCycleDependentDisposables.add(
            castListeningSubject.castStateSubject
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe(
                    { state: Int -> handleState(state) },
                    { e: Throwable ->
                        e.message
                    }
                )
        )

        // Concurrency events without a message are dropped, and this subscription sets no explicit
        // schedulers.
        lifeCycleDependentDisposables.add(
            castManager.castConcurrencyMonitoringSubject.subscribe { e ->
                e.message?.let { msg ->
                    castView.showErrorDialog(msg)
                }
            }
        )

        lifeCycleDependentDisposables.subscribeToErrorSubject(
            castManager = castManager,
            errorView = castView,
            navigator = navigator
        )
    }

    override fun stopCastListeners() {
        // clear disposes the current subscriptions but keeps the container usable, so a later
        // startCastListeners can subscribe again.
        lifeCycleDependentDisposables.clear()
    }
}
