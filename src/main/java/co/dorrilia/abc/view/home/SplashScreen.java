/*
 * A FrameLayout overlay that loads a distributor logo, fires two listener callbacks after separate
 * timeouts, and fades out and detaches itself when hide is called. _dismissed makes hide run only
 * once and is what isHidden reports; startTimeout clears it again.
 */
package co.dorrilia.abc.view.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import co.dorrilia.utility.TimerUtility;
import co.dorrilia.widgets.ClearableImageView;

public class SplashScreen extends FrameLayout {
    private boolean _dismissed;

    private SplashScreenListener _listener;
    /**
     * Public and assigned outside this class; setMVPDLogo skips it while it is null.
     */
    public ClearableImageView _providerImageView;
    
    public SplashScreen(Context context) {
        super(context);
    }

    public SplashScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setMVPDLogo(Context context) {
    	
    	if (_providerImageView != null)
    		_providerImageView.setColorFilter(Color.argb(255, 0, 0, 0));
    	
    	// The URL comes from app-private shared preferences named after the package, with the
    	// given default when the key is unset.
    	String logo_url = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("distributor_logo_url", "");
		Log.d("LOGO", "DISTRIBUTOR LOGO: "+logo_url);
		if (_providerImageView != null)
			_providerImageView.setImageUrl(logo_url);
	}

    /**
     * Call startTimeout to begin timer events
     * @param timeoutActivity delay before splashScreenComplete is called
     * @param timeoutUnlocked delay before dismissSplashScreen is called
     * @param listener the thing to callback at the end of the timer
     */
  public void startTimeout(int timeoutActivity, int timeoutUnlocked, SplashScreenListener listener) {
    // The listener is read from the field when each timeout fires, so a later startTimeout
    // redirects callbacks that are still pending. The timeouts are never cancelled, so each call
    // schedules two more.
    _listener = listener;
    _dismissed = false;
    TimerUtility.setTimeout(new TimerUtility.TimedUpdate() {
      @Override
      public void performUpdate() {
        if (_listener != null)
          _listener.splashScreenComplete();
      }
    }, timeoutActivity);
    TimerUtility.setTimeout(new TimerUtility.TimedUpdate() {
      @Override
      public void performUpdate() {
        if (_listener != null)
          _listener.dismissSplashScreen();
      }
    }, timeoutUnlocked);
  }

  public void hide() {
    // Only the first hide animates; later calls return at once.
    if(_dismissed)
      return;

    _dismissed = true;
    // A 300 ms linear fade of the view's alpha from 1 to 0.
    ObjectAnimator animOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
    animOut.setDuration(300);
    animOut.setInterpolator(new LinearInterpolator());
    animOut.addListener(new Animator.AnimatorListener() {

      @Override
      public void onAnimationStart(Animator animation) {}

      @Override
      public void onAnimationRepeat(Animator animation) {}

      @Override
      public void onAnimationEnd(Animator animation) {
        remove();
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        // A cancelled fade also removes the view, so it never stays half-faded.
        remove();
      }
    });
    animOut.start();
  }

  private void remove() {
    // Detaches from the parent when attached, and otherwise falls back to GONE.
    ViewGroup parentView = (ViewGroup) getParent();
    if (parentView != null)
      parentView.removeView(this);
    else
      setVisibility(View.GONE);
  }

  public boolean isHidden() {
    return _dismissed;
  }

  public interface SplashScreenListener {
    /** Called when the first timeout elapses */
    void splashScreenComplete();

    /** Called when the second timeout elapses */
    void dismissSplashScreen();
  }
}
