/*
 * Turns error codes into OmnitureErrorEvent calls, choosing otherError, videoError or adError by
 * where the failure happened. The video and ad paths read the video from VideoEventInfo, look up
 * its saved progress through VideoProgressManager and ask EarlyAuthCheck for the authentication
 * state. They take the network from the event info first, then from the video, then from the app's
 * injected Brand. Unlike the other handlers here, this class has no @Singleton scope, so each
 * injection gets a new instance; it holds no state between calls.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture

import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.groot.omniture.OmnitureErrorEvent
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import javax.inject.Inject

/**
 * Errors by their instrumentation code: during a video (with the video and how far it was
 * watched), during an ad (with the ad break), or anywhere else.
 */
class OmnitureErrorHandler @Inject constructor(
    private val videoProgressManager: VideoProgressManager,
    private val earlyAuthCheck: EarlyAuthCheck,
    private val brand: Brand
) {

    fun trackGenericError(code: String) {
        OmnitureErrorEvent(code).otherError()
    }

    fun trackVideoError(videoEventInfo: VideoEventInfo, code: String) {
        val video = videoEventInfo.video
        // A missing video gives progress 0, and this one value is sent both as the play point and
        // as the video progress: a video saved at 120 sends 120 for both.
        val progress = video?.let { videoProgressManager.getVideoProgress(it).progress } ?: 0
        // The injected Brand is the last fallback for the network, so analyticsId is never read
        // from a null brand.
        OmnitureErrorEvent(code).videoError(
            showName = video?.show?.title,
            genre = video?.show?.genre,
            episodeName = video?.title,
            authState = earlyAuthCheck.hasAccessAuthN(video),
            externalMediaId = video?.partnerApiId,
            mediaId = video?.id,
            digitalOnly = video?.isDigitalOnly,
            videoType = video?.type?.toString(),
            dayPart = video?.show?.daypart,
            timeStamp = video?.airTime,
            dateStamp = video?.availableDate,
            videoLength = video?.duration,
            videoTitle = video?.title,
            playType = videoEventInfo.initiationType.omniturePlayType,
            videoStartSource = videoEventInfo.videoStartSource.omnitureVideoStartSource,
            playPoint = progress,
            videoProgress = progress,
            playCount = videoEventInfo.videoBingeCount + 1,
            network = (videoEventInfo.brand ?: video?.brand ?: brand).analyticsId
        )
    }

    /**
     * The pod count is the number of ad groups in the break and its length the break's duration;
     * without a break both are 0. A null position is sent as 0.
     */
    fun trackAdError(adBreak: AdBreak?, position: Int?, code: String, videoEventInfo: VideoEventInfo) {
        val video = videoEventInfo.video
        val progress = video?.let { videoProgressManager.getVideoProgress(it).progress } ?: 0
        // hasAccessAuthN is called even when there is no video, so it takes a nullable argument.
        // Unlike videoError, this call sends the episode description instead of a video title.
        OmnitureErrorEvent(code).adError(
            adPodCount = adBreak?.adGroups?.size ?: 0,
            adPodLength = adBreak?.duration ?: 0,
            sponsor = adBreak?.name,
            contentType = adBreak?.type,
            showName = video?.show?.title,
            genre = video?.show?.genre,
            episodeName = video?.title,
            authState = earlyAuthCheck.hasAccessAuthN(video),
            externalMediaId = video?.partnerApiId,
            mediaId = video?.id,
            digitalOnly = video?.isDigitalOnly,
            videoType = video?.type?.toString(),
            dayPart = video?.show?.daypart,
            timeStamp = video?.airTime,
            dateStamp = video?.availableDate,
            videoLength = video?.duration,
            episodeDescription = video?.description,
            playType = videoEventInfo.initiationType.omniturePlayType,
            videoStartSource = videoEventInfo.videoStartSource.omnitureVideoStartSource,
            adPlayPosition = position ?: 0,
            playPoint = progress,
            playCount = videoEventInfo.videoBingeCount + 1,
            network = (videoEventInfo.brand ?: video?.brand ?: brand).analyticsId
        )
    }
}
