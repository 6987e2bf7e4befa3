/*
 * Animates an edit text's hint color from the color it has when the animation starts to a fixed
 * target, writing a blended color on each frame.
 */
package co.dorrilia.widgets;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import co.dorrilia.utility.Utility;

class HintColorAnimation extends Animation {
	private final CustomFontEditText _target;
	private final int _targetColor;
	private int _startColor;
	public HintColorAnimation(CustomFontEditText target, int targetColor) {
		_target = target;
		_targetColor = targetColor;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Read here rather than in the constructor, so the start color reflects the hint when the
		// animation actually runs.
		_startColor = _target.getHintTextColors().getDefaultColor();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		_target.setHintTextColor(Utility.tweenARGB(_startColor, _targetColor,
				interpolatedTime));
	}

	public int map(float value, float start1, float stop1, float start2,
			float stop2) {
		// Guards the division below; equal input bounds return the output start. Example: map(5,
		// 0, 10, 100, 200) gives 150.
		if (start1 == stop1) {
			return Math.round(start2);
		}
		return Math.round((value - start1) / (stop1 - start1) * (stop2 - start2)
				+ start2);
	}

	@Override
	public boolean willChangeBounds() {
		return false;
	}

	@Override
	public boolean willChangeTransformationMatrix() {
		return false;
	}
}
