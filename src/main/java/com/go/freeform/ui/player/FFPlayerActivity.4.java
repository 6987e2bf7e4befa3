package com.go.freeform.ui.player;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import com.evtetec.datg.nebula.ads.model.AdBreak;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthorizationWorkflow;
import com.evtetec.datg.novacorps.geo.LbsGeoWorkflow;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.ad.AbcClientSideAds;
import com.evtetec.datg.novacorps.player.ad.AbcServerSideAds;
import com.evtetec.datg.novacorps.player.ad.Ads;
import com.evtetec.datg.novacorps.player.ad.model.AdInfo;
import com.evtetec.datg.novacorps.player.creation.VodPlayerCreation;
import com.evtetec.datg.novacorps.player.extension.MediaUtil;
import com.evtetec.datg.novacorps.player.model.StreamQuality;
import com.evtetec.datg.walkman.Walkman;
import com.evtetec.datg.walkman.exoplayer.ExoPlayer;
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource;
import com.go.freeform.analytics.comscore.ComscoreTracker;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.openmeasurement.OpenMeasurementManager;
import com.go.freeform.analytics.telemetry.EventVideo;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContinueWatching;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFUtil;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.google.android.gms.cast.framework.Session;
import com.evdarix.delegate.NonstopChoiceCardDelegate;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

import kotlin.Pair;

