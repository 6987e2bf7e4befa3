package com.evtetec.datg.android.androidtv.model

import com.evtetec.dtci.product.models.Action

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A toggle button with icons on a settings screen: on when the setting [stateKey] holds
 * [stateExpected]; pressing it runs [action] and sends [analytics].
 */
@Parcelize
data class ButtonIconItemContent(
    val title: String?,
    val subtitle: String? = null,
    val textColor: String? = null,
    val focusColor: String? = null,
    val selectorImage: SelectorImageContent?,
    val backgroundColor: String? = null,
    val stateExpected: String?,
    val stateKey: String?,
    val action: @RawValue Action?,
    val analytics: @RawValue List<AnalyticsData>?
) : ParcelableItem
