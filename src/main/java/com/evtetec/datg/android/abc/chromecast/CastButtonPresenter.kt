/*
 * Drives the cast button from cast state. startCastListener subscribes to castStateSubject,
 * applies castManager.state at once and attaches error handling. Every state passes through
 * handleState, which always sets the button's visibility. When controlLaunchingCast is true, it
 * also pauses local playback while connecting and starts casting once connected, opening the
 * expanded controls on success. All subscriptions go into castdisposables, which stopCastListeners
 * clears.
 */
package com.evtetec.datg.android.abc.chromecast

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.chromecast.CastButton.Companion.REQUEST_EXPANDED_CONTROLLER
import com.evtetec.datg.android.abc.chromecast.CastButton.Companion.RESULT_CODE_FINISHED_STREAM
import com.evtetec.datg.android.abc.chromecast.CastButton.Companion.RESULT_CODE_STOP_CASTING
import com.evtetec.datg.android.abc.chromecast.CastButton.Companion.RESULT_CODE_USER_BACKED
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.groot.Groot
import com.google.android.gms.cast.framework.CastState

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CastButtonPresenter(private val castManager: CastManager,
                                private val castButtonView: CastButton.View,
                                private val videoData: PlayerData? = null,
                                private val castListeningSubject: CastListeningSubject,
                                override val analyticsTracker: AnalyticsTracker,
                                private val controlLaunchingCast: Boolean,
                                private val navigator: Navigator,
                                private val subscribeOn: Scheduler = Schedulers.io(),
                                private val observeOn: Scheduler = AndroidSchedulers.mainThread())
    : CastButton.Presenter {

    // Cast listener subscriptions
    private var castdisposables = CompositeDisposable()

    private fun handleState(state: Int) {
        Groot.debug(TAG, "menuPresenter -> handleState($state)")
        if (controlLaunchingCast) {
            when (state) {
                CastState.NO_DEVICES_AVAILABLE,
                CastState.NOT_CONNECTED -> {
                    // Empty branch intentional
                }
                CastState.CONNECTING -> {
                    castButtonView.showProgressIndicator()
                    castButtonView.pauseLocalPlayer()
                }
                CastState.CONNECTED -> {
                    // A non-null videoData starts VOD casting, and null starts live casting with
                    // false. The progress indicator shown while CONNECTING is hidden on both
                    // success and error.
                    castdisposables.add((if (videoData != null) {
                        castManager.startCasting(videoData)
                    } else {
                        castManager.startLiveCasting(false)
                    })
                             .observeOn(observeOn)
                             .subscribeOn(subscribeOn)
                             .subscribe({ castingSuccesfull ->
                                 castButtonView.hideProgressIndicator()
                                 // A false result hides the progress indicator but leaves the user
                                 // on the local screen.
                                 if (castingSuccesfull) {
                                     castButtonView.startExpandedPlayerControls()
                                 }
                             },
                                       {
                                           castButtonView.hideProgressIndicator()
                                       }))
                }
            }
        }
        // Runs for every state whatever controlLaunchingCast is, so the button is hidden only when
        // NO_DEVICES_AVAILABLE.
        castButtonView.setCastButtonVisible(state != CastState.NO_DEVICES_AVAILABLE)
    }

    override fun handleReturnFromExpandedControls(requestCode: Int, resultCode: Int, position: Int): Boolean {
        Groot.debug(TAG, "menuPresenter -> handleReturn($requestCode, $resultCode, $position)")
        // Any result code under this request, including unknown ones that trigger no action,
        // counts as handled.
        if (requestCode == REQUEST_EXPANDED_CONTROLLER) {
            when (resultCode) {
                RESULT_CODE_USER_BACKED,
                RESULT_CODE_FINISHED_STREAM ->
                    castButtonView.finishActivity()
                RESULT_CODE_STOP_CASTING ->
                    castButtonView.seekToOnLocalPlayer(position)
            }
            return true
        }
        return false
    }

    /**
     * Uses castManager.currentVideoData, not this presenter's videoData. When that is null, it
     * falls back to live casting with the PIN.
     */
    override fun retryParentalPin(pin: String?) {
        val currentVideoData = castManager.currentVideoData

        if (currentVideoData != null) {
            castManager.startCasting(currentVideoData, pin)
        } else {
            castManager.startLiveCasting(false, pin)
        }
    }

    override fun startCastListener() {
        // Set before subscribing, so casting started by later state events can use this tracker.
        castManager.analyticsTracker = analyticsTracker
        castdisposables.add(castListeningSubject.castStateSubject
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({ handleState(it) },
                        { Groot.error(TAG, "Error listening to cast", it) }))

        // Applies the current state at once, so the button's visibility and any casting step do
        // not wait for the next emission.
        handleState(castManager.state)
        castdisposables.subscribeToErrorSubject(castManager, castButtonView, navigator)
    }

    override fun isCasting(): Boolean = castManager.isCastingStream

    override fun stopCastListeners() {
        castdisposables.clear()
    }

    companion object {
        private const val TAG = "CastButtonPresenter"
    }
}
