/*
 * Wraps a MediaPlayerControl so that user play, pause and seek become state in a
 * VideoPauseController. The real player is started or paused only in updatePlaybackState(), which
 * the controller calls after each state change. seekTo() stores its target in _seekedPosition,
 * marking a pending seek. While it is pending, isPlaying() is false, getCurrentPosition() reports
 * the target, and further seeks are dropped. onSeekComplete() clears the pending seek and lets
 * playback resume.
 */
package co.dorrilia.abc.video.player;

import android.os.Build;
import android.util.Log;
import android.widget.MediaController.MediaPlayerControl;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

/**
 * Class that handles sending signals from the user (via the media controls and seek commands)
 * to the video player, but only when the video player can actually respond correctly.
 */
public class SeekingVideoPlayer implements MediaPlayerControl {

    /**
     * The wrapped player that actually starts, pauses and seeks.
     */
    private MediaPlayerControl _player;
    private SeekProcessor _processor;
    private VideoPauseController _pauseLogic;
    private int _initialSeekPosition;
    private Error _errorListener;
    /**
     * Ensures _initialSeekPosition is applied on one start at most.
     */
    private boolean _setLastPosition = false;
    /**
     * -1 means no seek is pending. Any other value is the target of the seek in progress.
     */
    private int _seekedPosition = -1;
    /**
     * True only during the synchronous setIsSeeking(true) call in seekTo(), so the pause caused by
     * a seek skips onVideoPause().
     */
    private boolean _isSeeking;

    public interface SeekProcessor {
        public void userPlayed();
        public void userPaused();
        public void onVideoPause();
        public void onVideoResume();
        /**
         * Returning true means the processor takes the seek. The player is then seeked later, in
         * onSeekProcessed().
         */
        public boolean processSeek(int newTime);
    }

    public interface Error {
        public void onError(String errorShort, String errorLong);
    }

    public SeekingVideoPlayer(MediaPlayerControl player, VideoPauseController pauseLogic, SeekProcessor processor, int initialSeekPosition, Error errorListener) {
        _player = player;
        _pauseLogic = pauseLogic;
        // Registers this wrapper so each controller setter drives updatePlaybackState().
        _pauseLogic.setPlayer(this);
        _processor = processor;
        _initialSeekPosition = initialSeekPosition;
        _errorListener = errorListener;
    }

    @Override
    public void start() {
        Log.d("Brah", "Starting video");
        ABCFamilyLog.d("Brah", "SeekingVideoPlayer: start()");
        _processor.userPlayed();
        // start() never starts the player directly. Clearing the user-paused flag triggers
        // updatePlaybackState(), which starts only if every condition allows it.
        _pauseLogic.setIsPausedByUser(false);
    }

    @Override
    public void pause() {
        Log.d("Brah", "Pausing video");
        ABCFamilyLog.d("Brah", "SeekingVideoPlayer: pause()");
        _processor.userPaused();
        _pauseLogic.setIsPausedByUser(true);
    }

    public void updatePlaybackState() {
        ABCFamilyLog.d("Brah", "SeekingVideoPlayer: updatePlaybackState()");
        boolean canPlay = _pauseLogic.canPlay();

        Utility.log(this, "canPlay = " + canPlay + ", isPlaying = " + isPlaying());
        // Acts only when the allowed state and the wrapper's isPlaying() differ, so repeated calls
        // do nothing. While a seek is pending, isPlaying() is false.
        if (canPlay != isPlaying()) {
            if (canPlay) {
                ABCFamilyLog.d("Brah", "SeekingVideoPlayer: updatePlaybackState(). Calling player.start()");
                // If the player reports no seeking in either direction, the flag stays false and
                // the initial seek is tried again on a later start.
                if (!_setLastPosition && (_player.canSeekBackward() || _player.canSeekForward())) {
                    _setLastPosition = true;
                    _player.seekTo(_initialSeekPosition);
                }
                try {
                    _player.start();
                    _processor.onVideoResume();
                } catch (Exception e) {
                    ABCFamilyLog.e("SeekingVideoPlayer", "Error trying to start the player.", e);
                    if (_errorListener != null) {
                        _errorListener.onError(Resource.string(R.string.abcf_error_short_title), Resource.string(R.string.abcf_error_service_failed));
                    }
                }
            } else {
                try {
                    // True here only when this pause comes from seekTo(), so the processor hears
                    // about user and system pauses but not about seek pauses.
                    if (!_isSeeking) {
                        _processor.onVideoPause();
                    }
                    _player.pause();
                    _isSeeking = false;
                } catch (Exception e) {
                    ABCFamilyLog.e("SeekingVideoPlayer", "Error when trying to pause video.", e);
                    if (_errorListener != null) {
                        _errorListener.onError(Resource.string(R.string.abcf_error_short_title), Resource.string(R.string.abcf_error_service_failed));
                    }
                }
            }
        }
    }

    @Override
    public int getDuration() {
        return _player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        // Reports the seek target while a seek is pending, so the position does not fall back to
        // the old one.
        if (_seekedPosition != -1) {
            return _seekedPosition;
        }
        return _player.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        // Seeks that arrive while one is pending are dropped until onSeekComplete().
        if (_seekedPosition != -1) return;

        _isSeeking = true;
        // The order matters. This call runs updatePlaybackState() while _seekedPosition is still
        // -1, so isPlaying() reflects the real player and the player gets paused. Setting
        // _seekedPosition first would make isPlaying() false and skip that pause.
        _pauseLogic.setIsSeeking(true);
        _isSeeking = false;
        _seekedPosition = i;

        // When the processor declines the seek, the player seeks directly. If that throws,
        // onSeekComplete() clears the pending state so playback is not blocked.
        if (!_processor.processSeek(i)) {
            try {
                ABCFamilyLog.d("Brah", "SeekingVideoPlayer: seekTo(). Attempting to seek.");
                _player.seekTo(i);
            } catch (Exception e) {
                e.printStackTrace();
                onSeekComplete();
            }
        }
    }

    /**
     * If no seek is pending, only the controller's seeking flag is cleared.
     */
    public void onSeekProcessed() {
        if (_seekedPosition != -1) {
            try {
                ABCFamilyLog.d("Brah", "SeekingVideoPlayer: onSeekProcessed(). Attempting to seek.");
                _player.seekTo(_seekedPosition);
            } catch (Exception e) {
                e.printStackTrace();
                onSeekComplete();
            }
        } else {
            _pauseLogic.setIsSeeking(false);
        }
    }

    public void onSeekComplete() {
        Utility.log("Finished seeking");
        // Cleared before setIsSeeking(false) so the resulting updatePlaybackState() sees the real
        // isPlaying() and can restart playback.
        _seekedPosition = -1;
        _pauseLogic.setIsSeeking(false);
    }

    @Override
    public boolean isPlaying() {
        return _seekedPosition == -1 && _player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return _player.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return _player.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return _player.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return _player.canSeekForward();
    }

    @Override
    public int getAudioSessionId() {
        // The wrapped player is asked only on API 18 and above; earlier versions get 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return _player.getAudioSessionId();
        }
        return 0;
    }
}
