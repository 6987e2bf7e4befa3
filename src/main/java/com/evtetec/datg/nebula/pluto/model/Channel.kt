/*
 * Models a live channel read from JSON, with its brand, access rules, images and airings.
 * getCurrentAiring finds what plays now by scanning the airings' epoch-millisecond start and end
 * times.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import org.json.JSONObject

/**
 * A live channel with its airings.
 */
class Channel(json: JSONObject) : PlutoModel(json) {

    /**
     * id and title fall back to "" when absent, so they are never null.
     */
    val id: String = json.str("id") ?: ""
    val name: String? = json.str("name")
    val title: String = json.str("title") ?: ""
    val description: String? = json.str("description")
    val longDescription: String? = json.str("longDescription")
    val brand: Brand = Brand.getBrandFromString(json.str("brand"))
    val affiliateId: String? = json.str("affiliateId")
    val locale: String? = json.str("locale")
    val logoFallbackText: String? = json.str("logoFallbackText")
    val accessLevel: AccessLevel? = AccessLevel.fromString(json.str("accessLevel"))
    val accessTags: List<String>? = json.strList("accessTags")
    val hasAccess: Boolean = json.optBoolean("hasAccess")
    val requiresLbs: Boolean = json.optBoolean("requiresLbs")
    val tvrating: String? = json.str("tvrating")
    /**
     * Null when the JSON has no "images" array or object.
     */
    val images: ImageBundle? = ImageBundle.from(json)
    /**
     * A mutable copy of the airings. getCurrentAiring returns the first listed airing whose range
     * holds the time, with the end excluded. For example, an airing from 1000 to 2000 is current
     * at 1999 but not at 2000.
     */
    val airings: MutableList<Airing>? = json.modelList("airings") { Airing(it) }?.toMutableList()

    /** The airing on now (start <= now < end, times in epoch milliseconds). */
    fun getCurrentAiring(now: Long = System.currentTimeMillis()): Airing? =
            airings?.firstOrNull { it.startTime <= now && now < it.endTime }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Channel(it) }
    }
}
