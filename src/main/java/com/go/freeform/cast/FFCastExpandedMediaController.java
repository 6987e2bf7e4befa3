/*
 * Expanded cast control view that binds its layout views when inflated and then drives the remote
 * cast session through the player controls given to setupMediaPlayerControl. Playback state is
 * kept in static FFCastManager flags (isLive, isPaused, isMute, isCaptionsEnabled), which the
 * click listeners toggle and the update methods read. Progress is computed in thousandths of
 * content duration plus the total ad-break time that setupAdSlotsOnSeekbar stores, so that method
 * should run before progress updates for the bar to line up with its ad markers. Captions need
 * setupCaptionsMediaTracks to collect track ids before enabling them has any effect.
 */
package com.go.freeform.cast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.app.FFMediaRouteButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Utility;

import com.bumptech.glide.Glide;
import com.evtetec.datg.novacorps.player.chromecast.ReceiverMetadata;
import com.evtetec.datg.novacorps.player.chromecast.model.ReceiverAdBreak;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.ui.player.FFPlayerControls;
import com.go.freeform.ui.schedule.LiveManager;
import com.go.freeform.ui.util.DenominatedViewGroup;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import kotlin.Unit;

public class FFCastExpandedMediaController extends FFCastMediaControlView {

    /**
     * Ad breaks from the last setupAdSlotsOnSeekbar call; the seek listener reads the first
     * break's start to choose how a scrub position is mapped.
     */
    private List<ReceiverAdBreak> currentAdBreaks;
    private List<MediaTrack> mediaTrackList;
    /**
     * Stays null when the layout's cast button view is not an FFMediaRouteButton, so callers must
     * check it.
     */
    public FFMediaRouteButton _castButton;

    /**
     * Overlay drawn over the seek bar that holds one dot per ad break, placed by fractional
     * position.
     */
    private DenominatedViewGroup _seekBarAds;
    /**
     * Hides the parent's field of the same name; filled from the parent field in onFinishInflate.
     */
    private TextView _seekTime;

    /**
     * Only stored and returned here; nothing in this class reads it for display.
     */
    private int _timeLeftToResumePlayback = 0;

    /**
     * Ids of every media track on the current remote media; enabling captions activates all of
     * them at once.
     */
    private long[] tracks;

    private View _closeButton;

    @SuppressWarnings("unused")
    public int progressDuration;

    /**
     * Sum of all ad-break durations in milliseconds, 0 until setupAdSlotsOnSeekbar runs; added to
     * the content duration in every progress and seek calculation.
     */
    private int adBreaksDuration = 0;

    /**
     * True from the start of a seek-bar drag until its release, including when the seek itself
     * fails.
     */
    public boolean isScrubbing;

    @SuppressWarnings("unused")
    public int currentProgressTime;

    /**
     * Reused buffer for track ids; cleared on each rebuild so ids from earlier media don't pile
     * up.
     */
    private List<Long> trackList = new ArrayList<>();

    public FFCastExpandedMediaController(Context context) {
        this(context, null);
    }

