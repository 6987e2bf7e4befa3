/*
 * Describes a button's text, colors, icon, separator, brand image and click target. Implementers
 * must supply link, textCopy and listener, and every other member has a default.
 */
package com.evtetec.datg.android.abc.common.ui.button

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.evtetec.datg.nebula.pluto.model.Link

interface ButtonConfiguration {

    val link: Link?

    val backgroundColor: Int
        /**
         * Transparent is the default, and it tells RoundedButton to keep its placeholder tint.
         */
        @ColorInt
        get() = Color.TRANSPARENT

    val textCopy: String

    val textColor: Int
        @ColorInt
        get() = Color.TRANSPARENT

    val hasLeftIcon: Boolean
        get() = false

    val leftIcon: Int
        @DrawableRes
        get() = 0

    val hasSeparator: Boolean
        get() = false

    val listener: Listener

    val hasBrandImage: Boolean
        get() = false

    val brandName: String
        get() = ""

    val brandUrlImage: String
        get() = ""

    interface Listener {

        fun onClick(link: Link, copy: String = "")
    }
}
