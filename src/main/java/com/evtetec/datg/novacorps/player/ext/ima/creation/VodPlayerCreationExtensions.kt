/*
 * Builds IMA-backed video-on-demand media players as extensions on VodPlayerCreation. Each builder
 * prepares IMA SDK settings, an ad display container with friendly obstructions registered, and an
 * ads request that reads content progress from a Playhead. It then turns the ads loader's
 * callbacks into an RxJava Single. A loaded ads manager is wrapped, with its loader, container and
 * event listener, into DefaultImaAds, and the Single maps that into an ImaVodMediaPlayer holding
 * the same Playhead. The builders differ in how ads are rendered: one uses an SDK-created player
 * with a fixed MIME list, the other an ImaAdBreakPlayer whose own supported types are reported.
 */
package com.evtetec.datg.novacorps.player.ext.ima.creation

import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.creation.VodPlayerCreation
import com.evtetec.datg.novacorps.player.ext.ima.ad.DefaultImaAds
import com.evtetec.datg.novacorps.player.ext.ima.ad.DefaultImaReactiveInternalEvents
import com.evtetec.datg.novacorps.player.ext.ima.ad.ImaAds
import com.evtetec.datg.novacorps.player.ext.ima.player.ImaVodMediaPlayer
import com.evtetec.datg.novacorps.player.ext.ima.player.Playhead
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ImaAdBreakPlayer
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

import io.reactivex.Single

fun VodPlayerCreation.imaVodPlayer(
    mediaPlayerParams: MediaPlayerCreationParams,
    imaParams: ImaPlayerCreationParams
): Single<MediaPlayer> {

    // One Playhead is given to the ads request as its content progress provider and to the
    // resulting ImaVodMediaPlayer, so both work with the same object.
    val playhead = Playhead()

    val sdkFactory = ImaSdkFactory.getInstance()
    val settings = sdkFactory.createImaSdkSettings().apply {
        ppid = imaParams.ppid
        isDebugMode = imaParams.debugMode
    }

    // Ads render inside adViewContainer through a video player created by the SDK for that view,
    // not through the content player.
    val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(
        imaParams.adViewContainer,
        ImaSdkFactory.createSdkOwnedPlayer(
            mediaPlayerParams.context,
            imaParams.adViewContainer
        )
    )
    adDisplayContainer.adContainer = imaParams.adViewContainer
    registerObstructions(imaParams, sdkFactory, adDisplayContainer)

    val request = sdkFactory.createAdsRequest().apply {
        adTagUrl = imaParams.adTagUrl
        contentProgressProvider = playhead
        // Only this builder sets auto-play; the ExoPlayer-based builder leaves the flag at the SDK
        // default.
        setAdWillAutoPlay(true)
    }

    // The loader, container and request are created as soon as the function is called; only
    // listener registration and requestAds wait until the Single is subscribed.
    val adsLoader = sdkFactory.createAdsLoader(
        mediaPlayerParams.context,
        settings,
        adDisplayContainer
    )

    // The create block runs once per subscription, so each extra subscriber adds another pair of
    // listeners to the same adsLoader and sends another request.
    return Single.create<ImaAds> { emitter ->
        with(adsLoader) {
            addAdsLoadedListener(object : AdsLoader.AdsLoadedListener {
                override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
                    val adsManager = event.adsManager

                    // A single DefaultImaReactiveInternalEvents instance receives both error and
                    // event callbacks from this ads manager and is then handed to DefaultImaAds.
                    val listener = DefaultImaReactiveInternalEvents()
                    adsManager.addAdErrorListener(listener)
                    adsManager.addAdEventListener(listener)

                    // The supported MIME types here are a fixed list, covering HLS, DASH and
                    // several progressive video and audio formats.
                    val imaAds = DefaultImaAds(
                        imaAdsLoader = adsLoader,
                        imaAdsManager = adsManager,
                        imaInternalEvents = listener,
                        adDisplayContainer = adDisplayContainer,
                        displayImaCountdown = imaParams.displayImaCountdown,
                        enablePreload = imaParams.enablePreload,
                        playerMimeTypesSupported = listOf(
                            "application/x-mpegURL",
                            "application/dash+xml",
                            "video/mp4",
                            "video/mpeg",
                            "video/webm",
                            "video/3gpp",
                            "video/ogg",
                            "audio/mpeg",
                            "audio/mp4"
                        )
                    )

                    // If the subscriber has already disposed, nobody can receive the ads, so the
                    // new manager is destroyed rather than left running.
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(imaAds)
                    } else {
                        adsManager.destroy()
                    }
                }
            })

            addAdErrorListener(object : AdErrorEvent.AdErrorListener {
                override fun onAdError(event: AdErrorEvent) {
                    // Errors arriving after disposal are dropped; otherwise the SDK's message is
                    // wrapped in an Oops tagged as coming from the IMA ads loader.
                    if (!emitter.isDisposed) {
                        emitter.onError(
                            Oops(
                                event.error.message,
                                component = Component.NOVA_CORPS_PLAYER,
                                element = Element.IMA_ADS_LOADER
                            )
                        )
                    }
                }
            })
            // The request goes out only after both listeners are registered, so neither the loaded
            // nor the error callback can arrive without a listener.
            requestAds(request)
        }
    }.map { imaAdsManager ->
        ImaVodMediaPlayer(
            assetUrl = mediaPlayerParams.assetUrl,
            mediaSourceConfig = mediaPlayerParams.assetProperties,
            imaAds = imaAdsManager,
            playhead = playhead,
            player = mediaPlayerParams.player,
            media = mediaPlayerParams.media,
            manifest = mediaPlayerParams.playManifest,
            subtitleInfo = mediaPlayerParams.externalSubtitles,
        )
    }
}

