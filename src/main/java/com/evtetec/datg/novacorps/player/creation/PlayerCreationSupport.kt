package com.evtetec.datg.novacorps.player.creation

import android.content.Context
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.entitlement.model.PlayManifest
import com.evtetec.datg.novacorps.auth.Authorized
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.auth.NotAuthorized
import com.evtetec.datg.novacorps.auth.RatingScheme
import com.evtetec.datg.novacorps.geo.GeoWorkflow
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.SimpleMediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.novacorps.player.model.StreamQuality
import com.evtetec.datg.novacorps.player.multilanguage.LanguageRepository
import com.evtetec.datg.walkman.Walkman
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * The steps every player creation takes before a player is built: the geo check, the TV provider
 * authorization of gated media, and the entitlement request that answers the stream URL.
 */
internal object PlayerCreationSupport {

    const val ENTITLEMENT_SERVICE = "entitlement"

    /** The one HTTP client of novacorps' own requests (entitlement, ad breaks, heartbeat, concurrency). */
    internal val client by lazy { OkHttpClient() }

    /**
     * Fails with GEO_ERROR when the viewer's location may not watch.
     */
    fun checkGeo(context: Context, geoWorkflow: GeoWorkflow, element: Element, errorCode: ErrorCode): Completable =
        geoWorkflow.start(context).flatMapCompletable { status ->
            if (status.isAllowed) Completable.complete()
            else Completable.error(PlayerCreationException(
                message = status.geo?.error?.toString() ?: "Location not allowed",
                component = Component.NOVA_CORPS_PLAYER, element = Element.GEO_REQUEST,
                errorCode = errorCode, type = PlayerCreationException.Type.GEO_ERROR))
        }

    /**
     * The serialized media token of gated media (none for open media). Gated media needs a
     * signed-in user (NOT_AUTHENTICATED) whom the provider allows it (NOT_AUTHORIZED).
     */
    fun authorize(
        context: Context,
        authorizationWorkflow: AuthorizationWorkflow,
        media: Media,
        brand: Brand?,
        isAuthenticated: Boolean,
        element: Element,
        errorCode: ErrorCode
    ): Single<String> {
        if (media.accessLevel?.requiresAuthentication != true) return Single.just("")
        if (!isAuthenticated) return Single.error(PlayerCreationException(
            message = "Sign in with a TV provider to watch", component = Component.NOVA_CORPS_PLAYER,
            element = element, errorCode = errorCode, type = PlayerCreationException.Type.NOT_AUTHENTICATED))
        val resource = (brand ?: media.brand ?: Guardians.brand)?.resourceId ?: ""
        return authorizationWorkflow.authorizeVideo(context, resource, media.id, media.title ?: "",
            RatingScheme.VCHIP, media.rating ?: "").map { status ->
            when (status) {
                is Authorized -> status.token.serializedToken ?: ""
                is NotAuthorized -> throw PlayerCreationException(
                    message = status.errorMessage ?: "Not authorized", component = Component.NOVA_CORPS_PLAYER,
                    element = Element.AUTHORIZE, errorCode = errorCode, type = PlayerCreationException.Type.NOT_AUTHORIZED)
                else -> throw PlayerCreationException(component = Component.NOVA_CORPS_PLAYER,
                    element = Element.AUTHORIZE, errorCode = errorCode, type = PlayerCreationException.Type.NOT_AUTHORIZED)
            }
        }
    }

    /**
     * Asks the entitlement service (the "entitlement" web service of the configuration) for the
     * stream of media; params are sent as a form, null values left out. A refusal or an answer
     * with no URL fails with ENTITLEMENT_ERROR; a 403 is parental control's (blocked, or the "pin"
     * sent was wrong).
     */
    fun requestEntitlement(params: Map<String, Any?>, element: Element, errorCode: ErrorCode): Single<PlayManifest> =
        Single.fromCallable {
            val service = Guardians.getWebService(ENTITLEMENT_SERVICE)
                ?: throw entitlementError("No entitlement service configured", element, errorCode)
            val form = FormBody.Builder()
            params.forEach { (key, value) -> if (value != null) form.add(key, value.toString()) }
            service.parameters?.forEach { (key, value) -> if (key !in params) form.add(key, value) }
            val request = Request.Builder().url(service.url).post(form.build()).build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw entitlementError("Entitlement refused (${response.code}) $body", element,
                        if (response.code != HttpURLConnection.HTTP_FORBIDDEN) errorCode
                        else if (params["pin"] != null) ErrorCode.INVALID_PARENTAL_CONTROL_PIN else ErrorCode.PARENTAL_CONTROL_BLOCKED)
                }
                val manifest = PlayManifest(JSONObject(body))
                if (manifest.url.isNullOrBlank()) throw entitlementError("No stream in the entitlement", element, errorCode)
                manifest
            }
        }

    private fun entitlementError(message: String, element: Element, errorCode: ErrorCode) = PlayerCreationException(
        message = message, component = Component.NOVA_CORPS_PLAYER, element = element, errorCode = errorCode,
        type = PlayerCreationException.Type.ENTITLEMENT_ERROR)

    /**
     * The media properties the Walkman takes for url: its kind of stream.
     */
    fun assetProperties(url: String): Map<Any, Any>? = when {
        url.contains(".m3u8") || url.contains("/m3u8") -> mapOf<Any, Any>("MediaType" to "hls")
        url.contains(".mpd") -> mapOf<Any, Any>("MediaType" to "dash")
        else -> null
    }

    /**
     * The player of an entitled stream: plays the manifest's URL capped at streamQuality, muted
     * when isMuted, with the ads stitched into it; contentId names the content to the ads.
     */
    fun entitledPlayer(manifest: PlayManifest, isLive: Boolean, player: Walkman, media: Media, streamQuality: StreamQuality?,
                       isMuted: Boolean, ads: Ads?, contentId: String, languageRepository: LanguageRepository? = null): MediaPlayer {
        val url = manifest.url!!
        val simple = SimpleMediaPlayer(url, assetProperties(url), isLive, player, videoEvent(media, isLive), media,
            languageRepository = languageRepository)
        simple.setStreamQuality(maxKbps(streamQuality))
        if (isMuted) simple.setVolume(0f, 0f)
        return EntitledMediaPlayer(simple, ads, manifest, contentId)
    }

    fun maxKbps(streamQuality: StreamQuality?): Int = (streamQuality ?: StreamQuality.HIGH).maxKbps

    fun videoEvent(media: Media, live: Boolean): VideoEvent = VideoEvent(
        media.id,
        if (media.accessLevel?.requiresAuthentication == true) VideoEvent.AccessLevel.GATED else VideoEvent.AccessLevel.UNGATED,
        live)
}
