package com.evtetec.datg.android.androidtv.common.extensions

import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * The date formats the TV's metadata lines use. DAY_OF_WEEK_MONTH_AND_YEAR is built by hand in
 * formatAirDate; every other type formats through [formatter].
 */
enum class DateFormatType(private val pattern: String) {
    FULL_DATE("EEEE MMM dd yyyy"),
    MONTH_DAY_YEAR("MM/dd/yy"),
    MONTH_DAY_YEAR_SPOKEN("MMMM dd yyyy"),
    DAY_OF_WEEK("EEE"),
    DAY_OF_WEEK_MONTH_AND_YEAR("EEE M/d"),
    YEAR("yyyy"),
    SCHEDULE("yyyyMMdd-HHmm"),
    /** The zone offset without a colon, such as "-0500". */
    OFFSET("Z");

    /** US locale keeps day and month names in English; times are read in the device's zone. */
    val formatter: DateTimeFormatter
        get() = DateTimeFormatter.ofPattern(pattern, Locale.US).withZone(ZoneId.systemDefault())
}
