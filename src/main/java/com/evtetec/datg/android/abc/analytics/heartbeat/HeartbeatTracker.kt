/*
 * Gathers the analytics fields for a heartbeat payload, with one builder for on-demand videos and
 * one for live channel feeds. Both builders collect the same shared context on each call:
 * orientation, network type, signed-in distributor, authentication state, session id, advertising
 * id and environment values. They then add fields from the optional player or layout data passed
 * in. The private helpers query the device on every call instead of caching, so each payload
 * reflects the moment it is built. Most live schedule fields come from one optional airing and are
 * null without it.
 */
package com.evtetec.datg.android.abc.analytics.heartbeat

import android.content.Context
import android.net.ConnectivityManager

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.extensions.advertiserId
import com.evtetec.datg.android.abc.common.extensions.isLandscape
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.groot.omniture.OmnitureConfiguration
import com.evtetec.datg.groot.omniture.OmnitureSessionManager
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.brandForAnalytics
import com.evtetec.datg.nebula.pluto.originator
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatConstants
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatData
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatLiveData
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatVodData
import com.evtetec.datg.novacorps.player.ext.heartbeat.toHeartbeatDate
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress

import javax.inject.Inject
import javax.inject.Named

/** A video never watched before: its progress still carries the epoch as its last watch time. */
private val VideoProgress.isFirstTime: Boolean get() = lastWatchTimestamp.time == 0L

/**
 * Holds only injected dependencies and keeps no state between calls, so every create call reads
 * current values.
 */
