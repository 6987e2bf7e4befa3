/*
 * Gets a video's ad breaks from the ad service through requestAdBreaks and plays them in the app,
 * around a content player. Playback needs setAdBreaks first and then attach. After attach, every
 * content position update goes to onContentPosition, and every completion or error of the ad
 * player goes to playNextAd. onContentPosition starts a break, playNextAd steps through its ads,
 * and finishBreak hands control back to the content. These three methods share currentBreak,
 * currentAds and currentAd. A non-null currentBreak marks an ad break in progress, and every
 * control and progress member checks it. release drops both players and the subscriptions made in
 * attach.
 */
package com.evtetec.datg.novacorps.player.ad

import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.ads.model.AdGroup
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.interactive.TrueXEvent
import com.evtetec.datg.novacorps.player.ad.interactive.VpaidEvent
import com.evtetec.datg.novacorps.player.ad.model.AdInfo
import com.evtetec.datg.novacorps.player.creation.PlayerCreationSupport
import com.evtetec.datg.walkman.Walkman
import com.evtetec.datg.walkman.model.StallingEvent
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Ads the app plays itself (client-side): the stream carries none. The ad breaks of a video come
 * from the ad service (the "ads" web service of the configuration; without one a video has no
 * ads) and their ads play on an ad player of their own while the content waits. When the content
 * reaches an unwatched break, its ads play one after another; a break without playable ads is
 * only marked crossed (see [emptyAdBreakCrossedObservable]).
 */
open class AbcClientSideAds : Ads {

    private val disposables = CompositeDisposable()
    private val breaks = mutableListOf<AdBreak>()
    private var content: MediaPlayer? = null
    private var adPlayer: Walkman? = null
    private var currentBreak: AdBreak? = null
    private var currentAds: List<Ad> = emptyList()
    private var currentAd: AdInfo? = null

    private val breakStarted = PublishSubject.create<AdBreak>()
    private val breakCompleted = PublishSubject.create<AdBreak>()
    private val emptyBreakCrossed = PublishSubject.create<AdBreak>()
    private val adStarted = PublishSubject.create<AdInfo>()
    private val adCompleted = PublishSubject.create<AdInfo>()
    private val playingContent = BehaviorSubject.createDefault(true)
    private val errorSubject = PublishSubject.create<Oops>()

    /**
     * The breaks the ad service gives the video.
     */
    fun setAdBreaks(adBreaks: List<AdBreak>) {
        // The breaks are kept sorted by start. onContentPosition and getAdBreakForPosition pick
        // the last match, and that relies on this order; the break numbers in AdInfo come from it
        // too.
        breaks.clear()
        breaks.addAll(adBreaks.sortedBy { it.start })
    }

    /**
     * Follows content's position and plays the breaks it reaches on adPlayer.
     */
    fun attach(content: MediaPlayer, adPlayer: Walkman) {
        this.content = content
        this.adPlayer = adPlayer
        // The error handlers are empty, so a failing position, completion or error stream ends
        // that subscription without crashing.
        disposables.add(content.positionUpdatedObservable().subscribe({ onContentPosition(it) }, { }))
        disposables.add(adPlayer.completionObservable().subscribe({ playNextAd() }, { }))
        disposables.add(adPlayer.errorObservable().subscribe({ playNextAd() }, { }))
    }

    /**
     * Breaks without ads that the content went past.
     */
    fun emptyAdBreakCrossedObservable(): Observable<AdBreak> = emptyBreakCrossed.hide()

    private fun onContentPosition(position: Int) {
        // While a break plays, content positions are ignored, so a second break cannot start over
        // it.
        if (currentBreak != null) return
        // Picks the latest unwatched break that has started. With breaks at 0, 60000 and 120000,
        // none watched, position 130000 picks the 120000 one; the earlier ones stay unwatched, so
        // a later update can pick them. Breaks with a negative start never match.
        val adBreak = breaks.lastOrNull { !it.hasBeenWatched && it.start in 0..position } ?: return
        // Ad groups or ads that are null count as empty, and ads with no asset URL are dropped, so
        // every ad in currentAds has a non-empty URL.
        val ads = adBreak.adGroups.orEmpty().flatMap { it.ads.orEmpty() }.filter { !it.assetUrl.isNullOrEmpty() }
        // A break with no playable ad neither pauses the content nor emits break start or end. It
        // is only marked watched so that it is not picked again.
        if (ads.isEmpty()) {
            adBreak.hasBeenWatched = true
            emptyBreakCrossed.onNext(adBreak)
            return
        }
        // Content is paused before the ad state is set. shouldPlayContent turns false before
        // breakStarted emits.
        content?.pause()
        currentBreak = adBreak
        currentAds = ads
        playingContent.onNext(false)
        breakStarted.onNext(adBreak)
        playNextAd()
    }

