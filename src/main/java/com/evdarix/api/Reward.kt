/*
 * Gson-mapped award record: an Int point count with its display text, a description and an
 * animation name.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

data class Reward(@SerializedName("pointsAwarded") val pointsAwarded: Int,
                  @SerializedName("pointsAwardedDisplay") val pointsAwardedDisplay: String,
                  @SerializedName("description") val description: String,
                  @SerializedName("animationName") val animationName: String)
