/*
 * A curated collection read from JSON: its id, title, type, brand, images and link.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import com.evtetec.datg.nebula.config.model.Brand
import org.json.JSONObject

/**
 * A curated collection of tiles.
 */
class Collection(json: JSONObject) : PlutoModel(json) {

    /**
     * id and title fall back to "" when absent.
     */
    val id: String = json.str("id") ?: ""
    val title: String = json.str("title") ?: ""
    val type: String? = json.str("type")
    val description: String? = json.str("description")
    val brand: Brand = Brand.getBrandFromString(json.str("brand"))
    /**
     * Null when the JSON has neither an "images" array nor an "images" object.
     */
    val images: ImageBundle? = ImageBundle.from(json)
    val link: Link? = json.model("link") { Link(it) }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Collection(it) }
    }
}
