package com.evtetec.datg.android.androidtv.model

import kotlinx.parcelize.Parcelize

/**
 * A titled block of text on a settings screen.
 */
@Parcelize
data class TextSectionItemContent(
    val title: String?,
    val body: String?,
    val textColor: String? = null,
    val font: String? = null,
    val link: String? = null
) : ParcelableItem
