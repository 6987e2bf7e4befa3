/*
 * Holds the views of one schedule row and sets up its nested horizontal RecyclerView once, when
 * the holder is built. That setup uses the shared recycled view pool, turns nested scrolling off,
 * and installs a layout manager that checks scrollingEnabled. The other views are nullable for
 * layouts without them, while rowState stays null until a caller sets it.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.dtci.guardians.ui.schedule.legacy.Ids

open class ScheduleRowViewHolder(itemView: View,
  viewPool: RecyclerView.RecycledViewPool,
  scrollingEnabled: () -> Boolean) : RecyclerView.ViewHolder(itemView) {
  val logoImage: ImageView? = this.itemView.findViewById(Ids.rowLogo)
  val titleView: TextView? = this.itemView.findViewById(Ids.rowTitle)
  val headerView: View? = this.itemView.findViewById(Ids.rowHeader)
  val expandIcon: ImageView? = this.itemView.findViewById(Ids.rowExpandIcon)
  val rowRecycler = this.itemView.findViewById<RecyclerView>(Ids.rowRecycler).apply {
    setHasFixedSize(true)
    // Sharing one pool lets rows reuse each other's slot views.
    setRecycledViewPool(viewPool)
    setNestedScrollingEnabled(false)
    layoutManager = ScrollToggleLinearLayoutManager(
        itemView.context, RecyclerView.HORIZONTAL,
        false, scrollingEnabled)
  }
  val rowContainer: ViewGroup? = this.itemView.findViewById(Ids.rowContainer)
  var rowState: ScheduleExpandViews? = null
}
