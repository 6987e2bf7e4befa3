/*
 * Draws an icon that animates between an "off" and an "on" bitmap. As progress runs from 0 to 1,
 * the off bitmap turns from 0° to 90° and fades out, then the on bitmap turns from -90° to 0° and
 * fades in. A tint runs from white toward the primary colour. animate(boolean) starts the change.
 * Each draw call advances one frame and invalidates again until _totalFrames frames are drawn. A
 * frame index of -1 means idle, which shows the end state for the current on/off value.
 */
package co.dorrilia.abc.drawables;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

public class MenuIconDrawable extends Drawable {

    private float _alpha = 1f;

    private Paint _paint;

    private Bitmap _off;
    private Bitmap _on;

    private Point _offOffset;
    private Point _onOffset;

    private int _width;
    private int _height;

    /**
     * -1 when idle; otherwise the number of animated frames drawn so far.
     */
    private int _currentFrame;
    private int _totalFrames;
    private final int TotalFrames = 30;

    private Interpolator _interpolator;

    private boolean _isOn;

    public MenuIconDrawable(int off, int on, Point offOffset, Point onOffset) {

        _off = Resource.getBitmap(off);
        _on = Resource.getBitmap(on);

        _paint = new Paint();
        _paint.setAlpha(1);

        // Uses the larger size on each axis, so either bitmap fits centred inside the bounds.
        _width = Math.max(_off.getWidth(),_on.getWidth());
        _height = Math.max(_off.getHeight(),_on.getHeight());

        _offOffset = offOffset;
        _onOffset = onOffset;

        _currentFrame = -1;
        _totalFrames = TotalFrames;
        _interpolator = new DecelerateInterpolator();

        _isOn = false;

    }

    public MenuIconDrawable(int off, int on) {

        this(off,on,new Point(),new Point());

    }

    public void setInterpolator(Interpolator interpolator) {
        _interpolator = interpolator;
    }

    /**
     * The duration is counted in draw calls, not milliseconds.
     */
    public void setAnimationDuration(int duration) {
        _totalFrames = duration;
    }

    @Override
    public int getIntrinsicWidth() {
        return _width;
    }

    @Override
    public int getIntrinsicHeight() {
        return _height;
    }

    @Override
    public void draw(Canvas canvas) {

        float progress;

        // When idle, progress is 1, which the off state flips to 0 below, so the static icon is
        // fully off or fully on.
        if (_currentFrame == -1) {
            progress = 1f;
        } else {
            // Increments before dividing, so with 30 frames the first animated frame is at
            // progress 1/30 and the last at 30/30.
            _currentFrame++;
            progress = (float)_currentFrame/_totalFrames;

            progress = _interpolator.getInterpolation(progress);
        }

        if (!_isOn) {
            // Turning off runs the same curve backwards, from on toward off.
            progress = 1f - progress;
        }

        Matrix matrix = new Matrix();
        Bitmap bitmap;
        Point offset;

        if (progress < 0.5) {

            // Example: at progress 0.25 the off bitmap is drawn at alpha 0.5 and rotated 45°. At
            // 0.75 the on bitmap is drawn at alpha 0.5 and rotated -45°.
            _alpha = 1f - 2f*progress;

            bitmap = _off;
            offset = _offOffset;

            matrix.setRotate(180*progress, _width/2,_height/2);
        } else {

            _alpha = 2f*(progress-0.5f);

            bitmap = _on;
            offset = _onOffset;

            matrix.setRotate(180*(progress- 1),_width/2,_height/2);
        }

        // Centres the bitmap in the intrinsic box and shifts it by its offset before rotating
        // about the box centre.
        matrix.preTranslate((_width-bitmap.getWidth())/2+offset.x,
                            (_height-bitmap.getHeight())/2+offset.y);

        canvas.drawBitmap(bitmap,matrix,getPaintFilter(progress, _alpha));

        // Keeps requesting redraws until the last frame, then returns to idle.
        if (_currentFrame != -1 && _currentFrame < _totalFrames) {
            invalidateSelf();
        } else {
            _currentFrame = -1;
        }
    }

    private Paint getPaintFilter(float percent, float alpha) {
        ColorMatrix matrix = new ColorMatrix();

        // Interpolates from white to the primary colour by progress.
        int color = Utility.tweenRGB(0xffffff, Resource.integer(R.color.primary_color), percent);

        float red = Color.red(color)/255.0f;
        float green = Color.green(color)/255.0f;
        float blue = Color.blue(color)/255.0f;

        // The scale multiplies each pixel's channels by the tint and its alpha by the fade value.
        matrix.setScale(red, green, blue, alpha);

        Paint paint = new Paint(Paint.DITHER_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));

        return paint;
    }

    /**
     * Linear interpolation scaled to 0–1. For example, start 0, end 255 and percent 0.5 give 0.5.
     */
    private float tweenColor(int startColor, int endColor, float percent) {
        float start = (float)startColor;
        float end = (float)endColor;

        return (start+(end-start)*percent)/255f;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void animate(boolean isOn) {

        // Asking for the current state does nothing, so a running animation is not restarted.
        if (_isOn == isOn) {
            return;
        }

        _isOn = isOn;

        // Starting from frame 0 restarts the animation from the beginning, in the new direction.
        _currentFrame = 0;
        invalidateSelf();
    }

    @Override
    public int getAlpha(){
        // Reports the fade value of the last drawn frame, from 0 to 255.
        return (int)(_alpha*255f);
    }

}
