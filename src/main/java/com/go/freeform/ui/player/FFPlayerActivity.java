package com.go.freeform.ui.player;

import android.app.Activity;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.settings.SettingsPreferenceManager;
import co.dorrilia.abc.utility.Foreground;
import co.dorrilia.abc.video.view.VideoErrorViewController;
import com.evtetec.datg.nebula.ads.model.AdBreak;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.ad.model.AdInfo;
import com.evtetec.datg.walkman.Walkman;
import com.evtetec.datg.walkman.model.AssetInfo;
import com.evtetec.datg.walkman.model.Metadata;
import com.facebook.appevents.AppEventsLogger;
import com.go.freeform.R;
import com.go.freeform.analytics.comscore.ComscoreTracker;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.cast.FFCastManagerObservers;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContinueWatching;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaViewingHistory;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.ui.authentication.FFMvpdAuthState;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFGlobalObservables;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.go.freeform.util.NoSensorOrientationManager;
import com.go.freeform.util.OrientationManager;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdarix.api.Report;
import com.evdarix.delegate.NonstopChoiceCardDelegate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import me.tankery.lib.circularseekbar.CircularSeekBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import androidx.core.content.ContextCompat;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.utility.InternetUtility;
import co.dorrilia.utility.Display;
import com.evtetec.datg.novacorps.player.chromecast.ChromeCastVodMediaPlayer;
import com.go.freeform.analytics.openmeasurement.OpenMeasurementManager;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import com.evtetec.datg.nebula.ads.model.Ad;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.FFVideo;
import androidx.recyclerview.widget.RecyclerView;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthorizationWorkflow;
import com.evtetec.datg.novacorps.geo.LbsGeoWorkflow;
import com.evtetec.datg.novacorps.player.ad.AbcClientSideAds;
import com.evtetec.datg.novacorps.player.ad.AbcServerSideAds;
import com.evtetec.datg.novacorps.player.ad.Ads;
import com.evtetec.datg.novacorps.player.creation.VodPlayerCreation;
import com.evtetec.datg.novacorps.player.extension.MediaUtil;
import com.evtetec.datg.novacorps.player.model.StreamQuality;
import com.evtetec.datg.walkman.exoplayer.ExoPlayer;
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource;
import com.go.freeform.analytics.telemetry.EventVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.util.FFUtil;
import com.google.android.gms.cast.framework.Session;
import io.reactivex.Single;
import java.util.List;
import kotlin.Pair;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import co.dorrilia.abc.analytics.NewRelicHelper;
import co.dorrilia.utility.Resource;
import com.evtetec.datg.groot.Groot;
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode;
import com.evtetec.datg.nebula.config.Guardians;
import com.evtetec.datg.nebula.config.model.AccessLevel;
import com.evtetec.datg.nebula.config.model.AuthLevel;
import com.evtetec.datg.nebula.pluto.Pluto;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType;
import com.evtetec.datg.nebula.pluto.model.LayoutType;
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule;
import com.evtetec.datg.nebula.pluto.param.LayoutModuleParams;
import com.evtetec.datg.nebula.pluto.param.LayoutParams;
import com.evtetec.datg.novacorps.auth.AuthorizationStatus;
import com.evtetec.datg.novacorps.auth.Authorized;
import com.evtetec.datg.novacorps.auth.NotAuthorized;
import com.evtetec.datg.novacorps.auth.RatingScheme;
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitoringMediaPlayer;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.telemetry.EventError;
import com.go.freeform.geolocation.GeoLocationValidator;
import com.go.freeform.ui.HomeActivity;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import android.content.Context;
import android.net.Uri;
import co.dorrilia.utility.Utility;
import com.evtetec.datg.novacorps.player.chromecast.PlayerCreationExtensionsKt;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitorException;
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenMediaUtil;
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenVodMediaPlayer;
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementMediaPlayer;
import com.go.freeform.analytics.nielsen.NielsenManager;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.images.WebImage;
import org.json.JSONObject;
import com.evtetec.datg.nebula.ads.model.AdGroup;
import com.evtetec.datg.walkman.WalkmanException;
import com.evtetec.datg.walkman.model.StallingEvent;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import android.os.Build;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentTransaction;
import co.dorrilia.abc.video.error.ErrorMessage;
import com.evtetec.datg.nebula.ads.model.AnalyticsTracker;
import com.evtetec.datg.nebula.ads.model.Click;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import java.util.Date;
import android.util.TypedValue;
import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.google.gson.JsonObject;
import org.json.JSONException;
import com.go.freeform.analytics.FFFlurryAPIManager;
import com.go.freeform.analytics.telemetry.EventAd;
import com.go.freeform.models.FFObject;
import com.go.freeform.models.api.stormIdeasAPI.IdeaZooVideo;
import com.go.freeform.nonstop.NonstopVideoEndCardActivity;
import com.go.freeform.util.ApiCall;
import com.go.freeform.util.FFApiEndpoints;
import com.evdarix.widget.NonstopPointsView;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;
import co.dorrilia.abc.service.entitlement.EntitlementParams;
import com.go.freeform.models.api.FFCastAd;
import com.go.freeform.models.api.FFCastSlot;
import org.jetbrains.annotations.NotNull;

/**
 * Full-screen player screen. It implements the controller, end-slate, web view, cast, dialog,
 * mobile-stream and choice-card callbacks, so most methods here are invoked from those components
 * rather than from the lifecycle.
 *
 * Full-screen VOD player screen. It builds the local player chain, handles ads, resume and
 * analytics start events, and hands playback to Chromecast.
 *
 * Player screen that drives video playback, ad display and tracking, the sponsor web page, error
 * display and the end slate layout across orientations.
 *
 * Full-screen player activity for clip videos played through Walkman. It also handles controls,
 * analytics, the cast button and the nonstop choice card callbacks.
 */
