package com.evtetec.datg.android.androidtv.shows.view

import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.VideoTile

/**
 * A grid of shows, as [com.evtetec.datg.android.androidtv.shows.ShowsGridViewController] drives
 * it: told when tiles came in, and asked to open what a clicked tile leads to.
 */
interface ShowsView {

    fun onTilesLoaded()

    /** Opens the page of a show or collection tile; [title] is the title of the row it was in. */
    fun startShowDetailsActivity(tile: Tile, title: String? = null)

    /** Opens the TV provider sign-in before the video of [tile] can play. */
    fun startActivationActivity(tile: VideoTile, eventInfo: VideoEventInfo)

    fun startVideoPlayerActivity(tile: VideoTile, eventInfo: VideoEventInfo)
}
