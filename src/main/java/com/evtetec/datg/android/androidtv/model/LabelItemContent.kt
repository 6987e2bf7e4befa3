package com.evtetec.datg.android.androidtv.model

import kotlinx.parcelize.Parcelize

/**
 * A text label of a settings screen or side bar, with its optional colors, font, icon and a
 * second line.
 */
@Parcelize
data class LabelItemContent(
    val title: String?,
    val textColor: String? = null,
    val focusColor: String? = null,
    val font: String? = null,
    val icon: String? = null,
    val subtitle: String? = null
) : ParcelableItem
