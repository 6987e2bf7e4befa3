/*
 * Drives the ad overlay shown while an ad slot plays. setCastAdSlot makes the overlay visible,
 * restarts the repeating timer and marks ad 1 as current. setCurrentAd decides whether the sponsor
 * link can be tapped, and adsCompleted stops the timer and hides everything. showAdsData fades the
 * close icon, the play icon and, when clickable, the sponsor text in or out; a shown overlay hides
 * itself after a delay, and tapping the layout toggles it. isAdsVisible and isAdsClickable are
 * shared by these calls and the animation callbacks, so setCurrentAd sets clickability before it
 * calls showAdsData.
 */
package co.dorrilia.abc.video.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.GravityImageView;

import com.go.freeform.cast.FFCastManager;
import com.go.freeform.models.api.FFCastSlot;

import java.util.Formatter;
import java.util.Locale;

/**
 * Shows details about the ad slot that is currently playing.
 */

public class AdOverlayViewController extends ViewController {

    /**
     * Created on the constructing thread, so the delayed hides run on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Timer callback; each tick calls updateTimeRemaining.
     */
    private TimerUtility.TimedUpdate updateTimeInterval = new TimerUtility.TimedUpdate() {
        @Override
        public void performUpdate() {
            updateTimeRemaining();
        }
    };
    private OnUpdateCurrentAdPosition _adPositionListener;

    private RelativeLayout rl;
    private GravityImageView givBack;
    private ImageView ivPlay;
    private AdsListener adsListener;
    /**
     * Whether the overlay controls count as shown; the layout tap reads it to pick the toggle
     * direction.
     */
    private boolean isAdsVisible;
    /**
     * Set by setCurrentAd; decides whether the sponsor text fades and becomes tappable along with
     * the other controls.
     */
    private boolean isAdsClickable;

    public interface OnUpdateCurrentAdPosition {
        void update(int position);
    }

    public interface AdsListener {
        void onClick();
    }

    private TextView _timeRemaining;
    private TextView _remainingText;
    private TextView _adSponsorText;

    private FFCastSlot _castAdSlot;

    private StringBuilder _formatBuilder;
    private Formatter _formatter;
    private TimerUtility.UpdateEvent _timeUpdateInterval;

