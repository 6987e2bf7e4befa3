/*
 * Scales its drawable to cover the padded view area with no translation, so any overflow is
 * cropped at the right or bottom. The matrix is rebuilt when the frame is set and after each
 * layout.
 */
package com.evtetec.datg.android.abc.common.ui

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class CropImageView(context: Context, attrs: AttributeSet)
    : AppCompatImageView(context, attrs) {

    init {
        // The MATRIX scale type makes drawing follow imageMatrix, which recomputeImageMatrix sets.
        scaleType = ImageView.ScaleType.MATRIX
    }

    private fun recomputeImageMatrix() {
        val drawable = drawable ?: return
        val matrix: Matrix = imageMatrix
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight

        // scale the image so it fills the view frame, cropping whatever overflows
        val scaleX = viewHeight * drawableWidth
        val scaleY = viewWidth * drawableHeight
        // Cross products compare the two aspect ratios; a 100x100 view with a 200x100 drawable
        // gives 20000 > 10000, so scale = 1 and the width overflows by 100.
        val scale =
                if (scaleX > scaleY) viewHeight.toFloat() / drawableHeight
                else viewWidth.toFloat() / drawableWidth

        matrix.setScale(scale, scale)
        imageMatrix = matrix
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        recomputeImageMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        recomputeImageMatrix()
        return super.setFrame(l, t, r, b)
    }
}
