/*
 * A tile that wraps a curated collection.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A tile of type "collection".
 */
class CollectionTile(json: JSONObject) : Tile(json) {

    /**
     * A missing "collection" gives an empty Collection, never null, with an id and title of "".
     */
    val collection: Collection = json.model("collection") { Collection(it) } ?: Collection(JSONObject())

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { CollectionTile(it) }
    }
}
