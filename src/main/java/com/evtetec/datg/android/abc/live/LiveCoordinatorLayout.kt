package com.evtetec.datg.android.abc.live

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

// CoordinatorLayout that doesn't intercept moves starting on the header while it is scrolled off or dragged upward
class LiveCoordinatorLayout : CoordinatorLayout {

    private var dragStart = 0f
    private var isTouchStartOnHeader: Boolean = false

    var headerView: View? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returning false lets the child under the finger keep a move that started on the header while
     * the header is partly scrolled off or the finger moves up.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val view = headerView ?: return super.onInterceptTouchEvent(ev)
        val headerTranslationY = view.top
        val isOffScreen = headerTranslationY < 0

        when(ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStart = ev.y
                // The header band runs from this layout's top edge (local y 0) to the header's bottom,
                // both ends excluded.
                isTouchStartOnHeader = (ev.y > 0f && ev.y < view.bottom)
            }
            MotionEvent.ACTION_MOVE -> {
                // Y decreasing means an upward drag.
                val actionIsDrag = ev.y < dragStart
                if(isTouchStartOnHeader && (isOffScreen || actionIsDrag)) return false
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

}
