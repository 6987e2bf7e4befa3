package com.evtetec.datg.novacorps.player.videoprogress

import com.evtetec.datg.nebula.pluto.model.Video
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory progress of the videos watched, keyed by lowercased video id, as the local store keys
 * them.
 */
internal class VideoProgressCache {

    private val progressById = ConcurrentHashMap<String, VideoProgress>()

    fun saveProgress(video: Video, progress: Int, complete: Boolean, lastWatchTimestamp: Date, parentId: String?) {
        val id = video.id
        if (id.isNullOrEmpty()) return
        val key = id.lowercase()
        progressById[key] = VideoProgress(key, progress, complete, lastWatchTimestamp, parentId)
    }

    /**
     * Entries are stored under their lowercased map key.
     */
    fun saveAllProgress(progressMap: Map<String, VideoProgress>) {
        progressMap.forEach { (id, progress) ->
            val key = id.lowercase()
            progressById[key] = progress.copy(videoId = key)
        }
    }

    /**
     * The video's progress; a video never watched has progress 0, not complete, last watched at
     * the epoch.
     */
    fun getProgress(video: Video): VideoProgress {
        val key = video.id?.lowercase() ?: ""
        return progressById[key] ?: VideoProgress.unwatched(key)
    }

    fun clearAllProgress() {
        progressById.clear()
    }
}
