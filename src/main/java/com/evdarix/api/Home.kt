/*
 * Holds the home payload that Gson builds from JSON: promo rows, other ways to earn, the points
 * total, the user and a weekly summary.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

/**
 * Only the last five properties are nullable, so only they are typed to allow absent keys;
 * infoItems reads the otherWaysToEarn key.
 */
data class Home(
    @SerializedName("rows")
    val rows: List<HomeRows>,
    @SerializedName("showCodeRedemption")
    val showCodeRedemption: Boolean,
    @SerializedName("otherWaysToEarn")
    val infoItems: List<EarnInfoItem>,
    @SerializedName("totalPoints")
    val totalPoints: Int,
    @SerializedName("totalPointsDisplay")
    val totalPointsDisplay: String,
    @SerializedName("user")
    val user: User,
    @SerializedName("weeklySummary")
    val weeklySummary: WeeklySummary,
    @SerializedName("learnMoreUrl")
    val learnMoreUrl: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("backgroundImageUrl")
    val backgroundImageUrl: String?,
    @SerializedName("welcomeMessageFormat")
    val welcomeMessageFormat: String?,
    @SerializedName("pointsTotalFormat")
    val pointsTotalFormat: String?
)
