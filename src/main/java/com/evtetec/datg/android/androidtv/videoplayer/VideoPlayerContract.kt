/*
 * Defines the contract between the video player screen and its presenter. The View exposes player
 * state, ad surfaces and caption control, and it routes to the error, PIN and activation screens.
 * The Presenter drives loading, forwards lifecycle calls and supplies the are-you-still-watching
 * timer. PlayerControlsContainer groups the control callbacks that the View inherits alongside the
 * TTL and end card contracts.
 */
package com.evtetec.datg.android.androidtv.videoplayer

import android.content.Context

import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.endcard.EndCard
import com.evtetec.datg.android.androidtv.util.ttl.view.TimeToLiveView
import com.evtetec.datg.nebula.ads.model.AdCompanion
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceRequest

import io.reactivex.Completable

interface VideoPlayerContract {

    /**
     * Implementers must also satisfy TimeToLiveView, EndCard.View and PlayerControlsContainer.
     */
    interface View : TimeToLiveView, EndCard.View, PlayerControlsContainer {
        val context: Context
        val videoEventInfo: VideoEventInfo?
        val mediaPlayer: MediaPlayer?
        val playlistId: String?
        val playlistName: String?
        val adsView: android.view.View
        val screenSizeInPixels: Pair<Int, Int>
        val video: Video?
        val collectionName: String?
        val nonceLoader: NonceLoader?
        val nonceRequest: NonceRequest?
        fun clearCurrentPlayer()
        fun startPinScreen(raiseTtl: Boolean)
        fun startActivationScreen()
        fun showNetworkError()
        fun showConcurrencyMonitoringError()
        /**
         * The footer is a Throwable, not text, so the view decides how to render the error.
         */
        fun showErrorScreen(title: String,
                            subtitle: String,
                            footer: Throwable,
                            errorCode: String?)

        fun startVideo(mediaPlayer: MediaPlayer,
                       video: Video,
                       videoEventInfo: VideoEventInfo,
                       videoProgress: VideoProgress?)
        fun updateVideoAspectRatio(velocity: Float)
        fun updateLoadingState(isLoading: Boolean)
        /**
         * A default value on an interface parameter is inherited by overrides, which cannot
         * redeclare it, so callers may omit playlistName.
         */
        fun loadVideoPlayer(videoEventInfo: VideoEventInfo?, playlistId: String?, playlistName: String? = null)

        fun provideAdCompanion(adCompanion: AdCompanion)
        fun releaseAdCompanion()
        fun setCaptions(closedCaptionEnabled: Boolean)
        fun isFromDeeplink(): Boolean

        fun initPalNonce(videoEventInfo: VideoEventInfo?)
    }

    interface PlayerControlsContainer {
        fun showProgressBar()
        fun hideProgressBar()
        fun onBackPressed()
        fun onUserInteraction()
        /**
         * This is the only member with a body, so implementers that never show interactive ads
         * need not override it.
         */
        fun isInteractiveAdShowing(): Boolean = false
        fun openMultilanguageView()
    }

    interface Presenter {
        val ads: Ads?
        var view: VideoPlayerContract.View
        val areYouStillWatchingAlertTimer: Completable

        fun shouldDisplayAreYouStillWatching(): Boolean
        /**
         * playlistId defaults to null, so it can be called with no argument.
         */
        fun loadVideoPlayer(playlistId: String? = null)
        fun clearPlayer()
        fun onResume()
        fun onPause()
        fun onStop()
        fun onUserInteraction()
    }
}
