/*
 * Plays on-demand video with ads: it wires the ad overlay, an in-player advertiser web page and
 * ad-time touch handling, and runs three repeating timers that watch playback. The end-slate timer
 * compares position with duration every second to show the end slate, move to the next episode or
 * close a cast session. A seek processor and an audio-focus listener feed one shared
 * VideoPauseController, and playback position and completion go to the database helper and to
 * VideoDataManager. setVodEndslateController must run before assignPlayerToMediaController,
 * mediaControllerReady, setScreenDimensions and the FFContent analytics setter, which dereference
 * the end-slate controller. The cast slot callbacks flip _playingAds, which gates touch
 * interception and part of the pause handling.
 */
package co.dorrilia.abc.video.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.NewRelicHelper;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.audio.ABCAudioManager;
import co.dorrilia.abc.data.feed.items.base.FeedItemVideo;
import co.dorrilia.abc.data.videos.json.Video;
import co.dorrilia.abc.utility.InternetUtility;
import co.dorrilia.abc.utility.VideoDataInfo;
import co.dorrilia.abc.utility.VideoDataManager;
import co.dorrilia.abc.video.control.generic.VideoContentController;
import co.dorrilia.abc.video.player.SeekingVideoPlayer;
import co.dorrilia.abc.video.player.UplynkPlayer;
import co.dorrilia.abc.video.player.VideoPauseController;
import co.dorrilia.abc.video.view.AdOverlayViewController;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;
import co.dorrilia.abc.view.video.VodEndslateViewController;
import co.dorrilia.activity.ObservableActivity;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.TimerUtility;

import com.appboy.models.outgoing.AppboyProperties;
import com.apptentive.android.sdk.Apptentive;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.models.api.FFCastAd;
import com.go.freeform.models.api.FFCastSlot;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFEpisode;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContinueWatching;
import com.go.freeform.util.FFGlobalData;

import java.util.Calendar;
import java.util.List;

/**
 * Class that manages media related user controls
 * and video display for on-demand videos with ads.
 */
@Deprecated
public class AdsVideoViewController extends VideoViewController implements AdOverlayViewController.AdsListener, VodEndslateViewController.EndslateCallback, VideoContentController{

    private static String TAG = "AdsVideoViewController";
    /**
     * Kept with _url by setupContent so the error retry listener can call setupContent again with
     * the same arguments.
     */
    private String _adId;
    private String _url;
    private String _siteSection;
    private String _videoId;
    private boolean _backRequested;
    private boolean _disableBack;
    private boolean _pickedUpWhereLeftOff = false;
    /**
     * One-shot flag read by checkEnableSeeking, which clears it before re-enabling seeking and
     * back navigation.
     */
    private boolean _enableSeekingOnMetadata;
    /**
     * True from onCastSlotStarted until onCastSlotEnded or removeAdDisplay; while set, the ad
     * interceptor swallows touches, showControlsIfPaused does nothing, and each pause save records
     * it with the position.
     */
    private boolean _playingAds;
    /**
     * The four quartile flags are cleared together in initialize and in loadNewVideoMetaData, so
     * each new video starts with none sent.
     */
    private boolean _sentQuartile25;
    private boolean _sentQuartile50;
    private boolean _sentQuartile75;
    private boolean _sentQuartile100;
    /**
     * The end-slate timer raises updateVideoPositionRequest once per tick until it equals 60, then
     * resets it to 0; at 1000 ms per tick the counter wraps every 61 seconds.
     */
    private static final int DEFAULT_UPDATE_VIDEO_POSITION_REQUEST = 60;
    private VideoPauseController _pauseLogic;
    /**
     * Period in milliseconds of the quartile-check timer created in initialize.
     */
    private static final int DEFAULT_UPDATE_PERIOD = 200;
    /**
     * 10 * 60 * 1000 = 600,000 ms; a video whose duration is above 0 and at most this uses the
     * short end-slate and cast-close thresholds.
     */
    public static int SHORT_VIDEO = 10 * 60 * 1000;
    /**
     * Public and static, so one value is shared by every instance;
     * setVideoAnalyticsInfo(FFContent) rewrites it to 10,000 ms for shortform content and 30,000
     * ms otherwise.
     */
    public static int ENDSLATE_TRIGGER_TIME = 30 * 1000;
    public static int ENDSLATE_TRIGGER_TIME_SHORT = 5 * 1000;
    /**
     * While casting, a video longer than SHORT_VIDEO is closed once 7,000 ms or less remain;
     * shorter videos use the 2,500 ms value below.
     */
    private int CAST_CLOSE_TRIGGER_TIME = 7 * 1000;
    private int CAST_CLOSE_SHORT_TRIGGER_TIME = 2500;
    private int _windowHeight;
    private int _windowWidth;

    /**
     * Tick counter for the end-slate timer, compared with DEFAULT_UPDATE_VIDEO_POSITION_REQUEST
     * and reset whenever a new video's metadata loads.
     */
    private int updateVideoPositionRequest;
    private View _adEdgeView;
    private AdOverlayViewController _adDetails;
    private ProgressBar progressBar;
    private WebView webView;
    private TextView tvDone;
    private TextView tvUrl;
    private ImageView ivBackWebView;
    private ImageView ivForwardWebView;
    private ImageView ivReloadWebView;
    private ImageView ivAdPlay;
    /**
     * Ad play button state: starts true, is flipped by the button, set false when the advertiser
     * page opens, and set true again by onResume if the page was left open.
     */
    private boolean isPlaying = true;
    private RelativeLayout rlWebView;
    /**
     * Static, so it is shared across instances; it is set the first tick the end-slate window is
     * reached, so the end-slate start runs once per video, and is cleared in initialize.
     */
    private static boolean endFlag = false;
    private LinearLayout _ratingContainer;
    private TextView _ratingTextView;
    /**
     * True only while toggleTVRating's fade-in, hold and fade-out are running.
     */
    private boolean showingRating;

