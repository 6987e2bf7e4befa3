/*
 * Exposes a yFraction property that shifts the layout vertically by a fraction of its own height,
 * so 0.5 on a 400 px tall view gives a 200 px translation. Before the view has a height, the value
 * is stored and applied from a one-shot pre-draw listener.
 */
package co.dorrilia.abc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class FragmentAnimationLinearLayout extends LinearLayout {
    private float yFraction = 0f;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public FragmentAnimationLinearLayout(Context context) {
        super(context);
    }

    public FragmentAnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentAnimationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setYFraction(float fraction) {
        this.yFraction = fraction;

        // A zero height would give zero translation, so the value waits for the first pre-draw,
        // when the height is known.
        if (getHeight() == 0) {
            // Only one listener is registered; later calls before the draw just update yFraction,
            // which the listener reads.
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing itself and clearing the field first lets the re-entrant
                        // setYFraction register again if the height is still zero.
                        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                        preDrawListener = null;
                        setYFraction(yFraction);
                        return true;
                    }
                };
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }

            return;
        }

        float translationY = getHeight() * fraction;
        setTranslationY(translationY);
    }

    public float getYFraction() {
        return this.yFraction;
    }
}
