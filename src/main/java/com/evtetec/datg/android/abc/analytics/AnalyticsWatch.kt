/*
 * Pausable stopwatch for analytics: start and stop can alternate, and elapsed time accumulates
 * across runs until reset. stopTime holds the total elapsed milliseconds at the last stop, not a
 * clock time, and start shifts startTime back by that amount so one subtraction yields the running
 * total. Playback position is a separate value set by callers; it is only reported and never
 * advanced by the clock.
 */
package com.evtetec.datg.android.abc.analytics

import com.evtetec.datg.groot.Groot

import java.util.concurrent.TimeUnit

class AnalyticsWatch {
    private var startTime = 0L
    private var stopTime = 0L
    private var isRunning = false
    private var positionInMillis: Int = 0

    fun reset() {
        isRunning = false
        startTime = 0L
        stopTime = 0L
        positionInMillis = 0
    }

    fun start() {
        // Repeated starts are ignored, so the base time is not shifted back twice.
        if (isRunning) return

        // Example: after running for 3000 ms and stopping, stopTime is 3000. Starting again at
        // clock T sets startTime to T-3000, so at T+2000 the elapsed time reads 5000.
        startTime = System.currentTimeMillis() - stopTime
        isRunning = true

        Groot.debug(TAG, "start $this")
    }

    fun stop() {
        if (!isRunning) return

        isRunning = false
        stopTime = System.currentTimeMillis() - startTime

        Groot.debug(TAG, "stop $this")
    }

    override fun toString(): String =
        "AnalyticsWatch(startTime=$startTime, stopTime=$stopTime, isRunning=$isRunning, " +
                "elapsedSeconds=${getElapsedSeconds()}, elapsedMillis=${getElapsedMillis()}, " +
                "positionInSeconds=${getPositionInSeconds()})"

    /**
     * While running, the total is computed live from the clock; while stopped, the frozen total is
     * returned.
     */
    fun getElapsedMillis(): Long {
        return if (isRunning) System.currentTimeMillis() - startTime else stopTime
    }

    fun getElapsedSeconds(): Int {
        return TimeUnit.MILLISECONDS.toSeconds(getElapsedMillis()).toInt()
    }

    fun getPositionInMillis(): Int {
        return positionInMillis
    }

    fun setPositionInMillis(positionInMillis: Int) {
        this.positionInMillis = positionInMillis
    }

    /**
     * Integer division truncates, so 2999 ms reports 2 seconds.
     */
    fun getPositionInSeconds(): Int {
        return positionInMillis / 1000
    }

    private companion object {
        const val TAG = "AnalyticsWatch"
    }
}
