/*
 * Turns ad playback signals from an Ads source and a Walkman ad player into AdEvent telemetry
 * calls and tracking-beacon requests. subscribe() registers one chain per signal into
 * compositeDisposable, and dispose() and isDisposed() delegate to that same holder, so this object
 * is the single handle for all of them. Ad and break starts and completions produce start, end and
 * pod events, and quartile signals produce beacon requests, each paired with an adBeacon telemetry
 * event. Two mutable fields link the chains: isInAd, written by the break handlers and read by the
 * stalling chain, and currentAd, written in the bitrate chain and read by the error handler.
 */
package com.evtetec.datg.novacorps.player.ad

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.telemetry.AdEvent
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.extension.adCount
import com.evtetec.datg.novacorps.player.ad.extension.adType
import com.evtetec.datg.novacorps.player.ad.extension.isTrueXAd
import com.evtetec.datg.novacorps.player.ad.model.AdInfo
import com.evtetec.datg.novacorps.player.ad.model.AdQuartile
import com.evtetec.datg.novacorps.player.event.trackAdError
import com.evtetec.datg.novacorps.player.event.trackAdStalling
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.walkman.Walkman
import com.evtetec.datg.walkman.model.Metadata

import io.reactivex.disposables.a
import io.reactivex.disposables.b
import io.reactivex.q

import java.util.concurrent.TimeUnit

/**
 * Timing comes from two sources: mediaPlayer gives the content position reported as realTime, and
 * ads gives the position inside the current ad reported as adVideoTime, both in whole seconds.
 * videoId is used only in ad error reports and stays null when not passed.
 */
