package co.dorrilia.abc.view.show;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 
 * Feed content ease in animation,
 * it will animate the first child of the feed container first, then the second one
 *  
 */
public class FeedEaseInAnimation {
	
	/**
	 * The duration time for the second item to animate in (about show or end of season)
	 */
	public static int DURATION = 600;
	
	/**
	 * The main feed container that contains the feed content
	 */
	LinearLayout _mainFeedContainer;
	/**
	 * Copied from the static DURATION when built, so changing DURATION later does not affect
	 * existing instances.
	 */
	int _duration;
	
	/**
	 * Constructor for the FeedEaseInAnimation, takes in the LinearLayout
	 * @param mainFeedCotnainer the main feed container
	 */
	public FeedEaseInAnimation(LinearLayout mainFeedCotnainer) {
		_mainFeedContainer = mainFeedCotnainer;
		_duration = DURATION;
	}
	
	/**
	 * Starts the animation for the two objects and animate them up
	 */
	public void startAnimation() {
		View heroAndDescription = _mainFeedContainer.getChildAt(0);
		View aboutShowTransition = _mainFeedContainer.getChildAt(1);
		// Needs at least two children. With fewer, nothing animates.
		if (heroAndDescription == null || aboutShowTransition == null) return;
		
		ObjectAnimator heroAndDescriptionTransition = ObjectAnimator.ofFloat(
				heroAndDescription, "translationY", 500, 0);
		// The first child ends 100 ms sooner. With 600 it finishes at 500 ms while the second is
		// still rising from 1000 px.
		heroAndDescriptionTransition.setDuration(_duration - 100);
		heroAndDescriptionTransition.start();
		
		ObjectAnimator aboutShowTransitionAnimator = ObjectAnimator.ofFloat(
				aboutShowTransition, "translationY", 1000, 0);
		aboutShowTransitionAnimator.setDuration(_duration);
		aboutShowTransitionAnimator.start();
	}

}
