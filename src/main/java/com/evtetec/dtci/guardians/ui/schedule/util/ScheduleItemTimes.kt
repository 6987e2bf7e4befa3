package com.evtetec.dtci.guardians.ui.schedule.util

import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem

/**
 * Where an item sits inside the schedule window: its start and length clamped to the window
 * (see displayDuration and clampedStartTime).
 */
object ScheduleItemDurations {
    @JvmStatic
    fun startMs(item: ScheduleItem, configuration: ScheduleConfiguration): Long = item.clampedStartTime(configuration)

    @JvmStatic
    fun durationMs(item: ScheduleItem, configuration: ScheduleConfiguration): Long = item.displayDuration(configuration)
}
