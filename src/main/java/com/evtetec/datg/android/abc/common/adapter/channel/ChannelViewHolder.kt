/*
 * Holds the views of one channel row: the logo image, the access-state image, and the fallback
 * text view shown when the logo cannot be loaded.
 */
package com.evtetec.datg.android.abc.common.adapter.channel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R

class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val logo: ImageView = itemView.findViewById(R.id.channelLogo)
    val channelState: ImageView = itemView.findViewById(R.id.channelState)
    val channelFallback: TextView = itemView.findViewById(R.id.channelLogoFallback)
}
