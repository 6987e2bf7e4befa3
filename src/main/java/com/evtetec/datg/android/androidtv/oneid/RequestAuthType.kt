package com.evtetec.datg.android.androidtv.oneid

import java.util.Locale

/**
 * Whether a OneID license plate signs in an existing account or registers a new one.
 */
enum class RequestAuthType {
    LOGIN,
    REGISTRATION;

    /**
     * The button type the license plate request names: "login" or "registration".
     */
    fun getButtonType(): String = name.lowercase(Locale.US)
}
