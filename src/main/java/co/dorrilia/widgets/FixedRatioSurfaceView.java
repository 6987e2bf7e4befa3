/*
 * Forces a SurfaceView's height to follow its measured width through a height-to-width ratio from
 * the aspectRatio attribute or setAspectRatio. When no ratio is set, _aspectRatio stays NaN and
 * measuring is left entirely to SurfaceView.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.SurfaceView;

import co.dorrilia.R;
import co.dorrilia.utility.Utility;

/**
 * Uses a specified aspect ratio to force the preferred height/width based on
 * its actual width.
 */
public class FixedRatioSurfaceView extends SurfaceView {
	private float _aspectRatio;
	private int _height, _width;
	private boolean _isDirty = true;

	public FixedRatioSurfaceView(Context context) throws Exception {
		this(context, null);
	}

	// we have custom attributes from our workco namespace(aspectRatio).
	public FixedRatioSurfaceView(Context context, AttributeSet attrs)
			throws Exception {
		this(context, attrs, 0);
	}

	// main constructor for initialization
	public FixedRatioSurfaceView(Context context, AttributeSet attrs,
			int defStyle) throws Exception {
		super(context, attrs, defStyle);
		_aspectRatio = Float.NaN;

		// We retrieve the styled attributes.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.workco);
		for (int i = 0; i < a.getIndexCount(); i++) {
			int index = a.getIndex(i);
			if (index == R.styleable.workco_aspectRatio) {
				_aspectRatio = a.getFloat(index, Float.NaN);
			}

		}
		a.recycle();

	}

	/**
	 * @param ratio
	 *            sets the preferred aspect ratio.
	 */
	public void setAspectRatio(float ratio) {
		// Takes effect on the next measure pass; the value is height divided by width.
		_aspectRatio = ratio;
	}

	public int calculateHeight(float width) {
		return FixedRatioSurfaceView.calculateHeight(width, _aspectRatio);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!Float.isNaN(_aspectRatio)) {
			// measure if you must

			int horizontalPadding = getPaddingLeft() + getPaddingRight();
			int verticalPadding = getPaddingTop() + getPaddingBottom();

			_width = MeasureSpec.getSize(widthMeasureSpec);
			_height = FixedRatioSurfaceView.calculateHeight(_width
					- horizontalPadding, _aspectRatio)
					+ verticalPadding;
			
			// Logs the computed size on every measure pass.
			Utility.log("SURFACE VIEW MEASURE = " + _width + ", " + _height);

			// Rather than setting the measured size directly, the computed size becomes EXACTLY
			// specs handed to SurfaceView's own onMeasure, which then reports it. Example: width
			// 300 with no padding and ratio 0.75 gives height 225.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(_width,
					MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(_height,
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Truncates toward zero, so a width of 101 with ratio 0.5 gives 50.
	 */
	public static int calculateHeight(float width, float aspectRatio) {
		return (int) (width * aspectRatio);
	}
}
