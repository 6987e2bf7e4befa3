package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.module.EventTile
import org.json.JSONObject

/**
 * One tile of a tile group. [create] picks the subclass from the tile's "type" ("video", "show",
 * "collection", "link", "playlist", "event"); any other type gives a plain Tile.
 */
open class Tile(json: JSONObject) : PlutoModel(json) {

    val id: String = json.str("id") ?: ""
    val type: String = json.str("type") ?: ""
    /** The URL the tile's content is loaded from, when it has one. */
    val resource: String? = json.str("resource")
    val title: String = json.str("title") ?: ""
    val subtitle: String? = json.str("subtitle")
    val description: String? = json.str("description")
    val accessibilityLabel: String? = json.str("accessibilityLabel")
    val images: ImageBundle? = ImageBundle.from(json)
    val link: Link = json.model("link") { Link(it) } ?: Link(JSONObject())
    val buttons: List<Button>? = json.modelList("buttons") { Button(it) }
    val brand: Brand? = json.str("brand")?.let { Brand.getBrandFromString(it) }
    val analytics: Map<String, String>? = json.strMap("analytics")

    val themes: List<Theme>? = json.modelList("themes") { Theme(it) }
    /** The video the tile plays, when it has one. */
    open val video: Video? = json.model("video") { Video(it) }
    /** The tile's main image (the first one). */
    val image: Image? get() = images?.images?.firstOrNull()

    constructor(source: Parcel) : this(source.readJson())

    /** The first image of [type], null when the tile has none. */
    fun getImage(type: String): Image? = images?.getImage(type)

    companion object {
        @JvmStatic
        fun create(json: JSONObject): Tile = when (json.optString("type").lowercase()) {
            "video" -> VideoTile(json)
            "show" -> ShowTile(json)
            "collection" -> CollectionTile(json)
            "link" -> LinkTile(json)
            "playlist" -> PlaylistTile(json)
            "event" -> EventTile(json)
            else -> Tile(json)
        }

        @JvmField
        val CREATOR = jsonCreator { create(it) }
    }
}
