package com.go.freeform.ui.player;

import android.app.Activity;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.service.entitlement.EntitlementParams;
import co.dorrilia.abc.utility.InternetUtility;
import co.dorrilia.utility.Display;
import com.evtetec.datg.groot.Groot;
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.walkman.Walkman;
import com.evtetec.datg.walkman.WalkmanException;
import com.evtetec.datg.walkman.exoplayer.ExoPlayer;
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource;
import com.evtetec.datg.walkman.model.StallingEvent;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.comscore.ComscoreTracker;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.models.api.FFCastAd;
import com.go.freeform.models.api.FFCastSlot;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.framework.Session;
import com.evdarix.delegate.NonstopChoiceCardDelegate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Full-screen player activity for clip videos played through Walkman. It also handles controls,
 * analytics, the cast button and the nonstop choice card callbacks.
 */
public class FFPlayerActivity extends AppCompatActivity implements FFPlayerMediaController.PlayerControlsInterface, MediaControlView.PlayerControlsListener,
        FFWebViewFragment.FFWebViewInterface, FFEndSlateFragment.EndSlateListener, FFCastManager.CastManagerInterface, FFCastManager.OnCastChangedListener, DialogFragment.onClickDialogOption, MobileStreamStatusChecker.MobileStreamStatusCheckerListener, NonstopChoiceCardDelegate {

    private enum AD_TYPE {
        SERVER_SIDE_AD,
        CLIENT_SIDE_AD
    }

    SurfaceView mSurface;
    SurfaceHolder mSurfaceHolder;
    private Activity _activity;
    View mControlsContainer;
    SubtitleView mSubLayout;
    String _source;
    protected boolean _videoDidResume;
    FFPlayerMediaController mMediaController;
    private String _contentLength;
    private boolean nielsenStartBoolean;
    protected int _secondsPlayback;
    private String comscoreContentLength;
    private boolean sendPlayhead;
    private boolean _isAppInBackground;
    public int _videoBingePlayCount;
    private int _videoCurrentPosition;
    private boolean videoComplete;
    private MediaPlayer _mediaPlayer;

    FFCastManager _castManager;

    FFEndSlateFragment ffEndSlateFragment;

    FFStormIdeaVideo _ffStormIdeaVideo;

    private CompositeDisposable _playbackDisposable;

    private Walkman _showMSCMediaPlayer;

    private Boolean comesFromActivityResult;
    private VideoPlayer _videoPlayer;
    String endpoint;

    /**
     * Starts playback of the clip video
     */
    private void startShowMSClipVideo() {

        _contentLength = String.valueOf((int) _ffStormIdeaVideo.getDuration());
        // The cast applies before the multiplication, so the duration is cut to whole seconds and
        // then turned into milliseconds. For example, 95.7 s gives _contentLength "95" and
        // comscoreContentLength "95000".
        comscoreContentLength = String.valueOf((int) _ffStormIdeaVideo.getDuration() * 1000);
        // The binge counter grows on every start, including the first video.
        _videoBingePlayCount++;

        NonstopManager.INSTANCE.resetViewingTimeCounter();

        FFPlayerActivity activity = this;
        // runOnUiThread posts when called off the main thread and runs at once on it, so this
        // method may be entered from either.
        activity.runOnUiThread(() -> setVideoInfoEndSlate());

        amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_INIT, FFCastManager.isCasting);

        // A new player is built on every start. _showMSCMediaPlayer is replaced only once prepare
        // emits, so until then it still points at the previous player.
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
        // The prepare subscription and every player observer share _playbackDisposable, so
        // disposing it cancels a pending prepare and all listeners together. _playbackDisposable
        // must exist before this call.
        _playbackDisposable.add(player.prepare().subscribe(new Consumer<Walkman>() {
                            @Override
                            public void accept(final Walkman walkmanPlayer) throws Exception {

                                walkmanPlayer.setCaptionLayout(mSubLayout);

                                _showMSCMediaPlayer = walkmanPlayer;
                                mMediaController.setMediaPlayer(new FFWalkmanPlayerControls(_showMSCMediaPlayer));
                                mMediaController._mediaPlayer = new FFWalkmanPlayerControls(_showMSCMediaPlayer);


                                mMediaController.setClickable(true);
                                // Observers are attached before start(), so no stall, size,
                                // completion or error event of this player is missed.
                                createShowMSClipPlayerObservables();

                                _showMSCMediaPlayer.start();
                                sendPlayhead = true;

                                // Ends any earlier comScore session, for example from the previous
                                // binge video, before starting tracking for this clip.
                                ComscoreTracker.INSTANCE.trackEnd();
                                ComscoreTracker.INSTANCE.trackVodStartOrResume(_ffStormIdeaVideo);
                                toggleRating();
                                mMediaController.hideCastButton();

                                if(!_ffStormIdeaVideo.isCcAvailability() || isShortForm()) {
                                    mMediaController.hideClosedCaptionsButton();
                                }

                                initializeEndsLateTimer(0, 1000);
                                toggleProgressBar(false, "Clips VideoFlow Finished");
                                _videoDidResume = false;
                                nielsenStartBoolean = true;

                                // If the app went to the background while preparing, the player is
                                // left paused and the start analytics, position save and toast are
                                // all skipped.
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
                                // The position is 0 only when no player has been assigned yet. On
                                // a later video, the field still holds the previous player, so its
                                // position is reported.
                                NewRelicInsightsHelper.trackVODInsightsError(_source, throwable.getMessage(), "", _ffStormIdeaVideo.getPartnerApiId(),
                                        _showMSCMediaPlayer != null ? _showMSCMediaPlayer.getCurrentPosition(TimeUnit.SECONDS) : 0.0F, _ffStormIdeaVideo.requiresSignIn, endpoint, "Starting Player");

                                // Falls back to the generic message when the error carries a null
                                // or empty message.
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

        // Clears any ad slots left on the controller. The clip flow sets none of its own.
        mMediaController.setAdSlots(null);

        _playbackDisposable.add(
                _showMSCMediaPlayer.stallingObservable().subscribe(new Consumer<StallingEvent>() {
                    @Override
                    public void accept(StallingEvent stallingEvent) throws Exception {

                        if (mMediaController != null) {
                            mMediaController.displayPauseButton(false);
                        }

                        ABCFamilyLog.d("[FFPlayerActivity]", "Stalling: " + stallingEvent.name());
                        // The spinner shows only while a stall has STARTED. Any other stalling
                        // event hides it.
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

                            // Zero sizes are ignored, so the layout is only changed for a real
                            // frame size.
                            if (width > 0 && height > 0) {

                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSurface.getLayoutParams();

                                // Detects 4:3 video by integer division: 640x480 gives ratio 160,
                                // which is even, and 160 * 3 == 480, so it counts as 4:3. 1280x720
                                // gives 320 * 3 = 960, not 720, so it falls to 16:9. A width whose
                                // quarter is odd is never treated as 4:3.
                                int ratio = width / 4;
                                if (ratio % 2 == 0 && ratio * 3 == height) {
                                    if (Display.isTablet()) {
                                        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                                    } else {
                                        layoutParams.dimensionRatio = "w,4:3";
                                    }

                                } else {
                                    if (Display.isTablet()) {
                                        // In ConstraintLayout, a height of 0 means match
                                        // constraints, so tablets size the surface from its
                                        // constraints instead of filling the parent.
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

                        // Clearing sendPlayhead freezes nielsenPosition. The activity then either
                        // moves to the end slate's next video or finishes when there is no end
                        // slate or no next video.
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

                                // Reporting to New Relic and pausing happen only while the player
                                // is actually playing. The error dialog is shown in either case.
                                // The message depends on connectivity at the moment of the error.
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
                            // An empty error consumer keeps a failure of the error stream itself
                            // from reaching RxJava's global error handler.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }
                )
        );
        mMediaController.setClickable(true);
    }

    private int nielsenPosition;

    /**
     * Updates the Clip video progress
     */
    public void checkShowMSClipVideoCurrentPosition() {
        if (_showMSCMediaPlayer != null) {
            // _secondsPlayback counts calls, so it equals seconds played only when this runs once
            // per second.
            _secondsPlayback++;

            checkQuartile();

            _videoCurrentPosition = getIntPositionMilliseconds(); // in milliseconds
            checkForEndslate(5, _showMSCMediaPlayer.getDuration());

            int intSeconds = getIntPositionSeconds();
            if (NonstopManager.INSTANCE != null) {
                NonstopManager.INSTANCE.trackWatch1MinuteTask(_ffStormIdeaVideo, getCurrentVideoContentType(), intSeconds); // in seconds
            }

            // nielsenPosition advances only once per new whole second, after start, while the
            // playhead flag is set, and never beyond the truncated content length.
            // Integer.parseInt needs _contentLength to be set, which holds here because
            // _showMSCMediaPlayer is assigned only after startShowMSClipVideo has filled it.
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
        if (mMediaController._castButton != null && _castManager != null) {
            FFPlayerActivity activity = this;
            // Handler() binds to the calling thread's looper, so this must run on a looper thread.
            // After the 2000 ms delay the button and cast manager are checked again, because
            // either may have been cleared in the meantime.
            new Handler().postDelayed(() -> {
                if (activity.mMediaController._castButton != null && activity._castManager != null) {
                    // State 1 hides the button. Any other state shows it and hands it to the cast
                    // manager.
                    if (activity._castManager.getCurrentCastState() == 1) {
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

                        // The purchase check result is kept in a static flag on TrackingManager,
                        // in addition to being passed to the started-content task.
                        TrackingManager._isWatchingNonstop = b;
                    });
        }
    }

    @Override
    public void onWatchNonstop(@NotNull String token) {
        ABCFamilyLog.i("[FFPlayerActivity]", "ChoiceCard - onWatchNonstop()");
        // The token is stored before playback starts in either branch. The standard path sets no
        // token.
        setAccessToken(token);
        // comesFromActivityResult is unboxed here, so it has to be assigned before the choice card
        // calls back.
        if(!comesFromActivityResult) {
            handleFFStormIdeaVideo();
            mMediaController.toggleProvider(isShortForm());
        }
        else {
            handleVideoResponse(_videoPlayer);
            // Resetting the flag sends the next choice through handleFFStormIdeaVideo.
            comesFromActivityResult = false;
        }
    }

    @Override
    public void onWatchStandard() {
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
        finish();
    }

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
