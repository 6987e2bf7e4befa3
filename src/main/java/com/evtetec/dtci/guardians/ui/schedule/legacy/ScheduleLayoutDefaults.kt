package com.evtetec.dtci.guardians.ui.schedule.legacy

import com.evtetec.dtci.guardians.ui.schedule.R

/**
 * Layouts the legacy schedule uses unless its host passes others: a channel row, a slot in it, and
 * the expanded item with its buttons.
 */
object ScheduleLayoutDefaults {
    @JvmField val row: Int = R.layout.schedule_view_legacy_row
    @JvmField val item: Int = R.layout.schedule_view_legacy_item
    @JvmField val itemLayout: Int = R.layout.schedule_view_legacy_expand_item
    @JvmField val buttonLayout: Int = R.layout.schedule_view_legacy_button
}
