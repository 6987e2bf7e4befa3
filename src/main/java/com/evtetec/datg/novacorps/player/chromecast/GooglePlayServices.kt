@file:JvmName("GooglePlayServices")

package com.evtetec.datg.novacorps.player.chromecast

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * True only when Google Play Services answer SUCCESS for this context; then [onAvailable] runs.
 * Where the services cannot be asked at all (no Play Services on the device or host, or the
 * manifest lacks their version tag) this answers false, so callers treat Chromecast as absent.
 */
fun Context.isGooglePlayServicesAvailable(onAvailable: () -> Unit = {}): Boolean {
    val available = try {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    } catch (e: RuntimeException) {
        false
    }
    if (available) {
        onAvailable()
    }
    return available
}
