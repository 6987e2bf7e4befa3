package com.evtetec.datg.novacorps.player.chromecast.model

import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONObject

/**
 * A pod of ads inside a receiver ad break.
 */
data class ReceiverAdGroup(
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("ads") val ads: List<ReceiverAd>? = null
) {

    constructor(json: JSONObject) : this(
        json.optDouble(ReceiverAd.KEY_DURATION, 0.0).toInt(),
        json.optJSONArray(KEY_ADS)?.mapObjects { ReceiverAd(it) }
    )

    fun toJson(): JSONObject = JSONObject()
        .put(ReceiverAd.KEY_DURATION, duration)
        .apply { ads?.let { put(KEY_ADS, JSONArray(it.map { ad -> ad.toJson() })) } }

    companion object {
        const val KEY_ADS = "ads"
    }
}

/** Maps every object of the array; entries that are not objects are skipped. */
internal fun <T> JSONArray.mapObjects(transform: (JSONObject) -> T): List<T> =
    (0 until length()).mapNotNull { optJSONObject(it)?.let(transform) }