    private ObservableActivity _activity;
    /**
     * Created in initialize, cancelled by beginStream, restarted by disconnectedToCastDevice.
     */
    private TimerUtility.UpdateEvent _checkForAdInterval;
    private TimerUtility.UpdateEvent _videoCompletionListener;
    /**
     * One-second check that drives the end slate; cancelled during cast ad slots and once the end
     * countdown finishes.
     */
    private TimerUtility.UpdateEvent _checkForEndSlateStartInterval;
    private FrameLayout _adsContainer;
    private SeekingVideoPlayer _mediaPlayer;
    private VideoOnDemandActivity.CanTouchListener _canTouchListener;
    private View _adInterceptor;
    private GestureDetector _adTouchGestureDetector;
    private FFStormIdeaContinueWatching _continueWatching;
    @Deprecated
    private List<FeedItemVideo> _featuredShows;

    private VodEndslateViewController _endSlateController;

    public AdsVideoViewController(View view, boolean enableControls, View.OnClickListener closeListener, ObservableActivity activity, String siteSection, String videoId, final VideoOnDemandActivity.CanTouchListener canTouchListener, View.OnClickListener clickListener, FFStormIdeaContinueWatching continueWatching) {
        super(activity, view, enableControls, null, closeListener, canTouchListener, clickListener);
        _activity = activity;
        _siteSection = siteSection;
        _videoId = videoId;
        _canTouchListener = canTouchListener;

        _continueWatching = continueWatching;
        _playingAds = false;
        _enableSeekingOnMetadata = false;

        _enableSeekingOnMetadata = false;
        _pauseLogic = new VideoPauseController();
        // The retry button clears the error state first, so a fresh attempt does not see the
        // failure it is retrying.
        if(_videoErrorController != null)
        {
            _videoErrorController.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _videoErrorHandler.resetErrors();
                    _hadError = false;
                    // Inside the on-demand activity a retry starts again from the geo check; any
                    // other host reloads the stored ad id and URL directly.
                    if(_activity instanceof VideoOnDemandActivity)
                    {
                        ((VideoOnDemandActivity)_activity).performGeoCheck();
                    }
                    else
                    {
                        setupContent(_adId, _url);
                    }
                    _videoErrorController.hideError();
                }
            });
        }
        // Reuses the cached playback record for this id when one exists; otherwise a new record is
        // made, so later writes to videoDataInfo never meet null.
        videoDataInfo = VideoDataManager.getVideoData(_videoId);
        if (videoDataInfo == null)
        {
            videoDataInfo = new VideoDataInfo(_videoId);
        }
        _userInitiated = true;
        ABCFamilyLog.d("Helper", videoDataInfo.toString());
    }
    /**
     * Initializes the db helper if it is not there yet.
     * @return true if the db helper was already available
     */
    public boolean setDatabaseLoadedListener()
    {
        // Returns false when it had to call initDbHelper and true when a helper already existed.
        if(FFGlobalData.get().getDbHelper() == null)
        {
            FFGlobalData.get().initDbHelper(_activity);
            return false;
        }
        else
            return true;
    }




    /** Sets up the ad overlay, the advertiser web view and the update timers.
     */
    @Override
    protected void initialize()
    {
        // Per-playback state is cleared before views and timers are set up, including the static
        // endFlag shared by all instances.
        _sentQuartile25 = false;
        _sentQuartile50 = false;
        _sentQuartile75 = false;
        _sentQuartile100 = false;
        updateVideoPositionRequest = 0;
        endFlag = false;
        //Init 3rd party vod ad details
        ViewStub stub = (ViewStub) findViewById(R.id.video_ad_details);
        // A ViewStub can be inflated only once, so this method expects to run once per view.
        View adDetailsView = stub.inflate();
        adDetailsView.findViewById(R.id.video_ad_close).setOnClickListener(_closeListener);
        _adDetails = new AdOverlayViewController(adDetailsView, this);

        _adsContainer = (FrameLayout) findViewById(R.id.video_content);
        _ratingContainer = (LinearLayout) findViewById(R.id.rating_container);
        _ratingTextView = (TextView) findViewById(R.id.rating_text);

        _adTouchGestureDetector = new GestureDetector(_activity, getSimpleGesture());

        _adInterceptor = (View) findViewById(R.id.video_uplynk_player_ad_interceptor);
        // While ads play, every touch is fed to the gesture detector and consumed so the content
        // underneath gets nothing; otherwise returning false lets the touch pass through.
        _adInterceptor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (_playingAds) {
                    _adTouchGestureDetector.onTouchEvent(event);
                    return true;
                }
                return false;
            }
        });
        rlWebView = (RelativeLayout) findViewById(R.id.rl_webview);
        ivBackWebView = (ImageView)findViewById(R.id.iv_arrow_back);
        ivForwardWebView = (ImageView)findViewById(R.id.iv_arrow_forward);
        ivReloadWebView = (ImageView)findViewById(R.id.iv_reload);
        tvDone = (TextView)findViewById(R.id.tv_done);
        tvUrl = (TextView)findViewById(R.id.tv_url);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView)findViewById(R.id.webview);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.trackSimpleClick("AdvertiserWeb","done",0);
                if(_activity != null)
                {
                    _activity.onBackPressed();
                }
            }
        });
        ivBackWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBack();
                AnalyticsManager.trackSimpleClick("AdvertiserWeb","go back",0);
            }
        });
        ivForwardWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.trackSimpleClick("AdvertiserWeb","go forward",0);
                webView.goForward();
            }
        });
        ivReloadWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.trackSimpleClick("AdvertiserWeb","reload",0);
                webView .reload();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Every link opens inside this web view; returning true stops the system handling the URL,
        // and the arrows are refreshed again in onPageFinished once the history holds the new
        // page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                refreshWebView();
                return true;
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                refreshWebView();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                tvUrl.setText("Error");
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.i("webview", "progress " + String.valueOf(progress));
                progressBar.setProgress(progress);
                if (progress == 100) {
                    tvUrl.setText(webView.getTitle());
                }
                else{
                    tvUrl.setText(webView.getUrl());
                }
            }
        });
        ivAdPlay = (ImageView)findViewById(R.id.iv_play);
        ivAdPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG,"buttonClicked");
                    adsPlaying(!isPlaying);
            }
        });

        // Quartile checks run every DEFAULT_UPDATE_PERIOD ms until beginStream cancels them.
        _checkForAdInterval = TimerUtility.setInterval(getAdCheckUpdate(), DEFAULT_UPDATE_PERIOD, false);
        _videoCompletionListener = TimerUtility.setInterval(new TimerUtility.TimedUpdate() {
            @Override
            public void performUpdate() {
                if(_mp != null)
                {
                }
            }
        }, 1000, false);
        // Once per second, reads position and duration, works out time left and decides whether to
        // show the end slate, start the next item or close a cast session.
        _checkForEndSlateStartInterval = TimerUtility.setInterval(new Runnable() {
            @Override
            public void run() {
                int currentPosition;
                // While casting, the position comes from _mc.getCastProgress() instead of the
                // local player; a missing source counts as 0.
                if(!FFCastManager.isCasting)
                {

                    if(_mediaPlayer != null)
                    {
                        currentPosition = _mediaPlayer.getCurrentPosition();
                    }
                    else
                    {
                        currentPosition = 0;
                    }
                }
                else
                {
                    if(_mc != null)
                    {
                        currentPosition = _mc.getCastProgress();
                    }
                    else
                    {
                        currentPosition = 0;
                    }
                }
                int videoLength;
                // Duration is always read from the local player, even while casting, and is 0 if
                // there is no player.
                if(_mediaPlayer != null)
                {
                    videoLength = _mediaPlayer.getDuration();
                }
                else
                {
                    videoLength = 0;
                }
                // Example: duration 1,800,000 ms at position 1,775,000 ms gives timeLeft 25,000
                // ms.
                int timeLeft = videoLength - currentPosition;
                Log.d("AdsVideoView", "Endslate time left: "+timeLeft + " Duration: "+videoLength +" Currentposition: "+currentPosition);
                // With no player, length, position and time left are all 0; if the end slate was
                // already shown, the countdown is finished directly.
                if(endFlag && videoLength == 0 && timeLeft == 0 && currentPosition == 0)
                {
                    endslateFinishCountdown();
                }
                if(FFCastManager.isCasting)
                {
                    // Example: a 1,200,000 ms video at 1,194,000 ms leaves 6,000 ms, within the
                    // 7,000 ms long-video limit, so the cast session closes; a 300,000 ms video
                    // needs 2,500 ms or less. A length of 0 matches neither test.
                    if((videoLength > 0 && videoLength <= SHORT_VIDEO && timeLeft <= CAST_CLOSE_SHORT_TRIGGER_TIME) ||
                            (videoLength > SHORT_VIDEO && timeLeft <= CAST_CLOSE_TRIGGER_TIME))
                    {
                        // The timer is cancelled first so the close sequence runs only once.
                        if(_checkForEndSlateStartInterval != null)
                        {
                            _checkForEndSlateStartInterval.cancel();
                        }
                        if(_endSlateController != null)
                        {
                            ABCFamilyLog.d("CCast", "Ending casted video");
                            // Completion is saved before closeVOD so the finished flag and
                            // last-play time are recorded for this video.
                            onVideoComplete();
                            Apptentive.engage(getContext(), AppEventConstants.FINISH_VOD);
                            ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.FINISH_VOD);
                            ABCFamilyLog.d("AppTentive", "Finished show: " + (_video.getShow() != null ? _video.getShow().getTitle() : _video.getTitle()));
                            _endSlateController.closeVOD();
                        }

                    }
                }
                else
                {
                    // Example: a 300,000 ms clip triggers at 296,000 ms (4,000 ms left, within
                    // 5,000), and a 1,800,000 ms episode at 1,775,000 ms (25,000 ms left, within
                    // the 30,000 ms long threshold).
                    if((videoLength > 0 && videoLength <= SHORT_VIDEO && timeLeft <= ENDSLATE_TRIGGER_TIME_SHORT) ||
                            (videoLength > SHORT_VIDEO && timeLeft <= ENDSLATE_TRIGGER_TIME))
                    {
                        // Within 300 ms of the end the countdown finishes: at duration 1,800,000
                        // and position 1,799,800, 1,800,000 <= 1,800,100, so the next item starts.
                        if ((videoLength) <= (currentPosition + 300.0))
                           endslateFinishCountdown();
                        if (_endSlateController != null) {
                            // Whole seconds are shown through integer division, so 25,000 ms shows
                            // 25 and 4,700 ms shows 4; under 500 ms the countdown is left as it
                            // is.
                            if (timeLeft >= 500) {
                                _endSlateController.updateCountdownForNextEpisode(timeLeft / 1000);
                            }
                            // This branch matches on every tick inside the window; endFlag makes
                            // videoEnd and the finish event fire once per video.
                            if (!endFlag)
                            {
                                Log.d("AdsVideoView", "Last 30 seconds!!");
                                endFlag = true;
                                _endSlateController.videoEnd();
                                Apptentive.engage(getContext(), AppEventConstants.FINISH_VOD);
                                ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.FINISH_VOD);
                                ABCFamilyLog.d("AppTentive", "Finished show: " + (_video.getShow() != null ? _video.getShow().getTitle() : _video.getTitle()));
                            }
                        }
                    }
                }
                // Counts ticks and wraps at DEFAULT_UPDATE_VIDEO_POSITION_REQUEST, giving a
                // roughly one-minute cycle.
                if(updateVideoPositionRequest == DEFAULT_UPDATE_VIDEO_POSITION_REQUEST)
                {
                    updateVideoPositionRequest = 0;
                    if(_mp != null)
                    {
                    }
                }
                else
                {
                    updateVideoPositionRequest++;
                }
            }
        }, 1000, false);
        // Audio focus changes are routed to _audioFocusListener, which updates the shared pause
        // controller.
        setAudioChangedListener(_audioFocusListener);
        super.initialize();
    }

    /**
     * Cancels the end-slate timer so this runs once; then the next item starts as a continuous
     * play, or if this was the last item the end slate is marked done and paused. With no
     * end-slate controller only the timer stops.
     */
    private void endslateFinishCountdown()
    {
        if(_checkForEndSlateStartInterval != null)
        {
            _checkForEndSlateStartInterval.cancel();
        }
        if (_endSlateController != null) {
            Log.d("AdsVideoView", "Ended for real");
            if(!_endSlateController.isFinalItemOnLists())
            {
                _videoPlayType = AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_CONTINUOUS;
                videoPlayType = AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_CONTINUOUS.toString();
                _endSlateController.startNextEpisode();
            }
            else
            {
                _endSlateController.setVideoDone(true);
                _endSlateController.setPausedState();
            }
        }
    }

    private void checkQuartile() {
        if(_mp == null)
        {
            return;
        }
    }

    /**
     * End-slate callbacks: entering the end state maps to a page_view telemetry action, leaving it
     * to page_exit.
     */
    @Override
    public void toEndState() {
        trackTelemetry("page_view");
    }

    @Override
    public void fromEndState() {
        trackTelemetry("page_exit");
    }

    private void trackTelemetry(String action) {
    }

    private void trackTelemetryClick(String type) {
    }

    /**
     * Records that the next play was started from an end-slate selection; next and type are not
     * read here.
     */
    @Override
    public void contentSelect(FFContent next, int type) {
        _videoPlayType = AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_END_CARD_CLICK;
        videoPlayType = AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_END_SLATE_CLICK.toString();
    }

    public boolean _onComplete;
    private VideoDataInfo videoDataInfo;

    /**
     * Marks the current video as finished and saves its playback data.
     */
    private void onVideoComplete()
    {
        // Sets the finished flag, saves it to the database when the helper exists, updates the
        // cached record with the finish flag, the current wall-clock time and the show title (null
        // without a show), then stops the completion timer.
        _onComplete = true;
        if(FFGlobalData.get().getDbHelper()!=null) {
            FFGlobalData.get().getDbHelper().saveVideoFinished(_onComplete, _videoId);
        }
        videoDataInfo.videoFinished = _onComplete;
        videoDataInfo.lastPlay = Calendar.getInstance().getTimeInMillis();
        videoDataInfo.showName = (_video != null && _video.getShow() != null) ? _video.getShow().getTitle() : null;
        VideoDataManager.putDataToMap(videoDataInfo, getContext(), false);
        _videoCompletionListener.cancel();
    }
    /**
     * Updates the ad play/pause button and tracks the click.
     * @param playing
     */
    public void adsPlaying(boolean playing){
        // A playing ad shows the pause icon and a paused ad shows the play icon; only the flag,
        // the icon and the click tracking change here.
        isPlaying = playing;
        if(playing){
            ivAdPlay.setImageResource(R.drawable.ui_icon_pause_large);
            AnalyticsManager.trackSimpleClick("Ads","play",0);
            TelemetryManager.getInstance().addToQueue(new EventPage("click", "Ads").setClick("button", new FFStormIdeaContent(), "play"));
        }else{
            ivAdPlay.setImageResource(R.drawable.ui_icon_play_large);
            AnalyticsManager.trackSimpleClick("Ads","pause",0);
            TelemetryManager.getInstance().addToQueue(new EventPage("click", "Ads").setClick("button", new FFStormIdeaContent(), "pause"));

        }
    }

    private void refreshWebView(){
        // Each arrow is colored and clickable only while the web view history allows that
        // direction; otherwise it is grey and ignores taps.
        if (webView.canGoBack()) {
            ivBackWebView.setImageResource(R.drawable.ui_icon_back_forward_arrow_color);
            ivBackWebView.setClickable(true);
        } else {
            ivBackWebView.setImageResource(R.drawable.ui_icon_back_forward_arrow);
            ivBackWebView.setClickable(false);
        }
        if (webView.canGoForward()) {
            ivForwardWebView.setImageResource(R.drawable.ui_icon_back_forward_arrow_color);
            ivForwardWebView.setClickable(true);
        } else {
            ivForwardWebView.setImageResource(R.drawable.ui_icon_back_forward_arrow);
            ivForwardWebView.setClickable(false);
        }
    }
    /**
     * Stores the ad id and URL and sets up the content for the URL.
     * @param URL
     */
    public void setupContent(String adId, String URL) {
        // Stored so the error retry listener can repeat this exact call.
        _adId = adId;
        _url = URL;
        super.setupContent(_url);
        // full screen only on tablets
        if(Display.isTablet()) {
            _mc.setFullscreen(true);
        }
    }

    private GestureDetector.SimpleOnGestureListener getSimpleGesture() {
        return new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // A single tap during ads resets the end slate and hides the rating if the end
                // slate is showing; both branches return true, so the tap is consumed.
                if ((_endSlateController != null) && _endSlateController.isInEndslate()) {
                    _ratingContainer.setVisibility(View.INVISIBLE);
                    _endSlateController.reset();
                    return true;
                }
                return true;
            }
            @Override
            public boolean onDown(MotionEvent event) {
                // onDown returns true so GestureDetector keeps tracking the gesture and can report
                // the single tap.
                return true;
            }
        };
    }

    private int _lastSavedPosition;

    @Override
    protected void assignPlayerToMediaController(MediaController.MediaPlayerControl mpc) {
        _pauseLogic.reset();
        if (_continueWatching!= null)
        {
            _lastSavedPosition =  _continueWatching.getResumeTime();
        }
        else
        {
            _lastSavedPosition = FFGlobalData.get().getDbHelper().getLastKnownPosition(_videoId);
            // A video the database marks as finished restarts from 0: for example a stored
            // 1,200,000 ms position with the finished flag resumes at 0, not at 1,200,000.
            if(FFGlobalData.get().getDbHelper().didFinishVideo())
            {
                resetVideoSavedPosition();
            }
        }
        // Any nonzero saved position counts as a resumed play.
        _videoDidResume = (_lastSavedPosition != 0);

        _videoStartTime = _lastSavedPosition;

        _mediaPlayer = new SeekingVideoPlayer(mpc, _pauseLogic, _seekProcessor, _lastSavedPosition, new SeekingVideoPlayer.Error() {
            @Override
            public void onError(String message, String extra) {
                setError(message,extra);
            }
        });

        super.assignPlayerToMediaController(_mediaPlayer);

        _endSlateController.setSeekingVideoPlayer(_mediaPlayer);
    }

    /**
     * Sets the stored position to 0 with the ad flag off and the total duration, and clears the
     * finished flag, so the next lookup starts from the beginning.
     */
    private void resetVideoSavedPosition()
    {
        _lastSavedPosition = 0;
        FFGlobalData.get().getDbHelper().saveLastKnownPosition(_videoId, 0, false, FFGlobalData.get().getDbHelper().getTotalDuration());
        FFGlobalData.get().getDbHelper().saveVideoFinished(false, _videoId);
    }

    @Override
    public void releasePlayer(){
        super.releasePlayer();
        if (_checkForAdInterval != null) {
            _checkForAdInterval.cancel();
            _videoCompletionListener.cancel();
            _checkForEndSlateStartInterval.cancel();
        }
    }

    private TimerUtility.TimedUpdate getAdCheckUpdate() {
        return new TimerUtility.TimedUpdate() {
            @Override
            public void performUpdate() {
                checkQuartile();
            }
        };
    }

    /**
     * processSeek returns false for every seek location; the pause and resume hooks below handle
     * focus, analytics timers and position saving.
     */
    private SeekingVideoPlayer.SeekProcessor _seekProcessor = new SeekingVideoPlayer.SeekProcessor() {
        @Override
        public boolean processSeek(final int seekLocation) {
            return false;
        }

        @Override
        public void onVideoPause() {
            ABCFamilyLog.d("Brah", "SeekingVideoPlayer.SeekProcessor: onVideoPause() called.");
            Log.d("Endslate", "AdsVideoViewController - SeekingVideoPlayer.SeekProcessor.onVideoPause");
            _audioManager.releaseAudioFocusListener();
            _checkForVideoIntervalTimer.cancel();
            _checkForNielsenIntervalTimer.cancel();
            _contentPlayDurationTimer.cancel();

            if(_pauseLogic.isPaused() && !_playingAds) {
                _pauseLogic.isSeeking();
            }
            // After an error the position is recorded as 0 instead of being read from the player.
            int currentPosition = (_currentState != MediaPlayerState.ERROR) ? _mediaPlayer.getCurrentPosition() : 0;
            // The ad flag is stored with the position, so the saved record notes whether an ad was
            // on screen.
            FFGlobalData.get().getDbHelper().saveLastKnownPosition(_videoId, currentPosition, _playingAds, _mediaPlayer.getDuration());
            videoDataInfo.videoDuration = _mediaPlayer.getDuration();
            videoDataInfo.videoPosition = currentPosition;
            videoDataInfo.lastPlay = Calendar.getInstance().getTimeInMillis();
            videoDataInfo.videoFinished = _onComplete;
            videoDataInfo.showName = (_video != null && _video.getShow() != null) ? _video.getShow().getTitle() : null;
            VideoDataManager.putDataToMap(videoDataInfo, getContext(), false);
        }

        @Override
        public void onVideoResume() {
            ABCFamilyLog.d("Brah", "Nielsen - SeekingVideoPlayer.SeekProcessor: onVideoResume() called.");
            if(!_hadError) {
                _audioManager.requestAudioFocus();
                _checkForVideoIntervalTimer.restart();
                _checkForNielsenIntervalTimer.restart();
                _contentPlayDurationTimer.restart();
                hideLoadingBar();
                if(_mc.isShowing())
                    _mc.show();
            }
        }

        @Override
        public void userPaused() {
            InternetUtility.isConnected();
            trackTelemetryClick("pause");
        }

        @Override
        public void userPlayed() {
            if(InternetUtility.isConnected()) {
                UplynkPlayer player = _mp;
            }
            trackTelemetryClick("play");
        }
    };

    /**
     * Audio focus gain and loss set the pause controller's focus flag; a player release counts as
     * a loss, and ducking lowers both channels to 0.1.
     */
    private ABCAudioManager.AudioPlayerFocusChangeListener _audioFocusListener = new ABCAudioManager.AudioPlayerFocusChangeListener() {

        @Override
        public void onResumePlayback() {
            ABCFamilyLog.d("AdsVideo", "Resuming Playback for AudioManager");
            _pauseLogic.setHaveAudioFocus(true);
        }

        @Override
        public void onStopPlayback() {
            ABCFamilyLog.d("AdsVideo", "Stopping Playback for AudioManager");
            _pauseLogic.setHaveAudioFocus(false);
        }

        @Override
        public void onReleasePlayer() {
            ABCFamilyLog.d("AdsVideo", "Releasing Player for AudioManager");
            onStopPlayback();
        }

        @Override
        public void onLowerVolume() {
            ABCFamilyLog.d("AdsVideo", "Lowering volume for AudioManager");
            setVolume(0.1f, 0.1f);
        }

    };

    @Override
    public void setError(int errorType, String message)
    {
        // The base handling runs first, then the state is set to ERROR before the error is
        // reported.
        super.setError(errorType, message);
        _currentState = MediaPlayerState.ERROR;
        ABCFamilyLog.d("VOD","NewRelic custom event should be running");
        // An empty message skips the remote error report; the report is inside try so a failure in
        // it is only logged and does not interrupt error handling.
        if(!message.equalsIgnoreCase(""))
        {
            try
            {
                int currentPosition = (_mediaPlayer != null && _currentState != MediaPlayerState.ERROR) ? _mediaPlayer.getCurrentPosition() : 0;
                // A position of -1 is reported as "0", and the geo time is null when no geo data
                // is held.
                NewRelicHelper.trackError("vodError", _videoId, _geo != null ? _geo.time : null, (currentPosition==-1) ? "0" : currentPosition + "", message);
            }
            catch (Exception e)
            {
                ABCFamilyLog.e(TAG, "Trying to fire new relic custom event had an issues.", e);
            }
        }
    }

    private void playbackStartedAnalytics()
    {
        // Analytics timers restart only when the pause controller says playing and no error is
        // pending.
        int currentPosition = (_currentState != MediaPlayerState.ERROR) ? _mediaPlayer.getCurrentPosition() : 0;
        _pauseLogic.isPaused();
        if(!_pauseLogic.isPaused() && !_hadError)
        {
            ABCFamilyLog.d("AdsVideoView", "Nielsen playbackStartedAnalytics() pause logic says not paused.");
            _checkForVideoIntervalTimer.restart();
            _checkForNielsenIntervalTimer.restart();
        }
        else
        {
            ABCFamilyLog.d("AdsVideoView", "Nielsen playbackStartedAnalytics() pause logic says it is paused.");
        }
    }

    @Override
    public void setVideoAnalyticsInfo(Video video)
    {
        Log.d("Endslate", "AdsVideoViewController - setVideoAnalytics");
        super.setVideoAnalyticsInfo(video);
        // Visit and binge counts rise with every video; the show count rises only when the show id
        // differs, ignoring case, from the last one, which then becomes the current id.
        // _currentShowId and the video's show must be non-null.
        _visitVideoCount++;
        _videoBingePlayCount++;
        if(!_currentShowId.equalsIgnoreCase(video.getShow().getId()))
            _visitShowCount++;
        _currentShowId = video.getShow().getId();


    }

    @Override
    public void setVideoAnalyticsInfo(FFContent content)
    {
        // Null content returns before the base class is told anything.
        if(content==null)
        {
            return;
        }
        super.setVideoAnalyticsInfo(content);
        if(content instanceof FFVideo)
        {
            _endSlateController.setVideoInfo((FFVideo)content);
        }
        // Past the null check the code treats content as an FFVideo for the trigger time and the
        // rating.
        FFVideo video = (FFVideo) content;
        // Because the field is static, this threshold change applies to every instance, not only
        // this one.
        ENDSLATE_TRIGGER_TIME = video.isShortform ?  10 * 1000 : 30 * 1000;
        ABCFamilyLog.d("Rating", video.name + " " + video.tvrating);
        _ratingTextView.setText(video.tvrating);
    }

    public void refreshMediaController() {
        _endSlateController.refreshMediaController();
    }



    private void showControls() {
        if(_pauseLogic.isPaused()) {
            _mc.show(0);
        }else {
            _mc.show();
        }
    }

    /**
     * Only acts when paused, outside ads and with _mc present; in the end slate it puts the end
     * slate into its paused state instead of calling _mc.show(0).
     */
    private void showControlsIfPaused() {
        Log.d("Endslate", "AdsVideoViewController - showControlsIfPaused");
        if(_pauseLogic.isPaused() && !_playingAds && _mc != null) {
            if(!_endSlateController.isInEndslate()) {
                _mc.show(0);
            }
            else {
                _endSlateController.setPausedState();
            }
        }
    }

    /**
     * To be called as part of the main activity's onResume
     */
    public void onResume() {
        Log.d("Endslate", "AdsVideoViewController - onResume");
        _pauseLogic.setIsAppInFocus(true);
        showControlsIfPaused();
        // If the advertiser page was still open when the app came back, it is closed and emptied,
        // and the ad button goes back to its playing state.
        if(rlWebView!=null && rlWebView.getVisibility()==View.VISIBLE) {
            rlWebView.setVisibility(View.GONE);
            if(webView!=null) {
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("about:blank");
                // WebView.pauseTimers applies to every WebView in the process; onClick calls
                // resumeTimers when the page opens again.
                webView.pauseTimers();
            }
            isPlaying = true;
            ivAdPlay.setImageResource(R.drawable.ui_icon_pause_large);
        }

    }
    /**
     * To be called as part of the main activity's onPause
     */
    public void onPause()
    {
        ABCFamilyLog.d("Brah", "AdsVideoViewController: onPause() called.");
        _pauseLogic.setIsAppInFocus(false);
    }

    /**
     * Updates seeking, the loading bar and the pause logic when connectivity changes.
     */
    public void onConnectivityChange(boolean isConnected) {
        // Seeking follows connectivity, the loading bar shows while offline, and the pause
        // controller records the online state.
        if(_mc != null) {
            _mc.setSeekingEnabled(isConnected);
        }
        if(isConnected) {
            hideLoadingBar();
        }
        else {
            showLoadingBar();
        }
        _pauseLogic.setIsOnline(isConnected);
        ABCFamilyLog.d("AdsVideoView", "Nielsen - "+_pauseLogic.toString());
    }
    /**
     * Sets whether the current connection is allowed for streaming.
     */
    public void setIsConnectionPermitted(boolean isConnectionPermitted) {
        _pauseLogic.setIsConnectionAllowed(isConnectionPermitted);
        ABCFamilyLog.d("AdsVideoView", "Nielsen - setIsConnectionPermitted changed: "+ isConnectionPermitted);
    }

    /**
     * Sets the view that intercepts touches near the top and right edges.
     */
    public void setEdgeView(View edgeView) {
        _adEdgeView = edgeView;
        _adEdgeView.setOnTouchListener(new View.OnTouchListener() {

            // THRESHOLD is computed once when the listener is created.
            final int THRESHOLD = Display.toPixels(15);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN events within THRESHOLD of the top or right edge are consumed.
                // Example: if THRESHOLD is 45 and _windowWidth is 1080, a down at x 1040 or y 30
                // is consumed. Before setScreenDimensions, width 0 makes every down match.
                return event.getActionMasked() == MotionEvent.ACTION_DOWN && (event.getY() < THRESHOLD ||
                        event.getX() > _windowWidth - THRESHOLD);
            }
        });
    }

    public void setScreenDimensions(int width, int height) {
        _windowWidth = width;
        _windowHeight = height;
        // Only the width is used here, by the edge listener; both values are passed to the end
        // slate.
        _endSlateController.setScreenDimensions(_windowWidth, _windowHeight);
    }

    public boolean canGoBack() {
        // While back is disabled, the request is remembered and refused; checkEnableSeeking
        // replays it later.
        if(_disableBack) {
            _backRequested = true;
            return false;
        }
        return true;
    }

    /**
     * Re-enables back navigation and seeking once, if that was requested.
     */
    private void checkEnableSeeking() {
        if(_enableSeekingOnMetadata) {
            _enableSeekingOnMetadata = false;
            // The outer posted task enables seeking at once if the surface is visible, while the
            // inner post waits one more message-loop pass before re-enabling back and replaying a
            // pending back press.
            getView().post(new Runnable() {
                @Override
                public void run() {
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            _disableBack = false;
                            if(_backRequested && _activity != null) {
                                _backRequested = false;
                                _activity.onBackPressed();
                            }
                        }
                    });
                    if(_mc != null && _surfaceView != null && _surfaceView.getVisibility() == View.VISIBLE) {
                        _mc.setSeekingEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public void beginStream() {
        // Once the stream begins, quartile checks stop and the completion and end-slate timers
        // restart.
        super.beginStream();
        _checkForAdInterval.cancel();
        _videoCompletionListener.restart();
        _checkForEndSlateStartInterval.restart();
    }

    public void setVodEndslateController(VodEndslateViewController vodEndslateViewController) {
        _endSlateController = vodEndslateViewController;
        // The end slate shares this controller's pause state and reports end-slate events back
        // through this object.
        _endSlateController.setPauseController(_pauseLogic);
        _endSlateController.setEndslateCallback(this);
    }

    @Override
    protected void mediaControllerReady() {
        Log.d("Endslate", "AdsVideoViewController - mediaControllerReady");
        super.mediaControllerReady();
        // The end slate gets _mc only after the base class has finished its own setup.
        _endSlateController.setABCMediaController(_mc);
    }

    public void loadNewVideo(boolean userInitiated)
    {
        _userInitiated = userInitiated;
        _endSlateController.reset();
    }

    /**
     * Function called when a new video is currently being loaded. These should be new Metadata for the video that is loading.
     */
    public void loadNewVideoMetaData(String newVideoId)
    {
        _sentQuartile25 = false;
        _sentQuartile50 = false;
        _sentQuartile75 = false;
        _sentQuartile100 = false;
        updateVideoPositionRequest = 0;
        _siteSection = null;
        _videoId = newVideoId;
        _currentVideoId = newVideoId;
        if(FFGlobalData.get().getDbHelper() != null)
        {
            _lastSavedPosition = FFGlobalData.get().getDbHelper().getLastKnownPosition(_videoId);
        }
        if (videoDataInfo != null)
        {
            VideoDataManager.putDataToMap(videoDataInfo, getContext(), false);
        }
        videoDataInfo = VideoDataManager.getVideoData(newVideoId);
        if (videoDataInfo == null)
        {
            videoDataInfo = new VideoDataInfo(newVideoId);
        }
    }
    public int getLastSavedPosition(){
        return _lastSavedPosition;
    }

    public boolean wasPlayingAds(){
        // Continue-watching data, when given, decides; otherwise the database answers, so its
        // helper must exist.
        return _continueWatching != null ? _continueWatching.isAdPlaying() : FFGlobalData.get().getDbHelper().wasWatchingAd();
    }

    /**
     * Content is looked up by _currentVideoId first, then by _video's id. The series title comes
     * from the episode's show name when it is not blank, otherwise from _video's show title, then
     * season, episode and title are added.
     */
    public void logEvent(String appEventConstant) {
        FFContent content = null;
        if(_currentVideoId != null) {
            content = FFGlobalData.get().findContent(_currentVideoId);
        }
        else if (_video != null) {
            content = FFGlobalData.get().findContent(_video.getId());
        }
        FFVideo video = null;
        if (content instanceof FFVideo) {
            video = (FFVideo) content;
        }
        Bundle params = new Bundle();
        if (video != null) {
            FFEpisode video2 = video instanceof FFEpisode ? (FFEpisode) video : null;
            if (video2 != null && video2.show != null && video2.show.name != null && !video2.show.name.equalsIgnoreCase(""))
                params.putString(AppEventConstants.EVENT_PARAM_SERIES_TITLE, video2.show.name);
            else if (_video != null && _video.getShow() != null && _video.getShow().getTitle() != null &&
                    !_video.getShow().getTitle().equalsIgnoreCase(""))
                params.putString(AppEventConstants.EVENT_PARAM_SERIES_TITLE, _video.getShow().getTitle());
            params.putString(AppEventConstants.EVENT_PARAM_SEASON, video.season_num);
            params.putString(AppEventConstants.EVENT_PARAM_EPISODE, video.getEpisode());
            params.putString(AppEventConstants.EVENT_PARAM_VIDEO_TITLE, video.name);
        }
        ABCFamilyLog.d(AppEventConstants.TAG, params.toString());
    }
    public void logFirebaseEvent(String appEventConstant) {
        if(_currentVideoId != null) {
            FFGlobalData.get().findContent(_currentVideoId);
        }
        else if (_video != null) {
            FFGlobalData.get().findContent(_video.getId());
        }
        // no parameters are filled in; only the empty bundle is logged
        Bundle params = new Bundle();
        ABCFamilyLog.d(AppEventConstants.TAG, params.toString());
    }
    public void logAppboyEvent(String appEventConstant){
        FFContent content = null;
        if(_currentVideoId != null) {
            content = FFGlobalData.get().findContent(_currentVideoId);
        }
        else if (_video != null) {
            content = FFGlobalData.get().findContent(_video.getId());
        }
        FFVideo video = null;
        if (content instanceof FFVideo) {
            video = (FFVideo) content;
        }
        AppboyProperties properties = new AppboyProperties();
        if (video != null) {
            if (video instanceof FFEpisode) {
                FFEpisode video2 = (FFEpisode) video;
                // Only episodes with a show get a series title; season, episode and title are
                // added for any FFVideo.
                if (video2.show != null)
                    properties.addProperty(AppEventConstants.EVENT_PARAM_SERIES_TITLE, video2.show.name);
            }
            properties.addProperty(AppEventConstants.EVENT_PARAM_SEASON, video.season_num);
            properties.addProperty(AppEventConstants.EVENT_PARAM_EPISODE, video.getEpisode());
            properties.addProperty(AppEventConstants.EVENT_PARAM_VIDEO_TITLE, video.name);
        }
    }


    private void toggleTVRating() {
        // The rating fades in over 1,000 ms, holds for 3,000 ms, then fades out over 1,000 ms, so
        // showingRating goes false about 5 seconds after the call.
        showingRating = true;
        _ratingContainer.setAlpha(0);
        _ratingContainer.setVisibility(View.VISIBLE);
        _ratingContainer.animate().alpha(1).setDuration(1000).setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                _ratingContainer.animate().alpha(0).setDuration(1000).setStartDelay(3000).setInterpolator(new AccelerateInterpolator()).
                        withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                showingRating = false;
                            }
                        }).start();
            }
        }).start();
    }

    @Override
    public void onClick() {
        AnalyticsManager.trackSimpleClick("Ads","Visit advertiser",0);
        ivAdPlay.setImageResource(R.drawable.ui_icon_play_large);
        isPlaying= false;
        rlWebView.setVisibility(View.VISIBLE);
        webView.resumeTimers();
        refreshWebView();
    }

    @Override
    public void disconnectedToCastDevice() {
        String position = _mc != null ? String.valueOf(_mc.getCastProgress()) : "";
        ABCFamilyLog.d("CCast", "Disconnecting cast device (VOD)");
        ABCFamilyLog.d("CCast", "Seek To:" + position);
        if (_mc != null) {
            _mc.enableControls(true);
            _mc.toggleCast(false);
            _mc.pauseVideo();
        }

        _checkForAdInterval.restart();
        _videoCompletionListener.restart();
        _checkForEndSlateStartInterval.restart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hideLoadingBar();
                _surfaceView.setVisibility(View.VISIBLE);
                if(_mp != null) {
                    if(_mc != null) {
                        _mc.doPauseResume();
                    }
                }
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if(_mc != null) {
                    _mc.pauseVideo();
                }
            }
        }, 2000);
    }

    public void saveCastVideoPosition() {
        // Works on a fresh lookup of the record for _videoId rather than the videoDataInfo field,
        // and saves _mc.getCastProgress() as the position.
        if (_mc != null && _mp != null) {
            VideoDataInfo videoData = VideoDataManager.getVideoData(_videoId);
            if (videoData == null)
            {
                videoData = new VideoDataInfo(_videoId);
            }
            videoData.videoFinished = _onComplete;
            videoData.videoPosition = _mc.getCastProgress();
            videoData.lastPlay = Calendar.getInstance().getTimeInMillis();
            videoData.showName = (_video != null && _video.getShow() != null) ? _video.getShow().getTitle() : null;
            VideoDataManager.putDataToMap(videoData, getContext(), false);
        }
    }

    public void onCastSlotStarted(FFCastSlot slot) {
        // During a cast ad slot, touches near the edges are captured, _mc is hidden and
        // unclickable, and the end-slate and analytics timers stop so no countdown fires over the
        // ad.
        _adEdgeView.setVisibility(View.VISIBLE);
        hideLoadingBar();
        _playingAds = true;
        _mc.hide(true);
        _mc.setClickable(false);
        _checkForEndSlateStartInterval.cancel();
        _adDetails.setCastAdSlot(slot);
        _checkForVideoIntervalTimer.cancel();
        _checkForNielsenIntervalTimer.cancel();
        _pauseLogic.setIsSeeking(false);
    }

    public void onCastAdStarted(FFCastAd ad) {
    }

    public void onCastAdEnded(FFCastAd ad) {
    }

    public void removeAdDisplay()
    {
        _adEdgeView.setVisibility(View.GONE);
        _adDetails.adsCompleted();
        _playingAds = false;
        _surfaceView.setVisibility(View.VISIBLE);
    }

    public void onCastSlotEnded(FFCastSlot slot) {
        // Content resumes at _lastSavedPosition and every timer stopped in onCastSlotStarted
        // restarts; the _mc show and toggle calls are posted to the activity's main looper.
        _currentState = MediaPlayerState.STARTED;
        _adEdgeView.setVisibility(View.GONE);
        hideLoadingBar();
        _adDetails.adsCompleted();
        _playingAds = false;
        notifyPlayContent(_lastSavedPosition);
        _surfaceView.setVisibility(View.VISIBLE);
        _videoCompletionListener.restart();
        _checkForEndSlateStartInterval.restart();
        _checkForVideoIntervalTimer.restart();
        _checkForNielsenIntervalTimer.restart();
        if(_mc != null)
        {
            _mc.setClickable(true);
            _mc.enableControls(true);
            Handler handler = new Handler(_activity.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    _mc.show();
                    _mc.togglePausePlay(true);
                }
            });
        }
    }
}