    /**
     * Utility is initialized only in edit mode, where the layout preview renders this view outside
     * the running app.
     */
    public FFCastExpandedMediaController(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            Utility.initialize(context);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        _closeButton = findViewById(R.id.ccast_toggle_close_layout);
        if (_closeButton != null) {
            // Closing publishes Unit on the shared close subject; whoever subscribes performs the
            // actual dismissal.
            _closeButton.setOnClickListener(view -> FFCastManagerObservers.getInstance().onCloseExpandedControlsSubject.onNext(Unit.INSTANCE));
        }

        imagePreview = (ImageView) findViewById(R.id.ccast_img_preview);
        imageBlur = (ImageView) findViewById(R.id.ccast_blur_img_preview);
        _controlsInnerContainer = findViewById(R.id.ccast_controls_inner_container);
        _backgroundView = findViewById(R.id.ccast_background);
        _adsResumeInfoLayout = findViewById(R.id.ccast_ads_resume_info_layout);
        _adsResumeInfoText = (TextView) findViewById(R.id.ccast_ads_resume_text);
        _videoSeekbarLayout = findViewById(R.id.ccast_seekbar_stuff_layout);
        _videoTimeInfoLayout = findViewById(R.id.ccast_video_bottom_section_time_info);
        _layoutCurrentTime = findViewById(R.id.ccast_container_current_time);
        _layoutTotalTime = findViewById(R.id.ccast_container_total_time);
        _layoutControlsBottom = findViewById(R.id.ccast_controls_layout);

        _seekBarAds = (DenominatedViewGroup) findViewById(R.id.ccast_seek_bar_ads);
        // In the layout editor the overlay shows sample ad dots, 13 dp high, so the design preview
        // has markers to display.
        if (isInEditMode() && null != _seekBarAds) {
            _seekBarAds.debugEditor(R.drawable.video_scrubber_ad_dots, Gravity.BOTTOM, Display.toPixels(13));
        }

        setupChromecastButton();

        setPausePlayResource(R.drawable.ic_pause_with_background, R.drawable.ic_play_with_background, R.drawable.ic_stop_with_background);
        // Binds the shared controls by id and attaches this class's listeners; this must happen
        // before the parent's seek-time view is read below.
        initializeControlsAndListeners(R.id.ccast_controls_pause, R.id.ccast_controls_fwd, R.id.ccast_controls_rewind,
                R.id.ccast_controls_closed_captions, R.id.ccast_controls_volume,
                R.id.ccast_video_controls_seekbar,
                R.id.ccast_video_controls_total_time, R.id.ccast_video_controls_current_time,
                R.id.ccast_video_controls_seektime,
                _onClickPause, _onClickForward, _onClickRewind, _onClickCaptions, _onClickVolume,
                _seekListener, _seekbarTouchEnabled);

        // The seek-time text starts hidden; it is only filled in while the user scrubs.
        _seekTime = (TextView) super._seekTime;
        if (_seekTime != null) {
            _seekTime.setVisibility(GONE);
        }

        _titleText = (TextView) findViewById(R.id.ccast_controls_show_title);
        _videoTitleText = (TextView) findViewById(R.id.ccast_controls_video_title);
        _seasonEpisodeText = (TextView) findViewById(R.id.ccast_controls_show_season_episode);
        _showDetailsLayout = findViewById(R.id.ccast_show_details_layout);

        bottomControlsLayout = (ConstraintLayout) findViewById(R.id.ccast_bottom_controls_layout);

        progressBarPreparing = (ProgressBar) findViewById(R.id.ccast_preparing_progress_bar);
        progressBarContainerAtPreparing = (ConstraintLayout) findViewById(R.id.ccast_preparing_progress_layout);

        setupSpinnersProgress(getContext());

        showControlsBackgroundColorInLandscape();
    }

    /**
     * The route selector comes from the shared CastContext, so this button lists the same devices
     * as the rest of the app's cast UI; a click only records an analytics event before the
     * button's own handling.
     */
    private void setupChromecastButton() {
        if (findViewById(R.id.ccast_cast_button) instanceof FFMediaRouteButton) {
            _castButton = (FFMediaRouteButton) findViewById(R.id.ccast_cast_button);

            CastContext castContext = CastContext.getSharedInstance(getContext());
            _castButton.setRouteSelector(castContext.getMergedSelector());
            _castButton.setOnClickListener(v -> AnalyticsManager.trackSimpleClick("video", "Chromecast", 0));
        }
    }

    public void setupMediaPlayerControl(FFPlayerControls playerControls) {
        _mediaPlayer = playerControls;
    }

    /**
     * Requires a player even though the mute is sent to the cast session. The caller toggles
     * isMute before this, so on IOException the flag and icon are set back to the old state.
     */
    public void setMuteEnabled(boolean muted) {
        // With no player nothing is sent, and with no session nothing is sent but the caller's
        // toggled flag is kept.
        if (_mediaPlayer == null) return;
        FFCastManager ffCastManager = ABCFamily.get().getCastManager();
        if (ffCastManager != null && ffCastManager.getCurrentCastSession() != null) {
            try {
                ffCastManager.getCurrentCastSession().setMute(muted);
            } catch (IOException ioException) {
                ioException.printStackTrace();
                FFCastManager.isMute = !muted;
                updateMuteResource(FFCastManager.isMute);
            }
        }
    }

