package com.evtetec.datg.walkman

import android.view.SurfaceHolder
import android.view.View
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.CaptionStyle
import com.evtetec.datg.walkman.model.Metadata
import com.evtetec.datg.walkman.model.StallingEvent
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * A video player: a data source is set, prepared, then started, paused, sought and released.
 * Positions and durations are in milliseconds unless a TimeUnit is given. Events come out as
 * Observables.
 */
interface Walkman {

    fun prepare(): Single<Walkman>

    fun start()

    fun reset()

    fun pause()

    fun stop()

    fun release()

    fun seekTo(millis: Int)

    /**
     * Emits this player once the seek has been processed.
     */
    fun seekToSingle(millis: Int): Single<Walkman>

    fun getCurrentPosition(timeUnit: TimeUnit): Int

    fun getDuration(): Int

    fun getVideoHeight(): Int

    fun getVideoWidth(): Int

    /**
     * propertyMap may hold "MediaType" -> "hls" or "dash"; without it the source is taken as HLS.
     */
    fun setDataSource(path: String, propertyMap: Map<Any, Any?>? = null)

    fun setDisplay(holder: SurfaceHolder?)

    fun setScreenOnWhilePlaying(screenOn: Boolean)

    fun setVideoScalingMode(mode: Int)

    fun setLooping(looping: Boolean)

    fun isLooping(): Boolean

    fun setVolume(left: Float, right: Float)

    fun isPlaying(): Boolean

    /**
     * Current video bitrate in kbps, -1 when none is selected.
     */
    fun getStreamQuality(): Int

    fun setStreamQuality(maxKbps: Int)

    fun hasCaptions(): Boolean

    fun setCaptionLayout(layout: View?)

    fun setCaptionStyle(style: CaptionStyle)

    fun setCaptionPreviewText(row: Int, column: Int, text: String?)

    fun setCaptionsEnabled(enabled: Boolean)

    fun getAudioTracks(): List<AudioTrack>

    /**
     * index is a position in getAudioTracks(); others are ignored.
     */
    fun selectAudioTrack(index: Int)

    /**
     * Percentage (0 to 100) of the media buffered.
     */
    fun bufferingUpdateObservable(): Observable<Int>

    fun errorObservable(): Observable<WalkmanException>

    /**
     * (key, value) pairs read from the stream's timed metadata.
     */
    fun infoObservable(): Observable<Pair<String, String>>

    fun seekObservable(): Observable<Walkman>

    /**
     * (width, height) of the video.
     */
    fun videoSizeChangedObservable(): Observable<Pair<Int, Int>>

    fun completionObservable(): Observable<Walkman>

    fun metadataObservable(): Observable<Metadata>

    fun stallingObservable(): Observable<StallingEvent>
}
