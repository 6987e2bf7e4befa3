/*
 * Extends the marketing holder with the full layout's background image, bottom text and content
 * container. Each is nullable because findViewById returns null when the inflated layout lacks
 * that view.
 */
package com.evtetec.datg.android.abc.common.rows.marketing

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.evtetec.datg.android.abc.R

class FullMarketingModuleViewHolder(itemView: View) : MarketingModuleViewHolder(itemView) {
    val fullBackgroundImage: ImageView? = itemView.findViewById(R.id.backgroundImageViewFull)
    val bottomTextView: TextView? = itemView.findViewById(R.id.fullMarketingBottomTextView)
    val marketingContainer: FrameLayout? = itemView.findViewById(R.id.marketingContainer)
}
