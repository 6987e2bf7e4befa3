/*
 * Extends MediaController into a cast control bar that finds its buttons, seek bar and time labels
 * by resource id, attaches the caller's listeners, and then repaints them from cast state.
 * initializeControlsAndListeners has to run before the update methods, because it fills the view
 * fields they read. setPausePlayResource has to run before any icon toggling, or the pause button
 * keeps its original image. Live state is read from the static FFCastManager.isLive flag, and
 * updatePausePlayResource reads the static FFCastManager.isPaused. Each update method skips a null
 * view, so a layout may leave out any control and the remaining ones still update.
 */
package com.go.freeform.cast;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.utility.Display;

import com.go.freeform.ui.player.FFPlayerControls;

import java.util.Formatter;
import java.util.Locale;

public class FFCastMediaControlView extends MediaController {
    public TextView _currentPlaybackTime, _playbackDuration;
    protected ConstraintLayout progressBarContainerAtPreparing, bottomControlsLayout;
    protected ProgressBar progressBarPreparing;
    protected ImageView imageBlur, imagePreview;
    protected View _backgroundView, _videoSeekbarLayout, _videoTimeInfoLayout, _adsResumeInfoLayout, _showDetailsLayout;
    protected TextView _adsResumeInfoText, _seasonEpisodeText, _videoTitleText, _titleText;
    protected SeekBar _seekBar;
    protected View _pauseButton, _ffwdButton, _rewButton, _captionsButton, _volumeButton, _controlsInnerContainer, _seekTime, _layoutControlsBottom, _layoutCurrentTime, _layoutTotalTime;
    protected ImageView _captionsImage, _volumeImage;
    protected FFCastManager _castManager;
    protected FFPlayerControls _mediaPlayer;
    /**
     * One builder and formatter pair is reused by every instance stringForTime call, so formatting
     * a time does not create a new Formatter each update; the builder is cleared before each use.
     */
    private StringBuilder _formatBuilder;
    private Formatter _formatter;
    /**
     * Drawable ids stored by setPausePlayResource; a zero play or pause id means unset and makes
     * togglePausePlayResource do nothing.
     */
    private int _pauseResource, _playResource, _stopResource;

    public FFCastMediaControlView(Context context) {
        this(context, null);
    }

    public FFCastMediaControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        _castManager = ABCFamily.get().getCastManager();

