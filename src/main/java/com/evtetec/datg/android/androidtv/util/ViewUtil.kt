package com.evtetec.datg.android.androidtv.util

import android.content.res.ColorStateList

/**
 * View helpers shared by the tile view holders.
 */
object ViewUtil {

    /**
     * A tint that is [focusedColor] while the view has focus and [unfocusedColor] otherwise.
     */
    @JvmStatic
    fun getFocusColorStateList(focusedColor: Int, unfocusedColor: Int): ColorStateList =
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
            intArrayOf(focusedColor, unfocusedColor)
        )
}
