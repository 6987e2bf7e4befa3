/*
 * Maps each named date layout to a pattern and builds a US-locale formatter in the device's
 * current time zone for it on demand.
 */
package com.evtetec.datg.android.abc.common.extensions

import java.util.Locale

import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

enum class DateFormatType(private val pattern: String) {
    FULL_DATE("EEEE MMM dd yyyy"),
    MONTH_DAY_YEAR("MM/dd/yy"),
    MONTH_DAY_YEAR_SPOKEN("MMMM dd yyyy"),
    DAY_OF_WEEK("EEE"),
    DAY_OF_WEEK_MONTH_AND_YEAR("EEE M/d"),
    YEAR("yyyy"),
    SCHEDULE("yyyyMMdd-HHmm"),
    OFFSET("Z");

    /**
     * A new formatter is built on every read, so a change to the system default zone is picked up
     * on the next call.
     */
    val formatter: DateTimeFormatter get() {
        return DateTimeFormatter.ofPattern(pattern, Locale.US)
                .withZone(ZoneId.systemDefault())
    }
}
