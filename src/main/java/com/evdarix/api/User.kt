/*
 * Holds a user account parsed by Gson, where externalId maps to id and firstName to name.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

/**
 * Points arrive as a number and a display string; only activePurchases is nullable.
 */
data class User(

    @SerializedName("externalId")
    val id: String,

    @SerializedName("firstName")
    val name: String,

    @SerializedName("totalPoints")
    val totalPoints: Int,

    @SerializedName("totalPointsDisplay")
    val totalPointsDisplay: String,

    @SerializedName("activePurchases")
    val activePurchases: Set<String>?,

    @SerializedName("isNew")
    val isNew: Boolean
)
