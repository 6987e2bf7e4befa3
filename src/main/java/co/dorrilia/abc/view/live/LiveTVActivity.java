/*
 * Runs a live TV screen that plays a stream above a schedule listing and keeps the two in step.
 * Starting playback is a chain of asynchronous steps. loadLiveStream resets the player UI and
 * hands off to the mobile stream checker. performGeoCheck validates location and then requests the
 * channel config. The parsed LiveTV becomes EntitlementParams for
 * AuthenticationUtility.loadEpisode, and the authorized URL reaches _liveAuthorizationListener,
 * which loads it into the video controller. The flags _isActivityPaused, _playbackInitiated and
 * _isAuthenticating are shared by the lifecycle, network, audio focus and cast callbacks to decide
 * whether to restart that chain, reuse a URL that arrived while paused, or drop late results. An
 * East/West toggle swaps the time zone and reloads the stream.
 */
package co.dorrilia.abc.view.live;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.animations.GoToLandingTransition;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.audio.ABCAudioManager;
import co.dorrilia.abc.data.testing.LiveTV;
import co.dorrilia.abc.dialogs.YesNoAlertDialogFragment;
import co.dorrilia.abc.service.entitlement.EntitlementParams;
import co.dorrilia.abc.service.entitlement.EntitlementService;
import co.dorrilia.abc.service.requests.BaseRequest;
import co.dorrilia.abc.service.requests.RequestError;
import co.dorrilia.abc.service.response.converters.JsonConverter;
import co.dorrilia.abc.service.response.listeners.SimpleErrorResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;
import co.dorrilia.abc.utility.hardware.NoSensorOrientationManager;
import co.dorrilia.abc.utility.hardware.OrientationManager;
import co.dorrilia.abc.video.control.VideoViewController;
import co.dorrilia.abc.video.error.VideoErrorHandler;
import co.dorrilia.abc.video.view.ABCMediaController;
import co.dorrilia.abc.view.authentication.AuthenticationUtility;
import co.dorrilia.abc.view.authentication.MvpdPickerActivity;
import co.dorrilia.abc.view.dialogs.controller.MobileStreamStatusChecker;
import co.dorrilia.abc.view.live.schedule.ScheduleItemClickHelper;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.events.EventListener;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.geolocation.GeoLocationData;
import com.go.freeform.geolocation.GeoLocationValidator;
import com.go.freeform.models.api.FFCastAd;
import com.go.freeform.models.api.FFCastSlot;
import com.go.freeform.models.api.watch.WatchScheduleVideo;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.schedule.EastWestFragment;
import com.go.freeform.ui.schedule.SwitchLiveTimeZone;
import com.go.freeform.util.FFUtil;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Implements callbacks for view mode, schedule items, yes/no dialogs, the mobile stream checker,
 * audio focus, modal close, cast sessions and time zone switching, and routes most of them to the
 * video or schedule controller.
 */
