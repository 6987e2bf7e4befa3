/*
 * Pairs a location permission's granted state with whether to show a rationale.
 */
package com.evtetec.datg.android.abc.live

data class LocationPermission(
    val granted: Boolean,
    val shouldShowRationale: Boolean
)