@SuppressWarnings("UnusedDeclaration")
public class FFPlayerActivity
        extends AppCompatActivity
        implements FFPlayerMediaController.PlayerControlsInterface,
        MediaControlView.PlayerControlsListener,
        FFWebViewFragment.FFWebViewInterface,
        FFEndSlateFragment.EndSlateListener,
        FFCastManager.CastManagerInterface,
        FFCastManager.OnCastChangedListener,
        DialogFragment.onClickDialogOption,
        MobileStreamStatusChecker.MobileStreamStatusCheckerListener,
        NonstopChoiceCardDelegate {
    /**
     * Intent extra keys. onItemClicked, getIntentInfo and onCreate read and write the same names
     * as string literals ("VIDEO", "API_ENDPOINT", "INIT_TYPE" and so on), so renaming a key here
     * does not carry over to those places.
     */
    public static final String VIDEO_ID = "VIDEO";
    public static final String SITE_SECTION_ID = "SITE_SECTION_ID";
    public static final String SITE_SECTION = "SITE_SECTION";
    public static final String IS_MOVIE = "IS_MOVIE";
    public static final String IS_SHORTFORM = "IS_SHORTFORM";
    public static final String VIDEO_ENDPOINT = "API_ENDPOINT";
    public static final String SECTION_TITLE = "SECTION_TITLE";
    public static final String CONTINUE_WATCHING = "CONTINUE_WATCHING";
    public static final String IS_TRAILER = "IS_TRAILER";
    public static final String INIT_TYPE = "INIT_TYPE";
    public static final String CLOSED_CAPTIONS = "CLOSED_CAPTIONS";
    /**
     * Seconds before the end at which the end slate countdown begins. getCountdownDuration returns
     * the same three values as literals: 60 for movies, 5 for videos of at most 600000 ms, and 30
     * otherwise.
     */
    public static final int END_SLATE_TOGGLE_TIME = 30;
    public static final int SHORT_VIDEO_END_SLATE_TOGGLE_TIME = 5;
    public static final int MOVIE_END_SLATE_TOGGLE_TIME = 60;
    /**
     * Same fraction as the 0.33f literal that resizeVideoLayout and showEndSlate use.
     * resizeVideoLayout compares the value with exact float equality to decide between page_view
     * and page_exit telemetry and whether videoLayer is shown, so the literal and this constant
     * must stay identical.
     */
    private static final float VIDEO_END_SLATE_SIZE = 0.33f;                //Percentage size of smaller video.
    private static final float VIDEO_NORMAL_SIZE = 1.0f;
    /**
     * One second; initializeEndsLateTimer is called with the literal 1000, so this constant only
     * records the tick length that the quartile, end slate and position-saving checks assume.
     */
    private static final int CHECK_VIDEO_POSTION_TIME = 1000;               //Check the current position of video? This is in milliseconds.
    /**
     * checkVideoCurrentPosition saves the position once saveVideoPositionCounter reaches the
     * literal 60. Because the counter rises once per one-second tick, that is about one save per
     * minute of ticks, and any other save resets the counter to zero.
     */
    private static final int SAVE_VIDEO_POSITION_TIME = 60;                 //Save video position in seconds? This is in seconds.
    /**
     * 600000 ms is ten minutes; getCountdownDuration uses the same literal to give videos that
     * short a 5-second end slate countdown.
     */
    private static final int SHORT_VIDEO_MAX_DURATION = 600000;             //The maximum duration in milliseconds a short video can have.
    /**
     * Guidelines that bound the pause button; overrideUIValuesAtOrientationChanged sets their
     * percentages for each orientation and device class.
     */
    private Guideline pause_btn_left_guideline, pause_btn_right_guideline;
    /**
     * Facebook AppEventsLogger created in onCreate and used by
     * logVideoEventAppboyFacebookFirebaseKochavaEvent.
     */
    private AppEventsLogger logger;
    //Nonstop stuff

    private Guideline _pointsGuideline;
    /**
     * Shown together with the preflight error text in authorizeVideo and hidden again by
     * hideErrorView.
     */
    private View _errorEmojiContainer;

    // region Members

    public int _videoBingePlayCount;
    /**
     * Static, so it outlives this instance. onItemClicked sets it to end-card-click or continuous,
     * and onDestroy resets it to null.
     */
    public static AnalyticsManager.VIDEO_PLAY_TYPES videoPlayType = null;
    /**
     * Type of add a video can have.
     * -Server Side: The ad URL is retrieved by server
     * -Client Side: The ad URL is retrieved by client
     */

    private enum AD_TYPE {SERVER_SIDE_AD, CLIENT_SIDE_AD}

    // Show-MSC

    private Walkman _showMSCMediaPlayer = null;
    /**
     * Player for the layout/VideoPlayer path, including the cast player; the clip path uses
     * _showMSCMediaPlayer instead. Helpers such as getIntPositionMilliseconds, toggleCaptions and
     * onResume check this field first, so while it is non-null the clip player is ignored by them.
     */
    private MediaPlayer _mediaPlayer = null;
    /**
     * Shared cast manager from ABCFamily; when it is null onCreate inflates the controls layout
     * without a cast button and the cast callbacks are not registered.
     */
    FFCastManager _castManager;
    /**
     * Set to this in onCreate. Later null checks on it guard Toasts, rating handlers and
     * authorization calls that receive it as a Context.
     */
    private Activity _activity;
    //Views
    RelativeLayout mContainer;
    /**
     * Video surface. Its holder is captured in surfaceCreated, and its layout params are rewritten
     * by the video-size observers to a 4:3 or 16:9 ratio.
     */
    SurfaceView mSurface;
    /**
     * Null until the first surfaceCreated call. prepareVideoPlayer and startShowMSClipVideo pass
     * it to setDisplay, and the video-size observers do nothing while it is null.
     */
    SurfaceHolder mSurfaceHolder;
    /**
     * Caption view handed to each player through setCaptionLayout; toggleCaptions shows it only
     * while captions are on.
     */
    SubtitleView mSubLayout;
    /**
     * The ad timer views below are shown during ad breaks and registered with OpenMeasurement as
     * friendly obstructions in prepareVideoPlayer before the measurement wrapper is created.
     */
    RelativeLayout adTimeContainer;
    TextView adTimeRemaining;
    View adTimerDrawable;
    CircularSeekBar adTimerProgress;
    CircularSeekBar adTimerProgressShadow;
    /**
     * Rating overlay filled by toggleRating, faded in and out by toggleRatingContainerVisibility,
     * and sized by adjustRatingSize.
     */
    LinearLayout _ratingContainer;
    @SuppressWarnings("FieldCanBeLocal")
    View videoLayer;
    View mControlsContainer; // top-level View for VOD Controls
    //Views

    View mPortraitInfoView;
    private View _adSponsorLink;
    //Custom EndSlate Views

    TextView _endSlateTitle1;

    /**
     * Controller created in onCreate. Most methods call it without a null check, so it has to
     * exist before any player or cast callback runs.
     */
    FFPlayerMediaController mMediaController;

    //New Layouts
    ConstraintLayout _playerRelativeLayout, endSlateFragmentLayout;


    /**
     * onItemClicked sets it to the opposite of its continuous argument, so it ends up false for
     * auto-advanced videos.
     */
    protected boolean _userInitiated; // True when playback was started by the user rather than by continuous play

    /**
     * VideoPlayer returned by requestVideoLayout. handleVideoResponse and the choice card
     * callbacks reuse it when playback resumes after sign-in.
     */
    private VideoPlayer _videoPlayer;

    /**
     * Error overlay. Its close button goes through onBackPressed and its sign-out button through
     * signOut, and its retry listener is set in onCreate.
     */
    private VideoErrorViewController mErrorView;

    /**
     * ID of the current user.
     */
    private String _currentUserID;

    /**
     * Found by id in onCreate. The end slate, countdown and up-next logic read its flags
     * (shouldShowEndslate, animationPlaying, _upNextVideo) on every tick.
     */
    FFEndSlateFragment ffEndSlateFragment;

    //Webview

    WebView webView;
    private boolean _webViewWasScaled;

    //Current Video info

    String _videoId;

    /**
     * Content length in whole seconds, kept as a String. The position observers parse it with
     * Integer.parseInt to ignore playheads past the end, and onItemClicked resets it to "0".
     */
    private String _contentLength;
    private String _shareUrl;
    /**
     * Flag from the IS_MOVIE extra. isMovie() also treats the loaded item's MOVIE type as a movie,
     * so this field alone does not decide movie behaviour.
     */
    private boolean _isMovie;
    /**
     * Flag from the IS_SHORTFORM extra. isShortForm() adds the loaded Video and item types, but
     * checkVideoAccessLevel, onActivityResult and shouldPresentChoiceCard read this raw field
     * directly.
     */
    private boolean _isShortForm;
    //Variable to check whether it's a Trailer or actual Video

    private boolean _isTrailer;
    /**
     * Last content playhead in milliseconds. The one-second tick and seekedVideo update it,
     * telemetry divides it by 1000, and saveVideoPosition stores it instead of the live playhead
     * while an ad plays.
     */
    private int _videoCurrentPosition;
    /**
     * Resume record from the CONTINUE_WATCHING extra. getVideoPosition compares its resume time
     * directly with AdBreak start times and passes it to startAt, so it uses the player's
     * millisecond timeline.
     */
    FFStormIdeaContinueWatching _continueWatching;
    /**
     * Single viewing-history record. saveVideoPosition creates it on first use and then mutates
     * and resubmits the same object on every save.
     */
    private FFStormIdeaViewingHistory ffStormIdeaViewingHistory;
    /**
     * Report from trackCompleteContentTask. It is kept so the end slate can redraw its reward text
     * after a rotation or when showEndSlate runs again.
     */
    private Report _endSlateNonstopReport;

    private AlertDialog.Builder builder;

    final String TAG = "[FFPlayerActivity]";

    /**
     * Set to "1" when an ad break starts and replaced with the ad's own id when each ad starts.
     */
    private String adBreakId;
    /**
     * True from the moment a player is ready until content completes or the next item loads. The
     * position observers only record playheads while it is true.
     */
    private boolean sendPlayhead;
    /**
     * Set by the foreground listener when the app returns during an ad. adBreakEndFunction then
     * sends the video start events once and clears it.
     */
    private boolean fromForeground;

    /**
     * Last whole second recorded as the playhead. It starts at -1, is set to -1 at each ad start
     * and to 0 for the next item, so the first positive playhead after those resets always differs
     * from it.
     */
    private int nielsenPosition = -1;

    /**
     * True once playback resumes from a saved position or after returning from the background. It
     * selects resume or start mode in the amplitude events and suppresses the third-party start
     * events in sendVideoStartEvents.
     */
    protected boolean _videoDidResume;

    /**
     * Set for deeplink launches; onItemClicked clears it for the next item.
     */
    boolean fromDeepLink;

    /**
     * Lets the position observers record playheads. Both the clip setup and
     * handleFrameworkMediaPlayer set it, and onItemClicked clears it for the next item.
     */
    private boolean nielsenStartBoolean;




    /**
     * Defaults to server-side ads. getVideoLink switches it to client-side when the config
     * requires it, and nothing in this class switches it back, so it stays client-side for the
     * rest of this instance.
     */
    private AD_TYPE video_ad_type = AD_TYPE.SERVER_SIDE_AD;

    /**
     * Analytics source label: "general click" by default, "deeplink" for deeplink launches, and
     * "continuous" or "end card click" after onItemClicked.
     */
    String _source = "general click";

    /**
     * Full request URL built in getVideoLink, including the userId query. It is attached to every
     * NewRelicInsightsHelper error report.
     */
    String endpoint;

    /**
     * Ad position code set by adBreakStartContent (4 or 5) and set to 6 on completion.
     * adBreakEndFunction sends the video start events only when it is 4, that is after a pre-roll.
     */
    private int adType;


    /**
     * Disposable for all playback related RXJava connections
     */

    private CompositeDisposable _playbackDisposable;

    /**
     * Content duration in milliseconds as a String, set alongside _contentLength when metadata
     * resolves.
     */
    private String comscoreContentLength;
    /**
     * Code chosen in adBreakStartContent from whether the break index is 0.
     */
    private int comscoreAdType;


    /**
     * Current authorization request. authorizeVideo disposes the previous one before starting, so
     * a late result from an older request cannot trigger playback.
     */
    private Disposable videoAuthorizationSubscription;

    /**
     * Seconds of content actually playing, counted once per tick while the player reports
     * isPlaying and outside ads. amplitudeLogVideoEvent resets it after each END or COMPLETE
     * event, and onItemClicked resets it for the next item.
     */
    protected int _secondsPlayback;

    /**
     * Number of completed ads for the current video, reset in handleFrameworkMediaPlayer and
     * reported in amplitude END and COMPLETE events.
     */
    public int _adsViewed;

    /**
     * Show id of the current Video, set in handleFrameworkMediaPlayer and attached to ad
     * telemetry.
     */
    public String _currentShowId = "";

    //Analytics

    public String amplitudeSource = AppEventConstants.kFFAmplitudeManual;

    /**
     * Section title from the SECTION_TITLE extra. amplitudeLogVideoEvent uses it as the content
     * name for short-form items whose own section title is empty.
     */
    public String _sectionTitle = "";

    /**
     * Firebase Analytics instance created in onCreate and used for the video start events.
     */
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds the cast, authorization and mirroring observer subscriptions. onStop clears it and
     * onResume subscribes again, so those observers run only while the screen is started;
     * onDestroy disposes it.
     */
    private CompositeDisposable _secondaryComposite;
    /**
     * Checks connectivity and mobile-stream settings. onResume starts it through
     * startInternetStatusProcess, the dialog buttons forward to it, and onDestroy and
     * onBackPressed stop its updates.
     */
    private MobileStreamStatusChecker<FFPlayerActivity> mobileStreamStatusChecker;
    /**
     * Loading spinner, shown and hidden only through toggleProgressBar.
     */
    ProgressBar mProgressBar;

    //Playback state
    private boolean _isAppInBackground;
    /**
     * True while the end slate countdown runs. It suppresses amplitude and ad tracking in the
     * foreground listener, makes checkQuartile treat the video as complete, and is cleared by
     * dismissEndslate and onItemClicked.
     */
    private boolean countdownBegins = false;
    /**
     * Turns true on the first onResume. From then on onResume restarts the player and
     * surfaceCreated rebinds the display to an existing player.
     */
    private boolean afterFirstResume;
    /**
     * Prevents saveVideoAsSeen from adding the same video again on every tick inside the end slate
     * window.
     */
    private boolean alreadyAddedOnVideosViewed;
    /**
     * Cast state captured in onCreate before any playback. startChromeCastVideoFlow passes it as
     * isRestart, so the END event is dropped when casting was already active at launch.
     */
    private boolean castingBeforePlayback;
    private boolean endSlatePlayerDismiss;
    /**
     * Set by setError and cleared by hideErrorView. The position observer uses it to hide the
     * error once content moves forward again.
     */
    private boolean errorMessageDisplayed;
    /**
     * Set by content completion. After it, tapping the end slate button area finishes the
     * activity, and showEndSlate hides the player.
     */
    private boolean videoComplete;
    /**
     * Set by sendVideoStartEvents. Orientation-change tracking in onConfigurationChanged waits for
     * it.
     */
    private boolean videoStarted;
    /**
     * Server-side resume into an ad: playback starts just before the ad break and adCompleted
     * later seeks to seekOnStartPosition.
     */
    private boolean seekOnStart;
    private int seekOnStartPosition;
    /**
     * Ticks since the last saved position; saveVideoPosition resets it, and
     * checkVideoCurrentPosition saves once it reaches 60.
     */
    private int saveVideoPositionCounter;
    private Boolean onWindowsFocusChanged;
    /**
     * Blocks tap-to-toggle of the controls while a cast session is starting. It is restored on
     * session failure, cast error or the end of an ad break.
     */
    private boolean canToggleControls = true;
    /**
     * True once the countdown reaches zero and the player view is hidden. It stops a late Nonstop
     * report from resizing the layout and forces the end slate's full UI.
     */
    private boolean videoEnd = false;
    Boolean justLaunched = true;
    /**
     * Set when an ad break with id "pre" exists. handleFrameworkMediaPlayer then leaves the start
     * events to adBreakEndFunction, and sendVideoStartEvents clears it.
     */
    private Boolean _startEventsWillBeSendAfterPreroll = false;
    /**
     * Marks a return from the sign-in activity. A successful authorization may then show the
     * Nonstop choice card, whose callbacks resume through handleVideoResponse.
     */
    private Boolean comesFromActivityResult = false;
    /**
     * Token from the Nonstop choice card, passed to player creation via getAccessToken and to cast
     * creation directly. onItemClicked clears it for the next item.
     */
    private String accessToken = null;

    //Quartile tracking
    private boolean _sentQuartile25;
    /**
     * Each quartile flag is set once its event fires and reset only in onItemClicked, so each
     * quartile is reported once per video. _sentQuartile100 also decides whether onDestroy and
     * onItemClicked still owe an END event.
     */
    private boolean _sentQuartile50;
    private boolean _sentQuartile75;
    private boolean _sentQuartile100;

    //Chromecast state
    private boolean _alreadyPresentedExpandedControls;
    /**
     * Cast receiver state machine for the status observer: buffering before playing, paused after
     * buffering, and playing before buffering.
     */
    private boolean _wasBufferingBeforePlaying;
    private boolean _wasPausedAfterBuffering;
    private boolean _wasPlayingBeforeBuffering;

    //End slate
    private Handler endSlateCheckHandler;
    /**
     * Runnable that re-posts itself every interval until removeCallbacks is called in onDestroy,
     * onItemClicked or a new initializeEndsLateTimer call.
     */
    private Runnable endSlateCheckRunnable;

    /**
     * Close and sign-out handlers passed to the error view; close goes through onBackPressed so
     * stop telemetry and cleanup run.
     */
    private View.OnClickListener _closeListener;
    private View.OnClickListener _signOutListener;

    /**
     * App-wide foreground/background listener, added in onCreate and removed in onDestroy or on a
     * back press with no fragments. It turns app transitions into interrupt telemetry,
     * ComscoreTracker stop/resume, ad tracking and amplitude events.
     */
    Foreground.Listener foregroundListener = new Foreground.Listener() {
        public void onBecameForeground() {

            // Foreground events for other screens are ignored by comparing the tracked foreground
            // activity name, case-insensitively, with this class's simple name.
            if (!Foreground.get().getCurrentForegroundActivity().equalsIgnoreCase(FFPlayerActivity.this.getClass().getSimpleName())) {
                return;
            }

            ABCFamilyLog.i(TAG, " onBecameForeground() PlayerActivity");
            boolean videoDidResume = _isAppInBackground;
            // Marks the playback as resumed, so later amplitude events report resume mode.
            _videoDidResume = true;
            _isAppInBackground = false;

            // While the end slate countdown runs, no init/start events are sent.
            if (!countdownBegins)
                amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_INIT, FFCastManager.isCasting);

            if (!_isViewingAd) {

                if (!countdownBegins)
                    amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_START, FFCastManager.isCasting);

                sendTelemetryEvent("playback_interrupt_stop");

                // ComscoreTracker is resumed with the clip item for clip playback and with the
                // Video otherwise, matching what started it.
                if (isShowMSClips()) {
                    ComscoreTracker.INSTANCE.trackVodStartOrResume(_ffStormIdeaVideo);
                } else {
                    ComscoreTracker.INSTANCE.trackVodStartOrResume(_video);
                }
            } else {

                // Returning during an ad re-reports the break start and the Nonstop hero card for
                // the current break.
                if (!countdownBegins) {
                    TrackingManager.trackAdBreakStart(_ffStormIdeaVideo, _currentAdBreak, _videoDidResume);
                    TrackingManager.trackNonstopHeroCard(_ffStormIdeaVideo, AppEventConstants.AMPLITUDE_NONSTOP_HERO_CARD_SHOWN, _currentAdBreak, _videoDidResume);
                }

                // fromForeground makes adBreakEndFunction send the video start events once the
                // interrupted break ends.
                fromForeground = true;
                sendTelemetryAdEvent("ad_resume");
            }
        }

        public void onBecameBackground() {
            // A foreground activity whose name contains "CustomTab" does not count as going to
            // background, so _isAppInBackground stays false and the players are not held paused.
            if (Foreground.get().getCurrentForegroundActivity().contains("CustomTab")) {
                return;
            } else {
                ABCFamilyLog.i(TAG, " onBecameBackground() PlayerActivity");
                // Player start paths check this flag and pause instead of starting while it is
                // true.
                _isAppInBackground = true;
            }

            if (!_isViewingAd) {
                sendTelemetryEvent("playback_interrupt_start");
                ComscoreTracker.INSTANCE.trackStop();
            } else {
                if (!countdownBegins)
                    TrackingManager.trackAdClosed(_ffStormIdeaVideo, _currentAdBreak, _currentAdInfo, _videoDidResume);

                sendTelemetryAdEvent("ad_pause");
                ComscoreTracker.INSTANCE.trackStop();
            }

            // The background transition closes the amplitude session with END unless the countdown
            // is already running.
            if (!countdownBegins)
                amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_END, FFCastManager.isCasting);
        }
    };

    private boolean toggleFullScreen;

    private Video _video;

    FFStormIdeaVideo _ffStormIdeaVideo;

    private Metadata currentWalkmanMetadata;

    private AssetInfo currentVideoAssetInfo;

    /**
     * TextView that shows the descriptor and rating of the content.
     */
    private TextView descriptorText;

    ConstraintLayout _endSlateButtonArea; //constraint layout

    /**
     * TextView that shows the rating or content like TV-14.
     */
    private TextView ratingText;

    private String _videoEndpoint;

    //Video AD
    private boolean _isViewingAd;

    private String _adURL;

    private AdInfo _currentAdInfo;

    private AdBreak _currentAdBreak;


    private boolean _showingAdAfterSeek;

    NoSensorOrientationManager _noSensorOrientationManager;
    OrientationManager _orientationManager;
    private Integer _potraitUiOptions;

    /**
     * Subscribes to cast status and cast state changes through _secondaryComposite, which onStop
     * clears. The status consumer runs on the main thread and acts only while casting with a
     * remote media client present.
     */
    public void subscribeToChromecastObservers(){
        if (_secondaryComposite != null) {
            ABCFamilyLog.i(TAG, "Subscribes to Chromecast Obsvrs");
            FFPlayerActivity activity = this;

            _secondaryComposite.add(
                    FFCastManagerObservers.getInstance().onStatusUpdatedObserver.doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            ABCFamilyLog.i(TAG, "Subscribes to onStatusUpdatedObserver");
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) throws Exception {
                            // Both the cast session and the local player must exist; otherwise
                            // status updates are ignored.
                            if (FFCastManager.isCasting && activity._castManager != null && activity._mediaPlayer != null &&
                                    activity._castManager.getCurrentCastSession().getRemoteMediaClient() != null) {

                                // The state stays 0, the Cast unknown state, when the media status
                                // is null, and 0 matches none of the branches below.
                                int playerState = 0;
                                if (activity._castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus()!=null)
                                    playerState = activity._castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus().getPlayerState();

                                // The first buffering report is only remembered; the handoff waits
                                // for the next transition.
                                if (playerState == MediaStatus.PLAYER_STATE_BUFFERING && !activity._wasBufferingBeforePlaying) {
                                    activity._wasBufferingBeforePlaying = true;
                                    ABCFamilyLog.i(TAG, "StatusUpdated - Buffering");
                                } else if (playerState == MediaStatus.PLAYER_STATE_PAUSED && activity._wasBufferingBeforePlaying ||
                                        activity._wasPlayingBeforeBuffering && playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
                                    // Paused after buffering, or buffering again after it had
                                    // played: the screen presents the expanded controls, starts
                                    // the cast player and finishes, leaving control with the cast
                                    // UI.
                                    activity._wasBufferingBeforePlaying = false;
                                    activity._wasPausedAfterBuffering = true;
                                    activity._wasPlayingBeforeBuffering = false;
                                    if (activity._mediaPlayer != null){
                                        FFGlobalData.presentChromecastExpandedControls(activity);
                                        activity._alreadyPresentedExpandedControls = true;
                                        activity._mediaPlayer.start();

                                        ABCFamilyLog.i(TAG, "StatusUpdated - Presenting ExpandedControls");
                                        activity.finish();
                                    }

                                } else if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
                                    // Once the receiver plays, the local screen is no longer
                                    // needed and finishes.
                                    activity._wasPlayingBeforeBuffering = true;
                                    ABCFamilyLog.i(TAG, "StatusUpdated - Finishing Activity");
                                    FFCastManager.isLive = false;
                                    activity.finish();
                                } else if (playerState == MediaStatus.PLAYER_STATE_IDLE && activity._wasPausedAfterBuffering) {
                                    // IDLE right after the paused-after-buffering handoff is
                                    // treated as a failed load. Only videos with access level "1"
                                    // are re-authorized to retry; others just show the Toast.
                                    activity._wasPausedAfterBuffering = false;
                                    activity.runOnUiThread(()->{
                                            ABCFamilyLog.i(TAG, "StatusUpdated - IDLE after PAUSED");
                                            Toast.makeText(activity._activity, "Something failed, retrying to cast.", Toast.LENGTH_SHORT).show();
                                            if (activity._video != null && activity._video.getAccessLevel() != null &&
                                                    activity._video.getAccessLevel().getLevel() != null && activity._video.getAccessLevel().getLevel().equalsIgnoreCase("1")){
                                                activity.setVideoInfoEndSlate();
                                                activity.authorizeVideo();
                                            }
                                    });

                                }
                            }
                        }
                    }));

            // Shows the cast button unless no cast devices are available; the same rule as
            // onCastChanged.
            _secondaryComposite.add(
                    FFCastManagerObservers.getInstance().onCastStateChangedObserver
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer castState) throws Exception {
                                    if (activity.mMediaController._castButton!=null) {
                                        if (castState == CastState.NO_DEVICES_AVAILABLE) {
                                            activity.mMediaController.hideCastButton();
                                        } else {
                                            activity.mMediaController._castButton.setVisibility(View.VISIBLE);
                                        }
                                    }

                                }
                            }));
        }
    }

    /**
     * When an authenticated user becomes AUTHORIZED, the end slate list is asked to refresh its
     * adapter on the UI thread.
     */
    public void subscribeToAuthenticationObservers(){
        if (_secondaryComposite != null) {
            _secondaryComposite.add(FFMvpdAuthState.INSTANCE.getOnAuthorizationChangedObserver().doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    ABCFamilyLog.i(TAG, "Subscribes to OnAuthorizationChangeObserver");
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<FFMvpdAuthState.MVPDAuthorizeState>() {
                        @Override
                        public void accept(FFMvpdAuthState.MVPDAuthorizeState state) throws Exception {
                            ABCFamilyLog.i(TAG, "onAuthorizationChangedObserver: " + state);
                            if (MvpdAuthUtility.isAuthenticated() && state == FFMvpdAuthState.MVPDAuthorizeState.AUTHORIZED) {
                                refreshEndSlateList();
                            }
                        }
                    }));
        }
    }

    /**
     * Only a true emission changes anything. The mirroring layer is then VISIBLE during an ad and
     * INVISIBLE otherwise, and a false value leaves the layer as it is.
     */
    public void subscribeToMirroringObservers(){
        if (_secondaryComposite != null) {
            _secondaryComposite.add(
                    FFGlobalObservables.get().onAllowMirroringChanged.doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            ABCFamilyLog.i(TAG, "Subscribes to onAllowMirroringChanged");
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isMirroringAllowed) {
                            if (isMirroringAllowed) {
                                runOnUiThread(() -> {
                                    ABCFamilyLog.i(TAG, "Toggles enableMirroringLayer");
                                    View mirroringLayer = findViewById(R.id.enableMirroringLayer);
                                    int visibility = _isViewingAd ? View.VISIBLE : View.INVISIBLE;
                                    mirroringLayer.setVisibility(visibility);
                                });
                            }
                        }
                    }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-user orientation lets the device rotate freely until toggleFullscreen requests a
        // specific orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

        // The foreground listener is registered before super.onCreate, so even transitions during
        // creation are seen.
        Foreground.get(this).addListener(foregroundListener);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_player_layout);

        // Cast state is captured before any playback so startChromeCastVideoFlow can tell whether
        // casting was already active at launch.
        castingBeforePlayback = FFCastManager.isCasting;

        // adding check for the firebase deeplinking
        getIntentDeeplinkInfo();

        // Reads the video id, endpoint, type flags and resume record; getVideoLink reads them
        // again later so rewritten extras take effect.
        getIntentInfo();

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("INIT_TYPE") != null && intent.getStringExtra("INIT_TYPE").equals("deeplink")) {
                fromDeepLink = true;
                _source = "deeplink";

                if (intent.getStringExtra("firebase_deep_link") != null) {
                    amplitudeSource = intent.getStringExtra("firebase_deep_link");
                }

                TrackingManager.amplitudeDeepLinkSource = null;
            }

            // A non-empty SECTION_TITLE becomes the fallback content name for short-form amplitude
            // events.
            if (intent.getStringExtra("SECTION_TITLE") != null && !intent.getStringExtra("SECTION_TITLE").isEmpty()) {
                _sectionTitle = intent.getStringExtra("SECTION_TITLE");
            }
        }

        // An empty string replaces a null user id, so the userId query parameter in getVideoLink
        // gets an empty value rather than null.
        _currentUserID = FFGlobalData.get().getShowMSSession().getUserId() != null ? FFGlobalData.get().getShowMSSession().getUserId() : "";

        _activity = this;

        // presume we're in manual/immediate mode
        _userInitiated = true;

        // initialize the subscription composite
        _playbackDisposable = new CompositeDisposable();
        // Two composites: _playbackDisposable lives for the whole activity and is cleared per
        // video, while _secondaryComposite is cleared in every onStop.
        _secondaryComposite = new CompositeDisposable();

        _orientationManager = new OrientationManager(this);

        // Firebase and Facebook loggers are created once and reused by every video start event.
        firebaseAnalytics = FirebaseAnalytics.getInstance(_activity);
        logger = AppEventsLogger.newLogger(_activity);

        // Error-view close runs the same path as the back key, so stop telemetry fires and any web
        // view fragment is popped first.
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

        // DOM storage is enabled on the ad web view, which startVideoFlow passes to player
        // creation as the surface for JS ads.
        if (webView != null)
            webView.getSettings().setDomStorageEnabled(true);

        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
        // The indeterminate spinner is tinted with the app's primary color.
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

        // Without a cast manager the controls layout without cast is used and no cast callbacks
        // are registered; onDestroy unregisters them otherwise.
        _castManager = ABCFamily.get().getCastManager();
        int controlsResId;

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
        // The controller calls back into this activity for play/pause, seek, captions, fullscreen
        // and analytics through the implemented interfaces.
        mMediaController.setCallBack(this);
        mMediaController.hideUnusedUIControls();
        // The end slate play button plays the fragment's up-next video as a user selection, not a
        // continuous advance.
        mMediaController.setEndslatePlayListener(v -> onItemClicked(ffEndSlateFragment._upNextVideo, false));
        mMediaController.setPlayerControlsListener(this);

        // Captions state saved in onSaveInstanceState is restored before any player exists;
        // handleFrameworkMediaPlayer applies it once playback is loaded.
        if (savedInstanceState != null) {
            boolean closedCaptionsOn = savedInstanceState.getBoolean("CLOSED_CAPTIONS");
            mMediaController.setCaptionsEnabled(closedCaptionsOn);
        }

        // Initialize the ErrorView.
        mErrorView = new VideoErrorViewController(findViewById(R.id.error_controls_container), _closeListener, _signOutListener);
        // The ad sponsor container opens the click-through page through clickedAdSponsor.
        _errorEmojiContainer = findViewById(R.id.error_emoji_container);
        if (mMediaController != null && mMediaController._advertiserContainer != null)
            mMediaController._advertiserContainer.setOnClickListener(view -> clickedAdSponsor());

        // Add a retry listener to the ErrorView.
        if (mErrorView != null) {
            // Retry shows the error again without retry when offline. When online it hides the
            // error and restarts loading from requestConfigurationManager.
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
                // The cast player renders remotely, so the local surface is not bound to it.
                if (_mediaPlayer instanceof ChromeCastVodMediaPlayer) {
                    return;
                }

                // The holder is stored on every creation. Only after the first onResume is it
                // rebound to an existing player, which covers the surface coming back after the
                // app returned from the background.
                mSurfaceHolder = holder;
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

        // A finger-down toggles the controls unless a cast session is starting. Returning false
        // leaves the event to other listeners.
        mSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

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

        // After completion, a tap on the end slate button area closes the screen. Before that, it
        // dismisses the end slate and restores the full-size player.
        _endSlateButtonArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoComplete)
                    finish();
                endSlatePlayerDismiss = true;
                hideEndSlate(true, false);
            }
        });

        // The checker receives this activity as its listener; onResume starts the check.
        mobileStreamStatusChecker = new MobileStreamStatusChecker<>(this);

        toggleProgressBar(true, "OnCreate");

        pause_btn_left_guideline = (Guideline) findViewById(R.id.pause_btn_left_guideline);
        pause_btn_right_guideline = (Guideline) findViewById(R.id.pause_btn_right_guideline);

        // On tablets the player and end slate take the full screen in landscape and are sized by
        // constraints in portrait.
        if (Display.isTablet()) {
            setFullScreenTablet(Display.isLandscapeOrientation());
        }

        supportFullScreenForLargeAspectRatioDevices();

        overrideUIValuesAtOrientationChanged();

        // Tapping the overlay on the shrunk landscape player dismisses the end slate, as the
        // button area does.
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
        // Local playback pauses here, but not while casting, because the remote session keeps
        // playing independently.
        super.onPause();

        if (_mediaPlayer != null && !FFCastManager.isCasting) {
            ABCFamilyLog.d("[FFPlayerActivity]", "MediaPlayer - IsPlaying: " + _mediaPlayer.isPlaying() + " canPause: " + _mediaPlayer.canPause());
            ABCFamilyLog.d("[FFPlayerActivity]", "Pause MediaPlayer onPause");
            _mediaPlayer.pause();
            OpenMeasurementManager.INSTANCE.trackOMPause();
        } else if (_showMSCMediaPlayer != null && _showMSCMediaPlayer.isPlaying()) {
            _showMSCMediaPlayer.pause();
        }

        // Orientation tracking stops while paused. The no-sensor manager is destroyed only when
        // the activity is finishing.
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

        // These observers were cleared in onStop, so they are subscribed again on every resume.
        if (_secondaryComposite != null) {
            subscribeToAuthenticationObservers();
            subscribeToChromecastObservers();
            subscribeToMirroringObservers();
        }

        // Cast button visibility is refreshed from the current cast state.
        if (_castManager != null) {
            setupCastButton();
            onCastChanged(_castManager.getCurrentCastState());
        }

        if (!FFGlobalData.get().isAuthTriggeredOnLanding())
            FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeVOD;

        // When online, the mobile-stream check starts; when offline, a retryable network error is
        // shown.
        startInternetStatusProcess();

        // don't handle ONLY on the very first resume case (since player doesn't exist yet)
        if (!afterFirstResume) {
            // afterFirstResume also lets surfaceCreated rebind the display from here on.
            afterFirstResume = true;
        } else {
            // the very first resume case has been skipped, so this is not the very first case
            if (_mediaPlayer != null) {
                ABCFamilyLog.d("[FFPlayerActivity]", "Start MediaPlayer onResume");
                // The cast player restarts only when the remote client already has media loaded.
                // The local player restarts only when nothing is being cast.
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

                // No rating overlay during an ad; it is shown after a pre-roll by adCompleted
                // instead.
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

        // Global flag that onDestroy clears.
        FFGlobalData.playerActivityActive = true;

        // Controller layout tweaks are posted to the UI thread after the resume work above.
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
        // The player pauses only when it is playing, can pause and is not casting. The secondary
        // observers are cleared so they do not act while the screen is stopped.
        if (_mediaPlayer != null && _mediaPlayer.isPlaying() && _mediaPlayer.canPause() && !FFCastManager.isCasting) {
            ABCFamilyLog.d("[FFPlayerActivity]", "Pause MediaPlayer onStop");
            _mediaPlayer.pause();
        } else if (_showMSCMediaPlayer != null && _showMSCMediaPlayer.isPlaying()) {
            _showMSCMediaPlayer.pause();
        }

        if (_secondaryComposite != null) {
            ABCFamilyLog.i("[FFPlayerActivity]", "Secondary CompositeDisposable cleared");
            _secondaryComposite.clear();
        }
    }

    @Override
    protected void onDestroy() {
        ABCFamilyLog.d("[FFPlayerActivity]", "onDestroy");
        super.onDestroy();


        // A last quartile check may send the 100% event. If it was still not sent, END and the
        // ComscoreTracker stop/end are sent here so the session closes.
        checkQuartile();
        if (!_sentQuartile100) {

            amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_END, FFCastManager.isCasting);

            ComscoreTracker.INSTANCE.trackStop();
            ComscoreTracker.INSTANCE.trackEnd();
        }

        OpenMeasurementManager.unRegisterFriendlyObstructionsList();

        Foreground.get(this).removeListener(foregroundListener);

        if (_orientationManager != null)
            _orientationManager.destroy();

        // Connectivity updates stop before the players are released.
        mobileStreamStatusChecker.stopReceivingConnectivityUpdates();

        if (_castManager != null) {
            _castManager.setCastManagerCallback(null);
            _castManager.setOnCastChangedListener(null);
        }

        // Disposing the playback composite stops every player, ad and authorization subscription
        // of the last video.
        if (_playbackDisposable != null && !_playbackDisposable.isDisposed()) {
            _playbackDisposable.dispose();
        }
        if (_secondaryComposite != null && !_secondaryComposite.isDisposed()) {
            _secondaryComposite.dispose();
        }

        // The position is saved before release. While casting the player is not released, so
        // remote playback continues after this screen is gone.
        if (_mediaPlayer != null) {
            if (_mediaPlayer.isPlaying() && !FFCastManager.isCasting) {
                ABCFamilyLog.d("[FFPlayerActivity]", "Pause MediaPlayer onDestroy");
                _mediaPlayer.pause();
            }
            saveVideoPosition();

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
        // Stops the one-second end slate loop, which otherwise keeps posting itself.
        if (endSlateCheckHandler != null)
            endSlateCheckHandler.removeCallbacks(endSlateCheckRunnable);

        // Static state shared with other screens is reset so the next player launch starts clean.
        FFMvpdAuthActivity.authTriggerContent = "";

        videoPlayType = null;

        _isTrailer = false;

        AnalyticsManager.setVideoPlayer(null);

        FFGlobalData.playerActivityActive = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the captions button.
        outState.putBoolean("CLOSED_CAPTIONS", mMediaController.getCaptionsEnabled());
    }


    /**
     * Loads another item in the same activity: it reports the end slate choice, releases the
     * current player, resets every per-video field, rewrites the Intent extras and calls
     * getVideoLink. A null video or a trailer finishes the activity instead.
     */
    @Override
    public void onItemClicked(FFStormIdeaVideo video, boolean continuous) {
        if (this.mMediaController != null) {
            hideEndSlate(this.mMediaController.isInEndslate, false);
        }
        hideErrorView();

        if (mControlsContainer != null) {
            mControlsContainer.setVisibility(View.GONE);
        }
        // The outgoing video's position is saved while its player still exists; saveVideoPosition
        // returns early once _mediaPlayer is null.
        saveVideoPosition();
        _startEventsWillBeSendAfterPreroll = false;

        if (video != null && !_isTrailer) {
            _source = continuous ? "continuous" : "end card click";
            // Continuous advances report the countdown finishing; user selections report a content
            // selection at slot 1.
            if (continuous) {
                AnalyticsManager.trackEndslateCountdownFinish(
                        FFVideo.stormIdeaVideoToFFVideo(_ffStormIdeaVideo),
                        "continuous",
                        _source,
                        _secondsPlayback,
                        getIntPositionMilliseconds(),
                        _videoBingePlayCount);
            } else {
                AnalyticsManager.trackEndslateContentSelect(
                        FFVideo.stormIdeaVideoToFFVideo(_ffStormIdeaVideo),
                        1,
                        "end card click",
                        _source,
                        _secondsPlayback,
                        getIntPositionMilliseconds(),
                        _videoBingePlayCount);
            }
            if (mProgressBar != null) toggleProgressBar(true, "Endslate Item Clicked");
            // Clearing, not disposing, the composite cancels the old player's subscriptions while
            // keeping the composite usable for the next video.
            if (_playbackDisposable != null)
                _playbackDisposable.clear();

            // The previous duration is read before release. It stays 0 when no player existed,
            // which makes timeRemaining negative and skips the end slate click tracking.
            int prevVideoDuration = 0;
            if (_mediaPlayer != null) {
                prevVideoDuration = _mediaPlayer.getDuration();
                _mediaPlayer.stop();
                _mediaPlayer.release();
                _mediaPlayer = null;
            }
            if (_showMSCMediaPlayer != null) {
                prevVideoDuration = _showMSCMediaPlayer.getDuration();
                _showMSCMediaPlayer.stop();
                _showMSCMediaPlayer.release();
                _showMSCMediaPlayer = null;
            }

            // Seconds left in the previous video. Example: a 1,800,000 ms duration with the
            // position at 1,780,000 gives 20, which is within a 30-second countdown, so a user
            // selection counts as an end slate click.
            int timeRemaining = (prevVideoDuration - _videoCurrentPosition) / 1000;
            if ((timeRemaining <= getCountdownDuration()) &&
                    (timeRemaining >= 0) && !_isTrailer && !continuous) {
                TrackingManager.trackEndSlate(AppEventConstants.AMPLITUDE_END_SLATE_CLICK,
                        _ffStormIdeaVideo, video);
            }

            // END and the ComscoreTracker end are sent only when the 100% quartile has not already
            // closed the session.
            if (!_sentQuartile100) {
                amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_END, FFCastManager.isCasting);
                ComscoreTracker.INSTANCE.trackStop();
                ComscoreTracker.INSTANCE.trackEnd();
            }

            if (mSurface != null) {
                mSurface.setVisibility(View.GONE);
                mSurface.setVisibility(View.VISIBLE);
            }
            if (mMediaController != null) {
                mMediaController.hide();
            }

            // Every per-video flag the next load, quartile checks and end slate loop read is reset
            // here, so the next video starts as a fresh play.
            _video = null;
            _videoId = null;
            _videoEndpoint = null;
            _shareUrl = null;
            countdownBegins = false;
            alreadyAddedOnVideosViewed = false;
            _videoCurrentPosition = 0;
            saveVideoPositionCounter = 0;
            _sentQuartile25 = false;
            _sentQuartile50 = false;
            _sentQuartile75 = false;
            _sentQuartile100 = false;
            _isViewingAd = false;
            _isTrailer = false;
            _secondsPlayback = 0;
            videoComplete = false;
            accessToken = null;
            if (_playerRelativeLayout != null) {
                _playerRelativeLayout.setVisibility(View.VISIBLE);
            }
            if (endSlateCheckHandler != null) {
                endSlateCheckHandler.removeCallbacks(endSlateCheckRunnable);
            }
            nielsenPosition = 0;
            nielsenStartBoolean = false;
            _contentLength = "0";

            // Static play type for the next video, read back as the start type.
            if (!continuous) {
                videoPlayType = AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_END_CARD_CLICK;
            } else {
                videoPlayType = AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_CONTINUOUS;
            }

            sendPlayhead = false;
            _isViewingAd = false;
            fromDeepLink = false;
            videoStarted = false;
            _videoDidResume = false;
            // The new extras are read back by getIntentInfo inside getVideoLink. Short-form items
            // with an empty partner API id pass their ShowMS id instead, which routes them to the
            // clips endpoint.
            getIntent().putExtra("VIDEO", video.getItemType() == FFContentType.SHORTFORM &&
                    video.getPartnerApiId().equalsIgnoreCase("") ?
                    video.getShowMsId() : video.getPartnerApiId());
            getIntent().putExtra("API_ENDPOINT", video.getApiEndpoint());
            getIntent().putExtra("IS_MOVIE", video.getItemType() == FFContentType.MOVIE);
            getIntent().putExtra("IS_SHORTFORM", video.getItemType() == FFContentType.SHORTFORM);
            getIntent().putExtra("INIT_TYPE", continuous ? "continuous" : "end card click");
            getIntent().putExtra("CONTINUE_WATCHING", video.getContinueWatching());
            getIntent().putExtra("IS_TRAILER", false);

            // Telemetry records whether the countdown ran out or the user picked another item.
            sendTelemetryEvent(continuous ?
                    "cont_playback_timed_out" :
                    "cont_playback_timeout_rejected");

            // amplitudeSource becomes continuous for auto-advance; otherwise endslate when the
            // selection came within the countdown window, and up next for an earlier selection.
            amplitudeSource = continuous ? AppEventConstants.kFFAmplitudeContinuous :
                    (timeRemaining <= getCountdownDuration()) &&
                            (timeRemaining >= 0) && !_isTrailer ?
                            AppEventConstants.kFFAmplitudeEndslate : AppEventConstants.kFFAmplitudeUpNext;

            // Clearing the item makes getVideoLink fetch fresh metadata over HTTP for the new
            // Intent extras.
            _ffStormIdeaVideo = null;
            _userInitiated = !continuous;

            ABCFamily.get().setAnalyticsFeedItem(FFVideo.stormIdeaVideoToFFVideo(video));
            getVideoLink();

            this.mMediaController.showFooterContainer();
        } else
            finish();

        if (_ratingContainer != null && _ratingContainer.getVisibility() == View.VISIBLE)
            toggleRatingContainerVisibility(View.GONE);
    }

    /**
     * Handles two results. The sign-in activity's result re-authorizes or finishes, and request
     * code 2 comes from the Nonstop video end card, after which the up-next video starts.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
        ABCFamilyLog.i("[FFPlayerActivity]", "onActivityResult: " + resultCode);
        switch (requestCode) {
            case FFMvpdAuthActivity.AUTHENTICATION_REQUEST_CODE:
                // Sign-in results matter only for videos with access level "1": success
                // re-authorizes, anything else closes the player. Other access levels ignore the
                // result.
                if (_video != null && _video.getAccessLevel() != null && _video.getAccessLevel().getLevel() != null && _video.getAccessLevel().getLevel().equalsIgnoreCase("1")) {
                    if (resultCode == RESULT_OK) {
                        // This flag lets authorizeVideo offer the Nonstop choice card before
                        // playback resumes.
                        comesFromActivityResult = true;
                        setVideoInfoEndSlate();
                        // A long-form video already being cast is stopped before the new
                        // authorization.
                        if (FFCastManager.isCasting && !_isShortForm) _castManager.stopCurrentVideoCasting();
                        authorizeVideo();
                    } else {
                        finish();
                    }
                }
                break;
            case 2:
                // Both OK and cancel continue to the up-next video, so the user is not stuck on
                // the finished one.
                if (resultCode == RESULT_CANCELED || resultCode == RESULT_OK) {
                    startUpNextVideoIfExists();
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        onWindowsFocusChanged = true;
        if (hasFocus) {
            // Immersive mode is re-applied when focus returns, with isRotating false so the end
            // slate video is not resized.
            updateImmersizeMode(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The video overlay belongs only to the shrunk landscape layout, so it is hidden in
        // portrait.
        if (videoLayer.getVisibility() == View.VISIBLE && !(Display.isLandscapeOrientation())) {
            videoLayer.setVisibility(View.GONE);
        }
        // The last landscape rotation is remembered so toggleFullscreen can return to the same
        // side.
        _orientationManager.setLastLandscape(getWindowManager().getDefaultDisplay().getRotation());
        ffEndSlateFragment.handleConfigurationChange(_endSlateNonstopReport);
        // isRotating true lets updateImmersizeMode re-lay out an active end slate for the new
        // orientation.
        updateImmersizeMode(true);
        supportFullScreenForLargeAspectRatioDevices();
        // Orientation changes are tracked only after playback started, labelled fullscreen when
        // toggleFullscreen caused them and manual otherwise.
        if (videoStarted) {
            TrackingManager.trackOrientationChange(
                    mMediaController.getInFullscreen() ? AppEventConstants.kFFAmplitudeLandscape : AppEventConstants.kFFAmplitudePortrait,
                    toggleFullScreen ? AppEventConstants.kFFAmplitudeFullScreen : AppEventConstants.kFFAmplitudeManual);
            // Reset so the next rotation counts as manual unless toggleFullscreen sets it again.
            toggleFullScreen = false;
        }
        if (Display.isTablet()) {
            setFullScreenTablet(Display.isLandscapeOrientation());
        }
        overrideUIValuesAtOrientationChanged();
        adjustRatingSize();
        runOnUiThread(this::stylePointsWidget);
    }

    @Override
    public void toggleFullscreen(boolean isGoingToFullscreen) {
        // Marks the coming configuration change as a fullscreen toggle for
        // onConfigurationChanged's tracking.
        toggleFullScreen = true;
        sendTelemetryEvent(isGoingToFullscreen ?
                "full_screen_on" : "full_screen_off");
        AnalyticsManager.trackPlayerClick("full screen", _secondsPlayback, 0, 0);
        // Entering fullscreen requests the last landscape side; leaving requests user portrait.
        // Sensor tracking, or the no-sensor fallback, then hands orientation back to the device.
        if (isGoingToFullscreen) {
            _orientationManager.setActivityLastLandscape();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
        if (_orientationManager != null && _orientationManager.hasOrientationSensor()) {
            _orientationManager.startTracking(isGoingToFullscreen);
        } else if (_noSensorOrientationManager != null) {
            _noSensorOrientationManager.listen();
        }
    }

    @Override // Turn captions on or off
    public void toggleCaptions(boolean showCaptions) {
        sendTelemetryEvent(showCaptions ? "cc_on" :
                "cc_off");
        // Captions are applied to whichever player exists, the framework one taking priority, and
        // the subtitle view follows the same state.
        if (_mediaPlayer != null) {
            _mediaPlayer.setCaptionsEnabled(showCaptions);
        } else if (_showMSCMediaPlayer != null) {
            _showMSCMediaPlayer.setCaptionsEnabled(showCaptions);
        }
        if (mSubLayout != null) {
            int visibility = (showCaptions) ? View.VISIBLE : View.GONE;
            mSubLayout.setVisibility(visibility);
        }
    }

    @Override
    public void clickedClose() {
        // Close is tracked as a page click; during an ad it is also tracked as an ad close.
        TelemetryManager.getInstance().addToQueue(new EventPage("click", _ffStormIdeaVideo, "video"));
        if (_isViewingAd) {
            AnalyticsManager.trackSimpleClick("Ads", "close", 0);
        }
        onBackPressed();
    }

    @Override
    public void clickedAdSponsor() {
        // Only ads whose trackers supplied a clickthrough URL in adStarted can open the sponsor
        // page; an empty URL does nothing.
        if ((_adURL != null) && !_adURL.equalsIgnoreCase("")) {
            AnalyticsManager.trackSimpleClick("Ads", "Visit advertiser", 0);
            TrackingManager.trackAdClicked(_ffStormIdeaVideo, _currentAdBreak, _currentAdInfo, _videoDidResume);
            OpenMeasurementManager.INSTANCE.trackOMClickThru();
            sendTelemetryAdEvent("ad_click");
            goToSponsoredSite(_adURL, false);
        }
    }

    @Override
    public void onPauseAnalytics() {
        boolean isAd = _isViewingAd;
        // Pauses during ads go to ad telemetry; content pauses also stop the ComscoreTracker.
        if (_isViewingAd) {
            sendTelemetryAdEvent("ad_pause");
        } else {
            sendTelemetryEvent("playback_pause");
            ComscoreTracker.INSTANCE.trackStop();
        }
        OpenMeasurementManager.INSTANCE.trackOMPause();
        AnalyticsManager.trackPlayerClick("pause", _secondsPlayback, getIntPositionMilliseconds(), _videoBingePlayCount);
        // The position is saved only outside ads, so an ad playhead is not stored as the resume
        // point.
        if ((_mediaPlayer != null) && !_mediaPlayer.isInAd()) {
            saveVideoPosition();
        }
    }

    @Override
    public void onPlayAnalytics() {
        // Content resumes restart the ComscoreTracker with the clip item or the Video, matching
        // the active player.
        if (_isViewingAd) {
            sendTelemetryAdEvent("ad_resume");
        } else {
            sendTelemetryEvent("playback_resume");
            if (isShowMSClips()) {
                ComscoreTracker.INSTANCE.trackVodStartOrResume(_ffStormIdeaVideo);
            } else {
                ComscoreTracker.INSTANCE.trackVodStartOrResume(_video);
            }
        }
        OpenMeasurementManager.INSTANCE.trackOMResume();
        AnalyticsManager.trackPlayerClick("play", _secondsPlayback, getIntPositionMilliseconds(), _videoBingePlayCount);
        if ((_mediaPlayer != null) && !_mediaPlayer.isInAd()) {
            saveVideoPosition();
        }
    }

    @Override
    public void onSeekStartAnalytics() {
        AnalyticsManager.trackPlayerClick("seek start", _secondsPlayback, getIntPositionMilliseconds(), _videoBingePlayCount);
    }

    @Override
    public void onSeekEndAnalytics(long timePosition) {
        // The seek target is checked for a nearby ad break before the save, because
        // checkForAdOnPosition sets _showingAdAfterSeek, which changes what saveVideoPosition
        // stores.
        AnalyticsManager.trackPlayerClick("seek end", _secondsPlayback, (int) timePosition, _videoBingePlayCount);
        checkForAdOnPosition((int) timePosition);
        saveVideoPosition(timePosition);
    }

    @Override
    public void onRewindAnalytics() {
        // Each skip saves the new position right away instead of waiting for the one-minute save.
        AnalyticsManager.trackPlayerClick("fast rewind", _secondsPlayback, getIntPositionMilliseconds(), _videoBingePlayCount);
        saveVideoPosition();
    }

    @Override
    public void onForwardAnalytics() {
        AnalyticsManager.trackPlayerClick("fast forward", _secondsPlayback, getIntPositionMilliseconds(), _videoBingePlayCount);
        saveVideoPosition();
    }

    @Override
    public void onCaptionsAnalytics() {
        AnalyticsManager.trackPlayerClick("close captions", _secondsPlayback, getIntPositionMilliseconds(), _videoBingePlayCount);
    }

    @Override
    public void onCloseAnalytics() {
        AnalyticsManager.trackPlayerClick("close", _secondsPlayback, getIntPositionMilliseconds(), _videoBingePlayCount);
    }

    @Override
    public void closeWebView() {
        // Closing the sponsor page hides its container and resumes paused playback. JS ads from a
        // "truex" domain are also started explicitly unless the app is in the background;
        // onBackPressed then pops the web view fragment.
        View webViewLayout = findViewById(co.dorrilia.abc.R.id.web_view_container);
        if (webViewLayout != null) {
            webViewLayout.setVisibility(View.GONE);
        }
        if ((_mediaPlayer != null) && (mMediaController != null)) {
            if (!_mediaPlayer.isPlaying()) {
                mMediaController.doPauseResume();
                if (_currentAdInfo.getAd().getFormat() == Ad.Format.JS && _currentAdInfo.getAd().getDomain() != null && _currentAdInfo.getAd().getDomain().contains("truex")) {
                    if (!_isAppInBackground) {
                        _mediaPlayer.start();
                        OpenMeasurementManager.INSTANCE.trackOMResume();
                    } else {
                        _mediaPlayer.pause();
                        ABCFamilyLog.i("[FFPlayerActivity]", " Mediaplayer Paused. App is in Background.");
                    }
                }
            }
        }
        onBackPressed();
    }

    @Override
    public void onInvisibleCastClicked() {
        // Playback pauses while the dialog is open, and the dismiss listener resumes it if it is
        // still paused.
        if (_mediaPlayer != null) {
            if (_mediaPlayer.isPlaying()) {
                mMediaController.doPauseResume();
            }
        }

        AlertDialog _adb = new AlertDialog.Builder(this)
                .setTitle("Casting of this video is not allowed outside your home.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (_mediaPlayer != null) {
                            if (!_mediaPlayer.isPlaying()) {
                                mMediaController.doPauseResume();
                            }
                        }
                    }
                })
                .create();

        _adb.show();

    }

    @Override
    public void onAuthenticationChanged() {
    }

    @Override
    public void onCastChanged(int castState) {
        // The cast button is hidden when no devices are available and shown otherwise.
        if (mMediaController._castButton != null) {
            if (castState == CastState.NO_DEVICES_AVAILABLE) {
                mMediaController.hideCastButton();
            } else {
                mMediaController._castButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no fragment on the back stack, back leaves the screen, so listeners stop and stop
        // telemetry is sent. With the web view fragment open, back only pops it.
        boolean hasNoFragments = getSupportFragmentManager().getBackStackEntryCount() == 0;
        if (hasNoFragments) {
            Foreground.get(this).removeListener(foregroundListener);
            mobileStreamStatusChecker.stopReceivingConnectivityUpdates();
        }
        if (hasNoFragments) {
            if (_isViewingAd){
                TrackingManager.trackAdClosed(_ffStormIdeaVideo, _currentAdBreak, _currentAdInfo, _videoDidResume);
                sendTelemetryAdEvent("ad_stop");
            } else {
                sendTelemetryEvent("playback_stop");
            }
        }
        super.onBackPressed();
    }

    @Override
    public void seekedVideo(int videoCurrentPosition, int previewOffset) {
        // The dragged position is stored even before release. The preview thumbnail comes from the
        // last metadata that metadataObservable delivered.
        _videoCurrentPosition = videoCurrentPosition;
        if (_mediaPlayer != null) {
            String previewUrl = _mediaPlayer.getThumbnailUrlForTime(videoCurrentPosition, currentWalkmanMetadata);
            if ((mMediaController != null) && (previewUrl != null)) {
                mMediaController.setPreviewThumbnail(previewUrl, previewOffset);
            }
        }
    }

    @Override
    public void doPositiveClick() {
        // Dialog button presses are forwarded to the mobile-stream checker, which decides whether
        // playback may continue.
        mobileStreamStatusChecker.yesClicked();
    }

    @Override
    public void doNegativeClick() {
        mobileStreamStatusChecker.noClicked();
    }

    @Override
    public void toggleVideo(boolean shouldPlayOrPause) {
        // true dismisses the checker dialog and either starts loading, when no player exists yet,
        // or resumes the existing player (paused instead if the app is in the background). false
        // pauses whichever player exists.
        if (shouldPlayOrPause) {
            mobileStreamStatusChecker.dismissDialogFragment();

            hideErrorView();
            toggleProgressBar(false, "Toggle Video");

            if (_mediaPlayer == null && _showMSCMediaPlayer == null) {
                requestConfigurationManager();
            } else {
                if (_mediaPlayer != null) {
                    ABCFamilyLog.d("[FFPlayerActivity]", "Start MediaPlayer toggleVideo");
                    if (!_isAppInBackground) {
                        _mediaPlayer.start();
                        OpenMeasurementManager.INSTANCE.trackOMResume();
                    } else {
                        _mediaPlayer.pause();
                        OpenMeasurementManager.INSTANCE.trackOMPause();
                        ABCFamilyLog.i("[FFPlayerActivity]", " Mediaplayer Paused. App is in Background.");
                    }
                } else if (_showMSCMediaPlayer != null) {
                    if (!_isAppInBackground) {
                        _showMSCMediaPlayer.start();
                    } else {
                        _showMSCMediaPlayer.pause();
                        ABCFamilyLog.i("[FFPlayerActivity]", " ShowMSMediaplayer Paused. App is in Background.");
                    }
                }
            }
        } else {
            if (_mediaPlayer != null) {
                ABCFamilyLog.d("[FFPlayerActivity]", "Pause MediaPlayer toggleVideo");
                _mediaPlayer.pause();
            } else if (_showMSCMediaPlayer != null) {
                _showMSCMediaPlayer.pause();
            }
        }
    }

    // region Cast Interface

    @Override
    public void onSessionStarting(Session session) {
        // Local playback pauses and the controls are locked until the session either starts or
        // fails.
        ABCFamilyLog.d("[FFPlayerActivity]", " onSessionStarting");

        canToggleControls = false;
        if (_mediaPlayer != null) {
            if (_mediaPlayer.isPlaying() && _mediaPlayer.canPause()) {
                _mediaPlayer.pause();
                mMediaController.togglePausePlay(true);
            }
        }

        toggleProgressBar(true, "Cast Session Starting");
        mMediaController.setEnabled(false);
        mMediaController.hide();
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        ABCFamilyLog.d("[FFPlayerActivity]", " onSessionStarted");

        // With a Video already loaded, the user first answers the Nonstop no-points check;
        // declining ends the cast session. An error in that check still goes on to cast. Without a
        // Video, getVideoLink reloads and handleVideoResponse takes the cast path.
        if (_video != null) {
            FFPlayerActivity ffPlayerActivity = this;
            NonstopManager.INSTANCE
                .cantEarnPointsViewingWithNonstopMessage(ffPlayerActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shouldContinue -> {
                        ABCFamilyLog.i("[FFPlayerActivity]", "onSessionStarted Chromecast shouldContinue: " + shouldContinue);
                        if (!shouldContinue) {
                            if (ffPlayerActivity._castManager != null) {
                                ffPlayerActivity._castManager.endCurrentCastSession();
                            }
                        } else {
                            ffPlayerActivity.startChromeCastVideoFlow(
                                ffPlayerActivity._video, ffPlayerActivity._ffStormIdeaVideo);
                        }
                    },
                    error -> {
                        ffPlayerActivity.startChromeCastVideoFlow(
                            ffPlayerActivity._video, ffPlayerActivity._ffStormIdeaVideo);
                    });
        } else {
            getVideoLink();
        }
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
        ABCFamilyLog.d("[FFPlayerActivity]", " onSessionStartFailed");

        // Controls are restored and local playback resumes, or the video is loaded when none was
        // resolved yet.
        canToggleControls = true;
        toggleProgressBar(false, "Cast Session Failed");
        if (mMediaController != null) {
            mMediaController.setEnabled(true);
            mMediaController.show();
        }

        if (_mediaPlayer != null) {
            if (_video == null) {
                getVideoLink();
            } else {
                if (!_isAppInBackground) {
                    _mediaPlayer.start();
                } else {
                    _mediaPlayer.pause();
                    ABCFamilyLog.i("[FFPlayerActivity]", " Mediaplayer Paused. App is in Background.");
                }
            }
        }
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        // After casting ends, getVideoLink reloads; it reuses the already-fetched item and builds
        // a new local player.
        getVideoLink();
    }

    // endregion

    // region Player Interface

    private Single<MediaPlayer> startVideoFlow(Video video, AD_TYPE adType) {
        // Server-side creation uses one ExoPlayer; client-side creation receives two separate
        // ExoPlayer instances. Both build on a new thread, deliver on the main thread, and pass
        // the ad web view and the choice card token from getAccessToken.
        if (adType == AD_TYPE.SERVER_SIDE_AD) {
            return VodPlayerCreation.serverSideVod(
                this,
                MediaUtil.toMedia(video),
                new ExoPlayer(this, new UplynkId3FrameSource()),
                LbsGeoWorkflow.INSTANCE,
                AccessEnablerAuthenticationWorkflow.INSTANCE,
                AccessEnablerAuthorizationWorkflow.INSTANCE,
                new AbcServerSideAds(),
                MvpdAuthUtility.isAuthenticated(),
                MvpdAuthUtility.getProviderName(),
                getStreamQualityValue(),
                Brand.FREEFORM,
                null,
                null,
                webView,
                getAccessToken(),
                FFUtil.getVideoPlayerSize())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        } else {
            return VodPlayerCreation.clientSideVod(
                this,
                MediaUtil.toMedia(video),
                new ExoPlayer(this, new UplynkId3FrameSource()),
                new ExoPlayer(this, new UplynkId3FrameSource()),
                LbsGeoWorkflow.INSTANCE,
                AccessEnablerAuthenticationWorkflow.INSTANCE,
                AccessEnablerAuthorizationWorkflow.INSTANCE,
                new AbcClientSideAds(),
                MvpdAuthUtility.isAuthenticated(),
                webView,
                MvpdAuthUtility.getProviderName(),
                getStreamQualityValue(),
                Brand.FREEFORM,
                null,
                null,
                getAccessToken(),
                FFUtil.getVideoPlayerSize())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        }
    }

    private AdBreak adBreakStartContent(AdBreak adBreak, boolean isAdBreak) {
        // Records the break, stops ComscoreTracker content tracking for breaks after the first,
        // reports the ad start, and shows the ad controls. For mid-rolls it saves the resume
        // position, using the pending seek target when resuming into an ad.
        _currentAdBreak = adBreak;

        if (adBreak.getIndex() != 0) {
            ComscoreTracker.INSTANCE.trackStop();
        }
        adBreakId = "1";
        if (adBreak.getIndex() == 0) {
            adType = 4; // Pre Roll
            comscoreAdType = 211; // VOD Pre Roll
        } else {
            adType = 5; // Mid Roll
            comscoreAdType = 212; // VOD Mid Roll
        }

        ComscoreTracker.INSTANCE.trackAdStart(_currentAdBreak, _currentAdInfo.getAd());
        AnalyticsManager.trackAdStart(
            _currentAdInfo.getAdBreakIndex(),
            _currentAdInfo.getIndex(),
            _currentAdInfo.getAd().getRenditionId(),
            _currentAdInfo.getAd().getId());

        toggleAdControls(isAdBreak);

        if (adBreak.getIndex() > 0) {
            if (seekOnStart) {
                saveVideoPosition(seekOnStartPosition);
            } else {
                saveVideoPosition();
            }
        }
        return adBreak;
    }

    /**
     * The loaded item's own type wins; otherwise the Intent flags decide, with EPISODE as the
     * fallback.
     */
    private FFContentType getCurrentVideoContentType() {
        if (_ffStormIdeaVideo != null && _ffStormIdeaVideo.getItemType() != null) {
            return _ffStormIdeaVideo.getItemType();
        } else if (isMovie()) {
            return FFContentType.MOVIE;
        } else if (isShortForm()) {
            return FFContentType.SHORTFORM;
        } else {
            return FFContentType.EPISODE;
        }
    }

    /**
     * Returns the resume time and the flag passed as startAt's second argument. No record or a
     * finished item gives (0, false). If an ad was playing when saved, breaks before the resume
     * time are counted (and marked watched client-side). At the first later break: if an ad covers
     * the resume time it gives (resume, false); otherwise the previous break is marked unwatched
     * client-side and (resume, true) is returned. Example: breaks at 0, 600000, 1200000 with
     * resume 900000 reach the third break, mark break 1 unwatched, and return (900000, true).
     */
    private Pair getVideoPosition() {
        if (_continueWatching == null) {
            return new Pair<>(0, false);
        }

        FFContentType contentType = getCurrentVideoContentType();
        if (_continueWatching.finished(contentType)) {
            return new Pair<>(0, false);
        }

        int adIndex = 0;
        boolean isClientSide = video_ad_type == AD_TYPE.CLIENT_SIDE_AD;
        if (_continueWatching.isAdPlaying()
                && _mediaPlayer != null
                && _mediaPlayer.getAds().getAdBreaks() != null) {
            AdBreak adAtResumePosition =
                    _mediaPlayer.getAds().getAdBreakForPosition(_continueWatching.getResumeTime());
            for (AdBreak adBreak : _mediaPlayer.getAds().getAdBreaks()) {
                if (adBreak == null) {
                    adIndex++;
                    continue;
                }
                if (adBreak.getStart() < _continueWatching.getResumeTime()) {
                    if (isClientSide) {
                        adBreak.setHasBeenWatched(true);
                    }

                    adIndex++;
                } else {
                    if (adAtResumePosition != null) {
                        return new Pair<>(_continueWatching.getResumeTime(), false);
                    } else {
                        int indexToUse = adIndex - 1;
                        if (isClientSide
                                && indexToUse > -1
                                && _mediaPlayer.getAds().getAdBreaks().get(indexToUse) != null) {
                            _mediaPlayer
                                    .getAds()
                                    .getAdBreaks()
                                    .get(indexToUse)
                                    .setHasBeenWatched(false);
                        }
                        return new Pair<>(_continueWatching.getResumeTime(), true);
                    }
                }
            }
        }
        // No ad-in-progress record, or every break before the resume time: resume at the saved
        // time without the flag.
        return new Pair<>(_continueWatching.getResumeTime(), false);
    }

    private String getStringPositionSeconds() {
        return String.valueOf(getIntPositionSeconds());
    }

    private StreamQuality getStreamQualityValue() {
        // Settings low and medium map directly; any other value, including unknown ones, gives
        // HIGH.
        int streamQuality = ABCFamily.get().getSettingsManager().getStreamQuality(true);

        switch (streamQuality) {
            case SettingsPreferenceManager.PREF_BITRATE_STREAM_Q_LOW:
                return StreamQuality.LOW;
            case SettingsPreferenceManager.PREF_BITRATE_STREAM_Q_MEDIUM:
                return StreamQuality.MEDIUM;
            default:
                return StreamQuality.HIGH;
        }
    }

    /**
     * Returns the latest break at or before the position, with a one-second margin on each side,
     * and sets _showingAdAfterSeek when that break has not been watched. Example: a break whose
     * corrected start is 300000 matches a seek to 298500, since 299500 ≥ 299000, and also matches
     * any later position.
     */
    private AdBreak checkForAdOnPosition(int currentPosition) {
        if (_mediaPlayer == null) {
            return null;
        }

        currentPosition = currentPosition + 1000;

        _showingAdAfterSeek = false;

        Ads ads = _mediaPlayer.getAds();
        List<AdBreak> adBreaks = null;
        if (ads.getAdBreaks() != null) {
            adBreaks = ads.getAdBreaks();
        }

        if (adBreaks != null) {
            // Searching from the last break backwards finds the nearest break before the position
            // first.
            for (int adBreakCount = adBreaks.size() - 1; adBreakCount >= 0; adBreakCount--) {
                AdBreak adBreak = adBreaks.get(adBreakCount);

                boolean isWithinRange = currentPosition >=
                        getCorrectAdTime(adBreak) - 1000;
                if (isWithinRange) {
                    _showingAdAfterSeek = !adBreak.getHasBeenWatched();
                    return adBreak;
                }
            }
        }

        return null;
    }

    private void requestConfigurationManager() {
        // When the config and the first auth check already succeeded, loading goes straight to
        // getVideoLink. Otherwise the config reloads first, and a failure shows a retryable
        // network error.
        if (ABCFamily.get().getConfigurationManagerSuccess() &&
                MvpdAuthUtility.isFirstCheckStatusSuccess()) {
            getVideoLink();
        } else {
            MvpdAuthUtility.ConfigurationListener configurationListener =
                    new MvpdAuthUtility.ConfigurationListener() {
                        @Override
                        public void configurationSuccessful() {
                            toggleProgressBar(true, "Get Video Link");
                            getVideoLink();
                        }

                        @Override
                        public void configurationFailure() {
                            setError(getString(R.string.abcf_error_short_title),
                                    getString(R.string.check_network_status_message),
                                    true, null);
                        }
                    };
            MvpdAuthUtility.reloadConfiguration(configurationListener);
        }
    }

    // endregion

    // region helper methods

    final void handleFFStormIdeaVideo() {
        // With no item the empty-content error is shown. Otherwise the Nonstop purchase check runs
        // in the background, the end slate gets portrait info, the initiate telemetry is sent, and
        // playback branches to the clip path or to the layout request.
        if (_ffStormIdeaVideo != null) {
            NonstopManager.INSTANCE.isValidNonstopPurchase(_videoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    isValid -> {
                        // Static flag read later by shouldPresentChoiceCard and the tracking
                        // calls; a failed check leaves it unchanged.
                        TrackingManager._isWatchingNonstop = isValid;
                    },
                    error -> {
                        ABCFamilyLog.e("[FFPlayerActivity]", error.getLocalizedMessage());
                    });

            FFPlayerActivity ffPlayerActivity = this;
            runOnUiThread(() -> {
                if (ffPlayerActivity.ffEndSlateFragment != null) {
                    ffPlayerActivity.ffEndSlateFragment.setPortraitInfo(
                        (RecyclerView) ffPlayerActivity.mPortraitInfoView,
                        ffPlayerActivity._ffStormIdeaVideo,
                        ffPlayerActivity._isTrailer);
                }
            });

            trackVideoInitiated(_ffStormIdeaVideo);

            // Clips get the ad slots hidden (argument false) and the cast button hidden; other
            // items pass true to hideAdSlots.
            if (isShowMSClips()) {
                ffPlayerActivity.runOnUiThread(() -> {
                    ffPlayerActivity.mMediaController.hideAdSlots(false);
                    ffPlayerActivity.mMediaController.hideCastButton();
                });
                startShowMSClipVideo();
            } else {
                ffPlayerActivity.runOnUiThread(() -> {
                    ffPlayerActivity.mMediaController.hideAdSlots(true);
                });
                requestVideoLayout(_videoId == null ? "" : _videoId);
            }
        } else {
            setError(getString(R.string.abcf_error_short_title),
                    getString(R.string.abcf_error_empty_content),
                    false, null);
        }
    }

    private void trackVideoInitiated(FFStormIdeaVideo video) {
        Intent i = this.getIntent();
        // The init type comes from the INIT_TYPE extra and falls back to "general click" when it
        // is missing or empty.
        String initType = "general click";
        if (i != null) {
            initType = i.getStringExtra("INIT_TYPE");
            if (initType == null || (initType.equalsIgnoreCase(""))) {
                initType = "general click";
            }
        }

        // The initiate event carries the saved resume time, or 0 for a fresh play.
        int position = _continueWatching != null ? _continueWatching.getResumeTime() : 0;
        TelemetryManager.getInstance().addToQueue(
            new EventVideo(
                    "initiate",
                    video,
                    position,
                    false)
                .setInitiate(initType));
    }

    // endregion



    private void requestVideoLayout(final String videoId) {
        Groot.debug("[FFPlayerActivity]", "Layout URL: " + String.format(Locale.US,
                getString(R.string.video_layout_url),
                ABCFamily.get().getDeviceDetails().deviceId, videoId));

        // The auth level is sent with both layout requests, so the returned modules match the
        // user's sign-in state.
        AuthLevel authLevel = MvpdAuthUtility.isAuthenticated() ? AuthLevel.AUTHENTICATED : AuthLevel.UNAUTHENTICATED;

        LayoutParams layoutParams = new LayoutParams.Builder(LayoutType.VIDEO).authLevel(authLevel).videoId(videoId).build();
        LayoutModuleParams layoutModuleParams = new LayoutModuleParams.Builder(authLevel).type(LayoutModuleType.VIDEO_PLAYER).build();

        _playbackDisposable.add(
                Pluto.requestLayout(layoutParams, layoutModuleParams)
                        .flatMap(new Function<Layout, SingleSource<VideoPlayer>>() {
                            @Override
                            public SingleSource<VideoPlayer> apply(Layout layout) throws Exception {

                                // Default resource URL with "-1" in the first slot; a VIDEO_PLAYER
                                // module in the layout replaces it, and the last such module wins.
                                String videoURL = String.format(Locale.US,
                                        getString(R.string.video_resource_url),
                                        "-1", videoId);

                                if (layout != null && layout.getModules() != null) {
                                    for (LayoutModule module : layout.getModules()) {

                                        if (module.getType() == LayoutModuleType.VIDEO_PLAYER) {
                                            videoURL = module.getResource();
                                        }
                                    }
                                }

                                Groot.debug("[FFPlayerActivity]", "Video URL: " + videoURL);

                                return Pluto.requestVideoPlayer(videoURL, videoId, "-1");
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<VideoPlayer>() {

                            @Override
                            public void accept(VideoPlayer player) throws Exception {

                                // Playback only continues when both the VideoPlayer and its Video
                                // are present; a missing Video shows the empty-content error.
                                _videoPlayer = player;

                                if (_videoPlayer != null) {
                                    _video = _videoPlayer.getVideo();

                                    HomeActivity.wasOnPlayer = true;

                                    if (_video == null) {
                                        //Video Error no content
                                        setError(getString(R.string.abcf_error_short_title),
                                                getString(R.string.abcf_error_empty_content), false, null);

                                    } else {
                                        // Duration is in milliseconds: _contentLength keeps whole
                                        // seconds (for example 1,325,400 ms gives "1325"), and the
                                        // ComscoreTracker value keeps milliseconds.
                                        _contentLength = String.valueOf(_video.getDuration() / 1000);
                                        comscoreContentLength = String.valueOf(_video.getDuration());
                                        _videoBingePlayCount++;
                                        AnalyticsManager.setVideoPlayer(_videoPlayer);

                                        amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_INIT, FFCastManager.isCasting);
                                        setVideoInfoEndSlate();
                                        //Set the trigger content for MVPD authorization
                                        FFMvpdAuthActivity.authTriggerContent = _video.getShow() != null ? _video.getShow().getTitle() : "";

                                        // Access-level checks follow the INIT event and the end
                                        // slate info, so both exist before authorization starts.
                                        checkVideoAccessLevel();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                NewRelicInsightsHelper.trackPartnerInsightError("Video",
                                        -1, throwable.getMessage(), getString(R.string.check_network_status_message), getString(R.string.video_resource_url), "");
                                ABCFamilyLog.e("[FFPlayerActivity]", "requestVideo onError: " + throwable.getMessage());
                                // Player creation errors carry an error code that the error view
                                // shows as "Code ..."; other errors show the message with retry.
                                ErrorCode errorCode = null;
                                if (throwable instanceof PlayerCreationException) {
                                    errorCode = ((PlayerCreationException) throwable).getErrorCode();
                                }
                                setError(getString(R.string.abcf_error_short_title),
                                        getString(R.string.check_network_status_message), true, errorCode);
                            }
                        })
        );
    }

    private void setVideoInfoEndSlate() {
        // Builds "S<season> E<episode>: <title>" with the prefix bold. Example: season 2, episode
        // 5, title Pilot gives "S2 E5: Pilot" with "S2 E5: " in bold; missing numbers leave "S E:
        // ". Clip items use their plain title and tell the fragment they are clips.
        if (_video != null) {
            String title = _video.getTitle() != null ? _video.getTitle() : "";
            String summary = "S" + (_video.getSeasonNumber() != null ? _video.getSeasonNumber() : "") + " E" + (_video.getEpisodeNumber() != null ? _video.getEpisodeNumber() : "") + ": ";

            SpannableString spannableString = new SpannableString(summary + title);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            _endSlateTitle1.setText(spannableString);

            ffEndSlateFragment.setCurrentVideoInfo(_videoId, _currentUserID, false, _source);
        } else if (_ffStormIdeaVideo != null) {
            _endSlateTitle1.setText(_ffStormIdeaVideo.getTitle());
            ffEndSlateFragment.setCurrentVideoInfo(_videoId, _currentUserID, true, _source);
        }
    }

    /**
     * Whether the video is a short-form clip whose partner API id is empty.
     */
    private boolean isShowMSClips() {
        // Such clips are played by startShowMSClipVideo from their own video URL, without the
        // layout request, authorization or ads.
        return (isShortForm() && _ffStormIdeaVideo != null && _ffStormIdeaVideo.getPartnerApiId() != null && _ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase(""));
    }

    private boolean isMovie() {
        // True from the Intent flag or from the loaded item's MOVIE type.
        return _isMovie || (_ffStormIdeaVideo != null && _ffStormIdeaVideo.getItemType() == FFContentType.MOVIE);
    }

    final boolean isShortForm() {
        // True from any of the Intent flag, the Video's SHORT_FORM type or the item's SHORTFORM
        // type.
        return _isShortForm || (_video != null && _video.getType() == Video.Type.SHORT_FORM) || (_ffStormIdeaVideo != null && _ffStormIdeaVideo.getItemType() == FFContentType.SHORTFORM);
    }

    /**
     * begin MVPD
     * check the video access level
     */
    private void checkVideoAccessLevel() {
        //If the video access level is 0
        if (_video.getAccessLevel() != null && _video.getAccessLevel().getLevel() != null && _video.getAccessLevel().getLevel().equalsIgnoreCase("0")) {
            // Access level "0" plays without authorization. An existing cast of long-form content
            // is stopped first so handleVideoResponse starts fresh.
            if (FFCastManager.isCasting && !_isShortForm) {
                _castManager.stopCurrentVideoCasting();
            }
            handleVideoResponse(_videoPlayer);

        } else {
            // Signed-in users go through authorization. Otherwise sign-in starts, and its result
            // returns through onActivityResult; if sign-in cannot start, a retryable error is
            // shown.
            if (MvpdAuthUtility.isAuthenticated()) {
                if (FFCastManager.isCasting && !_isShortForm) {
                    _castManager.stopCurrentVideoCasting();
                }
                authorizeVideo();
            } else {
                if(!MvpdAuthUtility.signIn(this)) {
                    toggleProgressBar(false, "Check Video Access Level");
                    setError(getString(R.string.abcf_error_short_title),
                            getString(R.string.check_network_status_message), true, null);
                }
            }
        }
    }

    private void toggleProgressBar(boolean show, String source) {
        ABCFamilyLog.d("[FFPlayerActivity]", "Toggle Progress: " + show + " Source: " + source);
        // Posts to the UI thread, so it may be called from player and network callbacks on other
        // threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar != null) {
                    int visible = show ? View.VISIBLE : View.GONE;
                    mProgressBar.setVisibility(visible);

                }
            }
        });
    }

    private void authorizeVideo() {

        // Only one authorization runs at a time; the previous request is disposed before a new one
        // starts.
        if (videoAuthorizationSubscription != null && !videoAuthorizationSubscription.isDisposed())
            videoAuthorizationSubscription.dispose();

        videoAuthorizationSubscription = AccessEnablerAuthorizationWorkflow.INSTANCE.authorizeVideo(
                _activity,
                getString(R.string.requestor_id),
                _video.getId(),
                _video.getTitle(),
                RatingScheme.VCHIP,
                _video.getRating().getValue()
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthorizationStatus>() {
                    @Override
                    public void accept(AuthorizationStatus authorizationStatus) throws Exception {

                        // Authorized after a sign-in return shows the Nonstop choice card when
                        // shouldPresentChoiceCard allows it, and its callbacks continue playback.
                        // Otherwise playback starts now and the sign-in flag is cleared.
                        if (authorizationStatus.getClass().equals(Authorized.class)) {
                            //The user is authorized.
                            if (comesFromActivityResult && shouldPresentChoiceCard()) {
                                NonstopManager.INSTANCE.presentChoiceCard(_videoId, FFPlayerActivity.this);
                            } else {
                                handleVideoResponse(_videoPlayer);
                                comesFromActivityResult = false;
                            }

                        } else {
                            //The user is not authorized
                            NotAuthorized notAuthorized = new NotAuthorized(NotAuthorized.Reason.NOT_AUTHORIZED);
                            if (authorizationStatus.getClass().equals(NotAuthorized.class)) {
                                notAuthorized = (NotAuthorized) authorizationStatus;
                            }

                            TelemetryManager.getInstance().addToQueue(new EventError("mvpd_error", "001-1201-000").setMessage(notAuthorized.getErrorMessage()));

                            toggleProgressBar(false, "Video Authorization Failed");
                            String errorExplanation = null;

                            // A message mentioning "parental" is shown as is; any other non-empty
                            // message gets the unauthorized title and subtitle. Without a message,
                            // gated-content authorization decides between the unauthorized text
                            // and the preflight text with the emoji.
                            if (notAuthorized.getErrorMessage() != null && !notAuthorized.getErrorMessage().equalsIgnoreCase("")) {
                                if (notAuthorized.getErrorMessage().toLowerCase().contains("parental")) {
                                    setError(getString(R.string.abcf_error_short_title),
                                            notAuthorized.getErrorMessage(), false, null);

                                    errorExplanation = notAuthorized.getErrorMessage();
                                } else if (!notAuthorized.getErrorMessage().equalsIgnoreCase("")) {
                                    setError(Resource.string(R.string.abcf_error_unauthorized_content_title),
                                            notAuthorized.getErrorMessage() + System.getProperty("line.separator") + Resource.string(R.string.abcf_error_unauthorized_content_subtitle), false, null);

                                    errorExplanation = notAuthorized.getErrorMessage() + System.getProperty("line.separator") + Resource.string(R.string.abcf_error_unauthorized_content_subtitle);
                                } else if (!MvpdAuthUtility.isGatedContentAuthorized()) {

                                    if (_errorEmojiContainer != null) {
                                        _errorEmojiContainer.setVisibility(View.VISIBLE);
                                    }
                                    setError(Resource.string(R.string.preflight_title_text),
                                            Resource.string(R.string.preflight_description_text), false, null);

                                    errorExplanation = Resource.string(R.string.preflight_description_text);
                                }
                            } else {
                                if (MvpdAuthUtility.isGatedContentAuthorized()) {
                                    setError(Resource.string(R.string.abcf_error_unauthorized_content_title),
                                            Resource.string(R.string.abcf_error_unauthorized_content_subtitle), false, null);

                                    errorExplanation = Resource.string(R.string.abcf_error_unauthorized_content_subtitle);
                                } else {
                                    if (_errorEmojiContainer != null) {
                                        _errorEmojiContainer.setVisibility(View.VISIBLE);
                                    }
                                    setError(Resource.string(R.string.preflight_title_text),
                                            Resource.string(R.string.preflight_description_text), false, null);

                                    errorExplanation = Resource.string(R.string.preflight_description_text);
                                }
                            }

                            // Reporting runs inside try/catch, so a failure there cannot disturb
                            // the error already on screen.
                            try {
                                Map<String, Object> errorAttributes = new HashMap<>();

                                if (_video != null && _video.getId() != null) {
                                    errorAttributes.put("videoId", _video.getId());
                                }
                                if (GeoLocationValidator.getSharedGeoLocationUser() != null) {
                                    errorAttributes.put("timezone", GeoLocationValidator.getSharedGeoLocationUser().time);
                                }
                                errorAttributes.put("errorExplanation", "FFPlayerActivity.authorizeVideo. Authorize video failed. They might not be authorized.");
                                errorAttributes.put("otherErrorCode", notAuthorized.getErrorMessage());

                                NewRelicInsightsHelper.trackVODInsightsError(_source, NotAuthorized.Reason.NOT_AUTHORIZED.toString(),
                                        errorExplanation, _ffStormIdeaVideo.getPartnerApiId(), 0f, _ffStormIdeaVideo.requiresSignIn,
                                        endpoint, "Authorization Error");

                                NewRelicHelper.trackErrorWithMap("VOD Error", errorAttributes);
                            } catch (Exception e) {
                                ABCFamilyLog.e("[FFPlayerActivity]", "Trying to fire new relic custom event had an issues.", e);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed authorization request, as opposed to a NotAuthorized result, shows
                    // a retryable generic error.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        NewRelicInsightsHelper.trackVODInsightsError(_source, NotAuthorized.Reason.NOT_AUTHORIZED.toString(),
                                getString(R.string.abcf_error_unauthorized_content_title), _ffStormIdeaVideo.getPartnerApiId(),
                                0f, _ffStormIdeaVideo.requiresSignIn, endpoint,
                                "Authorization Error");

                        toggleProgressBar(false, "Authorization Error");
                        setError(getString(R.string.abcf_error_unauthorized_content_title),
                                getString(R.string.video_error_generic), true, null);
                    }
                });

        // Added to the playback composite so the request is cancelled when the next item loads or
        // the activity is destroyed.
        _playbackDisposable.add(videoAuthorizationSubscription);
    }

    /**
     * handleVideoResponse
     *
     * @param videoPlayer handles the video player response
     */
    private void handleVideoResponse(final VideoPlayer videoPlayer) {
        // Shows the controls with the Video's info, resets the Nonstop viewing counter, then takes
        // one of three routes: hand off to casting, wrap the player in concurrency monitoring for
        // authenticated content when the config enables it, or create a plain player.
        Groot.debug("[FFPlayerActivity]", "Got video player:" + videoPlayer);

        if (mControlsContainer != null) {
            mControlsContainer.setVisibility(View.VISIBLE);
        }

        if (mMediaController != null) {
            mMediaController.updateVideoInfo(_video, isMovie(), isShortForm());
            mMediaController.setFullscreen(Display.isLandscapeOrientation());
        }

        NonstopManager.INSTANCE.resetViewingTimeCounter();

        if (FFCastManager.isCasting) {
            FFPlayerActivity activity = this;
            // While casting, the user confirms the Nonstop no-points message first; declining ends
            // the cast session, and an error in that check still casts.
            NonstopManager.INSTANCE.cantEarnPointsViewingWithNonstopMessage(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (Boolean shouldContinue) -> {
                                ABCFamilyLog.i("[FFPlayerActivity]", "handleVideoResponse Chromecast shouldContinue: " + shouldContinue);
                                if (!shouldContinue) {
                                    if (activity._castManager != null) {
                                        activity._castManager.endCurrentCastSession();
                                    }
                                } else {
                                    activity.startChromeCastVideoFlow(activity._video, activity._ffStormIdeaVideo);
                                }
                            }, e -> {
                                activity.startChromeCastVideoFlow(activity._video, activity._ffStormIdeaVideo);
                            }
                    );
        } else if (_video.getAccessLevel() == AccessLevel.AUTHENTICATED &&
                Guardians.INSTANCE.getVideoPlayer() != null &&
                Guardians.INSTANCE.getVideoPlayer().getConcurrencyMonitoringEnabled()) {

            // Concurrency monitoring needs the authentication metadata, so it is fetched first and
            // the created player is wrapped once it is ready.
            _playbackDisposable.add(
                    AccessEnablerAuthenticationWorkflow.INSTANCE.getMetadata(_activity)
                            .subscribe(new Consumer<com.evtetec.datg.novacorps.auth.models.Metadata>() {
                                @Override
                                public void accept(com.evtetec.datg.novacorps.auth.models.Metadata metadata) throws Exception {

                                    Single<MediaPlayer> start = startVideoFlow(_video, video_ad_type)
                                            .flatMap(new Function<MediaPlayer, SingleSource<MediaPlayer>>() {
                                                @Override
                                                public SingleSource<MediaPlayer> apply(MediaPlayer mediaPlayer) throws Exception {
                                                    return ConcurrencyMonitoringMediaPlayer.create(
                                                            mediaPlayer,
                                                            getString(R.string.adobe_concurrency_id),
                                                            ApplicationPlatform.ANDROID,
                                                            metadata,
                                                            Brand.FREEFORM,
                                                            false);
                                                }
                                            });

                                    prepareVideoPlayer(start);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                    // Without metadata, the player is created without concurrency
                                    // monitoring rather than failing playback.
                                    prepareVideoPlayer(startVideoFlow(_video, video_ad_type));
                                }
                            }));
        } else {
            prepareVideoPlayer(startVideoFlow(_video, video_ad_type));
        }
    }

    private void prepareVideoPlayer(Single<MediaPlayer> video) {
        // Wraps the created player in OpenMeasurement first and then Nielsen, each only when
        // enabled, then binds the surface and prepares. The friendly obstructions are registered
        // before the OpenMeasurement wrapper reads the list.
        _playbackDisposable.add(video
                .map(new Function<MediaPlayer, MediaPlayer>() {
                    @Override
                    public MediaPlayer apply(MediaPlayer mediaPlayer) throws Exception {
                        ABCFamilyLog.d("[FFPlayerActivity]", "creating OpenMeasurementMediaPlayer");
                        if (mMediaController != null) {
                            mMediaController.registerAllFriendlyObstructionsToOpenMeasurement();
                        }
                        if (adTimeContainer != null) {
                            OpenMeasurementManager.registerAsFriendlyObstruction(adTimeContainer);
                        }
                        if (adTimerDrawable != null) {
                            OpenMeasurementManager.registerAsFriendlyObstruction(adTimerDrawable);
                        }
                        if (adTimeRemaining != null) {
                            OpenMeasurementManager.registerAsFriendlyObstruction(adTimeRemaining);
                        }
                        if (adTimerProgressShadow != null) {
                            OpenMeasurementManager.registerAsFriendlyObstruction(adTimerProgressShadow);
                        }
                        if (adTimerProgress != null) {
                            OpenMeasurementManager.registerAsFriendlyObstruction(adTimerProgress);
                        }
                        if (mControlsContainer != null) {
                            OpenMeasurementManager.registerAsFriendlyObstruction(mControlsContainer);
                        }
                        return OpenMeasurementManager.enabled ?
                                OpenMeasurementMediaPlayer.create(mediaPlayer, mSurface, OpenMeasurementManager.getFriendlyObstructionsList(), OpenMeasurementManager.INSTANCE.getOmTracker()) : mediaPlayer;
                    }
                })
                .map(new Function<MediaPlayer, MediaPlayer>() {
                    @Override
                    public MediaPlayer apply(MediaPlayer mediaPlayer) throws Exception {
                        ABCFamilyLog.d("[FFPlayerActivity]","creating NielsenVodMediaPlayer");
                        return NielsenManager.enabled ?
                                NielsenVodMediaPlayer.create(mediaPlayer, NielsenMediaUtil.toNielsenMedia(_video)) : mediaPlayer;
                    }
                })
                .flatMap(new Function<MediaPlayer, SingleSource<MediaPlayer>>() {
                    @Override
                    public SingleSource<MediaPlayer> apply(MediaPlayer mediaPlayer) throws Exception {
                        ABCFamilyLog.d("[FFPlayerActivity]","Start videoflow flatmap");
                        // The display is bound before prepare. mSurfaceHolder may still be null
                        // when surfaceCreated has not run yet.
                        mediaPlayer.setDisplay(mSurfaceHolder);
                        mediaPlayer.setScreenOnWhilePlaying(true);
                        return mediaPlayer.prepare();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ABCFamilyLog.e("[FFPlayerActivity]","doOnError: " + throwable.toString());
                        setError(getString(co.dorrilia.abc.R.string.abcf_error_short_title), getString(co.dorrilia.abc.R.string.generic_network_error_message), true, null);
                    }
                })
                .subscribe(new Consumer<MediaPlayer>() {
                               @Override
                               public void accept(MediaPlayer mediaPlayer) throws Exception {
                                   handleFrameworkMediaPlayer(mediaPlayer);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               ABCFamilyLog.e("[FFPlayerActivity]","Got Error: " + throwable.getMessage());
                               String error;
                               ErrorCode errorCode = null;
                               // Builds "<TYPE> Code: <CODE>" for the log from the creation
                               // exception.
                               if(throwable instanceof PlayerCreationException){
                                   PlayerCreationException ty = (PlayerCreationException)throwable;
                                   error =  ty.getType().name();
                                   errorCode = ty.getErrorCode();
                                   if(ty.getErrorCode() != null){
                                     error += (" Code: " + ty.getErrorCode().name());
                                   }
                                   ABCFamilyLog.e("[FFPlayerActivity]","Error Type - " + error);
                               }

                               String errorTitle;
                               // Concurrency errors get their own title; the message decides
                               // whether retry is offered.
                               if (throwable instanceof ConcurrencyMonitorException) {
                                   errorTitle = getString(co.dorrilia.abc.R.string.concurrency_error);
                               } else {
                                   errorTitle = getString(co.dorrilia.abc.R.string.abcf_error_short_title);
                               }


                               NewRelicInsightsHelper.trackVODInsightsError(
                                       _source,
                                       throwable.getMessage(),
                                       "",
                                       _ffStormIdeaVideo.getPartnerApiId(),
                                       _videoCurrentPosition,
                                       _ffStormIdeaVideo.requiresSignIn,
                                       endpoint,
                                       "Starting Player"
                               );
                               toggleProgressBar(false, "StartVideoFlow Error");
                               // A non-empty message is shown without retry; an empty one is
                               // replaced by the generic text with retry.
                               if(throwable.getMessage() != null && !throwable.getMessage().equalsIgnoreCase("")){
                                   setError(errorTitle, throwable.getMessage(), false, errorCode);
                               }else{
                                   setError(errorTitle, getString(co.dorrilia.abc.R.string.video_error_generic), true, errorCode);
                               }
                           }
                       }
                )
        );
    }

    private void handleFrameworkMediaPlayer(MediaPlayer mediaPlayer) {
        ABCFamilyLog.d("[FFPlayerActivity]","Start videoflow subscribe");
        // Attaches captions and controls, replaces any previous player, subscribes all
        // observables, then starts at the position from getVideoPosition. Start events go out now
        // unless a pre-roll will play first.
        mediaPlayer.setCaptionLayout(mSubLayout);

        FFCastManager.isLive = false;

        mMediaController.setMediaPlayer(new FFPlayerControls(mediaPlayer));

        mMediaController.setClickable(true);

        // A previous player, for example one built before a cast session failed, is released
        // before the new one is stored.
        if (_mediaPlayer != null) {
            _mediaPlayer.release();
            _mediaPlayer = null;
        }

        _mediaPlayer = mediaPlayer;

        toggleAdControls(false);
        if (mMediaController != null && mMediaController.getVisibility() == View.VISIBLE) {
            mMediaController.setVisibility(View.GONE);
        }

        _adsViewed = 0;
        sendPlayhead = true;
        // Observers are attached before start so the first ad break and position events are not
        // missed.
        createPlayerObservables();
        Pair position = getVideoPosition();

        int startAt = (Integer) position.getFirst();
        ABCFamilyLog.d("[FFPlayerActivity]","Start At: " + startAt + " Start Ad: " + (_continueWatching != null && _continueWatching.isAdPlaying()));
        // A zero start plays from the beginning, or stays paused while the app is in the
        // background.
        if (startAt == 0) {
            if (!_isAppInBackground) {
                _mediaPlayer.start();
            } else {
                _mediaPlayer.pause();
                OpenMeasurementManager.INSTANCE.trackOMPause();
                ComscoreTracker.INSTANCE.trackStop();
                ABCFamilyLog.i("[FFPlayerActivity]", " Mediaplayer Paused. App is in Background.");
            }
        } else if (video_ad_type == AD_TYPE.SERVER_SIDE_AD && (_continueWatching != null && _continueWatching.isAdPlaying())) {
            // Resuming into a server-side ad starts half a second before that break's content-time
            // start so the ad plays first; adCompleted then seeks to seekOnStartPosition. Example:
            // a corrected start of 600000 gives startAt(599500, false); when no break matches, the
            // start is clamped from -500 to 0.
            seekOnStart = true;
            seekOnStartPosition = startAt;

            AdBreak ad = checkForAdOnPosition(startAt);

            if(ad != null){
                ABCFamilyLog.d("[FFPlayerActivity]","Ad " + ad.getIndex() +" Start: " + ad.getStart() + " Real Start: " + getCorrectAdTime(ad) + " has been watched: " + ad.getHasBeenWatched());

            }

            int newStart = getCorrectAdTime(ad);
            newStart = newStart - 500; // this puts you half a second before the ad starts

            if (newStart < 0) {
                newStart = 0;
            }

            _mediaPlayer.startAt(newStart, false);
        } else {
            // Other resumes use the position and flag from getVideoPosition unchanged.
            _mediaPlayer.startAt(startAt, (Boolean) position.getSecond());
        }

        // Any resume record with a non-negative time marks the playback as resumed.
        if (_continueWatching != null && _continueWatching.getResumeTime() >= 0) {
            _videoDidResume = true;
        } else {
            _videoDidResume = false;
        }

        ComscoreTracker.INSTANCE.trackVodStartOrResume(_video);
        // Starts the one-second loop with this video's countdown length.
        initializeEndsLateTimer(getCountdownDuration(), 1000);
        _currentShowId = _video.getShow().getId();
        // Start events, rating and the first save happen now for resumes and for zero starts
        // without a pending pre-roll. After a pre-roll they are sent by adBreakEndFunction when
        // adType is 4.
        if (startAt > 0
                || (startAt == 0 &&
                (!_startEventsWillBeSendAfterPreroll
                        || _mediaPlayer.getAds().getAdBreaks()==null
                        ||_mediaPlayer.getAds().getAdBreaks().size()==0))) {
            nielsenStartBoolean = true;
            toggleRating();
            sendVideoStartEvents();
            saveVideoPosition();
            AnalyticsManager.trackVOD(_secondsPlayback, getIntPositionMilliseconds(), _videoBingePlayCount);
        }

        toggleProgressBar(false, "StartVideoFlow");

        if (FFCastManager.wasPlayingBeingCasting) {
            FFCastManager.wasPlayingBeingCasting = false;
        }

        // The paths above may have started playback, so a backgrounded app is paused again here.
        if (_isAppInBackground) {
            _mediaPlayer.pause();
            OpenMeasurementManager.INSTANCE.trackOMPause();
            ABCFamilyLog.i("[FFPlayerActivity]", "Mediaplayer Paused. App is in Background.");
        }

        Groot.debug("[FFPlayerActivity]","completed videoFlow subscribe");

        if (_activity != null) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_activity, "Loaded", Toast.LENGTH_SHORT).show();
                    // Captions saved in the controller are applied now that a player exists.
                    toggleCaptions(mMediaController.getCaptionsEnabled());
                }
            });
        }
    }

    private void sendVideoStartEvents() {
        ABCFamilyLog.i("[FFPlayerActivity]","Video Start events sended");
        // Clears the pre-roll flag so the start events are not sent twice for the same video.
        _startEventsWillBeSendAfterPreroll = false;
        trackNonstopStartedContentTask();
        amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_START, FFCastManager.isCasting);

        // Appboy, Facebook, Firebase and Kochava get the start event only for fresh plays, not
        // resumes.
        if (!_videoDidResume) {//for appboy, fb, firebase, kochava
            logVideoEventAppboyFacebookFirebaseKochavaEvent("Video Start", "VideoStart",
                    AppEventConstants.FIREBASE_VIDEO_START, "Video Start");
        }
        videoStarted = true;
    }

    private void startChromeCastVideoFlow(Video video, FFStormIdeaVideo ffContentOS) {
        Groot.debug("[FFPlayerActivity]","Requesting Video for ChromeCast");

        // The cast title is the Video title, else the show title, else empty.
        String title = "";
        if(video != null) {
            if (video.getTitle() != null) {
                title = video.getTitle();
            } else if (video.getShow() != null && video.getShow().getTitle() != null) {
                title = video.getShow().getTitle();
            }
        }

        String image = "https://cdn.example/assets/default_land.jpg";
        // The item's 1920x1080 landscape image replaces the default image when it is not empty.
        if (ffContentOS != null && !ffContentOS.getLandscapeImageUrl(1920, 1080).equalsIgnoreCase("")) {
            image = ffContentOS.getLandscapeImageUrl(1920, 1080);
        }

        MediaMetadata mediaMetadata = new MediaMetadata((isMovie() ? MediaMetadata.MEDIA_TYPE_MOVIE : MediaMetadata.MEDIA_TYPE_TV_SHOW));
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);
        mediaMetadata.addImage(new WebImage(Uri.parse(image)));
        mediaMetadata.putInt("isMovie", isMovie() ? 1 : 0);

        // Episodes carry series title and season/episode numbers, each defaulting to 1 when
        // missing; movies get a blank subtitle.
        if (!isMovie() && video != null) {
            if (video.getShow() != null && video.getShow().getTitle() != null) {
                mediaMetadata.putString(MediaMetadata.KEY_SERIES_TITLE, video.getShow().getTitle());
            }
            if (video.getSeasonNumber() != null) {
                mediaMetadata.putInt(MediaMetadata.KEY_SEASON_NUMBER, Integer.parseInt(video.getSeasonNumber()));
            } else {
                mediaMetadata.putInt(MediaMetadata.KEY_SEASON_NUMBER, 1);
            }
            if (video.getEpisodeNumber() != null) {
                mediaMetadata.putInt(MediaMetadata.KEY_EPISODE_NUMBER, Integer.parseInt(video.getEpisodeNumber()));
            } else {
                mediaMetadata.putInt(MediaMetadata.KEY_EPISODE_NUMBER, 1);
            }
        }

        if(isMovie() && video != null){
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, " " );
        }

        if (video != null) {
            mediaMetadata.putString("videoId", video.getId());
            mediaMetadata.putString("videoType", FFContentType.fromInt(_ffStormIdeaVideo.getItemType().getType()).toString());
        }

        // The cast starts at the live playhead, or at the saved resume time when nothing played
        // locally.
        int resumeTime = getIntPositionMilliseconds();
        int lastWatchedTime = _continueWatching != null ? _continueWatching.getResumeTime() : 0;
        int timePass = (resumeTime != 0) ? resumeTime : lastWatchedTime;

        ABCFamilyLog.i("[FFPlayerActivity]", "start chromecastVOD()");

        Context context = Utility.getContext();
        CastContext castContext = CastContext.getSharedInstance(Utility.getContext());
        AccessEnablerAuthenticationWorkflow auth = AccessEnablerAuthenticationWorkflow.INSTANCE;
        AccessEnablerAuthorizationWorkflow authorization = AccessEnablerAuthorizationWorkflow.INSTANCE;
        boolean isUserAuthenticated = MvpdAuthUtility.isAuthenticated();
        String selectedProviderName = MvpdAuthUtility.getProviderName();
        LbsGeoWorkflow geo = LbsGeoWorkflow.INSTANCE;
        StreamQuality streamQuality = getStreamQualityValue();
        JSONObject customData = null;
        if (ffContentOS != null) {
            customData = ffContentOS.getCustomData();
        }

        FFPlayerActivity activity = this;

        PlayerCreationExtensionsKt
                .chromecastVod(
                        VodPlayerCreation.INSTANCE,
                        context,
                        castContext,
                        video,
                        timePass,
                        mediaMetadata,
                        geo,
                        auth,
                        authorization,
                        isUserAuthenticated,
                        selectedProviderName,
                        streamQuality,
                        customData,
                        Brand.FREEFORM,
                        null,
                        accessToken
                )
                .flatMap(
                        new Function<MediaPlayer, SingleSource<MediaPlayer>>() {
                            @Override
                            public SingleSource<MediaPlayer> apply(MediaPlayer mediaPlayer) throws Exception {
                                ABCFamilyLog.i("[FFPlayerActivity]", "preparing ChromecastVOD()");
                                // The cast flags are set and the new controls published before
                                // prepare, so observers see the cast player as soon as it exists.
                                FFCastManager.isLive = false;
                                FFCastManager.isCasting = true;
                                FFCastManager.wasPlayingBeingCasting = true;
                                _mediaPlayer = mediaPlayer;

                                FFPlayerControls controls = new FFPlayerControls(mediaPlayer);
                                FFCastManagerObservers.getInstance().onChromecastMediaPlayerChangedSubject.onNext(controls);

                                return mediaPlayer.prepare();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mediaPlayer -> {
                            ABCFamilyLog.i("[FFPlayerActivity]", "onAccept chromecastVOD()");
                            // END is sent with castingBeforePlayback as isRestart, so it is
                            // dropped when casting was active at launch.
                            activity.amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_END, activity.castingBeforePlayback);

                            if (activity._isViewingAd) {

                                // Tracking
                                TrackingManager.trackAdClosed(ffContentOS, _currentAdBreak, _currentAdInfo, _videoDidResume);
                            }
                            activity._mediaPlayer = mediaPlayer;
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                            // The screen hands over to the expanded controls and finishes, unless
                            // the status observer already did that.
                            if (!activity._alreadyPresentedExpandedControls) {
                                FFGlobalData.presentChromecastExpandedControls(activity);
                                activity.finish();
                            }
                }, error -> {
                    ABCFamilyLog.e("[FFPlayerActivity]", "chromecastVOD() OnError: " + error.toString());
                    // A cast failure unlocks and re-enables the controls and shows a retryable
                    // error.
                    canToggleControls = true;
                    toggleProgressBar(false, "ChromecastVOD Error");
                    if (mMediaController != null) {
                        mMediaController.setEnabled(true);
                    }
                    setError(getString(R.string.abcf_error_short_title),
                            getString(R.string.video_error_generic), true, null);
                });
    }


    private void createPlayerObservables() {

        Ads ads = _mediaPlayer != null ? _mediaPlayer.getAds() : null;
        List<AdBreak> adBreaks = ads != null ? ads.getAdBreaks() : null;
        List<Integer> adTimestamps = new ArrayList<>();
        //verify if video actually starts with ads
        verifyAdBreaksIfComesPreRoll(adBreaks);

        // Marker positions for the seek bar. Server-side streams contain the ads, so each marker
        // is the break start minus the length of all earlier breaks. Example: breaks at 0 lasting
        // 30000 and at 630000 lasting 60000 give markers 0 and 600000. Client-side markers use the
        // start as is.
        if (adBreaks != null) {
            int runningPlayheadPosition = 0;
            for (AdBreak ab : adBreaks) {
                if (video_ad_type == AD_TYPE.SERVER_SIDE_AD) {
                    int adMarkerPosition = ab.getStart() - runningPlayheadPosition;
                    runningPlayheadPosition += ab.getDuration();
                    adTimestamps.add(adMarkerPosition);
                } else {
                    adTimestamps.add(ab.getStart());
                }
            }

            if (mMediaController != null) {
                mMediaController.setAdSlots(adTimestamps);
            }
        }

        _playbackDisposable.add(_mediaPlayer.metadataObservable()
                                            .subscribe(metadata -> {
                                                ABCFamilyLog.i("[FFPlayerActivity]", "MetadataObservable: " + metadata);
                                                // Kept for seekedVideo, which asks the player for
                                                // preview thumbnails with this metadata.
                                                currentWalkmanMetadata = metadata;
                                            }, throwable -> logMetadataObservableError(this, throwable)));

        _playbackDisposable.add(_mediaPlayer.stallingObservable().subscribe(new Consumer<StallingEvent>() {
            @Override
            public void accept(StallingEvent event) throws Exception {
                if (mMediaController != null) {
                    mMediaController.displayPauseButton(false);
                }
                ABCFamilyLog.d("[FFPlayerActivity]", "Stalling: " + event.name());
                // The spinner follows stalling: shown on STARTED, hidden on any other event.
                toggleProgressBar( event == StallingEvent.STARTED ? true : false, "Vod Stalling Observer" );
            }
        }, throwable -> logStallingObservableError(this, throwable)));

        //This checks if the video has progressed
        _playbackDisposable.add(_mediaPlayer.positionUpdatedObservable()
                  .subscribe(new Consumer<Integer>() {
                      @Override
                      public void accept(Integer integer) throws Exception {
                          // Each update counts toward the Nonstop one-minute task and records the
                          // playhead when content is playing. Once content moves past a new
                          // second, an error still shown is hidden.
                          nielsenStartBoolean = true;
                          int playheadSeconds = getIntPositionSeconds();

                          if (NonstopManager.INSTANCE != null) {
                              NonstopManager.INSTANCE.trackWatch1MinuteTask(_ffStormIdeaVideo, getCurrentVideoContentType(), playheadSeconds);
                          }

                          // Ads, non-positive seconds, repeats of the last second and seconds past
                          // the content length are not recorded.
                          if (!_isViewingAd
                              && nielsenStartBoolean && sendPlayhead
                              && playheadSeconds > 0
                              && playheadSeconds != nielsenPosition
                              && playheadSeconds <= Integer.parseInt(_contentLength)) {
                              nielsenPosition = playheadSeconds;

                              if (errorMessageDisplayed) {
                                  runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          hideErrorView();
                                      }
                                  });
                              }
                          }
                      }
                  }, throwable -> logPositionUpdatedObservableError(this, throwable)));

        _playbackDisposable.add(_mediaPlayer.videoSizeChangedObservable()
                  .subscribe(new Consumer<Pair<Integer, Integer>>() {
                      @Override
                      public void accept(Pair<Integer, Integer> pair) throws Exception {
                          if (mSurface != null && mSurfaceHolder != null) {
                              // A video whose width divided by 4 is even and whose height is three
                              // times that quotient is treated as 4:3; anything else as 16:9.
                              // Example: 640x480 gives 160 and 480, so 4:3; 1280x720 gives 320 but
                              // 960 ≠ 720, so 16:9. Tablets change the height instead of the
                              // ratio.
                              int width = pair.getFirst();
                              int height = pair.getSecond();

                              if (width > 0 && height > 0) {
                                  ConstraintLayout.LayoutParams surfaceLayoutParams = (ConstraintLayout.LayoutParams) mSurface
                                          .getLayoutParams();
                                  int actualWidth = width / 4;
                                  if (actualWidth % 2 == 0 && actualWidth * 3 == height) {
                                      if (Display.isTablet()) {
                                          surfaceLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                                      } else {
                                          surfaceLayoutParams.dimensionRatio = "w,4:3";
                                      }
                                  } else {
                                      if (Display.isTablet()) {
                                          surfaceLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                                      } else {
                                          surfaceLayoutParams.dimensionRatio = "h,16:9";
                                      }
                                  }

                                  mSurface.setLayoutParams(surfaceLayoutParams);
                                  mSurface.requestLayout();
                              }
                          }
                      }
                  }, throwable -> logVideoSizeChangedObservableError(this, throwable)));

        _playbackDisposable.add(_mediaPlayer.completionObservable()
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(completion -> {
                                                // Completion closes the ComscoreTracker session,
                                                // stops playhead recording, and either shows the
                                                // Nonstop end card or starts the up-next video.
                                                ABCFamilyLog.d("[FFPlayerActivity]", "Content Complete");
                                                adType = 6;
                                                sendPlayhead = false;
                                                videoComplete = true;

                                                ComscoreTracker.INSTANCE.trackStop();
                                                ComscoreTracker.INSTANCE.trackEnd();
                                                showsNonstopVideoEndCardIfRequiredOrPlayUpNext();
                                            }, throwable -> logCompletionObservableError(this, throwable)));

        _playbackDisposable.add(_mediaPlayer.errorObservable().ofType(WalkmanException.class)
                                            .subscribe(new Consumer<WalkmanException>() {
                                                @Override
                                                public void accept(WalkmanException e) throws Exception {
                                                    // Only WalkmanException errors arrive here. The
                                                    // player is paused and its position captured; 0 is
                                                    // used when it was not playing.
                                                    float currentTime;
                                                    if (_mediaPlayer != null && _mediaPlayer.isPlaying()) {
                                                        ABCFamilyLog.d("[FFPlayerActivity]", "Pause MediaPlayer ErrorObservable");
                                                        _mediaPlayer.pause();
                                                        currentTime = _mediaPlayer.getCurrentPosition(TimeUnit.SECONDS);
                                                    } else {
                                                        currentTime = 0f;
                                                    }

                                                    OpenMeasurementManager.INSTANCE.trackOMPause();

                                                    // Errors during ads are only reported. Content
                                                    // errors are reported and shown, with a network
                                                    // message when offline and a playback-stopped
                                                    // message otherwise.
                                                    if (_isViewingAd) {
                                                        NewRelicInsightsHelper.trackAdInsightsError(_currentAdBreak, _currentAdInfo, e.getMessage(), e.getErrorCode().toString(),
                                                                !_ffStormIdeaVideo.getPartnerApiId().equals("")
                                                                        ? _ffStormIdeaVideo.getPartnerApiId()
                                                                        : _ffStormIdeaVideo.getShowMsId());
                                                    } else {
                                                        String errorMessage;
                                                        if (!InternetUtility.isConnected()) {
                                                            errorMessage = getString(co.dorrilia.abc.R.string.generic_network_error_message);
                                                        } else {
                                                            errorMessage = getString(co.dorrilia.abc.R.string.abcf_error_playback_stopped_long);
                                                        }
                                                        NewRelicInsightsHelper.trackVODInsightsError(_source,
                                                                                                     e.getMessage(),
                                                                                                     errorMessage, _ffStormIdeaVideo.getPartnerApiId(),
                                                                                                     currentTime, _ffStormIdeaVideo.requiresSignIn,
                                                                                                     endpoint, "Playing Video");
                                                        if (!InternetUtility.isConnected()) {
                                                            setError(getString(co.dorrilia.abc.R.string.abcf_error_short_title), getString(co.dorrilia.abc.R.string
                                                                                                                                   .generic_network_error_message), false, null);
                                                        } else {
                                                            setError(getString(co.dorrilia.abc.R.string.abcf_error_short_title), getString(co.dorrilia.abc.R.string
                                                                                                                                   .abcf_error_playback_stopped_long), false, null);
                                                        }
                                                    }
                                                }
                                            }, throwable -> logErrorObservableError(this, throwable)));

        // Final copies for the ad functions below, which run later on the main thread.
        final List<AdBreak> finalAdBreaks = adBreaks;
        final List<Integer> finalAdTimestamps = adTimestamps;

        Function<AdBreak, Object> adBreakStartFunction = new Function<AdBreak, Object>() {
            @Override
            public Object apply(AdBreak adBreak) throws Exception {
                // Cast players are ignored; map needs a non-null value, so 0 is returned.
                if (!(_mediaPlayer instanceof ChromeCastVodMediaPlayer)) {
                    ABCFamilyLog.d("[FFPlayerActivity]", "Ad Break Started: " + adBreak.getIndex() + " Duration:" + adBreak.getDuration() + " ID:" + adBreak.getId());

                    //Track ad about to start
                    TrackingManager.trackAdBreakStart(_ffStormIdeaVideo, adBreak, _videoDidResume);

                    TrackingManager.trackNonstopHeroCard(_ffStormIdeaVideo,
                        AppEventConstants.AMPLITUDE_NONSTOP_HERO_CARD_SHOWN, adBreak,
                        _videoDidResume);

                    // A starting break dismisses any running end slate countdown and hides the
                    // rating overlay.
                    AnalyticsManager.trackAdPodStart(adBreak.getIndex());

                    // An ad break is playing, so the end slate is dismissed
                    dismissEndslate(getCountdownDuration(), _mediaPlayer != null ? _mediaPlayer.getDuration() : 30);

                    if (_ratingContainer != null && _ratingContainer.getVisibility() == View.VISIBLE) {
                        toggleRatingContainerVisibility(View.GONE);
                    }

                    // Only the first TrueX ad of the break is taken off the timer
                    int truexTimer = adBreak.getDuration();
                    groups:
                    for (AdGroup group : Objects.requireNonNull(adBreak.getAdGroups())) {
                        for (final Ad ad : Objects.requireNonNull(group.getAds())) {
                            if (ad.getFormat() == Ad.Format.JS && ad.getDomain() != null && ad.getDomain()
                                                                                               .contains("truex")) {
                                truexTimer = truexTimer - ad.getDuration();
                                break groups;
                            }
                        }
                    }

                    // The ad timer ring starts full at the adjusted length and counts down in
                    // adBreakProgressFunction.
                    adTimeContainer.setVisibility(View.VISIBLE);
                    adTimerProgress.setMax(truexTimer);
                    adTimerProgress.setProgress(truexTimer);
                    adTimerProgressShadow.setMax(truexTimer);
                    adTimerProgressShadow.setProgress(truexTimer);

                    if (video_ad_type == AD_TYPE.SERVER_SIDE_AD) {
                        // Start the ad break content only when playback is within 5 seconds of the break's marker
                        if (finalAdBreaks != null && _mediaPlayer.getCurrentPosition(TimeUnit.MILLISECONDS) + 5000 >= finalAdTimestamps.get(finalAdBreaks
                                                                                                                                                   .indexOf(adBreak))) {
                            return adBreakStartContent(adBreak, true);
                        } else {
                            // A break reported too early for the playhead only hides the ad
                            // controls; the break is not started.
                            toggleAdControls(false);
                            return adBreak;
                        }
                    } else {
                        return adBreakStartContent(adBreak, true);
                    }
                } else {
                    return 0;
                }
            }
        };

        Function<AdBreak, Object> adBreakEndFunction = new Function<AdBreak, Object>() {
            @Override
            public Object apply(AdBreak adBreak) throws Exception {


                if (!(_mediaPlayer instanceof ChromeCastVodMediaPlayer)) {

                    // A connected Nonstop session reports the hero card complete; otherwise the ad
                    // break completes.
                    AnalyticsManager.trackAdPodEnd(adBreak.getIndex());

                    if (NonstopManager.INSTANCE.isConnected()){
                        TrackingManager.trackNonstopHeroCard(_ffStormIdeaVideo,
                            AppEventConstants.AMPLITUDE_NONSTOP_HERO_CARD_COMPLETE, adBreak,
                            _videoDidResume);
                    } else {
                        TrackingManager.trackAdBreakComplete(_ffStormIdeaVideo, adBreak, _videoDidResume);
                    }

                    // Controls come back and the web view used by JS ads is hidden.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mControlsContainer.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            toggleAdControls(false);
                        }
                    });

                    // After a pre-roll the start events go out here, with playhead 0 when there is
                    // no resume record. After returning from the background during an ad they go
                    // out once as well.
                    if (adType == 4) {
                        sendVideoStartEvents();
                        if (_continueWatching == null) {
                            AnalyticsManager.trackVOD(_secondsPlayback, 0, _videoBingePlayCount);
                        } else {
                            AnalyticsManager.trackVOD(_secondsPlayback, getIntPositionMilliseconds(), _videoBingePlayCount);
                        }
                    } else if (fromForeground) {
                        sendVideoStartEvents();
                        fromForeground = false;
                    }


                    adTimeContainer.setVisibility(View.GONE);

                    return adBreak;
                } else {
                    return 0;
                }
            }
        };

        Function<Pair<AdBreak, Integer>, Object> adBreakProgressFunction = new Function<Pair<AdBreak, Integer>, Object>() {
            @Override
            public Object apply(Pair<AdBreak, Integer> pair) throws Exception {
                // Updates only for the local player with a current ad and while playing or in the
                // foreground; otherwise it returns 0 because map cannot emit null.
                if (_mediaPlayer != null && !(_mediaPlayer instanceof ChromeCastVodMediaPlayer) && _currentAdInfo != null) {

                    if (_mediaPlayer.isPlaying() || !_isAppInBackground) {
                        int timeLeft = pair.getSecond();

                        //Adjust time left for TrueX ads;
                        if (_currentAdInfo.getAd().getFormat() == Ad.Format.JS && _currentAdInfo.getAd()
                                                                                                .getDomain() != null && _currentAdInfo
                                .getAd()
                                .getDomain()
                                .contains("truex")) {
                            // Time left for JS ads from a "truex" domain leaves out that ad's own
                            // duration, matching the timer set at break start.
                            timeLeft = timeLeft - _currentAdInfo.getAd().getDuration();
                        }

                        //Prevent media for auto starting when in the background and ads
                        if (_mediaPlayer != null && _mediaPlayer.isInAd() && _isAppInBackground && _mediaPlayer.canPause()) {
                            _mediaPlayer.pause();
                            OpenMeasurementManager.INSTANCE.trackOMPause();
                            ABCFamilyLog.i("[FFPlayerActivity]", " MediaPlayer Paused from AdBreakProgressObserver().");
                        }

                        // Time left in mm:ss. Example: 75000 ms gives "01:15".
                        String adtxt = String.format(Locale.US, "%02d:%02d",
                                                     TimeUnit.MILLISECONDS.toMinutes(timeLeft),
                                                     TimeUnit.MILLISECONDS.toSeconds(timeLeft) % 60);
                        adTimeRemaining.setText(adtxt);
                        adTimerProgress.setProgress(timeLeft);
                        adTimerProgressShadow.setProgress(timeLeft);

                        // The ad position in seconds also feeds the Nonstop one-minute task;
                        // nielsenPosition only moves forward here.
                        int adPosition = _mediaPlayer.getAds().getCurrentPosition(TimeUnit.MILLISECONDS) / 1000;
                        nielsenStartBoolean = true;
                        if (adPosition > 0 && adPosition != nielsenPosition && nielsenStartBoolean) {
                            if (adPosition >= nielsenPosition) {
                                nielsenPosition = adPosition;
                            }
                        }

                        if (NonstopManager.INSTANCE != null) {
                            NonstopManager.INSTANCE.trackWatch1MinuteTask(_ffStormIdeaVideo, getCurrentVideoContentType(), adPosition);
                        }

                        return pair;
                    }
                }
                return 0;
            }
        };

        Consumer<AdInfo> adStartedConsumer = new Consumer<AdInfo>() {
            @Override
            public void accept(AdInfo adInfo) throws Exception {
                ABCFamilyLog.d("[FFPlayerActivity]", "AD URL: " + _adURL);
                // adStarted sets the click-through URL, so the logged URL is the previous ad's.
                adStarted(adInfo);
            }
        };

        Consumer<AdInfo> adCompletedConsumer = new Consumer<AdInfo>() {
            @Override
            public void accept(AdInfo adInfo) throws Exception {
                adCompleted(adInfo);
            }
        };

        Consumer<String> clickThruConsumer = new Consumer<String>() {
            @Override
            public void accept(String clickThruUrl) throws Exception {
                ABCFamilyLog.d("[FFPlayerActivity]", "Clicked TrueX:" + clickThruUrl);
                goToSponsoredSite(clickThruUrl, true);
            }
        };

        // The six subscriptions are the same for both ad types. The map stages run for their side
        // effects only, and their results are discarded by the empty subscribe().
        if (video_ad_type == AD_TYPE.SERVER_SIDE_AD) {
            _playbackDisposable.add(ads.adBreakStartedObservable()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .map(adBreakStartFunction)
                                                .subscribe());
            _playbackDisposable.add(ads.adStartedObservable()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(adStartedConsumer));
            _playbackDisposable.add(ads.adCompletedObservable()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(adCompletedConsumer));
            _playbackDisposable.add(ads.adBreakCompletedObservable()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .map(adBreakEndFunction)
                                                .subscribe());
            _playbackDisposable.add(ads.adBreakProgressObservable()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .map(adBreakProgressFunction)
                                                .subscribe());
            _playbackDisposable.add(ads.clickThruUrlObservable()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(clickThruConsumer));
        } else { // CLIENT_SIDE_AD
            _playbackDisposable.add(ads.adBreakStartedObservable()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .map(adBreakStartFunction)
                                                .subscribe());
            _playbackDisposable.add(ads.adStartedObservable()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(adStartedConsumer));
            _playbackDisposable.add(ads.adCompletedObservable()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(adCompletedConsumer));
            _playbackDisposable.add(ads.adBreakCompletedObservable()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .map(adBreakEndFunction)
                                                .subscribe());
            _playbackDisposable.add(ads.adBreakProgressObservable()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .map(adBreakProgressFunction)
                                                .subscribe());
            _playbackDisposable.add(ads.clickThruUrlObservable()
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(clickThruConsumer));
        }

        // Controls become clickable only after every observer is attached.
        mMediaController.setClickable(true);
    }


    /**
     * These handlers only log; an error ends that one stream and leaves the other subscriptions in
     * _playbackDisposable running.
     */
    private static void logMetadataObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "metadataObservable onError: " + e.getLocalizedMessage());
        e.printStackTrace();
    }

    private static void logStallingObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "stallingObservable onError: " + e.getLocalizedMessage());
        e.printStackTrace();
    }

    private static void logPositionUpdatedObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "positionUpdatedObservable onError: " + e.getLocalizedMessage());
    }

    private static void logVideoSizeChangedObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "videoSizeChangedObservable onError: " + e.getLocalizedMessage());
    }

    private static void logCompletionObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "CompletionObservable onError: " + e.getLocalizedMessage());
    }

    private static void logErrorObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "ErrorObservable onError: " + e.getLocalizedMessage());
    }


    private void adStarted(AdInfo adInfo) {
        if (adInfo != null) {
            // A new ad resets the recorded playhead, then picks the click-through URL from the
            // ad's trackers; the last "clickthrough" click found wins, and an empty URL hides the
            // sponsor button.
            nielsenPosition = -1;
            this._currentAdInfo = adInfo;
            this.adBreakId = _currentAdInfo.getAd().getId();
            this._adURL = "";
            if (adInfo.getAd().getAnalyticsTrackers() != null) {
                for (AnalyticsTracker analyticsTracker : adInfo.getAd().getAnalyticsTrackers()) {
                    List<Click> list = analyticsTracker.getClicks();
                    if (list != null) {
                        for (Click click : list) {
                            if (click.getType() != null && click.getType().equalsIgnoreCase("clickthrough")) {
                                FFPlayerActivity.this._adURL = click.getValue();
                            }
                        }
                    }
                }
            }
            if (mMediaController != null) {
                toggleAdSponsorVisibility(!FFPlayerActivity.this._adURL.equalsIgnoreCase(""));
            }
            // The ad with index 1 is left out here; adBreakStartContent makes the same two calls
            // when the break starts.
            if (_currentAdInfo.getIndex() != 1) {
                ComscoreTracker.INSTANCE.trackAdStart(_currentAdBreak, _currentAdInfo.getAd());
                AnalyticsManager.trackAdStart(_currentAdInfo.getAdBreakIndex(), _currentAdInfo.getIndex(), _currentAdInfo.getAd().getRenditionId(), _currentAdInfo.getAd().getId());
            }

            String adDomain = adInfo.getAd().getDomain();
            // JS ads from a "truex" domain go fullscreen and show the web view instead of the ad
            // controls; other ads show the ad controls over the video.
            if (adInfo.getAd().getFormat() == Ad.Format.JS && adDomain != null && adDomain.contains("truex")) {
                toggleFullscreen(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mControlsContainer.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        toggleAdSponsorVisibility(false);
                        toggleAdControls(false);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mControlsContainer.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        toggleAdControls(true);
                    }
                });
            }
        }
    }


    private void adCompleted(AdInfo adInfo) {
        ABCFamilyLog.d("[FFPlayerActivity]","Ad Completed: " + adInfo.getIndex());
        // Every ad is counted and reported. The break counts as over when the ad index equals the
        // number of ad groups.
        this._adsViewed++;

        AnalyticsManager.trackAdEnd(adInfo.getAdBreakIndex(), adInfo.getIndex(), adInfo.getAd().getRenditionId(), adInfo.getAd().getId());
        if (_currentAdBreak != null && _currentAdBreak.getAdGroups() != null && adInfo.getIndex() == _currentAdBreak.getAdGroups().size()) {
            // End of the break: ComscoreTracker resumes content, the seek-into-ad flag and click
            // URL are cleared, and the rating shows after a pre-roll.
            ComscoreTracker.INSTANCE.trackVodStartOrResume(_video);

            this._showingAdAfterSeek = false;
            toggleAdControls(false);

            this._adURL = "";
            canToggleControls = true;
            if (_currentAdBreak.getIndex() == 0) {
                toggleRating();
            }
            if (canToggleControls && mMediaController != null && mMediaController.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMediaController.hide();
                    }
                });
            }
            // A pending resume into an ad seeks to the saved position now. Example: resuming at
            // 900000 started half a second before the break, and here playback jumps to 900000 and
            // saves it.
            if (seekOnStart && _mediaPlayer != null) {
                seekOnStart = false;
                _mediaPlayer.seekTo(seekOnStartPosition);
                saveVideoPosition(seekOnStartPosition);
            } else {
                saveVideoPosition();
            }
        }
    }

    private void verifyAdBreaksIfComesPreRoll(List<AdBreak> adBreaks) {
        if (adBreaks != null) {
            for (AdBreak ab : adBreaks) {
                // A break with id "pre" means start events must wait until the pre-roll ends.
                if (ab.getId().equalsIgnoreCase("pre")) {
                    this._startEventsWillBeSendAfterPreroll = true;
                }
            }
        }
    }

    private void goToSponsoredSite(String url, boolean setDom) {
        // Playback pauses before the page opens: doPauseResume when playing, a direct pause
        // otherwise.
        if (mMediaController != null) {
            if (_mediaPlayer.isPlaying()) {
                mMediaController.doPauseResume();
            } else {
                _mediaPlayer.pause();
                OpenMeasurementManager.INSTANCE.trackOMPause();
            }
        }
        View v = findViewById(R.id.web_view_container);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
        Bundle args = new Bundle();
        args.putString(FFWebViewFragment.AD_URL, url);
        args.putBoolean(FFWebViewFragment.SET_DOM_ENABLED, setDom);
        FFWebViewFragment frag = new FFWebViewFragment();
        frag.setCallback(this);
        frag.setArguments(args);

        FragmentTransaction transaction = FFPlayerActivity.this.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added to the back stack, so onBackPressed finds a fragment and only pops the page
        // instead of leaving the player.
        transaction.replace(R.id.web_view_container, frag, "WEB_VIEW").addToBackStack(null).commit();
    }

    private void toggleAdControls(boolean setVisibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // _isViewingAd changes inside the posted runnable, so a call from another thread
                // updates it only when the UI thread runs it.
                _isViewingAd = setVisibility;
                mMediaController.toggleAdsControls(setVisibility);
                adTimeContainer.setVisibility(setVisibility ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void startInternetStatusProcess() {
        // Offline launches show a retryable network error; onResume runs this each time.
        if (InternetUtility.isConnected()) {
            mobileStreamStatusChecker.performMobileStreamStatus();
        } else {
            setError(getString(R.string.abcf_error_short_title),
                    getString(R.string.check_network_status_message), true, null);
        }
    }

    private void updateImmersizeMode(boolean isRotating) {
        boolean isLandscape = Display.isLandscapeOrientation();
        // The returned UI options are stored and passed back on the next call.
        _potraitUiOptions = Display.updateImmersiveMode(this.getWindow(), isLandscape, _potraitUiOptions);

        if (mMediaController != null) {
            mMediaController.setFullscreen(isLandscape);
            // An active countdown re-lays out the end slate; after completion the player stays
            // hidden.
            if (countdownBegins) {
                showEndSlate(isRotating);
                if (videoComplete) {
                    _playerRelativeLayout.setVisibility(View.GONE);
                    if (mMediaController != null) {
                        mMediaController.toggleEndslate(true, true, isShortForm());
                    }
                }
                if (ffEndSlateFragment != null) {
                    ffEndSlateFragment.setupNextFont(Display.isLandscapeOrientation());
                }
            }
        }

        adjustTabletControllerSize();
    }

    public void supportFullScreenForLargeAspectRatioDevices() {
        // Only phones on API 24+ in landscape with an aspect ratio of at least 1.87 are adjusted.
        // Example: 2160x1080 gives 2.0 and qualifies, 1920x1080 gives about 1.78 and does not. The
        // surface, player area and controls are capped to the screen size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!Display.isTablet()) {
                if (Display.isLandscapeOrientation()) {
                    float aspectRatio = (float) Display.getRealScreenSize(this).x / (float) Display.getRealScreenSize(this).y;
                    if (aspectRatio >= 1.87) {
                        if( findViewById(R.id.principal_layout) != null) {
                            SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.main_surface)).getHolder();
                            surfaceHolder.setFixedSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);

                            /* Limit the ConstraintLayout player area to the real screen size */
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) _playerRelativeLayout.getLayoutParams();
                            _playerRelativeLayout.setMaxHeight(Display.getRealScreenSize(this).y);
                            _playerRelativeLayout.setMaxWidth(Display.getRealScreenSize(this).x);
                            _playerRelativeLayout.setLayoutParams(layoutParams);
                            _playerRelativeLayout.requestLayout();

                            /* Set controller container with the new size*/
                            ConstraintSet set = new ConstraintSet();
                            set.clone((ConstraintLayout) findViewById(R.id.principal_layout));
                            set.constrainMaxHeight(R.id.controls_container, getResources().getDisplayMetrics().heightPixels);
                            set.applyTo((ConstraintLayout) findViewById(R.id.principal_layout));
                        }
                    }
                }
            }
        }
    }

    final void setError(final String shortMessage,
                     final String longMessage,
                     final boolean setRetry,
                     final ErrorCode errorCode) {
        String shortMessageDone;
        String longMessageDone;
        // A null short message becomes the generic network text and a null long message an empty
        // string. An error code appears as "Code <name>".
        if (shortMessage == null) {
            shortMessageDone = getString(R.string.generic_network_error_message);
        } else {
            shortMessageDone = shortMessage;
        }
        if (longMessage == null) {
            longMessageDone = "";
        } else {
            longMessageDone = longMessage;
        }
        final ErrorMessage error = new ErrorMessage();

        error.longMessage = longMessageDone;
        error.shortMessage = shortMessageDone;

        if (errorCode != null) {
            error.codeMessage = "Code " + errorCode.toString();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the UI thread the spinner hides, the error shows and the controls hide;
                // errorMessageDisplayed lets playback progress hide the error again.
                toggleProgressBar(false, "Set Error Msg");
                if (mErrorView != null) {
                    mErrorView.setShowRetry(setRetry);
                    mErrorView.setErrorMessages(error);
                }

                if (mControlsContainer != null) {
                    mControlsContainer.setVisibility(View.GONE);
                }
                errorMessageDisplayed = true;
            }
        });
    }

    private void hideErrorView() {
        // mControlsContainer is made visible again along with hiding the error.
        errorMessageDisplayed = false;

        if (mErrorView != null) {
            mErrorView.hideError();
            mControlsContainer.setVisibility(View.VISIBLE);
        }

        if(_errorEmojiContainer != null){
            _errorEmojiContainer.setVisibility(View.GONE);
        }
    }

    private void setFullScreenTablet(boolean fullSize) {
        if (_playerRelativeLayout != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) _playerRelativeLayout.getLayoutParams();
            ConstraintLayout.LayoutParams endSlateLayoutParams = (ConstraintLayout.LayoutParams) endSlateFragmentLayout.getLayoutParams();

            // Landscape fills the screen. In portrait a size of 0 lets the constraints and
            // guidelines size the player and end slate.
            if (fullSize) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                endSlateLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                endSlateLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = 0;
                layoutParams.width = 0;

                endSlateLayoutParams.height = 0;
                endSlateLayoutParams.width = 0;
            }

            _playerRelativeLayout.setLayoutParams(layoutParams);
            _playerRelativeLayout.requestLayout();

            endSlateFragmentLayout.setLayoutParams(endSlateLayoutParams);
            endSlateFragmentLayout.requestLayout();

            overrideUIValuesAtOrientationChanged();
        }
    }

    public void showEndSlate(boolean rotating) {
        // Shows the end slate, sizing the video to 0.33 in landscape or full in portrait when
        // rotating. It also updates the reward text while the Nonstop animation plays and sets the
        // layer order.
        if (mMediaController != null) {
            mMediaController.toggleEndslate(true, true, isShortForm());
        }

        if (_endSlateButtonArea != null) {
            _endSlateButtonArea.setVisibility(View.VISIBLE);
            _endSlateButtonArea.bringToFront();

            // The title beside the shrunk video is visible only in landscape; INVISIBLE keeps its
            // space in portrait.
            if (Display.isLandscapeOrientation()) {
                _endSlateTitle1.setVisibility(View.VISIBLE);
            } else {
                _endSlateTitle1.setVisibility(View.INVISIBLE);
            }
        }

        if (rotating) {
            if (Display.isLandscapeOrientation()) {
                resizeVideoLayout(.33f);
            } else {
                resizeVideoLayout(1.0f);
            }
        }

        if (ffEndSlateFragment != null) {
            ffEndSlateFragment.toggleUIElements(Display.isLandscapeOrientation());
            ffEndSlateFragment.setupNextFont(Display.isLandscapeOrientation());
            // After the countdown reaches zero the fragment shows its full UI in any orientation.
            if (videoEnd) {
                ffEndSlateFragment.toggleUIElements(true);
            }
        }

        if (videoComplete) {
            _playerRelativeLayout.setVisibility(View.GONE);
        }

        if (mMediaController != null && ffEndSlateFragment != null) {
            mMediaController.toggleEndSlateButton(ffEndSlateFragment.animationPlaying);

            if (ffEndSlateFragment.animationPlaying) {
                ffEndSlateFragment.setUpRewardText(_endSlateNonstopReport);
            }
        }

        toggleEndSlateVisibility(true);
        arrangeEndSlateAndPlayerViewDepth(Display.isLandscapeOrientation());
    }

    public void hideEndSlate(boolean isEndSlateButtonClicked, boolean isNextEpisodeVideoStarting) {
        // Controls stay on top. A user dismissal restores the player, to full size in landscape; a
        // new episode starting restores full size only when the guideline shows the player is
        // shrunk.
        if (mControlsContainer != null) {
            mControlsContainer.bringToFront();
        }

        if (mMediaController != null) {
            mMediaController.toggleEndslate(false, !isNextEpisodeVideoStarting, isShortForm());
        }

        if (_endSlateButtonArea != null) {
            _endSlateButtonArea.setVisibility(View.GONE);
        }

        if (mPortraitInfoView != null) {
            mPortraitInfoView.setVisibility(View.VISIBLE);
        }

        if (isEndSlateButtonClicked) {
            _playerRelativeLayout.setVisibility(View.VISIBLE);
            if (Display.isLandscapeOrientation()) {
                resizeVideoLayout(1.0f);
            }
        } else if(!isEndSlateButtonClicked && isNextEpisodeVideoStarting) {
            // The right guideline percent below 1.0 means the player is still shrunk from the end
            // slate.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((Guideline) findViewById(R.id.right_guideline)).getLayoutParams();
            if (layoutParams.guidePercent < 1.0) {
                resizeVideoLayout(1.0f);
            }
        }

        toggleEndSlateVisibility(false);
        arrangeEndSlateAndPlayerViewDepth(true);
    }

    private void arrangeEndSlateAndPlayerViewDepth(boolean isLandscape) {
        // In portrait the end slate is above the player; in landscape the shrunk player sits above
        // it. The controls go on top in both cases.
        if (!isLandscape) {
            if( endSlateFragmentLayout != null) {
                endSlateFragmentLayout.bringToFront();
            }
        } else {
            if( _playerRelativeLayout != null) {
                _playerRelativeLayout.bringToFront();
            }
        }

        if (mControlsContainer != null) {
            mControlsContainer.bringToFront();
        }
    }

    private void toggleEndSlateVisibility(boolean show) {
        // INVISIBLE rather than GONE keeps the end slate's space in the constraint layout.
        int endSlateVisibility = show ? View.VISIBLE : View.INVISIBLE;
        if (endSlateFragmentLayout != null) {
            endSlateFragmentLayout.setVisibility(endSlateVisibility);
        }
    }
    // endregion

    private void resizeVideoLayout(final float heightPercentage) {
        // Animates the right guideline, and on tablets the bottom one, between 1.0 and 0.33 over
        // 500 ms. Example: target 0.33 animates 1.0 → 0.33, target 1.0 animates 0.33 → 1.0.
        // Shrinking also sends page_view telemetry, growing sends page_exit.
        float density = 1;
        int marginBottom = 0;
        if (heightPercentage == 0.33f) {
            TelemetryManager.getInstance().addToQueue(new EventPage("page_view", _ffStormIdeaVideo, "video", "end card"));
        } else {
            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", _ffStormIdeaVideo, "video", "end card"));
        }
        if (_playerRelativeLayout != null) {
            if (Utility.getContext() != null) {
                density = Utility.getContext().getResources().getDisplayMetrics().density;
            }
            float animationEndValue = heightPercentage != 1f ? 1f : 0.33f;
            ValueAnimator animator = ValueAnimator.ofFloat(animationEndValue, heightPercentage);
            animator.setDuration(500);
            final float finalDensity = density;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float currentValue = (float)animation.getAnimatedValue();
                    Guideline guideline = findViewById(R.id.right_guideline);
                    Guideline bottomGuideline = findViewById(R.id.bottom_guideline);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)_playerRelativeLayout.getLayoutParams();
                    if (layoutParams != null) {
                        // Shrunk layouts pivot at a 20 dp margin; at density 3 that is 60 px.
                        int margin = heightPercentage == 1f ? 0 : (int)(finalDensity * 20);
                        _playerRelativeLayout.setPivotY(margin);
                        _playerRelativeLayout.setPivotX(margin);
                        if (guideline != null) {
                            guideline.setGuidelinePercent(currentValue);
                        }
                        if (Display.isTablet() && bottomGuideline != null) {
                            //constraint the bottom too to have safe margins
                            bottomGuideline.setGuidelinePercent(currentValue);
                        }
                        layoutParams.height = 0;
                        layoutParams.width = 0;
                        _playerRelativeLayout.setLayoutParams(layoutParams);
                        _playerRelativeLayout.requestLayout();
                    }
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    final ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(((ConstraintLayout) findViewById(R.id.principal_layout)));
                    // The portrait info list is pinned under the end slate as soon as the
                    // animation starts.
                    constraintSet.connect(R.id.portrait_info_recycler_view, ConstraintSet.TOP, R.id.end_slate_fragment, ConstraintSet.BOTTOM, marginBottom);
                    constraintSet.applyTo(((ConstraintLayout) findViewById(R.id.principal_layout)));
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Full size on a tablet in landscape restores the match-parent layout at the
                    // end.
                    if (Display.isTablet() && Display.isLandscapeOrientation() && heightPercentage == 1.0f ) {
                        setFullScreenTablet(Display.isLandscapeOrientation());
                    }
                    //in the case the video starts without using the normal flow (button played inside watched videos)
                    // it needs to set the height and width when the scale is finished
                    if (heightPercentage == 0.33f) {
                        // After shrinking, the overlay is sized to the player's final size and
                        // shown; after growing, it is hidden.
                        ViewGroup.LayoutParams layoutParams = videoLayer.getLayoutParams();
                        layoutParams.height = _playerRelativeLayout.getHeight();
                        layoutParams.width = _playerRelativeLayout.getWidth();

                        videoLayer.setLayoutParams(layoutParams);
                        videoLayer.requestLayout();
                    }
                    videoLayer.setVisibility(heightPercentage == 0.33f? View.VISIBLE : View.GONE);
                }
            });

            animator.start();
        }
    }

    public void adjustTabletControllerSize() {
        // On tablets the controls reach the screen bottom in landscape and the player's bottom in
        // portrait.
        runOnUiThread(() -> {
            if (Display.isTablet()) {
                if (Display.isLandscapeOrientation()) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(((ConstraintLayout) findViewById(R.id.principal_layout)));
                    constraintSet.connect(R.id.controls_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                    constraintSet.applyTo(((ConstraintLayout) findViewById(R.id.principal_layout)));
                } else {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(((ConstraintLayout) findViewById(R.id.principal_layout)));
                    constraintSet.connect(R.id.controls_container, ConstraintSet.BOTTOM, R.id.player_relative_layout, ConstraintSet.BOTTOM, 0);
                    constraintSet.applyTo(((ConstraintLayout) findViewById(R.id.principal_layout)));
                }
            }
        });
    }

    public void checkVideoCurrentPosition(int endSlateToggleTime, boolean existNextVideo) {
        // Runs every second for the framework player. The counter rises on every tick;
        // content-only work skips ads. Played seconds are counted, quartiles checked, the first
        // client-side break marked watched, the playhead stored and the end slate checked. A save
        // happens every 60 ticks while content plays.
        saveVideoPositionCounter++;

        int currentPositionSeconds;
        if (_mediaPlayer != null && !_mediaPlayer.isInAd()) {
            if (_mediaPlayer.isPlaying()){
                _secondsPlayback++;
            }

            checkQuartile();

            // Once content plays, the first client-side break is marked watched so it is not
            // played again on a seek back.
            if (video_ad_type == AD_TYPE.CLIENT_SIDE_AD && _mediaPlayer != null && _mediaPlayer.getAds().getAdBreaks() != null && _mediaPlayer.getAds().getAdBreaks().size() > 0) {
                AdBreak adBreak = _mediaPlayer.getAds().getAdBreaks().get(0);
                if (adBreak != null) {
                    if (!adBreak.getHasBeenWatched()) {
                        adBreak.setHasBeenWatched(true);
                    }
                }
            }

            currentPositionSeconds = getIntPositionMilliseconds();
            _videoCurrentPosition = currentPositionSeconds;

            checkForEndslate(endSlateToggleTime, _mediaPlayer.getDuration());
        }
        if (_mediaPlayer != null && saveVideoPositionCounter >= 60 && !_mediaPlayer.isInAd() && _mediaPlayer.isPlaying()) {
            saveVideoPosition();
        }
    }

    private void checkForEndslate(int endSlateToggleTime, int videoDuration) {
        // Seconds left before the end. Example: duration 1,800,000 with the playhead at 1,772,000
        // gives 28, within a 30-second window. Inside the window (outside ads and trailers) the
        // video is marked seen, the end slate appears unless a later ad break exists, and the
        // countdown advances.
        int secondsLeft = (videoDuration - _videoCurrentPosition) / 1000;
        if (secondsLeft <= endSlateToggleTime && secondsLeft >= 0 && !_isViewingAd && !_isTrailer) {
            if (!alreadyAddedOnVideosViewed) {
                saveVideoAsSeen();
            }
            if (ffEndSlateFragment != null && ffEndSlateFragment.shouldShowEndslate && !hasPostRollAd(_videoCurrentPosition)) {
                // The first tick in the window starts the countdown and sends shown events. A
                // connected Nonstop user who is not watching Nonstop first gets a reward report;
                // positive points show the reward layout, otherwise the normal end slate.
                if (!countdownBegins) {
                    countdownBegins = true;
                    sendTelemetryEvent("end_card_displayed");
                    TrackingManager.trackEndSlate(AppEventConstants.AMPLITUDE_END_SLATE_SHOWN, _ffStormIdeaVideo, ffEndSlateFragment._upNextVideo);
                    AnalyticsManager.trackEndslateAppeared(FFVideo.stormIdeaVideoToFFVideo(ffEndSlateFragment._upNextVideo), _source, "manual", _secondsPlayback, _videoCurrentPosition /1000, _videoBingePlayCount);
                    if (NonstopManager.INSTANCE != null && NonstopManager.INSTANCE.isConnected() && !NonstopManager.INSTANCE.isWatchingNonstop()) {
                        if (_ffStormIdeaVideo != null) {
                            if (mMediaController != null) {
                                mMediaController.hideControlsForRewardReport();
                            }
                            NonstopManager.INSTANCE.trackCompleteContentTask(_ffStormIdeaVideo,getCurrentVideoContentType())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(report -> {
                                        // A report arriving after the countdown reached zero is
                                        // ignored.
                                        if (!videoEnd) {
                                            _endSlateNonstopReport = report;
                                            if (report.getPointsEarned() > 0) {
                                                if (ffEndSlateFragment != null) {
                                                    if (Display.isLandscapeOrientation()) {
                                                        resizeVideoLayout(0.33f);
                                                    }
                                                    ffEndSlateFragment.toggleNextThumbnailImage();
                                                    ffEndSlateFragment.toggleLayoutTrasparentBackground();
                                                    ffEndSlateFragment.hideEndSlateControlsLayout();
                                                    ffEndSlateFragment.showRewardReport();
                                                    ffEndSlateFragment.setUpRewardText(_endSlateNonstopReport);
                                                    ffEndSlateFragment.setupRewardAnimation(_endSlateNonstopReport);
                                                    toggleEndSlateVisibility(true);
                                                    arrangeEndSlateAndPlayerViewDepth(Display.isLandscapeOrientation());
                                                }

                                            } else {
                                                showEndSlate(Display.isLandscapeOrientation());
                                            }
                                        }
                                    },
                                    e -> {
                                        ABCFamilyLog.e("[FFPlayerActivity]", "trackCompleteContentTask() onError: " + e.getLocalizedMessage());
                                        showEndSlate(Display.isLandscapeOrientation());
                                    });
                        }
                    } else {
                        showEndSlate(Display.isLandscapeOrientation());
                    }
                    final ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(((ConstraintLayout) findViewById(R.id.principal_layout)));
                    constraintSet.connect(R.id.portrait_info_recycler_view, ConstraintSet.TOP, R.id.end_slate_fragment, ConstraintSet.BOTTOM, 0);
                    constraintSet.applyTo(((ConstraintLayout) findViewById(R.id.principal_layout)));
                }

                if(ffEndSlateFragment.existNextVideo()){
                    ffEndSlateFragment.updateCountdownForNextVideo(secondsLeft, endSlateToggleTime, true);
                }
                // At zero seconds the player view is hidden and the full end slate shown; videoEnd
                // stops it from repeating.
                if (_playerRelativeLayout.getVisibility() == View.VISIBLE && secondsLeft == 0 ) {
                    videoEnd = true;
                    _playerRelativeLayout.setVisibility(View.GONE);
                    mMediaController.hideFooterContainer();
                    endSlateFragmentLayout.bringToFront();
                    mControlsContainer.bringToFront();
                    showEndSlate(Display.isLandscapeOrientation());
                    if (ffEndSlateFragment != null) {
                        ffEndSlateFragment.toggleUIElements(true);
                    }
                }
            }
        } else {
            // Outside the window, on every tick, the end slate is hidden and any running countdown
            // dismissed; a seek back out of the window also ends it.
            videoEnd = false;
            FFPlayerActivity activity = this;
            runOnUiThread(() -> {
                activity.stylePointsWidget();
                activity.hideEndSlate(false, true);
                if (activity._ffStormIdeaVideo.isShortform() && activity.mMediaController != null) {
                    activity.mMediaController.hideCastButton();
                }
            });
            dismissEndslate(endSlateToggleTime, videoDuration);
        }
    }

    private void dismissEndslate(int endSlateToggleTime, int videoDuration) {
        int secondsLeft = (videoDuration - _videoCurrentPosition) / 1000;
        // Acts only while a countdown runs. It resets the countdown and seen flags so the video
        // can be counted again after re-entering the window.
        if (ffEndSlateFragment != null && countdownBegins) {
            countdownBegins = false;
            alreadyAddedOnVideosViewed = false;
            if(ffEndSlateFragment.existNextVideo()){
                ffEndSlateFragment.updateCountdownForNextVideo(secondsLeft, endSlateToggleTime, false);
            }
            hideEndSlate(false, false);
        }
    }

    private boolean hasPostRollAd(int currentTimeMilliseconds) {
        boolean result = false;
        // True when any break starts at or after one second before the playhead. Example: at
        // 1,780,000 ms pos is 1779, and a break at 1,800,000 gives 1800 ≥ 1779, so the end slate
        // waits. Server-side breaks use corrected content times.
        int pos = currentTimeMilliseconds / 1000 - 1;
        if (_mediaPlayer != null) {
            final Ads ads = _mediaPlayer.getAds();
            if (ads.getAdBreaks() != null) {
                for (AdBreak adBreak : ads.getAdBreaks()) {
                    int correctCurrentAdTime = (video_ad_type == AD_TYPE.SERVER_SIDE_AD)? getCorrectAdTime(adBreak) : adBreak.getStart();
                    if (correctCurrentAdTime / 1000 >= pos) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    // Periodically checks the watch position
    private void initializeEndsLateTimer(int endSlateToggleTime, int checkInterval) {
        // Any earlier loop is stopped, so only one loop runs per video. The runnable re-posts
        // itself each interval and calls the clip or the framework check.
        if (this.endSlateCheckHandler != null) {
            this.endSlateCheckHandler.removeCallbacks(this.endSlateCheckRunnable);
        }
        this.endSlateCheckHandler = new Handler();
        this.endSlateCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if(!isShowMSClips()){
                    checkVideoCurrentPosition(endSlateToggleTime, ffEndSlateFragment.existNextVideo());
                }else{
                    checkShowMSClipVideoCurrentPosition();
                }
                endSlateCheckHandler.postDelayed(endSlateCheckRunnable, checkInterval);
            }
        };

        this.endSlateCheckHandler.postDelayed(this.endSlateCheckRunnable, checkInterval);
    }

    private void saveVideoAsSeen() {
        // Only long-form items are added to watched videos, under the Video's show title, the
        // item's show title, or an empty name.
        if (!isShortForm()) {
            String showName;
            if(_video != null && _video.getShow() != null && _video.getShow().getTitle() != null){
                showName = _video.getShow().getTitle();
            }
            else if(_ffStormIdeaVideo != null && _ffStormIdeaVideo.getShowTitle() != null){
                showName = _ffStormIdeaVideo.getShowTitle();
            }
            else{
                showName = "";
            }
            FFUtil.addToWatchedVideos(this, showName);
            alreadyAddedOnVideosViewed = true;
        }
    }

    private void saveVideoPosition() {
        // After a seek into an unwatched ad, the stored progress times 1000 is saved instead of
        // the live playhead.
        saveVideoPosition((_showingAdAfterSeek && ffStormIdeaViewingHistory != null)?
                ffStormIdeaViewingHistory.getProgress() * 1000 : getIntPositionMilliseconds());
    }

    private void saveVideoPosition(long currentTime) {
        // Needs a framework player and a video id; clip playback has no _mediaPlayer, so its saves
        // return here.
        if (_mediaPlayer == null || _videoId == null) {
            return;
        }

        if (ffStormIdeaViewingHistory == null) {
            ABCFamilyLog.d("[FFPlayerActivity]", "Viewing History NULL");
        } else {
            ABCFamilyLog.d("[FFPlayerActivity]", "Viewing History Pos: " + ffStormIdeaViewingHistory.getProgress());
        }

        saveVideoPositionCounter = 0;

        if (ffStormIdeaViewingHistory == null) {
            ffStormIdeaViewingHistory = new FFStormIdeaViewingHistory();
        }

        // During an ad, unless the seek-into-ad flag is set, the last content playhead from the
        // tick is saved instead of currentTime.
        long savePosition = _mediaPlayer.isInAd() && !_showingAdAfterSeek ? _videoCurrentPosition : currentTime;

        ffStormIdeaViewingHistory.setPartnerApiId(_videoId);
        ffStormIdeaViewingHistory.setProgress((int) savePosition);
        ffStormIdeaViewingHistory.setUpdatedAt(new Date());
        ffStormIdeaViewingHistory.setAdPlaying(_isViewingAd);

        ABCFamilyLog.d("[FFPlayerActivity]", "Saving Position: " + savePosition);
        ABCFamilyLog.d("[FFPlayerActivity]", "Is In Ad: " + _isViewingAd + "\n" + "Seek Flag: " + _showingAdAfterSeek);

        // The same record is mutated and sent again on each save, with the ad flag and the source
        // label.
        FFGlobalData.get().requestToUpdateVideoPosition(ffStormIdeaViewingHistory, _source);
    }

    public void toggleRating() {
        // Needs the views and a non-empty rating on the item.
        if (_ratingContainer == null || _activity == null || _ffStormIdeaVideo == null || _ffStormIdeaVideo.getRating() == null || _ffStormIdeaVideo.getRating().equalsIgnoreCase("") || ratingText == null)
            return;

        final String rating = _ffStormIdeaVideo.getRating();
        // Commas are removed from the descriptors. Example: "L, V" becomes "L V"; an empty result
        // hides the descriptor line.
        final String descriptors = _ffStormIdeaVideo.getDescriptors().replaceAll(",", "");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ratingText.setText(rating);
                descriptorText.setText(descriptors);
                if (descriptorText != null) {
                    if (descriptors.isEmpty()) {
                        descriptorText.setVisibility(View.GONE);
                    } else {
                        descriptorText.setVisibility(View.VISIBLE);
                    }
                }
                toggleRatingContainerVisibility(View.VISIBLE);
            }
        });

        //Hide rating toast after 15 seconds
        Handler hideRatingHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (_activity != null && _ratingContainer != null && _ratingContainer.getVisibility() == View.VISIBLE) {
                    toggleRatingContainerVisibility(View.GONE);
                }
            }
        };

        hideRatingHandler.removeCallbacks(runnable);
        hideRatingHandler.postDelayed(runnable, 15000);
    }

    private void toggleRatingContainerVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding fades to 0 over 500 ms and sets the visibility at the end; showing starts
                // at alpha 0 and fades to 0.75.
                if (visibility == View.GONE) {
                    _ratingContainer.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            _ratingContainer.setVisibility(visibility);
                        }
                    });
                } else if (visibility == View.VISIBLE) {
                    _ratingContainer.setAlpha(0.0f);
                    _ratingContainer.setVisibility(visibility);
                    adjustRatingSize();
                    _ratingContainer.animate().alpha(0.75f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                }
            }
        });
    }

	private void adjustRatingSize() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only on phones with the overlay visible: portrait uses 75% of the top margin
				// with 16/14 sp text, landscape the full margin with 20/18 sp.
				if (!Display.isTablet() && _ratingContainer != null && ratingText != null && descriptorText != null) {
					if (_ratingContainer.getVisibility() == View.VISIBLE) {
						int ratingMargin =
								(int) (getResources().getDimension(R.dimen.tv_rating_margin_top));

						if (Display.getOrientationString().equals("portrait")) {
							adjustRatingMargin((int)(ratingMargin * 0.75));
							ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							descriptorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						}
						else {
							adjustRatingMargin(ratingMargin);
							ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							descriptorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						}
					}
				}
			}
		});
	}

	private void adjustRatingMargin(final int size) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only applies when the container's layout params support margins.
				if(_ratingContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					((ViewGroup.MarginLayoutParams)_ratingContainer.getLayoutParams()).topMargin = size;
					_ratingContainer.requestLayout();
				}
			}
		});
	}
	
	public void signOut() {
		// After sign-out, access is checked again, which for gated videos starts sign-in; without
		// a Video a service error is shown.
		hideErrorView();
		toggleProgressBar(true, "Sign Out");
		AccessEnablerAuthenticationWorkflow.INSTANCE.signOut(_activity, false)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean state) throws Exception {
						MvpdAuthUtility.logOutEvents();
						if(_video == null) {
							setError(getString(R.string.abcf_error_short_title),
									getString(R.string.abcf_error_service_failed), false, null);
						} else {
							checkVideoAccessLevel();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						setError(getString(R.string.abcf_error_short_title),
								getString(R.string.abcf_error_service_failed), false, null);
					}
				});
	}

	public void toggleAdSponsorVisibility(final boolean visible) {
		// Posted to the UI thread because ad callbacks can call it.
		runOnUiThread(() -> {
			if (mMediaController != null && mMediaController._advertiserContainer != null)
				mMediaController._advertiserContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		});
	}

	public void openMirroringNotAllowedDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Plain informational dialog with an OK button; unlike onInvisibleCastClicked it
				// does not pause playback.
				AlertDialog.Builder dialog = new AlertDialog.Builder(FFPlayerActivity.this)
						.setTitle("Casting of this video is not allowed outside your home.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				dialog.create().show();
			}
		});
	}

	//region Analytics
	public void amplitudeLogVideoEvent(String eventName, boolean isRestart) {
		// isRestart true drops the event. Most callers pass FFCastManager.isCasting, so video
		// events are not logged from here while casting.
		if (isRestart || eventName == null)
			return;

		int videoPosition;

		JSONObject eventPropertiesJSON = new JSONObject();

		try {
			// The INIT event decides resume mode from a non-finished resume record with a
			// non-negative time.
			if ((!_videoDidResume) && eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_INIT)) {
				if (_continueWatching != null &&
					(_continueWatching.getResumeTime() >= 0) && !_continueWatching.finished(getCurrentVideoContentType())) {
					_videoDidResume = true;
				} else {
					_videoDidResume = false;
				}
			}

			String contentType = null;

			// Item properties are added only when the item is loaded; mode and orientation go with
			// every event.
			if (_ffStormIdeaVideo != null) {
				FFContentType currentVideoContentType = getCurrentVideoContentType();
				if (currentVideoContentType == FFContentType.EPISODE) {
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getShowTitle()));
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeEpisodeNumber, FFUtil.formatEpisodeNumber(_ffStormIdeaVideo.getSeasonNumber(), _ffStormIdeaVideo.getEpisodeNumber()));
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeEpisodeTitle, FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getTitle()));
					contentType = (currentVideoContentType == FFContentType.SHORTFORM) ? AppEventConstants.kFFAmplitudeVPPOClip : AppEventConstants.kFFAmplitudeEpisode;
				} else if (currentVideoContentType == FFContentType.MOVIE) {
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getTitle()));
					contentType = AppEventConstants.kFFPageMovie;
				} else if (currentVideoContentType == FFContentType.SHORTFORM) {
					// Short-form items are labelled trailer, ShowMS clip (empty partner id) or
					// VPPO clip. Their content name is the item's section title, else the Intent's
					// section title.
					if (_isTrailer) {
						contentType = AppEventConstants.kFFAmplitudeTrailer;
						eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeClipID, _ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("") ? _ffStormIdeaVideo.getShowMsId() : _ffStormIdeaVideo.getPartnerApiId());
					} else {
						//Clip
						if (_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("")) {
							contentType = AppEventConstants.kFFAmplitudeShowMSClip;
							eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeClipID, _ffStormIdeaVideo.getShowMsId());
						} else {
							contentType = AppEventConstants.kFFAmplitudeVPPOClip;
							eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeClipID, _ffStormIdeaVideo.getPartnerApiId());
						}
					}

					if (!FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getSectionTitle()).isEmpty()) {
						eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContent, FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getSectionTitle()));
					} else if (!_sectionTitle.isEmpty()) {
						eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContent, _sectionTitle);
					}

					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeClipTitle, _ffStormIdeaVideo.getTitle());
				}

				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContentType, contentType);
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeGated, _ffStormIdeaVideo.requiresSignIn);
				// Item duration divided by 60 and floored, giving whole minutes.
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeContentDuration, Math.floor(_ffStormIdeaVideo.getDuration() / 60.0F));

				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeShowStatus, (_ffStormIdeaVideo.getStatus() != null && !_ffStormIdeaVideo.getStatus().isEmpty()) ? _ffStormIdeaVideo.getStatus() : _ffStormIdeaVideo.getShowStatus());
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeSource, amplitudeSource);
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeViewingExperience, TrackingManager.getViewingExperience());

				if (_ffStormIdeaVideo.getPartnerApiId() != null && (!_ffStormIdeaVideo.getPartnerApiId().isEmpty()))
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudePartnerApiId, _ffStormIdeaVideo.getPartnerApiId());
			}

			eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeMode, _videoDidResume ? AppEventConstants.kFFAmplitudeResume : AppEventConstants.kFFAmplitudeStart);
			eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeOrientation, mMediaController.getInFullscreen() ? AppEventConstants.kFFAmplitudeLandscape : AppEventConstants.kFFAmplitudePortrait);

			if (eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_END) || eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_COMPLETE)) {
				int positionMilliseconds = getIntPositionMilliseconds();
				// END and COMPLETE report the larger of the stored and live playheads in whole
				// minutes. Example: 1,530,000 ms gives 25. Played seconds 610 give 10 minutes,
				// then the counter resets so the next event counts afresh.
				videoPosition = (_videoCurrentPosition > getIntPositionMilliseconds()) ? _videoCurrentPosition : positionMilliseconds;
				int durationInMinutes = videoPosition / 1000 / 60;
				videoPosition = durationInMinutes < 0 ? 0 : durationInMinutes;

				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeDuration, videoPosition);
				durationInMinutes = _secondsPlayback / 60;
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeMinutesPlayback, durationInMinutes);
				eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeAdsViewed, _adsViewed);

				// Short-form items also report the live playhead in seconds.
				if (getCurrentVideoContentType() == FFContentType.SHORTFORM)
					eventPropertiesJSON.put(AppEventConstants.kFFAmplitudeDurationInSeconds, getIntPositionMilliseconds() / 1000);

				_secondsPlayback = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		TrackingManager.logAmplitudeEvent(eventName, eventPropertiesJSON);
	}

	private void checkQuartile() {
		int videoPosition = getIntPositionMilliseconds();

		// A zero playhead, including when no player exists, sends nothing.
		if (videoPosition == 0)
			return;

		int duration;

		if (_mediaPlayer != null)
			duration = _mediaPlayer.getDuration();
		else if (_showMSCMediaPlayer != null)
			duration = _showMSCMediaPlayer.getDuration();
		else
			duration = 0;

		// The position is clamped to the duration.
		if (videoPosition < 1) videoPosition = 1;
		if (videoPosition > duration) videoPosition = duration;

		if (duration > 0) {

			// Quartiles fire within ±1.5 percentage points of 25, 50 and 75. Example: 600,000 of
			// 2,400,000 ms is 25%, firing quartile 1. The else-if chain sends at most one quartile
			// per call.
			double percentageComplete = (videoPosition / (float) duration) * 100;

			if ((percentageComplete >= 23.5 && percentageComplete <= 26.5) && !_sentQuartile25) {
				_sentQuartile25 = true;

				AnalyticsManager.trackPlayerQuartile(1, _secondsPlayback, videoPosition, _videoBingePlayCount);

			} else if (percentageComplete >= 48.5 && percentageComplete <= 51.5 && !_sentQuartile50) {
				_sentQuartile50 = true;

				AnalyticsManager.trackPlayerQuartile(2, _secondsPlayback, videoPosition, _videoBingePlayCount);

			} else if ((percentageComplete >= 73.5 && percentageComplete <= 76.5) && !_sentQuartile75) {
				_sentQuartile75 = true;

				AnalyticsManager.trackPlayerQuartile(3, _secondsPlayback, videoPosition, _videoBingePlayCount);

			} else if ((percentageComplete >= 98 || countdownBegins) && !_sentQuartile100) {

				_sentQuartile100 = true;

				AnalyticsManager.trackPlayerQuartile(4, _secondsPlayback, videoPosition, _videoBingePlayCount);
				amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_COMPLETE, FFCastManager.isCasting);

				logVideoEventAppboyFacebookFirebaseKochavaEvent("Video Complete", "VideoComplete", null, "Video Complete");

				ComscoreTracker.INSTANCE.trackStop();
			}
		}
	}
	//endregion

	private void logVideoEventAppboyFacebookFirebaseKochavaEvent(String appBoyEventType, String FacebookEventType, String FirebaseEventType, String KochavaEventType) {

		// Builds property sets for Appboy, Facebook, Firebase and Kochava from the item and sends
		// each event whose name is non-null. Nothing is sent when the item is not loaded.
		AppboyProperties properties = new AppboyProperties();
		Bundle facebookProperties = new Bundle();
		Bundle firebaseProperties = new Bundle();
		JsonObject khcProperties = new JsonObject();

		if (_ffStormIdeaVideo != null) {
			// content type shared by Facebook, Firebase and Kochava
			String contentType = "";
			String amplitudeContentType = "";
			String amplitudeContent = "";
			String amplitudeContentId = "";

			if (_ffStormIdeaVideo.getItemType() == FFContentType.MOVIE) {
				amplitudeContentType = "Movie";
				amplitudeContent = FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getTitle());
				// The content id is the partner API id, or the ShowMS id when the partner id is
				// empty.
				amplitudeContentId = !_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("") ? _ffStormIdeaVideo.getPartnerApiId() : _ffStormIdeaVideo.getShowMsId();
				contentType = amplitudeContentType;

			} else if (_ffStormIdeaVideo.getItemType() == FFContentType.SHORTFORM) {
				// Clips are VPPO or ShowMS by partner id; trailers keep that type for the other
				// trackers but use "Trailer" for Appboy.
				contentType = (!_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("")) ? "VPPO-Clip" : "ShowMS-Clip";
				amplitudeContentType = _isTrailer ? "Trailer" : contentType;
				amplitudeContent = FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getSectionTitle());
				amplitudeContentId = !_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("") ? _ffStormIdeaVideo.getPartnerApiId() : _ffStormIdeaVideo.getShowMsId();

				String clipId = !_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("") ? _ffStormIdeaVideo.getPartnerApiId() : _ffStormIdeaVideo.getShowMsId();
				facebookProperties.putString("ClipID", clipId);
				firebaseProperties.putString(AppEventConstants.FIREBASE_CLIP_ID, clipId);
				khcProperties.addProperty("Clip Id", clipId);

				String clipTitle = FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getTitle());
				facebookProperties.putString("ClipTitle", clipTitle);
				firebaseProperties.putString(AppEventConstants.FIREBASE_CLIP_TITLE, clipTitle);
				khcProperties.addProperty("Clip Title", clipTitle);

			} else if (_ffStormIdeaVideo.getItemType() == FFContentType.EPISODE) {
				amplitudeContentType = "Episode";
				amplitudeContent = FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getShowTitle());
				amplitudeContentId = !_ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase("") ? _ffStormIdeaVideo.getPartnerApiId() : _ffStormIdeaVideo.getShowMsId();

				String episodeNumber = FFUtil.formatEpisodeNumber(_ffStormIdeaVideo.getSeasonNumber(), _ffStormIdeaVideo.getEpisodeNumber());
				facebookProperties.putString("EpisodeNumber", episodeNumber);
				firebaseProperties.putString(AppEventConstants.FIREBASE_EPISODE_NUMBER, episodeNumber);
				khcProperties.addProperty("Episode Number", episodeNumber);

				String episodeTitle = FFGlobalData.get().convertToCamelCase(_ffStormIdeaVideo.getTitle());
				facebookProperties.putString("EpisodeTitle", episodeTitle);
				firebaseProperties.putString(AppEventConstants.FIREBASE_EPISODE_TITLE, episodeTitle);
				khcProperties.addProperty("Episode Title", episodeTitle);

				contentType = amplitudeContentType;
			}

			properties.addProperty(AppEventConstants.kFFAmplitudeContentType, amplitudeContentType);
			facebookProperties.putString("ContentType", contentType);
			firebaseProperties.putString(AppEventConstants.FIREBASE_CONTENT_TYPE, contentType);
			khcProperties.addProperty("Content Type", contentType);
			properties.addProperty(AppEventConstants.kFFAmplitudeContentId, amplitudeContentId);
			facebookProperties.putString("Content", amplitudeContent);
			firebaseProperties.putString(AppEventConstants.FIREBASE_CONTENT, amplitudeContent);
			facebookProperties.putString("HasMVPDAuthentication", MvpdAuthUtility.isAuthenticated() ? "true" : "false");
			facebookProperties.putString("HasOneIDAuthentication", FFGlobalData.get().getOneIdSession().isLoggedIn() ? "true" : "false");
			khcProperties.addProperty("Content", amplitudeContent);
			khcProperties.addProperty("Has MVPD Authentication", MvpdAuthUtility.isAuthenticated() ? "true" : "false");
			khcProperties.addProperty("Has One Id Authentication", FFGlobalData.get().getOneIdSession().isLoggedIn() ? "true" : "false");

			if (appBoyEventType != null)
				Appboy.getInstance(_activity).logCustomEvent(appBoyEventType, properties);

			if (FacebookEventType != null) {
				logger.logEvent(FacebookEventType, facebookProperties);

				// VideoStart also logs fb_mobile_content_view with the same properties.
				if (FacebookEventType.equalsIgnoreCase("VideoStart"))
					logger.logEvent("fb_mobile_content_view", facebookProperties);

				ABCFamilyLog.d(AppEventConstants.FB_TAG, facebookProperties.toString());
			}

			if (FirebaseEventType != null) {
				firebaseAnalytics.logEvent(FirebaseEventType, firebaseProperties);
				ABCFamilyLog.d(AppEventConstants.FIREBASE_TAG, firebaseProperties.toString());
			}

			if (KochavaEventType != null) {
				// Kochava events are skipped when the tracker is not initialised.
				if (ABCFamily.get().getKochavaTracker() != null) {
					ABCFamily.get().getKochavaTracker().event(KochavaEventType, khcProperties.toString());
					ABCFamilyLog.d(AppEventConstants.KOCHAVA_TAG, khcProperties.toString());
				}
			}
		}
	}

    private void sendTelemetryEvent(String eventName) {
        // Pause and stop events also carry seconds played; all events use the stored playhead in
        // seconds.
        if (eventName.equals("playback_pause") || eventName.equals("playback_stop")) {
            TelemetryManager.getInstance().addToQueue(new EventVideo(eventName, _ffStormIdeaVideo, _videoCurrentPosition / 1000, false).setDurationWatched(_secondsPlayback));
        } else {
            TelemetryManager.getInstance().addToQueue(new EventVideo(eventName, _ffStormIdeaVideo, _videoCurrentPosition / 1000, false));
        }
    }

    private void sendTelemetryAdEvent(String eventName) {
        // Without a current break, the count is -1 and the id null.
        int adCount = -1;
        String adId = null;
        if (_currentAdBreak != null) {
            adCount = _currentAdBreak.getIndex();
            adId = _currentAdBreak.getTransactionId();
        }
        // Resume and stop events leave out the ad info and count.
        if (eventName.equals("ad_resume") || eventName.equals("ad_stop")) {
            TelemetryManager.getInstance().addToQueue(
                    new EventAd(
                            eventName,
                            _videoId,
                            null,
                            null,
                            _videoCurrentPosition / 1000,
                            _currentShowId,
                            getIntPositionSeconds(),
                            adId
                    )
            );
        } else {
            TelemetryManager.getInstance().addToQueue(
                    new EventAd(
                            eventName,
                            _videoId,
                            _currentAdInfo,
                            adCount,
                            _videoCurrentPosition / 1000,
                            _currentShowId,
                            getIntPositionSeconds(),
                            adId
                    )
            );
        }
    }
    private void getIntentDeeplinkInfo(){
        Intent intent = this.getIntent();
        // Same deeplink handling as onCreate's Intent block: source label, deeplink source and
        // reset of the static deeplink source.
        if (intent != null && intent.getStringExtra("INIT_TYPE") != null && intent.getStringExtra("INIT_TYPE").equals("deeplink")){
               fromDeepLink=true;
               _source = "deeplink";
            if (intent.getStringExtra("firebase_deep_link") != null) {
                amplitudeSource = intent.getStringExtra("firebase_deep_link");
            }

            TrackingManager.amplitudeDeepLinkSource = null;
        }
    }

    private void getIntentInfo() {
        // Called again by getVideoLink, so the extras onItemClicked rewrites take effect for the
        // next item.
        Intent intent = this.getIntent();

        if (intent != null){
            _videoId          = intent.getStringExtra("VIDEO");
            _videoEndpoint    = intent.getStringExtra("API_ENDPOINT");
            _isMovie          = intent.getBooleanExtra("IS_MOVIE", false);
            _isShortForm      = intent.getBooleanExtra("IS_SHORTFORM", false);
            _continueWatching = (FFStormIdeaContinueWatching)intent.getSerializableExtra("CONTINUE_WATCHING");
            _isTrailer        = intent.getBooleanExtra("IS_TRAILER", false);
        }
    }

    /**
     * Get link to play video from API
     */
    private void getVideoLink() {
        // Locks the controls, re-reads the extras, and selects client-side ads when the config
        // requires them. The item is fetched over HTTP unless it is already loaded, and processing
        // continues in handleFFStormIdeaVideo.
        if(mMediaController!=null) {
            mMediaController.setClickable(false);
        }
        toggleProgressBar(true,"Get Video Link");
        getIntentInfo();

        // Log continue watching data
        if (_continueWatching != null) {
            ABCFamilyLog.d("[FFPlayerActivity]", "Intent Continue Watching Start:" +
                    _continueWatching.getResumeTime() + " Is Ad Playing: " + _continueWatching.isAdPlaying());
        }

        //set client side if required
        if (Guardians.INSTANCE.getAds().getClientSideVODRequired()) {
            video_ad_type = AD_TYPE.CLIENT_SIDE_AD;
        }

        //log the video ads type (client-side or server-side)
        ABCFamilyLog.i("[FFPlayerActivity]", "ADS-SIDE TYPE: " + video_ad_type);

        if (_ffStormIdeaVideo == null) {
            String url = "https://api.media-service.example";

            // An explicit endpoint wins; otherwise the id is appended to the movies, clips or
            // episodes path by type. The userId query is added in both cases.
            if (_videoEndpoint != null && !_videoEndpoint.equals("")) {
                url += _videoEndpoint;
            } else if (_videoId != null && !_videoId.isEmpty()) {
                if (isMovie()){
                    url += FFApiEndpoints.getShowMSProgrammingMovies() + _videoId;
                } else if (isShortForm()) {
                    url += FFApiEndpoints.getShowMSProgrammingClips() + _videoId;
                } else {
                    url += FFApiEndpoints.getShowMSProgrammingEpisodes() + _videoId;
                }
            }

            HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();

            httpBuilder.addQueryParameter("userId", _currentUserID);

            endpoint = httpBuilder.toString();

            // Content-type label used only for the response-time event.
            String contentType = "Episode Video";

            if (_isMovie) {
                contentType = "Movie Video";
            } else if (_isShortForm) {
                contentType = "Clip Video";
            }

            // Response time is measured from here to the callback, with -1 as the code on failure.
            final long startTime = System.currentTimeMillis();
            final String finalContentType = contentType;

            ABCFamilyLog.d("FFAPI", "Requesting Video: " + endpoint);

            ApiCall.get().getRequest(endpoint, "gzip", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ABCFamilyLog.e("[FFPlayerActivity]", e.getMessage());
                    FFFlurryAPIManager.logAPIResponseTimeEvent(finalContentType, -1, System.currentTimeMillis() - startTime);
                    setError(getString(R.string.abcf_error_short_title),
                            getString(R.string.check_network_status_message), true, null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    FFFlurryAPIManager.logAPIResponseTimeEvent(finalContentType, response.code(), System.currentTimeMillis() - startTime);

                    // Append endpoint URL to response object
                    try {
                        // Inserts an "endpoint" field by replacing the body's opening brace.
                        // Example: {"items":[...]} becomes {"endpoint":"<request>","items":[...]}.
                        // The body must be a JSON object.
                        final String fullIdeaZooVideo = "{\"endpoint\":\"" + endpoint + "\"," + response.body().string().substring(1);

                        IdeaZooVideo ideaZooVideo = (IdeaZooVideo) FFObject.createFromJSONString(fullIdeaZooVideo, IdeaZooVideo.class);

                        // The first item is used and handled on the UI thread, because the
                        // callback runs off it.
                        if (ideaZooVideo != null && ideaZooVideo.items != null && ideaZooVideo.items.size() > 0) {
                            _ffStormIdeaVideo = ideaZooVideo.items.get(0);
                            runOnUiThread(FFPlayerActivity.this::handleFFStormIdeaVideo);
                        }
                    } catch (IOException ex) {
                        ABCFamilyLog.e("[FFPlayerActivity]", "Error getting FFStormIdeaVideo: " + ex.getMessage(), ex);
                    }
                }
            });
        } else {
            handleFFStormIdeaVideo();
        }
    }

    private int getComscoreContentType() {
        int type;
        // Shortform gives 111, anything else 112.
        if (getCurrentVideoContentType() == FFContentType.SHORTFORM) {
            type = 111;
        } else {
            type = 112;
        }
        return type;
    }

    private int getIntPositionSeconds() {
        // Integer division truncates: 1999 ms gives 1 second.
        return getIntPositionMilliseconds() / 1000;
    }

    private int getIntPositionMilliseconds() {
        // The framework player takes priority over the clip player; no player gives 0.
        if (_mediaPlayer != null) {
            return (int) _mediaPlayer.getCurrentPosition(TimeUnit.MILLISECONDS);
        } else if (_showMSCMediaPlayer != null) {
            return _showMSCMediaPlayer.getCurrentPosition(TimeUnit.MILLISECONDS);
        } else {
            return 0;
        }
    }

    private int getVideoDuration() {
        if (_mediaPlayer != null) {
            return _mediaPlayer.getDuration();
        } else if (_showMSCMediaPlayer != null) {
            return _showMSCMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    private int getCountdownDuration() {
        // Same values as the countdown constants: 60 for movies, 5 for videos up to 600000 ms, 30
        // otherwise (also before the Video loads).
        if (isMovie()) {
            return 60; // 60 seconds for movies
        } else if (null != _video && _video.getDuration() <= 600000) {
            return 5;
        } else {
            return 30;
        }
    }

    private int getCorrectAdTime(AdBreak ab) {
        // Converts a break's stream start into content time by subtracting the lengths of all
        // earlier breaks. Example: breaks a (start 0, 30000 long) and b (start 630000) give 600000
        // for b. An unknown id, null break or missing player gives 0.
        if (_mediaPlayer == null || ab == null) {
            return 0;
        }

        Ads ads = _mediaPlayer.getAds();
        List<AdBreak> adBreakList = null;

        if (ads.getAdBreaks() != null) {
            adBreakList = ads.getAdBreaks();
        }

        if (adBreakList != null) {
            int totalCalculatedAdBreakTime = 0;

            for (AdBreak adBreak : adBreakList) {
                int stickyOffset = adBreak.getStart() - totalCalculatedAdBreakTime;
                if (ab.getId() != null &&
                        ab.getId().equalsIgnoreCase(adBreak.getId())) {
                    return stickyOffset;
                }
                totalCalculatedAdBreakTime += adBreak.getDuration();
            }

        }
        return 0;
    }

    private void overrideUIValuesAtOrientationChanged() {
        // Sets the pause button's horizontal band: tablets 46.5–53.5% in landscape and 45–55% in
        // portrait; phones 45–55% in landscape and 44–56% in portrait.
        if (pause_btn_left_guideline == null || pause_btn_right_guideline == null) {
            return;
        }
        ConstraintLayout.LayoutParams pauseLeftParam = (ConstraintLayout.LayoutParams) pause_btn_left_guideline.getLayoutParams();
        ConstraintLayout.LayoutParams pauseRightParam = (ConstraintLayout.LayoutParams) pause_btn_right_guideline.getLayoutParams();

        if (Display.isTablet()) {
            if(Display.isLandscapeOrientation()) {
                pauseLeftParam.guidePercent = 0.465f;
                pauseRightParam.guidePercent = 0.535f;
            } else {
                pauseLeftParam.guidePercent = 0.45f;
                pauseRightParam.guidePercent = 0.55f;
            }

        } else {
            if(Display.isLandscapeOrientation()) {
                pauseLeftParam.guidePercent = 0.45f;
                pauseRightParam.guidePercent = 0.55f;

            } else {
                pauseLeftParam.guidePercent = 0.44f;
                pauseRightParam.guidePercent = 0.56f;
            }
        }

        pause_btn_left_guideline.setLayoutParams(pauseLeftParam);
        pause_btn_right_guideline.setLayoutParams(pauseRightParam);

        pause_btn_left_guideline.requestLayout();
        pause_btn_right_guideline.requestLayout();
    }


    public void refreshEndSlateList() {
        // Posted to the UI thread because the authorization observer calls it.
        if (ffEndSlateFragment != null) {
            if (_activity != null) {
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ffEndSlateFragment.notifyAdapterChanges();
                    }
                });
            }
        }
    }

    //returns the saved user access token
    public String getAccessToken() {
        // Set by the choice card and read by startVideoFlow when creating the player.
        return this.accessToken;
    }

    // returns whether or not the countdown is active
    public boolean getIsCountdownBegins(){
        return countdownBegins;
    }

    // returns whether or not the video has ended
    public boolean isVideoEnd(){
        return videoEnd;
    }

    // sets the access token
    public void setAccessToken(String newToken){
        // onWatchNonstop sets it before playback continues, so the player is created with it.
        this.accessToken = newToken;
    }

    /**
     * @return whether or not the current user should see video card
     */
    final boolean shouldPresentChoiceCard() {
        // check if it is new video or new Nonstop session
        final Pair<Integer, Integer> videoStart = getVideoPosition();
        // A zero start counts as a new video; a new session also requires that Nonstop is not
        // already being watched. Long-form items qualify with no resume record or a new session,
        // when Nonstop is logged in; gated items also need MVPD authentication.
        final int startSeconds = videoStart.getFirst();
        final boolean isNewVideo = startSeconds == 0;
        final boolean isNewSession = isNewVideo && !TrackingManager._isWatchingNonstop;

        if (!_isShortForm
                && (_continueWatching == null || (isNewVideo && isNewSession))
                && NonstopManager.INSTANCE.isNonstopLogged()) {
            if (_ffStormIdeaVideo != null && _ffStormIdeaVideo.requiresSignIn) {
                return MvpdAuthUtility.isAuthenticated();
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Style Nonstop Points Widget depending on orientation
     */
    public void stylePointsWidget() {
        // Make sure we have objects
        if (mMediaController != null && mMediaController._pointsWidget != null) {

            // Landscape phones centre the widget on the guideline with rounded ends. Portrait
            // phones place it by the title with right rounding and no dropdown. Tablets use a
            // bottom dropdown that stays clickable.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) mMediaController.findViewById(R.id.title_and_controls_layout));

            NonstopPointsView pointsView = mMediaController._pointsWidget;
            if (Display.isLandscapeOrientation()) {
                if (!Display.isTablet()) {
                    pointsView.setRoundingStyle(NonstopPointsView.RoundingStyle.BOTH);

                    // Constrain horizontal axis to guideline if we have it
                    if (_pointsGuideline != null) {
                        constraintSet.connect(pointsView.getId(), ConstraintSet.START, _pointsGuideline.getId(), ConstraintSet.START, 0);
                        constraintSet.connect(pointsView.getId(), ConstraintSet.END, _pointsGuideline.getId(), ConstraintSet.END, 0);
                    }
                }
                pointsView.setDropdownAlignment(NonstopPointsView.Alignment.BOTTOM);
                pointsView.setClickable(true);
                pointsView.setDropDownEnabled(true);
            } else {
                if (!Display.isTablet()) {
                    pointsView.setDropdownAlignment(NonstopPointsView.Alignment.RIGHT);
                    pointsView.setRoundingStyle(NonstopPointsView.RoundingStyle.RIGHT);

                    // Constrain next to title
                    constraintSet.clear(pointsView.getId(), ConstraintSet.START);
                    constraintSet.clear(pointsView.getId(), ConstraintSet.END);
                    constraintSet.connect(
                            pointsView.getId(),
                            ConstraintSet.START,
                            mMediaController.findViewById(R.id.title_and_controls_layout).getId(),
                            ConstraintSet.START,
                            (int) getResources().getDimension(R.dimen.video_scrubber_title_margin_side)
                    );
                    // Force alignments
                    pointsView.setDropdownAlignment(NonstopPointsView.Alignment.RIGHT);
                    pointsView.setClickable(false);
                    pointsView.setDropDownEnabled(false);
                } else {
                    pointsView.setDropdownAlignment(NonstopPointsView.Alignment.BOTTOM);
                    pointsView.setClickable(true);
                    pointsView.setDropDownEnabled(true);
                }
            }
            constraintSet.applyTo(((ConstraintLayout) mMediaController.findViewById(R.id.title_and_controls_layout)));
        }
    }

    /**
     * Shrink title width to accommodate Nonstop Widget
     */
    public void setupTitleConstraints() {
        // With Nonstop logged in, the title ends at the points widget so they do not overlap.
        if (NonstopManager.INSTANCE != null && mMediaController != null && mMediaController._pointsWidget != null) {
            if (NonstopManager.INSTANCE.isNonstopLogged()) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone((ConstraintLayout) mMediaController.findViewById(R.id.title_and_controls_layout));

                // Constrain end of title to points widget
                constraintSet.clear(mMediaController.findViewById(R.id.show_and_episode_layout).getId(), ConstraintSet.END);
                constraintSet.connect(
                        mMediaController.findViewById(R.id.show_and_episode_layout).getId(),
                        ConstraintSet.END,
                        mMediaController._pointsWidget.getId(),
                        ConstraintSet.START,
                        0
                );

                constraintSet.applyTo(((ConstraintLayout) mMediaController.findViewById(R.id.title_and_controls_layout)));
            }
        }
    }

    private void showsNonstopVideoEndCardIfRequiredOrPlayUpNext() {
        // Users not connected to Nonstop see the end card once, tracked through the NonstopManager
        // flag; its result comes back as request code 2. Everyone else goes straight to the
        // up-next video.
        if (!NonstopManager.INSTANCE.isConnected() && !NonstopManager.INSTANCE.getVideoEndCardAlreadyShowed()) {
            if (this != null) {

                //set the required values - FFVideoObject, and that Video ended Nonstop content
                NonstopManager.INSTANCE.getOnNonstopVideoEndCardItemChanged().onNext(_ffStormIdeaVideo);
                NonstopManager.INSTANCE.setVideoEndCardAlreadyShowed(true);

                //launch Nonstop Video End Card Activity
                Intent intent = new Intent(FFPlayerActivity.this, NonstopVideoEndCardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 2);
            }
        }
        else {
            /////STARTING UP NEXT VIDEO
            startUpNextVideoIfExists();
        }
    }

    private void startUpNextVideoIfExists() {
        // Starts the fragment's next video when one exists, otherwise closes the screen.
        if (ffEndSlateFragment != null) {
            if (ffEndSlateFragment.existNextVideo()) {
                ffEndSlateFragment.startNextVideo();

                TrackingManager.trackEndSlate(AppEventConstants.AMPLITUDE_END_SLATE_COMPLETE, _ffStormIdeaVideo, ffEndSlateFragment._upNextVideo);

            } else {
                finish();
            }
        }
    }

    /**
     * Starts playback of the clip video
     */
    private void startShowMSClipVideo() {

        // Clip durations are in seconds here: _contentLength is the whole seconds, and the
        // ComscoreTracker value is multiplied by 1000.
        _contentLength = String.valueOf((int) _ffStormIdeaVideo.getDuration());
        comscoreContentLength = String.valueOf((int) _ffStormIdeaVideo.getDuration() * 1000);
        _videoBingePlayCount++;

        NonstopManager.INSTANCE.resetViewingTimeCounter();

        FFPlayerActivity activity = this;
        activity.runOnUiThread(() -> setVideoInfoEndSlate());

        amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_INIT, FFCastManager.isCasting);

        // Plays the item's own URL directly, with no ads, authorization or measurement wrappers.
        ExoPlayer player = new ExoPlayer(this, new UplynkId3FrameSource());
        player.setDataSource(_ffStormIdeaVideo.getVideoUrl(), null);
        player.setDisplay(mSurfaceHolder);
        player.setScreenOnWhilePlaying(true);
        player.setStreamQuality(ABCFamily.get().getSettingsManager().getStreamQuality(true));

        if (mMediaController != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mControlsContainer.getVisibility() == View.GONE) {
                        mControlsContainer.setVisibility(View.VISIBLE);
                    }

                    mMediaController.updateVideoInfo(_ffStormIdeaVideo);
                    mMediaController.setFullscreen(Display.isLandscapeOrientation());
                }
            });
        }
        // After prepare the player is stored, given to the controller and subscribed, then started
        // with ComscoreTracker ending any previous session and starting this one.
        _playbackDisposable.add(player.prepare().subscribe(new Consumer<Walkman>() {
                            @Override
                            public void accept(final Walkman walkmanPlayer) throws Exception {

                                walkmanPlayer.setCaptionLayout(mSubLayout);

                                _showMSCMediaPlayer = walkmanPlayer;
                                mMediaController.setMediaPlayer(new FFWalkmanPlayerControls(_showMSCMediaPlayer));
                                mMediaController._mediaPlayer = new FFWalkmanPlayerControls(_showMSCMediaPlayer);


                                mMediaController.setClickable(true);
                                createShowMSClipPlayerObservables();

                                _showMSCMediaPlayer.start();
                                sendPlayhead = true;

                                ComscoreTracker.INSTANCE.trackEnd();
                                ComscoreTracker.INSTANCE.trackVodStartOrResume(_ffStormIdeaVideo);
                                toggleRating();
                                mMediaController.hideCastButton();

                                if(!_ffStormIdeaVideo.isCcAvailability() || isShortForm()) {
                                    mMediaController.hideClosedCaptionsButton();
                                }

                                // The argument 0 does not apply here: the loop calls
                                // checkShowMSClipVideoCurrentPosition, which uses its own 5-second
                                // window.
                                initializeEndsLateTimer(0, 1000);
                                toggleProgressBar(false, "Clips VideoFlow Finished");
                                _videoDidResume = false;
                                nielsenStartBoolean = true;

                                // In the background the clip pauses and the start events and first
                                // save are skipped.
                                if (_isAppInBackground) {
                                    _showMSCMediaPlayer.pause();
                                    ABCFamilyLog.i("[FFPlayerActivity]", " ShowMSMediaplayer Paused. App is in Background.");
                                } else {
                                    sendVideoStartEvents();
                                    saveVideoPosition();

                                    AnalyticsManager.trackVOD(_secondsPlayback, getIntPositionMilliseconds(), _videoBingePlayCount);
                                    Groot.debug("[FFPlayerActivity]", "completed videoFlow subscribe");
                                    if (_activity != null) {
                                        _activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(_activity, "Loaded", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ABCFamilyLog.e("[FFPlayerActivity]", "ShowMS prepare() onError: " + throwable.getMessage());
                                // The error is reported with the clip's position, or 0 when no
                                // player was stored, before the message is shown.
                                NewRelicInsightsHelper.trackVODInsightsError(_source, throwable.getMessage(), "", _ffStormIdeaVideo.getPartnerApiId(),
                                        _showMSCMediaPlayer != null ? _showMSCMediaPlayer.getCurrentPosition(TimeUnit.SECONDS) : 0.0F, _ffStormIdeaVideo.requiresSignIn, endpoint, "Starting Player");

                                if (throwable.getMessage() != null && !throwable.getMessage().equalsIgnoreCase(""))
                                    setError(getString(R.string.abcf_error_short_title), throwable.getMessage(), false, null);
                                else
                                    setError(getString(R.string.abcf_error_short_title), getString(R.string.video_error_generic), true, null);
                            }
                        }
                )
        );
    }

    /**
     * Create listeners for Show MS Media player events
     */
    private void createShowMSClipPlayerObservables() {

        // Clips carry no ad markers.
        mMediaController.setAdSlots(null);

        _playbackDisposable.add(
                _showMSCMediaPlayer.stallingObservable().subscribe(new Consumer<StallingEvent>() {
                    @Override
                    public void accept(StallingEvent stallingEvent) throws Exception {

                        if (mMediaController != null) {
                            mMediaController.displayPauseButton(false);
                        }

                        ABCFamilyLog.d("[FFPlayerActivity]", "Stalling: " + stallingEvent.name());
                        // The spinner follows stalling, as on the framework player.
                        toggleProgressBar(stallingEvent == StallingEvent.STARTED, "Clips Stalling Observer");
                    }
                }, e -> ABCFamilyLog.e("[FFPlayerActivity]", "ShowMS StallingObservable onError: " + e.getLocalizedMessage()))
        );
        _playbackDisposable.add(
                _showMSCMediaPlayer.videoSizeChangedObservable().subscribe(new Consumer<Pair<Integer, Integer>>() {
                    @Override
                    public void accept(Pair<Integer, Integer> size) throws Exception {

                        if (mSurface != null && mSurfaceHolder != null) {
                            int width = size.getFirst();
                            int height = size.getSecond();

                            if (width > 0 && height > 0) {

                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSurface.getLayoutParams();

                                // Same 4:3 test as the framework player: 640x480 is 4:3, 1280x720
                                // is 16:9.
                                int ratio = width / 4;
                                if (ratio % 2 == 0 && ratio * 3 == height) {
                                    if (Display.isTablet()) {
                                        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                                    } else {
                                        layoutParams.dimensionRatio = "w,4:3";
                                    }

                                } else {
                                    if (Display.isTablet()) {
                                        layoutParams.height = 0;
                                    } else {
                                        layoutParams.dimensionRatio = "h,16:9";
                                    }
                                }

                                mSurface.setLayoutParams(layoutParams);
                                mSurface.requestLayout();
                            }
                        }

                    }
                }, e -> ABCFamilyLog.e("[FFPlayerActivity]", "ShowMS VideoSizeChangedObservable onError: " + e.getLocalizedMessage()))
        );

        _playbackDisposable.add(
                _showMSCMediaPlayer.completionObservable().subscribe(new Consumer<Walkman>() {
                    @Override
                    public void accept(Walkman walkman) throws Exception {

                        // On completion the next clip starts, or the screen closes; no Nonstop end
                        // card on this path.
                        sendPlayhead = false;
                        videoComplete = true;
                        ComscoreTracker.INSTANCE.trackStop();
                        ComscoreTracker.INSTANCE.trackEnd();

                        if (ffEndSlateFragment != null) {
                            if(ffEndSlateFragment.existNextVideo()) {
                                ffEndSlateFragment.startNextVideo();

                                TrackingManager.trackEndSlate(AppEventConstants.AMPLITUDE_END_SLATE_COMPLETE, _ffStormIdeaVideo, ffEndSlateFragment._upNextVideo);
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                }, e -> ABCFamilyLog.e("[FFPlayerActivity]", "ShowMS CompletionObservable onError: " + e.getLocalizedMessage()))
        );

        _playbackDisposable.add(
                _showMSCMediaPlayer.errorObservable().subscribe(new Consumer<WalkmanException>() {
                            @Override
                            public void accept(WalkmanException error) throws Exception {

                                // A playing clip is reported and paused; the error shows either
                                // way.
                                if (_showMSCMediaPlayer != null && _showMSCMediaPlayer.isPlaying()) {
                                    NewRelicInsightsHelper.trackVODInsightsError(_source, error.getMessage(), !InternetUtility.isConnected() ? getString(R.string.generic_network_error_message) : getString(R.string.abcf_error_playback_stopped_long),
                                            _ffStormIdeaVideo.getPartnerApiId(), _showMSCMediaPlayer != null ? _showMSCMediaPlayer.getCurrentPosition(TimeUnit.SECONDS) : 0.0F, _ffStormIdeaVideo.requiresSignIn, endpoint, "Playing Video");
                                    _showMSCMediaPlayer.pause();
                                }

                                if (!InternetUtility.isConnected()) {
                                    setError(getString(R.string.abcf_error_short_title), getString(R.string.generic_network_error_message), false, null);
                                } else {
                                    setError(getString(R.string.abcf_error_short_title), getString(R.string.abcf_error_playback_stopped_long), false, null);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }
                )
        );
        mMediaController.setClickable(true);
    }

    /**
     * Updates the Clip video progress
     */
    public void checkShowMSClipVideoCurrentPosition() {
        // Per-tick clip check: counts a second, checks quartiles, uses a fixed 5-second end slate
        // window, counts toward the Nonstop one-minute task and records the playhead.
        if (_showMSCMediaPlayer != null) {
            _secondsPlayback++;

            checkQuartile();

            _videoCurrentPosition = getIntPositionMilliseconds(); // in milliseconds
            checkForEndslate(5, _showMSCMediaPlayer.getDuration());

            int intSeconds = getIntPositionSeconds();
            if (NonstopManager.INSTANCE != null) {
                NonstopManager.INSTANCE.trackWatch1MinuteTask(_ffStormIdeaVideo, getCurrentVideoContentType(), intSeconds); // in seconds
            }

            // Only new seconds within the content length are recorded, and only after playback
            // started.
            if (intSeconds != nielsenPosition
                    && nielsenStartBoolean
                    && intSeconds <= Integer.parseInt(_contentLength)
                    && sendPlayhead) {
                nielsenPosition = intSeconds;
            }
        }
    }

    /**
     * Used to initialize the cast button in the FFPlayerMediaController
     * and delay the visual states of the button when it can actually be used.
     */
    public void setupCastButton() {
        // The button state waits 2 seconds, then hides it without devices or wires it to the cast
        // manager.
        if (mMediaController._castButton != null && _castManager != null) {
            FFPlayerActivity activity = this;
            new Handler().postDelayed(() -> {
                if (activity.mMediaController._castButton != null && activity._castManager != null) {
                    if (activity._castManager.getCurrentCastState() == CastState.NO_DEVICES_AVAILABLE) {
                        activity.mMediaController._castButton.setVisibility(View.GONE);
                    } else {
                        activity.mMediaController._castButton.setVisibility(View.VISIBLE);
                        activity._castManager.setupCastButton(ABCFamily.get().getApplicationContext(), activity.mMediaController._castButton);
                    }
                }
            }, 2000);
        }
    }

    private void trackNonstopStartedContentTask() {
        // Checks with nonstop whether the purchase is valid, then tracks the started content
        // task with that result.

        if (_ffStormIdeaVideo != null) {
            // The purchase check decides whether the started task counts as Nonstop, and the
            // static flag follows the result.
            FFPlayerActivity activity = this;
            NonstopManager.INSTANCE.isValidNonstopPurchase(_ffStormIdeaVideo.getPartnerApiId())
                    .doOnSubscribe(disposable -> ABCFamilyLog.i("[FFPlayerActivity]", "Subscribes to isValidNonstoppPurchase"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> {
                        NonstopManager.INSTANCE.trackStartedContentTask(
                                _ffStormIdeaVideo,
                                getCurrentVideoContentType(),
                                b
                        );

                        TrackingManager._isWatchingNonstop = b;
                    });
        }
    }

    @Override
    public void onWatchNonstop(@NotNull String token) {
        // Saves the token before playback continues. After a sign-in return playback resumes with
        // the stored VideoPlayer; otherwise it restarts from the item and updates the provider
        // display.
        ABCFamilyLog.i("[FFPlayerActivity]", "ChoiceCard - onWatchNonstop()");
        setAccessToken(token);
        if(!comesFromActivityResult) {
            handleFFStormIdeaVideo();
            mMediaController.toggleProvider(isShortForm());
        }
        else {
            handleVideoResponse(_videoPlayer);
            comesFromActivityResult = false;
        }
    }

    @Override
    public void onWatchStandard() {
        // Same path as onWatchNonstop without a token.
        ABCFamilyLog.i("[FFPlayerActivity]", "ChoiceCard - onWatchStandard()");
        if(!comesFromActivityResult) {
            handleFFStormIdeaVideo();
            mMediaController.toggleProvider(isShortForm());
        }
        else {
            handleVideoResponse(_videoPlayer);
            comesFromActivityResult = false;
        }
    }

    @Override
    public void onDismiss() {
        ABCFamilyLog.i("[FFPlayerActivity]", "ChoiceCard - onDismiss()");
        // Dismissing the choice card closes the player.
        finish();
    }

    /**
     * Interface callbacks below are left empty; this activity takes no action for them.
     */
    @Override
    public void startProgressUpdate() {

    }

    @Override
    public void authorizeVideo(String markup, EntitlementParams entitlementParams) {

    }


    @Override
    public void onSessionSuspended(Session session, int reason) {

    }


    @Override
    public void onSessionResumeFailed(Session session, int reason) {

    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {

    }

    @Override
    public void onSessionEnding(Session session) {

    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {

    }


    @Override
    public void onCastSlotStarted(FFCastSlot castslot) {

    }

    @Override
    public void onCastSlotEnded(FFCastSlot castslot) {

    }

    @Override
    public void onCastAdStarted(FFCastAd castAd) {

    }

    @Override
    public void onCastAdEnded(FFCastAd castAd) {

    }

    @Override
    public void onCastBeginStream() {

    }

    @Override
    public void onCastFailed() {

    }
}
