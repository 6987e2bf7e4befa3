package com.evtetec.datg.android.androidtv.model

import com.evtetec.datg.nebula.pluto.model.Video

/**
 * The kind of video playing, which decides how the player controls format its metadata line.
 */
enum class VideoCategory {
    STANDARD_EPISODE,
    DAILY_SHOW,
    SPECIAL_MOVIE,
    CLIP,
    NEWS;

    companion object {
        /** A daily show's video is DAILY_SHOW, a movie SPECIAL_MOVIE, a short form video a CLIP, any other an episode. */
        @JvmStatic
        fun getVideoCategory(video: Video): VideoCategory = when {
            video.show.isDailyShow -> DAILY_SHOW
            video.isMovie -> SPECIAL_MOVIE
            video.isShortform -> CLIP
            else -> STANDARD_EPISODE
        }
    }
}
