package com.evtetec.datg.nebula.ads.model

/**
 * The beacons (URLs to call) of an ad or ad break: on start, on completion, and its clicks.
 */
data class AnalyticsTracker(
        val startBeacons: List<String>? = null,
        val completesBeacons: List<String>? = null,
        val clicks: List<Click>? = null
)
