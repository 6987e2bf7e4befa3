package com.go.freeform.ui.player;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.utility.InternetUtility;
import co.dorrilia.utility.Display;
import com.evtetec.datg.nebula.ads.model.Ad;
import com.evtetec.datg.nebula.ads.model.AdBreak;
import com.evtetec.datg.nebula.ads.model.AdGroup;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.ad.Ads;
import com.evtetec.datg.novacorps.player.ad.model.AdInfo;
import com.evtetec.datg.novacorps.player.chromecast.ChromeCastVodMediaPlayer;
import com.evtetec.datg.walkman.WalkmanException;
import com.evtetec.datg.walkman.model.Metadata;
import com.evtetec.datg.walkman.model.StallingEvent;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.comscore.ComscoreTracker;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.openmeasurement.OpenMeasurementManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContinueWatching;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.evdarix.delegate.NonstopChoiceCardDelegate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class FFPlayerActivity extends AppCompatActivity implements FFPlayerMediaController.PlayerControlsInterface,
        MediaControlView.PlayerControlsListener,
        FFWebViewFragment.FFWebViewInterface,
        FFEndSlateFragment.EndSlateListener,
        FFCastManager.CastManagerInterface,
        FFCastManager.OnCastChangedListener,
        DialogFragment.onClickDialogOption,
        MobileStreamStatusChecker.MobileStreamStatusCheckerListener,
        NonstopChoiceCardDelegate {

    private int adType;
    String _source;
    String endpoint;

    /**
     * Disposable for all playback related RXJava connections
     */
    private CompositeDisposable _playbackDisposable;

    public int _videoBingePlayCount;
    private String _adURL;
    private boolean _isViewingAd;
    private AdInfo _currentAdInfo;
    private AdBreak _currentAdBreak;
    protected boolean _videoDidResume;
    private String _contentLength;
    protected int _secondsPlayback;
    private boolean _isAppInBackground;

    FFStormIdeaContinueWatching _continueWatching;
    FFStormIdeaVideo _ffStormIdeaVideo;

    LinearLayout _ratingContainer;
    RelativeLayout adTimeContainer;
    TextView adTimeRemaining;
    CircularSeekBar adTimerProgress;
    CircularSeekBar adTimerProgressShadow;
    View mControlsContainer;
    FFPlayerMediaController mMediaController;
    SurfaceView mSurface;
    SurfaceHolder mSurfaceHolder;
    WebView webView;

    private boolean errorMessageDisplayed;

    private Metadata currentWalkmanMetadata;

    private int nielsenPosition;

    private boolean nielsenStartBoolean;

    private boolean fromForeground;

    private boolean sendPlayhead;

    private boolean videoComplete;

    private MediaPlayer _mediaPlayer;

    private enum AD_TYPE {
        SERVER_SIDE_AD,
        CLIENT_SIDE_AD
    }

    /**
     * Defaults to server-side ads, which changes how the markers and break starts are computed.
     */
    private AD_TYPE video_ad_type = AD_TYPE.SERVER_SIDE_AD;


    /**
     * Sets the ad markers on the controller and subscribes every player and ad stream to
     * _playbackDisposable, so that disposing it ends them all. The ad streams are subscribed
     * without a null check on ads.
     */
    private void createPlayerObservables() {

        Ads ads = _mediaPlayer != null ? _mediaPlayer.getAds() : null;
        List<AdBreak> adBreaks = ads != null ? ads.getAdBreaks() : null;
        List<Integer> adTimestamps = new ArrayList<>();
        //verify if video actually starts with ads
        verifyAdBreaksIfComesPreRoll(adBreaks);

        if (adBreaks != null) {
            int runningPlayheadPosition = 0;
            for (AdBreak ab : adBreaks) {
                if (video_ad_type == AD_TYPE.SERVER_SIDE_AD) {
                    // Server-side ads are stitched into the stream, so each marker is moved back
                    // by the total length of the earlier breaks to land on the content-only
                    // timeline. For example, breaks starting at 0, 600000 and 1200000 with
                    // durations 30000, 60000 and 90000 give markers 0, 570000 and 1110000.
                    int adMarkerPosition = ab.getStart() - runningPlayheadPosition;
                    runningPlayheadPosition += ab.getDuration();
                    adTimestamps.add(adMarkerPosition);
                } else {
                    // Client-side breaks are not part of the stream, so their start is already a
                    // content position and is used unchanged.
                    adTimestamps.add(ab.getStart());
                }
            }

            // Markers are only set when the player exposes ad breaks and a controller exists.
            if (mMediaController != null) {
                mMediaController.setAdSlots(adTimestamps);
            }
        }

        _playbackDisposable.add(_mediaPlayer.metadataObservable()
                                            .subscribe(metadata -> {
                                                ABCFamilyLog.i("[FFPlayerActivity]", "MetadataObservable: " + metadata);
                                                // Keeps the latest stream metadata for use outside
                                                // this subscription.
                                                currentWalkmanMetadata = metadata;
                                            }, throwable -> _lambda$createPlayerObservables$21(this, throwable)));

        _playbackDisposable.add(_mediaPlayer.stallingObservable().subscribe(new Consumer<StallingEvent>() {
            @Override
            public void accept(StallingEvent event) throws Exception {
                if (mMediaController != null) {
                    mMediaController.displayPauseButton(false);
                }
                ABCFamilyLog.d("[FFPlayerActivity]", "Stalling: " + event.name());
                // The pause button is cleared on every stalling event. The progress bar shows only
                // for STARTED and hides for anything else.
                toggleProgressBar( event == StallingEvent.STARTED ? true : false, "Vod Stalling Observer" );
            }
        }, throwable -> _lambda$createPlayerObservables$22(this, throwable)));

        //This checks if the video has progressed
        _playbackDisposable.add(_mediaPlayer.positionUpdatedObservable()
                  .subscribe(new Consumer<Integer>() {
                      @Override
                      public void accept(Integer integer) throws Exception {
                          nielsenStartBoolean = true;
                          int playheadSeconds = getIntPositionSeconds();

                          if (NonstopManager.INSTANCE != null) {
                              NonstopManager.INSTANCE.trackWatch1MinuteTask(_ffStormIdeaVideo, getCurrentVideoContentType(), playheadSeconds);
                          }

                          if (!_isViewingAd
                              && nielsenStartBoolean && sendPlayhead
                              && playheadSeconds > 0
                              && playheadSeconds != nielsenPosition
                              && playheadSeconds <= Integer.parseInt(_contentLength)) {
                              nielsenPosition = playheadSeconds;

                              if (errorMessageDisplayed) {
                                  // This subscription has no observeOn, so view changes are posted
                                  // to the UI thread.
                                  runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          hideErrorView();
                                      }
                                  });
                              }
                          }
                      }
                  }, throwable -> _lambda$createPlayerObservables$23(this, throwable)));

        _playbackDisposable.add(_mediaPlayer.videoSizeChangedObservable()
                  .subscribe(new Consumer<Pair<Integer, Integer>>() {
                      @Override
                      public void accept(Pair<Integer, Integer> pair) throws Exception {
                          if (mSurface != null && mSurfaceHolder != null) {
                              int width = pair.getFirst();
                              int height = pair.getSecond();

                              // Zero or negative sizes are ignored so the surface keeps its last
                              // layout.
                              if (width > 0 && height > 0) {
                                  ConstraintLayout.LayoutParams surfaceLayoutParams = (ConstraintLayout.LayoutParams) mSurface
                                          .getLayoutParams();
                                  // Integer division. A stream counts as 4:3 only when width / 4
                                  // is even and exactly three times that equals the height. For
                                  // example, 640x480 gives 160, which is even, and 480, so it is
                                  // 4:3. 1920x1080 gives 1440, which is not 1080, so it is 16:9.
                                  // 600x450 gives 150, which is odd, so it is also treated as
                                  // 16:9.
                                  int actualWidth = width / 4;
                                  if (actualWidth % 2 == 0 && actualWidth * 3 == height) {
                                      // On tablets only the height is changed, and on phones only
                                      // the ratio, so each layout keeps its own sizing rule.
                                      if (Display.isTablet()) {
                                          surfaceLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                                      } else {
                                          // In ConstraintLayout, the "w," prefix computes the
                                          // width from the height at 4:3.
                                          surfaceLayoutParams.dimensionRatio = "w,4:3";
                                      }
                                  } else {
                                      if (Display.isTablet()) {
                                          surfaceLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                                      } else {
                                          // The "h," prefix computes the height from the width at
                                          // 16:9.
                                          surfaceLayoutParams.dimensionRatio = "h,16:9";
                                      }
                                  }

                                  mSurface.setLayoutParams(surfaceLayoutParams);
                                  mSurface.requestLayout();
                              }
                          }
                      }
                  }, throwable -> _lambda$createPlayerObservables$24(this, throwable)));

        _playbackDisposable.add(_mediaPlayer.completionObservable()
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(completion -> {
                                                ABCFamilyLog.d("[FFPlayerActivity]", "Content Complete");
                                                // Marks content as finished. sendPlayhead stops the
                                                // playhead checks in the position observer.
                                                adType = 6;
                                                sendPlayhead = false;
                                                videoComplete = true;

                                                ComscoreTracker.INSTANCE.trackStop();
                                                ComscoreTracker.INSTANCE.trackEnd();
                                                showsNonstopVideoEndCardIfRequiredOrPlayUpNext();
                                            }, throwable -> _lambda$createPlayerObservables$26(this, throwable)));

        _playbackDisposable.add(_mediaPlayer.errorObservable()
                                            .subscribe(new Consumer<WalkmanException>() {
                                                @Override
                                                public void accept(WalkmanException e) throws Exception {
                                                    // The position is read only while playing. Otherwise
                                                    // the error is reported at 0.
                                                    float currentTime;
                                                    if (_mediaPlayer != null && _mediaPlayer.isPlaying()) {
                                                        ABCFamilyLog.d("[FFPlayerActivity]", "Pause MediaPlayer ErrorObservable");
                                                        _mediaPlayer.pause();
                                                        currentTime = _mediaPlayer.getCurrentPosition(TimeUnit.SECONDS);
                                                    } else {
                                                        currentTime = 0f;
                                                    }

                                                    OpenMeasurementManager.INSTANCE.trackOMPause();

                                                    if (_isViewingAd) {
                                                        // Prefers the partner API id and falls back to the
                                                        // show id when the partner id is an empty string.
                                                        NewRelicInsightsHelper.trackAdInsightsError(_currentAdBreak, _currentAdInfo, e.getMessage(), e.getErrorCode().toString(),
                                                                !_ffStormIdeaVideo.getPartnerApiId().equals("")
                                                                        ? _ffStormIdeaVideo.getPartnerApiId()
                                                                        : _ffStormIdeaVideo.getShowMsId());
                                                    } else {
                                                        String errorMessage;
                                                        // The message shown and the one reported both depend
                                                        // on connectivity at the moment of the error.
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
                                            }, throwable -> _lambda$createPlayerObservables$27(this, throwable)));

        // These references are captured by the anonymous functions below.
        final List<AdBreak> finalAdBreaks = adBreaks;
        final List<Integer> finalAdTimestamps = adTimestamps;

        Function<AdBreak, Object> adBreakStartFunction = new Function<AdBreak, Object>() {
            @Override
            public Object apply(AdBreak adBreak) throws Exception {
                if (!(_mediaPlayer instanceof ChromeCastVodMediaPlayer)) {
                    ABCFamilyLog.d("[FFPlayerActivity]", "Ad Break Started: " + adBreak.getIndex() + " Duration:" + adBreak.getDuration() + " ID:" + adBreak.getId());

                    //Track ad about to start
                    TrackingManager.trackAdBreakStart(_ffStormIdeaVideo, adBreak, _videoDidResume);

                    TrackingManager.trackNonstopHeroCard(_ffStormIdeaVideo,
                        AppEventConstants.AMPLITUDE_NONSTOP_HERO_CARD_SHOWN, adBreak,
                        _videoDidResume);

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

                    // The timer and its shadow both start full at the adjusted break length and
                    // count down in the progress function.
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
                            toggleAdControls(false);
                            return adBreak;
                        }
                    } else {
                        return adBreakStartContent(adBreak, true);
                    }
                } else {
                    // RxJava 2 does not allow a map function to return null, so 0 is returned as a
                    // placeholder while casting. No local UI or tracking runs for a cast break.
                    return 0;
                }
            }
        };

        Function<AdBreak, Object> adBreakEndFunction = new Function<AdBreak, Object>() {
            @Override
            public Object apply(AdBreak adBreak) throws Exception {


                if (!(_mediaPlayer instanceof ChromeCastVodMediaPlayer)) {

                    AnalyticsManager.trackAdPodEnd(adBreak.getIndex());

                    // With a Nonstop connection, the break end is tracked as a hero card
                    // completion instead of a regular ad break completion.
                    if (NonstopManager.INSTANCE.isConnected()){
                        TrackingManager.trackNonstopHeroCard(_ffStormIdeaVideo,
                            AppEventConstants.AMPLITUDE_NONSTOP_HERO_CARD_COMPLETE, adBreak,
                            _videoDidResume);
                    } else {
                        TrackingManager.trackAdBreakComplete(_ffStormIdeaVideo, adBreak, _videoDidResume);
                    }

                    // Already on the main thread because of observeOn, so runOnUiThread runs this
                    // at once rather than posting it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mControlsContainer.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            toggleAdControls(false);
                        }
                    });

                    // An adType of 4 sends the video start events when the break ends. A
                    // continue-watching session reports its resume position and a new one reports
                    // 0.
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
                if (_mediaPlayer != null && !(_mediaPlayer instanceof ChromeCastVodMediaPlayer) && _currentAdInfo != null) {

                    // Updates when the player is playing or the app is in the foreground. A paused
                    // player in the background skips the update and returns 0.
                    if (_mediaPlayer.isPlaying() || !_isAppInBackground) {
                        int timeLeft = pair.getSecond();

                        //Adjust time left for TrueX ads;
                        if (_currentAdInfo.getAd().getFormat() == Ad.Format.JS && _currentAdInfo.getAd()
                                                                                                .getDomain() != null && _currentAdInfo
                                .getAd()
                                .getDomain()
                                .contains("truex")) {
                            // Subtracts the TrueX ad's duration, matching the timer maximum set
                            // when the break started, so progress never starts above the maximum.
                            timeLeft = timeLeft - _currentAdInfo.getAd().getDuration();
                        }

                        //Prevent media for auto starting when in the background and ads
                        if (_mediaPlayer != null && _mediaPlayer.isInAd() && _isAppInBackground && _mediaPlayer.canPause()) {
                            _mediaPlayer.pause();
                            OpenMeasurementManager.INSTANCE.trackOMPause();
                            ABCFamilyLog.i("[FFPlayerActivity]", " MediaPlayer Paused from AdBreakProgressObserver().");
                        }

                        // Locale.US keeps the digits ASCII. For example, 75000 ms becomes "01:15".
                        // The seconds wrap at 60 and the minutes do not, so 3600000 ms becomes
                        // "60:00".
                        String adtxt = String.format(Locale.US, "%02d:%02d",
                                                     TimeUnit.MILLISECONDS.toMinutes((long)timeLeft),
                                                     TimeUnit.MILLISECONDS.toSeconds((long)timeLeft) % 60);
                        adTimeRemaining.setText(adtxt);
                        adTimerProgress.setProgress((int)(timeLeft));
                        adTimerProgressShadow.setProgress((int)(timeLeft));

                        // The ad playhead is turned into whole seconds. For example, 12999 ms
                        // becomes 12.
                        int adPosition = _mediaPlayer.getAds().getCurrentPosition(TimeUnit.MILLISECONDS) / 1000;
                        nielsenStartBoolean = true;
                        // During ads nielsenPosition only moves forward. A smaller ad position
                        // leaves it unchanged.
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
            public void accept(String s) throws Exception {
                ABCFamilyLog.d("[FFPlayerActivity]", "Clicked TrueX:" + s);
                goToSponsoredSite(s, true);
            }
        };

        // Both ad types subscribe to the same streams in the same way. The type only changes the
        // marker arithmetic above and the 5 s start check.
        if (video_ad_type == AD_TYPE.SERVER_SIDE_AD) {
            // The map results are discarded because subscribe() is given no consumer, so the
            // functions run only for their side effects. With no error handler, an exception
            // thrown inside a map goes to RxJavaPlugins.onError.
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

        mMediaController.setClickable(true);
    }
}
