/*
 * Binds the empty-state views once, when the holder is created, so the adapter item can reach them
 * directly. The three poster strips are nullable because `findViewById` returns null when an id is
 * absent from the inflated layout. In that case, the adapter item skips the poster animation.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.unpopulated

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.ui.MultilineEllipsizingTextView

class MyListUnpopulatedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rowTitle: TextView = itemView.findViewById(R.id.empty_my_list_title)
    val subtitle: TextView = itemView.findViewById<MultilineEllipsizingTextView>(R.id.my_list_empty_subtitle)
    val subject: TextView = itemView.findViewById<MultilineEllipsizingTextView>(R.id.my_list_empty_subject)
    val addButton: Button = itemView.findViewById(R.id.my_list_add_button)
    val emptyLayout: ConstraintLayout = itemView.findViewById(R.id.my_list_empty_layout)

    val firstPosterStrip: LinearLayout? = itemView.findViewById(R.id.first_poster_strip)
    val secondPosterStrip: LinearLayout? = itemView.findViewById(R.id.second_poster_strip)
    val thirdPosterStrip: LinearLayout? = itemView.findViewById(R.id.third_poster_strip)
}
