package com.evtetec.datg.android.androidtv.oneid

/**
 * Whether a OneID license plate signs in an existing account or registers a new one.
 */
enum class RequestAuthType {
    LOGIN,
    REGISTRATION
}
