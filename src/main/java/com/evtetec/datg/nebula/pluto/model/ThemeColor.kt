package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A named color of a theme, as "#RRGGBB".
 */
class ThemeColor(json: JSONObject) : PlutoModel(json) {

    val type: String? = json.str("type")
    val color: String? = json.str("color")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { ThemeColor(it) }
    }
}
