package com.go.freeform.ui.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdarix.widget.NonstopPointsView;

import java.util.Formatter;
import java.util.Locale;

/**
 * Base of the player controls (FFPlayerMediaController, ABCMediaController): a layout inflated
 * into the player's controls container that drives a MediaPlayerControl. It wires the play/pause,
 * forward, rewind buttons and the seek bar found by initializeComponents, keeps the seek bar and
 * the time texts in step with the player while shown, and hides itself after a timeout.
 * The seek bar runs from 0 to 1000 (per-mille of the duration).
 */
public class MediaControlView extends FrameLayout {

    /** How long show() keeps the controls up, in milliseconds. */
    public static final int DEFAULT_TIMEOUT = 3000;
    /** The seek bar's range: progress is per-mille of the duration. */
    public static final int SEEK_BAR_MAX = 1000;
    private static final int FORWARD_STEP = 15000;
    private static final int REWIND_STEP = 5000;
    private static final int PROGRESS_UPDATE_INTERVAL = 1000;

    /** Analytics of what the user does with the controls. */
    public interface PlayerControlsListener {
        void onPlayAnalytics();

        void onPauseAnalytics();

        void onForwardAnalytics();

        void onRewindAnalytics();

        void onSeekStartAnalytics();

        void onSeekEndAnalytics(long milliseconds);
    }

    public MediaController.MediaPlayerControl _mediaPlayer;
    public NonstopPointsView _pointsWidget;
    public View _adsPointsWidget;
    /** Set by the subclass while its end slate is up. */
    public boolean isInEndslate;

    protected PlayerControlsListener _playerControlsListener;
    protected View _pauseButton, _ffwdButton, _rewButton, _seekTime, _progressBar;
    protected View _adPauseButton, _adPauseButtonContainer;
    protected SeekBar _seekBar;
    protected TextView _totalTime, _currentTime;
    protected boolean _isLive, _isInAd, _isCasting;
    /** The cast receiver's position in milliseconds, shown instead of the local player's while casting. */
    protected int _castProgress;

    private SeekBar.OnSeekBarChangeListener _externalSeekListener;
    private int _pauseResource, _playResource, _adPauseResource, _adPlayResource;
    private boolean _showing = true;
    private boolean _dragging;
    private boolean _pauseDisabled;
    private final StringBuilder _formatBuilder = new StringBuilder();
    private final Formatter _formatter = new Formatter(_formatBuilder, Locale.getDefault());
    private final Handler _handler = new Handler(Looper.getMainLooper());

