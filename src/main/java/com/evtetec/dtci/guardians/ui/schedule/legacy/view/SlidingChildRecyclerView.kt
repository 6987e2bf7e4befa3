/*
 * Keeps every child row's guideline in step with scrolling: each scroll callback walks the
 * currently attached children and asks each SlidingGuidelineLayout to recompute its offset.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class SlidingChildRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    fun slideChildren() {
        // Only attached children are visited, and other view types are skipped.
        repeat(childCount) { viewIndex ->
            val view = getChildAt(viewIndex)
            (view as? SlidingGuidelineLayout)?.updateGuidelineOffset()
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        slideChildren()
    }
}
