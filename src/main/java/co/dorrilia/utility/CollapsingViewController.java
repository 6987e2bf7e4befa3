package co.dorrilia.utility;

import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view in and out from the top or bottom edge. It starts collapsed and invisible, so the
 * first call that shows it must be expand() or show().
 */
public class CollapsingViewController {

	View _view;
	boolean _isCollapsed;
	boolean _isTop;
	private Animation _closeAnimation;
	private Animation _openAnimation;

	/**
	 * Creates a CollapsingView and hides the view
	 * @param view The view to expand and collapse
	 */
	public CollapsingViewController(View view) {
		_view = view;
		_isCollapsed = true;
		_isTop = true;
		_view.setVisibility(_isCollapsed ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Determines whether this 'drawer' sticks to the top or bottom of the screen
	 * @param isTop true = top. bottom = false
	 */
	public void setStickySide(boolean isTop) {
		this._isTop = isTop;
	}

	/**
	 * Offsets are the view's own height in pixels. For example, a top drawer 200px tall opens from
	 * -200 to 0 and closes from 0 to -200.
	 */
	private Pair<Integer, Integer> getFromTo(boolean isOpening) {
		if (_isTop) {
			if (isOpening) {
				return new Pair(-_view.getHeight(), 0);
			} else {
				return new Pair(0, -_view.getHeight());
			}
		} else {
			if (isOpening) {
				return new Pair(_view.getHeight(), 0);
			} else {
				return new Pair(0, _view.getHeight());
			}
		}
	}

	/**
	 * Built once and reused. The height and sticky side are read on the first collapse only, so
	 * later setStickySide calls or size changes do not alter the slide. If the view is unmeasured
	 * at that point, the height is 0 and the slide covers no distance.
	 */
	private void createCloseAnimation() {
		if (_closeAnimation != null) return;

		Pair<Integer, Integer> p = getFromTo(false);
		_closeAnimation = getTranslateAnimation(p.first, p.second, new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Fill-after is never set, so the view returns to its layout position when the
				// slide ends, and hiding it here keeps it out of sight. The check leaves it
				// visible if expand() ran before the close finished.
				if (_isCollapsed) _view.setVisibility(View.INVISIBLE);
			}

		});
	}

	private void createOpenAnimation() {
		if (_openAnimation != null) return;

		Pair<Integer, Integer> p = getFromTo(true);
		_openAnimation = getTranslateAnimation(p.first, p.second, null);
	}

	/**
	 * Shows the drawer immediately, without animating
	 */
	public void show() {
		if (!_isCollapsed) return;

		this._isCollapsed = false;
		_view.setVisibility(View.VISIBLE);
		// Cancels any running slide so it cannot keep moving after the state has already jumped.
		_view.clearAnimation();
	}

	/**
	 * Hides the drawer immediately, without animating
	 */
	public void hide() {
		if (_isCollapsed) return;

		this._isCollapsed = true;
		_view.setVisibility(View.INVISIBLE);
		_view.clearAnimation();
	}

	/**
	 * Expands (opens) this 'drawer'
	 */
	public void expand() {
		if (!_isCollapsed) return;

		this._isCollapsed = false;
		// Made visible before the slide starts so the slide-in is drawn.
		_view.setVisibility(View.VISIBLE);
		createOpenAnimation();
		translate(_openAnimation);
	}

	/**
	 * Collapses (shuts) this 'drawer'
	 */
	public void collapse() {
		if (_isCollapsed) return;

		this._isCollapsed = true;
		createCloseAnimation();
		translate(_closeAnimation);
	}

	private void translate(Animation translate) {
		_view.clearAnimation();

		_view.startAnimation(translate);
	}

	private static Animation getTranslateAnimation(int from, int to, Animation.AnimationListener listener) {
		TranslateAnimation translate = new TranslateAnimation(0f, 0f, from, to);
		translate.setDuration(350);
		translate.setInterpolator(new DecelerateInterpolator());
		translate.setAnimationListener(listener);
		return translate;
	}

	/**
	 * @return True if hidden. False if visible
	 */
	public boolean isCollapsed() {
		return _isCollapsed;
	}
}
