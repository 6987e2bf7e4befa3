package com.evtetec.datg.novacorps.player

import android.view.SurfaceHolder
import android.view.View
import com.evtetec.datg.groot.telemetry.AdEvent
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.nebula.entitlement.model.PlayManifest
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.CaptionStyle
import com.evtetec.datg.walkman.model.Metadata
import com.evtetec.datg.walkman.model.StallingEvent
import com.evtetec.datg.walkman.model.TextTrack
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * A MediaPlayer that passes every call to mediaPlayer; subclasses add their work (analytics,
 * progress) around the calls they override. prepare() and seekToSingle() emit this decorator, so
 * the outermost player is what callers get back.
 */
open class DecoratorMediaPlayer(private val decorated: MediaPlayer) : MediaPlayer {

    override fun prepare(): Single<MediaPlayer> = decorated.prepare().map { this }

    override fun start() = decorated.start()

    override fun startAt(millis: Int, startPlaying: Boolean) = decorated.startAt(millis, startPlaying)

    override fun pause() = decorated.pause()

    override fun canPause(): Boolean = decorated.canPause()

    override fun stop() = decorated.stop()

    override fun release() = decorated.release()

    override fun seekTo(millis: Int) = decorated.seekTo(millis)

    override fun seekToSingle(millis: Int): Single<MediaPlayer> = decorated.seekToSingle(millis).map { this }

    override fun getCurrentPosition(): Int = decorated.getCurrentPosition()

    override fun getCurrentPosition(timeUnit: TimeUnit): Long = decorated.getCurrentPosition(timeUnit)

    override fun getDuration(): Int = decorated.getDuration()

    override fun isPlaying(): Boolean = decorated.isPlaying()

    override fun isInAd(): Boolean = decorated.isInAd()

    override fun setDisplay(surfaceHolder: SurfaceHolder?) = decorated.setDisplay(surfaceHolder)

    override fun setScreenOnWhilePlaying(keepScreenOn: Boolean) = decorated.setScreenOnWhilePlaying(keepScreenOn)

    override fun setVolume(leftVolume: Float, rightVolume: Float) = decorated.setVolume(leftVolume, rightVolume)

    override fun getStreamQuality(): Int = decorated.getStreamQuality()

    override fun setStreamQuality(maxKbps: Int) = decorated.setStreamQuality(maxKbps)

    override fun setCaptionLayout(layout: View?) = decorated.setCaptionLayout(layout)

    override fun setCaptionStyle(style: CaptionStyle) = decorated.setCaptionStyle(style)

    override fun getCaptionsEnabled(): Boolean = decorated.getCaptionsEnabled()

    override fun setCaptionsEnabled(enabled: Boolean) = decorated.setCaptionsEnabled(enabled)

    override fun getTextTracks(): List<TextTrack> = decorated.getTextTracks()

    override fun getAudioTracks(): List<AudioTrack> = decorated.getAudioTracks()

    override fun getCurrentTextTrackPosition(): Int = decorated.getCurrentTextTrackPosition()

    override fun getCurrentAudioTrackPosition(): Int = decorated.getCurrentAudioTrackPosition()

    override fun selectTextTrackSingle(position: Int): Single<MediaPlayer> = decorated.selectTextTrackSingle(position).map { this }

    override fun selectAudioTrackSingle(position: Int): Single<MediaPlayer> = decorated.selectAudioTrackSingle(position).map { this }

    override fun getThumbnailUrlForTime(time: Int, metadata: Metadata?): String = decorated.getThumbnailUrlForTime(time, metadata)

    override fun getAds(): Ads = decorated.getAds()

    override fun getAdEvent(): AdEvent = decorated.getAdEvent()

    override fun getVideoEvent(): VideoEvent = decorated.getVideoEvent()

    override fun getConcurrencyMonitoringData(): ConcurrencyMonitoringData = decorated.getConcurrencyMonitoringData()

    override fun positionUpdatedObservable(): Observable<Int> = decorated.positionUpdatedObservable()

    override fun completionObservable(): Observable<MediaPlayer> = decorated.completionObservable().map { this }

    override fun errorObservable(): Observable<Throwable> = decorated.errorObservable()

    override fun seekObservable(): Observable<MediaPlayer> = decorated.seekObservable().map { this }

    override fun stallingObservable(): Observable<StallingEvent> = decorated.stallingObservable()

    override fun bufferingUpdateObservable(): Observable<Int> = decorated.bufferingUpdateObservable()

    override fun videoSizeChangedObservable(): Observable<Pair<Int, Int>> = decorated.videoSizeChangedObservable()

    override fun infoObservable(): Observable<Pair<String, String>> = decorated.infoObservable()

    override fun metadataObservable(): Observable<Metadata> = decorated.metadataObservable()

    override fun textTrackChangedObservable(): Observable<List<TextTrack>> = decorated.textTrackChangedObservable()

    override fun audioTrackChangedObservable(): Observable<List<AudioTrack>> = decorated.audioTrackChangedObservable()

    override fun contentChangedObservable(): Observable<Metadata> = decorated.contentChangedObservable()

    override fun authorizationUpdatedObservable(): Observable<PlayManifest> = decorated.authorizationUpdatedObservable()

    override fun mediaChangedObservable(): Observable<Media> = decorated.mediaChangedObservable()

    override fun mediaStartedSingle(): Single<Media> = decorated.mediaStartedSingle()
}
