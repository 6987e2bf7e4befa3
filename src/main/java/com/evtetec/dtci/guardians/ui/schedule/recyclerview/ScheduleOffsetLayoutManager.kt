package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScheduleOffsetLayoutManager(
    context: Context,
    orientation: Int,
    private val defaultOffset: Int
) : LinearLayoutManager(context, orientation, false) {
    /**
     * When null, focus scrolling falls back to defaultOffset; set and clear it around a focus
     * change to override one scroll.
     */
    private var pendingOffset: Int? = null


    /**
     * If the focused element is the top, focusing upwards should re-focus the current element.
     * Without this, RecyclerView will not, allowing focus to shift over to rows above it.
     */
    override fun onFocusSearchFailed(
        focused: View,
        direction: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): View? {
        // Only an upward search from a child at or above the top edge is kept in place; other
        // directions use the default search.
        return if (focused.top <= 0 && direction == View.FOCUS_UP) {
            focused
        } else super.onFocusSearchFailed(focused, direction, recycler, state)
    }

    /**
     * Set a per-child offset value. For the orientation [LinearLayoutManager.VERTICAL],
     * this would be the child's top offset. The pending offset should be the offset desired of the
     * child after a focus event.
     *
     * @param offset The pending offset of the child after focus changes.
     */
    fun setPendingOffset(offset: Int) {
        pendingOffset = offset
    }

    /**
     * Clear the pending offset override.
     *
     * @see [setPendingOffset] Set a per-child offset value.
     */
    fun clearPendingOffset() {
        pendingOffset = null
    }

    override fun onRequestChildFocus(
        parent: RecyclerView,
        state: RecyclerView.State,
        child: View,
        focused: View?
    ): Boolean {
        // Returning true stops RecyclerView's own scroll-into-view. The scroll is posted so it
        // runs after the focus change and any layout it triggers.
        val requestedOffset = pendingOffset
        parent.post {
            val currentOffset = pendingOffset
            pendingOffset = requestedOffset
            scrollToChild(parent, child)
            pendingOffset = currentOffset
        }
        return true
    }

    private fun scrollToChild(
        parent: RecyclerView,
        child: View,
    ) {
        // Scrolling by the child's current position minus the offset leaves the child at that
        // offset, e.g. top 400 with offset 100 scrolls by 300.
        val offset = pendingOffset ?: defaultOffset
        if (orientation == VERTICAL) {
            parent.smoothScrollBy(0, child.top - offset)
        } else {
            parent.smoothScrollBy(child.left - offset, 0)
        }
    }
}
