/*
 * Purchase result mapped by Gson, with the buyer, the content, the points spent and an access
 * token.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

data class Purchase(
    @SerializedName("user")
    val user: User,

    @SerializedName("contentId")
    val contentId: String,

    @SerializedName("pointsSpent")
    val pointsSpent: Int,

    @SerializedName("pointsSpentDisplay")
    val pointsSpentDisplay: String,

    @SerializedName("accessToken")
    val accessToken: String,
)
