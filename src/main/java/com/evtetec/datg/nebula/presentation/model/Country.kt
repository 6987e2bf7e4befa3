package com.evtetec.datg.nebula.presentation.model

import org.json.JSONObject

/** A country a distributor serves: its short code and its full name. */
data class Country(val fullName: String? = null, val shortName: String? = null) {
    constructor(json: JSONObject) : this(json.optString("fullName").ifEmpty { null }, json.optString("shortName").ifEmpty { null })
}
