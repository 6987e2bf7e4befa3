/*
 * Wraps another Walkman and implements Walkman by forwarding each call, with its arguments
 * unchanged, to that wrapped player, returning its values, Singles and Observables as they are. It
 * keeps no state of its own beyond the wrapped reference. Ordering rules, such as preparing before
 * starting, therefore come entirely from the wrapped player.
 */
package com.go.freeform.ui.player

import android.view.SurfaceHolder
import android.view.View

import com.evtetec.datg.walkman.Walkman
import com.evtetec.datg.walkman.WalkmanException
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.CaptionStyle
import com.evtetec.datg.walkman.model.Metadata
import com.evtetec.datg.walkman.model.StallingEvent

import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

/**
 * The wrapped player is a public val, so callers can reach it directly and bypass this decorator.
 */
class UplynkDecorator(val player: Walkman) : Walkman {


    /**
     * Not an override: this one-argument overload forwards to the wrapped player's one-argument
     * setDataSource and is separate from the two-argument override further down.
     */
    fun setDataSource(path: String) {
        player.setDataSource(path)
    }

    /**
     * Each observable accessor returns the wrapped player's own stream, so subscribers see exactly
     * the emissions and errors they would get by subscribing to player directly.
     */
    override fun bufferingUpdateObservable(): Observable<Int> = player.bufferingUpdateObservable()

    override fun completionObservable(): Observable<Walkman> = player.completionObservable()

    override fun errorObservable(): Observable<WalkmanException> = player.errorObservable()

    override fun getAudioTracks(): List<AudioTrack> = player.getAudioTracks()

    /**
     * The caller's time unit is passed through, so the unit of the returned position is whatever
     * the wrapped player produces for it.
     */
    override fun getCurrentPosition(timeUnit: TimeUnit): Int = player.getCurrentPosition(timeUnit)

    override fun getDuration(): Int = player.getDuration()

    override fun getStreamQuality(): Int = player.getStreamQuality()

    override fun getVideoHeight(): Int = player.getVideoHeight()

    override fun getVideoWidth(): Int = player.getVideoWidth()

    override fun hasCaptions(): Boolean = player.hasCaptions()

    override fun infoObservable(): Observable<Pair<String, String>> = player.infoObservable()


    override fun isLooping(): Boolean = player.isLooping()

    override fun isPlaying(): Boolean = player.isPlaying()


    override fun metadataObservable(): Observable<Metadata> = player.metadataObservable()

    override fun pause() {
        player.pause()
    }

    /**
     * Whatever Walkman the wrapped player emits is passed through; the decorator does not
     * substitute itself. The same holds for completion, seek and seekToSingle.
     */
    override fun prepare(): Single<Walkman> = player.prepare()

    /**
     * The decorator holds no resources of its own, so release and reset only affect the wrapped
     * player.
     */
    override fun release() {
        player.release()
    }

    override fun reset() {
        player.reset()
    }

    override fun seekObservable(): Observable<Walkman> = player.seekObservable()

    override fun seekTo(millis: Int) {
        player.seekTo(millis)
    }

    override fun seekToSingle(millis: Int): Single<Walkman> = player.seekToSingle(millis)

    override fun selectAudioTrack(index: Int) {
        player.selectAudioTrack(index)
    }

    override fun setCaptionLayout(layout: View?) {
        player.setCaptionLayout(layout)
    }

    override fun setCaptionPreviewText(row: Int, column: Int, text: String?) {
        player.setCaptionPreviewText(row, column, text)
    }

    override fun setCaptionStyle(style: CaptionStyle) {
        player.setCaptionStyle(style)
    }

    override fun setCaptionsEnabled(enabled: Boolean) {
        player.setCaptionsEnabled(enabled)
    }

    override fun setDataSource(path: String, propertyMap: Map<Any, Any?>?) {
        player.setDataSource(path, propertyMap)
    }

    override fun setDisplay(holder: SurfaceHolder?) {
        player.setDisplay(holder)
    }

    override fun setLooping(looping: Boolean) {
        player.setLooping(looping)
    }

    override fun setScreenOnWhilePlaying(screenOn: Boolean) {
        player.setScreenOnWhilePlaying(screenOn)
    }

    /**
     * The cap is forwarded without clamping or validation.
     */
    override fun setStreamQuality(maxKbps: Int) {
        player.setStreamQuality(maxKbps)
    }

    override fun setVideoScalingMode(mode: Int) {
        player.setVideoScalingMode(mode)
    }

    /**
     * Volumes are forwarded as given, with no range check here.
     */
    override fun setVolume(left: Float, right: Float) {
        player.setVolume(left, right)
    }

    override fun stallingObservable(): Observable<StallingEvent> = player.stallingObservable()

    override fun start() {
        player.start()
    }

    override fun stop() {
        player.stop()
    }

    override fun videoSizeChangedObservable(): Observable<Pair<Int, Int>> = player.videoSizeChangedObservable()
}
