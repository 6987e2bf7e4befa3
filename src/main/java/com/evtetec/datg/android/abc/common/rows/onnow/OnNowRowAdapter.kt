/*
 * Backs a RecyclerView row of on-now tiles. swapItems replaces the whole list through a DiffUtil
 * diff, and refreshTile swaps in one updated tile by id. Each created holder receives the three
 * tile callbacks given to the constructor. Both update paths read and write the single tiles list,
 * so its order is the adapter order.
 */
package com.evtetec.datg.android.abc.common.rows.onnow

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.live.onnow.OnNowRowTile
import com.evtetec.datg.android.uicomponents.extentions.inflate
import com.evtetec.datg.groot.Groot
import io.reactivex.Observable

class OnNowRowAdapter(
    private val isTileAccessible: (OnNowRowTile) -> Boolean,
    private val isTileUnlocked: (OnNowRowTile) -> Boolean,
    private val performTileAction: (OnNowRowTile, Int) -> Observable<Any>
) : RecyclerView.Adapter<OnNowRowViewHolder>() {

    /**
     * This list is mutated in place and never reassigned, and the diff callback built in swapItems
     * holds this same list object.
     */
    private var tiles: MutableList<OnNowRowTile> = mutableListOf()

    inner class OnNowDiffCallback(private val oldTiles: List<OnNowRowTile>,
                                private val newTiles: List<OnNowRowTile>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldTiles.size
        }

        override fun getNewListSize(): Int {
            return newTiles.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return (oldTiles[oldItemPosition].id == newTiles[newItemPosition].id)
        }

        // Only the title is compared, so a tile with the same id and title counts as unchanged in
        // swapItems and is not rebound even if other fields differ; refreshTile rebinds a single
        // tile directly.
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldTiles[oldItemPosition].title == newTiles[newItemPosition].title
        }
    }

    fun refreshTile(newTile: OnNowRowTile) {

        // With duplicate ids only the first match is replaced.
        val tileIndex = tiles.indexOfFirst { it.id == newTile.id }

        if (tileIndex == -1) {
            Groot.error(TAG, "Could not find channelId: ${newTile.id}")
            return
        }
        tiles[tileIndex] = newTile

        notifyItemChanged(tileIndex)
    }

    // Iterate through the existing data and compute the diff
    fun swapItems(newTiles: List<OnNowRowTile>) {
        // The diff must be computed before clear(), because the callback reads tiles by reference
        // and would otherwise see an empty old list.
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(OnNowDiffCallback(tiles, newTiles))
        tiles.clear()
        tiles.addAll(newTiles)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: OnNowRowViewHolder, position: Int) {
        holder.bind(tiles[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnNowRowViewHolder {
        val inflatedView = parent.context.inflate(R.layout.on_now_row_item, parent, false)
        return OnNowRowViewHolder(inflatedView, isTileAccessible, isTileUnlocked, performTileAction)
    }

    override fun getItemCount(): Int {
        return tiles.size
    }

    override fun getItemId(position: Int): Long {
        // The id is the position itself, so the tile at position 3 gets id 3 whichever tile that
        // is.
        return position.toLong()
    }

    companion object {
        private val TAG = OnNowRowAdapter::class.java.simpleName
    }
}
