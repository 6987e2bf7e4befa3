/*
 * Four entry points share one chain: geo check, then the provider authorization of gated media
 * (skipped by the no-auth form), then a form POST to the entitlement service, then a player
 * wrapping the manifest's URL. The server-side forms hand the host's ServerSideAds to the player,
 * which attaches it when it is built. The client-side form fetches the video's ad breaks after
 * entitlement and ties its ads to both the content player and a separate ad player. The second
 * serverSideVod only renames arguments onto the first. No scheduler is chosen here.
 */
package com.evtetec.datg.novacorps.player.creation

import android.content.Context
import android.webkit.WebView
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.geo.GeoWorkflow
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.AbcClientSideAds
import com.evtetec.datg.novacorps.player.ad.ServerSideAds
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.novacorps.player.model.StreamQuality
import com.evtetec.datg.novacorps.player.multilanguage.LanguageRepository
import com.evtetec.datg.walkman.Walkman
import io.reactivex.Single

/**
 * Builds video-on-demand players: the geo check, the provider authorization of gated videos and
 * the entitlement request come first; the player then plays the entitled stream with the ads the
 * host stitched into it. The player is returned unprepared.
 */
object VodPlayerCreation {

    /**
     * Null values are dropped from the form, so any optional argument left null is not sent.
     * playlistCollectionId wins over collectionId for parent. optOutAdvertisingIdHash goes out as
     * ip_hash, maxBitrate as player_size and TCFCompliantString as us_privacy. max_bitrate comes
     * from streamQuality, or HIGH when it is null. parentalControlPin also shapes errors: a 403
     * reports an invalid pin when a pin was sent, and a parental block otherwise.
     */
    @JvmStatic
    @JvmOverloads
    fun serverSideVod(
        context: Context,
        media: Media,
        player: Walkman,
        geoWorkflow: GeoWorkflow,
        authenticationWorkflow: AuthenticationWorkflow,
        authorizationWorkflow: AuthorizationWorkflow,
        ads: ServerSideAds,
        isAuthenticated: Boolean,
        mvpd: String?,
        streamQuality: StreamQuality?,
        brand: Brand?,
        playlistId: String? = null,
        playlistCollectionId: String? = null,
        interactiveAdWebView: WebView? = null,
        lbsRegion: String? = null,
        maxBitrate: String? = null,
        affiliateId: String? = null,
        adTagParams: String? = null,
        parentalControlPin: String? = null,
        collectionTitle: String? = null,
        thirdPartyEnabled: Boolean = true,
        languageManager: LanguageRepository? = null,
        advertisingId: String? = null,
        collectionId: String? = null,
        hdcpLevel: String? = null,
        optOutAdvertisingIdHash: String? = null,
        continuousPlay: Boolean = false,
        nonce: String? = null,
        isMuted: Boolean = false,
        TCFCompliantString: String? = null
    ): Single<MediaPlayer> {
        // Authorization and entitlement errors carry this element; a geo refusal carries
        // GEO_REQUEST instead.
        val element = Element.VOD_PLAYER_CREATION
        // Refusals other than 403, and the other failures, carry this code; a 403 is turned into a
        // parental-control code.
        val errorCode = ErrorCode.VOD_GENERIC_ERROR
        // The brand id sent below is chosen in the same order authorize uses for the resource id:
        // the argument, then the media's brand, then the configured brand.
        return PlayerCreationSupport.checkGeo(context, geoWorkflow, element, errorCode)
            .andThen(PlayerCreationSupport.authorize(context, authorizationWorkflow, media, brand, isAuthenticated, element, errorCode))
            .flatMap { token ->
                PlayerCreationSupport.requestEntitlement(mapOf(
                    "video" to media.id,
                    "brand" to (brand ?: media.brand ?: Guardians.brand)?.id,
                    "device" to Guardians.getDevice(),
                    "token" to token.ifEmpty { null },
                    "mvpd" to mvpd,
                    "playlist" to playlistId,
                    "parent" to (playlistCollectionId ?: collectionId),
                    "collection_title" to collectionTitle,
                    "region" to lbsRegion,
                    "affiliate" to affiliateId,
                    "player_size" to maxBitrate,
                    "max_bitrate" to PlayerCreationSupport.maxKbps(streamQuality),
                    "ad_params" to adTagParams,
                    "pin" to parentalControlPin,
                    "third_party" to thirdPartyEnabled,
                    "adid" to advertisingId,
                    "hdcp" to hdcpLevel,
                    "ip_hash" to optOutAdvertisingIdHash,
                    "continuous_play" to continuousPlay,
                    "nonce" to nonce,
                    "muted" to isMuted,
                    "us_privacy" to TCFCompliantString
                ), element, errorCode)
            }
            .map { manifest ->
                PlayerCreationSupport.entitledPlayer(manifest, false, player, media, streamQuality, isMuted, ads, media.id, languageManager)
            }
    }

