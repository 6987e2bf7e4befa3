package com.evtetec.datg.android.androidtv.live.view

import android.app.Activity
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.common.view.ErrorView
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.novacorps.player.MediaPlayer

/**
 * Groups the live player contracts: the screen View, plus a nested Player view and presenter pair
 * for playback itself.
 */
interface Live {
    /**
     * View for the live player screen.
     * All error view related methods are handled via [ErrorView]
     */
    interface View : ErrorView {
        /**
         * Controls Fragment View
         */
        fun setUpControlsState()

        /**
         * Dialog Fragment View
         */
        fun setUpDialogState()

        /**
         * Placeholder for request the user to view the Live player
         */
        fun requestLiveLayout()

        /**
         * Placeholder for restart the live player flow
         */
        fun restart()

        /**
         * Placeholder for the live player has started the playback
         */
        fun playbackStarted()

        /**
         * Placeholder when the live player has stopped the playback
         */
        fun playbackStopped()

        /**
         * Stops video playback
         */
        fun stopPlayback()

        /**
         * Hide loading spinner
         */
        fun hideProgressBar()

        fun setCaptionsAvailable(available: Boolean)

        /**
         * Backs out of the live player
         */
        fun backOut()

        /**
         * Shows the navigation bar
         *
         * @param showAllControls if all video controls should be visible to user
         */
        fun showNavigationBar(showAllControls: Boolean)

        /**
         * @return is control UI should be hidden
         */
        fun shouldHideControls(): Boolean

        /**
         * Player methods
         */
        fun cleanUpPlayer()
        fun setDisplay(player: MediaPlayer): Oops?
        val screenSizeInPixels: Pair<Int, Int>
        val activity: Activity

        fun showLiveControls(show: Boolean)

        fun updateChannel(channel: Channel, eventInfo: VideoEventInfo)

        /**
         * Only title and message are required. detailedMessage is the error code line, retryText
         * and cancelText the buttons; after a parental PIN error, cancelling reopens PIN entry.
         */
        fun createRetryPrompt(
            title: String,
            message: String,
            detailedMessage: String? = null,
            retryText: String? = null,
            cancelText: String? = null,
            isParentalPinError: Boolean = false
        )

        fun displayErrorToast(message: String)

        fun startPinScreen(show: Boolean)

        fun loadMvpdLogo(imageUrl: String)
    }

    /**
     * Contracts for the playback surface, kept apart from the screen-level View above.
     */
    interface Player {
        interface View {
            fun updateVideoAspectRatio(size: Float)
            fun toggleLoading(show: Boolean)
            fun contentChanged()
        }

        interface Presenter {
            fun onResume()
            fun onDestroy()
            fun stop()
            fun resumePlayback()
            fun cleanUp()
            fun updatePlayer(channel: Channel, eventInfo: VideoEventInfo)
            /**
             * mvpdName defaults to null, so the flow can be restarted without naming a provider.
             * Defaults declared on an interface apply to every implementation, and overrides may
             * not restate them.
             */
            fun restartLivePlayerFlow(mvpdName: String? = null)
        }
    }
}
