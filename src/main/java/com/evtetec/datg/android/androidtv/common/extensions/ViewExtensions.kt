package com.evtetec.datg.android.androidtv.common.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

/**
 * Shows the view, or removes it from the layout (GONE) when [visible] is false.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The same as [View.setVisible], for callers that pass the view as the first argument.
 */
@JvmName("setViewVisible")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun Context.inflate(@LayoutRes layoutRes: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View =
    LayoutInflater.from(this).inflate(layoutRes, parent, attachToRoot)

/**
 * Sets the relative paddings that are given and keeps the others.
 */
fun View.updatePaddingRelative(
    start: Int = paddingStart,
    top: Int = paddingTop,
    end: Int = paddingEnd,
    bottom: Int = paddingBottom
) {
    setPaddingRelative(start, top, end, bottom)
}

fun View.removePadding() {
    setPaddingRelative(0, 0, 0, 0)
}

/**
 * Shows [text], or hides the view when the text is null or empty.
 */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    setVisible(!text.isNullOrEmpty())
}

fun View.setImportantForAccessibility(important: Boolean) {
    importantForAccessibility = if (important) {
        View.IMPORTANT_FOR_ACCESSIBILITY_YES
    } else {
        View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Sets a delegate that gives the node the content description and usage hint that the lambdas
 * return when a screen reader asks. A lambda that is not given, or returns null, leaves the node
 * as the view made it.
 */
fun View.setAccessibilityDelegateSimple(
    newContentDescription: (() -> CharSequence?)? = null,
    usageHint: (() -> CharSequence?)? = null
) {
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            newContentDescription?.invoke()?.let { info.contentDescription = it }
            usageHint?.invoke()?.let { info.hintText = it }
        }
    }
}

/**
 * Shows the first text of [text] and gives the view the second as its spoken description; hides
 * the view when there is no text to show.
 */
@JvmName("setTextPairOrHide")
fun TextView.setTextOrHide(text: Pair<String?, String?>?) {
    setTextOrHide(text?.first)
    contentDescription = text?.second ?: text?.first
}
