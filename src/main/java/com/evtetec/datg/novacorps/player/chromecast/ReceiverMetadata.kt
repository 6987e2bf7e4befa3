package com.evtetec.datg.novacorps.player.chromecast

import com.evtetec.datg.novacorps.player.chromecast.model.ReceiverAdBreak
import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONObject

/**
 * What the sender and the cast receiver share about the stream through the media's custom data:
 * the video's id, access level and show name (sent by the sender when it loads the media) and the ad breaks
 * (filled in by the receiver once it has stitched the ads), and whether the receiver can show
 * captions for it (closedCaption; unknown when missing). The defaults give Gson a no-arg
 * constructor.
 */
data class ReceiverMetadata(
    @SerializedName(KEY_VIDEO_ID) val videoId: String? = null,
    @SerializedName(KEY_ACCESS_LEVEL) val accessLevel: String? = null,
    @SerializedName(KEY_SHOW_NAME) val showName: String? = null,
    @SerializedName(KEY_AD_BREAKS) val adBreaks: List<ReceiverAdBreak>? = null,
    @SerializedName(KEY_CLOSED_CAPTION) val closedCaption: ClosedCaption? = null
) {

    /** The receiver's captions for the stream: enabled is null when it did not say. */
    data class ClosedCaption(@SerializedName(KEY_ENABLED) val enabled: Boolean? = null)

    /** Reads the custom data of a receiver's MediaInfo; missing keys stay null. */
    constructor(customData: JSONObject) : this(
        customData.optStringOrNull(KEY_VIDEO_ID),
        customData.optStringOrNull(KEY_ACCESS_LEVEL),
        customData.optStringOrNull(KEY_SHOW_NAME),
        ReceiverAdBreak.listFrom(customData.optJSONArray(KEY_AD_BREAKS)),
        customData.optJSONObject(KEY_CLOSED_CAPTION)?.let {
            ClosedCaption(if (it.has(KEY_ENABLED) && !it.isNull(KEY_ENABLED)) it.optBoolean(KEY_ENABLED) else null)
        }
    )

    /** The custom data to load on the receiver; null values are left out. */
    fun toJson(): JSONObject = JSONObject().apply {
        videoId?.let { put(KEY_VIDEO_ID, it) }
        accessLevel?.let { put(KEY_ACCESS_LEVEL, it) }
        showName?.let { put(KEY_SHOW_NAME, it) }
        adBreaks?.let { put(KEY_AD_BREAKS, JSONArray(it.map { adBreak -> adBreak.toJson() })) }
        closedCaption?.let { put(KEY_CLOSED_CAPTION, JSONObject().apply { it.enabled?.let { enabled -> put(KEY_ENABLED, enabled) } }) }
    }

    companion object {
        const val KEY_VIDEO_ID = "videoId"
        const val KEY_ACCESS_LEVEL = "accessLevel"
        const val KEY_SHOW_NAME = "showName"
        const val KEY_AD_BREAKS = "adBreaks"
        const val KEY_CLOSED_CAPTION = "closedCaption"
        const val KEY_ENABLED = "enabled"
    }
}

private fun JSONObject.optStringOrNull(key: String): String? =
    if (has(key) && !isNull(key)) optString(key) else null
