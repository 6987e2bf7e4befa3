/*
 * Finds the optional views of an expanded schedule item by id, then fills its button container
 * with a fixed number of inflated button layouts. Every lookup is nullable, so a layout lacking a
 * view yields null instead of failing.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

open class ScheduleExpandViews(itemView: View, itemLayoutId: Int, viewIds: ScheduleExpandViewIds, buttonCount: Int) {

    val itemView = itemView
    val title: TextView? = itemView.findViewById(viewIds.title)
    val subtitle: TextView? = itemView.findViewById(viewIds.subtitle)
    val description: TextView? = itemView.findViewById(viewIds.description)
    val info: TextView? = itemView.findViewById(viewIds.info)
    val image: ImageView? = itemView.findViewById(viewIds.image)
    val buttonContainer: ViewGroup? = itemView.findViewById(viewIds.buttonContainer)
    /**
     * Holds only the buttons whose inflated layout contained the button id, in inflation order, so
     * it can be shorter than buttonCount.
     */
    val buttons: MutableList<TextView> = mutableListOf()
    val logo: ImageView? = itemView.findViewById(viewIds.logo)
    val logoFallback: TextView? = itemView.findViewById(viewIds.logoFallback)
    val time: TextView? = itemView.findViewById(viewIds.time)
    val close: ImageView? = itemView.findViewById(viewIds.close)

    init {
        // With no container, nothing is inflated and buttons stays empty.
        if (null != buttonContainer) {
            for (index in 0 until buttonCount) {
                // The container is passed as parent so the view gets matching layout params, but
                // attachToRoot is false; the view is added explicitly below even when it has no
                // button text view.
                val buttonView = LayoutInflater.from(buttonContainer.context).inflate(itemLayoutId, buttonContainer, false)
                buttonView.findViewById<TextView>(viewIds.button)?.let { buttons.add(it) }
                buttonContainer.addView(buttonView)
            }
        }
    }
}
