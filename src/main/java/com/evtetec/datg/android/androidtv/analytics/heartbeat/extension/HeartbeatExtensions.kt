package com.evtetec.datg.android.androidtv.analytics.heartbeat.extension

import com.evtetec.datg.nebula.pluto.model.Video
import org.json.JSONObject

/**
 * Builds the Video that a video player response's heartbeat data ("id", "name", "length" in
 * milliseconds, "a.media.show", ...) describes, so that the player wrappers that need a Video
 * (heartbeat, progress saving, segment media) can run for it. Keys missing from the map are
 * left out of the Video.
 */
fun Map<String, Any?>.cfaHeartbeatToVideo(): Video {
    val json = JSONObject()
    json.putValue("id", this["id"] ?: this["a.media.asset"])
    json.putValue("title", this["name"])
    json.putValue("genre", this["a.media.genre"])
    json.putValue("dayPart", this["a.media.dayPart"])
    json.putValue("seasonNumber", this["a.media.season"])
    json.putValue("episodeNumber", this["a.media.episode"])
    json.putValue("tvrating", this["a.media.rating"])
    this["length"]?.toString()?.toLongOrNull()?.let { json.put("duration", it.toInt()) }
    this["a.media.show"]?.let { show ->
        json.put("show", JSONObject().put("title", show.toString()))
    }
    return Video(json)
}

private fun JSONObject.putValue(key: String, value: Any?) {
    if (value != null) put(key, value.toString())
}
