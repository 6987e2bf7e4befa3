/*
 * Holds string resource ids, not text, as @JvmField fields for Java callers, taken from the R
 * class of this package. Callers resolve them with a Context.
 */
package com.evtetec.dtci.guardians.ui.schedule

/**
 * Format strings of the schedule's texts and spoken descriptions.
 */
object ScheduleStrings {
    /**
     * Texts and spoken descriptions are separate resources, for example minutesLeftText and
     * minutesLeftDescription. Editing what is shown leaves what is read aloud unchanged.
     */
    @JvmField val durationHoursMinutesDescription: Int = R.string.schedule_view_duration_hours_minutes_description
    @JvmField val durationMinutesDescription: Int = R.string.schedule_view_duration_minutes_description
    @JvmField val headerImageFallback: Int = R.string.schedule_view_header_image_fallback
    @JvmField val minutesLeftDescription: Int = R.string.schedule_view_minutes_left_description
    @JvmField val minutesLeftText: Int = R.string.schedule_view_minutes_left_text
    @JvmField val scheduleItemLongPressInfo: Int = R.string.schedule_view_item_long_press_info
    @JvmField val seasonEpisodeDescription: Int = R.string.schedule_view_season_episode_description
    @JvmField val seasonEpisodeText: Int = R.string.schedule_view_season_episode_text
    @JvmField val startTimeAnnounce: Int = R.string.schedule_view_start_time_announce
    @JvmField val timeSlotAnnounce: Int = R.string.schedule_view_time_slot_announce
}
