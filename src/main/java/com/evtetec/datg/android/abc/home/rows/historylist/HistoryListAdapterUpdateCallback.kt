/*
 * Forwards list diff results to the adapter's notify methods. When items are inserted or moved
 * into position 0, it also scrolls the list back to the start so the new first item is shown.
 */
package com.evtetec.datg.android.abc.home.rows.historylist

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

internal class HistoryListAdapterUpdateCallback(
    private val adapter: HistoryListAdapter,
    private val recyclerView: RecyclerView
) : ListUpdateCallback {

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
        repositionScrollRecyclerView(position)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
        repositionScrollRecyclerView(toPosition)
    }

    /**
     * For example, an insert at 0 scrolls to 0, while an insert at 5 leaves the scroll position
     * unchanged.
     */
    private fun repositionScrollRecyclerView(position: Int) {
        if (position == 0) {
            recyclerView.scrollToPosition(position)
        }
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }
}
