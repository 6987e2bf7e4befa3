package com.evtetec.dtci.guardians.ui.schedule.util

/**
 * What kind of programme a schedule item is, which decides the metadata shown for it (season and
 * episode for episodes, none for generic programming).
 */
enum class ScheduleItemType {
    STANDARD_EPISODE,
    DAILY_SHOW,
    MOVIE_OR_SPECIAL,
    GENERIC_PROGRAMMING
}
