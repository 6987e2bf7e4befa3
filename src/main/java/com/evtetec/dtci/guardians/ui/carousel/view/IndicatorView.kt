package com.evtetec.dtci.guardians.ui.carousel.view

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import carousel.R

/**
 * Dynamically created view used to depict a visual indicator for a position in relation to a count. This is used as
 * an indicator for carousels to show the current position in relation to the count of pages in the carousel.  This view
 * has an [IllegalArgumentException] thrown upon any error.
 *
 * @see selectedIndex
 * @see count
 */
class IndicatorView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defAttr: Int = 0)
    : LinearLayout(context, attr, defAttr) {

    /**
     * The count to depict the number of points to show on the view.  This can be set with zero or any positive value
     * greater than zero.
     *
     * @throws IllegalArgumentException thrown when a value less than 0 is sent
     */
    var count = 0
        set(value) {
            // Checked before anything else so an invalid count leaves both the count and the views
            // unchanged.
            if (value < 0) throw IllegalArgumentException("Count must be a value greater than or equal to 0")

            // update the selected index if selected index is greater than count value
            if (value > 0 && selectedIndex > value - 1) {
                // Set while count still holds the old, larger value, so the selectedIndex range
                // check passes. A count of 0 leaves selectedIndex as it is.
                selectedIndex = value - 1
            }
            field = value
            refreshIndicators()
        }

    /**
     * The selected index to depict in the view.  This is guaranteed to be less than [count].
     *
     * @throws IllegalArgumentException thrown when the value is less than zero or greater than or equal to [count]
     */
    var selectedIndex: Int = 0
        set(value) {
            // The check uses the current count. Set count before selectedIndex, otherwise any
            // index is rejected while count is 0.
            if (value < 0 || count <= value) {  // cannot show indicator for point outside of range
                throw IllegalArgumentException("Selected index must be within count range")
            }
            field = value
            refreshIndicators()
        }

    /** The spacing between each of the indicators.  This is set by the user.  Defaults to 0 */
    var indicatorSpacingPx: Int = 0
        set(value) {
            field = value
            refreshIndicators()
        }

    /** The drawable to be used for the indicator for the selected state.  Defaults to R.drawable.carousel_indicator_selected */
    var selectedDrawable = R.drawable.carousel_indicator_selected
        set(value) {
            field = value
            refreshIndicators()
        }

    /** The drawable to be used for the unselected indicators.  Defaults to R.drawable.carousel_indicator_unselected */
    var unselectedDrawable = R.drawable.carousel_indicator_unselected
        set(value) {
            field = value
            refreshIndicators()
        }


    /**
     * The property setters run here and each one calls refreshIndicators. That is harmless because
     * count is still 0, so no indicator views exist yet.
     */
    init {
        // parse attributes out of xml (overridable by layouts if necessary)
        attr?.let { attrs ->
            val style = context.obtainStyledAttributes(attrs, R.styleable.indicator, 0, 0)

            try {

                // read drawable attributes from XML
                selectedDrawable = style.getResourceId(R.styleable.indicator_selectedDrawable, R.drawable.carousel_indicator_selected)
                unselectedDrawable =
                        style.getResourceId(R.styleable.indicator_unselectedDrawable, R.drawable.carousel_indicator_unselected)

                // read spacing from style
                indicatorSpacingPx =
                        style.getDimensionPixelSize(R.styleable.indicator_indicatorSpacing, 0)
            } finally {
                style.recycle()
            }
        }

        // always orient horizontally and center
        // user can change that if needed dynamically
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * Used for creating a new indicator view representing a dot in the list.
     */
    private fun createIndicatorView(): ImageView {
        return ImageView(context).apply {
            // Each dot holds both drawables and switches between them through isSelected, so
            // changing the selection never recreates views.
            setImageDrawable(createSelectedStateDrawable())

            // split the spacing between both sides of the indicator
            indicatorSpacingPx.let { setPadding(it / 2, 0, it / 2, 0) }
        }
    }

    /**
     * Returns a state drawable containing a state list for selected and unselected drawables for [selectedDrawable] and
     * [unselectedDrawable].
     */
    private fun createSelectedStateDrawable(): StateListDrawable {
        return StateListDrawable().apply {
            addState(
                    intArrayOf(android.R.attr.state_selected),
                    ContextCompat.getDrawable(context, selectedDrawable)
            )
            // The negated attribute matches any state that is not selected, so every dot draws
            // exactly one of the two drawables.
            addState(
                    intArrayOf(-android.R.attr.state_selected),
                    ContextCompat.getDrawable(context, unselectedDrawable)
            )
        }
    }

    /**
     * Marks the indicator view at [selectedIndex] as selected and all others as unselected
     */
    private fun updateSelection(selectedIndex: Int) {
        // Exactly one child ends up selected, or none if selectedIndex is beyond childCount.
        for (i in 0 until childCount) {
            getChildAt(i).let { view ->
                view.isSelected = i == selectedIndex
            }
        }
    }

    /**
     * Updates the first and last indicator padding start / end.
     */
    private fun updateEdgePadding() {
        // The outer dots lose their outer half-spacing, so spacing appears only between dots. With
        // a spacing of 10, each inner dot has 5 px per side, which makes 10 px between neighbours
        // and 0 px at either end.
        if (childCount > 0) {
            getChildAt(0).setStartPadding(0)
            // Uses count rather than childCount, so it relies on the add and remove loop having
            // made the two equal.
            getChildAt(count - 1).setEndPadding(0)
        }
    }

    /**
     * Refreshes indicators based on [count], [indicatorSpacingPx], [selectedDrawable], and [unselectedDrawable].
     */
    private fun refreshIndicators() {
        // A positive difference means dots must be added and a negative one means dots must be
        // removed. For example, going from 5 to 3 gives -2.
        val modifiedViewCount = (count - childCount)
        val absModifyCount = Math.abs(modifiedViewCount)
        for (i in 0 until absModifyCount) {
            if (modifiedViewCount < 0) {
                removeViewAt(childCount - 1)
            } else {
                addView(createIndicatorView())
            }
        }

        // reapply drawables and spacing so existing dots match the current settings
        for (i in 0 until childCount) {
            (getChildAt(i) as ImageView).apply {
                setImageDrawable(createSelectedStateDrawable())
                indicatorSpacingPx.let { setPadding(it / 2, 0, it / 2, 0) }
            }
        }

        // update the start and end padding of each indicator (for prettiness)
        updateEdgePadding()

        // update selection in case the selection image has changed
        updateSelection(selectedIndex)
    }

    /**
     * Sets end padding in **px** for the view based on current start padding and bottom / top paddings
     */
    private fun View.setEndPadding(endPadding: Int) {
        setPaddingRelative(paddingStart, paddingTop, endPadding, paddingBottom)
    }

    /**
     * Sets start padding in **px** for the view based on current end padding and bottom / top paddings
     */
    private fun View.setStartPadding(startPadding: Int) {
        setPaddingRelative(startPadding, paddingTop, paddingEnd, paddingBottom)
    }
}
