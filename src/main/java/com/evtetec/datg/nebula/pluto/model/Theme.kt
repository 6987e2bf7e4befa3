package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * Colors and images of a show or collection.
 */
class Theme(json: JSONObject) : PlutoModel(json) {

    val id: String? = json.str("id")
    val title: String? = json.str("title")
    val type: String? = json.str("type")
    val images: ImageBundle? = ImageBundle.from(json)
    val colors: List<ThemeColor>? = json.modelList("colors") { ThemeColor(it) }
    val backgroundColor: String? = json.str("backgroundColor")
    val textColor: String? = json.str("textColor")
    val focusColor: String? = json.str("focusColor")
    val backgroundImage: String? = json.str("backgroundImage")
    /** The call-to-action of the theme: its [text] and where it leads. */
    val link: Link? = json.model("link") { Link(it) }
    val text: String? = json.str("text")

    /** The color of the given type (e.g. "primary"), null when the theme has none. */
    fun getColor(type: String): String? = colors?.firstOrNull { it.type.equals(type, true) }?.color

    fun getPrimaryColor(): String? = getColor("primary")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Theme(it) }
    }
}
