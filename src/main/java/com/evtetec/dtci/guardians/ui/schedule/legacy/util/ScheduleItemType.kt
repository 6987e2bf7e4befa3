package com.evtetec.dtci.guardians.ui.schedule.legacy.util

/**
 * What kind of programme a legacy schedule item is; decides which metadata its rows show.
 */
enum class ScheduleItemType {
    STANDARD_EPISODE,
    DAILY_SHOW,
    MOVIE_OR_SPECIAL,
    GENERIC_PROGRAMMING
}
