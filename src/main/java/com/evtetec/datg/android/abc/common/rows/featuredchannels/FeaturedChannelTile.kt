package com.evtetec.datg.android.abc.common.rows.featuredchannels

import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Program
import java.util.Date

/**
 * UI state for a featured channel tile.
 *
 * @param channelId       Unique identifier of the channel
 * @param title           Display title of the channel
 * @param logoUrl         URL for the channel logo image
 * @param logoFallback    Fallback text when logo is unavailable
 * @param program         Program of the current airing (null when nothing is airing)
 * @param duration        Duration of the current airing (null when nothing is airing)
 * @param airTime         Display air time of the current airing (null when nothing is airing)
 * @param genericProgrammingTitle Formatted channel title
 * @param thumbnailFallback URL of the channel's 1:1 image
 * @param thumbnailBackground URL of the channel's background image
 * @param brand           Channel brand
 * @param accessLevel     Channel access level
 * @param accessTags      Access tags of the channel
 * @param backgroundFallback URL for background image fallback
 * @param isTileLocked    Whether the tile shows as locked
 * @param isTileAccessible Whether the tile is accessible
 * @param isPlaying       Whether this is the currently playing channel
 * @param isLoading       Whether the tile is currently loading
 */
data class FeaturedChannelTile(
    val channelId: String,
    val title: String,
    val logoUrl: String?,
    val logoFallback: String,
    val program: Program?,
    val duration: Int?,
    val airTime: Date?,
    val genericProgrammingTitle: String,
    val thumbnailFallback: String?,
    val thumbnailBackground: String?,
    val brand: Brand,
    val accessLevel: AccessLevel?,
    val accessTags: List<String>?,
    val backgroundFallback: String?,
    val isTileLocked: Boolean,
    val isTileAccessible: Boolean,
    val isPlaying: Boolean,
    val isLoading: Boolean
)
