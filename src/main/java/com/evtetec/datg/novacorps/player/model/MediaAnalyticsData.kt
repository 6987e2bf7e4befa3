package com.evtetec.datg.novacorps.player.model

import com.evtetec.datg.nebula.pluto.model.Video
import java.util.Date

/**
 * The video analytics report for a segment of a live stream, and the feed it comes from.
 */
data class MediaAnalyticsData(
    val video: Video?,
    val feed: String?
) {
    /** The show of the segment's video. */
    val showName: String? get() = video?.show?.title?.ifEmpty { null }

    /** The length of the segment's episode, in seconds. */
    val videoEpisodeDuration: Int get() = (video?.duration ?: 0) / 1000

    val videoTmsId: String? get() = video?.tmsId

    val airTime: Date? get() = video?.airTime

    /** The coast the feed serves, "east" or "west", as its name says; null when it names neither. */
    val feedTypeLocale: String? get() = feed?.lowercase()?.let { name -> listOf("east", "west").firstOrNull { it in name } }

    /** "live" for the east feed, "delayed" for the west feed, which airs the same schedule later. */
    val feedTypeTimeDelay: String? get() = feedTypeLocale?.let { if (it == "west") "delayed" else "live" }
}
