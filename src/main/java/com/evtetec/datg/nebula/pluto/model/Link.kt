package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * Where a tile or button leads: a layout, video or web page URL in "value".
 */
class Link(json: JSONObject) : PlutoModel(json) {

    val id: String? = json.str("id")
    val type: String? = json.str("type")
    val value: String = json.str("value") ?: ""
    val target: String? = json.str("target")
    val urlValue: String = json.str("urlValue") ?: json.str("value") ?: ""
    val title: String? = json.str("title")
    private val disclaimer: Boolean = json.optBoolean("disclaimer")

    /** Whether leaving the app through this link first shows the external-link notice. */
    fun shouldShowDisclaimer(): Boolean = disclaimer

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Link(it) }
    }
}
