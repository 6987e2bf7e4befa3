package com.evtetec.datg.android.abc.analytics.newrelic

import com.evtetec.datg.groot.newrelic.events.ErrorEvent

/**
 * Each method builds a fresh ErrorEvent from code, message and throwable; the method called picks
 * the error category.
 */
class NewRelicTracker {
    /**
     * Sends an ad error event to New Relic.
     */
    fun trackAdError(code: String,
                     message: String?,
                     stackTrace: Throwable,
                     adName: String? = null,
                     adNetwork: String? = null,
                     adErrorSource: String? = null,
                     paParams: String? = null,
                     errorMessage: String? = null,
                     stitcherMessage: String? = null) {
        // The ad detail fields all default to null, so callers pass only the ones they have.
        ErrorEvent(code, message, stackTrace)
                .trackAdError(adName, adNetwork, adErrorSource, paParams, errorMessage, stitcherMessage)
    }

    /**
     * Sends a non-video app error event to New Relic.
     */
    fun trackError(code: String, message: String?, stackTrace: Throwable) {
        ErrorEvent(code, message, stackTrace).trackError()
    }

    /**
     * Sends a page error event to New Relic.
     */
    fun trackPageError(code: String, message: String?, stackTrace: Throwable) {
        ErrorEvent(code, message, stackTrace).trackPageError()
    }

    /**
     * Sends a video error event to New Relic.
     */
    fun trackVideoError(code: String,
                        message: String?,
                        stackTrace: Throwable,
                        ltamChannelId: String? = null) {
        // ltamChannelId defaults to null when no channel applies.
        ErrorEvent(code, message, stackTrace).trackVideoError(ltamChannelId)
    }
}
