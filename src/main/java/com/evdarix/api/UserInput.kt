package com.evdarix.api

import com.google.gson.annotations.SerializedName

/**
 * User input.
 * Optional properties:
 * - name
 * - email
 * - birthday
 * - swid
 */
data class UserInput(
    @SerializedName("externalId")
    val id: String,

    @SerializedName("firstName")
    val name: String = "",

    @SerializedName("email")
    val email: String = "",

    @SerializedName("birthday")
    val birthday: String = "",

    @SerializedName("swid")
    val swid: String = ""
)
