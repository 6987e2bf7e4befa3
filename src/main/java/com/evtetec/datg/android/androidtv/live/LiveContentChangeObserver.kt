/*
 * Schedules a one-shot timer that fires when the channel's current airing should end, or when its
 * next airing starts. When the timer fires, it calls the refresh callback and schedules again for
 * the same channel, so metadata is refreshed along the program schedule until dispose is called.
 * Only one timer is held at a time.
 */
package com.evtetec.datg.android.androidtv.live

import com.evtetec.datg.android.androidtv.common.extensions.MetadataUtil
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Channel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import io.reactivex.Single

/**
 * Helper class used to observe updates requiring a refresh of metadata
 */
class LiveContentChangeObserver  {
    private var disposable : Disposable? = null

    /**
     * Uses the first currently live airing in list order: start + duration − now. For example,
     * start 10:00, duration 1,800,000 ms, now 10:20 gives 600,000 ms. Otherwise it uses the first
     * airing that starts after now, and an airing with no air time counts as 0 and is skipped.
     * Returns -1 when neither exists.
     */
    private fun timeToNextProgram(channel:  Channel): Long {
        val ms = System.currentTimeMillis()
        val airings = channel.airings
        airings?.firstOrNull { MetadataUtil.isCurrentlyLive(it) }?.let { airing ->
            airing.displayAirTime?.let {
                return (it.time + airing.duration - ms)
            }
        }
        channel.airings?.firstOrNull { (it.displayAirTime?.time ?: 0L) > ms }
            ?.let {
                it.displayAirTime?.let {
                    return (it.time - ms)
                }
            }
        Groot.warn(TAG, "Unable to determine time to next airing")
        return -1
    }

    fun dispose(){
        disposable?.dispose()
        disposable = null;
    }

    fun observeContent(channel:  Channel,
                       refreshChannel : (channel : Channel) -> Unit) {
        val time = timeToNextProgram(channel)
        // A zero or negative time ends the chain, and it returns before the dispose below, so any
        // existing timer keeps running.
        if (time <= 0) return
        disposable?.dispose() // dispose any disposable
        disposable = Single.timer(time, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                Groot.info(TAG, "Refresh channel: $channel")
                refreshChannel(channel)
                // Reschedules using the same channel object and callback. An error also
                // reschedules.
                observeContent(channel, refreshChannel)
            }, {
                Groot.error(TAG, it.message ?: "")
                observeContent(channel, refreshChannel)
            })
    }

    companion object {
        private const val TAG = "LiveContentChangeObserver"
    }
}
