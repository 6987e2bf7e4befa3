package com.evtetec.datg.android.abc.common.rows

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A ViewHolder representing an empty row in the home screen.
 */
class EmptyRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
