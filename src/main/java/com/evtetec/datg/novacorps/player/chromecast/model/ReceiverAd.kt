package com.evtetec.datg.novacorps.player.chromecast.model

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * One ad as the cast receiver describes it in the media's custom data. Times are in
 * milliseconds of the stream (ads included). The defaults give Gson a no-arg constructor.
 */
data class ReceiverAd(
    @SerializedName("start") val start: Int = 0,
    @SerializedName("end") val end: Int = 0,
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("playable") val isPlayable: Boolean = true
) {

    /** Decimal times from the receiver are truncated toward zero, as Gson readers expect. */
    constructor(json: JSONObject) : this(
        json.optDouble(KEY_START, 0.0).toInt(),
        json.optDouble(KEY_END, 0.0).toInt(),
        json.optDouble(KEY_DURATION, 0.0).toInt(),
        json.optBoolean(KEY_PLAYABLE, true)
    )

    fun toJson(): JSONObject = JSONObject()
        .put(KEY_START, start)
        .put(KEY_END, end)
        .put(KEY_DURATION, duration)
        .put(KEY_PLAYABLE, isPlayable)

    companion object {
        const val KEY_START = "start"
        const val KEY_END = "end"
        const val KEY_DURATION = "duration"
        const val KEY_PLAYABLE = "playable"
    }
}
