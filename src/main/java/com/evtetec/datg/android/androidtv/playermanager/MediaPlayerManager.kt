/*
 * Builds the media player for one piece of content and returns it as an RxJava Single, after
 * attaching it to the screen and preparing it. createPlayer picks one of six build paths from the
 * playback type, asset delivery type, ad type, ad delivery type and the isBrandOTV flag. Each path
 * checks the PlayerCreationData subtype and builds an AdaptiveStreamingExoPlayer-backed player. It
 * then maps the player into wrappers: heartbeat, Nielsen and, on the entitlement VOD paths,
 * progress saving. A wrapper is skipped when its feature flag is off, and some are also skipped
 * when their data is null. The singleton keeps the AudioManager and a limited-ad-tracking flag
 * between calls, and it rebuilds the player once when prepare fails with an ExoPlaybackException.
 */
package com.evtetec.datg.android.androidtv.playermanager

import android.content.Context
import android.media.AudioManager
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfo
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatTracker
import com.evtetec.datg.android.androidtv.analytics.heartbeat.extension.cfaHeartbeatToVideo
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.getStation
import com.evtetec.datg.android.androidtv.common.extensions.isHeartbeatEnabled
import com.evtetec.datg.android.androidtv.common.extensions.isNielsenEnabled
import com.evtetec.datg.android.androidtv.common.extensions.toVideoEvent
import com.evtetec.datg.android.androidtv.content.product.repository.ClientSegmentService
import com.evtetec.datg.android.androidtv.content.product.schedules.SchedulesService
import com.evtetec.datg.android.androidtv.util.StringUtil
import com.evtetec.datg.android.androidtv.util.getDeviceLanguage
import com.evtetec.datg.android.androidtv.util.isMuted
import com.evtetec.datg.android.androidtv.util.pairZip
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.geo.NonLbsGeoWorkflow
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.SimpleMediaPlayer
import com.evtetec.datg.novacorps.player.ad.AbcServerSideAds
import com.evtetec.datg.novacorps.player.creation.LivePlayerCreation
import com.evtetec.datg.novacorps.player.creation.ShieldPlayerCreation
import com.evtetec.datg.novacorps.player.creation.VodPlayerCreation
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatData
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatLiveMediaPlayer
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatVodMediaPlayer
import com.evtetec.datg.novacorps.player.ext.ima.creation.ImaPlayerCreationParams
import com.evtetec.datg.novacorps.player.ext.ima.creation.MediaPlayerCreationParams
import com.evtetec.datg.novacorps.player.ext.ima.creation.imaVodPlayerWithExoPlayer
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenLiveMediaPlayer
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenMedia
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenVodMediaPlayer
import com.evtetec.datg.novacorps.player.model.StreamQuality
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressMediaPlayer
import com.evtetec.datg.walkman.exoplayer.id3frame.Id3FrameSource
import com.evtetec.datg.walkman.exoplayer.id3frame.SimpleId3FrameSource
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource
import com.evtetec.datg.walkman.exoplayer.id3frame.factory.SelectionId3FrameSourceFactory
import com.evtetec.datg.walkman.exoplayer.players.AdaptiveStreamingExoPlayer
import com.evtetec.datg.walkman.model.ExternalSubtitleDataSourceInfo
import com.evtetec.datg.walkman.model.TextTrack
import com.evtetec.dtci.product.models.schedules.OTVSchedule
import com.evtetec.dtci.product.models.videoplayer.AdsDeliveryType
import com.evtetec.dtci.product.models.videoplayer.AdsType
import com.evtetec.dtci.product.models.videoplayer.AssetDeliveryType
import com.evtetec.dtci.product.models.videoplayer.PlaybackType
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.evtetec.dtci.android.utility.media.MediaDrmUtility
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Singleton whose only public entry is createPlayer. The private load* methods each build one kind
 * of player. The with* methods take a Single<MediaPlayer> and map its value into a wrapper, so the
 * caller receives the outermost wrapper.
 */
