/*
 * Stand-in for the circularSeekBar library (me.tankery.lib:circularSeekBar), which no registry
 * here serves. Only the members the app calls: a view that keeps a max and a progress and draws
 * the progress as an arc. Written from the callers, not from the library's source.
 */
package me.tankery.lib.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularSeekBar extends View {
    private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF _bounds = new RectF();
    private float _max = 100f;
    private float _progress = 0f;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeWidth(4f);
        _paint.setColor(0xffffffff);
    }

    public float getMax() {
        return _max;
    }

    /** A max of zero or less is ignored. */
    public void setMax(float max) {
        if (max <= 0) return;
        _max = max;
        if (_progress > max) _progress = max;
        invalidate();
    }

    public float getProgress() {
        return _progress;
    }

    /** Clamped to 0..max. */
    public void setProgress(float progress) {
        _progress = Math.max(0f, Math.min(progress, _max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = _paint.getStrokeWidth() / 2f;
        _bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(_bounds, -90f, 360f * _progress / _max, false, _paint);
    }
}
