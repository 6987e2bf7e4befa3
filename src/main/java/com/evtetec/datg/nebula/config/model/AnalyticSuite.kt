package com.evtetec.datg.nebula.config.model

/**
 * One analytics SDK's settings from the configuration's "analytics" map (keyed by suite name,
 * e.g. "nielsen", "comscore", "kochava", "openMeasurement", "braze", "telemetry", "adobeHeartbeat").
 */
data class AnalyticSuite(
        val enabled: Boolean = false,
        val id: String? = null,
        val url: String? = null,
        val server: String? = null,
        val timeout: Long? = null,
        val sfCode: String? = null,
        val adLoadType: String? = null,
        val adModelType: String? = null,
        val vendorKey: String? = null,
        val verificationUrl: String? = null,
        val verificationParameters: String? = null,
        val environment: String? = null,
        val parameters: Map<String, String>? = null,
        val locationTrackingEnabled: Boolean = false
)