@Singleton
class MediaPlayerManager @Inject constructor(
        private val context: Context,
        private val authenticationManager: Authentication.Manager,
        private val authenticationWorkflow: AuthenticationWorkflow,
        private val authorizationWorkflow: AuthorizationWorkflow,
        private val geoStatusRepository: GeoStatusRepository,
        private val videoProgressManager: VideoProgressManager,
        private val advertisingInfoProvider: AdvertisingInfoProvider,
        private val nielsenManager: NielsenManager,
        private val heartbeatTracker: HeartbeatTracker,
        private val analyticsTracker: AnalyticsTracker,
        private val clientSegmentService: ClientSegmentService,
        private val schedulesService: SchedulesService,
        private val omnitureClientProperties: OmnitureClientProperties
) {
    /**
     * Assigned at the top of every createPlayer call, before any build path reads isMuted from it.
     * The build paths are private and only reached from createPlayer, so the lateinit is
     * initialised whenever it is read.
     */
    lateinit private var audio: AudioManager
    /**
     * Limited-ad-tracking setting of the advertising id. It starts false, is written by the
     * coroutine started in getNonPersonalizedAd, and is reset to false when Google Play services
     * are unavailable. The no-auth VOD build and the live entitlement build pass it on as
     * nonPersonalizableAds.
     */
    private var nonPersonalizableAd: Boolean = false

    /**
     * Returns a Single that emits a prepared player. It chooses a build path, then on the main
     * thread attaches the surface and caption view and calls prepare. isRetry marks the second
     * attempt made after an ExoPlaybackException. adInfo and mediaMetaData reach only the
     * server-side VOD paths.
     */
    fun createPlayer(
        mediaPlayerInfo: MediaPlayerInfo,
        videoEventInfo: VideoEventInfo,
        playerSize: String,
        surfaceHolder: SurfaceHolder,
        ccContainer: View,
        adContainer: ViewGroup,
        adInfo: String? = null,
        mediaMetaData: String? = null,
        isRetry: Boolean = false
    ): Single<MediaPlayer> {
        audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Starts the background read and does not wait for it, so the player built by this call
        // may see the value stored by an earlier call.
        getNonPersonalizedAd()

        // Holds the built player only between its creation and a successful prepare, so the error
        // handler can release it before retrying. Being weak, this reference does not keep the
        // player alive on its own.
        var weakMediaPlayer: WeakReference<MediaPlayer>? = null

        // The six conditions do not overlap. Live and VOD differ by playback type, the three live
        // cases differ by asset delivery type, IMA needs client-side ads, and the two entitlement
        // VOD cases split on isBrandOTV. Example: a short-form, entitlement, SSAI, no-ad-delivery
        // item on an OTV brand matches none of them, because the no-auth case needs long form, so
        // it ends in the error branch.
        val playerSingle = when {
            isClientSideIma(mediaPlayerInfo) -> loadVodIma(mediaPlayerInfo.playerCreationData, adContainer, videoEventInfo)
            isServerSideEntitlement(mediaPlayerInfo) -> loadVodServerSidePlayer(mediaPlayerInfo.playerCreationData, videoEventInfo, playerSize, adInfo)
            isLiveEntitlement(mediaPlayerInfo) -> loadLivePlayer(mediaPlayerInfo.playerCreationData, videoEventInfo, playerSize)
            isLiveShield(mediaPlayerInfo) -> loadLiveShieldPlayer(mediaPlayerInfo.playerCreationData, videoEventInfo)
            isLive(mediaPlayerInfo) -> loadLive(mediaPlayerInfo.playerCreationData, videoEventInfo)
            // Null ad info and metadata become empty strings here, because the no-auth path takes
            // both as non-null strings.
            isServerSideEntitlementNoAuth(mediaPlayerInfo) -> loadVodServerSidePlayerNoAuth(
                    mediaPlayerInfo.playbackType,
                    mediaPlayerInfo.playerCreationData,
                    videoEventInfo,
                    playerSize,
                    adInfo ?: "",
                    mediaMetaData ?: ""
            )
            else -> Single.error<MediaPlayer>(
                    Throwable("Not a supported MediaPlayer type. Unable to playback content")
            )
        }

        return playerSingle
                // Observe on the main thread so the display and captions can be attached
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Stored before prepare so that the error handler below can still reach the
                    // player if prepare fails.
                    weakMediaPlayer = WeakReference(it)
                    it.setDisplay(surfaceHolder)
                    it.setCaptionLayout(ccContainer)
                    // prepare is flatMapped, so the result is emitted only after preparation
                    // itself completes.
                    it.prepare()
                }
                .onErrorResumeNext { throwable: Throwable ->
                    if (!isRetry && throwable is ExoPlaybackException) {
                        // Only the first attempt retries, and only for ExoPlaybackException.
                        // Errors raised while building the player, before the flatMap, also land
                        // here; in that case no player was stored and nothing is released.
                        Groot.error(MediaPlayerManager::class.java.simpleName, "ExoPlaybackException preparing MediaPlayer, retrying once", throwable)
                        // Detaches the surface and caption view from the failed player and
                        // releases it, before the second build attaches the same views.
                        weakMediaPlayer?.get()?.apply {
                            setDisplay(null)
                            setCaptionLayout(null)
                            release()
                        }
                        // The recursive call runs the whole selection again, including a new
                        // AudioManager lookup and a fresh advertising-id read. Because isRetry =
                        // true, a second ExoPlaybackException is not retried.
                        createPlayer(mediaPlayerInfo, videoEventInfo, playerSize, surfaceHolder, ccContainer, adContainer, adInfo, mediaMetaData, isRetry = true)
                    } else {
                        Groot.error(MediaPlayerManager::class.java.simpleName, "Error preparing MediaPlayer (isRetry = $isRetry)", throwable)
                        // Every other failure, including a second ExoPlaybackException, is
                        // reported as an Oops tagged as a VOD creation error, even when the
                        // content is live.
                        Single.error<MediaPlayer>(
                            Oops(
                                "Error preparing MediaPlayer",
                                throwable,
                                Component.NOVA_CORPS_PLAYER,
                                Element.VOD_PLAYER_CREATION,
                                ErrorCode.VOD_GENERIC_ERROR
                            )
                        )
                    }
                }
                .doOnSuccess {
                    // After success the reference is dropped, so the manager keeps no hold on the
                    // emitted player.
                    weakMediaPlayer = null
                }
    }

    private fun isEntitlement(assetDeliveryType: AssetDeliveryType) = assetDeliveryType == AssetDeliveryType.ENTITLEMENT
    private fun isShield(assetDeliveryType: AssetDeliveryType) = assetDeliveryType == AssetDeliveryType.SHEILD
    private fun isVodPlayback(playbackType: PlaybackType) = playbackType == PlaybackType.SHORT_FORM || playbackType == PlaybackType.LONG_FORM
    private fun isLive(playbackType: PlaybackType) = playbackType == PlaybackType.LIVE
    private fun isServerSide(adsType: AdsType) = adsType == AdsType.SSAI
    private fun isClientSide(adsType: AdsType) = adsType == AdsType.CSAI

    /**
     * Long form only. The no-auth path uses this instead of isVodPlayback, so short-form items
     * never take that path.
     */
    private fun isVodLongFormPlayback(playbackType: PlaybackType): Boolean {
        return playbackType == PlaybackType.LONG_FORM
    }

    /**
     * VOD with no asset delivery step and client-side ads delivered by IMA. This is the only path
     * that receives adContainer.
     */
    private fun isClientSideIma(mpi: MediaPlayerInfo): Boolean {
        return isVodPlayback(mpi.playbackType) && mpi.assetDeliveryType == AssetDeliveryType.NONE && isClientSide(mpi.adsType) && mpi.adsDeliveryType == AdsDeliveryType.IMA
    }

    /**
     * Server-side-ad VOD through an entitlement, for every brand except OTV.
     */
    private fun isServerSideEntitlement(mpi: MediaPlayerInfo): Boolean {
        return isVodPlayback(mpi.playbackType) &&
                isEntitlement(mpi.assetDeliveryType) &&
                isServerSide(mpi.adsType) &&
                mpi.adsDeliveryType == AdsDeliveryType.NONE && !omnitureClientProperties.isBrandOTV
    }

    /**
     * OTV counterpart of the entitlement VOD case, limited to long form.
     */
    private fun isServerSideEntitlementNoAuth(mpi: MediaPlayerInfo): Boolean {
        return isVodLongFormPlayback(mpi.playbackType) &&
                isEntitlement(mpi.assetDeliveryType) &&
                isServerSide(mpi.adsType) &&
                mpi.adsDeliveryType == AdsDeliveryType.NONE && omnitureClientProperties.isBrandOTV
    }

    /**
     * Live content through an entitlement with server-side ads; it goes to the authenticated
     * channel player.
     */
    private fun isLiveEntitlement(mpi: MediaPlayerInfo): Boolean {
        return isLive(mpi.playbackType) &&
                isEntitlement(mpi.assetDeliveryType) &&
                isServerSide(mpi.adsType) &&
                mpi.adsDeliveryType == AdsDeliveryType.NONE
    }

    /**
     * Live content with the shield asset delivery type; it is played from the asset URL in the
     * VideoPlayerCfa.
     */
    private fun isLiveShield(mpi: MediaPlayerInfo): Boolean {
        return isLive(mpi.playbackType) &&
                isShield(mpi.assetDeliveryType) &&
                isServerSide(mpi.adsType) &&
                mpi.adsDeliveryType == AdsDeliveryType.NONE
    }

    /**
     * Live content with no asset delivery step. It still requires server-side ads and no ad
     * delivery; any other combination falls to the error branch.
     */
    private fun isLive(mpi: MediaPlayerInfo): Boolean {
        return isLive(mpi.playbackType) &&
                mpi.assetDeliveryType == AssetDeliveryType.NONE &&
                isServerSide(mpi.adsType) &&
                mpi.adsDeliveryType == AdsDeliveryType.NONE
    }

    /**
     * Builds a VOD player with client-side IMA ads, or a plain ad-free player when there is no ad
     * tag or IMA setup fails. Both outcomes get a non-live heartbeat and Nielsen, but in opposite
     * orders. The ad-free branch applies Nielsen first with heartbeat outside it; the IMA branch
     * applies heartbeat first with Nielsen outside it.
     */
    private fun loadVodIma(player: PlayerCreationData, videoView: ViewGroup, videoEventInfo: VideoEventInfo): Single<MediaPlayer> {
        if (player !is VideoPlayerCfa) {
            return Single.error(Throwable("Incorrect data has been provided. Cannot support playback."))
        }

        if (player.assetUrl.isNullOrBlank()) {
            return Single.error(Throwable("No asset resource or media provided."))
        }

        // No ad tag means no IMA at all. The plain player is built inside fromCallable, so its own
        // checks run when the Single is subscribed.
        if (player.adTag.isNullOrBlank()) {
            return withHeartbeat(withNielsen(Single.fromCallable {
                loadNoAdVod(player)
            }, player.nielsenMedia), player, videoEventInfo, false)
        }

        var mediaPlayerCreationParams: MediaPlayerCreationParams? = null

        // When player.media is null the params stay null. loadNoAdVod, the fallback, also refuses
        // a null media.
        player.media?.let {
            // The ID3 frame source and the hls/dash property both come from the asset URL, and
            // subtitles come from closedCaptionsUrl when one is present.
            mediaPlayerCreationParams = MediaPlayerCreationParams(
                    context = context,
                    player = AdaptiveStreamingExoPlayer(context = context, frameSource = getFrameSource(player.assetUrl)),
                    media = it,
                    assetUrl = player.assetUrl,
                    assetProperties = getAssetProperties(player.assetUrl),
                    externalSubtitles = generateExternalSubtitleData(player)
            )
        }

        // adTag was checked non-blank above; getPpid supplies the id with its separators removed.
        val imaPlayerParams: ImaPlayerCreationParams = ImaPlayerCreationParams(
                videoView,
                player.adTag,
                false,
                getPpid()
        )

        // A var that a lambda assigns cannot be smart-cast in another lambda, so defer uses this
        // val copy.
        val creationParams = mediaPlayerCreationParams

        // IMA creation is subscribed on the main thread and its result is observed on io. Any
        // error in creation is logged and replaced by the ad-free player, so an ad failure alone
        // does not stop playback.
        return withNielsen(withHeartbeat(Single.defer {
            creationParams?.let { VodPlayerCreation.imaVodPlayerWithExoPlayer(it, imaPlayerParams) }
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).onErrorReturn {
            Groot.error(MediaPlayerManager::class.java.simpleName, "Error with initializing IMA", it)
            // If this fallback itself throws, the stream ends in error instead.
            loadNoAdVod(player)
        }, player, videoEventInfo, false), player.nielsenMedia)
    }

    /**
     * Builds the authenticated server-side-ad VOD player. The layers go on from the inside out:
     * heartbeat, then Nielsen, then progress saving. The progress wrapper is therefore the object
     * that createPlayer attaches and prepares.
     */
    private fun loadVodServerSidePlayer(playerCreationData: PlayerCreationData, videoEventInfo: VideoEventInfo, playerSize: String, adInfo: String? = null): Single<MediaPlayer> {
        if (playerCreationData !is VodEntitlement) {
            return Single.error<MediaPlayer>(
                    Throwable("Incorrect data has been provided. Cannot support playback.")
            )
        }
        val playlistId = videoEventInfo.playlistId
        // Read once on the calling thread when this method runs, not when the Single is
        // subscribed.
        val hdcpLevel = MediaDrmUtility.getHdcpLevel(C.WIDEVINE_UUID)
        // defer postpones the server-side request, including the isAuthenticated and MVPD reads,
        // until subscription; subscribeOn moves that subscription to the io scheduler.
        return Single.defer {
            VodPlayerCreation.serverSideVod(
                    context,
                    playerCreationData.media,
                    AdaptiveStreamingExoPlayer(context = context, frameSource = UplynkId3FrameSource()),
                    NonLbsGeoWorkflow,
                    authenticationWorkflow,
                    authorizationWorkflow,
                    AbcServerSideAds(),
                    authenticationManager.isAuthenticated,
                    getMvpd(),
                    StreamQuality.HIGH,
                    playerCreationData.media.brand,
                    playlistId = playlistId,
                    playerSize = playerSize,
                    isTv = true,
                    collectionId = videoEventInfo.collectionId,
                    hdcpLevel = hdcpLevel,
                    hashedIpAddress = StringUtil.sha256(geoStatusRepository.geoStatus?.geo?.ipAddress),
                    autoplay = videoEventInfo.isAutoplay,
                    advData = adInfo,
                    isMuted = audio.isMuted
            ).onErrorReturn {
                // Throwing inside onErrorReturn keeps the stream failed instead of returning a
                // player, and tags the failure as a VOD creation error.
                Groot.error(MediaPlayerManager::class.java.simpleName, "Error preparing server-side MediaPlayer", it)
                throw Oops("Error preparing server-side MediaPlayer", it,
                        Component.NOVA_CORPS_PLAYER, Element.VOD_PLAYER_CREATION, ErrorCode.VOD_GENERIC_ERROR)
            }
        }.subscribeOn(Schedulers.io()).run {
            withHeartbeat(this, playerCreationData.video, videoEventInfo)
        }.run {
            withNielsen(this, playerCreationData.nielsenMedia)
        }.run {
            withProgressSaving(this, playerCreationData.video)
        }
    }

    /**
     * Chooses the stream type the player is told about. ".m3u8" or "/m3u8" anywhere gives hls,
     * ".mpd" gives dash, and anything else gives null, so no properties are passed. Example:
     * "video/master.m3u8?t=1" gives {MediaType=hls}. A URL containing both markers is reported as
     * hls, because that test runs first.
     */
    private fun getAssetProperties(url: String): Map<Any, Any>? {
        val mediaType: String = when {
            url.contains(".m3u8") || url.contains("/m3u8") -> "hls"
            url.contains(".mpd") -> "dash"
            else -> null
        } ?: return null

        return mapOf("MediaType" to mediaType)
    }

    /**
     * Case-insensitive substring test: "/UpLynk/ep1" picks the Uplynk ID3 source, and any URL
     * without the word gets the simple one.
     */
    private fun getFrameSource(url: String): Id3FrameSource {
        val isUplynk = url.contains("uplynk", ignoreCase = true)
        return if (isUplynk) {
            UplynkId3FrameSource()
        } else {
            SimpleId3FrameSource()
        }
    }

    /**
     * MVPD of the last known status when it is Authenticated; null for any other status.
     */
    private fun getMvpd(): String? {
        return (authenticationManager.lastKnownAuthenticationStatus as? Authenticated)?.authentication?.mvpd
    }

    /**
     * Reads the limit-ad-tracking setting from the advertising id. The async block reads it on
     * Dispatchers.Default, off the calling thread, and the launched coroutine waits for the result
     * and stores it. A failed read is logged and leaves the previous value in place. The method
     * returns at once, so the field changes some time after createPlayer has moved on.
     */
    private fun getNonPersonalizedAd() {
        if (isGoogleplayInstalled()) {
            val job = CoroutineScope(Dispatchers.Default).async {
                val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                adInfo.isLimitAdTrackingEnabled
            }
            CoroutineScope(Dispatchers.Default).launch {
                try {
                    nonPersonalizableAd = job.await()
                } catch (e: Exception) {
                    Groot.error(MediaPlayerManager::class.java.simpleName, "Error reading advertising id info", e)
                }
            }
        } else {
            // Without Play services there is no advertising id to consult, so the flag is reset to
            // false.
            nonPersonalizableAd = false
        }
    }

    private fun isGoogleplayInstalled(): Boolean {
        // True only for ConnectionResult.SUCCESS; any other availability status counts as not
        // installed.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * Removes every '-', '{' and '}' from the id, so "{12-34}" becomes "1234". Returns null when
     * Guardians has no id.
     */
    private fun getPpid(): String? {
        val regex = Regex("[-{}]")
        val swId = Guardians.getSwId()
        return swId?.replace(regex, "")
    }

    /**
     * Creates a Player with an entitlement and no authentication
     */
    private fun loadVodServerSidePlayerNoAuth(
            playbackType: PlaybackType,
            playerCreationData: PlayerCreationData,
            videoEventInfo: VideoEventInfo,
            playerSize: String,
            nonceString: String,
            mediaMetadata: String
    ): Single<MediaPlayer> {
        // Unlike the authenticated path, this one takes a VideoPlayerCfa and passes no auth
        // workflows and no MVPD. A missing playlist id or hashed IP becomes an empty string.
        if (playerCreationData !is VideoPlayerCfa) {
            return Single.error(Throwable("Incorrect data has been provided. Cannot support playback."))
        }
        // This playlist id is passed below as appBrand.
        val playlistId = videoEventInfo.playlistId ?: ""
        val assetId = playerCreationData.assetId
        val hashedIp = StringUtil.sha256(geoStatusRepository.geoStatus?.geo?.ipAddress) ?: ""
        val autoplay = videoEventInfo.isAutoplay
        // Read eagerly, as in the other entitlement paths, while the media call waits for
        // subscription.
        val hdcpLevel = MediaDrmUtility.getHdcpLevel(C.WIDEVINE_UUID)
        val streamQuality = StreamQuality.HIGH
        // The Video used for heartbeat and progress saving comes from the heartbeat data in
        // videoEventInfo, not from playerCreationData. When that data is absent, both layers are
        // skipped.
        val video = videoEventInfo.videoAnalytics?.heartbeatData?.cfaHeartbeatToVideo()
        return Single.defer {
            // media becomes the receiver, so the `this` passed below is the media. A null media
            // makes the block yield null instead of a Single.
            playerCreationData.media?.run {
                VodPlayerCreation.serverSideVodNoAuth(
                        context,
                        assetId,
                        playbackType.value,
                        this,
                        AdaptiveStreamingExoPlayer(context = context, frameSource = UplynkId3FrameSource()),
                        NonLbsGeoWorkflow,
                        AbcServerSideAds(),
                        hashedIpAddress = hashedIp,
                        appBrand = playlistId,
                        autoplay = autoplay,
                        isMuted = audio.isMuted,
                        hdcpLevel = hdcpLevel,
                        streamType = streamQuality,
                        playerSize = playerSize,
                        advData = nonceString,
                        languagePreference = getDeviceLanguage(),
                        nonPersonalizableAds = nonPersonalizableAd
                ).onErrorReturn {
                    Groot.error(MediaPlayerManager::class.java.simpleName, "Error preparing server-side MediaPlayer", it)
                    throw Oops("Error preparing server-side MediaPlayer", it,
                            Component.NOVA_CORPS_PLAYER, Element.VOD_PLAYER_CREATION, ErrorCode.VOD_GENERIC_ERROR)
                }
            }
        }.subscribeOn(Schedulers.io()).run {
            // mediaMetadata reaches the heartbeat data as its adTagParams.
            withHeartbeat(this, video, videoEventInfo, mediaMetadata)
        }.run {
            withNielsen(this, playerCreationData.nielsenMedia)
        }.run {
            // Uses the same conversion as video above, so progress is saved against the same Video
            // that the heartbeat uses.
            withProgressSaving(this, (videoEventInfo.videoAnalytics?.heartbeatData)?.cfaHeartbeatToVideo())
        }
    }

    /**
     * Creates a plain player without ads for the given content
     */
    private fun loadNoAdVod(player: VideoPlayerCfa): MediaPlayer {
        // Called inside fromCallable or onErrorReturn, so the Throwable thrown here reaches
        // subscribers as a stream error instead of escaping to the caller.
        if (player.assetUrl.isNullOrBlank() || player.media == null) {
            // this shouldn't happen. Would be a programming error
            throw Throwable("Incorrect data has been provided. Cannot support playback.")
        }

        // Non-live plain player; subtitles come from closedCaptionsUrl when it is set.
        return SimpleMediaPlayer(player.assetUrl,
                getAssetProperties(player.assetUrl),
                isLive = false,
                mediaPlayer = AdaptiveStreamingExoPlayer(context = context, frameSource = getFrameSource(player.assetUrl)),
                videoEvent = player.media.toVideoEvent(),
                media = player.media,
                externalSubtitleData = generateExternalSubtitleData(player))
    }

    /**
     * Null when there is no closed-caption URL. Otherwise it returns one sidecar track with id
     * "externalCC", language "en" and type text/vtt.
     */
    private fun generateExternalSubtitleData(player: VideoPlayerCfa): ExternalSubtitleDataSourceInfo? {
        return player.closedCaptionsUrl?.let {
            ExternalSubtitleDataSourceInfo(
                    it,
                    TextTrack("externalCC", "en", "text/vtt")
            )
        }
    }

    /**
     * Builds the authenticated live player for a channel, at MEDIUM quality where the VOD paths
     * ask for HIGH. The heartbeat uses the channel and its airings. Nielsen is applied with no
     * media data, so withLiveNielsen falls back to configureLive.
     */
    private fun loadLivePlayer(playerCreationData: PlayerCreationData, videoEventInfo: VideoEventInfo, playerSize: String): Single<MediaPlayer> {
        if (playerCreationData !is LiveEntitlement) {
            return Single.error(Throwable("Incorrect data has been provided. Cannot support live playback."))
        }

        val hdcpLevel = MediaDrmUtility.getHdcpLevel(C.WIDEVINE_UUID)

        return Single.defer {
            val layout: Layout = playerCreationData.layout

            val mediaPlayer = AdaptiveStreamingExoPlayer(context = context, frameSource = UplynkId3FrameSource())

            // A null channel id is sent as an empty string.
            val channelId = playerCreationData.channel.id
            // The channel's entitlement locale may be null. The MVPD, hashed IP, mute state and
            // ad-tracking flag are all read at subscription time, inside defer.
            val livePlayerSingle = LivePlayerCreation.live(
                    context,
                    layout,
                    mediaPlayer,
                    NonLbsGeoWorkflow,
                    authorizationWorkflow,
                    authenticationWorkflow,
                    StreamQuality.MEDIUM,
                    ContentUtils.getEntitlementLocale(playerCreationData.channel)?.value,
                    playerSize,
                    channelId ?: "",
                    mvpd = getMvpd(),
                    hdcpLevel = hdcpLevel,
                    hashedIpAddress = StringUtil.sha256(geoStatusRepository.geoStatus?.geo?.ipAddress),
                    autoplay = videoEventInfo.isAutoplay,
                    isMuted = audio.isMuted,
                    deviceLanguage = getDeviceLanguage(),
                    nonPersonalizableAds = nonPersonalizableAd
            )
            // The live request is also moved to io, and its errors are rethrown as an Oops tagged
            // as a live creation error.
            livePlayerSingle.subscribeOn(Schedulers.io()).onErrorReturn {
                Groot.error(MediaPlayerManager::class.java.simpleName, "Error preparing live MediaPlayer", it)
                throw Oops("Live player preparation error", it,
                        Component.NOVA_CORPS_PLAYER, Element.LIVE_PLAYER_CREATION, ErrorCode.LIVE_GENERIC_ERROR)
            }
        }.subscribeOn(Schedulers.io()).run {
            withHeartbeat(this, playerCreationData.channel, videoEventInfo)
        }.run {
            withLiveNielsen(this)
        }
    }

    /**
     * Builds a live player that plays the asset URL directly. Its ExoPlayer gets a simple ID3
     * source plus a selection factory, and clientSegmentService is passed through. The heartbeat
     * is applied as live with Comscore off, and live Nielsen uses the item's nielsenMedia.
     */
    private fun loadLiveShieldPlayer(playerCreationData: PlayerCreationData, videoEventInfo: VideoEventInfo): Single<MediaPlayer> {
        if (playerCreationData !is VideoPlayerCfa) {
            return Single.error(Throwable("Incorrect data has been provided. Cannot support playback."))
        }

        if (playerCreationData.assetUrl.isNullOrBlank()) {
            return Single.error(Throwable("No asset resource provided."))
        }

        return Single.defer {
            val mediaPlayer = AdaptiveStreamingExoPlayer(context = context, frameSource = SimpleId3FrameSource(), id3FrameSourceFactory = SelectionId3FrameSourceFactory())
            ShieldPlayerCreation.simple(
                    playerCreationData.assetUrl,
                    mediaPlayer,
                    playerCreationData.media,
                    externalSubtitleData = generateExternalSubtitleData(playerCreationData),
                    clientSegmentService = clientSegmentService
            ).subscribeOn(Schedulers.io()).onErrorReturn {
                Groot.error(MediaPlayerManager::class.java.simpleName, "Error preparing Shield live MediaPlayer", it)
                throw Oops("Live player preparation error", it,
                        Component.NOVA_CORPS_PLAYER, Element.LIVE_PLAYER_CREATION, ErrorCode.LIVE_GENERIC_ERROR)
            }
        }.subscribeOn(Schedulers.io()).run {
            // The positional true and false here are isLive and isComscore.
            withHeartbeat(this, playerCreationData, videoEventInfo, true, false)
        }.run {
            withLiveNielsen(this, playerCreationData.nielsenMedia)
        }
    }

    /**
     * For the OTV brand it first fetches the live schedule for the station found in the heartbeat
     * data. The title of the current broadcast is then passed into the heartbeat. Other brands
     * skip the request. A failed schedule request has no fallback here, so the build fails and
     * createPlayer's error handler reports it.
     */
    private fun loadLive(playerCreationData: PlayerCreationData, videoEventInfo: VideoEventInfo): Single<MediaPlayer> {
        return if (omnitureClientProperties.isBrandOTV) {
            val station = videoEventInfo.videoAnalytics?.heartbeatData?.getStation()
            // stationId and timeZone stay null on this path; only the broadcast title is used.
            schedulesService.requestSchedules(isLive = true, resource = station)
                    .subscribeOn(Schedulers.io())
                    .flatMap { otvSchedule: OTVSchedule ->
                        getSingleMediaPlayer(playerCreationData, videoEventInfo,
                                null,
                                null,
                                otvSchedule.data?.broadcasts?.current?.title)
                    }

        } else {
            getSingleMediaPlayer(playerCreationData, videoEventInfo)
        }
    }

    /**
     * Builds a plain live player from the asset URL. stationId, timeZone and broadcastTitle reach
     * only the heartbeat data. media!! throws inside fromCallable when media is null, so the
     * Single fails instead of emitting.
     */
    private fun getSingleMediaPlayer(playerCreationData: PlayerCreationData, videoEventInfo: VideoEventInfo, stationId: Int? = null, timeZone: String? = null, broadcastTitle: String? = null): Single<MediaPlayer> {
        if (playerCreationData !is VideoPlayerCfa) {
            return Single.error(Throwable("Incorrect data has been provided. Cannot support playback."))
        }

        if (playerCreationData.assetUrl.isNullOrBlank()) {
            return Single.error(Throwable("No asset resource provided."))
        }

        // The map widens the emitted SimpleMediaPlayer to MediaPlayer so the with* helpers accept
        // it. Heartbeat runs as live without Comscore, and Nielsen wraps it in live mode.
        return withLiveNielsen(withHeartbeat(Single.fromCallable {
            SimpleMediaPlayer(playerCreationData.assetUrl,
                    getAssetProperties(playerCreationData.assetUrl),
                    isLive = true,
                    mediaPlayer = AdaptiveStreamingExoPlayer(context = context, frameSource = getFrameSource(playerCreationData.assetUrl)),
                    videoEvent = playerCreationData.media.toVideoEvent(),
                    media = playerCreationData.media!!,
                    externalSubtitleData = generateExternalSubtitleData(playerCreationData),
                    clientSegmentService = clientSegmentService)
        }.map { it as MediaPlayer }, playerCreationData, videoEventInfo, true, false, stationId, timeZone, broadcastTitle), playerCreationData.nielsenMedia)
    }

    /**
     * With a null video the Single is returned unchanged. Otherwise every emitted player is
     * wrapped, so progress saving is the outermost layer on the paths that use it.
     */
    private fun withProgressSaving(mediaPlayerSub: Single<MediaPlayer>, video: Video?): Single<MediaPlayer> {
        if (video == null) return mediaPlayerSub

        return mediaPlayerSub.map {
            VideoProgressMediaPlayer.create(it, video, videoProgressManager, null)
        }
    }

    /**
     * Heartbeat layer for VideoPlayerCfa players. Once the player is emitted, it fetches
     * advertising info and builds heartbeat data from it. stationId is multiplied by 1000 before
     * being handed over, so 42 becomes 42000. isLive picks the live or VOD wrapper, and isComscore
     * affects only the live one.
     */
    private fun withHeartbeat(mediaPlayerSub: Single<MediaPlayer>, playerCreationData: VideoPlayerCfa, videoEventInfo: VideoEventInfo, isLive: Boolean, isComscore: Boolean = true, stationId: Int? = null, timeZone: String? = null, broadcastTitle: String? = null): Single<MediaPlayer> {
        if (!Guardians.isHeartbeatEnabled()) return mediaPlayerSub

        return mediaPlayerSub.flatMap { mediaPlayer ->
            advertisingInfoProvider.getAdvertisingInfo().map { advertisingInfo: AdvertisingInfo ->
                val heartbeatData: HeartbeatData = heartbeatTracker.createHeartbeatData(playerCreationData,
                        videoEventInfo,
                        advertisingInfo.id,
                        isLive,
                        stationId?.let { it * 1000 },
                        timeZone,
                        broadcastTitle)
                if (isLive) {
                    HeartbeatLiveMediaPlayer.create(mediaPlayer, heartbeatData, isComscore)
                } else {
                    HeartbeatVodMediaPlayer.create(mediaPlayer, heartbeatData)
                }
            }.onErrorReturn {
                Groot.error(Single::class.java.simpleName, "Error creating Heartbeat Live MediaPlayer", it)
                mediaPlayer
            }
        }
    }

    /**
     * Live-channel variant: the heartbeat data is built from the nullable channel and its airings,
     * with the same fallback to the bare player.
     */
    private fun withHeartbeat(mediaPlayerSub: Single<MediaPlayer>, channel: Channel?, videoEventInfo: VideoEventInfo): Single<MediaPlayer> {
        if (!Guardians.isHeartbeatEnabled()) return mediaPlayerSub

        return mediaPlayerSub.flatMap { mediaPlayer ->
            advertisingInfoProvider.getAdvertisingInfo().map { advertisingInfo: AdvertisingInfo ->
                HeartbeatLiveMediaPlayer.create(mediaPlayer,
                        heartbeatTracker.createHeartbeatLiveData(channel?.airings, channel, videoEventInfo, advertisingInfo.id))
            }.onErrorReturn {
                Groot.error(Single::class.java.simpleName, "Error creating Heartbeat Live MediaPlayer", it)
                mediaPlayer
            }
        }
    }

    /**
     * VOD heartbeat layer that also loads the saved progress. It is skipped when heartbeat is
     * disabled or video is null.
     */
    private fun withHeartbeat(mediaPlayerSub: Single<MediaPlayer>, video: Video?, videoEventInfo: VideoEventInfo, adTagParams: String? = null): Single<MediaPlayer> {
        if (!Guardians.isHeartbeatEnabled() || video == null) return mediaPlayerSub

        val playlistId = videoEventInfo.playlistId
        // A progress lookup failure counts as unwatched. The start position is incomplete progress
        // clamped at 0, and 0 for complete progress. Example: progress 95500, not complete, gives
        // 95500, which is reported as 95 after integer division. Progress -1 gives 0.
        val fetchVideoProgress = videoProgressManager.getVideoProgressSingle(video)
                .onErrorReturn { VideoProgress.unwatched(video.id) }
                .map { videoProgress ->
                    val startPosition = if (!videoProgress.isComplete) max(videoProgress.progress, 0) else 0
                    // The initiate event fires inside map, so it fires once per subscription and
                    // before the heartbeat wrapper exists.
                    analyticsTracker.trackVodInitiate(video, startPosition / 1000, playlistId, videoEventInfo.initiationType.telemetryInitiationType)
                    videoProgress
                }

        // The player and the progress are combined into one pair, so the heartbeat data uses the
        // same progress that the initiate event reported.
        return pairZip(mediaPlayerSub, fetchVideoProgress)
                .flatMap { (vodMediaPlayer, videoProgress) ->
                    advertisingInfoProvider.getAdvertisingInfo().map { advertisingInfo: AdvertisingInfo ->

                        val heartbeatData: HeartbeatData = heartbeatTracker.createHeartbeatData(video,
                                videoEventInfo,
                                advertisingInfo.id,
                                videoProgress,
                                adTagParams)
                        HeartbeatVodMediaPlayer.create(vodMediaPlayer, heartbeatData)
                    }.onErrorReturn {
                        // Any failure here leaves the player without a heartbeat wrapper instead
                        // of failing the build.
                        Groot.error(Single::class.java.simpleName, "Error creating Heartbeat VOD MediaPlayer: $it")
                        vodMediaPlayer
                    }
                }
    }

    /**
     * Configures the Nielsen collection type, or VOD mode when there is none, as soon as the chain
     * is assembled, not at subscription. Unlike the live variant, there is no error fallback, so a
     * failing create fails the Single.
     */
    private fun withNielsen(mediaPlayerSub: Single<MediaPlayer>, nielsenMedia: NielsenMedia?): Single<MediaPlayer> {
        if (!Guardians.isNielsenEnabled() || nielsenMedia == null) return mediaPlayerSub

        nielsenMedia.collectionType?.let { nielsenManager.configureCollectionType(it) } ?: nielsenManager.configureVod()
        return mediaPlayerSub.map { player ->
            NielsenVodMediaPlayer.create(player, nielsenMedia, isTv = true)
        }
    }

    /**
     * Live variant: skipped only when Nielsen is disabled. A null nielsenMedia still gets a live
     * wrapper, through the create overload without media, after configureLive.
     */
    private fun withLiveNielsen(mediaPlayerSub: Single<MediaPlayer>, nielsenMedia: NielsenMedia? = null): Single<MediaPlayer> {
        if (!Guardians.isNielsenEnabled()) return mediaPlayerSub

        // Wrapping each emitted player in its own Single.just gives the configuration and the
        // create an onErrorReturn that falls back to the bare player.
        return mediaPlayerSub.flatMap { player ->
            Single.just(player).map<MediaPlayer> { _ ->
                val mediaPlayerWithNielsen: MediaPlayer

                nielsenMedia?.collectionType?.let { nielsenManager.configureCollectionType(it) }
                        ?: nielsenManager.configureLive()

                mediaPlayerWithNielsen = nielsenMedia?.let { NielsenLiveMediaPlayer.create(player, it, true) }
                        ?: NielsenLiveMediaPlayer.create(player)

                mediaPlayerWithNielsen
            }.onErrorReturn {
                Groot.error(Single::class.java.simpleName, "Error creating Nielsen Live MediaPlayer", it)
                player
            }
        }
    }

}
