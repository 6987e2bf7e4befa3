/*
 * Drives a home-screen hero tile that shows a feed item's still image and, once started, plays its
 * feature video muted and looping, fading the image out over it. update binds a new FFFeedItem and
 * resets the tile to its opaque image with taps disabled. videoStart enables taps and restarts the
 * data-source event built in setupHandlers; onPrepared then plays the video and restarts the
 * timeout that fades the image. videoStop disables taps, destroys the video when a URL is set and
 * cancels both events, and the shared _videoStopped flag makes an onPrepared that arrives after a
 * stop do nothing. parallaxContent shifts the text container's margins as the hero scrolls.
 */
package co.dorrilia.abc.view.home;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.feed.content.base.VideoItem;
import co.dorrilia.abc.data.feed.items.base.FeedItem;
import co.dorrilia.abc.widgets.TextureVideoView;
import co.dorrilia.animation.AnimationListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ClearableImageView;
import co.dorrilia.widgets.FixedRatioImageView;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.util.FFUtil;

public class ShowHeroEntry extends ViewController implements MediaPlayer.OnPreparedListener {
	private static String TAG = "ShowHeroEntry";
    
    private LinearLayout _contentContainer;
	private ClearableImageView _image;
	private TextureVideoView _video;
	private TextView _violatorLabel;
	private TextView _contentTitle;
	private TextView _contentExpiration;
	private ImageView _lockedImage;
	private TextView _lockedText;
	private String _videoUrl;
	/**
	 * True whenever playback is not wanted; it starts true and is cleared only by videoStart, so
	 * onPrepared can drop a prepare that completes after videoStop.
	 */
	private boolean _videoStopped;
	/**
	 * Both timed events are created once in setupHandlers and then only restarted or cancelled, so
	 * they must exist before videoStart or videoStop runs.
	 */
	private TimerUtility.UpdateEvent _setDataSource;
	private TimerUtility.UpdateEvent _hideImage;
	private View _overlay;
    
	@Deprecated
	private VideoItem _episodeInfo;
	@Deprecated
	private FeedItem _data;
	@Deprecated
	private boolean _isPromoInfo;
	/**
	 * The bound item; update compares it by reference to skip rebinding the same object.
	 */
	FFFeedItem mData;
	
	/**
	 * Non-null only while a fade runs; showImage cancels it before resetting the image.
	 */
	private ValueAnimator _imageFadeAnimation;
	private TouchClickListener _clickListener;
	
	public ShowHeroEntry(View viewSource) {
		super(viewSource);
		
		// Setup the timed events.
		setupHandlers();
		
		_videoStopped = true;
		
		_video = (TextureVideoView) findViewById(R.id.hero_show_video);
		// Registers this tile so that onPrepared drives playback.
		_video.setMPOnPrepared(this);
		_image = (ClearableImageView) findViewById(R.id.hero_show_image);
		_violatorLabel = (TextView) findViewById(R.id.hero_show_new_ep);
		_contentTitle = (TextView) findViewById(R.id.hero_show_title);
		_lockedImage = (ImageView) findViewById(R.id.hero_show_locked_image);
		_lockedText = (TextView) findViewById(R.id.hero_show_locked_text);
		_overlay = findViewById(R.id.hero_view_overlay);
		_clickListener = new TouchClickListener();
		// Taps stay ignored until videoStart enables them; update and videoStop disable them
		// again.
		_clickListener.enable(false);
		_contentContainer = (LinearLayout)findViewById(R.id.hero_view_content_container);
		_view.setOnTouchListener(_clickListener);
    }
	
	/**
	 * The callback sends a show-selected event unless the item is a movie or an episode, in which
	 * case it sends a video-selected event. It then queues telemetry naming the content, falling
	 * back to the display label. The launcher is called even when mData is null.
	 */
	public void setClickCallback(final HomeView.FeedItemLauncher onSelectShow) {
	    _clickListener.setCallback(new Runnable() {
            @Override
            public void run() {

                if (ShowHeroEntry.this.mData != null) {

                    if (!mData.isMovie() && !mData.isEpisode()) {
                        AnalyticsManager.trackShowSelectedClick(mData, "Home", mData.display_label, 0, "Home");
                    } else {
                        AnalyticsManager.trackVideoSelectedClick(mData, "Home", mData.display_label, 0, "Home");
                    }
                    TelemetryManager.getInstance().addToQueue(new EventPage("click", "Home").setClick("cell", ShowHeroEntry.this.mData.content != null ? ShowHeroEntry.this.mData.content.name : ShowHeroEntry.this.mData.display_label));
                }

                onSelectShow.selectFeedItem(mData);

            }
        });
    }
	
	public void update(FFFeedItem FFFeedItem) {
        // Rebinding the same object is a no-op, and null is ignored, so the previous item stays
        // shown.
        if (mData == FFFeedItem || FFFeedItem == null)
            return;

        mData = FFFeedItem;

        String imageUrl = FFUtil.getURLFromVisualAssetForWidth(_image.getWidth(), mData.feature_image);
        _image.setImageUrl(imageUrl);


        _violatorLabel.setText(mData.display_label);

        _videoUrl = mData.feature_video;
        // The image is reset and taps are disabled so that a fade or playback left over from the
        // previous item does not carry into the new one; parallaxContent(0) resets the margins.
        showImage();
        _clickListener.enable(false);
        _contentTitle.setText(mData.content != null ? mData.content.name : null);
        parallaxContent(0);
    }
	
	@Deprecated
	public void update(FeedItem data) {
		// Always throws; only the FFFeedItem overload binds data.
		throw new RuntimeException("This method shouldn't be called");
	}
	
