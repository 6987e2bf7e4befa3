package co.dorrilia.abc.animations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class CustomBounceInterpolator implements Interpolator {
	
	@SuppressWarnings("unused")
	public CustomBounceInterpolator() {
		
	}
	
	@SuppressWarnings("unused")
	public CustomBounceInterpolator(final Context context, final AttributeSet attrs) {
		
	}
	
	@Override
	public float getInterpolation(float t) {
        // _b(t) = t * t * 8
        // bs(t) = _b(t) for t < 0.3535
        // bs(t) = _b(t - 0.54719) + 0.7 for t < 0.7408
        // bs(t) = _b(t - 0.8526) + 0.9 for t < 0.9644
        // bs(t) = _b(t - 1.0435) + 0.95 for t <= 1.0
        // b(t) = bs(1.1226 * t)
        t *= 1.1226f;
        // Scaling stretches the curve so that t=1 lands in the last arc at 1.1226. Example: t=0.3
        // becomes 0.3368, which is below 0.3535, so the result is 8*0.3368² ≈ 0.907.
        if (t < 0.3535f) return bounce(t);
        else if (t < 0.7408f) return bounce(t - 0.54719f) + 0.7f;
        else if (t < 0.9644f) return bounce(t - 0.8526f) + 0.9f;
        else return bounce(t - 1.0435f) + 0.95f;
    }

	/**
	 * Parabola 8t², never negative. At t=0.3535 it reaches about 1.0, which ends the first arc.
	 */
	private static float bounce(float t) {
        return t * t * 8.0f;
    }
	
	
	
}
