package com.evtetec.datg.rocket

import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The body as a JSON object; an empty body gives an empty object.
 */
fun Single<Response>.json(): Single<JSONObject> = map { response ->
    val text = response.stringBody
    if (text.isNullOrBlank()) JSONObject() else JSONObject(text)
}

/**
 * The body read into [type] through its constructor that takes a JSONObject.
 */
fun <T> Single<Response>.model(type: Class<T>): Single<T> = json().map { json ->
    type.getConstructor(JSONObject::class.java).newInstance(json)
}

/**
 * The body as a list of [type]: a JSON array, or the first array inside a JSON object, each element
 * made by [factory].
 */
fun <T> Single<Response>.models(type: Class<T>, factory: (JSONObject) -> T): Single<List<T>> = map { response ->
    val text = response.stringBody
    val array: JSONArray = when (val value = if (text.isNullOrBlank()) null else JSONTokener(text).nextValue()) {
        is JSONArray -> value
        is JSONObject -> value.keys().asSequence().map { value.opt(it) }.filterIsInstance<JSONArray>().firstOrNull()
            ?: JSONArray()
        else -> JSONArray()
    }
    (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map { type.cast(factory(it)) as T }
}
