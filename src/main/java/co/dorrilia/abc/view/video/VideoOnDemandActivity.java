/*
 * Plays one on-demand video full screen. onCreate reads the video id and an optional
 * continue-watching record from the launching intent, builds an ads-capable player controller and
 * starts the mobile-streaming and geo check. Once the geo lookup allows the user, two requests are
 * queued. One is a JSON catalog request that maps the record into a movie or episode model for
 * analytics. The other is a video-info request whose result becomes entitlement parameters for the
 * sign-in and authorization flow, and the authorization listener then hands the stream URL and ad
 * id to the controller or shows an error. Fields such as _geoData, video, _video and isMovie are
 * filled in by network callbacks and are shared between them; several callbacks return early once
 * _isDestroyed is set. Endslate picks and cast session events restart or redirect the same
 * pipeline without leaving the activity.
 */
package co.dorrilia.abc.view.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.videos.json.Video;
import co.dorrilia.abc.data.videos.json.VideoInfoResponse;
import co.dorrilia.abc.dialogs.YesNoAlertDialogFragment;
import co.dorrilia.abc.service.entitlement.EntitlementParams;
import co.dorrilia.abc.service.entitlement.EntitlementService;
import co.dorrilia.abc.service.requests.BaseRequest;
import co.dorrilia.abc.service.requests.RequestError;
import co.dorrilia.abc.service.requests.VideoInfoRequest;
import co.dorrilia.abc.service.response.listeners.SimpleErrorResponseListener;
import co.dorrilia.abc.video.control.AdsVideoViewController;
import co.dorrilia.abc.video.error.VideoErrorHandler;
import co.dorrilia.abc.video.view.ABCMediaController;
import co.dorrilia.abc.view.authentication.AuthenticationUtility;
import co.dorrilia.abc.view.dialogs.controller.MobileStreamStatusChecker;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.events.EventListener;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apptentive.android.sdk.Apptentive;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventError;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.geolocation.GeoLocationData;
import com.go.freeform.geolocation.GeoLocationUser;
import com.go.freeform.geolocation.GeoLocationValidator;
import com.go.freeform.models.api.FFCastAd;
import com.go.freeform.models.api.FFCastSlot;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFEpisode;
import com.go.freeform.models.api.FFMovie;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContinueWatching;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts one video at a time. It is also the handler for the controller's view-mode
 * changes, for yes/no dialog answers, for mobile-streaming status and for cast session and ad
 * events. Most playback and UI work is delegated to an AdsVideoViewController.
 */
@Deprecated
public class VideoOnDemandActivity extends ABCBaseActivity implements ABCMediaController.ChangeViewModeHandler, YesNoAlertDialogFragment.YesNoAlertDialogFragmentListener, MobileStreamStatusChecker.MobileStreamStatusCheckerListener, FFCastManager.CastManagerInterface {
    /**
     * Intent extra keys. VIDEO_ID, IS_MOVIE, SHOW_ID, SEASON, SITE_SECTION_ID and
     * CONTINUE_WATCHING are read below. The endslate listener rewrites VIDEO_ID and IS_MOVIE and
     * removes SEASON and SHOW_ID so the next load starts from fresh values.
     */
    public static final String VIDEO_API_ENDPOINT = "VIDEO_API_ENDPOINT";
    public static final String VIDEO_ID = "VIDEO";
    public static final String SITE_SECTION_ID = "SITE_SECTION_ID";
    public static final String SITE_SECTION = "SITE_SECTION";
    public static final String SHOW_ID = "SHOW";
    public static final String SEASON = "SEASON";
    public static final String IS_MOVIE = "IS_MOVIE";
    public static final String CONTINUE_WATCHING = "CONTINUE_WATCHING";

    /**
     * Log tag used by the cast-related log lines in this activity.
     */
    private final String TAG = "CCast";

    /**
     * Result of the last geo lookup, or null when no lookup has finished or the lookup failed.
     * performGeoCheck only starts a lookup while this is null. It is cleared after a successful
     * authorization and on each endslate pick, so the next check does a fresh lookup.
     */
    private GeoLocationUser _geoData;
    public static final boolean DISABLE_PORTRAIT_MODE = true;
    /**
     * Share link copied from video.url. The share button is wired only when this is non-empty.
     */
    private String _shareUrl;

    /**
     * Created in onCreate with this activity as its listener. The yes/no dialog answers are
     * forwarded to it.
     */
    private MobileStreamStatusChecker<VideoOnDemandActivity> _mobileStreamStatusChecker;

    /**
     * Id of the video being played. It is read from the intent in onCreate, read again in
     * getVideoLink and replaced when an endslate item is picked.
     */
    private String _videoId;

    /**
     * Set to true only when authorization returns a non-empty stream URL. onResume uses it,
     * together with _entitlementParams, to decide whether to close the activity.
     */
    private boolean _videoAuthorized;

    /**
     * Toggled through _canTouchListener. While true, onTouchEvent reports every touch as handled
     * and the base class never sees it.
     */
    private boolean _consumeTouch;

    // Flag to determine if the loading bar should be shown.
    // Used during the GeoData call.

    private boolean _loadingGeoData;

    /**
     * Obtained only when the Play services check in onCreate passes; otherwise it stays null.
     */
    private FFCastManager _castManager;

    /**
     * Set first thing in onDestroy. Network and authorization callbacks that arrive later check it
     * and return without touching the player.
     */
    private boolean _isDestroyed;

    /**
     * Window size in pixels, filled by resolveScreenDimensions and passed to the controller on
     * each configuration change. Below API level 16 neither branch runs, so the fields keep their
     * earlier values, which start at 0.
     */
    private int _windowHeight;
    private int _windowWidth;

