/*
 * Holds one schedule entry: a start time and duration plus optional show, image, episode and
 * rating metadata. Every field except the two times has a default, null or false, so callers set
 * only what they have.
 */
package com.evtetec.dtci.guardians.ui.schedule

import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Show

import java.util.Date

data class ScheduleItem(
    val startTime: Long,
    var duration: Long,
    val originalAirDate: Date? = null,
    val show: Show? = null,
    val images: ImageBundle? = null,
    val title: String? = null,
    val description: String? = null,
    val tvRating: String? = null,
    val videoId: String? = null,
    val showId: String? = null,
    val season: String? = null,
    val episode: String? = null,
    val gapFiller: Boolean = false,
    val fallbackType: Program.Type? = null,
    val fallbackShowTitle: String? = null,
    val indicativeClassification: String? = null,
    val tvRatingDescriptors: List<String>? = null,
    val regulationClassification: String? = null,
    val productionYear: String? = null,
    val productionCountry: String? = null,
    /** A type set over the one worked out from show and fallbackType (see getScheduleItemType). */
    val type: Program.Type? = null
)
