/*
 * Holds the container layout and title text of a half marketing row, looked up once when the
 * holder is created so binding code can reuse them without new lookups.
 */
package com.evtetec.datg.android.abc.common.rows.marketing

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R

class HalfMarketingModuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val halfMarketingModuleContainer: LinearLayout = itemView.findViewById(R.id.halfMarketingModuleContainer)
    val marketingTitle = itemView.findViewById<TextView>(R.id.marketingModuleTitle)
}
