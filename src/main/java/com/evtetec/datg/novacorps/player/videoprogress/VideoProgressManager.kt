package com.evtetec.datg.novacorps.player.videoprogress

import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.extension.ContentUtil
import com.evtetec.datg.novacorps.player.extension.historyInterval
import com.evtetec.datg.novacorps.player.extension.msToSeconds
import com.evtetec.datg.novacorps.player.videoprogress.di.Local
import com.evtetec.datg.novacorps.player.videoprogress.di.Remote
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VideoProgressManager @Inject constructor(@Remote internal val remoteDataSource: VideoProgressDataSource, @Local internal val localDataSource: VideoProgressDataSource) {

    /**
     * Seconds, compared against progress after msToSeconds.
     */
    private val localHistoryInterval = 10 // 10 seconds
    // Local cache for video progress
    private val videoProgressCache = VideoProgressCache()

    companion object {
        // Offset in ms subtracted from the progress when playback stopped during ads.
        const val STOPPED_PLAYBACK_DURING_ADS_OFFSET = 3000
        private const val LOCAL_HISTORY_INTERVAL_SECONDS = 10000
    }

    private fun isLongForm(video: Video?): Boolean {
        return (video?.type == Video.Type.LONG_FORM) || (video?.type == Video.Type.EPISODE_SEGMENT) || (video?.type == Video.Type.MULTI_PART)
    }

    /**
     * Save progress locally every 10 seconds and remotely when history interval is met.
     */
    private fun saveVideoProgressTimed(video: Video, progress: Int, complete: Boolean, parentId: String?) {
        // Progress arrives in ms. If msToSeconds turns 30000 into 30, then 30 % 10 == 0 and a save
        // happens.
        val progressSeconds = progress.msToSeconds()

        // The remote interval is checked first so a tick matching both intervals does a full save
        // rather than only a local one.
        if (progressSeconds % Guardians.historyInterval == 0) {
            saveProgress(video, progress, complete, parentId)
        } else if (progressSeconds % localHistoryInterval == 0) {
            // One timestamp is shared so the cache and local rows agree.
            val now = Date()
            videoProgressCache.saveProgress(video, progress, complete, now, parentId)
            localDataSource.saveProgress(video, progress, complete, now, parentId)
        }
    }

    /**
     * Clear the progress both locally and remotely.
     */
    fun clearAllProgress(): Completable {
        // The remote clear starts only after the local clear completes; errors are swallowed, so
        // callers only ever see completion.
        return clearLocalVideoProgress()
                .andThen(remoteDataSource.clearAllProgress())
                .onErrorComplete()
    }

    /**
     * Clear local progress only
     */
    fun clearLocalVideoProgress(): Completable {
        // The cache is cleared at call time, even if the returned value is never subscribed.
        videoProgressCache.clearAllProgress()
        return localDataSource.clearAllProgress()
                .onErrorComplete()
    }

    /**
     * Get the Progress for the provided video
     *
     * @param video - Video to get progress for
     * @return A single result of VideoProgress
     */
    fun getVideoProgressSingle(video: Video?): Single<VideoProgress> {
        video?.let {
            localDataSource.getProgress(video)?.let { progress ->
                return progress
            }
        }
        // For a null video the fallback uses an empty id.
        return Single.just(VideoProgress.unwatched(video?.id ?: ""))
    }

    /**
     * Fetch user progress from network and overwrite the local database.
     */
    fun overwriteLocalProgress(): Completable {
        // Local clear errors are ignored so the sync still runs; the merged map is discarded and
        // only completion is reported.
        return clearLocalVideoProgress()
                .onErrorComplete()
                .andThen(syncAllProgress())
                .ignoreElement()
                .onErrorComplete()
    }

    /**
     * This method saves progress to the cache, remotely and locally.
     */
    fun saveAllProgress(progressMap: Map<String, VideoProgress>) {
        videoProgressCache.saveAllProgress(progressMap)
        remoteDataSource.saveAllProgress(progressMap)
        localDataSource.saveAllProgress(progressMap)
    }

    /**
     * This method saves progress both locally and remotely.
     *
     * @param video - Video to save progress for
     * @param progress - video progress in ms
     */
    fun saveProgress(video: Video, progress: Int, complete: Boolean, parentId: String?) {
        // Only LONG_FORM, EPISODE_SEGMENT and MULTI_PART videos have progress tracked.
        if (!isLongForm(video)) {
            return
        }
        // Cache, remote and local get the same Date; syncAllProgress compares these timestamps.
        val now = Date()
        videoProgressCache.saveProgress(video, progress, complete, now, parentId)
        remoteDataSource.saveProgress(video, progress, complete, now, parentId)
        localDataSource.saveProgress(video, progress, complete, now, parentId)
    }

    /**
     * This method saves video progress.
     * Timed triggers the request to the server when the progress time is divisible to the historyInterval.
     *
     * @param video - Video to save progress for
     * @param progress - video progress in ms
     * @param duringAds - set to true when in static or dynamic ad playback
     * @param timed - set to true when checking if it is time to make call to server
     * @param duration - duration of video
     */
    fun saveVideoProgress(video: Video, progress: Int, duringAds: Boolean, timed: Boolean, duration: Int? = null, parentId: String?) {
        if (!isLongForm(video)) {
            return
        }

        // Example: 12000 ms during ads saves 9000; 2000 ms gives -1000 and nothing is saved.
        val adjustedProgress = if (duringAds) {
            progress - STOPPED_PLAYBACK_DURING_ADS_OFFSET
        } else {
            progress
        }

        if (adjustedProgress < 0) {
            return
        }

        // Completion is judged on the adjusted progress, not the raw value.
        val complete = ContentUtil.wasCompletelyWatched(video, adjustedProgress, duration)
        if (timed) {
            saveVideoProgressTimed(video, adjustedProgress, complete, parentId)
        } else {
            saveProgress(video, adjustedProgress, complete, parentId)
        }
    }

    /**
     * This method syncs all progress for the user.
     *
     * 1) Get all progress from local and remote data sources
     * 2) Collect only the latest progress entries from both collections
     * 3) Send only "latest" progress entries to the server (if any)
     * 4) Save the "latest" progresses locally and in the cache
     * 5) On error, update the cache with all progresses from local data
     *
     * @return Map of VideoProgress which contains the latest progress data for all videos
     */
    fun syncAllProgress(): Single<Map<String, VideoProgress>> {
        // zip waits for both reads. Local reads never fail, so the fallback below runs on a remote
        // or merge error and refills the cache from local data only.
        return Single.zip<Map<String, VideoProgress>, Map<String, VideoProgress>, Map<String, VideoProgress>>(
                remoteDataSource.getAllProgress(),
                localDataSource.getAllProgress(),
                { remote, local ->
                    val filtered = mutableMapOf<String, VideoProgress>()
                    val allKeys = remote.keys union local.keys
                    allKeys.forEach { videoId: String ->
                        // Take later timestamp of remote or local
                        val item: VideoProgress = if (remote[videoId] != null && remote[videoId]!!.lastWatchTimestamp >= local[videoId]?.lastWatchTimestamp ?: Date(0)) {
                            remote[videoId]!!
                        } else {
                            local[videoId]!!
                        }
                        filtered[videoId] = item
                    }

                    // Keeps entries where the winner differs from remote, meaning local was newer
                    // or remote had none; this relies on VideoProgress equality.
                    val remoteUpdateEntries = filtered
                            .filterNot { entry ->
                                remote[entry.key] == filtered[entry.key]
                            }

                    if (remoteUpdateEntries.isNotEmpty()) {
                        // The push is not awaited; the merged map is returned whether or not it
                        // succeeds.
                        remoteDataSource.saveAllProgress(remoteUpdateEntries)
                    }

                    filtered
                }
        )
                .doOnSuccess { localDataSource.saveAllProgress(it) }
                .doOnSuccess { videoProgressCache.saveAllProgress(it) }
                .onErrorResumeNext { _: Throwable ->
                    localDataSource.getAllProgress()
                            .doOnSuccess { localProgress -> videoProgressCache.saveAllProgress(localProgress) }
                }
    }

    /**
     * Returns true if any stored progress is incomplete and false otherwise
     */
    fun containsIncompleteProgress(): Single<Boolean> {
        // Empty storage gives false.
        return localDataSource.getAllProgress().map { value ->
            value.isNotEmpty() && value.any { !it.value.isComplete }
        }
    }

    /**
     * Returns progress for the provided video using the cache
     *
     * @param video - Video to get progress for
     * @return VideoProgress for the video
     */
    fun getVideoProgress(video: Video): VideoProgress {
        // Reads only the in-memory cache, which is filled by the saves here and by
        // syncAllProgress.
        return videoProgressCache.getProgress(video)
    }


    /**
     * Returns true if persistent storage for progress is not empty, otherwise false.
     */
    fun isNotEmpty(): Single<Boolean> {
        return localDataSource.getAllProgress().map { it.isNotEmpty() }
    }
}
