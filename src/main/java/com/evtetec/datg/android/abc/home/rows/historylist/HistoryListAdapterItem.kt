/*
 * Binds a history row's inner horizontal list to a HistoryListAdapter and passes presenter output
 * into the row's views. attach wires in the scroll listener and adapter, restores any saved scroll
 * position and then asks the presenter to show tiles. detach undoes the wiring and saves the
 * scroll position. The presenter calls back through displayTitle, displayVideos and
 * displayEmptyState, which do nothing while no holder is attached. init must run first so the
 * presenter gets a reference to this item.
 */
package com.evtetec.datg.android.abc.home.rows.historylist

import android.os.Parcelable

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.common.extensions.paginationScrollThreshold
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.rows.Row
import com.evtetec.datg.android.abc.common.rows.TileRowViewHolder
import com.evtetec.datg.android.abc.common.ui.InfiniteScrollListener
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

import javax.inject.Inject

class HistoryListAdapterItem @Inject constructor(
        @VisibleForTesting internal val presenter: HistoryListPresenter) : Row.AdapterItem {

    private var viewHolder: TileRowViewHolder? = null
    /**
     * Layout manager state saved on detach and restored on the next attach, so the row keeps its
     * scroll position across view recycling.
     */
    private var tilesState: Parcelable? = null
    private val adapter = HistoryListAdapter(presenter)
    /**
     * A single lazily created listener, so the exact instance added in attach can be removed in
     * detach; near the end of the list it asks the presenter for the next page.
     */
    private val tilesScrollListener: InfiniteScrollListener by lazy {
        InfiniteScrollListener(Guardians.paginationScrollThreshold, {
            presenter.loadMoreItems()
        })
    }

    override fun attach(holder: RecyclerView.ViewHolder) {
        (holder as TileRowViewHolder).also {
            viewHolder = holder
            with (holder.rowRecyclerView) {
                addOnScrollListener(tilesScrollListener)
                // The qualified reference is needed because inside with() the bare name resolves
                // to the RecyclerView's own adapter property.
                adapter = this@HistoryListAdapterItem.adapter
            }
            tilesState?.let {
                holder.rowRecyclerView.layoutManager?.onRestoreInstanceState(it)
            }

            presenter.showTiles()
        }
    }

    override fun detach(holder: RecyclerView.ViewHolder) {
        // Only the currently bound holder clears the adapter and saves state; any tile holder
        // still has its listener and adapter removed below.
        if (viewHolder == holder) {
            adapter.clear()
            tilesState = viewHolder?.rowRecyclerView?.layoutManager?.onSaveInstanceState()
            viewHolder = null
        }
        (holder as? TileRowViewHolder)?.rowRecyclerView?.apply {
            removeOnScrollListener(tilesScrollListener)
            adapter = null
        }
    }

    override fun displayEmptyState() {
        viewHolder?.rowRecyclerView?.setVisible(false)
        viewHolder?.rowTitle?.setVisible(false)
    }

    override fun displayTitle(title: String) {
        viewHolder?.rowTitle?.text = title
        viewHolder?.rowTitle?.setVisible(true)
    }

    fun displayVideos(tiles: List<HistoryItem>) {
        // Makes the list visible again after displayEmptyState has hidden it.
        adapter.swapItems(tiles)
        viewHolder?.rowRecyclerView?.setVisible(true)
    }

    override fun destroy() {
        presenter.destroy()
    }

    fun init(module: LayoutModule, homeLayout: Layout, sectionIndex: Int) {
        presenter.init(this, module, homeLayout, sectionIndex)
    }
}