    public int getTimeLeftToResumePlayback() {
        return _timeLeftToResumePlayback;
    }

    public void setTimeLeftToResumePlayback(int time) {
        _timeLeftToResumePlayback = time;
    }

    /**
     * Needs a player, a cast manager, a session and a remote media client; otherwise returns
     * without changing isPaused.
     */
    public void doPauseOrResume() {
        if (_mediaPlayer == null || _castManager == null) return;
        if (_castManager.getCurrentCastSession() == null) return;
        if (_castManager.getCurrentCastSession().getRemoteMediaClient() == null) return;
        // Live content can't be paused: if it is playing, the player is released and the expanded
        // controls are closed instead.
        if (FFCastManager.isLive) {
            if (!FFCastManager.isPaused) {
                if (_castManager.getCurrentCastSession().getRemoteMediaClient().isPlaying()) {
                    _mediaPlayer.release();
                    FFCastManagerObservers.getInstance().onCloseExpandedControlsSubject.onNext(Unit.INSTANCE);
                    FFCastManager.isPaused = !FFCastManager.isPaused;
                    updatePausePlayResource();
                } else {
                    _mediaPlayer.start();
                    FFCastManager.isPaused = !FFCastManager.isPaused;
                    updatePausePlayResource();
                }
            } else {
                _mediaPlayer.start();
                FFCastManager.isPaused = !FFCastManager.isPaused;
                updatePausePlayResource();
            }
        } else {
            // For on-demand content, when the player reports it can't pause or isn't playing,
            // isPaused is re-read from the remote client rather than toggled, so the icon follows
            // the receiver's real state.
            if (!FFCastManager.isPaused) {
                if (_mediaPlayer.canPause() && _mediaPlayer.isPlaying()) {
                    _mediaPlayer.pause();
                    FFCastManager.isPaused = !FFCastManager.isPaused;
                    updatePausePlayResource();
                } else {
                    FFCastManager.isPaused = _castManager.getCurrentCastSession().getRemoteMediaClient().isPaused();
                    updatePausePlayResource();
                }
            } else {
                // When paused but the player already reports playing, the flag is resynced from
                // the remote client instead of restarting playback.
                if (!_mediaPlayer.isPlaying()) {
                    _mediaPlayer.start();
                    FFCastManager.isPaused = !FFCastManager.isPaused;
                    updatePausePlayResource();
                } else {
                    FFCastManager.isPaused = _castManager.getCurrentCastSession().getRemoteMediaClient().isPaused();
                    updatePausePlayResource();
                }
            }
        }
    }

    /**
     * Time is in milliseconds including ad time and must not be null, since it is unboxed.
     * Example: duration 600000, adBreaksDuration 60000, time 330000 gives 1000*330000/660000 =
     * 500, the midpoint.
     */
    public void updateCurrentProgressTime(Integer time) {
        if (_mediaPlayer == null) return;

        int duration = _mediaPlayer.getDuration();

        if (_seekBar != null) {
            // A duration of 0 or less leaves the bar unchanged, which avoids a division by zero
            // when there are also no ads.
            if (duration > 0) {
                long pos = 1000L * time / (duration + adBreaksDuration);
                _seekBar.setProgress((int) pos);
            }

            int percent = _mediaPlayer.getBufferPercentage();
            // Buffer percentage 0–100 is scaled by 10 to match the thousandths scale of the
            // primary progress.
            _seekBar.setSecondaryProgress(percent * 10);
        }

        // A normal progress update ends ad mode: the resume banner is hidden and the controls come
        // back.
        showAdBreakResumeInfo(false);
        hideSomeControlsBeingInAds(false);

        // The total shown includes ad time, matching the scale used for the seek bar.
        if (_playbackDuration != null) _playbackDuration.setText(stringForTime(duration + adBreaksDuration));
        if (_currentPlaybackTime != null) _currentPlaybackTime.setText(stringForTime(time));
    }

    /**
     * Ad mode shows a countdown in place of the seek bar, for example "Resume in" followed by the
     * formatted time left.
     */
    public void updateCurrentProgressTimeBeingInAds(int timeLeft) {
        showAdBreakResumeInfo(true);
        hideSomeControlsBeingInAds(true);

        if (_adsResumeInfoText != null) {
            _adsResumeInfoText.setText(String.format("Resume in %s", stringForTime(timeLeft)));
        }
    }

