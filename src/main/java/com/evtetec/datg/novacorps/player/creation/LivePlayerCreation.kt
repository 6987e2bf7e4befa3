/*
 * Both live overloads flatten their named arguments into a map of entitlement form fields and call
 * create; the second does so by renaming its arguments onto the first, with isAuthenticated taken
 * as mvpd != null. create chains the steps in order: geo check, provider authorization, the
 * entitlement POST, then building the player. The resulting Single fails at the first step that
 * fails. No scheduler is chosen here, so the blocking entitlement call runs on whatever thread the
 * authorization step answers on.
 */
package com.evtetec.datg.novacorps.player.creation

import android.content.Context
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.geo.GeoWorkflow
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.AbcServerSideAds
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.novacorps.player.model.StreamQuality
import com.evtetec.datg.walkman.Walkman
import io.reactivex.Single

/**
 * Builds the player of a live channel: geo check, provider authorization (live channels are
 * gated), then the entitlement of the channel's stream, played with the ads stitched into it.
 * The player is returned unprepared.
 */
object LivePlayerCreation {

    /**
     * The live TV player's form: the entitlement gets the viewer's device security level and ip
     * hash, and whether ads may be personalized.
     */
    @JvmStatic
    fun live(
        context: Context,
        layout: Layout,
        player: Walkman,
        geoWorkflow: GeoWorkflow,
        authorizationWorkflow: AuthorizationWorkflow,
        authenticationWorkflow: AuthenticationWorkflow,
        streamQuality: StreamQuality?,
        contentRating: String?,
        maxResolution: String?,
        channelId: String,
        mvpd: String? = null,
        signOnRequestTime: String? = null,
        isAuthenticated: Boolean = true,
        useAdvertising: Boolean = true,
        securityLevel: String? = null,
        deviceIp: String? = null,
        autoplay: Boolean = false,
        isMuted: Boolean = false,
        language: String? = null,
        nonPersonalizableAd: Boolean = false
    ): Single<MediaPlayer> = create(context, layout, player, geoWorkflow, authorizationWorkflow, streamQuality,
        channelId, isAuthenticated, isMuted, mapOf(
            "locale" to contentRating,
            "player_size" to maxResolution,
            "mvpd" to mvpd,
            "sign_on_time" to signOnRequestTime,
            "ads" to useAdvertising,
            "hdcp" to securityLevel,
            "ip_hash" to deviceIp,
            "continuous_play" to autoplay,
            "muted" to isMuted,
            "language" to language,
            "npa" to nonPersonalizableAd
        ))

    /**
     * The TV player manager's form of [live].
     */
    @JvmStatic
    fun live(
        context: Context,
        layout: Layout,
        player: Walkman,
        geoWorkflow: GeoWorkflow,
        authorizationWorkflow: AuthorizationWorkflow,
        authenticationWorkflow: AuthenticationWorkflow,
        streamQuality: StreamQuality?,
        contentRating: String?,
        playerSize: String?,
        channelId: String,
        mvpd: String? = null,
        hdcpLevel: String? = null,
        hashedIpAddress: String? = null,
        autoplay: Boolean = false,
        isMuted: Boolean = false,
        deviceLanguage: String? = null,
        nonPersonalizableAds: Boolean = false
    ): Single<MediaPlayer> = live(context, layout, player, geoWorkflow, authorizationWorkflow, authenticationWorkflow,
        streamQuality, contentRating, maxResolution = playerSize, channelId = channelId, mvpd = mvpd,
        isAuthenticated = mvpd != null, securityLevel = hdcpLevel, deviceIp = hashedIpAddress, autoplay = autoplay,
        isMuted = isMuted, language = deviceLanguage, nonPersonalizableAd = nonPersonalizableAds)

    /**
     * params is added after the fixed fields, so a key present in both takes the params value; a
     * params "token", for example, would replace the media token. element tags authorization and
     * entitlement errors, while a geo refusal always carries GEO_REQUEST.
     */
    internal fun create(
        context: Context,
        layout: Layout,
        player: Walkman,
        geoWorkflow: GeoWorkflow,
        authorizationWorkflow: AuthorizationWorkflow,
        streamQuality: StreamQuality?,
        channelId: String,
        isAuthenticated: Boolean,
        isMuted: Boolean,
        params: Map<String, Any?>,
        element: Element = Element.LIVE_PLAYER_CREATION
    ): Single<MediaPlayer> {
        // Every failure on this path reports the live error code, event creations included, since
        // they come through here.
        val errorCode = ErrorCode.LIVE_GENERIC_ERROR
        // channelId fills both id slots of the media. The AUTHENTICATED level is what authorize
        // checks to decide whether the channel is gated. With no brand passed to authorize, the
        // resource id comes from the media's brand, which is the configured brand.
        val media = Media(Media.ContentType.CHANNEL, channelId, layout.title, channelId,
            accessLevel = AccessLevel.AUTHENTICATED, brand = Guardians.brand)
        // An empty token, as for open media, is sent as null so the field is left out of the form.
        // The player is built as live, with a new server-side ads object for each creation.
        // channelId names the content to the ads and is the concurrency content id when the
        // manifest has none.
        return PlayerCreationSupport.checkGeo(context, geoWorkflow, element, errorCode)
            .andThen(PlayerCreationSupport.authorize(context, authorizationWorkflow, media, null, isAuthenticated, element, errorCode))
            .flatMap { token ->
                PlayerCreationSupport.requestEntitlement(mapOf(
                    "channel" to channelId,
                    "brand" to Guardians.brand?.id,
                    "device" to Guardians.getDevice(),
                    "token" to token.ifEmpty { null },
                    "max_bitrate" to PlayerCreationSupport.maxKbps(streamQuality)
                ) + params, element, errorCode)
            }
            .map { manifest ->
                PlayerCreationSupport.entitledPlayer(manifest, true, player, media, streamQuality, isMuted, AbcServerSideAds(), channelId)
            }
    }
}
