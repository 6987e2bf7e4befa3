package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * The images of a model, read from its "images" member: an array of images, or an object holding
 * that array as "images".
 */
class ImageBundle(json: JSONObject) : PlutoModel(json) {

    val images: List<Image>? = json.modelList("images") { Image(it) }

    constructor(source: Parcel) : this(source.readJson())

    /** The first image of [type] (case ignored). */
    fun getImage(type: String): Image? = images?.firstOrNull { it.type.equals(type, true) }

    /** Same as [getImage]. */
    fun getFirstImage(type: String): Image? = getImage(type)

    companion object {
        /** The bundle of [owner]'s "images", null when it has none. */
        @JvmStatic
        fun from(owner: JSONObject): ImageBundle? = when {
            owner.optJSONArray("images") != null -> ImageBundle(JSONObject().put("images", owner.optJSONArray("images")))
            owner.optJSONObject("images") != null -> ImageBundle(owner.optJSONObject("images")!!)
            else -> null
        }

        @JvmField
        val CREATOR = jsonCreator { ImageBundle(it) }
    }
}