    /**
     * Places a marker on the seek bar for each ad break, positioned relative
     * to the combined length of the content and all ad breaks.
     */
    public void setupAdSlotsOnSeekbar(ReceiverMetadata ffAssetInfo) {
        // Returns without touching adBreaksDuration when there is no metadata, no player or no
        // ad-break list.
        if (ffAssetInfo == null) return;
        if (_mediaPlayer == null) return;
        if (ffAssetInfo.getAdBreaks() == null) return;

        currentAdBreaks = ffAssetInfo.getAdBreaks();
        List<Integer> denominations_in_ms = new ArrayList<>();
        int current_ads_time = 0;
        // Each marker start has the durations of earlier breaks subtracted. Example: breaks at 0
        // (30000 long) and 330000 (30000 long) give marker starts 0 and 300000, and
        // adBreaksDuration 60000.
        for (ReceiverAdBreak breakInfo : currentAdBreaks) {
            int start = breakInfo.getStart() - current_ads_time;
            current_ads_time += breakInfo.getDuration();
            denominations_in_ms.add(start);
        }
        // Stored before the empty check, so an empty break list resets the ad time to 0 and hides
        // the overlay.
        adBreaksDuration = current_ads_time;

        if (denominations_in_ms == null || denominations_in_ms.size() == 0) {
            _seekBarAds.setVisibility(View.GONE);
            return;
        }
        _seekBarAds.setVisibility(View.VISIBLE);

        ArrayList<Float> denominations = new ArrayList<>();
        for (Integer denominationInMs : denominations_in_ms) {
            // Each marker becomes a 0–1 fraction of content plus ads. Example: content 600000 with
            // 60000 of ads gives 0/660000 = 0 and 300000/660000 ≈ 0.45.
            float denominationPos = (float) ((double) denominationInMs / (float) (_mediaPlayer.getDuration() + adBreaksDuration));
            denominations.add(denominationPos);
        }

        _seekBarAds.setDenominations(R.drawable.video_scrubber_ad_dots, Gravity.BOTTOM, Display.toPixels(13), denominations);
    }

    /**
     * Enabling with no collected tracks leaves the remote tracks as they are; disabling sends an
     * empty id array, which clears every active track.
     */
    public void setCaptionsEnabled(boolean enableCaptions) {
        if (_castManager == null) return;
        if (_castManager.getCurrentCastSession() == null) return;
        if (_castManager.getCurrentCastSession().getRemoteMediaClient() == null) return;

        if (_castManager != null) {
            if (enableCaptions) {
                if (tracks != null && tracks.length > 0) {
                    _castManager.getCurrentCastSession().getRemoteMediaClient().setActiveMediaTracks(tracks);
                }
            } else {
                long[] empty_tracks = new long[0];
                _castManager.getCurrentCastSession().getRemoteMediaClient().setActiveMediaTracks(empty_tracks);
            }
        }
    }

    /**
     * Reads the track list from the remote media status; if the list is null, the previous track
     * ids are kept.
     */
    public void setupCaptionsMediaTracks() {
        if (_castManager == null) return;
        if (_castManager.getCurrentCastSession() == null) return;
        if (_castManager.getCurrentCastSession().getRemoteMediaClient() == null) return;
        if (_castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus() == null) return;
        if (_castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus().getMediaInfo() == null) return;

        mediaTrackList = _castManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus().getMediaInfo().getMediaTracks();
        if (mediaTrackList != null) {
            trackList.clear();
            for (MediaTrack mediaTrack : mediaTrackList) {
                trackList.add(mediaTrack.getId());
            }

            // Copies the boxed ids into the primitive array that setActiveMediaTracks takes; with
            // no tracks the array has length 0, so enabling captions sends nothing.
            tracks = new long[trackList.size()];
            if (trackList.size() > 0) {
                for (int i = 0; i < trackList.size(); i++) {
                    tracks[i] = trackList.get(i);
                }
            }
        }
    }

