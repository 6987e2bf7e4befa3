package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * One image: its use ("type", e.g. "1x1", "logo") and URL.
 */
class Image(json: JSONObject) : PlutoModel(json) {

    val id: String? = json.str("id")
    val type: String? = json.str("type")
    val assetUrl: String? = json.str("assetUrl")
    val width: Int = json.optInt("width")
    val height: Int = json.optInt("height")
    val format: String? = json.str("format")

    /** An image with no data. */
    constructor() : this(JSONObject())

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Image(it) }
    }
}
