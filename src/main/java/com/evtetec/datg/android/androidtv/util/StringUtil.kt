package com.evtetec.datg.android.androidtv.util

import java.security.MessageDigest
import java.util.Locale

/**
 * Text helpers for analytics values and labels.
 */
object StringUtil {

    private const val SEPARATOR = " | "
    private const val SPOKEN_SEPARATOR = ", "

    /**
     * The value as analytics report it: trimmed, lower case, inner runs of white space made one
     * space, and anything other than letters, digits, spaces and ":_-." removed. Null when
     * nothing is left.
     */
    @JvmStatic
    fun clean(value: String?): String? =
        value?.trim()
            ?.lowercase(Locale.US)
            ?.replace(Regex("\\s+"), " ")
            ?.replace(Regex("[^\\p{L}\\p{N} :_.-]"), "")
            ?.takeIf { it.isNotEmpty() }

    /**
     * The SHA-256 of the value as lower-case hex; null for a null or empty value.
     */
    @JvmStatic
    fun sha256(value: String?): String? {
        if (value.isNullOrEmpty()) return null
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    /**
     * An episode number with at least two digits ("5" -> "05"); an empty string when there is
     * none.
     */
    @JvmStatic
    fun formatEpisodeNumber(episodeNumber: String?): String =
        episodeNumber?.trim()?.let { if (it.length == 1) "0$it" else it } ?: ""

    /**
     * The non-empty parts joined: first for display (" | "), second for screen readers (", ").
     */
    @JvmStatic
    fun concatenateWithSeparator(vararg parts: String?): Pair<String, String> {
        val present = parts.filterNot { it.isNullOrBlank() }.map { it!!.trim() }
        return present.joinToString(SEPARATOR) to present.joinToString(SPOKEN_SEPARATOR)
    }
}
