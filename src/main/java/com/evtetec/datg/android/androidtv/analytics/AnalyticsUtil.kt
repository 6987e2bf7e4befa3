package com.evtetec.datg.android.androidtv.analytics

/**
 * Builds the names the analytics suites are sent.
 */
object AnalyticsUtil {

    /**
     * Joins the given parts with ":" in order, leaving out the null and empty ones
     * ("collection", null, "Drama" -> "collection:Drama").
     */
    @JvmStatic
    fun composeAndJoin(vararg parts: String?): String =
        parts.filterNot { it.isNullOrEmpty() }.joinToString(":")
}
