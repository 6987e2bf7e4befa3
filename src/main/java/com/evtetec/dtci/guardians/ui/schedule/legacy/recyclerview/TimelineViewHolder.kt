/*
 * Holds one timeline slot's label and progress indicator views, each null if the item layout lacks
 * its id.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.dtci.guardians.ui.schedule.legacy.Ids

/**
 * ViewHolder class for timeline adapter based on RecyclerView
 */
open class TimelineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val textView: TextView? = itemView.findViewById(Ids.timelineLabel)

    val indicatorView: View? = itemView.findViewById(Ids.timelineProgress)

    /**
     * Slot start in milliseconds, which the adapter sets on bind and compares with its clock.
     */
    var timeMs: Long = 0
}
