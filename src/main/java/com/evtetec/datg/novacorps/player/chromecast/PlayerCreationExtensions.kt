/*
 * Builds cast players for VOD and live channels. Each new cast first runs requireSession, so
 * ChromecastManager holds a connected session, then checks geo, authorizes and requests an
 * entitlement. loadRequest turns the entitled URL into MediaInfo through ChromecastManager, adds
 * extra custom data beside the ReceiverMetadata, and wraps it with a start position and autoplay
 * flag. The resumed variants skip geo, authorization and entitlement, and rebuild a request from
 * what the receiver is already playing. Every player comes back unprepared; its prepare sends the
 * request.
 */
package com.evtetec.datg.novacorps.player.chromecast

import android.content.Context
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.entitlement.param.EntitlementParams
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.geo.GeoWorkflow
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.creation.LivePlayerCreation
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException
import com.evtetec.datg.novacorps.player.creation.PlayerCreationSupport
import com.evtetec.datg.novacorps.player.creation.VodPlayerCreation
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.novacorps.player.model.StreamQuality
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import io.reactivex.Single
import org.json.JSONObject

/*
 * Players whose stream plays on the cast receiver. The sender takes the same steps as a local
 * player (geo check, provider authorization, entitlement), then hands the entitled stream URL to
 * the receiver in a load request; the player is returned unprepared (prepare loads it). Without a
 * connected cast session the creation fails with a CHROMECAST_CONNECTION PlayerCreationException.
 */

/**
 * A video on demand cast from [startPosition] ms. [mvpdId] is the signed-in provider, [mvpd] the
 * brand whose resource is authorized; [customData] and the other values go to the receiver as
 * the media's custom data, next to the [ReceiverMetadata] of the video.
 */
@JvmOverloads
fun VodPlayerCreation.chromecastVod(
    context: Context,
    castContext: CastContext,
    video: Video,
    startPosition: Int,
    metadata: MediaMetadata,
    geoWorkflow: GeoWorkflow,
    authenticationWorkflow: AuthenticationWorkflow,
    authorizationWorkflow: AuthorizationWorkflow,
    isAuthenticated: Boolean,
    mvpdId: String?,
    streamQuality: StreamQuality?,
    customData: JSONObject? = null,
    mvpd: Brand? = null,
    playlistId: String? = null,
    accessToken: String? = null,
    castReceiverId: String? = null,
    heartbeatData: String? = null,
    useSnapshot: Boolean = false,
    collectionId: String? = null,
    parentalPin: String? = null,
    autoplay: Boolean = false,
    privacyValue: String? = null,
    playbackUrl: String? = null
): Single<MediaPlayer> {
    // These tag every failure in the chain, including a missing session.
    val element = Element.VOD_PLAYER_CREATION
    val errorCode = ErrorCode.VOD_GENERIC_ERROR
    // mvpd wins over the video's own brand, which wins over the app's default; this one brand is
    // both authorized and sent to entitlement.
    val brand = mvpd ?: video.brand ?: Guardians.brand
    // A null video URL becomes empty, and the rating falls back to tvrating when it has no value.
    val media = Media(Media.ContentType.VIDEO, video.id, video.title, video.url ?: "", video.type?.toString(),
        video.accessLevel, video.rating.value ?: video.tvrating, video.show.id, brand = brand)
    // Each step subscribes only after the one before it completes, and a failure skips the rest.
    // An empty authorization token is replaced by accessToken in the entitlement request.
    return requireSession(castContext, errorCode)
        .andThen(PlayerCreationSupport.checkGeo(context, geoWorkflow, element, errorCode))
        .andThen(PlayerCreationSupport.authorize(context, authorizationWorkflow, media, brand, isAuthenticated, element, errorCode))
        .flatMap { token ->
            PlayerCreationSupport.requestEntitlement(mapOf(
                "video" to video.id,
                "brand" to brand.id,
                "device" to Guardians.getDevice(),
                "token" to (token.ifEmpty { null } ?: accessToken),
                "mvpd" to mvpdId,
                "playlist" to playlistId,
                "parent" to collectionId,
                "max_bitrate" to PlayerCreationSupport.maxKbps(streamQuality),
                "pin" to parentalPin,
                "continuous_play" to autoplay,
                "us_privacy" to privacyValue
            ), element, errorCode)
        }
        .map { manifest ->
            val receiverMetadata = ReceiverMetadata(video.id, video.accessLevel?.level, video.show.title.ifEmpty { video.showTitle })
            // manifest.url!! fails the Single when entitlement returns no URL. The duration is
            // turned from seconds to ms (1,320 s gives 1,320,000) and the start position is passed
            // as ms.
            val request = loadRequest(manifest.url!!, false, metadata, receiverMetadata, customData, castReceiverId,
                heartbeatData, useSnapshot, playbackUrl, video.duration * 1000L, startPosition.toLong(), autoplay)
            // The cast widens the map's result so the chain is a Single<MediaPlayer>.
            ChromeCastVodMediaPlayer(request, PlayerCreationSupport.videoEvent(media, false), media) as MediaPlayer
        }
}

