package com.go.freeform.ui.player;

import android.widget.MediaController;

import com.evtetec.datg.walkman.Walkman;

import java.util.concurrent.TimeUnit;

/**
 * Adapts a Walkman player (the show-MS stream played without the ad-aware MediaPlayer) to
 * Android's MediaController.MediaPlayerControl interface, as FFPlayerControls does for the
 * MediaPlayer.
 */
public class FFWalkmanPlayerControls implements MediaController.MediaPlayerControl {
    private final Walkman _walkman;

    public FFWalkmanPlayerControls(Walkman walkman) {
        _walkman = walkman;
    }

    @Override
    public void start() {
        _walkman.start();
    }

    @Override
    public void pause() {
        _walkman.pause();
    }

    @Override
    public int getDuration() {
        return _walkman.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return _walkman.getCurrentPosition(TimeUnit.MILLISECONDS);
    }

    @Override
    public void seekTo(int pos) {
        _walkman.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return _walkman.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Walkman reports buffering as events, not as a percentage.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
