package com.evtetec.dtci.guardians.ui.schedule

/**
 * Default layouts of the schedule's rows: category headers, channel rows, the items inside a
 * row, and the time header's slots.
 */
object ScheduleConstants {
    @JvmField val CATEGORY_LAYOUT: Int = R.layout.schedule_view_category_row
    @JvmField val ROW_LAYOUT: Int = R.layout.schedule_view_row
    @JvmField val ITEM_LAYOUT: Int = R.layout.schedule_view_item
    @JvmField val DEFAULT_ITEM_LAYOUT: Int = R.layout.schedule_view_time_item
}
