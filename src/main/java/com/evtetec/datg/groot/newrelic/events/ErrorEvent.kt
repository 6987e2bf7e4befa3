package com.evtetec.datg.groot.newrelic.events

import android.util.Log
import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.newrelic.NewRelicEvent

/**
 * An error reported to New Relic as a custom "Error" event. Each track method names the kind
 * (error, page, video, ad) and adds the fields that kind carries; null fields are left out.
 */
class ErrorEvent(private val code: String, private val message: String?, private val stackTrace: Throwable) {

    fun trackError() = track("error")

    fun trackPageError() = track("page_error")

    fun trackVideoError(ltamChannelId: String? = null) = track("video_error", "ltamChannelId" to ltamChannelId)

    fun trackAdError(adName: String? = null, adNetwork: String? = null, adErrorSource: String? = null,
                     paParams: String? = null, errorMessage: String? = null, stitcherMessage: String? = null) =
        track("ad_error",
            "adName" to adName,
            "adNetwork" to adNetwork,
            "adErrorSource" to adErrorSource,
            "paParams" to paParams,
            "errorMessage" to errorMessage,
            "stitcherMessage" to stitcherMessage)

    private fun track(errorType: String, vararg extra: Pair<String, String?>) {
        val properties = EventProperties().apply {
            put("errorType", errorType)
            put("errorCode", code)
            message?.let { put("message", it) }
            put("stackTrace", Log.getStackTraceString(stackTrace))
            extra.forEach { (key, value) -> value?.let { put(key, it) } }
        }
        Groot.log(NewRelicEvent(EVENT_TYPE, errorType, properties))
    }

    companion object {
        const val EVENT_TYPE = "Error"
    }
}
