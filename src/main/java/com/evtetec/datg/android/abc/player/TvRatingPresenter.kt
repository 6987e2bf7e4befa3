/*
 * Shows and hides a TV rating overlay on the player view, timed by playback position in
 * milliseconds. At creation it listens for ad break start and completion and for seeks, then
 * schedules a first show. A successful show schedules a hide 15 seconds of playback later, and
 * each hide schedules the next show 30 minutes later. Only one position boundary subscription is
 * pending at a time, and each scheduling call replaces it. Call destroy to release all
 * subscriptions.
 */
package com.evtetec.datg.android.abc.player

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.player.MediaPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

private const val TAG = "TvRatingPresenter"
private val MAX_UNINTERRUPTED_PLAYBACK_SPAN = TimeUnit.MINUTES.toMillis(30L).toInt()
private val PRESENTING_TIME_DURATION = TimeUnit.SECONDS.toMillis(15L).toInt()
/**
 * This is the smallest lead nextEvent allows, so a scheduled boundary is always at least 2 ms past
 * the current position.
 */
private val SAFE_OFFSET = TimeUnit.MILLISECONDS.toMillis(2L).toInt()

class TvRatingPresenter(private val player: MediaPlayer,
                        private val view: VodPlayer.View) {

    // Holds the position at the last show or hide, so onSeek can work out how long the rating has
    // been on screen.
    private var lastEvent: Int = 0
    private val disposables = CompositeDisposable()
    private var positionDisposable: Disposable? = null

    // A single-element boundary list that is reused and overwritten by each scheduleNextEvent
    // call.
    private val singlePositionIntArray = intArrayOf(0)

    init {
        // Stream errors are ignored
        disposables.add(player.ads.adBreakStartedObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideTvRating()
                }, { }))

        disposables.add(player.ads.adBreakCompletedObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showTvRating()
                }, { }))

        disposables.add(player.seekObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSeek()
                }, { }))

        // nextEvent(0) becomes the current position plus 2 ms, so the first show fires almost at
        // once.
        scheduleNextEvent(nextEvent(0), { showTvRating() })
    }

    private fun hideTvRating() {
        view.hideTvRating()
        lastEvent = player.getCurrentPosition()
        scheduleNextEvent(nextShowTime, { showTvRating() })
    }

    private fun onSeek() {
        Groot.debug(TAG, "Seek")
        if (view.showingTvRating) {
            // For a rating shown at 100000 and a seek to 106000, the elapsed time is 6000 and the
            // hide lands 9000 later. A backward seek is capped at 15000, and anything past 15000
            // falls to the 2 ms minimum.
            val previousEvent = player.getCurrentPosition() - lastEvent
            scheduleNextEvent(nextEvent(Math.max(0,
                    Math.min(PRESENTING_TIME_DURATION,
                            PRESENTING_TIME_DURATION - previousEvent))),
                    { hideTvRating() })
        } else {
            // The show targets the absolute 30-minute position, and once playback is past it the
            // offset clamps to 2 ms.
            scheduleNextEvent(nextEvent(MAX_UNINTERRUPTED_PLAYBACK_SPAN - player.getCurrentPosition()),
                    { showTvRating() })
        }
    }

    private fun scheduleNextEvent(nextEvent: Int, function: (Int) -> Unit) {
        Groot.debug(TAG, "Rating NextEvent=$nextEvent")
        // Drops any pending boundary so that only the newest schedule can fire.
        positionDisposable?.dispose()
        singlePositionIntArray[0] = nextEvent
        positionDisposable = player
                .positionBoundaryCrossedObservable(singlePositionIntArray)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The callback disposes its own subscription, so it runs once per schedule.
                    positionDisposable?.dispose()
                    positionDisposable = null
                    function(it)
                })
    }

    private fun showTvRating() {
        if (player.isInAd) {
            Groot.debug(TAG, "Rating Show=DENIED, Reason=IN_AD")
            return
        }
        if (view.showingTvRating) {
            Groot.debug(TAG, "Rating Show=DENIED, Reason=ALREADY_SHOWING")
            return
        }
        lastEvent = player.getCurrentPosition()
        if (lastEvent >= nextHideTime) {
            Groot.debug(TAG, "Rating Show=DENIED, Reason=DURATION_MET")
            return
        }
        scheduleNextEvent(nextHideTime, { hideTvRating() })
        view.showTvRating()
    }

    /**
     * Disposes all rx observables within this disposable.
     */
    fun destroy() {
        disposables.dispose()
        disposables.clear()
        // positionDisposable is not part of the composite, so it is disposed separately.
        positionDisposable?.dispose()
        positionDisposable = null
    }

    private val nextHideTime: Int
        get() = nextEvent(PRESENTING_TIME_DURATION)

    private val nextShowTime: Int
        get() = nextEvent(MAX_UNINTERRUPTED_PLAYBACK_SPAN)

    private fun nextEvent(event: Int) = player.getCurrentPosition() + Math.max(event, SAFE_OFFSET)
}
