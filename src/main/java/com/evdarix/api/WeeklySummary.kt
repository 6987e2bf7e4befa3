package com.evdarix.api

import com.google.gson.annotations.SerializedName

/**
 * Weekly points summary read by Gson; each property maps to the JSON key of the same name.
 */
data class WeeklySummary(
    /**
     * The number of points that the user has earned this week.
     */
    @SerializedName("pointsThisWeek")
    val pointsThisWeek: Int,

    /**
     * A short representation of the number of points that this user earned this week.
     */
    @SerializedName("pointsThisWeekDisplay")
    val pointsThisWeekDisplay: String,

    /**
     * The message that should be shown to the user on points summary.
     */
    @SerializedName("motivationalMessage")
    val motivationalMessage: String
)
