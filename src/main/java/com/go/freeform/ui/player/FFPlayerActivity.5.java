package com.go.freeform.ui.player;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.NewRelicHelper;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import com.evtetec.datg.groot.Groot;
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode;
import com.evtetec.datg.nebula.config.Guardians;
import com.evtetec.datg.nebula.config.model.AccessLevel;
import com.evtetec.datg.nebula.config.model.AuthLevel;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.nebula.pluto.Pluto;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType;
import com.evtetec.datg.nebula.pluto.model.LayoutType;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule;
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer;
import com.evtetec.datg.nebula.pluto.param.LayoutModuleParams;
import com.evtetec.datg.nebula.pluto.param.LayoutParams;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthorizationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationStatus;
import com.evtetec.datg.novacorps.auth.Authorized;
import com.evtetec.datg.novacorps.auth.NotAuthorized;
import com.evtetec.datg.novacorps.auth.RatingScheme;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.ConcurrencyMonitoringMediaPlayer;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventError;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.geolocation.GeoLocationValidator;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.ui.HomeActivity;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.evdarix.delegate.NonstopChoiceCardDelegate;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FFPlayerActivity extends AppCompatActivity implements
        FFPlayerMediaController.PlayerControlsInterface,
        MediaControlView.PlayerControlsListener,
        FFWebViewFragment.FFWebViewInterface,
        FFEndSlateFragment.EndSlateListener,
        FFCastManager.CastManagerInterface,
        FFCastManager.OnCastChangedListener,
        DialogFragment.onClickDialogOption,
        MobileStreamStatusChecker.MobileStreamStatusCheckerListener,
        NonstopChoiceCardDelegate
{

    ProgressBar mProgressBar;

    String endpoint;
    private Video _video;
    String _videoId;
    private String _contentLength;
    private Activity _activity;
    private String _currentUserID;
    FFStormIdeaVideo _ffStormIdeaVideo;
    FFCastManager _castManager;
    private boolean _isShortForm, _isMovie;
    private AD_TYPE video_ad_type = AD_TYPE.SERVER_SIDE_AD;
    private String comscoreContentLength;
    String _source;
    /**
     * This holds the current authorization request so a new call to authorizeVideo can dispose it
     * first.
     */
    private Disposable videoAuthorizationSubscription;
    private Boolean comesFromActivityResult;
    /**
     * This must be created before requestVideoLayout or authorizeVideo runs, since both add to it
     * without a null check.
     */
    private CompositeDisposable _playbackDisposable;
    View mControlsContainer;
    public int _videoBingePlayCount;
    private View _errorEmojiContainer;
    private VideoPlayer _videoPlayer;
    FFPlayerMediaController mMediaController;
    FFEndSlateFragment ffEndSlateFragment;

    //Custom EndSlate Views
    TextView _endSlateTitle1;

    private void requestVideoLayout(final String videoId) {
        // This logs the layout URL only. The request itself is built from the params below.
        Groot.debug("[FFPlayerActivity]", "Layout URL: " + String.format(Locale.US,
                getString(R.string.video_layout_url),
                ABCFamily.get().getDeviceDetails().deviceId, videoId));

        AuthLevel authLevel = MvpdAuthUtility.isAuthenticated() ? AuthLevel.AUTHENTICATED : AuthLevel.UNAUTHENTICATED;

        LayoutParams layoutParams = new LayoutParams.Builder(LayoutType.VIDEO).authLevel(authLevel).videoId(videoId).build();
        LayoutModuleParams layoutModuleParams = new LayoutModuleParams.Builder(authLevel).type(LayoutModuleType.VIDEO_PLAYER).build();

        // Adding to the composite means disposing _playbackDisposable cancels the whole
        // layout-then-player chain.
        _playbackDisposable.add(
                Pluto.requestLayout(layoutParams, layoutModuleParams)
                        .flatMap(new Function<Layout, SingleSource<VideoPlayer>>() {
                            @Override
                            public SingleSource<VideoPlayer> apply(Layout layout) throws Exception {

                                // This default URL is used only when the layout has no
                                // VIDEO_PLAYER module. The "-1" is passed as is, matching the
                                // third argument of requestVideoPlayer.
                                String videoURL = String.format(Locale.US,
                                        getString(R.string.video_resource_url),
                                        "-1", videoId);

                                if (layout != null && layout.getModules() != null) {
                                    // If the layout holds more than one VIDEO_PLAYER module, the
                                    // last one's resource wins. With none, the default URL built
                                    // above is used.
                                    for (LayoutModule module : layout.getModules()) {

                                        if (module.getType() == LayoutModuleType.VIDEO_PLAYER) {
                                            videoURL = module.getResource();
                                        }
                                    }
                                }

                                Groot.debug("[FFPlayerActivity]", "Video URL: " + videoURL);

                                return Pluto.requestVideoPlayer(videoURL, videoId, "-1");
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<VideoPlayer>() {

                            @Override
                            public void accept(VideoPlayer player) throws Exception {

                                // The field is assigned before the null check, so a null result
                                // also clears any previous player.
                                _videoPlayer = player;

                                if (_videoPlayer != null) {
                                    _video = _videoPlayer.getVideo();

                                    // This is set whenever a player arrives, even if the video
                                    // turns out to be null.
                                    HomeActivity.wasOnPlayer = true;

                                    if (_video == null) {
                                        //Video Error no content
                                        setError(getString(R.string.abcf_error_short_title),
                                                getString(R.string.abcf_error_empty_content), false, null);

                                    } else {
                                        // _contentLength is the duration divided by 1000, while
                                        // comscore keeps the undivided value. For example, 125000
                                        // gives 125 and 125000.
                                        _contentLength = String.valueOf(_video.getDuration() / 1000);
                                        comscoreContentLength = String.valueOf(_video.getDuration());
                                        // The binge count goes up once per video that loads with
                                        // content. A null video does not count.
                                        _videoBingePlayCount++;
                                        AnalyticsManager.setVideoPlayer(_videoPlayer);

                                        // This init event fires before the access check, so it is
                                        // logged even when authorization later fails.
                                        amplitudeLogVideoEvent(AppEventConstants.AMPLITUDE_VIDEO_INIT, FFCastManager.isCasting);
                                        setVideoInfoEndSlate();
                                        //Set the trigger content for MVPD authorization
                                        FFMvpdAuthActivity.authTriggerContent = _video.getShow() != null ? _video.getShow().getTitle() : "";

                                        checkVideoAccessLevel();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                NewRelicInsightsHelper.trackPartnerInsightError("Video",
                                        -1, throwable.getMessage(), getString(R.string.check_network_status_message), getString(R.string.video_resource_url), "");
                                ABCFamilyLog.e("[FFPlayerActivity]", "requestVideo onError: " + throwable.getMessage());
                                // Only a PlayerCreationException carries an ErrorCode. Every other
                                // failure reaches setError with null.
                                ErrorCode errorCode = null;
                                if (throwable instanceof PlayerCreationException) {
                                    errorCode = ((PlayerCreationException) throwable).getErrorCode();
                                }
                                setError(getString(R.string.abcf_error_short_title),
                                        getString(R.string.check_network_status_message), true, errorCode);
                            }
                        })
        );
    }

    private void setVideoInfoEndSlate() {
        if (_video != null) {
            String title = _video.getTitle() != null ? _video.getTitle() : "";
            // The bold prefix is built even when numbers are missing. Season 2 episode 5 gives "S2
            // E5: ", and no numbers gives "S E: ".
            String summary = "S" + (_video.getSeasonNumber() != null ? _video.getSeasonNumber() : "") + " E" + (_video.getEpisodeNumber() != null ? _video.getEpisodeNumber() : "") + ": ";

            SpannableString spannableString = new SpannableString(summary + title);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // Only the summary prefix is bold. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
            // edge from taking the bold style.
            spannableString.setSpan(styleSpan, 0, summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            _endSlateTitle1.setText(spannableString);

            // A loaded Video takes precedence over the storm idea item. The third argument is
            // false here and true for the storm idea.
            ffEndSlateFragment.setCurrentVideoInfo(_videoId, _currentUserID, false, _source);
        } else if (_ffStormIdeaVideo != null) {
            _endSlateTitle1.setText(_ffStormIdeaVideo.getTitle());
            ffEndSlateFragment.setCurrentVideoInfo(_videoId, _currentUserID, true, _source);
        }
    }

    /**
     * Whether the video is a short-form clip whose partner API id is empty.
     */
    private boolean isShowMSClips() {
        return (isShortForm() && _ffStormIdeaVideo != null && _ffStormIdeaVideo.getPartnerApiId() != null && _ffStormIdeaVideo.getPartnerApiId().equalsIgnoreCase(""));
    }

    private boolean isMovie() {
        return _isMovie || (_ffStormIdeaVideo != null && _ffStormIdeaVideo.getItemType() == FFContentType.MOVIE);
    }

    final boolean isShortForm() {
        return _isShortForm || (_video != null && _video.getType() == Video.Type.SHORT_FORM) || (_ffStormIdeaVideo != null && _ffStormIdeaVideo.getItemType() == FFContentType.SHORTFORM);
    }

    /**
     * begin MVPD
     * check the video access level
     */
    private void checkVideoAccessLevel() {
        //If the video access level is 0
        if (_video.getAccessLevel() != null && _video.getAccessLevel().getLevel() != null && _video.getAccessLevel().getLevel().equalsIgnoreCase("0")) {
            // Only the exact level string "0" skips MVPD authorization. A missing access level or
            // level falls to the else branch. The check uses the _isShortForm field, not
            // isShortForm(), so only that flag keeps an active cast from being stopped.
            if (FFCastManager.isCasting && !_isShortForm) {
                _castManager.stopCurrentVideoCasting();
            }
            handleVideoResponse(_videoPlayer);

        } else {
            if (MvpdAuthUtility.isAuthenticated()) {
                if (FFCastManager.isCasting && !_isShortForm) {
                    _castManager.stopCurrentVideoCasting();
                }
                authorizeVideo();
            } else {
                // A true result means the sign-in flow has started and playback waits for it. Only
                // a false result shows an error here.
                if(!MvpdAuthUtility.signIn(this)) {
                    toggleProgressBar(false, "Check Video Access Level");
                    setError(getString(R.string.abcf_error_short_title),
                            getString(R.string.check_network_status_message), true, null);
                }
            }
        }
    }

    private void toggleProgressBar(boolean show, String source) {
        ABCFamilyLog.d("[FFPlayerActivity]", "Toggle Progress: " + show + " Source: " + source);
        // Posting to the UI thread lets this be called from any thread. A null progress bar is
        // ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar != null) {
                    int visible = show ? View.VISIBLE : View.GONE;
                    mProgressBar.setVisibility(visible);

                }
            }
        });
    }

    private void authorizeVideo() {

        // Only one authorization may be in flight. Disposing the previous one keeps a late result
        // from an older request from starting playback or showing an error.
        if (videoAuthorizationSubscription != null && !videoAuthorizationSubscription.isDisposed())
            videoAuthorizationSubscription.dispose();

        // _video and its rating must be non-null here, since both are read directly.
        videoAuthorizationSubscription = AccessEnablerAuthorizationWorkflow.INSTANCE.authorizeVideo(
                _activity,
                getString(R.string.requestor_id),
                _video.getId(),
                _video.getTitle(),
                RatingScheme.VCHIP,
                _video.getRating().getValue()
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthorizationStatus>() {
                    @Override
                    public void accept(AuthorizationStatus authorizationStatus) throws Exception {

                        // This is an exact class match, so a subclass of Authorized is handled by
                        // the not-authorized branch below.
                        if (authorizationStatus.getClass().equals(Authorized.class)) {
                            //The user is authorized.
                            if (comesFromActivityResult && shouldPresentChoiceCard()) {
                                NonstopManager.INSTANCE.presentChoiceCard(_videoId, FFPlayerActivity.this);
                            } else {
                                handleVideoResponse(_videoPlayer);
                                comesFromActivityResult = false;
                            }

                        } else {
                            //The user is not authorized
                            NotAuthorized notAuthorized = new NotAuthorized(NotAuthorized.Reason.NOT_AUTHORIZED);
                            // Same exact-class rule. Any other status type keeps the default
                            // NOT_AUTHORIZED reason, which has no error message of its own.
                            if (authorizationStatus.getClass().equals(NotAuthorized.class)) {
                                notAuthorized = (NotAuthorized) authorizationStatus;
                            }

                            // Telemetry is queued for every non-authorized result, before the
                            // message-specific error is chosen.
                            TelemetryManager.getInstance().addToQueue(new EventError("mvpd_error", "001-1201-000").setMessage(notAuthorized.getErrorMessage()));

                            toggleProgressBar(false, "Video Authorization Failed");
                            String errorExplanation = null;

                            // A message containing "parental" in any case is shown alone. Any
                            // other non-empty message gets the unauthorized title, with the
                            // subtitle on a new line.
                            if (notAuthorized.getErrorMessage() != null && !notAuthorized.getErrorMessage().equalsIgnoreCase("")) {
                                if (notAuthorized.getErrorMessage().toLowerCase().contains("parental")) {
                                    setError(getString(R.string.abcf_error_short_title),
                                            notAuthorized.getErrorMessage(), false, null);

                                    errorExplanation = notAuthorized.getErrorMessage();
                                } else if (!notAuthorized.getErrorMessage().equalsIgnoreCase("")) {
                                    setError(Resource.string(R.string.abcf_error_unauthorized_content_title),
                                            notAuthorized.getErrorMessage() + System.getProperty("line.separator") + Resource.string(R.string.abcf_error_unauthorized_content_subtitle), false, null);

                                    errorExplanation = notAuthorized.getErrorMessage() + System.getProperty("line.separator") + Resource.string(R.string.abcf_error_unauthorized_content_subtitle);
                                } else if (!MvpdAuthUtility.isGatedContentAuthorized()) {

                                    if (_errorEmojiContainer != null) {
                                        _errorEmojiContainer.setVisibility(View.VISIBLE);
                                    }
                                    setError(Resource.string(R.string.preflight_title_text),
                                            Resource.string(R.string.preflight_description_text), false, null);

                                    errorExplanation = Resource.string(R.string.preflight_description_text);
                                }
                            } else {
                                // With no message, the gated-content state picks between the
                                // generic unauthorized text and the preflight screen with the
                                // emoji container.
                                if (MvpdAuthUtility.isGatedContentAuthorized()) {
                                    setError(Resource.string(R.string.abcf_error_unauthorized_content_title),
                                            Resource.string(R.string.abcf_error_unauthorized_content_subtitle), false, null);

                                    errorExplanation = Resource.string(R.string.abcf_error_unauthorized_content_subtitle);
                                } else {
                                    if (_errorEmojiContainer != null) {
                                        _errorEmojiContainer.setVisibility(View.VISIBLE);
                                    }
                                    setError(Resource.string(R.string.preflight_title_text),
                                            Resource.string(R.string.preflight_description_text), false, null);

                                    errorExplanation = Resource.string(R.string.preflight_description_text);
                                }
                            }

                            // setError has already run above, so the error screen shows either
                            // way. The catch only keeps an analytics failure from escaping this
                            // success consumer.
                            try {
                                Map<String, Object> errorAttributes = new HashMap<>();

                                if (_video != null && _video.getId() != null) {
                                    errorAttributes.put("videoId", _video.getId());
                                }
                                if (GeoLocationValidator.getSharedGeoLocationUser() != null) {
                                    errorAttributes.put("timezone", GeoLocationValidator.getSharedGeoLocationUser().time);
                                }
                                errorAttributes.put("errorExplanation", "FFPlayerActivity.authorizeVideo. Authorize video failed. They might not be authorized.");
                                errorAttributes.put("otherErrorCode", notAuthorized.getErrorMessage());

                                NewRelicInsightsHelper.trackVODInsightsError(_source, NotAuthorized.Reason.NOT_AUTHORIZED.toString(),
                                        errorExplanation, _ffStormIdeaVideo.getPartnerApiId(), 0f, _ffStormIdeaVideo.requiresSignIn,
                                        endpoint, "Authorization Error");

                                NewRelicHelper.trackErrorWithMap("VOD Error", errorAttributes);
                            } catch (Exception e) {
                                ABCFamilyLog.e("[FFPlayerActivity]", "Trying to fire new relic custom event had an issues.", e);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        NewRelicInsightsHelper.trackVODInsightsError(_source, NotAuthorized.Reason.NOT_AUTHORIZED.toString(),
                                getString(R.string.abcf_error_unauthorized_content_title), _ffStormIdeaVideo.getPartnerApiId(),
                                0f, _ffStormIdeaVideo.requiresSignIn, endpoint,
                                "Authorization Error");

                        toggleProgressBar(false, "Authorization Error");
                        setError(getString(R.string.abcf_error_unauthorized_content_title),
                                getString(R.string.video_error_generic), true, null);
                    }
                });

        // The subscription is tracked twice: in the field so a re-request can dispose it, and in
        // the composite so it is disposed with the rest of playback.
        _playbackDisposable.add(videoAuthorizationSubscription);
    }

    /**
     * handleVideoResponse
     *
     * @param videoPlayer handles the video player response
     */
    private void handleVideoResponse(final VideoPlayer videoPlayer) {
        Groot.debug("[FFPlayerActivity]", "Got video player:" + videoPlayer);

        if (mControlsContainer != null) {
            mControlsContainer.setVisibility(View.VISIBLE);
        }

        if (mMediaController != null) {
            mMediaController.updateVideoInfo(_video, isMovie(), isShortForm());
            mMediaController.setFullscreen(Display.isLandscapeOrientation());
        }

        // The viewing-time counter is reset for every video handled, on both the casting and local
        // paths.
        NonstopManager.INSTANCE.resetViewingTimeCounter();

        // While casting, the Nonstop prompt decides the outcome. A false answer ends the cast
        // session, while true or an error both continue to the cast flow.
        if (FFCastManager.isCasting) {
            FFPlayerActivity activity = this;
            NonstopManager.INSTANCE.cantEarnPointsViewingWithNonstopMessage(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (Boolean shouldContinue) -> {
                                ABCFamilyLog.i("[FFPlayerActivity]", "handleVideoResponse Chromecast shouldContinue: " + shouldContinue);
                                if (!shouldContinue) {
                                    if (activity._castManager != null) {
                                        activity._castManager.endCurrentCastSession();
                                    }
                                } else {
                                    activity.startChromeCastVideoFlow(activity._video, activity._ffStormIdeaVideo);
                                }
                            }, e -> {
                                activity.startChromeCastVideoFlow(activity._video, activity._ffStormIdeaVideo);
                            }
                    );
        } else if (_video.getAccessLevel() == AccessLevel.AUTHENTICATED &&
                Guardians.INSTANCE.getVideoPlayer() != null &&
                Guardians.INSTANCE.getVideoPlayer().getConcurrencyMonitoringEnabled()) {

            // Concurrency monitoring wraps the player only for AUTHENTICATED videos when the
            // config enables it. The MediaPlayer from startVideoFlow is passed into
            // ConcurrencyMonitoringMediaPlayer.create.
            _playbackDisposable.add(
                    AccessEnablerAuthenticationWorkflow.INSTANCE.getMetadata(_activity)
                            .subscribe(new Consumer<com.evtetec.datg.novacorps.auth.models.Metadata>() {
                                @Override
                                public void accept(com.evtetec.datg.novacorps.auth.models.Metadata metadata) throws Exception {

                                    Single<MediaPlayer> start = startVideoFlow(_video, video_ad_type)
                                            .flatMap(new Function<MediaPlayer, SingleSource<MediaPlayer>>() {
                                                @Override
                                                public SingleSource<MediaPlayer> apply(MediaPlayer mediaPlayer) throws Exception {
                                                    return ConcurrencyMonitoringMediaPlayer.create(
                                                            mediaPlayer,
                                                            getString(R.string.adobe_concurrency_id),
                                                            ApplicationPlatform.ANDROID,
                                                            metadata,
                                                            Brand.FREEFORM,
                                                            false);
                                                }
                                            });

                                    prepareVideoPlayer(start);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                    // If metadata cannot be fetched, playback still starts, just
                                    // without concurrency monitoring.
                                    prepareVideoPlayer(startVideoFlow(_video, video_ad_type));
                                }
                            }));
        } else {
            prepareVideoPlayer(startVideoFlow(_video, video_ad_type));
        }
    }
}