	public void videoStart() {
        if (mData == null)
            return;

        // Cleared before the data source is scheduled, so that the resulting onPrepared is
        // accepted.
        _videoStopped = false;
        _clickListener.enable(true);
        Utility.log("Trying to play video on " + mData);

        try {
            _image.setVisibility(View.VISIBLE);
            // The URL is re-read from mData because an earlier failure may have nulled it.
            _videoUrl = mData.feature_video;

            _video.allowRetry();
            if (_videoUrl != null) {
                _setDataSource.restart();
            }
        } catch (Exception e) {
            ABCFamilyLog.e(TAG, "Exception occurred when trying to start the texture video view.", e);
            // Nulling the URL makes the pending data-source event skip its work and makes
            // videoStop skip destroy.
            _videoUrl = null;
        }
    }

    public void videoStop(boolean fade) {
    	// With fade false the image keeps its current alpha and visibility.
    	if (fade)
    		showImage();
        _videoStopped = true;
        _clickListener.enable(false);

        if (_videoUrl != null) {
            _video.destroy();
        }

        // Stop the timed events.
        _hideImage.cancel();
        _setDataSource.cancel();
    }

	public void showImage() {
		if (_imageFadeAnimation != null)
			_imageFadeAnimation.cancel();
		
		// Visibility and alpha are set after the cancel so that an end callback fired by the
		// cancel cannot leave the image invisible.
		_image.setVisibility(View.VISIBLE);
		_image.setAlpha(1f);
	}
	
	private void hideImage() {
		// Alpha runs linearly from 1 to 0 over 300; at the end the image becomes INVISIBLE and the
		// field is cleared.
		_imageFadeAnimation = Utility.animate(ValueAnimator.ofFloat(1f, 0f), 300, new LinearInterpolator(), new AnimationListener() {

			@Override
			public void update(Object value) {
				_image.setAlpha((Float) value);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				_imageFadeAnimation = null;
				_image.setVisibility(View.INVISIBLE);
			};
			
		});
	}
	
	private void setupHandlers() {
		_setDataSource = TimerUtility.post(new Runnable() {

			@Override
			public void run() {
				// The URL is checked when the event runs, not when it is scheduled.
				if (_videoUrl != null) {
					_video.setDataSource(_videoUrl);
				}
			}

		});
		_hideImage = TimerUtility.setTimeout(new Runnable() {

			@Override
			public void run() {
				hideImage();
			}

		}, 500, false);
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (_videoStopped)
			return;
		
		// Playback is muted and looping. The image fades only after play, once the restarted
		// timeout fires.
		mp.setVolume(0, 0);
		mp.setLooping(true);
		_video.play();
		_hideImage.restart();
	}
	

    public void show() {
    	getView().setAlpha(1f);
    }
    
    public void hide() {
    	getView().setAlpha(0f);
    }
    
    public void showOverlay(float opacity) {
    	_overlay.setAlpha(opacity);
    }
    
    /**
	 * Moves the hero's content by a percentage between the max distance this
	 * view can move (while keeping all text on screen) and 0 (where the text is
	 * at the bottom of the view)
	 * 
	 * @param animationRatio
	 *            A value from -1 (all the way at the top of the screen) to 1
	 *            (all the way at the bottom), 0 being the point that the bottom
	 *            of the hero touches the activity bar.
	 */
	public void parallaxContent(float animationRatio) {
		// 20 converted to pixels serves both as the activity bar height and as the base bottom
		// margin.
		final int toPixels = Display.toPixels(20f);
		// 0 is the position at the top where the bottom will be just before
		// the buttons appear
		// 0.5 is the position when the activity bar is exactly on the bottom
		// of the text
		// 1 is the point when the bottom of the hero is on the activity bar
		if (animationRatio < 0)
			animationRatio += 1f;

		int parallaxOffset;

		// Before layout the height is 0, so the offset is 0 and only the base margin applies.
		if (getView().getHeight() != 0) {
			int activityBarHeight = toPixels;

			// From the unmodified position of the title, where how far from the
			// bottom it is
			float parallaxDestination = (float) (getView().getHeight() - _contentContainer.getHeight() - activityBarHeight
					+ (((View) _contentTitle.getParent()).getTop()
					+ (_contentTitle.getHeight() - Display.toPixels(0f)) / 2)) / getView().getHeight();
			// How far a slide has to move before the buttons disappear
			float parallaxTarget = 0.5f;
			if (mData != null && mData.content instanceof FFShow) {
				float locationOfVioLabel = FixedRatioImageView.calculateHeight(Display.getScreenWidth(),
						Resource.floatingPoint(R.dimen.promo_image));
				// For shows, the target rises by the violator label height minus 5, scaled by 7/18
				// and divided by the height computed for the screen width at the promo_image
				// ratio.
				parallaxTarget = 0.5f + (_violatorLabel.getHeight() - Display.toPixels(5f)) * 7f / 18f / locationOfVioLabel;
			}

			// With destination 0.82, target 0.5 and height 1000, the offset is 0.32/0.5*1000 = 640
			// pixels.
			parallaxOffset = (int) ((parallaxDestination - parallaxTarget) / (1f - parallaxTarget) * getView().getHeight());

		} else {
			parallaxOffset = 0;
		}

		ViewGroup.MarginLayoutParams contentParams = ((ViewGroup.MarginLayoutParams) _contentContainer.getLayoutParams());
		// For ratio 0.5 and an offset of 640, the bottom margin is the 20 converted to pixels plus
		// 320; the top margin is its negative, so the two sum to zero.
		contentParams.bottomMargin = toPixels + Math.round(parallaxOffset * animationRatio);
		contentParams.topMargin = -1 * contentParams.bottomMargin;
		_contentContainer.setLayoutParams(contentParams);
	}
}
