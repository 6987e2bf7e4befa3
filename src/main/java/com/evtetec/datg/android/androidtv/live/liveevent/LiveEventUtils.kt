/*
 * Turns an event's start and end epoch seconds into a localized tile description.
 * getEventDateMessage converts both epochs to milliseconds, builds calendars in the device's first
 * configured locale, asks daysUntilEvent for a category and picks a string resource for it. Only
 * the furthest category also uses the month name and the day of month.
 */
package com.evtetec.datg.android.androidtv.live.liveevent

import android.content.Context
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.isInBetween
import com.evtetec.datg.android.androidtv.common.extensions.isSameDay
import com.evtetec.datg.android.androidtv.common.extensions.isTomorrow
import com.evtetec.datg.android.androidtv.common.extensions.timeFormatLocale
import com.evtetec.datg.nebula.pluto.model.module.Event
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import androidx.core.os.ConfigurationCompat

object LiveEventUtils {
    private const val ONE_SECOND_MS = 1000
    private const val BEST_LOCALE_INDEX = 0

    const val ZERO_DAYS = 0
    const val ONE_DAY = 1
    const val TWO_OR_MORE_DAYS = 2
    const val NOW = -1

    /**
     * Checks run in order and the first match wins, so an event that is between its start and end
     * reports NOW even when it is also on the same day.
     */
    fun daysUntilEvent(deviceDate: Calendar, eventDate: Calendar, endDate: Calendar): Int {
        return when {
            deviceDate.isInBetween(eventDate, endDate) -> NOW
            deviceDate.isSameDay(eventDate) -> ZERO_DAYS
            deviceDate.isTomorrow(eventDate) -> ONE_DAY
            else -> TWO_OR_MORE_DAYS
        }
    }

    fun getEventDateMessage(
        context: Context,
        event: Event?
    ): String? {
        // Epochs are treated as seconds, so a startEpoch of 90 becomes 90000 ms. A null event
        // gives 0 for both values, which is the start of the Unix epoch.
        val msEndEpoch = (event?.endEpoch ?: 0L) * ONE_SECOND_MS
        val msStartEpoch = (event?.startEpoch ?: 0L) * ONE_SECOND_MS
        val locale: Locale = ConfigurationCompat.getLocales(context.resources.configuration).get(BEST_LOCALE_INDEX)

        val deviceDate = Calendar.getInstance()

        val eventDate = Calendar.getInstance(locale).apply {
            timeInMillis = msStartEpoch
        }

        val endDate = Calendar.getInstance(locale).apply {
            timeInMillis = msEndEpoch
        }

        val days = daysUntilEvent(deviceDate, eventDate, endDate)
        val day = eventDate[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH is zero-based and indexes the locale's month names directly, so a MONTH
        // of 2 selects the third name.
        val month = DateFormatSymbols.getInstance(locale).months[eventDate[Calendar.MONTH]]

        val timeOfEvent = eventDate.time.timeFormatLocale(locale, context)

        return when (days) {
            NOW -> context.getString(R.string.live_tile_description_now)
            ZERO_DAYS -> context.getString(R.string.live_tile_description_today, timeOfEvent)
            ONE_DAY -> context.getString(R.string.live_tile_description_before_1_day, timeOfEvent)
            TWO_OR_MORE_DAYS -> context.getString(
                R.string.live_tile_description_beyond_1_day,
                month,
                day.toString(),
                timeOfEvent
            )
            else -> null
        }
    }
}
