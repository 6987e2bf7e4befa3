/*
 * Reports end-card events as OmnitureCardEvent objects: appear when the card shows, countdown when
 * the next video starts on its own, and videoClick when the user picks it. Each public method
 * first builds a card event through createEvent, which carries the from/to metadata, the play
 * type, the start source and the binge counts. It then calls one action on that event with the
 * fields of the video the action concerns. The same OmnitureModule object goes both into the event
 * and into the action call, and the static LAYOUT serves as the page layout, the event layout and
 * the action layout. The class keeps no mutable state.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture

import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.groot.omniture.OmnitureCardEvent
import com.evtetec.datg.groot.omniture.OmnitureFromMetadata
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.groot.omniture.OmniturePlayType
import com.evtetec.datg.groot.omniture.OmnitureToMetadata
import com.evtetec.datg.groot.omniture.OmnitureVideoStartSource
import com.evtetec.datg.nebula.pluto.model.Video
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The end card after a VOD video: it appears, its countdown runs out (the next video starts on
 * its own), or its next video is clicked. "From" is the video that ended, "to" the one offered.
 */
@Singleton
class OmnitureCardEventHandler @Inject constructor() {

    companion object {
        const val END_CARD = "end card"
        private val LAYOUT = OmnitureLayout("video player", "video")
    }

    /**
     * When the card appears nothing has been chosen yet, so there is no "to" video and every field
     * describes the current video. Play type, start source and binge count come from how the
     * current video was started, and index is sent as the video progress.
     */
    fun trackEndCardAppeared(videoEventInfo: VideoEventInfo, currentVideo: Video?, order: Int, index: Int) {
        // Only this module carries an order; the countdown and click modules are built without
        // one.
        val module = OmnitureModule(END_CARD, END_CARD, order)
        createEvent(
            currentVideo, null, videoEventInfo.initiationType.omniturePlayType,
            videoEventInfo.videoStartSource.omnitureVideoStartSource, videoEventInfo.videoBingeCount, index, module
        ).appear(
            layout = LAYOUT, module = module,
            showTitle = currentVideo?.show?.title, showGenre = currentVideo?.show?.genre,
            episodeName = currentVideo?.title, toMetadata = null,
            authState = currentVideo?.requiresSignIn, digitalOnly = currentVideo?.isDigitalOnly,
            videoType = currentVideo?.type?.toString(), dayPart = currentVideo?.show?.daypart,
            airTime = currentVideo?.airTime, availableDate = currentVideo?.availableDate,
            videoLength = currentVideo?.duration, episodeDescription = currentVideo?.description,
            network = currentVideo?.brand?.analyticsId
        )
    }

    /**
     * The next video starts by itself, so the play is continuous and recommended.
     */
    fun trackCountdownFinished(currentVideo: Video, position: Int, nextVideo: Video?) {
        // Binge count is fixed at 0, so the event reports playCount 1 and bingePlayCount 0
        // whatever came before. The network falls back to the current video when there is no next
        // video, and it is null when that video has no brand.
        val module = OmnitureModule(END_CARD, END_CARD)
        createEvent(
            currentVideo, nextVideo, OmniturePlayType.CONTINUOUS, OmnitureVideoStartSource.RECOMMENDED, 0, position,
            module
        ).countdown(
            layout = LAYOUT, module = module,
            showTitle = nextVideo?.show?.title, showGenre = nextVideo?.show?.genre,
            episodeName = nextVideo?.title, toMetadata = toMetadata(nextVideo),
            authState = nextVideo?.requiresSignIn, digitalOnly = nextVideo?.isDigitalOnly,
            videoType = nextVideo?.type?.toString(), dayPart = nextVideo?.show?.daypart,
            airTime = nextVideo?.airTime, availableDate = nextVideo?.availableDate,
            videoLength = nextVideo?.duration, episodeDescription = nextVideo?.description,
            network = (nextVideo ?: currentVideo).brand?.analyticsId
        )
    }

    /**
     * Mirrors the countdown but uses END_CARD_CLICK as the play type. ctaPosition is fixed at 0,
     * and unlike the countdown this call also sends the next video's show prefix.
     */
    fun trackVideoClick(currentVideo: Video, position: Int, nextVideo: Video?) {
        val module = OmnitureModule(END_CARD, END_CARD)
        createEvent(
            currentVideo, nextVideo, OmniturePlayType.END_CARD_CLICK, OmnitureVideoStartSource.RECOMMENDED, 0,
            position, module
        ).videoClick(
            layout = LAYOUT, module = module,
            showTitle = nextVideo?.show?.title, ctaPosition = 0, showGenre = nextVideo?.show?.genre,
            episodeName = nextVideo?.title, showPrefix = nextVideo?.show?.showPrefix,
            toMetadata = toMetadata(nextVideo),
            authState = nextVideo?.requiresSignIn, digitalOnly = nextVideo?.isDigitalOnly,
            videoType = nextVideo?.type?.toString(), dayPart = nextVideo?.show?.daypart,
            airTime = nextVideo?.airTime, availableDate = nextVideo?.availableDate,
            videoLength = nextVideo?.duration, episodeDescription = nextVideo?.description,
            network = (nextVideo ?: currentVideo).brand?.analyticsId
        )
    }

    /**
     * A null video gives null, which is how the appear event ends up with no "to" video; otherwise
     * the metadata holds the show title, the show's track title and the video id.
     */
    private fun toMetadata(video: Video?): OmnitureToMetadata? =
        video?.let { OmnitureToMetadata(it.show.title, it.show.trackTitle, it.id) }

    /**
     * playCount is always bingeCount + 1: the third video of a binge run (bingeCount 2) is
     * reported as play 3. fromMetadata is always built, with null fields when from is null,
     * whereas toMetadata is null when there is no "to" video.
     */
    @Suppress("LongParameterList")
    private fun createEvent(
        from: Video?, to: Video?, playType: OmniturePlayType, startSource: OmnitureVideoStartSource,
        bingeCount: Int, progress: Int, module: OmnitureModule
    ) = OmnitureCardEvent(
        pageLayout = LAYOUT,
        toMetadata = toMetadata(to),
        fromMetadata = OmnitureFromMetadata(from?.show?.title, from?.show?.trackTitle, from?.id),
        playType = playType,
        videoStartSource = startSource,
        playCount = bingeCount + 1,
        videoProgress = progress,
        bingePlayCount = bingeCount,
        layout = LAYOUT,
        module = module
    )
}
