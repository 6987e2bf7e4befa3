package com.go.freeform.ui.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Utility;
import com.evtetec.datg.nebula.ads.model.AdBreak;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.ad.Ads;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaViewingHistory;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.evdarix.api.Report;
import com.evdarix.delegate.NonstopChoiceCardDelegate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Date;

public class FFPlayerActivity extends AppCompatActivity implements FFPlayerMediaController.PlayerControlsInterface,
                                                                   MediaControlView.PlayerControlsListener,
                                                                   FFWebViewFragment.FFWebViewInterface,
                                                                   FFEndSlateFragment.EndSlateListener,
                                                                   FFCastManager.CastManagerInterface,
                                                                   FFCastManager.OnCastChangedListener,
                                                                   DialogFragment.onClickDialogOption,
                                                                   MobileStreamStatusChecker.MobileStreamStatusCheckerListener,
                                                                   NonstopChoiceCardDelegate {
    // region Members
    public int _videoBingePlayCount;
    private Activity _activity;
    private Video _video;
    private boolean _isViewingAd;
    private boolean _showingAdAfterSeek;
    private int _videoCurrentPosition;
    protected int _secondsPlayback;
    private Handler endSlateCheckHandler;
    private Runnable endSlateCheckRunnable;
    private int saveVideoPositionCounter;
    //Variable to check whether it's a Trailer or actual Video
    private boolean _isTrailer;
    FFStormIdeaVideo _ffStormIdeaVideo;
    String _videoId;
    String _source;
    private FFStormIdeaViewingHistory ffStormIdeaViewingHistory;
    private Report _endSlateNonstopReport;
    private boolean alreadyAddedOnVideosViewed;
    private enum AD_TYPE {
        SERVER_SIDE_AD,
        CLIENT_SIDE_AD
    }
    /**
     * Ad handling defaults to server-side until changed.
     */
    private AD_TYPE video_ad_type = AD_TYPE.SERVER_SIDE_AD;
    private boolean countdownBegins;
    ConstraintLayout _playerRelativeLayout;
    View mControlsContainer;
    ConstraintLayout endSlateFragmentLayout;
    View videoLayer;
    LinearLayout _ratingContainer;
    private TextView ratingText;
    private TextView descriptorText;
    FFPlayerMediaController mMediaController;
    FFEndSlateFragment ffEndSlateFragment;
    private MediaPlayer _mediaPlayer;
    private boolean videoEnd;
    // endregion

    private void resizeVideoLayout(final float heightPercentage) {
        float density = 1;
        int marginBottom = 0;
        // Shrinking to 0.33 reports the end card as viewed. Any other value reports leaving it.
        if (heightPercentage == 0.33f) {
            TelemetryManager.getInstance().addToQueue(new EventPage("page_view", _ffStormIdeaVideo, "video", "end card"));
        } else {
            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", _ffStormIdeaVideo, "video", "end card"));
        }
        if (_playerRelativeLayout != null) {
            if (Utility.getContext() != null) {
                density = Utility.getContext().getResources().getDisplayMetrics().density;
            }
            // Going to 0.33 animates from 1, and going to 1 animates from 0.33. Example:
            // resizeVideoLayout(0.33f) moves the guideline from 1.0 to 0.33 over 500 ms. Callers
            // must pass exactly 0.33f or 1f, because these comparisons use float equality.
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
                        // The pivot inset is 20 dp in pixels, for example 40 px at density 2. It
                        // is 0 when returning to full size.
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
                        // Zero width and height let the ConstraintLayout size the player from the
                        // guidelines as they move.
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
                    // marginBottom is always 0 here.
                    constraintSet.connect(R.id.portrait_info_recycler_view, ConstraintSet.TOP, R.id.end_slate_fragment, ConstraintSet.BOTTOM, marginBottom);
                    constraintSet.applyTo(((ConstraintLayout) findViewById(R.id.principal_layout)));
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (Display.isTablet() && Display.isLandscapeOrientation() && heightPercentage == 1.0f ) {
                        setFullScreenTablet(Display.isLandscapeOrientation());
                    }
                    //in the case the video starts without using the normal flow (button played inside watched videos)
                    // it needs to set the height and width when the scale is finished
                    if (heightPercentage == 0.33f) {
                        // At 0.33 the video layer copies the player's final size once the scale is
                        // done. It is visible only at 0.33 and gone otherwise.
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
        // Posted to the UI thread, so callers may use any thread. In landscape the controls sit on
        // the parent bottom; in portrait they sit on the player bottom.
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
        saveVideoPositionCounter++;

        int currentPositionSeconds;
        if (_mediaPlayer != null && !_mediaPlayer.isInAd()) {
            if (_mediaPlayer.isPlaying()){
                // Counts one per tick while content plays. This equals seconds only when the tick
                // interval is one second.
                _secondsPlayback++;
            }

            checkQuartile();

            // With client-side ads, the first ad break is marked watched once content plays
            // outside an ad.
            if (video_ad_type == AD_TYPE.CLIENT_SIDE_AD && _mediaPlayer != null && _mediaPlayer.getAds().getAdBreaks() != null && _mediaPlayer.getAds().getAdBreaks().size() > 0) {
                AdBreak adBreak = _mediaPlayer.getAds().getAdBreaks().get(0);
                if (adBreak != null) {
                    if (!adBreak.getHasBeenWatched()) {
                        adBreak.setHasBeenWatched(true);
                    }
                }
            }

            // The value is in milliseconds; checkForEndslate and hasPostRollAd divide it by 1000.
            currentPositionSeconds = getIntPositionMilliseconds();
            _videoCurrentPosition = currentPositionSeconds;

            checkForEndslate(endSlateToggleTime, _mediaPlayer.getDuration());
        }
        // The counter also rises during ads. The save therefore happens on the first tick at or
        // after 60 that is playing content.
        if (_mediaPlayer != null && saveVideoPositionCounter >= 60 && !_mediaPlayer.isInAd() && _mediaPlayer.isPlaying()) {
            saveVideoPosition();
        }
    }

    private void checkForEndslate(int endSlateToggleTime, int videoDuration) {
        // Integer division truncates. Example: duration 1,800,000 ms and position 1,785,500 ms
        // leave 14,500 ms, so secondsLeft is 14. The window is 0 to endSlateToggleTime inclusive,
        // outside ads and never for trailers.
        int secondsLeft = (videoDuration - _videoCurrentPosition) / 1000;
        if (secondsLeft <= endSlateToggleTime && secondsLeft >= 0 && !_isViewingAd && !_isTrailer) {
            if (!alreadyAddedOnVideosViewed) {
                saveVideoAsSeen();
            }
            if (ffEndSlateFragment != null && ffEndSlateFragment.shouldShowEndslate && !hasPostRollAd(_videoCurrentPosition)) {
                // countdownBegins makes the analytics and the Nonstop request fire once per
                // window. dismissEndslate clears it.
                if (!countdownBegins) {
                    countdownBegins = true;
                    sendTelemetryEvent("end_card_displayed");
                    TrackingManager.trackEndSlate(AppEventConstants.AMPLITUDE_END_SLATE_SHOWN, _ffStormIdeaVideo, ffEndSlateFragment._upNextVideo);
                    AnalyticsManager.trackEndslateAppeared(FFVideo.stormIdeaVideoToFFVideo(ffEndSlateFragment._upNextVideo), _source, "manual", _secondsPlayback, _videoCurrentPosition /1000, _videoBingePlayCount);
                    // Only a connected Nonstop session that is not already watching Nonstop asks
                    // for a reward report. The request runs on the io scheduler and its result is
                    // handled on the main thread. A positive point count shows the reward report,
                    // while zero points or an error shows the normal end slate.
                    if (NonstopManager.INSTANCE != null && NonstopManager.INSTANCE.isConnected() && !NonstopManager.INSTANCE.isWatchingNonstop()) {
                        if (_ffStormIdeaVideo != null) {
                            if (mMediaController != null) {
                                mMediaController.hideControlsForRewardReport();
                            }
                            NonstopManager.INSTANCE.trackCompleteContentTask(_ffStormIdeaVideo,getCurrentVideoContentType())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(report -> {
                                        // A report that arrives after the video has ended, with
                                        // videoEnd true, is dropped.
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

                // The countdown is refreshed on every tick inside the window, not only on the
                // first one.
                if(ffEndSlateFragment.existNextVideo()){
                    ffEndSlateFragment.updateCountdownForNextVideo(secondsLeft, endSlateToggleTime, true);
                }
                // Runs once, at zero seconds left, because the player is hidden here and the
                // visibility check then fails. Setting videoEnd makes any Nonstop report that
                // arrives later be ignored, so it cannot redraw the end slate over the finished
                // video.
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
            // Outside the window, for example after seeking back, everything is undone. videoEnd
            // is cleared, the end slate is hidden on the UI thread, and dismissEndslate resets the
            // flags so that entering the window again repeats the analytics and the watched-video
            // save.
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
        // pos is the current second minus one. Any break starting at or after it counts, not only
        // a final one. Example: position 1,200,500 ms gives pos 1199, and a break at 1,200,000 ms
        // gives 1200 >= 1199, so the result is true.
        int pos = currentTimeMilliseconds / 1000 - 1;
        if (_mediaPlayer != null) {
            final Ads ads = _mediaPlayer.getAds();
            if (ads.getAdBreaks() != null) {
                for (AdBreak adBreak : ads.getAdBreaks()) {
                    // Server-side break times come from getCorrectAdTime. Client-side breaks use
                    // the raw start.
                    int correctCurrentAdTime = (video_ad_type == AD_TYPE.SERVER_SIDE_AD)? getCorrectAdTime(adBreak) : (int)adBreak.getStart();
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
        // The no-argument Handler uses the looper of the calling thread. The runnable reposts
        // itself every checkInterval until its callbacks are removed. It needs ffEndSlateFragment
        // to be non-null whenever MS clips are not shown.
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
        // Short-form videos are never added to watched videos. The show name falls back from the
        // Video to the storm idea video, then to an empty string.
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
            // This flag keeps the video from being added more than once in the same end-slate
            // window.
            alreadyAddedOnVideosViewed = true;
        }
    }

    private void saveVideoPosition() {
        // When an ad is shown after a seek and a history entry exists, the stored progress times
        // 1000 is sent instead of the player position.
        saveVideoPosition((_showingAdAfterSeek && ffStormIdeaViewingHistory != null)?
                ffStormIdeaViewingHistory.getProgress() * 1000 : getIntPositionMilliseconds());
    }

    private void saveVideoPosition(long currentTime) {
        // Returning early leaves saveVideoPositionCounter unreset, so the save is tried again on
        // every later tick.
        if (_mediaPlayer == null || _videoId == null) {
            return;
        }

        if (ffStormIdeaViewingHistory == null) {
            ABCFamilyLog.d("[FFPlayerActivity]", "Viewing History NULL");
        } else {
            ABCFamilyLog.d("[FFPlayerActivity]", "Viewing History Pos: " + ffStormIdeaViewingHistory.getProgress());
        }

        // Resetting the counter starts the next 60-tick wait before the following save.
        saveVideoPositionCounter = 0;

        if (ffStormIdeaViewingHistory == null) {
            // One history object is created lazily and reused for every later save.
            ffStormIdeaViewingHistory = new FFStormIdeaViewingHistory();
        }

        // During an ad that did not follow a seek, the last content position is saved instead of
        // currentTime.
        long savePosition = _mediaPlayer.isInAd() && !_showingAdAfterSeek ? _videoCurrentPosition : currentTime;

        ffStormIdeaViewingHistory.setPartnerApiId(_videoId);
        // The position is narrowed to int before it is stored.
        ffStormIdeaViewingHistory.setProgress((int) savePosition);
        ffStormIdeaViewingHistory.setUpdatedAt(new Date());
        ffStormIdeaViewingHistory.setAdPlaying(_isViewingAd);

        ABCFamilyLog.d("[FFPlayerActivity]", "Saving Position: " + savePosition);
        ABCFamilyLog.d("[FFPlayerActivity]", "Is In Ad: " + _isViewingAd + "\n" + "Seek Flag: " + _showingAdAfterSeek);

        FFGlobalData.get().requestToUpdateVideoPosition(ffStormIdeaViewingHistory, _source);
    }

    public void toggleRating() {
        if (_ratingContainer == null || _activity == null || _ffStormIdeaVideo == null || _ffStormIdeaVideo.getRating() == null || _ffStormIdeaVideo.getRating().equalsIgnoreCase("") || ratingText == null)
            return;

        final String rating = _ffStormIdeaVideo.getRating();
        // Commas are removed, so "L, V" becomes "L V". An empty result hides the descriptor text.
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
        // The rating is hidden after 15,000 ms, but only if it is still visible then.
        hideRatingHandler.postDelayed(runnable, 15000);
    }

    private void toggleRatingContainerVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visibility == View.GONE) {
                    // The view is set to GONE only after the 500 ms fade to 0 ends.
                    _ratingContainer.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            _ratingContainer.setVisibility(visibility);
                        }
                    });
                } else if (visibility == View.VISIBLE) {
                    // Alpha starts at 0 before the view becomes visible, so it fades in to 0.75
                    // instead of flashing at full opacity.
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
}
