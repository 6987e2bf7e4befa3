/*
 * Reveals its image left to right by animating the right edge of a clip rectangle. The first draw
 * records the canvas clip's left and right edges and, unless initiallyShow was called, collapses
 * the clip to zero width so the image starts hidden. violate animates the right edge from left to
 * right over 500 ms; hideView collapses it again and resetClip re-reads the edges on the next
 * draw.
 */
package co.dorrilia.abc.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ViolatorImageView extends ImageView {
    public String TAG = "ViolatorImageView";

    int left;
    int right;
    ValueAnimator animator;
    boolean isFirstTime = true;
    boolean initiallyHide = true;
    boolean isAnimating = false;
    Rect rekt = new Rect();

    public ViolatorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isFirstTime) {
            canvas.getClipBounds(rekt);
            left = rekt.left;
            right = rekt.right;
            // initiallyShow only affects the next first-time draw, since the flag is set back to
            // true right after.
            if (initiallyHide)
                rekt.right = rekt.left;
            initiallyHide = true;
        }

        // Every draw clips to rekt, which the animator and hideView change between frames.
        canvas.clipRect(rekt);
        super.onDraw(canvas);

        isFirstTime = false;
    }

    public void violate() {
        if (this.animator == null) {
            this.animator = ValueAnimator.ofInt(left, right);
            this.animator.setDuration(500);
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame moves the clip's right edge and redraws; when the value reaches
                    // 200 on a 0 to 400 clip, the left half of the image shows.
                    int value = (Integer) animation.getAnimatedValue();
                    rekt.right = value;
                    ViolatorImageView.this.invalidate();
                }
            });
            this.animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                    // Making the view visible at start lets a hidden view show the reveal.
                    ViolatorImageView.this.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        // A running reveal is cancelled and restarted from the left edge, using edges that
        // resetClip may have re-recorded since the animator was built.
        if (isAnimating) {
            animator.cancel();
        }
        animator.setIntValues(left, right);
        animator.start();
    }

    public void initiallyShow() {
        this.initiallyHide = false;
    }

    public void resetClip() {
        // The next draw re-reads the clip bounds and hides the image again unless initiallyShow
        // was called first.
        this.isFirstTime = true;
        invalidate();
    }

    public void hideView() {
        rekt.right = left;
        invalidate();
    }

}
