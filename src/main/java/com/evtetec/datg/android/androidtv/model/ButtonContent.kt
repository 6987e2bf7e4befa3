package com.evtetec.datg.android.androidtv.model

import com.evtetec.datg.android.androidtv.content.action.ContentAction

/**
 * A button of a content row: its text, what a click does, the analytics sent on click and the
 * text a screen reader speaks for it.
 */
data class ButtonContent(
    val title: String?,
    val onClick: ContentAction?,
    val analytics: List<AnalyticsData>?,
    val spokenText: String?
)
