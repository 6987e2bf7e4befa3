package com.evtetec.datg.android.androidtv.model

/**
 * The kind of video playing, which decides how the player controls format its metadata line.
 */
enum class VideoCategory {
    STANDARD_EPISODE,
    DAILY_SHOW,
    SPECIAL_MOVIE,
    CLIP,
    NEWS
}
