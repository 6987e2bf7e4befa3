package com.evtetec.dtci.guardians.ui.schedule.legacy.util

import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem

/**
 * Returns the actual duration this item occupies on the viewable canvas. It may
 * extend beyond the [ScheduleConfiguration.scheduleEndTimeMs] or start
 * before the [ScheduleConfiguration.scheduleStartTimeMs] we usually
 * are most interested in, and render only the viewable part.
 */
fun ScheduleItem.getClippedDuration(configuration: ScheduleConfiguration): Long {
    // Guard clause: Check if we extend into the next 24h block and clip duration to if so.
    if (startTime + duration > configuration.scheduleEndTimeMs) {
        // This branch also covers items that start early and end late, because the start is
        // clamped. For a range 0..1000 and an item starting at -100 with duration 1300: 1000 - 0 =
        // 1000.
        return configuration.scheduleEndTimeMs - getEffectiveStart(configuration)
    }
    // Guard clause: Check if we start before the period we're rendering. If so clip early part.
    if (startTime < configuration.scheduleStartTimeMs) {
        // For a range 0..1000 and an item starting at -100 with duration 400: 300 - 0 = 300.
        return (startTime + duration) - configuration.scheduleStartTimeMs
    }
    return duration
}

/**
 * Returns the time is effectively start on the viewable canvas, re-calculating
 * [startTime] to [ScheduleConfiguration.scheduleStartTimeMs] if [startTime]
 * occurs before our viewable estate.
 */
fun ScheduleItem.getEffectiveStart(configuration: ScheduleConfiguration) = maxOf(startTime, configuration.scheduleStartTimeMs)
