package com.evtetec.datg.novacorps.player.extension

import com.evtetec.datg.nebula.pluto.model.Video

/**
 * Rules about how much of a video was watched.
 */
object ContentUtil {

    /**
     * Share of a video that counts as watched to the end.
     */
    private const val COMPLETE_PERCENTAGE = 95

    /**
     * True when progress (ms) has reached 95% of the duration (ms; the video's own duration when
     * none is given). A video without a known duration is never complete.
     */
    @JvmStatic
    fun wasCompletelyWatched(video: Video, progress: Int, duration: Int?): Boolean {
        val total = duration?.takeIf { it > 0 } ?: video.duration
        return total > 0 && progress.toLong() * 100 >= total.toLong() * COMPLETE_PERCENTAGE
    }
}
