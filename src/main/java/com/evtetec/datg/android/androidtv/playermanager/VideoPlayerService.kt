/*
 * Turns a product API video-player response into the content the TV player uses. Both public
 * request methods run the same Single chain. It checks connectivity, builds VideoPlayerParams from
 * the advertising info, calls ClientApi with a SHA-256 hash of the geo IP address, and passes the
 * returned model and VMAP URL to toContent. toContent splits the model into media-player info,
 * player-controls data with next and previous playlist entries, analytics metadata carrying
 * heartbeat and Nielsen values, and a video tile. The class holds no mutable state of its own,
 * only injected collaborators.
 */
package com.evtetec.datg.android.androidtv.playermanager

import android.os.Build
import params.VideoPlayerParams
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider
import com.evtetec.datg.android.androidtv.analytics.event.VideoAnalytics
import com.evtetec.datg.android.androidtv.common.extensions.getDefaultVideoNetwork
import com.evtetec.datg.android.androidtv.common.extensions.secondsToMetaFormat
import com.evtetec.datg.android.androidtv.common.extensions.stripBuildNumber
import com.evtetec.datg.android.androidtv.common.extensions.toMedia
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.content.action.ShowVideoAction
import com.evtetec.datg.android.androidtv.model.PlayerControlsData
import com.evtetec.datg.android.androidtv.model.PlayerControlsMetadata
import com.evtetec.datg.android.androidtv.model.PlaylistContent
import com.evtetec.datg.android.androidtv.model.TileContent
import com.evtetec.datg.android.androidtv.model.VideoCategory
import com.evtetec.datg.android.androidtv.util.StringUtil
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.nielsen.NielsenConfiguration
import com.evtetec.datg.groot.nielsen.NielsenMeasurement
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenMedia
import com.evtetec.dtci.product.ClientApi
import com.evtetec.dtci.product.models.Analytics
import com.evtetec.dtci.product.models.videoplayer.AdsDeliveryType
import com.evtetec.dtci.product.models.videoplayer.AdsType
import com.evtetec.dtci.product.models.videoplayer.AssetDeliveryType
import com.evtetec.dtci.product.models.videoplayer.PlaybackType
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import io.reactivex.Single

/**
 * One instance is shared through injection, which works because every method reads only its
 * arguments and the injected dependencies.
 */
