/*
 * Runs a video player screen. It owns a surface view, a loading bar, an error panel and a media
 * control bar that is built on first use, and it reports the player's lifecycle to analytics.
 * setupContent is the entry point for each stream: it drops any previous player and creates a new
 * UplynkPlayer. It then builds or refreshes the control bar and sends a Comscore load event
 * through a CustomObservable watched by TrackingManager. For live streams it also sends a Nielsen
 * load event, and while casting it starts the hosting activity's cast calls. Interval timers feed
 * the counters that the Nielsen stop events and amplitude* methods report. Static visit counters
 * are shared by every instance.
 */
package co.dorrilia.abc.video.control;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.CustomObservable;
import co.dorrilia.abc.analytics.NewRelicHelper;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.event.Action;
import co.dorrilia.abc.analytics.event.Event;
import co.dorrilia.abc.analytics.model.VideoContentHolder;
import co.dorrilia.abc.analytics.monitors.ComscoreEventFactory;
import co.dorrilia.abc.analytics.monitors.NielsenEventFactory;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.audio.ABCAudioManager;
import co.dorrilia.abc.data.videos.json.Video;
import co.dorrilia.abc.utility.SystemUtility;
import co.dorrilia.abc.utility.VideoDataInfo;
import co.dorrilia.abc.utility.VideoDataManager;
import co.dorrilia.abc.video.control.generic.VideoContentController;
import co.dorrilia.abc.video.error.ErrorMessage;
import co.dorrilia.abc.video.error.VideoErrorHandler;
import co.dorrilia.abc.video.player.UplynkPlayer;
import co.dorrilia.abc.video.view.ABCMediaController;
import co.dorrilia.abc.video.view.VideoErrorViewController;
import co.dorrilia.abc.view.live.LiveTVActivity;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;
import co.dorrilia.activity.ObservableActivity;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.FixedRatioFrameLayout;

