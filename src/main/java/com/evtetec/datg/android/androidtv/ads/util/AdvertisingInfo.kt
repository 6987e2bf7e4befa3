package com.evtetec.datg.android.androidtv.ads.util

/**
 * The device's advertising id and whether ad tracking is allowed for it. The id is blank when
 * tracking is limited or the id could not be read.
 */
data class AdvertisingInfo(
    val id: String,
    val isTrackingEnabled: Boolean
)
