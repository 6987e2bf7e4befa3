/*
 * Helpers that turn program data into timed, gap-filled schedule rows. toScheduleItems maps a
 * Channel's airings to ScheduleItems. buildFullSchedule, called by ScheduleItemListRow when it
 * adds items, clips those items to a time window and fills the holes with gap-filler items that
 * carry the row's title and images. The calendar and time-slot helpers derive the grid's interval
 * boundaries, setWidthFromDuration sizes a view by duration, and ifBothNonNull guards the
 * two-value null checks used here and in the row.
 */
package com.evtetec.dtci.guardians.ui.schedule

import android.view.View
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.date
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemMetadataBuilder
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Keeps items in the given order and drops those wholly outside the window. It trims each kept
 * item to end where the next one starts and inserts gap fillers before, between and after them.
 * Example: window 0–100 with items 10–40 and 30–60 gives a gap 0–10, then 10–30 (trimmed), then
 * 30–60, then a default-length gap from 60.
 */
internal fun buildFullSchedule(
    items: List<ScheduleItem>,
    startTimeMs: Long,
    endTimeMs: Long,
    title: String?,
    images: ImageBundle?
): List<ScheduleItem> {

    val fullSchedule = mutableListOf<ScheduleItem>()
    // An empty input yields one default-length gap at startTimeMs, or nothing if the window is
    // empty.
    if (items.isEmpty()) {
        // Create default gap
        if (startTimeMs < endTimeMs) {
            // Create a gap
            fullSchedule += ScheduleItem(
                    startTime = startTimeMs,
                    duration = ScheduleItemMetadataBuilder.defaultGapDurationMs(),
                    images = images,
                    title = title,
                    gapFiller = true
            )
        }

        return fullSchedule
    }

    for ((index, item) in items.withIndex()) {
        // The next item is read before filtering, so it can trim this item even if it is later
        // dropped.
        val nextItem = items.getOrNull(index + 1)
        val itemStart = item.startTime
        // Untrimmed end; the trailing-gap check below uses it too.
        val itemEnd = itemStart + item.duration

        // If item starts after schedule ends, ignore it
        if (itemStart >= endTimeMs) {
            Groot.warn("ScheduleViewUtil", "getFullSchedule: Item ignored because it starts after schedule end")
            continue
        }

        // If item ends before schedule starts, ignore it
        if (itemEnd <= startTimeMs) {
            Groot.warn("ScheduleViewUtil", "getFullSchedule: Item ignored because it ends before schedule start")
            continue
        }

        // A leading gap is added before the first kept item.
        if (fullSchedule.isEmpty() && itemStart > startTimeMs) {
            // First item and there is a gap at the beginning of the schedule
            fullSchedule +=
                ScheduleItem(
                    startTime = startTimeMs,
                    duration = itemStart - startTimeMs,
                    images = images,
                    title = title,
                    gapFiller = true
                )
        }

        // Create gap
        val previousItem = fullSchedule.lastOrNull()
        // Only a strict hole gets a gap; overlaps are settled by the trim below.
        if (previousItem != null && previousItem.startTime + previousItem.duration < itemStart) {
            val gapStart = previousItem.startTime + previousItem.duration
            val gapDuration = itemStart - gapStart
            fullSchedule +=
                ScheduleItem(
                    startTime = gapStart,
                    duration = gapDuration,
                    images = images,
                    title = title,
                    gapFiller = true
                )
        }

        // Trim if overlapping
        val duration = nextItem?.let {
            // E.g. an item starting at 10 lasting 30 with the next at 30 becomes 20 long.
            if (itemStart + item.duration > it.startTime) {
                it.startTime - itemStart
            } else {
                item.duration
            }
        } ?: item.duration

        fullSchedule += item.copy(duration = duration)

        // Applies to the last item, or one whose successor starts at or past the window end. The
        // gap's default length is independent of endTimeMs.
        if ((nextItem == null || nextItem.startTime >= endTimeMs) && itemEnd < endTimeMs) {
            // Last item and there is a gap at the end of the schedule
            // Fill it with a gap of the default length
            fullSchedule += ScheduleItem(
                    startTime = itemEnd,
                    duration = ScheduleItemMetadataBuilder.defaultGapDurationMs(),
                    images = images,
                    title = title,
                    gapFiller = true
            )
        }
    }

    return fullSchedule
}

/**
 * Rounds the minutes down to a multiple of the interval and zeroes seconds and milliseconds. For
 * example, 10:47:15 with 30 becomes 10:30:00.000. It mutates and returns the same Calendar, and an
 * interval of 0 throws ArithmeticException.
 */
internal fun roundCalendarToInterval(calendar: Calendar, intervalMinutes: Int = 30): Calendar {
    calendar.set(
        Calendar.MINUTE,
        (calendar.get(Calendar.MINUTE) / intervalMinutes) * intervalMinutes
    )
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)

    return calendar
}

internal fun timeSlotsBetween(date: Date, endTime: Date, intervalMinutes: Long): List<Long> {
    // Start is inclusive and end exclusive: 10:00 to 11:00 at 30 gives 10:00 and 10:30. A
    // non-positive interval makes step throw IllegalArgumentException.
    return (date.time until endTime.time step TimeUnit.MINUTES.toMillis(intervalMinutes)).toList()
}

/**
 * Null airings gives an empty list. Airings lacking a program or displayAirTime are skipped, and
 * the others keep their order.
 */
fun Channel.toScheduleItems(): List<ScheduleItem> {

    val scheduleItems = mutableListOf<ScheduleItem>()

    for (airing in airings ?: return emptyList()) {
        // Airings without a program or display air time are skipped
        ifBothNonNull(airing.program, airing.displayAirTime) { program, displayAirTime ->
            ScheduleItem(
                    startTime = displayAirTime.time,
                    duration = airing.duration.toLong(),
                    originalAirDate = program.json.date("originalAirTime"),
                    show = (program.tile as? ShowTile)?.show,
                    images = program.tile?.images ?: program.images,
                    title = program.title,
                    description = program.description,
                    tvRating = program.tvrating,
                    videoId = program.link?.id,
                    showId = (program.tile as? ShowTile)?.link?.id,
                    season = program.season,
                    episode = program.episode,
                    fallbackType = program.type,
                    fallbackShowTitle = program.showTitle,
                    indicativeClassification = program.indicativeClassification,
                    tvRatingDescriptors = program.tvRatingDescriptors,
                    regulationClassification = program.regulation?.classification,
                    productionYear = program.regulation?.yearOfProduction,
                    productionCountry = program.regulation?.countryOfProduction
            )
        }?.let { scheduleItems += it }
    }

    return scheduleItems
}

fun View.setWidthFromDuration(durationMs: Long, pixelsPerMinute: Int) {
    // Truncates to whole minutes, so 90 seconds at 4 pixels per minute is 4 pixels wide.
    val wms = TimeUnit.MILLISECONDS.toMinutes(durationMs)
    val width = wms * pixelsPerMinute
    layoutParams.width = width.toInt()
    requestLayout()
}

/**
 * Returns null without calling block when either value is null; otherwise it returns block's own
 * result, which may also be null.
 */
fun <T1, T2, R> ifBothNonNull(first: T1?, second: T2?, block: (T1, T2) -> R): R? {
    return if (first != null && second != null) block(first, second) else null
}
