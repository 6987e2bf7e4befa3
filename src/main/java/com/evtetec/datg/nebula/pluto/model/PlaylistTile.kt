package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A tile of type "playlist".
 */
class PlaylistTile(json: JSONObject) : Tile(json) {

    val videos: List<Video>? = json.modelList("videos") { Video(it) }
    val count: Int = json.optInt("count")
    /** The playlist the tile opens: its own "playlistId", else the tile's id. */
    val playlistId: String? = json.str("playlistId") ?: id.ifEmpty { null }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { PlaylistTile(it) }
    }
}
