/*
 * Tints an ImageView by blending its colour filter between two RGB colours along a fraction from 0
 * to 1, driven by a ValueAnimator built with Utility.animate. Each animate call cancels the
 * previous animator and starts the new run from _fraction, the tint last applied.
 */
package co.dorrilia.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import co.dorrilia.utility.Utility;

/**
 * Tints an image between two RGB colours: animate(true) moves towards the second colour,
 * animate(false) back towards the first, starting from wherever the tint is now.
 */
public class ColorFilterAnimation {
    private final ImageView _target;
    private final int _fromColor;
    private final int _toColor;
    private final long _duration;
    private final TimeInterpolator _interpolator;
    /**
     * Last applied fraction, 0 from construction on, and the start point of the next run.
     */
    private float _fraction;
    private ValueAnimator _animator;

    public ColorFilterAnimation(ImageView target, int fromRGB, int toRGB, long duration, TimeInterpolator interpolator) {
        _target = target;
        _fromColor = fromRGB;
        _toColor = toRGB;
        _duration = duration;
        _interpolator = interpolator;
        applyFraction(0f);
    }

    public void animate(boolean toTarget) {
        if (_animator != null) _animator.cancel();
        float end = toTarget ? 1f : 0f;
        _animator = Utility.animate(ValueAnimator.ofFloat(_fraction, end), _duration, _interpolator, new AnimationListener() {
            @Override
            public void update(Object value) {
                applyFraction((Float) value);
            }
        });
    }

    private void applyFraction(float fraction) {
        _fraction = fraction;
        if (_target != null) {
            int rgb = Utility.tweenRGB(_fromColor, _toColor, fraction);
            // Alpha is set to full because tweenRGB returns no alpha bits; SRC_ATOP paints the
            // colour only over the image's drawn pixels.
            _target.setColorFilter(0xff000000 | rgb, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
