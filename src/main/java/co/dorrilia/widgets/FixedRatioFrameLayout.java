/*
 * Measures a FrameLayout whose height follows its width. The ratio comes from the aspectRatio
 * attribute or from setAspectRatio, and onMeasure turns the given width into exact width and
 * height specs before FrameLayout measures the children.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import co.dorrilia.R;

/**
 * FrameLayout whose height is its measured width times the aspect ratio (height / width). With
 * a ratio of NaN, the default, it measures as a plain FrameLayout.
 */
public class FixedRatioFrameLayout extends FrameLayout {
    private float _aspectRatio = Float.NaN;

    public FixedRatioFrameLayout(Context context) {
        this(context, null);
    }

    public FixedRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.workco);
        _aspectRatio = a.getFloat(R.styleable.workco_aspectRatio, Float.NaN);
        a.recycle();
    }

    public void setAspectRatio(float ratio) {
        _aspectRatio = ratio;
        // Asks for a new measure pass so the new height takes effect.
        requestLayout();
    }

    public float getAspectRatio() {
        return _aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (Float.isNaN(_aspectRatio)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example width 400 and ratio 0.5625 give height 225. The width spec's mode is
        // ignored, so an unspecified width of size 0 gives height 0.
        int height = Math.round(width * _aspectRatio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