public class FFPlayerActivity extends AppCompatActivity
    implements FFPlayerMediaController.PlayerControlsInterface,
        MediaControlView.PlayerControlsListener,
        FFWebViewFragment.FFWebViewInterface,
        FFEndSlateFragment.EndSlateListener,
        FFCastManager.CastManagerInterface,
        FFCastManager.OnCastChangedListener,
        DialogFragment.onClickDialogOption,
        MobileStreamStatusChecker.MobileStreamStatusCheckerListener,
        NonstopChoiceCardDelegate {

    private enum AD_TYPE {
        SERVER_SIDE_AD,
        CLIENT_SIDE_AD
    }

    private AD_TYPE video_ad_type = AD_TYPE.SERVER_SIDE_AD;

    private String adBreakId;
    private AdInfo _currentAdInfo;
    private AdBreak _currentAdBreak;
    private int adType;
    private int comscoreAdType;
    private boolean canToggleControls;
    private boolean _showingAdAfterSeek;
    private boolean seekOnStart;
    private int seekOnStartPosition;

    private MediaPlayer _mediaPlayer;
    private Walkman _showMSCMediaPlayer;

    String _videoId;
    private boolean _isTrailer;
    private Video _video;
    FFStormIdeaVideo _ffStormIdeaVideo;
    FFStormIdeaContinueWatching _continueWatching;
    private boolean _isAppInBackground;
    FFCastManager _castManager;

    WebView webView;

    private MobileStreamStatusChecker<FFPlayerActivity> mobileStreamStatusChecker;

    //Views
    View mPortraitInfoView;
    FFPlayerMediaController mMediaController;
    FFEndSlateFragment ffEndSlateFragment;

    @Override
    public void toggleVideo(boolean shouldPlayOrPause) {
        if (shouldPlayOrPause) {
            mobileStreamStatusChecker.dismissDialogFragment();

            hideErrorView();
            toggleProgressBar(false, "Toggle Video");

            // With no player of either kind yet, play means starting the whole load path rather
            // than resuming.
            if (_mediaPlayer == null && _showMSCMediaPlayer == null) {
                requestConfigurationManager();
            } else {
                if (_mediaPlayer != null) {
                    ABCFamilyLog.d("[FFPlayerActivity]", "Start MediaPlayer toggleVideo");
                    // Even on a play request, playback is paused while the app is in the
                    // background.
                    if (!_isAppInBackground) {
                        _mediaPlayer.start();
                        OpenMeasurementManager.INSTANCE.trackOMResume();
                    } else {
                        _mediaPlayer.pause();
                        OpenMeasurementManager.INSTANCE.trackOMPause();
                        ABCFamilyLog.i("[FFPlayerActivity]", " Mediaplayer Paused. App is in Background.");
                    }
                } else if (_showMSCMediaPlayer != null) {
                    if (!_isAppInBackground) {
                        _showMSCMediaPlayer.start();
                    } else {
                        _showMSCMediaPlayer.pause();
                        ABCFamilyLog.i("[FFPlayerActivity]", " ShowMSMediaplayer Paused. App is in Background.");
                    }
                }
            }
        } else {
            if (_mediaPlayer != null) {
                ABCFamilyLog.d("[FFPlayerActivity]", "Pause MediaPlayer toggleVideo");
                _mediaPlayer.pause();
            } else if (_showMSCMediaPlayer != null) {
                _showMSCMediaPlayer.pause();
            }
        }
    }

    // region Cast Interface

    @Override
    public void onSessionStarting(Session session) {
        ABCFamilyLog.d("[FFPlayerActivity]", " onSessionStarting");

        canToggleControls = false;
        if (_mediaPlayer != null) {
            // The pause button state is flipped only when a pause actually happened.
            if (_mediaPlayer.isPlaying() && _mediaPlayer.canPause()) {
                _mediaPlayer.pause();
                mMediaController.togglePausePlay(true);
            }
        }

        toggleProgressBar(true, "Cast Session Starting");
        mMediaController.setEnabled(false);
        mMediaController.hide();
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        ABCFamilyLog.d("[FFPlayerActivity]", " onSessionStarted");

        if (_video != null) {
            FFPlayerActivity ffPlayerActivity = this;
            NonstopManager.INSTANCE
                .cantEarnPointsViewingWithNonstopMessage(ffPlayerActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shouldContinue -> {
                        ABCFamilyLog.i("[FFPlayerActivity]", "onSessionStarted Chromecast shouldContinue: " + shouldContinue);
                        // A false answer ends the cast session instead of casting.
                        if (!shouldContinue) {
                            if (ffPlayerActivity._castManager != null) {
                                ffPlayerActivity._castManager.endCurrentCastSession();
                            }
                        } else {
                            ffPlayerActivity.startChromeCastVideoFlow(
                                ffPlayerActivity._video, ffPlayerActivity._ffStormIdeaVideo);
                        }
                    },
                    error -> {
                        ffPlayerActivity.startChromeCastVideoFlow(
                            ffPlayerActivity._video, ffPlayerActivity._ffStormIdeaVideo);
                    });
        } else {
            // No video has been resolved yet, so the link is fetched first.
            getVideoLink();
        }
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
        ABCFamilyLog.d("[FFPlayerActivity]", " onSessionStartFailed");

        canToggleControls = true;
        toggleProgressBar(false, "Cast Session Failed");
        if (mMediaController != null) {
            mMediaController.setEnabled(true);
            mMediaController.show();
        }

        // Local playback is resumed only if a local player exists. It stays paused in the
        // background, and the link is fetched if no video was resolved.
        if (_mediaPlayer != null) {
            if (_video == null) {
                getVideoLink();
            } else {
                if (!_isAppInBackground) {
                    _mediaPlayer.start();
                } else {
                    _mediaPlayer.pause();
                    ABCFamilyLog.i("[FFPlayerActivity]", " Mediaplayer Paused. App is in Background.");
                }
            }
        }
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        // The link is always re-fetched here, whatever the error code.
        getVideoLink();
    }

    // endregion

    // region Player Interface

    private Single<MediaPlayer> startVideoFlow(Video video, AD_TYPE adType) {
        // The server-side flow gets one ExoPlayer; the client-side flow gets two separate
        // instances. The argument order differs between the two calls: webView comes earlier in
        // clientSideVod.
        if (adType == AD_TYPE.SERVER_SIDE_AD) {
            return VodPlayerCreation.serverSideVod(
                this,
                MediaUtil.toMedia(video),
                new ExoPlayer(this, new UplynkId3FrameSource()),
                LbsGeoWorkflow.INSTANCE,
                AccessEnablerAuthenticationWorkflow.INSTANCE,
                AccessEnablerAuthorizationWorkflow.INSTANCE,
                new AbcServerSideAds(),
                MvpdAuthUtility.isAuthenticated(),
                MvpdAuthUtility.getProviderName(),
                getStreamQualityValue(),
                Brand.FREEFORM,
                null,
                null,
                webView,
                getAccessToken(),
                FFUtil.getVideoPlayerSize())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        } else {
            return VodPlayerCreation.clientSideVod(
                this,
                MediaUtil.toMedia(video),
                new ExoPlayer(this, new UplynkId3FrameSource()),
                new ExoPlayer(this, new UplynkId3FrameSource()),
                LbsGeoWorkflow.INSTANCE,
                AccessEnablerAuthenticationWorkflow.INSTANCE,
                AccessEnablerAuthorizationWorkflow.INSTANCE,
                new AbcClientSideAds(),
                MvpdAuthUtility.isAuthenticated(),
                webView,
                MvpdAuthUtility.getProviderName(),
                getStreamQualityValue(),
                Brand.FREEFORM,
                null,
                null,
                getAccessToken(),
                FFUtil.getVideoPlayerSize())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        }
    }

    private AdBreak adBreakStartContent(AdBreak adBreak, boolean isAdBreak) {
        _currentAdBreak = adBreak;

        // A pre-roll (index 0) comes before any content, so there is no content measurement to
        // stop.
        if (adBreak.getIndex() != 0) {
            ComscoreTracker.INSTANCE.trackStop();
        }
        adBreakId = "1";
        if (adBreak.getIndex() == 0) {
            adType = 4; // Pre Roll
            comscoreAdType = 211; // VOD Pre Roll
        } else {
            adType = 5; // Mid Roll
            comscoreAdType = 212; // VOD Mid Roll
        }

        // _currentAdInfo must already be set for this ad, since it is dereferenced without a null
        // check.
        ComscoreTracker.INSTANCE.trackAdStart(_currentAdBreak, _currentAdInfo.getAd());
        AnalyticsManager.trackAdStart(
            _currentAdInfo.getAdBreakIndex(),
            _currentAdInfo.getIndex(),
            _currentAdInfo.getAd().getRenditionId(),
            _currentAdInfo.getAd().getId());

        toggleAdControls(isAdBreak);

        // The position is saved only for mid-rolls. A pending start seek wins over the player's
        // current position, so the intended start point is saved.
        if (adBreak.getIndex() > 0) {
            if (seekOnStart) {
                saveVideoPosition(seekOnStartPosition);
            } else {
                saveVideoPosition();
            }
        }
        return adBreak;
    }

    private FFContentType getCurrentVideoContentType() {
        // An item type from the storm-idea video overrides the movie and short-form checks.
        // EPISODE is the fallback.
        if (_ffStormIdeaVideo != null && _ffStormIdeaVideo.getItemType() != null) {
            return _ffStormIdeaVideo.getItemType();
        } else if (isMovie()) {
            return FFContentType.MOVIE;
        } else if (isShortForm()) {
            return FFContentType.SHORTFORM;
        } else {
            return FFContentType.EPISODE;
        }
    }

    /**
     * Returns the resume position and a flag. Both are (0, false) when there is no
     * continue-watching record or it is finished for the current content type. The flag is true
     * only when an ad was playing at resume time, no ad break covers the resume time, and a break
     * starts at or after it.
     */
    private Pair getVideoPosition() {
        if (_continueWatching == null) {
            return new Pair<>(0, false);
        }

        FFContentType contentType = getCurrentVideoContentType();
        if (_continueWatching.finished(contentType)) {
            return new Pair<>(0, false);
        }

        int adIndex = 0;
        boolean isClientSide = video_ad_type == AD_TYPE.CLIENT_SIDE_AD;
        if (_continueWatching.isAdPlaying()
                && _mediaPlayer != null
                && _mediaPlayer.getAds().getAdBreaks() != null) {
            AdBreak adAtResumePosition =
                    _mediaPlayer.getAds().getAdBreakForPosition(_continueWatching.getResumeTime());
            // Null entries still increment adIndex, so adIndex always equals the list index of the
            // current entry. That keeps adIndex - 1 pointing at the entry just before it.
            for (AdBreak adBreak : _mediaPlayer.getAds().getAdBreaks()) {
                if (adBreak == null) {
                    adIndex++;
                    continue;
                }
                // Breaks that start before the resume time are counted and, for client-side ads,
                // marked watched. If every break starts earlier, the loop ends and the flag stays
                // false.
                if (adBreak.getStart() < _continueWatching.getResumeTime()) {
                    if (isClientSide) {
                        adBreak.setHasBeenWatched(true);
                    }

                    adIndex++;
                } else {
                    if (adAtResumePosition != null) {
                        return new Pair<>(_continueWatching.getResumeTime(), false);
                    } else {
                        // The break just before the resume point is re-marked unwatched for
                        // client-side ads. It is the only earlier break not left as watched.
                        int indexToUse = adIndex - 1;
                        if (isClientSide
                                && indexToUse > -1
                                && _mediaPlayer.getAds().getAdBreaks().get(indexToUse) != null) {
                            _mediaPlayer
                                    .getAds()
                                    .getAdBreaks()
                                    .get(indexToUse)
                                    .setHasBeenWatched(false);
                        }
                        return new Pair<>(_continueWatching.getResumeTime(), true);
                    }
                }
            }
        }
        return new Pair<>(_continueWatching.getResumeTime(), false);
    }

    private String getStringPositionSeconds() {
        return String.valueOf(getIntPositionSeconds());
    }

    private StreamQuality getStreamQualityValue() {
        int streamQuality = ABCFamily.get().getSettingsManager().getStreamQuality(true);

        switch (streamQuality) {
            // Only 1 and 5 map to lower qualities; any other stored value, including unexpected
            // ones, gives HIGH.
            case 1:
                return StreamQuality.LOW;
            case 5:
                return StreamQuality.MEDIUM;
            default:
                return StreamQuality.HIGH;
        }
    }

    private AdBreak checkForAdOnPosition(int currentPosition) {
        if (_mediaPlayer == null) {
            return null;
        }

        // The position is moved forward by 1000 and each break start back by 1000, giving a total
        // tolerance of 2000. For example, a break corrected to 60000 matches from position 58000
        // (59000 >= 59000).
        currentPosition = currentPosition + 1000;

        // Reset before the scan so the flag stays false when no break matches. It is not reset
        // when there is no player, because that path returns earlier.
        _showingAdAfterSeek = false;

        Ads ads = _mediaPlayer.getAds();
        List<AdBreak> adBreaks = null;
        if (ads.getAdBreaks() != null) {
            adBreaks = ads.getAdBreaks();
        }

        if (adBreaks != null) {
            // The scan runs from the end of the list. The last entry whose corrected start is
            // reached wins, and it is returned even if already watched.
            for (int adBreakCount = adBreaks.size() - 1; adBreakCount >= 0; adBreakCount--) {
                AdBreak adBreak = adBreaks.get(adBreakCount);

                boolean isWithinRange = currentPosition >=
                        getCorrectAdTime(adBreak) - 1000;
                if (isWithinRange) {
                    // True only when the matched break has not been watched yet.
                    _showingAdAfterSeek = !adBreak.getHasBeenWatched();
                    return adBreak;
                }
            }
        }

        return null;
    }

    private void requestConfigurationManager() {
        // Both the configuration load and the first auth status check must have succeeded.
        // Otherwise configuration is reloaded before the link is requested.
        if (ABCFamily.get().getConfigurationManagerSuccess() &&
                MvpdAuthUtility.isFirstCheckStatusSuccess()) {
            getVideoLink();
        } else {
            MvpdAuthUtility.ConfigurationListener configurationListener =
                    new MvpdAuthUtility.ConfigurationListener() {
                        @Override
                        public void configurationSuccessful() {
                            toggleProgressBar(true, "Get Video Link");
                            getVideoLink();
                        }

                        @Override
                        public void configurationFailure() {
                            setError(getString(R.string.abcf_error_short_title),
                                    getString(R.string.check_network_status_message),
                                    true, null);
                        }
                    };
            MvpdAuthUtility.reloadConfiguration(configurationListener);
        }
    }

    // endregion

    // region helper methods

    final void handleFFStormIdeaVideo() {
        if (_ffStormIdeaVideo != null) {
            // The purchase check is not awaited. The static flag may change after playback setup
            // has already started.
            NonstopManager.INSTANCE.isValidNonstopPurchase(_videoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    isValid -> {
                        TrackingManager._isWatchingNonstop = isValid;
                    },
                    error -> {
                        ABCFamilyLog.e("[FFPlayerActivity]", error.getLocalizedMessage());
                    });

            FFPlayerActivity ffPlayerActivity = this;
            // View changes are posted with runOnUiThread so they run on the main thread whichever
            // thread calls this.
            runOnUiThread(() -> {
                if (ffPlayerActivity.ffEndSlateFragment != null) {
                    // mPortraitInfoView must be a RecyclerView here or the cast throws.
                    ffPlayerActivity.ffEndSlateFragment.setPortraitInfo(
                        (RecyclerView) ffPlayerActivity.mPortraitInfoView,
                        ffPlayerActivity._ffStormIdeaVideo,
                        ffPlayerActivity._isTrailer);
                }
            });

            trackVideoInitiated(_ffStormIdeaVideo);

            if (isShowMSClips()) {
                ffPlayerActivity.runOnUiThread(() -> {
                    ffPlayerActivity.mMediaController.hideAdSlots(false);
                    ffPlayerActivity.mMediaController.hideCastButton();
                });
                startShowMSClipVideo();
            } else {
                ffPlayerActivity.runOnUiThread(() -> {
                    ffPlayerActivity.mMediaController.hideAdSlots(true);
                });
                // A null id is passed on as an empty string.
                requestVideoLayout(_videoId == null ? "" : _videoId);
            }
        } else {
            // Without a storm-idea video there is nothing to play, so an empty-content error is
            // shown instead.
            setError(getString(R.string.abcf_error_short_title),
                    getString(R.string.abcf_error_empty_content),
                    false, null);
        }
    }

    private void trackVideoInitiated(FFStormIdeaVideo video) {
        Intent i = this.getIntent();
        String initType = "general click";
        if (i != null) {
            initType = i.getStringExtra("INIT_TYPE");
            // A missing or empty INIT_TYPE extra falls back to "general click".
            if (initType == null || (initType.equalsIgnoreCase(""))) {
                initType = "general click";
            }
        }

        // The initiate event reports the resume time when continuing, otherwise 0.
        int position = _continueWatching != null ? _continueWatching.getResumeTime() : 0;
        TelemetryManager.getInstance().addToQueue(
            new EventVideo(
                    "initiate",
                    video,
                    position,
                    false)
                .setInitiate(initType));
    }

    // endregion

}
