package com.evtetec.datg.android.abc.home.rows.historylist

import androidx.recyclerview.widget.DiffUtil

internal class DiffCalculator(private val old: List<HistoryItem>, private val new: List<HistoryItem>) : DiffUtil.Callback() {

    override fun getNewListSize(): Int {
        return new.count()
    }

    override fun getOldListSize(): Int {
        return old.count()
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = old[oldItemPosition]
        val newItem = new[newItemPosition]
        // Tile id is the identity, so a tile that changes position is treated as moved rather than
        // replaced.
        return oldItem.tile.id == newItem.tile.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = old[oldItemPosition]
        val newItem = new[newItemPosition]
        // Progress and the whole item are compared, so a change to the title flag or lock state
        // also counts as changed content.
        return oldItem.progress == newItem.progress && oldItem == newItem
    }
}
