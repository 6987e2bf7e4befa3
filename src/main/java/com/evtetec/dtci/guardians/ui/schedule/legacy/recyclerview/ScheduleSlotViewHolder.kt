/*
 * Looks up the title, info and slot container views once per holder; each is nullable, so the
 * adapter skips labels or slots for layouts without them.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.dtci.guardians.ui.schedule.legacy.Ids

internal open class ScheduleSlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val title: TextView? = this.itemView.findViewById(Ids.slotTitle)
  @Suppress("MemberVisibilityCanBePrivate")
  val slotContainer: ViewGroup? = this.itemView.findViewById(Ids.slotContainer)
  val infoTextView: TextView? = this.itemView.findViewById(Ids.slotInfo)

}
