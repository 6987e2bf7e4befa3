/*
 * Builds the display and spoken metadata lines for a program, and checks whether an airing is on
 * now. formatEpisodeInfo takes season and episode text from string resources and, when there is a
 * rating, joins the two through addInfo. Each result is a pair: display text first, accessibility
 * text second.
 */
package com.evtetec.datg.android.abc.common.extensions

import android.content.Context

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Program

import java.util.Calendar

/**
 * When both parts are non-blank, they are joined with a spaced bar for display and with a period
 * for speech. For example, "S1 E2" and "TV-14" with the announcement "Season 1 Episode 2" give "S1
 * E2  |  TV-14" and "Season 1 Episode 2. TV-14". Otherwise the parts are joined with no separator.
 * A non-null descriptionAccessibility replaces the rating in the spoken text only.
 */
private fun addInfo(hearingProps: String,
                    episodicProps: String,
                    visualAccessibility: String,
                    descriptionAccessibility: String? = null): Pair<String, String> {
    return if (hearingProps.isNotBlank() && episodicProps.isNotBlank()) {
        "$hearingProps  |  $episodicProps" to
                "$visualAccessibility. ${descriptionAccessibility ?: episodicProps}"
    } else "$hearingProps$episodicProps" to "$visualAccessibility${descriptionAccessibility ?: episodicProps}"
}

fun formatEpisodeInfo(program: Program?, context: Context): Pair<String, String> {
    // A null program yields two empty strings.
    program ?: return "" to ""
    val tvrating = (program.tvrating ?: "").trim()
    // Both season and episode are needed; if either is missing, the trimmed rating, which may be
    // empty, is used for both display and speech.
    return if (program.season != null && program.episode != null) {
        val accessibilityEpisodic = context.getString(R.string.on_now_episodic_metadata_announce,
                program.season,
                program.episode)

        val visualEpisodic = context.getString(R.string.on_now_row_season_episode_metadata,
                program.season,
                program.episode)

        if (tvrating.isNotBlank()) {
            addInfo(visualEpisodic, tvrating, accessibilityEpisodic)
        } else {
            visualEpisodic to accessibilityEpisodic
        }
    } else tvrating to tvrating
}


fun Airing.isCurrentlyLive(): Boolean {
    val now: Long = Calendar.getInstance().timeInMillis
    // With no display air time the window starts at epoch zero, so the check is then false for any
    // ordinary duration. Both bounds are inclusive.
    val airStartTime = displayAirTime?.time ?: 0L
    val airEndTime = airStartTime + duration
    // The duration is in milliseconds
    return airStartTime <= now && now <= airEndTime
}
