/*
 * Reads a show from its JSON. id and title fall back to "", while the other strings are null when
 * missing or empty. Brand.getBrandFromString is called even when "brand" is missing, and then it
 * receives null. Themes come from the "themes" array, skipping entries that are not objects.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import com.evtetec.datg.nebula.config.model.Brand
import org.json.JSONObject

/**
 * A show (series or movie).
 */
class Show(json: JSONObject) : PlutoModel(json) {

    val id: String = json.str("id") ?: ""
    val title: String = json.str("title") ?: ""
    val name: String? = json.str("name")
    val type: String? = json.str("type")
    val genre: String? = json.str("genre")
    val language: String? = json.str("language")
    val description: String? = json.str("description")
    val showPrefix: String? = json.str("showPrefix")
    val brand: Brand = Brand.getBrandFromString(json.str("brand"))
    val images: ImageBundle? = ImageBundle.from(json)
    val tvRating: String? = json.str("tvRating")
    val indicativeClassification: String? = json.str("indicativeClassification")
    val trackTitle: String? = json.str("trackTitle")
    val network: String? = json.str("network")
    val themes: List<Theme>? = json.modelList("themes") { Theme(it) }
    val link: Link? = json.model("link") { Link(it) }

    val daypart: String? = json.str("daypart")
    val isDailyShow: Boolean = json.optBoolean("dailyShow")
    /**
     * This is null when "nielsen" is not an object. Nielsen keeps no JSON of its own, so it is
     * rebuilt whenever the Show is read back from its JSON text.
     */
    val nielsen: Nielsen? = json.model("nielsen") { Nielsen(it) }
    
    /** The show's Nielsen measurement data. */
    class Nielsen(json: JSONObject) { val genres: List<String>? = json.strList("genres") }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { Show(it) }
    }
}
