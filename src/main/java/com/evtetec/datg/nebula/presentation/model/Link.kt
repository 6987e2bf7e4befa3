package com.evtetec.datg.nebula.presentation.model

import org.json.JSONObject

/** A link of a distributor (e.g. its web site): "type" and URL "value". */
data class Link(val type: String? = null, val value: String? = null) {
    constructor(json: JSONObject) : this(json.optString("type").ifEmpty { null }, json.optString("value").ifEmpty { null })
}
