package com.evtetec.datg.nebula.presentation.model

import org.json.JSONObject

/**
 * The distributors outside the home country: "distributors" lists them, "countries" the countries
 * served, and "blockedStates" maps a distributor id to the states where it may not be used.
 */
class InternationalDistributors(json: JSONObject) {

    val distributors: List<Distributor> = json.optJSONArray("distributors")
            ?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it)?.let { o -> Distributor(o) } } } ?: emptyList()
    val countries: List<Country> = json.optJSONArray("countries")
            ?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it)?.let { o -> Country(o) } } } ?: emptyList()
    val blockedStates: Map<String, List<String>> = json.optJSONObject("blockedStates")?.let { o ->
        o.keys().asSequence().associateWith { k -> o.optJSONArray(k)?.let { a -> (0 until a.length()).map { a.optString(it) } } ?: emptyList() }
    } ?: emptyMap()
}
