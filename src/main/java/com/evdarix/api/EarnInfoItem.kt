package com.evdarix.api

import android.graphics.drawable.Drawable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills this from JSON without calling the Kotlin constructor, so missing fields can still
 * arrive null despite non-null types.
 */
data class EarnInfoItem(
    @SerializedName("points")
    val points: Int,
    @SerializedName("pointsDisplay")
    val pointsDisplay: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("description")
    val description: String,
    @SerializedName("learnMoreUrl")
    val learnMoreUrl: String?,
    //We don't want this property to be Serialized along with the other properties
    //so we mark the property with the 'Transient' annotation
    @Transient
    var iconImageDrawable: Drawable? = null
)
