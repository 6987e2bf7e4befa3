package com.evtetec.datg.novacorps.player.videoprogress

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * How far a video has been watched: progress in ms, whether it was watched to the end, when it
 * was last watched and the collection (parentId) it was played from. Stored one row per video id.
 */
@Entity(tableName = "video_progress")
data class VideoProgress(@PrimaryKey val videoId: String,
                         val progress: Int,
                         val isComplete: Boolean,
                         val lastWatchTimestamp: Date,
                         val parentId: String?) {

    /** True for a video never started: no progress saved and not watched to the end. */
    val isFirstTime: Boolean
        get() = progress == 0 && !isComplete

    companion object {
        /**
         * The progress of a video never watched: at 0, not complete, last watched at the epoch.
         */
        @JvmStatic
        fun unwatched(videoId: String): VideoProgress = VideoProgress(videoId, 0, false, Date(0), null)
    }
}
