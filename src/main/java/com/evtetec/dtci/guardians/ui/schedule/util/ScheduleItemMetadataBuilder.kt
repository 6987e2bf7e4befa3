/*
 * Builds a schedule item's metadata line and its spoken counterpart through chained append calls.
 * Each call returns the builder, so the output order is the call order. The item's type is
 * resolved once at construction and filters the appends that take types. Items lasting a week or
 * more skip every time-based piece, and callers finish with getTextAndDescription from the base
 * class.
 */
package com.evtetec.dtci.guardians.ui.schedule.util

import android.content.Context
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.ScheduleStrings
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemType.DAILY_SHOW
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemType.GENERIC_PROGRAMMING
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemType.MOVIE_OR_SPECIAL
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemType.STANDARD_EPISODE
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class ScheduleItemMetadataBuilder(
    private val scheduleItem: ScheduleItem,
    context: Context,
    separator: CharSequence,
) : BaseMetadataBuilder(context, separator) {

    companion object {
        /**
         * One week is 604,800,000 ms.
         */
        val weekMillis = TimeUnit.DAYS.toMillis(7)

        /** Items lasting this long or longer are shown without times (see [weekMillis]). */
        @JvmField
        val MAX_DURATION = weekMillis

        /**
         * A filler for time with no programme: a week long, so it reaches past the end of any
         * schedule window (the views clamp it to the window) and shows no times.
         */
        @JvmStatic
        fun defaultGapDurationMs(): Long = weekMillis
    }

    /**
     * Resolved once here, while appendEpisodeTitle and appendShowTitle resolve it again on each
     * call.
     */
    private val itemType = scheduleItem.getScheduleItemType()

    private val dateFormatter: SimpleDateFormat by lazy { SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()) }
    private val dateFormatterSpoken: SimpleDateFormat by lazy { SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()) }
    /**
     * UTC keeps the zone offset out, so formatting Date(duration) reads the duration as a clock
     * time, e.g. 5,400,000 ms gives "1:30".
     */
    private val durationFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("H:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    fun appendAiringTime(): ScheduleItemMetadataBuilder {
        // Don't format airing times for long-duration blocks
        if (scheduleItem.duration >= weekMillis) {
            return this
        }

        val duration = scheduleItem.duration
        val hours = TimeUnit.MILLISECONDS.toHours(duration)
        // The hour part comes from toHours, not from "H", which wraps at 24: a 25-hour item gives
        // "25:" plus "00".
        appendText("$hours:" + durationFormatter.format(Date(duration)).substringAfter(':'))
        // With hours, the description takes hours and remaining minutes, e.g. 90 minutes gives 1
        // and 30. Under an hour it takes total minutes, e.g. 45.
        if (hours > 0) {
            val minutes =
                TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(hours)
            appendDescription(getString(ScheduleStrings.durationHoursMinutesDescription, hours, minutes))
        } else {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
            appendDescription(getString(ScheduleStrings.durationMinutesDescription, minutes))
        }
        return this
    }

    fun appendAirDate(vararg inclusiveTypes: ScheduleItemType): ScheduleItemMetadataBuilder {
        // An empty type list means no filter; otherwise the item's type must be listed.
        if (inclusiveTypes.isNotEmpty()) {
            if (!inclusiveTypes.contains(itemType)) {
                return this
            }
        }

        // The text uses the numeric date pattern and the description the spelled-out month.
        if (scheduleItem.originalAirDate != null) {
            appendText(dateFormatter.format(scheduleItem.originalAirDate))
            appendDescription(dateFormatterSpoken.format(scheduleItem.originalAirDate))
        }

        return this
    }

    fun appendSeasonEpisode(vararg inclusiveTypes: ScheduleItemType): ScheduleItemMetadataBuilder {
        if (inclusiveTypes.isNotEmpty() && !inclusiveTypes.contains(itemType)) {
            return this
        }
        // Both season and episode are needed, and if either is null nothing is appended.
        val season = scheduleItem.season ?: return this
        val episode = scheduleItem.episode ?: return this
        appendText(getString(ScheduleStrings.seasonEpisodeText, season, episode))
        appendDescription(getString(ScheduleStrings.seasonEpisodeDescription, season, episode))
        return this
    }

    fun appendEpisodeTitle(): ScheduleItemMetadataBuilder {
        if (scheduleItem.getScheduleItemType() == DAILY_SHOW ||
            scheduleItem.getScheduleItemType() == STANDARD_EPISODE
        ) {
            // A null or blank title is dropped by the base class.
            appendText(scheduleItem.title)
            appendDescription(scheduleItem.title)
        }
        return this
    }

    fun appendTimeLeft(currentTimeMs: Long): ScheduleItemMetadataBuilder {
        if (scheduleItem.duration >= weekMillis) {
            return this
        }

        val endTime = scheduleItem.startTime + scheduleItem.duration
        // toMinutes truncates, so 90 s left shows 1 minute.
        val minutesLeft = TimeUnit.MILLISECONDS.toMinutes(endTime - currentTimeMs)
        appendText(getString(ScheduleStrings.minutesLeftText, minutesLeft))
        appendDescription(getString(ScheduleStrings.minutesLeftDescription, minutesLeft))
        return this
    }

    fun appendProgress(currentTimeMs: Long): ScheduleItemMetadataBuilder {
        // Don't format progress for long-duration blocks
        if (scheduleItem.duration >= weekMillis) {
            return this
        }

        val startTime = scheduleItem.startTime
        val endTime = startTime + scheduleItem.duration
        // Both ends are inclusive, so the exact start or end instant counts as airing and shows
        // time left; otherwise the duration is shown.
        if (startTime <= currentTimeMs && endTime >= currentTimeMs) {
            // We're airing now
            appendTimeLeft(currentTimeMs)
        } else {
            appendAiringTime()
        }
        return this
    }

    fun appendShowTitle(defaultText: String?): ScheduleItemMetadataBuilder {
        // Episodic types skip the item's own title, which appendEpisodeTitle uses as the episode
        // name, while other types fall back to it.
        val showTitle = when (scheduleItem.getScheduleItemType()) {
            DAILY_SHOW, STANDARD_EPISODE -> scheduleItem.show?.title
                ?: scheduleItem.fallbackShowTitle
            MOVIE_OR_SPECIAL, GENERIC_PROGRAMMING ->
                scheduleItem.show?.title ?: scheduleItem.title ?: scheduleItem.fallbackShowTitle
        }

        // defaultText replaces a null or blank title; if it is also blank, nothing is appended.
        val title = if (showTitle.isNullOrBlank()) defaultText else showTitle
        appendText(title)
        appendDescription(title)
        return this
    }

    /**
     * This overload appends the TV rating to both strings. A call with no arguments resolves here,
     * since the base overload needs one.
     */
    fun appendDescription(vararg inclusiveTypes: ScheduleItemType): ScheduleItemMetadataBuilder {
        if (inclusiveTypes.isNotEmpty() && !inclusiveTypes.contains(itemType)) {
            return this
        }

        val rating = scheduleItem.tvRating
        // The rating is a nullable string, so these calls reach the base CharSequence overload.
        appendText(rating)
        appendDescription(rating)

        return this
    }
}
