package com.evtetec.datg.android.androidtv.videoplayer.multilanguage

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.util.typeface.TypefaceManager

/**
 * The look of a menu's items: the title colors of the selected, focused and other items, the
 * selected item's heavier typeface, and the [indicator] line that sits [indicatorMarginTop] pixels
 * under the focused title, as wide as the title.
 */
class MenuViewStateHandler(
    private val context: Context,
    private val indicator: View?,
    private val indicatorMarginTop: Int
) {

    private val selectedColor = ContextCompat.getColor(context, R.color.navigation_text_selected)
    private val focusedColor = ContextCompat.getColor(context, R.color.navigation_text_focused)
    private val unselectedColor = ContextCompat.getColor(context, R.color.navigation_text_unselected)

    /** Selected titles turn to the selected color, deselected ones back to the plain color. */
    fun animateSelectedTextColor(title: TextView, selected: Boolean) {
        animateTextColor(title, if (selected) selectedColor else unselectedColor)
    }

    fun animateFocusedTextColor(title: TextView, focused: Boolean) {
        animateTextColor(title, if (focused) focusedColor else unselectedColor)
    }

    fun changeTypeface(title: TextView, selected: Boolean) {
        title.typeface = TypefaceManager.getTypeface(
            context,
            if (selected) R.string.typeface_regular else R.string.typeface_light
        )
    }

    /** Slides the indicator under [title]. */
    fun animateMoveIndicator(title: TextView, itemLayout: LinearLayout) {
        val indicator = indicator ?: return
        val (x, y) = indicatorPosition(title, itemLayout)
        setIndicatorWidth(indicator, title.width)
        indicator.visibility = View.VISIBLE
        indicator.animate().x(x).y(y).setDuration(ANIMATION_DURATION_MS).start()
    }

    /** Puts the indicator under [title] at once. */
    fun moveIndicator(title: TextView, itemLayout: LinearLayout) {
        val indicator = indicator ?: return
        val (x, y) = indicatorPosition(title, itemLayout)
        indicator.animate().cancel()
        setIndicatorWidth(indicator, title.width)
        indicator.x = x
        indicator.y = y
        indicator.visibility = View.VISIBLE
    }

    fun hideIndicator() {
        indicator?.animate()?.cancel()
        indicator?.visibility = View.INVISIBLE
    }

    /** The title's left edge and the line under it, in the coordinates of the item layout's parent. */
    private fun indicatorPosition(title: TextView, itemLayout: LinearLayout): Pair<Float, Float> {
        val item = title.parent as? View ?: title
        val x = itemLayout.x + item.x + title.x
        val y = itemLayout.y + item.y + title.y + title.height + indicatorMarginTop
        return x to y
    }

    private fun setIndicatorWidth(indicator: View, width: Int) {
        val params = indicator.layoutParams ?: return
        if (params.width != width) {
            params.width = width
            indicator.layoutParams = params
        }
    }

    private fun animateTextColor(title: TextView, color: Int) {
        val from = title.currentTextColor
        if (from == color) return
        ValueAnimator.ofArgb(from, color).apply {
            duration = ANIMATION_DURATION_MS
            addUpdateListener { title.setTextColor(it.animatedValue as Int) }
            start()
        }
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 200L
    }
}
