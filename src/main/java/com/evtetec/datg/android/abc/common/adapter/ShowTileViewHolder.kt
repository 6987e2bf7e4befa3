/*
 * Holds the views of one show tile row, looked up once by id when the holder is built, so binding
 * code can reach the title, image, progress indicator, brand logo and gradient overlay directly.
 */
package com.evtetec.datg.android.abc.common.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R

class ShowTileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.showTitleTextView)
    val image: ImageView = itemView.findViewById(R.id.showImageView)
    val progressIndicator: View = itemView.findViewById(R.id.progressIndicator)
    val brandImageView: ImageView = itemView.findViewById(R.id.brandImageView)
    val gradientImage: View = itemView.findViewById(R.id.gradientImageOverlay)
}
