package com.evtetec.datg.novacorps.player.model

import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand

/**
 * What a player plays: a video or a live channel, with what analytics and telemetry report about
 * it. alternateId is the entitlement resource of the video.
 */
data class Media(
    val contentType: ContentType,
    val id: String,
    val title: String? = null,
    val alternateId: String = "",
    val type: String? = null,
    val accessLevel: AccessLevel? = null,
    val rating: String? = null,
    val parentId: String? = null,
    val sessionId: String? = null,
    val brand: Brand? = null,
    val telemetryData: MediaAnalyticsData? = null
) {
    enum class ContentType {
        VIDEO,
        CHANNEL
    }
}
