/*
 * Player control overlay built on MediaControlView. After inflation it finds its child views,
 * wires click and seek listeners, and builds fade animators for the whole overlay, the controls
 * container, the pause button and the seek-time label. User actions (fullscreen, captions, close,
 * seek, cast) go out through a PlayerControlsInterface callback that the host sets with
 * setCallBack. The host pushes state back in through setters such as setFullscreen,
 * toggleAdsControls, toggleEndslate and the updateVideoInfo overloads. While the user scrubs, the
 * seek listener reports positions on a 0–1000 scale, and a Glide-loaded preview thumbnail slides
 * along a guideline whose percent is clamped to limits computed once layout widths are known. Most
 * methods expect onFinishInflate to have run first, because the view fields stay null until then.
 */
package com.go.freeform.ui.player;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.animation.AnimationListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Utility;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.openmeasurement.OpenMeasurementManager;
import com.go.freeform.event.Event;
import com.go.freeform.event.EventListener;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.schedule.SwitchLiveTimeZone;
import com.go.freeform.ui.util.DenominatedViewGroup;
import com.go.freeform.util.FFGlobalData;
import com.google.android.gms.cast.framework.CastContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes inherited controller state directly, including _mediaPlayer, _isLive, _isInAd,
 * isInEndslate, _pauseButton, the ad pause views, the points widgets and SEEK_BAR_MAX, and relies
 * on the inherited show(), hide() and isShowing().
 */
public class FFPlayerMediaController extends MediaControlView {

    // Views
    public View _advertiserContainer;
    /**
     * Assigned only when the view with the cast id is a MediaRouteButton, so it can be null; every
     * use in this class checks for that.
     */
    public MediaRouteButton _castButton;
    private ConstraintLayout _seekBarLayout, _showDetailsLayout, _footerContainer;
    private TextView advertiserText, _title, _videoTitle, _episode, _videoControlsTotalTime, _videoControlsTimeSlash, _videoControlsCurrentTime;
    private ImageView _closedCaptions, _adClose, _fullscreenView, _adToggleFullscreenView;
    /**
     * _invisibleCastButton sits over the cast button when mirroring is not allowed and sends its
     * taps to the host instead of the route chooser.
     */
    private View _uiContainer, _close, _adSponsorContainer, _switchLive, _invisibleCastButton, _endslatePlayIcon, _videoControlsInnerContainer;
    private View _videoControlsPauseContainer;
    private LinearLayout _ratingContainer;
    private ImageView _providerLogo;
    private TextView _liveCurrentTitle, _liveCurrentDetail, _liveOtherTitle, _liveOtherDetail;
    private ImageView thumbnail;

    private ConstraintLayout previewContainer;
    /**
     * Seek-bar progress bounds on the SEEK_BAR_MAX scale. Between them the preview tracks the
     * thumb; outside them it is pinned. Both stay 0 until setUpPreviewProgressLimits first runs.
     */
    private int progressMax, progressMin;
    /**
     * The guideline's guidePercent sets the horizontal position of the preview. Its layout params
     * are cached so they can be changed and reapplied on every progress update.
     */
    private Guideline guidelinePreview;
    private ConstraintLayout.LayoutParams guidelinePreviewParams;

    // Ad locations
    private List<Double> _adLocations;

    // Playback controls
    private boolean _captionsEnabled, _inFullscreen, _scrubbing;
    /**
     * The last system UI visibility flags seen. They are kept only so that pre-Lollipop devices
     * can work out which flags changed.
     */
    private int _systemUIVisibility;
    /**
     * Receives every user action. Several listeners check it for null, but the invisible cast
     * button and the seek listener call it directly.
     */
    private PlayerControlsInterface _callback;

    // Animations
    private ValueAnimator _fadeIn, _fadeOut, _controlsFadeIn, _controlsFadeOut, _pauseFadeIn, _pauseFadeOut, _timeFadeIn, _timeFadeOut;
    /**
     * Hides the superclass field of the same name and holds the same view cast to TextView.
     */
    private TextView _seekTime;

    /**
     * Draws ad markers at fractional positions (0 to 1) along the seek bar.
     */
    private DenominatedViewGroup _seekBarAds;

    // Listeners
    private SwitchLiveTimeZone switchLiveTimeZoneListener;

    /**
     * Pixel widths captured on first layout. thumbnailWidth holds the thumbnail width scaled by
     * 0.51, not its raw width.
     */
    private float previewContainerWidth, thumbnailWidth;
    /**
     * The last drawable Glide delivered. It starts as the placeholder resource set in
     * onFinishInflate and serves as placeholder and error image for the next preview load, so the
     * preview keeps showing the previous frame while a new one loads.
     */
    private Drawable currentThumbanilDrawable;
    /**
     * URL of the last requested preview. While it is empty, the scrubbing code keeps the preview
     * container hidden.
     */
    private String lastThumbnail = "";
    private RelativeLayout _seekBarContainer;
    private AlertDialog.Builder builder;

    public FFPlayerMediaController(Context context) {
        this(context, null);
    }