    private fun playNextAd() {
        // Completions or errors of the ad player that arrive when no break is playing do nothing.
        val adBreak = currentBreak ?: return
        // The previous ad is reported complete even when the ad player failed on it, because
        // errors also lead here.
        currentAd?.let { adCompleted.onNext(it) }
        // The code reads AdInfo's index as the 1-based number of the ad just played, which is also
        // the 0-based index of the next one. A null currentAd (start of a break) gives ad 0.
        val next = currentAd?.index ?: 0
        currentAd = null
        if (next >= currentAds.size) {
            finishBreak(adBreak)
            return
        }
        val ad = currentAds[next]
        // For the second of three ads in the third sorted break this passes (ad, 2, 3, 3).
        val info = AdInfo(ad, next + 1, breaks.indexOf(adBreak) + 1, currentAds.size)
        currentAd = info
        val player = adPlayer ?: return finishBreak(adBreak)
        // One ad player is reused for every ad, so it is reset before it takes the next source.
        player.reset()
        player.setDataSource(ad.assetUrl!!)
        // adStarted emits only once the ad has prepared and started. A failed prepare reports an
        // Oops and moves on to the next ad.
        disposables.add(player.prepare().subscribe({
            it.start()
            adStarted.onNext(info)
        }, {
            errorSubject.onNext(Oops(it.message ?: "Ad failed to play", it))
            playNextAd()
        }))
    }

    private fun finishBreak(adBreak: AdBreak) {
        // The break is marked watched before currentBreak is cleared, so the next content position
        // update does not pick it again. Content restarts only after shouldPlayContent and
        // breakCompleted have emitted.
        adBreak.hasBeenWatched = true
        currentBreak = null
        currentAds = emptyList()
        adPlayer?.stop()
        playingContent.onNext(true)
        breakCompleted.onNext(adBreak)
        content?.start()
    }

    /**
     * This returns the sorted list itself, not a copy.
     */
    override val adBreaks: List<AdBreak> get() = breaks
    override val isPlaying: Boolean get() = currentBreak != null && adPlayer?.isPlaying() == true
    override val isInAd: Boolean get() = currentBreak != null
    /**
     * True while any break at 0 is still unwatched.
     */
    override val shouldWaitForPreroll: Boolean get() = breaks.any { it.start == 0 && !it.hasBeenWatched }
    override val isAdGraceActive = false
    override val isPlayingInteractiveAd = false
    /**
     * Ad durations come in ms, so 30000 ms with 12500 ms played gives 17 s (integer division). The
     * value never drops below 0.
     */
    override val adRemainingSeconds: Observable<Int> =
        adProgress { currentAd?.let { ((it.ad.duration - getCurrentPosition()) / 1000).coerceAtLeast(0) } }
    override val adClicked: Observable<AdInfo> = Observable.never()
    override val stalls: Observable<StallingEvent> get() = adPlayer?.stallingObservable() ?: Observable.never()
    override val shouldPlayContent: Observable<Boolean> get() = playingContent.hide()
    override val errors: Observable<Oops> get() = errorSubject.hide()
    override fun adBreakStartedObservable(): Observable<AdBreak> = breakStarted.hide()
    override fun adBreakCompletedObservable(): Observable<AdBreak> = breakCompleted.hide()
    /**
     * Adds the durations of the ads before the current one to the position within it. With ads of
     * 15000, 30000 and 20000 ms and 5000 ms into the third, this gives 50000.
     */
    override fun adBreakProgressObservable(): Observable<Pair<AdBreak, Int>> =
        adProgress { currentBreak?.let { b -> b to (currentAds.take((currentAd?.index ?: 1) - 1).sumOf { it.duration } + getCurrentPosition()) } }
    override fun adBreakUnlockedObservable(): Observable<AdBreak> = Observable.never()
    override fun adStartedObservable(): Observable<AdInfo> = adStarted.hide()
    override fun adCompletedObservable(): Observable<AdInfo> = adCompleted.hide()
    override fun adFirstQuartileObservable(): Observable<AdInfo> = Observable.never()
    override fun adMidpointObservable(): Observable<AdInfo> = Observable.never()
    override fun adThirdQuartileObservable(): Observable<AdInfo> = Observable.never()
    override fun adProgressObservable(): Observable<Pair<AdInfo, Int>> =
        adProgress { currentAd?.let { it to getCurrentPosition() } }
    override fun clickThruUrlObservable(): Observable<String> = Observable.never()
    override fun trueXAdEventObservable(): Observable<Pair<Ad, TrueXEvent>> = Observable.never()
    override fun vpaidAdEventObservable(): Observable<Pair<Ad, VpaidEvent>> = Observable.never()

