package com.evtetec.datg.nebula.presentation.model

import org.json.JSONObject

/** A country a distributor serves: its short code, its full name and its name by language code ("translations"). */
data class Country(val fullName: String? = null, val shortName: String? = null, val translations: Map<String, String>? = null) {
    constructor(json: JSONObject) : this(json.optString("fullName").ifEmpty { null }, json.optString("shortName").ifEmpty { null },
            json.optJSONObject("translations")?.let { o -> o.keys().asSequence().associateWith { o.optString(it) } })

    /** The ISO 3166 two-letter code, which the short name is; empty when unknown. */
    val alpha2Code: String get() = shortName.orEmpty()
}
