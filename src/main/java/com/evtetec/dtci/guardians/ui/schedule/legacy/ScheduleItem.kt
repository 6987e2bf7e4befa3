/*
 * Describes one schedule entry: a start time and duration, plus optional program metadata such as
 * the show, images, title, ratings, season and episode, classification and production details.
 * Entries with gapFiller set to true stand for time that no airing covers, and they usually carry
 * only a default title and images.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy

import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Show
import java.util.Date

/**
 * Only startTime and duration are required; every other field defaults to null, and gapFiller
 * defaults to false. This lets a placeholder be built from just a time span.
 */
data class ScheduleItem(val startTime: Long,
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
                        val productionCountry: String? = null)
