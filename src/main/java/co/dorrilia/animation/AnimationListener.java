package co.dorrilia.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Listens to a ValueAnimator: every frame's animated value is passed to update, and the start,
 * end, cancel and repeat callbacks of AnimatorListenerAdapter can be overridden as well.
 */
public abstract class AnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        update(animation.getAnimatedValue());
    }

    /** The animator's current value (a Float or Integer, as the animator was built). */
    public abstract void update(Object value);
}
