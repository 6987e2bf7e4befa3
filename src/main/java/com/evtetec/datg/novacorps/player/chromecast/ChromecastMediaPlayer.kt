/*
 * Drives playback on a cast receiver through the RemoteMediaClient of the session that
 * ChromecastManager holds. The client is looked up again on every call, so a later session is
 * picked up and a lost one turns controls into no-ops. prepare must run first: it loads the
 * request and, on success, registers the status callback that feeds the started, completion and
 * error streams; release unregisters it. Track methods work on the receiver's MediaTrack ids and
 * keep the active track of the other type when one type changes. Many observables never emit, and
 * the ads object reports only whether the receiver is in an ad.
 */
package com.evtetec.datg.novacorps.player.chromecast

import android.view.SurfaceHolder
import android.view.View
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.telemetry.AdEvent
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.entitlement.model.PlayManifest
import com.evtetec.datg.novacorps.player.ConcurrencyMonitoringData
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.ad.interactive.TrueXEvent
import com.evtetec.datg.novacorps.player.ad.interactive.VpaidEvent
import com.evtetec.datg.novacorps.player.ad.model.AdInfo
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.CaptionStyle
import com.evtetec.datg.walkman.model.Metadata
import com.evtetec.datg.walkman.model.OffTextTrack
import com.evtetec.datg.walkman.model.StallingEvent
import com.evtetec.datg.walkman.model.TextTrack
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.TimeUnit

/**
 * A [MediaPlayer] whose playback runs on the cast receiver: prepare loads [loadRequest] on the
 * connected session through [ChromecastManager]; every control is sent to the receiver's
 * RemoteMediaClient and every reading comes from its last status. There is no local surface.
 * The receiver stitches and plays the ads itself; the sender only sees whether one is playing.
 */
