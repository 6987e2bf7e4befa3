/*
 * Looks up an item view's optional title, button container, info and indicator views by id once
 * per holder. ScheduleItemAdapter fills the labels, puts D-pad slots in the container and
 * highlights the indicator when a slot gains focus.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.dtci.guardians.ui.schedule.ScheduleIds

open class ScheduleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView? = itemView.findViewById(ScheduleIds.itemTitle)
    val buttonContainer: ViewGroup? = itemView.findViewById(ScheduleIds.itemButtonContainer)
    val infoTextView: TextView? = itemView.findViewById(ScheduleIds.itemInfo)
    val indicatorView: View? = itemView.findViewById(ScheduleIds.itemIndicator)
}
