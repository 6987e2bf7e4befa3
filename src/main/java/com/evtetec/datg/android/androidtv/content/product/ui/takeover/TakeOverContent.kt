package com.evtetec.datg.android.androidtv.content.product.ui.takeover

import com.evtetec.datg.android.androidtv.model.ButtonContent
import com.evtetec.datg.android.androidtv.model.FlagContent

/**
 * A take-over row: a title with its flags and one button over a background video, and the
 * row's index in the page. Selecting this row or a row above it brings the button's video back
 * to the background.
 */
data class TakeOverContent(
    val title: String?,
    val labels: List<FlagContent>,
    val button: ButtonContent?,
    val takeOverRowIndex: Int
)
