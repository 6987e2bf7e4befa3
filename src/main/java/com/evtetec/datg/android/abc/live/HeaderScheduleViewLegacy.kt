/*
 * Shows a guide header whose label always includes the numeric date, and makes the parent view an
 * accessibility heading with a spoken full date. The layout is inflated on construction, so
 * setDate can find the text view at once.
 */
package com.evtetec.datg.android.abc.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.setIsAccessibilityHeading
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HeaderScheduleViewLegacy @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.guide_header_text_view_legacy, this)
    }

    fun setDate(date: Date, locale: Locale) {
        val isEnglish = locale.language == "en"
        // English locales put the month first and others put the day first, so 5 March shows as
        // the short weekday over 03/05 in English and over 05/03 elsewhere.
        val textDateFormat = SimpleDateFormat(if (isEnglish) "EE\nMM/dd" else "EE\ndd/MM", locale)
        val contentDateFormat = SimpleDateFormat(if (isEnglish) "EEEE MMMM d" else "EEEE d MMMM", locale)
        findViewById<TextView>(R.id.guideHeaderTextView).text = textDateFormat.format(date)
        (parent as? View)?.run {
            // The receiver here is the parent, so the description and heading flag land on it;
            // without a View parent, both are skipped.
            contentDescription = this@HeaderScheduleViewLegacy.context.getString(R.string.live_schedule_content_description, contentDateFormat.format(date))
            setIsAccessibilityHeading(true)
        }
    }
}
