package com.evtetec.datg.novacorps.player.ext.nielsen

import com.evtetec.datg.groot.nielsen.NielsenMeasurement
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer
import io.reactivex.disposables.a_2
import o8.e_2
import o8.u_2
import java.util.concurrent.TimeUnit

/**
 * Decorates a player to feed playhead positions and ID3 tags into a NielsenMeasurement.
 */
open class NielsenMediaPlayer(mediaPlayer: MediaPlayer) : DecoratorMediaPlayer(mediaPlayer) {
    internal val measurement = NielsenMeasurement()
    internal val compositeDisposable = a_2()

    override fun prepare(): u_2<MediaPlayer> {
        return super.prepare().m { player ->
            val playheadDisposable = e_2.u(1L, TimeUnit.SECONDS, io.reactivex.schedulers.a_2.c())
                .j { canGetPlayheadPosition() }
                .w { getPlayheadPosition() }
                .B()
                .K { measurement.updatePlayheadPosition(it) }

            val infoDisposable = infoObservable()
                .t0 { (key, value) ->
                    if (key == "PRIV") {
                        measurement.sendId3Tag(value)
                    }
                }
            // Both subscriptions go into compositeDisposable so that release() can dispose them.
            compositeDisposable.d(playheadDisposable, infoDisposable)
        }
    }

    override fun release() {
        super.release()
        compositeDisposable.dispose()
        compositeDisposable.e()
    }

    /**
     * The playhead is reported only while this returns true.
     */
    protected open fun canGetPlayheadPosition(): Boolean {
        return isPlaying
    }

    /**
     * Positions are passed in seconds.
     */
    protected open fun getPlayheadPosition(): Long {
        return getCurrentPosition(TimeUnit.SECONDS)
    }
}