    public AdOverlayViewController(View view, AdsListener adsListener) {
        super(view);
        rl = (RelativeLayout) findViewById(R.id.rl);
        givBack = (GravityImageView) findViewById(R.id.video_ad_close);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        _timeRemaining = (TextView) findViewById(R.id.video_ad_time_remaining);
        _remainingText = (TextView) findViewById(R.id.video_ad_remaining_text);
        _adSponsorText = (TextView) findViewById(R.id.video_ad_sponsor_text);
        _formatBuilder = new StringBuilder();
        _formatter = new Formatter(_formatBuilder, Locale.getDefault());

        // The interval is created once with a period argument of 100 and kept, so setCastAdSlot
        // can restart it and adsCompleted can cancel it.
        _timeUpdateInterval = TimerUtility.setInterval(updateTimeInterval, 100, false);

        // The overlay stays hidden until setCastAdSlot is called.
        getView().setVisibility(View.GONE);
        this.adsListener = adsListener;

        // Tapping anywhere on the layout flips between showing and hiding the controls.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdsData(!isAdsVisible);
            }
        });

    }

    /**
     * Starts a new slot as ad 1 with a non-tappable sponsor link, so the controls fade in through
     * setCurrentAd unless casting is active.
     */
    public void setCastAdSlot(FFCastSlot slot) {
        getView().setVisibility(View.VISIBLE);
        _remainingText.setVisibility(View.GONE);
        _castAdSlot = slot;
        updateTotalAds();
        _timeUpdateInterval.restart();
        setCurrentAd(1, false);
        updateTimeRemaining();
    }

    /**
     * Each call replaces the sponsor text's click handler with one that forwards to adsListener.
     * Only position 1 forces the controls into view; later positions keep the current visibility.
     */
    public void setCurrentAd(int position, boolean isClickable) {
        ABCFamilyLog.d("Bloop", "Ad Slot index is: " + position);
        String adText = "Ad " + Integer.toString(position);

        updateTotalAds();

        _adSponsorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsListener.onClick();
            }
        });

        if (isClickable) {
            _adSponsorText.setVisibility(View.VISIBLE);
            isAdsClickable = true;
        } else {
            _adSponsorText.setVisibility(View.GONE);
            isAdsClickable = false;
        }

        if (position == 1) {
            isAdsVisible = true;
            showAdsData(true);
        }
    }

    /**
     * After this no more ticks reach updateTimeRemaining, and setCastAdSlot must be called again
     * to show the overlay.
     */
    public void adsCompleted() {
        _timeUpdateInterval.cancel();
        _castAdSlot = null;
        getView().setVisibility(View.GONE);
    }

    private void updateTotalAds() {

    }

    public void updateTimeRemaining() {

    }

    public void showAdsData(boolean isVisible) {

        // While casting, the controls are cleared at once, with no animation and no auto-hide, and
        // isAdsVisible is left unchanged.
        if(FFCastManager.isCasting)
        {
            givBack.setAlpha(0);
            _adSponsorText.setAlpha(0);
            _adSponsorText.setClickable(false);
            ivPlay.setAlpha(0);
            ivPlay.setClickable(false);
            return;
        }

        isAdsVisible = isVisible;

        if (isVisible) {
            // Fades from 20% to full opacity over 500 ms. Opacity and clickability are set at the
            // start, so the views can be tapped during the fade.
            AlphaAnimation mShowAnimation = new AlphaAnimation(0.2f, 1);
            mShowAnimation.setDuration(500);
            mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    givBack.setAlpha(1);
                    ivPlay.setAlpha(1);
                    ivPlay.setClickable(true);
                    if (isAdsClickable) {
                        _adSponsorText.setAlpha(1);
                        _adSponsorText.setClickable(true);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl.setAlpha(1);
                }
            });
            ivPlay.startAnimation(mShowAnimation);
            givBack.startAnimation(mShowAnimation);
            // Removing any pending hide before posting a new one keeps a single 3000 ms countdown,
            // so each show restarts it instead of stacking hides.
            handler.removeCallbacks(hideAdsData);
            if(!FFCastManager.isCasting)
            {
                handler.postDelayed(hideAdsData, 3000);
            }
            else {
                ivPlay.setVisibility(View.INVISIBLE);
            }
            if (isAdsClickable)
                _adSponsorText.startAnimation(mShowAnimation);
        } else {
            // Fades to zero over 300 ms after a 100 ms offset, so the controls are gone 400 ms
            // after the call.
            AlphaAnimation mHideAnimation = new AlphaAnimation(1, 0);
            mHideAnimation.setDuration(300);
            mHideAnimation.setStartOffset(100);
            mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                // An AlphaAnimation does not keep its end state by itself, so alpha is set to 0
                // here to leave the views hidden and stop taps on the play icon.
                @Override
                public void onAnimationEnd(Animation animation) {
                    givBack.setAlpha(0);
                    ivPlay.setAlpha(0);
                    ivPlay.setClickable(false);
                    if (isAdsClickable) {
                        _adSponsorText.setAlpha(0);
                        _adSponsorText.setClickable(false);
                    }
                }
            });
            ivPlay.startAnimation(mHideAnimation);
            givBack.startAnimation(mHideAnimation);
            // Cancels any pending auto-hide so it cannot fire after a manual hide.
            handler.removeCallbacks(hideAdsData);
            if (isAdsClickable)
                _adSponsorText.startAnimation(mHideAnimation);
        }

    }

    /**
     * Posted by showAdsData(true) to hide the controls once the delay has passed.
     */
    Runnable hideAdsData = new Runnable() {
        @Override
        public void run() {
            showAdsData(false);
        }
    };
}
