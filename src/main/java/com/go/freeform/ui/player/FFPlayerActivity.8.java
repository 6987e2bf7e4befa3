package com.go.freeform.ui.player;

import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentTransaction;
import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.utility.InternetUtility;
import co.dorrilia.abc.video.error.ErrorMessage;
import co.dorrilia.abc.video.view.VideoErrorViewController;
import co.dorrilia.utility.Display;
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode;
import com.evtetec.datg.nebula.ads.model.Ad;
import com.evtetec.datg.nebula.ads.model.AdBreak;
import com.evtetec.datg.nebula.ads.model.AnalyticsTracker;
import com.evtetec.datg.nebula.ads.model.Click;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.ad.model.AdInfo;
import com.go.freeform.analytics.comscore.ComscoreTracker;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.openmeasurement.OpenMeasurementManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.FFWebViewFragment;
import com.go.freeform.util.MobileStreamStatusChecker;
import com.evdarix.api.Report;
import com.evdarix.delegate.NonstopChoiceCardDelegate;
import java.util.List;

/**
 * Player screen that drives video playback, ad display and tracking, the sponsor web page, error
 * display and the end slate layout across orientations.
 */
public class FFPlayerActivity extends AppCompatActivity
        implements FFPlayerMediaController.PlayerControlsInterface,
        MediaControlView.PlayerControlsListener,
        FFWebViewFragment.FFWebViewInterface,
        FFEndSlateFragment.EndSlateListener, FFCastManager.CastManagerInterface,
        FFCastManager.OnCastChangedListener,
        DialogFragment.onClickDialogOption,
        MobileStreamStatusChecker.MobileStreamStatusCheckerListener,
        NonstopChoiceCardDelegate {
    RelativeLayout adTimeContainer;
    ConstraintLayout endSlateFragmentLayout;
    ConstraintLayout _playerRelativeLayout;
    FFEndSlateFragment ffEndSlateFragment;
    FFPlayerMediaController mMediaController;
    View mControlsContainer;
    View mPortraitInfoView;
    WebView webView;
    TextView _endSlateTitle1;
    ConstraintLayout _endSlateButtonArea;
    public int _adsViewed;
    private int nielsenPosition;
    private MediaPlayer _mediaPlayer;
    private boolean seekOnStart;
    private int seekOnStartPosition;
    private boolean canToggleControls;
    private boolean videoComplete;
    private boolean videoEnd;
    private Boolean _startEventsWillBeSendAfterPreroll;
    private String adBreakId;
    private boolean _showingAdAfterSeek;
    private boolean _isViewingAd;
    private String _adURL;
    private boolean countdownBegins;
    private View _errorEmojiContainer;
    private boolean errorMessageDisplayed;
    private AdInfo _currentAdInfo;
    private AdBreak _currentAdBreak;
    private Video _video;
    private Integer _potraitUiOptions;
    private MobileStreamStatusChecker<FFPlayerActivity> mobileStreamStatusChecker;
    private VideoErrorViewController mErrorView;
    private Report _endSlateNonstopReport;


    /**
     * The observable error handlers only log; metadata and stalling errors also print the stack
     * trace.
     */
    private static void logMetadataObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "metadataObservable onError: " + e.getLocalizedMessage());
        e.printStackTrace();
    }

    private static void logStallingObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "stallingObservable onError: " + e.getLocalizedMessage());
        e.printStackTrace();
    }

    private static void logPositionUpdatedObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "positionUpdatedObservable onError: " + e.getLocalizedMessage());
    }

    private static void logVideoSizeChangedObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "videoSizeChangedObservable onError: " + e.getLocalizedMessage());
    }

    private static void logCompletionObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "CompletionObservable onError: " + e.getLocalizedMessage());
    }

    private static void logErrorObservableError(FFPlayerActivity activity, Throwable e) throws Exception {
        ABCFamilyLog.e("[FFPlayerActivity]", "ErrorObservable onError: " + e.getLocalizedMessage());
    }


    private void adStarted(AdInfo adInfo) {
        if (adInfo != null) {
            // Set to -1 whenever an ad starts.
            nielsenPosition = -1;
            this._currentAdInfo = adInfo;
            this.adBreakId = _currentAdInfo.getAd().getId();
            // The click-through URL is reset for each ad and the last "clickthrough" click found
            // across all trackers wins; the sponsor link is shown only when one was found.
            this._adURL = "";
            if (adInfo.getAd().getAnalyticsTrackers() != null) {
                for (AnalyticsTracker analyticsTracker : adInfo.getAd().getAnalyticsTrackers()) {
                    List<Click> list = analyticsTracker.getClicks();
                    if (list != null) {
                        for (Click click : list) {
                            if (click.getType() != null && click.getType().equalsIgnoreCase("clickthrough")) {
                                FFPlayerActivity.this._adURL = click.getValue();
                            }
                        }
                    }
                }
            }
            if (mMediaController != null) {
                toggleAdSponsorVisibility(!FFPlayerActivity.this._adURL.equalsIgnoreCase(""));
            }
            // Start tracking is sent for every ad except the one whose index is 1; end tracking in
            // adCompleted has no such exception.
            if (_currentAdInfo.getIndex() != 1) {
                ComscoreTracker.INSTANCE.trackAdStart(_currentAdBreak, _currentAdInfo.getAd());
                AnalyticsManager.trackAdStart(_currentAdInfo.getAdBreakIndex(), _currentAdInfo.getIndex(), _currentAdInfo.getAd().getRenditionId(), _currentAdInfo.getAd().getId());
            }

            String adDomain = adInfo.getAd().getDomain();
            // JS-format ads from a domain containing "truex" are shown in the web view, so the
            // native controls, sponsor link and ad controls are hidden; every other ad shows the
            // controls and hides the web view.
            if (adInfo.getAd().getFormat() == Ad.Format.JS && adDomain != null && adDomain.contains("truex")) {
                toggleFullscreen(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mControlsContainer.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        toggleAdSponsorVisibility(false);
                        toggleAdControls(false);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mControlsContainer.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        toggleAdControls(true);
                    }
                });
            }
        }
    }


    private void adCompleted(AdInfo adInfo) {
        ABCFamilyLog.d("[FFPlayerActivity]","Ad Completed: " + adInfo.getIndex());
        this._adsViewed++;

        AnalyticsManager.trackAdEnd(adInfo.getAdBreakIndex(), adInfo.getIndex(), adInfo.getAd().getRenditionId(), adInfo.getAd().getId());
        // Only the ad whose index equals the break's ad group count ends the break (with 3 groups,
        // ad index 3), so content tracking, control reset and the pending seek run once per break,
        // not after every ad.
        if (_currentAdBreak != null && _currentAdBreak.getAdGroups() != null && adInfo.getIndex() == _currentAdBreak.getAdGroups().size()) {
            ComscoreTracker.INSTANCE.trackVodStartOrResume(_video);

            this._showingAdAfterSeek = false;
            toggleAdControls(false);

            this._adURL = "";
            canToggleControls = true;
            // The rating is shown only after the break with index 0 completes.
            if (_currentAdBreak.getIndex() == 0) {
                toggleRating();
            }
            if (canToggleControls && mMediaController != null && mMediaController.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMediaController.hide();
                    }
                });
            }
            // The flag is cleared before seeking so the deferred start position is applied once;
            // the saved position is the seek target, because the player may not have reached it
            // yet.
            if (seekOnStart && _mediaPlayer != null) {
                seekOnStart = false;
                _mediaPlayer.seekTo(seekOnStartPosition);
                saveVideoPosition((long) seekOnStartPosition);
            } else {
                saveVideoPosition();
            }
        }
    }

    private void verifyAdBreaksIfComesPreRoll(List<AdBreak> adBreaks) {
        if (adBreaks != null) {
            for (AdBreak ab : adBreaks) {
                // Any break with id "pre", in any case, sets the flag; nothing here sets it back
                // to false, and a null list leaves it unchanged.
                if (ab.getId().equalsIgnoreCase("pre")) {
                    this._startEventsWillBeSendAfterPreroll = true;
                }
            }
        }
    }

    private void goToSponsoredSite(String url, boolean setDom) {
        if (mMediaController != null) {
            // A playing video is paused through the controller so its play/pause state stays in
            // step; otherwise the player is paused directly and the pause is reported to Open
            // Measurement. Nothing is paused when the controller is null.
            if (_mediaPlayer.isPlaying()) {
                mMediaController.doPauseResume();
            } else {
                _mediaPlayer.pause();
                OpenMeasurementManager.INSTANCE.trackOMPause();
            }
        }
        View v = findViewById(R.id.web_view_container);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
        Bundle args = new Bundle();
        args.putString(FFWebViewFragment.AD_URL, url);
        args.putBoolean(FFWebViewFragment.SET_DOM_ENABLED, setDom);
        FFWebViewFragment frag = new FFWebViewFragment();
        frag.setCallback(this);
        frag.setArguments(args);

        FragmentTransaction transaction = FFPlayerActivity.this.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding to the back stack lets Back close the page and return to the player.
        transaction.replace(R.id.web_view_container, frag, "WEB_VIEW").addToBackStack(null).commit();
    }

    private void toggleAdControls(boolean setVisibility) {
        // The flag and views are updated on the UI thread, so _isViewingAd changes only after the
        // posted task runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _isViewingAd = setVisibility;
                mMediaController.toggleAdsControls(setVisibility);
                adTimeContainer.setVisibility(setVisibility ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void startInternetStatusProcess() {
        // When offline, a retryable error is shown and the mobile stream check is skipped.
        if (InternetUtility.isConnected()) {
            mobileStreamStatusChecker.performMobileStreamStatus();
        } else {
            setError(getString(R.string.abcf_error_short_title),
                    getString(R.string.check_network_status_message), true, null);
        }
    }

    private void updateImmersizeMode(boolean isRotating) {
        boolean isLandscape = Display.isLandscapeOrientation();
        // The returned value replaces the stored options, so the portrait UI flags carry over
        // between calls; keep passing the previous value back in.
        _potraitUiOptions = Display.updateImmersiveMode(this.getWindow(), isLandscape, _potraitUiOptions);

        if (mMediaController != null) {
            mMediaController.setFullscreen(isLandscape);
            // The end slate is laid out again on rotation only while the countdown is running; a
            // completed video keeps the player hidden.
            if (countdownBegins) {
                showEndSlate(isRotating);
                if (videoComplete) {
                    _playerRelativeLayout.setVisibility(View.GONE);
                    if (mMediaController != null) {
                        mMediaController.toggleEndslate(true, true, isShortForm());
                    }
                }
                if (ffEndSlateFragment != null) {
                    ffEndSlateFragment.setupNextFont(Display.isLandscapeOrientation());
                }
            }
        }

        adjustTabletControllerSize();
    }

    public void supportFullScreenForLargeAspectRatioDevices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!Display.isTablet()) {
                if (Display.isLandscapeOrientation()) {
                    float aspectRatio = (float) Display.getRealScreenSize(this).x / (float) Display.getRealScreenSize(this).y;
                    // Only phones in landscape on Android N or later with a wide screen qualify:
                    // 2160x1080 gives 2.0 and is adjusted, 1920x1080 gives about 1.78 and is not.
                    if (aspectRatio >= 1.87) {
                        if( findViewById(R.id.principal_layout) != null) {
                            // The surface is fixed to the display metrics size while the player
                            // layout is capped at the real screen size, and the controls container
                            // is limited to the display metrics height.
                            SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.main_surface)).getHolder();
                            surfaceHolder.setFixedSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);

                            /* Limit the ConstraintLayout player area to the real screen size */
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) _playerRelativeLayout.getLayoutParams();
                            _playerRelativeLayout.setMaxHeight(Display.getRealScreenSize(this).y);
                            _playerRelativeLayout.setMaxWidth(Display.getRealScreenSize(this).x);
                            _playerRelativeLayout.setLayoutParams(layoutParams);
                            _playerRelativeLayout.requestLayout();

                            /* Set controller container with the new size*/
                            ConstraintSet set = new ConstraintSet();
                            set.clone((ConstraintLayout) findViewById(R.id.principal_layout));
                            set.constrainMaxHeight(R.id.controls_container, getResources().getDisplayMetrics().heightPixels);
                            set.applyTo((ConstraintLayout) findViewById(R.id.principal_layout));
                        }
                    }
                }
            }
        }
    }

    final void setError(final String shortMessage,
                     final String longMessage,
                     final boolean setRetry,
                     final ErrorCode errorCode) {
        String shortMessageDone;
        String longMessageDone;
        // A null short message falls back to the generic network error text, a null long message
        // becomes empty, and the code line is set only when an error code is given.
        if (shortMessage == null) {
            shortMessageDone = getString(R.string.generic_network_error_message);
        } else {
            shortMessageDone = shortMessage;
        }
        if (longMessage == null) {
            longMessageDone = "";
        } else {
            longMessageDone = longMessage;
        }
        final ErrorMessage error = new ErrorMessage();

        error.longMessage = longMessageDone;
        error.shortMessage = shortMessageDone;

        if (errorCode != null) {
            error.codeMessage = "Code " + errorCode.toString();
        }

        // The view changes run on the UI thread, so errorMessageDisplayed becomes true only after
        // this task runs, not when setError returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleProgressBar(false, "Set Error Msg");
                if (mErrorView != null) {
                    mErrorView.setShowRetry(setRetry);
                    mErrorView.setErrorMessages(error);
                }

                if (mControlsContainer != null) {
                    mControlsContainer.setVisibility(View.GONE);
                }
                errorMessageDisplayed = true;
            }
        });
    }

    private void hideErrorView() {
        errorMessageDisplayed = false;

        // The controls are shown again only when an error view exists.
        if (mErrorView != null) {
            mErrorView.hideError();
            mControlsContainer.setVisibility(View.VISIBLE);
        }

        if(_errorEmojiContainer != null){
            _errorEmojiContainer.setVisibility(View.GONE);
        }
    }

    private void setFullScreenTablet(boolean fullSize) {
        if (_playerRelativeLayout != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) _playerRelativeLayout.getLayoutParams();
            ConstraintLayout.LayoutParams endSlateLayoutParams = (ConstraintLayout.LayoutParams) endSlateFragmentLayout.getLayoutParams();

            if (fullSize) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                endSlateLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                endSlateLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // In a ConstraintLayout a size of 0 means match constraints, so the non-full-size
                // case lets the layout's constraints size both views.
                layoutParams.height = 0;
                layoutParams.width = 0;

                endSlateLayoutParams.height = 0;
                endSlateLayoutParams.width = 0;
            }

            _playerRelativeLayout.setLayoutParams(layoutParams);
            _playerRelativeLayout.requestLayout();

            endSlateFragmentLayout.setLayoutParams(endSlateLayoutParams);
            endSlateFragmentLayout.requestLayout();

            overrideUIValuesAtOrientationChanged();
        }
    }

    public void showEndSlate(boolean rotating) {
        if (mMediaController != null) {
            mMediaController.toggleEndslate(true, true, isShortForm());
        }

        if (_endSlateButtonArea != null) {
            _endSlateButtonArea.setVisibility(View.VISIBLE);
            _endSlateButtonArea.bringToFront();

            // INVISIBLE in portrait keeps the title's space in the layout so the button area does
            // not shift.
            if (Display.isLandscapeOrientation()) {
                _endSlateTitle1.setVisibility(View.VISIBLE);
            } else {
                _endSlateTitle1.setVisibility(View.INVISIBLE);
            }
        }

        // Only a rotation resizes the video: landscape passes 0.33 so the end slate can sit beside
        // it, portrait passes full size.
        if (rotating) {
            if (Display.isLandscapeOrientation()) {
                resizeVideoLayout(.33f);
            } else {
                resizeVideoLayout(1.0f);
            }
        }

        if (ffEndSlateFragment != null) {
            ffEndSlateFragment.toggleUIElements(Display.isLandscapeOrientation());
            ffEndSlateFragment.setupNextFont(Display.isLandscapeOrientation());
            // This runs after the orientation-based toggle, so an ended video always shows all end
            // slate elements whatever the orientation.
            if (videoEnd) {
                ffEndSlateFragment.toggleUIElements(true);
            }
        }

        if (videoComplete) {
            _playerRelativeLayout.setVisibility(View.GONE);
        }

        if (mMediaController != null && ffEndSlateFragment != null) {
            mMediaController.toggleEndSlateButton(ffEndSlateFragment.animationPlaying);

            if (ffEndSlateFragment.animationPlaying) {
                ffEndSlateFragment.setUpRewardText(_endSlateNonstopReport);
            }
        }

        toggleEndSlateVisibility(true);
        arrangeEndSlateAndPlayerViewDepth(Display.isLandscapeOrientation());
    }

    public void hideEndSlate(boolean isEndSlateButtonClicked, boolean isNextEpisodeVideoStarting) {
        if (mControlsContainer != null) {
            mControlsContainer.bringToFront();
        }

        if (mMediaController != null) {
            mMediaController.toggleEndslate(false, !isNextEpisodeVideoStarting, isShortForm());
        }

        if (_endSlateButtonArea != null) {
            _endSlateButtonArea.setVisibility(View.GONE);
        }

        if (mPortraitInfoView != null) {
            mPortraitInfoView.setVisibility(View.VISIBLE);
        }

        if (isEndSlateButtonClicked) {
            _playerRelativeLayout.setVisibility(View.VISIBLE);
            if (Display.isLandscapeOrientation()) {
                resizeVideoLayout(1.0f);
            }
        } else if(!isEndSlateButtonClicked && isNextEpisodeVideoStarting) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((Guideline) findViewById(R.id.right_guideline)).getLayoutParams();
            if (layoutParams.guidePercent < 1.0) {
                resizeVideoLayout(1.0f);
            }
        }

        toggleEndSlateVisibility(false);
        // Passing true always puts the player above the end slate once it is hidden.
        arrangeEndSlateAndPlayerViewDepth(true);
    }

    private void arrangeEndSlateAndPlayerViewDepth(boolean isLandscape) {
        if (!isLandscape) {
            if( endSlateFragmentLayout != null) {
                endSlateFragmentLayout.bringToFront();
            }
        } else {
            if( _playerRelativeLayout != null) {
                _playerRelativeLayout.bringToFront();
            }
        }

        // The controls are raised last so they stay above both the player and the end slate.
        if (mControlsContainer != null) {
            mControlsContainer.bringToFront();
        }
    }

    private void toggleEndSlateVisibility(boolean show) {
        // INVISIBLE rather than GONE keeps the end slate's space in the layout.
        int endSlateVisibility = show ? View.VISIBLE : View.INVISIBLE;
        if (endSlateFragmentLayout != null) {
            endSlateFragmentLayout.setVisibility(endSlateVisibility);
        }
    }
}
