/*
 * Declares the contract between a paged tile list and its presenter: the presenter holds the tiles
 * and current page and requests further pages by tile group id, while the view shows progress,
 * load errors, per-item progress and empty results.
 */
package com.evtetec.datg.android.abc.shows.showscategory

import com.evtetec.datg.android.abc.common.adapter.TilePresenter
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.nebula.pluto.model.Tile

interface ShowsCategory {
    interface Presenter : TilePresenter {
        var savedTiles: List<Tile>
        var currentPage: Int

        /**
         * Filter and video start source both default to null, so tiles can be initialized without
         * either.
         */
        fun onInitializeTiles(filter : String? = null, videoStartSource : String? = null)
        fun requestNextTiles(tileGroupId: String?)

        fun cancelPendingNavigation()

        fun destroy()
    }

    interface View : PageView {
        val currentPosition: Int
        var navigatedAway: Boolean
        fun showProgress()
        fun onLoadError()
        fun onDataSetChanged(noResults: Boolean)
        fun showItemProgress(position: Int)
    }
}
