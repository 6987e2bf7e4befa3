package com.evtetec.datg.android.androidtv.content.onnow

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.nebula.pluto.model.Layout

/**
 * The channel tiles of an on-now row. [tiles] is the row's own list, which pagination grows in
 * place. With [lockHorizontalFocusInternally], left on the first tile and right on the last stay
 * in the row; up from any tile goes to [itemNextFocusUpId].
 */
class OnNowAdapter(
    private val tiles: MutableList<OnNowRowTile>,
    private val lockHorizontalFocusInternally: Boolean,
    private val itemNextFocusUpId: Int,
    private val presenter: OnNow.Presenter,
    private val layout: Layout,
    private val contentView: Content.View?
) : RecyclerView.Adapter<OnNowItemViewHolder>() {

    init {
        // A page appended later moves the end of the row: the tile that was last is bound again so
        // that right no longer stays on it.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (lockHorizontalFocusInternally && positionStart > 0) notifyItemChanged(positionStart - 1)
            }
        })
    }

    override fun getItemCount(): Int = tiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnNowItemViewHolder =
        OnNowItemViewHolder(parent.inflate(R.layout.on_now_row_item, false), presenter, layout, contentView)

    override fun onBindViewHolder(holder: OnNowItemViewHolder, position: Int) {
        holder.bind(tiles[position], position)
        holder.itemView.nextFocusUpId = itemNextFocusUpId
        if (lockHorizontalFocusInternally) {
            holder.itemView.nextFocusLeftId = if (position == 0) holder.itemView.id else View.NO_ID
            holder.itemView.nextFocusRightId = if (position == tiles.size - 1) holder.itemView.id else View.NO_ID
        }
    }

    /** Replaces the tile of the same channel and draws it again; an unknown channel changes nothing. */
    fun refreshTile(newTile: OnNowRowTile) {
        val index = tiles.indexOfFirst { it.channelId == newTile.channelId }
        if (index >= 0) {
            tiles[index] = newTile
            notifyItemChanged(index)
        }
    }
}
