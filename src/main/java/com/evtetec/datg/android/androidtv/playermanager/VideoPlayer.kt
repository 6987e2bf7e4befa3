package com.evtetec.datg.android.androidtv.playermanager

import io.reactivex.Single

interface VideoPlayer {
    interface Service {
        fun requestVideoPlayer(
            videoId: String,
            isLive: Boolean = false,
            showId: String? = null,
            seasonId: String? = null,
            episodeId: String? = null,
            authToken: String? = null
        ): Single<VideoPlayerContent>

        /**
         * Takes the same parameters and defaults as requestVideoPlayer; only videoId is required,
         * and isLive falls back to false.
         */
        fun requestVideoPlayerById(
            videoId: String,
            isLive: Boolean = false,
            showId: String? = null,
            seasonId: String? = null,
            episodeId: String? = null,
            authToken: String? = null
        ): Single<VideoPlayerContent>
    }
}
