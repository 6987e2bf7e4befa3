/*
 * Binds a mutable list of on-now channel tiles to a row of views and manages D-pad focus within
 * the row. onBindViewHolder hands each tile to the holder, then applies the shared up-focus target
 * and, when enabled, pins left and right focus at the row's ends. refreshTile and updateFocusView
 * change state and trigger rebinding.
 */
package com.evtetec.datg.android.androidtv.live.onnowrow

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.live.view.LiveViewController
import com.evtetec.datg.groot.Groot

class OnNowRowAdapter(
    private val tiles: MutableList<OnNowRowTile>,
    private val controller: LiveViewController,
    private val lockHorizontalFocusInternally: Boolean = true,
    private var itemNextFocusUpId: Int = View.NO_ID,
    private val itemNextFocusDownIdSelector: (() -> Int)? = null
) :
    RecyclerView.Adapter<OnNowRowViewHolder>() {

    companion object {
        private const val TAG = "OnNowRowAdapter"
    }

    /**
     * Pointing focus at the view itself stops focus from leaving the row. With three tiles,
     * position 0 cannot move left and position 2 cannot move right, and a single tile is locked
     * both ways. NO_ID leaves every other move to default focus search.
     */
    private fun lockHorizontalFocusInternally(position: Int, view: View) {
        view.nextFocusLeftId = if (position == 0) view.id else View.NO_ID
        view.nextFocusRightId = if (position == this.itemCount - 1) view.id else View.NO_ID
    }

    fun getSelectedChannelPosition(): Int {
        return tiles.indices.firstOrNull { controller.isChannelSelected(tiles[it].channelId) } ?: -1
    }

    fun refreshTile(newTile: OnNowRowTile) {
        // Matches by channelId and replaces only the first match. An unknown channel is logged and
        // the list is left unchanged.
        val index = tiles.indexOfFirst { it.channelId == newTile.channelId }
        when (index) {
            -1 -> Groot.error(TAG, "Could not find channelId: ${newTile.channelId}")
            else -> {
                tiles[index] = newTile
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int {
        return tiles.size
    }

    override fun onBindViewHolder(holder: OnNowRowViewHolder, position: Int) {
        holder.bind(tiles[position], controller, position)
        holder.itemView.nextFocusUpId = itemNextFocusUpId
        if (lockHorizontalFocusInternally) {
            lockHorizontalFocusInternally(position, holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnNowRowViewHolder {
        return OnNowRowViewHolder(parent.context.inflate(R.layout.on_now_row_item, parent, false), itemNextFocusDownIdSelector)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The default -1 equals View.NO_ID. Because nextFocusUpId is applied only during binding,
     * every item is rebound so that the new value takes effect.
     */
    fun updateFocusView(itemNextFocusUpId: Int = -1) {
        this.itemNextFocusUpId = itemNextFocusUpId
        notifyDataSetChanged()
    }
}
