/*
 * Scans a JSON array in index order and returns the first object the predicate accepts, or null
 * when none matches or the array is empty.
 */
package com.evtetec.datg.android.abc.common.extensions

import org.json.JSONArray
import org.json.JSONObject

fun JSONArray.find(predicate: (JSONObject) -> Boolean): JSONObject? {
    for (i in 0 until length()) {
        // An element that is not an object throws a JSONException here rather than being skipped.
        val jsonObject = getJSONObject(i)
        if (predicate(jsonObject)) {
            return jsonObject
        }
    }
    return null
}
