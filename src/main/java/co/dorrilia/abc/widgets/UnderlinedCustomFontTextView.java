/*
 * Draws an underline under each text line, below the baseline by stroke width plus distance, with
 * color, thickness and gap read from styleable attributes and changeable through setters. Measured
 * height grows by the same offset so the last line's underline stays inside the view.
 */
package co.dorrilia.abc.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import co.dorrilia.abc.R;

@Deprecated
public class UnderlinedCustomFontTextView extends TextView {
    private int _color;
    private Paint _paint;
    private float _density;
    private float _strokeWidth;
    private float _strokeDistance;

    private Rect _rect;

    public UnderlinedCustomFontTextView(Context context) {
        this(context, null);
    }

    public UnderlinedCustomFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinedCustomFontTextView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(ctx, attrs, defStyle);
    }

    private void init(Context ctx, AttributeSet attrs, int defStyle) {
        _density = ctx.getResources().getDisplayMetrics().density;

        // Indexes 20, 21 and 22 of the styleable array give color, distance and width; width and
        // distance default to 2 dp through the density.
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.workco, defStyle, 0);
        // A transparent default means no visible underline until a color is set.
        _color = a.getColor(20, Color.TRANSPARENT);
        _strokeWidth = a.getDimension(22, _density * 2);
        _strokeDistance = a.getDimension(21, _density * 2);
        a.recycle();

        _rect = new Rect();
        _paint = new Paint();
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setColor(_color);
        _paint.setStrokeWidth(_strokeWidth);
    }

    public int getUnderLineColor() {
        return _color;
    }

    public void setUnderLineColor(int color) {
        this._color = color;
        _paint.setColor(color);
        invalidate();
    }

    public float getUnderlineWidth() {
        return _strokeWidth;
    }

    /**
     * Width and distance change the measured height, so both requestLayout and invalidate are
     * needed.
     */
    public void setUnderlineWidth(float width) {
        this._strokeWidth = width;
        _paint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    public float getUnderlineDistance() {
        return _strokeDistance;
    }

    public void setUnderlineDistance(float distance) {
        this._strokeDistance = distance;
        requestLayout();
        invalidate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With density 2 and the defaults, a 4 px stroke and 4 px gap add 8 px of height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + (int) (_strokeDistance + _strokeWidth));
    }

    @Override
    protected void onDraw(Canvas c) {
        int count = getLineCount();
        Layout layout = getLayout();
        for (int i = 0; i < count; i++) {
            // getLineBounds returns the line's baseline y; the bounds written into _rect are not
            // used further.
            int baseline = getLineBounds(i, _rect);
            int left = layout.getLineStart(i);
            // getLineVisibleEnd leaves out trailing whitespace, so the underline stops at the last
            // visible character.
            int right = layout.getLineVisibleEnd(i);

            float lf = layout.getPrimaryHorizontal(left);
            float rf = layout.getPrimaryHorizontal(right);
            // The underline is drawn before super.onDraw, so the text paints over it.
            c.drawLine(lf, baseline + _strokeWidth + _strokeDistance, rf, baseline + _strokeWidth + _strokeDistance, _paint);
        }

        super.onDraw(c);
    }
}
