/*
 * Schedules a single timer for the moment the channel's current airing ends or its next airing
 * starts. When the timer fires, it calls refreshChannelAction on the main thread and then re-arms
 * itself for the same channel. Each new schedule disposes the previous timer, so at most one is
 * pending. dispose ends the chain.
 */
package com.evtetec.datg.android.abc.live

import com.evtetec.datg.android.abc.common.extensions.isCurrentlyLive
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Channel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LiveContentChangeObserver(private val refreshChannelAction: (Channel) -> Unit) {

    private var disposable: Disposable? = null

    /**
     * The delay is the live airing's displayAirTime plus duration, minus now. Failing that, it is
     * the time until the first airing that starts after now, else -1. Example: displayAirTime
     * 1000, duration 500, now 1200 gives 300.
     */
    private fun timeToNextProgram(channel: Channel): Long {
        val now = System.currentTimeMillis()
        val currentDisplayAiringTime = channel.airings?.firstOrNull { it.isCurrentlyLive() }?.let {
            if (it.displayAirTime != null) {
                (it.displayAirTime!!.time + it.duration - now)
            } else null
        }

        return currentDisplayAiringTime ?: run {
            channel.airings?.firstOrNull { (it.displayAirTime?.time ?: 0L) > now }
                    ?.displayAirTime?.time?.minus(now)
        } ?: run {
            Groot.warn(TAG, "Unable to determine time to next airing")
            return -1
        }
    }

    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    fun observeContent(channel: Channel) {

        val delay = timeToNextProgram(channel)
        // A zero or negative delay, including the -1 fallback, schedules nothing, so the refresh
        // chain stops here.
        if (delay > 0) {
            disposable?.dispose()
            disposable = Single.timer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Groot.info(TAG, "Refresh channel: $channel")
                        refreshChannelAction(channel)
                        observeContent(channel)
                    },
                            {
                                // On error the delay is recomputed from the same channel and
                                // scheduling carries on, so one failure does not end observation.
                                Groot.error(TAG, it.message ?: "")
                                observeContent(channel)
                            })
        }
    }

    companion object {
        private val TAG = LiveContentChangeObserver::class.java.simpleName
    }

}
