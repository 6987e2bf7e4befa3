package com.evtetec.datg.android.abc.shows.showscategory

import com.evtetec.datg.android.abc.common.adapter.TilePresenter
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.nebula.pluto.model.Tile

interface ShowsCategory {
    interface Presenter : TilePresenter {
        var savedTiles: List<Tile>
        var currentPage: Int

        /**
         * Title and subtitle both default to null, so tiles can be initialized without either.
         */
        fun onInitializeTiles(title : String? = null, subTitle : String? = null)
        fun requestNextTiles(nextPage: String?)

        fun cancelPendingNavigation()

        fun destroy()
    }

    interface View : PageView {
        val currentPosition: Int
        var navigatedAway: Boolean
        fun showProgress()
        fun onLoadError()
        fun onDataSetChanged(isTileInitialized: Boolean)
        fun showItemProgress(position: Int)
    }
}
