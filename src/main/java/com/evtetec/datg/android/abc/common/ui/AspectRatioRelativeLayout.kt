/*
 * Makes a RelativeLayout keep an aspect ratio driven by its width. After a normal measure pass,
 * the measured width is kept and the height is set to width * aspectHeight / aspectWidth, rounded.
 * The layout is then measured again with both sizes exact.
 */
package com.evtetec.datg.android.abc.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.evtetec.datg.android.abc.R

class AspectRatioRelativeLayout : RelativeLayout {
    private var aspectWidth = 1
    private var aspectHeight = 1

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

    private fun extractCustomAttrs(context: Context, attrs: AttributeSet) {
        // Reads the AspectRatioCardLayout styleable, so both layouts share the aspect_width and
        // aspect_height attributes, each defaulting to 1.
        val a = context.resources.obtainAttributes(attrs, R.styleable.AspectRatioCardLayout)
        aspectWidth = a.getInteger(R.styleable.AspectRatioCardLayout_aspect_width, 1)
        aspectHeight = a.getInteger(R.styleable.AspectRatioCardLayout_aspect_height, 1)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMeasureSpecLocal = View.MeasureSpec.makeMeasureSpec(
                measuredWidth, View.MeasureSpec.EXACTLY)
        // For example, width 400 at 4:3 gives round(400 * 3 / 4) = 300.
        val heightMeasureSpecLocal = View.MeasureSpec.makeMeasureSpec(
                Math.round(measuredWidth.toFloat() * aspectHeight / aspectWidth),
                View.MeasureSpec.EXACTLY)

        super.onMeasure(widthMeasureSpecLocal, heightMeasureSpecLocal)
    }

    /**
     * These setters only store the value, which is used on the next measure pass.
     */
    fun setAspectHeight(aspectHeight: Int) {
        this.aspectHeight = aspectHeight
    }

    fun setAspectWidth(aspectWidth: Int) {
        this.aspectWidth = aspectWidth
    }
}
