package com.evtetec.datg.android.androidtv.common.extensions

/** The heartbeat data key of the local station (the PPM market) of a live stream. */
private const val STATION_KEY = "station"

/**
 * A value of analytics key-value data (such as the heartbeat data of a video) as text; null when
 * the key is missing.
 */
fun Map<String, Any?>.getString(key: String): String? = this[key]?.toString()

val Map<String, Any?>.station: String?
    get() = getString(STATION_KEY)

@JvmName("stationOf")
fun Map<String, Any?>.getStation(): String? = station

/** The value at [key] as a whole number, whether it came as a number or as text; null otherwise. */
fun Map<String, Any?>.getInt(key: String): Int? = when (val value = this[key]) {
    is Number -> value.toInt()
    else -> value?.toString()?.toIntOrNull()
}
