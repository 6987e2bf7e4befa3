package com.evtetec.datg.groot.kochava

import org.json.JSONObject

/**
 * The install attribution Kochava returned: its raw data and whether the install was attributed.
 * A deferred deep link, when the campaign carried one, is read from the raw data.
 */
data class KochavaAttributionResponse(val raw: JSONObject, val isAttributed: Boolean) {

    val deferredDeepLink: String?
        get() = raw.optString(KEY_DEEPLINK).takeIf { it.isNotEmpty() }
            ?: raw.optJSONObject(KEY_DEFERRED_DEEPLINK)?.optString(KEY_DESTINATION)?.takeIf { it.isNotEmpty() }

    override fun toString(): String = "KochavaAttributionResponse(isAttributed=$isAttributed, raw=$raw)"

    private companion object {
        const val KEY_DEEPLINK = "deeplink"
        const val KEY_DEFERRED_DEEPLINK = "deferred_deeplink"
        const val KEY_DESTINATION = "destination"
    }
}
