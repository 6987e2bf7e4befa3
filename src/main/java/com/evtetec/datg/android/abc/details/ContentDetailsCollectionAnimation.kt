package com.evtetec.datg.android.abc.details

import android.widget.ImageView
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Fades the collection logo that sits on the page header as the header scrolls away: fully shown
 * while the header is expanded, gone once it is collapsed.
 */
class ContentDetailsCollectionAnimation : AppBarLayout.OnOffsetChangedListener {

    private var logo: ImageView? = null

    /**
     * Listens to [appBarLayout]'s offset and moves [logo]'s alpha with it. Either view may be
     * missing from the layout; then nothing is animated.
     */
    fun setAnimatorViews(appBarLayout: AppBarLayout?, logo: ImageView?) {
        this.logo = logo
        if (appBarLayout == null || logo == null) return
        appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        // A header that cannot scroll keeps its logo shown.
        logo?.alpha = if (range <= 0) 1f else 1f - abs(verticalOffset).toFloat() / range
    }
}
