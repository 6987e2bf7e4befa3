/*
 * Builds one styled SpannableString through chained calls, each returning the same service so
 * steps can be strung together before build() hands back the result. The text lives in a
 * companion-object field, so every instance shares it, and constructing a new instance resets it
 * to empty. appendString and replaceString wrap the current text in a fresh SpannableString, and
 * addIcon and applyHighlightColour set spans on that current object. replaceString goes through
 * toString(), so spans set earlier are dropped, which means text edits should come before icons
 * and colours.
 */
package com.evdarix.service

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.evdarix.extension.AdjustableImageSpan

class SpannableStringService(val context: Context) {

    companion object {
        var spannableString = SpannableString("") //Initialize empty
    }

    init {
        // Each new service instance starts from an empty shared string
        spannableString = SpannableString("")
    }

    fun build(): SpannableString {
        return spannableString
    }

    fun appendString(text: String): SpannableStringService {

        spannableString = SpannableString(TextUtils.concat(spannableString, text))

        return this
    }

    fun replaceString(stringToReplace: String, with: String, ignoreCase: Boolean = true): SpannableStringService {

        spannableString = SpannableString(
                spannableString
                        .toString()
                        .replace(stringToReplace, with, ignoreCase))

        return this
    }

    /**
     * Finds every start index of searchStr, stepping one past each hit so overlapping matches
     * count: "aaa" with "aa" gives [0, 1], and "a#b#" with "#" gives [1, 3]. The first result is
     * added unconditionally, so a missing string yields [-1], which is why addIcon checks
     * contains() before calling this.
     */
    private fun allOccurrencesIndexOf(string: String, searchStr: String): ArrayList<Int> {

        val indices = ArrayList<Int>()
        var index = string.indexOf(searchStr)

        indices.add(index)

        while (index >= 0) {
            index = string
                    .indexOf(searchStr, index + 1)
            if (index >= 0) {
                indices.add(index)
            }
        }

        return indices
    }

    fun addIcon(@DrawableRes resId: Int, verticalOffset: Float = 0f, horizontalOffset: Float = 0f, scaleX: Float = 1f,
                scaleY: Float = 1f, placeholder: String): SpannableStringService {

        if (!spannableString.contains(placeholder)) {
            return this
        }

        val imageSpan = AdjustableImageSpan(context, resId)
        with(imageSpan) {
            // The offset is shifted up by the drawable's full height plus the caller's adjustment,
            // so a 24px icon with verticalOffset 4 ends up at -20; this span exists only to load
            // the drawable and compute that value.
            this.verticalOffset = -imageSpan.drawable.intrinsicHeight + verticalOffset
            this.horizontalOffset = horizontalOffset
            this.scaleX = scaleX
            this.scaleY = scaleY
        }

        // Each occurrence gets its own new span, because setting one span object again on the same
        // Spannable moves it rather than copying it.
        allOccurrencesIndexOf(spannableString.toString(), placeholder)
                .forEach {
                    spannableString.setSpan(AdjustableImageSpan(context, resId, imageSpan.verticalOffset,
                            horizontalOffset, scaleX, scaleY), it,
                            it + placeholder.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

        return this
    }

    fun addIcon(@DrawableRes resId: Int, verticalOffset: Float = 0f, horizontalOffset: Float = 0f, scaleX: Float = 1f,
                scaleY: Float = 1f, start: Int, length: Int): SpannableStringService {

        val imageSpan = AdjustableImageSpan(context, resId)
        with(imageSpan) {
            this.verticalOffset = -imageSpan.drawable.intrinsicHeight + verticalOffset
            this.horizontalOffset = horizontalOffset
            this.scaleX = scaleX
            this.scaleY = scaleY
        }

        // The range is start to start + length with an exclusive end, and text typed at either
        // edge is not covered.
        spannableString.setSpan(imageSpan, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return this
    }

    fun applyHighlightColour(colourRes: Int, start: Int, length: Int): SpannableStringService {

        val color = ForegroundColorSpan(ContextCompat.getColor(context, colourRes))
        // INCLUSIVE_INCLUSIVE lets the colour spread over text inserted at either edge of the
        // range.
        spannableString.setSpan(color, start, start + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return this
    }

}
