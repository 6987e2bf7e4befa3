package com.evtetec.dtci.guardians.ui.schedule

import com.evtetec.datg.nebula.pluto.model.ImageBundle

/**
 * Keeps the row's items as one contiguous run; new batches are merged at the front or back so that
 * adjoining edges neither overlap nor duplicate.
 */
class ScheduleItemListRow(
        items: List<ScheduleItem>,
        val startTimeMs: Long,
        val endTimeMs: Long,
        val channelId: String?,
        val description: String?,
        val title: String?,
        val tvRating: String?,
        val images: ImageBundle?
) : ScheduleBase() {
    /** What the row's header shows in place of the channel's logo: the channel's title. */
    val headerImageFallback: String?
        get() = title
    var focused = false
    var expanded = false
    private var scale = 1.0f
    /**
     * Must stay above the init block, because initializers run in textual order and addItems would
     * otherwise see an unset list.
     */
    private val items = mutableListOf<ScheduleItem>()
    init {
        // The list is empty here, so no boundary merge happens and the batch goes straight through
        // buildFullSchedule.
        addItems(items, startTimeMs, endTimeMs)
    }

    fun addFutureItems(items: List<ScheduleItem>, startTimeMs: Long, endTimeMs: Long) {
        var newStartTimeMs = startTimeMs
        val processedItems = items.toMutableList()

        // Only runs when both lists are non-empty; the gap-filler case is checked before the
        // end-time cases.
        ifBothNonNull(this.items.lastOrNull(), items.firstOrNull()) { existingLast, newFirst ->
            when {
                existingLast.gapFiller -> {
                    if (newFirst.gapFiller) {
                        // Both are gapfillers, extend the existing last gap to newFirst's end
                        this.items.removeAt(this.items.lastIndex)
                        // Example: existing gap starts at 100, new gap spans 200 to 260, so the
                        // merged gap lasts 160.
                        val newLastEndTime = newFirst.startTime + newFirst.duration
                        this.items.add(existingLast.copy(
                                duration = newLastEndTime - existingLast.startTime
                        ))

                        // Remove new first since it's extended in existingLast
                        processedItems.removeAt(0)
                        // We're covered up to newFirst end now
                        newStartTimeMs = newLastEndTime
                    } else {
                        // Only the existing last is a gap filler, stretch it to newFirst's start
                        this.items.removeAt(this.items.lastIndex)
                        // The new first item keeps its full span; starting the build at its start
                        // time avoids adding a second leading gap.
                        this.items.add(existingLast.copy(
                                duration = newFirst.startTime - existingLast.startTime
                        ))

                        // Include newFirst's entire duration
                        newStartTimeMs = newFirst.startTime
                    }

                }

                // Same end time means the new first item adds nothing past the existing last one.
                existingLast.startTime + existingLast.duration == newFirst.startTime + newFirst.duration -> {
                    // Last one starts earlier but equal in end time, prefer the one from existing items.
                    processedItems.removeAt(0) // Remove first from the new items
                    newStartTimeMs = existingLast.startTime + existingLast.duration
                }

                // Mutates the existing item in place rather than replacing it.
                existingLast.startTime + existingLast.duration > newFirst.startTime -> {
                    // Trim last one so its end time aligns with first one (prefer newer)
                    existingLast.duration = newFirst.startTime - existingLast.startTime
                }
            }
        }

        // Starting at newStartTimeMs keeps buildFullSchedule from adding a leading gap over time
        // that is already covered.
        this.items.addAll(buildFullSchedule(processedItems, newStartTimeMs, endTimeMs, title, images))
    }

    fun addItems(items: List<ScheduleItem>, startTimeMs: Long, endTimeMs: Long) {
        // A batch starting at or before the current first item is prepended. With an empty list it
        // is compared against 0.
        if (startTimeMs <= (this.items.firstOrNull()?.startTime ?: 0L)) {
            addPastItems(items, startTimeMs, endTimeMs)
        } else {
            addFutureItems(items, startTimeMs, endTimeMs)
        }
    }

    fun addPastItems(items: List<ScheduleItem>, startTimeMs: Long, endTimeMs: Long) {
        var newEndTimeMs = endTimeMs
        val processedItems = items.toMutableList()

        ifBothNonNull(this.items.firstOrNull(), items.lastOrNull()) { existingFirst, newLast ->
            when {
                newLast.gapFiller -> {
                    if (existingFirst.gapFiller) {
                        // Both are gapfillers, replace the existing first gap with newLast stretched to its end
                        this.items.removeAt(0)
                        val existingFirstEndTime = existingFirst.startTime + existingFirst.duration
                        // Example: the existing first gap spans 300 to 400 and the new last gap
                        // starts at 250, so the new gap lasts 150.
                        this.items.add(0, newLast.copy(
                                duration = existingFirstEndTime - newLast.startTime
                        ))

                        // Remove new last since it now sits at the front of the existing items
                        processedItems.removeAt(processedItems.lastIndex)
                        // We're covered up to newLast start now
                        newEndTimeMs = newLast.startTime
                    } else {
                        // Only the new last is a gap filler, stretch it to the existing first's start
                        processedItems.removeAt(processedItems.lastIndex)
                        processedItems.add(newLast.copy(
                                duration = existingFirst.startTime - newLast.startTime
                        ))

                        // Stretch to our first existing item
                        newEndTimeMs = existingFirst.startTime
                    }

                }

                // Same end time means the existing first item already covers the new last one.
                existingFirst.startTime + existingFirst.duration == newLast.startTime + newLast.duration -> {
                    // Equal in end time, prefer the one from existing items.
                    processedItems.removeAt(processedItems.lastIndex) // Remove last from the new items
                    newEndTimeMs = existingFirst.startTime
                }

                // The trimmed item is the same object held in processedItems, so the shortened
                // duration is what gets built.
                newLast.startTime + newLast.duration > existingFirst.startTime -> {
                    // Trim new last one so its end time aligns with the existing first one (prefer existing)
                    newLast.duration = existingFirst.startTime - newLast.startTime
                }
            }
        }

        this.items.addAll(0, buildFullSchedule(processedItems, startTimeMs, newEndTimeMs, title, images))
    }

    /**
     * Drops items that ended at or before timeMs. If no item is still running, all are removed.
     */
    fun trimItemsBefore(timeMs: Long) {
        // Index of the first item still running at timeMs, the size if there is none
        val indexToTrimTo = items.indexOfFirst { it.startTime + it.duration > timeMs }.let { if (it == -1) items.size else it }

        // Removing from the highest index down keeps the indices still to visit valid.
        for(i in indexToTrimTo - 1 downTo 0) {
            items.removeAt(i)
        }
    }

    fun getScale() = scale

    fun getItems() = items
}
