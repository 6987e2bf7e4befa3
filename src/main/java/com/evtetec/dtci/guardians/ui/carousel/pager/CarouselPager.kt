/*
 * A ViewPager for looping carousels that accepts only a CircularPagerAdapter and opens on a very
 * large item number lined up with real page zero. Touch swiping can be switched off, and page
 * animations run at one fixed duration through a scroller put in by reflection. setAnimationSpeed
 * installs that scroller on its first call and only changes its duration after that.
 */
package com.evtetec.dtci.guardians.ui.carousel.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evtetec.dtci.guardians.ui.carouselview.CircularPagerAdapter

class CarouselPager : ViewPager {

    companion object {
        // starting position near the middle of the circular page range
        private const val AUTO_CAROUSEL_COUNT = 1073741822
    }

    private var scroller: SpeedScroller? = null
    /**
     * Swiping is off by default.
     */
    var swipeable: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // replaces ViewPager's internal scroller field so the scroll duration can be changed
    private fun initScroller() {
        val scroller = ViewPager::class.java.getDeclaredField("j")
        scroller.isAccessible = true
        this.scroller = SpeedScroller(context, DecelerateInterpolator())
        scroller.set(this, this.scroller)
    }

    fun setAnimationSpeed(durationMs: Int) {
        if (scroller == null) {
            initScroller()
        }
        scroller?.setDuration(durationMs)
    }

    override fun getAdapter(): CircularPagerAdapter? {
        return super.getAdapter() as CircularPagerAdapter?
    }

    fun setAdapter(adapter: CircularPagerAdapter?) {
        super.setAdapter(adapter)
        val pageCount = adapter?.getRealCount() ?: 0
        // With 3 real pages, 1073741822 % 3 is 2, so the pager starts on item 1073741820, a
        // multiple of 3 that maps to real page 0; with 0 pages the constant is used unchanged.
        setCurrentItem(if (pageCount != 0) AUTO_CAROUSEL_COUNT - (AUTO_CAROUSEL_COUNT % pageCount) else AUTO_CAROUSEL_COUNT)
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        if (adapter != null && adapter !is CircularPagerAdapter) {
            throw IllegalArgumentException("Adapter must be of type CircularPagerAdapter.")
        }
        // The cast selects the CircularPagerAdapter overload, so adapters given as a plain
        // PagerAdapter still get the starting item.
        setAdapter(adapter as CircularPagerAdapter?)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When swipeable is false, touches are neither intercepted nor handled, so the user cannot
        // drag pages, but setCurrentItem still scrolls.
        return if (swipeable) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (swipeable) super.onTouchEvent(ev) else false
    }

    private inner class SpeedScroller(context: Context, interpolator: Interpolator? = null, flywheel: Boolean = true) :
        Scroller(context, interpolator, flywheel) {
        private var duration = 500

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The duration the caller passes is ignored; each scroll uses the stored duration, 500
            // ms until setDuration changes it.
            super.startScroll(startX, startY, dx, dy, this.duration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, duration)
        }

        fun setDuration(duration: Int) {
            this.duration = duration
        }
    }
}
