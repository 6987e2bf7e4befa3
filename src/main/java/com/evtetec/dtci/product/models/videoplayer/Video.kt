/*
 * Builds a Parcelable video description from a JSON object. It reads six top-level strings, then
 * hands the nested asset and metadata objects to Asset.parse and Metadata.parse.
 * VideoPlayer.fromJson calls it for its video object.
 */
package com.evtetec.dtci.product.models.videoplayer

import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class Video(
    val id: String? = null,
    val type: String? = null,
    val brand: String? = null,
    val accessLevel: String? = null,
    val rating: String? = null,
    val showId: String? = null,
    val asset: Asset? = null,
    val metadata: Metadata? = null
) : Parcelable {

    companion object {
        fun fromJson(json: JSONObject): Video {
            var id: String? = null
            var type: String? = null
            var brand: String? = null
            var accessLevel: String? = null
            var rating: String? = null
            var showId: String? = null
            var asset: Asset? = null
            var metadata: Metadata? = null
            // Reads run top to bottom, so a JSONException part way through keeps the earlier
            // fields and leaves the rest null. A failure reading rating keeps id, type, brand and
            // accessLevel but leaves rating, showId, asset and metadata null.
            try {
                id = JsonUtils.jsonString(json, "id")
                type = JsonUtils.jsonString(json, "type")
                brand = JsonUtils.jsonString(json, "brand")
                accessLevel = JsonUtils.jsonString(json, "accessLevel")
                rating = JsonUtils.jsonString(json, "rating")
                showId = JsonUtils.jsonString(json, "showId")
                // The parse call runs only when jsonObject returns an object, and asset stays null
                // otherwise.
                asset = JsonUtils.jsonObject(json, "asset")?.let { Asset.parse(it) }
                metadata = JsonUtils.jsonObject(json, "metadata")?.let { Metadata.parse(it) }
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Video", e)
            }

            return Video(id, type, brand, accessLevel, rating, showId, asset, metadata)
        }
    }
}
