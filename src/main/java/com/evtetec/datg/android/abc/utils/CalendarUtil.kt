/*
 * Builds time values for program-guide requests: a start time in milliseconds and a URL-encoded
 * time zone offset. Both are read from the device clock and the default time zone on every call.
 */
package com.evtetec.datg.android.abc.utils

import com.evtetec.datg.android.abc.common.extensions.scheduleDaysBackward
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.dtci.guardians.ui.schedule.roundCalendarToInterval
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

object CalendarUtil {

    private const val DATE_FORMAT_TIMEZONE_PATTERN = "Z"
    private const val URL_ENCODER_UTF_8 = "UTF-8"

    @JvmStatic
    fun calculateStartTimeMsForEPG(): Long {
        val startTimeCalendar = roundCalendarToInterval(Calendar.getInstance())
        // When scheduleDaysBackward is zero or more, the rounded time moves back to 00:00 of the
        // current day. Seconds and milliseconds stay as the rounding left them.
        if (Guardians.scheduleDaysBackward >= 0) {
            startTimeCalendar.set(Calendar.HOUR_OF_DAY, 0)
            startTimeCalendar.set(Calendar.MINUTE, 0)
        }
        return startTimeCalendar.timeInMillis
    }

    @JvmStatic
    val currentOffset: String
        get() {
            val calendar = GregorianCalendar()
            // Moving one day ahead gives the offset in force tomorrow, which differs from today's
            // across a daylight-saving change. Pattern "Z" yields a value such as "+0530", which
            // encodes to "%2B0530".
            calendar.add(Calendar.DATE, 1)
            return URLEncoder.encode(SimpleDateFormat(DATE_FORMAT_TIMEZONE_PATTERN, Locale.US).format(calendar.time), URL_ENCODER_UTF_8)
        }
}
