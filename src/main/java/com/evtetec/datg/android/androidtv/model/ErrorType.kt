package com.evtetec.datg.android.androidtv.model

/**
 * Which error a screen shows, so the error handler can pick its texts and buttons.
 */
enum class ErrorType {
    GENERIC_VOD_ERROR,
    GENERIC_LIVE_ERROR,
    GENERIC_INTERIOR_PAGE_ERROR,
    METADATA_NOT_FOUND
}
