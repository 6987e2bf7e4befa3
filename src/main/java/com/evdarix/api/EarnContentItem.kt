/*
 * Holds one earnable item as Gson reads it from JSON, with keys named through @SerializedName.
 */
package com.evdarix.api

import android.graphics.drawable.Drawable

import com.google.gson.annotations.SerializedName

import kotlin.jvm.Transient

/**
 * imageDrawable is JVM-transient, so Gson skips it when parsing; it starts null and, as a var, can
 * be set later.
 */
data class EarnContentItem(
    @SerializedName("points") val points: Int,
    @SerializedName("pointsDisplay") val pointsDisplay: String,
    @SerializedName("title") val title: String,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("description") val description: String,
    @SerializedName("type") val type: String,
    @SerializedName("contentId") val contentId: String,
    @SerializedName("contentUrl") val contentUrl: String?,
    @Transient var imageDrawable: Drawable? = null
)
