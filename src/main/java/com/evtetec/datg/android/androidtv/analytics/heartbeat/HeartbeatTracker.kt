/*
 * Assembles the heartbeat payloads that the Omniture video tracker sends, in three shapes: VOD
 * data from a catalogue video, live data from a channel and its airings, and generic data from the
 * player's creation data. Each builder mixes the same shared sources: injected auth, geo,
 * environment, user-setting and client-property objects, the global Guardians brand, the Omnitures
 * session id and the current network type. The player variant prefers values already present in
 * the event's analytics heartbeat map and falls back to media or event info. The builders are
 * independent and can be called in any order; none of them keeps state between calls.
 */
package com.evtetec.datg.android.androidtv.analytics.heartbeat

import android.content.Context
import android.net.ConnectivityManager
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.event.VideoAnalytics
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureUserSettings
import com.evtetec.datg.android.androidtv.common.extensions.getInt
import com.evtetec.datg.android.androidtv.common.extensions.getString
import com.evtetec.datg.android.androidtv.common.extensions.getCurrentAiring
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayerCfa
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.omniture.OmnitureSessionManager
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.brandForAnalytics
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.originator
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatConstants
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatData
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatLiveData
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatVodData
import com.evtetec.datg.novacorps.player.ext.heartbeat.toHeartbeatDate
import com.evtetec.datg.novacorps.player.ext.heartbeat.valueOrNone
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.evtetec.dtci.product.models.videoplayer.PlaybackType
import javax.inject.Inject
import javax.inject.Named

/**
 * Builds heartbeat data for VOD videos, live channels and player playback.
 */
