package com.evtetec.datg.android.androidtv.model

import com.evtetec.datg.android.androidtv.content.action.ShowVideoAction

/**
 * What the player controls show beside the video: its metadata, the playlist it belongs to, and
 * the videos before and after it.
 */
data class PlayerControlsData(
    val playerControlsMetadata: PlayerControlsMetadata? = null,
    val playlistResource: String? = null,
    val nextVideoContent: PlaylistContent? = null,
    val previousVideoContent: PlaylistContent? = null
)

/**
 * The texts and facts of the playing video that the controls show; [videoDuration] is in
 * milliseconds.
 */
data class PlayerControlsMetadata(
    val videoId: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val showTitle: String? = null,
    val description: String? = null,
    val longDescription: String? = null,
    val rating: String? = null,
    val videoCategory: VideoCategory? = null,
    val videoDuration: Int? = null,
    val images: List<String>? = null,
    val requiresAuthentication: Boolean = false,
    /** The episode line ("S1 E2" form), the release date with the length, the air date and the year. */
    val seasonEpisodeNumber: String? = null,
    val monthDayYearDuration: String? = null,
    val airDate: String? = null,
    val yearDate: String? = null
)

/**
 * A video next to the playing one in its playlist: its [title] and the [action] that plays it.
 */
data class PlaylistContent(
    val title: String?,
    val action: ShowVideoAction
)
