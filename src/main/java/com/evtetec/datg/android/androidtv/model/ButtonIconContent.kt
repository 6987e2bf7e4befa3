package com.evtetec.datg.android.androidtv.model

import com.evtetec.datg.android.androidtv.content.action.ContentAction

/**
 * An icon button of a header: its image (address and accessibility text), whether the built-in
 * icon must stand in for a missing focused image, what a click does and the analytics it sends.
 */
data class ButtonIconContent(
    val image: Pair<String?, String?>?,
    val needsDefaultDrawable: Boolean,
    val onClickAction: ContentAction?,
    val spokenText: String?,
    val analytics: List<AnalyticsData>?
)