class HeartbeatTracker @Inject constructor(
    private val brand: Brand,
    @Named("versionName") private val appBuildNumber: String,
    private val buildConfig: AppBuildConfig,
    private val context: Context,
    private val authenticationManager: Authentication.Manager,
    private val geoRepository: GeoStatusRepository,
    private val environmentData: OmnitureEnvironmentData,
    private val userSettings: OmnitureUserSettings?,
    private val favoriteRepository: FavoriteRepository,
    private val omnitureClientProperties: OmnitureClientProperties
) {

    /**
     * Reads the active network each time it is called, so every payload reflects the connection at
     * build time rather than at construction.
     */
    private fun connectionType(): String? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // With no active network, activeNetworkInfo is null and so is the result. Otherwise the
        // result is the network type name, such as "WIFI" or "MOBILE".
        return activeNetworkInfo?.typeName
    }

    /**
     * Looks the key up in the event's analytics heartbeat map and passes the result through
     * valueOrNone. A null info, missing analytics or absent key all reach valueOrNone as null.
     */
    private fun getHeartbeatValueBy(key: String, info: VideoEventInfo?): String {
        val value = info?.videoAnalytics?.heartbeatData?.getString(key)
        return value.valueOrNone()
    }

    /**
     * Only used by the player builder, and only when the heartbeat map has no "a.media.type"
     * entry.
     */
    private fun getShowType(isLiveStream: Boolean, analytics: VideoAnalytics?): String? {
        val contentType = analytics?.contentType

        // Live streams never get a show type. For VOD, a short-form content type maps to the clip
        // value and long-form to full episode; any other or missing content type gives null.
        return if (isLiveStream) {
            null
        } else {
            when (contentType) {
                PlaybackType.SHORT_FORM.value -> HeartbeatConstants.HeartbeatShowType.CLIP.value
                PlaybackType.LONG_FORM.value -> HeartbeatConstants.HeartbeatShowType.FULL_EPISODE.value
                else -> null
            }
        }
    }

    /**
     * Starts with the three notification and next-video settings. When userSettings is null,
     * Kotlin's toString on a null Boolean stores the string "null" for each key.
     */
    private fun joinSettingsValues(map: Map<String, String>?): Map<String, String> {
        val settings = mutableMapOf(
            "setting.breaking_news" to userSettings?.isBreakingNewsEnabled.toString(),
            "setting.next_video" to userSettings?.isNextVideoEnabled.toString(),
            "setting.live_broadcast" to userSettings?.isLiveBroadcastEnabled.toString()
        )

        // putAll runs after the defaults, so an incoming entry with the same key wins. For
        // example, "setting.next_video" -> "false" in map replaces the user-settings value. A null
        // map leaves just the three settings entries.
        if (map != null) {
            settings.putAll(map)
        }

        return settings
    }

    /**
     * Creates VOD heartbeat data to be used with Omniture tracker
     */
    fun createHeartbeatData(
        video: Video,
        info: VideoEventInfo?,
        adId: String,
        videoProgress: VideoProgress,
        tag: String? = null
    ): HeartbeatData {
        // This local brand shadows the injected constructor brand. The media network therefore
        // comes from the video's own show brand, then the global Guardians brand, and is null if
        // both are missing.
        val brand = video.show?.brand?.analyticsId ?: Guardians.brand?.analyticsId
        // App name and start source are read only from the event's heartbeat map, unlike the live
        // builder which derives them from Guardians and VideoEventInfo fields.
        val appName = getHeartbeatValueBy("global.app_name", info)
        val videoStartSource =
            getHeartbeatValueBy("video_start_source", info)
        // Uses the default argument, so the differentiator is formatted with the Guardians brand
        // analytics id rather than the video's brand.
        val siteDifferentiator = siteDifferentiator()

        // The affiliate id here comes from the geo repository, and bingeCount falls back to 1 when
        // info or its count is null. firstVideoOfSession and videoCheckpoint come straight from
        // the supplied VideoProgress.
        return HeartbeatVodData(
            video = video,
            mediaNetwork = brand,
            appName = appName,
            appBuildNumber = appBuildNumber,
            mediaDisplayOutlet = MEDIA_DISPLAY_OUTLET,
            orientation = ORIENTATION,
            swid = environmentData.swId,
            signedInDistributor = (authenticationManager.signedInDistributor)?.name,
            filmyWorksId = (authenticationManager.signedInDistributor)?.fwId,
            connectionType = connectionType(),
            affiliateId = geoRepository.getAffiliateId(),
            signinStatus = authenticationManager.isAuthenticated,
            userVisitId = OmnitureSessionManager.getSessionId(),
            deviceType = buildConfig.deviceType,
            platform = PLATFORM,
            ad = adId,
            siteDifferentiator = siteDifferentiator,
            originatorModuleType = info?.createOriginModule()?.type,
            originatorModuleName = info?.createOriginModule()?.title,
            layoutName = info?.layoutType,
            videoStartSource = videoStartSource,
            videoCheckpoint = videoProgress.progress,
            moduleNumber = getHeartbeatValueBy("module_position_number", info),
            position = getHeartbeatValueBy("position_number", info),
            oneIdClientId = environmentData.oneIdClientId,
            personalization = environmentData.personalization,
            registeredUser = environmentData.isRegisteredUser,
            subscription = environmentData.subscription,
            profileId = environmentData.profileId,
            unId = environmentData.unId,
            userTierAbstractLevel = environmentData.userTier,
            mvpdCountry = environmentData.mvpdCountry,
            collectionName = info?.collectionName,
            playlistName = info?.playlistName,
            isMyList = getMyListContentType(video),
            campaignId = environmentData.campaignId,
            heartbeatVideoPlayType = info?.initiationType?.heartbeatVideoPlayType,
            bingeCount = info?.videoBingeCount ?: 1,
            firstVideoOfSession = videoProgress.isFirstTime,
            limitAdTracking = environmentData.limitAdTracking,
            clientTime = omnitureClientProperties.getClientTime()?.toString(),
            breakingNewsNotificationEnabled = userSettings?.isBreakingNewsEnabled.toString(),
            liveBroadcastNotificationEnabled = userSettings?.isLiveBroadcastEnabled.toString(),
            nextVideoEnabled = userSettings?.isNextVideoEnabled.toString(),
            tag = tag
        )
    }

    /***
     * Creates HeartbeatData with the given params for Live channel stream
     */
    fun createHeartbeatLiveData(
        list: List<Airing>?,
        channel: Channel?,
        info: VideoEventInfo?,
        adId: String
    ): HeartbeatData {
        // The current airing drives the program title, air date, TMS id, show title and duration.
        // If channel is null or no airing is current, all five are null.
        val currentAiring = channel?.getCurrentAiring()
        // toMutableList copies the caller's list, so the payload does not share the caller's list
        // instance; a null list stays null.
        val upcomingAirings = list?.toMutableList()
        // liveBrand follows the channel's analytics brand with the Guardians brand as fallback,
        // while networkName below always uses the injected app brand. The two can differ when a
        // channel belongs to another brand.
        val liveBrand = channel?.brandForAnalytics() ?: Guardians.brand?.analyticsId

        // Unlike VOD, the affiliate id comes from the channel. Module number and position are
        // plain toString of the event indexes, so a 0 index yields "0" instead of "none".
        return HeartbeatLiveData(
            channel = channel,
            networkName = brand.analyticsId,
            liveBrand = liveBrand,
            appName = getAppNameOrId().valueOrNone(),
            mediaDisplayOutLet = MEDIA_DISPLAY_OUTLET,
            orientation = ORIENTATION,
            swid = environmentData.swId,
            signedInDistributor = authenticationManager.signedInDistributor?.name,
            filmyWorksId = authenticationManager.signedInDistributor?.fwId,
            connectionType = connectionType(),
            affiliateId = channel?.affiliateId,
            signinStatus = authenticationManager.isAuthenticated,
            userVisitId = OmnitureSessionManager.getSessionId(),
            deviceType = buildConfig.deviceType,
            platform = PLATFORM,
            ad = adId,
            siteDifferentiator = siteDifferentiator(),
            originatorModuleType = info?.createOriginModule()?.type,
            originatorModuleName = info?.createOriginModule()?.title,
            layoutName = info?.layoutType,
            videoStartSource = info?.videoStartSource?.value,
            moduleNumber = info?.moduleIndex?.toString(),
            position = info?.positionInModule?.toString(),
            oneIdClientId = environmentData.oneIdClientId,
            personalization = environmentData.personalization,
            registeredUser = environmentData.isRegisteredUser,
            subscription = environmentData.subscription,
            profileId = environmentData.profileId,
            unId = environmentData.unId,
            userTierAbstractLevel = environmentData.userTier,
            mvpdCountry = environmentData.mvpdCountry,
            collectionName = info?.collectionName,
            playlistName = info?.playlistName,
            campaignId = environmentData.campaignId,
            heartbeatVideoPlayType = info?.initiationType?.heartbeatVideoPlayType,
            limitAdTracking = environmentData.limitAdTracking,
            showOriginator = channel?.originator() ?: Guardians.brand?.analyticsId,
            clientTime = omnitureClientProperties.getClientTime()?.toString(),
            programTitle = currentAiring?.program?.title ?: currentAiring?.program?.showTitle,
            airDate = currentAiring?.displayAirTime?.let { toHeartbeatDate(it) },
            tmsId = currentAiring?.tmsid,
            showTitle = currentAiring?.program?.showTitle,
            duration = currentAiring?.duration,
            upcomingAirings = upcomingAirings
        )
    }

    /**
     * Creates heartbeat data for the given player creation data
     */
    fun createHeartbeatData(
        playerCreationData: VideoPlayerCfa,
        videoEventInfo: VideoEventInfo,
        adId: String,
        isLiveStream: Boolean = false,
        integer: Int? = null,
        tag: String? = null,
        titleOverride: String? = null
    ): HeartbeatData {
        // heartbeatData is the map whose keys are consulted first throughout this builder. A null
        // videoAnalytics makes every map lookup null, so each field falls back to media, event
        // info or a constant.
        val videoAnalytics = videoEventInfo.videoAnalytics
        val heartbeatData = videoAnalytics?.heartbeatData
        // media may be null, in which case asset and mediaAsset reach their literal "none"
        // fallback and authenticatedAccess is false.
        val media = playerCreationData.media

        // Precedence example for videoName: titleOverride "Finale" beats a map "name" of "Ep 5",
        // which beats media.title. contentLength likewise takes the explicit integer argument
        // before the map's "length" and the analytics content length. vodLength, by contrast, is
        // always null for live streams.
        return HeartbeatData(
            mediaNetwork = heartbeatData?.getString("a.media.network")
                ?: (media?.brand ?: Guardians.brand)?.analyticsId,
            appName = heartbeatData?.getString(
                "global.app_name"
            ) ?: getAppNameOrId(),
            appBuildNumber = this.appBuildNumber,
            mediaDisplayOutlet = heartbeatData?.getString("global.media_display_outlet") ?: MEDIA_DISPLAY_OUTLET,
            orientation = ORIENTATION,
            swid = Guardians.swId ?: "",
            signedInDistributor = authenticationManager.signedInDistributor?.name,
            filmyWorksId = authenticationManager.signedInDistributor?.fwId,
            connectionType = connectionType(),
            affiliateId = heartbeatData?.getString("affiliate_id"),
            signinStatus = authenticationManager.isAuthenticated,
            userVisitId = OmnitureSessionManager.getSessionId(),
            deviceType = buildConfig.deviceType,
            platform = PLATFORM,
            ad = adId,
            siteDifferentiator = heartbeatData?.getString("global.site_differentiator")
                ?: siteDifferentiator(getAppNameOrId()),
            accountName = null,
            streamName = null,
            streamType = heartbeatData?.getString("stream_type") ?: videoAnalytics?.contentType,
            livePlay = isLiveStream,
            livePlayStartTime = null,
            videoStartSource = heartbeatData?.getString("video_start_source")
                ?: videoEventInfo.videoStartSource.value,
            moduleNumber = heartbeatData?.getString("module_position_number")
                ?: videoEventInfo.moduleIndex.toStringIfPositive(),
            position = heartbeatData?.getString("position_number")
                ?: videoEventInfo.positionInModule.toStringIfPositive(),
            oneIdClientId = environmentData.oneIdClientId,
            personalization = environmentData.personalization,
            registeredUser = environmentData.isRegisteredUser,
            subscription = environmentData.subscription,
            profileId = environmentData.profileId,
            unId = environmentData.unId,
            userNickName = null,
            userTier = null,
            collectionName = heartbeatData?.getString("collection_name")
                ?: videoEventInfo.collectionName,
            playlistName = heartbeatData?.getString("playlist_name")
                ?: videoEventInfo.playlistName,
            campaignId = heartbeatData?.getString("campaign_id") ?: environmentData.campaignId,
            heartbeatVideoPlayType = videoEventInfo.initiationType.heartbeatVideoPlayType,
            brandOTV = omnitureClientProperties.isBrandOTV,
            asset = heartbeatData?.getString("id") ?: media?.id ?: "none",
            authenticatedAccess = media?.accessLevel == AccessLevel.AUTHENTICATED,
            mediaType = media?.type,
            videoName = titleOverride ?: heartbeatData?.getString("name") ?: media?.title,
            contentLength = integer ?: heartbeatData?.getInt("length") ?: videoAnalytics?.contentLength,
            contentComplete = 0,
            bingeCount = videoEventInfo.videoBingeCount,
            showType = heartbeatData?.getString("a.media.type") ?: getShowType(isLiveStream, videoAnalytics),
            showGenre = heartbeatData?.getString("a.media.genre"),
            showName = heartbeatData?.getString("a.media.show") ?: videoAnalytics?.showName,
            showDayPart = heartbeatData?.getString("a.media.dayPart"),
            showAirDate = heartbeatData?.getString("a.media.airDate") ?: "",
            showSeason = heartbeatData?.getString("a.media.season"),
            showEpisode = titleOverride ?: heartbeatData?.getString("a.media.episode"),
            showRating = heartbeatData?.getString("a.media.rating"),
            mediaAsset = heartbeatData?.getString("a.media.asset") ?: media?.id ?: "none",
            mediaFeed = heartbeatData?.getString("a.media.feed"),
            liveStreamName = heartbeatData?.getString("live_stream_name") ?: if (isLiveStream) media?.title else null,
            vodLength = if (isLiveStream) null else heartbeatData?.getInt("length"),
            showOriginatorAbstract = heartbeatData?.getString("a.media.originator"),
            // Keys already mapped to dedicated fields are left out of the custom tracks
            customOmnitureTracks = joinSettingsValues(
                heartbeatData?.minus(
                    setOf(
                        "a.media.network",
                        "id",
                        "name",
                        "affiliate_id",
                        "global.media_display_outlet",
                        "a.media.type",
                        "video_start_source",
                        "module_position_number",
                        "position_number",
                        "collection_name",
                        "playlist_name",
                        "length",
                        "a.media.genre",
                        "a.media.asset",
                        "a.media.feed",
                        "live_stream_name",
                        "a.media.show",
                        "a.media.season",
                        "a.media.episode",
                        "a.media.airDate",
                        "a.media.dayPart",
                        "a.media.rating",
                        "a.media.originator",
                        "global.limit_ad_tracking",
                        "global.app_name",
                        "campaign_id"
                    )
                )?.mapValues { it.value.toString() }
            ),
            limitAdTracking = environmentData.limitAdTracking,
            clientTime = omnitureClientProperties.getClientTime()?.toString(),
            tag = tag
        )
    }

    /**
     * Prefers the brand's app name and falls back to its analytics id; both come from the global
     * Guardians brand, not the injected one.
     */
    private fun getAppNameOrId(): String? = Guardians.brand?.appName ?: Guardians.brand?.analyticsId

    /**
     * A video without a show or show id counts as not on My List; otherwise the favorite
     * repository decides by show id.
     */
    private fun getMyListContentType(video: Video) = video.show?.id?.let { favoriteRepository.isFavoriteShow(it) } ?: false

    /**
     * Formats the site_differentiator string resource with the network value as its format
     * argument, so a null network is passed to the formatter as-is.
     */
    private fun siteDifferentiator(network: String? = Guardians.brand?.analyticsId): String =
        context.getString(R.string.site_differentiator, network)

    /**
     * Zero counts as not positive, so both 0 and negative indexes become "none".
     */
    private fun Int.toStringIfPositive() = if (this > 0) this.toString() else "none"

    /**
     * Fixed values shared by all three builders, so every payload reports the same outlet,
     * orientation and platform regardless of input.
     */
    companion object {
        private const val MEDIA_DISPLAY_OUTLET = "native"
        private const val ORIENTATION = "landscape"
        private const val PLATFORM = "android"
    }
}
