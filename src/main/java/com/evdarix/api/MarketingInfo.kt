/*
 * Carries marketing links and video identifiers read from JSON by Gson. Each property is bound to
 * its key by @SerializedName, and the class holds no logic.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

/**
 * Only nonstopHomeUrlDisplay and howItWorksVideoStreamingUrl are non-null. The other five
 * properties may be absent or null.
 */
data class MarketingInfo(
    @SerializedName("howItWorksVideoUrl") val howItWorksVideoUrl: String?,
    @SerializedName("learnMoreUrl") val learnMoreUrl: String?,
    @SerializedName("nonstopHomeUrl") val nonstopHomeUrl: String?,
    @SerializedName("nonstopHomeUrlDisplay") val nonstopHomeUrlDisplay: String,
    @SerializedName("howItWorksVideoStreamingUrl") val howItWorksVideoStreamingUrl: String,
    @SerializedName("upNextImageUrl") val upNextImageUrl: String?,
    @SerializedName("howItWorksVideoId") val howItWorksVideoId: String?
)
