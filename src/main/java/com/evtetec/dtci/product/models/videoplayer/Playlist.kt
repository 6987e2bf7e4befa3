/*
 * Builds a Parcelable playlist, made of a resource string and optional previous and next entries,
 * from a JSON object. fromJson reads the string, then passes each neighbouring entry's nested
 * object to PlaylistItem.fromJson through parseItem.
 */
package com.evtetec.dtci.product.models.videoplayer

import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class Playlist(
    val resource: String? = null,
    val previous: PlaylistItem? = null,
    val next: PlaylistItem? = null
) : Parcelable {

    companion object {
        fun fromJson(json: JSONObject): Playlist {
            var resource: String? = null
            var previous: PlaylistItem? = null
            var next: PlaylistItem? = null
            // Fields are read in order, so a JSONException keeps what was already read. If parsing
            // previous throws, resource is kept and previous and next stay null.
            try {
                resource = JsonUtils.jsonString(json, "resource")
                previous = parseItem(json, "previous")
                next = parseItem(json, "next")
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing Playlist", e)
            }

            return Playlist(resource, previous, next)
        }

        /**
         * Returns null when JsonUtils finds no object under key.
         */
        private fun parseItem(json: JSONObject, key: String): PlaylistItem? {
            val item = JsonUtils.jsonObject(json, key)
            return item?.let { PlaylistItem.fromJson(it) }
        }
    }
}
