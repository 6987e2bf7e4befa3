/*
 * Builds the top-level Parcelable player model from a JSON object. It passes the nested video and
 * playlist objects to Video.fromJson and Playlist.fromJson, and the analytics array to
 * parseAnalyticsList. Each level catches its own JSONException, so a bad nested object yields a
 * partly filled child and this parse carries on.
 */
package com.evtetec.dtci.product.models.videoplayer

import android.os.Parcelable
import com.evtetec.datg.drax.JsonUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.extensions.parseAnalyticsList
import com.evtetec.dtci.product.models.Analytics
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class VideoPlayer(
    val type: String? = null,
    val video: Video? = null,
    val playlist: Playlist? = null,
    val analytics: List<Analytics>? = null
) : Parcelable {

    companion object {
        fun fromJson(json: JSONObject): VideoPlayer {
            var type: String? = null
            var video: Video? = null
            var playlist: Playlist? = null
            var analytics: List<Analytics>? = null
            try {
                type = JsonUtils.jsonString(json, "type")
                video = JsonUtils.jsonObject(json, "video")?.let { Video.fromJson(it) }
                playlist = JsonUtils.jsonObject(json, "playlist")?.let { Playlist.fromJson(it) }
                // Unlike video and playlist, the result of jsonArray is passed to
                // parseAnalyticsList without a null check.
                analytics = parseAnalyticsList(JsonUtils.jsonArray(json, "analytics"))
            } catch (e: JSONException) {
                Groot.error(Companion::class.java.simpleName, "Error parsing VideoPlayer", e)
            }

            return VideoPlayer(type, video, playlist, analytics)
        }
    }
}
