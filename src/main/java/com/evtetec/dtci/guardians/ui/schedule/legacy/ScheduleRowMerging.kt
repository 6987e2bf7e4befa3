package com.evtetec.dtci.guardians.ui.schedule.legacy

/**
 * Helpers a row uses when it joins a new batch of items to the ones it holds.
 */

/** Runs [block] with this and [other] when neither is null. */
internal inline fun <T1 : Any, T2 : Any> T1?.zipIfNonNull(other: T2?, block: (T1, T2) -> Unit) {
    if (this != null && other != null) block(this, other)
}

/** True for the placeholders that fill time with no programme. */
val ScheduleItem.isGapFiller: Boolean
    get() = gapFiller
