/*
 * Makes a LinearLayout animate between hidden and its natural content height. setExpandFraction
 * measures that height on first use, caches it in _fullHeight, and then sets the layout height to
 * the matching share of it. The end values go through initialize, which restores WRAP_CONTENT and
 * switches between VISIBLE and GONE. resetHeight clears the cache, so the next animation measures
 * again.
 */
package co.dorrilia.widgets.listview.expanding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The opening part of an expanding row: closed it takes no height (GONE), open it takes its
 * content's height, and in between the matching fraction of that height.
 */
public class ExpandingLayout extends LinearLayout implements ExpandingListView.ExpandableView {

    /**
     * A value of -1 means the height has not been measured yet; resetHeight sets it back to -1.
     */
    private int _fullHeight = -1;

    public ExpandingLayout(Context context) {
        super(context);
    }

    public ExpandingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(boolean expanded) {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setVisibility(expanded ? VISIBLE : GONE);
    }

    @Override
    public void setExpandFraction(float fraction) {
        if (_fullHeight < 0) {
            _fullHeight = measureFullHeight();
        }
        // Both end values go through initialize, so a finished row keeps WRAP_CONTENT and not a
        // fixed pixel height. For a full height of 200 and a fraction of 0.5, the height is set to
        // Math.round(100.0) = 100.
        if (fraction >= 1f) {
            initialize(true);
        } else if (fraction <= 0f) {
            initialize(false);
        } else {
            setVisibility(VISIBLE);
            setHeight(Math.round(_fullHeight * fraction));
        }
    }

    /** Forgets the measured height, after the content changed. */
    public void resetHeight() {
        _fullHeight = -1;
        if (getVisibility() == VISIBLE) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int measureFullHeight() {
        View parent = (View) getParent();
        // Measures against the parent's width, or the screen width when there is no parent or it
        // has no width yet. An AT_MOST width with an UNSPECIFIED height gives the content's
        // natural height.
        int width = parent != null && parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params the view has not been added to a parent, so the height change is
        // skipped.
        if (params == null) return;
        params.height = height;
        setLayoutParams(params);
    }
}
