/*
 * Builds ad breaks from the stream's own asset changes; it fetches nothing. attach feeds every
 * contentChanged metadata to onAsset, and onAsset is the only place that changes break and ad
 * state. A run of ad assets opens a break or continues the open one; the next content asset closes
 * it and records its end position in breakEnds. Breaks are added to the list only as the stream
 * reaches them. Progress and position members derive their values from the player's position minus
 * the recorded start of the break or ad.
 */
package com.evtetec.datg.novacorps.player.ad

import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.ads.model.AdGroup
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.interactive.TrueXEvent
import com.evtetec.datg.novacorps.player.ad.interactive.VpaidEvent
import com.evtetec.datg.novacorps.player.ad.model.AdInfo
import com.evtetec.datg.walkman.model.Metadata
import com.evtetec.datg.walkman.model.StallingEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Ads stitched into the stream by its host: the stream's timed metadata tells, asset by asset,
 * whether an ad plays (AssetInfo.ad). A run of ad assets is one ad break, each asset one ad of it;
 * the break starts at the content position where its first ad asset begins. Such ads cannot be
 * skipped or paused apart from the stream, so start/pause/resume/skip act on nothing.
 */
open class ServerSideAds : Ads {

    private val disposables = CompositeDisposable()
    private val breaks = mutableListOf<AdBreak>()
    private var player: MediaPlayer? = null
    private var currentBreak: AdBreak? = null
    private var currentAd: AdInfo? = null
    private var currentAdStart = 0

    private val breakStarted = PublishSubject.create<AdBreak>()
    private val breakCompleted = PublishSubject.create<AdBreak>()
    private val adStarted = PublishSubject.create<AdInfo>()
    private val adCompleted = PublishSubject.create<AdInfo>()
    private val playingContent = BehaviorSubject.createDefault(true)

    /**
     * Follows player's stream: every metadata change is an asset change.
     */
    fun attach(player: MediaPlayer) {
        this.player = player
        // Only asset changes after this subscription are seen, so attach has to come before
        // playback for every break to be tracked.
        disposables.add(player.contentChangedObservable().subscribe({ onAsset(it) }, { }))
    }

    private fun onAsset(metadata: Metadata) {
        // The position at the asset change is both the start of a new ad and the end of a closing
        // break.
        val position = player?.getCurrentPosition() ?: 0
        // Every asset change completes the previous ad, whether the next asset is an ad or
        // content.
        currentAd?.let { adCompleted.onNext(it) }
        currentAd = null
        if (metadata.assetInfo?.isAd() == true) {
            // Only the first ad asset of a run creates a break: its id is that asset's id, its
            // index is the list size and it has one empty ad group. shouldPlayContent turns false
            // before breakStarted emits.
            val adBreak = currentBreak ?: AdBreak(id = metadata.assetId, index = breaks.size, start = position,
                adGroups = listOf(AdGroup())).also {
                breaks.add(it)
                currentBreak = it
                playingContent.onNext(false)
                breakStarted.onNext(it)
            }
            // Counts the ads seen in each break. For the third ad asset of the break with index 1,
            // count is 3 and the info is (ad, 3, 2, 3).
            val count = (currentAdCount[adBreak.index] ?: 0) + 1
            currentAdCount[adBreak.index] = count
            currentAdStart = position
            val info = AdInfo(Ad(id = metadata.assetId, start = position), count, adBreak.index + 1, count)
            currentAd = info
            adStarted.onNext(info)
        } else {
            // A content asset with no open break changes nothing. Closing a break marks it watched
            // and stores where it ended for getAdBreakForPosition.
            currentBreak?.let {
                it.hasBeenWatched = true
                breakEnds[it.index] = position
                currentBreak = null
                playingContent.onNext(true)
                breakCompleted.onNext(it)
            }
        }
    }

    /**
     * Both maps are keyed by break index. A break's index is the list size when it is created, so
     * each key belongs to one break.
     */
    private val currentAdCount = mutableMapOf<Int, Int>()
    private val breakEnds = mutableMapOf<Int, Int>()

