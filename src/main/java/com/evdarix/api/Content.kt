/*
 * Holds one content entry as Gson reads it from JSON, each property bound through @SerializedName
 * to the key of the same name.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

/**
 * Episode title, episode and season numbers and both image URLs are nullable for entries lacking
 * them; price arrives both as a number and as display text, beside separate eligibility,
 * affordability and purchase flags.
 */
data class Content(
    @SerializedName("contentTitle") val contentTitle: String,
    @SerializedName("contentId") val contentId: String,
    @SerializedName("episodeTitle") val episodeTitle: String?,
    @SerializedName("episodeNumber") val episodeNumber: Int?,
    @SerializedName("seasonNumber") val seasonNumber: Int?,
    @SerializedName("logoImageUrl") val logoImageUrl: String?,
    @SerializedName("backgroundImageUrl") val backgroundImageUrl: String?,
    @SerializedName("price") val price: Int,
    @SerializedName("priceDisplay") val priceDisplay: String,
    @SerializedName("isEligible") val isEligible: Boolean,
    @SerializedName("isEligibleToEarn") val isEligibleToEarn: Boolean,
    @SerializedName("isEligibleToBuy") val isEligibleToBuy: Boolean,
    @SerializedName("isAffordable") val isAffordable: Boolean,
    @SerializedName("isPurchased") val isPurchased: Boolean,
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName(value = "contentType") val contentType: String,
    @SerializedName(value = "amplitudeEpisodeNumber") val amplitudeEpisodeNumber: String,
)
