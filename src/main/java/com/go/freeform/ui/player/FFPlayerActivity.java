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
    public static final String VIDEO_ID = "VIDEO";
    public static final String SITE_SECTION_ID = "SITE_SECTION_ID";
    public static final String SITE_SECTION = "SITE_SECTION";
    public static final String IS_MOVIE = "IS_MOVIE";
    public static final String IS_SHORTFORM = "IS_SHORTFORM";
    /**
     * The stored key is "API_ENDPOINT", not the constant's name, so anything reading this value
     * must use the same string.
     */
    public static final String VIDEO_ENDPOINT = "API_ENDPOINT";
    public static final String SECTION_TITLE = "SECTION_TITLE";
    public static final String CONTINUE_WATCHING = "CONTINUE_WATCHING";
    public static final String IS_TRAILER = "IS_TRAILER";
    public static final String INIT_TYPE = "INIT_TYPE";
    public static final String CLOSED_CAPTIONS = "CLOSED_CAPTIONS";
    public static final int END_SLATE_TOGGLE_TIME = 30;
    public static final int SHORT_VIDEO_END_SLATE_TOGGLE_TIME = 5;
    public static final int MOVIE_END_SLATE_TOGGLE_TIME = 60;
    /**
     * A fraction of VIDEO_NORMAL_SIZE (1.0), so the end slate video is about a third of its normal
     * size.
     */
    private static final float VIDEO_END_SLATE_SIZE = 0.33f;                //Percentage size of smaller video.
    private static final float VIDEO_NORMAL_SIZE = 1.0f;
    private static final int CHECK_VIDEO_POSTION_TIME = 1000;               //Check the current position of video? This is in milliseconds.
    private static final int SAVE_VIDEO_POSITION_TIME = 60;                 //Save video position in seconds? This is in seconds.
    /**
     * 600000 ms is 10 minutes.
     */
    private static final int SHORT_VIDEO_MAX_DURATION = 600000;             //The maximum duration in milliseconds a short video can have.
    private Guideline pause_btn_left_guideline, pause_btn_right_guideline;
    private AppEventsLogger logger;
    private Guideline _pointsGuideline;
    private View _errorEmojiContainer;
    public int _videoBingePlayCount;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one.
     */
    public static AnalyticsManager.VIDEO_PLAY_TYPES videoPlayType;
    /**
     * Type of add a video can have.
     * -Server Side: The ad URL is retrieved by server
     * -Client Side: The ad URL is retrieved by client
     */
    private enum AD_TYPE {SERVER_SIDE_AD, CLIENT_SIDE_AD}

    private Walkman _showMSCMediaPlayer = null;
    private MediaPlayer _mediaPlayer = null;
    FFCastManager _castManager;
    private Activity _activity;
    //Views
    RelativeLayout mContainer;
    SurfaceView mSurface;
    SurfaceHolder mSurfaceHolder;
    SubtitleView mSubLayout;
    RelativeLayout adTimeContainer;
    TextView adTimeRemaining;
    View adTimerDrawable;
    CircularSeekBar adTimerProgress;
    CircularSeekBar adTimerProgressShadow;
    LinearLayout _ratingContainer;
    View videoLayer;
    View mControlsContainer;
    View mPortraitInfoView;
    private View _adSponsorLink;
    TextView _endSlateTitle1;

    FFPlayerMediaController mMediaController;

    //New Layouts
    ConstraintLayout _playerRelativeLayout, endSlateFragmentLayout;

    protected boolean _userInitiated;

    private VideoPlayer _videoPlayer;

    private VideoErrorViewController mErrorView;

    /**
     * ID of the current user.
     */
    private String _currentUserID;

    FFEndSlateFragment ffEndSlateFragment;

    //Webview

    WebView webView;
    private boolean _webViewWasScaled;

    //Current Video info

    String _videoId;

    private String _contentLength;
    private String _shareUrl;
    private boolean _isMovie;
    private boolean _isShortForm;
    private boolean _isTrailer;
    private int _videoCurrentPosition;
    FFStormIdeaContinueWatching _continueWatching;
    private FFStormIdeaViewingHistory ffStormIdeaViewingHistory;
    private Report _endSlateNonstopReport;

    private AlertDialog.Builder builder;

    final String TAG = "[FFPlayerActivity]";

    private String adBreakId;
    private boolean sendPlayhead;
    private boolean fromForeground;

    private int nielsenPosition = -1;

    protected boolean _videoDidResume;

    boolean fromDeepLink;

    private boolean nielsenStartBoolean;

    /**
     * Videos are treated as having server side ads until changed.
     */
    private AD_TYPE video_ad_type = AD_TYPE.SERVER_SIDE_AD;

    String _source = "general click";

    String endpoint;

    private int adType;

    private CompositeDisposable _playbackDisposable;

    private String comscoreContentLength;
    private int comscoreAdType;

    private Disposable videoAuthorizationSubscription;

    protected int _secondsPlayback;

    public int _adsViewed;

    public String _currentShowId = "";

    public String amplitudeSource = AppEventConstants.kFFAmplitudeManual;

    public String _sectionTitle = "";

    private FirebaseAnalytics firebaseAnalytics;
    private CompositeDisposable _secondaryComposite;
    private MobileStreamStatusChecker<FFPlayerActivity> mobileStreamStatusChecker;
    ProgressBar mProgressBar;

    //Playback state
    private boolean _isAppInBackground;
    private boolean countdownBegins;
    private boolean afterFirstResume;
    private boolean alreadyAddedOnVideosViewed;
    private boolean castingBeforePlayback;
    private boolean endSlatePlayerDismiss;
    private boolean errorMessageDisplayed;
    private boolean videoComplete;
    private boolean videoStarted;
    private boolean seekOnStart;
    private int seekOnStartPosition;
    private int saveVideoPositionCounter;
    private Boolean onWindowsFocusChanged;
    private boolean canToggleControls = true;
    private boolean videoEnd = false;
    Boolean justLaunched = true;
    private Boolean _startEventsWillBeSendAfterPreroll = false;
    private Boolean comesFromActivityResult = false;
    private String accessToken = null;

    //Quartile tracking
    private boolean _sentQuartile25;
    private boolean _sentQuartile50;
    private boolean _sentQuartile75;
    private boolean _sentQuartile100;

    //Chromecast state
    private boolean _alreadyPresentedExpandedControls;
    private boolean _wasBufferingBeforePlaying;
    private boolean _wasPausedAfterBuffering;
    private boolean _wasPlayingBeforeBuffering;

    //End slate
    private Handler endSlateCheckHandler;
    private Runnable endSlateCheckRunnable;

    private View.OnClickListener _closeListener;
    private View.OnClickListener _signOutListener;

    Foreground.Listener foregroundListener = new Foreground.Listener() {
        public void onBecameForeground() {

            // Foreground changes for any other activity are ignored; the check compares this
            // class's simple name, ignoring case.
            if (!Foreground.get().getCurrentForegroundActivity().equalsIgnoreCase(FFPlayerActivity.this.getClass().getSimpleName())) {
                return;
            }

            ABCFamilyLog.i(TAG, " onBecameForeground() PlayerActivity");
            boolean videoDidResume = _isAppInBackground;
            // Set before the tracking calls below, so ad break and hero card tracking always
            // receive true on a return to foreground.
            _videoDidResume = true;
            _isAppInBackground = false;

            // While countdownBegins is true, the Amplitude and ad break events are skipped;
            // telemetry and Comscore calls still run.
            if (!countdownBegins)
                amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_INIT, FFCastManager.isCasting);

            if (!_isViewingAd) {

                if (!countdownBegins)
                    amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_START, FFCastManager.isCasting);

                sendTelemetryEvent("playback_interrupt_stop");

                if (isShowMSClips()) {
                    ComscoreTracker.INSTANCE.trackVodStartOrResume(_ffStormIdeaVideo);
                } else {
                    ComscoreTracker.INSTANCE.trackVodStartOrResume(_video);
                }
            } else {

                if (!countdownBegins) {
                    TrackingManager.trackAdBreakStart(_ffStormIdeaVideo, _currentAdBreak, _videoDidResume);
                    TrackingManager.trackNonstopHeroCard(_ffStormIdeaVideo, AppEventConstants.AMPLITUDE_NONSTOP_HERO_CARD_SHOWN, _currentAdBreak, _videoDidResume);
                }

                // Only set when the app returns during an ad; content playback leaves it
                // unchanged.
                fromForeground = true;
                sendTelemetryAdEvent("ad_resume");
            }
        }

        public void onBecameBackground() {
            // Backgrounding caused by a CustomTab activity is ignored entirely: the return comes
            // before _isAppInBackground is set and before any stop tracking.
            if (Foreground.get().getCurrentForegroundActivity().contains("CustomTab")) {
                return;
            } else {
                ABCFamilyLog.i(TAG, " onBecameBackground() PlayerActivity");
                _isAppInBackground = true;
            }

            // Comscore is stopped in both branches; only the telemetry event and ad-closed
            // tracking differ between content and ads.
            if (!_isViewingAd) {
                sendTelemetryEvent("playback_interrupt_start");
                ComscoreTracker.INSTANCE.trackStop();
            } else {
                if (!countdownBegins)
                    TrackingManager.trackAdClosed(_ffStormIdeaVideo, _currentAdBreak, _currentAdInfo, _videoDidResume);

                sendTelemetryAdEvent("ad_pause");
                ComscoreTracker.INSTANCE.trackStop();
            }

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
     * Subscriptions go into _secondaryComposite, so nothing is subscribed while it is null and
     * disposing it ends all of them. The observers read and write activity fields directly.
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
                            // Every branch needs the remote media client, so updates that arrive
                            // while not casting, or before the player and cast manager exist, are
                            // ignored.
                            if (FFCastManager.isCasting && activity._castManager != null && activity._mediaPlayer != null &&
                                    activity._castManager.getCurrentCastSession().getRemoteMediaClient() != null) {

                                // A null media status leaves the state at 0, which matches none of
                                // the PLAYER_STATE constants tested below, so that update changes
                                // nothing.
                                int playerState = 0;
                                if (activity._castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus()!=null)
                                    playerState = activity._castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus().getPlayerState();

                                // The cast flags form a small state machine across status updates.
                                // The first BUFFERING only sets a flag, a later PAUSED or
                                // BUFFERING hands off to the expanded controls, and PLAYING ends
                                // this screen. The order of the branches decides which transition
                                // wins.
                                if (playerState == MediaStatus.PLAYER_STATE_BUFFERING && !activity._wasBufferingBeforePlaying) {
                                    activity._wasBufferingBeforePlaying = true;
                                    ABCFamilyLog.i(TAG, "StatusUpdated - Buffering");
                                } else if (playerState == MediaStatus.PLAYER_STATE_PAUSED && activity._wasBufferingBeforePlaying ||
                                        activity._wasPlayingBeforeBuffering && playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
                                    activity._wasBufferingBeforePlaying = false;
                                    activity._wasPausedAfterBuffering = true;
                                    activity._wasPlayingBeforeBuffering = false;
                                    if (activity._mediaPlayer != null){
                                        // The expanded controls take over playback display; the
                                        // flag is set before this activity finishes so the
                                        // hand-off is recorded.
                                        FFGlobalData.presentChromecastExpandedControls(activity);
                                        activity._alreadyPresentedExpandedControls = true;
                                        activity._mediaPlayer.start();

                                        ABCFamilyLog.i(TAG, "StatusUpdated - Presenting ExpandedControls");
                                        activity.finish();
                                    }

                                } else if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
                                    activity._wasPlayingBeforeBuffering = true;
                                    ABCFamilyLog.i(TAG, "StatusUpdated - Finishing Activity");
                                    // isLive is reset to false before finishing whenever the
                                    // remote player reports PLAYING.
                                    FFCastManager.isLive = false;
                                    activity.finish();
                                } else if (playerState == MediaStatus.PLAYER_STATE_IDLE && activity._wasPausedAfterBuffering) {
                                    activity._wasPausedAfterBuffering = false;
                                    activity.runOnUiThread(()->{
                                            ABCFamilyLog.i(TAG, "StatusUpdated - IDLE after PAUSED");
                                            Toast.makeText(activity._activity, "Something failed, retrying to cast.", Toast.LENGTH_SHORT).show();
                                            // The retry only runs when every link of the access
                                            // level chain is present and its level equals "1",
                                            // ignoring case; other videos just get the toast.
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

            // The cast button is hidden only when no devices are available; every other cast state
            // makes it visible. Nothing happens if the controller has no cast button.
            _secondaryComposite.add(
                    FFCastManagerObservers.getInstance().onCastStateChangedObserver
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    if (activity.mMediaController._castButton!=null) {
                                        if (integer == CastState.NO_DEVICES_AVAILABLE) {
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
     * The end slate list is refreshed only when the user is authenticated and the new state is
     * AUTHORIZED; other states are only logged.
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
     * Only a true value acts. False leaves the mirroring layer as it was.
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
                        public void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                runOnUiThread(() -> {
                                    ABCFamilyLog.i(TAG, "Toggles enableMirroringLayer");
                                    View mirroringLayer = findViewById(R.id.enableMirroringLayer);
                                    // The layer is shown only while an ad plays. INVISIBLE rather
                                    // than GONE keeps its space in the layout.
                                    int visibility = _isViewingAd ? View.VISIBLE : View.INVISIBLE;
                                    mirroringLayer.setVisibility(visibility);
                                });
                            }
                        }
                    }));
        }
    }

}
