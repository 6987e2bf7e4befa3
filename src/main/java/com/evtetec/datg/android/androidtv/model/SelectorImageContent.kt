package com.evtetec.datg.android.androidtv.model

import android.os.Parcelable
import com.evtetec.dtci.product.models.IconImage
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The four icons of a toggle button (selected or not, with or without focus), each with the text
 * spoken for it; toSelector turns them into one state-list drawable.
 */
@Parcelize
data class SelectorImageContent(
    val selectedFocused: @RawValue Pair<IconImage?, String?>?,
    val unselectedFocused: @RawValue Pair<IconImage?, String?>?,
    val selectedUnfocused: @RawValue Pair<IconImage?, String?>?,
    val unselectedUnfocused: @RawValue Pair<IconImage?, String?>?
) : Parcelable
