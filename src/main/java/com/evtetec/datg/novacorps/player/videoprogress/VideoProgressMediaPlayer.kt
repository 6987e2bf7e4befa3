/*
 * Wraps a MediaPlayer so that watch progress for one video is saved through VideoProgressManager
 * while it plays. Saving is set up only after the wrapped player's prepare succeeds. From then on,
 * completion, ad breaks that start after position 0, ad break completion and throttled position
 * updates each trigger a save. A seek or release also saves directly. The stream subscriptions
 * share one CompositeDisposable, which release clears after its final save.
 */
package com.evtetec.datg.novacorps.player.videoprogress

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer

import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

/**
 * Instances come only from create, which passes its arguments straight to this constructor.
 */
class VideoProgressMediaPlayer private constructor(val mediaPlayer: MediaPlayer,
                                                   private val video: Video,
                                                   private val videoProgressManager: VideoProgressManager,
                                                   private val parentId: String?): DecoratorMediaPlayer(mediaPlayer) {

    companion object {
        private const val TAG = "VideoProgressMediaPlayer"

        /**
         * Minimum gap between timed saves from position updates.
         */
        private const val ONE_SECOND_IN_MS = 1000

        @JvmStatic
        fun create(mediaPlayer: MediaPlayer,
                   video: Video,
                   videoProgressManager: VideoProgressManager,
                   parentId: String?): VideoProgressMediaPlayer {
            return VideoProgressMediaPlayer(mediaPlayer, video, videoProgressManager, parentId)
        }
    }

    /**
     * Holds every subscription made by recordVideoProgress. Release clears it, which disposes them
     * while leaving the container reusable.
     */
    private val compositeDisposable = CompositeDisposable()

    @Throws(IOException::class)
    override fun prepare(): Single<MediaPlayer> {
        // Recording starts only after the wrapped player has prepared successfully. If prepare
        // errors, no progress streams are subscribed.
        return super.prepare().doOnSuccess {
            recordVideoProgress()
        }
    }

    internal fun recordVideoProgress() {
        // firstOrError keeps only the first completion, and the subscription then ends. A stream
        // that completes with no item reaches the error handler instead.
        completionObservable()
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Completion saves the video's own duration as the position, marking it fully
                    // watched rather than using the current position.
                    videoProgressManager.saveVideoProgress(video, video.duration, duringAds = false, timed = false,
                            duration = getDuration(), parentId = parentId)
                }, {
                    Groot.error(TAG, it)
                }).also { compositeDisposable.addAll(it) }

        getAds()
                .adBreakStartedObservable()
                .filter { it.start > 0 }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    videoProgressManager.saveVideoProgress(video, getCurrentPosition(), duringAds = true,
                            timed = false, duration = getDuration(), parentId = parentId)
                }, {
                    Groot.error(TAG, it)
                }).also { compositeDisposable.addAll(it) }

        getAds()
                .adBreakCompletedObservable()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    videoProgressManager.saveVideoProgress(video, getCurrentPosition(), duringAds = false,
                            timed = false, duration = getDuration(), parentId = parentId)
                }, {
                    Groot.error(TAG, it)
                }).also { compositeDisposable.addAll(it) }

        // DROP discards positions the downstream can't keep up with. The filter removes 0 and
        // negative positions. For example, 500, 1200, 1600, 2300 scan to 500, 500, 1600, 1600, and
        // distinctUntilChanged then saves only 500 and 1600.
        positionUpdatedObservable()
                .toFlowable(BackpressureStrategy.DROP)
                .filter { it > 0 }
                // Only move on to a new position once it is at least a second past the last one kept
                .scan { kept, position ->
                    if (position >= kept + ONE_SECOND_IN_MS) position else kept
                }
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Timed saves carry isInAd, so a save made during an ad break is flagged as
                    // such.
                    videoProgressManager.saveVideoProgress(video, it, duringAds = isInAd, timed = true,
                            duration = getDuration(), parentId = parentId)
                }, {
                    Groot.error(TAG, it)
                }).also { compositeDisposable.addAll(it) }
    }

    override fun release() {
        // Read before super.release() so the final save uses the position and duration from before
        // the wrapped player is released.
        val position = getCurrentPosition()
        val duration = getDuration()
        super.release()

        // Uses the values captured before release rather than querying the released player.
        videoProgressManager.saveVideoProgress(video, position, duringAds = isInAd, timed = false,
                duration = duration, parentId = parentId)

        // Runs after the final save so that no stream can save again for a released player.
        compositeDisposable.clear()
    }

    override fun seekTo(position: Int) {
        super.seekTo(position)

        // Position is read after the seek, so the save reflects where the wrapped player actually
        // landed.
        videoProgressManager.saveVideoProgress(video, getCurrentPosition(), duringAds = false,
                timed = false, duration = getDuration(), parentId = parentId)
    }
}
