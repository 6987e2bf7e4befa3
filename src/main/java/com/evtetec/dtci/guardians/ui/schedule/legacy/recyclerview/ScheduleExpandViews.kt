/*
 * Binds the views of an expanded schedule item by the ids in a ScheduleExpandViewIds and inflates
 * buttonCount copies of a button layout into the button container. Every lookup is nullable, so a
 * layout without one of the ids leaves that field null.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

open class ScheduleExpandViews(val itemView: View,
                               buttonLayoutRes: Int,
                               viewIds: ScheduleExpandViewIds,
                               buttonCount: Int)
{
    val title: TextView? = itemView.findViewById(viewIds.title)

    val subtitle: TextView? = itemView.findViewById(viewIds.subtitle)

    val description: TextView? = itemView.findViewById(viewIds.description)

    val info: TextView? = itemView.findViewById(viewIds.info)

    val image: ImageView? = itemView.findViewById(viewIds.image)

    val buttonContainer: ViewGroup? = itemView.findViewById(viewIds.buttonContainer)

    /**
     * Holds only copies whose layout contains viewIds.button, so it can be shorter than
     * buttonCount, and it stays empty when there is no container.
     */
    val buttons: MutableList<TextView> = mutableListOf()

    val logo: ImageView? = itemView.findViewById(viewIds.logo)

    val logoFallback: TextView? = itemView.findViewById(viewIds.logoFallback)

    val time: TextView? = itemView.findViewById(viewIds.time)

    val close: ImageView? = itemView.findViewById(viewIds.close)

    init {
        if (buttonContainer != null) {
            for (i in 0 until buttonCount) {
                val layout = LayoutInflater.from(buttonContainer.context)
                        .inflate(buttonLayoutRes, buttonContainer, false)
                val button = layout.findViewById<TextView>(viewIds.button)
                if (button != null) {
                    buttons.add(button)
                }
                buttonContainer.addView(layout)
            }
        }
    }
}
