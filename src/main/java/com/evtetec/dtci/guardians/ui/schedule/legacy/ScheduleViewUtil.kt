package com.evtetec.dtci.guardians.ui.schedule.legacy

import android.view.View
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.date
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemMetadataBuilder
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Expects items sorted by start time. Holes become gapFiller items with the default title and
 * images, and overlaps are trimmed so neighbouring cells never overlap. Input items are copied,
 * never changed.
 */
internal fun List<ScheduleItem>.getFullSchedule(scheduleStartMs: Long, scheduleEndMs: Long, defaultTitle: String?, defaultImages: ImageBundle?): List<ScheduleItem> {
    val finalList = mutableListOf<ScheduleItem>()
    // An empty list yields one minimum-length filler at the window start, not one spanning the
    // whole window. An empty or inverted window yields nothing.
    if (isEmpty()) {
        if (scheduleStartMs < scheduleEndMs) {
            finalList.add(ScheduleItem(startTime = scheduleStartMs, duration = ScheduleItemMetadataBuilder.severMinChunkLengthMs, images = defaultImages, title = defaultTitle, gapFiller = true))
        }
        return finalList
    }
    forEachIndexed { index, scheduleItem ->
        val scheduleItemEndMs = scheduleItem.startTime + scheduleItem.duration
        // Ignore schedule items that lie entirely outside the schedule window
        if (scheduleItem.startTime >= scheduleEndMs) {
            Groot.warn("ScheduleViewUtil", "getFullSchedule: Item ignored because it starts after schedule end")
            return@forEachIndexed
        }
        if (scheduleItemEndMs <= scheduleStartMs) {
            Groot.warn("ScheduleViewUtil", "getFullSchedule: Item ignored because it ends before schedule start")
            return@forEachIndexed
        }
        // First item doesn't start at the schedule start time, so add a gap filler
        if (finalList.isEmpty() && scheduleItem.startTime > scheduleStartMs) {
            finalList.add(ScheduleItem(startTime = scheduleStartMs, duration = scheduleItem.startTime - scheduleStartMs, images = defaultImages, title = defaultTitle, gapFiller = true))
        }
        // lastItem is the already trimmed copy, so a gap is measured from its capped end.
        val lastItem: ScheduleItem? = finalList.lastOrNull()
        // If a previous schedule item exists and its end time is less than the current schedule item start time, then add a gap filler to cap the gap
        if (lastItem != null && lastItem.startTime + lastItem.duration < scheduleItem.startTime) {
            val gapFillerStartMs = lastItem.startTime + lastItem.duration
            val itemDuration = scheduleItem.startTime - gapFillerStartMs
            finalList.add(ScheduleItem(startTime = gapFillerStartMs, duration = itemDuration, images = defaultImages, title = defaultTitle, gapFiller = true))
        }

        val nextItem = getOrNull(index + 1)

        var itemDuration = scheduleItem.duration
        // If the current schedule item end time is greater than the next schedule item start time, cap the current schedule item duration to not overlap with the next one
        if (nextItem != null && scheduleItem.startTime + itemDuration > nextItem.startTime) {
            itemDuration = nextItem.startTime - scheduleItem.startTime
        }
        finalList.add(scheduleItem.copy(duration = itemDuration))

        // Last item doesn't end at the schedule end time, so add a gap filler to cap it
        if ((nextItem == null || nextItem.startTime >= scheduleEndMs) && scheduleItemEndMs < scheduleEndMs) {
            finalList.add(ScheduleItem(startTime = scheduleItemEndMs, duration = ScheduleItemMetadataBuilder.severMinChunkLengthMs, images = defaultImages, title = defaultTitle, gapFiller = true))
        }
    }

    return finalList
}

// Round a calendar to a given number of minutes. This rounds down to the nearest interval, example: if interval is 30 mins and the minutes is 7, that rounds to minute 0
// If the minutes is 37, it rounds to minute 30.
internal fun Calendar.alignCalendarToInterval(intervalMinutes: Int): Calendar {
    // Mutates and returns the receiver. Integer division truncates, and an interval of 0 throws
    // ArithmeticException.
    val minute = (get(Calendar.MINUTE) / intervalMinutes) * intervalMinutes
    set(Calendar.MINUTE, minute)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    return this
}

// Generate a list of time slots between a given date and another date
internal fun Date.getTimeSlots(endTime: Date, interval: Long): List<Long> {
    // interval is in minutes and must be positive, otherwise step throws. The end is exclusive:
    // 10:00 to 11:00 at 30 gives 10:00 and 10:30. An end at or before the start gives an empty
    // list.
    return (time until endTime.time step TimeUnit.MINUTES.toMillis(interval)).toList()
}

internal fun <T1 : Any, T2 : Any, R : Any> zipIfNonNull(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

// Convert from Channel to List<ScheduleItem>
internal fun Channel.toScheduleItems(): List<ScheduleItem> {
    val items: List<Airing> = airings ?: return emptyList()

    // Airings lacking a program or display air time are dropped. Tile images take precedence over
    // program images.
    return items.mapNotNull { item ->
        zipIfNonNull(item.program, item.displayAirTime) { program, airTime ->
            ScheduleItem(
                    startTime = airTime.time,
                    duration = item.duration.toLong(),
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
                    gapFiller = false,
                    fallbackType = program.type,
                    fallbackShowTitle = program.showTitle,
                    indicativeClassification = program.indicativeClassification,
                    tvRatingDescriptors = program.tvRatingDescriptors,
                    regulationClassification = program.regulation?.classification,
                    productionYear = program.regulation?.yearOfProduction,
                    productionCountry = program.regulation?.countryOfProduction
            )
        }
    }
}

internal fun View.setWidthForDuration(duration: Long, timeIntervalWidth: Int) {
    // timeIntervalWidth is width per minute. toMinutes truncates, so at width 10, 90 s gives 10
    // and 30 min gives 300. layoutParams must already be set.
    val viewWidth = TimeUnit.MILLISECONDS.toMinutes(duration) * timeIntervalWidth
    layoutParams.width = viewWidth.toInt()
    requestLayout()
}
