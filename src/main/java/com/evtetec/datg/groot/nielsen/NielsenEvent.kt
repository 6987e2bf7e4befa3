package com.evtetec.datg.groot.nielsen

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.LogLevel
import org.json.JSONObject

/**
 * One call for the Nielsen SDK: [action] names it and [data] holds the channel information or
 * metadata it carries (as JSON), or the playhead / ID3 value.
 */
class NielsenEvent(
    val action: Action,
    val data: JSONObject? = null,
    val value: String? = null
) : Event("nielsen_${action.name.lowercase()}", LogLevel.NIELSEN, EventProperties().apply {
    data?.let { json -> json.keys().forEach { key -> put(key, json.opt(key)) } }
    value?.let { put("value", it) }
}) {

    enum class Action {
        PLAY,
        LOAD_METADATA,
        PLAYHEAD_POSITION,
        SEND_ID3,
        STOP,
        END,
        UPDATE_OTT
    }
}
