/*
 * Small view helpers for RecyclerView lookups and for showing text with its spoken description.
 */
package com.evtetec.dtci.guardians.ui.schedule.util

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Walks up to the ancestor whose parent is a RecyclerView; outside one, it stops at the topmost
 * view.
 */
fun View.findRecyclerChild(): View {
    var view = this
    while (view.parent is View && view.parent !is RecyclerView) {
        view = view.parent as View
    }
    return view
}

@Suppress("UNCHECKED_CAST")
fun <T : RecyclerView.ViewHolder> RecyclerView.getFirstVisibleViewHolder(): T? {
    // Other layout managers give null.
    val layoutManager = layoutManager as? LinearLayoutManager ?: return null
    val childPosition = layoutManager.findFirstVisibleItemPosition()
    return findViewHolderForLayoutPosition(childPosition) as? T
}

fun TextView.setTextOrHide(text: CharSequence?) {
    // Blank text hides the view and leaves its old text in place.
    visibility = when {
        text.isNullOrBlank() -> View.GONE
        else -> View.VISIBLE.also {
            this.text = text
        }
    }
}

fun TextView.setTextAndDescription(textAndDesc: Pair<CharSequence?, CharSequence?>?) {
    setTextOrHide(textAndDesc?.first)
    // A null pair hides the view and clears the description.
    contentDescription = textAndDesc?.second
}
