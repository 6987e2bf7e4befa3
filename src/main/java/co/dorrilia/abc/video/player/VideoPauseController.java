/*
 * Holds the conditions that decide whether playback may run: ads, app focus, user pause, network,
 * connection permission, audio focus, seeking and casting. Each setter stores its flag and calls
 * updatePlayer(), which passes the change to the registered SeekingVideoPlayer's
 * updatePlaybackState(). canPlay() is true only when every condition allows it.
 * _isConnectionAllowed starts false and reset() leaves it alone, so playback stays blocked until
 * setIsConnectionAllowed(true) is called.
 */
package co.dorrilia.abc.video.player;

import android.util.Log;

import co.dorrilia.utility.TimerUtility;

import com.go.freeform.cast.FFCastManager;
import com.go.freeform.ui.authentication.MvpdAuthUtility;

/**
 * Video Pause Controller. The idea behind this class is to encapsulate all of the logic that
 * determines if the video player should be playing or paused, so that it can control it itself
 * based on events sent to it
 */
public class VideoPauseController {

    /**
     * Null until setPlayer(). Updates made before then only log.
     */
    private SeekingVideoPlayer _player;
    private boolean _isAdPlaying = false;
    private boolean _isAppInFocus = true;
    private boolean _isPausedByUser = false;
    private boolean _isSeeking = false;
    private boolean _isOnline = true;
    private boolean _haveAudioFocus = true;
    /**
     * Defaults to false, unlike the other permissive flags.
     */
    private boolean _isConnectionAllowed;


    public void setPlayer (SeekingVideoPlayer player) {
        _player = player;
    }

    public void setIsAdPlaying(boolean adPlaying) {
        _isAdPlaying = adPlaying;
        updatePlayer();
    }

    public void setIsAppInFocus(boolean appInFocus) {
        _isAppInFocus = appInFocus;
        if (_isAppInFocus) {
            TimerUtility.post(new Runnable() {
                public void run () {
                    updatePlayer();
                }
            });
        }
        else {
            // When focus is lost with no ad playing and MvpdAuthUtility.isAuthenticated() true,
            // the video counts as user-paused. It then stays paused after focus returns until
            // start() clears the flag.
            if (!_isAdPlaying && MvpdAuthUtility.isAuthenticated()) {
                _isPausedByUser = true;
            }
            updatePlayer();
        }
    }

    public void setHaveAudioFocus(boolean haveAudioFocus) {
        _haveAudioFocus = haveAudioFocus;
        updatePlayer();
    }

    public void setIsSeeking(boolean isSeeking) {
        _isSeeking = isSeeking;
        updatePlayer();
    }

    public void setIsOnline(boolean isOnline) {
        _isOnline = isOnline;
        updatePlayer();
    }

    public void setIsConnectionAllowed(boolean isConnectionAllowed) {
        this._isConnectionAllowed = isConnectionAllowed;
        updatePlayer();
    }

    public void setIsPausedByUser(boolean isPausedByUser) {
        this._isPausedByUser = isPausedByUser;
        updatePlayer();
    }

    public boolean isPausedByUser() {
        return _isPausedByUser;
    }

    /**
     * FFCastManager.isCasting is read at call time, and a change to it does not trigger
     * updatePlayer() by itself.
     */
    public boolean canPlay() {
        return !_isAdPlaying &&
               _isAppInFocus &&
               !_isPausedByUser &&
               _isOnline &&
               _isConnectionAllowed &&
               _haveAudioFocus &&
               !_isSeeking &&
               !FFCastManager.isCasting;
    }

    public boolean isPaused() {
        return !canPlay();
    }

    public boolean isSeeking() {
        return _isSeeking;
    }


    /**
     * Function to process updates on state changes
     */
    private void updatePlayer() {
        // Any focus loss drops the seeking flag, so after focus returns only a new
        // setIsSeeking(true) blocks playback for seeking.
        _isSeeking = _isSeeking && _isAppInFocus; // Stop seeking when app loses focus

        Log.d("VideoPauseController", "AdPlaying ["+_isAdPlaying+"], InFocus ["+_isAppInFocus+"], ControlsPaused ["+_isPausedByUser+"], Online ["+_isOnline+"], ConnectionAllowed ["+_isConnectionAllowed+"], AudioFocus ["+_haveAudioFocus+"], Seeking ["+_isSeeking+"]");
        if (_player != null) {
            _player.updatePlaybackState();
        }
    }


    @Override
    public String toString () {
        return "Pause Logic state: _isAdPlaying["+_isAdPlaying+"], _isAppInFocus["+_isAppInFocus+"], _isPausedByUser["+_isPausedByUser+"], _isOnline["+_isOnline+"], _isConnectionAllowed["+ _isConnectionAllowed +"], _haveAudioFocus["+_haveAudioFocus+"], _isSeeking["+_isSeeking+"]";
    }

    public void reset() {
        // The connection-allowed flag and the player are kept. No update is pushed, so the player
        // learns of the reset only at the next setter call.
        _isAdPlaying = false;
        _isAppInFocus = true;
        _isPausedByUser = false;
        _isSeeking = false;
        _isOnline = true;
        _haveAudioFocus = true;
    }
}
