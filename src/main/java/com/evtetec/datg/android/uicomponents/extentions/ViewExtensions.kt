package com.evtetec.datg.android.uicomponents.extentions

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * Inflates [layoutRes] with this context, optionally attaching it to [parent].
 */
fun Context.inflate(@LayoutRes layoutRes: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View =
    LayoutInflater.from(this).inflate(layoutRes, parent, attachToRoot)

/**
 * A disabled view is dimmed and ignores touches.
 */
fun View.disable() {
    isEnabled = false
    alpha = DISABLED_ALPHA
}

fun View.enable() {
    isEnabled = true
    alpha = 1f
}

/**
 * True when the whole view is on screen, not hidden behind [bottomOffset] pixels at the bottom of
 * the screen (e.g. a bottom navigation bar).
 */
fun View.isCompletelyVisible(bottomOffset: Int = 0): Boolean {
    if (!isShown) return false
    val visible = Rect()
    if (!getGlobalVisibleRect(visible)) return false
    if (visible.height() < height || visible.width() < width) return false
    val screenHeight = resources.displayMetrics.heightPixels
    return visible.bottom <= screenHeight - bottomOffset
}

/**
 * Links in the text stay clickable but lose their underline.
 */
fun TextView.removeLinkUnderlines() {
    val spannable = SpannableString(text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : URLSpan(span.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
}

/**
 * Moves accessibility focus (e.g. TalkBack) to this view.
 */
fun View.requestAccessibilityFocus() {
    isFocusable = true
    requestFocus()
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}

/**
 * Shows [text], or hides the view when there is none.
 */
fun TextView.updateTextOrHide(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

private const val DISABLED_ALPHA = 0.5f
