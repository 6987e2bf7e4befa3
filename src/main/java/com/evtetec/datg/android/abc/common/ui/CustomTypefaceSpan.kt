/*
 * Applies a given Typeface to spanned text for both measuring and drawing, and fakes bold or
 * italic when the current style has them but the typeface lacks them.
 */
package com.evtetec.datg.android.abc.common.ui

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(private val customTypeface: Typeface) : TypefaceSpan("") {

    override fun updateDrawState(paint: TextPaint) {
        updateTypeface(paint)
    }

    override fun updateMeasureState(paint: TextPaint) {
        updateTypeface(paint)
    }

    private fun updateTypeface(paint: TextPaint) {
        val old =
                paint.typeface?.style ?: 0
        // These are the style bits present before but missing from customTypeface; for example, an
        // old BOLD_ITALIC with a custom ITALIC leaves BOLD, which is faked.
        val fakeStyle = old and customTypeface.style.inv()

        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fakeStyle and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }

        paint.typeface = customTypeface
    }
}
