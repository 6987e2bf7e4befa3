package com.evtetec.datg.novacorps.player.chromecast.model

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONObject

/**
 * An ad break as the cast receiver reports it: where it sits in the stream (ads included, in
 * milliseconds), how long it runs and the ad groups it plays. Whether the viewer has already
 * watched it is kept on the sender only and never read from or written to JSON.
 */
data class ReceiverAdBreak(
    @SerializedName("start") val start: Int = 0,
    @SerializedName("end") val end: Int = 0,
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("adGroups") val adGroups: List<ReceiverAdGroup>? = null
) {

    @Transient
    private var watched: Boolean = false

    val hasBeenWatched: Boolean
        get() = watched

    fun setHasBeenWatched(hasBeenWatched: Boolean) {
        watched = hasBeenWatched
    }

    constructor(json: JSONObject) : this(
        json.optDouble(ReceiverAd.KEY_START, 0.0).toInt(),
        json.optDouble(ReceiverAd.KEY_END, 0.0).toInt(),
        json.optDouble(ReceiverAd.KEY_DURATION, 0.0).toInt(),
        json.optJSONArray(KEY_AD_GROUPS)?.mapObjects { ReceiverAdGroup(it) }
    )

    fun toJson(): JSONObject = JSONObject()
        .put(ReceiverAd.KEY_START, start)
        .put(ReceiverAd.KEY_END, end)
        .put(ReceiverAd.KEY_DURATION, duration)
        .apply { adGroups?.let { put(KEY_AD_GROUPS, JSONArray(it.map { group -> group.toJson() })) } }

    companion object {
        const val KEY_AD_GROUPS = "adGroups"

        /** Reads a list of breaks; null when the array is missing. */
        @JvmStatic
        fun listFrom(array: JSONArray?): List<ReceiverAdBreak>? = array?.mapObjects { ReceiverAdBreak(it) }
    }
}
