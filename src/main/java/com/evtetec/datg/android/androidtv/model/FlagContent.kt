package com.evtetec.datg.android.androidtv.model

/**
 * A small label shown as a flag ("NEW", "LIVE"), with its text and background colors as the
 * layout gives them (color strings such as "#FFFFFF"), or null for the default colors.
 */
data class FlagContent(
    val title: String,
    val color: Int?,
    val backgroundColor: Int?
)
