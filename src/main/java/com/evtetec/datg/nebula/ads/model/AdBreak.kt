package com.evtetec.datg.nebula.ads.model

/**
 * A break in the content where ads play: its position in the list of breaks ([index]), where it
 * starts in the content ([start], milliseconds; -1 when unknown) and its groups of ads. [type] is
 * the break's type as the ad service names it (a "bb…" bumper break, an "ad" break).
 */
data class AdBreak(
        val id: String? = null,
        val name: String? = null,
        val type: String? = null,
        val adGroups: List<AdGroup>? = null,
        val index: Int = -1,
        val start: Int = -1,
        val analyticsTrackers: List<AnalyticsTracker>? = null,
        /** The ad server's id of the request that filled the break, reported with its events. */
        val transactionId: String? = null
) {
    /** True once the break was played, so seeking back over it does not play it again. */
    var hasBeenWatched: Boolean = false

    /** The summed duration of all ads, milliseconds. */
    val duration: Int
        get() = adGroups?.sumOf { it.duration } ?: 0

    /** Where the break ends in the content, milliseconds. */
    val end: Int
        get() = start + duration
}
