/*
 * Pins a guideline to the visible left edge while the layout is scrolled partly off-screen to the
 * left, so content constrained to it stays visible. The first Guideline child added becomes the
 * sliding one, and SlidingChildRecyclerView calls updateGuidelineOffset on each scroll.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

class SlidingGuidelineLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var slidingGuideline: Guideline? = null
        private set

    var minViewWidth: Int = 0
        internal set

    override fun onViewAdded(view: View?) {
        super.onViewAdded(view)
        // Later guidelines are ignored, so only the first one added slides.
        if (slidingGuideline == null && view is Guideline) {
            slidingGuideline = view
        }
    }

    // Moves the guideline into the visible part of the view while keeping at least minViewWidth after it.
    fun updateGuidelineOffset() {
        val slidingGuideline = slidingGuideline ?: return

        val guidelineLayoutParams = slidingGuideline.layoutParams as? LayoutParams ?: return
        var newGuidelineBegin = 0
        if (left < 0) {
            newGuidelineBegin = maxOf(0, -left)
            // Example: width 500, left -300 and minViewWidth 250 give a begin of 300, leaving 200
            // < 250, so the begin is clamped to 250.
            if (width - newGuidelineBegin < minViewWidth) {
                newGuidelineBegin = maxOf(0, width - minViewWidth)
            }
        }
        if (newGuidelineBegin != guidelineLayoutParams.guideBegin) {
            guidelineLayoutParams.guideBegin = newGuidelineBegin
            slidingGuideline.layoutParams = guidelineLayoutParams
            // The layout request is posted, so it runs after the current scroll callback returns.
            slidingGuideline.post { requestGuidelineLayout(slidingGuideline) }
        }
    }

    private fun requestGuidelineLayout(slidingGuideline: Guideline) {
        slidingGuideline.requestLayout()
    }
}
