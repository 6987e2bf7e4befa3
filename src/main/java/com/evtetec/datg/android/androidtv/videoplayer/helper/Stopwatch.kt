package com.evtetec.datg.android.androidtv.videoplayer.helper

import android.os.SystemClock

/**
 * Adds up the time it runs between start() and stop(). Starting a running stopwatch or stopping
 * a stopped one changes nothing, so pauses and ad breaks are never counted twice.
 */
class Stopwatch(private val clock: () -> Long = { SystemClock.elapsedRealtime() }) {

    private var startedAt: Long? = null
    private var accumulatedMs: Long = 0

    val isRunning: Boolean
        get() = startedAt != null

    fun start() {
        if (startedAt == null) {
            startedAt = clock()
        }
    }

    fun stop() {
        startedAt?.let { accumulatedMs += clock() - it }
        startedAt = null
    }

    val elapsedMs: Long
        get() = accumulatedMs + (startedAt?.let { clock() - it } ?: 0)

    val elapsedSeconds: Int
        get() = (elapsedMs / 1000).toInt()
}
