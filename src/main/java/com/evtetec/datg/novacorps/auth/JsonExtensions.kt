package com.evtetec.datg.novacorps.auth

import org.json.JSONArray
import org.json.JSONObject

/*
 * Readers for the JSON of the authentication service. A missing key or a JSON null gives null;
 * a value of the wrong type throws JSONException.
 */

fun JSONObject.jsonString(key: String): String? = if (has(key) && !isNull(key)) getString(key) else null

fun JSONObject.jsonLong(key: String): Long? = if (has(key) && !isNull(key)) getLong(key) else null

fun JSONObject.jsonObject(key: String): JSONObject? = if (has(key) && !isNull(key)) getJSONObject(key) else null

fun JSONObject.jsonArray(key: String): JSONArray? = if (has(key) && !isNull(key)) getJSONArray(key) else null
