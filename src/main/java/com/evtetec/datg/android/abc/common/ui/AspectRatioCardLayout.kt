/*
 * Sizes a CardView to a fixed aspect ratio in two measure passes. The first pass lets CardView
 * pick its natural size. Then one dimension is kept, the other is computed from
 * aspectWidth:aspectHeight, and both are forced with EXACTLY specs in a second pass. The ratio
 * comes from XML attributes or the setters. The kept dimension is chosen by
 * calculateAspectRatioBy, which defaults to WIDTH.
 */
package com.evtetec.datg.android.abc.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.evtetec.datg.android.abc.R

class AspectRatioCardLayout : CardView {

    /**
     * Names the dimension kept from the first measure pass; the other one is derived from it.
     */
    enum class CalculateRatioBy {
        HEIGHT,
        WIDTH
    }

    /**
     * Ratio terms default to 1:1 when neither XML nor the setters supply them.
     */
    private var aspectWidth = 1
    private var aspectHeight = 1
    private var calculateAspectRatioBy = CalculateRatioBy.WIDTH

    @Suppress("unused")
    constructor(context: Context) : super(context)

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        extractCustomAttrs(context, attrs)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        extractCustomAttrs(context, attrs)
    }

    /**
     * Reads aspect_width and aspect_height, each falling back to 1, and recycles the TypedArray
     * once both are read.
     */
    private fun extractCustomAttrs(context: Context, attrs: AttributeSet) {
        val a = context.resources.obtainAttributes(attrs, R.styleable.AspectRatioCardLayout)
        aspectWidth = a.getInteger(R.styleable.AspectRatioCardLayout_aspect_width, 1)
        aspectHeight = a.getInteger(R.styleable.AspectRatioCardLayout_aspect_height, 1)
        a.recycle()
    }

    /**
     * The WrongCall lint check is suppressed because the superclass onMeasure is called from this
     * helper rather than from onMeasure itself.
     */
    @SuppressLint("WrongCall")
    private fun onMeasureByHeight() {
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                measuredHeight, View.MeasureSpec.EXACTLY)
        // Width follows from the measured height; for example, height 180 at 16:9 gives round(180
        // * 16 / 9) = 320.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                Math.round(measuredHeight.toFloat() * aspectWidth / aspectHeight),
                View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    @SuppressLint("WrongCall")
    private fun onMeasureByWidth() {
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                measuredWidth, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                Math.round(measuredWidth.toFloat() * aspectHeight / aspectWidth),
                View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The first super call fills measuredWidth and measuredHeight, which the helpers read; the
     * helper's own super call then replaces them with the exact ratio-based sizes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        when (calculateAspectRatioBy) {
            CalculateRatioBy.HEIGHT -> onMeasureByHeight()
            else -> onMeasureByWidth()
        }
    }

    /**
     * Like the setters below, this only stores the value, which takes effect on the next measure
     * pass.
     */
    fun calculateAspectRatioBy(type: CalculateRatioBy) {
        calculateAspectRatioBy = type
    }

    fun setAspectHeight(aspectHeight: Int) {
        this.aspectHeight = aspectHeight
    }

    fun setAspectWidth(aspectWidth: Int) {
        this.aspectWidth = aspectWidth
    }
}
