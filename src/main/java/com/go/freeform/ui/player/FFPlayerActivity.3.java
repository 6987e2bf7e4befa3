package com.go.freeform.ui.player;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.utility.Foreground;
import co.dorrilia.utility.Display;
import com.evtetec.datg.nebula.ads.model.Ad;
import com.evtetec.datg.nebula.ads.model.AdBreak;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.ad.model.AdInfo;
import com.evtetec.datg.walkman.Walkman;
import com.evtetec.datg.walkman.model.Metadata;
import com.go.freeform.analytics.comscore.ComscoreTracker;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.openmeasurement.OpenMeasurementManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.go.freeform.util.NoSensorOrientationManager;
import com.go.freeform.util.OrientationManager;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.evdarix.api.Report;
import com.evdarix.delegate.NonstopChoiceCardDelegate;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Full-screen player screen. It implements the controller, end-slate, web view, cast, dialog,
 * mobile-stream and choice-card callbacks, so most methods here are invoked from those components
 * rather than from the lifecycle.
 */
public class FFPlayerActivity extends AppCompatActivity implements
        FFPlayerMediaController.PlayerControlsInterface,
        MediaControlView.PlayerControlsListener,
        FFWebViewFragment.FFWebViewInterface,
        FFEndSlateFragment.EndSlateListener,
        FFCastManager.CastManagerInterface,
        FFCastManager.OnCastChangedListener,
        DialogFragment.onClickDialogOption,
        MobileStreamStatusChecker.MobileStreamStatusCheckerListener,
        NonstopChoiceCardDelegate {

    private int _videoCurrentPosition;
    protected boolean _videoDidResume;
    private String _videoEndpoint;
    private int saveVideoPositionCounter;
    private String accessToken;
    private String _adURL;
    private String _shareUrl;
    boolean fromDeepLink;

    private Handler endSlateCheckHandler;
    private Runnable endSlateCheckRunnable;

    // Show-MSC
    private Walkman _showMSCMediaPlayer;
    private MediaPlayer _mediaPlayer;
    private Metadata currentWalkmanMetadata;

    private Video _video;

    FFStormIdeaVideo _ffStormIdeaVideo;
    private Boolean comesFromActivityResult;
    private boolean videoStarted;
    private Boolean onWindowsFocusChanged;

    private boolean _isViewingAd;
    private boolean _isShortForm;

    private CompositeDisposable _playbackDisposable;
    private AdBreak _currentAdBreak;
    private AdInfo _currentAdInfo;
    protected int _secondsPlayback;
    private boolean sendPlayhead;
    private Report _endSlateNonstopReport;
    private Boolean _startEventsWillBeSendAfterPreroll;
    private boolean _isAppInBackground;
    private MobileStreamStatusChecker<FFPlayerActivity> mobileStreamStatusChecker;
    private boolean alreadyAddedOnVideosViewed;

    private boolean videoComplete;
    private boolean _isTrailer;
    private boolean _sentQuartile25;
    private boolean _sentQuartile50;
    private boolean _sentQuartile75;
    private boolean _sentQuartile100;
    private boolean toggleFullScreen;
    /**
     * Count passed along with player click and end-slate analytics events.
     */
    public int _videoBingePlayCount;

    private boolean countdownBegins;
    private int nielsenPosition;
    private boolean nielsenStartBoolean;

    public String amplitudeSource;
    public static AnalyticsManager.VIDEO_PLAY_TYPES videoPlayType;
    String _source;
    private String _contentLength;
    FFPlayerMediaController mMediaController;
    View videoLayer;
    ConstraintLayout _playerRelativeLayout;
    ProgressBar mProgressBar;
    View mControlsContainer;
    SurfaceView mSurface;
    SubtitleView mSubLayout;
    /**
     * Set from !continuous whenever the next video is chosen from the end slate.
     */
    protected boolean _userInitiated; // True when playback was started by the user rather than by continuous play

    FFEndSlateFragment ffEndSlateFragment;

    Foreground.Listener foregroundListener;

    FFCastManager _castManager;
    OrientationManager _orientationManager;
    NoSensorOrientationManager _noSensorOrientationManager;

    String _videoId;

    LinearLayout _ratingContainer;


    /**
     * Moves to the next video from the end slate. continuous is true when the countdown ran out
     * and false when a card was tapped. A null video or a trailer closes the player instead.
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
        saveVideoPosition();
        _startEventsWillBeSendAfterPreroll = false;

        if (video != null && !_isTrailer) {
            _source = continuous ? "continuous" : "end card click";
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
            if (_playbackDisposable != null)
                _playbackDisposable.clear();

            // The duration is read before the players are released. If both players exist, the
            // Walkman duration is the one that wins because it is assigned last.
            int prevVideoDuration = 0;
            if (_mediaPlayer != null) {
                prevVideoDuration = (int) _mediaPlayer.getDuration();
                _mediaPlayer.stop();
                _mediaPlayer.release();
                _mediaPlayer = null;
            }
            if (_showMSCMediaPlayer != null) {
                prevVideoDuration = (int) _showMSCMediaPlayer.getDuration();
                _showMSCMediaPlayer.stop();
                _showMSCMediaPlayer.release();
                _showMSCMediaPlayer = null;
            }

            // Whole seconds left in the previous video, truncated. For example, (600000 - 590000)
            // / 1000 = 10. This must be computed before _videoCurrentPosition is reset below, or
            // it becomes the full duration.
            int timeRemaining = (prevVideoDuration - _videoCurrentPosition) / 1000;
            if ((timeRemaining <= getCountdownDuration()) &&
                    (timeRemaining >= 0) && !_isTrailer && !continuous) {
                TrackingManager.trackEndSlate(AppEventConstants.AMPLITUDE_END_SLATE_CLICK,
                        _ffStormIdeaVideo, video);
            }

            // If the 100% quartile was never sent, the video is being left early, so end and stop
            // events are sent here instead.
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

            // Per-video state is reset so counters, quartiles and position for the next video
            // start from zero.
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
            // Short-form items with an empty partner API id are identified by their show MS id.
            // Every other item uses the partner API id.
            getIntent().putExtra("VIDEO", video.getItemType() == FFContentType.SHORTFORM &&
                    video.getPartnerApiId().equalsIgnoreCase("") ?
                    video.getShowMsId() : video.getPartnerApiId());
            getIntent().putExtra("API_ENDPOINT", video.getApiEndpoint());
            getIntent().putExtra("IS_MOVIE", video.getItemType() == FFContentType.MOVIE);
            getIntent().putExtra("IS_SHORTFORM", video.getItemType() == FFContentType.SHORTFORM);
            getIntent().putExtra("INIT_TYPE", continuous ? "continuous" : "end card click");
            getIntent().putExtra("CONTINUE_WATCHING", video.getContinueWatching());
            getIntent().putExtra("IS_TRAILER", false);

            sendTelemetryEvent(continuous ?
                    "cont_playback_timed_out" :
                    "cont_playback_timeout_rejected");

            // _isTrailer was already set to false above, so only the countdown window decides
            // between endslate and up-next here.
            amplitudeSource = continuous ? AppEventConstants.kFFAmplitudeContinuous :
                    (timeRemaining <= getCountdownDuration()) &&
                            (timeRemaining >= 0) && !_isTrailer ?
                            AppEventConstants.kFFAmplitudeEndslate : AppEventConstants.kFFAmplitudeUpNext;

            _ffStormIdeaVideo = null;
            // An end card tap counts as user-initiated, while continuous play does not.
            _userInitiated = !continuous;

            ABCFamily.get().setAnalyticsFeedItem(FFVideo.stormIdeaVideoToFFVideo(_ffStormIdeaVideo));
            getVideoLink();

            this.mMediaController.showFooterContainer();
        } else
            finish();

        // The rating container is hidden on both paths, including when the activity is finishing.
        if (_ratingContainer != null && _ratingContainer.getVisibility() == View.VISIBLE)
            toggleRatingContainerVisibility(View.GONE);
    }

    /**
     * Request 1 only acts on videos whose access level is "1". RESULT_OK re-authorizes the video,
     * and any other result closes the player. Request 2 starts up-next on RESULT_CANCELED (0) or
     * RESULT_OK. Other request codes are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
        ABCFamilyLog.i("[FFPlayerActivity]", "onActivityResult: " + resultCode);
        switch (requestCode) {
            case 1:
                if (_video != null && _video.getAccessLevel() != null && _video.getAccessLevel().getLevel() != null && _video.getAccessLevel().getLevel().equalsIgnoreCase("1")) {
                    if (resultCode == RESULT_OK) {
                        comesFromActivityResult = true;
                        setVideoInfoEndSlate();
                        // For non-short-form content, the current cast session video is stopped
                        // before authorization runs again.
                        if (FFCastManager.isCasting && !_isShortForm) _castManager.stopCurrentVideoCasting();
                        authorizeVideo();
                    } else {
                        finish();
                    }
                }
                break;
            case 2:
                if (resultCode == 0 || resultCode == RESULT_OK) {
                    startUpNextVideoIfExists();
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Set on every focus change, whether focus was gained or lost. Immersive mode is only
        // reapplied on gain.
        onWindowsFocusChanged = true;
        if (hasFocus) {
            updateImmersizeMode(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The video layer is only kept visible in landscape.
        if (videoLayer.getVisibility() == View.VISIBLE && !(Display.isLandscapeOrientation())) {
            videoLayer.setVisibility(View.GONE);
        }
        _orientationManager.setLastLandscape(getWindowManager().getDefaultDisplay().getRotation());
        ffEndSlateFragment.handleConfigurationChange(_endSlateNonstopReport);
        updateImmersizeMode(true);
        supportFullScreenForLargeAspectRatioDevices();
        // Orientation changes are reported only after playback has started. toggleFullScreen marks
        // a change driven by the fullscreen button rather than by rotation, and it is cleared
        // after one report.
        if (videoStarted) {
            TrackingManager.trackOrientationChange(
                    mMediaController.getInFullscreen() ? AppEventConstants.kFFAmplitudeLandscape : AppEventConstants.kFFAmplitudePortrait,
                    toggleFullScreen ? AppEventConstants.kFFAmplitudeFullScreen : AppEventConstants.kFFAmplitudeManual);
            toggleFullScreen = false;
        }
        if (Display.isTablet()) {
            setFullScreenTablet(Display.isLandscapeOrientation());
        }
        overrideUIValuesAtOrientationChanged();
        adjustRatingSize();
        runOnUiThread(this::stylePointsWidget);
    }

    /**
     * Entering fullscreen restores the last landscape rotation, and leaving forces user portrait.
     * Devices without an orientation sensor use the no-sensor manager instead of rotation
     * tracking.
     */
    @Override
    public void toggleFullscreen(boolean isGoingToFullscreen) {
        toggleFullScreen = true;
        sendTelemetryEvent(isGoingToFullscreen ?
                "full_screen_on" : "full_screen_off");
        AnalyticsManager.trackPlayerClick("full screen", _secondsPlayback, 0, 0);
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
        // Captions go to whichever player exists, and _mediaPlayer takes precedence.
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
        TelemetryManager.getInstance().addToQueue(new EventPage("click", _ffStormIdeaVideo, "video"));
        if (_isViewingAd) {
            AnalyticsManager.trackSimpleClick("Ads", "close", 0);
        }
        onBackPressed();
    }

    @Override
    public void clickedAdSponsor() {
        // Click-through happens only when an ad URL is present and non-empty.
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
        if (_isViewingAd) {
            sendTelemetryAdEvent("ad_pause");
        } else {
            sendTelemetryEvent("playback_pause");
            ComscoreTracker.INSTANCE.trackStop();
        }
        OpenMeasurementManager.INSTANCE.trackOMPause();
        AnalyticsManager.trackPlayerClick("pause", _secondsPlayback, getIntPositionMilliseconds(), _videoBingePlayCount);
        // Position is saved only outside ads, so ad playback time never overwrites the content
        // position.
        if ((_mediaPlayer != null) && !_mediaPlayer.isInAd()) {
            saveVideoPosition();
        }
    }

    @Override
    public void onPlayAnalytics() {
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
        AnalyticsManager.trackPlayerClick("seek end", _secondsPlayback, (int) timePosition, _videoBingePlayCount);
        // The new position is checked for an ad before it is saved, because a seek can land in an
        // ad break.
        checkForAdOnPosition((int) timePosition);
        saveVideoPosition(timePosition);
    }

    @Override
    public void onRewindAnalytics() {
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
        View webViewLayout = findViewById(co.dorrilia.abc.R.id.web_view_container);
        if (webViewLayout != null) {
            webViewLayout.setVisibility(View.GONE);
        }
        // Closing the web view resumes a paused player through the controller. For JS-format ads
        // matching the domain check, playback is also started directly, unless the app is in the
        // background, in which case it stays paused.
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
        if (_mediaPlayer != null) {
            if (_mediaPlayer.isPlaying()) {
                mMediaController.doPauseResume();
            }
        }

        // The dismiss listener resumes any paused player. That includes one that was already
        // paused before the tap, since the tap only pauses a playing player.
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
        if (mMediaController._castButton != null) {
            // Cast state 1 hides the cast button, and every other state shows it.
            if (castState == 1) {
                mMediaController.hideCastButton();
            } else {
                mMediaController._castButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no fragment on the back stack, this press leaves the player. Listeners are removed
        // and stop events sent only in that case. Otherwise the press just pops a fragment.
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
        // The position is stored even when no preview can be fetched. Preview thumbnails come only
        // from _mediaPlayer, never from the Walkman player.
        _videoCurrentPosition = videoCurrentPosition;
        if (_mediaPlayer != null) {
            String previewUrl = _mediaPlayer.getThumbnailUrlForTime(videoCurrentPosition, currentWalkmanMetadata);
            if ((mMediaController != null) && (previewUrl != null)) {
                mMediaController.setPreviewThumbnail(previewUrl, previewOffset);
            }
        }
    }

    /**
     * Dialog answers are forwarded to the mobile stream checker, which owns the cellular-playback
     * decision.
     */
    @Override
    public void doPositiveClick() {
        mobileStreamStatusChecker.yesClicked();
    }

    @Override
    public void doNegativeClick() {
        mobileStreamStatusChecker.noClicked();
    }
}
