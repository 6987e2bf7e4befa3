/*
 * Models one earn promo read from JSON by Gson, with each property bound to its key by
 * @SerializedName.
 */
package com.evdarix.api

import android.graphics.drawable.Drawable

import com.google.gson.annotations.SerializedName

/**
 * imageDrawable is a transient field, so Gson skips it and it stays null after parsing; being a
 * var in the primary constructor, it can be set later and still counts in equals and hashCode.
 */
data class EarnPromoItem(
    @SerializedName("points") val points: Int,
    @SerializedName("pointsDisplay") val pointsDisplay: String,
    @SerializedName("title") val title: String,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("description") val description: String,
    @SerializedName("type") val type: PromoType,
    @SerializedName("videoUrl") val videoUrl: String?,
    @SerializedName("webUrl") val webUrl: String?,
    @SerializedName("promoId") val promoId: String,
    @SerializedName("alreadyViewed") val alreadyViewed: Boolean,
    @SerializedName("alreadyViewedText") val alreadyViewedText: String,
    @SerializedName("duration") val duration: String?,
    @SerializedName("trackingPixelPromoStarted") val trackingPixelPromoStarted: String?,
    @SerializedName("trackingPixelThreeSecondsWatched") val trackingPixelThreeSecondsWatched: String?,
    @SerializedName("trackingPixelPromoCompleted") val trackingPixelPromoCompleted: String?,

    @Transient var imageDrawable: Drawable? = null,
)
