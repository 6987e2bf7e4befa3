package com.evtetec.datg.android.androidtv.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The four icons of a toggle button: selected or not, with or without focus.
 */
@Parcelize
data class SelectorImageContent(
    val selectedInFocus: String?,
    val unselectedInFocus: String?,
    val selectedOutOfFocus: String?,
    val unselectedOutOfFocus: String?
) : Parcelable
