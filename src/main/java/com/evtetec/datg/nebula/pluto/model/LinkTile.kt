/*
 * Adds the channel id and logo fields to a link tile, each null when its member is missing or
 * empty; the tile is parceled as JSON text and rebuilt by this constructor.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A tile of type "link".
 */
class LinkTile(json: JSONObject) : Tile(json) {

    val channelId: String? = json.str("channelId")
    val logoFallback: String? = json.str("logoFallback")
    val logoUrl: String? = json.str("logoUrl")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { LinkTile(it) }
    }
}
