package com.evtetec.dtci.guardians.ui.schedule.legacy.util

import android.content.Context
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.legacy.Strings
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemType.DAILY_SHOW
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemType.GENERIC_PROGRAMMING
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemType.MOVIE_OR_SPECIAL
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemType.STANDARD_EPISODE
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Helper class to ease building of formatted `text` and `contentDescription` values based on a
 * `ScheduleItem`, using `ScheduleItemType` to determine the appropriate strategy for which
 * information to show. All `append*` methods return `this` for easy functional chaining.
 */
class ScheduleItemMetadataBuilder(
        private val scheduleItem: ScheduleItem,
        context: Context,
        separator: CharSequence) : BaseMetadataBuilder(context, separator) {

    /**
     * Classified once when the builder is created; the `inclusiveTypes` guards compare against
     * this value.
     */
    private val itemType = scheduleItem.classify()
    private val dateFormatter by lazy { SimpleDateFormat("M/d/yyyy", Locale.getDefault()) }
    private val dateFormatterSpoken by lazy { SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()) }
    private val durationFormatter by lazy {
        // The duration is formatted as an instant after the epoch in UTC, so no zone offset shifts
        // it. For example, 5,400,000 ms gives "1:30".
        SimpleDateFormat("H:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    fun appendStartTime(): ScheduleItemMetadataBuilder {
        // Guard clause: Don't add time to item if item is too long.
        if (scheduleItem.duration >= windowMillis) { return this }
        val durationMs = scheduleItem.duration
        appendText(String.format(Locale.getDefault(), "%d:%02d", TimeUnit.MILLISECONDS.toHours(durationMs), TimeUnit.MILLISECONDS.toMinutes(durationMs) % 60))
        TimeUnit.MILLISECONDS.let { milliseconds ->
            milliseconds.toHours(durationMs).let { hours ->
                when (hours > 0) {
                    // For 5,400,000 ms, hours is 1 and minutes is 90 - 60 = 30. Under an hour only
                    // total minutes are used, so 2,700,000 ms gives 45.
                    true -> formatString(Strings.durationHoursMinutesDescription, hours, milliseconds.toMinutes(durationMs) - TimeUnit.HOURS.toMinutes(hours))
                    else -> formatString(Strings.durationMinutesDescription, milliseconds.toMinutes(durationMs))
                }
            }
        }.let(::appendDescription)
        return this
    }

    /**
     * An empty `inclusiveTypes` means every type is accepted.
     */
    fun appendDate(vararg inclusiveTypes: ScheduleItemType): ScheduleItemMetadataBuilder = apply {
        // Guard clause: If `inclusiveTypes` are specified and `itemType` is absent, don't add the date.
        if (inclusiveTypes.isNotEmpty() && itemType !in inclusiveTypes) { return@apply }
        // Guard clause: If `originalAirDate` is missing, don't add the date.
        if (scheduleItem.originalAirDate == null) { return@apply }
        // Visible text uses the numeric "M/d/yyyy" pattern. The description spells out the month
        // with "MMMM d, yyyy", so it reads naturally when spoken.
        dateFormatter.format(scheduleItem.originalAirDate).let {
            appendText(it)
            appendDescription(dateFormatterSpoken.format(scheduleItem.originalAirDate))
        }
    }

    fun appendSeasonEpisode(vararg inclusiveTypes: ScheduleItemType): ScheduleItemMetadataBuilder = apply {
        // Guard clause: If `inclusiveTypes` are specified and `itemType` is absent, don't add season/episode.
        if (inclusiveTypes.isNotEmpty() && itemType !in inclusiveTypes) { return@apply }
        // Guard clause: If `season` or `episode` is missing, don't add season/episode.
        val season = scheduleItem.season ?: return@apply
        // Both values are required; if either is null, nothing is added.
        val episode = scheduleItem.episode ?: return@apply
        appendText(formatString(Strings.seasonEpisode, season, episode))
        appendDescription(formatString(Strings.seasonEpisodeDescription, season, episode))
    }

    fun appendEpisodeTitle(): ScheduleItemMetadataBuilder {
        // Only episodic types show the episode title. A null or blank title is dropped by
        // `appendText` and `appendDescription`.
        if (scheduleItem.classify() == DAILY_SHOW || scheduleItem.classify() == STANDARD_EPISODE) {
            appendText(scheduleItem.title)
            appendDescription(scheduleItem.title)
        }
        return this
    }

    fun appendTimeLeft(nowMs :Long): ScheduleItemMetadataBuilder {
        // Guard clause: Don't add time to item if item is too long.
        if (scheduleItem.duration >= windowMillis) { return this }
        // The end is `startTime + duration`. Minutes are truncated, so 90 seconds left gives 1.
        with(scheduleItem) { startTime + duration }.let { endTime ->
            TimeUnit.MILLISECONDS.toMinutes(endTime - nowMs).let { minutes ->
                appendText(formatString(Strings.timeLeft, minutes))
                appendDescription(formatString(Strings.timeLeftDescription, minutes))
            }
        }
        return this
    }

    fun appendTimeFor(nowMs :Long): ScheduleItemMetadataBuilder {
        // Guard clause: Don't add time to item if item is too long.
        if (scheduleItem.duration >= windowMillis) { return this }
        val startTime = scheduleItem.startTime
        val endTime = scheduleItem.duration + startTime
        // Both bounds are inclusive. At exactly `endTime` the item still counts as airing and
        // shows 0 minutes left.
        if (startTime <= nowMs && endTime >= nowMs) {
            appendTimeLeft(nowMs)
        } else {
            appendStartTime()
        }
        return this
    }

    fun appendTitle(defaultTitle: String?): ScheduleItemMetadataBuilder {
        ((when (scheduleItem.classify()) {
            STANDARD_EPISODE, DAILY_SHOW -> scheduleItem.show?.title ?: scheduleItem.fallbackShowTitle
            // Show title comes first, then item title, then the fallback. A blank result falls
            // back to `defaultTitle`; if that is null too, nothing is appended.
            MOVIE_OR_SPECIAL, GENERIC_PROGRAMMING -> scheduleItem.show?.title ?: scheduleItem.title ?: scheduleItem.fallbackShowTitle
        })?.takeIf(String::isNotBlank) ?: defaultTitle)
        .let {
            appendText(it)
            appendDescription(it)
        }
        return this
    }

    fun appendSubtitle(vararg inclusiveTypes: ScheduleItemType): ScheduleItemMetadataBuilder = apply {
        // Guard clause: If `inclusiveTypes` are specified and `itemType` is absent, don't add the subtitle.
        if (inclusiveTypes.isNotEmpty() && itemType !in inclusiveTypes) { return@apply }
        // The TV rating serves as the subtitle and is skipped when null or blank.
        scheduleItem.tvRating.let {
            appendText(it)
            appendDescription(it)
        }
    }

    /**
     * 7 days is 604,800,000 ms.
     */
    companion object {
        // Constants
        val windowMillis = TimeUnit.DAYS.toMillis(7L)

        /** Items this long or longer are shown without times (see [windowMillis]). */
        val maxTimedDuration = windowMillis

        /**
         * The length of a filler for time with no programme: as long as [windowMillis], so it
         * reaches past the end of the schedule window (the views clip it) and shows no times.
         */
        val severMinChunkLengthMs = windowMillis
    }
}
