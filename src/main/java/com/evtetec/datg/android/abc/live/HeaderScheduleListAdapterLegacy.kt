/*
 * Wires the same header accessibility and click handling as the newer schedule adapter, but for
 * legacy schedule rows. Row state comes from the expanded and highlighted flags, and the spoken
 * text comes from the row subtitle. Because this base adapter yields only ScheduleRowViewHolder,
 * binding and creation need no type checks.
 */
package com.evtetec.datg.android.abc.live

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.setIsAccessibilityHeading
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleView
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.LegacyScheduleAdapterCallbacks
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleListAdapter
import com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview.ScheduleRowViewHolder

class HeaderScheduleListAdapterLegacy(
    scheduleView: ScheduleView,
    val rows: MutableList<ScheduleRow>,
    configuration: ScheduleConfiguration,
    requestManager: RequestManager,
    rowFactory: ((ScheduleRow, ScheduleConfiguration) -> RecyclerView.Adapter<*>)?,
    visibleRows: Int,
    rowHeight: Int,
    callbacks: LegacyScheduleAdapterCallbacks?,
    isExpandable: Boolean,
    val headerClickAction: ((Int) -> Unit)? = null
) : ScheduleListAdapter(
    scheduleView,
    rows,
    configuration,
    requestManager,
    rowFactory,
    visibleRows,
    rowHeight,
    callbacks,
    isExpandable
) {

    private fun setItemContentDescription(itemView: View, position: Int) {
        // No cast is needed because rows already holds ScheduleRow.
        val row: ScheduleRow = rows[position]
        val resId =
            when {
                // An expanded row that is not highlighted reads as now playing, and any
                // highlighted row reads as locked, expanded or not. All others get the plain text.
                row.expanded && !row.highlighted -> R.string.live_stream_now_playing_content_description
                row.highlighted -> R.string.live_stream_locked_content_description
                else -> R.string.live_stream_content_description
            }
        itemView.contentDescription =
            itemView.context.getString(resId, row.subtitle, position + 1, rows.size, row.subtitle)
    }

    override fun onBindHeader(rowHolder: ScheduleRowViewHolder, row: ScheduleRow) {
        super.onBindHeader(rowHolder, row)

        headerClickAction?.let { clickAction ->
            val clickListener = View.OnClickListener {
                // The position is read when tapped, not when bound, so later row moves still
                // report the right index.
                clickAction(rowHolder.adapterPosition)
            }
            rowHolder.logoImage?.setOnClickListener(clickListener)
            rowHolder.titleView?.setOnClickListener(clickListener)
        }
    }

    override fun onBindViewHolder(holder: ScheduleRowViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // This is reapplied after the base bind each time, so the text tracks the row's current
        // flags.
        holder.titleView?.let { setItemContentDescription(it, position) }
        holder.logoImage?.let { setItemContentDescription(it, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleRowViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)

        holder.logoImage?.setIsAccessibilityHeading(true)
        holder.titleView?.setIsAccessibilityHeading(true)

        return holder
    }
}
