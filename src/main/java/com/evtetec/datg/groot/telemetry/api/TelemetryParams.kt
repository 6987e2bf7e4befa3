/*
 * Turns a list of telemetry events into a JSON array string. Each event with a name becomes one
 * object, with the event name as its only key and the event's attribute map, converted to JSON, as
 * its value. Nested collections become JSON arrays and nested maps become JSON objects. Null
 * values and blank strings are left out of each object.
 */
package com.evtetec.datg.groot.telemetry.api

import com.evtetec.datg.groot.telemetry.TelemetryFileData
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation
import org.json.JSONArray
import org.json.JSONObject

@Instrumented
class TelemetryParams(val events: List<TelemetryFileData>) {

    /**
     * Builds one JSON object from an event's attribute map. A Collection value is wrapped as a
     * JSONArray and a Map value as a JSONObject; every other value is stored as it is, through the
     * same null and blank filter.
     */
    private fun getJson(map: Map<String, Any?>): JSONObject {
        val json = JSONObject()

        map.entries.forEach { entry ->
            when (entry.value) {
                is Collection<*> -> putNotEmpty(json, entry.key, JSONArray(entry.value as Collection<*>))
                is Map<*, *> -> putNotEmpty(json, entry.key, JSONObject(entry.value as Map<*, *>))
                else -> putNotEmpty(json, entry.key, entry.value)
            }
        }

        return json
    }

    // Optional additions based on given parameters
    fun putNotEmpty(json: JSONObject, key: String, o: Any?) {
        // A null value adds no key, and a string that is empty or only whitespace is skipped. Any
        // other value, including an empty JSONArray or JSONObject, is stored.
        if(o != null) {
            when (o) {
                is String -> if (!o.isBlank()) json.put(key, o)
                else -> json.put(key, o)
            }
        }
    }

    fun toJson(): String {
        val array = JSONArray()

        events
                .forEach { data ->
                    val json = JSONObject()

                    // Events whose name is null or empty add nothing to the array, so three events
                    // with one unnamed produce a two-element array.
                    data.eventName?.takeIf { it.isNotEmpty() }?.let { name ->
                        json.put(name, getJson(data.event))
                        array.put(json)
                    }
                }

        // The array is serialized through New Relic's JSONArrayInstrumentation wrapper instead of
        // calling array.toString() directly.
        return JSONArrayInstrumentation.toString(array)
    }

}
