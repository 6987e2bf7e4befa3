/*
 * Reads a guide program from its JSON. Strings come through str, so a missing or empty member
 * gives null, while id and title fall back to "". Link, tile, show and regulation are built only
 * when their member is a JSON object. The tile goes through Tile.create, so its subclass follows
 * its own "type", and because it is a var it can be replaced after reading.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A program of the guide.
 */
class Program(json: JSONObject) : PlutoModel(json) {

    val id: String = json.str("id") ?: ""
    val tmsid: String? = json.str("tmsid")
    val title: String = json.str("title") ?: ""
    val showTitle: String? = json.str("showTitle")
    val showId: String? = json.str("showId")
    val videoId: String? = json.str("videoId")
    val type: Program.Type? = Program.Type.fromString(json.str("type"))
    val description: String? = json.str("description")
    val episode: String? = json.str("episode")
    val season: String? = json.str("season")
    val tvrating: String? = json.str("tvrating")
    val tvRatingDescriptors: List<String>? = json.strList("tvRatingDescriptors")
    val indicativeClassification: String? = json.str("indicativeClassification")
    val genre: String? = json.str("genre")
    val originalAirTime: String? = json.str("originalAirTime")
    /**
     * Parses the same "originalAirTime" member as a time, which is null unless it is epoch
     * milliseconds or an ISO-8601 form that date accepts; originalAirTime keeps the raw text.
     */
    val originalAirTimeDate: java.util.Date? = json.date("originalAirTime")
    val originalAirDate: String? = json.str("originalAirDate")
    val dayPart: String? = json.str("dayPart")
    val showPrefix: String? = json.str("showPrefix")
    val images: ImageBundle? = ImageBundle.from(json)
    val link: Link? = json.model("link") { Link(it) }
    var tile: Tile? = json.model("tile") { Tile.create(it) }
    val show: Show? = json.model("show") { Show(it) }

    enum class Type {
        SHOW, EPISODE, MOVIE, NEWS, SPECIAL, SPORTS, UNKNOWN;

        override fun toString(): String = name.lowercase().replace("_", "")

        companion object {
            @JvmStatic
            fun fromString(value: String?): Type? = enumFrom<Type>(value)
        }
    }

    /**
     * This is false when type is null.
     */
    val isMovieOrSpecial: Boolean get() = type == Type.MOVIE || type == Type.SPECIAL

    val regulation: Regulation? = json.model("regulation") { Regulation(it) }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Program(it) }
    }
}