abstract class ChromecastMediaPlayer(
    val loadRequest: MediaLoadRequestData,
    private val videoEvent: VideoEvent,
    private val media: Media,
    private val isLive: Boolean
) : MediaPlayer {

    /**
     * Built once with the server approach and this media's id, and getAdEvent returns this same
     * instance every time.
     */
    private val adEvent = AdEvent(null, AdEvent.AdApproach.SERVER, media.id, null, null, null)
    /**
     * A SingleSubject keeps only its first success, so the first PLAYING status completes
     * mediaStartedSingle and later PLAYING updates are ignored.
     */
    private val mediaStarted: SingleSubject<Media> = SingleSubject.create()
    /**
     * PublishSubjects deliver only to current subscribers, so a completion, error or seek emitted
     * before anyone subscribes is lost.
     */
    private val completion: PublishSubject<MediaPlayer> = PublishSubject.create()
    private val errors: PublishSubject<Throwable> = PublishSubject.create()
    private val seeks: PublishSubject<MediaPlayer> = PublishSubject.create()

    /**
     * Read on every access, so after the session ends every control does nothing and every reading
     * falls back to its default (0, false or empty).
     */
    private val client: RemoteMediaClient?
        get() = ChromecastManager.castSession?.remoteMediaClient

    /**
     * Attached only after a successful load and detached in release; turns the receiver's status
     * updates into this player's streams.
     */
    private val callback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            // The status can be null before the receiver has reported one; such updates are
            // skipped.
            val status = client?.mediaStatus ?: return
            if (status.playerState == MediaStatus.PLAYER_STATE_PLAYING) mediaStarted.onSuccess(media)
            // IDLE with FINISHED means the stream reached its end and IDLE with ERROR means it
            // stopped on a failure; other idle reasons, such as cancelled or interrupted, emit
            // nothing.
            if (status.playerState == MediaStatus.PLAYER_STATE_IDLE) {
                when (status.idleReason) {
                    MediaStatus.IDLE_REASON_FINISHED -> completion.onNext(this@ChromecastMediaPlayer)
                    MediaStatus.IDLE_REASON_ERROR -> errors.onNext(IllegalStateException("The receiver stopped on an error"))
                }
            }
        }
    }

    /**
     * ChromecastManager.load also clears the previous media's watched ad indexes. The Single fails
     * at once without a connected session, and otherwise waits for the receiver's answer to the
     * load.
     */
    override fun prepare(): Single<MediaPlayer> = Single.create { emitter ->
        val pending = ChromecastManager.load(loadRequest)
        if (pending == null) {
            // tryOnError does not route the error elsewhere when the subscriber has already
            // disposed.
            emitter.tryOnError(IllegalStateException("No cast session to load on"))
            return@create
        }
        pending.setResultCallback { result ->
            if (result.status.isSuccess) {
                // Registering only here means status updates that arrive before a successful load
                // never reach this player's streams.
                client?.registerCallback(callback)
                emitter.onSuccess(this)
            } else {
                emitter.tryOnError(IllegalStateException("The receiver refused the media: ${result.status.statusCode}"))
            }
        }
    }

    override fun start() {
        client?.play()
    }

    /**
     * Seeks and then plays without waiting for the seek to finish; the seek stream fires from
     * seekTo.
     */
    override fun startAt(millis: Int, startPlaying: Boolean) {
        seekTo(millis)
        start()
    }

    override fun pause() {
        client?.pause()
    }

    /**
     * Only the VOD player answers true; pause is still forwarded to the receiver either way.
     */
    override fun canPause(): Boolean = !isLive

    override fun stop() {
        client?.stop()
    }

    /**
     * Only detaches the status callback; the receiver keeps its media and the session stays open.
     */
    override fun release() {
        client?.unregisterCallback(callback)
    }

    /**
     * Emits on the seek stream at once, before the receiver answers, and even when there is no
     * client.
     */
    override fun seekTo(millis: Int) {
        client?.seek(MediaSeekOptions.Builder().setPosition(millis.toLong()).build())
        seeks.onNext(this)
    }

    /**
     * Unlike seekTo, emits on the seek stream and succeeds only once the receiver answers the seek
     * request.
     */
    override fun seekToSingle(millis: Int): Single<MediaPlayer> = Single.create { emitter ->
        val pending = client?.seek(MediaSeekOptions.Builder().setPosition(millis.toLong()).build())
        if (pending == null) {
            emitter.tryOnError(IllegalStateException("No cast session to seek on"))
        } else {
            pending.setResultCallback {
                seeks.onNext(this)
                emitter.onSuccess(this)
            }
        }
    }

    /**
     * The position is in ms, estimated from the last status, and 0 without a client; Int holds up
     * to 2,147,483,647 ms, about 24.8 days.
     */
    override fun getCurrentPosition(): Int = (client?.approximateStreamPosition ?: 0L).toInt()

    /**
     * convert truncates: 90,500 ms read in SECONDS gives 90.
     */
    override fun getCurrentPosition(timeUnit: TimeUnit): Long =
        timeUnit.convert(client?.approximateStreamPosition ?: 0L, TimeUnit.MILLISECONDS)

    /**
     * In ms, and 0 without a client; buildMediaInfo sets a duration only for VOD with a known
     * positive length.
     */
    override fun getDuration(): Int = (client?.streamDuration ?: 0L).toInt()

    override fun isPlaying(): Boolean = client?.isPlaying == true

    /**
     * The receiver's ad state; receiverAds reads the same value for both of its ad flags.
     */
    override fun isInAd(): Boolean = client?.isPlayingAd == true

    /**
     * Nothing renders locally, so display, screen-on, quality cap, caption layout and caption
     * style calls are accepted and have no effect.
     */
    override fun setDisplay(surfaceHolder: SurfaceHolder?) = Unit

    override fun setScreenOnWhilePlaying(keepScreenOn: Boolean) = Unit

    /**
     * The receiver has one volume level, so the louder channel wins: (0.3, 0.7) sets 0.7. Setting
     * it can throw, for example when disconnected, so the failure goes to the error stream instead
     * of the caller.
     */
    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        try {
            ChromecastManager.castSession?.volume = maxOf(leftVolume, rightVolume).toDouble()
        } catch (e: Exception) {
            errors.onNext(e)
        }
    }

    /**
     * The receiver chooses its own bitrate, so 0 is reported.
     */
    override fun getStreamQuality(): Int = 0

    override fun setStreamQuality(maxKbps: Int) = Unit

    override fun setCaptionLayout(layout: View?) = Unit

    override fun setCaptionStyle(style: CaptionStyle?) = Unit

    /**
     * The loaded media's tracks of one MediaTrack type, in the media info's order, or empty
     * without a client. Track positions used below index into this list.
     */
    private fun tracks(type: Int): List<MediaTrack> = client?.mediaInfo?.mediaTracks?.filter { it.type == type }.orEmpty()

    /**
     * Ids of every track active on the receiver now, of any type.
     */
    private fun activeIds(): List<Long> = client?.mediaStatus?.activeTrackIds?.toList().orEmpty()

    override fun getCaptionsEnabled(): Boolean = tracks(MediaTrack.TYPE_TEXT).any { it.id in activeIds() }

    /**
     * Enabling picks position 1, the first receiver text track (position 0 is Off); disabling
     * selects no text track.
     */
    override fun setCaptionsEnabled(enabled: Boolean) {
        selectTextTrack(if (enabled) 1 else 0)
    }

    /** "Off" first, then the receiver's text tracks. */
    override fun getTextTracks(): List<TextTrack> =
        listOf<TextTrack>(OffTextTrack) + tracks(MediaTrack.TYPE_TEXT).map { TextTrack(it.name, it.language, it.contentType) }

    /**
     * There is no Off entry here, so audio position 0 is the first receiver audio track.
     */
    override fun getAudioTracks(): List<AudioTrack> =
        tracks(MediaTrack.TYPE_AUDIO).map { AudioTrack(it.name, it.language, it.contentType) }

    /**
     * Counts in getTextTracks positions: indexOfFirst gives -1 when no text track is active, and
     * the +1 turns that into 0 (Off); an active second text track gives 2.
     */
    override fun getCurrentTextTrackPosition(): Int =
        tracks(MediaTrack.TYPE_TEXT).indexOfFirst { it.id in activeIds() } + 1

    /**
     * When no audio track is active, the -1 is clamped to 0, so this reads as the first track.
     */
    override fun getCurrentAudioTrackPosition(): Int =
        tracks(MediaTrack.TYPE_AUDIO).indexOfFirst { it.id in activeIds() }.coerceAtLeast(0)

    /**
     * Sends the full active set: the active audio ids plus the text track at position - 1.
     * Position 0 or one out of range adds no text id, which turns captions off; with audio 5
     * active and position 2, the set is [5, id of the second text track].
     */
    private fun selectTextTrack(position: Int) {
        val audio = tracks(MediaTrack.TYPE_AUDIO).filter { it.id in activeIds() }.map { it.id }
        val text = tracks(MediaTrack.TYPE_TEXT).getOrNull(position - 1)?.id
        client?.setActiveMediaTracks((audio + listOfNotNull(text)).toLongArray())
    }

    /**
     * Runs on subscribe and succeeds right after sending the selection, without waiting for the
     * receiver's answer.
     */
    override fun selectTextTrackSingle(position: Int): Single<MediaPlayer> = Single.fromCallable {
        selectTextTrack(position)
        this
    }

    /**
     * Here the position indexes the audio tracks directly; one out of range adds no audio id, so
     * only the active text tracks are sent.
     */
    override fun selectAudioTrackSingle(position: Int): Single<MediaPlayer> = Single.fromCallable {
        val audio = tracks(MediaTrack.TYPE_AUDIO).getOrNull(position)?.id
        val text = tracks(MediaTrack.TYPE_TEXT).filter { it.id in activeIds() }.map { it.id }
        client?.setActiveMediaTracks((listOfNotNull(audio) + text).toLongArray())
        this
    }

    override fun getThumbnailUrlForTime(time: Int, metadata: Metadata?): String? = null

    override fun getAds(): Ads = receiverAds

    override fun getAdEvent(): AdEvent = adEvent

    override fun getVideoEvent(): VideoEvent = videoEvent

    /**
     * There is no concurrency data for cast playback, so every value is empty.
     */
    override fun getConcurrencyMonitoringData(): ConcurrencyMonitoringData = ConcurrencyMonitoringData("", "", "")

    /**
     * Each subscription starts its own one-second timer; ticks while the receiver is not playing
     * are dropped, so the first value comes a second after subscribing at the earliest.
     */
    override fun positionUpdatedObservable(): Observable<Int> =
        Observable.interval(1, TimeUnit.SECONDS).filter { isPlaying() }.map { getCurrentPosition() }

    override fun completionObservable(): Observable<MediaPlayer> = completion.hide()

    override fun errorObservable(): Observable<Throwable> = errors.hide()

    override fun seekObservable(): Observable<MediaPlayer> = seeks.hide()

    /**
     * The receiver reports none of these events, so these streams stay open and silent instead of
     * completing.
     */
    override fun stallingObservable(): Observable<StallingEvent> = Observable.never()

    override fun bufferingUpdateObservable(): Observable<Int> = Observable.never()

    override fun videoSizeChangedObservable(): Observable<Pair<Int, Int>> = Observable.never()

    override fun infoObservable(): Observable<Pair<String, String>> = Observable.never()

    override fun metadataObservable(): Observable<Metadata> = Observable.never()

    override fun textTrackChangedObservable(): Observable<List<TextTrack>> = Observable.never()

    override fun audioTrackChangedObservable(): Observable<List<AudioTrack>> = Observable.never()

    override fun contentChangedObservable(): Observable<Metadata> = Observable.never()

    override fun authorizationUpdatedObservable(): Observable<PlayManifest> = Observable.never()

    override fun mediaChangedObservable(): Observable<Media> = Observable.never()

    /**
     * Succeeds on the first PLAYING status after prepare registered the callback, and never if
     * playback does not start.
     */
    override fun mediaStartedSingle(): Single<Media> = mediaStarted.hide()

    /** The receiver plays the ads; the sender reads only whether one is playing now. */
    private val receiverAds = object : Ads {
        // With no breaks listed, getAdBreakForAd falls through to an empty AdBreak for any ad.
        override val adBreaks: List<AdBreak> = emptyList()
        override val isPlaying: Boolean get() = isInAd()
        override val isInAd: Boolean get() = this@ChromecastMediaPlayer.isInAd()
        override val shouldWaitForPreroll = false
        override val isAdGraceActive = false
        override val isPlayingInteractiveAd = false
        override val adRemainingSeconds: Observable<Int> = Observable.never()
        override val adClicked: Observable<AdInfo> = Observable.never()
        override val stalls: Observable<StallingEvent> = Observable.never()
        // Emits true once and completes, so the sender never holds content back for ads.
        override val shouldPlayContent: Observable<Boolean> = Observable.just(true)
        override val errors: Observable<Oops> = Observable.never()
        override fun adBreakStartedObservable(): Observable<AdBreak> = Observable.never()
        override fun adBreakCompletedObservable(): Observable<AdBreak> = Observable.never()
        override fun adBreakProgressObservable(): Observable<Pair<AdBreak, Int>> = Observable.never()
        override fun adBreakUnlockedObservable(): Observable<AdBreak> = Observable.never()
        override fun adStartedObservable(): Observable<AdInfo> = Observable.never()
        override fun adCompletedObservable(): Observable<AdInfo> = Observable.never()
        override fun adFirstQuartileObservable(): Observable<AdInfo> = Observable.never()
        override fun adMidpointObservable(): Observable<AdInfo> = Observable.never()
        override fun adThirdQuartileObservable(): Observable<AdInfo> = Observable.never()
        override fun adProgressObservable(): Observable<Pair<AdInfo, Int>> = Observable.never()
        override fun clickThruUrlObservable(): Observable<String> = Observable.never()
        override fun trueXAdEventObservable(): Observable<Pair<Ad, TrueXEvent>> = Observable.never()
        override fun vpaidAdEventObservable(): Observable<Pair<Ad, VpaidEvent>> = Observable.never()
        override fun getAdBreakForPosition(position: Int): AdBreak? = null
        override fun getCurrentPosition(timeUnit: TimeUnit): Int = this@ChromecastMediaPlayer.getCurrentPosition(timeUnit).toInt()
        // Ad controls do nothing because the receiver runs its breaks itself.
        override fun onPlaybackStarted() {}
        override fun start() {}
        override fun pause() {}
        override fun resume() {}
        override fun skip() {}
        override fun discard() {}
        override fun contentCompleted() {}
        override fun release() {}
    }
}

/** Plays a video on demand on the receiver. */
class ChromeCastVodMediaPlayer(loadRequest: MediaLoadRequestData, videoEvent: VideoEvent, media: Media) :
    ChromecastMediaPlayer(loadRequest, videoEvent, media, isLive = false)

/** Plays a live channel on the receiver. */
class ChromecastLiveMediaPlayer(loadRequest: MediaLoadRequestData, videoEvent: VideoEvent, media: Media) :
    ChromecastMediaPlayer(loadRequest, videoEvent, media, isLive = true)
