/*
 * Wraps one schedule row and sets up its nested horizontal list once, when the holder is built.
 * The row's header views are looked up by id at that time. The nested list shares the given view
 * pool with other rows, and it gets a divider decoration only when the drawable resolves. Its
 * layout manager receives scrollingEnabled. rowData starts null and is left for callers to set.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.dtci.guardians.ui.schedule.ScheduleDrawables
import com.evtetec.dtci.guardians.ui.schedule.ScheduleIds

/**
 * [RecyclerView.ViewHolder] to wrap a schedule row's views.
 */
open class ScheduleRowViewHolder(
    itemView: View,
    viewPool: RecyclerView.RecycledViewPool,
    scrollingEnabled: () -> Boolean
) : BaseScheduleViewHolder(itemView) {
    val logoImage = itemView.findViewById<ImageView>(ScheduleIds.logoImage)
    val titleText = itemView.findViewById<TextView>(ScheduleIds.titleText)
    val dividerView = itemView.findViewById<View>(ScheduleIds.dividerView)
    val iconImage = itemView.findViewById<ImageView>(ScheduleIds.iconImage)
    val rowRecycler: RecyclerView = itemView.findViewById(ScheduleIds.rowRecycler)
    val container = itemView.findViewById<ViewGroup>(ScheduleIds.container)

    var rowData: ScheduleExpandViews? = null

    init {
        rowRecycler.apply recycler@{
            this@recycler.setHasFixedSize(true)
            // Sharing one pool lets item views recycled by one row be reused by any other row
            // built with the same pool.
            this@recycler.setRecycledViewPool(viewPool)
            // Turning nested scrolling off keeps this inner list from passing its scroll events up
            // to an enclosing scrolling parent.
            this@recycler.setNestedScrollingEnabled(false)

            // When the drawable lookup returns null, the let block is skipped and no divider
            // decoration is added.
            ResourcesCompat.getDrawable(
                itemView.context.resources,
                ScheduleDrawables.scheduleDrawableStart,
                null
            )?.let { drawable ->
                val divider =
                    DividerItemDecoration(itemView.context, LinearLayoutManager.HORIZONTAL).apply {
                        setDrawable(drawable)
                    }

                this@recycler.addItemDecoration(divider)
            }

            this@recycler.setLayoutManager(
                ScrollToggleLinearLayoutManager(
                    itemView.context, LinearLayoutManager.HORIZONTAL, false, scrollingEnabled
                )
            )
        }
    }
}
