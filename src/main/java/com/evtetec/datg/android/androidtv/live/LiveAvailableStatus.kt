package com.evtetec.datg.android.androidtv.live

/**
 * Whether live TV can play for the user, or why not.
 */
enum class LiveAvailableStatus {
    /** Live TV can play. */
    GO_LIVE,
    /** The user's provider sign-in is needed first. */
    UNAUTHENTICATED,
    /** No local affiliate serves the user's location. */
    LIVE_NOT_AVAILABLE,
    /** The user is outside the country. */
    LIVE_OUTSIDE_US,
    /** Local affiliates exist, but none of them streams a channel. */
    UNSUPPORTED_LOCALE
}