    /**
     * The client-side form of [serverSideVod]: the same checks and entitlement, but the stream
     * carries no ads; ads asks the ad service for the video's breaks and plays them on adPlayer
     * while the content waits.
     */
    @JvmStatic
    @JvmOverloads
    fun clientSideVod(
        context: Context,
        media: Media,
        player: Walkman,
        adPlayer: Walkman,
        geoWorkflow: GeoWorkflow,
        authenticationWorkflow: AuthenticationWorkflow,
        authorizationWorkflow: AuthorizationWorkflow,
        ads: AbcClientSideAds,
        isAuthenticated: Boolean,
        interactiveAdWebView: WebView?,
        mvpd: String?,
        streamQuality: StreamQuality?,
        brand: Brand?,
        playlistId: String? = null,
        playlistCollectionId: String? = null,
        lbsRegion: String? = null,
        maxBitrate: String? = null
    ): Single<MediaPlayer> {
        // No pin is sent on this path, so a 403 always reports PARENTAL_CONTROL_BLOCKED.
        val element = Element.VOD_PLAYER_CREATION
        val errorCode = ErrorCode.VOD_GENERIC_ERROR
        // Only playlistCollectionId feeds parent here, and client_side_ads is always true. Ad
        // breaks are requested only after the entitlement succeeds, and a failure of that request
        // fails the whole creation.
        return PlayerCreationSupport.checkGeo(context, geoWorkflow, element, errorCode)
            .andThen(PlayerCreationSupport.authorize(context, authorizationWorkflow, media, brand, isAuthenticated, element, errorCode))
            .flatMap { token ->
                PlayerCreationSupport.requestEntitlement(mapOf(
                    "video" to media.id,
                    "brand" to (brand ?: media.brand ?: Guardians.brand)?.id,
                    "device" to Guardians.getDevice(),
                    "token" to token.ifEmpty { null },
                    "mvpd" to mvpd,
                    "playlist" to playlistId,
                    "parent" to playlistCollectionId,
                    "region" to lbsRegion,
                    "player_size" to maxBitrate,
                    "max_bitrate" to PlayerCreationSupport.maxKbps(streamQuality),
                    "client_side_ads" to true
                ), element, errorCode)
            }
            .flatMap { manifest -> AbcClientSideAds.requestAdBreaks(media.id).map { manifest to it } }
            .map { (manifest, adBreaks) ->
                ads.setAdBreaks(adBreaks)
                // The player is built unmuted whatever the caller wants, and with no language
                // repository. The breaks are set first, and attach gets the EntitledMediaPlayer
                // rather than the inner player, so getAds and isInAd answer from ads.
                PlayerCreationSupport.entitledPlayer(manifest, false, player, media, streamQuality, false, ads, media.id)
                    .also { ads.attach(it, adPlayer) }
            }
    }

    /**
     * The TV player manager's form of [serverSideVod].
     */
    @JvmStatic
    fun serverSideVod(
        context: Context,
        media: Media,
        player: Walkman,
        geoWorkflow: GeoWorkflow,
        authenticationWorkflow: AuthenticationWorkflow,
        authorizationWorkflow: AuthorizationWorkflow,
        ads: ServerSideAds,
        isAuthenticated: Boolean,
        mvpd: String?,
        streamQuality: StreamQuality?,
        brand: Brand?,
        playlistId: String? = null,
        playerSize: String? = null,
        isTv: Boolean,
        collectionId: String? = null,
        hdcpLevel: String? = null,
        hashedIpAddress: String? = null,
        autoplay: Boolean = false,
        advData: String? = null,
        isMuted: Boolean = false
    ): Single<MediaPlayer> = serverSideVod(context, media, player, geoWorkflow, authenticationWorkflow,
        authorizationWorkflow, ads, isAuthenticated, mvpd, streamQuality, brand, playlistId = playlistId,
        maxBitrate = playerSize, collectionId = collectionId, hdcpLevel = hdcpLevel,
        optOutAdvertisingIdHash = hashedIpAddress, continuousPlay = autoplay, adTagParams = advData, isMuted = isMuted)

    /**
     * A video whose entitlement needs no provider sign-in (assetId names the stream, playbackType
     * its kind).
     */
    @JvmStatic
    @JvmOverloads
    fun serverSideVodNoAuth(
        context: Context,
        assetId: String,
        playbackType: String?,
        media: Media,
        player: Walkman,
        geoWorkflow: GeoWorkflow,
        ads: ServerSideAds,
        hashedIpAddress: String? = null,
        appBrand: String? = null,
        autoplay: Boolean = false,
        isMuted: Boolean = false,
        hdcpLevel: String? = null,
        streamType: StreamQuality? = null,
        playerSize: String? = null,
        advData: String? = null,
        languagePreference: String? = null,
        nonPersonalizableAds: Boolean = false
    ): Single<MediaPlayer> {
        // There is no authorization step: the entitlement is requested right after the geo check
        // with no token field. brand comes only from appBrand and is left out when that is null.
        val element = Element.VOD_PLAYER_CREATION
        val errorCode = ErrorCode.VOD_GENERIC_ERROR
        // assetId names the video to the service, but media.id still names the content to the ads
        // and is the concurrency fallback. streamType caps the bitrate both in the request and on
        // the player.
        return PlayerCreationSupport.checkGeo(context, geoWorkflow, element, errorCode)
            .andThen(PlayerCreationSupport.requestEntitlement(mapOf(
                "video" to assetId,
                "playback_type" to playbackType,
                "brand" to appBrand,
                "device" to Guardians.getDevice(),
                "ip_hash" to hashedIpAddress,
                "continuous_play" to autoplay,
                "muted" to isMuted,
                "hdcp" to hdcpLevel,
                "max_bitrate" to PlayerCreationSupport.maxKbps(streamType),
                "player_size" to playerSize,
                "ad_params" to advData,
                "language" to languagePreference,
                "npa" to nonPersonalizableAds
            ), element, errorCode))
            .map { manifest -> PlayerCreationSupport.entitledPlayer(manifest, false, player, media, streamType, isMuted, ads, media.id) }
    }
}
