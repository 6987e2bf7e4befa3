/*
 * Turns an event's start and end epoch seconds into a localized label for how soon it airs.
 * getEventDateMessage builds calendars in the configuration's first locale, gets one of four
 * bucket codes from daysUntilEvent, and picks the matching string resource.
 */
package com.evtetec.datg.android.abc.live.liveevent

import android.content.Context

import androidx.core.os.ConfigurationCompat

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.isInBetween
import com.evtetec.datg.android.abc.common.extensions.isSameDay
import com.evtetec.datg.android.abc.common.extensions.isTomorrow
import com.evtetec.datg.android.abc.common.extensions.timeFormatLocale
import com.evtetec.datg.nebula.pluto.model.module.Event

import java.text.DateFormatSymbols
import java.util.Calendar

object LiveEventUtils {

    private const val ONE_SECOND_MS = 1000
    private const val BEST_LOCALE_INDEX = 0

    /**
     * Bucket codes that daysUntilEvent returns and getEventDateMessage switches on; NOW is
     * negative so it stays apart from the day counts.
     */
    const val NOW = -1
    const val ZERO_DAYS = 0
    const val ONE_DAY = 1
    const val TWO_OR_MORE_DAYS = 2

    /**
     * The checks run in order and the first match wins, so an event in progress reports NOW even
     * when it also starts the same day; anything not today or tomorrow falls to TWO_OR_MORE_DAYS.
     */
    fun daysUntilEvent(deviceDate: Calendar, eventDate: Calendar, eventEndDate: Calendar): Int {
        return when {
            deviceDate.isInBetween(eventDate, eventEndDate) -> LiveEventUtils.NOW
            deviceDate.isSameDay(eventDate) -> LiveEventUtils.ZERO_DAYS
            deviceDate.isTomorrow(eventDate) -> LiveEventUtils.ONE_DAY
            else -> LiveEventUtils.TWO_OR_MORE_DAYS
        }
    }

    fun getEventDateMessage(context: Context, event: Event?): String? {
        // Epochs are in seconds; a null event or missing epoch becomes 0, and 90 becomes 90000 ms.
        val eventDateMillis = (event?.startEpoch ?: 0L) * ONE_SECOND_MS
        val endDateMillis = (event?.endEpoch ?: 0L) * ONE_SECOND_MS
        // The first configuration locale drives the event calendars and formatting, while
        // deviceCalendar uses the default locale.
        val locale = ConfigurationCompat.getLocales(context.resources.configuration).get(BEST_LOCALE_INDEX)

        val deviceCalendar = Calendar.getInstance()
        val eventCalendar = Calendar.getInstance(locale)
        eventCalendar.timeInMillis = eventDateMillis.toLong()

        val eventEndCalendar = Calendar.getInstance(locale)
        eventEndCalendar.timeInMillis = endDateMillis.toLong()

        val daysUntilEvent = daysUntilEvent(deviceCalendar, eventCalendar, eventEndCalendar)
        val eventDay = eventCalendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, matching the order of the months array.
        val eventMonth = DateFormatSymbols.getInstance(locale).months[eventCalendar.get(Calendar.MONTH)]
        // Null when no locale was found, in which case the time argument is passed to the string
        // as null.
        val eventTimeFormatted = locale?.let { eventCalendar.time.timeFormatLocale(it, context) }
        val eventDateMessage =
            when (daysUntilEvent) {
                LiveEventUtils.NOW ->
                    context.getString(R.string.live_event_datetime_now)

                LiveEventUtils.ZERO_DAYS ->
                    context.getString(R.string.live_event_datetime_today, eventTimeFormatted)

                LiveEventUtils.ONE_DAY ->
                    context.getString(R.string.live_event_datetime_before_1_day, eventTimeFormatted)

                LiveEventUtils.TWO_OR_MORE_DAYS ->
                    context.getString(
                        R.string.live_event_datetime_beyond_1_day,
                        eventMonth,
                        eventDay.toString(),
                        eventTimeFormatted)

                else -> null
            }

        return eventDateMessage
    }
}
