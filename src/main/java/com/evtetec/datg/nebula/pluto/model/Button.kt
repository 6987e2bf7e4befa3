package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A call-to-action of a tile or module.
 */
class Button(json: JSONObject) : PlutoModel(json) {

    val id: String? = json.str("id")
    val type: String? = json.str("type")
    val title: String? = json.str("title")
    val text: String? = json.str("text")
    val subtitle: String? = json.str("subtitle")
    val resource: String? = json.str("resource")
    val contentDescription: String? = json.str("contentDescription")
    val link: Link? = json.model("link") { Link(it) }
    /** What pressing the button does (e.g. "guests", "signin"), the action the screen switches on. */
    val onPress: String? = json.str("onPress")
    val colors: List<ThemeColor>? = json.modelList("colors") { ThemeColor(it) }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Button(it) }
    }
}
