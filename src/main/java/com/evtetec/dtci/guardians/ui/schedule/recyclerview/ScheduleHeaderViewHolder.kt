/*
 * Looks up a schedule header's optional text and indicator views by id once per holder, and
 * carries a mutable timestamp that stays zero until a caller sets it.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.dtci.guardians.ui.schedule.ScheduleIds

open class ScheduleHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView? = itemView.findViewById(ScheduleIds.headerTextView)
    val indicatorView: View? = itemView.findViewById(ScheduleIds.headerIndicator)
    var timestamp: Long = 0
}
