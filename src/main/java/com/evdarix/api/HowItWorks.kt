/*
 * Holds one how-it-works response as Gson builds it from JSON. Each constructor property is bound
 * to a JSON key through @SerializedName, and the EarnPointsSummary, SpendCostSummary and User
 * objects are nested inside it.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

/**
 * Properties typed String? allow for a missing or null value. The others are declared non-null, so
 * code that reads them expects them to be present. Each key is named explicitly, so renaming a
 * Kotlin property does not change which JSON field it reads.
 */
data class HowItWorks(
    @SerializedName("title") val title: String,
    @SerializedName("earnPointsSummary") val earnPointsSummary: EarnPointsSummary,
    @SerializedName("spendCostSummary") val spendCostSummary: SpendCostSummary,
    @SerializedName("videoUrl") val videoUrl: String?,
    @SerializedName("videoButtonIcon") val videoButtonIcon: String?,
    @SerializedName("videoButtonIconActive") val videoButtonIconActive: String?,
    @SerializedName("videoButtonText") val videoButtonText: String,
    @SerializedName("learnMoreCtaFormat") val learnMoreCtaFormat: String,
    @SerializedName("learnMoreUrlDisplay") val learnMoreUrlDisplay: String,
    @SerializedName("totalPoints") val totalPoints: Int,
    @SerializedName("totalPointsDisplay") val totalPointsDisplay: String,
    @SerializedName("user") val user: User,
    @SerializedName("welcomeMessageFormat") val welcomeMessageFormat: String,
    @SerializedName("pointsTotalFormat") val pointsTotalFormat: String,
    @SerializedName("learnMoreUrl") val learnMoreUrl: String?,
    @SerializedName("videoId") val videoId: String?
)