@Singleton
class VideoPlayerService @Inject constructor(
    private val clientApi: ClientApi,
    private val advertisingInfoProvider: AdvertisingInfoProvider,
    private val geoStatusRepository: GeoStatusRepository,
    private val buildConfig: AppBuildConfig,
    private val connectivityUtil: ConnectivityUtil,
    @Named("versionName") private val appVersion: String
) : VideoPlayer.Service {

    /**
     * The two public placement strings are visible to callers. The private names are the suite and
     * data keys looked up in the analytics list.
     */
    companion object {
        const val VIDEO_FULLSCREEN = "fullscreen"
        const val VIDEO_MINIPLAYER = "miniplayer"
        private const val HEARTBEAT = "heartbeat"
        private const val LENGTH = "length"
        private const val NIELSEN = "nielsen"
        private const val VIDEO_PLACEMENT = "video_placement"
    }

    /**
     * Returns null when there are no analytics or no heartbeat suite. Otherwise it returns a
     * mutable copy of that suite's data, so the response model itself is not edited.
     */
    private fun getHeartbeatAnalytics(
        analytics: List<Analytics>?,
        videoPlacement: String?
    ) = analytics
        ?.find { it.suite == HEARTBEAT }?.data?.toMutableMap().apply {
            // Heartbeat length arrives in seconds and is stored in milliseconds
            this?.get(LENGTH)?.toString()?.toLongOrNull()?.let {
                // The converted value replaces the original entry as a Long. A length of "30"
                // becomes 30000L, while a value that does not parse as a Long is left unchanged.
                this?.set(LENGTH, TimeUnit.MILLISECONDS.convert(it, TimeUnit.SECONDS))
            }

            // The placement key is added only when a placement was given and a heartbeat map
            // exists, so a null placement never overwrites or adds the key.
            if (videoPlacement != null && this != null) {
                this[VIDEO_PLACEMENT] = videoPlacement
            }
        }

    /**
     * Yields null when no analytics entry has the Nielsen suite. Missing strings stay null, except
     * the asset id, which falls back to an empty string, and isfullepisode, which falls back to
     * "n".
     */
    private fun getNielsenAnalytics(analytics: List<Analytics>?) =
        analytics?.find { it.suite == NIELSEN }?.data?.let {
            NielsenMedia(
                it.getString("assetid") ?: "",
                it.getString("section"),
                it.getString("isfullepisode") ?: "n",
                it.getString("program"),
                it.getString("title"),
                it.getInt("length"),
                it.getString("segB"),
                it.getString("segC"),
                it.getString("crossId1"),
                it.getString("crossId2"),
                it.getString("airdate"),
                NielsenMeasurement.NielsenAdModel.getAdModel(it.getString("adloadtype")),
                it.getString("subbrand"),
                NielsenMeasurement.NielsenProgen.getNielsenProgen(it.getString("progen")),
                toNielsenCollectionType(it.getString("sfcode"))
            )
        }

    /**
     * Every argument defaults to null or false, so callers pass only what they have. The
     * advertising lookup runs asynchronously, and the params exist only once it emits.
     */
    private fun getVideoPlayerParams(
        resource: String? = null,
        autoPlay: Boolean = false,
        contentType: String? = null,
        ppid: String? = null,
        correlator: String? = null,
        params: String? = null,
        nonce: String? = null
    ): Single<VideoPlayerParams> {

        return advertisingInfoProvider.getAdvertisingInfo().map {
            // The provider's result is destructured in order. The advertising id is passed only
            // when the second value is true and becomes null otherwise.
            val (advertisingId, limitedTracking) = it
            VideoPlayerParams(
                resource,
                Guardians.swId,
                advertisingId.takeIf { limitedTracking },
                Build.VERSION.RELEASE,
                autoPlay,
                Build.MODEL?.replace(" ", "_"),
                buildConfig.applicationId,
                contentType,
                appVersion.stripBuildNumber(),
                ppid,
                correlator,
                params,
                nonce
            )
        }
    }

    /**
     * A safe cast, so any value that is not already an Int, such as the string "30" or a Long,
     * gives 0 instead of throwing.
     */
    private fun Map<String, Any>.getInt(key: String): Int {
        return this[key] as? Int ?: 0
    }

    /**
     * Non-string values are stringified, so a numeric 42 becomes "42". Only a missing key or a
     * null value gives null.
     */
    private fun Map<String, Any>.getString(key: String): String? {
        return this[key]?.toString()
    }

    /**
     * Pure mapping from the response model. vmapUrl defaults to empty and is used only for the
     * tile's click action. Each nested field is read null-safely, so a response without a video
     * still produces content with null or default fields.
     */
    private fun toContent(
        videoPlayer: com.evtetec.dtci.product.models.videoplayer.VideoPlayer,
        videoPlacement: String? = null,
        vmapUrl: String = ""
    ): VideoPlayerContent {
        val nextItem = videoPlayer.playlist?.next
        val previousItem = videoPlayer.playlist?.previous
        val assetID = videoPlayer.video?.asset?.id ?: ""
        val resourceID = videoPlayer.video?.asset?.resource
        val closedCaptionsResourceID = videoPlayer.video?.asset?.closedCaptionsResource
        val adTag = videoPlayer.video?.asset?.adTag

        // MetaData
        val media = videoPlayer.video?.toMedia()
        val videoId = media?.id
        val title = media?.title
        val playbackType = videoPlayer.video?.asset?.playbackType?.value
        val metaData = videoPlayer.video?.metadata
        val displayname = videoPlayer.video?.metadata?.show?.text
        // True only for the AUTHENTICATED access level. A null media also gives false.
        val isOneTrust = media?.accessLevel == AccessLevel.AUTHENTICATED
        // Uses the brand's analytics id when present, otherwise the default network from
        // Guardians.
        val network = media?.brand?.analyticsId ?: Guardians.getDefaultVideoNetwork()

        // Put heart beat analytics
        val heartbeatAnalytics = videoPlayer.analytics?.let {
            getHeartbeatAnalytics(
                it,
                videoPlacement
            )
        }

        // The duration is the metadata duration converted to Long, or null when no metadata
        // duration exists.
        val analyticsMetadata = VideoAnalytics(
            videoId,
            title,
            metaData?.duration?.toLong(),
            displayname,
            isOneTrust,
            playbackType,
            network = network,
            heartbeatAnalytics = heartbeatAnalytics
        )

        // Put nielsen values
        val nielsenMedia = videoPlayer.analytics?.let { getNielsenAnalytics(it) }
        val playerInfo = VideoPlayerCfa(
            assetID,
            resourceID,
            closedCaptionsResourceID,
            adTag,
            media,
            nielsenMedia
        )
        // Each enum falls back to its UNKNOWN or NONE value, so the player always receives
        // non-null delivery and ads types.
        val mediaPlayerInfo = MediaPlayerInfo(
            playerInfo,
            playbackType = videoPlayer.video?.asset?.playbackType ?: PlaybackType.UNKNOWN,
            assetDeliveryType = videoPlayer.video?.asset?.assetDeliveryType ?: AssetDeliveryType.NONE,
            adsType = videoPlayer.video?.asset?.adsType ?: AdsType.UNKNOWN,
            adsDeliveryType = videoPlayer.video?.asset?.adsDeliveryType ?: AdsDeliveryType.NONE
        )

        // The video category is fixed to NEWS whatever the response contains. The show name
        // becomes the title and the episode title becomes the subtitle.
        val metadata = PlayerControlsMetadata(
            title = metaData?.show?.text,
            subtitle = metaData?.title?.text,
            videoCategory = VideoCategory.NEWS,
            description = metaData?.description?.text,
            rating = videoPlayer.video?.rating
        )

        val playlist = videoPlayer.playlist?.resource

        // A next entry exists only when the playlist item has a resource. Its title falls back to
        // an empty string, and its action uses SKIP playback.
        val nextContent = nextItem?.resource?.let {
            PlaylistContent(
                title = nextItem.title?.text.orEmpty(),
                action = ShowVideoAction(
                    playbackType = com.evtetec.datg.android.androidtv.content.action.PlaybackType.SKIP,
                    resource = it
                )
            )
        }

        // Built the same way as the next entry, so the previous entry is null whenever the
        // previous item or its resource is missing.
        val previousContent = previousItem?.resource?.let {
            PlaylistContent(
                title = previousItem.title?.text.orEmpty(),
                action = ShowVideoAction(
                    playbackType = com.evtetec.datg.android.androidtv.content.action.PlaybackType.SKIP,
                    resource = it
                )
            )
        }

        val playerControlsData = PlayerControlsData(
            playerControlsMetadata = metadata,
            playlistResource = playlist,
            nextVideoContent = nextContent,
            previousVideoContent = previousContent
        )

        val img = videoPlayer.video?.id
        // The pair holds the visible title text and its spoken accessibility text. The second
        // value is reused below as the tile's spoken text.
        val channel = metaData?.title?.text to metaData?.title?.accessibility?.spokenText

        val poster = metaData?.thumbnail?.href
        // The second value of the duration pair is always empty. Only the formatted seconds are
        // carried.
        val duration = metaData?.duration?.secondsToMetaFormat to ""
        // A tile click replays this video by id with the same VMAP URL the request returned.
        val videoButtonData = ShowVideoAction(videoPlayer.video?.id, vmapUrl)
        val tileData = TileContent.Video(
            id = img,
            header = channel,
            footer = null,
            premierText = null,
            backgroundImage = poster,
            spokenText = channel.second,
            clickAction = videoButtonData,
            analytics = null,
            duration = duration
        )
        return VideoPlayerContent(mediaPlayerInfo, playerControlsData, analyticsMetadata, tileData)
    }

    /**
     * Public because both request chains call it. It is null when the geo status, the geo data or
     * the IP address is absent.
     */
    fun getDeviceAddress() =
        geoStatusRepository.getGeoStatus()?.geo?.ipAddress

    /**
     * Matching ignores case, so "DCR" and "dcr" both give PRODUCTION_DCR. A null or unlisted code
     * gives null.
     */
    private fun toNielsenCollectionType(sfCode: String?): NielsenConfiguration.NielsenCollectionType? {
        return when (sfCode?.lowercase()) {
            "us" -> NielsenConfiguration.NielsenCollectionType.PRODUCTION_DTVR
            "uat-cert" -> NielsenConfiguration.NielsenCollectionType.DEVELOPMENT_DTVRDIGITAL_AUDIO
            "dcr" -> NielsenConfiguration.NielsenCollectionType.PRODUCTION_DCR
            "dcr-cert" -> NielsenConfiguration.NielsenCollectionType.DEVELOPMENT_DCR
            "drm" -> NielsenConfiguration.NielsenCollectionType.PRODUCTION_DIGITAL_AUDIO
            else -> null
        }
    }

    /**
     * The resource URL is not placed in the params and goes straight to requestVideoPlayerByUrl.
     * Correlator and params are left null.
     */
    override fun requestVideoPlayer(
        resource: String,
        autoPlay: Boolean,
        contentType: String?,
        videoPlacement: String?,
        ppid: String?,
        nonce: String?
    ): Single<VideoPlayerContent> {
        // Because the calls are chained with flatMap, an error from the connectivity check ends
        // the Single before the advertising lookup or any API request runs.
        return connectivityUtil.verifyInternetConnection()
            .flatMap {
                getVideoPlayerParams(
                    autoPlay = autoPlay,
                    contentType = contentType,
                    ppid = ppid,
                    nonce = nonce
                )
            }
            .flatMap {
                // The device address is hashed before sending and read when this step runs, not
                // when the chain is built.
                clientApi.requestVideoPlayerByUrl(resource, it, StringUtil.sha256(getDeviceAddress()))
            }
            .map { toContent(it.first, videoPlacement, it.second) }
    }

    /**
     * Unlike the URL variant, the video id is passed as the params' resource, and the API call
     * takes only the params and the hashed address.
     */
    override fun requestVideoPlayerById(
        videoId: String,
        autoPlay: Boolean,
        contentType: String?,
        videoPlacement: String?,
        ppid: String?,
        nonce: String?
    ): Single<VideoPlayerContent> {
        return connectivityUtil.verifyInternetConnection()
            .flatMap { getVideoPlayerParams(videoId, autoPlay, contentType, ppid, nonce = nonce) }
            .flatMap { clientApi.requestVideoPlayer(it, StringUtil.sha256(getDeviceAddress())) }
            .map { toContent(it.first, videoPlacement, it.second) }
    }
}
