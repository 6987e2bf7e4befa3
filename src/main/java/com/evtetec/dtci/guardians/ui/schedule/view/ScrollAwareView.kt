package com.evtetec.dtci.guardians.ui.schedule.view

/**
 * A child of [ScheduleRecyclerView] that follows its parent's scrolling (e.g. keeps its content
 * in the visible part of itself).
 */
interface ScrollAwareView {
    /** Called after each scroll of the parent list. */
    fun onParentScrolled()
}
