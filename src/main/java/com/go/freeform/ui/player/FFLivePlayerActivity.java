/*
 * Plays the live stream of one of two time-zone feeds, either on a local SurfaceView or by handing
 * it to a cast session. onResume runs a connectivity check and, on later resumes, checkStatus,
 * which signs the user in or calls getLiveVideo. getLiveVideo requests an authenticated layout and
 * menu, and requestLiveChannelLayout then takes the cast route (chromeCastLivePlayer) or the local
 * route (prepareLivePlayer, localLivePlayer, handleFrameworkLivePlayer) according to
 * FFCastManager.isCasting. The current player, currentFeed, the shared CompositeDisposable and the
 * per-second playback counter are shared state that resetVideo, onNewIntent and onDestroy tear
 * down, and most steps also send analytics events.
 */
package com.go.freeform.ui.player;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.settings.SettingsPreferenceManager;
import co.dorrilia.abc.utility.Foreground;
import co.dorrilia.abc.utility.InternetUtility;
import co.dorrilia.abc.video.error.ErrorMessage;
import co.dorrilia.abc.video.view.VideoErrorViewController;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.TimerUtility;

import com.adobe.mobile.Config;
import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.evtetec.datg.groot.Groot;
import com.evtetec.datg.nebula.config.Guardians;
import com.evtetec.datg.nebula.config.model.AuthLevel;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.nebula.entitlement.param.EntitlementParams;
import com.evtetec.datg.nebula.pluto.Pluto;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.LayoutType;
import com.evtetec.datg.nebula.pluto.model.MenuItem;
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule;
import com.evtetec.datg.nebula.pluto.model.module.Menu;
import com.evtetec.datg.nebula.pluto.param.LayoutModuleParams;
import com.evtetec.datg.nebula.pluto.param.LayoutParams;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthorizationWorkflow;
import com.evtetec.datg.novacorps.auth.models.Metadata;
import com.evtetec.datg.novacorps.geo.LbsGeoWorkflow;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.chromecast.ChromecastLiveMediaPlayer;
import com.evtetec.datg.novacorps.player.chromecast.PlayerCreationExtensionsKt;
import com.evtetec.datg.novacorps.player.creation.LivePlayerCreation;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitorException;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitoringMediaPlayer;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform;
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenLiveMediaPlayer;
import com.evtetec.datg.novacorps.player.model.StreamQuality;
import com.evtetec.datg.walkman.WalkmanException;
import com.evtetec.datg.walkman.exoplayer.ExoPlayer;
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource;
import com.facebook.appevents.AppEventsLogger;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.comscore.ComscoreTracker;
import com.go.freeform.analytics.nielsen.NielsenManager;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.EventVideo;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastExpandedControlsActivity;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.cast.FFCastManagerObservers;
import com.go.freeform.data.adapter.EastWestItemRowAdapter;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.data.viewmodels.LivePlayerViewModel;
import com.go.freeform.models.api.FFCastAd;
import com.go.freeform.models.api.FFCastSlot;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.schedule.EastWestFragment;
import com.go.freeform.ui.schedule.LiveManager;
import com.go.freeform.ui.schedule.SwitchLiveTimeZone;
import com.go.freeform.ui.util.FFCustomTextView;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFGlobalObservables;
import com.go.freeform.util.FFUtil;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.go.freeform.util.NoSensorOrientationManager;
import com.go.freeform.util.OrientationManager;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.common.images.WebImage;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdarix.widget.NonstopPointsView;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own controls callback, cast listener, schedule listener, time-zone switcher,
 * dialog handler and mobile-stream listener, so the controller, cast manager, EastWestFragment and
 * MobileStreamStatusChecker all call straight back into the methods below.
 */