fun VodPlayerCreation.imaVodPlayerWithExoPlayer(
    mediaPlayerParams: MediaPlayerCreationParams,
    imaParams: ImaPlayerCreationParams
): Single<MediaPlayer> {

    val playhead = Playhead()

    // This ad-break player serves three roles: it renders ads for the container, reports the MIME
    // types passed to DefaultImaAds, and is handed to the resulting ImaVodMediaPlayer.
    val adsPlayer = ImaAdBreakPlayer(mediaPlayerParams.context)

    val sdkFactory = ImaSdkFactory.getInstance()
    val settings = sdkFactory.createImaSdkSettings().apply {
        ppid = imaParams.ppid
        isDebugMode = imaParams.debugMode
    }

    // Unlike the SDK-owned variant, the container here is built around adsPlayer and its
    // adContainer is not assigned separately.
    val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(imaParams.adViewContainer, adsPlayer)
    registerObstructions(imaParams, sdkFactory, adDisplayContainer)

    val request = sdkFactory.createAdsRequest().apply {
        adTagUrl = imaParams.adTagUrl
        // No auto-play flag is set here, so the SDK default applies.
        contentProgressProvider = playhead
    }

    val adsLoader = sdkFactory.createAdsLoader(mediaPlayerParams.context, settings, adDisplayContainer)

    return Single.create<ImaAds> { emitter ->
        with(adsLoader) {
            addAdsLoadedListener(object : AdsLoader.AdsLoadedListener {
                override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
                    val adsManager = event.adsManager

                    val listener = DefaultImaReactiveInternalEvents()
                    adsManager.addAdErrorListener(listener)
                    adsManager.addAdEventListener(listener)

                    // Supported MIME types come from adsPlayer, so ad media selection follows what
                    // that player reports.
                    val imaAds = DefaultImaAds(
                        imaAdsLoader = adsLoader,
                        imaAdsManager = adsManager,
                        imaInternalEvents = listener,
                        adDisplayContainer = adDisplayContainer,
                        displayImaCountdown = imaParams.displayImaCountdown,
                        enablePreload = imaParams.enablePreload,
                        playerMimeTypesSupported = adsPlayer.getSupportedMimeTypes()
                    )

                    // As in the other builder, a manager that loads after disposal is destroyed
                    // instead of being emitted.
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(imaAds)
                    } else {
                        adsManager.destroy()
                    }
                }
            })

            addAdErrorListener(object : AdErrorEvent.AdErrorListener {
                override fun onAdError(event: AdErrorEvent) {
                    // Load failures become an Oops tagged with the IMA ads loader element, only
                    // while the subscriber is still attached.
                    if (!emitter.isDisposed) {
                        emitter.onError(
                            Oops(
                                event.error.message,
                                component = Component.NOVA_CORPS_PLAYER,
                                element = Element.IMA_ADS_LOADER
                            )
                        )
                    }
                }
            })
            // Sent last, after both listeners are attached, for the same reason as in the
            // SDK-owned builder.
            requestAds(request)
        }
    }.map { ads ->
        ImaVodMediaPlayer(
            assetUrl = mediaPlayerParams.assetUrl,
            mediaSourceConfig = mediaPlayerParams.assetProperties,
            imaAds = ads,
            playhead = playhead,
            player = mediaPlayerParams.player,
            subtitleInfo = mediaPlayerParams.externalSubtitles,
            media = mediaPlayerParams.media,
            manifest = mediaPlayerParams.playManifest,
            adsPlayer = adsPlayer
        )
    }
}

/**
 * Shared by both builders; it must run before the container is given to createAdsLoader, so the
 * obstructions are registered before any ads are requested.
 */
private fun registerObstructions(
    params: ImaPlayerCreationParams,
    factory: ImaSdkFactory,
    container: AdDisplayContainer
) {
    // Each declared obstruction becomes an IMA FriendlyObstruction with its view and reason. The
    // when is an expression with no else branch, so every ObstructionPurpose value has a mapping
    // here. PLAYER_CONTROLS maps to VIDEO_CONTROLS, and the other values keep their names. An
    // empty list registers nothing.
    params.adPlayerObstructions.map { obstruction ->
        val purpose = when (obstruction.purpose) {
            ObstructionPurpose.NOT_VISIBLE -> FriendlyObstructionPurpose.NOT_VISIBLE
            ObstructionPurpose.PLAYER_CONTROLS -> FriendlyObstructionPurpose.VIDEO_CONTROLS
            ObstructionPurpose.CLOSE_AD -> FriendlyObstructionPurpose.CLOSE_AD
            ObstructionPurpose.OTHER -> FriendlyObstructionPurpose.OTHER
        }
        factory.createFriendlyObstruction(obstruction.view, purpose, obstruction.reason)
    }.forEach {
        container.registerFriendlyObstruction(it)
    }
}
