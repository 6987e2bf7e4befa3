package com.evtetec.datg.android.concurrencymonitoring;

import com.evtetec.datg.novacorps.player.MediaPlayer;

import io.reactivex.w;

/**
 * This is a contract only; each implementation decides how decorate wraps the given player.
 */
public interface ConcurrencyMonitoringManager {
    w<MediaPlayer> decorate(MediaPlayer mediaPlayer);

    boolean getCanOverrideConcurrencyMonitoringMessage();
}