    private final Runnable _hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable _progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!_dragging && _showing && _mediaPlayer != null) {
                setProgress();
            }
            if (_showing) {
                _handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL);
            }
        }
    };

    private final OnClickListener _pauseListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            doPauseResume();
            show();
        }
    };

    public MediaControlView(Context context) {
        this(context, null);
    }

    public MediaControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the controls layout (its root must be a MediaControlView), adds it to the container
     * (a ViewGroup) and tells it whether the stream is live.
     */
    public static MediaControlView create(Context context, int layoutResId, View container, boolean isLive) {
        ViewGroup parent = (ViewGroup) container;
        MediaControlView view = (MediaControlView) LayoutInflater.from(context).inflate(layoutResId, parent, false);
        view.setIsLive(isLive);
        parent.addView(view);
        return view;
    }

    public void setIsLive(boolean isLive) {
        _isLive = isLive;
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        _mediaPlayer = player;
        if (_mediaPlayer != null) {
            togglePausePlay(_mediaPlayer.isPlaying());
            setProgress();
        }
    }

    public void setPlayerControlsListener(PlayerControlsListener listener) {
        _playerControlsListener = listener;
    }

    /**
     * Finds the controls by id (an id of 0 or missing from the layout leaves that control null)
     * and wires the buttons and the seek bar.
     */
    public void initializeComponents(int pauseId, int ffwdId, int rewId, int seekBarId, int totalTimeId,
                                     int currentTimeId, int seekTimeId, int progressBarId) {
        _pauseButton = find(pauseId);
        _ffwdButton = find(ffwdId);
        _rewButton = find(rewId);
        View seekBar = find(seekBarId);
        _seekBar = seekBar instanceof SeekBar ? (SeekBar) seekBar : null;
        View total = find(totalTimeId);
        _totalTime = total instanceof TextView ? (TextView) total : null;
        View current = find(currentTimeId);
        _currentTime = current instanceof TextView ? (TextView) current : null;
        _seekTime = find(seekTimeId);
        _progressBar = find(progressBarId);

        setDefaultPauseListener();
        if (_ffwdButton != null) {
            _ffwdButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBy(FORWARD_STEP);
                    if (_playerControlsListener != null) _playerControlsListener.onForwardAnalytics();
                }
            });
        }
        if (_rewButton != null) {
            _rewButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekBy(-REWIND_STEP);
                    if (_playerControlsListener != null) _playerControlsListener.onRewindAnalytics();
                }
            });
        }
        if (_seekBar != null) {
            _seekBar.setMax(SEEK_BAR_MAX);
            _seekBar.setOnSeekBarChangeListener(_seekListener);
        }
    }

    private View find(int id) {
        return id == 0 ? null : findViewById(id);
    }

    /** Gives the play/pause button its default action, doPauseResume (casting code replaces it). */
    public void setDefaultPauseListener() {
        if (_pauseButton != null) {
            _pauseButton.setOnClickListener(_pauseListener);
        }
    }

    /** Gives the play/pause button another action while casting (setDefaultPauseListener restores it). */
    public void setCastPauseListener(OnClickListener listener) {
        if (_pauseButton != null) {
            _pauseButton.setOnClickListener(listener);
        }
    }

    /** Images the play/pause button shows while playing (pause) and while paused (play). */
    public void setPausePlayResource(int pauseResId, int playResId) {
        _pauseResource = pauseResId;
        _playResource = playResId;
    }

    /** The ad's own play/pause button (by id) and its two images; it pauses and resumes like the main one. */
    public void setAdPlayPauseResource(int adPauseId, int pauseResId, int playResId) {
        _adPauseResource = pauseResId;
        _adPlayResource = playResId;
        _adPauseButton = find(adPauseId);
        if (_adPauseButton != null) {
            _adPauseButtonContainer = (View) _adPauseButton.getParent();
            _adPauseButton.setOnClickListener(_pauseListener);
        }
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        _externalSeekListener = listener;
    }

    /** While enforced, the play/pause button cannot pause playback. */
    public void enforceDisabledPause(boolean disabled) {
        _pauseDisabled = disabled;
    }

    public void setSeekingEnabled(boolean enabled) {
        if (_seekBar != null) _seekBar.setEnabled(enabled);
        if (_ffwdButton != null) _ffwdButton.setEnabled(enabled);
        if (_rewButton != null) _rewButton.setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (_pauseButton != null) _pauseButton.setEnabled(enabled);
        setSeekingEnabled(enabled);
        super.setEnabled(enabled);
    }

    /** Shows the image for the given state: the pause image while playing, the play image while paused. */
    public void togglePausePlay(boolean playing) {
        setPausePlayImage(_pauseButton, playing ? _pauseResource : _playResource);
        setPausePlayImage(_adPauseButton, playing ? _adPauseResource : _adPlayResource);
    }

    private static void setPausePlayImage(View button, int resource) {
        if (button instanceof ImageView && resource != 0) {
            ((ImageView) button).setImageResource(resource);
        }
    }

    public void displayPauseButton(boolean show) {
        if (_pauseButton != null) {
            _pauseButton.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Pauses a playing player or resumes a paused one, and reports which to the listener. */
    public void doPauseResume() {
        if (_mediaPlayer == null) return;
        if (_mediaPlayer.isPlaying()) {
            if (_pauseDisabled || !_mediaPlayer.canPause()) return;
            _mediaPlayer.pause();
            if (_playerControlsListener != null) _playerControlsListener.onPauseAnalytics();
        } else {
            _mediaPlayer.start();
            if (_playerControlsListener != null) _playerControlsListener.onPlayAnalytics();
        }
        togglePausePlay(_mediaPlayer.isPlaying());
    }

    /** Pauses the player if it is playing. */
    public void pauseVideo() {
        if (_mediaPlayer != null && _mediaPlayer.isPlaying()) {
            _mediaPlayer.pause();
        }
        togglePausePlay(false);
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /** Shows the controls; they hide again after timeout milliseconds, or stay up for a timeout of 0. */
    public void show(int timeout) {
        if (!_showing) {
            _showing = true;
            setProgress();
            toggleVisibility(true);
        }
        _handler.removeCallbacks(_progressRunnable);
        _handler.post(_progressRunnable);
        _handler.removeCallbacks(_hideRunnable);
        if (timeout > 0) {
            _handler.postDelayed(_hideRunnable, timeout);
        }
    }

    public void hide() {
        hide(true);
    }

    /** Hides the controls, through toggleVisibility when animated and at once otherwise. */
    public void hide(boolean animated) {
        _handler.removeCallbacks(_hideRunnable);
        _handler.removeCallbacks(_progressRunnable);
        if (!_showing) return;
        _showing = false;
        if (animated) {
            toggleVisibility(false);
        } else {
            setVisibility(GONE);
        }
    }

    public boolean isShowing() {
        return _showing;
    }

    /** Makes the controls visible or not; subclasses fade them. */
    public void toggleVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Moves the seek bar and the time texts to the player's position (the cast position while
     * casting) and returns that position in milliseconds.
     */
    public int setProgress() {
        if (_mediaPlayer == null || _dragging) return 0;
        int position = _isCasting ? _castProgress : _mediaPlayer.getCurrentPosition();
        int duration = _mediaPlayer.getDuration();
        if (_seekBar != null) {
            if (duration > 0) {
                _seekBar.setProgress((int) (SEEK_BAR_MAX * (long) position / duration));
            }
            _seekBar.setSecondaryProgress(_mediaPlayer.getBufferPercentage() * 10);
        }
        if (_totalTime != null) _totalTime.setText(stringForTime(duration));
        if (_currentTime != null) _currentTime.setText(stringForTime(position));
        return position;
    }

    /** Shows the position being scrubbed to; the default writes it into the seek time text. */
    protected void updateSeekTime(int progress) {
        if (_seekTime instanceof TextView) {
            ((TextView) _seekTime).setText(stringForTime(progress));
        }
    }

    /** "m:ss", or "h:mm:ss" from an hour on; negative times count as 0. */
    protected String stringForTime(int timeInMillis) {
        int totalSeconds = Math.max(timeInMillis, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        _formatBuilder.setLength(0);
        if (hours > 0) {
            return _formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return _formatter.format("%d:%02d", minutes, seconds).toString();
    }

    private void seekBy(int deltaMillis) {
        if (_mediaPlayer == null || !_mediaPlayer.canSeekForward() && deltaMillis > 0
                || !_mediaPlayer.canSeekBackward() && deltaMillis < 0) return;
        int target = Math.max(0, Math.min(_mediaPlayer.getCurrentPosition() + deltaMillis, _mediaPlayer.getDuration()));
        _mediaPlayer.seekTo(target);
        setProgress();
        show();
    }

    private int positionFor(int progress) {
        return _mediaPlayer == null ? 0 : (int) ((long) _mediaPlayer.getDuration() * progress / SEEK_BAR_MAX);
    }

    private final SeekBar.OnSeekBarChangeListener _seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            _dragging = true;
            show(0);
            if (_playerControlsListener != null) _playerControlsListener.onSeekStartAnalytics();
            if (_externalSeekListener != null) _externalSeekListener.onStartTrackingTouch(seekBar);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && _mediaPlayer != null) {
                int position = positionFor(progress);
                updateSeekTime(position);
                if (_currentTime != null) _currentTime.setText(stringForTime(position));
            }
            if (_externalSeekListener != null) _externalSeekListener.onProgressChanged(seekBar, progress, fromUser);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            _dragging = false;
            int position = positionFor(seekBar.getProgress());
            // While casting the subclass seeks the receiver itself.
            if (_mediaPlayer != null && !_isCasting) {
                _mediaPlayer.seekTo(position);
            }
            if (_playerControlsListener != null) _playerControlsListener.onSeekEndAnalytics(position);
            if (_externalSeekListener != null) _externalSeekListener.onStopTrackingTouch(seekBar);
            setProgress();
            show();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        _handler.removeCallbacks(_hideRunnable);
        _handler.removeCallbacks(_progressRunnable);
        super.onDetachedFromWindow();
    }
}
