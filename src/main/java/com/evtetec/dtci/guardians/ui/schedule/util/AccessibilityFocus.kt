/*
 * Repeatedly pushes accessibility focus onto a view while touch exploration is on. An RxJava
 * interval ticks every 100 ms on the main thread. Each tick stops retrying once this view or any
 * of the given views holds accessibility focus; otherwise it requests focus and sends a focused
 * event. The returned Disposable lets the caller cancel early, and with touch exploration off
 * nothing runs and null comes back.
 */
package com.evtetec.dtci.guardians.ui.schedule.util

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import com.evtetec.datg.groot.Groot
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

fun View.forceAccessibilityFocus(vararg endIfFocused: View): Disposable? {
    return if (isTouchExplorationEnabled(context)) {
        var offSwitch = false
        // The first tick fires at once, so ticks 0 to 14 give 15 attempts across 1.5 s.
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
            // Force point focus for 1.5s or until there's some successful accessibility focus
            .takeWhile { !offSwitch && it < 15 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // takeWhile reads offSwitch on the next tick, so the stream completes at most
                    // one interval after focus is found.
                    offSwitch = isAccessibilityFocused
                    if (!offSwitch) {
                        if (endIfFocused.isNotEmpty()) {
                            for (i in endIfFocused.indices) {
                                if (endIfFocused[i].isAccessibilityFocused) {
                                    offSwitch = true
                                    break
                                }
                            }
                        }
                    }
                    // Keep trying to focus until successful or timeout
                    if (!offSwitch) {
                        requestFocus()
                        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                },
                { Groot.warn("Error forcing accessibility focus", it) }
            )
    } else {
        // With touch exploration off there is no subscription, so callers must allow for null.
        null
    }
}

/** The same as [View.forceAccessibilityFocus] on targetView, for callers that name the view. */
object AccessibilityFocus {
    fun forceAccessibilityFocus(targetView: View, vararg endIfFocused: View): Disposable? =
        targetView.forceAccessibilityFocus(*endIfFocused)
}

/**
 * A null context, or a service that is not an AccessibilityManager, counts as disabled.
 */
fun isTouchExplorationEnabled(context: Context?): Boolean {
    val accessibilityManager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE)
        as? AccessibilityManager
    return accessibilityManager?.isTouchExplorationEnabled ?: false
}
