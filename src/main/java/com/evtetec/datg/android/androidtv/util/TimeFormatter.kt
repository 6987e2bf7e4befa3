package com.evtetec.datg.android.androidtv.util

import java.util.Locale

/**
 * Formats ad and playback times for the player overlays.
 */
class TimeFormatter {

    /**
     * Seconds as minutes and seconds, "m:ss" (75 -> "1:15"); negative values count as 0.
     */
    fun formatToMinutes(seconds: Long): String {
        val total = seconds.coerceAtLeast(0)
        return String.format(Locale.US, "%d:%02d", total / 60, total % 60)
    }
}
