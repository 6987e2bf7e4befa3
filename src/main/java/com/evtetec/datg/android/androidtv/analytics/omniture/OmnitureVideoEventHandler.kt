/*
 * Sends Omniture page-event clicks for a video and for its caption options through one
 * OmniturePageEvent that the handler keeps for its whole life. Both public methods build the page
 * with layout() and the module with module(). Missing layout data therefore falls back to "video"
 * or "closed captions". Both take the network from the info's brand first and the video's brand
 * second.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture

import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.groot.omniture.OmniturePageEvent
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Clicks made on a video or in its player: the video tile itself and the closed-caption options.
 * The page and module are where the video was started from.
 */
@Singleton
class OmnitureVideoEventHandler @Inject constructor(
    private val earlyAuthCheck: EarlyAuthCheck,
    private val omnitureClientProperties: OmnitureClientProperties
) {

    companion object {
        private const val VIDEO = "video"
        private const val CLOSED_CAPTIONS = "closed captions"
    }

    /**
     * The event gets a lambda rather than a value, so the client time is read from
     * omnitureClientProperties each time the event calls it.
     */
    private val pageEvent = OmniturePageEvent { omnitureClientProperties.clientTime }

    /**
     * Every video field is read null-safely, so an info with no video still sends the click with
     * those fields null, and authState is checked for a null video. position is the click position
     * and index the module position. contentType and videoType both send the video's type as text.
     */
    fun trackVideoClick(videoEventInfo: VideoEventInfo, action: String, position: Int, index: Int) {
        val video = videoEventInfo.video
        pageEvent.videoClick(
            layout = layout(videoEventInfo),
            module = module(videoEventInfo, VIDEO, index),
            ctaText = action,
            ctaPosition = position,
            contentType = video?.type?.toString(),
            showTitle = video?.show?.title,
            showGenre = video?.show?.genre,
            episodeName = video?.title,
            showPrefix = video?.show?.showPrefix,
            authState = earlyAuthCheck.hasAccessAuthN(video),
            externalMediaId = video?.partnerApiId,
            mediaId = video?.id,
            digitalOnly = video?.isDigitalOnly,
            videoType = video?.type?.toString(),
            dayPart = video?.show?.daypart,
            airTime = video?.airTime,
            availableDate = video?.availableDate,
            videoLength = video?.duration,
            videoTitle = video?.title,
            network = (videoEventInfo.brand ?: video?.brand)?.analyticsId
        )
    }

    /**
     * The text names the option and the setting it was turned to, e.g. "english:on".
     */
    fun trackClosedCaptionClick(videoEventInfo: VideoEventInfo, ccOption: String, newCcSetting: Boolean,
                                index: Int, order: Int) {
        // index becomes the content index and order the module position. For example, the option
        // "english" switched off sends "english:off".
        pageEvent.simpleClick(
            layout = layout(videoEventInfo),
            module = module(videoEventInfo, CLOSED_CAPTIONS, order),
            ctaText = "$ccOption:${if (newCcSetting) "on" else "off"}",
            contentIndex = index,
            network = (videoEventInfo.brand ?: videoEventInfo.video?.brand)?.analyticsId,
            contentType = videoEventInfo.video?.type?.toString()
        )
    }

    /**
     * layoutType fills both the page title and the page type; with no layoutType the page is
     * ("video", "video").
     */
    private fun layout(videoEventInfo: VideoEventInfo) =
        OmnitureLayout(videoEventInfo.layoutType ?: VIDEO, videoEventInfo.layoutType ?: VIDEO)

    /**
     * Title and type fall back separately. For example, a null layoutModuleTitle with
     * layoutModuleType "row" gives ("closed captions", "row") for a caption click.
     */
    private fun module(videoEventInfo: VideoEventInfo, fallback: String, position: Int) = OmnitureModule(
        videoEventInfo.layoutModuleTitle ?: fallback,
        videoEventInfo.layoutModuleType ?: fallback,
        position
    )
}
