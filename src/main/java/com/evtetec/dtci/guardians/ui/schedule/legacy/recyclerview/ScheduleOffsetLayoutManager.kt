package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Layout manager which scrolls the focused child to a fixed offset.
 *
 * @param defaultOffset offset (pixels) from the start edge that the focused child is scrolled to
 */
class ScheduleOffsetLayoutManager(context: Context, orientation: Int, private val defaultOffset: Int)
    : LinearLayoutManager(context, orientation, false) {

    private var pendingOffset: Int? = null

    override fun onRequestChildFocus(parent: RecyclerView, state: RecyclerView.State, child: View, focused: View?) : Boolean {
        // Posted so the scroll runs after the focus change settles; the offset is taken when focus
        // was requested, so clearing it meanwhile does not change this scroll. Returning true tells
        // RecyclerView the scroll is handled here, replacing its default scroll-into-view.
        val offset = pendingOffset ?: defaultOffset
        parent.post { scrollToChild(this, parent, child, offset)}
        return true
    }

    /**
     * Keeps focus on the current view when an upward focus search fails at the top.
     */
    override fun onFocusSearchFailed(focused: View, direction: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) : View? {
        // At the top edge, returning the focused view keeps focus in place instead of letting the
        // search leave the list.
        return if (focused.top <= 0 && direction == View.FOCUS_UP) {
            focused
        }
        else {
            super.onFocusSearchFailed(focused, direction, recycler, state)
        }
    }

    /**
     * Uses the given offset instead of the default one for focus requests until [clearPendingOffset] is called.
     */
    fun setPendingOffset(offset: Int) {
        pendingOffset = offset
    }

    /**
     * Resets pending offset so that next focus request scrolls to default offset.
     */
    fun clearPendingOffset() {
        pendingOffset = null
    }

    companion object {

        // A pending offset, while set, wins over the default for every focus request.
        private fun scrollToChild(manager: ScheduleOffsetLayoutManager, parent: RecyclerView, child: View, offset: Int) {
            if (manager.orientation == VERTICAL) {
                // Brings the child's start edge to the offset, e.g. top 300 with offset 100
                // scrolls by 200.
                parent.smoothScrollBy(0, child.top - offset)
            }
            else {
                parent.smoothScrollBy(child.left - offset, 0)
            }
        }
    }
}
