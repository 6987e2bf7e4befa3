/*
 * Wraps an IMA AdsManager and its reactive internal events behind the player's ImaAds interface.
 * Construction seeds adBreaks from the manager's cue points and builds shared streams that turn
 * IMA Ad objects into AdInfo and AdBreak models. Those models are cached and appended to as events
 * arrive. Subscriptions made at construction keep the isInAd, isPlaying, stalling and preroll-wait
 * flags in step with IMA events. start() initializes the manager with rendering settings,
 * onPlaybackStarted() connects the break start and complete streams, and release() tears
 * everything down.
 */
package com.evtetec.datg.novacorps.player.ext.ima.ad

import com.evtetec.datg.drax.Present
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.ads.model.AdGroup
import com.evtetec.datg.novacorps.player.ad.interactive.TrueXEvent
import com.evtetec.datg.novacorps.player.ad.interactive.VpaidEvent
import com.evtetec.datg.novacorps.player.ad.model.AdInfo
import com.evtetec.datg.walkman.model.StallingEvent
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.UiElement
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observables.ConnectableObservable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * displayImaCountdown, enablePreload and playerMimeTypesSupported are read only in start(), where
 * they become the IMA rendering settings.
 */
class DefaultImaAds(
        private val imaAdsLoader: AdsLoader,
        private val imaAdsManager: AdsManager,
        private val imaInternalEvents: ImaReactiveInternalEvents,
        private val adDisplayContainer: AdDisplayContainer,
        private val displayImaCountdown: Boolean,
        private val enablePreload: Boolean,
        private val playerMimeTypesSupported: List<String>? = null
) : ImaAds {

    companion object {
        /**
         * Converts IMA's second-based values (cue points, ad durations) to the integer
         * milliseconds used by AdBreak and the nebula Ad model.
         */
        const val SEC_TO_MILLIS = 1000
    }

    /**
     * Grows over the object's life: seeded from cue points in init, then extended by toAdBreak
     * when an event names a pod index not yet known. Each break's adGroups receives one AdGroup
     * per newly created AdInfo.
     */
    override val adBreaks: MutableList<AdBreak> = mutableListOf()

    /**
     * Last AdInfo handed out, so repeated events for the same ad (progress, quartiles) reuse it
     * instead of appending another AdGroup.
     */
    private var currentAdInfo: AdInfo? = null

    private val compositeDisposable = CompositeDisposable()
    private val adStallingSubject: PublishSubject<StallingEvent> = PublishSubject.create()
    private val shouldPlayContentSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Published streams do not subscribe upstream until connect() in onPlaybackStarted, so
     * subscribers see no break start or completion before then.
     */
    private val adBreakStartedConnectable: ConnectableObservable<AdBreak>
    private val adBreakCompletedConnectable: ConnectableObservable<AdBreak>
    private val adClickedObservable: Observable<AdInfo>
    private val adRemainingSecondsObservable: Observable<Int>
    private val adProgressObservable: Observable<Pair<AdInfo, Int>>
    private val adStartedObservable: Observable<AdInfo>
    private val adCompletedObservable: Observable<AdInfo>
    private val adFirstQuartileObservable: Observable<AdInfo>
    private val adMidpointObservable: Observable<AdInfo>
    private val adThirdQuartileObservable: Observable<AdInfo>
    private val oopsObservable: Observable<Oops>

    override var isPlaying: Boolean = false
        private set
    override var isInAd: Boolean = false
        private set

    private var isStalling: Boolean = false
    /**
     * Position captured when a stall begins; progress at a different position ends the stall.
     */
    private var stallingPosition = 0

    /**
     * hasPreroll is set once, when cue 0 sits at time 0. needToWaitPreroll starts with it and is
     * cleared by content pause, content resume, ad start or all-ads-completed.
     */
    private var needToWaitPreroll = false
    private var hasPreroll = false
    override val shouldWaitForPreroll: Boolean
        get() = needToWaitPreroll

    override var isAdGraceActive: Boolean = false
        private set

    override var isPlayingInteractiveAd: Boolean = false
        private set

    init {
        // A cue of 30.0 becomes a break starting at 30000; a cue of -1.0 gives start -1000.
        val cuePoints = imaAdsManager.adCuePoints
        cuePoints?.forEachIndexed { idx, time ->
            createAdBreak(idx, time.toDouble())
        }

        // Only pauses whose ad carries pod info become break starts, since toAdBreak reads
        // adPodInfo without a null check.
        adBreakStartedConnectable = imaInternalEvents.contentPauseRequestObservable
                .filter { it.adPodInfo != null }
                .map { toAdBreak(it) }
                .publish()

        adBreakCompletedConnectable = imaInternalEvents.contentResumeRequestObservable
                .map { (it as? Present<Ad>)?.value?.let { toAdBreak(it) } ?: AdBreak() }
                .publish()

        adClickedObservable = toAdInfo(imaInternalEvents.adClickedObservable)
                .share()

        // Reads the manager's current state rather than the event payload. Duration 30.0s is
        // 30000, currentTime 12.7 truncates to 12000, so (30000 - 12000) / 1000 = 18.
        // distinctUntilChanged emits once per change.
        adRemainingSecondsObservable = imaInternalEvents.adProgressObservable
                .map { (getCurrentAdDuration() - getCurrentPosition(TimeUnit.MILLISECONDS)) / SEC_TO_MILLIS }
                .distinctUntilChanged()
                .share()

        // Repeated progress ticks for the same ad at the same position collapse into one emission.
        // The stall-end subscription also relies on this stream.
        adProgressObservable = toAdInfo(imaInternalEvents.adProgressObservable)
                .map { it to getCurrentPosition() }
                .distinctUntilChanged()
                .share()

        // share() runs getOrCreateAdInfo once per upstream event for all subscribers. That matters
        // because creating an AdInfo appends to the break's adGroups.
        adStartedObservable = toAdInfo(imaInternalEvents.adStartedObservable).share()
        adCompletedObservable = toAdInfo(imaInternalEvents.adCompletedObservable).share()
        adFirstQuartileObservable = toAdInfo(imaInternalEvents.adFirstQuartileObservable).share()
        adMidpointObservable = toAdInfo(imaInternalEvents.adMidPointObservable).share()
        adThirdQuartileObservable = toAdInfo(imaInternalEvents.adThirdQuartileObservable).share()

        // LOAD errors are attributed to the loader element and every other type to the manager;
        // the error code's name becomes the Oops code.
        oopsObservable = imaInternalEvents.adErrorObservable
                .map { (type, errorCode) ->
                    Oops(errorCode.name,
                            component = Component.NOVA_CORPS_PLAYER,
                            element = if (type == AdError.AdErrorType.LOAD) Element.IMA_ADS_LOADER else Element.IMA_ADS_MANAGER)
                }
                .share()

        // Must stay after every stream is assigned: the subscriptions read adProgressObservable,
        // which would still be null if called earlier.
        prepareSubscriptions()
    }

    /**
     * These initializers run after the init block because they are declared below it; moving them
     * above would capture unassigned fields.
     */
    override val adRemainingSeconds: Observable<Int> = adRemainingSecondsObservable
    override val adClicked: Observable<AdInfo> = adClickedObservable
    /**
     * distinctUntilChanged drops a repeated STARTED or ENDED even if one slips past the isStalling
     * guard.
     */
    override val stalls: Observable<StallingEvent> = adStallingSubject.hide().distinctUntilChanged()
    override val shouldPlayContent: Observable<Boolean> = shouldPlayContentSubject.hide()
    override val errors: Observable<Oops> = oopsObservable

    private fun createAdBreak(index: Int, time: Double?): AdBreak {
        // A null time gives -1. Otherwise seconds are multiplied and truncated, e.g. 12.5 gives
        // 12500.
        val startTime = time?.times(SEC_TO_MILLIS)?.toInt() ?: -1
        if (index == 0 && startTime == 0) {
            hasPreroll = true
            needToWaitPreroll = true
        }

        // Named after the preroll flags are updated, so the break at index 0 and time 0 is itself
        // named "preroll".
        val breakName: String = adBreakName(index, startTime)
        return AdBreak(name = breakName, adGroups = mutableListOf(), index = index, start = startTime).also {
            adBreaks.add(it)
        }
    }

    private fun createAdInfo(ad: Ad): AdInfo {
        val adBreakIndex = ad.adPodInfo.podIndex
        val adBreak = toAdBreak(ad)
        // The new ad starts where the break's last recorded ad ended, or at the break start. With
        // start 60000, a prior ad ending at 75000 and a 15.0s ad, the new ad spans 75000 to 90000
        // with duration 15000.
        val cumulativeDuration: Int = adBreak.adGroups?.lastOrNull()?.ads?.lastOrNull()?.end ?: adBreak.start
        val duration: Int = (ad.duration * SEC_TO_MILLIS).toInt()
        return AdInfo(
                ad = com.evtetec.datg.nebula.ads.model.Ad(ad.adId, cumulativeDuration, cumulativeDuration + duration, duration),
                index = ad.adPodInfo.adPosition,
                adBreakIndex = adBreakIndex,
                totalAdsInBreak = ad.adPodInfo.totalAds)
                .also {
                    (adBreak.adGroups as? MutableList<AdGroup>)?.add(AdGroup(listOf(it.ad)))
                }
    }

    /**
     * The cache is reused only when ad id, position in pod and pod index all match. Anything else
     * creates a new AdInfo and replaces the cache, so returning to an earlier ad appends a second
     * group.
     */
    private fun getOrCreateAdInfo(ad: Ad): AdInfo {
        currentAdInfo
                // Make sure it's the same ad
                ?.takeIf { ad.adId == it.ad?.id }
                // Make sure it's in the same index
                ?.takeIf { ad.adPodInfo.adPosition == it.index && ad.adPodInfo.podIndex == it.adBreakIndex }
                // Grab it if it exists otherwise create it
                ?.let { return it } ?: run {
            return createAdInfo(ad).also {
                currentAdInfo = it
            }
        }
    }

    private fun toAdInfo(adObservable: Observable<Ad>): Observable<AdInfo> = adObservable.map { getOrCreateAdInfo(it) }

    override fun adBreakCompletedObservable(): Observable<AdBreak> = adBreakCompletedConnectable.hide()
    /**
     * This implementation never emits break progress, unlocks, click-through URLs, TrueX or VPAID
     * events.
     */
    override fun adBreakProgressObservable(): Observable<Pair<AdBreak, Int>> = Observable.never()
    override fun adBreakStartedObservable(): Observable<AdBreak> = adBreakStartedConnectable.hide()
    override fun adBreakUnlockedObservable(): Observable<AdBreak> = Observable.never()
    override fun adCompletedObservable(): Observable<AdInfo> = adCompletedObservable
    override fun adFirstQuartileObservable(): Observable<AdInfo> = adFirstQuartileObservable
    override fun adMidpointObservable(): Observable<AdInfo> = adMidpointObservable
    override fun adProgressObservable(): Observable<Pair<AdInfo, Int>> = adProgressObservable
    override fun adStartedObservable(): Observable<AdInfo> = adStartedObservable
    override fun adThirdQuartileObservable(): Observable<AdInfo> = adThirdQuartileObservable
    override fun clickThruUrlObservable(): Observable<String> = Observable.never()

    /**
     * The guard yields exactly one ENDED per STARTED and resets the flag before emitting.
     */
    private fun maybeEmitStallingEnd() {
        if (isStalling) {
            isStalling = false
            adStallingSubject.onNext(StallingEvent.ENDED)
        }
    }

    /**
     * Every subscription goes into compositeDisposable, which release() disposes.
     */
    private fun prepareSubscriptions() {
        compositeDisposable.addAll(

                // AD_BREAK_STARTED
                imaInternalEvents.contentPauseSignalObservable
                        .subscribe {
                            isInAd = true
                            needToWaitPreroll = false
                            shouldPlayContentSubject.onNext(false)
                        },

                // AD_BREAK_ENDED
                imaInternalEvents.contentResumeRequestObservable
                        .subscribe {
                            // Any open stall is closed before content is signalled, so consumers
                            // see ENDED before shouldPlayContent emits true.
                            isPlaying = false
                            isInAd = false
                            needToWaitPreroll = false
                            maybeEmitStallingEnd()
                            shouldPlayContentSubject.onNext(true)
                        },

                // AD_STARTED
                imaInternalEvents.adStartedObservable.subscribe {
                    isPlaying = true
                    needToWaitPreroll = false
                },

                // ALL_ADS_COMPLETED
                imaInternalEvents.allAdsCompletedObservable.subscribe {
                    isPlaying = false
                    isInAd = false
                    needToWaitPreroll = false
                },

                // AD_PLAY
                imaInternalEvents.adResumedObservable.subscribe {
                    isPlaying = true
                },

                // AD_COMPLETED
                imaInternalEvents.adCompletedObservable.subscribe {
                    isPlaying = false
                },

                // AD_PAUSED
                imaInternalEvents.adPausedObservable.subscribe {
                    isPlaying = false
                },

                // AD_STALLING STARTED
                imaInternalEvents.adStallingObservable
                        .filter { isPlaying && !isStalling }
                        .subscribe {
                            isStalling = true
                            stallingPosition = getCurrentPosition()
                            adStallingSubject.onNext(StallingEvent.STARTED)
                        },

                // AD_STALLING ENDED once the position moves again
                adProgressObservable
                        .filter { isStalling && it.second != stallingPosition }
                        .subscribe({
                            maybeEmitStallingEnd()
                        }, {}))
    }

    /**
     * Looks up the break by pod index. If none exists, it creates and registers one from the pod's
     * time offset, and the return inside run exits the function with it.
     */
    private fun toAdBreak(ad: Ad): AdBreak {
        return ad.adPodInfo.let { podInfo ->
            adBreaks.find {
                it.index == podInfo.podIndex
            } ?: run {
                return createAdBreak(podInfo.podIndex, podInfo.timeOffset)
            }
        }
    }

    /**
     * Matches positions within 200 of a break start, inclusive. Start 30000 matches 29800..30200;
     * the first match in list order wins.
     */
    override fun getAdBreakForPosition(position: Int): AdBreak? =
            adBreaks.find {
                (it.start - 200L..it.start + 200L).contains(position)
            }

    /**
     * Current ad duration in milliseconds, or 0 when no ad is current.
     */
    private fun getCurrentAdDuration(): Int = imaAdsManager.currentAd?.let { it.duration * SEC_TO_MILLIS }?.toInt()
            ?: 0

    /**
     * currentTime is truncated to whole seconds before conversion, so millisecond results are
     * multiples of 1000; without progress it is 0.
     */
    override fun getCurrentPosition(timeUnit: TimeUnit): Int = timeUnit.convert(imaAdsManager.adProgress?.currentTime?.toLong()
            ?: 0, TimeUnit.SECONDS).toInt()

    override fun onPlaybackStarted() {
        // The connection disposables join compositeDisposable so release() disconnects both
        // streams.
        compositeDisposable.addAll(
                adBreakStartedConnectable.connect(),
                adBreakCompletedConnectable.connect())
    }

    override fun release() {
        adDisplayContainer.unregisterAllFriendlyObstructions()
        adDisplayContainer.destroy()
        imaAdsManager.destroy()

        // Subscriptions are disposed only after the container and manager are destroyed.
        compositeDisposable.dispose()
    }

    /**
     * Function to initialize the IMA Manager with settings.
     *
     */
    override fun start() {
        // Guards against a second init; hasStarted is false from construction even though it is
        // declared below.
        if (hasStarted) {
            return
        }
        hasStarted = true
        // Without the countdown option, an empty set asks IMA to draw none of these UI elements.
        var elements: Set<UiElement> = setOf()
        if (displayImaCountdown) {
            elements = setOf(UiElement.AD_ATTRIBUTION, UiElement.COUNTDOWN)
        }
        val settings = ImaSdkFactory.getInstance().createAdsRenderingSettings().apply {
            uiElements = elements
            enablePreloading = enablePreload
            mimeTypes = playerMimeTypesSupported
        }
        imaAdsManager.init(settings)
    }

    private var hasStarted = false

    /**
     * Cues [0, 30, 60] give preroll, midroll1, midroll2. Without a preroll, cues [30, 60] give
     * midroll1, midroll2. Breaks added later use hasPreroll as it stands then.
     */
    private fun adBreakName(index: Int, startTime: Int): String {
        return if (index == 0 && startTime == 0) "preroll"
        else "midroll${if (!hasPreroll) index + 1 else index}"
    }

    override fun skip() {
        imaAdsManager.skip()
    }

    override fun pause() {
        imaAdsManager.pause()
    }

    override fun resume() {
        imaAdsManager.resume()
    }

    override fun discard() {
        imaAdsManager.discardAdBreak()
    }

    override fun contentCompleted() {
        // Tells the loader the content has finished.
        imaAdsLoader.contentComplete()
    }

    override fun trueXAdEventObservable(): Observable<Pair<com.evtetec.datg.nebula.ads.model.Ad, TrueXEvent>> = Observable.never()
    override fun vpaidAdEventObservable(): Observable<Pair<com.evtetec.datg.nebula.ads.model.Ad, VpaidEvent>> = Observable.never()
}
