package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import org.json.JSONObject

/**
 * A screen: its type, what it is about (show, collection, video) and its modules in order.
 */
class Layout(json: JSONObject) : PlutoModel(json) {

    val id: String? = json.str("id")
    val title: String? = json.str("title")
    val name: String? = json.str("name")
    /** The layout type as the service names it; [LayoutType.getLayoutType] reads it. */
    val type: String? = json.str("type")
    val themeId: String? = json.str("themeId")
    val resource: String? = json.str("resource")
    val show: Show? = json.model("show") { Show(it) }
    val collection: Collection? = json.model("collection") { Collection(it) }
    val video: Video? = json.model("video") { Video(it) }
    val themes: List<Theme>? = json.modelList("themes") { Theme(it) }
    var modules: MutableList<LayoutModule>? = json.modelList("modules") { LayoutModule.create(it) }?.toMutableList()
    val analytics: Map<String, String>? = json.strMap("analytics")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Layout(it) }
    }
}
