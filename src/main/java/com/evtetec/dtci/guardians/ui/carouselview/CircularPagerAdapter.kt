package com.evtetec.dtci.guardians.ui.carouselview

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * PagerAdapter whose pages repeat without end: it reports a very large count and maps every pager
 * position onto one of [getRealCount] real pages (position modulo the real count), so the
 * carousel can keep rotating forward. With no real pages it has no pages at all.
 */
abstract class CircularPagerAdapter : PagerAdapter() {

    /** Number of distinct pages; 0 or less means none. */
    abstract fun getRealCount(): Int

    /**
     * Creates the view of real page [position] and adds it to [parent] itself (ViewPager expects
     * the page to be attached when instantiateItem returns).
     */
    abstract fun instantiateView(parent: ViewGroup, position: Int): View

    override fun getCount(): Int = if (getRealCount() > 0) Int.MAX_VALUE else 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        instantiateView(container, position % getRealCount())

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item
}
