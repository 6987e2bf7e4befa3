/*
 * Holds the schedule time window in milliseconds, the time interval's width and length in minutes,
 * and a d-pad flag.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy

data class ScheduleConfiguration(var scheduleStartTimeMs: Long, var scheduleEndTimeMs: Long, val timeIntervalWidth: Float, val timeIntervalMinutes: Int, val dpadSupport: Boolean)
