package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A named color of a theme, as "#RRGGBB".
 */
class ThemeColor(json: JSONObject) : PlutoModel(json) {

    val type: String? = json.str("type")
    val color: String? = json.str("color")
    /** The channels, from "red"/"green"/"blue" (0-255) and "alpha" (0-1), else from [color]. */
    private val parsed: Int = color?.let { runCatching { android.graphics.Color.parseColor(it) }.getOrNull() } ?: android.graphics.Color.BLACK
    val alpha: Float = json.optDouble("alpha", android.graphics.Color.alpha(parsed) / 255.0).toFloat()
    val red: Int = json.optInt("red", android.graphics.Color.red(parsed))
    val green: Int = json.optInt("green", android.graphics.Color.green(parsed))
    val blue: Int = json.optInt("blue", android.graphics.Color.blue(parsed))

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { ThemeColor(it) }
    }
}
