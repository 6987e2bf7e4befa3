/*
 * Wraps the prior default uncaught-exception handler, recording a crash event before passing the
 * exception on.
 */
package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.Groot

class TelemetryExceptionHandler(
    val originalHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    private companion object {
        const val TAG = "TelemetryExceptionHandler"
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        Groot.debug(TAG, "handling crash event due to ${e?.message}")
        AppEvent().crash()
        // With no original handler, the crash is only recorded.
        originalHandler?.uncaughtException(t, e)
    }
}