public class FFLivePlayerActivity extends AppCompatActivity implements
        FFPlayerMediaController.PlayerControlsInterface,
        FFCastManager.CastManagerInterface, EastWestFragment.ScheduleLoadListener, SwitchLiveTimeZone,
        FFCastManager.OnCastChangedListener, DialogFragment.onClickDialogOption, MobileStreamStatusChecker.MobileStreamStatusCheckerListener {

    /**
     * The two feeds this screen can play; currentFeed holds one, and most calls turn it into a
     * time-zone string with a ternary: WEST_COAST for the west feed, EAST_COAST otherwise.
     */
    public enum LiveStreamEnum {
        EAST_COAST,
        WEST_COAST
    }

    /**
     * Intent extra keys. LIVE_TIME_ZONE is read in onCreate to choose the first feed, and
     * INIT_TYPE is read in trackVideoInitiated to label the telemetry initiate event.
     */
    public static final String SITE_SECTION = "SITE_SECTION";
    public static final String SITE_SECTION_ID = "SITE_SECTION_ID";
    public static final String LIVE_TIME_ZONE = "LIVE_TIME_ZONE";
    /**
     * Inside this class an unqualified EAST_COAST or WEST_COAST resolves to these strings, not to
     * the enum constants, which must be written LiveStreamEnum.EAST_COAST. The strings double as
     * feed identifiers for LiveManager, EastWestFragment and the analytics calls.
     */
    public static final String EAST_COAST = "US/Eastern";
    public static final String WEST_COAST = "US/Pacific";
    public static final String VIDEO_ID = "VIDEO";
    public static final String INIT_TYPE = "INIT_TYPE";

    ConstraintLayout _playerRelativeLayout;
    FFPlayerMediaController mMediaController;
    SurfaceHolder mSurfaceHolder;
    SurfaceView mSurface;
    SubtitleView mContainer;
    /**
     * Counts re-prepare attempts after the source error handled in createPlayerObservables. It
     * goes back to 0 once it reaches 10, at which point the error screen is shown instead.
     */
    private int sourceErrorIntents;
    ProgressBar mProgressBar;
    private FFStormIdeaVideo video;
    private String videoID;
    public String videoPlayType;
    /**
     * Set when the source-error retries run out. The retry button then re-prepares the existing
     * player instead of running checkStatus again, and it clears this flag before preparing.
     */
    private boolean sourceErrorHasOcurred;
    private NonstopPointsView _pointsWidget;
    private Guideline _pointsWidgetGuideline;
    private ConstraintLayout _timeZoneAndTitleContainer;
    private ConstraintLayout _uiTopControlsLayout;
    private ConstraintLayout _rightTopControlsLayout;
    private ConstraintLayout _dotAndTimeZoneContainer;
    private RelativeLayout _videoControlsVideoInfo;
    private ConstraintLayout _bottomDotAndTimeZoneContainer;
    private FFCustomTextView _bottomTimeZoneTextView;
    /**
     * These two flags follow the cast player state sequence in subscribeToChromecastObservers.
     * Buffering sets the first flag, a pause after that swaps it for the second flag, and an idle
     * state after the pause triggers a reload.
     */
    private boolean _wasBufferingBeforePlaying;
    private boolean _wasPausedAfterBuffering;
    /**
     * Stops the expanded cast controls from being presented twice, once from the status observer
     * and once from chromeCastLivePlayer.
     */
    private boolean _alreadyPresentedExpandedControls;

    static final String TAG = "[LivePlayerActivity]";
    /**
     * The player currently in use, local or cast. resetVideo, onNewIntent and onDestroy stop,
     * release and null it; resetVideo and onDestroy leave it alone while FFCastManager.isCasting
     * is true.
     */
    private MediaPlayer _mediaPlayer = null;
    private FFCastManager _castManager;
    /**
     * Cast state captured in onCreate before any playback. chromeCastLivePlayer passes it to
     * amplitudeLogVideoEvent, so the end event sent there is dropped when casting was already on
     * at launch.
     */
    private boolean castingBeforePlayback;
    /**
     * Holds the observer and player subscriptions. resetVideo only clears it so it can be reused,
     * onNewIntent disposes and replaces it, and onDestroy disposes it for good.
     */
    private CompositeDisposable _compositeDisposable;
    private VideoErrorViewController mErrorView;
    private Disposable videoAuthorizationSubscription = null;
    public AnalyticsManager.VIDEO_PLAY_TYPES _videoPlayType;
    /**
     * UI flags passed into Display.updateImmersiveMode and replaced by whatever it returns, so the
     * value carries over from one orientation change to the next.
     */
    private Integer _potraitUiOptions;
    /**
     * Cleared while a cast session is starting so that taps on the surface do not bring back the
     * disabled controls; onSessionStartFailed sets it again.
     */
    private boolean canToggleControls = true;
    private LiveStreamEnum currentFeed;
    private FirebaseAnalytics firebaseAnalytics;

    private Activity _activity;
    EastWestFragment eastWestFragment;

    private OrientationManager _orientationManager;
    private NoSensorOrientationManager _noSensorOrientationManager;
    private EastWestItemRowAdapter _eastWestAdapter;
    /**
     * Set by prepareLivePlayer for one specific error message. It is cleared inside the UI-thread
     * runnable of setError whenever the error view exists.
     */
    public boolean _autoRetry = false;
    /**
     * Marks that onActivityResult already started getLiveVideo after a successful sign-in. The
     * onResume that follows skips checkStatus once and resets the flag.
     */
    private boolean _comesFromActivityResult = false;
    private LivePlayerViewModel livePlayerViewModel;
    private Layout currentLayout;
    private FFStormIdeaLive currentFFStormIdeaLive;
    private View.OnClickListener _closeListener;
    private View.OnClickListener _signOutListener;
    private MobileStreamStatusChecker<FFPlayerActivity> mobileStreamStatusChecker;
    /**
     * Timer built in initializeHandler that re-posts itself and adds one to _secondsPlayback each
     * second. Its callbacks are removed in resetVideo, onNewIntent and onDestroy.
     */
    private Handler secondsHandler;
    private Runnable secondsRunnable;
    /**
     * Set by toggleFullscreen so that the next onConfigurationChanged reports the rotation as
     * caused by the full-screen button rather than a manual turn. It is cleared after that report.
     */
    private boolean toggleFullScreen;
    /**
     * Ensures the live-stream page view is sent at most once per activity instance, and only once
     * the user is authenticated.
     */
    private boolean _amplitudePageViewSended = false;
    /**
     * Seconds counted by secondsRunnable. _minutesPlayback is derived by integer division, so 185
     * seconds gives 3 minutes and 59 seconds gives 0.
     */
    private int _secondsPlayback = 0;
    private int _minutesPlayback = 0;
    private AppEventsLogger logger;

    private String omnitureVideoPlayType;
    /**
     * Source reported with video events. It is the firebase_deep_link extra when that is
     * non-empty, otherwise the manual constant, and it reverts to manual after each end event.
     */
    private String amplitudeSource;
    private View _errorEmojiContainer;

    private String contentLength;
    /**
     * Becomes true when a start event is logged and gates the orientation tracking in
     * onConfigurationChanged. checkStatus sets it back to false before loading.
     */
    private boolean videoStarted;
    /**
     * False until the first onResume. Later resumes reload the stream through checkStatus, and
     * surfaceCreated reattaches the player to a recreated surface only once this is true.
     */
    private boolean afterFirstResume;
    /**
     * Set by onNewIntent so that the next onResume skips the connectivity check and the reload;
     * onResume clears it afterwards.
     */
    private boolean onNewIntent;

    /**
     * Records whether checkStatus found the user authenticated with a TV provider.
     */
    private boolean _wasLoginWithMvpd;


    /**
     * Sends interruption telemetry and ComscoreTracker events as the app moves between background
     * and foreground. It is added in onCreate and removed in onNewIntent and onDestroy.
     */
    Foreground.Listener foregroundListener = new Foreground.Listener() {

        @Override
        public void onBecameForeground() {
            // The foreground callback counts only when this activity is the one in front, compared
            // by simple class name without regard to case.
            if (!Foreground.get().getCurrentForegroundActivity().equalsIgnoreCase(FFLivePlayerActivity.this.getClass().getSimpleName())){
                return;
            }

            sendTelemetryEvent("playback_interrupt_stop");
            ComscoreTracker.INSTANCE.trackLiveStartOrResume(currentLayout);
        }

        @Override
        public void onBecameBackground() {
            // Moving to a foreground activity whose name contains CustomTab is not treated as an
            // interruption, so no end events are sent.
            if (Foreground.get().getCurrentForegroundActivity().contains("CustomTab")){
                return;
            }
            sendTelemetryEvent("playback_interrupt_start");
            amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_END, FFCastManager.isCasting);
            // Interrupt
            ComscoreTracker.INSTANCE.trackEnd();
        }
    };

    /**
     * Builds the views, controller and error view, reads the feed and play type from the intent,
     * and registers listeners. onCreate itself requests no stream; loading is driven from
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Requested before super.onCreate. getLiveVideo requests the same free orientation again
        // on devices without an orientation sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

        super.onCreate(savedInstanceState);

        Foreground.get(this).addListener(foregroundListener);

        setContentView(R.layout.ff_live_player_layout);

        initLivePlayerViewModel();

        castingBeforePlayback = FFCastManager.isCasting;

        String liveTimeZone = null;
        this._activity = this;
        currentFeed = LiveStreamEnum.EAST_COAST;

        if (getIntent() != null) {
            liveTimeZone = getIntent().getStringExtra(FFLivePlayerActivity.LIVE_TIME_ZONE);
        }

        // A true deep_link extra makes both play types the deep-link value. Otherwise the
        // analytics play type is user initiated and omnitureVideoPlayType becomes the
        // general-click string.
        this._videoPlayType = getIntent().getBooleanExtra("deep_link", false) ? AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_DEEPLINK : AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_USER_INITIATED;
        this.omnitureVideoPlayType = _videoPlayType == AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_USER_INITIATED ? AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_GENERAL_CLICK.toString() : AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_DEEPLINK.toString();


        // needed for amplitude source
        amplitudeSource = getIntent() != null && getIntent().getStringExtra("firebase_deep_link") != null && !getIntent().getStringExtra("firebase_deep_link").isEmpty() ? getIntent().getStringExtra("firebase_deep_link") :  AppEventConstants.kFFAmplitudeManual;

        // Clears the shared deep-link source now that this screen has taken its own source from
        // the intent.
        TrackingManager.amplitudeDeepLinkSource = null;

        this.videoPlayType = _videoPlayType.toString();

        // Any value other than the west string, compared without case, selects the east feed. A
        // missing extra keeps the east default set above.
        if (liveTimeZone != null) {
            if (liveTimeZone.equalsIgnoreCase(FFLivePlayerActivity.WEST_COAST)) {
                currentFeed = LiveStreamEnum.WEST_COAST;
            } else {
                currentFeed = LiveStreamEnum.EAST_COAST;
            }
        }

        // Created here, before onResume subscribes the cast and mirroring observers to it and
        // before the load chain adds player subscriptions.
        _compositeDisposable = new CompositeDisposable();

        _orientationManager = new OrientationManager(this);

        _closeListener = v -> {
            sendTelemetryEvent("click");
            onBackPressed();
        };

        _signOutListener = v -> signOut();

        mContainer = findViewById(R.id.subtitle_view);
        mSurface = findViewById(R.id.main_surface);
        mProgressBar = findViewById(R.id.loading_progress);
        this.mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.primary_color), PorterDuff.Mode.SRC_IN);
        _playerRelativeLayout = findViewById(R.id.player_relative_layout);

        // Must run after currentFeed is resolved, because the fragment is created for that feed.
        setupScheduleFragment();

        int layoutResId;
        // Without a cast manager, the controls layout without a cast button is used and no cast
        // callbacks are registered with it.
        _castManager = ABCFamily.get().getCastManager();

        if (_castManager != null) {
            layoutResId = R.layout.new_video_controls_live;
            _castManager.setCastManagerCallback(this);
            _castManager.setOnCastChangedListener(this);
        } else {
            layoutResId = R.layout.new_video_controls_live_no_cast;
        }

        // The factory result is cast to FFPlayerMediaController, so the chosen controls layout has
        // to produce that type or a ClassCastException follows.
        mMediaController = (FFPlayerMediaController) MediaControlView.create(
                this,
                layoutResId,
                findViewById(R.id.controls_container), true
        );

        mMediaController.setCallBack(this);
        mMediaController.setSwitchLiveListener(this);
        mMediaController.hideUnusedUIControls();

        // The error view reuses the close and sign-out listeners built above, so its close button
        // sends click telemetry and then goes back.
        mErrorView = new VideoErrorViewController(findViewById(R.id.error_controls_container),
                _closeListener, _signOutListener);
        this._errorEmojiContainer = findViewById(R.id.error_emoji_container);

        if(mErrorView != null)
            mErrorView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When offline, retry shows a generic error without a retry button instead of
                    // trying to load.
                    if (!InternetUtility.isConnected()) {
                        setError(getString(R.string.abcf_error_short_title), getString(R.string.video_error_generic), false);
                    } else {
                        mErrorView.hideError();
                        mProgressBar.setVisibility(View.VISIBLE);
                        // After the source-error retries have run out, the existing player is
                        // prepared and started again. Otherwise the full status check runs, first
                        // reloading the configuration when neither it nor the first auth status
                        // check has succeeded.
                        if (sourceErrorHasOcurred && _mediaPlayer != null) {
                            sourceErrorHasOcurred = false;

                            _mediaPlayer.prepare()
                                    .subscribe(new Consumer<MediaPlayer>() {
                                                   @Override
                                                   public void accept(MediaPlayer mediaPlayer) throws Exception {
                                                       mProgressBar.setVisibility(View.GONE);
                                                       mediaPlayer.start();
                                                   }
                                               },
                                            new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    setError(getString(R.string.abcf_error_short_title), getString(R.string.abcf_error_playback_stopped_long), true);
                                                }
                                            }
                                    );
                        } else {
                            if (ABCFamily.get().getConfigurationManagerSuccess() && MvpdAuthUtility.isFirstCheckStatusSuccess()) {
                                checkStatus();
                            } else {
                                MvpdAuthUtility.reloadConfiguration(new MvpdAuthUtility.ConfigurationListener() {
                                    @Override
                                    public void configurationSuccessful() {
                                        checkStatus();
                                    }

                                    @Override
                                    public void configurationFailure() {
                                        setError(getString(R.string.abcf_error_short_title), getString(R.string.check_network_status_message), false);
                                    }
                                });
                            }
                        }
                    }
                }
            });

        // Stores the holder that prepareLivePlayer hands to the local player. When the surface is
        // created again after the first resume, an existing local player is reattached; a
        // ChromecastLiveMediaPlayer is left alone.
        mSurface.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                mSurfaceHolder = holder;
                if (_mediaPlayer != null) {
                    if (afterFirstResume) {
                                if (!(_mediaPlayer instanceof ChromecastLiveMediaPlayer)) {
                                    _mediaPlayer.setDisplay(mSurfaceHolder);
                                    _mediaPlayer.setScreenOnWhilePlaying(true);
                                }
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        // ACTION_DOWN toggles the controller unless a cast session is starting; returning false
        // leaves the touch unconsumed for other handlers.
        mSurface.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(canToggleControls) {

                        if (mMediaController.isShowing())
                            mMediaController.hide();
                        else
                            mMediaController.show(0);
                    }
                }
                return false;
            }
        });

        logger = AppEventsLogger.newLogger(this._activity);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this._activity);
        mobileStreamStatusChecker = new MobileStreamStatusChecker<>(this);
        // The spinner stays up until handleFrameworkLivePlayer or setError hides it.
        mProgressBar.setVisibility(View.VISIBLE);

        // These views live inside the inflated controller, so they are looked up through it.
        // adjustTimeZoneAndWidget returns early when the top controls, title container, points
        // widget or video info view is missing.
        _uiTopControlsLayout = mMediaController.findViewById(R.id.ui_top_controls);
        _timeZoneAndTitleContainer = mMediaController.findViewById(R.id.time_zone_and_video_title);
        _pointsWidgetGuideline = mMediaController.findViewById(R.id.vertical_points_widget_guideline);
        _pointsWidget = mMediaController.findViewById(R.id.player_points_widget);
        _rightTopControlsLayout = mMediaController.findViewById(R.id.right_top_controls_constraint_layout);
        _dotAndTimeZoneContainer = mMediaController.findViewById(R.id.dot_and_current_time_zone_layout);
        _bottomDotAndTimeZoneContainer = mMediaController.findViewById(R.id.bottom_dot_and_current_time_zone_layout);
        _bottomTimeZoneTextView = mMediaController.findViewById(R.id.bottom_live_current_time_zone);
        _videoControlsVideoInfo = mMediaController.findViewById(R.id.video_controls_video_info);

        // Tablets size the player area by orientation; onConfigurationChanged repeats this on
        // every rotation.
        if(Display.isTablet()) {
            setFullScreenTablet(Display.isLandscapeOrientation());
        }

        // Wide phones in landscape get the surface sized to the full display; see
        // supportFullScreenForLargeAspectRatioDevices.
        supportFullScreenForLargeAspectRatioDevices();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Playback stops on every pause and is rebuilt by a later onResume through checkStatus. The
     * no-sensor orientation manager stops listening here and is destroyed only when the activity
     * is finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Config.pauseCollectingLifecycleData();

        resetVideo();

        if(_noSensorOrientationManager != null) {
            _noSensorOrientationManager.unListen();
            if(isFinishing()) {
                _noSensorOrientationManager.destroy();
            }
        }

        if (this._orientationManager != null) {
            _orientationManager.stopTracking();
        }
    }

    /**
     * After onPause the player is usually already null unless casting, so this call mostly clears
     * subscriptions and the timer again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        resetVideo();
    }

    @Override
    protected void onResume() {

        super.onResume();

        Config.collectLifecycleData(this);

        // The page view carries the feed's time-zone string and is sent once per instance.
        if (MvpdAuthUtility.isAuthenticated() && !_amplitudePageViewSended ){
            TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageLiveStream, currentFeed == LiveStreamEnum.WEST_COAST ? WEST_COAST : EAST_COAST);
            _amplitudePageViewSended = true;
        }

        // On a normal resume the connectivity check starts. The first resume only sets
        // afterFirstResume; later ones reload through checkStatus unless onActivityResult already
        // loaded. A resume caused by onNewIntent skips all of this.
        if (!onNewIntent) {
            startInternetStatusProcess();
            if (!afterFirstResume) {
                afterFirstResume = true;
            } else if (!_comesFromActivityResult) {
                checkStatus();

            } else {
                _comesFromActivityResult = false;
            }

            FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeLive;
            ABCFamily.get().setAnalyticIds();
        }
        onNewIntent = false;

        // Cast observers are subscribed on each resume because resetVideo cleared them on pause,
        // and the current cast state is applied at once to set the cast button.
        if (_castManager != null) {
            subscribeToMirroringObservers();
            subscribeToChromecastObservers();
            onCastChanged(_castManager.getCurrentCastState());
        }

        // Lays out the time zone and points widget for the current orientation and login state,
        // then refreshes the provider shown in the controller.
        runOnUiThread(()->{
            adjustTimeZoneAndWidget();
            if(mMediaController != null)
                mMediaController.setupProvider();
        });

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        ABCFamilyLog.d(TAG, "onDestroy");

        Foreground.get(this).removeListener(foregroundListener);

        mobileStreamStatusChecker.stopReceivingConnectivityUpdates();
        // While casting, the player is left alive for the cast session and no ComscoreTracker end
        // is sent here.
        if (_mediaPlayer != null && !FFCastManager.isCasting) {

            ComscoreTracker.INSTANCE.trackEnd();
            _mediaPlayer.stop();
            _mediaPlayer.release();
            _mediaPlayer = null;
        }
        // Detaches this activity from the shared cast manager so it receives no cast callbacks
        // after destruction.
        if (_castManager != null) {
            _castManager.setCastManagerCallback(null);
            _castManager.setOnCastChangedListener(null);
        }
        if (_compositeDisposable != null) {
            _compositeDisposable.dispose();
        }

        // Stops the seconds timer; without this the re-posting runnable would keep running on the
        // main looper.
        if (secondsHandler != null)
            secondsHandler.removeCallbacks(secondsRunnable);

        if(_noSensorOrientationManager != null) {
            _noSensorOrientationManager.unListen();
            _noSensorOrientationManager.destroy();
        }

        if (this._orientationManager != null) {
            _orientationManager.stopTracking();
            _orientationManager.destroy();
        }
    }

    @Override
    public void onCastChanged(int newState) {

        // The cast button is hidden only when no devices are available; every other CastState
        // shows it.
        if(mMediaController._castButton != null) {
            if (newState == CastState.NO_DEVICES_AVAILABLE) {
                mMediaController.hideCastButton();
            } else {
                mMediaController._castButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        ABCFamilyLog.i(TAG, "onActivityResult: " + resultCode);

        switch (requestCode) {
            case FFMvpdAuthActivity.AUTHENTICATION_REQUEST_CODE: {
                // A cancelled or failed sign-in closes the player. Success stops any cast video,
                // loads the stream, and sets _comesFromActivityResult so the following onResume
                // does not load it again.
                if (resultCode != RESULT_OK) {

                    finish();

                } else {

                    _comesFromActivityResult = true;
                    if (FFCastManager.isCasting) {
                        _castManager.stopCurrentVideoCasting();
                    }

                    getLiveVideo();
                }
                break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is applied at once and once more 2000 ms later through TimerUtility.
        if (hasFocus) {
            updateImmersizeMode();
            TimerUtility.setTimeout(new TimerUtility.TimedUpdate() {
                @Override
                public void performUpdate() {
                    updateImmersizeMode();
                }
            }, 2000);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        ABCFamilyLog.i(TAG, "onConfigurationChanged");

        // The new rotation is stored for the orientation manager, then immersive mode, wide-screen
        // sizing, tablet sizing and the top-controls layout follow the new orientation.
        _orientationManager.setLastLandscape(getWindowManager().getDefaultDisplay().getRotation());
        updateImmersizeMode();
        supportFullScreenForLargeAspectRatioDevices();

        if(videoStarted) {
            // Reports the orientation from the controller's full-screen state and whether the
            // full-screen button caused the change; only sent after a video has started.
            TrackingManager.trackOrientationChange(mMediaController.getInFullscreen() ? AppEventConstants.kFFAmplitudeLandscape : AppEventConstants.kFFAmplitudePortrait,  toggleFullScreen ? AppEventConstants.kFFAmplitudeFullScreen : AppEventConstants.kFFAmplitudeManual);

            toggleFullScreen = false;
        }

        if(Display.isTablet()) {
            setFullScreenTablet(Display.isLandscapeOrientation());
        }

        runOnUiThread(()-> adjustTimeZoneAndWidget());
    }

    // FFPlayerMediaControls interface

    @Override
    public void toggleFullscreen(boolean isFullscreen) {

        // Entering full screen locks to the last landscape rotation through the orientation
        // manager; leaving it forces sensor portrait. The orientation manager then tracks the
        // sensor in the new mode, or on devices without a sensor the no-sensor manager starts
        // listening.
        toggleFullScreen = true;
        sendTelemetryEvent(isFullscreen ? "full_screen_on" : "full_screen_off");
        AnalyticsManager.trackPlayerClick("full screen", _secondsPlayback, 0, 0, this.currentFFStormIdeaLive);

        if(isFullscreen) {
            this._orientationManager.setActivityLastLandscape();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        if (this._orientationManager != null && this._orientationManager.hasOrientationSensor()) {
            _orientationManager.startTracking(isFullscreen);
        } else if(this._noSensorOrientationManager != null) {
            this._noSensorOrientationManager.listen();
        }
    }

    @Override
    public void toggleCaptions(boolean show) {
        // The player's caption flag and the SubtitleView visibility are set together; either one
        // is skipped when missing.
        sendTelemetryEvent(show ? "cc_on" : "cc_off");
        if (_mediaPlayer != null) {
            _mediaPlayer.setCaptionsEnabled(show);
        }
        if (mContainer != null) {
            int visibility = show ? View.VISIBLE : View.GONE;
            mContainer.setVisibility(visibility);
        }
    }

    @Override
    public void seekedVideo(int currentPosition, int time) {

    }

    @Override
    public void startProgressUpdate() {

    }

    @Override
    public void clickedAdSponsor() {

    }

    @Override
    public void clickedClose() {
        // Close from the schedule sends its own click event and then goes through onBackPressed,
        // which sends the exit and end events.
        TelemetryManager.getInstance().addToQueue(new EventPage("click", "Schedule").setClick("button", "close"));
        onBackPressed();
    }

    @Override
    public void toggleLiveStream(String fragmentName) {

        if (this == null) {
            return;
        }

        // Both names are computed before currentFeed flips: from the east feed, currentTimeZone is
        // US/Eastern and nextTimeZone is US/Pacific.
        String currentTimeZone = (currentFeed == LiveStreamEnum.WEST_COAST) ? WEST_COAST : EAST_COAST;
        String nextTimeZone = (currentFeed == LiveStreamEnum.EAST_COAST) ? WEST_COAST : EAST_COAST;

        // Analytics
        AnalyticsManager.trackLiveStreamSwitch(nextTimeZone);

        // End events for the old feed are sent before the switch so they carry the old feed name.
        amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_END, FFCastManager.isCasting);

        String durationWatched = "";
        if (_mediaPlayer != null) {
            durationWatched = String.valueOf(_mediaPlayer.getCurrentPosition(TimeUnit.MILLISECONDS) / 1000);
        }

        // Comscore
        ComscoreTracker.INSTANCE.trackEnd();

        // Telemetry
        TelemetryManager.getInstance().addToQueue(new EventPage("click", fragmentName).setClick("button", "switch to " + (nextTimeZone.equalsIgnoreCase(FFLivePlayerActivity.WEST_COAST) ? "WEST" : "EAST")));

        // Flips the feed and restarts the seconds count for the new one.
        currentFeed = (currentFeed == LiveStreamEnum.EAST_COAST) ?  LiveStreamEnum.WEST_COAST : LiveStreamEnum.EAST_COAST;
        this._secondsPlayback = 0;

        // Stops the old local player and clears subscriptions before the new feed loads.
        resetVideo();


        // After the flip the new current feed is the old next one, so from east, currentFeedString
        // is US/Pacific and nextFeedString is US/Eastern.
        final String currentFeedString = nextTimeZone;
        final String nextFeedString = currentTimeZone;

        FFLivePlayerActivity.this.runOnUiThread(new Runnable() {
            public void run() {

                if (mSurface != null) {
                    mSurface.setVisibility(View.GONE);
                    mSurface.setVisibility(View.VISIBLE);
                }

                updateCurrentTimeZoneInfo(currentFeedString);
                updateOtherTimeZoneInfo(nextFeedString);
                if (eastWestFragment != null) {
                    eastWestFragment.switchCurrentTimeZone(currentFeedString);
                }
                if (_eastWestAdapter != null) {

                    ArrayList<FFStormIdeaLive> newList = new ArrayList<FFStormIdeaLive>();
                    // Shows a one-row list holding what is on now for the new feed, and keeps it
                    // as the current item for click analytics.
                    currentFFStormIdeaLive = LiveManager.get().get(currentFeedString, true);
                    newList.add(currentFFStormIdeaLive);
                    _eastWestAdapter.setList(newList);
                    _eastWestAdapter.notifyDataSetChanged();
                }

                if (mErrorView != null) {
                    mErrorView.hideError();
                }

                // A cast video is stopped before getLiveVideo, which picks the cast or local route
                // from the cast flag.
                if (FFCastManager.isCasting) {
                    _castManager.stopCurrentVideoCasting();
                }
                getLiveVideo();
            }
        });
    }

    @Override
    public void onCaptionsAnalytics() {
        AnalyticsManager.trackPlayerClick("close captions", _secondsPlayback, 0, 0, this.currentFFStormIdeaLive);
    }

    @Override
    public void onCloseAnalytics() {
        AnalyticsManager.trackPlayerClick("close", _secondsPlayback, 0, 0, this.currentFFStormIdeaLive);
    }

    @Override
    public void onInvisibleCastClicked() {
        // This video cant be casted
        AlertDialog alertDialog = new AlertDialog.Builder(FFLivePlayerActivity.this)
                .setTitle("Casting of this video is not allowed outside your home.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {

        // Stops connectivity updates and sends exit, end and ComscoreTracker events before the
        // default back handling.
        mobileStreamStatusChecker.stopReceivingConnectivityUpdates();
        TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Schedule"));

        amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_END, FFCastManager.isCasting);
        // Comscore
        ComscoreTracker.INSTANCE.trackEnd();
        // Call finish()
        super.onBackPressed();
    }

    @Override
    public void updateCurrentTimeZoneInfo(String title) {

        if(mMediaController != null) {

            // Stores what is on now for the given time zone; the click analytics use it as the
            // current item.
            this.currentFFStormIdeaLive = LiveManager.get().getOnNowOf(title);
            runOnUiThread(new Runnable() {
                public void run() {
                    mMediaController.setVideoInfo(currentFFStormIdeaLive, true);
                }
            });
        }
    }

    @Override
    public void updateOtherTimeZoneInfo(String title) {
        if(mMediaController != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    mMediaController.setVideoInfo(LiveManager.get().getOnNowOf(title), false);
                }
            });
        }
    }

    @Override
    public void onSessionStarting(Session session) {

        ABCFamilyLog.i(TAG, "onSessionStarting");

        // Minutes are snapshotted before the local player stops, because amplitudeLogVideoEvent
        // does not recompute them while casting.
        canToggleControls = false;
        _minutesPlayback = _secondsPlayback / 60;

        if (_mediaPlayer != null) {
            _mediaPlayer.stop();
            mMediaController.togglePausePlay(true);
        }

        // Controls are disabled and hidden, with the spinner shown, until the session start
        // succeeds or fails.
        mProgressBar.setVisibility(View.VISIBLE);
        mMediaController.setEnabled(false);
        mMediaController.hide();
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {

        ABCFamilyLog.i(TAG, "onSessionStarted");

        // Any video already on the receiver is stopped before deciding whether to send this
        // stream.
        if(FFCastManager.isCasting) {
            this._castManager.stopCurrentVideoCasting();
        }

        // Only a foreground activity asks. A false answer from NonstopManager ends the session,
        // true loads the stream, and an error from the check loads it anyway.
        if (Foreground.get().isThisActivityOnForeground(this)) {
            NonstopManager.INSTANCE.cantEarnPointsViewingWithNonstopMessage(FFLivePlayerActivity.this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(shouldContinue -> {
                        ABCFamilyLog.i(TAG, "cantEarnPointsViewingWithNonstopMessage-onSessionStarted Chromecast shouldContinue: " + shouldContinue);
                        if (!shouldContinue) {
                            if (_castManager != null) {
                                _castManager.endCurrentCastSession();
                            }
                        } else {
                            getLiveVideo();
                        }
                    }, dummy -> {
                        getLiveVideo();
                    });
        }

    }

    @Override
    public void onSessionStartFailed(Session session, int i) {

        // Restores the controls and resumes the existing local player, or loads a new one when
        // none exists.
        canToggleControls = true;
        mProgressBar.setVisibility(View.GONE);
        if(mMediaController != null) {
            mMediaController.setEnabled(true);
            mMediaController.show();
        }

        if (_mediaPlayer != null) {
            _mediaPlayer.start();
        } else {
            getLiveVideo();
        }
    }

    @Override
    public void onSessionResuming(Session session, String s) {

    }

    @Override
    public void onSessionResumed(Session session, boolean b) {

    }

    @Override
    public void onSessionResumeFailed(Session session, int i) {

    }

    @Override
    public void onSessionSuspended(Session session, int i) {

    }

    @Override
    public void onSessionEnding(Session session) {

        ABCFamilyLog.i(TAG, "onSessionEnding");

    }

    @Override
    public void onSessionEnded(Session session, int i) {

        ABCFamilyLog.i(TAG, "onSessionEnded");
        // Reloads once the session ends; getLiveVideo takes the route given by
        // FFCastManager.isCasting at that point.
        getLiveVideo();

    }

    @Override
    public void onCastBeginStream() {
        // Not used for live.
    }

    @Override
    public void authorizeVideo(String partnerApiId, co.dorrilia.abc.service.entitlement.EntitlementParams params) {

    }

    @Override
    public void onCastSlotStarted(FFCastSlot adAvail) {

    }

    @Override
    public void onCastAdStarted(FFCastAd adAvail) {

    }

    @Override
    public void onCastAdEnded(FFCastAd adAvail) {

    }

    @Override
    public void onCastSlotEnded(FFCastSlot adAvail) {

    }

    @Override
    public void onCastFailed() {


    }

    @Override
    public void onAuthenticationChanged() {

    }

    @Override
    public void toggleVideo(boolean isSelected) {
        // Selecting dismisses the mobile-stream dialog, discards the current player and reloads
        // through checkStatus. Deselecting stops the player but keeps it for later.
        if (isSelected) {
            mobileStreamStatusChecker.dismissDialogFragment();
            mErrorView.hideError();
            if (_mediaPlayer != null) {
                _mediaPlayer.stop();
                _mediaPlayer.release();
            }
            _mediaPlayer = null;
            checkStatus();
        } else if (_mediaPlayer != null) {
            _mediaPlayer.stop();
        }
    }

    @Override
    public void doPositiveClick() {
        // Forwards the dialog choice to the checker that showed the dialog.
        mobileStreamStatusChecker.yesClicked();
    }

    @Override
    public void doNegativeClick() {
        mobileStreamStatusChecker.noClicked();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tears down playback and subscriptions without finishing. The observers are re-subscribed
        // on a fresh CompositeDisposable, and the flag set here makes the following onResume skip
        // the reload.
        onNewIntent = true;
        Foreground.get(this).removeListener(foregroundListener);
        mobileStreamStatusChecker.stopReceivingConnectivityUpdates();
        if (_mediaPlayer != null) {

            this._mediaPlayer.stop();
            this._mediaPlayer.release();
            this._mediaPlayer = null;
        }

        if (_compositeDisposable != null) {
            _compositeDisposable.dispose();
            _compositeDisposable = new CompositeDisposable();
            subscribeToMirroringObservers();
            subscribeToChromecastObservers();
        }

        if (secondsHandler != null) {
            secondsHandler.removeCallbacks(secondsRunnable);
        }
    }

    public void subscribeToChromecastObservers() {

        // Both subscriptions go into the shared CompositeDisposable, so resetVideo clears them and
        // onResume adds them again.
        _compositeDisposable.add(FFCastManagerObservers.getInstance().onStatusUpdatedObserver
                .doOnSubscribe((disposable) -> {
                    ABCFamilyLog.i(TAG, "Subscribes to StatusUpdatedObserver");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((action) -> {
                    // Updates are ignored unless casting with a player, a cast manager and a
                    // remote media client.
                    if(FFCastManager.isCasting && _castManager != null && _mediaPlayer != null && _castManager.getCurrentCastSession().getRemoteMediaClient() != null) {

                        // With no media status the state is 0, which matches none of the branches
                        // below, so the update is ignored.
                        int state = _castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus() != null ? _castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus().getPlayerState() : 0;
                        // BUFFERING sets the first flag. A PAUSED that follows starts the player,
                        // opens the expanded cast controls and finishes this activity. An IDLE
                        // after that pause shows a toast and reloads the stream.
                        if (state == MediaStatus.PLAYER_STATE_BUFFERING && !_wasBufferingBeforePlaying) {

                            _wasBufferingBeforePlaying = true;
                            ABCFamilyLog.i(TAG, "StatusUpdated - BUFFERING");

                        } else if (state == MediaStatus.PLAYER_STATE_PAUSED && _wasBufferingBeforePlaying) {

                            _wasBufferingBeforePlaying = false;
                            _wasPausedAfterBuffering = true;
                            if(_mediaPlayer != null) {
                                _mediaPlayer.start();
                                ABCFamilyLog.i(TAG, "StatusUpdated - Player Started, was PAUSED");
                            }
                            FFCastManager.isLive = true;
                            _alreadyPresentedExpandedControls = true;
                            FFGlobalData.presentChromecastExpandedControls(FFLivePlayerActivity.this);
                            finish();

                        } else if (state == MediaStatus.PLAYER_STATE_PLAYING) {

                            ABCFamilyLog.i(TAG, "PLAYING");

                        } else if (state == MediaStatus.PLAYER_STATE_IDLE && _wasPausedAfterBuffering) {

                            _wasPausedAfterBuffering = false;

                            runOnUiThread(() -> {
                                ABCFamilyLog.i(TAG, "StatusUpdated - IDLE after been PAUSED");
                                Toast.makeText(this._activity, "Something failed, retrying to cast.", Toast.LENGTH_SHORT).show();
                                getLiveVideo();
                            });
                        }
                    }
                }));

        // Same cast-button rule as onCastChanged, fed from the shared cast-state observer.
        _compositeDisposable.add(FFCastManagerObservers.getInstance().onCastStateChangedObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((newState) -> {
                    if(mMediaController._castButton != null) {
                        if (newState == CastState.NO_DEVICES_AVAILABLE) {
                            mMediaController.hideCastButton();
                        } else {
                            mMediaController._castButton.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    public void subscribeToMirroringObservers() {

        // When mirroring is not allowed, the invisible cast button is shown; tapping it opens the
        // dialog in onInvisibleCastClicked.
        _compositeDisposable.add(FFGlobalObservables.get().onAllowMirroringChanged
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean allowMirroring) throws Exception {
                        // show/hide invisible button depend on allowMirroring
                        if (mMediaController != null) {
                            if (allowMirroring) {
                                mMediaController.hideInvisibleCastButton();
                            } else {
                                mMediaController.showInvisibleCastButton();
                            }
                        }
                    }
                }));
    }

    public void supportFullScreenForLargeAspectRatioDevices() {

        // Applies only on API 24 and later, on phones in landscape whose real width-to-height
        // ratio is at least 1.87: 2340x1080 gives 2.17 and qualifies, 1920x1080 gives 1.78 and
        // does not. The surface buffer and player bounds are then sized to the display and the
        // controls capped at its height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!Display.isTablet() && Display.isLandscapeOrientation() && (float)(Display.getRealScreenSize(this).x)/(float)(Display.getRealScreenSize(this).y) >= 1.87) {
                if (findViewById(R.id.principal_layout) != null) {
                    SurfaceView mSurfaceView = findViewById(R.id.main_surface);
                    mSurfaceView.getHolder().setFixedSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) _playerRelativeLayout.getLayoutParams();
                    _playerRelativeLayout.setMaxHeight(Display.getRealScreenSize(this).y);
                    _playerRelativeLayout.setMaxWidth(Display.getRealScreenSize(this).x);
                    _playerRelativeLayout.setLayoutParams(params);
                    _playerRelativeLayout.requestLayout();

                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone((ConstraintLayout) findViewById(R.id.principal_layout));
                    constraintSet.constrainMaxHeight(R.id.controls_container, getResources().getDisplayMetrics().heightPixels);
                    constraintSet.applyTo((ConstraintLayout) findViewById(R.id.principal_layout));
                }
            }
        }
    }

    public void signOut() {
        // After signing out, a new sign-in starts. An error with retry appears only if the sign-in
        // cannot start, and a failed sign-out shows an error without retry.
        mErrorView.hideError();
        mProgressBar.setVisibility(View.VISIBLE);

        AccessEnablerAuthenticationWorkflow.INSTANCE.signOut(this._activity, false)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean signOutSuccessful) throws Exception {

                                   MvpdAuthUtility.logOutEvents();
                                   if(!MvpdAuthUtility.signIn(_activity)) {
                                       setError(getString(R.string.abcf_error_short_title), getString(R.string.abcf_error_service_failed), true);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {

                                setError(getString(R.string.abcf_error_short_title), getString(R.string.abcf_error_service_failed), false);
                            }
                    });
    }

    // PRIVATE METHODS

    private Single<Menu> requestLiveLayoutAndMenu() {
        // Request Auth'ed Menu and Layout
        LayoutParams params = new LayoutParams.Builder(LayoutType.ON_NOW)
                .authLevel(AuthLevel.AUTHENTICATED)
                .build();
        // Requests the authenticated on-now layout, then the menu named by the resource of its
        // last module; with no modules the menu is requested with an empty resource. doOnError
        // reports and shows the error, and it still reaches the subscriber in getLiveVideo.
        LayoutModuleParams moduleParams = new LayoutModuleParams.Builder(AuthLevel.AUTHENTICATED).build();
        return Pluto.requestLayout(params, moduleParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ABCFamilyLog.e(TAG, "doOnError: " + error.toString());
                        NewRelicInsightsHelper.trackLiveInsightsError(videoPlayType, error.getMessage(), "", currentFeed == LiveStreamEnum.WEST_COAST ? WEST_COAST : EAST_COAST, "","Starting Player");
                        setError(getString(R.string.abcf_error_short_title), getString(R.string.generic_network_error_message), true);
                    }
                })
                .flatMap(new Function<Layout, Single<Menu>>() {
                    @Override
                    public Single<Menu> apply(Layout layout) throws Exception {
                        String menuResource = "";
                        if (layout != null && layout.getModules() != null) {
                            for (LayoutModule layoutModule : layout.getModules()) {
                                menuResource = layoutModule.getResource();
                            }
                        }
                        return Pluto.requestMenu(menuResource)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                });
    }

    private Single<MediaPlayer> chromeCastLivePlayer(Layout layout) {
        // When the receiver already plays the wanted feed, the expanded controls open, this
        // activity finishes, and a Single that never emits is returned so nothing further runs.
        // Otherwise cast metadata is built and a cast live player is created and prepared.
        Groot.debug(FFLivePlayerActivity.TAG, "Requesting Video for ChromeCast");

        // Shows the expanded controls when the connected device needs no new video request
        if (_castManager != null && FFCastManager.isCasting
                && !_castManager.shouldDoNewVideoRequestBeingConnected(null, currentFeed == LiveStreamEnum.WEST_COAST ? WEST_COAST : EAST_COAST)) {
            Intent intent = new Intent(this, FFCastExpandedControlsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return Single.never();
        }

        // Creates metadata to be sended to ChromeCast server, containing information about the video casting
        int title = (currentFeed == LiveStreamEnum.WEST_COAST) ? R.string.live_chromecast_west_title : R.string.live_chromecast_east_title;

        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, this.getString(title));
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, FFCastManager.currentLiveShowTitle != null ? FFCastManager.currentLiveShowTitle : "Northlight");
        mediaMetadata.putString(MediaMetadata.KEY_SERIES_TITLE, "none");

        // A null or empty image URL falls back to the same default landscape image.
        if (FFCastManager.currentLiveImageUrl != null){
            String imageUrl = FFCastManager.currentLiveImageUrl.equalsIgnoreCase("") ?
                    "https://api.media.example/assets/default_land.jpg" : FFCastManager.currentLiveImageUrl;
            mediaMetadata.addImage(new WebImage(Uri.parse(imageUrl)));

        } else {
            mediaMetadata.addImage(new WebImage(Uri.parse("https://api.media.example/assets/default_land.jpg")));
        }

        mediaMetadata.putString("liveTimezone", (currentFeed == LiveStreamEnum.WEST_COAST) ? WEST_COAST : EAST_COAST);
        mediaMetadata.putString("videoType", FFContentType.fromInt(7).toString());

        // The entitlement locale follows the feed and also selects the cast analytics.
        EntitlementParams.Locale locale = currentFeed == LiveStreamEnum.WEST_COAST ? EntitlementParams.Locale.US_PACIFIC : EntitlementParams.Locale.US_EASTERN;

        return PlayerCreationExtensionsKt.chromecastLive(LivePlayerCreation.INSTANCE,
                ABCFamily.get().getApplicationContext(),
                CastContext.getSharedInstance((ABCFamily.get().getApplicationContext())),
                layout,
                mediaMetadata,
                LbsGeoWorkflow.INSTANCE,
                AccessEnablerAuthenticationWorkflow.INSTANCE,
                AccessEnablerAuthorizationWorkflow.INSTANCE,
                getStreamQualityValue(),
                locale,
                AnalyticsManager.getLiveChromecastAnalytics(locale.getValue()))
                .flatMap((mediaPlayer) -> {

                    // Sets the cast flags, publishes player controls to the shared subject, and
                    // logs the end of local viewing. It then opens the expanded controls and
                    // finishes once per activity before preparing the player.
                    ABCFamilyLog.i(TAG, "preparing ChromecastLive()");
                    FFCastManager.isLive = true;
                    FFCastManager.isCasting = true;

                    _mediaPlayer = mediaPlayer;

                    FFPlayerControls controls = new FFPlayerControls(mediaPlayer);
                    FFCastManagerObservers.getInstance().onChromecastMediaPlayerChangedSubject.onNext(controls);
                    _mediaPlayer = mediaPlayer;
                    amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_END, this.castingBeforePlayback);
                    if (!_alreadyPresentedExpandedControls) {
                        _alreadyPresentedExpandedControls = true;
                        FFGlobalData.presentChromecastExpandedControls(FFLivePlayerActivity.this);
                        this.finish();
                    }

                    return mediaPlayer.prepare();
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<MediaPlayer> localLivePlayer(Layout layout) {

        // Builds a local player for the feed's locale on a new ExoPlayer and wraps it in
        // NielsenLiveMediaPlayer when NielsenManager.enabled is set. A null layout id is sent as
        // an empty string.
        ABCFamilyLog.d(TAG, "Load Local Live Player: " + layout.getModules());

        EntitlementParams.Locale locale = currentFeed == LiveStreamEnum.WEST_COAST ? EntitlementParams.Locale.US_PACIFIC : EntitlementParams.Locale.US_EASTERN;
        return LivePlayerCreation.live(
                        this,
                        layout, // use layout instead of layout url
                        new ExoPlayer(this, new UplynkId3FrameSource()),
                        LbsGeoWorkflow.INSTANCE,
                        AccessEnablerAuthorizationWorkflow.INSTANCE,
                        AccessEnablerAuthenticationWorkflow.INSTANCE,
                        getStreamQualityValue(),
                        locale.getValue(),
                        FFUtil.getVideoPlayerSize(),
                        layout.getId() != null ? layout.getId() : "",
                        MvpdAuthUtility.getProviderName(), null, null, false, false, null, false)
                .map(new Function<MediaPlayer, MediaPlayer>() {
                    @Override
                    public MediaPlayer apply(MediaPlayer player) throws Exception {
                        ABCFamilyLog.d(TAG, "creating NielsenLiveMediaPlayer");

                        if (NielsenManager.enabled) {
                            return NielsenLiveMediaPlayer.create(player, layout);
                        } else {
                            return player;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private StreamQuality getStreamQualityValue() {
        // Low and medium preferences map directly; any other stored value becomes HIGH.
        int quality = ABCFamily.get().getSettingsManager().getStreamQuality(true);
        if (quality == SettingsPreferenceManager.PREF_BITRATE_STREAM_Q_LOW) {
            return StreamQuality.LOW;
        } else if (quality == SettingsPreferenceManager.PREF_BITRATE_STREAM_Q_MEDIUM) {
            return StreamQuality.MEDIUM;
        } else {
            return StreamQuality.HIGH;
        }
    }

    private void initLivePlayerViewModel() {

        // Its started flag lives in the ViewModel, which outlives activity recreation, so the
        // live-stream start is tracked once for that scope.
        this.livePlayerViewModel = ViewModelProviders.of(this).get(LivePlayerViewModel.class);
    }

    private void startInternetStatusProcess() {

        // When connected, the mobile-stream checker runs and reports back through its listener;
        // when offline, a network error with retry is shown.
        if (InternetUtility.isConnected()) {
            mobileStreamStatusChecker.performMobileStreamStatus();
        } else {
            setError(getString(R.string.abcf_error_short_title), getString(R.string.check_network_status_message), true);
        }
    }

    private void checkStatus() {

        // Authenticated users get any cast video stopped and the stream loaded. Others are sent to
        // sign in, and only a failure to start the sign-in shows a network error.
        if (MvpdAuthUtility.isAuthenticated()) {
            _wasLoginWithMvpd = true;
            this.videoStarted = false;
            if(FFCastManager.isCasting && _castManager != null) {
                _castManager.stopCurrentVideoCasting();
            }
            getLiveVideo();

        } else {

            _wasLoginWithMvpd = false;
            if (! MvpdAuthUtility.signIn(_activity)) {
                // error network
                setError(getString(R.string.abcf_error_short_title), getString(R.string.check_network_status_message), true);
            }
        }
    }

    private void getLiveVideo() {

        // The spinner is shown first. A destroyed or finishing activity skips the request but
        // leaves the spinner up.
        mProgressBar.setVisibility(View.VISIBLE);

        if (!isDestroyed() && !isFinishing() ) {

            requestLiveLayoutAndMenu().subscribe(menu -> {

                        String ENVoLayoutResource = "";
                        List<MenuItem> menuItems = menu.getItems();
                        // The first menu item's resource names the live channel layout; a missing
                        // or empty menu leaves it empty.
                        if (menuItems != null && menuItems.size() > 0) {
                            MenuItem menuItem = menuItems.get(0);
                            ENVoLayoutResource = menuItem.getResource();
                        }

                        // Without a sensor, orientation stays free and a
                        // NoSensorOrientationManager is created for toggleFullscreen and onPause
                        // to use.
                        if (!_orientationManager.hasOrientationSensor()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                            this._noSensorOrientationManager =  new NoSensorOrientationManager(this);

                        }

                        amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_INIT, FFCastManager.isCasting);

                        final String menuResource = ENVoLayoutResource;
                        // The NonstopManager check runs before loading. False ends any cast
                        // session and loads nothing; true or an error continues to the channel
                        // layout.
                        NonstopManager.INSTANCE.cantEarnPointsViewingWithNonstopMessage(this)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(shouldContinue -> {
                                    ABCFamilyLog.i(TAG, "cantEarnPointsViewingWithNonstopMessage Chromecast shouldContinue: " + shouldContinue);
                                    if (!shouldContinue) {
                                        if (_castManager != null) {
                                            _castManager.endCurrentCastSession();
                                        }
                                    } else {
                                        requestLiveChannelLayout(menuResource);
                                    }
                                }, dummy -> {
                                    requestLiveChannelLayout(menuResource);
                                });

                    }, error -> {

                        ABCFamilyLog.e(TAG, "requestLiveLayoutAndMenu onError: " + error.getMessage());
                        NewRelicInsightsHelper.trackLiveInsightsError(videoPlayType, error.getMessage(), "", currentFeed == LiveStreamEnum.WEST_COAST ? WEST_COAST : EAST_COAST, "","Authorization Error");
                        setError(getString(R.string.abcf_error_short_title), getString(R.string.generic_network_error_message), true);
                    }
            );
        }
    }

    private void requestLiveChannelLayout(String ENVoLayoutResource) {

        ABCFamilyLog.d(TAG, "Requesting Live Layout: " + ENVoLayoutResource);

        // Checked again because the layout and menu requests finish asynchronously.
        if(isDestroyed() || isFinishing()) {
            return;
        }

        LayoutModuleParams moduleParams = new LayoutModuleParams.Builder(AuthLevel.AUTHENTICATED)
                .affiliateId("-1")
                .build();

        // Request Live Channel Layout
        if (FFCastManager.isCasting) {
            // The cast route sets the cast flags and builds the cast player from the layout. On
            // error, a message with text is shown without retry; an empty message shows a generic
            // error with retry.
            Pluto.requestPlayerLayout(ENVoLayoutResource, moduleParams)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(layout -> {
                        ABCFamilyLog.i(TAG, "ChromecastLive Requesting Layout");
                        FFCastManager.isLive = true;
                        FFCastManager.isCasting = true;
                        FFCastManager.wasPlayingBeingCasting = true;
                        return chromeCastLivePlayer(layout);
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                            ABCFamilyLog.e(TAG, "doOnError: " + error.toString());
                            NewRelicInsightsHelper.trackPartnerInsightError("Video", -1, error.getMessage(), "", ENVoLayoutResource, "");
                            setError(getString(R.string.abcf_error_short_title), getString(R.string.generic_network_error_message), true);
                        }
                    })
                    .subscribe(new Consumer<MediaPlayer>() {
                                   @Override
                                   public void accept(MediaPlayer mediaPlayer) throws Exception {
                                       ABCFamilyLog.i(TAG, "ChromecastLive onSubscribe");
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable error) throws Exception {
                                    ABCFamilyLog.e(TAG, "ChromecastLive OnError: " + error.toString());
                                    NewRelicInsightsHelper.trackPartnerInsightError("Video", -1, error.getMessage(), "", ENVoLayoutResource, "");
                                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                                        setError(getString(R.string.abcf_error_short_title), error.getMessage(), false);
                                    } else {
                                        setError(getString(R.string.abcf_error_short_title), getString(R.string.video_error_generic), true);
                                    }
                                }
                            }
                    );
        } else {
            // With concurrency monitoring enabled, provider metadata is fetched first. If that
            // fails, the casting-playback flag is cleared and the player is prepared without
            // monitoring.
            if(Guardians.INSTANCE.getVideoPlayer() != null && Guardians.INSTANCE.getVideoPlayer().getConcurrencyMonitoringEnabled()) {
                _compositeDisposable.add(AccessEnablerAuthenticationWorkflow.INSTANCE.getMetadata(_activity)
                        .subscribe(new Consumer<Metadata>() {
                            @Override
                            public void accept(final Metadata metadata) throws Exception {
                                prepareLivePlayer(ENVoLayoutResource, moduleParams, metadata);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                FFCastManager.wasPlayingBeingCasting = false;
                                prepareLivePlayer(ENVoLayoutResource, moduleParams, null);
                            }
                        }));
            } else {
                prepareLivePlayer(ENVoLayoutResource, moduleParams, null);
            }
        }
    }

    private void prepareLivePlayer(String ENVoLayoutResource, LayoutModuleParams moduleParams, final Metadata metadata) {

        // Requests the player layout, builds the local player (wrapped for concurrency monitoring
        // when metadata exists), attaches the surface, prepares it, and hands the result to
        // handleFrameworkLivePlayer. The chain is added to the CompositeDisposable, so resetVideo
        // cancels it.
        _compositeDisposable.add(Pluto.requestPlayerLayout(ENVoLayoutResource, moduleParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Layout, SingleSource<MediaPlayer>>() {
                    @Override
                    public SingleSource<MediaPlayer> apply(Layout layout) throws Exception {
                        // Stored for the ComscoreTracker calls in handleFrameworkLivePlayer and
                        // the foreground listener.
                        currentLayout = layout;
                        if(metadata == null) {
                            return localLivePlayer(layout);
                        } else {
                            return localLivePlayer(layout).flatMap(new Function<MediaPlayer, SingleSource<MediaPlayer>>() {
                                                                       @Override
                                                                       public SingleSource<MediaPlayer> apply(MediaPlayer mediaPlayer) throws Exception {
                                                                           // Wraps the local player so playback is monitored
                                                                           // with the provider metadata before it is prepared.
                                                                           return ConcurrencyMonitoringMediaPlayer.create(mediaPlayer, getString(R.string.adobe_concurrency_id), ApplicationPlatform.ANDROID, metadata, Brand.FREEFORM, true);
                                                                       }
                                                                   }
                            );
                        }
                    }
                })
                .flatMap(new Function<MediaPlayer, SingleSource<MediaPlayer>>() {
                    @Override
                    public SingleSource<MediaPlayer> apply(MediaPlayer mediaPlayer) throws Exception {
                        // The player is attached to the holder saved in surfaceCreated before
                        // prepare is called.
                        mediaPlayer.setDisplay(mSurfaceHolder);
                        mediaPlayer.setScreenOnWhilePlaying(true);
                        return mediaPlayer.prepare();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ABCFamilyLog.e(TAG, "doOnError: " + error.toString());
                        NewRelicInsightsHelper.trackPartnerInsightError("Video", -1, error.getMessage(), "", ENVoLayoutResource, "");
                        setError(getString(R.string.abcf_error_short_title), getString(R.string.generic_network_error_message), true);
                    }
                })
                .subscribe(new Consumer<MediaPlayer>() {
                               @Override
                               public void accept(MediaPlayer mediaPlayer) throws Exception {

                                   handleFrameworkLivePlayer(mediaPlayer);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                                ABCFamilyLog.e(TAG, "Got Error: " + error.getMessage());
                                NewRelicInsightsHelper.trackPartnerInsightError("Video", -1, error.getMessage(), "", ENVoLayoutResource, "");
                                // A failure tears down any player and subscriptions first. A
                                // ConcurrencyMonitorException gets its own title; a message with
                                // text is shown with retry; an empty message shows the
                                // unauthorized-content error when gated content is authorized,
                                // otherwise the preflight text with the emoji and no retry.
                                resetVideo();

                                String title;
                                if (error instanceof ConcurrencyMonitorException) {
                                    title = FFLivePlayerActivity.this.getString(R.string.concurrency_error);
                                } else {
                                    title = getString(R.string.abcf_error_short_title);
                                }
                                if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                                    if(error.getMessage().contains("Parameter specified as non-null is null")){
                                        _autoRetry = true;
                                    }
                                    setError(title, error.getMessage(), true);
                                } else {
                                    if(MvpdAuthUtility.isGatedContentAuthorized()) {
                                        setError(getString(R.string.abcf_error_unauthorized_content_title), getString(R.string.abcf_error_unauthorized_content_subtitle),true);
                                    } else {
                                        if(_errorEmojiContainer != null) {_errorEmojiContainer.setVisibility(View.VISIBLE);}
                                        setError(Resource.string(R.string.preflight_title_text), Resource.string(R.string.preflight_description_text), false);
                                    }
                                }

                            }
                        }
                )
        );
    }

    private void handleFrameworkLivePlayer(MediaPlayer mediaPlayer) {

        // Wires captions and controls, swaps in the player, starts the seconds timer, sends start
        // events, and refreshes the controller labels before hiding the spinner.
        mediaPlayer.setCaptionLayout(mContainer);
        mMediaController.setMediaPlayer(new FFPlayerControls(mediaPlayer));

        // A previous player is released before the new one replaces it.
        if (_mediaPlayer != null) {
            _mediaPlayer.release();
            _mediaPlayer = null;
        }

        _mediaPlayer = mediaPlayer;

        this.initializeHandler();

        // The video id from the player's video event feeds telemetry here and in
        // sendTelemetryEvent.
        this.videoID = _mediaPlayer.getVideoEvent().getVideoId();
        this.trackVideoInitiated(null);

        // Completion or an error on the completion stream closes the activity.
        _mediaPlayer.completionObservable().subscribe(new Consumer<MediaPlayer>() {
                                                           @Override
                                                           public void accept(MediaPlayer mediaPlayer) throws Exception {
                                                               FFLivePlayerActivity.this.finish();
                                                           }
                                                       },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        FFLivePlayerActivity.this.finish();
                    }
                });

        _mediaPlayer.start();

        // The live-stream start is reported only the first time for this ViewModel, even across
        // reloads and feed switches.
        if (!livePlayerViewModel.isAlreadyliveStreamStarted()) {
            AnalyticsManager.trackLiveStreamStart(currentFeed == LiveStreamEnum.WEST_COAST ? WEST_COAST : EAST_COAST, this.omnitureVideoPlayType);
        }
        livePlayerViewModel.setAlreadyliveStreamStarted(true);
        amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_START, FFCastManager.isCasting);
        logVideoEventAppboyFacebookFirebaseEvent("Video Start", "VideoStart", AppEventConstants.FIREBASE_VIDEO_START);
        // Comscore
        ComscoreTracker.INSTANCE.trackLiveStartOrResume(currentLayout);

        // Nonstop
        NonstopManager.INSTANCE.resetViewingTimeCounter();
        // NonstopManager's viewing counter is reset and a started task recorded for the feed's
        // time-zone string.
        NonstopManager.INSTANCE.trackStartedContentTaskLive(currentFeed == LiveStreamEnum.WEST_COAST ? WEST_COAST : EAST_COAST);
        createPlayerObservables();

        // refresh left top controls
        mMediaController.setLiveFeedDetails(currentFeed);
        updateBottomTimeZoneText();
        // Reapplies the controller's caption choice to the new player.
        toggleCaptions(mMediaController.getCaptionsEnabled());

        Groot.debug(FFLivePlayerActivity.TAG, "completed videoFlow subscribe");

        if (_activity != null) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FFLivePlayerActivity.this._activity, "Loaded", Toast.LENGTH_SHORT).show();
                }
            });
        }

        mProgressBar.setVisibility(View.GONE);
    }

    private void setupScheduleFragment() {

        eastWestFragment = EastWestFragment.newInstance(currentFeed == LiveStreamEnum.WEST_COAST ? WEST_COAST : EAST_COAST);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.live_tv_schedule_container, eastWestFragment, eastWestFragment.getClass().getSimpleName());

        fragmentTransaction.commit();

        eastWestFragment.setListener(this);
        eastWestFragment.setSwitchCallback(this);
    }

    private void createPlayerObservables() {

        // Hooks the player's streams. Position updates feed NonstopManager's watch-minute tracking
        // per feed, and errors go to the handler below, which also enables clicks on the
        // controller.
        _mediaPlayer.completionObservable().subscribe(new Consumer<MediaPlayer>() {
                                                           @Override
                                                           public void accept(MediaPlayer mediaPlayer) throws Exception {
                                                               FFLivePlayerActivity.this.finish();
                                                           }
                                                       },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        _mediaPlayer.positionUpdatedObservable().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer position) {
                if (NonstopManager.INSTANCE != null) {
                    NonstopManager.INSTANCE.trackWatchMinuteTaskLive(currentFeed == LiveStreamEnum.WEST_COAST ? WEST_COAST : EAST_COAST, position);
                }
            }
        });

        _mediaPlayer.infoObservable().subscribe(new Consumer<Pair<String, String>>() {
                                                          @Override
                                                          public void accept(Pair<String, String> info) throws Exception {
                                                              String infoKey = info.getFirst();
                                                              if (infoKey != null) {
                                                                  infoKey.equalsIgnoreCase("PRIV");
                                                              }
                                                          }
                                                      },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        // Every WalkmanException is logged and reported with the feed before the error is
        // classified.
        _mediaPlayer.errorObservable().ofType(WalkmanException.class).subscribe(new Consumer<WalkmanException>() {
                                                      @Override
                                                      public void accept(WalkmanException exception) throws Exception {

                                                          exception.printStackTrace();
                                                          NewRelicInsightsHelper.trackLiveInsightsError(videoPlayType, exception.getMessage(), getString(R.string.generic_network_error_message), currentFeed == LiveStreamEnum.WEST_COAST ? WEST_COAST : EAST_COAST, "","Playing Video");
                                                          ABCFamilyLog.e(TAG, "Player Error: " + exception.getMessage() + " What: " + exception.getWhat() + " " + exception.getExtra());
                                                          if (_mediaPlayer != null) {

                                                              // The what -1004 with extra -1 pair is handled as a
                                                              // source error. The first ten occurrences re-prepare
                                                              // the player; the eleventh resets the count and
                                                              // shows a server error with retry, leaving
                                                              // sourceErrorHasOcurred set for the retry button.
                                                              if (exception.getWhat() == -1004 && exception.getExtra() == -1) {

                                                                  // Source error: prepare again, up to 10 times
                                                                  if (sourceErrorIntents == 10) {

                                                                      sourceErrorIntents = 0;
                                                                      sourceErrorHasOcurred = true;
                                                                      setError(getString(R.string.abcf_error_server_error_title), getString(R.string.generic_network_error_message), true);
                                                                  } else {
                                                                      sourceErrorIntents += 1;

                                                                      mProgressBar.setVisibility(View.VISIBLE);

                                                                      _mediaPlayer.prepare()
                                                                              .subscribe(new Consumer<MediaPlayer>() {
                                                                                             @Override
                                                                                             public void accept(MediaPlayer mediaPlayer) throws Exception {
                                                                                                 mProgressBar.setVisibility(View.GONE);
                                                                                                 mediaPlayer.start();
                                                                                             }
                                                                                         },
                                                                                      new Consumer<Throwable>() {
                                                                                          @Override
                                                                                          public void accept(Throwable throwable) throws Exception {
                                                                                              setError(getString(R.string.abcf_error_short_title), getString(R.string.abcf_error_playback_stopped_long), true);
                                                                                          }
                                                                                      }
                                                                              );
                                                                  }
                                                              } else {

                                                                  // Other errors stop a playing player and show a
                                                                  // network error without retry when offline, or a
                                                                  // playback-stopped error with retry when online.
                                                                  if (_mediaPlayer.isPlaying())
                                                                      _mediaPlayer.stop();

                                                                  if (! InternetUtility.isConnected()) {
                                                                      setError(getString(R.string.abcf_error_short_title), getString(R.string.generic_network_error_message), false);
                                                                  } else {
                                                                      setError(getString(R.string.abcf_error_short_title), getString(R.string.abcf_error_playback_stopped_long), true);
                                                                  }
                                                              }
                                                          } else {


                                                              // With no player left, the same offline or online
                                                              // error choice is made without touching a player.
                                                              if (! InternetUtility.isConnected()) {
                                                                  setError(getString(R.string.abcf_error_short_title), getString(R.string.generic_network_error_message), false);
                                                              } else {
                                                                  setError(getString(R.string.abcf_error_short_title), getString(R.string.abcf_error_playback_stopped_long), true);
                                                              }
                                                          }
                                                      }
                                                  },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        mMediaController.setClickable(true);

    }

    private void updateImmersizeMode() {
        // Landscape both switches to immersive mode and puts the controller in full-screen state.
        boolean isLandscape = Display.isLandscapeOrientation();
        _potraitUiOptions = Display.updateImmersiveMode(this.getWindow(), isLandscape, _potraitUiOptions);
        mMediaController.setFullscreen(isLandscape);
    }

    private void setError(String shortMessage, String longMessage, boolean retry) {
        // A null short message becomes the generic network error and a null long message becomes
        // empty. The UI work runs on the UI thread, since callers include background error
        // callbacks.
        if (shortMessage == null)
            shortMessage = getString(R.string.generic_network_error_message);

        if (longMessage == null)
            longMessage = "";

        final ErrorMessage error = new ErrorMessage();
        error.longMessage = longMessage;
        error.shortMessage = shortMessage;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mProgressBar.setVisibility(View.GONE);
                if (mErrorView != null) {
                    mErrorView.setShowRetry(retry);
                    mErrorView.setErrorMessages(error);
                    _autoRetry = false;
                }
            }
        });
    }

    /**
     * Landscape fills the parent; 0 in a ConstraintLayout means the size comes from the layout's
     * constraints.
     */
    private void setFullScreenTablet(boolean isLandscape) {

        if (_playerRelativeLayout != null) {

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) _playerRelativeLayout.getLayoutParams();
            if (isLandscape) {
                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            } else {
                params.height = 0;
                params.width = 0;
            }

            _playerRelativeLayout.setLayoutParams(params);
            _playerRelativeLayout.requestLayout();
        }
    }

    private void initializeHandler() {
        // Counts the seconds of playback
        if (this.secondsHandler != null) {
            this.secondsHandler.removeCallbacks(this.secondsRunnable);
        }
        this.secondsHandler = new Handler();
        this.secondsRunnable = new Runnable() {

            @Override
            public void run() {
                FFLivePlayerActivity.this._secondsPlayback++;
                FFLivePlayerActivity.this.secondsHandler.postDelayed(this, 1000);
            }
        };
        // start timer
        this.secondsHandler.postDelayed(this.secondsRunnable, 1000);
    }

    private void trackVideoInitiated(FFStormIdeaVideo ffstormIdeaVideo) {

        // An INIT_TYPE extra with text replaces the default general click label. Without a video,
        // one is built from videoID and marked as requiring sign-in.
        Intent intent = this.getIntent();
        String initType = "general click";

        String extraInitType = null;
        if (intent != null) {
            extraInitType = intent.getStringExtra(FFLivePlayerActivity.INIT_TYPE);
        }
        if (extraInitType != null && !extraInitType.equalsIgnoreCase("")) {
            initType = extraInitType;
        }

        if (ffstormIdeaVideo == null) {
            ffstormIdeaVideo = new FFStormIdeaVideo();
            ffstormIdeaVideo.setPartnerApiId(this.videoID);
            ffstormIdeaVideo.requiresSignIn = true;
            // Converted from milliseconds to seconds; for example 90000 gives 90.0.
            this.contentLength = String.valueOf(ffstormIdeaVideo.getDuration() / 1000.0f);
        }

        TelemetryManager.getInstance().addToQueue(new EventVideo("initiate", ffstormIdeaVideo, -1, true).setInitiate(initType));
    }

    private void sendTelemetryEvent(String eventName) {

        // Builds a fresh video from videoID for each event. click becomes a page event,
        // playback_stop carries the current position in seconds (0 without a player), and any
        // other name is a plain video event.
        video = new FFStormIdeaVideo();
        video.setPartnerApiId(videoID);
        video.requiresSignIn = true;
        if (eventName.equals("click"))
            TelemetryManager.getInstance().addToQueue(new EventPage(eventName, video));
        else if (eventName.equals("playback_stop")) {
            TelemetryManager.getInstance().addToQueue( new EventVideo(eventName, video, -1, true).setDurationWatched( _mediaPlayer != null ? (int) _mediaPlayer.getCurrentPosition(TimeUnit.SECONDS) : 0));
        } else {
            TelemetryManager.getInstance().addToQueue(new EventVideo(eventName, video, -1, true));
        }
    }

    private void resetVideo() {

        // A cast player is kept alive. Subscriptions are cleared rather than disposed, so the same
        // CompositeDisposable can be used again.
        if (_mediaPlayer != null && ! FFCastManager.isCasting) {

            _mediaPlayer.stop();
            _mediaPlayer.release();
            _mediaPlayer = null;
        }

        if (_compositeDisposable != null) {
            _compositeDisposable.clear();
        }

        if (secondsHandler != null)
            secondsHandler.removeCallbacks(secondsRunnable);
    }

    public void amplitudeLogVideoEvent(String eventName, boolean isCasting) {

        // Skipped while casting and for a null name. The properties describe the live feed,
        // gating, orientation, source and viewing experience.
        if (isCasting || eventName == null) { // avoid tracking chromecast events
            return;
        }
        JSONObject eventProperties = new JSONObject();

        try {
            String eventContent = currentFeed == LiveStreamEnum.WEST_COAST ? WEST_COAST : EAST_COAST;
            eventProperties.put(AppEventConstants.kFFAmplitudeContentType, AppEventConstants.kFFPageLive);
            eventProperties.put(AppEventConstants.kFFAmplitudeContent, eventContent);
            eventProperties.put(AppEventConstants.kFFAmplitudeGated, true);
            eventProperties.put(AppEventConstants.kFFAmplitudeMode, AppEventConstants.kFFAmplitudeStart);
            eventProperties.put(AppEventConstants.kFFAmplitudeOrientation, mMediaController != null ? (mMediaController.getInFullscreen() ? AppEventConstants.kFFAmplitudeLandscape : AppEventConstants.kFFAmplitudePortrait) : AppEventConstants.kFFAmplitudePortrait);
            eventProperties.put(AppEventConstants.kFFAmplitudeSource, this.amplitudeSource);
            eventProperties.put(AppEventConstants.kFFAmplitudeViewingExperience, getViewingExperience());

            // For end events, minutes are recomputed only with a local player; while casting, the
            // value saved in onSessionStarting is sent. The source then reverts to manual.
            if (eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_END)) {
                if (_mediaPlayer != null && ! FFCastManager.isCasting) {
                    _minutesPlayback = _secondsPlayback / 60;
                }
                eventProperties.put(AppEventConstants.kFFAmplitudeMinutesPlayback, _minutesPlayback);

                this.amplitudeSource = AppEventConstants.kFFAmplitudeManual;
            }
            // A start event marks the video as started for orientation tracking.
            if (eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_START)) {
                videoStarted = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        TrackingManager.logAmplitudeEvent(eventName, eventProperties);
    }

    private void logVideoEventAppboyFacebookFirebaseEvent(String appboyEvent, String fbEvent, String firebaseEvent) {
        // Sends the same live content type and feed to Appboy, the Facebook logger and Firebase.
        // The Facebook bundle also carries the provider and login state, and each event is skipped
        // when its name is null.
        AppboyProperties appboyProperties = new AppboyProperties();
        Bundle fbBundleParam = new Bundle();
        Bundle firebaseBundleParam = new Bundle();

        appboyProperties.addProperty(AppEventConstants.kFFAmplitudeContentType, "Live");
        fbBundleParam.putString("ContentType", "Live");
        firebaseBundleParam.putString(AppEventConstants.FIREBASE_CONTENT_TYPE, "Live");
        String value = (currentFeed == LiveStreamEnum.WEST_COAST) ? WEST_COAST : EAST_COAST;
        fbBundleParam.putString("Content", value);
        firebaseBundleParam.putString(AppEventConstants.FIREBASE_CONTENT, value);

        fbBundleParam.putString("HasMVPDAuthentication", MvpdAuthUtility.isAuthenticated() ? "true" : "false");
        fbBundleParam.putString("HasOneIDAuthentication", FFGlobalData.get().getOneIdSession().isLoggedIn() ? "true" : "false");

        if (appboyEvent != null)
            Appboy.getInstance(_activity).logCustomEvent(appboyEvent, appboyProperties);

        if (fbEvent != null) {
            logger.logEvent(fbEvent, fbBundleParam);
            // A VideoStart event also logs the standard content view event with the same bundle.
            if (fbEvent.equalsIgnoreCase("VideoStart")) {
                logger.logEvent("fb_mobile_content_view", fbBundleParam);
            }
            ABCFamilyLog.d(AppEventConstants.FB_TAG, fbBundleParam.toString());
        }

        if (firebaseEvent != null) {
            firebaseAnalytics.logEvent(firebaseEvent, firebaseBundleParam);
            ABCFamilyLog.d(AppEventConstants.FIREBASE_TAG, firebaseBundleParam.toString());
        }
    }

    private void adjustTimeZoneAndWidget() {

        // Rebuilds the top-controls constraints for login state, orientation and device type, then
        // applies them once at the end.
        if(_uiTopControlsLayout == null || _timeZoneAndTitleContainer == null || _pointsWidget == null || _videoControlsVideoInfo == null){
            return;
        }

        ConstraintSet topLayout = new ConstraintSet();
        topLayout.clone(_uiTopControlsLayout);

        // When the user is logged in, the title container ends at the points widget; otherwise it
        // ends at the right-hand controls with a margin.
        if(isUserLogged()) {
            topLayout.connect(_timeZoneAndTitleContainer.getId(), ConstraintSet.END, _pointsWidget.getId(), ConstraintSet.START);
        } else {
            topLayout.connect(_timeZoneAndTitleContainer.getId(),
                    ConstraintSet.END,
                    _rightTopControlsLayout.getId(),
                    ConstraintSet.START,
                    (int) getResources().getDimension(R.dimen.video_scrubber_title_margin_top));
        }

        // Phones in landscape show the top time-zone row and centre the points widget on its
        // guideline. Landscape in general gets a dropdown-enabled widget and shows the video info.
        if(Display.isLandscapeOrientation()) {

            if(!Display.isTablet()) {
                _dotAndTimeZoneContainer.setVisibility(View.VISIBLE);
                _bottomDotAndTimeZoneContainer.setVisibility(View.GONE);

                topLayout.clear(_pointsWidget.getId(), ConstraintSet.START);
                topLayout.connect(_pointsWidget.getId(), ConstraintSet.START, _pointsWidgetGuideline.getId(), ConstraintSet.START, 0);
                topLayout.connect(_pointsWidget.getId(), ConstraintSet.END, _pointsWidgetGuideline.getId(), ConstraintSet.END, 0);
            }

            _pointsWidget.setRoundingStyle(NonstopPointsView.RoundingStyle.BOTH);
            _pointsWidget.setDropdownAlignment(NonstopPointsView.Alignment.BOTTOM);
            _pointsWidget.setDropDownEnabled(true);
            _videoControlsVideoInfo.setVisibility(View.VISIBLE);

        } else {

            // Phones in portrait move the time zone to the bottom row and pin a non-clickable
            // widget to the start edge; tablets keep the dropdown widget. The video info is hidden
            // in portrait.
            if(!Display.isTablet()) {
                _dotAndTimeZoneContainer.setVisibility(View.GONE);
                _bottomDotAndTimeZoneContainer.setVisibility(View.VISIBLE);

                topLayout.clear(_pointsWidget.getId(), ConstraintSet.START);
                topLayout.clear(_pointsWidget.getId(), ConstraintSet.END);
                topLayout.connect(_pointsWidget.getId(), ConstraintSet.START, _uiTopControlsLayout.getId(), ConstraintSet.START, (int) getResources().getDimension(R.dimen.video_scrubber_title_margin_side));

                _pointsWidget.setRoundingStyle(NonstopPointsView.RoundingStyle.RIGHT);
                _pointsWidget.setDropdownAlignment(NonstopPointsView.Alignment.RIGHT);
                _pointsWidget.setDropDownEnabled(false);
                _pointsWidget.setClickable(false);
            } else {
                _pointsWidget.setRoundingStyle(NonstopPointsView.RoundingStyle.BOTH);
                _pointsWidget.setDropdownAlignment(NonstopPointsView.Alignment.BOTTOM);
                _pointsWidget.setDropDownEnabled(true);
                _pointsWidget.setClickable(true);
            }

            _videoControlsVideoInfo.setVisibility(View.GONE);

        }

        topLayout.applyTo(_uiTopControlsLayout);
    }

    private boolean isUserLogged(){

        // A missing session counts as not logged in.
        if(FFGlobalData.get().getOneIdSession() != null) {
            return FFGlobalData.get().getOneIdSession().isLoggedIn();
        }
        return false;
    }

    private void updateBottomTimeZoneText() {
        // Copies the controller's current time-zone label into the bottom label that portrait
        // phones show.
        if(mMediaController != null && _bottomTimeZoneTextView != null) {
            FFCustomTextView liveTimezoneTextView = mMediaController.findViewById(R.id.live_current_time_zone);
            _bottomTimeZoneTextView.setText(liveTimezoneTextView.getText().toString());
        }
    }

    public static String getViewingExperience() {
        // Watch-and-earn requires NonstopManager to exist and be connected and the user to be
        // provider-authenticated; otherwise the standard experience is reported.
        if (NonstopManager.INSTANCE != null && NonstopManager.INSTANCE.isConnected() && MvpdAuthUtility.isAuthenticated()) {
            return AppEventConstants.AMPLITUDE_WATCH_AND_EARN;
        }
        return AppEventConstants.AMPLITUDE_STANDARD;
    }
}
