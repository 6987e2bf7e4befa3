/*
 * Subclasses supply the playhead and may replace data. Each event reads both at send time, so a
 * change affects only later events. prepare() wires the ticker and the player's completion, seek
 * and ad-break streams into one CompositeDisposable, which release() clears.
 */
package com.evtetec.datg.novacorps.player.ext.heartbeat

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Reports a player session through heartbeats (see [HeartbeatConfiguration]): "start" when content
 * first plays, "play" every [HEARTBEAT_INTERVAL_SECONDS] while it plays, "pause", "seek",
 * "ad_start"/"ad_complete" around ad breaks, "complete" at the end and "end" on release.
 */
abstract class HeartbeatMediaPlayer(
    player: MediaPlayer,
    protected var data: HeartbeatData
) : DecoratorMediaPlayer(player) {

    protected val disposables = CompositeDisposable()
    /**
     * Set by the first start() or startAt(). It gates the PLAY ticks, PAUSE and END, but not
     * COMPLETE, SEEK or the ad events.
     */
    private var started = false

    /**
     * Where the stream is, in seconds, as the heartbeat reports it.
     */
    protected abstract fun playheadSeconds(): Long

    protected fun send(type: String) {
        Groot.log(HeartbeatEvent(type, playheadSeconds(), data))
    }

    /**
     * Tracking begins only once preparation succeeds; a failed prepare subscribes to nothing.
     */
    override fun prepare(): Single<MediaPlayer> = super.prepare().doOnSuccess { track() }

    private fun track() {
        // The first tick comes 10 s after prepare succeeds. A tick sends PLAY only while started,
        // playing and not in an ad.
        disposables.add(Observable.interval(HEARTBEAT_INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
            .filter { started && isPlaying() && !isInAd() }
            .subscribe({ send(PLAY) }, { Groot.error(TAG, "Heartbeat stopped", it) }))
        disposables.add(completionObservable().subscribe({ send(COMPLETE) }, { Groot.error(TAG, it.toString()) }))
        disposables.add(seekObservable().subscribe({ send(SEEK) }, { Groot.error(TAG, it.toString()) }))
        disposables.add(getAds().adBreakStartedObservable().subscribe({ send(AD_START) }, { Groot.error(TAG, it.toString()) }))
        disposables.add(getAds().adBreakCompletedObservable().subscribe({ send(AD_COMPLETE) }, { Groot.error(TAG, it.toString()) }))
    }

    override fun start() {
        super.start()
        if (!started) {
            started = true
            send(START)
        } else {
            // A later start(), for example when resuming after pause(), reports PLAY instead of a
            // second START.
            send(PLAY)
        }
    }

    override fun startAt(millis: Int, startPlaying: Boolean) {
        super.startAt(millis, startPlaying)
        // Unlike start(), a repeated startAt() sends nothing.
        if (!started) {
            started = true
            send(START)
        }
    }

    override fun pause() {
        super.pause()
        if (started) send(PAUSE)
    }

    override fun release() {
        // Cleared first, so no tick or completion can be sent after END.
        disposables.clear()
        if (started) send(END)
        super.release()
    }

    companion object {
        private const val TAG = "HeartbeatMediaPlayer"
        const val HEARTBEAT_INTERVAL_SECONDS = 10L
        const val START = "start"
        const val PLAY = "play"
        const val PAUSE = "pause"
        const val SEEK = "seek"
        const val AD_START = "ad_start"
        const val AD_COMPLETE = "ad_complete"
        const val COMPLETE = "complete"
        const val END = "end"
    }
}
