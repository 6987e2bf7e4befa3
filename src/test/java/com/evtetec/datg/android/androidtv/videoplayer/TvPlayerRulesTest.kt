package com.evtetec.datg.android.androidtv.videoplayer

import com.evtetec.datg.android.androidtv.videoplayer.helper.Stopwatch
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The TV player's watched-time rule: the controls report only the time playback ran (started on
 * play, stopped on pause and ad breaks), and a repeated start or stop never counts time twice.
 */
class TvPlayerRulesTest {

    private var now = 0L
    private val stopwatch = Stopwatch { now }

    @Test
    fun watchedTimeCountsOnlyRunningSpansAndIgnoresRepeatedStartsAndStops() {
        stopwatch.start()
        now = 30_000
        stopwatch.start() // already running: the span keeps its first start
        now = 45_000
        stopwatch.stop()
        now = 100_000 // paused: not counted
        stopwatch.stop()
        assertEquals(45, stopwatch.elapsedSeconds)

        stopwatch.start()
        now = 112_500
        assertEquals(57, stopwatch.elapsedSeconds) // a running span counts up to now
        stopwatch.stop()
        now = 200_000
        assertEquals(57, stopwatch.elapsedSeconds)
    }
}
