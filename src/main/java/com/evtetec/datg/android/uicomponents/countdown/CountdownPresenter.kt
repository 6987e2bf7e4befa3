/*
 * Drives a days, hours, minutes and seconds countdown to an event start given in epoch seconds.
 * startCounter draws the remaining time at once, then redraws on the main thread once per second.
 * When the ticks run out, it signals a shared subject, which completes the Single returned to
 * callers. clear and onDestroy both stop the ticking; clear also shows the unset placeholder.
 */
package com.evtetec.datg.android.uicomponents.countdown

import com.evtetec.datg.android.uicomponents.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.max

class CountdownPresenter(private val view: Countdown.View) : Countdown.Presenter {

    companion object {
        private const val SECONDS_IN_MILLIS = 1000

        private const val DAY_IN_SECONDS = 60 * 60 * 24
        private const val HOUR_IN_SECONDS = 60 * 60
        private const val MINUTE_IN_SECONDS = 60
    }

    /**
     * Holds epoch seconds, compared against the clock in milliseconds divided by 1000.
     */
    private var eventStartEpoch: Long = 0L
    private val finishCountdownSubject: PublishSubject<Unit> = PublishSubject.create()
    private val numberUnset = view.context.getString(R.string.countdown_number_unset)
    private var intervalDisposable: Disposable? = null

    private val timeLeft: Long
        get() {
            val currentEpoch = Calendar.getInstance().timeInMillis / SECONDS_IN_MILLIS
            // Clamped so that a start time in the past reads as all zeros.
            return max(0L, eventStartEpoch - currentEpoch)
        }

    private fun updateView() {
        val timeLeft = timeLeft
        view.updateView(
            getToDays(timeLeft).timeFormat(),
            getToHours(timeLeft).timeFormat(),
            getToMinutes(timeLeft).timeFormat(),
            getToSeconds(timeLeft).timeFormat()
        )
    }

    override fun clear() {
        intervalDisposable?.dispose()
        intervalDisposable = null
        view.updateView(numberUnset, numberUnset, numberUnset, numberUnset)
    }

    override fun startCounter(eventStartEpoch: Long): Single<Unit> {
        this.eventStartEpoch = eventStartEpoch
        updateView()
        intervalDisposable?.dispose()
        // take(timeLeft) caps the ticks at the seconds remaining now, so completion arrives about
        // when the event starts. A past start gives zero ticks and completes at once. A new call
        // disposes the earlier interval, so any earlier Single still subscribed waits for this run
        // to finish. clear and onDestroy dispose without completing, which leaves those Singles
        // pending.
        intervalDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(timeLeft)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updateView() },
                { _ -> },
                { finishCountdownSubject.onNext(Unit) })
        return finishCountdownSubject.firstOrError().hide()
    }

    /**
     * For example, 90061 seconds splits into 1 day, 1 hour, 1 minute and 1 second, each shown as
     * "01".
     */
    private fun getToDays(timeInSeconds: Long) = timeInSeconds / DAY_IN_SECONDS

    private fun getToHours(timeInSeconds: Long) = (timeInSeconds % DAY_IN_SECONDS) / HOUR_IN_SECONDS

    private fun getToMinutes(timeInSeconds: Long) = (timeInSeconds % HOUR_IN_SECONDS) / MINUTE_IN_SECONDS

    private fun getToSeconds(timeInSeconds: Long) = (timeInSeconds % MINUTE_IN_SECONDS)

    /**
     * Pads to at least two digits; 100 or more days show three.
     */
    private fun Long.timeFormat() = String.format("%02d", this)

    override fun onDestroy() {
        intervalDisposable?.dispose()
    }
}
