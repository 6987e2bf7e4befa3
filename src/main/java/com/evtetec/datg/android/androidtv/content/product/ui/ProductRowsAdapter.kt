/*
 * Maps each row type to a leanback Presenter and supplies a DiffUtil callback for row lists. One
 * presenter per type is created with the adapter and reused for all rows of that type. Header rows
 * are the exception and get a new HeaderRowPresenter on each call, built from the row's isCentered
 * flag. RowsDiffUtil matches rows by id, compares them with equals, and hands the new row on as
 * the change payload.
 */
package com.evtetec.datg.android.androidtv.content.product.ui

import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.DiffUtil

import com.evtetec.datg.android.androidtv.content.product.di.ContentComponentProvider
import com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingRow
import com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingRowPresenter
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgRow
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgRowPresenter
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderRow
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderRowPresenter
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverRow
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverRowPresenter
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.row.TilesGridRow
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.row.TilesGridRowPresenter
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.row.TilesRow
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.row.TilesRowPresenter
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRowsAdapter
import com.evtetec.datg.android.androidtv.content.rowscontent.Row

import io.reactivex.Observable

/**
 * liveEpgSignal is optional and is forwarded only to LiveEpgRowPresenter.
 */
class ProductRowsAdapter(
    presenter: ProductRowsPresenter,
    private val componentProvider: ContentComponentProvider,
    liveEpgSignal: Observable<Boolean>? = null
) : ContentRowsAdapter(presenter) {

    private val gridRowPresenter: TilesGridRowPresenter = TilesGridRowPresenter(presenter, componentProvider)
    private val tilesRowPresenter: TilesRowPresenter = TilesRowPresenter(presenter, componentProvider)
    private val liveEpgRowPresenter: LiveEpgRowPresenter = LiveEpgRowPresenter(componentProvider, liveEpgSignal)
    private val takeOverRowPresenter: TakeOverRowPresenter = TakeOverRowPresenter(componentProvider = componentProvider)
    private val continueWatchingPresenter: ContinueWatchingRowPresenter = ContinueWatchingRowPresenter(componentProvider = componentProvider)

    /**
     * Any other row type throws IllegalArgumentException, so each new row class needs a branch
     * here.
     */
    override fun getPresenter(item: Row<*>): Presenter {
        return when (item) {
            is TilesRow -> tilesRowPresenter
            is LiveEpgRow -> liveEpgRowPresenter
            is HeaderRow -> HeaderRowPresenter(item.content.isCentered, componentProvider)
            is TilesGridRow -> gridRowPresenter
            is TakeOverRow -> takeOverRowPresenter
            is ContinueWatchingRow -> continueWatchingPresenter
            else -> throw IllegalArgumentException("Unrecognized row type $item")
        }
    }

    /**
     * Rows with the same id are treated as the same item, so a changed row with a kept id is
     * updated in place rather than removed and inserted.
     */
    class RowsDiffUtil(
        private val oldList: List<Row<*>>,
        private val newList: List<Row<*>>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on Row's equals; if equals is identity-based, rebuilt rows always count as
            // changed.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        /**
         * DiffUtil asks for a payload only when the ids match but contents differ; the whole new
         * row is returned as that payload.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return newList[newItemPosition]
        }
    }
}
