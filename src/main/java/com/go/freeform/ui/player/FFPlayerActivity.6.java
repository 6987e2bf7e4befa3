package com.go.freeform.ui.player;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Utility;
import com.evtetec.datg.groot.Groot;
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode;
import com.evtetec.datg.nebula.ads.model.AdBreak;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthorizationWorkflow;
import com.evtetec.datg.novacorps.geo.LbsGeoWorkflow;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.ad.model.AdInfo;
import com.evtetec.datg.novacorps.player.chromecast.PlayerCreationExtensionsKt;
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException;
import com.evtetec.datg.novacorps.player.creation.VodPlayerCreation;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitorException;
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenMediaUtil;
import com.evtetec.datg.novacorps.player.ext.nielsen.NielsenVodMediaPlayer;
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementMediaPlayer;
import com.evtetec.datg.novacorps.player.model.StreamQuality;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.comscore.ComscoreTracker;
import com.go.freeform.analytics.nielsen.NielsenManager;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.openmeasurement.OpenMeasurementManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.cast.FFCastManagerObservers;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContinueWatching;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.images.WebImage;
import com.evdarix.delegate.NonstopChoiceCardDelegate;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

import me.tankery.lib.circularseekbar.CircularSeekBar;
import org.json.JSONObject;

/**
 * Full-screen VOD player screen. It builds the local player chain, handles ads, resume and
 * analytics start events, and hands playback to Chromecast.
 */
public class FFPlayerActivity extends AppCompatActivity implements FFPlayerMediaController.PlayerControlsInterface, MediaControlView.PlayerControlsListener, FFWebViewFragment.FFWebViewInterface, FFEndSlateFragment.EndSlateListener, FFCastManager.CastManagerInterface, FFCastManager.OnCastChangedListener, DialogFragment.onClickDialogOption, MobileStreamStatusChecker.MobileStreamStatusCheckerListener, NonstopChoiceCardDelegate {
    private Activity _activity;
    private boolean _alreadyPresentedExpandedControls;
    private AdBreak _currentAdBreak;
    private AdInfo _currentAdInfo;
    FFStormIdeaContinueWatching _continueWatching;
    public int _videoBingePlayCount;
    private int _videoCurrentPosition;
    protected boolean _videoDidResume;
    FFStormIdeaVideo _ffStormIdeaVideo;
    private boolean _isAppInBackground;
    private boolean _isViewingAd;
    private Video _video;
    RelativeLayout adTimeContainer;
    TextView adTimeRemaining;
    View adTimerDrawable;
    CircularSeekBar adTimerProgress;
    CircularSeekBar adTimerProgressShadow;
    View mControlsContainer;
    public int _adsViewed;
    public String _currentShowId;
    /**
     * Always SERVER_SIDE_AD in this file. The resume-into-ad branch below only runs for this type.
     */
    private AD_TYPE video_ad_type = AD_TYPE.SERVER_SIDE_AD;
    private MediaPlayer _mediaPlayer;
    SurfaceHolder mSurfaceHolder;
    SurfaceView mSurface;
    FFPlayerMediaController mMediaController;
    SubtitleView mSubLayout;
    private boolean nielsenStartBoolean;
    private boolean seekOnStart;
    private int seekOnStartPosition;
    private boolean videoStarted;
    private Boolean _startEventsWillBeSendAfterPreroll;
    private boolean sendPlayhead;
    protected int _secondsPlayback;
    private boolean castingBeforePlayback;
    private CompositeDisposable _playbackDisposable;
    private String accessToken;
    String _source;
    String endpoint;
    /**
     * Where ads come from for the current stream. This decides how a resume position that falls
     * inside an ad is handled.
     */
    private enum AD_TYPE {
        SERVER_SIDE_AD,
        CLIENT_SIDE_AD
    }

