package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.view.View
import android.view.ViewGroup
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import io.reactivex.Observable
import java.util.Date

/**
 * The details of an item the schedule opens when the user picks it, inline under its row or as a
 * modal over the schedule. [ScheduleExpandAdapter] is the standard one.
 */
interface ExpandItemAdapter {

    fun onCreateViewHolder(container: ViewGroup): ScheduleExpandViews

    /**
     * Binds [item] of the row at [rowPosition] (of [totalRowCount] rows), itself at [itemIndex]
     * in its row. [preExpandFocus] is the view that had focus before (none for a modal),
     * [channelId] the channel's logo, [programTitle] its fallback text.
     */
    fun onBindViewHolder(
        holder: ScheduleExpandViews,
        item: ScheduleItem,
        rowPosition: Int,
        totalRowCount: Int,
        itemIndex: Int,
        preExpandFocus: View? = null,
        channelId: String? = null,
        programTitle: String?,
        episodeTitle: String?,
        genericDescription: String?,
        imageUrls: List<Image>? = emptyList()
    )

    fun updateClockTime(date: Date)

    fun onCollapse()

    /** Emits when the details ask to be closed. */
    fun dismissObservable(): Observable<Unit>
}
