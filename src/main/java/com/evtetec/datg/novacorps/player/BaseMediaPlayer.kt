package com.evtetec.datg.novacorps.player

import android.view.SurfaceHolder
import android.view.View
import com.evtetec.datg.nebula.entitlement.model.PlayManifest
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.novacorps.player.multilanguage.LanguageRepository
import com.evtetec.datg.novacorps.player.util.Util
import com.evtetec.datg.walkman.Walkman
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.CaptionStyle
import com.evtetec.datg.walkman.model.Metadata
import com.evtetec.datg.walkman.model.OffTextTrack
import com.evtetec.datg.walkman.model.StallingEvent
import com.evtetec.datg.walkman.model.TextTrack
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * The part of a [MediaPlayer] that drives a [Walkman] for content: playback control, position,
 * captions and audio tracks, and the player's streams. Ads, telemetry events and media changes
 * are left to the players built on it.
 *
 * Text tracks are "off" first, then the stream's own captions (once the stream reports them),
 * then any tracks a subclass adds (e.g. an external subtitle file). After prepare the
 * [LanguageRepository], when given, picks the default audio and text track.
 */
abstract class BaseMediaPlayer(
    private val walkman: Walkman,
    private val languageRepository: LanguageRepository? = null
) : MediaPlayer {

    /**
     * Tracks that do not come from the stream itself; they follow the stream's own captions.
     */
    protected open val externalTextTracks: List<TextTrack> = emptyList()

    private var currentTextTrackPosition = 0
    private var currentTextTrack: TextTrack = OffTextTrack
    private var currentAudioTrackPosition = 0
    private val textTracksSubject: BehaviorSubject<List<TextTrack>> = BehaviorSubject.create()
    private val audioTracksSubject: BehaviorSubject<List<AudioTrack>> = BehaviorSubject.create()

    override fun prepare(): Single<MediaPlayer> = walkman.prepare().map {
        applyDefaultTracks()
        textTracksSubject.onNext(getTextTracks())
        this
    }

    private fun applyDefaultTracks() {
        val repository = languageRepository ?: return
        val (audio, text) = repository.getDefaultAudioAndTextPosition(getAudioTracks(), getTextTracks())
        audio?.let { if (it in getAudioTracks().indices) selectAudioTrack(it) }
        text?.let { if (it in getTextTracks().indices) selectTextTrack(it) }
    }

    override fun start() = walkman.start()

    /** Plays from [millis]; the flag (a preroll on resume) concerns ad players, as in the IMA one. */
    override fun startAt(millis: Int, startPlaying: Boolean) {
        if (millis > 0) walkman.seekTo(millis)
        start()
    }

    override fun pause() = walkman.pause()

    override fun canPause(): Boolean = true

    override fun stop() = walkman.stop()

    override fun release() = walkman.release()

    override fun seekTo(millis: Int) = walkman.seekTo(millis)

    override fun seekToSingle(millis: Int): Single<MediaPlayer> = walkman.seekToSingle(millis).map { this }

    override fun getCurrentPosition(): Int = walkman.getCurrentPosition(TimeUnit.MILLISECONDS)

    override fun getCurrentPosition(timeUnit: TimeUnit): Long = walkman.getCurrentPosition(timeUnit).toLong()

    override fun getDuration(): Int = walkman.getDuration()

    override fun isPlaying(): Boolean = walkman.isPlaying()

    override fun isInAd(): Boolean = false

    override fun setDisplay(surfaceHolder: SurfaceHolder?) = walkman.setDisplay(surfaceHolder)

    override fun setScreenOnWhilePlaying(keepScreenOn: Boolean) = walkman.setScreenOnWhilePlaying(keepScreenOn)

    override fun setVolume(leftVolume: Float, rightVolume: Float) = walkman.setVolume(leftVolume, rightVolume)

    override fun getStreamQuality(): Int = walkman.getStreamQuality()

    override fun setStreamQuality(maxKbps: Int) = walkman.setStreamQuality(maxKbps)

    override fun setCaptionLayout(layout: View?) = walkman.setCaptionLayout(layout)

    override fun setCaptionStyle(style: CaptionStyle) = walkman.setCaptionStyle(style)

    override fun getCaptionsEnabled(): Boolean = currentTextTrackPosition != 0

    override fun setCaptionsEnabled(enabled: Boolean) {
        // Turning captions on picks the first caption track; off picks "off".
        selectTextTrack(if (enabled && getTextTracks().size > 1) 1 else 0)
    }

    override fun getTextTracks(): List<TextTrack> {
        val tracks = mutableListOf<TextTrack>(OffTextTrack)
        if (walkman.hasCaptions()) tracks.add(EMBEDDED_CAPTIONS)
        tracks.addAll(externalTextTracks)
        return tracks
    }

    override fun getAudioTracks(): List<AudioTrack> = walkman.getAudioTracks()

    override fun getCurrentTextTrackPosition(): Int =
        getTextTracks().indexOf(currentTextTrack).takeIf { it >= 0 } ?: currentTextTrackPosition

    override fun getCurrentAudioTrackPosition(): Int = currentAudioTrackPosition

    /** The viewer's pick; the language repository keeps it for the videos that follow. */
    override fun selectTextTrackSingle(position: Int): Single<MediaPlayer> = Single.fromCallable {
        selectTextTrack(position)
        getTextTracks()[position].let {
            languageRepository?.setUserSelectedSubtitle(it.language)
            languageRepository?.setUserSelectedMimeType(it.mimeType)
        }
        this
    }

    /** The viewer's pick; the language repository keeps it for the videos that follow. */
    override fun selectAudioTrackSingle(position: Int): Single<MediaPlayer> = Single.fromCallable {
        selectAudioTrack(position)
        languageRepository?.setUserSelectedAudio(getAudioTracks().getOrNull(position)?.language)
        this
    }

    private fun selectTextTrack(position: Int) {
        val tracks = getTextTracks()
        if (position !in tracks.indices) throw IndexOutOfBoundsException("No text track at $position of ${tracks.size}")
        currentTextTrackPosition = position
        currentTextTrack = tracks[position]
        walkman.setCaptionsEnabled(tracks[position] != OffTextTrack)
        textTracksSubject.onNext(tracks)
    }

    private fun selectAudioTrack(position: Int) {
        walkman.selectAudioTrack(position)
        currentAudioTrackPosition = position
        audioTracksSubject.onNext(getAudioTracks())
    }

    override fun getThumbnailUrlForTime(time: Int, metadata: Metadata?): String =
        Util.generateThumbnailUrl(time, metadata)

    override fun positionUpdatedObservable(): Observable<Int> =
        Observable.interval(1, TimeUnit.SECONDS).filter { isPlaying() }.map { getCurrentPosition() }

    override fun completionObservable(): Observable<MediaPlayer> = walkman.completionObservable().map { this }

    override fun errorObservable(): Observable<Throwable> = walkman.errorObservable().map { it }

    override fun seekObservable(): Observable<MediaPlayer> = walkman.seekObservable().map { this }

    override fun stallingObservable(): Observable<StallingEvent> = walkman.stallingObservable()

    override fun bufferingUpdateObservable(): Observable<Int> = walkman.bufferingUpdateObservable()

    override fun videoSizeChangedObservable(): Observable<Pair<Int, Int>> = walkman.videoSizeChangedObservable()

    override fun infoObservable(): Observable<Pair<String, String>> = walkman.infoObservable()

    override fun metadataObservable(): Observable<Metadata> = walkman.metadataObservable()

    override fun textTrackChangedObservable(): Observable<List<TextTrack>> = textTracksSubject.hide()

    override fun audioTrackChangedObservable(): Observable<List<AudioTrack>> = audioTracksSubject.hide()

    /**
     * A new asset starts when the slice metadata names another asset id.
     */
    override fun contentChangedObservable(): Observable<Metadata> =
        walkman.metadataObservable().distinctUntilChanged { a, b -> a.assetId == b.assetId }

    /**
     * Content players are authorized once, before they are built.
     */
    override fun authorizationUpdatedObservable(): Observable<PlayManifest> = Observable.never()

    override fun mediaChangedObservable(): Observable<Media> = Observable.never()

    private companion object {
        val EMBEDDED_CAPTIONS = TextTrack("cc", "cc", null)
    }
}