/**
 * Casts the video the receiver already plays (a session resumed by the sender): its stream,
 * [metadata] and [receiverMetadata] are loaded again from the receiver's current position.
 */
fun VodPlayerCreation.chromecastVod(
    context: Context,
    castContext: CastContext,
    metadata: MediaMetadata?,
    receiverMetadata: ReceiverMetadata?
): Single<MediaPlayer> = resumed(castContext, metadata, receiverMetadata, false,
    ErrorCode.VOD_GENERIC_ERROR)

/**
 * A live channel cast: [assetId] (else [currentChannel], else the [videoPlayer]'s channel, else
 * the [layout]) names the channel; [locale] is the feed's time zone and [analytics] goes to the
 * receiver with the other custom data.
 */
@JvmOverloads
fun LivePlayerCreation.chromecastLive(
    context: Context,
    castContext: CastContext,
    layout: Layout,
    metadata: MediaMetadata,
    geoWorkflow: GeoWorkflow,
    authenticationWorkflow: AuthenticationWorkflow,
    authorizationWorkflow: AuthorizationWorkflow,
    streamQuality: StreamQuality? = null,
    locale: EntitlementParams.Locale? = null,
    analytics: JSONObject? = null,
    assetId: String? = null,
    castReceiverId: String? = null,
    heartbeatData: String? = null,
    userToken: String? = null,
    parentalPin: String? = null,
    isAuthenticated: Boolean = true,
    useSnapshot: Boolean = false,
    privacyValue: String? = null,
    playbackUrl: String? = null,
    currentChannel: Channel? = null,
    videoPlayer: VideoPlayer? = null
): Single<MediaPlayer> {
    val element = Element.LIVE_PLAYER_CREATION
    val errorCode = ErrorCode.LIVE_GENERIC_ERROR
    // Takes the first non-null of assetId, the current channel, the module's channel, the module's
    // first channel and the layout id, and is empty when all are null.
    val channelId = assetId ?: currentChannel?.id ?: videoPlayer?.channel?.id
        ?: videoPlayer?.channels?.firstOrNull()?.id ?: layout.id ?: ""
    // The channel id serves as both the id and the URL; live media always uses AUTHENTICATED
    // access and the app's brand.
    val media = Media(Media.ContentType.CHANNEL, channelId, currentChannel?.title ?: layout.title, channelId,
        accessLevel = AccessLevel.AUTHENTICATED, brand = Guardians.brand)
    // Unlike VOD, authorization gets no brand, and an empty token falls back to userToken.
    return requireSession(castContext, errorCode)
        .andThen(PlayerCreationSupport.checkGeo(context, geoWorkflow, element, errorCode))
        .andThen(PlayerCreationSupport.authorize(context, authorizationWorkflow, media, null, isAuthenticated, element, errorCode))
        .flatMap { token ->
            PlayerCreationSupport.requestEntitlement(mapOf(
                "channel" to channelId,
                "brand" to Guardians.brand.id,
                "device" to Guardians.getDevice(),
                "token" to (token.ifEmpty { null } ?: userToken),
                "max_bitrate" to PlayerCreationSupport.maxKbps(streamQuality),
                "locale" to locale?.value,
                "pin" to parentalPin,
                "us_privacy" to privacyValue
            ), element, errorCode)
        }
        .map { manifest ->
            val receiverMetadata = ReceiverMetadata(channelId, AccessLevel.AUTHENTICATED.level, media.title)
            // Duration -1 leaves it unset, and start 0 is not sent for live streams; autoplay is
            // always on and analytics becomes the extra custom data.
            val request = loadRequest(manifest.url!!, true, metadata, receiverMetadata, analytics, castReceiverId,
                heartbeatData, useSnapshot, playbackUrl, -1L, 0L, true)
            ChromecastLiveMediaPlayer(request, PlayerCreationSupport.videoEvent(media, true), media) as MediaPlayer
        }
}

/** The live form of the resumed [chromecastVod]. */
fun LivePlayerCreation.chromecastLive(
    context: Context,
    castContext: CastContext,
    metadata: MediaMetadata?,
    receiverMetadata: ReceiverMetadata?
): Single<MediaPlayer> = resumed(castContext, metadata, receiverMetadata, true,
    ErrorCode.LIVE_GENERIC_ERROR)

