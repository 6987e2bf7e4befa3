package com.evtetec.datg.groot.nielsen

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Nielsen takes booleans as "y" and "n".
 */
fun Boolean.toNielsenBoolean(): String = if (this) "y" else "n"

/**
 * Nielsen's air date form, "yyyyMMdd HH:mm:ss" in US Eastern time; null stays null.
 */
fun Date?.toNielsenDate(): String? = this?.let {
    SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("America/New_York")
    }.format(it)
}

/**
 * Nielsen fields may not be empty: a null or blank value is sent as "none".
 */
fun String?.valueOrNone(): String = if (this.isNullOrBlank()) "none" else this

/**
 * Titles go to Nielsen on one line, with runs of white space made single spaces.
 */
internal fun String.reformat(): String = trim().replace(Regex("\\s+"), " ")
