package com.evtetec.datg.novacorps.player.videoprogress

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer

import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.a
import io.reactivex.w

import java.io.IOException

/**
 * Wraps a MediaPlayer and saves progress for one video through videoProgressManager on completion,
 * ad breaks, position updates, seeks and release.
 */
class VideoProgressMediaPlayer private constructor(val mediaPlayer: MediaPlayer,
                                                   private val video: Video,
                                                   private val videoProgressManager: VideoProgressManager,
                                                   private val parentId: String?): DecoratorMediaPlayer(mediaPlayer) {

    companion object {
        private const val TAG = "VideoProgressMediaPlayer"

        private const val ONE_SECOND_IN_MS = 1000

        @JvmStatic
        fun create(mediaPlayer: MediaPlayer,
                   video: Video,
                   videoProgressManager: VideoProgressManager,
                   parentId: String?): VideoProgressMediaPlayer {
            return VideoProgressMediaPlayer(mediaPlayer, video, videoProgressManager, parentId)
        }
    }

    private val compositeDisposable = a()

    @Throws(IOException::class)
    override fun prepare(): w<MediaPlayer> {
        // Recording is wired up from the prepare result of the wrapped player.
        return super.prepare().m {
            recordVideoProgress()
        }
    }

    internal fun recordVideoProgress() {
        completionObservable()
                .P()
                .C(io.reactivex.schedulers.a.c())
                .z({
                    // On completion the video's full duration is stored as the position, not the
                    // current position.
                    videoProgressManager.saveVideoProgress(video, video.duration, isInAd = false, completed = false,
                            duration = getDuration(), parentId = parentId)
                }, {
                    Groot.error(TAG, it)
                }).also { compositeDisposable.d(it) }

        // Ad breaks starting at 0 or earlier are skipped; later ones save the current position
        // marked as in an ad.
        getAds()
                .adBreakStartedObservable()
                .N { it.start > 0 }
                .L0(io.reactivex.schedulers.a.c())
                .H0({
                    videoProgressManager.saveVideoProgress(video, getCurrentPosition(), isInAd = true,
                            completed = false, duration = getDuration(), parentId = parentId)
                }, {
                    Groot.error(TAG, it)
                }).also { compositeDisposable.d(it) }

        getAds()
                .adBreakCompletedObservable()
                .L0(io.reactivex.schedulers.a.c())
                .H0({
                    videoProgressManager.saveVideoProgress(video, getCurrentPosition(), isInAd = false,
                            completed = false, duration = getDuration(), parentId = parentId)
                }, {
                    Groot.error(TAG, it)
                }).also { compositeDisposable.d(it) }

        // Positions of zero or less are ignored. Example: with 5000 kept, 5400 still yields 5000
        // and 6000 replaces it.
        positionUpdatedObservable()
                .R0(BackpressureStrategy.DROP)
                .j { it > 0 }
                // Only move on to a new position once it is at least a second past the last one kept
                .K { t1, t2 ->
                    if (t2 >= t1 + ONE_SECOND_IN_MS) t2 else t1
                }
                .f()
                .Q(io.reactivex.schedulers.a.c())
                .M({
                    videoProgressManager.saveVideoProgress(video, it, isInAd, completed = true,
                            duration = getDuration(), parentId = parentId)
                }, {
                    Groot.error(TAG, it)
                }).also { compositeDisposable.d(it) }
    }

    override fun release() {
        // Read before super.release() so the final save uses the position from before the wrapped
        // player is released.
        val position = getCurrentPosition()
        super.release()

        videoProgressManager.saveVideoProgress(video, position, isInAd, completed = false,
                duration = getDuration(), parentId = parentId)

        // Comes after the final save; every subscription from recordVideoProgress was added to
        // compositeDisposable.
        compositeDisposable.e()
    }

    override fun seekTo(position: Int) {
        super.seekTo(position)

        // Uses the position read after the seek and always records it as outside an ad.
        videoProgressManager.saveVideoProgress(video, getCurrentPosition(), isInAd = false,
                completed = false, duration = getDuration(), parentId = parentId)
    }
}