    /**
     * Gives a copy, so callers cannot change the tracked breaks.
     */
    override val adBreaks: List<AdBreak> get() = breaks.toList()
    override val isPlaying: Boolean get() = currentBreak != null && player?.isPlaying() == true
    override val isInAd: Boolean get() = currentBreak != null
    override val shouldWaitForPreroll = false
    override val isAdGraceActive = false
    override val isPlayingInteractiveAd = false
    override val adRemainingSeconds: Observable<Int> = Observable.never()
    override val adClicked: Observable<AdInfo> = Observable.never()
    override val stalls: Observable<StallingEvent> = Observable.never()
    override val shouldPlayContent: Observable<Boolean> get() = playingContent.hide()
    override val errors: Observable<Oops> = Observable.never()
    override fun adBreakStartedObservable(): Observable<AdBreak> = breakStarted.hide()
    override fun adBreakCompletedObservable(): Observable<AdBreak> = breakCompleted.hide()
    /**
     * Measured from the break's start: a break at 600000 with the player at 612000 gives 12000.
     */
    override fun adBreakProgressObservable(): Observable<Pair<AdBreak, Int>> =
        adProgress { currentBreak?.let { it to ((player?.getCurrentPosition() ?: 0) - it.start) } }
    override fun adBreakUnlockedObservable(): Observable<AdBreak> = Observable.never()
    override fun adStartedObservable(): Observable<AdInfo> = adStarted.hide()
    override fun adCompletedObservable(): Observable<AdInfo> = adCompleted.hide()
    override fun adFirstQuartileObservable(): Observable<AdInfo> = Observable.never()
    override fun adMidpointObservable(): Observable<AdInfo> = Observable.never()
    override fun adThirdQuartileObservable(): Observable<AdInfo> = Observable.never()
    override fun adProgressObservable(): Observable<Pair<AdInfo, Int>> =
        adProgress { currentAd?.let { it to ((player?.getCurrentPosition() ?: 0) - currentAdStart) } }
    override fun clickThruUrlObservable(): Observable<String> = Observable.never()
    override fun trueXAdEventObservable(): Observable<Pair<Ad, TrueXEvent>> = Observable.never()
    override fun vpaidAdEventObservable(): Observable<Pair<Ad, VpaidEvent>> = Observable.never()

    /**
     * Checks current once a second; a null result skips the tick, so nothing is emitted outside an
     * ad.
     */
    private fun <T : Any> adProgress(current: () -> T?): Observable<T> =
        Observable.interval(1, TimeUnit.SECONDS).flatMapMaybe { io.reactivex.Maybe.fromCallable(current) }

    /**
     * The open break matches any position from its start on. A closed break ends at its recorded
     * end; a break starting at 600000 and ending at 660000 matches 630000 but not 660000. Breaks
     * without a recorded end fall back to their own duration.
     */
    override fun getAdBreakForPosition(position: Int): AdBreak? =
        breaks.firstOrNull { position >= it.start && (it === currentBreak || position < (breakEnds[it.index] ?: it.start + maxOf(it.duration, 0))) }

    /**
     * Gives the time since the ad asset began, converted from ms; 12500 ms in seconds is 12, since
     * convert truncates. With no ad, it is 0.
     */
    override fun getCurrentPosition(timeUnit: TimeUnit): Int =
        currentAd?.let { timeUnit.convert(((player?.getCurrentPosition() ?: 0) - currentAdStart).toLong(), TimeUnit.MILLISECONDS).toInt() } ?: 0

    override fun onPlaybackStarted() {}
    override fun start() {}
    override fun pause() {}
    override fun resume() {}
    override fun skip() {}
    override fun discard() {}
    override fun contentCompleted() {}

    /**
     * Breaks and subjects are kept; only the subscription and the player reference are dropped.
     */
    override fun release() {
        disposables.clear()
        player = null
    }
}

