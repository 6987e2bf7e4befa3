package com.evtetec.datg.android.androidtv.common.extensions

import java.util.Calendar
import java.util.Date

/**
 * The four-digit year of this date in the device's time zone, e.g. "2024".
 */
fun Date.getYearOnly(): String =
    Calendar.getInstance().apply { time = this@getYearOnly }.get(Calendar.YEAR).toString()
