package com.evtetec.datg.novacorps.player.ext.heartbeat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val HEARTBEAT_DATE_FORMAT = "yyyy-MM-dd"

private fun heartbeatDateFormat() = SimpleDateFormat(HEARTBEAT_DATE_FORMAT, Locale.US).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

/**
 * The date as heartbeats send it (yyyy-MM-dd, UTC).
 */
fun Date.toHeartbeatDate(): String = heartbeatDateFormat().format(this)

@JvmName("formatHeartbeatDate")
fun toHeartbeatDate(date: Date): String = date.toHeartbeatDate()

/**
 * A schedule date (ISO 8601, or already yyyy-MM-dd) as heartbeats send it; null when absent or
 * unreadable.
 */
fun String?.toHeartbeatDate(): String? {
    if (this.isNullOrBlank()) return null
    for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss'Z'", HEARTBEAT_DATE_FORMAT)) {
        try {
            val parser = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            return parser.parse(this)?.toHeartbeatDate()
        } catch (e: ParseException) {
            // try the next form
        }
    }
    return null
}

/**
 * "none" for a missing or blank value, as heartbeats send it.
 */
fun String?.valueOrNone(): String = if (this.isNullOrBlank()) "none" else this
