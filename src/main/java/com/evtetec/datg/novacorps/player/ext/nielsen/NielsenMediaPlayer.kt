/*
 * Decorates a MediaPlayer so that, once prepare succeeds, Nielsen measurement gets the playhead
 * position every second and the value of each PRIV ID3 entry from the info stream; release ends
 * both subscriptions.
 */
package com.evtetec.datg.novacorps.player.ext.nielsen

import com.evtetec.datg.groot.nielsen.NielsenMeasurement
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class NielsenMediaPlayer(mediaPlayer: MediaPlayer) : DecoratorMediaPlayer(mediaPlayer) {
    internal val measurement = NielsenMeasurement()
    internal val compositeDisposable = CompositeDisposable()

    override fun prepare(): Single<MediaPlayer> {
        // Ticks run on the io scheduler and are skipped while canGetPlayheadPosition is false. If
        // measurement lags, extra ticks are dropped instead of queued.
        return super.prepare().doOnSuccess { player ->
            val playheadDisposable = Flowable.interval(1L, TimeUnit.SECONDS, Schedulers.io())
                .filter { canGetPlayheadPosition() }
                .map { getPlayheadPosition() }
                .onBackpressureDrop()
                .subscribe { measurement.updatePlayheadPosition(it) }

            val infoDisposable = infoObservable()
                .subscribe { (key, value) ->
                    if (key == "PRIV") {
                        measurement.sendId3Tag(value)
                    }
                }
            compositeDisposable.addAll(playheadDisposable, infoDisposable)
        }
    }

    override fun release() {
        // After dispose, the composite disposes anything added later at once, so a prepare
        // following release gets no tracking.
        super.release()
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    protected open fun canGetPlayheadPosition(): Boolean {
        return isPlaying
    }

    protected open fun getPlayheadPosition(): Long {
        return getCurrentPosition(TimeUnit.SECONDS)
    }
}
