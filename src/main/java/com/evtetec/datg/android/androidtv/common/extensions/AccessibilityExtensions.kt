/*
 * Accessibility helpers: repeatedly pushing accessibility focus onto a view, rewriting text so it
 * reads better aloud, and reporting whether a screen reader is running. Focus forcing is driven by
 * an interval timer, and its work is done on the main thread. Disposing the returned Disposable
 * stops it early.
 */
package com.evtetec.datg.android.androidtv.common.extensions

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.evtetec.datg.android.androidtv.util.AccessibilityUtil
import com.evtetec.datg.groot.Groot
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

private const val FORCE_FOCUS_INTERVAL_MS = 100L
/**
 * Ticks 0 to 14 pass the takeWhile check, so there are at most 15 attempts spread over about 1.5
 * seconds.
 */
private const val FORCE_FOCUS_LIMIT = 15L // 1.5 seconds

fun View.forceAccessibilityFocus(vararg endIfFocused: View): Disposable? {
    if (!AccessibilityUtil.isScreenReaderEnabled(context)) {
        // Null means nothing was scheduled, so callers must handle a null result.
        return null
    }

    // Set in the subscriber and read by takeWhile on the next tick, which then ends the stream.
    var offSwitch = false

    return Observable.interval(0L, FORCE_FOCUS_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .takeWhile { !offSwitch && it < FORCE_FOCUS_LIMIT }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Stops once this view, or any view in endIfFocused, holds accessibility focus.
                offSwitch = isAccessibilityFocused
                if (!offSwitch && endIfFocused.isNotEmpty()) {
                    for (v in endIfFocused) {
                        if (v.isAccessibilityFocused) {
                            offSwitch = true
                            break
                        }
                    }
                }
                if (!offSwitch) {
                    requestFocus()
                    // The focused event is sent with the focus request so the screen reader moves
                    // to this view.
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }, { e -> Groot.warn("Error forcing accessibility focus", e) })
}


fun String.removeCharForAccessibility(): String {
    // For example, "A/B|C" becomes "A B.C".
    var result = this.replace("/", " ")
    result = result.replace("|", ".")
    return result
}

/**
 * True while a screen reader runs (accessibility on with touch exploration).
 */
val Context.accessibilityEnabled: Boolean
    get() = AccessibilityUtil.isScreenReaderEnabled(this)
