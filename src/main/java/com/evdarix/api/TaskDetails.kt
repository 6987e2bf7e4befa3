/*
 * Pairs a task's points, as a number and as display text, with an optional animation name and a
 * Lottie view.
 */
package com.evdarix.api

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.annotations.SerializedName

data class TaskDetails(
    @SerializedName("pointsAvailable")
    val pointsAvailable: Int,
    @SerializedName("pointsAvailableDisplay")
    val pointsAvailableDisplay: String,
    @SerializedName("animationName")
    val animationName: String?,

    @Transient
    var animationView: LottieAnimationView?
)
