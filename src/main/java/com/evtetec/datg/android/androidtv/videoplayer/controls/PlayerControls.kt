/*
 * Declares the contract for the TV player's on-screen controls in three parts. The View draws
 * buttons, metadata, progress, thumbnails and ad state. The Controller drives playback, tracks and
 * key handling. The Helper has its own lifecycle and key entry points. The View receives its
 * Controller through setUpController, and the Controller gets focus callbacks as an
 * AccessibilityFocusListener and keeps the last focused Button. Both the Controller and the Helper
 * take key events through onKeyDown and onKeyUp, but only the Helper accepts a null KeyEvent.
 */
package com.evtetec.datg.android.androidtv.videoplayer.controls

import android.content.Context
import android.view.KeyEvent

import com.evtetec.datg.android.androidtv.accessibility.AccessibilityFocusListener
import com.evtetec.datg.android.androidtv.content.action.PlaybackType
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorContract
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.TextTrack

import io.reactivex.Single

interface PlayerControls {

    /**
     * Controller.lastFocusedButton holds one of these values, and initialize uses PLAY_PAUSE for
     * it when no button is passed.
     */
    enum class Button { REWIND, PLAY_PAUSE, FAST_FORWARD, SKIP_FORWARD, SKIP_BACKWARD, CAPTIONS }

    interface View : ErrorContract.View {
        fun isShowing(): Boolean
        fun setShowing(showing: Boolean)
        fun setMetadata(
            channel: String,
            title: String?,
            description: String?,
            imageUrl: String,
            airingRules: CharSequence
        )

        fun syncPlayPauseButtonState(pause: Boolean)
        /**
         * Fast-forward and rewind each have a press call, a matching unpress call and an announce
         * call whose text may be null.
         */
        fun pressFastForwardButton()
        fun unPressFastForwardButton()
        fun announceFastForward(text: String?)
        fun pressRewindButton()
        fun unPressRewindButton()
        fun announceRewind(text: String?)
        fun setAdBreakWatched(index: Int)
        fun setVodViewsVisibility(visible: Boolean)
        fun focusOnPlayPauseButton()
        /**
         * Duration and breakPoints are nullable, so the view must cope with either one being
         * absent.
         */
        fun onReady(duration: Long?, breakPoints: FloatArray?, multipleMediaTracks: Boolean)
        fun enterAdDisplayState()
        fun exitAdDisplayState()
        fun getCurrentTime(): Int
        fun setCurrentTime(currentTime: Int)
        fun setUpController(controller: Controller?)
        fun announceAdStarting()
        fun setMvpdLogo(mvpdLogoUrl: String?)
        fun focusOnCaptionsButton()
        fun setBufferedProgress(bufferPercentage: Int)
        fun setUpNextVideo(nextVideoTitle: String?)
        fun setUpPreviousVideo(previousVideoTitle: String?)
        fun setUpNotifications(
            context: Context,
            channel: String?,
            player: MediaPlayer,
            ads: Ads?,
            playbackType: PlaybackType?
        )

        fun showThumbnail(thumbnailUrl: String?)
        fun hideThumbnail()
        fun setTvRatingVisibility(visible: Boolean)
        /**
         * Captions state comes as two separate flags, enabled and visible, so the button can show
         * each one independently.
         */
        fun syncCaptionsButtonState(captionsEnabled: Boolean, captionsVisible: Boolean)
        fun pressOnCaptionsButton(captionsEnabled: Boolean)
    }

    /**
     * MultiLanguagePresenter calls selectAudioSingle, selectSubtitleSingle and setCaptionsEnabled
     * by these names on its controller, and it treats an emitted value of zero or more as a
     * successful selection.
     */
    interface Controller : AccessibilityFocusListener {
        fun start()
        fun pause()
        fun resume()
        val isPlaying: Boolean
        var lastFocusedButton: Button
        fun onAdStart()
        fun onAdEnd()
        val hasNextVideo: Boolean
        val hasPreviousVideo: Boolean
        fun backPressed(): Boolean
        /**
         * Track lists and current positions are nullable, and the select methods may return null
         * instead of a Single.
         */
        val subtitleTracks: List<TextTrack?>?
        val currentTextTrackPosition: Int?
        fun selectSubtitleSingle(pos: Int): Single<Int>?
        fun setCaptionsEnabled(enabled: Boolean)
        val audioTracks: List<AudioTrack?>?
        val currentAudioTrackPosition: Int?
        fun selectAudioSingle(pos: Int): Single<Int>?
        fun trackClick(buttonName: String)
        fun clearPlayerSession()
        /**
         * With no arguments, initialize runs with isResumed false and focus on PLAY_PAUSE, and a
         * caller restoring state can pass the saved lastFocusedButton.
         */
        fun initialize(
            isResumed: Boolean = false,
            lastFocusedButton: Button = Button.PLAY_PAUSE
        )

        fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean
        fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean
    }

    interface Helper {
        fun initialize()
        fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
        fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean
        fun pause()
        fun resume()
    }
}
