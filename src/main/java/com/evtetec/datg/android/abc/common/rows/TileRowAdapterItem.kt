/*
 * Binds one horizontal row of tiles, inside an outer RecyclerView, to a TileRow.Presenter and acts
 * as the view the presenter calls back into. attach stores the row's holder, wires the scroll
 * listener and the current adapter, starts the presenter, then restores any saved scroll state.
 * detach saves that state and unwires the holder, so the row keeps its scroll position across
 * recycling. The inner adapter is built on the first displayTiles call and kept across attach and
 * detach cycles.
 */
package com.evtetec.datg.android.abc.common.rows

import android.os.Parcelable

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.common.extensions.paginationScrollThreshold
import com.evtetec.datg.android.abc.common.extensions.isNullOrEmpty
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.rows.link.LinkRowAdapter
import com.evtetec.datg.android.abc.common.rows.show.ShowRowAdapter
import com.evtetec.datg.android.abc.common.rows.video.VideoRowAdapter
import com.evtetec.datg.android.abc.common.ui.InfiniteScrollListener
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

class TileRowAdapterItem(
        val presenter: TileRow.Presenter,
        private val module: LayoutModule,
        private val layout: Layout,
        private val position: Int,
        private val layoutType: LayoutType,
        private val videoStartSource: String? = null,
        private val videoClickAction: (() -> Unit)? = null,
        private val shouldKeepPreviousActivity: Boolean = false) : TileRow.AdapterItem {

    private var viewHolder: TileRowViewHolder? = null
    private var adapter: TileRowAdapter<out RecyclerView.ViewHolder>? = null
    private var savedState: Parcelable? = null

    /**
     * Created once on first use, so the same instance is both added and removed on each holder; it
     * calls loadMoreTiles when scrolling passes the configured threshold.
     */
    private val infiniteScrollListener by lazy {
        InfiniteScrollListener(Guardians.paginationScrollThreshold, { presenter.loadMoreTiles() })
    }

    override fun attach(holder: RecyclerView.ViewHolder) {
        viewHolder = holder as TileRowViewHolder
        viewHolder?.rowRecyclerView?.addOnScrollListener(infiniteScrollListener)
        viewHolder?.rowRecyclerView?.adapter = adapter
        // The presenter starts only after the list has its listener and adapter, so callbacks it
        // makes find a wired view.
        presenter.init(this, module, layout, position)
        savedState?.let { viewHolder?.rowRecyclerView?.layoutManager?.onRestoreInstanceState(it) }
    }

    override fun detach(holder: RecyclerView.ViewHolder) {
        // State is saved only if the detached holder is the one this item tracks; the listener and
        // adapter are still removed from any TileRowViewHolder passed in.
        if (viewHolder == holder) {
            savedState = viewHolder?.rowRecyclerView?.layoutManager?.onSaveInstanceState()
            viewHolder = null
        }

        (holder as? TileRowViewHolder)?.rowRecyclerView?.let {
            it.removeOnScrollListener(infiniteScrollListener)
            it.adapter = null
        }
    }

    override fun displayEmptyState() {
        //Here if there is no data I hide the row
        viewHolder?.rowTitle?.setVisible(false)
        viewHolder?.rowRecyclerView?.apply {
            setVisible(false)
            adapter = null
            removeAllViewsInLayout()
        }
    }

    override fun displayMoreTiles(tiles: List<Tile>, tileRowType: TileRowType, positionStart: Int, itemCount: Int) {
        adapter?.tiles = tiles
        // positionStart and itemCount must describe where the new tiles sit in the list: for
        // example, 10 old tiles plus 5 appended gives positionStart 10 and itemCount 5.
        adapter?.notifyItemRangeInserted(positionStart, itemCount)
        viewHolder?.rowRecyclerView?.apply {
            setVisible(true)
        }
    }

    override fun displayTiles(tiles: List<Tile>, tileRowType: TileRowType) {
        if (adapter == null) {
            adapter = when (tileRowType) {
                TileRowType.SHOW_LIST -> ShowRowAdapter(presenter, videoStartSource)
                TileRowType.VIDEO_LIST -> VideoRowAdapter(presenter, layoutType, videoStartSource, videoClickAction)
                TileRowType.LINK_LIST -> LinkRowAdapter(presenter, videoStartSource, shouldKeepPreviousActivity)
            }
        }
        viewHolder?.rowRecyclerView?.apply {
            setVisible(true)
            adapter = this@TileRowAdapterItem.adapter
        }
        // A full notifyDataSetChanged is sent only when the adapter held no tiles before this
        // swap; otherwise no change is announced here.
        val oldData = adapter?.tiles.isNullOrEmpty()
        adapter?.tiles = tiles
        if (oldData) adapter?.notifyDataSetChanged()
        viewHolder?.rowRecyclerView?.apply {
            setVisible(true)
        }
    }

    override fun displayTitle(title: String) {
        viewHolder?.rowTitle?.apply {
            text = title
            setVisible(true)
        }
    }

    override fun handleError() {
        viewHolder?.rowRecyclerView?.setVisible(false)
        viewHolder?.rowTitle?.setVisible(false)

    }

    override fun refresh() {
        // Rebind every item with the RefreshRow payload
        viewHolder?.rowRecyclerView?.adapter?.also {
            // Passing a payload lets bound items update in place rather than be fully rebound.
            it.notifyItemRangeChanged(0, it.itemCount, RefreshRow.INSTANCE)
        }
    }

    override fun destroy() {
        presenter.destroy()
    }
}
