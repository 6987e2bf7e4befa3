package com.evtetec.datg.android.androidtv.model

import com.evtetec.dtci.product.models.Action

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A check box of a settings screen: checked when the setting [stateKey] holds [stateExpected].
 */
@Parcelize
data class CheckBoxItemContent(
    val title: String?,
    val stateExpected: String?,
    val stateKey: String?,
    val action: @RawValue Action?
) : ParcelableItem
