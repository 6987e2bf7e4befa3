package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * An entry of a menu module.
 */
class MenuItem(json: JSONObject) : PlutoModel(json) {

    val id: String? = json.str("id")
    val title: String? = json.str("title")
    /** The item's key (such as "tv_provider"), by which screens pick their menu entries. */
    val name: String? = json.str("name")
    val type: String? = json.str("type")
    val link: Link? = json.model("link") { Link(it) }
    val selected: Boolean = json.optBoolean("selected")
    val images: ImageBundle? = ImageBundle.from(json)

    /** The URL of the layout the item opens. */
    val resource: String? = json.str("resource")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { MenuItem(it) }
    }
}
