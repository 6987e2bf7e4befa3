package com.go.freeform.ui.player;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.utility.Foreground;
import co.dorrilia.abc.utility.InternetUtility;
import co.dorrilia.abc.video.view.VideoErrorViewController;
import co.dorrilia.utility.Display;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.chromecast.ChromeCastVodMediaPlayer;
import com.evtetec.datg.walkman.Walkman;
import com.facebook.appevents.AppEventsLogger;
import com.go.freeform.analytics.comscore.ComscoreTracker;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.openmeasurement.OpenMeasurementManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.go.freeform.util.NoSensorOrientationManager;
import com.go.freeform.util.OrientationManager;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdarix.delegate.NonstopChoiceCardDelegate;
import io.reactivex.disposables.CompositeDisposable;

import me.tankery.lib.circularseekbar.CircularSeekBar;

@SuppressWarnings("UnusedDeclaration")
public class FFPlayerActivity extends AppCompatActivity
    implements FFPlayerMediaController.PlayerControlsInterface, MediaControlView.PlayerControlsListener, FFWebViewFragment.FFWebViewInterface,
    FFEndSlateFragment.EndSlateListener, FFCastManager.CastManagerInterface, FFCastManager.OnCastChangedListener, DialogFragment.onClickDialogOption,
    MobileStreamStatusChecker.MobileStreamStatusCheckerListener, NonstopChoiceCardDelegate {

    public static AnalyticsManager.VIDEO_PLAY_TYPES videoPlayType = null;
    @SuppressWarnings("FieldCanBeLocal")
    View videoLayer;
    FFPlayerMediaController mMediaController;
    ProgressBar mProgressBar;
    RelativeLayout mContainer;
    ConstraintLayout _endSlateButtonArea;
    TextView _endSlateTitle1;
    ConstraintLayout _playerRelativeLayout;
    ConstraintLayout endSlateFragmentLayout;
    FFEndSlateFragment ffEndSlateFragment;
    WebView webView;
    SurfaceView mSurface;
    protected boolean _userInitiated;
    String _source;
    private Guideline _pointsGuideline;
    NoSensorOrientationManager _noSensorOrientationManager;
    FFCastManager _castManager;
    View mPortraitInfoView;
    View mControlsContainer;// top-level View for VOD Controls
    LinearLayout _ratingContainer;
    private TextView ratingText;
    private TextView descriptorText;
    RelativeLayout adTimeContainer;
    TextView adTimeRemaining;
    View adTimerDrawable;
    CircularSeekBar adTimerProgress;
    CircularSeekBar adTimerProgressShadow;
    private String _currentUserID;
    private boolean videoComplete;
    private boolean endSlatePlayerDismiss;
    private boolean afterFirstResume;
    private MediaPlayer _mediaPlayer;
    private Walkman _showMSCMediaPlayer;
    private VideoErrorViewController mErrorView;
    private boolean _isTrailer;
    private Activity _activity;
    private View.OnClickListener _closeListener;
    private View.OnClickListener _signOutListener;
    private CompositeDisposable _playbackDisposable;
    private CompositeDisposable _secondaryComposite;
    SurfaceHolder mSurfaceHolder;
    private View _errorEmojiContainer;
    private Handler endSlateCheckHandler;
    private Runnable endSlateCheckRunnable;
    private FirebaseAnalytics firebaseAnalytics;
    private AppEventsLogger logger;
    private boolean castingBeforePlayback;
    private boolean canToggleControls;
    private Guideline pause_btn_left_guideline;
    private Guideline pause_btn_right_guideline;
    private MobileStreamStatusChecker<FFPlayerActivity> mobileStreamStatusChecker;
    OrientationManager _orientationManager;
    public String _sectionTitle;
    boolean fromDeepLink;
    public String amplitudeSource;
    private boolean _sentQuartile100;
    SubtitleView mSubLayout;

    Foreground.Listener foregroundListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the window is created with the full-user orientation,
        // letting the user's rotation setting apply in both portrait and landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

        // Removed again in onDestroy; registration and removal must stay paired, or the listener
        // outlives this activity.
        Foreground.get(this).addListener(foregroundListener);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_player_layout);

        // Captured once, before any player exists, so later code can tell a session that began on
        // a cast device from one that switched to casting mid-playback.
        castingBeforePlayback = FFCastManager.isCasting;

        // adding check for the firebase deeplinking
        getIntentDeeplinkInfo();

        getIntentInfo();

        Intent intent = getIntent();
        if (intent != null) {
            // A deep-link launch overrides the source from getIntentInfo. The static
            // TrackingManager.amplitudeDeepLinkSource is cleared each time, so a later launch
            // cannot reuse it.
            if (intent.getStringExtra("INIT_TYPE") != null && intent.getStringExtra("INIT_TYPE").equals("deeplink")) {
                fromDeepLink = true;
                _source = "deeplink";

                if (intent.getStringExtra("firebase_deep_link") != null) {
                    amplitudeSource = intent.getStringExtra("firebase_deep_link");
                }

                TrackingManager.amplitudeDeepLinkSource = null;
            }

            // An absent or empty SECTION_TITLE leaves _sectionTitle unchanged rather than blanking
            // it.
            if (intent.getStringExtra("SECTION_TITLE") != null && !intent.getStringExtra("SECTION_TITLE").isEmpty()) {
                _sectionTitle = intent.getStringExtra("SECTION_TITLE");
            }
        }

        // A null user id is stored as "", so _currentUserID is never null.
        _currentUserID = FFGlobalData.get().getShowMSSession().getUserId() != null ? FFGlobalData.get().getShowMSSession().getUserId() : "";

        _activity = this;

        // presume we're in manual/immediate mode
        _userInitiated = true;

        // initialize the subscription composite
        _playbackDisposable = new CompositeDisposable();
        _secondaryComposite = new CompositeDisposable();

        _orientationManager = new OrientationManager(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(_activity);
        logger = AppEventsLogger.newLogger(_activity);

        _closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
        _signOutListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOut();
            }
        };

        // end slate fragment
        ffEndSlateFragment = (FFEndSlateFragment) getSupportFragmentManager().findFragmentById(R.id.end_slate_fragment);

        mSubLayout = findViewById(R.id.subtitle_view);

        mContainer = (RelativeLayout) findViewById(R.id.activity_player);
        mSurface = (SurfaceView) findViewById(R.id.main_surface);
        webView = (WebView) findViewById(R.id.ad_web_view);
        videoLayer = findViewById(R.id.video_layer);

        if (webView != null)
            webView.getSettings().setDomStorageEnabled(true);

        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
        mProgressBar.getIndeterminateDrawable()
            .setColorFilter(ContextCompat.getColor(this, R.color.primary_color), PorterDuff.Mode.SRC_IN);
        _playerRelativeLayout = (ConstraintLayout) findViewById(R.id.player_relative_layout);
        _endSlateButtonArea = (ConstraintLayout) findViewById(R.id.end_slate_button_area);
        _endSlateTitle1 = (TextView) _endSlateButtonArea.findViewById(R.id.endslate_title_1);
        endSlateFragmentLayout = (ConstraintLayout) findViewById(R.id.end_slate_fragment);
        mControlsContainer = findViewById(R.id.controls_container);
        mPortraitInfoView = findViewById(R.id.portrait_info_recycler_view);
        _ratingContainer = (LinearLayout) findViewById(R.id.rating_container);
        if (_ratingContainer != null) {
            ratingText = _ratingContainer.findViewById(R.id.rating_text);
            descriptorText = _ratingContainer.findViewById(R.id.descriptors_text);
        }
        adTimeRemaining = (TextView) findViewById(R.id.video_ad_time_remaining);
        adTimeContainer = (RelativeLayout) findViewById(R.id.ad_time_layout);
        adTimerDrawable = findViewById(R.id.ad_time_drawable);
        adTimerProgress = (CircularSeekBar) findViewById(R.id.ad_timer_progress);
        adTimerProgressShadow = (CircularSeekBar) findViewById(R.id.ad_timer_progress_shadow);

        _castManager = ABCFamily.get().getCastManager();
        int controlsResId;

        // With no cast manager the controls layout without a cast button is inflated and no cast
        // callbacks are registered. All later cast-manager use has to check for null.
        if (_castManager != null) {
            controlsResId = co.dorrilia.abc.R.layout.new_video_controls_vod;
            // Register the ActivityInterface callback with the CastManager
            _castManager.setOnCastChangedListener(this);
            _castManager.setCastManagerCallback(this);

        } else {
            controlsResId = co.dorrilia.abc.R.layout.new_video_controls_vod_no_cast;
        }

        // Initialize the MediaController.
        mMediaController = (FFPlayerMediaController) MediaControlView.create(this, controlsResId, mControlsContainer, false);
        mMediaController.setCallBack(this);
        mMediaController.hideUnusedUIControls();
        mMediaController.setEndslatePlayListener(v -> onItemClicked(ffEndSlateFragment._upNextVideo, false));
        mMediaController.setPlayerControlsListener(this);

        // Restores the flag written in onSaveInstanceState under the same key. If the key is
        // missing, getBoolean returns false and captions stay off.
        if (savedInstanceState != null) {
            boolean closedCaptionsOn = savedInstanceState.getBoolean("CLOSED_CAPTIONS");
            mMediaController.setCaptionsEnabled(closedCaptionsOn);
        }

        // Initialize the ErrorView.
        mErrorView = new VideoErrorViewController(findViewById(R.id.error_controls_container), _closeListener, _signOutListener);
        _errorEmojiContainer = findViewById(R.id.error_emoji_container);
        if (mMediaController != null && mMediaController._advertiserContainer != null)
            mMediaController._advertiserContainer.setOnClickListener(view -> clickedAdSponsor());

        // Add a retry listener to the ErrorView.
        if (mErrorView != null) {
            mErrorView.setRetryClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Check to see if connected to the internet before retrying
                    if (!InternetUtility.isConnected())
                        setError(getString(co.dorrilia.abc.R.string.abcf_error_short_title), getString(R.string.video_error_generic), false, null);
                    else {
                        hideErrorView();
                        toggleProgressBar(true, "ErrorView Retry Listener");
                        requestConfigurationManager();
                    }
                }
            });
        }

        mSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A cast player renders remotely, so the local surface is neither stored nor
                // attached.
                if (_mediaPlayer instanceof ChromeCastVodMediaPlayer) {
                    return;
                }

                mSurfaceHolder = holder;
                // Before the first onResume the holder is only stored for later. After that, a
                // recreated surface (for example on returning from background) is reattached to
                // whichever player exists, with _mediaPlayer taking priority.
                if (afterFirstResume && mSurface != null) {
                    if (_mediaPlayer != null) {
                        _mediaPlayer.setDisplay(mSurfaceHolder);
                        _mediaPlayer.setScreenOnWhilePlaying(true);
                    } else if (_showMSCMediaPlayer != null) {
                        _showMSCMediaPlayer.setDisplay(mSurfaceHolder);
                        _showMSCMediaPlayer.setScreenOnWhilePlaying(true);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {}
        });

        mSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Toggles only on ACTION_DOWN, so one tap toggles once. Returning false leaves the
                // event unconsumed for other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN && canToggleControls) {
                    if (mMediaController.isShowing()) {
                        mMediaController.hide();
                    } else {
                        mMediaController.show(0);
                    }
                }

                return false;
            }
        });

        _endSlateButtonArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() does not return early, so the dismiss flag and hideEndSlate still run
                // after it.
                if (videoComplete)
                    finish();
                endSlatePlayerDismiss = true;
                hideEndSlate(true, false);
            }
        });

        mobileStreamStatusChecker = new MobileStreamStatusChecker<>(this);

        toggleProgressBar(true, "OnCreate");

        pause_btn_left_guideline = (Guideline) findViewById(R.id.pause_btn_left_guideline);
        pause_btn_right_guideline = (Guideline) findViewById(R.id.pause_btn_right_guideline);

        if (Display.isTablet()) {
            setFullScreenTablet(Display.isLandscapeOrientation());
        }

        supportFullScreenForLargeAspectRatioDevices();

        overrideUIValuesAtOrientationChanged();

        videoLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEndSlate(true, false);
            }
        });

        // POINTS
        _pointsGuideline = (Guideline) mMediaController.findViewById(R.id.vertical_nonstop_widget_guideline);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // While casting, the remote session keeps playing, so only local playback is paused. At
        // most one of the two players is paused, and _mediaPlayer is checked first.
        if (_mediaPlayer != null && !FFCastManager.isCasting) {
            ABCFamilyLog.d("[FFPlayerActivity]", "MediaPlayer - IsPlaying: " + _mediaPlayer.isPlaying() + " canPause: " + _mediaPlayer.canPause());
            ABCFamilyLog.d("[FFPlayerActivity]", "Pause MediaPlayer onPause");
            _mediaPlayer.pause();
            OpenMeasurementManager.INSTANCE.trackOMPause();
        } else if (_showMSCMediaPlayer != null && _showMSCMediaPlayer.isPlaying()) {
            _showMSCMediaPlayer.pause();
        }

        // The sensor listener is dropped on every pause, but the manager is destroyed only when
        // the activity is finishing, so a normal resume can listen again.
        if (_noSensorOrientationManager != null) {
            _noSensorOrientationManager.unListen();
            if (isFinishing()) {
                _noSensorOrientationManager.destroy();
            }
        }

        if (_orientationManager != null)
            _orientationManager.stopTracking();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Subscriptions are re-created on every resume because onStop clears this composite.
        // clear() keeps it usable, whereas dispose() would make later additions be disposed at
        // once.
        if (_secondaryComposite != null) {
            subscribeToAuthenticationObservers();
            subscribeToChromecastObservers();
            subscribeToMirroringObservers();
        }

        if (_castManager != null) {
            setupCastButton();
            // Re-syncs the UI with the current cast state, which may have changed while the
            // activity was in the background.
            onCastChanged(_castManager.getCurrentCastState());
        }

        if (!FFGlobalData.get().isAuthTriggeredOnLanding())
            FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeVOD;

        startInternetStatusProcess();

        // don't handle ONLY on the very first resume case (since player doesn't exist yet)
        if (!afterFirstResume) {
            afterFirstResume = true;
        } else {
            // the very first resume case has been skipped, so this is not the very first case
            if (_mediaPlayer != null) {
                ABCFamilyLog.d("[FFPlayerActivity]", "Start MediaPlayer onResume");
                // While casting, start is sent only if the remote client already has media loaded.
                // A non-cast player is not started while casting. trackOMResume below runs in
                // every case.
                if (FFCastManager.isCasting && _mediaPlayer instanceof ChromeCastVodMediaPlayer) {
                    if (_castManager != null && _castManager.getRemoteMediaClient() != null && _castManager.getRemoteMediaClient().getMediaInfo() != null) {
                        _mediaPlayer.start();
                    }
                } else if (!FFCastManager.isCasting) {
                    _mediaPlayer.start();
                }
                OpenMeasurementManager.INSTANCE.trackOMResume();
                if (mMediaController != null)
                    mMediaController.togglePausePlay(_mediaPlayer.isPlaying());

                // The rating overlay is not shown during an ad.
                if (!_mediaPlayer.isInAd()) {
                    toggleRating();
                }
                toggleProgressBar(false, "Start MediaPlayer onResume");
            } else if (_showMSCMediaPlayer != null) {
                _showMSCMediaPlayer.start();
                if (mMediaController != null)
                    mMediaController.togglePausePlay(_showMSCMediaPlayer.isPlaying());
                toggleRating();
                toggleProgressBar(false, "Start ShowMSMediaPlayer onResume");
            }
        }

        ABCFamily.get().setAnalyticIds();

        FFGlobalData.playerActivityActive = true;

        // onResume runs on the UI thread, so runOnUiThread runs this block at once, not later.
        runOnUiThread(() -> {

            stylePointsWidget();

            setupTitleConstraints();

            adjustTabletControllerSize();

            if (mMediaController != null)
                mMediaController.setupProvider();
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stricter than onPause: it also requires isPlaying and canPause, so a player that cannot
        // pause is left untouched here.
        if (_mediaPlayer != null && _mediaPlayer.isPlaying() && _mediaPlayer.canPause() && !FFCastManager.isCasting) {
            ABCFamilyLog.d("[FFPlayerActivity]", "Pause MediaPlayer onStop");
            _mediaPlayer.pause();
        } else if (_showMSCMediaPlayer != null && _showMSCMediaPlayer.isPlaying()) {
            _showMSCMediaPlayer.pause();
        }

        // clear() rather than dispose() so onResume can subscribe again into the same composite.
        if (_secondaryComposite != null) {
            ABCFamilyLog.i("[FFPlayerActivity]", "Secondary CompositeDisposable cleared");
            _secondaryComposite.clear();
        }
    }

    @Override
    protected void onDestroy() {
        ABCFamilyLog.d("[FFPlayerActivity]", "onDestroy");
        super.onDestroy();


        // If the 100% quartile was never sent, the end and stop events are sent here, so every
        // session reports an end even when the user leaves early.
        checkQuartile();
        if (!_sentQuartile100) {

            amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_END, FFCastManager.isCasting);

            ComscoreTracker.INSTANCE.trackStop();
            ComscoreTracker.INSTANCE.trackEnd();
        }

        OpenMeasurementManager.unRegisterFriendlyObstructionsList();

        Foreground.get(this).removeListener(foregroundListener);

        mobileStreamStatusChecker.stopReceivingConnectivityUpdates();

        if (_castManager != null)
            _castManager.setCastManagerCallback(null);

        // Both composites are final-disposed only here. After this, anything added to them is
        // disposed immediately.
        if (_playbackDisposable != null && !_playbackDisposable.isDisposed()) {
            _playbackDisposable.dispose();
        }
        if (_secondaryComposite != null && !_secondaryComposite.isDisposed()) {
            _secondaryComposite.dispose();
        }

        if (_mediaPlayer != null) {
            if (_mediaPlayer.isPlaying() && !FFCastManager.isCasting) {
                ABCFamilyLog.d("[FFPlayerActivity]", "Pause MediaPlayer onDestroy");
                _mediaPlayer.pause();
            }
            // The position is saved after pausing and before release, while the player can still
            // report it.
            saveVideoPosition();

            // While casting, the player is not released, so the remote session continues. Only the
            // reference is dropped.
            if (!FFCastManager.isCasting) {
                // release the media player ...
                _mediaPlayer.release();
            }
            _mediaPlayer = null;
        } else if (_showMSCMediaPlayer != null) {
            if (_showMSCMediaPlayer.isPlaying())
                _showMSCMediaPlayer.pause();
            _showMSCMediaPlayer.release();
            _showMSCMediaPlayer = null;
        }
        // Stops a pending end-slate check from running after the activity is gone.
        if (endSlateCheckHandler != null)
            endSlateCheckHandler.removeCallbacks(endSlateCheckRunnable);

        FFMvpdAuthActivity.authTriggerContent = "";

        // These statics outlive the activity and would otherwise carry the play type and trailer
        // state into the next player session.
        videoPlayType = null;

        _isTrailer = false;

        AnalyticsManager.setVideoPlayer(null);

        FFGlobalData.playerActivityActive = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key to restore captions after recreation.
        outState.putBoolean("CLOSED_CAPTIONS", mMediaController.getCaptionsEnabled());
    }

}