class HeartbeatTracker @Inject constructor(
    private val brand: Brand,
    @Named("versionName") private val appBuildNumber: String,
    private val context: Context,
    private val distributorRepository: DistributorRepository,
    private val authenticationManager: AuthenticationManager,
    private val profileManager: Profile.Manager,
    private val userConfigRepository: UserConfigRepository,
    private val environmentData: OmnitureConfiguration.EnvironmentData,
) {

    /**
     * Reads the active network's type name from the platform connectivity service, or returns null
     * when no network is active.
     */
    private fun connectionType() : String? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.typeName
    }

    // "ep" + season + two-digit episode; null when there is no season
    private fun getTrackCode(season : String?, episode: String?):String? {
        // Examples: season "3" with episode "7" gives "ep307", and episode "12" gives "ep312". An
        // episode that is null or not numeric gives "ep3". A null season gives null even when an
        // episode is present.
        return season?.let {
            "ep${season}${episode?.toIntOrNull()?.let {
                String.format("%02d", it)
            }?: ""}"
        }
    }
    /**
     * Formats the site differentiator string resource with the brand analytics id currently held
     * by Guardians.
     */
    private fun siteDifferentiator(): String {
        return  context.getString(
            R.string.site_differentiator, Guardians.brand?.analyticsId
        )
    }

    /**
     * Builds the on-demand payload for one video. With null PlayerData, every layout, module and
     * collection field is null, bingeNo falls back to 1 and videoPlayType is null.
     * isfirmstAutoPlay is true only while the progress still carries the epoch as its last watch
     * time. advertiserId blocks the calling thread until the advertiser id stream emits its first
     * value.
     */
    fun createHeartbeatData(
        video: Video,
        data: PlayerData?,
        videoProgress: VideoProgress): HeartbeatData {

        // brandId prefers the show's brand analytics id and falls back to the Guardians brand,
        // while originatorId always comes from the injected brand. idpId is set only when the last
        // known status is Authenticated. With a CONTINUOUS play type, both position fields become
        // the literal "none"; otherwise a module position of 2 is sent as "2". limitAdTracking
        // defaults to false.
        return HeartbeatVodData(
            video = video,
            brandId = video.show?.brand?.analyticsId ?: Guardians.brand?.analyticsId,
            originatorId = brand.analyticsId,
            appBuildNumber = appBuildNumber,
            platformName = "native",
            orientation = deviceOrientation(),
            swId = environmentData.swId,
            mvpdName = distributorRepository.signedInDistributor?.name,
            idpId = (authenticationManager.lastKnownAuthenticationStatus as? Authenticated)?.authentication?.userId,
            connectionType = connectionType(),
            affiliateId = userConfigRepository.selectedAffiliateId,
            sessionId = OmnitureSessionManager.sessionId,
            isUserAutenticated = authenticationManager.isAuthenticated(),
            device = context.getString(R.string.omniture_device_type),
            os = "android",
            advertiserId = context.advertiserId().blockingFirst(),
            siteDifferentiator = siteDifferentiator(),

            moduleType = data?.moduleType,
            moduleTitle = data?.moduleTitle,
            layoutType = data?.layoutType,
            videoStartSource = data?.videoStartSource,
            videoProgress = videoProgress.progress,
            collectionModulePosition = if (data?.playType == PlayType.CONTINUOUS) "none" else data?.modulePosition?.toString(),
            positionWithinCollection = if (data?.playType == PlayType.CONTINUOUS) "none" else data?.positionWithinModule?.toString(),
            onIdClientId = environmentData.oneIdClientId,
            adobePersonalization = environmentData.personalization,
            isUserRegistered = environmentData.isRegisteredUser,
            isUserSubscriber = environmentData.subscription,
            profileId = environmentData.profileId,
            userTier = environmentData.userTier,
            mvpdCountry = environmentData.mvpdCountry,
            collectionName = data?.collectionName,
            playListTitle = data?.playlistTitle,
            isVideoMyListContent = profileManager.isLocalFavoriteShow(video.show?.id ?: ""),
            campaign = environmentData.campaignId,
            videoPlayType = data?.playType?.toHeartBeat(),
            bingeNo = data?.bingePlayCount ?: 1,
            isfirmstAutoPlay = videoProgress.isFirstTime,
            limitAdTrackingDefault = environmentData.limitAdTracking ?: false
        )
    }


    /**
     * Builds the live payload for a channel feed, and every argument is optional. The layout
     * data's start source wins over the videoStartSource argument. A missing play type defaults to
     * general click. The affiliate id is taken from the feed first, then from the user's selected
     * affiliate, and only then from the full schedule title.
     */
    fun createHeartbeatLiveData(
        airings: List<Airing>?,
        feed: Channel?,
        videoStartSource: String? = null,
        data: AnalyticsLayoutData? = null,
        playtype :PlayType? = null,
        airing: Airing? = null,
        fullScheduleTitle: String? = null
    ): HeartbeatData {

        // brandId and show11plus11 come from the feed and fall back to the Guardians brand.
        // Schedule, show and episode fields come from the single airing, and the airing list is
        // copied into a new mutable list. aodCode prefers the display air time and falls back to
        // the program's original air date. trackCode follows getTrackCode, so season "2" with
        // episode "5" gives "ep205".
        return HeartbeatLiveData(

            activeAiring = feed,
            brandId = feed?.brandForAnalytics()  ?: Guardians.brand?.analyticsId,
            originatorId = brand.analyticsId,
            appBuildNumber = appBuildNumber,
            platformName = "native",
            orientation = deviceOrientation(),
            swId = environmentData.swId,
            mvpdName = distributorRepository.signedInDistributor?.name,
            idpId = (authenticationManager.lastKnownAuthenticationStatus as? Authenticated)?.authentication?.userId,
            connectionType = connectionType(),
            affiliateId = feed?.affiliateId ?: userConfigRepository.selectedAffiliateId ?: fullScheduleTitle,
            sessionId = OmnitureSessionManager.sessionId,
            isUserAutenticated = authenticationManager.isAuthenticated(),
            device = context.getString(R.string.omniture_device_type),
            os = "android",
            advertiserId = context.advertiserId().blockingFirst(),
            siteDifferentiator = siteDifferentiator(),

            moduleType = data?.moduleType,
            moduleTitle = data?.moduleTitle,
            layoutType = data?.layoutType,
            videoStartSource = data?.videoStartSource ?: videoStartSource,
            collectionModulePosition = data?.modulePosition?.toString(),
            onIdClientId = environmentData.oneIdClientId,
            adobePersonalization = environmentData.personalization,
            isUserRegistered = environmentData.isRegisteredUser,
            isUserSubscriber = environmentData.subscription,
            profileId = environmentData.profileId,
            userTier = environmentData.userTier,
            mvpdCountry = environmentData.mvpdCountry,
            collectionName = data?.collectionTitle,
            isVideoMyListContent = isVideoMyListContent(airing?.program?.showId),
            campaign = environmentData.campaignId,
            videoPlayType = playtype?.toHeartBeat() ?: HeartbeatConstants.HeartbeatVideoPlayType.GENERAL_CLICK,
            limitAdTrackingDefult = environmentData.limitAdTracking ?: false,
            tvod = airing?.program?.tile?.video,
            show11plus11 = feed?.originator() ?: Guardians.brand?.analyticsId,
            showTitle = airing?.program?.title,
            schedueStartDate  = airing?.displayAirTime?.toHeartbeatDate() ,
            schedueAsset = airing?.tmsid,
            scheduleShow = airing?.program?.showTitle,
            schedueLength =  airing?.duration,
            scheduleAiringList = airings?.toMutableList(),
            seasonID = airing?.program?.season,
            episodeID = airing?.program?.episode,
            schDayPart  = airing?.program?.dayPart,
            schRating = airing?.program?.tvrating,
            schGenre = airing?.program?.genre,
            showPrefix = airing?.program?.showPrefix,
            aodCode  = airing?.displayAirTime?.toHeartbeatDate() ?: airing?.program?.originalAirDate.toHeartbeatDate(),
            trackCode = getTrackCode(airing?.program?.season,airing?.program?.episode),
            originalAirDate= airing?.program?.originalAirTime.toHeartbeatDate(),
            assetName = airing?.program?.title,
            schDuration = airing?.duration
        )
    }

    /**
     * Checks isLandscape on each call, so a rotation that happens after a payload is built is not
     * reflected in that payload.
     */
    private fun deviceOrientation(): String {
        return if (context.isLandscape()) "landscape" else "portrait"
    }

    /**
     * Returns false for a null show id without asking the profile manager, which covers a missing
     * airing or program.
     */
    private fun isVideoMyListContent(showId : String?) : Boolean{
        return showId?.let { profileManager.isLocalFavoriteShow(it) } ?: false
    }

}
