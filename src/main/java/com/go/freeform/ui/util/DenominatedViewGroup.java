package com.go.freeform.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewGroup that dynamically applies a layout padding or margin to its children to attach its children to from the edge
 * of its bounds to its x denominated position.
 * <p>
 *     The denominated position is a floating point value between 0 and 1 where the relative position along
 *     the x-axis can be calculated.
 *     e.g. getWidth() * 0.5 position = (getWidth() / 2)
 * </p>
 */
public class DenominatedViewGroup extends FrameLayout {


    /**
     * Each pair holds a fraction of the width and the marker view that is placed at that fraction.
     */
    private List<Pair<Float, View>> _denominations;

    public DenominatedViewGroup(Context context) {
        this(context, null);
    }

    public DenominatedViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DenominatedViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        _denominations = new ArrayList<>();
    }

    /**
     * Fixed markers at a quarter, half and three quarters of the width, with the given vertical
     * margin.
     */
    public void debugEditor(int resource, int gravity, int verticalMargin) {
        List<Float> denominations = new ArrayList<>();

        denominations.add(0.25f);
        denominations.add(0.5f);
        denominations.add(0.75f);

        setDenominations(resource, gravity, verticalMargin, denominations);
    }

    public void setDenominationsAlpha(float alpha) {
        for (Pair<Float, View> denomination : _denominations) {
            denomination.second.setAlpha(alpha);
        }
    }

    public void setDenominations(int resource, int gravity, List<Float> denominations) {
        setDenominations(resource, gravity, 0, denominations);
    }

    /**
     * Sets the denomination markers for this view group
     * @param resource The file resource id to use for all the markers in this denomination group
     * @param gravity A #Gravity style int
     * @param verticalMargin An extra padding applied to the vertical margin
     * @param denominations A list of denomination floats representing the relative distance between this view and
     *                      the x-axis
     */
    public void setDenominations(int resource, int gravity, int verticalMargin, List<Float> denominations) {

        // Existing markers are removed before new ones are added; the first child is kept.
        clearDenominations();

        for (Float denomination : denominations) {
            ImageView denominationColored = new ImageView(getContext());
            addView(denominationColored);

            LayoutParams lp = (LayoutParams) denominationColored.getLayoutParams();
            lp.gravity = gravity;

            // The margin applies only when gravity is exactly BOTTOM or TOP; a combined value such
            // as BOTTOM | CENTER_HORIZONTAL gets no vertical margin.
            if (gravity == Gravity.BOTTOM) {
                lp.bottomMargin = verticalMargin;
            } else if (gravity == Gravity.TOP) {
                lp.topMargin = verticalMargin;
            }

            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            denominationColored.setLayoutParams(lp);

            denominationColored.setImageResource(resource);

            Pair<Float, View> pair = new Pair<>(denomination, denominationColored);
            _denominations.add(pair);
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first so that this view's measured width and each marker's measured width are
        // available below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        for (Pair<Float, View> denomination : _denominations) {
            View denominationView = denomination.second;

            // Centres the marker on its fraction. With width 400, fraction 0.25 and a marker 20
            // wide, position is 100 and leftMargin is 90.
            int position = Math.round(denomination.first * width);

            int translate =  position - (denominationView.getMeasuredWidth()/2);
            LayoutParams lp = (LayoutParams) denominationView.getLayoutParams();
            lp.leftMargin = translate;

            denominationView.setLayoutParams(lp);
        }
    }

    /**
     * Walks from the last child down to index 1, so indices stay valid as views are removed and
     * child 0 is never removed.
     */
    private void clearDenominations() {

        // Leave the first child, because this is the base child.
        for (int i = getChildCount()-1; i > 0; i--) {

            removeViewAt(i);
        }
        _denominations.clear();
    }
}
