/*
 * A titled list of promotional tiles read from JSON, also rebuilt from a parcel.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A list of promotional tiles.
 */
class AdList(json: JSONObject) : PlutoModel(json) {

    val id: String? = json.str("id")
    val title: String? = json.str("title")
    /**
     * Each entry of "ads" goes through Tile.create rather than one fixed Tile constructor.
     */
    val ads: List<Tile>? = json.modelList("ads") { Tile.create(it) }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { AdList(it) }
    }
}
