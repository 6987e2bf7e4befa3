/*
 * Adds its Show and logo fields to a show tile. A missing or non-object "show" gives an empty
 * Show, whose id and title are "" and never null.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A tile of type "show".
 */
class ShowTile(json: JSONObject) : Tile(json) {

    val show: Show = json.model("show") { Show(it) } ?: Show(JSONObject())
    val logoFallback: String? = json.str("logoFallback")
    val logoUrl: String? = json.str("logoUrl")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { ShowTile(it) }
    }
}
