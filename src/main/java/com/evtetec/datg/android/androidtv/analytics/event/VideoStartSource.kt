package com.evtetec.datg.android.androidtv.analytics.event

import com.evtetec.datg.groot.omniture.OmnitureVideoStartSource

/**
 * Where a video start came from, as analytics report it: "manual" or "recommended", then the
 * place on screen (for example "manual:home:hero").
 */
data class VideoStartSource(
    val omnitureVideoStartSource: OmnitureVideoStartSource,
    val detail: String? = null
) {
    val value: String
        get() = if (detail.isNullOrEmpty()) omnitureVideoStartSource.value else "${omnitureVideoStartSource.value}:$detail"
}
