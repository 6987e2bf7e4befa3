/*
 * Holds the legacy schedule's string resource ids as @JvmField fields for Java callers. Through
 * the import, they come from the R class of the parent schedule package; callers turn them into
 * text with a Context.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy

import com.evtetec.dtci.guardians.ui.schedule.R

/**
 * Texts and spoken descriptions of the legacy schedule (format strings where they take values).
 */
object Strings {
    @JvmField val buttonContainerHint: Int = R.string.schedule_legacy_button_container_hint
    @JvmField val buttonPosition: Int = R.string.schedule_legacy_button_position
    @JvmField val close: Int = R.string.schedule_legacy_close
    @JvmField val durationHoursMinutesDescription: Int = R.string.schedule_legacy_duration_hours_minutes_description
    @JvmField val durationMinutesDescription: Int = R.string.schedule_legacy_duration_minutes_description
    @JvmField val headerLabel: Int = R.string.schedule_legacy_header_label
    @JvmField val seasonEpisode: Int = R.string.schedule_legacy_season_episode
    @JvmField val seasonEpisodeDescription: Int = R.string.schedule_legacy_season_episode_description
    @JvmField val slotAccessibilityHint: Int = R.string.schedule_legacy_slot_accessibility_hint
    /**
     * timeLeft and timeLeftDescription are separate resources, as are seasonEpisode and
     * seasonEpisodeDescription. Changing the shown text leaves the spoken one as it was.
     */
    @JvmField val timeLeft: Int = R.string.schedule_legacy_time_left
    @JvmField val timeLeftDescription: Int = R.string.schedule_legacy_time_left_description
    @JvmField val timeSlotAnnounce: Int = R.string.schedule_legacy_time_slot_announce
    /**
     * A different resource from timeSlotAnnounce, so each can be edited on its own.
     */
    @JvmField val timeSlotAnnouncePlain: Int = R.string.schedule_legacy_time_slot_announce_plain
    @JvmField val titleActionHint: Int = R.string.schedule_legacy_title_action_hint
}
