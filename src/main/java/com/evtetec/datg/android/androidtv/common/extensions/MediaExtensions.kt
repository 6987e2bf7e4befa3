/*
 * Converts player Video models into analytics Media objects and turns Media into telemetry
 * VideoEvents. Missing ids and resources become empty strings, so neither result carries a null
 * id.
 */
package com.evtetec.datg.android.androidtv.common.extensions

import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.novacorps.player.model.MediaAnalyticsData
import com.evtetec.dtci.product.models.videoplayer.PlaybackType
import com.evtetec.dtci.product.models.videoplayer.Video

fun Video.toMedia(data: MediaAnalyticsData? = null, sessionId: String? = null): Media
        = Media(
        contentType = if (asset?.playbackType == PlaybackType.LIVE) Media.ContentType.CHANNEL else Media.ContentType.VIDEO,
        id = id ?: "",
        title = metadata?.title?.text,
        alternateId = asset?.resource ?: "",
        type = type,
        accessLevel = AccessLevel.fromString(accessLevel),
        rating = rating,
        parentId = showId,
        sessionId = sessionId,
        brand = Brand.getBrandFromString(Guardians.brand?.id),
        telemetryData = data
)

/**
 * A null Media still yields an event, with an empty id, the unauthenticated access level and live
 * set to false.
 */
fun Media?.toVideoEvent(): VideoEvent = VideoEvent(this?.id ?: "", VideoEvent.AccessLevel.fromString(this?.accessLevel?.level ?: AccessLevel.UNAUTHENTICATED.level), this?.contentType == Media.ContentType.CHANNEL)
