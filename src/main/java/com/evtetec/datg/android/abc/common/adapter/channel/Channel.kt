/*
 * Display data for one channel row: a logo and an access-state image, each with a fallback, plus
 * the access flag that dims the row.
 */
package com.evtetec.datg.android.abc.common.adapter.channel

import androidx.annotation.DrawableRes

data class Channel(
    val hasAccess: Boolean,
    val logoAssetUrl: String?,
    val logoFallbackText: String,
    val accessStateAssetUrl: String?,
    @DrawableRes val accessStateFallbackRes: Int,
    val name: String
)
