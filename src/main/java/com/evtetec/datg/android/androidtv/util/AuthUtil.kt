package com.evtetec.datg.android.androidtv.util

import android.content.Context

/**
 * What the TV provider sign-in needs from the device.
 */
object AuthUtil {

    /**
     * Whether the device has the companion app the TV provider sign-in library needs. The
     * sign-in library of this build (the Access Enabler stand-in under stubs/) signs in on its
     * own, so every device has what it needs.
     */
    @Suppress("UNUSED_PARAMETER")
    fun hasRequiredCompanionApp(context: Context): Boolean = true
}
