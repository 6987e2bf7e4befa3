/*
 * Groups the cast button's MVP contracts. Presenter listens for cast state and handles results
 * from the expanded controls. View covers progress, errors, parental PIN input, button visibility
 * and control of the local player. Player pauses and resumes local playback around a cast. The
 * companion holds the request and result codes that the expanded controls exchange with the
 * presenter.
 */
package com.evtetec.datg.android.abc.chromecast

import android.content.Intent

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.ui.ErrorDialogView
import com.evtetec.datg.android.abc.common.ui.ProgressView
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControl

interface CastButton {
    interface Presenter {
        val analyticsTracker: AnalyticsTracker

        /**
         * In CastButtonPresenter this returns true for any result whose requestCode is
         * REQUEST_EXPANDED_CONTROLLER. position is used only when casting stopped.
         */
        fun handleReturnFromExpandedControls(requestCode: Int, resultCode: Int, position: Int): Boolean
        fun isCasting(): Boolean
        fun retryParentalPin(pin: String?)
        fun startCastListener()
        fun stopCastListeners()
    }

    interface Player {
        fun pausePlaybackOnCastStarted()
        /**
         * Defaults to 0, so callers that give no position resume from the start.
         */
        fun resumePlaybackOnCastEnd(position: Int = 0)
    }

    interface View: ProgressView, ErrorDialogView, ParentalControl.ViewListener, ParentalControl.InputPresenter  {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun startExpandedPlayerControls()
        fun finishActivity()

        fun isCastButtonVisible(): Boolean

        fun setCastButtonVisible(visible: Boolean)

        fun seekToOnLocalPlayer(position: Int)

        fun pauseLocalPlayer()

        fun onResume()

        fun onPause()
    }

    companion object {
        /**
         * Compared against requestCode, so it does not clash with RESULT_CODE_FINISHED_STREAM,
         * which is also 1 but is compared against resultCode.
         */
        const val REQUEST_EXPANDED_CONTROLLER = 1
        const val RESULT_INTENT_POSITION_EXTRA = "result_intent_position_extra"
        const val RESULT_CODE_FINISHED_STREAM = 1
        /**
         * The presenter answers this by seeking the local player to the returned position. The
         * other two codes finish the activity.
         */
        const val RESULT_CODE_STOP_CASTING = 2
        const val RESULT_CODE_USER_BACKED = 3
    }
}
