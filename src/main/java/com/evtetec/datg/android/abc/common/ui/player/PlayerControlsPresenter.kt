package com.evtetec.datg.android.abc.common.ui.player

import com.evtetec.datg.android.abc.common.manager.AccessibilityManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.player.MediaPlayer

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The controls hide 5 seconds after the last restart of the timer.
 */
private const val CONTROLS_FADE_OUT_DELAY_SECS = 5L

/**
 * Schedules and cancels the auto-hide of the player controls. At most one fade-out timer is
 * pending at a time.
 */
open class PlayerControlsPresenter(
    protected val mediaPlayer: MediaPlayer,
    protected open val view: Player.View,
    private val accessibilityManager: AccessibilityManager,
    /** Scheduler for execution on background */
    protected val subscribeOn: Scheduler = Schedulers.io(),
    /** Scheduler for execution on UI */
    protected val observeOn: Scheduler = AndroidSchedulers.mainThread()
) : Player.ControlsPresenter {

    // This observable will be non-null when the player controls are
    // scheduled to fade out after an amount of delay expires.
    private var controlsFadeOutDisposable: Disposable? = null

    /**
     * Starts the controls fade out timer that is reset whenever
     * there is a player interaction, starting the timer again.
     *
     * After the timer expires, the system bars and player controls
     * will be fully hidden.
     *
     * @return The Disposable instance for the started timer.
     */
    private fun startControlsFadeOutTimer(): Disposable {
        // Observable.timer emits on its default scheduler. observeOn moves the callback to the UI
        // scheduler so that the view is touched there. The empty error handler keeps a timer error
        // from being rethrown as unhandled.
        return Observable.timer(CONTROLS_FADE_OUT_DELAY_SECS, TimeUnit.SECONDS)
            .observeOn(observeOn)
            .subscribe({
                // Auto hide only when accessibility is off
                if (!accessibilityManager.isTouchExplorationEnabled()) {
                    // Controls stay visible while touch exploration is on, so that accessibility
                    // users can reach them.
                    view.hideSystemBarsAndControls()
                }
            }, {})
    }

    /**
     * Resets the controls fade out timer so a user can have more time
     * to interact with the player system bars and controls.
     */
    override fun restartControlsFadeOutTimer() {
        // The old timer is disposed first. Otherwise it could still fire and hide the controls
        // before the new delay ends.
        controlsFadeOutDisposable?.dispose()
        controlsFadeOutDisposable = startControlsFadeOutTimer()
    }

    override fun scheduleControlsFadeOut() {
        Groot.debug(
            "PlayerControlsPresenter",
            "ScheduleFadeOut VideoPaused=${!mediaPlayer.isPlaying}, " +
                "Showing=${view.showingControls}"
        )
        // While paused, the timer is cancelled, so the controls stay visible until the user acts.
        if (mediaPlayer.isPlaying) {
            restartControlsFadeOutTimer()
        } else {
            clearControlsFadeOutTimer()
        }
    }

    override fun toggleControlsVisibility() {
        Groot.debug(
            "PlayerControlsPresenter",
            "Toggle VideoPaused=${!mediaPlayer.isPlaying}, ShowingControls=${view.showingControls}, "
        )
        // Our system bars and controls are visible, so we need to hide them...
        // Otherwise we need to show the system bars and controls and reset the
        // amount of time automatically hide them.
        if (view.showingControls) {
            // The timer is cancelled before hiding so that no stale timer fires after the controls
            // are shown again.
            clearControlsFadeOutTimer()
            view.hideSystemBarsAndControls()
        } else {
            view.showSystemBarsAndControls()
            // The timer is started after showing so that the full delay counts from when the
            // controls appear.
            restartControlsFadeOutTimer()
        }
    }

    override fun clearControlsFadeOutTimer() {
        // The field keeps the disposed reference. Disposing it again later has no effect.
        controlsFadeOutDisposable?.dispose()
    }
}
