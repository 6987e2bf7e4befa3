package co.dorrilia.abc.view.show;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.abc.animations.AnimationDirectionFinishListener;

/**
 * Animation Handler for Show Page, handles specifically any vertical animation
 * that comes from the actual transition of the hero view to the small bar at 
 * the top of the show page, see {@link VerticalShuttingAnimation} for more details
 * on the vertical transition
 *  
 */
public class FeedPageAnimationHandler {

    @SuppressWarnings("unused")
    private static final String TAG = "SPAnimationHandler";
    Context _context;
    LinearLayout _mainFeedContainer;
    TextView _showTuneInTextView;

    private VerticalShuttingAnimation _verticalAnimation;

    public interface FeedPageAnimationListener {
        /**
         * Alerts the listener when the Animation
         * has finished animating.
         */
        void animationFinished();
    }

    private FeedPageAnimationListener _animationListener;

    /**
     * true means the enter animation finished: the tune-in text fades in, then the optional
     * listener is told. false means exit finished and the activity is closed, so _context must be
     * an Activity.
     */
    private AnimationDirectionFinishListener _animationFinishedListener = new AnimationDirectionFinishListener() {

        @Override
        public void animationFinish(boolean onOrOff) {

            if (onOrOff) {
                startHeroViewContentAppearAnimation();

                if (_animationListener != null) {
                    _animationListener.animationFinished();
                }
            } else {
                ((Activity) _context).finish();
            }
        }
    };

    /**
     * Fades the tune-in text from 0 to 1 over 250 ms.
     */
    private void startHeroViewContentAppearAnimation() {
        ObjectAnimator alphaObjectAnim = ObjectAnimator.ofFloat(
                _showTuneInTextView, "alpha", new float[] { 0, 1 });
        alphaObjectAnim.setDuration(250);
        alphaObjectAnim.start();
    }

    public FeedPageAnimationHandler(Context context, RelativeLayout showTitleAndControlsContainer,
            View showHeroHeaderBar, View mainShowInformationContainer, TextView tuneInTextView, int heroHeaderCurrentHeight,
            int heroHeaderCurrentYTop, int distance) {

        _context = context;
        _showTuneInTextView = tuneInTextView;

        _verticalAnimation = new VerticalShuttingAnimation(
                showTitleAndControlsContainer, showHeroHeaderBar, mainShowInformationContainer,
                heroHeaderCurrentHeight, 0, heroHeaderCurrentYTop, distance);
        _verticalAnimation
                .setAnimationDirectionFinishedListener(_animationFinishedListener);
        
    }

    /**
     * Starts the Vertical transitional animation
     *
     * @param enter Whether it should animation onto the screen or off
     */
    public void startVerticalTransitionAnimation(boolean enter) {
        _verticalAnimation.startAnimation(enter);
    }

    /**
     * See {@link VerticalShuttingAnimation#isAnimating} for the actual Implementation
     */
    public boolean isAnimateOutOn() {
        return _verticalAnimation.isAnimating();
    }

    /**
     * Method to register an animation listener
     *
     * @param animationListener The listener to register
     */
    public void setAnimationFinishedListener(FeedPageAnimationListener animationListener) {
        // Optional. With none set, a finished enter only fades in the tune-in text.
        _animationListener = animationListener;
    }
}
