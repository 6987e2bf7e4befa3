package com.evtetec.datg.android.androidtv.tvprovider.success

import androidx.annotation.DrawableRes

/**
 * One channel row of the sign-in success screen: whether the signed-in provider gives access to
 * the channel, its logo (or the name shown while no logo loads) and its access icon (or the
 * drawable shown when no icon loads).
 */
data class ChannelData(
    val hasAccess: Boolean,
    val logoAssetUrl: String?,
    val logoFallbackText: String,
    val accessStateAssetUrl: String?,
    @DrawableRes val accessStateFallbackRes: Int
)
