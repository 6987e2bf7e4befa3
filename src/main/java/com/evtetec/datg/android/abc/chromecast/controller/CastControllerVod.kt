/*
 * Declares the contract between a view and presenter that remote-control on-demand video over
 * Cast, adding playback position, ad progress and markers, play/pause, seeking and audio/text
 * track selection to the shared controller.
 */
package com.evtetec.datg.android.abc.chromecast.controller

import com.evtetec.datg.android.abc.common.ui.player.multilanguage.MultiLanguageViewListener
import com.evtetec.datg.novacorps.player.chromecast.model.ReceiverAdBreak
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.TextTrack

interface CastControllerVod {

    interface View: CastController.View {
        fun updateElapsedPosition(elapsedTime: Int, duration: Int)
        /**
         * Receives the current ad break's index, its ad count and the time left in it.
         */
        fun updateAdProgress(adBreakIndex: Int, adCount: Int, remainingDuration: Int)
        fun updatePlaybackImage(url: String)
        fun updatePlayPauseButton(isPlaying: Boolean)
        fun showMultiLanguagePrompt(audioTracks: List<AudioTrack>, textTracks: List<TextTrack>, selectedAudioIndex: Int, selectedTextIndex: Int)
        fun updateAdWatched(adPositions: List<Int>)
        /**
         * Receives marker positions together with the receiver's ad breaks.
         */
        fun setAdMarkers(adMarkers: List<Int>, adBreaks: List<ReceiverAdBreak>)
    }

    interface Presenter: CastController.Presenter, MultiLanguageViewListener {
        fun togglePlayback()
        fun seekTo(position: Int)
        fun rewind()
        fun showMultiLanguagePrompt()
        /**
         * Mutable, so presenter and view can share whether a user-driven seek is in progress.
         */
        var isUserSeeking: Boolean
    }
}
