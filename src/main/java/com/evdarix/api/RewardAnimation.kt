/*
 * Holds one reward animation as Gson reads it from JSON. It implements Serializable so an instance
 * can be written out with Java serialization.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key jsonDescription fills animJson. The four String? fields allow null when the JSON
 * lacks them or sets them to null.
 */
data class RewardAnimation(
    @SerializedName("name")
    val name: String,
    @SerializedName("previewAnimationName")
    val previewAnimationName: String?,
    @SerializedName("jsonDescription")
    val animJson: String?,
    @SerializedName("videoUrl")
    val videoUrl: String?,
    @SerializedName("textLayerPath")
    val textLayerPath: String?,
    @SerializedName("defaultFontSize")
    val defaultFontSize: Int,
    @SerializedName("defaultCharacterCount")
    val defaultCharacterCount: Int
) : Serializable
