package com.evtetec.datg.nebula.entitlement.model

import org.json.JSONObject

/**
 * The entitlement service's answer to a play request: the stream URL and the concurrency
 * monitoring data the player reports while it plays.
 */
class PlayManifest(json: JSONObject) {

    /** The data a concurrency monitoring session is opened with. */
    class ConcurrencyData(json: JSONObject) {
        val token: String? = json.optString("token").ifEmpty { null }
        val id: String? = json.optString("id").ifEmpty { null }
        val contentId: String? = json.optString("contentId").ifEmpty { null }
    }

    val url: String? = json.optString("url").ifEmpty { null }
    val concurrencyData: ConcurrencyData? = json.optJSONObject("concurrencyData")?.let { ConcurrencyData(it) }
}
