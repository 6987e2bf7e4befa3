package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A named color of a theme, as "#RRGGBB" and as its components: [red], [green] and [blue] (0..255)
 * and [alpha] (0.0..1.0). A component the JSON does not give is taken from "color" (alpha then 1.0).
 */
class ThemeColor(json: JSONObject) : PlutoModel(json) {

    val type: String? = json.str("type")
    val color: String? = json.str("color")
    val alpha: Float = json.optDouble("alpha", 1.0).toFloat()
    val red: Int = json.optInt("red", component(color, 16))
    val green: Int = json.optInt("green", component(color, 8))
    val blue: Int = json.optInt("blue", component(color, 0))

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        /** The 8 bits at [shift] of the "#RRGGBB" (or "#AARRGGBB") [color]; 0 when it is no such color. */
        private fun component(color: String?, shift: Int): Int =
                color?.removePrefix("#")?.toLongOrNull(16)?.let { ((it shr shift) and 0xFF).toInt() } ?: 0

        @JvmField
        val CREATOR = jsonCreator { ThemeColor(it) }
    }
}