    // Movies show only their title; episodes show show title, video title and "S<season> E<episode>:"
    public void setVideoInfo(String showTitle, String videoTitle, String season, String episodeNumber, boolean isMovie) {
        // A movie with a null video title falls through to the episode branch and is shown like an
        // episode.
        if (isMovie && _titleText != null && videoTitle != null) {
            _titleText.setVisibility(VISIBLE);
            _titleText.setText(videoTitle);

            _seasonEpisodeText.setVisibility(GONE);
            _videoTitleText.setVisibility(GONE);
        } else {
            if (showTitle != null && _titleText != null) {
                _titleText.setText(showTitle);
                _titleText.setVisibility(VISIBLE);
            } else {
                _titleText.setVisibility(GONE);
            }

            // The season/episode label needs both values; if either is missing the label is
            // hidden.
            if (videoTitle != null & _videoTitleText != null) {
                _videoTitleText.setText(videoTitle);
                _videoTitleText.setVisibility(VISIBLE);
            } else {
                _videoTitleText.setVisibility(GONE);
            }

            if (season != null && episodeNumber != null && _seasonEpisodeText != null) {
                _seasonEpisodeText.setText(String.format("S%s E%s:", season, episodeNumber));
                _seasonEpisodeText.setVisibility(VISIBLE);
            } else {
                _seasonEpisodeText.setVisibility(GONE);
            }
        }
    }

    /**
     * The title depends only on FFCastManager.liveTimezone: "US/Pacific" (any case) picks the west
     * string and every other zone picks the east string. The zone must not be null.
     */
    public void setLiveInfo(String programName) {
        String liveInfoDefault;

        if (FFCastManager.liveTimezone.equalsIgnoreCase("US/Pacific")) {
            liveInfoDefault = getContext().getString(R.string.live_chromecast_west_title);
        } else {
            liveInfoDefault = getContext().getString(R.string.live_chromecast_east_title);
        }

        if (liveInfoDefault != null && _titleText != null) {
            _titleText.setText(liveInfoDefault);
            _titleText.setVisibility(VISIBLE);
        } else {
            _titleText.setVisibility(GONE);
        }

        // The program name goes in the second title line and is hidden when it is null.
        if (programName != null && _videoTitleText != null) {
            _videoTitleText.setText(programName);
            _videoTitleText.setVisibility(VISIBLE);
        } else {
            _videoTitleText.setVisibility(GONE);
        }
    }

