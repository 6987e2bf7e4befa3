package com.evtetec.dtci.guardians.ui.schedule

/**
 * The styleable SlidingConstraintLayout reads: the id of its sliding guideline and the least
 * width its content keeps while sliding.
 */
object SlidingLayoutAttrs {
    @JvmField val ATTRS: IntArray = R.styleable.ScheduleSlidingLayout
    @JvmField val GUIDELINE_ID: Int = R.styleable.ScheduleSlidingLayout_slidingGuidelineId
    @JvmField val MIN_VIEW_WIDTH: Int = R.styleable.ScheduleSlidingLayout_slidingMinViewWidth
}
