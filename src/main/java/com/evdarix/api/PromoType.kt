/*
 * Gson reads promo types from lowercase JSON names, while serializedValue holds capitalised
 * labels.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

enum class PromoType(val serializedValue: String) {
    @SerializedName("trailer")
    TRAILER("Trailer"),

    @SerializedName("link")
    LINK("Link"),
}
