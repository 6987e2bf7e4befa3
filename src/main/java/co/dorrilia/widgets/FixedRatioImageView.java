/*
 * Sizes an image view so its height follows its measured width through a height-to-width ratio,
 * taken from the aspectRatio attribute or from setAspectRatio. onMeasure asks isMeasureDirty
 * whether the drawable or settings changed and stores the computed size in _width and _height.
 * applyScaling then turns a FIT_START scale type into an explicit matrix built from that size.
 * setScaleType keeps _scaleType in step, so the FIT_START request survives the switch to MATRIX.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import co.dorrilia.R;

import java.lang.ref.WeakReference;

public class FixedRatioImageView extends ClearableImageView {
	/**
	 * Height divided by width; NaN makes onMeasure fall back to normal ImageView measuring.
	 */
	private float _aspectRatio;
	private WeakReference<Drawable> _lastDrawable = null;
	private boolean _isDirty = true;
	private int _height, _width;
	private ScaleType _scaleType;
	private Matrix _matrix;

	public FixedRatioImageView(Context context) throws Exception {
		this(context, null);
	}

	public FixedRatioImageView(Context context, AttributeSet attrs) throws Exception {
		this(context, attrs, 0);
	}

	public FixedRatioImageView(Context context, AttributeSet attrs, int defStyle) throws Exception {
		super(context, attrs, defStyle);
		_matrix = new Matrix();
		// Only the aspectRatio index of the workco styleable is read; if it never appears, the
		// constructor throws.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.workco);
		boolean hasSet = false;
		for (int i = 0; i < a.getIndexCount(); i++) {
			int index = a.getIndex(i);
			if (index == R.styleable.workco_aspectRatio) {
				_aspectRatio = a.getFloat(index, Float.NaN);
				hasSet = true;
			}
		}
		if (!hasSet) {
			throw new Exception("FixedRatioImageView: aspect ratio not set!");
		}
		a.recycle();
		_scaleType = getScaleType();
		
	}
	

	@Override
	public void setScaleType(ScaleType scaleType) {
		_scaleType = scaleType;
		super.setScaleType(scaleType);
	}

	public void setAspectRatio(float ratio) {
		_aspectRatio = ratio;
		_isDirty = true;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		_isDirty = true;
		super.setPadding(left, top, right, bottom);
	}

	private boolean isMeasureDirty() {
		Drawable d = getDrawable();
		// A different Drawable instance than the last one seen means the
		// height has to be recalculated.
		if (_lastDrawable == null || _lastDrawable.get() != d) {
			_lastDrawable = new WeakReference<Drawable>(d);
			_isDirty = true;
		}
		return _isDirty;
	}

	public int calculateHeight(float width) {
		return FixedRatioImageView.calculateHeight(width, _aspectRatio);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!Float.isNaN(_aspectRatio)) {
			// measure if you must
			if (isMeasureDirty()) {
				int horizontalPadding = getPaddingLeft() + getPaddingRight();
				int verticalPadding = getPaddingTop() + getPaddingBottom();
				_width = MeasureSpec.getSize(widthMeasureSpec);
				// Only the size of the width spec is used; its mode and the height spec are
				// ignored. Example: width 400, padding 20 left and right, 10 top and bottom, ratio
				// 0.5: (400 - 40) * 0.5 = 180, plus 20 gives 200.
				_height = calculateHeight(_width - horizontalPadding) + verticalPadding;
				setMeasuredDimension(_width, _height);

				applyScaling();
			} else {
				setMeasuredDimension(_width, _height);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void applyScaling(){
		if(_scaleType == ScaleType.FIT_START){
			Drawable d = getDrawable();
			if(d != null){
				if(_width >= 0 && _height >= 0){
					float horizontalScaleFactor = (float) _width/d.getIntrinsicWidth();
					float verticalScaleFactor = (float) _height/d.getIntrinsicHeight();
					
					// Scales by the larger factor so the image covers the view: extra height hangs
					// off the bottom, or excess width is split evenly by shifting left. Example:
					// 100x100 drawable in a 200x300 view gives factors 2 and 3, scale 3, shift 100
					// * (3 - 2) * 0.5 = 50.
					if(horizontalScaleFactor >= verticalScaleFactor){
						_matrix.setScale(horizontalScaleFactor, horizontalScaleFactor);
					} else {
						_matrix.setScale(verticalScaleFactor, verticalScaleFactor);
						
						float translationX = -(d.getIntrinsicWidth() * (verticalScaleFactor - horizontalScaleFactor) * .5f);
						
						_matrix.postTranslate(translationX, 0);
					}
					// Calls the superclass directly so _scaleType stays FIT_START and the matrix
					// is rebuilt on later measures.
					super.setScaleType(ScaleType.MATRIX);
					setImageMatrix(_matrix);
				}
			}
		}
	}
	
	public static int calculateHeight(float width, float aspectRatio){
		return (int) (width * aspectRatio);
	}
}
