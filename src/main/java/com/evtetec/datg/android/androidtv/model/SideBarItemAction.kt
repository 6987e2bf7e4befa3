package com.evtetec.datg.android.androidtv.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What selecting a side bar entry does: the action [type] and its [value] (empty when none).
 */
@Parcelize
data class SideBarItemAction(val type: String, val value: String) : Parcelable
