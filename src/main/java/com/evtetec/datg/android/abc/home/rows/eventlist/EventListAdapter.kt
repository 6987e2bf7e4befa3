/*
 * Binds event tiles to row items and, on a tap, asks the presenter to navigate to the event page
 * while a progress indicator shows on the tapped item. Only one navigation is tracked at a time,
 * because the disposable and pending holder are shared fields. A new tap cancels the previous
 * navigation, and detaching the pending holder also cancels it. New tile lists are applied through
 * a diff that matches tiles by id.
 */
package com.evtetec.datg.android.abc.home.rows.eventlist

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.uicomponents.extentions.inflate
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.EventTile

import io.reactivex.disposables.Disposable

class EventListAdapter(private val presenter: EventList.Presenter) : RecyclerView.Adapter<EventListViewHolder>() {


    /**
     * Each element is cast to EventTile when bound, so a list that contains another Tile type
     * throws ClassCastException on bind.
     */
    private var tiles: List<Tile> = listOf()
    private var disposable: Disposable? = null
    private var pendingHolder: EventListViewHolder? = null

    override fun onBindViewHolder(holder: EventListViewHolder, position: Int) {
        val tile = tiles[position] as EventTile
        holder.bind(tile)

        holder.backgroundImage.setOnClickListener {
            showProgressIndicatorAndNavigate(holder, tiles[position] as EventTile)
        }
    }

    private fun showProgressIndicatorAndNavigate(holder: EventListViewHolder, tile: EventTile) {
        // Tapping A and then B hides A's indicator, disposes A's subscription, shows B's indicator
        // and makes B the pending holder.
        pendingHolder?.progressIndicator?.setVisible(false)
        holder.progressIndicator.setVisible(true)
        // The old subscription is disposed before it is replaced, so a finishing earlier
        // navigation cannot act after a newer tap.
        disposable?.dispose()
        pendingHolder = holder
        disposable = presenter.navigateToEventPage(tile)
                .subscribe(
                        { holder.progressIndicator.setVisible(false) },
                        {
                            holder.progressIndicator.setVisible(false)
                            Groot.error("EventListAdapter", "Error while navigating to event page for event with id ${tile.id}", it)
                        }
                )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventListViewHolder =
        EventListViewHolder(parent.context.inflate(R.layout.item_home_row_event, parent, false))

    fun swapItems(newItems: List<Tile>) {
        // The diff has to run against the old list before the tiles field is replaced.
        val diffResult = DiffUtil.calculateDiff(EventListAdapter.DiffCalculator(tiles, newItems))
        tiles = newItems
        diffResult.dispatchUpdatesTo(this)
        notifyDataSetChanged()
    }

    class DiffCalculator(
        private val old: List<Tile>,
        private val new: List<Tile>
    ) : DiffUtil.Callback() {
        /**
         * Contents are compared with Tile equality, so a tile that keeps its id but changes any
         * field is dispatched as a change.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            old[oldItemPosition] == new[newItemPosition]

        override fun getOldListSize() = old.size

        override fun getNewListSize() = new.size

        /**
         * Identity is the tile id, so reordering tiles with the same ids produces moves rather
         * than removals and inserts.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            old[oldItemPosition].id == new[newItemPosition].id
    }

    override fun getItemCount(): Int = tiles.size

    /**
     * Detaching the holder that started the shared pending navigation cancels it.
     */
    override fun onViewDetachedFromWindow(holder: EventListViewHolder) {
        // The reference comparison means only the holder that started the current navigation
        // cancels it; detaching any other holder leaves it running.
        if (holder === pendingHolder) {
            holder.progressIndicator.setVisible(false)
            disposable?.dispose()
        }
        super.onViewDetachedFromWindow(holder)
    }
}
