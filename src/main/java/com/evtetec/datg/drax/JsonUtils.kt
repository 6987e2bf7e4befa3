package com.evtetec.datg.drax

import org.json.JSONArray
import org.json.JSONObject

/**
 * Null-safe readers for org.json: a missing key, a JSON null or a value of the wrong kind gives
 * null (or 0 / false for numbers and booleans) instead of an exception.
 */
object JsonUtils {

    @JvmStatic
    fun jsonString(json: JSONObject?, key: String): String? {
        if (json == null || !json.has(key) || json.isNull(key)) return null
        return json.opt(key)?.toString()
    }

    @JvmStatic
    fun jsonInt(json: JSONObject?, key: String): Int = json?.optInt(key, 0) ?: 0

    @JvmStatic
    fun jsonLong(json: JSONObject?, key: String): Long = json?.optLong(key, 0L) ?: 0L

    @JvmStatic
    fun jsonFloat(json: JSONObject?, key: String): Float = json?.optDouble(key, 0.0)?.takeIf { !it.isNaN() }?.toFloat() ?: 0f

    @JvmStatic
    fun jsonBoolean(json: JSONObject?, key: String): Boolean = json?.optBoolean(key, false) ?: false

    @JvmStatic
    fun jsonObject(json: JSONObject?, key: String): JSONObject? = json?.optJSONObject(key)

    @JvmStatic
    fun jsonArray(json: JSONObject?, key: String): JSONArray? = json?.optJSONArray(key)

    /**
     * The objects of [array] in order; elements that are not objects are skipped.
     */
    @JvmStatic
    fun iterateJsonObjects(array: JSONArray): List<JSONObject> =
        (0 until array.length()).mapNotNull { array.optJSONObject(it) }

    /**
     * The array under [key] read as a list of [clazz], each made through its constructor that
     * takes a JSONObject; null when there is no array under the key.
     */
    @JvmStatic
    fun <T> getTypedListFromJsonObject(json: JSONObject?, key: String, clazz: Class<T>): List<T>? {
        val array = jsonArray(json, key) ?: return null
        val constructor = clazz.getConstructor(JSONObject::class.java)
        return iterateJsonObjects(array).map { constructor.newInstance(it) }
    }
}

fun JSONObject.jsonString(key: String): String? = JsonUtils.jsonString(this, key)

fun JSONObject.jsonObject(key: String): JSONObject? = JsonUtils.jsonObject(this, key)
