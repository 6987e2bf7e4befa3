/*
 * Carries a user's points history as parsed by Gson: spent, earned and current totals, each as a
 * number and a display string, plus the history entries, the user and a weekly summary.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

/**
 * The JSON key history maps to histories, and learnMoreUrl is the only nullable field.
 */
data class UserHistory (
    @SerializedName("totalPointsSpent")
    val totalPointsSpent: Int,

    @SerializedName("totalPointsSpentDisplay")
    val totalPointsSpentDisplay: String,

    @SerializedName("totalPointsEarned")
    val totalPointsEarned: Int,

    @SerializedName("totalPointsEarnedDisplay")
    val totalPointsEarnedDisplay: String,

    @SerializedName("totalPoints")
    val totalPoints: Int,

    @SerializedName("totalPointsDisplay")
    val totalPointsDisplay: String,

    @SerializedName("history")
    val histories: List<History>,

    @SerializedName("user")
    val user: User,

    @SerializedName("weeklySummary")
    val weeklySummary: WeeklySummary,

    @SerializedName("fullHistoryCtaFormat")
    val fullHistoryCtaFormat: String,

    @SerializedName("fullHistoryUrlDisplay")
    val fullHistoryUrlDisplay: String,

    @SerializedName("welcomeMessageFormat")
    val welcomeMessageFormat: String,

    @SerializedName("pointsTotalFormat")
    val pointsTotalFormat: String,

    @SerializedName("learnMoreUrl")
    val learnMoreUrl: String?
)
