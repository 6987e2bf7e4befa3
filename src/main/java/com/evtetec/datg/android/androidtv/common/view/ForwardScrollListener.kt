/*
 * Scroll listener that reports the adapter position of the focused item each time a right or
 * downward scroll moves focus to a different item. The position goes out as an Rx stream, and
 * consecutive repeats are suppressed.
 */
package com.evtetec.datg.android.androidtv.common.view

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ForwardScrollListener : RecyclerView.OnScrollListener() {

    private val scrollForwardSubject: PublishSubject<Int> = PublishSubject.create()
    // -1 until a focused item position has been reported
    private var lastIndex: Int = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // only scrolling right or down counts as moving forward
        if (dx > 0 || dy > 0) {
            val layoutManager = recyclerView.layoutManager
            // If nothing inside the list has focus, viewIndex stays null and nothing is emitted.
            val view = layoutManager?.focusedChild
            val viewIndex = view?.let {
                recyclerView.layoutManager?.getPosition(it)
            }
            // For example, with focus on position 4, two forward scrolls emit 4 once. Moving to 5
            // and then back to 4 emits 4 again, because only the last value is remembered.
            if (viewIndex != null && lastIndex != viewIndex) {
                lastIndex = viewIndex
                scrollForwardSubject.onNext(viewIndex)
            }
        }
    }

    fun scrollForward(): Observable<Int> {
        return scrollForwardSubject.hide()
    }
}
