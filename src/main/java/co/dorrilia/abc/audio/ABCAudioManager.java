/*
 * Connects Android audio focus to a player. The constructor fetches the system AudioManager and
 * keeps a callback, and requestAudioFocus registers an inner focus listener for the music stream.
 * After that, each focus change the system reports is passed on to one callback method.
 * releaseAudioFocusListener abandons focus with that same listener object, so it pairs with a
 * request made through this instance.
 */
package co.dorrilia.abc.audio;

import android.content.Context;
import android.media.AudioManager;

public class ABCAudioManager {

    private AudioPlayerFocusChangeListener _focusChangedListener;

    /**
     * Maps focus codes to callbacks. A duckable transient loss lowers the volume, a plain
     * transient loss stops playback, a regained focus resumes it, and a permanent loss releases
     * the player. Any other code is ignored.
     */
    private AudioManager.OnAudioFocusChangeListener _listener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // With no callback set, every focus change is dropped.
            if (_focusChangedListener == null) {
                return;
            }
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                    _focusChangedListener.onLowerVolume();
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    _focusChangedListener.onStopPlayback();
                    break;
                }
                case AudioManager.AUDIOFOCUS_GAIN: {
                    _focusChangedListener.onResumePlayback();
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS: {
                    _focusChangedListener.onReleasePlayer();
                    break;
                }
            }
        }
    };

    private final AudioManager _audioManager;

    public ABCAudioManager(Context context, AudioPlayerFocusChangeListener listener) {
        _audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        _focusChangedListener = listener;
    }

    public boolean requestAudioFocus() {
        //Request audio focus for playback
        int result = _audioManager.requestAudioFocus(_listener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN
        );

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void releaseAudioFocusListener() {
        //Abandon audio focus when playback complete
        _audioManager.abandonAudioFocus(_listener);
    }

    public interface AudioPlayerFocusChangeListener {
        void onStopPlayback();

        void onReleasePlayer();

        void onLowerVolume();

        void onResumePlayback();
    }
}