    /**
     * Continue-watching record from the intent. It is handed to the controller's constructor and
     * is null when the extra is absent.
     */
    private FFStormIdeaContinueWatching _continueWatching;

    /**
     * Milliseconds from queuing the JSON catalog request until its response or error arrives. For
     * example, a request sent at 1000 ms that is answered at 1350 ms gives 350.
     */
    private long dataLoadTime;
    /**
     * Analytics-facing model of the current video. It is built from the JSON catalog response, or
     * derived from _video when that response has not supplied one. Page tracking, sharing and the
     * cast start check read it.
     */
    FFVideo video;
    /**
     * Pending JSON catalog request. It is set to null after a successful parse and cancelled in
     * onDestroy if it is still set.
     */
    StringRequest videoRequest;
    String videoUrl;

    /**
     * Lets the player controller switch whether the activity swallows touch events.
     */
    public interface CanTouchListener {
        void disable();
        void enable();
    }
    /**
     * Maps disable and enable onto _consumeTouch: disable sets it to true and enable sets it to
     * false.
     */
    private CanTouchListener _canTouchListener = new CanTouchListener() {
        @Override
        public void disable() {
            _consumeTouch = true;
        }

        @Override
        public void enable() {
            _consumeTouch = false;
        }
    };

    /**
     * UI options value passed to Display.updateImmersiveMode and replaced by its return value.
     * This carries it from one immersive-mode update to the next; it starts as null.
     */
    private Integer _potraitUiOptions;
    /**
     * Listener returned by AuthenticationUtility.loadEpisode, kept for the lifetime of the
     * activity.
     */
    private EventListener _signInListener;
    /**
     * Pending video-info request. It is set to null once its response is processed.
     */
    private BaseRequest _videoInfoRequest;

    /**
     * Callbacks for opening a content item, starting sign-in, or playing a video given its
     * endpoint and id, with an autoplay flag.
     */
    public interface VideoItemLauncher {
        void onFFContentSelected(FFContent content);

        void onSignInSelected();

        void onVideoSelected(String endpoint, String videoId, boolean autoPlay);
    }
    /**
     * Returns true exactly when the activity is an instance of this class.
     */
    public static boolean isForcedFullscreen(Activity activity) {
        return activity instanceof VideoOnDemandActivity;
    }

    /**
     * Player controller created in onCreate. Callbacks check it for null before use.
     */
    private AdsVideoViewController _videoViewController;

    /**
     * Request id taken from the entitlement parameters and cleared when authorization succeeds.
     */
    private String _entitlementRequestId;
    /**
     * Non-null once a video-info response has been turned into an entitlement request. onResume
     * uses it to tell whether the authorization step has already run.
     */
    private EntitlementParams _entitlementParams;
    /**
     * Video-info payload from VideoInfoRequest. It supplies the title, show, access level, rating
     * and ad target used for entitlement and sharing.
     */
    private Video _video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before createVideoViewController looks up its views. _videoId and
        // _continueWatching must be read first because the controller's constructor receives them.
        // A null intent gives "" as the id.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_on_demand_main);

        _videoId = getIntent() != null ? getIntent().getStringExtra(VIDEO_ID) : "";
        _continueWatching = (getIntent() != null) ? (FFStormIdeaContinueWatching) getIntent().getSerializableExtra(CONTINUE_WATCHING) : null;

        ABCFamily.get().setAnalyticsFeedItem(_videoId);

        _loadingGeoData = false;
        _mobileStreamStatusChecker = new MobileStreamStatusChecker<>(this);


        // Builds the controller, registers its database-loaded listener and seeds it with the
        // current streaming permission; toggleVideo updates that permission later.
        createVideoViewController();
        _videoViewController.setDatabaseLoadedListener();
        _videoViewController.setIsConnectionPermitted(MobileStreamStatusChecker.isStreamingAllowed());

        // The cast manager is fetched only when Play services are available on the device.
        if(FFUtil.checkPlayServices(getApplicationContext())) {
            _castManager = ABCFamily.get().getCastManager();
            if(FFCastManager.isCasting) {
            }
        }

