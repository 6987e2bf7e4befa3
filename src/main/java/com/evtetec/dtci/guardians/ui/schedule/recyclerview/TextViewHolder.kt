/*
 * Holds an item view with its text view, looked up once by id when the holder is built.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.view.View
import android.widget.TextView
import com.evtetec.dtci.guardians.ui.schedule.ScheduleIds

/**
 * [RecyclerView.ViewHolder] to wrap a [TextView].
 */
class TextViewHolder(itemView: View) : BaseScheduleViewHolder(itemView) {
    val textView = itemView.findViewById<TextView>(ScheduleIds.textView)
}
