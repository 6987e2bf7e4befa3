/*
 * Holds a schedule's start and end times, interval sizing and dpadSupport flag.
 */
package com.evtetec.dtci.guardians.ui.schedule

data class ScheduleConfiguration(
    var scheduleStartTimeMs: Long,
    var scheduleEndTimeMs: Long,
    val timeIntervalWidth: Float,
    val timeIntervalMinutes: Int,
    val dpadSupport: Boolean
) {
}
