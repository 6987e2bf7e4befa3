/*
 * Builds a display title with optional season and episode tags.
 */
package com.evtetec.datg.groot.nielsen

fun buildTitle(videoTitle: String, videoSeason: Int?, videoEpisode: Int?): String {
    // Each tag is appended only when its value is non-null, so season 2 and episode 5 add " S2
    // E5".
    return videoTitle.valueOrNone().reformat() + when {
        videoSeason != null -> " S$videoSeason"
        else -> ""
    } + when {
        videoEpisode != null -> " E$videoEpisode"
        else -> ""
    }
}
