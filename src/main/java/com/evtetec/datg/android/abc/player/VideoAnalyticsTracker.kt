/*
 * Forwards one video session's MediaPlayer events to AnalyticsTracker and AnalyticsWatch. init
 * stores the player, starts a once-per-second playhead feed and reports the video load. It then
 * subscribes to position, completion and ad streams, all held in one CompositeDisposable that
 * destroy clears. The ad callbacks keep shared state: the current break, its number, the ad index
 * and info, and a finished flag. Later pause, resume, stop and click reports read that state. The
 * top-level helpers decide between content start and resume, treat a break starting at 0 as a
 * pre-roll, and find which ad group holds an ad.
 */
package com.evtetec.datg.android.abc.player

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch
import com.evtetec.datg.android.abc.common.extensions.indexOf
import com.evtetec.datg.android.abc.common.extensions.shouldStartFromBeginning
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.VideoEventType
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.ads.model.AdGroup
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.ad.model.AdInfo
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@Suppress("TooManyFunctions")
class VideoAnalyticsTracker(
    private val data: PlayerData,
    val analyticsTracker: AnalyticsTracker,
    val analyticsWatch: AnalyticsWatch,
    private val subscribeOn: Scheduler = Schedulers.io()
) {
    private companion object {
        const val TAG = "VideoAnalyticsTracker"
    }

    private val disposables = CompositeDisposable()
    private var playheadPositionDisposable: Disposable? = null
    var mediaPlayer: MediaPlayer? = null

    private val video: Video = data.video
    /**
     * Holds the index of the most recently completed break. It is read only when the
     * break-completed report is sent after that break's last ad ends.
     */
    private var adBreakNumber: Int = 0
    private var firstQuartileTracked = false
    private var secondQuartileTracked = false
    private var thirdQuartileTracked = false
    private var fourthQuartileTracked = false

    /**
     * Gates the playhead feed. When a pre-roll is expected, it stays false until the first ad
     * starts, so no playhead reports go out before that.
     */
    private var isAdInitialized = false

    private var currentAdBreak: AdBreak? = null
    private var currentAdBreakNumber: Int = 0
    private var currentAdIndex: Int = 0
    private var currentAdInfo: AdInfo? = null
    /**
     * Has three states. null means no break is pending a report. false means a break has started.
     * true means the break has completed but its last ad's completion has not been seen yet.
     */
    private var hasAdBreakFinished: Boolean? = null

    /**
     * Ticks run on Schedulers.io() whatever scheduler was injected. Ticks that arrive while the
     * consumer is busy are dropped instead of queued.
     */
    private fun playheadPositionObservable(player: MediaPlayer): Flowable<Long> =
        Flowable.interval(1, TimeUnit.SECONDS, Schedulers.io())
            .onBackpressureDrop()
            .filter {
                player.isPlaying && isAdInitialized
            }
            .map {
                // Inside an ad, the reported position is relative to the ad. For example, 5
                // seconds into an ad reports 5, not the content position.
                if (player.isInAd) {
                    player.ads.getCurrentPosition(TimeUnit.SECONDS)
                } else {
                    player.getCurrentPosition(TimeUnit.SECONDS)
                }.toLong()
            }

    /**
     * Searches every break, group and ad for the ad that just started. It reports a break start
     * only when the containing break differs from currentAdBreak, so a second ad in the same break
     * does not report again.
     */
    private fun setCurrentAdBreak(info: AdInfo) {
        val adBreaks = mediaPlayer?.ads?.adBreaks ?: emptyList()
        adBreaks.forEach { adBreak: AdBreak ->
            val adGroups = adBreak.adGroups ?: emptyList()
            adGroups.forEach { adGroup: AdGroup ->
                val ads = adGroup.ads ?: emptyList()
                ads.forEach { ad: Ad ->
                    if (ad == info.ad && adBreak != currentAdBreak) {
                        Groot.debug(TAG, "ad break started")
                        currentAdBreak = adBreak
                        // This is the break's index in the player's list, or 0 when there is no
                        // player.
                        currentAdBreakNumber = mediaPlayer?.ads?.indexOf(currentAdBreak) ?: 0
                        analyticsTracker.trackAdBreakStarted(currentAdBreak, currentAdBreakNumber)
                        hasAdBreakFinished = false
                    }
                }
            }
        }
    }

    /**
     * The previous subscription is disposed first, so repeated resumes never stack duplicate
     * per-second reports. With no player, the disposable becomes null.
     */
    private fun subscribeToPlayheadPositionObservable() {
        playheadPositionDisposable?.dispose()
        playheadPositionDisposable = mediaPlayer?.let {
            playheadPositionObservable(it)
                .subscribeOn(subscribeOn).subscribe { playheadPositionInSeconds ->
                    analyticsTracker.trackPlayheadPosition(playheadPositionInSeconds)
                }
        }
    }

    fun destroy() {
        firstQuartileTracked = false
        secondQuartileTracked = false
        thirdQuartileTracked = false
        fourthQuartileTracked = false
        analyticsTracker.trackComScoreEnd()
        analyticsWatch.reset()
        // clear, unlike dispose, leaves the container usable, so init can add subscriptions again
        // afterwards.
        disposables.clear()
        playheadPositionDisposable?.dispose()
    }

    fun init(mediaPlayer: MediaPlayer, progress: VideoProgress?, data: PlayerData) {
        // This must be assigned before the playhead subscription, because that subscription reads
        // the field, not the parameter.
        this.mediaPlayer = mediaPlayer
        subscribeToPlayheadPositionObservable()
        initializeVideoEvent(data)
        // true reports a content start and false reports a resume. In both cases the watch starts.
        disposables.add(contentStartObservable(mediaPlayer, progress, data.fromEndCard).observeOn(subscribeOn)
            .subscribe { fromBeginning ->
                when (fromBeginning) {
                    true -> { analyticsTracker.trackVideoContentStart(data) }
                    false ->  { analyticsTracker.trackVideoContentResume(data) }
                }
                analyticsWatch.start()
            })
        trackVideoLoaded(data)

        // In these cases no ad start may arrive to open the gate, so the playhead feed is enabled
        // right away.
        if (!mediaPlayer.ads.containsPreRoll || progress?.shouldStartFromBeginning == false) {
            isAdInitialized = true
        }

        disposables.add(mediaPlayer.positionUpdatedObservable()
            .toFlowable(BackpressureStrategy.DROP)
            .subscribeOn(subscribeOn)
            .subscribe {
                analyticsWatch.setPositionInMillis(it)
            })

        disposables.add(mediaPlayer.completionObservable()
            .observeOn(subscribeOn)
            .subscribe {
                playheadPositionDisposable?.dispose()
                analyticsTracker.trackVideoEnd()
                analyticsWatch.stop()
            })

        // currentAdInfo is recorded before the scheduler hop, on the emitting thread, while the
        // rest runs after observeOn.
        disposables.add(mediaPlayer.ads.adStartedObservable()
            .doOnNext {
                currentAdInfo = it
            }
            .observeOn(subscribeOn)
            .subscribe {
                currentAdIndex = it.index - 1
                setCurrentAdBreak(it)
                analyticsTracker.trackAdStarted(data, currentAdBreak, it.ad, currentAdIndex)
                isAdInitialized = true
            })

        disposables.add(mediaPlayer.ads.trueXAdEventObservable()
            .toFlowable(BackpressureStrategy.DROP)
            .subscribeOn(subscribeOn)
            .subscribe({ (ad, event) ->
                Groot.debug(TAG, "trueX event $ad $event")
                // The last argument is the group index of the ad within the current break. It is
                // -1 when there is no break or the ad is not found.
                analyticsTracker.trackTrueXAdEvent(data, currentAdBreakNumber, ad, currentAdBreak.indexOf(ad), event)
            }) {})

        // Completion only records the break number and sets the flag, and the report waits for the
        // ad to complete. A break not found in the player's list maps to -1 and is dropped.
        disposables.add(mediaPlayer.ads.adBreakCompletedObservable()
            .map { adBreak -> mediaPlayer.ads.indexOf(adBreak) }
            .filter { index -> index >= 0 }
            .observeOn(subscribeOn)
            .subscribe {
                adBreakNumber = it
                hasAdBreakFinished = true
            })

        disposables.add(mediaPlayer.ads.adCompletedObservable()
            .doOnNext {
                currentAdInfo = null
            }
            .observeOn(subscribeOn)
            .subscribe {
                analyticsTracker.trackAdCompleted(it.ad, it.index - 1)
                // End of ad break is triggered before end of ad, so we only trackAdBreakCompleted
                // after last ad has finished.
                if (hasAdBreakFinished == true && currentAdBreak != null) {
                    // Clearing the break and resetting the flag stops the break from being
                    // reported twice. It also lets the next ad start report a new break.
                    analyticsTracker.trackAdBreakCompleted(data, currentAdBreak!!, adBreakNumber)
                    currentAdBreak = null
                    hasAdBreakFinished = null
                }
            })
    }

    fun trackAdPlaybackPause(isUserInitiated: Boolean) {
        // Pausing stops the per-second reports, and trackAdPlaybackResume subscribes again.
        playheadPositionDisposable?.dispose()
        analyticsTracker.trackAdPlaybackPause(
            mediaPlayer,
            isUserInitiated,
            analyticsWatch.getPositionInSeconds(),
            currentAdBreak,
            currentAdInfo?.ad,
            currentAdIndex
        )
    }

    fun trackAdPlaybackResume() {
        subscribeToPlayheadPositionObservable()
        analyticsTracker.trackAdPlaybackResume(
            mediaPlayer,
            currentAdBreak,
            currentAdInfo?.ad,
            analyticsWatch.getPositionInSeconds(),
            currentAdIndex
        )
    }

    /**
     * Unlike pause and the video stop, this leaves the playhead feed running.
     */
    fun trackAdPlaybackStop() {
        analyticsTracker.trackAdPlaybackStop(
            mediaPlayer,
            analyticsWatch.getPositionInSeconds(),
            currentAdBreak,
            currentAdInfo?.ad,
            currentAdIndex
        )
    }

    fun trackSponsorSiteClick() {
        analyticsTracker.trackAdClick(
            mediaPlayer,
            analyticsWatch.getPositionInSeconds(),
            currentAdBreak,
            currentAdInfo?.ad,
            currentAdIndex
        )
    }

    fun trackVideoInterruptEnd() {
        analyticsTracker.trackVideoEvent(VideoEventType.INTERRUPT_END, mediaPlayer)
    }

    fun trackVideoInterruptStart() {
        analyticsTracker.trackVideoEvent(VideoEventType.INTERRUPT_START, mediaPlayer)
    }

    fun trackVideoPlaybackPause(isUserInitiated: Boolean) {
        playheadPositionDisposable?.dispose()
        Groot.debug(TAG, "Playback pause")
        analyticsTracker.trackVideoPlaybackPause(mediaPlayer, isUserInitiated)
    }

    fun trackVideoPlaybackResume(player: MediaPlayer) {
        // The feed subscribes to the stored mediaPlayer field, while the report uses the player
        // passed in.
        subscribeToPlayheadPositionObservable()
        Groot.debug(TAG, "Playback resume")
        analyticsTracker.trackVideoPlaybackResumeSession(player, data)
    }

    fun trackVideoPlaybackStop() {
        playheadPositionDisposable?.dispose()
        Groot.debug(TAG, "Playback stop")
        analyticsTracker.trackVideoEvent(VideoEventType.STOP, mediaPlayer)
    }

    private fun trackVideoLoaded(data: PlayerData) {
        analyticsTracker.trackVideoLoaded(data)
    }

    fun initializeVideoEvent(data: PlayerData) {
        analyticsTracker.initializeVideoEvent(data)
    }

    fun startWatch() {
        analyticsWatch.start()
    }

    fun stopWatch() {
        analyticsWatch.stop()
    }

    fun trackComScoreEnd() {
        analyticsTracker.trackComScoreEnd()
    }

    fun trackComScoreStop() {
        analyticsTracker.trackComScoreStop()
    }

    fun trackVideoError(playerData: PlayerData, throwable: Throwable, code: Int) {
        analyticsTracker.trackVideoError(playerData, throwable, code)
    }

    fun trackVideoInitiate(data: PlayerData) {
        analyticsTracker.trackVideoInitiate(data)
    }
}

