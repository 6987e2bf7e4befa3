package com.evtetec.dtci.guardians.ui.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.evtetec.dtci.guardians.ui.schedule.SlidingLayoutAttrs
import kotlin.math.max

class SlidingConstraintLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ScrollAwareView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var minViewWidth: Int
        internal set
    var slidingGuideline: Guideline? = null
        private set

    init {
        minViewWidth = readDimension(attrs, SlidingLayoutAttrs.MIN_VIEW_WIDTH).toInt()
        val guidelineId = resolveGuidelineId(attrs)
        post {
            slidingGuideline = ensureGuideline(guidelineId)
        }
    }

    /**
     * Returns the [Guideline] that acts as the dynamic edge of the sliding content.
     * Creates one only if it does not already exist in the hierarchy.
     */
    private fun ensureGuideline(id: Int): Guideline {
        findViewById<Guideline>(id)?.let { return it }
        val guideline = Guideline(context)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            guideBegin = 0
            orientation = LayoutParams.VERTICAL
            validate()
        }
        guideline.id = id
        addView(guideline, params)
        return guideline
    }

    /**
     * If [attrs] carries an [SlidingLayoutAttrs.GUIDELINE_ID], return it;
     * otherwise mint a fresh view id.
     */
    private fun resolveGuidelineId(attrs: AttributeSet?): Int = attrs?.let {
        val array = context.theme.obtainStyledAttributes(it, SlidingLayoutAttrs.ATTRS, 0, 0)
        try {
            array.getResourceId(SlidingLayoutAttrs.GUIDELINE_ID, 0)
        } finally {
            array.recycle()
        }
    }?.takeIf { it != 0 } ?: View.generateViewId()

    private fun readDimension(attrs: AttributeSet?, index: Int): Float {
        return attrs?.let {
            val array = context.theme.obtainStyledAttributes(it, SlidingLayoutAttrs.ATTRS, 0, 0)
            try {
                array.getDimension(index, 0f)
            } finally {
                array.recycle()
            }
        } ?: 0f
    }

    /**
     * Moves the sliding guideline so that it follows the visible part of this view
     * while [left] is negative, keeping at least [minViewWidth] pixels after it.
     */
    fun updateGuidelinePosition() {
        slidingGuideline?.let { guideline ->
            (guideline.layoutParams as? LayoutParams)?.let { params ->
                val newGuideBegin = if (left < 0) {
                    var width = max(0, -left)
                    if (this.width - width < minViewWidth) {
                        width = max(0, this.width - minViewWidth)
                    }
                    width
                } else {
                    0
                }
                if (newGuideBegin != params.guideBegin) {
                    params.guideBegin = newGuideBegin
                    guideline.layoutParams = params
                    guideline.post(RequestLayoutRunnable(guideline))
                }
            }
        }
    }

    /** Keeps the sliding content in view while the schedule list scrolls. */
    override fun onParentScrolled() = updateGuidelinePosition()

    private class RequestLayoutRunnable(private val guideline: Guideline) : Runnable {
        override fun run() {
            guideline.requestLayout()
        }
    }
}
