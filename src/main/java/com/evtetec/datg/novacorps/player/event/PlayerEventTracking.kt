package com.evtetec.datg.novacorps.player.event

import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.telemetry.ErrorEvent
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.walkman.model.StallingEvent
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/*
 * The telemetry a player reports about its content: each function passes its stream through
 * unchanged and sends the matching video event on the way. Positions go out in seconds.
 */

/** The video event of [media]: gated when it needs authentication, live for a channel. */
fun videoEventFromMedia(media: Media): VideoEvent = VideoEvent(
    media.id,
    if (media.accessLevel?.requiresAuthentication == true) VideoEvent.AccessLevel.GATED else VideoEvent.AccessLevel.UNGATED,
    media.contentType == Media.ContentType.CHANNEL)

/** Reports "loaded" at the player's position once [prepared] succeeds. */
fun trackPlayerLoaded(prepared: Single<MediaPlayer>, videoEvent: VideoEvent): Single<MediaPlayer> =
    prepared.doOnSuccess { videoEvent.loaded(it.getCurrentPosition(TimeUnit.SECONDS).toInt()) }

/** Reports the content complete at its end ([durationMs], read when it completes) on each completion. */
fun trackCompleted(completions: Observable<MediaPlayer>, videoEvent: VideoEvent, durationMs: () -> Int): Observable<MediaPlayer> =
    completions.doOnNext { videoEvent.contentComplete(TimeUnit.MILLISECONDS.toSeconds(durationMs().toLong()).toInt()) }

/** Reports the playback complete at the player's position each time [player] completes. */
fun trackPlaybackCompleted(player: MediaPlayer, videoEvent: VideoEvent): Observable<MediaPlayer> =
    player.completionObservable().doOnNext { videoEvent.playbackComplete(it.getCurrentPosition(TimeUnit.SECONDS).toInt()) }

/** Reports each playback error of the video [videoId]; an [Oops] gives its instrumentation code. */
fun trackError(errors: Observable<out Throwable>, videoId: String): Observable<out Throwable> =
    errors.doOnNext {
        ErrorEvent().videoError((it as? Oops)?.instrumentationCode() ?: "none", it.message ?: "none", it, videoId)
    }

/** Reports the start and the end of each stall at [position]. */
fun trackVideoStalling(stalls: Observable<StallingEvent>, videoEvent: VideoEvent, position: Int): Observable<StallingEvent> =
    stalls.doOnNext {
        if (it == StallingEvent.STARTED) videoEvent.stallingStart(position) else videoEvent.stallingEnd(position)
    }
