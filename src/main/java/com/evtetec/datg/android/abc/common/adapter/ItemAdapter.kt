/*
 * Backs a RecyclerView with a mutable list of AdapterItem rows, using each row's layoutResource as
 * the view type and looking up the matching creator in the viewHolderFactory map. Rows can only be
 * appended in a batch or all cleared. It tracks at most one row that shows progress: showProgress
 * hides the previous row before marking the new index, and only rows that are ProgressAdapterItem
 * are changed.
 */
package com.evtetec.datg.android.abc.common.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

open class ItemAdapter constructor(
    private val adapterItems: MutableList<AdapterItem> = ArrayList(),
    private val viewHolderFactory: Map<Int, (ViewGroup, Int) -> RecyclerView.ViewHolder> = mutableMapOf<Int, (ViewGroup, Int) -> RecyclerView.ViewHolder>()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no row is marked as showing progress.
     */
    private var showingProgressIndex: Int = -1

    private fun editProgressAtPosition(position: Int, isProgressShowing: Boolean) {
        // Positions at or past the end are ignored here, and getOrNull below also yields null for
        // negative positions.
        if (position >= getItemCount()) {
            return
        }
        var adapterItem = adapterItems.getOrNull(position)
        if (adapterItem != null && adapterItem is ProgressAdapterItem) {
            adapterItem.showingProgress = isProgressShowing
            notifyItemChanged(position)
            if (isProgressShowing) {
                // The index is recorded only when turning progress on; hideShowingProgress resets
                // it to -1 itself.
                showingProgressIndex = position
            }
        }
    }

    fun addItems(newItems: List<AdapterItem>) {
        val start = getItemCount()
        adapterItems.addAll(start, newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    fun clear() {
        adapterItems.clear()
        notifyDataSetChanged()
    }

    fun hideShowingProgress() {
        if (showingProgressIndex > -1) {
            editProgressAtPosition(showingProgressIndex, false)
            showingProgressIndex = -1
        }
    }

    fun showProgress(index: Int) {
        hideShowingProgress()
        editProgressAtPosition(index, true)
    }

    /**
     * Functions for [RecyclerView.Adapter]
     */
    override fun getItemCount(): Int = adapterItems.count()

    override fun getItemViewType(position: Int): Int =
        adapterItems[position].layoutResource

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        adapterItems[position].onBindViewHolder(viewHolder)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolderFactory = viewHolderFactory[viewType]
        // Every layoutResource used by the rows needs an entry in viewHolderFactory, or the !!
        // throws when the holder is created.
        return viewHolderFactory!!.invoke(viewGroup, viewType)
    }
}
