package com.evtetec.datg.android.androidtv.pancakeplayer

import android.view.SurfaceHolder
import android.view.View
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
 * Contract between a screen that shows the Pancake player (a video behind or in front of the
 * screen's content) and the presenter that drives the player.
 */
interface PancakePlayer {

    /** The screen also shows a failed video as an error prompt ([ErrorContract.View]). */
    interface View : ErrorContract.View {
        /** The controller of the player controls on screen; null while none is shown. */
        var playerControlsController: PlayerControlsController?
        val surfaceHolder: SurfaceHolder
        val playerSize: String
        val adContainer: ViewGroup
        val closedCaptionsContainer: android.view.View
        val areControlsEnabled: Boolean

        /** Whether a new player starts playing once created; a screen that never plays says false. */
        val shouldPlayContent: Boolean
            get() = true

        fun showProgressBar()
        fun hideProgressBar()
        fun resetSurfaceViewVisibility()
        fun replaceContentWithControlsFragment()
        fun removeController()
        fun cleanUpController()
        fun announceVideoTitleForAccessibility(videoTitle: String)

        /** The player could not be created. */
        fun onCreateMediaPlayerError()

        /** Leaves the player screen (an error prompt's close button). */
        fun close()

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
        fun startMediaPlayer()
        fun pauseMediaPlayer()

        /** The screen's content went away so the video shows in full. */
        fun hideMainContent()

        /** The player controls were closed. */
        fun onControlsRemoved()
    }
}
