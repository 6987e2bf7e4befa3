package com.go.freeform.ui.player;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Display;
import com.evtetec.datg.nebula.ads.model.AdBreak;
import com.evtetec.datg.nebula.config.Guardians;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.ad.Ads;
import com.evtetec.datg.novacorps.player.ad.model.AdInfo;
import com.evtetec.datg.walkman.Walkman;
import com.go.freeform.analytics.FFFlurryAPIManager;
import com.go.freeform.analytics.telemetry.EventAd;
import com.go.freeform.analytics.telemetry.EventVideo;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.FFObject;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContinueWatching;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.models.api.stormIdeasAPI.IdeaZooVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.nonstop.NonstopVideoEndCardActivity;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.ApiCall;
import com.go.freeform.util.FFApiEndpoints;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.evdarix.delegate.NonstopChoiceCardDelegate;
import com.evdarix.widget.NonstopPointsView;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class FFPlayerActivity extends AppCompatActivity
        implements  FFPlayerMediaController.PlayerControlsInterface,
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

    private MediaPlayer _mediaPlayer;
    private Walkman _showMSCMediaPlayer;

    private AdInfo _currentAdInfo;
    private AdBreak _currentAdBreak;

    private String _videoEndpoint;
    private int _videoCurrentPosition;
    private boolean _isMovie;
    private boolean _isShortForm;
    private boolean _isTrailer;
    private String _currentUserID;

    public  String _currentShowId;

    public  String amplitudeSource;
    boolean fromDeepLink;

    private AlertDialog.Builder builder;

    private String accessToken;

    private Guideline pause_btn_left_guideline;
    private Guideline pause_btn_right_guideline;

    private boolean countdownBegins;
    private boolean videoEnd;

    String _videoId;
    FFStormIdeaContinueWatching _continueWatching;

    FFStormIdeaVideo _ffStormIdeaVideo;
    private Video _video;

    String _source;

    protected int _secondsPlayback;

    private Activity _activity;

    //Nonstop stuff
    private Guideline _pointsGuideline;

    FFPlayerMediaController mMediaController;

    FFEndSlateFragment ffEndSlateFragment;

    private void sendTelemetryEvent(String eventName) {
        // Pause and stop events also carry seconds watched. Positions are whole seconds by integer
        // division, e.g. 65432 ms gives 65.
        if (eventName.equals("playback_pause") || eventName.equals("playback_stop")) {
            TelemetryManager.getInstance().addToQueue(new EventVideo(eventName, _ffStormIdeaVideo, _videoCurrentPosition / 1000, false).setDurationWatched(_secondsPlayback));
        } else {
            TelemetryManager.getInstance().addToQueue(new EventVideo(eventName, _ffStormIdeaVideo, _videoCurrentPosition / 1000, false));
        }
    }

    private void sendTelemetryAdEvent(String eventName) {
        // -1 and null are reported when no ad break is current.
        int adCount = -1;
        String adId = null;
        if (_currentAdBreak != null) {
            adCount = _currentAdBreak.getIndex();
            adId = _currentAdBreak.getTransactionId();
        }
        // Resume and stop ad events send no ad info or ad count, only the break's transaction id.
        if (eventName.equals("ad_resume") || eventName.equals("ad_stop")) {
            TelemetryManager.getInstance().addToQueue(
                    new EventAd(
                            eventName,
                            _videoId,
                            null,
                            null,
                            _videoCurrentPosition / 1000,
                            _currentShowId,
                            getIntPositionSeconds(),
                            adId
                    )
            );
        } else {
            TelemetryManager.getInstance().addToQueue(
                    new EventAd(
                            eventName,
                            _videoId,
                            _currentAdInfo,
                            adCount,
                            _videoCurrentPosition / 1000,
                            _currentShowId,
                            getIntPositionSeconds(),
                            adId
                    )
            );
        }
    }
    private void getIntentDeeplinkInfo(){
        Intent intent = this.getIntent();
        // Only an INIT_TYPE of exactly "deeplink" marks the playback as deep linked.
        if (intent != null && intent.getStringExtra("INIT_TYPE") != null && intent.getStringExtra("INIT_TYPE").equals("deeplink")){
               fromDeepLink=true;
               _source = "deeplink";
            if (intent.getStringExtra("firebase_deep_link") != null) {
                amplitudeSource = intent.getStringExtra("firebase_deep_link");
            }

            // Clears the shared deep link source so a later playback does not report it again.
            TrackingManager.amplitudeDeepLinkSource = null;
        }
    }

    private void getIntentInfo() {
        Intent intent = this.getIntent();

        // With no intent, the previous field values are kept. Missing boolean extras default to
        // false.
        if (intent != null){
            _videoId          = intent.getStringExtra("VIDEO");
            _videoEndpoint    = intent.getStringExtra("API_ENDPOINT");
            _isMovie          = intent.getBooleanExtra("IS_MOVIE", false);
            _isShortForm      = intent.getBooleanExtra("IS_SHORTFORM", false);
            _continueWatching = (FFStormIdeaContinueWatching)intent.getSerializableExtra("CONTINUE_WATCHING");
            _isTrailer        = intent.getBooleanExtra("IS_TRAILER", false);
        }
    }

    String endpoint;

    /**
     * Get link to play video from API
     */
    private void getVideoLink() {
        if(mMediaController!=null) {
            mMediaController.setClickable(false);
        }
        // Controls stay non-clickable and the progress bar shows until the video is handled.
        toggleProgressBar(true,"Get Video Link");
        getIntentInfo();

        // Log continue watching data
        if (_continueWatching != null) {
            ABCFamilyLog.d("[FFPlayerActivity]", "Intent Continue Watching Start:" +
                    _continueWatching.getResumeTime() + " Is Ad Playing: " + _continueWatching.isAdPlaying());
        }

        //set client side if required
        if (Guardians.INSTANCE.getAds().getClientSideVODRequired()) {
            video_ad_type = AD_TYPE.CLIENT_SIDE_AD;
        }

        //log the video ads type (client-side or server-side)
        ABCFamilyLog.i("[FFPlayerActivity]", "ADS-SIDE TYPE: " + video_ad_type);

        // A video already fetched is reused without a network request.
        if (_ffStormIdeaVideo == null) {
            String url = "https://api.media-service.example";

            // A non-empty endpoint from the intent takes precedence over the video id. If neither
            // is set, the bare base URL is requested.
            if (_videoEndpoint != null && !_videoEndpoint.equals("")) {
                url += _videoEndpoint;
            } else if (_videoId != null && !_videoId.isEmpty()) {
                if (isMovie()){
                    url += FFApiEndpoints.getShowMSProgrammingMovies() + _videoId;
                } else if (isShortForm()) {
                    url += FFApiEndpoints.getShowMSProgrammingClips() + _videoId;
                } else {
                    url += FFApiEndpoints.getShowMSProgrammingEpisodes() + _videoId;
                }
            }

            HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();

            httpBuilder.addQueryParameter("userId", _currentUserID);

            // Kept in a field because the response callback reads it to embed the URL in the
            // parsed object.
            endpoint = httpBuilder.toString();

            String contentType = "Episode Video";

            if (_isMovie) {
                contentType = "Movie Video";
            } else if (_isShortForm) {
                contentType = "Clip Video";
            }

            final long startTime = System.currentTimeMillis();
            final String finalContentType = contentType;

            ABCFamilyLog.d("FFAPI", "Requesting Video: " + endpoint);

            ApiCall.get().getRequest(endpoint, "gzip", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ABCFamilyLog.e("[FFPlayerActivity]", e.getMessage());
                    // A response code of -1 marks a request that failed before any HTTP response
                    // arrived.
                    FFFlurryAPIManager.logAPIResponseTimeEvent(finalContentType, -1, System.currentTimeMillis() - startTime);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    FFFlurryAPIManager.logAPIResponseTimeEvent(finalContentType, response.code(), System.currentTimeMillis() - startTime);

                    // Append endpoint URL to response object
                    try {
                        // Inserts the request URL as an "endpoint" field by dropping the body's
                        // first character, so the body must be a JSON object starting with '{'.
                        // For example, {"items":[...]} becomes {"endpoint":"<url>","items":[...]}.
                        // The URL is added without escaping.
                        final String fullIdeaZooVideo = "{\"endpoint\":\"" + endpoint + "\"," + response.body().string().substring(1);

                        IdeaZooVideo ideaZooVideo = (IdeaZooVideo) FFObject.createFromJSONString(fullIdeaZooVideo, IdeaZooVideo.class);

                        // Only the first item is used. An empty or unparsable response leaves
                        // _ffStormIdeaVideo null, and handleFFStormIdeaVideo is not called.
                        if (ideaZooVideo != null && ideaZooVideo.items != null && ideaZooVideo.items.size() > 0) {
                            _ffStormIdeaVideo = (FFStormIdeaVideo) ideaZooVideo.items.get(0);
                            // OkHttp runs this callback on a background thread, so the video
                            // handling is posted to the UI thread.
                            runOnUiThread(FFPlayerActivity.this::handleFFStormIdeaVideo);
                        }
                    } catch (IOException ex) {
                        ABCFamilyLog.e("[FFPlayerActivity]", "Error getting FFStormIdeaVideo: " + ex.getMessage(), ex);
                    }
                }
            });
        } else {
            handleFFStormIdeaVideo();
        }
    }

    private int getComscoreContentType() {
        int type;
        if (getCurrentVideoContentType() == FFContentType.SHORTFORM) {
            // 111 for short form, 112 for everything else.
            type = 111;
        } else {
            type = 112;
        }
        return type;
    }

    private int getIntPositionSeconds() {
        return getIntPositionMilliseconds() / 1000;
    }

    private int getIntPositionMilliseconds() {
        // The MediaPlayer is preferred over Walkman. Position is 0 when neither exists.
        if (_mediaPlayer != null) {
            return _mediaPlayer.getCurrentPosition(TimeUnit.MILLISECONDS);
        } else if (_showMSCMediaPlayer != null) {
            return _showMSCMediaPlayer.getCurrentPosition(TimeUnit.MILLISECONDS);
        } else {
            return 0;
        }
    }

    private int getVideoDuration() {
        if (_mediaPlayer != null) {
            // 0 when no player exists.
            return _mediaPlayer.getDuration();
        } else if (_showMSCMediaPlayer != null) {
            return _showMSCMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    private int getCountdownDuration() {
        if (isMovie()) {
            // Values are in seconds. A non-movie with no _video falls through to 30.
            return 60; // 60 seconds for movies
        } else if (null != _video && _video.getDuration() <= 600000) {
            return 5;
        } else {
            return 30;
        }
    }

    private int getCorrectAdTime(AdBreak ab) {
        // 0 when there is no player, no break, or the break is not in the list.
        if (_mediaPlayer == null || ab == null) {
            return 0;
        }

        Ads ads = _mediaPlayer.getAds();
        List<AdBreak> adBreakList = null;

        if (ads.getAdBreaks() != null) {
            adBreakList = ads.getAdBreaks();
        }

        if (adBreakList != null) {
            int totalCalculatedAdBreakTime = 0;

            for (AdBreak adBreak : adBreakList) {
                // A break's start measured without earlier ads: its own start minus the summed
                // durations of all breaks before it in list order. For example, breaks starting at
                // 0 (30 long), 600 (60 long) and 1200 give the third an offset of 1200 - 90 =
                // 1110. The list must be in play order for this to hold.
                int stickyOffset = adBreak.getStart() - totalCalculatedAdBreakTime;
                if (ab.getId() != null &&
                        ab.getId().equalsIgnoreCase(adBreak.getId())) {
                    // Ids are matched ignoring case. A null id on the requested break never
                    // matches, so the method returns 0.
                    return stickyOffset;
                }
                totalCalculatedAdBreakTime += adBreak.getDuration();
            }

        }
        return 0;
    }

    private void overrideUIValuesAtOrientationChanged() {
        // The guidelines may not be bound yet, in which case nothing is changed.
        if (pause_btn_left_guideline == null || pause_btn_right_guideline == null) {
            return;
        }
        ConstraintLayout.LayoutParams pauseLeftParam = (ConstraintLayout.LayoutParams) pause_btn_left_guideline.getLayoutParams();
        ConstraintLayout.LayoutParams pauseRightParam = (ConstraintLayout.LayoutParams) pause_btn_right_guideline.getLayoutParams();

        // Each pair is symmetric around 0.5, keeping the pause button centred. For example, 0.465
        // and 0.535 give a band 7% of the width.
        if (Display.isTablet()) {
            if(Display.isLandscapeOrientation()) {
                pauseLeftParam.guidePercent = 0.465f;
                pauseRightParam.guidePercent = 0.535f;
            } else {
                pauseLeftParam.guidePercent = 0.45f;
                pauseRightParam.guidePercent = 0.55f;
            }

        } else {
            if(Display.isLandscapeOrientation()) {
                pauseLeftParam.guidePercent = 0.45f;
                pauseRightParam.guidePercent = 0.55f;

            } else {
                pauseLeftParam.guidePercent = 0.44f;
                pauseRightParam.guidePercent = 0.56f;
            }
        }

        pause_btn_left_guideline.setLayoutParams(pauseLeftParam);
        pause_btn_right_guideline.setLayoutParams(pauseRightParam);

        // Setting the layout params alone does not trigger a relayout.
        pause_btn_left_guideline.requestLayout();
        pause_btn_right_guideline.requestLayout();
    }


    public void refreshEndSlateList() {
        if (ffEndSlateFragment != null) {
            // Does nothing when _activity is null. The adapter update is posted to the UI thread.
            if (_activity != null) {
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ffEndSlateFragment.notifyAdapterChanges();
                    }
                });
            }
        }
    }

    //returns the saved user access token
    public String getAccessToken() {
        return this.accessToken;
    }

    // returns whether or not the countdown is active
    public boolean getIsCountdownBegins(){
        return countdownBegins;
    }

    // returns whether or not the video has ended
    public boolean isVideoEnd(){
        return videoEnd;
    }

    // sets the access token
    public void setAccessToken(String newToken){
        this.accessToken = newToken;
    }

    /**
     * @return whether or not the current user should see video card
     */
    final boolean shouldPresentChoiceCard() {
        // check if it is new video or new Nonstop session
        final Pair<Integer, Integer> videoStart = getVideoPosition();
        final int startSeconds = videoStart.getFirst();
        final boolean isNewVideo = startSeconds == 0;
        // Implies isNewVideo, so (isNewVideo && isNewSession) reduces to isNewSession: start at 0
        // and not already watching Nonstop.
        final boolean isNewSession = isNewVideo && !TrackingManager._isWatchingNonstop;

        // A choice card needs all of these: not short form, no continue-watching data or a fresh
        // session, and Nonstop logged in. Videos that require sign-in also need MVPD
        // authentication.
        if (!_isShortForm
                && (_continueWatching == null || (isNewVideo && isNewSession))
                && NonstopManager.INSTANCE.isNonstopLogged()) {
            if (_ffStormIdeaVideo != null && _ffStormIdeaVideo.requiresSignIn) {
                return MvpdAuthUtility.isAuthenticated();
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Style Nonstop Points Widget depending on orientation
     */
    public void stylePointsWidget() {
        // Make sure we have objects
        if (mMediaController != null && mMediaController._pointsWidget != null) {

            // Edits are made on a copy of the layout's constraints and take effect only at
            // applyTo.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) mMediaController.findViewById(R.id.title_and_controls_layout));

            NonstopPointsView pointsView = mMediaController._pointsWidget;
            if (Display.isLandscapeOrientation()) {
                // On phones in landscape the widget is rounded on both sides and centred on the
                // guideline when one exists.
                if (!Display.isTablet()) {
                    pointsView.setRoundingStyle(NonstopPointsView.RoundingStyle.BOTH);

                    // Constrain horizontal axis to guideline if we have it
                    if (_pointsGuideline != null) {
                        constraintSet.connect(pointsView.getId(), ConstraintSet.START, _pointsGuideline.getId(), ConstraintSet.START, 0);
                        constraintSet.connect(pointsView.getId(), ConstraintSet.END, _pointsGuideline.getId(), ConstraintSet.END, 0);
                    }
                }
                pointsView.setDropdownAlignment(NonstopPointsView.Alignment.BOTTOM);
                pointsView.setClickable(true);
                pointsView.setDropDownEnabled(true);
            } else {
                // On phones in portrait the old horizontal constraints are cleared, the widget is
                // pinned beside the title, and its dropdown is disabled.
                if (!Display.isTablet()) {
                    pointsView.setDropdownAlignment(NonstopPointsView.Alignment.RIGHT);
                    pointsView.setRoundingStyle(NonstopPointsView.RoundingStyle.RIGHT);

                    // Constrain next to title
                    constraintSet.clear(pointsView.getId(), ConstraintSet.START);
                    constraintSet.clear(pointsView.getId(), ConstraintSet.END);
                    constraintSet.connect(
                            pointsView.getId(),
                            ConstraintSet.START,
                            mMediaController.findViewById(R.id.title_and_controls_layout).getId(),
                            ConstraintSet.START,
                            (int) getResources().getDimension(R.dimen.video_scrubber_title_margin_side)
                    );
                    // Force alignments
                    pointsView.setDropdownAlignment(NonstopPointsView.Alignment.RIGHT);
                    pointsView.setClickable(false);
                    pointsView.setDropDownEnabled(false);
                } else {
                    // Tablets in portrait keep the dropdown below the widget, as in landscape.
                    pointsView.setDropdownAlignment(NonstopPointsView.Alignment.BOTTOM);
                    pointsView.setClickable(true);
                    pointsView.setDropDownEnabled(true);
                }
            }
            constraintSet.applyTo(((ConstraintLayout) mMediaController.findViewById(R.id.title_and_controls_layout)));
        }
    }

    /**
     * Shrink title width to accommodate Nonstop Widget
     */
    public void setupTitleConstraints() {
        // The title's end is tied to the widget's start so the two do not overlap. This only
        // happens while Nonstop is logged in.
        if (NonstopManager.INSTANCE != null && mMediaController != null && mMediaController._pointsWidget != null) {
            if (NonstopManager.INSTANCE.isNonstopLogged()) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone((ConstraintLayout) mMediaController.findViewById(R.id.title_and_controls_layout));

                // Constrain end of title to points widget
                constraintSet.clear(mMediaController.findViewById(R.id.show_and_episode_layout).getId(), ConstraintSet.END);
                constraintSet.connect(
                        mMediaController.findViewById(R.id.show_and_episode_layout).getId(),
                        ConstraintSet.END,
                        mMediaController._pointsWidget.getId(),
                        ConstraintSet.START,
                        0
                );

                constraintSet.applyTo(((ConstraintLayout) mMediaController.findViewById(R.id.title_and_controls_layout)));
            }
        }
    }

    private void showsNonstopVideoEndCardIfRequiredOrPlayUpNext() {
        // Shown once only while Nonstop is not connected. The flag is set before launching so a
        // later video end goes straight to up next.
        if (!NonstopManager.INSTANCE.isConnected() && !NonstopManager.INSTANCE.getVideoEndCardAlreadyShowed()) {
            if (this != null) {

                //set the required values - FFVideoObject, and that Video ended Nonstop content
                NonstopManager.INSTANCE.getOnNonstopVideoEndCardItemChanged().onNext(_ffStormIdeaVideo);
                NonstopManager.INSTANCE.setVideoEndCardAlreadyShowed(true);

                //launch Nonstop Video End Card Activity
                Intent intent = new Intent(FFPlayerActivity.this, NonstopVideoEndCardActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing end card instance on the stack
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 2);
            }
        }
        else {
            /////STARTING UP NEXT VIDEO
            startUpNextVideoIfExists();
        }
    }

    private void startUpNextVideoIfExists() {
        if (ffEndSlateFragment != null) {
            if (ffEndSlateFragment.existNextVideo()) {
                ffEndSlateFragment.startNextVideo();

                TrackingManager.trackEndSlate(AppEventConstants.AMPLITUDE_END_SLATE_COMPLETE, _ffStormIdeaVideo, ffEndSlateFragment._upNextVideo);

            } else {
                // With no next video the player closes. If the end slate fragment is null, nothing
                // happens at all.
                finish();
            }
        }
    }

}
