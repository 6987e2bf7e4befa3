/*
 * Frame layout whose position and visible width can be set and read as fractions of the screen
 * size. Width is changed through clip bounds rather than layout size. Below API 18, where the
 * platform clip bounds methods are unavailable, the class keeps its own rectangle and applies it
 * in draw before the children are drawn.
 */
package co.dorrilia.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import co.dorrilia.utility.Display;

public class AnimatableLayout extends FrameLayout
{
    public AnimatableLayout(Context context) {
        super(context);
    }

    public AnimatableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setXAsPercent(float percentage)
    {
        // For example, 0.5 on a 1080-pixel-wide screen places the view at x = 540.
        setX(Display.getScreenWidth() * percentage);
    }

    public float getXAsPercent()
    {
        return getX() / Display.getScreenWidth();
    }

    public void setYAsPercent(float percentage)
    {
        setY(Display.getScreenHeight() * percentage);
    }

    public float getYAsPercent()
    {
        return getY() / Display.getScreenHeight();
    }

    public void setWidthAsPercent(float percentage)
    {
        // Only the drawn area changes: the rectangle runs from the left edge to the given fraction
        // of screen width, at the view's current height, and the measured size stays the same.
        Rect clipBounds = new Rect(0, 0, (int) (percentage * Display.getScreenWidth()), getHeight());
        setClipBounds(clipBounds);
    }

    public float getWidthAsPercent()
    {
        // Requires clip bounds to have been set, for example by setWidthAsPercent.
        return getClipBounds().right / Display.getScreenWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        // Apply the backup clip bounds kept on pre-18 devices.
        if (_mClipBounds != null)
        {
            canvas.clipRect(_mClipBounds);
        }
        super.draw(canvas);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void setClipBounds(Rect clipBounds) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            super.setClipBounds(clipBounds);
            return;
        }

        if (clipBounds != null) {
            if (clipBounds.equals(_mClipBounds)) {
                return;
            }
            // The first rectangle repaints the whole view. Later ones repaint only the union of
            // the old and new rectangles, so old (0,0,300,h) and new (0,0,500,h) repaint
            // (0,0,500,h).
            if (_mClipBounds == null) {
                invalidate();
                // Stored as a copy, so later changes to the caller's Rect do not alter the clip.
                _mClipBounds = new Rect(clipBounds);
            } else {
                invalidate(Math.min(_mClipBounds.left, clipBounds.left),
                        Math.min(_mClipBounds.top, clipBounds.top),
                        Math.max(_mClipBounds.right, clipBounds.right),
                        Math.max(_mClipBounds.bottom, clipBounds.bottom));
                _mClipBounds.set(clipBounds);
            }
        } else {
            if (_mClipBounds != null) {
                invalidate();
                _mClipBounds = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public Rect getClipBounds() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            return super.getClipBounds();
        }
        else
        {
            return (_mClipBounds != null ? new Rect(_mClipBounds) : null);
        }
    }

    private Rect _mClipBounds;
}