    /**
     * Does nothing without a context or metadata with an image list; for live it also needs
     * FFCastManager.currentLiveImageUrl, because live art comes from there and not from the
     * metadata.
     */
    public void loadThumbnails(boolean isLive, MediaMetadata mediaMetadata, Context ctx) {
        if (ctx != null && mediaMetadata != null && mediaMetadata.getImages() != null) {
            if (isLive && FFCastManager.currentLiveImageUrl == null) return;

            String thumbnail_url;
            if (isLive) {
                thumbnail_url = FFCastManager.currentLiveImageUrl;
            } else {
                // The first image is used. An empty image list leaves no thumbnail URL.
                thumbnail_url = mediaMetadata.getImages().isEmpty() ? null : mediaMetadata.getImages().get(0).getUrl().toString();
            }

            if (imagePreview != null && thumbnail_url != null) {
                // The preview fades in over 1000 ms and shows the placeholder colour both while
                // loading and on failure.
                Glide.with(ctx)
                        .load(thumbnail_url)
                        .placeholder(R.color.image_cell_place_holder)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                        .error(R.color.image_cell_place_holder)
                        .into(imagePreview);
            }

            // The background gets either a blurred copy of the thumbnail (radius 80) or a plain
            // dark colour; either way it is skipped when the blur view is GONE or there is no
            // thumbnail URL.
            if (shouldApplyBlurToBackground(isLive)) {
                if (imageBlur != null && imageBlur.getVisibility() != View.GONE && thumbnail_url != null) {
                    Glide.with(ctx)
                            .load(thumbnail_url)
                            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(80)))
                            .placeholder(R.color.transparent)
                            .error(R.color.gradient_dark_color)
                            .into(imageBlur);
                }
            } else {
                if (imageBlur != null && imageBlur.getVisibility() != View.GONE && thumbnail_url != null) {
                    Glide.with(ctx)
                            .load(R.color.gradient_dark_color)
                            .placeholder(R.color.transparent)
                            .error(R.color.gradient_dark_color)
                            .into(imageBlur);
                }
            }
        }
    }

    /**
     * Defaults to true, so on-demand content and zones other than US/Eastern and US/Pacific always
     * get the blur.
     */
    public boolean shouldApplyBlurToBackground(boolean isLive) {
        boolean retVal = true;
        if (isLive) {
            // LiveManager is asked about the current zone first, so the nowEast and nowWest reads
            // below use whatever state that call leaves.
            LiveManager.get().get(FFCastManager.liveTimezone, true);
            // A live airing in the matching zone with a null or empty partner API id turns the
            // blur off; one with an id keeps it on.
            if (FFCastManager.liveTimezone.equalsIgnoreCase("US/Eastern") && LiveManager.get().nowEast != null && LiveManager.get().nowEast.isLive()) {
                if (LiveManager.get().nowEast.getPartnerApiId() == null || LiveManager.get().nowEast.getPartnerApiId().isEmpty()) {
                    retVal = false;
                } else {
                    retVal = true;
                }
            }

            if (FFCastManager.liveTimezone.equalsIgnoreCase("US/Pacific") && LiveManager.get().nowWest != null && LiveManager.get().nowWest.isLive()) {
                if (LiveManager.get().nowWest.getPartnerApiId() == null || LiveManager.get().nowWest.getPartnerApiId().isEmpty()) {
                    retVal = false;
                } else {
                    retVal = true;
                }
            }
        }
        return retVal;
    }

    // LANDSCAPE
    @Override
    public void showControlsBackgroundColorInLandscape() {
        // Both orientation branches apply the same two colours: a translucent inner container over
        // a transparent background.
        if (!Display.isLandscapeOrientation()) {
            if (_controlsInnerContainer != null) {
                _controlsInnerContainer.setBackgroundColor(getResources().getColor(R.color.ccast_bg_with_transparency_land));
            }
            if (_backgroundView != null) {
                _backgroundView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        } else {
            if (_controlsInnerContainer != null) {
                _controlsInnerContainer.setBackgroundColor(getResources().getColor(R.color.ccast_bg_with_transparency_land));
            }
            if (_backgroundView != null) {
                _backgroundView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }
    }

    public void setupSpinnersProgress(Context context) {
        // Falls back to the application context, so the spinner can be tinted even when it is
        // called without one.
        if (null == context) context = ABCFamily.get().getApplicationContext();
        if (progressBarPreparing != null) {
            // Tints the indeterminate spinner white with SRC_IN, which keeps its shape and
            // replaces its colour.
            progressBarPreparing.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The spinner and the control rows are shown in turn; INVISIBLE keeps their layout space, so
     * nothing shifts when they swap.
     */
    public void showSpinnerProgressOnControlsAtBuffering(boolean showSpinner) {

        if (progressBarContainerAtPreparing != null) {
            progressBarContainerAtPreparing.setVisibility(showSpinner ? VISIBLE : INVISIBLE);
        }

        if (_layoutControlsBottom != null) {
            _layoutControlsBottom.setVisibility(showSpinner ? INVISIBLE : VISIBLE);
        }

        if (bottomControlsLayout != null) {
            bottomControlsLayout.setVisibility(showSpinner ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * Ignored until both the pause button and the player exist.
     */
    protected OnClickListener _onClickPause = view -> {
        if (_pauseButton != null && _mediaPlayer != null) {
            doPauseOrResume();
        }
    };

    protected OnClickListener _onClickRewind = view -> {
        // Seeks 12 seconds back from the player's current position; on live content both skip
        // buttons do nothing.
        if (_rewButton != null && !FFCastManager.isLive && _mediaPlayer != null) {
            int pos = _mediaPlayer.getCurrentPosition();
            pos -= 12000; // milliseconds
            _mediaPlayer.seekTo(pos);
        }
    };

    /**
     * Seeks 12 seconds ahead; the player receives the raw sum, with no check against the duration
     * here.
     */
    protected OnClickListener _onClickForward = view -> {
        if (_ffwdButton != null && !FFCastManager.isLive && _mediaPlayer != null) {
            int pos = _mediaPlayer.getCurrentPosition();
            pos += 12000; // milliseconds
            _mediaPlayer.seekTo(pos);
        }
    };

    /**
     * Returns 0 when no player has been attached; the value is the player's own position, not
     * including ad time.
     */
    public int getCurrentTimePosition() {
        if (_mediaPlayer != null) return _mediaPlayer.getCurrentPosition();
        else return 0;
    }

    public int getCurrentDuration() {
        if (_mediaPlayer != null) return _mediaPlayer.getDuration();
        else return 0;
    }

    /**
     * The flag is flipped first and then both the remote tracks and the icon follow it, so the
     * icon matches the request even when the session check makes setCaptionsEnabled return early.
     */
    private OnClickListener _onClickCaptions = view -> {
        if (_captionsButton != null && _mediaPlayer != null && _castManager != null) {
            FFCastManager.isCaptionsEnabled = !FFCastManager.isCaptionsEnabled;
            setCaptionsEnabled(FFCastManager.isCaptionsEnabled);
            updateCaptionsResource(FFCastManager.isCaptionsEnabled);
        }
    };

    /**
     * Toggling happens here; setMuteEnabled sets the flag and icon back if the cast session
     * rejects the change.
     */
    private OnClickListener _onClickVolume = view -> {
        if (_volumeButton != null && _mediaPlayer != null) {
            FFCastManager.isMute = !FFCastManager.isMute;
            setMuteEnabled(FFCastManager.isMute);
            updateMuteResource(FFCastManager.isMute);
        }
    };

    // Consumes seek bar touches while casting live content
    private OnTouchListener _seekbarTouchEnabled = (v, event) -> {
        FFCastManager ffCastManager = _castManager;
        // Returning true while live consumes the touch, so the bar can't be dragged; on-demand
        // touches reach the seek bar.
        return FFCastManager.isLive;
    };

    /**
     * Maps the bar's thousandths to player milliseconds, taking ad time into account, and performs
     * the seek only when the drag is released.
     */
    private SeekBar.OnSeekBarChangeListener _seekListener = new SeekBar.OnSeekBarChangeListener() {
        // Position on the combined content-plus-ads scale.
        private long _realPosition;
        // Position sent to the player when the drag ends.
        private long _seekToPosition;
        // Position shown in the seek-time text while scrubbing.
        private long _playbackPosition;

        public void onStartTrackingTouch(SeekBar bar) {
            isScrubbing = true;
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (_mediaPlayer == null || FFCastManager.isLive) return;

            long duration = _mediaPlayer.getDuration();
            // Without user input the position uses content duration only. Example: duration 600000
            // and progress 500 give 300000.
            _playbackPosition = (duration * progress) / 1000L;

            if (fromuser) {
                // Example: duration 600000, adBreaksDuration 60000, progress 500 give a real
                // position of 660000*500/1000 = 330000.
                _realPosition = ((duration + adBreaksDuration) * progress) / 1000L;

                if (currentAdBreaks != null && currentAdBreaks.size() > 0) {
                    // Before the first ad break the real position is used as is; from there on the
                    // scale is widened by twice the ad time. Example: with the first break at 0,
                    // progress 500 gives 720000*500/1000 = 360000.
                    if (_realPosition < currentAdBreaks.get(0).getStart()) {
                        _seekToPosition = _realPosition;
                    } else {
                        _seekToPosition = ((duration + (adBreaksDuration * 2)) * progress) / 1000L;
                    }
                    _playbackPosition = _seekToPosition;
                } else {
                    _seekToPosition = _playbackPosition;
                }
                // Only user drags update the seek-time text; programmatic progress changes leave
                // it alone.
                updateSeekTimeTexts((int) _playbackPosition);
            }

            // A computed position of 0 is stored as 1, so it is never exactly 0.
            if (_playbackPosition == 0) {
                _playbackPosition = 1;
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            if (_mediaPlayer == null || FFCastManager.isLive) return;
            try {
                // A target at or past the content end is pulled back 10 seconds. Example: duration
                // 600000 and target 610000 seek to 590000.
                if (_seekToPosition >= _mediaPlayer.getDuration()) {
                    _seekToPosition = _mediaPlayer.getDuration() - 10000;
                }
                _mediaPlayer.seekTo((int) _seekToPosition);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            isScrubbing = false;
        }
    };
}
