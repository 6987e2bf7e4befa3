/*
 * Contract for decorating a media player asynchronously through a Single, and for reporting
 * whether the concurrency monitoring message can be overridden.
 */
package com.evtetec.datg.android.concurrencymonitoring;

import com.evtetec.datg.novacorps.player.MediaPlayer;

import io.reactivex.Single;

public interface ConcurrencyMonitoringManager {
    Single<MediaPlayer> decorate(MediaPlayer mediaPlayer);

    boolean getCanOverrideConcurrencyMonitoringMessage();
}
