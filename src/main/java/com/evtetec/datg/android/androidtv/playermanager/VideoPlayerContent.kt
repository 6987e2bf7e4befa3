package com.evtetec.datg.android.androidtv.playermanager

import com.evtetec.datg.android.androidtv.analytics.event.VideoAnalytics
import com.evtetec.datg.android.androidtv.model.PlayerControlsData
import com.evtetec.datg.android.androidtv.model.TileContent

/**
 * A video player response as the TV screens use it: how to build the player, what the player
 * controls show, the analytics values, and the tile that stands for the video in continue
 * watching.
 */
class VideoPlayerContent(
    val mediaPlayerInfo: MediaPlayerInfo,
    val playersControlData: PlayerControlsData,
    val videoAnalytics: VideoAnalytics,
    val tileData: TileContent.Video
)
