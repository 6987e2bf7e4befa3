package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * LinearLayoutManager that scrolls only while [scrollingEnabled] says so (the legacy schedule
 * stops its lists while an item is expanded).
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
