/*
 * Builds a Parcelable playlist entry, with a resource string and an optional Label title, from a
 * JSON object; Playlist calls it for its previous and next entries.
 */
package com.evtetec.dtci.product.models.videoplayer

import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.extensions.parseLabel
import com.evtetec.dtci.product.models.Label
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class PlaylistItem(
    val resource: String? = null,
    val title: Label? = null
) : Parcelable {

    companion object {
        fun fromJson(json: JSONObject): PlaylistItem {
            var resource: String? = null
            var title: Label? = null
            // A JSONException is logged, not rethrown, so it never reaches the caller, and the
            // item is still returned with the fields read before the failure.
            try {
                resource = JsonUtils.jsonString(json, "resource")
                title = parseLabel(json, "title")
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing PlaylistItem", e)
            }

            return PlaylistItem(resource, title)
        }
    }
}
