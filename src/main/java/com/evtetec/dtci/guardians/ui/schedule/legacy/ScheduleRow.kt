/*
 * Holds one channel row of a schedule grid: a mutable list of ScheduleItem plus display flags.
 * insertItems picks a path by comparing the batch start with the first held item. Prepend and
 * append both reconcile the seam where old and new items meet, then pass the batch through
 * getFullSchedule with the given time range. trimBefore drops items that have already ended.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy

import com.evtetec.datg.nebula.pluto.model.ImageBundle

class ScheduleRow(
    newItems: List<ScheduleItem>,
    val startTimeMs: Long,
    val endTimeMs: Long,
    val title: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val channelName: String?,
    val imageBundle: ImageBundle?) {

    /**
     * Changed in place by the insert paths and trimBefore, so callers holding this list see every
     * change.
     */
    val items = mutableListOf<ScheduleItem>()
    var highlighted = false
    var expanded = false
    var scale = 1f
    /** The viewer can't play this row's channel (no id, or not accessible to them). */
    var locked = false

    init {
        // items is still empty here, so insertItems compares startMs with 0 to choose the path.
        insertItems(newItems, startTimeMs, endTimeMs)
    }

    fun appendItems(newItems: List<ScheduleItem>, startMs: Long, endMs: Long){
        var adjustedStartTimeMs = startMs
        val mutableItems = newItems.toMutableList()
        // Join the current last item with the first new one: merge gap fillers, drop duplicates, trim overlaps
        items.lastOrNull().zipIfNonNull(newItems.firstOrNull()) { oldLast: ScheduleItem, newFirst: ScheduleItem ->
            when {
                oldLast.isGapFiller -> {
                    when {
                        newFirst.isGapFiller -> {
                            items.removeAt(items.lastIndex)
                            // Two fillers merge into one: if newFirst covers 1000–1500,
                            // adjustedStartTimeMs is 1500 and the old filler is stretched to end
                            // there, so newFirst is dropped.
                            adjustedStartTimeMs = newFirst.startTime + newFirst.duration
                            items += oldLast.copy(duration = adjustedStartTimeMs - oldLast.startTime)
                            mutableItems.removeAt(0)
                        }
                        else -> {
                            items.removeAt(items.lastIndex)
                            // The old filler is cut back to end where the first new program
                            // starts.
                            items += oldLast.copy(duration = newFirst.startTime - oldLast.startTime)
                            adjustedStartTimeMs = newFirst.startTime
                        }
                    }
                }
                // An equal end time marks the new item as a duplicate. It is dropped and the range
                // restarts at the old end. On a plain overlap, oldLast's duration is shortened in
                // place: 0–1200 against a new start of 1000 becomes a duration of 1000.
                oldLast.startTime + oldLast.duration == newFirst.startTime + newFirst.duration -> {
                    adjustedStartTimeMs = oldLast.startTime + oldLast.duration
                    mutableItems.removeAt(0)
                }
                (oldLast.startTime + oldLast.duration) > newFirst.startTime -> oldLast.duration = newFirst.startTime - oldLast.startTime
            }
        }
        items += mutableItems.getFullSchedule(adjustedStartTimeMs, endMs, imageUrl, imageBundle)
    }

    fun insertItems(newItems: List<ScheduleItem>, startMs: Long, endMs: Long){
        when {
            // An equal start time also prepends. Only a later start appends.
            startMs <= (items.firstOrNull()?.startTime ?: 0) -> prependItems(newItems, startMs, endMs)
            else -> appendItems(newItems, startMs, endMs)
        }
    }

    fun prependItems(newItems: List<ScheduleItem>, startMs: Long, endMs: Long) {
        var adjustedEndTimeMs = endMs
        val mutableItems = newItems.toMutableList()
        // Join the new last item with the current first one: merge gap fillers, drop duplicates, trim overlaps
        items.firstOrNull().zipIfNonNull(newItems.lastOrNull()) { oldFirst: ScheduleItem, newLast: ScheduleItem ->
            when {
                newLast.isGapFiller -> {
                    when {
                        oldFirst.isGapFiller -> {
                            items.removeAt(0)
                            val oldFirstEndMs = oldFirst.startTime + oldFirst.duration
                            // The merged filler runs from newLast's start to oldFirst's end.
                            items.add(0, newLast.copy(duration = oldFirstEndMs - newLast.startTime))
                            mutableItems.removeAt(mutableItems.lastIndex)
                            adjustedEndTimeMs = newLast.startTime
                        }
                        else -> {
                            adjustedEndTimeMs = oldFirst.startTime
                            mutableItems.removeAt(mutableItems.lastIndex)
                            // The new filler is truncated to end where the current first item
                            // starts.
                            mutableItems.add(newLast.copy(duration = adjustedEndTimeMs - newLast.startTime))
                        }
                    }
                }
                // A matching end time drops newLast as a duplicate. An overlapping newLast has its
                // duration cut to end at oldFirst's start.
                oldFirst.startTime + oldFirst.duration == newLast.startTime + newLast.duration -> {
                    adjustedEndTimeMs = oldFirst.startTime
                    mutableItems.removeAt(mutableItems.lastIndex)
                }
                (newLast.startTime + newLast.duration) > oldFirst.startTime -> newLast.duration = oldFirst.startTime - newLast.startTime
            }
        }
        // The batch is inserted at index 0, ahead of every current item.
        items.addAll(0, mutableItems.getFullSchedule(startMs, adjustedEndTimeMs, imageUrl, imageBundle))
    }

    // Removes the items before the first one still running at timeMs
    fun trimBefore(timeMs: Long) {
        // A result of -1 means every item has ended, so all are removed. With items 0–100 and
        // 100–200 at time 150, firstIndex is 1 and only the first item goes.
        val firstIndex: Int = items.indexOfFirst { it.startTime + it.duration > timeMs }.let { if (it == -1) items.size else it }
        // Removing from the highest index down keeps the indices still to be visited valid.
        for (i in (firstIndex-1) downTo 0) {
            items.removeAt(i)
        }
    }
}
