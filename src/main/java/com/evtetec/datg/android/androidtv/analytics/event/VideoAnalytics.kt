package com.evtetec.datg.android.androidtv.analytics.event

/**
 * What the video player response says about a video for analytics. [heartbeatData] is the
 * heartbeat suite's key-value data ("a.media.show", "affiliate_id", ...), length in milliseconds.
 */
class VideoAnalytics(
    val videoId: String?,
    val title: String?,
    val contentLength: Long?,
    val showName: String?,
    val isOneTrust: Boolean,
    val contentType: String?,
    val network: String? = null,
    heartbeatAnalytics: Map<String, Any?>? = null
) {
    val heartbeatData: Map<String, Any?>? = heartbeatAnalytics
}
