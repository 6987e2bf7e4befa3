package com.evtetec.dtci.guardians.ui.schedule.legacy.util

import android.content.Context
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemType.DAILY_SHOW
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemType.GENERIC_PROGRAMMING
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemType.MOVIE_OR_SPECIAL
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemType.STANDARD_EPISODE

/**
 * Helper utility to avoid `is` checks on `ScheduleItem`. Returns the appropriate `ScheduleItemType`
 * for the `ScheduleItem` instance. Here's how we determine and classify the item by type:
 *
 * 1) Taking the easiest metric first - let's look at the `ScheduleItem.show` model.
 *  a) If the `Show.isDailyShow` property is `true`, great! We can confirm this is a `ScheduleItemType.DAILY_SHOW`
 *  b) `Show.type` is another handy property to find our classification. If it's `"Show"`
 *     `ScheduleItemType.STANDARD_EPISODE` may be appropriate.
 *  c) If `Show.type` is `"Movie"` or `"Special"`, we'll assume it to be `ScheduleItemType.MOVIE_OR_SPECIAL`
 *
 * 2) If the `ScheduleItem.show` reference is not defined, we'll to dig deeper and examine some other `Nebula` properties.
 *  a) The easiest of these properties is `programType`. If this property contains the value of `Program.Type.EPISODE`
 *     we can assume we deal with a `ScheduleItemType.STANDARD_EPISODE`.
 *  b) If `programType` is of value `Program.Type.MOVIE` we can classify this item to be of the
 *     `ScheduleItemType.MOVIE_OR_SPECIAL`type
 *  c) If `programType == Program.Type.SHOW` it could be either of `STANDARD_EPISODE` or `MOVIE_OR_SPECIAL`. Let's look
 *     at another property to find out. If the `episode` and `season` properties have meaningful values, there's a high
 *     likelihood that we deal with an episode of a show.
 *  d) It is also possible that the item refers to a show with 0 seasons / episodes, in which case we assume
 *     `MOVIE_OR_SPECIAL` type.
 */
fun ScheduleItem.classify(): ScheduleItemType = when {
    // The first matching branch wins. A daily show is therefore DAILY_SHOW even if its type is
    // "Show".
    show?.isDailyShow == true -> DAILY_SHOW
    // Comparisons ignore case. A null `show` never matches, so classification falls through to
    // `programType`.
    show?.type.equals("Show", true) -> STANDARD_EPISODE
    show?.type.equals("Special", true) || show?.type.equals("Movie", true) -> MOVIE_OR_SPECIAL
    programType == Program.Type.EPISODE -> STANDARD_EPISODE
    programType == Program.Type.MOVIE -> MOVIE_OR_SPECIAL
    // Both `episode` and `season` must be non-empty; otherwise a SHOW is treated as
    // MOVIE_OR_SPECIAL by the next branch.
    programType == Program.Type.SHOW &&
            (!episode.isNullOrEmpty() && !season.isNullOrEmpty()) -> STANDARD_EPISODE
    programType == Program.Type.SHOW -> MOVIE_OR_SPECIAL
    else -> GENERIC_PROGRAMMING
}

/**
 * Helper utility to avoid `when` checks for `Generic Programming` items on `ScheduleItem`.
 */
fun ScheduleItem.isGenericProgramming(): Boolean = when {
    // Runs the full classification on every call.
    classify() == GENERIC_PROGRAMMING -> true
    else -> false
}

/**
 * Chainable helper to obtain a `ScheduleItemMetadataBuilder` instance for `this` `ScheduleItem` instance,
 * re-using the provided `Context` and defining `separator` text.
 */
fun ScheduleItem.createMetadataBuilder(context: Context,
                                       separator: CharSequence = "  |  "): ScheduleItemMetadataBuilder
        = ScheduleItemMetadataBuilder(this, context, separator)
