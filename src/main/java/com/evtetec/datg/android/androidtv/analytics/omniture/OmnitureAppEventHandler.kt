package com.evtetec.datg.android.androidtv.analytics.omniture

import android.content.Context
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.groot.omniture.OmnitureLaunchEvent
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * App launches and the deep links the app was opened with. The network sent is the app's brand
 * unless the video names its own.
 */
@Singleton
class OmnitureAppEventHandler @Inject constructor(
    private val context: Context,
    private val videoProgressManager: VideoProgressManager,
    private val brand: Brand
) {

    private val launchEvent = OmnitureLaunchEvent()

    /**
     * The first launch (number 1) is reported as such; every later one as an app launch.
     */
    fun trackAppLaunchedEvent(launchNumber: Int) {
        if (launchNumber <= 1) {
            launchEvent.firstLaunch(context, brand.analyticsId)
        } else {
            launchEvent.app(context, brand.analyticsId)
        }
    }

    fun trackLiveDeepLink(campaign: String? = null) {
        launchEvent.deeplinkLive(!campaign.isNullOrEmpty())
    }

    /**
     * Only the ids are known when the link arrives: the show id stands for the show, and the
     * episode (or, without one, the season) for the episode.
     */
    fun trackShowDeepLink(showId: String, seasonId: String?, episodeId: String?, campaign: String?) {
        launchEvent.deeplinkShow(
            showName = showId,
            showGenre = null,
            episodeName = episodeId ?: seasonId,
            showPrefix = null,
            network = brand.analyticsId,
            deepLinkCampaignVendor = !campaign.isNullOrEmpty()
        )
    }

    /**
     * The engagement point is where the user left the video, from the saved progress.
     */
    fun trackVodDeepLink(videoEventInfo: VideoEventInfo) {
        val video = videoEventInfo.video
        launchEvent.deeplinkVod(
            showName = video?.show?.title,
            episodeName = video?.title,
            showGenre = video?.show?.genre,
            showPrefix = video?.show?.showPrefix,
            authState = video?.requiresSignIn,
            externalMediaId = video?.partnerApiId,
            mediaId = video?.id,
            digitalOnly = video?.isDigitalOnly,
            videoType = video?.type?.toString(),
            dayPart = video?.show?.daypart ?: video?.dayPart,
            timeStamp = video?.airTime,
            dateStamp = video?.availableDate,
            videoLength = video?.duration,
            episodeDescription = video?.description,
            deepLinkCampaignVendor = false,
            engagementPoint = video?.let { videoProgressManager.getVideoProgress(it).progress },
            network = (videoEventInfo.brand ?: video?.brand ?: brand).analyticsId
        )
    }
}
