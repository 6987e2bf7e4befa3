/*
 * A video player control overlay that fades itself, the scrub time label and the main controls
 * container in and out with 250 ms animators, and sends button clicks (captions, sign-in,
 * fullscreen, live feed switch, share) to callbacks the host sets: a VideoContentController, a
 * ChangeViewModeHandler and a SwitchLiveTimeZone. While casting, the pause button and seek bar
 * drive the RemoteMediaClient from the cast manager, and a progress listener feeds the receiver
 * position back into the progress display. onFinishInflate must run before the display methods,
 * because it looks up the child views they use. setIsLive should come before setLiveTimeZone,
 * which fills the time zone labels only when the live flag is already set.
 */
package co.dorrilia.abc.video.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.FFMediaRouteButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.videos.json.Video;
import co.dorrilia.abc.video.control.generic.VideoContentController;
import co.dorrilia.activity.ObservableActivity;
import co.dorrilia.animation.AnimationListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ClearableImageView;
import com.go.freeform.ui.util.DenominatedViewGroup;
import co.dorrilia.widgets.MonospaceTextView;

import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.models.api.watch.WatchScheduleVideo;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.player.MediaControlView;
import com.go.freeform.ui.schedule.SwitchLiveTimeZone;
import com.go.freeform.util.FFUtil;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;

import java.util.List;
import java.util.Locale;

@Deprecated
public class ABCMediaController extends MediaControlView {

    /**
     * Chooses the reduce or expand icon and whether the content info block shows; it changes only
     * through setFullscreen.
     */
    private boolean _inFullscreen;
    /**
     * Picks the live or on-demand caption icons, shows the fullscreen toggle and enables the time
     * zone labels.
     */
    private boolean _isLive;
    /**
     * Lets toggleScrubbing ignore repeated calls with the same value, so running fades are not
     * restarted.
     */
    private boolean _scrubbing;
    /**
     * Flipped by the caption button and pushed to each newly attached video controller.
     */
    private boolean _captionsEnabled;

    private View _uiContainer;
    private DenominatedViewGroup _scrubberContainer;
    private ImageView _fullscreen;
    private ImageView _endslateIcon;
    private TextView _signInText;
    private View _contentInfoContainer;
    private TextView _title;
    private TextView _videoTitle;
    private TextView _episode;
    private LinearLayout _signInLayout;
    private Button _signInBtn;
    private View _shareButton;
    private View _screenCast;
    private View _close;
    private ImageView _closedCaptions;
    private MonospaceTextView _seekTime;

    private LinearLayout _switchLive;
    private TextView _currentLiveTimeZone;
    private TextView _otherLiveTimeZone;
    private TextView _currentLiveVideoTitle;
    private TextView _otherLiveVideoTile;
    private ClearableImageView _providerLogo;

    private VideoContentController _videoController;
    private SwitchLiveTimeZone _switchCallback;
    private String _liveTimeZone;
    private List<Double> _adLocations;

    /**
     * Whole-overlay fade pair, built in the constructor; the time and controls pairs below are
     * built in onFinishInflate.
     */
    private ValueAnimator _fadeIn;
    private ValueAnimator _fadeOut;

    /**
     * Only created when the layout has a seek time label.
     */
    private ValueAnimator _timeFadeIn;
    private ValueAnimator _timeFadeOut;

    private ValueAnimator _controlsFadeIn;
    private ValueAnimator _controlsFadeOut;

    private FFMediaRouteButton _castButton;

    /**
     * Last system UI flags seen, kept so the next change can be diffed against it on pre-Lollipop
     * devices.
     */
    private int _systemUIVisibility;

