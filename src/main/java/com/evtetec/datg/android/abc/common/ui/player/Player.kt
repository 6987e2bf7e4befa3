package com.evtetec.datg.android.abc.common.ui.player

import android.app.Activity
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.view.SurfaceView

import com.evtetec.datg.android.abc.chromecast.CastButton
import com.evtetec.datg.android.abc.common.Lifecycle
import com.evtetec.datg.android.abc.common.extensions.resolveFullscreenFlags
import com.evtetec.datg.android.abc.common.extensions.resolveNonFullscreenFlags
import com.evtetec.datg.android.abc.common.ui.ProgressView
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerError
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControl
import com.google.android.exoplayer2.ui.SubtitleView

/**
 * Contract between the player screen, its presenter and the controls presenter.
 */
interface Player {

    companion object {
        /**
         * Both flag sets are resolved once, when the companion object is first accessed, and are
         * then shared by every caller.
         */
        val FULLSCREEN_FLAGS = resolveFullscreenFlags()

        val NON_FULLSCREEN_FLAGS = resolveNonFullscreenFlags()
    }

    /**
     * Implementations get default behaviour for orientation, fullscreen checks and error state.
     * Only the display operations must be provided.
     */
    interface View : ProgressView, PlayerSurfaceView.View, ParentalControl.InputPresenter {

        /**
         * Populates the player with a MVPD logo from a URL.
         *
         * @param mvpdAuthLogoUrl The logo to used in the MVPD overlay.
         */
        fun displayMvpdLogo(mvpdAuthLogoUrl: String?)

        /**
         * Updates the aspect ratio of the video.
         *
         * @param aspectRatio The aspect ratio of the video.
         */
        fun updateVideoAspectRatio(aspectRatio: Float)

        /**
         * Initializes the player view. This locks the activity to landscape
         * orientation and routes the volume keys to the music stream.
         */
        fun initializePlayerView(activity: Activity) {
            activity.apply {
                // USER_LANDSCAPE allows either landscape direction, while still respecting the
                // user's rotation preference.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                // The volume keys then change the media volume even between streams, instead of
                // the ringer volume.
                volumeControlStream = AudioManager.STREAM_MUSIC
            }
        }

        /**
         * Returns if the Player is requesting Fullscreen display
         */
        fun fullscreenCheck(flags: Int): Boolean {
            // True when any one of the fullscreen bits is present, not only when all of them are.
            // For example, with flags 0b0100 and FULLSCREEN_FLAGS 0b0110, the result is true.
            return flags.and(FULLSCREEN_FLAGS) != 0
        }

        /**
         * Hides all of the system bars and any other controls that are currently
         * revealed in the screen.
         */
        fun hideSystemBarsAndControls()

        /**
         * Shows all of the system bars and any other controls that are currently
         * hidden in the screen.  See [hideSystemBarsAndControls].
         */
        fun showSystemBarsAndControls()

        /**
         * Shows the loading indicator of the player. Used when video is buffering
         * or skipping to a new location.
         */
        fun showBuffering()

        /**
         * Hides the loading indicator of the player. Used when buffering
         * is finished and the video begins to play, or when playing from
         * a paused state.
         */
        fun hideBuffering()

        /**
         * Displays a prompt for the user to see if they are still watching
         * the current video.
         */
        fun showAreYouStillWatchingPrompt()

        /**
         * Dismisses the prompt asking if the user is still watching the
         * current video, and navigates back to the previous activity.
         */
        fun dismissAreYouStillWatchingPromptAndNavigateBack()

        /**
         * Displays a share dialog intent.
         */
        fun showShareDialog()

        /**
         * Navigates back to the previous activity.
         */
        fun navigateBack()

        /**
         * The controls visibility state.
         */
        var showingControls: Boolean

        /**
         * The captioning view
         */
        var captionsLayout: SubtitleView

        /**
         * The currently displaying error view; if null, no error view is displaying.
         *
         * Setting it to null removes the current view.
         *
         * If null, removes the current view.
         *
         * When adding a new view and there is already an error showing
         * it's suggested to cancel or remove the current error view.
         */
        var errorView: PlayerError.View?

        /**
         * False whenever no error view is set.
         */
        fun showingError(): Boolean = errorView?.showingError ?: false

        /**
         * Sets whether Closed Captioning is enabled.
         */
        fun setCaptioning(enable: Boolean)

        /**
         * Re-declared only to delegate to the inherited default implementation.
         */
        override fun initializeSurfaceView(
            playerSurfaceView: SurfaceView,
            sharedPresenter: PlayerSurfaceView.Presenter
        ) {
            super.initializeSurfaceView(playerSurfaceView, sharedPresenter)
        }

        override fun showGenericErrorDialog() {
            ProgressView.DefaultImpls.showGenericErrorDialog(this)
        }

        override fun showNoInternetConnectionError() {
            ProgressView.DefaultImpls.showNoInternetConnectionError(this)
        }
    }

    /**
     * Drives playback for Player.View. The default arguments below describe the usual call: a
     * non-fatal error, or a pause that keeps the window and playback state.
     */
    interface Presenter : PlayerSurfaceView.Presenter, CastButton.Player, Lifecycle.Presenter {

        fun init(source: String?)

        fun share()

        fun trackError(error: Throwable, fatal: Boolean = false)

        fun pausePlayback(removeWindow: Boolean = false, stopPlayback: Boolean = false)

        fun resumePlaybackIfNeeded()

        fun toggleControlsVisibility()

        fun toggleClosedCaption()

        /**
         * By default, closing also asks the screen to finish.
         */
        fun close(requestFinish: Boolean = true)

        fun goToSignInIfAuthenticationAuthExpired()

        /**
         * Restarts the controls fade out timer. This is typically called
         * when the controls are first displayed and when a user interacts
         * with the player to keep the display visible.
         */
        fun restartControlsFadeOutTimer()

        /**
         * Clears the controls fade out timer, giving the user unlimited
         * time to interact with the player controls.
         */
        fun clearControlsFadeOutTimer()

        /**
         * Resets the are you still watching countdown. This is used
         * when the user has acknowledged the prompt, and the countdown
         * for the prompt needs restart.
         */
        fun resetAreYouStillWatchingCountdown()

        /**
         * Indicate that a user is still watching and dismiss the
         * are you still watching prompt dialog.
         */
        fun userIsStillWatching()

        /**
         * Indicate that the user is no longer watching and dismiss
         * the are you still watching prompt dialog.
         */
        fun userNoLongerWatching()

        /**
         * Open "More Info" webview, passing url.
         */
        fun openMoreInfoLink(extraUrl: String, title: String)

        /**
         * Checks if the network setting matches the connection type.
         */
        fun isNetworkSettingMatchesConnectionType(): Boolean

        /**
         * Disables the Wifi Only setting.
         */
        fun disableWifiOnlySetting()

        /**
         * Retries playing the video after pin check passes.
         */
        fun retryPinPlayback(pin: String?)
    }

    /**
     * Owns the auto-hide timer for the system bars and controls, separately from playback.
     */
    interface ControlsPresenter {

        fun clearControlsFadeOutTimer()

        fun restartControlsFadeOutTimer()

        fun scheduleControlsFadeOut()

        fun toggleControlsVisibility()
    }
}
