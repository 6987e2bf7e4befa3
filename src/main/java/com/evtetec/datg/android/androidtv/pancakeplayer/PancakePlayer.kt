package com.evtetec.datg.android.androidtv.pancakeplayer

import android.view.SurfaceHolder
import android.view.ViewGroup
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.content.action.PlaybackType
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorContract
import com.evtetec.datg.android.androidtv.model.PlayerControlsData
import com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads

/**
 * Contract of the Pancake player: a screen that plays video behind its main content and brings up
 * the player controls over it.
 */
interface PancakePlayer {

    /** Errors show in the screen's own prompt ([ErrorContract.View]); closing leaves the player. */
    interface View : ErrorContract.View {
        val surfaceHolder: SurfaceHolder
        val playerSize: String
        val adContainer: ViewGroup
        val areControlsEnabled: Boolean
        val closedCaptionsContainer: android.view.View
        /** False while the screen must not start playback (for example, while it is hidden). */
        val shouldPlayContent: Boolean
        var playerControlsController: PlayerControlsController?

        fun close()
        fun removeController()
        fun replaceContentWithControlsFragment()
        fun resetSurfaceViewVisibility()
        fun hideProgressBar()
        fun showProgressBar()
        fun announceVideoTitleForAccessibility(videoTitle: String)
        fun onCreateMediaPlayerError()
        fun cleanUpController()
        fun setupPlayerControlsController(
            mediaPlayer: MediaPlayer,
            videoEventInfo: VideoEventInfo,
            buildConfig: AppBuildConfig,
            playerControlsData: PlayerControlsData,
            ads: Ads?,
            playbackType: PlaybackType
        )
    }

    interface Presenter {
        fun onResume()
        fun onPause()
        fun onDestroy()
        fun pauseMediaPlayer()
        fun startMediaPlayer()
        /** The controls went away; the next playback makes a new controller. */
        fun onControlsRemoved()
        /** Hides the screen's main content behind the player controls. */
        fun hideMainContent()
    }
}
