package com.evtetec.datg.android.androidtv.common.view

/**
 * A screen that can show a playback or loading error: its [header] and [message], the [error]
 * that caused it (which picks the screen's retry action) and the code support reads
 * ([instrumentationCode]).
 */
interface ErrorView {
    fun showError(header: String, message: String?, error: Throwable, instrumentationCode: String?)
}
