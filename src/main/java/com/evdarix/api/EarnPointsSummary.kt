/*
 * Holds an earn-points summary that Gson maps from JSON, with each property read from the key
 * named in its SerializedName annotation, and points kept as text.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

data class EarnPointsSummary(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("timeSpan")
    val timeSpan: String,
    @SerializedName("timeSpanDescription")
    val timeSpanDescription: String,
    @SerializedName("points")
    val points: String
)
