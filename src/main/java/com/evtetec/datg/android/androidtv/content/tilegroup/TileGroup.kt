package com.evtetec.datg.android.androidtv.content.tilegroup

import com.evtetec.datg.android.androidtv.content.TileGroupItem

/**
 * Contract between a row of tiles (a tile group module) and its presenter.
 */
interface TileGroup {

    interface View {
        fun bind(tileGroupItem: TileGroupItem)

        /** Tells the row's list that tiles were added at [positionStart]. */
        fun notifyItemRangeInserted(positionStart: Int, itemCount: Int)
    }

    interface Presenter {
        /**
         * Called while the row scrolls forward, [index] being the position reached; loads the
         * group's next page when the row is near the end of the tiles it has.
         */
        fun paginate(index: Int, tileGroupItem: TileGroupItem, view: View)
    }
}
