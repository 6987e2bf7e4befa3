/*
 * Animates a feed modal in from, or back out to, the tapped feed item's position. The body scales,
 * slides and fades while the transparency backdrop fades and the action bar slides vertically.
 * startAnimating builds seven animators whose from/to pairs are swapped by the enter flag, so
 * exiting plays entering in reverse. isAnimating is true from the start of the set until it ends,
 * and an exit also pops the fragment back stack then, which needs the context to be an Activity.
 */
package co.dorrilia.abc.view.show;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import co.dorrilia.abc.R;
import co.dorrilia.abc.tasks.ModalAnimation;
import co.dorrilia.utility.Resource;

public class DefaultFeedModalAnimationTask implements ModalAnimation {
	
	// members
	private static final int ANIMATION_DURATION = 200;
	private Context _context;
	private View _body;
	private View _actionBar;
	private View _transparency;
	/**
	 * Position of the originating feed item; _y sets the body's vertical start offset and half of
	 * _x its horizontal one.
	 */
	private int _x;
	private int _y;
	/**
	 * Height of the originating feed item, used to find the scale at which the body starts.
	 */
	private int _intitialFeedItemHeight;
	private boolean _currentlyAnimating = false;
	
	
	public DefaultFeedModalAnimationTask(Context context, View body, View actionBar, View transparency, 
			int x, int y, int feedItemHeight) {
		_context = context;
		_body = body;
		_actionBar = actionBar;
		_transparency = transparency;
		_x = x;
		_y = y;
		_intitialFeedItemHeight = feedItemHeight;
	}
	@Override	
	public void startAnimating(final boolean enter) {
		_currentlyAnimating = true;
		View body = _body;
		// Negative of the action bar's height, so translating by it lifts the bar by its own
		// height; top 0 and bottom 56 give -56.
		int actionBarDy = _actionBar.getTop() - _actionBar.getBottom();
		// Scale that makes the body's content as tall as the feed item: item height over body
		// height minus modal padding, e.g. 200 / (800 - 40) ≈ 0.263.
		float start = _intitialFeedItemHeight / (float)(body.getHeight() - 
				Resource.dimension(R.dimen.show_page_modal_padding));	
		int[] compareValues = new int[2];
		body.getLocationOnScreen(compareValues);
		// Distance from the body's on-screen top to the item's y, less the modal padding shrunk by
		// the same start scale.
		int y_from = (int) (_y  - compareValues[1] - 
				(Resource.dimension(R.dimen.show_page_modal_padding) * start));
		
		// A top pivot makes scaleY grow the body downward from its top edge.
		body.setPivotY(0.0f);
		int dx =  _x /2;
		
		// animate actionbar
		ObjectAnimator actionBarToInitialPositionY = ObjectAnimator.ofFloat(_actionBar, "translationY", 
				enter ? actionBarDy : 0, enter ? 0 : actionBarDy);
		actionBarToInitialPositionY.setDuration(ANIMATION_DURATION);
		
		AnimatorSet animatorSet = new AnimatorSet();
		
		
		// back to 0 to the y position
		ObjectAnimator backToInitialPositionY = ObjectAnimator.ofFloat(body, "translationY", 
				enter ? y_from : 0, enter ? 0 : y_from);
		backToInitialPositionY.setDuration(ANIMATION_DURATION);
		
		// back to 0 to the dx position
		ObjectAnimator back_to_0_dx = ObjectAnimator.ofFloat(body, "translationX", 
				enter ? dx : 0, enter ? 0 : dx);
		back_to_0_dx.setDuration(ANIMATION_DURATION);
		
		ObjectAnimator backToInitialPositionX = ObjectAnimator.ofFloat(_transparency, "alpha",
				enter ? 0.0f : .9f, enter ? .9f : 0.0f);
		
		backToInitialPositionX.setDuration(ANIMATION_DURATION);
		
		ObjectAnimator disappear = ObjectAnimator.ofFloat(_body, "alpha",
				enter ? 0.0f : 1.0f, enter ? 1.0f : 0.0f);
		disappear.setInterpolator(enter ? new DecelerateInterpolator() : new AccelerateInterpolator());
		// Entering fades the body in over half the duration (100 ms) with deceleration; exiting
		// fades it over the full 200 ms with acceleration.
		disappear.setDuration(enter ? ANIMATION_DURATION / 2 : ANIMATION_DURATION);

		
		// back to 0 to the width 
		ObjectAnimator backToWidth = ObjectAnimator.ofFloat(body, "scaleX", 
				enter ? start : 1.0f, enter ? 1.0f : start);
		ObjectAnimator backToHeight = ObjectAnimator.ofFloat(body, "scaleY", 
				enter ? start : 1.0f, enter ? 1.0f : start);
		
		backToWidth.setDuration(ANIMATION_DURATION);
		backToHeight.setDuration(ANIMATION_DURATION);
		
		animatorSet.playTogether(backToInitialPositionY, back_to_0_dx, 
				backToWidth, backToHeight, backToInitialPositionX, disappear, actionBarToInitialPositionY);
		animatorSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
			
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// An exit pops the back stack only after every animator in the set has ended.
				_currentlyAnimating = false;
				if (!enter) {
					((Activity)_context).getFragmentManager().popBackStack();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		
		animatorSet.start();

	}
	
	@Override
	public boolean isAnimating() {
		return _currentlyAnimating;
	}

}
