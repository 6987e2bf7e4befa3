package com.evtetec.datg.android.androidtv.playermanager

import io.reactivex.Single

interface VideoPlayer {
    interface Service {
        /**
         * Requests the video player response at [resource], a URL of the client API. Only the
         * resource is required.
         */
        fun requestVideoPlayer(
            resource: String,
            autoPlay: Boolean = false,
            contentType: String? = null,
            videoPlacement: String? = null,
            ppid: String? = null,
            nonce: String? = null
        ): Single<VideoPlayerContent>

        /**
         * Takes the same parameters and defaults as requestVideoPlayer, with the video's id in
         * place of its resource.
         */
        fun requestVideoPlayerById(
            videoId: String,
            autoPlay: Boolean = false,
            contentType: String? = null,
            videoPlacement: String? = null,
            ppid: String? = null,
            nonce: String? = null
        ): Single<VideoPlayerContent>
    }
}
