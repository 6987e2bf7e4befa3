/*
 * Binds one promo row's JSON title and items keys to renamed properties.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

data class HomeRows(
    @SerializedName("title")
    val promoSectionTitle: String,
    @SerializedName("items")
    val earnItems: List<EarnPromoItem>
)
