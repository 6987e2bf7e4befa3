/*
 * Adds the playback fields of a video tile to Tile. It overrides video so that it is never null,
 * because a missing "video" object gives a Video built from an empty JSONObject.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A tile of type "video".
 */
class VideoTile(json: JSONObject) : Tile(json) {

    override val video: Video = json.model("video") { Video(it) } ?: Video(JSONObject())
    val duration: Int = json.optInt("duration")
    val airTime: java.util.Date? = json.date("airTime")
    /**
     * This is 0.0 when "videoProgress" is missing or not a number.
     */
    val videoProgress: Double = json.optDouble("videoProgress", 0.0)
    val thumbnailFallback: String? = json.str("thumbnailFallback")
    val thumbnailBackground: String? = json.str("thumbnailBackground")
    val genericProgrammingTitle: String? = json.str("genericProgrammingTitle")
    val shouldDisplayShowTitle: Boolean = json.optBoolean("shouldDisplayShowTitle")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { VideoTile(it) }
    }
}
