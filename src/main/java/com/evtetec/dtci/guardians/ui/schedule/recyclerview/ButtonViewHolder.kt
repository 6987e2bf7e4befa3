/*
 * Keeps the item view's button, found once by id when the holder is built, so later binds reuse
 * it.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.dtci.guardians.ui.schedule.ScheduleIds

/**
 * [RecyclerView.ViewHolder] to wrap a button.
 */
class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val button = itemView.findViewById<Button>(ScheduleIds.button)
}
