@file:JvmName("MediaUtil")

package com.evtetec.datg.novacorps.player.extension

import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.novacorps.player.model.MediaAnalyticsData

/**
 * The media a player plays for this video: a live video is a CHANNEL, any other a VIDEO. The asset
 * url (the entitlement resource) is the first "uplynk" asset's, else the first asset's, else "".
 * The type takes the short forms "lf" (long form) and "sf" (short form) the analytics read; the
 * brand is the video's, else its show's. [telemetryData] and [affiliateId] are carried as given.
 */
@JvmOverloads
fun Video.toMedia(telemetryData: MediaAnalyticsData? = null, affiliateId: String? = null): Media = Media(
    contentType = if (type == Video.Type.LIVE) Media.ContentType.CHANNEL else Media.ContentType.VIDEO,
    id = id,
    title = title,
    alternateId = assets?.firstOrNull { it.storageType == "uplynk" }?.url ?: assets?.firstOrNull()?.url ?: "",
    type = when (type) {
        Video.Type.LONG_FORM -> "lf"
        Video.Type.SHORT_FORM -> "sf"
        else -> type?.toString()
    },
    accessLevel = accessLevel,
    rating = rating.value,
    parentId = show.id.ifEmpty { null },
    brand = brand ?: show.brand,
    sessionId = affiliateId,
    telemetryData = telemetryData
)
