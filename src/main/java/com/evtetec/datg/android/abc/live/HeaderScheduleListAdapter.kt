/*
 * Extends the shared schedule list adapter to make each channel row's header accessible and,
 * optionally, clickable. When a row holder is created, its logo and title are marked as
 * accessibility headings. On each bind they receive a spoken description built from the row's
 * state and position. When headerClickAction is supplied, taps on either view pass the holder's
 * current adapter position to it, and holders of other types pass through untouched.
 */
package com.evtetec.datg.android.abc.live

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.setIsAccessibilityHeading
import com.evtetec.dtci.guardians.ui.schedule.ScheduleBase
import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItemListRow
import com.evtetec.dtci.guardians.ui.schedule.ScheduleView
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.BaseScheduleViewHolder
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ExpandItemAdapter
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleListAdapter
import com.evtetec.dtci.guardians.ui.schedule.recyclerview.ScheduleRowViewHolder

class HeaderScheduleListAdapter(
    scheduleView: ScheduleView,
    val rows: MutableList<ScheduleBase>,
    configuration: ScheduleConfiguration,
    requestManager: RequestManager,
    rowFactory: ((ScheduleBase, ScheduleConfiguration) -> RecyclerView.Adapter<*>)?,
    visibleRows: Int,
    rowHeight: Int,
    headerHeight: Int,
    callbacks: ExpandItemAdapter?,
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
    headerHeight,
    callbacks,
    isExpandable
) {

    private fun setItemContentDescription(itemView: View, position: Int) {
        // Expects the row at this position to be a ScheduleItemListRow; any other row type makes
        // this cast throw.
        val row: ScheduleItemListRow = rows[position] as ScheduleItemListRow
        // Check to see if this is a expandable row that has been selected but not yet expanded (not yet locked)
        val resId =
            when {
                row.focused && !row.expanded -> R.string.live_stream_now_playing_content_description
                row.expanded -> R.string.live_stream_locked_content_description
                else -> R.string.live_stream_content_description
            }
        // The position is passed one-based alongside the total, so the third of ten rows is given
        // 3 and 10; the description fills two placeholders.
        itemView.contentDescription =
            itemView.context.getString(resId, row.description, position + 1, rows.size, row.description)
    }

    override fun onBindHeader(rowHolder: ScheduleRowViewHolder, row: ScheduleItemListRow) {
        super.onBindHeader(rowHolder, row)

        headerClickAction?.let { clickAction ->
            val clickListener = View.OnClickListener {
                // The position is read at tap time rather than bind time, so it stays correct
                // after rows shift without a rebind.
                clickAction(rowHolder.adapterPosition)
            }
            rowHolder.logoImage?.setOnClickListener(clickListener)
            rowHolder.titleText?.setOnClickListener(clickListener)
        }
    }

    override fun onBindViewHolder(holder: BaseScheduleViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        if (holder !is ScheduleRowViewHolder) {
            return
        }

        // Title and logo get the same text, refreshed on every bind so it follows focus and
        // expansion changes.
        holder.titleText?.let { setItemContentDescription(it, position) }
        holder.logoImage?.let { setItemContentDescription(it, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseScheduleViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)

        if (holder !is ScheduleRowViewHolder) {
            return holder
        }

        // Headings are set once per holder at creation, since they don't depend on which row gets
        // bound.
        holder.logoImage?.setIsAccessibilityHeading(true)
        holder.titleText?.setIsAccessibilityHeading(true)

        return holder
    }
}