    /**
     * Wraps the created player for measurement, prepares it and installs it. Errors end in
     * setError, so the subscriber is only reached with a prepared player.
     */
    private void prepareVideoPlayer(Single<MediaPlayer> video) {
        _playbackDisposable.add(video
                .map(new Function<MediaPlayer, MediaPlayer>() {
                    @Override
                    public MediaPlayer apply(MediaPlayer mediaPlayer) throws Exception {
                        ABCFamilyLog.d("[FFPlayerActivity]", "creating OpenMeasurementMediaPlayer");
                        // Every overlay view is registered before
                        // OpenMeasurementMediaPlayer.create reads the friendly-obstruction list.
                        // Registering later would leave them out of this player's tracker. Views
                        // not bound yet are skipped.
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
                               // The composed type and code string is only logged. Only errorCode
                               // reaches setError.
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
                               // Concurrency-limit failures get their own title. All other
                               // failures share the short error title.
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
                               // A non-empty message from the failure is shown as is, with false.
                               // A null or empty message falls back to the generic video error,
                               // with true.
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

    /**
     * Installs a prepared player as the current one and decides where and whether playback starts.
     */
    private void handleFrameworkMediaPlayer(MediaPlayer mediaPlayer) {
        ABCFamilyLog.d("[FFPlayerActivity]","Start videoflow subscribe");
        mediaPlayer.setCaptionLayout(mSubLayout);

        FFCastManager.isLive = false;

        mMediaController.setMediaPlayer(new FFPlayerControls(mediaPlayer));

        mMediaController.setClickable(true);

        // The previous player is released before the field is replaced, so at most one local
        // player is held here.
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
        createPlayerObservables();
        // First is the start position in ms, second is the flag passed to startAt in the plain
        // resume branch.
        Pair position = getVideoPosition();

        int startAt = (Integer) position.getFirst();
        ABCFamilyLog.d("[FFPlayerActivity]","Start At: " + startAt + " Start Ad: " + (_continueWatching != null && _continueWatching.isAdPlaying()));
        // A start at 0 only starts playback while in the foreground. In the background it stays
        // paused and Open Measurement and comScore record the pause or stop.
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
            seekOnStart = true;
            seekOnStartPosition = startAt;

            AdBreak ad = checkForAdOnPosition(startAt);

            if(ad != null){
                ABCFamilyLog.d("[FFPlayerActivity]","Ad " + ad.getIndex() +" Start: " + ad.getStart() + " Real Start: " + getCorrectAdTime(ad) + " has been watched: " + ad.getHasBeenWatched());

            }

            // Example: an ad break that really starts at 120000 ms resumes at 119500 ms. Anything
            // below 0 is clamped to 0.
            int newStart = getCorrectAdTime(ad);
            newStart = newStart - 500; // this puts you half a second before the ad starts

            if (newStart < 0) {
                newStart = 0;
            }

            _mediaPlayer.startAt(newStart, false);
        } else {
            _mediaPlayer.startAt(startAt, (Boolean) position.getSecond());
        }

        // A resume time of 0 still counts as a resume. Only a negative resume time, or no
        // continue-watching data, counts as a fresh start.
        if (_continueWatching != null && _continueWatching.getResumeTime() >= 0) {
            _videoDidResume = true;
        } else {
            _videoDidResume = false;
        }

        ComscoreTracker.INSTANCE.trackVodStartOrResume(_video);
        initializeEndsLateTimer(getCountdownDuration(), 1000);
        _currentShowId = _video.getShow().getId();
        // Start events go out now when resuming mid-video, or when starting at 0 and either they
        // are not held for the preroll or the player has no ad breaks. Otherwise they are held
        // until after the preroll. _startEventsWillBeSendAfterPreroll is unboxed when startAt is
        // 0, so it has to hold a value by then.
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

        // Covers the startAt branches above, which do not check the background state themselves.
        if (_isAppInBackground) {
            _mediaPlayer.pause();
            OpenMeasurementManager.INSTANCE.trackOMPause();
            ABCFamilyLog.i("[FFPlayerActivity]", "Mediaplayer Paused. App is in Background.");
        }

        Groot.debug("[FFPlayerActivity]","completed videoFlow subscribe");

        // The caption state is applied on the UI thread once the player is in place.
        if (_activity != null) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_activity, "Loaded", Toast.LENGTH_SHORT).show();
                    toggleCaptions(mMediaController.getCaptionsEnabled());
                }
            });
        }
    }

    /**
     * Clears the held-after-preroll flag so a later preroll end does not send the start events a
     * second time.
     */
    private void sendVideoStartEvents() {
        ABCFamilyLog.i("[FFPlayerActivity]","Video Start events sended");
        _startEventsWillBeSendAfterPreroll = false;
        trackNonstopStartedContentTask();
        amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_START, FFCastManager.isCasting);

        // Resumed playback sends only the Amplitude start, not these events.
        if (!_videoDidResume) {//for appboy, fb, firebase, kochava
            logVideoEventAppboyFacebookFirebaseKochavaEvent("Video Start", "VideoStart",
                    AppEventConstants.FIREBASE_VIDEO_START, "Video Start");
        }
        videoStarted = true;
    }

    /**
     * Builds the cast metadata and resume time and creates a Chromecast VOD player. On success the
     * cast starts, and unless expanded controls were already shown, this screen opens them and
     * finishes.
     */
    private void startChromeCastVideoFlow(Video video, FFStormIdeaVideo ffContentOS) {
        Groot.debug("[FFPlayerActivity]","Requesting Video for ChromeCast");

        // Title falls back from the video title to the show title, then to an empty string.
        String title = "";
        if(video != null) {
            if (video.getTitle() != null) {
                title = video.getTitle();
            } else if (video.getShow() != null && video.getShow().getTitle() != null) {
                title = video.getShow().getTitle();
            }
        }

        String image = "https://cdn.example/assets/default_land.jpg";
        // The default image is kept when the content has no landscape URL.
        if (ffContentOS != null && !ffContentOS.getLandscapeImageUrl(1920, 1080).equalsIgnoreCase("")) {
            image = ffContentOS.getLandscapeImageUrl(1920, 1080);
        }

        MediaMetadata mediaMetadata = new MediaMetadata((isMovie() ? MediaMetadata.MEDIA_TYPE_MOVIE : MediaMetadata.MEDIA_TYPE_TV_SHOW));
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);
        mediaMetadata.addImage(new WebImage(Uri.parse(image)));
        // Custom int key so the receiver can tell movies from episodes: 1 or 0.
        mediaMetadata.putInt("isMovie", isMovie() ? 1 : 0);

        if (!isMovie() && video != null) {
            if (video.getShow() != null && video.getShow().getTitle() != null) {
                mediaMetadata.putString(MediaMetadata.KEY_SERIES_TITLE, video.getShow().getTitle());
            }
            // Season and episode default to 1 when missing. A non-numeric value makes parseInt
            // throw NumberFormatException before any cast request is made.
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

        // The current local position wins when non-zero, otherwise the continue-watching resume
        // time, otherwise 0. Example: position 0 and resume 90000 ms gives 90000.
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
                            // Local playback is logged as ended because playback moves to the cast
                            // device.
                            activity.amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_END, activity.castingBeforePlayback);

                            // An ad shown locally at hand-off is reported as closed.
                            if (activity._isViewingAd) {

                                // Tracking
                                TrackingManager.trackAdClosed(ffContentOS, _currentAdBreak, _currentAdInfo, _videoDidResume);
                            }
                            activity._mediaPlayer = mediaPlayer;
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                            if (!activity._alreadyPresentedExpandedControls) {
                                FFGlobalData.presentChromecastExpandedControls(activity);
                                activity.finish();
                            }
                }, error -> {
                    ABCFamilyLog.e("[FFPlayerActivity]", "chromecastVOD() OnError: " + error.toString());
                });
    }

}
