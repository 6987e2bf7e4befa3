/*
 * Response to a reported task: the updated user, plus reward and limit fields that stay null when
 * absent.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

data class TaskResult(
        @SerializedName("user")
        val user: User,
        @SerializedName("reward")
        val reward: Reward?,
        @SerializedName("hasExceededLimit")
        val hasExceededLimit: Boolean?,
        @SerializedName("limitDescription")
        val limitDescription: String?
)
