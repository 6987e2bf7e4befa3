/*
 * Holds one entry of a points history as Gson reads it from JSON. Each property is bound to its
 * JSON key by @SerializedName, so renaming a property does not change the key it reads.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

/**
 * Points come as raw numbers next to separate display strings from their own keys, so each pair is
 * filled independently; date and time stay unparsed strings.
 */
data class History(
    @SerializedName("date")
    val date: String,
    @SerializedName("time")
    val time: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("transactionType")
    val transactionType: TransactionType,
    @SerializedName("userAction")
    val userAction: String,
    @SerializedName("pointsChange")
    val pointsChange: Int,
    @SerializedName("pointsChangeDisplay")
    val pointsChangeDisplay: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("rawDescription")
    val rawDescription: String,
    @SerializedName("pointsAtThatMoment")
    val pointsAtThatMoment: Int,
    @SerializedName("pointsAtThatMomentDisplay")
    val pointsAtThatMomentDisplay: String,
    @SerializedName("task")
    val task: TaskType
)