/**
 * Needs a session whose media client has media info. The request is rebuilt from it, starts at the
 * receiver's current position with autoplay on, and loads the same stream again when the player is
 * prepared.
 */
private fun resumed(
    castContext: CastContext,
    metadata: MediaMetadata?,
    receiverMetadata: ReceiverMetadata?,
    isLive: Boolean,
    errorCode: ErrorCode
): Single<MediaPlayer> = requireSession(castContext, errorCode).andThen(Single.fromCallable {
    val client = ChromecastManager.castSession?.remoteMediaClient
    // A session that plays nothing fails with the same CHROMECAST_CONNECTION error as a missing
    // session.
    val playing = client?.mediaInfo ?: throw noSession("The receiver plays nothing to resume", errorCode)
    val id = receiverMetadata?.videoId ?: playing.contentId
    // The title comes from the given metadata and is null without it; the access level is read
    // from the receiver metadata.
    val media = Media(if (isLive) Media.ContentType.CHANNEL else Media.ContentType.VIDEO, id, metadata?.getString(MediaMetadata.KEY_TITLE),
        id, accessLevel = AccessLevel.fromString(receiverMetadata?.accessLevel), brand = Guardians.brand)
    // contentUrl is preferred over contentId, and when no type is set the URL decides it;
    // buildMediaInfo keeps the old duration only for VOD and only if it is positive.
    val info = ChromecastManager.buildMediaInfo(playing.contentUrl ?: playing.contentId, playing.contentType ?: contentType(playing.contentId),
        isLive, metadata ?: playing.metadata, receiverMetadata, playing.streamDuration)
    // The position is estimated now; buildLoadRequest drops it for live streams.
    val request = ChromecastManager.buildLoadRequest(info, client.approximateStreamPosition, true)
    val event = PlayerCreationSupport.videoEvent(media, isLive)
    if (isLive) ChromecastLiveMediaPlayer(request, event, media) else ChromeCastVodMediaPlayer(request, event, media)
})

/** Fails unless a cast session is connected; a session the manager missed is taken up from castContext. */
private fun requireSession(castContext: CastContext, errorCode: ErrorCode) =
    io.reactivex.Completable.fromAction {
        if (ChromecastManager.isConnected) return@fromAction
        // A connected session that the manager has not stored yet is taken from the framework.
        val session = castContext.sessionManager.currentCastSession?.takeIf { it.isConnected }
            ?: throw noSession("No cast session is connected", errorCode)
        // Passing it through onSessionResumed makes ChromecastManager store it and listen on its
        // ad channel, as if the framework had reported the resume.
        ChromecastManager.onSessionResumed(session, false)
    }

private fun noSession(message: String, errorCode: ErrorCode) = PlayerCreationException(
    message = message, component = Component.NOVA_CORPS_PLAYER, element = Element.CHROMECAST_CONNECTION, errorCode = errorCode)

/**
 * These are substring checks, so ".m3u8" anywhere in the URL, even in its query, selects HLS;
 * anything without an HLS or DASH marker is treated as MP4.
 */
private fun contentType(url: String): String = when {
    url.contains(".m3u8") || url.contains("/m3u8") -> "application/x-mpegURL"
    url.contains(".mpd") -> "application/dash+xml"
    else -> "video/mp4"
}

private fun loadRequest(
    url: String,
    isLive: Boolean,
    metadata: MediaMetadata,
    receiverMetadata: ReceiverMetadata,
    extra: JSONObject?,
    castReceiverId: String?,
    heartbeatData: String?,
    useSnapshot: Boolean,
    playbackUrl: String?,
    durationMs: Long,
    startPositionMs: Long,
    autoplay: Boolean
) = ChromecastManager.buildMediaInfo(url, contentType(url), isLive, metadata, receiverMetadata, durationMs).also { info ->
    info.customData?.apply {
        // A key from extra is added only when it is not already present, so extra cannot override
        // the receiver metadata's keys.
        extra?.keys()?.forEach { key -> if (!has(key)) put(key, extra.get(key)) }
        // These puts run after extra's keys, so a key of the same name from extra is replaced;
        // useSnapshot is always written, the others only when non-null.
        castReceiverId?.let { put("castReceiverId", it) }
        heartbeatData?.let { put("heartbeat", it) }
        put("useSnapshot", useSnapshot)
        playbackUrl?.let { put("playbackUrl", it) }
    }
}.let { ChromecastManager.buildLoadRequest(it, startPositionMs, autoplay) }
