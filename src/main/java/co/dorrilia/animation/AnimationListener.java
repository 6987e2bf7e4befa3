package co.dorrilia.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Listens to a ValueAnimator: every frame's animated value is passed to update, and the start,
 * end, cancel and repeat callbacks of AnimatorListenerAdapter can be overridden as well.
 * wasCancelled tells, from onAnimationEnd, whether the run ended by a cancel.
 */
public abstract class AnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        update(animation.getAnimatedValue());
    }

    private boolean _cancelled;

    @Override
    public void onAnimationStart(Animator animation) {
        _cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        _cancelled = true;
    }

    /** Whether the current or last run was cancelled (Android calls onAnimationEnd after a cancel). */
    public boolean wasCancelled() {
        return _cancelled;
    }

    /** The animator's current value (a Float or Integer, as the animator was built). */
    public abstract void update(Object value);
}
