package com.evtetec.dtci.product.extensions

import com.evtetec.datg.drax.JsonUtils
import com.evtetec.dtci.product.models.Analytics
import com.evtetec.dtci.product.models.Image
import com.evtetec.dtci.product.models.Label
import com.evtetec.dtci.product.models.State
import com.evtetec.dtci.product.models.Theme
import com.evtetec.dtci.product.models.schedules.BroadcastItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parsing helpers shared by the product models. A missing key gives null (or an empty list where
 * the name says List); entries that are not JSON objects are skipped.
 */

/** Each JSON object in the array mapped by [parse]; null when the array is null. */
fun <T> JSONArray?.parseList(parse: (JSONObject) -> T): List<T>? {
    if (this == null) return null
    val list = ArrayList<T>(length())
    for (i in 0 until length()) {
        optJSONObject(i)?.let { list.add(parse(it)) }
    }
    return list
}

/** Strings of the array in order (non-string entries as their text); null when the array is null. */
fun JSONArray?.parseStringList(): List<String>? {
    if (this == null) return null
    val list = ArrayList<String>(length())
    for (i in 0 until length()) {
        if (!isNull(i)) list.add(optString(i))
    }
    return list
}

fun JSONArray?.parseBroadcastItemList(): List<BroadcastItem>? = parseList { BroadcastItem.parse(it) }

fun parseAnalyticsList(array: JSONArray?): List<Analytics>? = array.parseList { Analytics.fromJson(it) }

/**
 * The object under [key] read as a map: each member that is a JSON object is parsed by [parse],
 * in the order the JSON gives them. Null when there is no object under the key.
 */
fun <T> JSONObject.parseObjectMap(key: String, parse: (JSONObject) -> T): Map<String, T>? {
    val obj = JsonUtils.jsonObject(this, key) ?: return null
    val map = LinkedHashMap<String, T>()
    obj.keys().forEach { name ->
        obj.optJSONObject(name)?.let { map[name] = parse(it) }
    }
    return map
}

@JvmName("parseObjectMapFrom")
fun <T> parseObjectMap(json: JSONObject, key: String, parse: (JSONObject) -> T): Map<String, T>? =
    json.parseObjectMap(key, parse)

fun JSONObject.parseLabel(key: String): Label? = JsonUtils.jsonObject(this, key)?.let { Label.fromJson(it) }

@JvmName("parseLabelFrom")
fun parseLabel(json: JSONObject, key: String): Label? = json.parseLabel(key)

fun JSONObject.parseImage(key: String): Image? = JsonUtils.jsonObject(this, key)?.let { Image.parse(it) }

@JvmName("parseImageFrom")
fun parseImage(json: JSONObject, key: String): Image? = json.parseImage(key)

fun parseTheme(json: JSONObject, key: String): Theme? = JsonUtils.jsonObject(json, key)?.let { Theme.fromJson(it) }

fun parseState(json: JSONObject, key: String): State? = JsonUtils.jsonObject(json, key)?.let { State.fromJson(it) }
