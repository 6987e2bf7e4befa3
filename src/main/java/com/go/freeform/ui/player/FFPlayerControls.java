/*
 * Adapts the app's MediaPlayer to Android's MediaController.MediaPlayerControl so a standard
 * controller can drive playback. Most calls forward straight to the wrapped player, while
 * buffering, audio session and seek-direction queries return fixed values.
 */
package com.go.freeform.ui.player;

import android.widget.MediaController;

import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.novacorps.player.ad.Ads;

import java.util.concurrent.TimeUnit;

public class FFPlayerControls implements MediaController.MediaPlayerControl {
    private MediaPlayer _mediaPlayer;

    public FFPlayerControls(MediaPlayer argMediaPlayer) {
        this._mediaPlayer = argMediaPlayer;
    }

    public void start() {
        this._mediaPlayer.start();
    }

    public void pause() {
        this._mediaPlayer.pause();
    }

    public int getDuration() {
        return this._mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        // The player reports position as a long in the requested unit, so it is read in
        // milliseconds and narrowed to int to fit the interface.
        return (int) this._mediaPlayer.getCurrentPosition(TimeUnit.MILLISECONDS);
    }

    public void seekTo(int i) {
        this._mediaPlayer.seekTo(i);
    }

    public boolean isPlaying() {
        return this._mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        // Always reports 0 rather than asking the player.
        return 0;
    }

    public boolean canPause() {
        return this._mediaPlayer.canPause();
    }

    /**
     * Both seek directions are always reported as allowed, whatever the player's state.
     */
    public boolean canSeekBackward() {
        return true;
    }

    public boolean canSeekForward() {
        return true;
    }

    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Accepts the flag but does nothing with it.
     */
    public void setCaptionsEnabled(boolean argEnableCaptions) {
    }

    public Ads getAds() {
        // Only this method checks the player for null; without a player it returns null instead of
        // throwing.
        if (this._mediaPlayer != null) {
            return this._mediaPlayer.getAds();
        }
        return null;
    }

    public void stop() {
        this._mediaPlayer.stop();
    }

    public void release() {
        this._mediaPlayer.release();
    }
}
