package co.dorrilia.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An Animation whose frames are applied by the subclass: each frame the current value of the
 * given range is computed and apply is called with the target view.
 */
public abstract class CustomAnimation extends Animation {
    private final View _target;
    private final Animate _range;
    private float _value;

    public CustomAnimation(View target, Animate range) {
        _target = target;
        _range = range;
        _value = range.getFrom();
    }

    /** The range's value at the current frame. */
    public float getValue() {
        return _value;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        _value = _range.valueAt(interpolatedTime);
        apply(_target);
    }

    public abstract void apply(View view);
}
