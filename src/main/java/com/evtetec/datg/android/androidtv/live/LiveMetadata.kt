package com.evtetec.datg.android.androidtv.live

/**
 * What the live controls show about the channel's current airing: the title, subtitle and info
 * lines (each with its spoken form) and the description.
 */
data class LiveMetadata(
    var title: String? = null,
    var subtitle: String? = null,
    var subtitleContentDescription: String? = null,
    var description: String? = null,
    var info: String? = null,
    var infoContentDescription: String? = null
)
