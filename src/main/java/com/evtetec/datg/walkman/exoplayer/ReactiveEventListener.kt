/*
 * Each of the four overridden callbacks pushes its arguments into its own PublishSubject. The
 * matching observable method hands out a hidden view of that subject, so subscribers cannot emit.
 * Nothing here calls onComplete, so the streams stay open for the listener's whole life.
 */
package com.evtetec.datg.walkman.exoplayer

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Turns a player's event callbacks into Observables. Each subscriber gets only the events sent
 * after it subscribed.
 */
open class ReactiveEventListener : Player.EventListener {

    private val playerStateChangedSubject = PublishSubject.create<Pair<Boolean, Int>>()
    private val playerErrorSubject = PublishSubject.create<ExoPlaybackException>()
    private val positionDiscontinuitySubject = PublishSubject.create<Int>()
    /**
     * Unit carries no data: a subscriber only learns that a seek finished.
     */
    private val seekProcessedSubject = PublishSubject.create<Unit>()

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        playerStateChangedSubject.onNext(playWhenReady to playbackState)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // The error is sent as an ordinary item, not through onError, so the stream stays open and
        // later errors still reach subscribers.
        playerErrorSubject.onNext(error)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        positionDiscontinuitySubject.onNext(reason)
    }

    override fun onSeekProcessed() {
        seekProcessedSubject.onNext(Unit)
    }

    /**
     * (playWhenReady, playbackState) on every state change.
     */
    fun playerStateChangedObservable(): Observable<Pair<Boolean, Int>> = playerStateChangedSubject.hide()

    fun playerErrorObservable(): Observable<ExoPlaybackException> = playerErrorSubject.hide()

    /**
     * The reason (Player.DISCONTINUITY_REASON_*) of each jump in position.
     */
    fun positionDiscontinuityObservable(): Observable<Int> = positionDiscontinuitySubject.hide()

    fun seekProcessedObservable(): Observable<Unit> = seekProcessedSubject.hide()
}
