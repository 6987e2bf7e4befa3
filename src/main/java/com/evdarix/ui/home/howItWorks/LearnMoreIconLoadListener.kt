package com.evdarix.ui.home.howItWorks

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

/** Applies the default icon width, hides the end spacer, shows the icon and reports completion. */
internal class LearnMoreIconLoadListener(
    private val defaultWidth: Int?,
    private val iconView: AppCompatImageView,
    private val endSpacerView: FrameLayout,
    private val onComplete: () -> Unit,
) : (Drawable) -> Unit {
    override fun invoke(resource: Drawable) {
        // A null defaultWidth leaves the icon's current width unchanged.
        defaultWidth?.let { iconView.layoutParams.width = it }
        endSpacerView.visibility = View.GONE
        iconView.visibility = View.VISIBLE
        // Runs last, after the icon is visible and the spacer hidden.
        onComplete()
    }
}
