/*
 * Slides three views vertically between two sets of translationY offsets, one way to show and the
 * reverse to hide. Each startAnimation call builds and starts three ObjectAnimators on
 * translationY with the same duration, so the top, bottom and bottom background views move
 * together. Only the bottom view's animator has a listener, so the animating flag and the finish
 * callback follow that animator alone. Set the duration before calling startAnimation, because it
 * is read when the animators are built.
 */
package co.dorrilia.abc.view.show;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import co.dorrilia.abc.animations.AnimationDirectionFinishListener;

/**
 * Vertical shutter animation for the show page views
 *
 */

public class VerticalShuttingAnimation
{
    /**
     * Default copied into each instance by the constructor; since it is public and not final,
     * changing it affects only instances created afterwards.
     */
    public static int DURATION = 250; // Time in milliseconds for the animation

    private View _topView;              // Top view
    private View _bottomBackgroundView; // Bottom background view
    private View _bottomView;           // Bottom view
    /**
     * Start offsets are where the views begin a show animation and end offsets where it leaves
     * them; a hide animation runs from end back to start.
     */
    private int _startTopViewOffset;
    private int _endTopViewOffset;
    private int _startBottomViewOffset;
    private int _endBottomViewOffset;
    /**
     * Starts true and is cleared only in onAnimationEnd, so isAnimating reports true until the
     * first bottom animation finishes.
     */
    private boolean _isAnimating = true;
    private int _duration;
    private AnimationDirectionFinishListener _animationListener;

    /**
     * VerticalShuttingAnimation Constructor
     */
    public VerticalShuttingAnimation(View top, View bottomBackground, View bottom, int startTopViewOffset, int endTopViewOffset, int startBottomViewOffset, int endBottomViewOffset)
    {
        _topView = top;
        _bottomBackgroundView = bottomBackground;
        _bottomView = bottom;
        _startTopViewOffset = startTopViewOffset;
        _endTopViewOffset = endTopViewOffset;
        _startBottomViewOffset = startBottomViewOffset;
        _endBottomViewOffset = endBottomViewOffset;

        _duration = DURATION;
    }

    /**
     * Starts the animation
     * @param show - whether to animate from the start to the end offsets or back
     */
    public void startAnimation(final boolean show)
    {
        // For example, a top start of 0 and end of -200 run 0 to -200 when showing and -200 to 0
        // when hiding.
        float start = show ? _startTopViewOffset : _endTopViewOffset;
        float end = show ? _endTopViewOffset : _startTopViewOffset;

        ObjectAnimator topViewAnimator = ObjectAnimator.ofFloat(_topView, "translationY", new float[]{start, end});
        topViewAnimator.setDuration(_duration);
        topViewAnimator.start();

        start = show ? _startBottomViewOffset : _endBottomViewOffset;
        end = show ? _endBottomViewOffset : _startBottomViewOffset;

        ObjectAnimator bottomViewAnimator = ObjectAnimator.ofFloat(_bottomView, "translationY", new float[]{start, end});
        bottomViewAnimator.setDuration(_duration);
        bottomViewAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                _isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                _isAnimating = false;

                if (_animationListener != null)
                {
                    _animationListener.animationFinish(show);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        bottomViewAnimator.start();

        // The background uses neither of its own offsets: showing runs from the bottom start
        // offset to the negated top start offset. For example, a top start of 100 and a bottom
        // start of 400 give 400 to -100 when showing and -100 to 400 when hiding.
        start = show ? _startBottomViewOffset : -_startTopViewOffset;
        end = show ? - _startTopViewOffset : _startBottomViewOffset;

        ObjectAnimator backgroundViewAnimator = ObjectAnimator.ofFloat(_bottomBackgroundView, "translationY", new float[]{start, end});
        backgroundViewAnimator.setDuration(_duration);
        backgroundViewAnimator.start();
    }

    /**
     * Returns if the animation is running
     */
    public boolean isAnimating()
    {
        return _isAnimating;
    }

    /**
     * Sets the animation duration in milliseconds
     */
    public void setDuration(int ms)
    {
        _duration = ms;
    }

    public void setAnimationDirectionFinishedListener(AnimationDirectionFinishListener listener)
    {
        _animationListener = listener;
    }
}
