package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A content rating: its [value] (e.g. "TV-14") and the content descriptors, as one text ("DLV").
 */
class Rating(json: JSONObject) : PlutoModel(json) {

    val value: String? = json.str("value")
    val descriptors: String? = json.str("descriptors")
    val system: String? = json.str("system")
    val image: String? = json.str("image")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Rating(it) }
    }
}