    /**
     * Flips the caption state and sends it to both the cast and local caption paths. The icon set
     * depends on live versus on-demand; for example, off and live becomes on and shows
     * closed_captions_on. With no controller attached the click does nothing.
     */
    private OnClickListener _onClickCaptions = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (_videoController != null) {
                _captionsEnabled = !_captionsEnabled;
                _videoController.toggleCastCaptions(_captionsEnabled);
                _videoController.toggleCaptions(_captionsEnabled, true);
                _closedCaptions.setImageResource(_captionsEnabled ?
                        (_isLive ? R.drawable.closed_captions_on : R.drawable.ui_icon_closed_captioning_on) :
                        (_isLive ? R.drawable.closed_captions_off : R.drawable.ui_icon_closed_captioning_off));
                show();
            }
        }
    };

    /**
     * Ignored until setVideoController has supplied a controller.
     */
    private OnClickListener _onClickSignIn = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (_videoController != null) {
                _videoController.signInClicked();
                show();
            }
        }
    };

    /**
     * Holds the last seek bar progress so the stop handler can turn it into a cast seek target.
     */
    private SeekBar.OnSeekBarChangeListener _seekListener = new SeekBar.OnSeekBarChangeListener() {
        private long _position;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            _position = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            toggleScrubbing(true);
            // This is reset to the current progress at every touch start. onProgressChanged
            // overwrites it while the thumb moves, so the stop handler sees only this drag's position.
            _position = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Ends scrubbing mode first, which fades the controls back in and the time label out.
            toggleScrubbing(false);
            togglePausePlay(true);

            // Only the casting path acts beyond the two toggles above; with no remote client it
            // just logs nothing and returns.
            if (_isCasting) {
                RemoteMediaClient remoteMediaClient = _castManager.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    // Shows loading and locks the controls until the seek result arrives or the
                    // two second timer below fires, whichever comes first.
                    _videoController.onSeekShowLoading();
                    enableControls(false);

                    // Cast position is in milliseconds
                    long castOffset = (_mediaPlayer.getDuration() * _position) / 1000;

                    // Worked example: a duration of 600000 and a position of 250 give a target of
                    // 150000. getCastProgress returns this target until the next progress update
                    // overwrites it.
                    _castProgress = (int) castOffset;

                    ABCFamilyLog.d("CCast", "Seek to: " + castOffset);
                    // When the receiver answers, the loading indicator is hidden and the controls
                    // are unlocked. The delayed runnable does the same, so both may run.
                    remoteMediaClient.seek(_castProgress).setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                        @Override
                        public void onResult(@NonNull RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                            ABCFamilyLog.d("CCast", "Seek complete");
                            if (_videoController != null) {
                                _videoController.onSeekHideLoading();
                            }
                            enableControls(true);
                        }
                    });
                    // Re-enable the controls after two seconds regardless of the seek result
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ABCFamilyLog.d("CCast", "Seek complete");
                            if (_videoController != null) {
                                _videoController.onSeekHideLoading();
                            }
                            enableControls(true);
                        }
                    }, 2000);
                }
            }
        }
    };



    /**
     * Only asks the handler for the opposite mode. _inFullscreen stays unchanged until the host
     * calls setFullscreen, so the icon updates then.
     */
    private OnClickListener _toggleFullscreen = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (_viewModeHandler != null) {
                _viewModeHandler.changeViewMode(!_inFullscreen);
                show();
            }
        }
    };

    /**
     * Registered in connectedToCastDevice at a 1000 ms interval; it stores the receiver position
     * in milliseconds and redraws the progress.
     */
    private RemoteMediaClient.ProgressListener mCastProgressListener = new RemoteMediaClient.ProgressListener() {
        @Override
        public void onProgressUpdated(long progressMs, long durationMs) {
            _castProgress = (int) progressMs;
            setProgress();
        }
    };

    /**
     * Installed by toggleCast(true); it pauses a playing receiver and resumes a paused one. If
     * there is no remote client, it only logs.
     */
    private OnClickListener _castPauseListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            RemoteMediaClient remoteMediaClient = _castManager.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                if (remoteMediaClient.isPlaying()) {
                    remoteMediaClient.pause();
                } else {
                    remoteMediaClient.play();
                }
                togglePausePlay(!remoteMediaClient.isPlaying());
            } else {
                ABCFamilyLog.d("CCast", "MediaController:castPauseListener - RemoteMediaClient is null");
            }
        }
    };

    /**
     * Set by the host and cleared by destroy; the fullscreen click does nothing while it is null.
     */
    private ChangeViewModeHandler _viewModeHandler;
    /**
     * Kept so that onFinishInflate can attach a listener that was set before the views existed.
     */
    private View.OnClickListener _shareListener;
    /**
     * Taken from the application singleton at construction and used for every remote client
     * lookup.
     */
    private FFCastManager _castManager;

    public ABCMediaController(Context context) {
        this(context, null);
    }

    public ABCMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor preview, Utility is initialized with this context before the
        // animators below use it.
        if (isInEditMode()) {
            Utility.initialize(context);
        }

        // Both whole-view fades drive this view's visibility and alpha through getFadeListener.
        _fadeIn = Utility.animate(ValueAnimator.ofFloat(0f, 1f), 250, new DecelerateInterpolator(), getFadeListener(this), false);
        _fadeOut = Utility.animate(ValueAnimator.ofFloat(1f, 0f), 250, new DecelerateInterpolator(), getFadeListener(this), false);
        _castManager = ABCFamily.get().getCastManager();
    }

    /**
     * Does nothing before inflation, or when the layout's cast view is not an FFMediaRouteButton.
     */
    public void setActivity(ObservableActivity activity) {
        if (_castButton != null) {
            _castButton.setActivity(activity);
        }
    }

    /**
     * Cancels the opposite fade first, so two animators never set alpha on the same view at once.
     */
    @Override
    public void toggleVisibility(boolean visible) {
        if (visible) {
            _fadeOut.cancel();
            _fadeIn.start();
        } else {
            _fadeIn.cancel();
            _fadeOut.start();
        }
    }

    /**
     * On pre-Lollipop devices, when the system bars come back while in fullscreen, the overlay
     * toggles. Example: flags go from 0x6 (hide navigation 0x2 plus fullscreen 0x4) to 0. The diff
     * is 0x6 and the new value has neither bit, so a showing overlay hides and a hidden one shows.
     */
    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        super.onWindowSystemUiVisibilityChanged(visible);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // XOR keeps just the bits that changed since the previous call.
            int diff = _systemUIVisibility ^ visible;
            _systemUIVisibility = visible;
            int hiddenFlags = SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN;
            if ((diff & hiddenFlags) != 0 && (visible & hiddenFlags) == 0 && _inFullscreen) {
                if (isShowing()) {
                    hide();
                } else {
                    show();
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        _scrubbing = false;

        // This view must exist in the layout. Both this call and updateActionBar dereference it
        // without a null check.
        _fullscreen = (ImageView) findViewById(R.id.video_controls_screen_toggle);
        _fullscreen.setOnClickListener(_toggleFullscreen);

        _close = findViewById(R.id.video_controls_close);

        _closedCaptions = (ImageView) findViewById(R.id.video_controls_closed_captions);
        _closedCaptions.setOnClickListener(_onClickCaptions);

        if(_signInBtn != null) {
            _signInBtn.setOnClickListener(_onClickSignIn);
        }

        _shareButton = findViewById(R.id.video_controls_screen_toggle);
        _endslateIcon = (ImageView) findViewById(R.id.video_controls_screen_toggle);

        // Cast wiring happens only when the view at that id has the cast button type. It gets the
        // shared CastContext route selector, so it lists the configured receivers.
        if(findViewById(R.id.video_cast_button) instanceof FFMediaRouteButton) {
            _castButton = (FFMediaRouteButton)findViewById(R.id.video_cast_button);
            CastContext castContext =
                    CastContext.getSharedInstance(getContext());
            _castButton.setRouteSelector(castContext.getMergedSelector());
        }

        // The share button stays hidden until a listener is set. The call below shows it again
        // when a listener arrived before inflation.
        if (_shareButton != null) {
            _shareButton.setVisibility(View.GONE);
        }

        setShareListener(_shareListener);

        _uiContainer = findViewById(R.id.video_controls_uicontainer);

        _scrubberContainer = null;

        enforceDisabledPause(false);

        setPausePlayResource(R.drawable.ui_icon_pause_large, R.drawable.ui_icon_play_large);

        // The superclass label must be a MonospaceTextView in the layout, or this cast fails.
        _seekTime = (MonospaceTextView) super._seekTime;

        if(_seekTime != null) {
            _seekTime.setCharacterExceptions(':', Display.toPixels(5f));
            // Starts hidden; the time fades in only while the user scrubs.
            _seekTime.setVisibility(View.GONE);
            _timeFadeIn = Utility.animate(ValueAnimator.ofFloat(0f, 1f), 250, new DecelerateInterpolator(), getFadeListener(_seekTime), false);
            _timeFadeOut = Utility.animate(ValueAnimator.ofFloat(1f, 0f), 250, new DecelerateInterpolator(), getFadeListener(_seekTime), false);

            // The seek listener is attached only when the label exists, so the time animators used
            // by toggleScrubbing always exist when the listener calls it.
            setOnSeekBarChangeListener(_seekListener);
        }

        _controlsFadeIn = Utility.animate(ValueAnimator.ofFloat(0f, 1f), 250, new DecelerateInterpolator(), getFadeListener(_uiContainer), false);
        _controlsFadeOut = Utility.animate(ValueAnimator.ofFloat(1f, 0f), 250, new DecelerateInterpolator(), getFadeListener(_uiContainer), false);

        _contentInfoContainer = findViewById(R.id.video_controls_video_info);
        _title = (TextView) findViewById(R.id.video_controls_show_title);
        _videoTitle = (TextView) findViewById(R.id.video_controls_video_title);
        _episode = (TextView) findViewById(R.id.video_controls_show_episode);

        _switchLive = (LinearLayout) findViewById(R.id.feeds_picker_option);
        _currentLiveTimeZone = (TextView) findViewById(R.id.live_current_time_zone);
        _otherLiveTimeZone = (TextView) findViewById(R.id.live_other_time_zone);
        _currentLiveVideoTitle = (TextView) findViewById(R.id.video_controls_current_video_title);
        _otherLiveVideoTile = (TextView) findViewById(R.id.video_controls_other_video_title);

        // Phones start in fullscreen when in landscape; tablets always start out of fullscreen.
        setFullscreen(!Display.isTablet() && Display.isLandscapeOrientation());

        checkIfSignedIn();
    }

    /**
     * Called from setIsLive(true). A click hides the controls container and, when a callback is
     * set, tracks the current zone label and asks for the other stream. setLiveTimeZone shows the
     * container again.
     */
    private void setupFeedsPicker() {
        _switchLive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View View) {
                toggleUiControlsContainer(false);
                if(_switchCallback != null) {
                    AnalyticsManager.trackLiveStreamSwitch(_liveTimeZone);
                    _switchCallback.toggleLiveStream("");
                }
            }
        });
    }

    /**
     * Shows the provider logo when authenticated and the sign-in prompt otherwise. It does nothing
     * unless both views are present.
     */
    public void checkIfSignedIn() {
        if (_signInLayout != null && _providerLogo != null) {
            if (MvpdAuthUtility.isAuthenticated()) {
                _signInLayout.setVisibility(View.GONE);
                _providerLogo.setVisibility(View.VISIBLE);
                _providerLogo.setImageUrl(getProviderLogoUrl());
            } else {
                _signInLayout.setVisibility(View.VISIBLE);
                _providerLogo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats the progress with stringForTime into the time label, which must be non-null here.
     */
    @Override
    protected void updateSeekTime(final int progress) {
        String elapsedTime;
        elapsedTime = stringForTime(progress);
        _seekTime.setText(elapsedTime);
    }

    /**
     * Returns an empty string when no distributor is selected or its white logo is empty.
     * Otherwise it returns the logo URL from FFUtil.
     */
    private String getProviderLogoUrl() {
        Distributor selected = MvpdAuthUtility.getCurrentDistributor();
        String providerLogoUrl = "";
        if (selected != null && !MvpdAuthUtility.getWhiteProviderLogo(selected).equalsIgnoreCase("")) {
            providerLogoUrl = FFUtil.getWhiteProviderLogo(selected);
        }
        return providerLogoUrl;
    }

    /**
     * The controller must be non-null. It immediately receives the overlay's current caption
     * state, so a newly attached player matches the icon.
     */
    public void setVideoController(VideoContentController videoController) {
        _videoController = videoController;
        _videoController.toggleCaptions(_captionsEnabled, false);
    }

    public void togglePlayPauseVisibility(boolean show) {
        if (_pauseButton != null) {
            _pauseButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A value of exactly 0 sets the view to GONE, so a finished fade-out drops it from layout. Any
     * other value makes it visible with that alpha; for example, 0.4 gives a visible view at alpha
     * 0.4.
     */
    private static AnimationListener getFadeListener(final View view) {
        return new AnimationListener() {
            @Override
            public void update(Object value) {
                float v = (Float) value;
                if (v == 0) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    view.setAlpha(v);
                }
            }
        };
    }

    public void setViewModeHandler(ChangeViewModeHandler handler) {
        _viewModeHandler = handler;
    }

    public void setSwitchCallback(SwitchLiveTimeZone callback) {
        _switchCallback = callback;
    }

    /**
     * A listener is attached and the button shown only when both exist. Passing null just forgets
     * the stored listener; it leaves the button's current click handler in place.
     */
    public void setShareListener(OnClickListener listener) {
        _shareListener = listener;
        if(_shareButton != null && _shareListener != null) {
            _shareButton.setOnClickListener(listener);
            _shareButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entering scrubbing fades the controls out and the time in; leaving does the reverse.
     * Opposite fades are cancelled first.
     */
    private void toggleScrubbing(boolean scrubbing) {
        if (_scrubbing == scrubbing) {
            return;
        }

        _scrubbing = scrubbing;

        if (_scrubbing) {
            _controlsFadeIn.cancel();
            _timeFadeOut.cancel();
            _controlsFadeOut.start();
            _timeFadeIn.start();
        } else {
            _controlsFadeOut.cancel();
            _timeFadeIn.cancel();
            _controlsFadeIn.start();
            _timeFadeOut.start();
        }
    }

    /**
     * Needs inflated views, because updateActionBar touches the fullscreen toggle and the info
     * container directly.
     */
    public void setFullscreen(boolean fullscreen) {
        _inFullscreen = fullscreen;
        updateActionBar();
    }

    /**
     * Only a true value wires the feed picker click.
     */
    @Override
    @Deprecated
    public void setIsLive(boolean isLive) {
        _isLive = isLive;
        if(_isLive) {
            setupFeedsPicker();
        }
    }

    /**
     * "US/Pacific" in any case makes the current label west and offers east; any other value,
     * including null, makes it east and offers west. When the controller is not live, the label
     * stays empty. The controls container is always shown afterwards.
     */
    public void setLiveTimeZone(String liveTimeZone) {
        _liveTimeZone = "";
        if (_isLive && getContext()!=null) {
            _liveTimeZone = liveTimeZone!=null && liveTimeZone.equalsIgnoreCase("US/Pacific") ? getContext().getResources().getString(R.string.freeform_west_live) : getContext().getResources().getString(R.string.freeform_east_live);
            if(_otherLiveTimeZone != null) {
                String text = getContext().getString(R.string.schedule_switch_to_title) + " "
                        + (liveTimeZone!=null && liveTimeZone.equalsIgnoreCase("US/Pacific") ? getContext().getResources().getString(R.string.freeform_east_live) : getContext().getResources().getString(R.string.freeform_west_live));
                _otherLiveTimeZone.setText(text);
            }
        }
        updateActionBar();
        toggleUiControlsContainer(true);
    }

    private void toggleUiControlsContainer(boolean show) {
        if (_uiContainer != null) {
            _uiContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The fullscreen toggle appears only for live video and the content info only in fullscreen.
     * The live title is shown only in fullscreen.
     */
    private void updateActionBar() {
        _fullscreen.setImageResource(_inFullscreen ? R.drawable.ui_icon_reducescreen : R.drawable.ui_icon_fullscreen);
        _fullscreen.setVisibility(_isLive ? View.VISIBLE: View.GONE);

        _contentInfoContainer.setVisibility(_inFullscreen ? View.VISIBLE : View.GONE);
        if (_isLive) {
            if(_currentLiveTimeZone != null && getContext() != null) {
                _currentLiveTimeZone.setText(_liveTimeZone != null ? _liveTimeZone : "");
            }
            if(_currentLiveVideoTitle != null) {
                _currentLiveVideoTitle.setVisibility(_inFullscreen ? View.VISIBLE: View.GONE);
            }
        }
    }

    /**
     * Runs only while attached to a parent. It detaches the view and drops the controller and the
     * view mode handler, so a second call does nothing.
     */
    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            _videoController = null;
            _viewModeHandler = null;
            this.setShareListener(null);
        }
    }

    /**
     * The show title and episode line are kept unless neither type nor cgenre is a non-null,
     * non-movie value. For example, type "series", season 2 and number 5 give "S2 E05"; a movie
     * type with a movie genre shows only the video title.
     */
    public void updateVideoInfo(Video video) {
        if (video != null) {
            String type = video.getShow().getType();
            String episodeInfo = null;
            String showTitle = null;
            String cgenre = video.getShow().getTrackcode().getGeneric().getCgenre();

            if ((type != null && !type.equalsIgnoreCase("movie")) || (cgenre != null && !cgenre.toLowerCase(Locale.US).startsWith("movie"))) {
                showTitle = video.getShow().getTitle();
                episodeInfo = String.format("S%s E%02d", video.getSeason().getNum(), video.getNumber());
            }
            String videoTitle = video.getTitle();
            setVideoInfo(showTitle, videoTitle, episodeInfo);
        }
    }

    /**
     * Example: show "Drama", full season "S2", title "Pilot". The current video reads "Drama S2:
     * Pilot" and the other reads "Drama S2". For a movie, the show part is skipped and the title
     * alone is used either way.
     */
    public void updateVideoInfo(WatchScheduleVideo video, boolean isCurrentVideo) {
        if (video != null) {
            String videoInfo = "";
            if(!video.isMovie() && video.show != null && video.show.getTitle() != null && !video.show.getTitle().equalsIgnoreCase("")) {
                videoInfo += video.show.getTitle() + ((!video.getFullSeasonNumber().equalsIgnoreCase("")) ? " " + video.getFullSeasonNumber() : "");
                if(isCurrentVideo) {
                    videoInfo += ": ";
                }
            }
            if(isCurrentVideo || video.isMovie()) {
                videoInfo += video.getTitle();
            }

            if (isCurrentVideo && _currentLiveVideoTitle != null) {
                _currentLiveVideoTitle.setText(videoInfo);
            } else if(!isCurrentVideo && _otherLiveVideoTile != null) {
                _otherLiveVideoTile.setText(videoInfo);
            }
        }
    }

    /**
     * A null value hides that view. _episode is optional in the layout, but _title and _videoTitle
     * must exist.
     */
    private void setVideoInfo(String showTitle, String videoTitle, String episodeInfo) {
        if (showTitle != null) {
            _title.setText(showTitle);
            _title.setVisibility(View.VISIBLE);
        } else {
            _title.setVisibility(View.GONE);
        }

        if (videoTitle != null) {
            _videoTitle.setText(videoTitle);
            _videoTitle.setVisibility(View.VISIBLE);
        } else {
            _videoTitle.setVisibility(View.GONE);
        }


        if (_episode != null) {
            if (episodeInfo != null) {
                _episode.setText(episodeInfo);
                _episode.setVisibility(View.VISIBLE);
            } else {
                _episode.setVisibility(View.GONE);
            }
        }

    }



    /**
     * Needs an inflated view, because _endslateIcon is found in onFinishInflate.
     */
    public void setEndSlateClickListener(OnClickListener clickListener) {
        _endslateIcon.setOnClickListener(clickListener);
    }



    public void setSignInText(String signInText) {
        if (_signInText != null) {
            _signInText.setText(signInText);
        }
    }


    /**
     * Progress updates arrive every 1000 ms. Seeding from the local player position keeps the bar
     * from jumping before the first update arrives.
     */
    public void connectedToCastDevice() {
        ABCFamilyLog.d("CCast", "Setting progress listener");
        RemoteMediaClient remoteMediaClient = _castManager.getRemoteMediaClient();
        if (remoteMediaClient != null) {
            remoteMediaClient.addProgressListener(mCastProgressListener, 1000);
        }
        _castProgress = _mediaPlayer.getCurrentPosition();
        setProgress();
    }

    public interface ChangeViewModeHandler {
        void changeViewMode(boolean toFullscreen);
    }

    /**
     * Used to lock the whole overlay, its buttons and seeking while a cast seek is pending.
     */
    public void enableControls(boolean enabled) {
        this.setClickable(enabled);
        if (_endslateIcon != null) {
            _endslateIcon.setClickable(enabled);
        }
        if (_shareButton != null) {
            _shareButton.setClickable(enabled);
        }
        if (_closedCaptions != null) {
            _closedCaptions.setClickable(enabled);
        }
        setSeekingEnabled(enabled);
    }

    /**
     * Swaps the pause button between the receiver play/pause toggle and the superclass default;
     * the seek listener reads the same flag.
     */
    public void toggleCast(boolean isCasting) {
        _isCasting = isCasting;
        if (_isCasting) {
            // Cast is active, use cast pause listener
            setCastPauseListener(_castPauseListener);
        } else {
            // Cast is inactive, use default listener
            setDefaultPauseListener();
        }
    }

    /**
     * In milliseconds: the last receiver position, or the pending seek target.
     */
    public int getCastProgress() {
        return _castProgress;
    }

}
