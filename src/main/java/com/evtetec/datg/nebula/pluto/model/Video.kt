/*
 * Reads a video from its JSON into typed fields: strings through str, times through date, the
 * nested show, rating and collection through model, and the cue and asset lists through modelList.
 * show and rating are never null, because a missing object gives one built from an empty
 * JSONObject. The video is parceled as its JSON text and rebuilt by the same constructor, so every
 * derived field is computed again when it is read back.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import org.json.JSONObject

/**
 * A video (episode, clip, movie or live stream).
 */
class Video(json: JSONObject) : PlutoModel(json) {

    val id: String = json.str("id") ?: ""
    val title: String = json.str("title") ?: ""
    val name: String? = json.str("name")
    val description: String? = json.str("description")
    /**
     * This is null when "type" is missing or names no constant; "short_form", "shortform" and
     * "Short-Form" all give SHORT_FORM.
     */
    val type: Video.Type? = Video.Type.fromString(json.str("type"))
    val show: Show = json.model("show") { Show(it) } ?: Show(JSONObject())
    /**
     * This is 0 when "duration" is missing or not a number.
     */
    val duration: Int = json.optInt("duration")
    /**
     * Times accept epoch milliseconds or ISO-8601 text, and any other form gives null.
     */
    val airTime: java.util.Date? = json.date("airTime")
    val availableDate: java.util.Date? = json.date("availableDate")
    /** When the video stops being available; far in the future when it does not expire. */
    val expiredDate: java.util.Date = json.date("expiredDate") ?: java.util.Date(Long.MAX_VALUE)
    val displayAirTime: java.util.Date? = json.date("displayAirTime")
    val rating: Rating = json.model("rating") { Rating(it) } ?: Rating(JSONObject())
    val tvrating: String? = json.str("tvrating")
    val seasonNumber: String? = json.str("seasonNumber")
    val episodeNumber: String? = json.str("episodeNumber")
    val fullEpisodeNumber: String? = json.str("fullEpisodeNumber")
    val accessLevel: AccessLevel? = AccessLevel.fromString(json.str("accessLevel"))
    val brand: Brand? = json.str("brand")?.let { Brand.getBrandFromString(it) }
    val images: ImageBundle? = ImageBundle.from(json)
    val partnerApiId: String? = json.str("partnerApiId")
    val tmsId: String? = json.str("tmsId")
    val genre: String? = json.str("genre")
    val originalLanguage: String? = json.str("originalLanguage")
    val dayPart: String? = json.str("dayPart")
    val unavailableMessage: String? = json.str("unavailableMessage")
    val statusMessage: String? = json.str("statusMessage")
    val url: String? = json.str("url")
    val showTitle: String? = json.str("showTitle")
    val isDigitalOnly: Boolean = json.optBoolean("isDigitalOnly")
    val requiresSignIn: Boolean = json.optBoolean("requiresSignIn")
    val isGated: Boolean = json.optBoolean("isGated")
    /**
     * This is read from the flag as sent and does not depend on expiredDate.
     */
    val isExpired: Boolean = json.optBoolean("isExpired")

    enum class Type {
        LONG_FORM, SHORT_FORM, LIVE, EPISODE_SEGMENT, MULTI_PART, UNKNOWN;

        override fun toString(): String = name.lowercase().replace("_", "")

        companion object {
            @JvmStatic
            fun fromString(value: String?): Type? = enumFrom<Type>(value)
        }
    }

    /**
     * Compares the show's own "type" text, ignoring case. show is never null here, and a missing
     * type gives false.
     */
    val isMovie: Boolean get() = show?.type.equals("movie", true)
    /**
     * This is false when type is null, that is, when "type" is missing or unknown.
     */
    val isShortform: Boolean get() = type == Type.SHORT_FORM

    val collection: Collection? = json.model("collection") { Collection(it) }
    val created: String? = json.str("created")
    /** Marked points of the video (e.g. type "ec", where the end credits start). */
    val cues: List<Cue>? = json.modelList("cues") { Cue(it) }
    /** The files the video can be played from. */
    val assets: List<Asset>? = json.modelList("assets") { Asset(it) }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Video(it) }
    }
}
