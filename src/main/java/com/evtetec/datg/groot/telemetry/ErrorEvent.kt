/*
 * Builds error telemetry records under the name error_event with HIGH priority. Each method fills
 * a fresh EventProperties with an event_type tag, an error code, a message and a stack trace
 * string, then hands it to the inherited track call. The methods keep no state of their own, so
 * each call yields one independent record. The nested Code class composes dash-joined codes that
 * callers can pass as the code argument.
 */
package com.evtetec.datg.groot.telemetry

import android.util.Log
import com.evtetec.datg.groot.EventProperties

class ErrorEvent : TelemetryLogEvent(
    "error_event", TelemetryEvent.Priority.HIGH
) {

    @JvmOverloads
    fun adError(code: String, message: String, cause: Throwable? = null, creativeId: String? = null, asset: String? = null,
                renditionId: String? = null, adFormat: String? = null, adType: String? = null, videoId: String? = null) {
        // Kotlin templates render null as the text null, so an omitted detail appears literally;
        // for example, creativeId = null gives "creative ID: null.".
        val enhancedMessage = "message: $message. creative ID: $creativeId. asset: $asset.rendition ID: $renditionId. ad format: $adFormat. ad type: $adType"
        // A null cause yields an empty string rather than throwing.
        val stackTrace = Log.getStackTraceString(cause)

        EventProperties().apply {
            put("event_type", "ad_error")
            put("error_code", code)
            put("message", enhancedMessage)
            put("stacktrace", stackTrace)
            // video_id is added only when a videoId is supplied; the other ad details exist only
            // inside the message text.
            videoId?.let { put("video_id", it) }
            // Only ad errors carry this datamodel version tag.
            put("datamodel_version", "0.4.1")
        }.also { track(it) }
    }

    @JvmOverloads
    fun apiError(code: String, message: String, apiRequest: String, apiResponse: String, cause: Throwable? = null) {
        EventProperties().apply {
            put("event_type", "api_error")
            put("error_code", code)
            put("message", message)
            put("api_request", apiRequest)
            put("api_response", apiResponse)
            put("stacktrace", Log.getStackTraceString(cause))
        }.also { track(it) }
    }

    @JvmOverloads
    fun error(code: String, message: String, throwable: Throwable? = null) {
        EventProperties().apply {
            put("event_type", "error")
            put("error_code", code)
            put("message", message)
            put("stacktrace", Log.getStackTraceString(throwable))
        }.also { track(it) }
    }

    @JvmOverloads
    fun gameError(code: String, message: String, throwable: Throwable? = null) {
        EventProperties().apply {
            put("event_type", "game_error")
            put("error_code", code)
            put("message", message)
            put("stacktrace", Log.getStackTraceString(throwable))
        }.also { track(it) }
    }

    @JvmOverloads
    fun mvpdError(code: String, message: String, throwable: Throwable? = null) {
        EventProperties().apply {
            put("event_type", "mvpd_error")
            put("error_code", code)
            put("message", message)
            put("stacktrace", Log.getStackTraceString(throwable))
        }.also { track(it) }
    }

    @JvmOverloads
    fun pageError(code: String, message: String, throwable: Throwable? = null) {
        EventProperties().apply {
            put("event_type", "page_error")
            put("error_code", code)
            put("message", message)
            put("stacktrace", Log.getStackTraceString(throwable))
        }.also { track(it) }
    }

    @JvmOverloads
    fun videoError(code: String, message: String, cause: Throwable? = null, videoId: String? = null) {
        EventProperties().apply {
            put("event_type", "video_error")
            put("error_code", code)
            put("message", message)
            put("stacktrace", Log.getStackTraceString(cause))
            // As in adError, the key is left out rather than stored as null when videoId is
            // absent.
            videoId?.let { put("video_id", it) }
        }.also { track(it) }
    }

    class Code(val source: String,
               val domain: String,
               val component: String,
               val element: String,
               val error: String) {
        /**
         * Code("app","video","player","load","timeout") yields app-video-player-load-timeout, and
         * toString returns the same text for templates.
         */
        fun get() = "$source-$domain-$component-$element-$error"
        override fun toString() = get()
    }
}
