/*
 * Holds a titled cost table that Gson reads from JSON. It pairs an integer cost with a description
 * for a half-hour episode, an hour episode and a movie.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

/**
 * Three property names differ from their JSON keys: halfHourEpisode, hourEpisode and movie fill
 * the matching Cost fields.
 */
data class SpendCostSummary(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("halfHourEpisode")
    val halfHourEpisodeCost: Int,
    @SerializedName("halfHourEpisodeDescription")
    val halfHourEpisodeDescription: String,
    @SerializedName("hourEpisode")
    val hourEpisodeCost: Int,
    @SerializedName("hourEpisodeDescription")
    val hourEpisodeDescription: String,
    @SerializedName("movie")
    val movieCost: Int,
    @SerializedName("movieDescription")
    val movieDescription: String
)