    /**
     * Checks current once a second. A null result yields an empty Maybe, so nothing is emitted for
     * that tick and the stream goes quiet outside ads. Each subscriber gets its own timer.
     */
    private fun <T : Any> adProgress(current: () -> T?): Observable<T> =
        Observable.interval(1, TimeUnit.SECONDS).flatMapMaybe { Maybe.fromCallable(current) }

    /**
     * A break covers start up to start plus its duration, and at least 1000 ms, so a break of
     * duration 0 at 60000 covers 60000 to 60999.
     */
    override fun getAdBreakForPosition(position: Int): AdBreak? =
        breaks.lastOrNull { position >= it.start && position < it.start + maxOf(it.duration, 1000) }

    override fun getCurrentPosition(timeUnit: TimeUnit): Int =
        if (currentAd == null) 0 else adPlayer?.getCurrentPosition(timeUnit) ?: 0

    override fun onPlaybackStarted() {}
    /**
     * start, pause and skip act only during a break. Skip goes through playNextAd, which reports
     * the current ad complete and moves on.
     */
    override fun start() { if (currentBreak != null) adPlayer?.start() }
    override fun pause() { if (currentBreak != null) adPlayer?.pause() }
    override fun resume() = start()
    override fun skip() { if (currentBreak != null) playNextAd() }
    /**
     * currentAd is cleared first, so progress and position read as nothing once the break is
     * dropped.
     */
    override fun discard() { currentBreak?.let { currentAd = null; finishBreak(it) } }
    override fun contentCompleted() {}

    /**
     * The subjects are not completed, so their subscribers simply get no further events.
     */
    override fun release() {
        disposables.clear()
        adPlayer?.release()
        adPlayer = null
        content = null
    }

    companion object {
        const val ADS_SERVICE = "ads"


        /**
         * The ad breaks the ad service gives videoId: `{"adBreaks": [{"id", "start" (ms),
         * "transactionId", "ads": [{"id", "duration" (ms), "assetUrl"}]}]}`. No ad service
         * configured, or a failed request, gives none: the video plays without ads.
         */
        @JvmStatic
        fun requestAdBreaks(videoId: String): Single<List<AdBreak>> = Single.fromCallable {
            // A missing service, a missing URL or a URL that does not parse gives an empty list.
            // Otherwise the video id goes in the "video" query parameter.
            val url = Guardians.getWebService(ADS_SERVICE)?.url?.toHttpUrlOrNull()?.newBuilder()
                ?.addQueryParameter("video", videoId)?.build() ?: return@fromCallable emptyList<AdBreak>()
            // Any exception or non-success response gives an empty list. use closes the response
            // either way.
            val body = runCatching {
                PlayerCreationSupport.client.newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body?.string() else null }
            }.getOrNull() ?: return@fromCallable emptyList<AdBreak>()
            // A body that is not JSON makes JSONObject throw, so the Single fails instead of
            // giving an empty list.
            val list = JSONObject(body).optJSONArray("adBreaks") ?: return@fromCallable emptyList<AdBreak>()
            (0 until list.length()).map { i ->
                val breakJson = list.getJSONObject(i)
                // A break without "ads" gets one empty group; ads!! is reached only when the array
                // has entries.
                val ads = breakJson.optJSONArray("ads")
                // index is the break's position in the response. A missing "start" reads as 0,
                // which makes the break a pre-roll. An empty transactionId becomes null.
                AdBreak(id = breakJson.optString("id"), index = i, start = breakJson.optInt("start"),
                    transactionId = breakJson.optString("transactionId").ifEmpty { null },
                    adGroups = listOf(AdGroup((0 until (ads?.length() ?: 0)).map { j ->
                        val adJson = ads!!.getJSONObject(j)
                        // A missing assetUrl becomes null, so onContentPosition later drops that
                        // ad.
                        Ad(id = adJson.optString("id"), duration = adJson.optInt("duration"),
                            assetUrl = adJson.optString("assetUrl").ifEmpty { null }, format = Ad.Format.VIDEO)
                    })))
            }
        }
    }
}
