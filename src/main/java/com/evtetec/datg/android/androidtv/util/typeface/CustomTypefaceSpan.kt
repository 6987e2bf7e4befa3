package com.evtetec.datg.android.androidtv.util.typeface

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * A span that draws its text in the given typeface, faking bold or italic when the text asks for a
 * style the typeface lacks.
 */
class CustomTypefaceSpan(private val customTypeface: Typeface) : TypefaceSpan("") {

    override fun updateDrawState(paint: TextPaint) {
        updateTypeface(paint)
    }

    override fun updateMeasureState(paint: TextPaint) {
        updateTypeface(paint)
    }

    private fun updateTypeface(paint: TextPaint) {
        val old = paint.typeface?.style ?: 0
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
