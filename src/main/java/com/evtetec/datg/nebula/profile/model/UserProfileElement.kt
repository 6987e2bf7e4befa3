package com.evtetec.datg.nebula.profile.model

import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * One entry of a profile list (favorites, watch history): the id of a show or video, its type,
 * and for a video the watched position in seconds, whether it was watched to the end and when it
 * was last watched.
 */
data class UserProfileElement(
        val id: String?,
        val type: Type?,
        val progress: Int = 0,
        val isCompleted: Boolean = false,
        val lastWatchTimestamp: Date? = null,
        val parentId: String? = null
) {

    enum class Type(val value: String) {
        SHOW("show"),
        VIDEO("video");

        override fun toString(): String = value

        companion object {
            @JvmStatic
            fun fromString(value: String?): Type? = values().firstOrNull { it.value.equals(value, true) }
        }
    }

    constructor(json: JSONObject) : this(
            id = json.optString("id").ifEmpty { null },
            type = Type.fromString(json.optString("type")),
            progress = json.optInt("progress"),
            isCompleted = json.optBoolean("completed"),
            lastWatchTimestamp = json.optString("lastWatched").ifEmpty { null }?.let { parseDate(it) },
            parentId = json.optString("parentId").ifEmpty { null }
    )

    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("type", type?.value)
        if (type == Type.VIDEO) {
            put("progress", progress)
            put("completed", isCompleted)
            put("parentId", parentId)
            lastWatchTimestamp?.let { put("lastWatched", formatDate(it)) }
        }
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"

        private fun format() = SimpleDateFormat(DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

        /** An ISO-8601 UTC time ("2020-01-31T20:15:00Z"); null when it is not one. */
        @JvmStatic
        fun parseDate(value: String): Date? = try {
            format().parse(value)
        } catch (e: java.text.ParseException) {
            null
        }

        @JvmStatic
        fun formatDate(date: Date): String = format().format(date)
    }
}
