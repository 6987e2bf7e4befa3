/*
 * Holds one watch report parsed by Gson, with each property bound by @SerializedName to the JSON
 * key of the same name. Numeric counts sit beside preformatted display strings, and a view
 * reference rides along outside serialization.
 */
package com.evdarix.api

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.annotations.SerializedName

data class Report(@SerializedName("contentTitle") val contentTitle: String,
                  @SerializedName("contentId") val contentId: String,
                  @SerializedName("episodeTitle") val episodeTitle: String,
                  @SerializedName("episodeNumber") val episodeNumber: Int,
                  @SerializedName("seasonNumber") val seasonNumber: Int,
                  @SerializedName("logoImageUrl") val logoImageUrl: String?,
                  @SerializedName("backgroundImageUrl") val backgroundImageUrl: String?,
                  @SerializedName("previousPoints") val previousPoints: Int,
                  @SerializedName("previousPointsDisplay") val previousPointsDisplay: String,
                  @SerializedName("newPoints") val newPoints: Int,
                  @SerializedName("newPointsDisplay") val newPointsDisplay: String,
                  @SerializedName("pointsEarned") val pointsEarned: Int,
                  @SerializedName("pointsEarnedDisplay") val pointsEarnedDisplay: String,
                  @SerializedName("minutesWatched") val minutesWatched: Int,
                  @SerializedName("minutesWatchedDisplay") val minutesWatchedDisplay: String,
                  @SerializedName("animationName") val animationName: String,
                  @SerializedName("amplitudeEpisodeNumber") val amplitudeEpisodeNumber: String,
                  @Transient var animationView: LottieAnimationView?)
