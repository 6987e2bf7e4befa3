/*
 * App bar behavior that halts a fling-driven nested scroll once the app bar reaches either end of
 * its scroll range. Both nested scroll callbacks pass their vertical delta to
 * stopNestedScrollIfNeeded. A touch during a fling sets shouldBlockNestedScroll, and
 * onStopNestedScroll clears both flags.
 */
package com.go.freeform.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior{

    /**
     * Same value as ViewCompat.TYPE_NON_TOUCH, the nested scroll type used for flings.
     */
    private static final int TYPE_FLING = 1;
    private boolean isFlinging;
    private boolean isPositive;
    private boolean shouldBlockNestedScroll;

    public FlingBehavior(){
        super();
    }

    public FlingBehavior(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // A touch arriving while isFlinging is set only marks the nested scroll as blocked; the
        // touch itself still goes to the default handling.
        if (isFlinging) {
            shouldBlockNestedScroll = true;

        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        isFlinging = false;
        shouldBlockNestedScroll = false;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Pre-scroll passes the full requested delta, while onNestedScroll passes only the
        // leftover, so the check runs both before and after the app bar takes its share.
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        if (type == TYPE_FLING) {
            //stop the fling once the appbarlayout reaches either end of its scroll range
            int currentOffset = getTopAndBottomOffset();
            // Offset 0 is fully expanded and -getTotalScrollRange() is fully collapsed. With a 300
            // px range, positive dy stops the fling at offset -300, and negative dy stops it at 0.
            if ((dy < 0 && currentOffset == 0) || (dy > 0 && currentOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll((View) target, TYPE_FLING);
            }
        }
    }
}