import com.apptentive.android.sdk.Apptentive;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.geolocation.GeoLocationUser;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFEpisode;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.watch.WatchScheduleVideo;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.player.MediaControlView;
import com.go.freeform.ui.schedule.SwitchLiveTimeZone;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class VideoViewController extends ViewController implements
        SurfaceHolder.Callback, VideoContentController,
        MediaControlView.PlayerControlsListener {

    private static String TAG = "VideoViewController";
    /**
     * Static, so the counts last across controllers for the whole process. The constructor adds
     * one to _visitVideoCount for each live controller. amplitudeLogVideoEvent reports both counts
     * on start and init events.
     */
    public static int _visitVideoCount = 0;
    public static int _visitShowCount = 0;
    public static String _currentShowId = "";
    /**
     * Only setupContent and releasePlayer assign this. setupContent moves it through IDLE,
     * INITIALIZED and PREPARING, and releasePlayer sets END, so the other enum values are never
     * reached from this class.
     */
    public MediaPlayerState _currentState;
    /**
     * Passed to AnalyticsManager.trackVOD by notifyPlayContent for on-demand plays.
     */
    public int _videoBingePlayCount;
    public String _mpURL;
    public String videoPlayType;
    /**
     * Reported as the ads-viewed field on every on-demand amplitude video event except init.
     */
    public int _adsViewed = 0;
    /**
     * Starts as an empty string, not null, so the amplitude lookups use this id and fall back to
     * _video's id only if something sets it to null.
     */
    public String _currentVideoId = "";
    /**
     * Added to amplitude start, complete and end events and to every page view event.
     */
    public AnalyticsManager.VIDEO_PLAY_TYPES _videoPlayType;
    public AnalyticsManager.VIDEO_START_SOURCE _videoStartSource;
    /**
     * Non-null only from setupContent until releasePlayer. stopVideo, stopTimers,
     * onUpdateFullscreen and the amplitude end events treat a non-null value as meaning a stream
     * is loaded.
     */
    protected UplynkPlayer _mp;
    protected ABCMediaController _mc;
    /**
     * Both interval handles are created only for on-demand controllers in initializeAnalytics and
     * stay null on live ones, which is why every use is null-checked.
     */
    protected TimerUtility.UpdateEvent _checkForNielsenIntervalTimer;
    protected TimerUtility.UpdateEvent _checkForVideoIntervalTimer;
    protected WatchScheduleVideo _videoProgram;
    protected WatchScheduleVideo _otherVideoProgram;
    protected VideoContentHolder _contentHolder;
    protected VideoErrorHandler _videoErrorHandler;
    protected VideoErrorViewController _videoErrorController;
    protected SurfaceView _surfaceView;
    protected Video _video;
    protected GeoLocationUser _geo;
    protected boolean _videoActuallyStarted;
    protected boolean _videoDidResume;
    /**
     * Counts ticks of the one-second timer below, so after 90 ticks it holds 90. notifyPlayContent
     * reports it as the on-demand play duration.
     */
    protected int _contentPlayDuration = 0;
    /**
     * Created as a field initializer, so it exists before the constructor body runs. releasePlayer
     * does not cancel it, unlike the other three timers.
     */
    protected TimerUtility.UpdateEvent _contentPlayDurationTimer = TimerUtility
            .setInterval(new TimerUtility.TimedUpdate() {
                             @Override
                             public void performUpdate() {
                                 _contentPlayDuration++;
                             }
                         }, 1000,
                    false);
    protected boolean _trackingLiveEndFlag;
    protected View.OnClickListener _closeListener;
    protected View.OnClickListener _signOutListener;
    protected boolean _hadError;
    /**
     * Set true in the constructor and sent as the user-initiated flag on amplitude video and page
     * view events.
     */
    protected boolean _userInitiated;
    protected View.OnClickListener _videoClickInterceptor = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Intercept click no-op
        }
    };
    /**
     * Nielsen length in whole seconds as a string. The Comscore length below keeps the raw
     * duration value. Both stay "0" until setVideoAnalyticsInfo(Video) runs.
     */
    protected String _contentLength;
    protected String _comscoreContentLength;
    private SurfaceHolder _surfaceHolder;
    private boolean _isFullscreen;
    private boolean _captionsEnabled;
    /**
     * Created in initializeAnalytics with TrackingManager as its observer. Every Comscore and
     * Nielsen event in this class is sent through its notifyObservers.
     */
    private Observable _trackingManagerObservable;
    private String _currentAssetId;
    private AssetChangedListener _onAssetChangedListener;
    private ProgressBar _loadingBar;
    private ObservableActivity baseActivity;
    private VideoOnDemandActivity.CanTouchListener _canTouchListener;
    FFContent videoData;
    private int ENDSLATE_TRIGGER_TIME = 30000;
    /**
     * Fixed at construction to "live" or "videoondemandplayer" from the isLive flag.
     */
    private final String currentPage;
    private SwitchLiveTimeZone switchLiveTimeZone;
    private String _liveTimeZone;
    protected ABCAudioManager _audioManager;
    private ABCMediaController.ChangeViewModeHandler _viewModeHandler;
    private boolean _isLive;
    protected int _videoStartTime = 0;
    protected int _secondsPlayback = 0;
    /**
     * Static and set back to true by each initialize call. stopVideo clears it after the first
     * live stop, so the STOP_LIVE engagement fires at most once until another controller is built.
     */
    private static boolean apptentiveFlag = true;
    /**
     * Replaced on each playbackAnalyticsTimer call. releasePlayer cancels it and nulls it.
     */
    private TimerUtility.UpdateEvent _playbackAnalyticsIntervalTimer;

    public VideoViewController(ObservableActivity activity, View rootView,
                               boolean isLive, String liveTimeZone,
                               View.OnClickListener closeListener,
                               VideoOnDemandActivity.CanTouchListener canTouchListener,
                               View.OnClickListener signOutListener) {
        super(rootView);
        baseActivity = activity;
        _isLive = isLive;
        _liveTimeZone = liveTimeZone;
        _contentLength = "0";
        _comscoreContentLength = "0";
        _canTouchListener = canTouchListener;

        _userInitiated = true;

        // The bar is looked up and hidden at once. Since _mc is still null here, hideLoadingBar
        // only detaches the bar.
        _loadingBar = ((ProgressBar) findViewById(R.id.video_loading_bar));
        hideLoadingBar();

        _closeListener = closeListener;
        _signOutListener = signOutListener;

        // Must run after _isLive is assigned above. It reads _isLive to decide whether to create
        // the on-demand timers, and the field defaults to false.
        initializeAnalytics();

        // Must follow the listener assignments because initialize passes _closeListener and
        // _signOutListener to the error panel. showLoadingBar needs the error handler this
        // creates.
        initialize();

        currentPage = isLive ? "live" : "videoondemandplayer";

        // Only live controllers are counted here. Nothing else in this class changes the on-demand
        // visit count.
        if (_isLive) {
            VideoViewController._visitVideoCount++;
        }
    }

    protected void initialize() {
        // Resetting the static flag here re-arms the STOP_LIVE engagement for each new controller.
        // This class is registered as the surface callback before the error panel and handler are
        // created.
        apptentiveFlag = true;
        _surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        _surfaceHolder = _surfaceView.getHolder();
        _surfaceHolder.addCallback(this);
        _videoErrorController = new VideoErrorViewController(_view.findViewById(R.id.error_controls_container), _closeListener, _signOutListener);
        _videoErrorHandler = new VideoErrorHandler();
    }

    public void setupContent(String content) {
        // Releasing first cancels the previous stream's timers and detaches its listeners before
        // _mp is replaced.
        releasePlayer();
        _mpURL = content;
        // The same hide-then-show toggle that clearSurface performs, applied before the new player
        // exists.
        _surfaceView.setVisibility(View.GONE);
        _surfaceView.setVisibility(View.VISIBLE);
        _currentAssetId = null;
        // This is skipped while the error handler still records an error, so a retry after
        // setError(int, String) needs clearErrors first if the bar is to appear.
        showLoadingBar();
        _mp = new UplynkPlayer();

        _currentState = MediaPlayerState.IDLE;

        ABCFamily.get().getSettingsManager().getStreamQuality(false);


        setupListeners();
        setupCaptions();

        // Runs after the listeners are set. The control bar is built only on the first call; later
        // calls only refresh its video info and, for live, its time zone.
        createMediaController();
        try {

            ABCFamilyLog.d(TAG, "VIDEO URL: " + content);
            _currentState = MediaPlayerState.INITIALIZED;

            _currentState = MediaPlayerState.PREPARING;

            // ON_DEMAND unless the controller is live, in which case it is LIVE_TV.
            int videoEventType = Event.ON_DEMAND;

            if (_isLive) {
                videoEventType = Event.LIVE_TV;
            }
            // Uses _video and _comscoreContentLength, so setVideoAnalyticsInfo(Video) should be
            // called before setupContent. Otherwise this event carries a null video and a length
            // of "0".
            Event comscoreStart = new ComscoreEventFactory(videoEventType, Action.ON_LOAD, _video, _comscoreContentLength).createEvent();
            _trackingManagerObservable.notifyObservers(comscoreStart);


            if (_isLive) {
                Event event = new NielsenEventFactory(Event.LIVE_TV, Action.ON_LOAD
                        , null, null, _contentLength, "0", null, false).createEvent();
                _trackingManagerObservable.notifyObservers(event);
            }

            // When casting, the local surface is hidden and the controls are switched to cast mode
            // before the hosting activity starts its own cast calls. Only the two known activity
            // types get that call; any other type just logs an error.
            if (FFCastManager.isCasting) {
                ABCFamilyLog.d("CCast", "Player is ready, starting cast calls");
                if (!_isLive) {
                    getCurrentPosition();
                }
                prepareForCast();
                connectedToCastDevice();
                if (baseActivity instanceof VideoOnDemandActivity) {
                    VideoOnDemandActivity vodActivity = (VideoOnDemandActivity) baseActivity;
                    vodActivity.beginCastAPICalls();
                } else if (baseActivity instanceof LiveTVActivity) {
                    LiveTVActivity liveTVActivity = (LiveTVActivity) baseActivity;
                    liveTVActivity.onCastBeginStream();
                } else {
                    ABCFamilyLog.e("CCast", "Activity not instance of VOD or Live");
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only live controllers send a Nielsen STOP here; on-demand stops are sent by stopTimers. The
     * surface is hidden even when no player exists. The player itself is not released.
     */
    public void stopVideo() {
        if (this._mp != null) {
            try {
                if (_isLive) {
                    if (apptentiveFlag) {
                        apptentiveFlag = false;
                        Apptentive.engage(getContext(), AppEventConstants.STOP_LIVE);
                        ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.STOP_LIVE);
                    }
                    Event endEvent = new NielsenEventFactory(Event.LIVE_TV, Action.STOP,
                            null, null, _contentLength, String.valueOf(getCurrentPosition() / 1000), null, false).createEvent();
                    _trackingManagerObservable.notifyObservers(endEvent);
                }
            } catch (IllegalStateException e) {
                ABCFamilyLog.d(TAG, "Tried stopping the media player. Something went horribly wrong.");
                e.printStackTrace();
            }
        }
        if (_surfaceView != null) {
            _surfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * The video and Nielsen handles are cancelled but kept, so startTimers can restart them for
     * the next stream. The playback timer is nulled because playbackAnalyticsTimer creates a new
     * one each time.
     */
    public void releasePlayer() {
        if (_checkForVideoIntervalTimer != null) {
            _checkForVideoIntervalTimer.cancel();
        }
        if (_checkForNielsenIntervalTimer != null) {
            _checkForNielsenIntervalTimer.cancel();
        }
        if (_playbackAnalyticsIntervalTimer != null) {
            _playbackAnalyticsIntervalTimer.cancel();
            _playbackAnalyticsIntervalTimer = null;
        }
        // With no player, the state is left unchanged, so a second call only cancels the timers
        // again.
        if (_mp != null) {
            removeListeners();
            _mp = null;
            _currentState = MediaPlayerState.END;
        }
    }

    /**
     * Swaps the active and inactive schedule entries, so the program stored for the other time
     * zone becomes the active one. The control bar is not updated here; it picks up the swap on
     * the next createMediaController or setVideo call.
     */
    public void updateLiveTimeZone(String timeZone) {
        _liveTimeZone = timeZone;
        WatchScheduleVideo temp = this._otherVideoProgram;
        this._otherVideoProgram = this._videoProgram;
        this._videoProgram = temp;
    }

    /**
     * Two flags choose the layout. Live with Play Services gives new_video_controls_live, and
     * on-demand without it gives new_video_controls_vod_no_cast. The layout is used only when _mc
     * is first built.
     */
    private void createMediaController() {
        int layoutResource;
        boolean servicesAvailable = FFUtil.checkPlayServices(getContext());

        if (servicesAvailable) {
            layoutResource =
                    _isLive ? R.layout.new_video_controls_live : R.layout.new_video_controls_vod;
        } else {
            layoutResource =
                    _isLive ? R.layout.new_video_controls_live_no_cast : R.layout.new_video_controls_vod_no_cast;
        }
        if (_mc == null) {
            // The handlers given to the bar here are the values held right now. Later changes
            // reach the bar only through setViewModeHandler and setSwitchCallback, which forward
            // to it.
            this._mc = (ABCMediaController) MediaControlView.create(getContext(), layoutResource, findViewById(R.id.controls_container), _isLive);
            _mc.setActivity(baseActivity);
            _mc.setIsLive(_isLive);
            _mc.setLiveTimeZone(_liveTimeZone);
            _mc.setVideoController(this);
            _mc.setViewModeHandler(_viewModeHandler);
            _mc.setSwitchCallback(switchLiveTimeZone);
            _mc.findViewById(R.id.video_controls_close).setOnClickListener(_closeListener);
            _mc.setPlayerControlsListener(this);
        } else if (_isLive) {
            _mc.setLiveTimeZone(_liveTimeZone);
        }
        // A live bar gets both schedule entries, flagged active and inactive, while an on-demand
        // bar gets the single video set by setVideoAnalyticsInfo.
        if (_isLive) {
            _mc.updateVideoInfo(_videoProgram, true);
            _mc.updateVideoInfo(_otherVideoProgram, false);
        } else {
            _mc.updateVideoInfo(_video);
        }
        // The subclass hook runs after every call, not only after the first build.
        mediaControllerReady();
    }

    protected void assignPlayerToMediaController(
            MediaController.MediaPlayerControl player) {
        _mc.setMediaPlayer(player);
    }

    /**
     * The entry is always stored, so createMediaController can push it later. It is also forwarded
     * at once when the bar already exists.
     */
    public void setVideo(WatchScheduleVideo video, boolean isActive) {
        if (isActive) {
            _videoProgram = video;
        } else {
            _otherVideoProgram = video;
        }
        if (_mc != null) {
            _mc.updateVideoInfo(video, isActive);
        }
    }

    /**
     * The duration is parsed as an integer of milliseconds. "1325000" gives "1325" for Nielsen,
     * while Comscore gets "1325000" unchanged. A non-numeric value throws NumberFormatException
     * out of this method after _video and _contentHolder have already been replaced.
     */
    public void setVideoAnalyticsInfo(Video video) {
        _video = video;
        _contentHolder = new VideoContentHolder(video);
        this._contentLength = String.valueOf(Integer.parseInt(_video.getDuration().getValue()) / 1000);
        this._comscoreContentLength = _video.getDuration().getValue();
    }

    public void setVideoAnalyticsInfo(FFContent content) {
    }

    /**
     * Restarts the handles that releasePlayer kept. On a live controller both are null, so nothing
     * restarts.
     */
    private void startTimers() {
        ABCFamilyLog.d("VideoViewController", "Nielsen - Starting timers!");

        if (_checkForVideoIntervalTimer != null) {
            _checkForVideoIntervalTimer.restart();
        }
        if (_checkForNielsenIntervalTimer != null) {
            _checkForNielsenIntervalTimer.restart();
        }
    }

    private void stopTimers() {
        // Pause video timer
        if (_checkForVideoIntervalTimer != null) {
            _checkForVideoIntervalTimer.cancel();
        }
        // Stop Nielsen's interval timer
        if (_checkForNielsenIntervalTimer != null) {
            if (_mp != null) {
                Event nielsenEndEvent = new NielsenEventFactory(Event.ON_DEMAND
                        , Action.STOP
                        , null, null, _contentLength, String.valueOf(getCurrentPosition() / 1000), null, false).createEvent();

                _trackingManagerObservable.notifyObservers(nielsenEndEvent);
            }
            _checkForNielsenIntervalTimer.cancel();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // The surface callbacks only log. Playback setup does not wait for the surface.
        ABCFamilyLog.i(TAG, "surfaceChanged called: " + width + ", height = "
                + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ABCFamilyLog.i(TAG, "surfaceDestroyed called");

    }

    public void clearSurface() {
        if (_surfaceView != null) {
            _surfaceView.setVisibility(View.GONE);
            _surfaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bar is added only when it is detached, so repeated calls do not add it twice. The
     * play/pause button is hidden while loading. Nothing happens while an error is recorded.
     */
    public void showLoadingBar() {
        if (!_videoErrorHandler.hasError()) {
            if (_loadingBar.getParent() == null) {
                addView(_loadingBar);
            }
            if(_mc != null) {
                _mc.togglePlayPauseVisibility(false);
            }
        }
    }

    /**
     * Unlike showLoadingBar, this runs even when an error is recorded, so setError can always
     * clear the bar. Any exception is swallowed.
     */
    public void hideLoadingBar() {
        try {
            if (_loadingBar.getParent() != null) {
                removeView(_loadingBar);
            }
            if(_mc != null) {
                _mc.togglePlayPauseVisibility(true);
            }
        }
        catch(Exception e) {

        }
    }

    public void hideError() {
        if (_videoErrorController != null) {
            _videoErrorController.hideError();
        }
    }

    /**
     * The order matters. stopTimers still sees _mp and sends the Nielsen STOP, the error is
     * recorded and shown next, and releasePlayer runs last because it nulls _mp.
     */
    public void setError(int errorId, String extra) {
        ABCFamilyLog.d("VideoView", "Nielsen error maybe?");
        hideLoadingBar();
        stopTimers();

        _videoErrorHandler.setCurrentError(errorId);
        _videoErrorController.setErrorMessages(_videoErrorHandler
                .getErrorMessage());

        if (_isLive) {
            ABCFamilyLog.d("VOD", "NewRelic custom event should be running");
            try {
                // The geo time is null unless setGeoData supplied a user. Any failure in the
                // NewRelic call is logged and does not stop the player release below.
                NewRelicHelper.trackError("liveTVError", null, _geo != null ? _geo.time : null, "0", extra);
            } catch (Exception e) {
                ABCFamilyLog.e(TAG, "Trying to fire new relic custom event had an issues.", e);
            }
        }
        releasePlayer();
    }

    /**
     * Only shows the given messages. It does not record an error in the handler, stop timers or
     * release the player, so showLoadingBar still works afterwards.
     */
    public void setError(String shortMsg, String longMsg) {
        hideLoadingBar();

        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.shortMessage = shortMsg;
        errorMessage.longMessage = longMsg;
        _videoErrorController.setErrorMessages(errorMessage);
    }

    public int getCurrentPosition() {
        return 0;
    }

    public void clearErrors() {
        // Clears the recorded error so that showLoadingBar can show the bar again.
        _videoErrorHandler.resetErrors();
    }

    public int getContentPlayDuration() {
        return _contentPlayDuration;
    }

    public void setGeoData(GeoLocationUser user) {
        _geo = user;
    }

    public void onUpdateFullscreen(boolean isFullscreen) {
        _isFullscreen = isFullscreen;
        if (_mc != null) {
            _mc.setFullscreen(_isFullscreen);
            // Computed before setupCaptions so it reflects the state on entry.
            boolean needsDelay = _mp != null && _captionsEnabled;
            setupCaptions();

            if (needsDelay) {
                TimerUtility.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }

        // Only phones resize the root view, which must be a FixedRatioFrameLayout or the cast
        // fails. Fullscreen uses the screen's own ratio; otherwise 18/32 gives 0.5625, a 16:9
        // frame.
        if (!Display.isTablet()) {
            if (_isFullscreen) {
                ((FixedRatioFrameLayout) this._view)
                        .setAspectRatio(getNativeScreenAspectRatio());
            } else {
                ((FixedRatioFrameLayout) this._view)
                        .setAspectRatio(18f / 32f);
            }
        }
    }

    /**
     * Aspect ratio computed from the native screen dimensions, used in
     * fullscreen mode.
     */
    private float getNativeScreenAspectRatio() {
        int[] dimens = SystemUtility.getBackwardsCompatScreenDimens(getContext());
        // The second entry is divided by the first, so dimensions {1920, 1080} give 1080 / 1920 =
        // 0.5625.
        return ((float) dimens[1]) / ((float) dimens[0]);
    }

    public void setOnAssetChangedListener(AssetChangedListener listener) {
        _onAssetChangedListener = listener;
    }

    public void setAudioChangedListener(ABCAudioManager.AudioPlayerFocusChangeListener audioListener) {
        // Each call builds a new audio manager bound to the root view's context and replaces the
        // previous one.
        _audioManager = new ABCAudioManager(_view.getContext(), audioListener);
    }

    public void setViewModeHandler(ABCMediaController.ChangeViewModeHandler handler) {
        // The handler is stored for a bar built later and forwarded at once if the bar already
        // exists. setSwitchCallback below follows the same pattern.
        this._viewModeHandler = handler;
        if (_mc != null) {
            _mc.setViewModeHandler(_viewModeHandler);
        }
    }

    public void setSwitchCallback(SwitchLiveTimeZone switchLiveTimeZone) {
        this.switchLiveTimeZone = switchLiveTimeZone;
        if (_mc != null) {
            _mc.setSwitchCallback(this.switchLiveTimeZone);
        }
    }

    /**
     * Not stored, so a share listener set before the bar is built is lost.
     */
    public void setShareListener(View.OnClickListener shareListener) {
        if (_mc != null) {
            _mc.setShareListener(shareListener);
        }
    }

    private void removeListeners() {
        assignListeners(null);
    }

    private void setupListeners() {
        assignListeners(this);
    }

    @Override
    public void toggleCaptions(boolean enable, boolean isClickedByUser) {
        // The state is always recorded. Telemetry is queued only for user clicks, labelled "cc
        // enable" or "cc disable".
        this._captionsEnabled = enable;

        if (isClickedByUser) {
            TelemetryManager.getInstance()
                    .addToQueue(
                            new EventPage("click", "VOD")
                                    .setClick("button", new FFStormIdeaContent(), "cc " + (_captionsEnabled ? "enable" : "disable")));
        }
    }

    @Override
    public void toggleCastCaptions(boolean cast_enable_caption) {
        // The caption state is always stored but passed to the activity only while casting, and
        // only to the two known activity types.
        this._captionsEnabled = cast_enable_caption;
        if (FFCastManager.isCasting) {
            if (baseActivity instanceof VideoOnDemandActivity) {
                VideoOnDemandActivity vodActivity = (VideoOnDemandActivity) baseActivity;
                vodActivity.toggleCastCaptions(_captionsEnabled);
            } else if (baseActivity instanceof LiveTVActivity) {
                LiveTVActivity liveTVActivity = (LiveTVActivity) baseActivity;
                liveTVActivity.toggleCastCaptions(_captionsEnabled);
            }
        }
    }


    @Override
    public void signInClicked() {
        MvpdAuthUtility.signIn(baseActivity);
    }


    private void setupCaptions() {
        if (_mp == null) {
            return;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ABCFamilyLog.i(TAG, "surfaceCreated called");
    }

    @Override
    public void playContent() {
    }

    public void setVolume(float left, float right) {
    }

    private void initializeAnalytics() {
        ABCFamilyLog.d("VideoView", "Nielsen - initializing analytics");
        // The observer must be attached before any event is sent. setupContent sends its first
        // Comscore event through this observable.
        _trackingManagerObservable = new CustomObservable();
        _trackingManagerObservable.addObserver(TrackingManager.getInstance());

        if (!_isLive) {
            this._checkForVideoIntervalTimer = TimerUtility.setInterval(new TimerUtility.TimedUpdate() {
                @Override
                public void performUpdate() {

                }
            }, 30000, false);

            // Each one-second tick adds one to _secondsPlayback, sends a Nielsen START keep-alive
            // with the current position in seconds, and pings telemetry.
            this._checkForNielsenIntervalTimer = TimerUtility.setInterval(new TimerUtility.TimedUpdate() {
                @Override
                public void performUpdate() {
                    _secondsPlayback++;
                    Event keepAliveEvent = new NielsenEventFactory(Event.ON_DEMAND
                            , Action.START
                            , null, null, _contentLength, String.valueOf(getCurrentPosition() / 1000), null, false).createEvent();

                    _trackingManagerObservable.notifyObservers(keepAliveEvent);
                    TelemetryManager.getInstance().keepAlive();
                }
            }, 1000, false);
        }
    }

    /**
     * Live sends a Nielsen PLAY. On-demand reports the seconds counted so far, the cross-initiated
     * value and the binge count to trackVOD.
     */
    protected void notifyPlayContent(int crossInitiated) {
        if (_isLive) {
            Event playEvent = new NielsenEventFactory(Event.LIVE_TV
                    , Action.PLAY
                    , null, null, _contentLength, String.valueOf(getCurrentPosition() / 1000), null, false).createEvent();

            _trackingManagerObservable.notifyObservers(playEvent);

        } else {
            AnalyticsManager
                    .trackVOD(_contentPlayDuration, crossInitiated, _videoBingePlayCount);

        }
    }

    @Override
    public void onPlayAnalytics() {
    }

    @Override
    public void onPauseAnalytics() {
    }

    @Override
    public void onForwardAnalytics() {
    }

    @Override
    public void onRewindAnalytics() {
    }

    @Override
    public void onSeekStartAnalytics() {
    }

    @Override
    public void onSeekEndAnalytics(long milliseconds) {
    }

    /**
     * Pauses and hides local playback and puts the bar into cast mode with its controls disabled.
     * beginStream re-enables them and disconnectedToCastDevice undoes the cast mode. A null player
     * is only logged; the method carries on.
     */
    public void prepareForCast() {
        ABCFamilyLog.d("CCast", "VOD Preparing for Cast");
        if (_mp == null) {
            ABCFamilyLog.d("CCast", "Media Player is null");
        }
        if (_mc != null) {
            _mc.pauseVideo();
            _mc.toggleCast(true);
            _mc.show();
            _mc.enableControls(false);
        }
        showLoadingBar();
        _surfaceView.setVisibility(View.GONE);
    }

    public void connectedToCastDevice() {
        ABCFamilyLog.d("CCast", "VOD Connected to Cast");

        if (_mc != null) {
            _mc.connectedToCastDevice();
        }
    }

    /**
     * Called once the cast stream has started. It clears the loading bar and shows the bar in its
     * playing state with controls enabled.
     */
    public void beginStream() {
        ABCFamilyLog.d("CCast", "beginStream called");

        hideLoadingBar();
        if (_mc != null) {
            _mc.show();
            _mc.togglePausePlay(true);
            _mc.enableControls(true);
        }
    }

    public void disconnectedToCastDevice() {
        ABCFamilyLog.d("CCast", "Disconnecting cast device (Live)");
        // Posted to the main looper so the view changes run on the UI thread, whichever thread
        // calls this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hideLoadingBar();
                if (_mc != null) {
                    _mc.enableControls(true);
                    _mc.toggleCast(false);
                }
                _surfaceView.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void mediaControllerReady() {
        // Hook called once the media controller has been set up
    }

    @Override
    public void onSeekShowLoading() {
        showLoadingBar();
    }

    @Override
    public void onSeekHideLoading() {
        hideLoadingBar();
    }

    public void playbackAnalyticsTimer() {
        // The interval handle is kept, so a new call replaces the previous timer and releasePlayer
        // cancels it. The timer adds to the same _secondsPlayback counter the Nielsen keep-alive
        // timer uses.
        if (_playbackAnalyticsIntervalTimer != null) {
            _playbackAnalyticsIntervalTimer.cancel();
        }
        _playbackAnalyticsIntervalTimer = TimerUtility.setInterval(new TimerUtility.TimedUpdate() {
            @Override
            public void performUpdate() {
                _secondsPlayback++;
            }
        }, 1000, true);
    }

    public void amplitudeLogVideoEvent(String eventType) {
        // A null event type logs nothing. Any other value is logged even when no content can be
        // found.
        if (eventType == null) {
            return;
        }

        JSONObject videoParams = new JSONObject();
        try {
            FFContent content = null;
            String videoTypeString = null;

            // The current id is tried first and _video's id second. Only an FFVideo result is
            // used, so other content types add no show or episode fields.
            if (_currentVideoId != null) {
                content = FFGlobalData.get().findContent(_currentVideoId);
            } else if (_video != null) {
                content = FFGlobalData.get().findContent(_video.getId());
            }

            FFVideo video = null;
            if (content != null && content instanceof FFVideo) {
                video = (FFVideo) content;
            }

            // Minutes are added only for end and complete events with a player loaded. Integer
            // division turns 150 seconds into 2 minutes.
            if (_mp != null &&
                    (eventType.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_END) ||
                            eventType.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_COMPLETE))) {

                if (!_isLive) {
                    videoParams.put(AppEventConstants.kFFAmplitudeDuration, 0);
                }
                int minutesPlayback = _secondsPlayback / 60;
                videoParams.put(AppEventConstants.kFFAmplitudeMinutesPlayback, minutesPlayback);
            }

            if (_isLive) {
                videoParams.put(AppEventConstants.kFFPageShow, "Live");
                videoTypeString = "live";
            } else {
                // Only init events recompute the resume flag: stored data, not finished and a
                // position above 0, such as 4200, gives "resume". The flag is kept for later
                // events and page views.
                if (eventType.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_INIT) && _currentVideoId != null) {
                    VideoDataInfo data = VideoDataManager.getVideoData(_currentVideoId);
                    _videoDidResume = data != null && !data.videoFinished && data.videoPosition > 0;
                }

                if (video != null) {
                    if (video instanceof FFEpisode) {
                        FFEpisode episode = (FFEpisode) video;
                        // videoTypeString is still null here, so an episode with no show gets no
                        // show key, because org.json drops a key whose value is null. Show names
                        // are camel-cased here but not in page view events.
                        videoParams.put(AppEventConstants.kFFPageShow, (episode.show != null) ? FFGlobalData.get().convertToCamelCase(episode.show.name) : videoTypeString);
                        videoParams.put(AppEventConstants.kFFAmplitudeEpisodeNumber, video.getSeasonEpisode());
                        if (video.isShortform) {
                            videoTypeString = "on-demand shortform";
                        } else {
                            videoTypeString = "on-demand longform";
                        }
                    } else if (video.isMovie()) {
                        videoParams.put(AppEventConstants.kFFPageShow, "Movie");
                        videoTypeString = "on-demand movie";
                    }

                    videoParams.put(AppEventConstants.kFFAmplitudeEpisodeName, video.name);
                    videoParams.put(AppEventConstants.kFFAmplitudeGated, video.isGated());
                }

                // Ads viewed go on every on-demand event except init.
                if (!eventType.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_INIT)) {
                    videoParams.put(AppEventConstants.kFFAmplitudeAdsViewed, _adsViewed);
                }
            }

            // For on-demand content that is neither an episode nor a movie, the type is still
            // null, so this key is left out.
            videoParams.put(AppEventConstants.kFFAmplitudeVideoType, videoTypeString);
            videoParams.put(AppEventConstants.kFFAmplitudeMode, _videoDidResume ? "resume" : "start");
            videoParams.put(AppEventConstants.kFFAmplitudeUserInit, _userInitiated);

            // Play type is sent only for start, complete and end. The visit counts below are sent
            // only for start and init.
            if (eventType.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_START)
                    || eventType.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_COMPLETE)
                    || eventType.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_END)) {
                videoParams.put(AppEventConstants.kFFAmplitudeVideoPlayType, _videoPlayType);
            }

            if (eventType.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_START)
                    || eventType.equalsIgnoreCase(AppEventConstants.AMPLITUDE_VIDEO_INIT)) {

                videoParams.put(AppEventConstants.kFFAmplitudeVideoCount, _visitVideoCount);
                videoParams.put(AppEventConstants.kFFAmplitudeVideoShowCount, _visitShowCount);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackingManager.logAmplitudeEvent(eventType, videoParams);
    }

    /**
     * pageName goes into the page field, but the event is always logged as AMPLITUDE_PAGE_VIEW. A
     * null page name logs nothing.
     */
    public void amplitudePageViewEvent(String pageName) {
        if (pageName == null) {
            return;
        }

        JSONObject videoParams = new JSONObject();
        try {
            FFContent content = null;
            String videoTypeString = null;

            if (_currentVideoId != null) {
                content = FFGlobalData.get().findContent(_currentVideoId);
            } else if (_video != null) {
                content = FFGlobalData.get().findContent(_video.getId());
            }

            FFVideo video = null;
            if (content != null && content instanceof FFVideo) {
                video = (FFVideo) content;
            }

            videoParams.put(AppEventConstants.kFFAmplitudePage, pageName);
            // Only on-demand page views carry show and episode fields. Movies get the fixed show
            // "movie" and episode number "101".
            if (!_isLive) { //VOD page view
                if (video != null) {
                    if (video instanceof FFEpisode) {
                        FFEpisode episode = (FFEpisode) video;
                        videoParams.put(AppEventConstants.kFFPageShow, (episode.show != null) ? episode.show.name : videoTypeString);
                        videoParams.put(AppEventConstants.kFFAmplitudeEpisodeNumber, video.getSeasonEpisode());
                    } else if (video.isMovie()) {
                        videoParams.put(AppEventConstants.kFFPageShow, "movie");
                        videoParams.put(AppEventConstants.kFFAmplitudeEpisodeNumber, "101");
                    }
                    videoParams.put(AppEventConstants.kFFAmplitudeEpisodeName, video.name);
                }
            }

            videoParams.put(AppEventConstants.kFFAmplitudeMode, _videoDidResume ? "resume" : "start");
            videoParams.put(AppEventConstants.kFFAmplitudeUserInit, _userInitiated);
            videoParams.put(AppEventConstants.kFFAmplitudeVideoPlayType, _videoPlayType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackingManager.logAmplitudeEvent(AppEventConstants.AMPLITUDE_PAGE_VIEW, videoParams);
    }

    /**
     * Logs nothing without a next video id. eventType is used both as the type field and as the
     * logged event name.
     */
    public void amplitudeEndslate(String eventType, String nextVideoId) {
        if (nextVideoId == null) {
            return;
        }

        JSONObject videoParams = new JSONObject();
        try {
            FFContent content = null;
            if (_currentVideoId != null) {
                content = FFGlobalData.get().findContent(_currentVideoId);
            } else if (_video != null) {
                content = FFGlobalData.get().findContent(_video.getId());
            }

            FFVideo video = null;
            if (content != null && content instanceof FFVideo) {
                video = (FFVideo) content;
            }

            // The content variable is reused for the next video. The current video's fields were
            // already captured in the variable above.
            content = FFGlobalData.get().findContent(nextVideoId);
            FFVideo nextVideo = null;
            if (content != null && content instanceof FFVideo) {
                nextVideo = (FFVideo) content;
            }


            videoParams.put(AppEventConstants.kFFAmplitudeType, eventType);

            // From and To fields follow the same rules. An episode with no show drops its show
            // key, and a movie reports "movie" and "101".
            if (video != null) {
                if (video instanceof FFEpisode) {
                    FFEpisode episode = (FFEpisode) video;
                    videoParams.put("From Show", (episode.show != null) ? episode.show.name : null);
                    videoParams.put("From Episode Number", video.getSeasonEpisode());
                } else if (video.isMovie()) {
                    videoParams.put("From Show", "movie");
                    videoParams.put("From Episode Number", "101");
                }
                videoParams.put("From Episode Name", video.name);
            }

            if (nextVideo != null) {
                if (nextVideo instanceof FFEpisode) {
                    FFEpisode episode = (FFEpisode) nextVideo;
                    videoParams.put("To Show", (episode.show != null) ? episode.show.name : null);
                    videoParams.put("To Episode Number", nextVideo.getSeasonEpisode());
                } else if (nextVideo.isMovie()) {
                    videoParams.put("To Show", "movie");
                    videoParams.put("To Episode Number", "101");
                }
                videoParams.put("To Episode Name", nextVideo.name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackingManager.logAmplitudeEvent(eventType, videoParams);
    }

    public interface AssetChangedListener {
        void onAssetChanged(String assetId);
    }

    public enum MediaPlayerState {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, STOPPED, PAUSED, ERROR, END, PLAYBACK_COMPLETED
    }

    // No player listeners are attached
    private void assignListeners(VideoViewController videoViewController) {
    }
}