class TelemetryAdDisposable(
    private val ads: Ads,
    private val adEvent: AdEvent,
    private val mediaPlayer: MediaPlayer,
    private val adPlayer: Walkman,
    private val videoId: String? = null
) : b {

    /**
     * Owns every chain added in subscribe(). Its isDisposed state both decides whether subscribe()
     * registers anything and is what isDisposed() returns.
     */
    private val compositeDisposable = a()
    /**
     * True between an ad break start and that break's completion. Only the stalling chain reads
     * it, so stalls outside a break are not reported as ad stalls.
     */
    private var isInAd: Boolean = false
    /**
     * The last ad seen by the bitrate chain, kept so the error handler can attach ad details to
     * player errors. It stays null until that chain first assigns it.
     */
    private var currentAd: Ad? = null

    /**
     * Returns this whether or not chains were added, so a caller can keep the result as its
     * disposable. If the holder is already disposed, nothing is registered.
     */
    fun subscribe(): b {
        if (!compositeDisposable.isDisposed) {
            // Reports ad progress every 500 ms until the current ad completes
            compositeDisposable.b(
                ads.adStartedObservable()
                    .S {
                        // Each tick carries the AdInfo of the ad that started. The ad position is
                        // read fresh when the pair is built below, and a pair whose position is
                        // still 0 seconds is not reported.
                        q.j0(500, TimeUnit.MILLISECONDS).n0 { _ -> it }
                            .P0(ads.adCompletedObservable())
                    }
                    .O { adPlayer.isPlaying || it.ad.isInteractive }
                    .n0 { it to ads.getCurrentPosition(TimeUnit.SECONDS) }
                    .O { it.second > 0 }
                    .z(Pair<AdInfo, Int>::second)
                    .J0(
                        {
                            // adVideoIndex is index minus one, so an AdInfo with index 3 is
                            // reported as 2. streamQuality is sent as null when the player reports
                            // 0 or less, so a quality of 0 reports nothing rather than 0.
                            adEvent.adProgress(
                                adBreakIndex = it.first.adBreakIndex,
                                adVideoIndex = it.first.index.dec(),
                                adVideoId = it.first.ad.id,
                                adType = it.first.ad.adType,
                                adSubType = it.first.ad.format?.value,
                                adLogicId = it.first.ad.renditionId,
                                streamQuality = adPlayer.streamQuality.takeIf { bitrate -> bitrate > 0 },
                                realTime = mediaPlayer.getCurrentPosition(TimeUnit.SECONDS),
                                adVideoTime = it.second
                            )
                        },
                        {
                            // Unlike the other handlers, this one passes the throwable to
                            // Groot.error as a separate argument instead of joining it into the
                            // message text.
                            Groot.error("Failed to fire Telemetry ad progress", it)
                        }
                    )
            )

            // Reports bitrate changes for ads that are not interactive. The inner chain is rebuilt
            // for each started ad and is tied to the ads completion signal, as the progress chain
            // is.
            compositeDisposable.b(
                ads.adStartedObservable()
                    .O { !it.ad.isInteractive }
                    .S {
                        // The only place currentAd is written, so interactive ads, which this
                        // chain's condition leaves out, never become currentAd.
                        currentAd = it.ad
                        // The number sent as bitrate is adPlayer.streamQuality read at mapping
                        // time, not a field of the metadata. The later it > 0 condition drops zero
                        // and negative values.
                        adPlayer.metadataObservable()
                            .O { _ -> adPlayer.isPlaying }
                            .P0(ads.adCompletedObservable())
                            .z(Metadata::ray)
                            .n0 { adPlayer.streamQuality }
                            .x()
                    }
                    .O { it > 0 }
                    .J0(
                        { bitrate ->
                            adEvent.adBitrateUpdate(
                                realtime = mediaPlayer.getCurrentPosition(TimeUnit.SECONDS),
                                bitrate = bitrate
                            )
                        },
                        { Groot.error("Failed to fire Telemetry ad bitrate update $it") }
                    )
            )

            compositeDisposable.b(
                ads.adStartedObservable()
                    .J0(
                        {
                            // duration is divided by 1000, so 30000 becomes 30. Because the ad has
                            // just started, adVideoTime is fixed at 0 and streamQuality is sent as
                            // null.
                            adEvent.adStart(
                                adBreakIndex = it.adBreakIndex,
                                adVideoIndex = it.index.dec(),
                                adVideoId = it.ad.id,
                                adType = it.ad.adType,
                                adSubType = it.ad.format?.value,
                                adLogicId = it.ad.renditionId,
                                assetUrl = it.ad.assetUrl,
                                duration = it.ad.duration.div(1000),
                                streamQuality = null,
                                realTime = mediaPlayer.getCurrentPosition(TimeUnit.SECONDS),
                                adVideoTime = 0
                            )
                            // Runs after adStart, so for each ad the ad_start event is logged
                            // before the START adBeacon events, one adBeacon per start URL.
                            fireAdStartBeacons(it)
                        },
                        { Groot.error("Failed to fire Telemetry ad_start and starts ad beacons events: " + it) }
                    )
            )

            // Completion beacons are skipped when completedWithError is set. The ad_end chain
            // below still fires for every completion, including failed ones.
            compositeDisposable.b(
                ads.adCompletedObservable()
                    .O { !it.completedWithError }
                    .J0(
                        {
                            fireAdCompleteBeacons(it)
                        },
                        { Groot.error("Failed to fire Telemetry completes ad beacons: " + it) }
                    )
            )

            compositeDisposable.b(
                ads.adCompletedObservable()
                    .J0(
                        {
                            // adVideoTime is the ads position at the moment of completion, so for
                            // a finished 30-second ad it is about 30, and lower for an ad that
                            // ends early.
                            adEvent.adEnd(
                                adBreakIndex = it.adBreakIndex,
                                adVideoIndex = it.index.dec(),
                                adVideoId = it.ad.id,
                                adType = it.ad.adType,
                                adSubType = it.ad.format?.value,
                                adLogicId = it.ad.renditionId,
                                assetUrl = it.ad.assetUrl,
                                streamQuality = null,
                                realTime = mediaPlayer.getCurrentPosition(TimeUnit.SECONDS),
                                adVideoTime = ads.getCurrentPosition(TimeUnit.SECONDS)
                            )
                        },
                        { Groot.error("Failed to fire Telemetry ad_end event: " + it) }
                    )
            )

            // Each quartile signal maps to its own fire method, and that method tags the beacon
            // telemetry with the matching AdQuartile.Type. The midpoint and third-quartile chains
            // below follow the same pattern.
            compositeDisposable.b(
                ads.adFirstQuartileObservable()
                    .J0(
                        {
                            fireAdFirstQuartileBeacons(it)
                        },
                        { Groot.error("Failed to fire Telemetry first quartile ad beacons: " + it) }
                    )
            )

            compositeDisposable.b(
                ads.adMidpointObservable()
                    .J0(
                        {
                            fireAdMidpointBeacons(it)
                        },
                        { Groot.error("Failed to fire Telemetry midpoint ad beacons: " + it) }
                    )
            )

            compositeDisposable.b(
                ads.adThirdQuartileObservable()
                    .J0(
                        {
                            fireAdThirdQuartileBeacons(it)
                        },
                        { Groot.error("Failed to fire Telemetry third quartile ad beacons: " + it) }
                    )
            )

            compositeDisposable.b(
                ads.adBreakStartedObservable()
                    .J0(
                        {
                            isInAd = true
                            // True when any ad in any group passes isTrueXAd. A null adGroups or a
                            // null ads list counts as false. For example, with groups [[plain],
                            // [plain, trueX]] the result is true.
                            val isTrueX = it.adGroups?.any { adGroup -> adGroup.ads?.any(Ad::isTrueXAd) ?: false } ?: false
                            // numberAds is null for breaks containing a TrueX ad, so no count is
                            // reported for them. Otherwise it comes from adCount().
                            adEvent.adPodStart(
                                adBreakIndex = it.index,
                                numberAds = if (isTrueX) null else it.adCount(),
                                adType = it.type,
                                realTime = mediaPlayer.getCurrentPosition(TimeUnit.SECONDS)
                            )
                        },
                        { Groot.error("Failed to fire Telemetry ad_pod_start event: " + it) }
                    )
            )

            compositeDisposable.b(
                ads.adBreakCompletedObservable()
                    .J0(
                        {
                            // Cleared before adPodEnd is sent, so stalling events that arrive
                            // after this point are ignored until the next break starts.
                            isInAd = false
                            adEvent.adPodEnd(
                                adBreakIndex = it.index,
                                realTime = mediaPlayer.getCurrentPosition(TimeUnit.SECONDS)
                            )
                        },
                        { Groot.error("Failed to fire Telemetry ad_pod_end event: " + it) }
                    )
            )

            // Break beacons use their own chain, separate from adPodStart, and the same fire
            // methods are reused for empty breaks further down.
            compositeDisposable.b(
                ads.adBreakStartedObservable()
                    .J0(
                        { fireAdBreakStartBeacons(it) },
                        { Groot.error("Failed to fire Telemetry ad break beacons: " + it) }
                    )
            )

            compositeDisposable.b(
                ads.adBreakCompletedObservable()
                    .J0(
                        { fireAdBreakCompleteBeacons(it) },
                        { Groot.error("Failed to fire Telemetry ad break beacons: " + it) }
                    )
            )

            compositeDisposable.b(
                adPlayer.errorObservable()
                    .J0(
                        {
                            // All ad fields come from currentAd, so an error before any
                            // non-interactive ad has started carries null ad details. errorCode
                            // comes from the error's instrumentationCode().
                            trackAdError(
                                errorCode = it.instrumentationCode(),
                                errorMessage = it.message.orEmpty(),
                                wrapped = it,
                                adId = currentAd?.id,
                                assetUrl = currentAd?.assetUrl,
                                renditionId = currentAd?.renditionId,
                                format = currentAd?.format?.value,
                                adType = currentAd?.adType,
                                videoId = videoId
                            )
                        },
                        { Groot.error("Failed to trackAdError event: " + it) }
                    )
            )

            compositeDisposable.b(
                adPlayer.stallingObservable()
                    .O { isInAd }
                    .I0 {
                        // Receives both clocks, realTime from the content player and adVideoTime
                        // from the ads position, read when the stall is handled.
                        trackAdStalling(
                            adEvent = adEvent,
                            stallingEvent = it,
                            realTime = mediaPlayer.getCurrentPosition(TimeUnit.SECONDS),
                            adVideoTime = ads.getCurrentPosition(TimeUnit.SECONDS)
                        )
                    }
            )

            // Ad breaks without ads still fire their start and complete beacons
            (ads as? AbcClientSideAds)?.emptyAdBreakCrossedObservable()
                ?.J0(
                    { adBreak: AdBreak? ->
                        if (adBreak != null) {
                            // Start and complete beacons are sent back to back because an empty
                            // break has no playback between them. A null break sends neither.
                            fireAdBreakStartBeacons(adBreak)
                            fireAdBreakCompleteBeacons(adBreak)
                        }
                    },
                    { Groot.error("Failed to fire Telemetry ad break beacons: " + it) }
                )
                ?.let { compositeDisposable.b(it) }

        }
        // Also returned when the holder was already disposed, in which case no chains were added.
        return this
    }

    override fun dispose() {
        // Ends every chain added in subscribe() through the shared holder.
        compositeDisposable.e()
    }

    override fun isDisposed(): Boolean = compositeDisposable.isDisposed

    /**
     * For every tracker and every start URL, one request is built with Rocket and its failure is
     * only logged. Null tracker lists or URL lists are skipped. The other fire methods below
     * follow the same loop with their own beacon lists.
     */
    private fun fireAdStartBeacons(it: AdInfo) {
        it.ad.analyticsTrackers?.forEach { analyticsTracker ->
            analyticsTracker.startBeacons?.forEach { url ->
                Rocket.get(url)
                    .create()
                    .P(io.reactivex.schedulers.a.c())
                    .N(
                        { },
                        {
                            Groot.error("Failed to fire start beacons: $it")
                        }
                    )
                // Called right after the request is set up, not inside its success callback, so
                // the telemetry event is logged without waiting for the beacon response.
                fireTelemetryAdBeacon(
                    adInfo = it,
                    beaconUrl = url,
                    type = AdQuartile.Type.START
                )
            }
        }
    }

    private fun fireAdFirstQuartileBeacons(it: AdInfo) {
        it.ad.analyticsTrackers?.forEach { analyticsTracker ->
            analyticsTracker.firstQuartileBeacons?.forEach { url ->
                Rocket.get(url)
                    .create()
                    .P(io.reactivex.schedulers.a.c())
                    .N(
                        { },
                        {
                            Groot.error("Failed to fire first quartile beacons: $it")
                        }
                    )
                fireTelemetryAdBeacon(
                    adInfo = it,
                    beaconUrl = url,
                    type = AdQuartile.Type.FIRST_QUARTILE
                )
            }
        }
    }

    private fun fireAdMidpointBeacons(it: AdInfo) {
        it.ad.analyticsTrackers?.forEach { analyticsTracker ->
            analyticsTracker.midPointBeacons?.forEach { url ->
                Rocket.get(url)
                    .create()
                    .P(io.reactivex.schedulers.a.c())
                    .N(
                        { },
                        {
                            Groot.error("Failed to fire midpoint beacons: $it")
                        }
                    )
                fireTelemetryAdBeacon(
                    adInfo = it,
                    beaconUrl = url,
                    type = AdQuartile.Type.MIDPOINT
                )
            }
        }
    }

    private fun fireAdThirdQuartileBeacons(it: AdInfo) {
        it.ad.analyticsTrackers?.forEach { analyticsTracker ->
            analyticsTracker.thirdQuartileBeacons?.forEach { url ->
                Rocket.get(url)
                    .create()
                    .P(io.reactivex.schedulers.a.c())
                    .N(
                        { },
                        {
                            Groot.error("Failed to fire third quartile beacons: $it")
                        }
                    )
                fireTelemetryAdBeacon(
                    adInfo = it,
                    beaconUrl = url,
                    type = AdQuartile.Type.THIRD_QUARTILE
                )
            }
        }
    }

    private fun fireAdCompleteBeacons(it: AdInfo) {
        it.ad.analyticsTrackers?.forEach { analyticsTracker ->
            analyticsTracker.completesBeacons?.forEach { url ->
                Rocket.get(url)
                    .create()
                    .P(io.reactivex.schedulers.a.c())
                    .N(
                        { },
                        {
                            Groot.error("Failed to fire complete beacons: $it")
                        }
                    )
                fireTelemetryAdBeacon(
                    adInfo = it,
                    beaconUrl = url,
                    type = AdQuartile.Type.COMPLETE
                )
            }
        }
    }

    private fun fireAdBreakCompleteBeacons(it: AdBreak) {
        it.analyticsTrackers?.forEach { analyticsTracker ->
            analyticsTracker.completesBeacons?.forEach { url ->
                Rocket.get(url)
                    .create()
                    .P(io.reactivex.schedulers.a.c())
                    .N(
                        { },
                        {
                            Groot.error("Failed to fire ad break complete beacons: $it")
                        }
                    )
                fireTelemetryAdBreakBeacon(
                    adBreak = it,
                    beaconUrl = url,
                    type = AdQuartile.Type.COMPLETE
                )
            }
        }
    }

    private fun fireAdBreakStartBeacons(it: AdBreak) {
        it.analyticsTrackers?.forEach { analyticsTracker ->
            analyticsTracker.startBeacons?.forEach { url ->
                Rocket.get(url)
                    .create()
                    .P(io.reactivex.schedulers.a.c())
                    .N(
                        { },
                        {
                            Groot.error("Failed to fire ad break start beacons: $it")
                        }
                    )
                fireTelemetryAdBreakBeacon(
                    adBreak = it,
                    beaconUrl = url,
                    type = AdQuartile.Type.START
                )
            }
        }
    }

    /**
     * Shared by all per-ad beacon methods. adVideoTime is forced to 0 for START and otherwise
     * taken from the ads position, so a midpoint beacon on a 30-second ad reports about 15.
     */
    private fun fireTelemetryAdBeacon(adInfo: AdInfo, beaconUrl: String, type: AdQuartile.Type) {
        adEvent.adBeacon(
            adBreakIndex = adInfo.adBreakIndex,
            adVideoIndex = adInfo.index.dec(),
            adVideoId = adInfo.ad.id,
            adType = adInfo.ad.adType,
            adSubType = adInfo.ad.format?.value,
            adLogicId = adInfo.ad.renditionId,
            assetUrl = adInfo.ad.assetUrl,
            beaconUrl = beaconUrl,
            type = type.toString(),
            realTime = mediaPlayer.getCurrentPosition(TimeUnit.SECONDS),
            adVideoTime = if (type == AdQuartile.Type.START) 0 else ads.getCurrentPosition(TimeUnit.SECONDS)
        )
    }

    /**
     * Break-level beacons have no single ad, so adVideoIndex is fixed at 0 and the ad-specific
     * fields are null. A null break is reported with adBreakIndex -1.
     */
    private fun fireTelemetryAdBreakBeacon(adBreak: AdBreak?, beaconUrl: String, type: AdQuartile.Type) {
        adEvent.adBeacon(
            adBreakIndex = adBreak?.index ?: -1,
            adVideoIndex = 0,
            adVideoId = null,
            adType = adBreak?.type,
            adSubType = null,
            adLogicId = null,
            assetUrl = null,
            beaconUrl = beaconUrl,
            type = type.toString(),
            realTime = mediaPlayer.getCurrentPosition(TimeUnit.SECONDS),
            adVideoTime = 0
        )
    }
}
