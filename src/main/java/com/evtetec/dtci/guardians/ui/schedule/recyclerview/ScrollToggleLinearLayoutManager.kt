package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * LinearLayoutManager whose scrolling can be switched off: [scrollingEnabled] is asked each time
 * the list wants to scroll (the schedule stops scrolling while an item is expanded).
 */
class ScrollToggleLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    private val scrollingEnabled: () -> Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun canScrollHorizontally(): Boolean = scrollingEnabled() && super.canScrollHorizontally()

    override fun canScrollVertically(): Boolean = scrollingEnabled() && super.canScrollVertically()
}
