package com.evtetec.datg.android.abc.live

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getString
import com.evtetec.datg.android.abc.common.extensions.setIsAccessibilityHeading
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HeaderScheduleView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.guide_header_text_view, this)
    }

    /**
     * English puts the month before the day ("Tuesday March 5"); other languages put the day first
     * ("Tuesday 5 March").
     */
    private fun formatGuideHeaderContentDescription(date: Date, locale: Locale): String {
        val format = if (locale.language == "en") "EEEE MMMM d" else "EEEE d MMMM"
        val formattedDate = SimpleDateFormat(format, locale).format(date)
        return context.getString(R.string.live_schedule_content_description, formattedDate)
    }

    private fun formatGuideHeaderDate(date: Date, locale: Locale): String {
        val isEnglish = locale.language == "en"

        // For less than a week from today, only display the Day of the Week
        val textDateFormat = SimpleDateFormat("EE", locale)
        // The newline puts the numeric date on a second line under the short weekday.
        val textDateFormatExtended = SimpleDateFormat(if (isEnglish) "EE\nMM/dd" else "EE\ndd/MM", locale)

        // Set the Text for the slot, either just the day or the date as well
        return if (DateUtils.isToday(date.time)) getString(R.string.live_schedule_today)
        else if (isOneWeekOrMoreFromNow(date)) textDateFormatExtended.format(date)
        else textDateFormat.format(date)
    }

    /**
     * Compares only the calendar days of now and the given date. For example, today is day
     * 100 and the date is day 107: 107 - 100 = 7, so this returns true.
     */
    private fun isOneWeekOrMoreFromNow(dateTime: Date): Boolean {
        // Today
        val calendar = Calendar.getInstance(Locale.US)
        // Start of the day one week from today
        calendar.add(Calendar.DAY_OF_YEAR, 7)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // Passed Day
        return !dateTime.before(calendar.time)
    }

    fun setDate(date: Date, locale: Locale) {
        // The spoken description goes on the parent, not this view. If the parent is not a View,
        // only the visible text is set.
        findViewById<TextView>(R.id.guideHeaderTextView).text = formatGuideHeaderDate(date, locale)
        (parent as? View)?.run {
            contentDescription = formatGuideHeaderContentDescription(date, locale)
            setIsAccessibilityHeading(true)
        }
    }
}
