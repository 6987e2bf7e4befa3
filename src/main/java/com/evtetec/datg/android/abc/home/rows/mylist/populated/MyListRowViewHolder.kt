/*
 * Looks up, once per inflated row, the tile list, title and error layout that the adapter item
 * shows or hides for each state.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.populated

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R

class MyListRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rowRecyclerView: RecyclerView = view.findViewById(R.id.tilesRecyclerView)
    val rowTitle: TextView = view.findViewById(R.id.my_list_title)
    val errorLayout: LinearLayout = view.findViewById(R.id.my_list_error_layout)
}
