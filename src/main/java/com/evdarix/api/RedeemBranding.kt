/*
 * Redeem screen text mapped by Gson, made of an intro, a text box title, and a footer title with
 * its description.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

data class RedeemBranding(
    @SerializedName("introText")
    val introText: String,

    @SerializedName("textBoxTitle")
    val textBoxTitle: String,

    @SerializedName("footerTitle")
    val footerTitle: String,

    @SerializedName("footerDescription")
    val footerDescription: String
)
