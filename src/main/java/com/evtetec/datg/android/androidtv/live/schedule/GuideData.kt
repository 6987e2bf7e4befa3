/*
 * Bundles the channels in a guide, its start and end times in milliseconds, and the schedule rows
 * built for it.
 */
package com.evtetec.datg.android.androidtv.live.schedule

import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow

data class GuideData(
    val channels: List<Channel>,
    val startTimeMs: Long,
    val endTimeMs: Long,
    val rows: List<ScheduleRow>,
)
