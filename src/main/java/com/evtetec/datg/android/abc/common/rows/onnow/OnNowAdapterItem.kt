/*
 * Binds one row of On Now tiles to a RecyclerView view holder and acts as the view for an
 * OnNow.Presenter. init hands this item to the presenter and starts loading the tile group. The
 * presenter then calls the display methods; while detached, their view updates are skipped, but
 * the tile adapter still takes new items. attach wires the tile adapter and a paging scroll
 * listener into the row's RecyclerView and restores the saved scroll position. detach saves that
 * position and unhooks both. The adapter lives as long as this item, so tiles survive view
 * recycling.
 */
package com.evtetec.datg.android.abc.common.rows.onnow

import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.extensions.isTileAccessible
import com.evtetec.datg.android.abc.common.extensions.isTileUnlocked
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.rows.RefreshRow
import com.evtetec.datg.android.abc.common.rows.Row
import com.evtetec.datg.android.abc.common.ui.InfiniteScrollListener
import com.evtetec.datg.android.abc.live.onnow.OnNowRowTile
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Row adapter item showing the currently scheduled tiles for a given group.
 */
class OnNowAdapterItem @Inject constructor(
    private val presenter: OnNow.Presenter,
    private val earlyAuthCheck: EarlyAuthCheck
) : Row.AdapterItem, OnNow.View {

    /**
     * Layout manager state saved in detach and restored on the next attach, so the row keeps its
     * scroll position across recycling.
     */
    private var tilesState: Parcelable? = null
    /**
     * The custom getter builds a new listener on each read, using the presenter's threshold at
     * that moment.
     */
    private val infiniteScrollListener: InfiniteScrollListener
        get() = InfiniteScrollListener(presenter.paginationScrollThreshold, {
            presenter.loadMoreTiles()
        })

    /**
     * The view holder of the row of tiles; null when this item is not attached to a RecyclerView
     */
    private var viewHolder: OnNowRowTileViewHolder? = null

    /**
     * Tile adapter
     */
    private val adapter = OnNowRowAdapter(
        isTileAccessible = { row: OnNowRowTile -> isTileAccessible(row, earlyAuthCheck) },
        isTileUnlocked = { row: OnNowRowTile -> isTileUnlocked(row, earlyAuthCheck) },
        performTileAction = { row: OnNowRowTile, position: Int ->
            presenter.performTileAction(row, position, isTileUnlocked(row, earlyAuthCheck))
            Observable.empty<Any>()
        }
    )

    override fun attach(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException for any other holder type.
        val tileViewHolder = holder as OnNowRowTileViewHolder
        this.viewHolder = tileViewHolder

        with(tileViewHolder.rowRecyclerView) {
            addOnScrollListener(infiniteScrollListener)
            adapter = this@OnNowAdapterItem.adapter
        }

        // Restored after the adapter is set, so the layout manager has items to position against.
        tilesState?.let {
            tileViewHolder.rowRecyclerView.layoutManager?.onRestoreInstanceState(it)
        }

        // Display tiles if we have them
        presenter.displayTiles()
    }

    override fun detach(holder: RecyclerView.ViewHolder) {
        // State is saved only when the holder is still bound to this item. A holder already
        // rebound elsewhere is left alone here but still cleaned below.
        if (this.viewHolder == holder) {
            val tileViewHolder = this.viewHolder
            val rowRecyclerView = tileViewHolder?.rowRecyclerView
            val layoutManager = rowRecyclerView?.layoutManager
            // If the holder, its RecyclerView or its layout manager is missing, the saved state
            // becomes null, so the next attach starts from the beginning.
            tilesState = if (tileViewHolder != null && rowRecyclerView != null && layoutManager != null) {
                layoutManager.onSaveInstanceState()
            } else {
                null
            }
            this.viewHolder = null
        }

        (holder as? OnNowRowTileViewHolder)?.rowRecyclerView?.run {
            clearOnScrollListeners()
            adapter = null
        }
    }

    /**
     * Blanks and hides only the title; the tiles and their visibility are left unchanged.
     */
    override fun displayEmptyState() {
        viewHolder?.rowTitle?.text = ""
        viewHolder?.rowTitle?.setVisible(false)
    }

    /**
     * The whole list is swapped in, but only the given range is reported as inserted.
     * positionStart and itemCount must describe the appended tail: 10 old tiles plus 5 new ones
     * give 10 and 5.
     */
    override fun displayMoreTiles(tiles: List<OnNowRowTile>, positionStart: Int, itemCount: Int) {
        adapter.swapItems(tiles)
        adapter.notifyItemRangeInserted(positionStart, itemCount)
        viewHolder?.rowRecyclerView?.setVisible(true)
    }

    /**
     * The list is swapped without an explicit notification here, so any redraw depends on
     * swapItems.
     */
    override fun displayTiles(tiles: List<OnNowRowTile>) {
        viewHolder?.rowRecyclerView?.setVisible(true)
        adapter.swapItems(tiles)
    }

    override fun displayTitle(title: String) {
        viewHolder?.rowTitle?.text = title
        viewHolder?.rowTitle?.setVisible(true)
    }

    override fun hideProgressIndicator() {
        viewHolder?.rowProgressBar?.visibility = View.GONE
    }

    fun init(module: LayoutModule, onNowLayout: Layout, adapterPosition: Int) {
        presenter.init(this, module, onNowLayout, adapterPosition)
        presenter.loadTileGroup()
    }

    /**
     * Every bound tile is told to change, with RefreshRow.INSTANCE as the payload. For 12 tiles
     * the range is 0 to 11.
     */
    override fun refresh() {
        presenter.refreshTiles()
        viewHolder?.rowRecyclerView?.adapter?.apply {
            notifyItemRangeChanged(0, itemCount, RefreshRow.INSTANCE)
        }
    }

    /**
     * Replaces all scroll listeners with a newly built paging listener, but only while a holder is
     * attached.
     */
    override fun resetPagination() {
        viewHolder?.rowRecyclerView?.apply {
            clearOnScrollListeners()
            addOnScrollListener(infiniteScrollListener)
        }
    }

    override fun showProgressIndicator() {
        viewHolder?.rowProgressBar?.visibility = View.VISIBLE
    }

    override fun destroy() {
        presenter.destroy()
    }

    override fun refreshNowRowTile(tile: OnNowRowTile) {
        adapter.refreshTile(tile)
    }
}
