package com.evtetec.datg.nebula.presentation.model

import org.json.JSONObject

/** The provider picker: the distributor ids shown first ("featured"), then all ("distributors"). */
class MvpdPicker(json: JSONObject) {

    val featured: List<String> = json.optJSONArray("featured")?.let { a -> (0 until a.length()).map { a.optString(it) } } ?: emptyList()
    val distributors: List<Distributor> = json.optJSONArray("distributors")
            ?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it)?.let { o -> Distributor(o) } } } ?: emptyList()
}
