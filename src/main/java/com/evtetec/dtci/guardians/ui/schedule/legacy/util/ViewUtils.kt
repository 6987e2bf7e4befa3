package com.evtetec.dtci.guardians.ui.schedule.legacy.util

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Walks up the view hierarchy and returns the ancestor that is a direct child of a `RecyclerView`,
 * or the topmost view if there is no `RecyclerView` above it.
 */
fun View.findViewBelowRecycler(): View {
    var activeView: View = this
    // The loop stops at the view hierarchy root, where the parent is no longer a View.
    while (activeView.parent is View && activeView.parent !is RecyclerView) {
        activeView = activeView.parent as View
    }
    return activeView
}

/**
 * The result is cast to the erased type parameter `T`.
 */
@Suppress("UNCHECKED_CAST")
fun <T: RecyclerView.ViewHolder> RecyclerView.getFirstVisibleViewHolder(): T? {
    // Returns null for layout managers that are not a `LinearLayoutManager`.
    val layoutManager = (layoutManager as? LinearLayoutManager) ?: return null
    // When nothing is visible the position is `NO_POSITION`, and the lookup yields null.
    return findViewHolderForLayoutPosition(layoutManager.findFirstVisibleItemPosition()) as? T
}

fun TextView.setTextOrHide(sequence: CharSequence?) {
    when (sequence.isNullOrBlank()) {
        // GONE also removes the view's layout space.
        true -> visibility = View.GONE
        else -> {
            visibility = View.VISIBLE
            text = sequence
        }
    }
}

fun TextView.setTextAndDescription(pair: Pair<CharSequence?, CharSequence?>?) {
    setTextOrHide(pair?.first)
    // The description is set even when the text is hidden. A null pair hides the text and clears
    // the description.
    contentDescription = pair?.second
}
