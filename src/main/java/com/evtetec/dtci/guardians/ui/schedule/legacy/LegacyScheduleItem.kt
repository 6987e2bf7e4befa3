package com.evtetec.dtci.guardians.ui.schedule.legacy

/** The legacy schedule's item, under the name callers use beside the current ScheduleItem. */
typealias LegacyScheduleItem = ScheduleItem