    public FFPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview, Utility is initialized here before the constructor's
        // Utility.animate calls use it.
        if (this.isInEditMode()) Utility.initialize(context);

        // 250 ms decelerating fades of the whole controller, built here but started only from
        // toggleVisibility.
        _fadeIn = Utility.animate(ValueAnimator.ofFloat(0, 1), 250, new DecelerateInterpolator(), getFadeListener(this), false);
        _fadeOut = Utility.animate(ValueAnimator.ofFloat(1, 0), 250, new DecelerateInterpolator(), getFadeListener(this), false);
    }

    public void setCallBack(PlayerControlsInterface callBack) {
        _callback = callBack;
    }

    /**
     * Turns an animated 0–1 value into visibility and alpha. An exact 0 sets GONE rather than
     * alpha 0, so the faded view takes no taps or space. Any other value makes it VISIBLE at that
     * alpha. A fade-out ends GONE, and a fade-in's first frame at 0 is GONE until the next frame.
     */
    private static AnimationListener getFadeListener(final View view) {
        return new AnimationListener() {

            @Override
            public void update(Object object) {
                float value = (float) object;
                if (value == 0) view.setVisibility(GONE);
                else {
                    view.setVisibility(VISIBLE);
                    view.setAlpha(value);
                }
            }
        };
    }

    /**
     * Records each successfully loaded drawable for use as the next placeholder. Returning false
     * in both callbacks lets Glide go on with its normal handling of the target.
     */
    private RequestListener<android.graphics.drawable.Drawable> thumbnailListener(){
        return new RequestListener<android.graphics.drawable.Drawable>() {
            @Override
            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                currentThumbanilDrawable = resource;
                return false;
            }
        };
    }

    /**
     * Forwards the global authentication-changed event to the host, but only while the view has a
     * context and a callback is set.
     */
    private EventListener onAuthenticationChanged = new EventListener() {
        @Override
        public void notifyEvent(Event e) {
            if (getContext() != null) {
                if (_callback != null) {
                    _callback.onAuthenticationChanged();
                }
            }
        }
    };


    /**
     * Encapsulation and custom code
     */

    @Override
    public void toggleVisibility(boolean shown) {
        // The opposite animator is cancelled first, so toggling mid-fade reverses cleanly instead
        // of two animators writing alpha in turn.
        if (shown) {
            _fadeOut.cancel();
            _fadeIn.start();
        } else {
            _fadeIn.cancel();
            _fadeOut.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowSystemUiVisibilityChanged(int visibility) {
        super.onWindowSystemUiVisibilityChanged(visibility);
        // Only before Lollipop: XOR yields the flags that changed. When hide-navigation or
        // fullscreen (0x2 | 0x4) was just cleared while in fullscreen, the controls toggle. For
        // example, old 0x6 and new 0 give diff 0x6 and (0 & 0x6) == 0, so the controls flip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int diff = _systemUIVisibility ^ visibility;
            _systemUIVisibility = visibility;
            int flags = SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN;
            if ((diff & flags) != 0 && (visibility & flags) == 0 && _inFullscreen) {
                if (isShowing()) hide();
                else show();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Reset so that the first onStartTrackingTouch is not swallowed by toggleScrubbing's
        // same-state guard.
        _scrubbing = false;

        // Lookups are null-checked, so the class works with layouts that lack a given control.
        _fullscreenView = findViewById(R.id.video_controls_screen_toggle);
        if (_fullscreenView != null) {
            _fullscreenView.setOnClickListener(_onClickToggleFullscreen);
        }

        _adToggleFullscreenView = findViewById(R.id.ad_controls_screen_toggle);
        if (_adToggleFullscreenView != null) _adToggleFullscreenView.setOnClickListener(_onClickToggleFullscreen);

        _close = findViewById(R.id.video_controls_close);
        if (_close != null) {
            _close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_callback != null) {
                        // The close button reports analytics and then asks the host to close. The
                        // ad close button below only asks the host to close.
                        _callback.onCloseAnalytics();
                        _callback.clickedClose();
                    }
                }
            });

        }

        _closedCaptions = findViewById(R.id.video_controls_closed_captions);
        if (_closedCaptions != null) _closedCaptions.setOnClickListener(_onClickCaptions);

        _providerLogo = findViewById(R.id.video_provider_logo);
        // Must follow the _providerLogo lookup, because setupProvider does nothing to a null logo
        // view.
        setupProvider();

        // Chromecast
        if (findViewById(R.id.video_cast_button) instanceof MediaRouteButton) {
            ABCFamilyLog.d("Cast", "Assigning castButton");
            _castButton = findViewById(R.id.video_cast_button);
            CastContext contextInstance = CastContext.getSharedInstance(this.getContext());
            // The merged selector from the shared CastContext decides which cast routes the button
            // lists.
            _castButton.setRouteSelector(contextInstance.getMergedSelector());

            _castButton.setOnClickListener(v -> {
                AnalyticsManager.trackSimpleClick("video", "Chromecast", 0);
            });

            _invisibleCastButton = findViewById(R.id.video_cast_invisible_button);
            // Calls _callback without a null check, so setCallBack must be done before the user
            // can tap.
            _invisibleCastButton.setOnClickListener(view -> _callback.onInvisibleCastClicked());

            // When mirroring is not allowed, the invisible button is raised above the real cast
            // button to catch its taps. Otherwise it is removed, so taps reach the cast button.
            if (!MvpdAuthUtility.getAllowMirroring()) {
                _invisibleCastButton.setVisibility(View.VISIBLE);
                _invisibleCastButton.bringToFront();
                _invisibleCastButton.setOnClickListener(view -> _callback.onInvisibleCastClicked());
            } else {
                _invisibleCastButton.setVisibility(View.GONE);
            }
        }

        _uiContainer = findViewById(R.id.video_controls_uicontainer);
        _adSponsorContainer = findViewById(R.id.ad_sponsor_layout);
        _videoControlsPauseContainer = findViewById(R.id.video_controls_pause_container);

        _seekBarContainer = findViewById(R.id.seek_bar_container);
        _seekBarAds = findViewById(R.id.seek_bar_ads);

        // Show ad markers in IDE
        if (isInEditMode() && _seekBarAds != null) {
            _seekBarAds.debugEditor(R.drawable.video_scrubber_ad_dots, Gravity.BOTTOM, Display.toPixels(13));
        }


        // The superclass gets its pause drawables first, then the ids of the pause, forward,
        // rewind, seek bar, time labels, seek-time label and progress bar. super._seekTime is read
        // only after that call.
        enforceDisabledPause(false);
        setPausePlayResource(R.drawable.ic_pause_with_background, R.drawable.ic_play_with_background);
        initializeComponents(R.id.video_controls_pause, R.id.video_controls_fwd, R.id.video_controls_rewind, R.id.video_controls_seekbar, R.id.video_controls_total_time, R.id.video_controls_current_time, R.id.video_controls_seektime, R.id.progress_bar);
        _seekTime = (TextView) super._seekTime;

        // The time animators and the seek listener exist only when the label does. toggleScrubbing
        // is reached only through that listener, so the time animators are non-null whenever it
        // runs.
        if (_seekTime != null) {
            _seekTime.setVisibility(GONE);
            _timeFadeIn = Utility.animate(ValueAnimator.ofFloat(0, 1), 250, new DecelerateInterpolator(), getFadeListener(_seekTime), false);
            _timeFadeOut = Utility.animate(ValueAnimator.ofFloat(1, 0), 250, new DecelerateInterpolator(), getFadeListener(_seekTime), false);
            setOnSeekBarChangeListener(_seekListener);

        }

        // Show controls
        _controlsFadeIn = Utility.animate(ValueAnimator.ofFloat(0, 1), 250, new DecelerateInterpolator(), getFadeListener(_uiContainer), false);
        _controlsFadeOut = Utility.animate(ValueAnimator.ofFloat(1, 0), 250, new DecelerateInterpolator(), getFadeListener(_uiContainer), false);

        _pauseFadeIn = Utility.animate(ValueAnimator.ofFloat(0, 1), 250, new DecelerateInterpolator(), getFadeListener(_pauseButton), false);
        _pauseFadeOut = Utility.animate(ValueAnimator.ofFloat(1, 0), 250, new DecelerateInterpolator(), getFadeListener(_pauseButton), false);

        _title = findViewById(R.id.video_controls_show_title);
        _videoTitle = findViewById(R.id.video_controls_video_title);
        _episode = findViewById(R.id.video_controls_show_episode);


        _adClose = findViewById(R.id.video_ad_close);
        // Set a listener on Ad Close button
        if (_adClose != null) {
            _adClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_callback != null) _callback.clickedClose();
                }
            });
        }


        _ratingContainer = findViewById(R.id.rating_container);

        advertiserText = findViewById(R.id.video_ad_sponsor_text);


        _advertiserContainer = findViewById(R.id.video_ad_sponsor_container);
        // Registers the ad pause button id and its pause/play drawables with the superclass.
        setAdPlayPauseResource(R.id.video_ad_pause, R.drawable.ic_pause_with_background, R.drawable.ic_play_with_background);
        _videoControlsInnerContainer = findViewById(R.id.video_controls_inner_container);

        // On-demand playback starts with the regular controls showing and the ad sponsor hidden,
        // which also sets _isInAd to false. Live leaves the layout as inflated.
        if (!_isLive)
            this.toggleAdsControls(false);

        // Auth changed listener
        FFGlobalData.get().getEventDispatcher().addEventListener("AuthenticationChangedEvent", onAuthenticationChanged);

        thumbnail = findViewById(R.id.scrubber_thumbnail);
        // Placeholder used for the first preview load, before any thumbnail has arrived.
        currentThumbanilDrawable = ContextCompat.getDrawable(getContext(), R.drawable.preview_thumbnail_placeholder);
        previewContainer = findViewById(R.id.scrubber_preview);
        guidelinePreview = findViewById(R.id.guideline);
        // Cached once so that setPreviewThumbnail can change guidePercent without fetching the
        // params again.
        if (guidelinePreview != null) {
            guidelinePreviewParams = (ConstraintLayout.LayoutParams) guidelinePreview.getLayoutParams();
        }

        //start setup switch live
        _switchLive = findViewById(R.id.video_controls_video_info);
        if(_switchLive != null) {
            setupFeedsPicker();
        }
        _liveCurrentTitle = findViewById(R.id.live_current_time_zone);
        _liveCurrentDetail = findViewById(R.id.video_controls_current_video_title);
        _liveOtherTitle = findViewById(R.id.live_other_time_zone);
        _liveOtherDetail = findViewById(R.id.video_controls_other_video_title);
        //end setup switch live

        getThumbnailWidth();

        _endslatePlayIcon = findViewById(R.id.endslate_controls_play);

        _seekBarLayout = findViewById(R.id.seek_bar_layout);
        _videoControlsTotalTime = findViewById(R.id.video_controls_total_time);
        _videoControlsTimeSlash = findViewById(R.id.video_controls_time_slash);
        _videoControlsCurrentTime = findViewById(R.id.video_controls_current_time);

        _showDetailsLayout = findViewById(R.id.show_details_layout);

        _footerContainer = findViewById(R.id.footer_container);

        // Inherited fields. The ad points widget is one of the views registered as a friendly
        // obstruction.
        _pointsWidget = findViewById(R.id.player_points_widget);
        _adsPointsWidget = findViewById(R.id.ads_points_widget);
    }

    // The auth listener lives in a global dispatcher: it goes when the controls leave the window
    // (their screen closes) and comes back if they are attached again.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FFGlobalData.get().getEventDispatcher().addEventListener("AuthenticationChangedEvent", onAuthenticationChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        FFGlobalData.get().getEventDispatcher().removeEventListener("AuthenticationChangedEvent", onAuthenticationChanged);
        super.onDetachedFromWindow();
    }

    private void toggleUiControlsContainer(boolean visible) {
        if (_uiContainer != null) {
            _uiContainer.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * _isInAd is updated even when the views are missing. True shows the sponsor strip and hides
     * the play/pause, UI container and seek bar; false does the reverse. _uiContainer is used
     * without a check, so it must exist whenever the three checked views do.
     */
    public void toggleAdsControls(boolean isActive) {
        _isInAd = isActive;
        if (_adSponsorContainer == null || _videoControlsInnerContainer == null || _seekBarContainer == null)
                return;
        if (isActive) {
            _adSponsorContainer.setVisibility(VISIBLE);
            // Hide Play/Pause and Live On Air
            _videoControlsInnerContainer.setVisibility(GONE);
            _uiContainer.setVisibility(GONE);
            _seekBarContainer.setVisibility(GONE);
        } else {
            _adSponsorContainer.setVisibility(GONE);
            // Show Play/Pause button after ads
            _videoControlsInnerContainer.setVisibility(VISIBLE);
            _uiContainer.setVisibility(VISIBLE);
            _seekBarContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Started by the seek bar's touch start and stop. It swaps the controls and time-label fades,
     * trades the pause container for the preview, and keeps the pause button out of the way while
     * dragging.
     */
    private void toggleScrubbing(boolean scrubbing) {
        // Prevent double-toggling of scrubbing
        if (_scrubbing == scrubbing) return;

        _scrubbing = scrubbing;

        // Switch animations based on scrubbing
        if (_scrubbing) {
            _controlsFadeOut.cancel();
            _timeFadeOut.cancel();
            _controlsFadeIn.start();
            _timeFadeIn.start();
            _videoControlsPauseContainer.setVisibility(GONE);
            // The preview is shown only once a thumbnail URL has been requested, so a drag before
            // any setPreviewThumbnail call shows no empty frame.
            if (thumbnail != null && !lastThumbnail.isEmpty())
                previewContainer.setVisibility(VISIBLE);
        } else {
            // Leaving scrubbing fades the controls and time label out, brings the pause container
            // back and hides the preview.
            _controlsFadeIn.cancel();
            _timeFadeIn.cancel();
            _controlsFadeOut.start();
            _timeFadeOut.start();
            _videoControlsPauseContainer.setVisibility(VISIBLE);
            previewContainer.setVisibility(GONE);
            _controlsFadeOut.cancel();
        }
    }

    /**
     * Acts only when authenticated; setupProvider already hides the logo when not. The change is
     * posted to the main looper, so callers may be on any thread. Short-form content hides the
     * logo and long-form shows it.
     */
    public void toggleProvider(final boolean isShortform) {
        if (MvpdAuthUtility.isAuthenticated() && _providerLogo != null) {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    if (!isShortform) {
                        _providerLogo.setVisibility(VISIBLE);
                    } else {
                        _providerLogo.setVisibility(GONE);
                    }
                }
            });
        }
        return;
    }

    /**
     * Switches between normal controls and the endslate. Most views here are used without null
     * checks, so the layout must contain all of them.
     */
    public void toggleEndslate(boolean isEndslate, boolean hasFooterContent, boolean isLive) {

        this.isInEndslate = isEndslate;

        // Paired values: in the endslate, show is GONE for the regular controls and hide is
        // VISIBLE for the endslate play icon. Outside the endslate they swap.
        int show = isEndslate ? View.GONE : View.VISIBLE;
        int hide = isEndslate ? View.VISIBLE : View.GONE;


        _videoControlsPauseContainer.setVisibility(show);
        _title.setVisibility(show);
        _showDetailsLayout.setVisibility(show);
        _providerLogo.setVisibility(show);
        if(_castButton!= null) _castButton.setVisibility(show);
        // For live playback the captions button is left as it is.
        if (!isLive) {
            _closedCaptions.setVisibility(show);
        }

        _seekBarLayout.setVisibility(show);
        _videoControlsTotalTime.setVisibility(show);
        _videoControlsTimeSlash.setVisibility(show);
        _videoControlsCurrentTime.setVisibility(show);
        _endslatePlayIcon.setVisibility(hide);

        // Footer content needs the overlay visible, so the controller is shown. Nothing here hides
        // it when there is no footer content.
        if (hasFooterContent) show();

        if (isEndslate) {
            // The endslate gets a transparent background so the content behind shows through.
            // Regular controls get the dark video mask.
            setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            setBackgroundColor(getResources().getColor(R.color.video_black_mask));
        }

        // Live and on demand
        // Only show title and details when in landscape orientation
        if (!Display.isLandscapeOrientation()) {
            _title.setVisibility(GONE);
            _showDetailsLayout.setVisibility(GONE);
        }
    }

    public void setEndslatePlayListener(View.OnClickListener listener) {
        if(_endslatePlayIcon != null) {
            _endslatePlayIcon.setOnClickListener(listener);
        }
    }

    /**
     * Replaces any earlier click listener. A tap hides the controls container, which
     * setLiveFeedDetails shows again, and asks the listener to switch streams. Needs _switchLive
     * to be non-null.
     */
    private void setupFeedsPicker(){
        _switchLive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleUiControlsContainer(false);
                if(switchLiveTimeZoneListener != null){
                    switchLiveTimeZoneListener.toggleLiveStream("Live");
                }
            }
        });
    }

    /**
     * Converts half-ish of the thumbnail width into a progress margin. For example, with
     * SEEK_BAR_MAX 1000, a 200 px thumbnail (102 after scaling) in a 1020 px container gives
     * 102/1020*1000 = 100, so the limits are 100 and 900. If either width is unmeasured, the
     * limits are 0 and SEEK_BAR_MAX.
     */
    private void setUpPreviewProgressLimits(){
        int percentage = 0;
        if(previewContainerWidth > 0 && thumbnailWidth > 0) {
             percentage = (int) (thumbnailWidth / previewContainerWidth * SEEK_BAR_MAX);
        }
        progressMin = percentage;
        progressMax = SEEK_BAR_MAX - progressMin;
    }
    /**
     * Setter/Getter methods
     */

    public void setHasShareURL(boolean hasShareURL) {
    }

    /**
     * Setting live also installs the feeds-picker click listener, so it needs a layout with the
     * live info view.
     */
    @Override
    public void setIsLive(boolean isLive) {
        _isLive = isLive;
        if (_isLive) setupFeedsPicker();
    }

    /**
     * Sets the fullscreen state
     */
    public void setFullscreen(boolean inFullscreen) {
        // _fullscreenView is used without a check, so this needs a layout with the fullscreen
        // toggle.
        _inFullscreen = inFullscreen;
        _fullscreenView.setImageResource(_inFullscreen ? R.drawable.ui_icon_reducescreen : R.drawable.ui_icon_fullscreen);

        if(_liveCurrentDetail != null) {
            _liveCurrentDetail.setVisibility(_inFullscreen ? VISIBLE : GONE);
        }
        if (_switchLive != null) {
            // On tablets the switch-live view's visibility is not changed here.
            if(!Display.isTablet()) {
                _switchLive.setVisibility(_inFullscreen ? VISIBLE : GONE);
            }
        }

        //hide title if in portrait mode
        if (_title != null){
            _title.setVisibility(inFullscreen ? VISIBLE: GONE);
            _showDetailsLayout.setVisibility(inFullscreen ? VISIBLE: GONE);
        }


        // For on-demand playback, the sponsor text gets the fullscreen or portrait visit-ad size.
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it twice.
        if (!this._isLive) {
            if (getContext() != null) {
                float adTextSize = inFullscreen ? getContext().getResources().getDimension(R.dimen.ad_text_size_landscape) :
                        getContext().getResources().getDimension(R.dimen.ad_text_size_portrait);

                float visitAdTextSize = inFullscreen ? getContext().getResources().getDimension(R.dimen.visit_ad_text_size_landscape) :
                        getContext().getResources().getDimension(R.dimen.visit_ad_text_size_portrait);

                advertiserText.setTextSize(TypedValue.COMPLEX_UNIT_PX, visitAdTextSize);
            }
        }


    }

    /**
     * A null or empty list keeps the existing markers. Each slot is divided by the player duration
     * to give a 0–1 position. For example, slots 0 and 600000 with duration 1200000 give markers
     * at 0.0 and 0.5. Needs _mediaPlayer and _seekBarAds.
     */
    public void setAdSlots(List<Integer> adSlots) {
        if (adSlots == null || adSlots.size() == 0) return;

        ArrayList<Float> positions = new ArrayList<>();
        for (Integer position : adSlots) {
            positions.add((float) (position.doubleValue() / (float) _mediaPlayer.getDuration()));

        }
        _seekBarAds.setDenominations(R.drawable.video_scrubber_ad_dots, Gravity.BOTTOM, Display.toPixels(13), positions);
    }


    // Populates titles in controls
    private void setVideoInfo(String show, String title, String episode, boolean isMovie) {
        // Populate show title if available
        if (isMovie && title != null) {
            _title.setText(title);
            _title.setVisibility(VISIBLE);
            _episode.setVisibility(GONE);
            _videoTitle.setVisibility(GONE);
        } else {
            if (show != null) {
                _title.setText(show);
                _title.setVisibility(VISIBLE);
            } else
                _title.setVisibility(GONE);

            // Populate video title if available
            if (title != null) {
                _videoTitle.setText(title);
                _videoTitle.setVisibility(VISIBLE);
            } else
                _videoTitle.setVisibility(GONE);

            // Populate episode text if available

            if (_episode != null) {

                if (episode != null) {
                    _episode.setText(episode);
                    _episode.setVisibility(VISIBLE);
                } else
                    _episode.setVisibility(GONE);
            }
        }

        // Live and on demand
        // Only show title and details when in landscape orientation
        if (!Display.isLandscapeOrientation()) {
            _title.setVisibility(GONE);
        }
    }

    /**
     * A new Glide load starts only when the URL changes, so repeated progress ticks on the same
     * frame reuse the current image. The previous drawable covers the wait and any failure, and
     * thumbnail(0.1f) shows a tenth-size version first.
     */
    public void setPreviewThumbnail(String thumbnailURL, int progress) {
        if(getContext() == null) return;
        if (!lastThumbnail.equals(thumbnailURL)) {
            if (thumbnail != null) {
                lastThumbnail = thumbnailURL;
                Glide.with(getContext()).load(lastThumbnail)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(currentThumbanilDrawable)
                        .error(currentThumbanilDrawable)
                        .thumbnail(0.1f)
                        .listener(thumbnailListener())
                        .into(thumbnail);
            }
        }
        // Within the open range between the limits, the guide follows progress/1000. At or beyond
        // a limit it is pinned there. With limits 100 and 900: progress 50 gives 0.1, 500 gives
        // 0.5 and 950 gives 0.9.
        if (guidelinePreview != null && guidelinePreviewParams != null) {
            if(progress > progressMin && progress < progressMax) {
                guidelinePreviewParams.guidePercent = progress / 1000.0f;
            } else {
                if (progress<=progressMin) {
                    guidelinePreviewParams.guidePercent = (float) progressMin / 1000.0f;
                }else{
                    guidelinePreviewParams.guidePercent = (float) progressMax / 1000.0f;
                }
            }
            guidelinePreview.setLayoutParams(guidelinePreviewParams);
        }
    }

    /*****
     * To set the provider logo
     *
     */
    public void setupProvider() {
        if (MvpdAuthUtility.isAuthenticated()) {
            String authenticatedProviderLogoURL = MvpdAuthUtility.getWhiteProviderLogo(MvpdAuthUtility.getCurrentDistributor());
            if (_providerLogo != null && !authenticatedProviderLogoURL.equalsIgnoreCase("")) {
                Glide.with(getContext()).load(authenticatedProviderLogoURL).
                        transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000)).into(_providerLogo);
                _providerLogo.setVisibility(VISIBLE);
            }
        } else if(_providerLogo != null){
            _providerLogo.setVisibility(GONE);
        }
    }

    /***
     * To Setup the switch live stream popup.
     */
    public void setLiveFeedDetails(FFLivePlayerActivity.LiveStreamEnum currentFeed) {

        // The other-feed label is the switch string plus the name of the opposite coast, while the
        // current label names the active coast. Any other enum value leaves both texts unchanged.
        String otherText = getContext().getString(R.string.live_switch);

        switch (currentFeed){
            case EAST_COAST:
                otherText += " " + getContext().getString(R.string.freeform_west_live);
                _liveCurrentTitle.setText(R.string.freeform_east_live);
                _liveOtherTitle.setText(otherText);
                break;

            case WEST_COAST:
                otherText += " " + getContext().getString(R.string.freeform_east_live);
                _liveCurrentTitle.setText(R.string.freeform_west_live);
                _liveOtherTitle.setText(otherText);
                break;
        }

        // Brings back the controls container that the feeds-picker tap hid.
        toggleUiControlsContainer(true);
    }

    /***
     *
     * to set the live details for the control bar
     */
    public void setVideoInfo(FFStormIdeaLive item, boolean isCurrent){
        String show = "";

        if(item != null){
            if (!item.isMovie() && item.getShowTitle() != null && !item.getShowTitle().equalsIgnoreCase("")) {
                show += item.getShowTitle() + " ";
                String fullNum = "";
                // getFullEpisodeNumber must not return null, because it is compared without a null
                // check.
                if(!item.getFullEpisodeNumber().equalsIgnoreCase("")) {
                    fullNum = item.getFullEpisodeNumber();
                }
                show += fullNum;
                if(isCurrent)
                    show += ": ";
            }

            if(isCurrent || item.isMovie())
                show += item.getTitle();
        }

        if(isCurrent && _liveCurrentDetail != null){
            _liveCurrentDetail.setText(show);
        }else if(!isCurrent && _liveOtherDetail != null){
            _liveOtherDetail.setText(show);
        }
    }

    public void setSwitchLiveListener(SwitchLiveTimeZone switchLiveTimeZone){
        switchLiveTimeZoneListener = switchLiveTimeZone;
    }

    /**
     * Each listener waits for a layout pass with a non-zero width, records the width, recomputes
     * the limits and then removes itself. Whichever measurement comes second settles the final
     * limits.
     */
    private void getThumbnailWidth(){
        if(thumbnail != null && previewContainer != null) {
            thumbnail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (thumbnail != null && thumbnail.getWidth() > 0) {
                        thumbnailWidth = thumbnail.getWidth() * 0.51f;

                        setUpPreviewProgressLimits();
                        thumbnail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            previewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (previewContainer != null && previewContainer.getWidth() > 0) {
                        previewContainerWidth = previewContainer.getWidth();

                        setUpPreviewProgressLimits();
                        previewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }



    /**
     * Click and seek listening implementations
     */

    private View.OnClickListener _onClickCaptions = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (_callback != null) {
                _captionsEnabled = !_captionsEnabled;
                _callback.toggleCaptions(_captionsEnabled);
                _callback.onCaptionsAnalytics();
                _closedCaptions.setImageResource(_captionsEnabled ? R.drawable.closed_captions_on : R.drawable.closed_captions_off);

                // Show controls after interaction
                show();

            }
        }
    };

    /**
     * Asks the host for the opposite of the current state. On tablets the icon and layout are also
     * updated here through setFullscreen; on other devices that is left to the host.
     */
    private View.OnClickListener _onClickToggleFullscreen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (_callback != null) {
                // Invert current fullscreen
                _callback.toggleFullscreen(!_inFullscreen);

                // Show controls after interaction
                show();


                if(Display.isTablet()) {
                    setFullscreen(!_inFullscreen);
                }
            }
        }
    };

    /**
     * Progress runs on a 0–1000 scale, and only user-driven changes are forwarded. For example,
     * duration 1200000 and progress 250 send position 300000 with 250. Programmatic progress
     * updates are not forwarded.
     */
    private SeekBar.OnSeekBarChangeListener _seekListener = new SeekBar.OnSeekBarChangeListener() {
        private long _position;

        @Override     public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            _position = progress;
            if (fromUser && _mediaPlayer != null) {
                _callback.seekedVideo((int) (_mediaPlayer.getDuration() * progress / 1000L), progress);

                // Re-shows the preview during a drag if it was hidden, once a thumbnail has been
                // requested.
                if (!lastThumbnail.isEmpty() && previewContainer.getVisibility() == View.GONE) {
                    previewContainer.setVisibility(VISIBLE);
                }
            }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {
            toggleScrubbing(true);
            _position = -1L;
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {
            toggleScrubbing(false);
            // After a drag ends, the play/pause icon is synced with whether the player is actually
            // playing.
            togglePausePlay(_mediaPlayer != null && _mediaPlayer.isPlaying());
        }
    };

    public boolean getCaptionsEnabled() {
        return _captionsEnabled;
    }

    /**
     * Enables or disables captions
     */
    public void setCaptionsEnabled(boolean captionsEnabled) {
        _captionsEnabled = captionsEnabled;
        _closedCaptions.setImageResource(_captionsEnabled ? R.drawable.closed_captions_on : R.drawable.closed_captions_off);
    }

    public boolean getInFullscreen() {
        return _inFullscreen;
    }

    /**
     * Used for updating the video, show title, episode number, etc in the player controls
     *
     * @param video The SDK video object of what is playing
     * @param isMovie Whether the video is a movie or not. Used for show/episode visibility
     * @param noShowInfo Whether we should forego adding the S01E01 show info to the title
     */
    public void updateVideoInfo(Video video, boolean isMovie, boolean noShowInfo) {

        // Initial values
        String episode = "", show = "", title = "";

        if (video != null) {
            // Set video title
            title = video.getTitle();

            // Parse SxxEyy episode text for non movies
            if (!isMovie) {
                // Produces, for example, "S2 E5: " from season "2" and episode "5". The episode
                // number must parse as an integer, or Integer.parseInt throws
                // NumberFormatException. With noShowInfo the episode is null, so its view is
                // hidden.
                episode = noShowInfo ? null : String.format(Locale.US, "S%s E%d", video.getSeasonNumber(), Integer.parseInt(video.getEpisodeNumber())) + ": ";
                show = video.getShow().getTitle();
            }
        }

        // Set to UI
        setVideoInfo(show, title, episode, isMovie);
    }

    /**
     * Only the show line is filled. Title and episode stay empty strings, which setVideoInfo
     * treats as present and shows as empty views.
     */
    public void updateVideoInfo(FFStormIdeaVideo video) {
        // Initial values
        String episode = "", show = "", title = "";

        // Set show title
        show = video != null ? video.getTitle() : "";

        // Set to UI
        setVideoInfo(show, title, episode, false);
    }

    public void showFooterContainer (){
        if (_footerContainer != null)
            _footerContainer.setVisibility(VISIBLE);
    }

    public void hideCastButton(){
        if (_castButton != null)
            _castButton.setVisibility(GONE);
    }


    public void hideClosedCaptionsButton() {
        if(_closedCaptions != null)
            _closedCaptions.setVisibility(GONE);
    }

    public void hideFooterContainer (){
        if (_footerContainer != null)
            _footerContainer.setVisibility(GONE);
    }

    public void hideAdSlots(boolean hideAdSlots) {
        if (_seekBarAds != null) {
            if (hideAdSlots == true) {
              _seekBarAds.setVisibility(VISIBLE);
            } else {
                _seekBarAds.setVisibility(GONE);
            }
        }
    }

    public void hideUnusedUIControls() {
        if (!this._isLive) {
            ImageView muteMicrophoneButton = _adToggleFullscreenView;
        }
    }

    public void hideInvisibleCastButton() {
        if (_invisibleCastButton != null)
            _invisibleCastButton.setVisibility(GONE);
    }

    public void showInvisibleCastButton() {
        if (_invisibleCastButton != null)
            _invisibleCastButton.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE hides the controls but keeps their layout space, and the title is left visible.
     * These views are used without null checks.
     */
    public void hideControlsForRewardReport(){

        _videoControlsPauseContainer.setVisibility(View.INVISIBLE);
        _title.setVisibility(View.VISIBLE);
        _providerLogo.setVisibility(View.INVISIBLE);
        if(_castButton!= null) _castButton.setVisibility(View.INVISIBLE);
        _closedCaptions.setVisibility(View.INVISIBLE);

        _seekBarLayout.setVisibility(View.INVISIBLE);
        _showDetailsLayout.setVisibility(View.INVISIBLE);
        _videoControlsTotalTime.setVisibility(View.INVISIBLE);
        _videoControlsTimeSlash.setVisibility(View.INVISIBLE);
        _videoControlsCurrentTime.setVisibility(View.INVISIBLE);
        
    }

    public void toggleEndSlateButton(Boolean show) {
        _endslatePlayIcon.setVisibility(show?INVISIBLE:VISIBLE);
    }

    /**
     * Only when open measurement is enabled, every ad overlay view that exists is registered as a
     * friendly obstruction, so measurement does not count these controls as hiding the ad.
     */
    public void registerAllFriendlyObstructionsToOpenMeasurement() {
        if (OpenMeasurementManager.enabled) {
            if (this._adSponsorContainer != null) {
                OpenMeasurementManager.registerAsFriendlyObstruction(this._adSponsorContainer);
            }

            if (this._adClose != null) {
                OpenMeasurementManager.registerAsFriendlyObstruction(this._adClose);
            }

            if (this._adPauseButton != null) {
                OpenMeasurementManager.registerAsFriendlyObstruction(this._adPauseButton);
            }

            if (this._adPauseButtonContainer != null) {
                OpenMeasurementManager.registerAsFriendlyObstruction(this._adPauseButtonContainer);
            }

            if (this._advertiserContainer != null) {
                OpenMeasurementManager.registerAsFriendlyObstruction(this._advertiserContainer);
            }

            if (this._adToggleFullscreenView != null) {
                OpenMeasurementManager.registerAsFriendlyObstruction(this._adToggleFullscreenView);
            }

            if (this._adsPointsWidget != null) {
                OpenMeasurementManager.registerAsFriendlyObstruction(this._adsPointsWidget);
            }
        }
    }

    /**
     * Implemented by the host. seekedVideo receives the new position in the player's duration
     * units and the raw 0–1000 progress.
     */
    public interface PlayerControlsInterface {

        void toggleFullscreen(boolean requested);
        void seekedVideo(int newPosition, int in1000);
        void toggleCaptions(boolean enabled);
        void clickedClose();
        void clickedAdSponsor();
        void onCaptionsAnalytics();
        void onCloseAnalytics();
        void onAuthenticationChanged();
        void onInvisibleCastClicked();

    }
}
