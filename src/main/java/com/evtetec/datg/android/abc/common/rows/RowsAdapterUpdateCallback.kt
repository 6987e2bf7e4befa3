/*
 * Replays list changes on a rows adapter while keeping the position-keyed adapterItemArray aligned
 * with the new positions, then forwards each change as the matching notify call. itemCount starts
 * at oldItemCount and tracks the list size after each step, because DiffUtil reports each update
 * relative to the list as already changed by the earlier updates.
 */
package com.evtetec.datg.android.abc.common.rows

import android.util.SparseArray

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class RowsAdapterUpdateCallback(private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
                                private val adapterItemArray: SparseArray<Row.AdapterItem>,
                                private val oldItemCount: Int) : ListUpdateCallback {

    private var itemCount = oldItemCount

    override fun onInserted(position: Int, count: Int) {
        var mutablePosition = position
        // Example: with itemCount 5, inserting 2 at position 1 moves keys 4..1 to 6..3, then
        // clears keys 1 and 2. Walking downward keeps entries from being overwritten before they
        // move. Inserting at or past the end shifts nothing.
        if (mutablePosition < itemCount) {
            for (i in itemCount - 1 downTo mutablePosition) {
                adapterItemArray.put(i + count, adapterItemArray[i])
            }
            for (i in mutablePosition until mutablePosition + count) {
                adapterItemArray.remove(i)
            }
        }
        itemCount += count
        adapter.notifyItemRangeInserted(mutablePosition, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        var mutableFromPosition = fromPosition
        // Example: a move from 1 to 3 saves key 1, shifts keys 2 and 3 down to 1 and 2, and puts
        // the saved item at 3.
        val moveTileToPosition = adapterItemArray[mutableFromPosition]
        adapterItemArray.remove(mutableFromPosition)
        if (mutableFromPosition < toPosition) {
            for (i in mutableFromPosition + 1..toPosition) {
                adapterItemArray.put(i - 1, adapterItemArray[i])
            }
        } else {
            for (i in mutableFromPosition - 1 downTo toPosition) {
                adapterItemArray.put(i + 1, adapterItemArray[i])
            }
        }
        adapterItemArray.put(toPosition, moveTileToPosition)
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(mutablePosition: Int, count: Int) {
        for (position in mutablePosition until mutablePosition + count) {
            // Removed items are destroyed before their keys are overwritten by the shift below.
            adapterItemArray[position]?.destroy()
        }

        // Example: with itemCount 5, removing 2 at position 1 moves keys 3 and 4 to 1 and 2,
        // removes the now stale keys 4 and 3, and leaves itemCount at 3.
        for (i in mutablePosition + count until itemCount) {
            adapterItemArray.put(i - count, adapterItemArray[i])
        }
        for (i in itemCount - 1 downTo itemCount - count) {
            adapterItemArray.remove(i)
        }
        itemCount -= count
        adapter.notifyItemRangeRemoved(mutablePosition, count)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // The payload is passed through unchanged, so a RefreshRow from the diff reaches the
        // payload-aware bind.
        adapter.notifyItemRangeChanged(position, count, payload)
    }

}
