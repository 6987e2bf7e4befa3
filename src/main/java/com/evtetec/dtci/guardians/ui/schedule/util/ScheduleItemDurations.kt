package com.evtetec.dtci.guardians.ui.schedule.util

import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem

/**
 * Cap item duration start and/or end times to the schedule window
 */
fun ScheduleItem.displayDuration(configuration: ScheduleConfiguration): Long {
    // The overrun check comes first. An item that spills past both ends of the window is clamped
    // at both: window 100 to 200 with start 50 and duration 300 gives 100.
    return when {
        startTime + duration > configuration.scheduleEndTimeMs -> {
            // Display end time should be set to the end of the schedule if it's beyond the end
            val endTime = configuration.scheduleEndTimeMs
            endTime - clampedStartTime(configuration)
        }
        // The item starts before the window and ends inside it, so only the part inside the window
        // is counted.
        startTime < configuration.scheduleStartTimeMs -> {
            // Display start time should be set to the start of the schedule if we started before
            (startTime + duration) - configuration.scheduleStartTimeMs
        }
        else -> duration
    }
}

fun ScheduleItem.clampedStartTime(configuration: ScheduleConfiguration): Long =
    maxOf(startTime, configuration.scheduleStartTimeMs)
