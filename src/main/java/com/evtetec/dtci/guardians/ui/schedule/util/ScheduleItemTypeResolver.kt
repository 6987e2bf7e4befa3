/*
 * Classifies a schedule item into one of four display types from its own type, its show's daily
 * flag and type, and a fallback type. It also offers a shortcut test and a factory for the
 * metadata builder.
 */
package com.evtetec.dtci.guardians.ui.schedule.util

import android.content.Context
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemType.DAILY_SHOW
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemType.GENERIC_PROGRAMMING
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemType.MOVIE_OR_SPECIAL
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemType.STANDARD_EPISODE

/**
 * Order matters. An item's own type MOVIE wins over all, the show's daily flag wins over its type, and the show's type wins over
 * fallbackType. Type names match ignoring case.
 */
fun ScheduleItem.getScheduleItemType() = when {
    type == Program.Type.MOVIE -> MOVIE_OR_SPECIAL
    show?.isDailyShow == true -> DAILY_SHOW
    // A null show gives a null type, which never equals a non-null string, so the check falls
    // through.
    show?.type.equals("Show", ignoreCase = true) -> STANDARD_EPISODE
    show?.type.equals("Special", ignoreCase = true) ||
            show?.type.equals("Movie", ignoreCase = true) -> MOVIE_OR_SPECIAL
    fallbackType == Program.Type.EPISODE -> STANDARD_EPISODE
    fallbackType == Program.Type.MOVIE -> MOVIE_OR_SPECIAL
    fallbackType == Program.Type.SHOW -> {
        // A SHOW fallback counts as an episode only when both episode and season are non-empty.
        if (episode.isNullOrEmpty().not() && season.isNullOrEmpty().not()) {
            STANDARD_EPISODE
        } else {
            MOVIE_OR_SPECIAL
        }
    }
    else -> GENERIC_PROGRAMMING
}

fun ScheduleItem.isGenericProgramming(): Boolean {
    return getScheduleItemType() == GENERIC_PROGRAMMING
}

/**
 * The default separator is a bar padded by two spaces on each side.
 */
fun ScheduleItem.createMetadataBuilder(context: Context, separator: CharSequence = "  |  ") =
    ScheduleItemMetadataBuilder(this, context, separator)