        // Perform geo-check from here
        _mobileStreamStatusChecker.performMobileStreamStatusAndGeoCheck();
    }


    //TrackPage
    private void trackPageView()
    {
        // Chooses the model to track. A global catalog entry for _videoId wins when it is an
        // FFVideo; otherwise the field filled by the catalog request is used.
        FFGlobalData ffGlobalData = FFGlobalData.get();
        FFContent content = ffGlobalData.findContent(_videoId);
        FFVideo video = this.video;
        if (content != null && content instanceof FFVideo) {
            video = (FFVideo) content;
        }
        String channel = null;
        String prop3 = null;

        // For a movie, the channel is the movie's name, or "movie" when the name is null or empty,
        // and prop3 combines the partner id with the formatted name.
        if (video != null && video.isMovie()) {
            if(video.name != null && !video.name.equalsIgnoreCase("")) {
                channel = video.name;
            } else {
                channel = "movie";
            }
            prop3 = AnalyticsManager.concatSimple(((FFVideo) video).partner_api_id, AnalyticsManager.nameFormater(video.name));
        } else if (video != null && video instanceof FFEpisode) {
            FFEpisode episode = (FFEpisode) video;
            if(episode.show != null) {
                channel = (episode.show).name;
            }
            prop3 = AnalyticsManager.concatSimple(((FFVideo) video).partner_api_id, video.season_num, video.getEpisode()+"-"+ AnalyticsManager.nameFormater(video.name));
        }
        // The same channel value goes to both the Amplitude page view and the analytics
        // page-appeared call; the latter formats it first.
        TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageVOD, channel);
        AnalyticsManager.trackPageAppeared("video", AnalyticsManager.nameFormater(channel), prop3);
    }

    public void beginCastAPICalls() {


    }

    private void endCast() {
        // Called when a cast session fails to start, when it ends, and when casting fails. The
        // cast playback position is saved before the controller is told the device disconnected.
        ABCFamilyLog.d(TAG, "Ended cast for VOD");
        if (_videoViewController != null) {

            _videoViewController.saveCastVideoPosition();
            _videoViewController.disconnectedToCastDevice();
        }
    }


    private void trackPageExit() {

    }

    private void createVideoViewController() {
        // smallContent is always false here, so the controller is built for the full-screen
        // layout.
        Log.d("Endslate", "VideoOnDemandActivity - createVideoViewController");
        boolean smallContent = false;
        String siteSectionId = getIntent().getStringExtra(SITE_SECTION_ID);

        // The controller receives the layout container, the back and sign-out click handlers, the
        // touch toggle, and the ids and continue-watching record gathered in onCreate.
        _videoViewController = new AdsVideoViewController(findViewById(R.id.video_player_container), smallContent, _onClickBack, this, siteSectionId, _videoId, _canTouchListener, _onSignOutClick, _continueWatching);
        _videoViewController._currentVideoId = _videoId;
        // A true deep_link extra marks playback as deep-link started; otherwise it counts as user
        // initiated. videoPlayType keeps the string form of the same enum so both fields agree.
        _videoViewController._videoPlayType =  (getIntent().getBooleanExtra("deep_link", false)) ?
                AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_DEEPLINK : AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_USER_INITIATED;
        _videoViewController.videoPlayType = _videoViewController._videoPlayType.toString();

        _videoViewController.setEdgeView(findViewById(R.id.video_edge_swipe_capture));
        _videoViewController.setViewModeHandler(this);

        _videoViewController.amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_INIT);

        // The endslate closes this activity when asked, and sends picked items to
        // _endslateVideoItemClickListener, which loads them in place.
        _videoViewController.setVodEndslateController(new VodEndslateViewController(this,
                findViewById(R.id.video_on_demand_main_container),
                findViewById(R.id.end_slate_button_area),
                new VodEndslateViewController.CloseVideoListener() {
                    @Override
                    public void close() {
                        finish();
                    }
                },
                _endslateVideoItemClickListener
        ));
    }

    private void initializeAnalytics(Video video) {
        // Does nothing when the video or its show is missing. Otherwise the show title becomes the
        // content name recorded as the authentication trigger.
        if(video == null || video.getShow() == null) return;
        if(ABCFamily.get().getShowWithId(video.getShow().getId()) == null) {
            ABCFamily.get().getSelectedFFFeedItem();
        }
        ABCFamilyLog.d("FFAPI", "ID: " + video.getShow().getId());
        if (video.getShow() != null) {
            FFMvpdAuthActivity.authTriggerContent = video.getShow().getTitle();
        }
    }

      @Override
    public void performGeoCheck() {
        ABCFamilyLog.d("DATABASE", "performGeoCheck");
        if (!_loadingGeoData && _geoData == null) {
            // Show the loading bar
            _videoViewController.showLoadingBar();

            if (_geoData == null) {
                _loadingGeoData = true;

                // Only a successful validation that carries user data counts as success. A success
                // with no data or no user, a no-success reply and an exception are all reported as
                // a failure with null data.
                GeoLocationValidator.validateGeoLocation(this, new GeoLocationValidator.OnGeoLocationValidatorListener() {
                    @Override
                    public void onGeoLocationValidationSuccess(GeoLocationData data) {
                        if (data != null && data.user != null) {
                            parseGeoLocationResponse(true, data);
                        } else {
                            parseGeoLocationResponse(false, null);

                        }
                    }

                    @Override
                    public void onGeoLocationValidationNoSuccess(String message) {
                        parseGeoLocationResponse(false, null);
                    }

                    @Override
                    public void onGeoLocationValidationFailed(Exception e) {
                        parseGeoLocationResponse(false, null);
                    }
                });
            }
        }
    }

    private void parseGeoLocationResponse(final boolean Success, final GeoLocationData data) {
        // The user record is stored on the calling thread before the UI work is posted; a failure
        // stores null.
        _geoData = (data != null) ? data.user : null;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        // On success, playback continues only if the controller reports its database listener as
        // set up; otherwise a service-failed error is shown. On failure, full screen is forced and
        // the same error code is shown.
        if(Success) {

            if(_videoViewController == null) return;
            if(_videoViewController.setDatabaseLoadedListener()) {
                processGeoData(_geoData);
            } else {
                _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_SERVICE_FAILED, "");
            }
        } else {
            checkForcedFullscreen();
            ABCFamilyLog.d("VOD", "GeoData returned null");
            _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_SERVICE_FAILED, "VideoOnDemandActivity.performGeoCheck geodata seems to be null.");
        }
            }
        });
                // The in-flight flag is cleared right after posting, on the calling thread,
                // without waiting for the posted work to run.
                _loadingGeoData = false;
    }

    private void processGeoData(GeoLocationUser data)
    {
        // A missing record or a user flagged as not allowed gets the region-blocked error in
        // forced full screen. An allowed user's data goes to the controller and then to the
        // video-link requests.
        if (data == null || !data.allowed) {
            Utility.log("Geo check failed");
            checkForcedFullscreen();
            _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_UNAMERICAN, "VideoOnDemandActivity.processGeoData. Geoservice returned that user is not allowed.");
        } else { //Geo is good
            _videoViewController.setGeoData(data);
            getVideoLink(data);
        }
    }

    private void getVideoLink(final GeoLocationUser userData) {
        Log.d("Endslate", "VideoOnDemandActivity - getVideoLink");

        // The id and the movie flag are read from the intent again because endslate picks rewrite
        // those extras before restarting the pipeline.
        Intent intent = getIntent();
        _videoId = intent.getStringExtra(VIDEO_ID);
        isMovie = intent.getBooleanExtra(IS_MOVIE, false);

        // The endpoint stays empty when there is no id. For id abc with IS_MOVIE false, it becomes
        // the base address followed by /programming/episodes/abc.
        String FFAPIEndPoint = "";
        if (_videoId != null && !_videoId.isEmpty()) {
            FFAPIEndPoint += "https://api.video-service.example";
            if (isMovie) {
                FFAPIEndPoint += "/programming/movies/" + _videoId;
            } else {
                FFAPIEndPoint += "/programming/episodes/" + _videoId;
            }
        }

        ABCFamilyLog.d("FFAPI", "Requesting Video: "+FFAPIEndPoint);

        // Set the local device's IP.
        ABCFamily.get().setDeviceIP(userData.ip);
        final long initialRequestTime = System.currentTimeMillis();
        final String endpoint = FFAPIEndPoint;

        videoRequest = new StringRequest(FFAPIEndPoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A response that arrives after onDestroy is dropped.
                        if (_isDestroyed) {
                            return;
                        }

                        try {
                            // The text is parsed with JSONObject first; malformed JSON throws
                            // JSONException, which is only logged, so video, dataLoadTime and page
                            // tracking are not updated. The item type in the response then decides
                            // movie or episode and overrides the IS_MOVIE extra. When the
                            // video-info result arrived first, its isMovie flag is updated to
                            // match.
                            FFStormIdeaVideo stormIdeaVideo = new Gson().fromJson(new JSONObject(response).toString(), FFStormIdeaVideo.class);
                            if (stormIdeaVideo != null) {
                                if (stormIdeaVideo.getItemType() == FFContentType.MOVIE) {
                                    isMovie = true;
                                    video = FFMovie.stormIdeaVideoToFFMovie(stormIdeaVideo);
                                } else {
                                    isMovie = false;
                                    video = FFEpisode.stormIdeaVideoToFFEpisode(stormIdeaVideo);
                                }

                                if(_video != null){
                                    _video.isMovie = isMovie;
                                }
                            }

                            // Set to null so onDestroy does not cancel a request that has already
                            // finished.
                            videoRequest = null;

                            _videoViewController.setVideoAnalyticsInfo(video);

                            if (getIntent().getBooleanExtra("deep_link", false)){
                                AnalyticsManager.trackAppLaunchDeeplink(video);
                            }

                            // Load time and page tracking are recorded on both the success path
                            // and the error path.
                            dataLoadTime = System.currentTimeMillis() - initialRequestTime;
                            trackPageView();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // If the video-info response has already arrived, a model is derived from
                        // it, so page tracking still has names and ids to report.
                        if(_video != null && video == null) {
                            video = FFVideo.videoFromVideo(_video);
                        }
                        // A telemetry error event records the failure together with the requested
                        // endpoint.
                        TelemetryManager.getInstance().addToQueue(
                                new EventError("video_error", "001-0316-000", error).setApiRequest(endpoint));
                        dataLoadTime = System.currentTimeMillis() - initialRequestTime;
                        trackPageView();
                    }


                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each catalog request carries API version, client name and client version
                // headers.
                String apiVersion = "2019-04-26";
                Map<String,String> headers = new HashMap<String, String>();
                headers.put(FFGlobalData.X_SHOWMS_API_VERSION, apiVersion);
                headers.put(FFGlobalData.X_SHOWMS_CLIENT_NAME, TrackingManager.client);
                headers.put(FFGlobalData.X_SHOWMS_CLIENT_VERSION, "6.0.2");
                return headers;
            }
        };


        ABCFamily.get().getRequestManager().addRequest(videoRequest);

        // Missing extras fall back to "-1" for the show and -1 for the season. After an endslate
        // pick both are removed, so these defaults apply.
        String showId = intent.getStringExtra(SHOW_ID);
        if(showId == null){
            showId = "-1";
        }


        int season = intent.getIntExtra(SEASON, -1);
        _videoInfoRequest = new VideoInfoRequest(showId, _videoId, season,
                new SimpleErrorResponseListener<VideoInfoResponse>(this, VideoInfoResponse.class, false) {

                    @Override
                    public void onError(BaseRequest request, Integer errorCode) {

                        if (_isDestroyed) {
                            return;
                        }
                        checkForcedFullscreen();
                        if (errorCode == RequestError.NO_CONNECTION) {
                            super.onError(request, errorCode);
                        } else {
                            ABCFamilyLog.d("VOD", "Getting video link had some generic error.");
                            _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_SERVICE_FAILED, "VideoOnDemandActivity.getVideoLink. An error occurred when trying to get the video link. Error number return is: " + errorCode);
                        }
                    }

                    @Override
                    public void process(VideoInfoResponse data) {
                        Log.d("Endslate", "VideoOnDemandActivity - VideoInfoRequest.process");

                        if (_isDestroyed) {
                            return;
                        }

                        _videoInfoRequest = null;

                        // The request for the JSON worked, so assign the video info data
                        if (data != null && (data.getVideos() != null) && (data.getVideos().getVideo() != null)) {

                            _video = data.getVideos().getVideo();

                            if (_video != null) {
                                // isMovie at this point comes from the IS_MOVIE extra, or from the
                                // catalog response if that one arrived first.
                                _video.isMovie = isMovie;
                            // Without a catalog model, one is derived from this response and sent
                            // to the controller. With an episode or movie model, the ad target's
                            // cid and cshow are copied into its cid and siteSectionId, but only
                            // when both the ad target and its getFreewheel() are present.
                            if (video == null) {
                                video = FFVideo.videoFromVideo(_video);
                                _videoViewController.setVideoAnalyticsInfo(video);
                            } else if (video instanceof FFEpisode) {
                                FFEpisode episode = (FFEpisode) video;
                                if (_video.getAdtarget() != null && _video.getAdtarget().getFreewheel() != null) {
                                    episode.cid = _video.getAdtarget().getFreewheel().getCid();
                                    episode.siteSectionId = _video.getAdtarget().getFreewheel().getCshow();
                                }
                            } else if (video instanceof FFMovie) {
                                FFMovie ffMovie = (FFMovie) video;
                                if (_video.getAdtarget() != null && _video.getAdtarget().getFreewheel() != null) {
                                    ffMovie.cid = _video.getAdtarget().getFreewheel().getCid();
                                    ffMovie.siteSectionId = _video.getAdtarget().getFreewheel().getCshow();
                                }
                            }
                        }


                            // Initialize Analytics from JSON response
                            initializeAnalytics(_video);

                            // The controller also receives the raw video-info object, after the
                            // derived model above.
                            _videoViewController.setVideoAnalyticsInfo(_video);
                            // Requested access level starts as the video's own level. An
                            // MVPD-authenticated user whose provider id matches one specific
                            // value, ignoring case, is requested at level "1" instead.
                            String requestedLevel = _video.getAccessLevel();

                            if (MvpdAuthUtility.isAuthenticated()) {
                                if (MvpdAuthUtility.getProviderId() != null && MvpdAuthUtility.getProviderId().equalsIgnoreCase("comcast_sso")) {
                                requestedLevel = "1";
                            }
                            }
                            // Entitlement parameters combine the id, title, access level, TV
                            // rating and type. The raw video info and the geo user are then
                            // attached. The request id is kept so the pending authorization can be
                            // identified.
                            _entitlementParams = new EntitlementParams(_videoId, _video.getTitle(), false,
                                    requestedLevel, data.getVideos().getVideo().getTVRating(), _video.getType());
                            _entitlementParams.setVideoRequestInfo(_video);
                            _entitlementParams.setGeoData(userData);
                            _entitlementRequestId = _entitlementParams.getRequestId();
                    // AuthenticationUtility.loadEpisode drives sign-in and entitlement; its
                    // outcome arrives through _videoAuthorizationListener.
                    _signInListener = AuthenticationUtility.loadEpisode(VideoOnDemandActivity.this, _entitlementParams, _videoAuthorizationListener);
                        } else {
                            // A response without a video shows the empty-content error in forced
                            // full screen.
                            checkForcedFullscreen();
                            _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_EMPTY_CONTENT, "VideoOnDemandActivity.getVideoLink. Video data seems to be null. Can't play a video with no data :).");
                        }

                    }
                });
        ABCFamily.get().getRequestManager().add(_videoInfoRequest);
    }

    /**
     * Player position captured in onSessionStarting, just before the controller is prepared for
     * casting.
     */
    private int castStartPosition = -1;

    @Override
    protected void onDestroy() {
        // The flag is set before anything else so callbacks already queued drop their results; the
        // JSON catalog request is cancelled if it is still pending.
        _isDestroyed = true;
        if (videoRequest != null) {
            videoRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        ABCFamilyLog.d("VideoOnDemand", " Orientation - onPause called.");
        Log.d("Endslate", "VideoOnDemandActivity - onPause");

        super.onPause();

        // The controller is paused after the base class has handled the pause.
        _videoViewController.onPause();

        isFinishing();
    }

    /**
     * Comes from the IS_MOVIE extra in getVideoLink and is overwritten by the catalog response's
     * item type. The video-info handler and the share text read it.
     */
    private boolean isMovie;

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the VOD player as the authentication trigger, for any sign-in started from here.
        FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeVOD;

        ABCFamilyLog.d("DATABASE", "onResume called");

        // The status and geo check runs on every resume; performGeoCheck skips it while a lookup
        // is in flight or a result is cached.
        startVideoAuthProcess();

        if(FFCastManager.isCasting) {
            _videoViewController.removeAdDisplay();
        }
        _videoViewController.onResume();
        // Once entitlement has been requested, returning here with no authorized video and no MVPD
        // sign-in closes the player instead of leaving it blank.
        if (_entitlementParams != null) {
            if (_videoAuthorized == false && !MvpdAuthUtility.isAuthenticated()) {
                finish();
            }
        }
        ABCFamily.get().setAnalyticIds();
    }

    private void startVideoAuthProcess(){
        // Used by onResume and by both endslate picks. The controller gets the current streaming
        // permission before the check runs again.
        _videoViewController.setIsConnectionPermitted(MobileStreamStatusChecker.isStreamingAllowed());
        _mobileStreamStatusChecker.performMobileStreamStatusAndGeoCheck();
    }

    @Override
    public void toggleVideo(boolean isConnectionPermitted) {
        _videoViewController.setIsConnectionPermitted(isConnectionPermitted);
    }

    @Override
    public void changeViewMode(boolean ignoreForcedFullscreen) {
        Display.isTablet();
        // Locks the screen to user landscape; the argument is not consulted.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
    }

    private void updateImmersizeMode() {

        // Window calls made after onDestroy are skipped.
        if (_isDestroyed) {
            return;
        }

        // The expression ORs with true, so isLandscape is true whatever
        // Display.isLandscapeOrientation returns. The controller is told it is full screen each
        // time.
        boolean isLandscape = true | Display.isLandscapeOrientation();

        _potraitUiOptions = Display.updateImmersiveMode(getWindow(), isLandscape, _potraitUiOptions);

        if (_videoViewController != null) {
            _videoViewController.onUpdateFullscreen(isLandscape);
        }
    }


    // Handle call backs
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //Apparently they are only enabled when the window has focus (they are cleared when the window loses focus).
        if (hasFocus) {
            // Immersive flags are applied at once and again 2000 ms later through TimerUtility.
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

        // On rotation the immersive flags are reapplied, then the real screen size is measured and
        // passed to the controller.
        updateImmersizeMode();

        resolveScreenDimensions();

        // Reset the size of the player on rotation.
        if (_videoViewController != null) {
            _videoViewController.setScreenDimensions(_windowWidth, _windowHeight);
        }

    }
    public void checkForcedFullscreen() {
        // Called before every error display and after authorization. It hides the screen toggle
        // button, locks landscape on phones but not tablets, and tells the controller it is full
        // screen; it does nothing without a controller.
        if (_videoViewController != null) {

            //Hide the toggle button and stop the screen from rotating
            View screenToggle = _videoViewController.getView().findViewById(R.id.video_controls_screen_toggle);
            if (screenToggle != null) {
                screenToggle.setVisibility(View.GONE);
            }

            //Stop the constant rotating
            if (!Display.isTablet()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }

            _videoViewController.onUpdateFullscreen(true);
        }
    }

    private void requestSharingInfo(FFVideo data) {
        // A null model leaves the previous share URL in place.
        if (data != null) {
            _shareUrl = data.url;
        }
    }

    private void assignShareListener() {
        // Share wiring needs a non-empty URL and a controller; otherwise the share listener is
        // never set.
        requestSharingInfo(video);
        if (_shareUrl != null && !_shareUrl.equalsIgnoreCase("") && _videoViewController != null) {
            _videoViewController.setShareListener(_onClickShare);
        }
    }

    private View.OnClickListener _onClickShare = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is queued as a telemetry event before the share sheet opens.
            TelemetryManager.getInstance().addToQueue(
                    new EventPage("click", "VOD")
                            .setClick("button", new FFStormIdeaContent(), "share"));

            String shareString = "";
            // share_text takes three arguments: show title, video title and URL. Movies pass an
            // empty show title, and episodes pass their show's title.
            if (isMovie) {
                shareString = String.format(Resource.string(R.string.share_text), "", _video.getTitle(), _shareUrl);
            } else {
                shareString = String.format(Resource.string(R.string.share_text), _video.getShow().getTitle(), _video.getTitle(), _shareUrl);
            }

            // A plain-text ACTION_SEND is wrapped in a chooser so the user picks the target app.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share Video Link Via:"));
        }
    };

    private View.OnClickListener _onClickBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same back handling as the system back key.
            onBackPressed();
        }
    };

    private View.OnClickListener _onSignOutClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            ABCFamilyLog.d("EntitlementService", "Sign Out");
            // Signs out of the entitlement service, clears and hides errors, shows loading, and
            // replays processGeoData with the cached geo result so the video link and entitlement
            // are requested again.
            ABCFamily.get().getEntitlementService().logOut(VideoOnDemandActivity.this);

            _videoViewController.clearErrors();
            _videoViewController.hideError();
            _videoViewController.showLoadingBar();

            processGeoData(_geoData);
        }
    };

    @Override
    public void onBackPressed() {
        RelativeLayout webContainer = (RelativeLayout) findViewById(R.id.rl_webview);

        // When the in-app web view is showing, back closes it instead of the activity. Its history
        // and cache are cleared, it loads a blank page, its timers are paused, and the controller
        // is told ads are playing.
        if(webContainer != null && webContainer.getVisibility() == View.VISIBLE) {
            webContainer.setVisibility(View.GONE);

            WebView webView = (WebView) findViewById(R.id.webview);
            if (webView != null) {
                webView.clearHistory();
                webView.clearCache(true);

                webView.loadUrl("about:blank"); // clears the webview

                webView.pauseTimers();
            }

            if(_videoViewController != null) {
                _videoViewController.adsPlaying(true);
            }

        } else {
            // If the video player is no longer there, dont allow for the controller press to finish the activity
            if (_videoViewController == null || _videoViewController.canGoBack()) {
                super.onBackPressed();
            }
            // A stop-VOD Apptentive event fires on back whenever a controller exists and playback
            // has not reached completion, including when the activity stays open.
            if(_videoViewController != null && !_videoViewController._onComplete)
            {
                Apptentive.engage(this.getApplicationContext(), AppEventConstants.STOP_VOD);
                ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.STOP_VOD);
            }
        }
    }

    @Override
    public void yesClicked() {
        // The yes answer is forwarded to the streaming checker unchanged.
        _mobileStreamStatusChecker.yesClicked();
    }

    @Override
    public void noClicked() {
        // The controller gets the current streaming permission before the checker handles the no
        // answer.
        _videoViewController.setIsConnectionPermitted(MobileStreamStatusChecker.isStreamingAllowed());
        _mobileStreamStatusChecker.noClicked();
    }

    @Override
    protected boolean getShowNetworkPrompts() {
        return false;
    }

    @Override
    protected void handleCanceledRequests(Set<BaseRequest> canceled) {
        ABCFamilyLog.d("VOD", "handleCanceledRequests was called");
        if (_videoViewController != null) {
            _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_SERVICE_FAILED, "VideoOnDemandActivity.handleCanceledRequest. User has clicked cancel when told to check their internet connection.");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }
    }


    @Override
    public void onNetworkConnect() {
        // The base class handles connectivity first, then the controller is told whether the
        // network is up.
        super.onNetworkConnect();

        if(_videoViewController != null) {
            _videoViewController.onConnectivityChange(true);
        }
    }

    @Override
    public void onNetworkDisconnect() {
        super.onNetworkDisconnect();
        if(_videoViewController != null) {
            _videoViewController.onConnectivityChange(false);
        }
    }

    private void resolveScreenDimensions() {
        // From API level 17, getRealMetrics gives the full display size, including system bars. On
        // API level 16 the hidden raw width and height getters are called by reflection, and any
        // failure is logged with the fields unchanged.
        android.view.Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {     // 4.2
            display.getRealMetrics(outMetrics);
            _windowWidth = outMetrics.widthPixels;
            _windowHeight = outMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) { // 4.1
            try {
                Method mGetRawH = android.view.Display.class.getMethod("getRawHeight");
                Method mGetRawW = android.view.Display.class.getMethod("getRawWidth");
                _windowWidth = (Integer) mGetRawW.invoke(display);
                _windowHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception ex) {
                ABCFamilyLog.e("VideoOnDemand", "Had error when trying to access width and height.", ex);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While _consumeTouch is set, every touch is reported as handled.
        return _consumeTouch ? true : super.onTouchEvent(event);
    }

    /**
     * Receives the result of the entitlement request started by loadEpisode or by a cast
     * authorization. Both callbacks defer their work through TimerUtility.post and stop if the
     * activity has been destroyed.
     */
    public EntitlementService.AuthorizationListener _videoAuthorizationListener = new EntitlementService.AuthorizationListener() {

        @Override
        public void onAuthorized(final String videoUrl, final String adID) {
            TimerUtility.post(new Runnable() {
                @Override
                public void run() {

                    if (FFCastManager.isCasting) {
                        ABCFamilyLog.d(TAG, "Authorized video for cast");
                    }
                    Log.d("Endslate", "VideoOnDemandActivity - EntitlementService.AuthorizationListener.onAuthorized");

                    // Nothing happens without a controller or after onDestroy.
                    if(_videoViewController == null || _isDestroyed) {
                        return;
                    }
                    _entitlementRequestId = null;
                    checkForcedFullscreen();
                    // A non-empty URL marks the video as authorized and starts content with the ad
                    // id. It also wires sharing and clears the geo state, so the next check does a
                    // fresh lookup. An empty URL shows a service-failed error.
                    if (videoUrl != null && !videoUrl.equalsIgnoreCase("")) {
                        _videoAuthorized = true;
                        _videoViewController.setupContent(adID, videoUrl);
                        assignShareListener();
                        _loadingGeoData = false;
                        _geoData = null;
                        _videoViewController.refreshMediaController();
                    } else {
                        ABCFamilyLog.d("VOD", "video url is null");
                        _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_SERVICE_FAILED, "VideoOnDemandActivity._videoAuthorizationListener. Entitlement request returned empty video url.");
                    }
                }
            });
        }

        @Override
        public void onAuthorizationFail(final String errorCode, final String msg, final boolean isParentalControlRequest) {

            Log.d("VideoOnDemandActivity", "onAuthorizationFail called");

            TimerUtility.post(new Runnable() {
                @Override
                public void run() {
                    if (_isDestroyed) {
                        return;
                    }
                    // The loading bar is hidden before any error is shown.
                    _videoViewController.hideLoadingBar();

                    // Parental-control failures show the service's own code and message. Other
                    // failures use the localized unauthorized title and subtitle.
                    if (isParentalControlRequest) {
                        _videoViewController.setError(errorCode, msg);
                    } else {
                        String subTitle = Resource.string(R.string.abcf_error_unauthorized_content_subtitle);
                        String title = Resource.string(R.string.abcf_error_unauthorized_content_title);

                        //msg == error description from API
                        if (!msg.equalsIgnoreCase("")) {
                            title += ":";
                            subTitle = msg + System.getProperty("line.separator") + subTitle;
                        }
                        _videoViewController.setError(title, subTitle);
                    }

                    // Collects the video id, error code and show id into a map. The show id is ""
                    // when unknown, and any exception is only logged.
                    try {
                        String showID = "";

                        if ((_video != null && _video.getShow() != null)){
                            showID = _video.getShow().getId();
                        }
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("Video Id", _videoId);
                        map.put("Video Position", "");
                        map.put("Error Code", errorCode);
                        map.put("Error Message", "Entitlement request failed");
                        map.put("Show Id", showID);
                    } catch (Exception e) {
                        ABCFamilyLog.e("VOD", "Trying to fire new relic custom event had an issues.", e);
                    }
                    // Landscape is locked, and the controller refreshes its media controls so they
                    // reflect the error.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);

                    // Refresh the media controller after an error.
                    _videoViewController.refreshMediaController();
                }
            });


        }
    };

    /**
     * Both variants switch to a picked video inside this activity. Each rewrites the intent
     * extras, clears _geoData, pauses and releases the player, clears the surface and loads the
     * new video, then reruns the status and geo check, which starts a new lookup.
     */
    private EndslateVideoItemClickListener _endslateVideoItemClickListener = new EndslateVideoItemClickListener() {
        @Override
        public void clicked(String endpointUrl, String videoId, int videoPosition) {
            Log.d("Endslate", "Video ID: " + videoId);
            // This variant keeps the existing IS_MOVIE extra and loads metadata before calling
            // loadNewVideo(false).
            _videoId = videoId;
            getIntent().putExtra(VIDEO_ID, videoId);
            getIntent().removeExtra(SEASON);
            getIntent().removeExtra(SHOW_ID);
            _geoData = null;
            _videoViewController.onPause();
            _videoViewController.releasePlayer();
            _videoViewController.clearSurface();
            _videoViewController.loadNewVideoMetaData(_videoId);
            _videoViewController.loadNewVideo(false);
            startVideoAuthProcess();
        }

        @Override
        public void clicked(String endpointUrl, String videoId, boolean isMovieVideo, boolean isVOD) {
            Log.d("FFAPI", "Video ID: " + videoId + " Endpoint: " + endpointUrl);
            // This variant stores the picked movie flag. It calls loadNewVideo with the VOD flag
            // before loading metadata, and logs a video-init event.
            _videoId = videoId;
            getIntent().putExtra(VIDEO_ID, videoId);
            getIntent().putExtra(IS_MOVIE, isMovieVideo);
            getIntent().removeExtra(SEASON);
            getIntent().removeExtra(SHOW_ID);
            _geoData = null;
            _videoViewController.onPause();
            _videoViewController.releasePlayer();
            _videoViewController.clearSurface();
            _videoViewController.loadNewVideo(isVOD);
            _videoViewController.loadNewVideoMetaData(_videoId);
            _videoViewController.amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_INIT);

            startVideoAuthProcess();
        }
    };

    /**
     * The endslate reports picks through one of these; the variant taking a position is
     * deprecated.
     */
    public interface EndslateVideoItemClickListener {
        @Deprecated
        void clicked(String endpointUrl, String videoId, int videoPosition);
        void clicked(String endpointUrl, String videoId, boolean isMovie, boolean isVOD);
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
        // Remote playback resumes only when the cast player reports paused.
        RemoteMediaClient remoteMediaClient = _castManager.getRemoteMediaClient();
        if(remoteMediaClient != null) {
            int playerState = remoteMediaClient.getPlayerState();
            if (playerState != MediaStatus.PLAYER_STATE_IDLE && playerState == MediaStatus.PLAYER_STATE_PAUSED) {
                remoteMediaClient.play();
            }
        }
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {

    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {

    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {

    }

    @Override
    public void onSessionStarting(Session session) {
        // The local position is captured and the controller is prepared for casting before the
        // session finishes starting.
        if(_videoViewController != null) {
            castStartPosition = _videoViewController.getCurrentPosition();
            _videoViewController.prepareForCast();
        }
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        // The controller switches to cast mode; the log line notes when either video model is
        // still missing.
        if(_videoViewController != null) {
            _videoViewController.connectedToCastDevice();
        }

        if(video == null || _video == null) {
            ABCFamilyLog.d(TAG, "Video is null");
            return;
        }

    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
        // A session that fails to start is cleaned up like an ended one.
        endCast();
    }

    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        // Saves the cast position and returns playback to the device.
        endCast();
    }

    @Override
    public void startProgressUpdate() {
        // Progress updates reuse the controller's cast-connected handling.
        if(_videoViewController != null) {
            _videoViewController.connectedToCastDevice();
        }
    }

    @Override
    public void onCastBeginStream() {
        // Cast stream start is forwarded to the controller.
        if(_videoViewController != null) {
            _videoViewController.beginStream();
        }
    }

    @Override
    public void onCastFailed() {
        // Cast failure gets the same cleanup as a session end.
        endCast();
    }

    @Override
    public void onCastAdStarted(FFCastAd ad) {
        ABCFamilyLog.d(TAG, "Cast Ad Started");

        if(_videoViewController != null) {
            // Cast ad start is forwarded to the controller when one exists.
            _videoViewController.onCastAdStarted(ad);
        }
    }

    @Override
    public void onCastAdEnded(FFCastAd ad) {
        ABCFamilyLog.d(TAG, "Cast Ad Ended");

        if(_videoViewController != null) {
            // Cast ad end is forwarded to the controller when one exists.
            _videoViewController.onCastAdEnded(ad);
        }


    }

    @Override
    public void onCastSlotStarted(FFCastSlot slot) {
        ABCFamilyLog.d(TAG, "Cast Slot Started");

        if(_videoViewController != null) {
            // Cast ad slot start is forwarded to the controller.
            _videoViewController.onCastSlotStarted(slot);
        }
    }

    @Override
    public void onCastSlotEnded(FFCastSlot slot) {
        ABCFamilyLog.d(TAG, "Cast Slot Ended");

        if(_videoViewController != null) {
            // Slot end is forwarded when a controller exists; otherwise its absence is logged.
            _videoViewController.onCastSlotEnded(slot);
        } else {
            ABCFamilyLog.d(TAG, "onCastSlotEnded no videoViewController");
        }
    }

    //////
    ////// FFCAST INTERFACE STUFF
    /////
    @Override
    public void authorizeVideo(String s, EntitlementParams entitlementParams) {
        // The cast manager's authorization uses the same listener as local playback, so a
        // successful result also calls setupContent on the local controller.
        ABCFamily.get().getEntitlementService().authorizeVideo(s, entitlementParams, _videoAuthorizationListener);
    }

    public void toggleCastCaptions(boolean isCaptionsEnabled) {
    }
}
