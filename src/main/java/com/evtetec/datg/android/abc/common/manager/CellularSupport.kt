package com.evtetec.datg.android.abc.common.manager

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the device has a cellular radio at all; without one, the "Wi-Fi only" playback setting
 * cannot be turned off.
 */
fun Context.getSupportsCellularConnection(): Boolean =
    packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
