package com.evtetec.datg.novacorps.player.ad

import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.novacorps.player.ad.interactive.TrueXEvent
import com.evtetec.datg.novacorps.player.ad.interactive.VpaidEvent
import com.evtetec.datg.novacorps.player.ad.model.AdInfo
import com.evtetec.datg.walkman.model.StallingEvent
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * The ads of a player: its ad breaks, whether one is playing, and what happens to breaks and ads
 * as they play. Positions are in ms of content time unless a TimeUnit is given.
 */
interface Ads {

    val adBreaks: List<AdBreak>

    val isPlaying: Boolean

    val isInAd: Boolean

    /**
     * True while content must wait for a preroll to start.
     */
    val shouldWaitForPreroll: Boolean

    /**
     * True while an ad break just watched lets the user seek past the next ones.
     */
    val isAdGraceActive: Boolean

    val isPlayingInteractiveAd: Boolean

    /**
     * Seconds left in the ad playing.
     */
    val adRemainingSeconds: Observable<Int>

    val adClicked: Observable<AdInfo>

    val stalls: Observable<StallingEvent>

    /**
     * True when content should play, false when it should pause for ads.
     */
    val shouldPlayContent: Observable<Boolean>

    val errors: Observable<Oops>

    fun adBreakStartedObservable(): Observable<AdBreak>

    fun adBreakCompletedObservable(): Observable<AdBreak>

    /**
     * The break playing and the ms played of it.
     */
    fun adBreakProgressObservable(): Observable<Pair<AdBreak, Int>>

    /**
     * Breaks the user may now skip.
     */
    fun adBreakUnlockedObservable(): Observable<AdBreak>

    fun adStartedObservable(): Observable<AdInfo>

    fun adCompletedObservable(): Observable<AdInfo>

    fun adFirstQuartileObservable(): Observable<AdInfo>

    fun adMidpointObservable(): Observable<AdInfo>

    fun adThirdQuartileObservable(): Observable<AdInfo>

    /**
     * The ad playing and the ms played of it.
     */
    fun adProgressObservable(): Observable<Pair<AdInfo, Int>>

    fun clickThruUrlObservable(): Observable<String>

    fun trueXAdEventObservable(): Observable<Pair<Ad, TrueXEvent>>

    fun vpaidAdEventObservable(): Observable<Pair<Ad, VpaidEvent>>

    /**
     * The break at content position (ms), or null.
     */
    fun getAdBreakForPosition(position: Int): AdBreak?

    /**
     * Position in the ad playing.
     */
    fun getCurrentPosition(timeUnit: TimeUnit = TimeUnit.MILLISECONDS): Int

    fun onPlaybackStarted()

    fun start()

    fun pause()

    fun resume()

    fun skip()

    /**
     * Drops the break playing.
     */
    fun discard()

    fun contentCompleted()

    fun release()
}