/**
 * Emits false, meaning resume, when progress exists, progress does not ask to start from the
 * beginning, and startFromBeginning is false. Otherwise it emits true at once if there is no
 * pre-roll. If there is a pre-roll, it emits true at the first position update after the pre-roll
 * break completes.
 */
fun contentStartObservable(
    player: MediaPlayer,
    progress: VideoProgress?,
    startFromBeginning: Boolean
): Observable<Boolean> {
    return if (progress != null && !progress.shouldStartFromBeginning && !startFromBeginning) {
        Observable.just(false)
    } else if (!player.ads.containsPreRoll) {
        Observable.just(true)
    } else {
        // Content starts at the first position update after the pre-roll has completed
        preRollCompletedObservable(player.ads)
            .flatMapSingle { player.positionUpdatedObservable().firstOrError() }
            .map {
                // Only the timing of the position update matters here, so its value is discarded.
                true
            }
    }
}

/**
 * True if the list of adBreaks contains a preroll.
 */
internal val Ads.containsPreRoll: Boolean
    get() = adBreaks?.any { it.start == 0 } ?: false

/**
 * A pre-roll is any break whose start is 0.
 */
private fun preRollCompletedObservable(ads: Ads): Observable<AdBreak> {
    return ads.adBreakCompletedObservable().filter { it.start == 0 }
}

/**
 * Returns the index of the first group containing the ad, not the ad's index within that group.
 * For example, an ad in the second group gives 1. It gives -1 for a null break, missing groups or
 * no match.
 */
fun AdBreak?.indexOf(ad: Ad): Int {
    this?.adGroups?.forEachIndexed { index, adGroup ->
        if (adGroup.ads?.contains(ad) == true) {
            return index
        }
    }

    return -1
}
