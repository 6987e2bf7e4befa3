package com.evtetec.datg.novacorps.player.model

import com.evtetec.datg.nebula.pluto.model.Video

/**
 * The video analytics report for a segment of a live stream, and the feed it comes from.
 */
data class MediaAnalyticsData(
    val video: Video?,
    val feed: String?
)
