/*
 * Holds a tile row's title and its nested tile RecyclerView, both looked up once when the holder
 * is created.
 */
package com.evtetec.datg.android.abc.common.rows

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R

open class TileRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rowRecyclerView: RecyclerView = itemView.findViewById(R.id.tilesRecyclerView)
    val rowTitle: TextView = itemView.findViewById(R.id.rowTitle)
}
