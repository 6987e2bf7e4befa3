/*
 * Holds the views of one marketing row, looked up once when the holder is created so binding code
 * can fill the title, logo or its text fallback, description, call-to-action button, loader and
 * arrow without repeated lookups.
 */
package com.evtetec.datg.android.abc.common.rows.marketing

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.ui.MultilineEllipsizingTextView

/**
 * Open, so subclasses inherit these view references.
 */
open class MarketingModuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val marketingLayout = itemView.findViewById<ConstraintLayout>(R.id.marketingLayout)
    val marketingTitle = itemView.findViewById<TextView>(R.id.marketingModuleTitle)
    val logoImg = itemView.findViewById<ImageView>(R.id.marketingLogo)
    val logoFallback = itemView.findViewById<TextView>(R.id.marketingLogoFallback)
    val description = itemView.findViewById<MultilineEllipsizingTextView>(R.id.marketingDescription)
    val ctaButton = itemView.findViewById<Button>(R.id.marketingButton)
    val progressLoader = itemView.findViewById<FrameLayout>(R.id.marketingProgressIndicator)
    /**
     * Typed as a plain View, so any kind of view with this id works.
     */
    val slimMarketingModuleArrow = itemView.findViewById<View>(R.id.slimMarketingModuleArrow)
}
