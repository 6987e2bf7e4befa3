/*
 * Decides whether a player's video can be played and wraps the verdict in a Single. The checks run
 * in a fixed order. A missing video fails the Single with an Oops error. An expired video, judged
 * against the geo repository's server time, yields EXPIRED. A failed early authentication check
 * yields NOT_AUTHENTICATED, and only a video that passes all three yields OK.
 */
package com.evtetec.datg.android.abc.common

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.extensions.isExpired
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer

import io.reactivex.Single

class ContentAvailabilityChecker(private val authenticationManager: AuthenticationManager,
                                 private val geoStatusRepository: GeoStatusRepository,
                                 private val earlyAuthCheck: EarlyAuthCheck ) {

    fun check(videoPlayer: VideoPlayer): Single<ContentAvailability<VideoPlayer>> {
        val video = videoPlayer.video

        if (video == null) {
            return Single.error(Oops("Video is null", component = Component.APPLICATION, element = Element.VIDEO_FAILURE, errorCode = ErrorCode.VIDEO_AVAILABILITY_ERROR))
        }

        val serverTime = geoStatusRepository.serverTime
        // Expiry is tested before authentication, so an expired video reports EXPIRED even for a
        // user who would fail the access check.
        if (video.isExpired(serverTime)) {
            return Single.just(ContentAvailability(videoPlayer, ContentAvailability.Result.EXPIRED))
        }

        // Checks whether the user may access the video
        if (!earlyAuthCheck.hasAccessAuthN(video)) {
            return Single.just(ContentAvailability(videoPlayer, ContentAvailability.Result.NOT_AUTHENTICATED))
        }

        return Single.just(ContentAvailability(videoPlayer, ContentAvailability.Result.OK))
    }

}
