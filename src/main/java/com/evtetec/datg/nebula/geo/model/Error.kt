/*
 * Models why the geo service refuses a location. It holds a Type, matched loosely from the
 * service's string, and an optional message to show. It can be built from the two values or from a
 * JSON object.
 */
package com.evtetec.datg.nebula.geo.model

import org.json.JSONObject

/** Why the geo service refuses the viewer's location, with the message to show. */
class Error(val type: Type?, val message: String?) {

    enum class Type(val value: String) {
        OUT_OF_COUNTRY("outofcountry"),
        WIFI_ONLY("wifionly"),
        AUTH_EXPIRED("authexpired"),
        AUTH_GENERIC("authgeneric"),
        LIVE_GENERIC("livegeneric"),
        VOD_GENERIC("vodgeneric"),
        MORE_INFO("moreinfo");

        companion object {
            @JvmStatic
            fun fromString(value: String?): Type? {
                // Underscores and hyphens are stripped before matching, so "OUT_OF_COUNTRY" and
                // "out-of-country" both become a string that matches "outofcountry". A null value
                // yields null.
                val wanted = value?.replace("_", "")?.replace("-", "") ?: return null
                // The match ignores case, and a string no constant matches yields null.
                return values().firstOrNull { it.value.equals(wanted, true) }
            }
        }
    }

    /**
     * A missing "type" reaches fromString as "", which matches nothing and yields null. An empty
     * or missing message becomes null.
     */
    constructor(json: JSONObject) : this(Type.fromString(json.optString("type")), json.optString("message").ifEmpty { null })
}
