/*
 * Sends a session-start OmnitureConcurrencyMonitoringEvent for either a live channel or a VOD
 * video. Both paths fill the same event fields from different sources and ask EarlyAuthCheck
 * whether the user is authenticated for that content. Both then take layout and module from the
 * shared private helpers, which prefer the values carried in VideoEventInfo and fall back to fixed
 * defaults. The class keeps no state between calls.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture

import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.groot.omniture.OmnitureConcurrencyMonitoringEvent
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Video
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A viewing session that started under the TV provider's concurrency limit, live or VOD.
 */
@Singleton
class OmnitureConcurrencyMonitoringEventHandler @Inject constructor(
    private val earlyAuthCheck: EarlyAuthCheck
) {

    companion object {
        private const val CONCURRENCY_MONITORING = "concurrency monitoring"
    }

    /**
     * Live content has no genre, day part, dates or length, so those fields are sent as null. The
     * channel title stands for the show and its name for the episode. The network falls back to
     * the channel's brand, whose analyticsId is read without a null check.
     */
    fun trackConcurrencyMonitoringStartLive(videoEventInfo: VideoEventInfo, channel: Channel) {
        OmnitureConcurrencyMonitoringEvent(
            isLive = true,
            showName = channel.title,
            genre = null,
            episodeName = channel.name,
            showPrefix = null,
            authenticatedState = earlyAuthCheck.hasAccessAuthN(channel),
            externalMediaId = channel.affiliateId,
            mediaId = channel.id,
            digitalOnly = false,
            contentType = "live",
            dayPart = null,
            timeStamp = null,
            dateStamp = null,
            videoLength = null,
            episodeDescription = channel.description,
            network = (videoEventInfo.brand ?: channel.brand).analyticsId,
            playCount = videoEventInfo.videoBingeCount + 1,
            videoStartSource = videoEventInfo.videoStartSource.omnitureVideoStartSource
        ).sessionStart(layout(videoEventInfo, "live"), module(videoEventInfo))
    }

    /**
     * Unlike the live path, the network here is null when neither the event info nor the video has
     * a brand, and contentType is the video's type as text, or null.
     */
    fun trackConcurrencyMonitoringStartVod(videoEventInfo: VideoEventInfo, video: Video) {
        OmnitureConcurrencyMonitoringEvent(
            isLive = false,
            showName = video.show.title,
            genre = video.show.genre,
            episodeName = video.title,
            showPrefix = video.show.showPrefix,
            authenticatedState = earlyAuthCheck.hasAccessAuthN(video),
            externalMediaId = video.partnerApiId,
            mediaId = video.id,
            digitalOnly = video.isDigitalOnly,
            contentType = video.type?.toString(),
            dayPart = video.show.daypart,
            timeStamp = video.airTime,
            dateStamp = video.availableDate,
            videoLength = video.duration,
            episodeDescription = video.description,
            network = (videoEventInfo.brand ?: video.brand)?.analyticsId,
            playCount = videoEventInfo.videoBingeCount + 1,
            videoStartSource = videoEventInfo.videoStartSource.omnitureVideoStartSource
        ).sessionStart(layout(videoEventInfo, "video"), module(videoEventInfo))
    }

    /**
     * The layout name comes from the event info when it is set, otherwise from the type: a live
     * start with no layoutType gives OmnitureLayout("live", "live").
     */
    private fun layout(videoEventInfo: VideoEventInfo, type: String) =
        OmnitureLayout(videoEventInfo.layoutType ?: type, type)

    /**
     * Title and type default to "concurrency monitoring", and the index is clamped at 0, so a
     * moduleIndex of -1 is sent as 0.
     */
    private fun module(videoEventInfo: VideoEventInfo) = OmnitureModule(
        videoEventInfo.layoutModuleTitle ?: CONCURRENCY_MONITORING,
        videoEventInfo.layoutModuleType ?: CONCURRENCY_MONITORING,
        maxOf(videoEventInfo.moduleIndex, 0)
    )
}
