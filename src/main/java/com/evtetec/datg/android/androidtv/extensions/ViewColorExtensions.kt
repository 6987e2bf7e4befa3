package com.evtetec.datg.android.androidtv.extensions

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * The colours of a primary button part: [focusedColor] while the view is focused (or selected),
 * [defaultColor] otherwise.
 */
fun View.getPrimaryColorStateList(focusedColor: Int, defaultColor: Int): ColorStateList =
    ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        ),
        intArrayOf(focusedColor, focusedColor, defaultColor)
    )

/**
 * Gives the view a plain white background of its own (keeping the shape of a shape background),
 * so that a background tint list colours it fully.
 */
fun View.initWithSolidColor() {
    val solid = (background?.mutate() as? GradientDrawable) ?: GradientDrawable()
    solid.setColor(Color.WHITE)
    background = solid
}