@Deprecated
public class LiveTVActivity extends ABCBaseActivity implements ABCMediaController.ChangeViewModeHandler, OnScheduleItemActionListener,
        YesNoAlertDialogFragment.YesNoAlertDialogFragmentListener, MobileStreamStatusChecker.MobileStreamStatusCheckerListener,
        ABCAudioManager.AudioPlayerFocusChangeListener, OnModalCloseListener, FFCastManager.CastManagerInterface, SwitchLiveTimeZone {
	
	/**
	 * Starts null and is round-tripped through Display.updateImmersiveMode, which receives the
	 * previous value and returns the one to keep.
	 */
	private Integer _potraitUiOptions;
	private boolean orienting;

	/**
	 * Both controllers are created in onCreate, and most callbacks below assume they exist.
	 */
	VideoViewController _videoViewController;
	LiveTVFeedViewController _liveTVViewController;

	private GoToLandingTransition _toLanding;
	/**
	 * Set in onPause and cleared in onResume; it makes the authorization and channel config
	 * callbacks hold or drop results that arrive while the screen is not visible.
	 */
	private boolean _isActivityPaused;
	/**
	 * Holds a stream URL that was authorized while paused; resumeVideoAndRequests consumes it and
	 * sets it back to null.
	 */
	private String _videoUrl;
	/**
	 * Despite the name, it records whether the user was authenticated when playback was last
	 * paused by the lifecycle or a network drop. When true, resume reuses a pending URL instead of
	 * reloading, and pause leaves the entitlement request running.
	 */
	private boolean _isAuthenticating;
	/**
	 * Becomes true when the activity finishes in onPause or is destroyed, so late focus or timer
	 * callbacks skip immersive mode updates.
	 */
	private boolean _isDestroyed;
	private FFCastManager _castManager;
	private NoSensorOrientationManager _noSensorOrientationManager;
	private MobileStreamStatusChecker<LiveTVActivity> _mobileStreamStatusChecker;
	/**
	 * Read from the AUTO_START_STREAM extra, defaulting to true; when false, playback waits for
	 * the play button.
	 */
	private boolean _startStream;
	/**
	 * Set by the first loadLiveStream call and not cleared anywhere in this class; resume uses it
	 * to tell a first start from a restart.
	 */
	private boolean _playbackInitiated;
	/**
	 * The in-flight channel config request, kept so that pause can cancel it; cleared once its
	 * response is processed.
	 */
	private BaseRequest _streamRequest;
	/**
	 * Intent extra keys read in onCreate.
	 */
	public static final String LIVE_TIME_ZONE = "LIVE_TIME_ZONE";
	public static final String AUTO_START_STREAM = "AutoStartStream";

	/**
	 * The two zones that toggleLiveStream alternates between; East is also the default when no
	 * zone extra is given.
	 */
	public static final String kEastTimeZone = "US/Eastern";
	public static final String kWestTimeZone = "US/Pacific";

	private String _liveTimeZone;
	private OrientationManager _orientationManager;
	/**
	 * Created in onCreate, restarted in every onResume and cancelled in every onPause, so
	 * keep-alives are sent only while the screen is in the foreground.
	 */
	protected co.dorrilia.utility.TimerUtility.UpdateEvent _telemetryTimer;
	private int _lastLandscapeOrientation;

	/**
	 * Built from the channel config response and set back to null once a URL is loaded, so a later
	 * pause only cancels an entitlement request that is still outstanding.
	 */
	private EntitlementParams _entitlementParams;
	private String _liveRSS;
	/**
	 * Holds the listener returned by AuthenticationUtility.loadEpisode.
	 */
	private EventListener _signInListener;
	private final String TAG = "CCast";
	/**
	 * Receives every schedule item action forwarded by onScheduleItemAction.
	 */
	private OnScheduleItemActionListener _onScheduleItemActionListener;

	/**
	 * Registered once by the first loadLiveStream. Each asset change on the live feed re-checks
	 * location and moves the schedule forward.
	 */
	private VideoViewController.AssetChangedListener _assetChangedListener = new VideoViewController.AssetChangedListener() {

		@Override
		public void onAssetChanged(String assetUrl) {
			// This check only acts on an explicit "not allowed" answer; service failures are
			// ignored, so playback continues.
			performIntermittentGeoCheck();
			if (_liveTVViewController != null)
				_liveTVViewController.advanceSchedule(true);
		}

	};

	/**
	 * Receives the result of the entitlement step started in performGeoCheck. Both callbacks post
	 * their UI work through TimerUtility.post.
	 */
	private EntitlementService.AuthorizationListener _liveAuthorizationListener = new EntitlementService.AuthorizationListener() {
		@Override
		public void onAuthorized(final String videoUrl, final String videoId) {

            co.dorrilia.utility.TimerUtility.post(new Runnable() {
				@Override
				public void run() {
                    // Phones without an orientation sensor get full user orientation plus a
                    // NoSensorOrientationManager, which changeViewMode later listens on and
                    // onPause releases.
                    if (!_orientationManager.hasOrientationSensor() && !co.dorrilia.utility.Display.isTablet()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                        _noSensorOrientationManager = new NoSensorOrientationManager(LiveTVActivity.this);
                    }
                    // A successful authorization without a URL is shown as a service failure
                    // rather than left loading.
                    if (videoUrl == null) {
                        _videoViewController.hideLoadingBar();
                        _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_SERVICE_FAILED,
                                "LiveTVActivity._signInListener. Entitlement request failed.");
                    } else {

						if (_isActivityPaused) {
							// Keep the url until the activity resumes.
							_videoUrl = videoUrl;
						} else {
							// Clearing the params marks the entitlement step as finished, so
							// pauseVideoAndRequests will not try to cancel its request.
							_entitlementParams = null;
							co.dorrilia.utility.Utility.log("Live url = " + videoUrl);
							_videoViewController.setupContent(videoUrl);
							// While casting, this branch only logs; the content has already been
							// handed to the video controller above.
							if (FFCastManager.isCasting && _castManager != null) {
								ABCFamilyLog
                                        .d("CCast", "Begining cast process for live");
							}
						}
					}
				}
            });
        }

		@Override
		public void onAuthorizationFail(final String errorCode, final String errorMsg, final boolean showRegWallWithPlusButton) {

            co.dorrilia.utility.TimerUtility.post(new Runnable() {
				@Override
				public void run() {
                    _videoViewController.hideLoadingBar();
					// When the registration wall with the plus button is requested, the service's
					// own code and message are passed straight through. Otherwise a generic
					// unauthorized title and subtitle are built.
					if (showRegWallWithPlusButton) {
						_videoViewController.setError(errorCode, errorMsg);
					} else {
                        String title = Resource.string(R.string.abcf_error_unauthorized_content_title);
						String description;
						// A non-empty message gets a colon after the title and goes above the
						// subtitle. For example, message "Blackout" gives the title "<title>:" and
						// the description "Blackout", a line separator, then the subtitle. An
						// empty message leaves only the subtitle.
						if (!errorMsg.equalsIgnoreCase("")) {
							title += ":";
							description = errorMsg + System.getProperty("line.separator") + Resource.string(R.string.abcf_error_unauthorized_content_subtitle);
                        } else {
                            description = Resource.string(R.string.abcf_error_unauthorized_content_subtitle);
						}
						_videoViewController.setError(title, description);
					}
				}
            });

		}
	};

	/**
	 * Creates the controllers and reads the intent options, but does not load anything. The first
	 * onResume starts the stream when auto-start is on. The click listeners passed in here are
	 * field initializers, so they are already assigned when onCreate runs.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.live_tv_schedule_main);
        // Tablets are kept in landscape, while phones may rotate freely; phone fullscreen is
        // driven later by changeViewMode.
        setRequestedOrientation(Display.isTablet() ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
		// Falls back to the East zone when the intent carries no time zone.
		_liveTimeZone = (null != getIntent().getStringExtra(LIVE_TIME_ZONE)) ? getIntent().getStringExtra(LIVE_TIME_ZONE) : kEastTimeZone;
        _videoViewController = new VideoViewController(this, findViewById(R.id.video_player_container), true, _liveTimeZone, _clickClose, null, _onSignOutClick);
        // The "deep_link" extra selects the start type reported for analytics, and its string form
        // is copied into videoPlayType.
        _videoViewController._videoPlayType = (getIntent().getBooleanExtra("deep_link",
                false) ? AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_DEEPLINK : AnalyticsManager.VIDEO_PLAY_TYPES.START_TYPE_USER_INITIATED);
		_videoViewController.videoPlayType = _videoViewController._videoPlayType.toString();
		_videoViewController.setAudioChangedListener(this);
		_videoViewController.setViewModeHandler(LiveTVActivity.this);
        _videoViewController.setSwitchCallback(this);
        _videoViewController.amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_INIT);

		_liveTVViewController = new LiveTVFeedViewController(findViewById(R.id.live_tv_schedule_listing_root), _scheduleLoadListener, _liveTimeZone, this);

		_isDestroyed = false;
		_startStream = getIntent().getBooleanExtra(AUTO_START_STREAM, true);

		// Without auto-start, the schedule view shows a play button whose click runs
		// loadLiveStream.
		if (!_startStream)
            _liveTVViewController.showPlayButton(_clickPlayStream);

		_lastLandscapeOrientation = Configuration.ORIENTATION_UNDEFINED;
		_orientationManager = new OrientationManager(this);
		_toLanding = new GoToLandingTransition(this, _liveTVViewController.getView());

		// Schedule taps are delegated to a helper that shares the same landing transition, which
		// onResume reverses if it has animated out.
		_onScheduleItemActionListener = new ScheduleItemClickHelper(this, _toLanding);
		this.overridePendingTransition(R.anim.enter_slide_up, R.anim.idle);
		_mobileStreamStatusChecker = new MobileStreamStatusChecker<LiveTVActivity>(this);
		/** Track when the LiveTV window was opened **/
        TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageLive, "Live");
        AnalyticsManager.trackPageAppeared("Live");
		// The cast manager is fetched only when Play Services is available; otherwise it stays
		// null.
		if (FFUtil.checkPlayServices(getApplicationContext())) {
            _castManager = ABCFamily.get().getCastManager();
		}
		// The timer must exist before onResume and onPause, which restart and cancel it
		// unconditionally.
		initializeTelemetryTimer();
	}
	
	
	/**
	 * Performs a mid-stream geo check and shows an error when the user is not allowed at their location.
	 */
	private void performIntermittentGeoCheck() {

		// Runs each time the live asset changes. Only a successful response that carries a user
		// with allowed false raises an error; the other two outcomes do nothing.
		GeoLocationValidator.validateGeoLocation(this, new GeoLocationValidator.OnGeoLocationValidatorListener() {
			@Override
			public void onGeoLocationValidationSuccess(final GeoLocationData geoLocationData) {
                if (geoLocationData != null && geoLocationData.user != null && !geoLocationData.user.allowed) {
					co.dorrilia.utility.Utility.log("Geo check failed");
                    if (_videoViewController != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
                                _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_UNAMERICAN,
                                        "LiveTVActivity.performIntermittentGeoCheck. Geoservice returned that user is not allowed.");							
							}
						});
					}					
				}
			}

			@Override
			public void onGeoLocationValidationNoSuccess(String result) {
			}

			@Override
			public void onGeoLocationValidationFailed(Exception exception) {
			}
		});
		
	}
	/**
	 * Every call hides old errors and the play button and shows the loading bar. The actual load
	 * continues asynchronously, starting from the mobile stream checker. Only the first call
	 * registers the asset change listener, so repeat loads do not add it again.
	 */
	private void loadLiveStream() {
		if (!_playbackInitiated) {
			_playbackInitiated = true;
            _videoViewController.setOnAssetChangedListener(_assetChangedListener);
		}
        _videoViewController.showLoadingBar();
        _videoViewController.hideError();
        _liveTVViewController.hidePlayButton();
		_mobileStreamStatusChecker.performMobileStreamStatusAndGeoCheck();

	}


	/**
	 * Also called when a cast session starts. Null data or a missing user, a no-success result and
	 * an exception all end in the same service failure. A disallowed user gets the location error,
	 * and an allowed user continues to the channel config request.
	 */
	@Override
	public void performGeoCheck() {

		GeoLocationValidator.validateGeoLocation(this, new GeoLocationValidator.OnGeoLocationValidatorListener() {
			@Override
			public void onGeoLocationValidationSuccess(final GeoLocationData geoLocationData) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (geoLocationData == null || geoLocationData.user == null) {							
							_videoViewController.setError(VideoErrorHandler.ABCF_ERROR_SERVICE_FAILED, "LiveTVActivity. performGeoCheck geodata seems to be null.");
							_videoViewController.hideLoadingBar();
							return;
						} else if (!geoLocationData.user.allowed) {
							co.dorrilia.utility.Utility.log("Geo check failed");
                            // Geo data is stored on the controller before the error, and also on
                            // the allowed path, so both branches have the user's location data
                            // available.
                            _videoViewController.setGeoData(geoLocationData.user);
                            _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_UNAMERICAN, "Geoservice returned that user is not allowed.");
                            _videoViewController.hideLoadingBar();
						} else {
							// User is allowed, continue
                            _videoViewController.setGeoData(geoLocationData.user);
							String url = Resource.string(R.string.channel_config);
                            _streamRequest = new BaseRequest(url,
                                    "contents");
                            // The response is parsed as JSON into LiveTV, and errors go to the
                            // overridden listener below.
                            _streamRequest.setResponseProcessor(new TypedResponseProcessor<LiveTV>(new JsonConverter(LiveTV.getParser()),
                                    new SimpleErrorResponseListener<LiveTV>(LiveTVActivity.this, co.dorrilia.abc.data.testing.LiveTV.class, false) {

										@Override
                                        public void onError(BaseRequest request, Integer cause) {
                                            // Only a missing connection is left to the base
                                            // listener; any other failure is shown as missing
                                            // content.
                                            if (cause.intValue() == RequestError.NO_CONNECTION) // Let the super class handle this error.
                                                super.onError(request, cause);
											else {
                                                _videoViewController.setError(
                                                        VideoErrorHandler.ABCF_ERROR_MISSING_CONTENT,
                                                        "Error occurred when trying to access the channel config for Live TV.");
                                                _videoViewController.hideLoadingBar();
										}

									}

										@Override
                                        public void process(LiveTV liveTV) {
                                            // A response that arrives while paused is dropped.
                                            // pauseVideoAndRequests has already cancelled the
                                            // request, and resume starts the chain again if
                                            // needed.
                                            if (_isActivityPaused)
                                                return;
                                            _streamRequest = null;
                                            // The zone is stamped on the response before
                                            // EntitlementParams.from, so the entitlement request
                                            // follows the zone selected when the response arrived.
                                            liveTV.liveTimeZone = _liveTimeZone;
                                            _entitlementParams = co.dorrilia.abc.service.entitlement.EntitlementParams.from(liveTV);
                                            _entitlementParams.setGeoData(geoLocationData.user);
                                            _liveRSS = _entitlementParams.getRSS(LiveTVActivity.this.getString(R.string.requestor_id));
                                            // The authorization outcome is delivered to
                                            // _liveAuthorizationListener, not returned here.
                                            _signInListener = AuthenticationUtility.loadEpisode(LiveTVActivity.this,
                                                    _entitlementParams, _liveAuthorizationListener);
                                        }
                                    }));
                            ABCFamily.get().getRequestManager().add(_streamRequest);
						}

					}
				});
        }

			// Treated the same as missing geo data, so the user sees a service failure instead of
			// an endless loading bar.
			@Override
			public void onGeoLocationValidationNoSuccess(String result) {
                runOnUiThread(new Runnable() {
					@Override
					public void run() {				
                        _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_SERVICE_FAILED,
                                "LiveTVActivity. performGeoCheck geodata seems to be null.");
                        _videoViewController.hideLoadingBar();
					}
                });				
			}

			@Override
			public void onGeoLocationValidationFailed(Exception exception) {
                runOnUiThread(new Runnable() {
					@Override
					public void run() {				
                        _videoViewController.setError(VideoErrorHandler.ABCF_ERROR_SERVICE_FAILED,
                                "LiveTVActivity. performGeoCheck geodata seems to be null.");
                        _videoViewController.hideLoadingBar();
					}
				});
			}

        });
	}

	@Override
	public void toggleVideo(boolean stop) {
		if (_videoViewController != null && !stop)
            _videoViewController.stopVideo();
	}

	/**
	 * The paused flag is cleared before resumeVideoAndRequests, so a URL authorized from now on is
	 * loaded directly and not parked in _videoUrl.
	 */
	@Override
	protected void onResume() {		
		super.onResume();
        // Set on every resume, so an MVPD picker opened from here reports the live trigger type.
        MvpdPickerActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeLive;
		if (_toLanding != null && _toLanding.animatedOut()) {
			_toLanding.unAnimate();
        }
		_isActivityPaused = false;
		resumeVideoAndRequests();

		// When users come back to Live, re-establish their analytics ids
		ABCFamily.get().setAnalyticIds();
		_telemetryTimer.restart();
	}

	/**
	 * Picks one of four cases. If playback has started and the user is authenticated, it reloads
	 * the stream unless the user was already authenticated at pause; in that case it loads only a
	 * URL parked while paused. If playback has started but the user is not authenticated, it
	 * finishes an auto-start screen (unless an error dialog is showing) or just hides the loading
	 * bar. If playback has not started, it starts on auto-start. The schedule is refreshed in
	 * every case.
	 */
	private void resumeVideoAndRequests() {
		if (_playbackInitiated) {
			if (MvpdAuthUtility.isAuthenticated()) {

				if (!_isAuthenticating)
					loadLiveStream();
				else if (_videoUrl != null) {
					co.dorrilia.utility.Utility.log("RACE CONDITION HAPPENED!");
					String videoUrl = _videoUrl;
					_videoUrl = null;
					// Set up the url that arrived while paused
					_videoViewController.setupContent(videoUrl);
				}
			} else {
				if (_startStream) {
					if (!isErrorDialogVisible())
						finish();
				} else
					_videoViewController.hideLoadingBar();
			}
		} else if (_startStream)
			loadLiveStream();
		if (_liveTVViewController != null)
			_liveTVViewController.updateSchedule();
	}
	/**
	 * The button removes its own listener and hides itself, so repeated taps cannot start several
	 * loads.
	 */
	private View.OnClickListener _clickPlayStream = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			v.setOnClickListener(null);
			v.setVisibility(View.GONE);
			loadLiveStream();

		}
	};
	/**
	 * After logging out, the stream is reloaded, so the authentication path runs again from the
	 * start.
	 */
	private View.OnClickListener _onSignOutClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ABCFamilyLog.d("EntitlementService", "Sign Out");
            ABCFamily.get().getEntitlementService().logOut(LiveTVActivity.this);
			_videoViewController.clearErrors();
			_videoViewController.hideError();
			_videoViewController.showLoadingBar();
			loadLiveStream();
		}
	};
	private View.OnClickListener _clickClose = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            LiveTVActivity.this.onBackPressed();
        }
	};

	/**
	 * Both schedule time zone updates are ignored on this screen.
	 */
	EastWestFragment.ScheduleLoadListener _scheduleLoadListener = new EastWestFragment.ScheduleLoadListener() {

		@Override
		public void updateCurrentTimeZoneInfo(final String timeZoneString) {
		}

		@Override
		public void updateOtherTimeZoneInfo(final String timeZoneString) {
		}
	};

	/**
	 * Stream work is always paused. Connectivity updates and the no-sensor manager are released
	 * only when the activity is finishing, because an ordinary pause may resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		_isActivityPaused = true;
		pauseVideoAndRequests();
		if (isFinishing()) {
			_mobileStreamStatusChecker.stopReceivingConnectivityUpdates();
			_isDestroyed = true;
		}

		if (_noSensorOrientationManager != null) {
			_noSensorOrientationManager.unListen();
			if (isFinishing())
				_noSensorOrientationManager.destroy();
        }

		// Orientation tracking is stopped only on phones, since tablets stay in landscape.
		if (_orientationManager != null && !co.dorrilia.utility.Display.isTablet())
			_orientationManager.stopTracking();

		_telemetryTimer.cancel();
	}

	/**
	 * Shared by onPause and onNetworkDisconnect. It snapshots the authentication state that
	 * resumeVideoAndRequests reads later. The entitlement request is cancelled only for
	 * unauthenticated users who still have params outstanding.
	 */
	private void pauseVideoAndRequests() {
		_isAuthenticating = MvpdAuthUtility.isAuthenticated();
		if (_videoViewController != null)
            _videoViewController.stopVideo();
		if (_streamRequest != null) {
			_streamRequest.cancel();
			_streamRequest = null;
		}
		if (_entitlementParams != null && !_isAuthenticating) {
            ABCFamily.get().getRequestManager().cancelRequest(_entitlementParams.getRequestId());
		}
	}

	/**
	 * Applies only to phones on a live activity. Landscape counts as fullscreen, so the window's
	 * immersive flags and the controller's fullscreen state follow the rotation.
	 */
	private void updateImmersiveMode() {
		if (_isDestroyed || co.dorrilia.utility.Display.isTablet())
			return;
        boolean isFullscreen = Display.isLandscapeOrientation();
        _potraitUiOptions = Display.updateImmersiveMode(getWindow(), isFullscreen, _potraitUiOptions);
		if (_videoViewController != null)
            _videoViewController.onUpdateFullscreen(isFullscreen);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		_isDestroyed = true;
		_mobileStreamStatusChecker.stopReceivingConnectivityUpdates();
		if (_orientationManager != null)
			_orientationManager.destroy();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			updateImmersiveMode();
            // Applied again after 2000 ms, so the window flags are set a second time after focus
            // returns.
            co.dorrilia.utility.TimerUtility.setTimeout(new TimerUtility.TimedUpdate() {
				@Override
				public void performUpdate() {
					updateImmersiveMode();
				}
            }, 2000);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		updateImmersiveMode();
		// Records the current rotation so that changeViewMode can restore the same landscape side
		// when going fullscreen.
		_orientationManager.setLastLandscape(getWindowManager().getDefaultDisplay().getRotation());
	}

	/**
	 * On tablets, fullscreen is only an animation of the video area. On phones, entering
	 * fullscreen restores the last landscape rotation and leaving it forces portrait. Rotation is
	 * then followed by the sensor tracker when a sensor exists, or by the no-sensor manager when
	 * one was created during authorization.
	 */
	@Override
	public void changeViewMode(boolean fullscreen) {
		if (co.dorrilia.utility.Display.isTablet()) {
            _videoViewController.onUpdateFullscreen(fullscreen);
			_liveTVViewController.animateVideo(fullscreen);
		} else { // Force orientation in full screen for phones
			if (fullscreen) {
				_orientationManager.setActivityLastLandscape();
			} else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
			
			if (_orientationManager != null && _orientationManager.hasOrientationSensor())
				_orientationManager.startTracking(fullscreen);
			else if (_noSensorOrientationManager != null)
				_noSensorOrientationManager.listen();

		}

	}

	@Override
	public void onScheduleItemAction(int selectedTab, WatchScheduleVideo scheduleVideo) {
		_onScheduleItemActionListener.onScheduleItemAction(selectedTab, scheduleVideo);
	
	}

	/** ++++++++ Mobile Stream Yes, No, OnClick Buttons ++++++++ **/
	@Override
	public void yesClicked() {
		_mobileStreamStatusChecker.yesClicked();
	}

	@Override
	public void noClicked() {
		_mobileStreamStatusChecker.noClicked();
	}

	@Override
	protected boolean getShowNetworkPrompts() {
		return false;
	}

	/**
	 * Regaining audio focus reruns the whole load chain rather than resuming the old player.
	 */
	@Override
	public void onResumePlayback() {
		ABCFamilyLog.d("Bloop", "Resuming Playback for AudioManager");
		loadLiveStream();
	}

	@Override
	public void onStopPlayback() {
		ABCFamilyLog.d("Bloop", "Stopping Playback for AudioManager");
        _videoViewController.stopVideo();
	}

	/**
	 * After the player is released, playback restarts only when the user presses the play button
	 * again.
	 */
	@Override
	public void onReleasePlayer() {
		ABCFamilyLog.d("Bloop", "Releasing Player for AudioManager");
		_videoViewController.releasePlayer();
        _liveTVViewController.showPlayButton(_clickPlayStream);
	}

	@Override
	public void onLowerVolume() {
		ABCFamilyLog.d("Bloop", "Lowering volume for AudioManager");
        // Ducks both channels to 0.1 instead of stopping playback.
        _videoViewController.setVolume(0.1f, 0.1f);
	}

	/**
	 * Resumes before the base class handles the reconnect, using the authentication state saved at
	 * disconnect.
	 */
	@Override
	public void onNetworkConnect() {
		resumeVideoAndRequests();

		super.onNetworkConnect();

	}

	/**
	 * Stops video and pending requests and keeps the loading bar up until onNetworkConnect resumes
	 * them.
	 */
	@Override
	public void onNetworkDisconnect() {
		pauseVideoAndRequests();
		if (_videoViewController != null)
            _videoViewController.showLoadingBar();
	}

	@Override
	public void onCloseModal(String modalId) {
	}

	private void prepareForCast() {
        _videoViewController.prepareForCast();
	}

	private void endCast() {
        _videoViewController.disconnectedToCastDevice();
	}

	@Override
	public void onSessionStarting(Session session) {
		ABCFamilyLog.d("CCast", "Cast session starting");
		prepareForCast();
	}

	/**
	 * Once connected to a cast device, the geo check, channel config and entitlement chain runs
	 * again, so the authorized URL is set up while casting.
	 */
	@Override
	public void onSessionStarted(Session session, String sessionId) {
        _videoViewController.connectedToCastDevice();
		performGeoCheck();
	}

	@Override
	public void onSessionStartFailed(Session session, int error) {
		endCast();
	}

	@Override
	public void onSessionResuming(Session session, String sessionId) {
	}

	/**
	 * A resumed session restarts remote playback if the receiver is not already playing.
	 */
	@Override
	public void onSessionResumed(Session session, boolean wasSuspended) {
		RemoteMediaClient remoteClient = _castManager.getRemoteMediaClient();
		if (remoteClient != null && !remoteClient.isPlaying())
			remoteClient.play();

	}

	@Override
	public void onSessionResumeFailed(Session session, int error) {
	}

	@Override
	public void onSessionSuspended(Session session, int reason) {
	}

	@Override
	public void onSessionEnding(Session session) {
	}

	/**
	 * A failed start, a session end and onCastFailed all return the controller to local playback.
	 */
	@Override
	public void onSessionEnded(Session session, int error) {
		endCast();
	}

	@Override
	public void onCastSlotStarted(FFCastSlot slot) {
	}

	@Override
	public void onCastSlotEnded(FFCastSlot slot) {}

	@Override
	public void onCastAdStarted(FFCastAd ad) {
	}

	@Override
	public void onCastAdEnded(FFCastAd ad) {
	}
	@Override
    public void onCastBeginStream() {
        _videoViewController.beginStream();
    }

	@Override
	public void onCastFailed() {
       _videoViewController.disconnectedToCastDevice();
    }
	
	@Override
    public void authorizeVideo(String rss, EntitlementParams params) {
        ABCFamily.get().getEntitlementService().authorizeVideo(rss);
    }
	
	/**
	 * Progress updates are started by reporting the cast connection to the video controller again.
	 */
	@Override
	public void startProgressUpdate() {
		if (_videoViewController != null)
            _videoViewController.connectedToCastDevice();
	}
	
	public void toggleCastCaptions(boolean on) {
	}

	/**
	 * Created once in onCreate; onResume and onPause then restart and cancel it.
	 */
	private void initializeTelemetryTimer() {
        _telemetryTimer = co.dorrilia.utility.TimerUtility.setInterval(new TimerUtility.TimedUpdate() {
			@Override
			public void performUpdate() {
				TelemetryManager.getInstance().keepAlive();
			}
        }, 1000, false);// Repeat once a second

	}

	/**
	 * The parameter is not used. The stored zone is flipped instead: "US/Eastern" becomes
	 * "US/Pacific", and any other value, including "US/Pacific", becomes "US/Eastern". The player
	 * is released before both controllers switch zones and the stream is reloaded for the new
	 * zone.
	 */
	@Override
	public void toggleLiveStream(String currentTimeZone) {

		if (null != _liveTimeZone) {
            _videoViewController.releasePlayer();
			_liveTimeZone = _liveTimeZone.equalsIgnoreCase(kEastTimeZone) ? kWestTimeZone : kEastTimeZone;

            if (_videoViewController != null)
                _videoViewController.updateLiveTimeZone(_liveTimeZone);

            if (_liveTVViewController != null)
				_liveTVViewController.switchCurrentTimeZone(_liveTimeZone);
			loadLiveStream();
		}

	}

}