        _formatBuilder = new StringBuilder();
        // The formatter writes into _formatBuilder using the device's default locale, so the
        // digits in time strings follow that locale.
        _formatter = new Formatter(_formatBuilder, Locale.getDefault());
    }

    public void setPausePlayResource(int pauseResId, int playResId, int stopResId) {
        _pauseResource = pauseResId;
        _playResource = playResId;
        _stopResource = stopResId;
    }

    /**
     * Toggle the pause and play resources, based on the given paused state and FFCastManager.isLive flag
     */
    public void togglePausePlayResource(boolean isPaused) {
        // Only an ImageView pause button with both play and pause ids set is updated. Paused shows
        // the play icon; playing shows the stop icon for live streams and the pause icon
        // otherwise, e.g. isPaused false with isLive true selects _stopResource.
        if(_pauseButton instanceof ImageView
                && _playResource!= 0 && _pauseResource != 0) {
            ((ImageView)_pauseButton).setImageResource(isPaused ? _playResource : FFCastManager.isLive ? _stopResource : _pauseResource);
        }
    }

    private View findAndInitializeView(int resourceId, OnClickListener clickListener) {
        // An id of 0 marks the control as absent, so no lookup is made and null is returned; an id
        // not found in this view's hierarchy also yields null, with no listener attached.
        if (resourceId == 0) return null;

        View view = findViewById(resourceId);
        if (view != null) view.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Player controls will be found by their id's and wired to the given listeners
     */
    public void initializeControlsAndListeners(int pauseId, int fwdId, int rewId, int captionsId, int volumeId,
                                                int seekBarId, int playbackTimeId, int currentTimeId, int seekTimeId, OnClickListener pauseClickListener,
                                                OnClickListener fwdClickListener, OnClickListener rewClickListener, OnClickListener captionsClickListener,
                                                OnClickListener volumeClickListener, SeekBar.OnSeekBarChangeListener seekChangeListener, View.OnTouchListener seekBarTouchListener) {

        _pauseButton = findAndInitializeView(pauseId, pauseClickListener);
        // The pause button takes initial focus, so keyboard or remote navigation starts on it.
        if (_pauseButton != null) _pauseButton.requestFocus();
        _ffwdButton = findAndInitializeView(fwdId, fwdClickListener);
        _rewButton = findAndInitializeView(rewId, rewClickListener);
        _captionsButton = findAndInitializeView(captionsId, captionsClickListener);
        // Captions and volume views are also kept as ImageViews so updateCaptionsResource and
        // updateMuteResource can swap their icons.
        _captionsImage = (ImageView) findViewById(captionsId);
        _volumeImage = (ImageView) findViewById(volumeId);
        _volumeButton = findAndInitializeView(volumeId, volumeClickListener);
        _seekBar = (SeekBar) findViewById(seekBarId);
        if (_seekBar != null) {
            if (_seekBar instanceof SeekBar) {
                _seekBar.setOnTouchListener(seekBarTouchListener);
                _seekBar.setOnSeekBarChangeListener(seekChangeListener);
                // Above API 22 the seek bar gets the video_scrubber drawables plus 13 units of top
                // and bottom padding converted by Display.toPixels; older versions get the
                // low_version drawables and keep the layout's padding.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    _seekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.video_scrubber, null));
                    _seekBar.setThumb(ResourcesCompat.getDrawable(getResources(), R.drawable.video_scrubber_thumb, null));
                    _seekBar.setPadding(_seekBar.getPaddingLeft(), Display.toPixels(13.0F), _seekBar.getPaddingRight(), Display.toPixels(13.0F));
                }else{
                    _seekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.video_scrubber_low_version, null));
                    _seekBar.setThumb(ResourcesCompat.getDrawable(getResources(), R.drawable.video_scrubber_thumb_low_version, null));
                }
            }
            // Progress always spans 0 to 1000 whatever the media length, so positions are
            // expressed in thousandths of the duration, e.g. 30 s into a 120 s video is progress
            // 250.
            _seekBar.setMax(1000);
        }
        _playbackDuration = (TextView) findViewById(playbackTimeId);
		_currentPlaybackTime = (TextView) findViewById(currentTimeId);
		_seekTime = findViewById(seekTimeId);

    }

    /**
     * Integer division drops the sub-second part, e.g. 65999 ms becomes 65 s and formats as
     * "01:05".
     */
    protected String stringForTime(int timeInMillis) {
        int totalSeconds = timeInMillis / 1000;

        return stringForTime(totalSeconds, _formatBuilder, _formatter);
    }

    /**
     * Splits seconds into hours, minutes and seconds, adding hours only when nonzero: 3725 s gives
     * "1:02:05" while 65 s gives "01:05". Hours do not wrap, so 90000 s gives "25:00:00".
     */
    public static String stringForTime(int totalSeconds, StringBuilder formatBuilder, Formatter formatter) {
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Formatter appends to the builder, so it must be emptied first; without this each result
        // would also contain every earlier formatted time.
        formatBuilder.setLength(0);

        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    protected void updatePausePlayResource() {
        if (_mediaPlayer != null) {
            // Skips the update while no player controls are attached; otherwise the paused state
            // comes from the static FFCastManager.isPaused.
            togglePausePlayResource(FFCastManager.isPaused);
        }
    }

    protected void updateSeekTimeTexts(int currentTimeInMillis) {
        if (_seekTime != null) {
            // The seek label and the current-time label show the same position; _seekTime is held
            // as a plain View and is expected to be a TextView here.
            String time = stringForTime(currentTimeInMillis);
            ((TextView) _seekTime).setText(time);
        }
        if (_currentPlaybackTime != null) {
            String time = stringForTime(currentTimeInMillis);
            _currentPlaybackTime.setText(time);
        }

    }

    protected void updateMuteResource(boolean mutedOrNot) {
        if (_volumeImage != null) {
            _volumeImage.setImageResource(mutedOrNot ? R.drawable.quantum_ic_volume_off_white_36 : R.drawable.quantum_ic_volume_up_white_36);
        }
    }

    protected void updateCaptionsResource(boolean enOrNot) {
        if (_captionsImage != null) {
            _captionsImage.setImageResource(enOrNot ? R.drawable.closed_captions_on : R.drawable.closed_captions_off);
        }
    }

    public void showAdBreakResumeInfo(boolean breakON) {
        // During an ad break the resume-info layout is shown and the seek bar and time layouts are
        // hidden; false reverses this. INVISIBLE keeps each view's space, so the surrounding
        // controls do not move when a break starts or ends.
        if (_adsResumeInfoLayout != null)
            _adsResumeInfoLayout.setVisibility(breakON ? VISIBLE : View.INVISIBLE);
        if (_videoSeekbarLayout != null) {
            _videoSeekbarLayout.setVisibility(breakON ? View.INVISIBLE : VISIBLE);
        }
        if (_videoTimeInfoLayout != null) {
            _videoTimeInfoLayout.setVisibility(breakON ? View.INVISIBLE : VISIBLE);
        }
        if (_layoutCurrentTime != null) {
            _layoutCurrentTime.setVisibility(breakON ? View.INVISIBLE : VISIBLE);
        }
        if (_layoutTotalTime != null) {
            _layoutTotalTime.setVisibility(breakON ? View.INVISIBLE : VISIBLE);
        }
    }

    public void hideSomeControlsBeingInAds(boolean inAd) {
        //in ads hide the buttons those needed
        if(_ffwdButton != null){
            // The seek bar and time labels are left to showAdBreakResumeInfo; this method covers
            // only the buttons and the bottom controls layout.
            _ffwdButton.setVisibility(inAd ? View.INVISIBLE : VISIBLE);
        }
        if(_rewButton != null){
            _rewButton.setVisibility(inAd ? View.INVISIBLE : VISIBLE);
        }
        if(_captionsButton != null){
            _captionsButton.setVisibility(inAd ? View.INVISIBLE : VISIBLE);
        }
        if(_volumeButton != null){
            _volumeButton.setVisibility(inAd ? View.INVISIBLE : VISIBLE);
        }
        if(_pauseButton != null){
            _pauseButton.setVisibility(inAd ? View.INVISIBLE : VISIBLE);
        }
        if(_layoutControlsBottom != null){
            _layoutControlsBottom.setVisibility(inAd ? View.INVISIBLE : VISIBLE);
        }
    }

    public void showControlsBackgroundColorInLandscape() {
        // Both branches apply the same colors, so the result does not depend on orientation: the
        // inner container gets the translucent background and the outer background view becomes
        // transparent.
        if(!Display.isLandscapeOrientation()) {
            if (_controlsInnerContainer != null) {
                _controlsInnerContainer.setBackgroundColor(getResources().getColor(R.color.ccast_bg_with_transparency_land));
            }
            if (_backgroundView != null) {
                _backgroundView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }else{
            if(_controlsInnerContainer != null){
                _controlsInnerContainer.setBackgroundColor(getResources().getColor(R.color.ccast_bg_with_transparency_land)); //same as portrait
            }
            if(_backgroundView != null){
                _backgroundView.setBackgroundColor(getResources().getColor(R.color.transparent));;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling or disabling reaches only the pause, forward and rewind buttons and the seek
        // bar; the captions and volume buttons keep their own state.
        if (_pauseButton != null) {
            _pauseButton.setEnabled(enabled);
        }
        if (_ffwdButton != null) {
            _ffwdButton.setEnabled(enabled);
        }
        if (_rewButton != null) {
            _rewButton.setEnabled(enabled);
        }
        if (_seekBar != null) {
            _seekBar.setEnabled(enabled);
        }

        super.setEnabled(enabled);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reporting this class's name lets accessibility services identify the view as this type
        // rather than as a MediaController.
        event.setClassName(FFCastMediaControlView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Node info carries the same class name as the events, so both views of the control agree.
        info.setClassName(FFCastMediaControlView.class.getName());

    }
}
