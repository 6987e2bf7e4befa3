/*
 * Defines the contract between a tile row's presenter and its adapter item. The presenter is
 * initialised with the item, its module, the layout and a see-all position. It then sends the
 * first tiles through displayTiles, further pages through displayMoreTiles, and failures through
 * handleError.
 */
package com.evtetec.datg.android.abc.common.rows

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress

import io.reactivex.Observable

import java.util.Date

interface TileRow {

    interface Presenter : Row.Presenter {
        fun init(adapterItem: AdapterItem, module: LayoutModule, layout: Layout, seeAllItemPosition: Int)
        fun loadMoreTiles()
        /**
         * The action is returned as an Observable, so it does not run until the caller subscribes.
         */
        fun performTileAction(
            tile: Tile,
            position: Int,
            lastPathSegment: String? = null,
            favoritable: Boolean = false
        ): Observable<Any>

        fun isVideoAvailable(videoModel: Video): Boolean
        fun readVideoProgress(videoModel: Video): VideoProgress?
        fun getServerTime(): Date?
        val earlyAuthCheck: EarlyAuthCheck
        fun shouldDisplayShowTitle(): Boolean
        fun isUserAuthenticated(): Boolean
    }

    interface AdapterItem : Row.AdapterItem {
        override fun attach(holder: RecyclerView.ViewHolder)
        fun displayTiles(tiles: List<Tile>, viewType: TileRowType)
        /**
         * offset and latestContentPosition tell the item where the new page starts.
         */
        fun displayMoreTiles(tiles: List<Tile>, viewType: TileRowType, offset: Int, latestContentPosition: Int)
        fun handleError()
    }

}
