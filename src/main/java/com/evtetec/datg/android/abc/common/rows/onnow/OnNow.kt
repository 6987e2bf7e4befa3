package com.evtetec.datg.android.abc.common.rows.onnow

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.live.onnow.OnNowRowTile
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

/**
 * Contract of the On Now row: the row of channels airing now, shown page by page.
 */
interface OnNow {

    interface View {
        fun displayTiles(tiles: List<OnNowRowTile>)

        /**
         * [tiles] is the whole list shown so far; the [itemCount] new ones start at [positionStart].
         */
        fun displayMoreTiles(tiles: List<OnNowRowTile>, positionStart: Int, itemCount: Int)

        fun displayTitle(title: String)

        fun displayEmptyState()

        fun showProgressIndicator()

        fun hideProgressIndicator()

        /** Restarts the paging scroll listener when the presenter goes back to page 1. */
        fun resetPagination()

        /** Replaces the shown tile of the same channel id. */
        fun refreshNowRowTile(tile: OnNowRowTile)
    }

    interface Presenter {
        /** How many tiles make one page, and how close to the end a scroll loads the next one. */
        val paginationScrollThreshold: Int

        var analyticsLayoutData: AnalyticsLayoutData?

        fun init(view: View, layoutModule: LayoutModule, layout: Layout, layoutPosition: Int)

        /**
         * Loads the row: from [channels] when given, else the module's resource for now.
         */
        fun loadTileGroup(channels: List<Channel>? = null)

        fun loadMoreTiles()

        fun displayTiles()

        fun showTiles()

        fun refreshTiles()

        /**
         * A click on a tile; [bypassSignIn] lets an unlocked tile play without signing in.
         */
        fun performTileAction(tile: OnNowRowTile, tileIndex: Int, bypassSignIn: Boolean)

        fun destroy()
    }
}
