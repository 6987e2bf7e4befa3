/*
 * Purchase request mapped by Gson, naming the content and its integer price.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

data class PurchaseInput(
    @SerializedName("contentId")
    val contentId: String,

    @SerializedName("price")
    val price: Int
)
