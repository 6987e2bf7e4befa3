/*
 * Stores and reads video progress through the DAO using RxJava. Reads return Singles that fall
 * back on DAO errors, giving an empty map or unwatched progress. Saves start their own
 * subscription on the injected scheduler and only log the outcome. Video ids are lowercased before
 * lookup and storage, so saved keys match later reads.
 */
package com.evtetec.datg.novacorps.player.videoprogress

import android.annotation.SuppressLint
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDao
import com.evtetec.datg.novacorps.player.videoprogress.di.SubscribeOn
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VideoProgressLocalDataSource @Inject constructor(
    private val dao: VideoProgressDao,
    @SubscribeOn private val subscribeOn: Scheduler
) : VideoProgressDataSource {

    companion object {
        private const val TAG = "VideoProgressLocalDataSource"
    }

    override fun getAllProgress(): Single<Map<String, VideoProgress>> {
        // A DAO error yields an empty map instead of an error; if two rows share a videoId,
        // associateBy keeps the last one.
        return dao.getAll().subscribeOn(subscribeOn).onErrorReturnItem(emptyList())
            .map { list -> list.associateBy { it.videoId } }
    }

    override fun getProgress(video: Video): Single<VideoProgress> {
        if (video.id.isNullOrEmpty()) {
            // A null or empty id fails the Single here, unlike a DAO failure, which falls back to
            // unwatched progress below.
            return Single.error(Throwable("Cannot retrieve progress. Video is missing id: $video"))
        }
        // On a DAO error the fallback is built from the id in its original case, not the
        // lowercased one.
        return dao.getProgressByVideoId(video.id.lowercase()).subscribeOn(subscribeOn)
            .onErrorReturnItem(VideoProgress.unwatched(video.id))
    }

    @SuppressLint("CheckResult")
    override fun saveAllProgress(progressMap: Map<String, VideoProgress>) {
        // The stored id comes from the map key, lowercased, not from the value's own videoId.
        val list = progressMap.map { videoProgressEntry ->
            VideoProgress(
                videoProgressEntry.key.lowercase(),
                videoProgressEntry.value.progress,
                videoProgressEntry.value.isComplete,
                videoProgressEntry.value.lastWatchTimestamp,
                videoProgressEntry.value.parentId
            )
        }
        // The insert runs asynchronously on subscribeOn and this method returns before it ends;
        // failures are only logged.
        Single.fromCallable {
            dao.insertAll(list)
        }
            .subscribeOn(subscribeOn)
            .subscribe({
                Groot.debug(TAG, "Progress saved for all videos.")
            }, {
                Groot.error(TAG, it.message ?: "", it)
            })
    }

    @SuppressLint("CheckResult")
    override fun saveProgress(video: Video, progress: Int, complete: Boolean, lastWatchTimestamp: Date, parentId: String?) {
        // With no id, the save is dropped and only logged.
        if (video.id.isNullOrEmpty()) {
            Groot.error(TAG, "Cannot save progress. Video is missing id: $video")
            return
        }
        Single.fromCallable {
            dao.insert(
                VideoProgress(
                    videoId = video.id.lowercase(),
                    progress = progress,
                    isComplete = complete,
                    lastWatchTimestamp = lastWatchTimestamp,
                    parentId = parentId
                )
            )
        }
            .subscribeOn(subscribeOn)
            .subscribe({
                Groot.debug(TAG, "Progress saved for video ${video.id} at position $progress.")
            }, {
                Groot.error(TAG, it.message ?: "", it)
            })
    }

    @SuppressLint("CheckResult")
    override fun clearAllProgress(): Completable {
        // No scheduler is applied, so the delete runs on whatever thread subscribes, and only once
        // subscribed.
        return Completable.fromCallable {
            dao.deleteAll()
        }
    }
}
