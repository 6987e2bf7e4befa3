/*
 * Defines the contract between the end-card screen and its presenter. The view draws short- or
 * long-form cards, countdown text and a background, and starts, returns to or finishes playback.
 * The presenter handles completion and clicks, and reports whether a layout was found.
 */
package com.evtetec.datg.android.androidtv.endcard

import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.nebula.pluto.model.Video
import io.reactivex.Observable

interface EndCard {
    interface View {
        fun loadShortFormEndCard(showTitle: String?, title: String?, metadata: String)
        fun loadLongFormEndCard(title: String?, episodeTitle: String? = null, metadata: String, imageUrl: String?, overlayUrl: String?)
        fun updateAutoPlayTime(text: String)
        fun hideEndCard()
        fun returnToVideo(shouldReturn: Boolean = true)
        fun playEndCardVideo(videoEventInfo: VideoEventInfo, video: Video?, playlistName: String?)
        fun finishVideo()
        fun setBackgroundImage(url: String?)

        /**
         * The presenter reads this when it reports that the end card appeared, so it must be
         * readable while the card is loading.
         */
        val elapsedSeconds: Int
    }

    interface Presenter {
        fun continuousPlayback()
        fun clickEndCard()
        fun destroy()
        fun endCardLoadedObservable(): Observable<Boolean>
    }
}
