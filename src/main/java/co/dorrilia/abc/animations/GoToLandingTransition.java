/*
 * Starts another activity for a result, either at once or only after a view animation ends, and
 * finishes the current activity when it is a ShowPageActivity. animate() loads the outgoing
 * animation, sets the animated-out flag and launches the intent from the animation's end callback.
 * unAnimate() clears that animation, applies a second animation resource and resets the flag.
 * Callers can read animatedOut() to decide whether the view needs restoring.
 */
package co.dorrilia.abc.animations;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import co.dorrilia.abc.R;
import co.dorrilia.abc.view.show.ShowPageActivity;

public class GoToLandingTransition {

    private Activity _activity;
    private View _view;
    private Animation _anim;
    private boolean _isAnimatedOut;

    public GoToLandingTransition(Activity activity, View view){
        _activity = activity;
        _view = view;
    }
    
    /**
     * overridePendingTransition(0, 0) suppresses the default window transition.
     */
    public void noAnimation(Intent intent, int requestCode){
    	_activity.startActivityForResult(intent, requestCode);
        _activity.overridePendingTransition(0, 0);
        // Only a ShowPageActivity is finished, which drops it from the back stack; any other
        // caller stays open beneath the new activity.
        if(_activity instanceof ShowPageActivity){
        	_activity.finish();
        }
    }
    
    public void animate(final Intent intent, final int requestCode){
      	_anim = AnimationUtils.loadAnimation(_activity, R.anim.home_view_anim);
      	_anim.setAnimationListener(new Animation.AnimationListener(){
    		
    		@Override
    		public void onAnimationEnd(Animation animation){
                // The intent is launched only once the outgoing animation has run to its end, so
                // the screen change follows the view's motion.
                _activity.startActivityForResult(intent, requestCode);
                _activity.overridePendingTransition(0, 0);
                if(_activity instanceof ShowPageActivity){
                	_activity.finish();
                }
    		}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}
      	});
      	
        // The flag is set before the animation starts, so animatedOut() already reports true while
        // the animation is running.
        _isAnimatedOut = true;
        _view.startAnimation(_anim);
    }
   
    public void unAnimate(){
    	_view.clearAnimation();
        _view.setAnimation(AnimationUtils.loadAnimation(_activity, R.anim.home_view_unanim));
        _view.animate();
        _isAnimatedOut = false;
    }
    
    public boolean animatedOut(){
    	return _isAnimatedOut;
    }
    
    public void resetAnimatedOut(){
    	_isAnimatedOut = false;
    }
}
