/*
 * Connects one event row to the row view holder it is currently bound to. Attaching installs the
 * shared adapter and the pagination listener, restores the saved scroll state and asks the
 * presenter to show tiles. Detaching saves the scroll state and removes the adapter and listener.
 * init hands this item to the presenter as the target of the display callbacks, which toggle the
 * title and list visibility.
 */
package com.evtetec.datg.android.abc.home.rows.eventlist

import android.os.Parcelable

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.paginationScrollThreshold
import com.evtetec.datg.android.abc.common.extensions.updateTextOrHide
import com.evtetec.datg.android.abc.common.rows.TileRowViewHolder
import com.evtetec.datg.android.abc.common.ui.InfiniteScrollListener
import com.evtetec.datg.android.abc.home.rows.mylist.populated.MyListRowViewHolder
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

import javax.inject.Inject

class EventListAdapterItem @Inject constructor(
    internal val presenter: EventList.Presenter
) : EventList.AdapterItem {
    /**
     * Holds the layout manager state between detach and attach, so the scroll position survives
     * view recycling.
     */
    private var savedState: Parcelable? = null
    private var viewHolder: TileRowViewHolder? = null

    private val adapter = EventListAdapter(presenter)

    /**
     * Lazy creation keeps a single listener instance, so removeOnScrollListener in detach removes
     * the same object that attach added.
     */
    private val infiniteScrollListener by lazy {
        InfiniteScrollListener(Guardians.paginationScrollThreshold, { presenter.loadMoreTiles() })
    }

    override fun attach(holder: RecyclerView.ViewHolder) {
        // The cast throws if the host passes any holder other than a TileRowViewHolder.
        viewHolder = holder as TileRowViewHolder

        viewHolder?.rowRecyclerView?.apply {
            addOnScrollListener(infiniteScrollListener)
            // The adapter is set only when it differs, which avoids resetting a list that already
            // shows this adapter.
            if (this.adapter != this@EventListAdapterItem.adapter) {
                this.adapter = this@EventListAdapterItem.adapter
            }
            if (null != savedState) {
                this.layoutManager?.onRestoreInstanceState(savedState)
            }
        }
        presenter.showTiles()
    }

    override fun detach(holder: RecyclerView.ViewHolder) {
        // The held reference is cleared only when it belongs to the detached holder, because a
        // newer holder may already be attached. Cleanup below still runs for any
        // TileRowViewHolder.
        if (viewHolder == holder) {
            savedState = viewHolder?.rowRecyclerView?.layoutManager?.onSaveInstanceState()
            viewHolder = null
        }

        (holder as? TileRowViewHolder)?.rowRecyclerView?.let {
            it.removeOnScrollListener(infiniteScrollListener)
            // Clearing the adapter keeps a recycled row view from showing this row's tiles.
            it.adapter = null
        }
    }

    /**
     * The empty state hides both the title and the list, while the error state below keeps the
     * title visible.
     */
    override fun displayEmptyState() {
        viewHolder?.rowTitle?.setVisible(false)
        viewHolder?.rowRecyclerView?.setVisible(false)
    }

    override fun displayErrorState() {
        viewHolder?.rowTitle?.setVisible(true)
        viewHolder?.rowRecyclerView?.setVisible(false)
    }

    override fun displayTiles(tiles: List<Tile>) {
        // Tiles are swapped into the adapter even when no holder is attached, so they appear on
        // the next attach.
        adapter.swapItems(tiles)
        viewHolder?.rowRecyclerView?.setVisible(true)
        viewHolder?.rowTitle?.setVisible(true)
    }

    override fun destroy() = presenter.destroy()

    override fun displayTitle(title: String) {
        viewHolder?.rowTitle?.updateTextOrHide(title)
    }

    fun init(module: LayoutModule, homeLayout: Layout, hostPosition: Int) =
        presenter.init(this, module, homeLayout, hostPosition)
}
