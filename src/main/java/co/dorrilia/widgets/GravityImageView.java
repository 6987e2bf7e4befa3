/*
 * Places an image inside a fixed content box, sized by the contentWidth and contentHeight
 * attributes, according to a gravity and optional offsets. It does this by turning the leftover
 * space into extra padding. Padding from the layout or setPadding is kept in separate fields. Each
 * onMeasure adds the gravity-derived amounts to that padding before letting ImageView measure.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import co.dorrilia.R;
import co.dorrilia.utility.Utility;

public class GravityImageView extends ImageView {

	private int _paddingLeft;
	private int _paddingRight;
	private int _paddingTop;
	private int _paddingBottom;
	private int _contentWidth;
	private int _contentHeight;
	private int _gravity;

	private int _offsetX;
	private int _offsetY;

	public GravityImageView(Context context) {
		this(context, null);
	}

	public GravityImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GravityImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Utility is initialized only inside the layout editor preview.
		if(isInEditMode()){
			Utility.initialize(context);
		}
		TypedArray a = context
				.obtainStyledAttributes(attrs, R.styleable.workco);
		for (int i = 0; i < a.getIndexCount(); i++) {
			int index = a.getIndex(i);
			if (index == R.styleable.workco_contentHeight) {
				_contentHeight = (int) a.getDimension(index, 0);
			} else if (index == R.styleable.workco_contentWidth) {
				_contentWidth = (int) a.getDimension(index, 0);
			} else if (index == R.styleable.workco_contentHorizontalOffset){
				_offsetX = (int) a.getDimension(index, 0);
			} else if (index == R.styleable.workco_contentVerticalOffset){
				_offsetY= (int) a.getDimension(index, 0);
			} else if (index == R.styleable.workco_android_gravity) {
				// _gravity stays 0 when the gravity attribute is absent, since the loop visits
				// only attributes that are set.
				_gravity = a.getInteger(index, Gravity.CENTER);
			}
		}
		a.recycle();

		_paddingLeft = getPaddingLeft();
		_paddingRight = getPaddingRight();
		_paddingTop = getPaddingTop();
		_paddingBottom = getPaddingBottom();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Records the base padding, because onMeasure replaces the view's padding through
		// super.setPadding on every pass.
		_paddingLeft = left;
		_paddingRight = right;
		_paddingTop = top;
		_paddingBottom = bottom;
		super.setPadding(left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();

		int drawableWidth = drawable != null ? Math.min(_contentWidth,
				drawable.getIntrinsicWidth()) : 0;
		int drawableHeight = drawable != null ? Math.min(_contentHeight,
				drawable.getIntrinsicHeight()) : 0;

		Rect outRect = new Rect();
		Gravity.apply(_gravity, drawableWidth, drawableHeight, new Rect(0, 0,
				_contentWidth, _contentHeight), outRect);

		// Example: box 100x100, drawable 40x60, CENTER gives outRect 30..70 by 20..80, so 30 extra
		// padding per side horizontally and 20 vertically. An _offsetX of 5 makes left 35 and
		// right 25, moving the image right without changing the total.
		int horizontalPadding = outRect.left + _offsetX;
		int horizontalPadding2 = _contentWidth - outRect.right - _offsetX;
		int verticalPadding = outRect.top + _offsetY;
		int verticalPadding2 = _contentHeight - outRect.bottom- _offsetY;

		super.setPadding(_paddingLeft + horizontalPadding, _paddingTop
				+ verticalPadding, _paddingRight + horizontalPadding2,
				_paddingBottom + verticalPadding2);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
