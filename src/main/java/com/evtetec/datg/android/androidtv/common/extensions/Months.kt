package com.evtetec.datg.android.androidtv.common.extensions

/**
 * English month abbreviations by Calendar's zero-based month (0 is January).
 */
object Months {

    private val ABBREVIATIONS = arrayOf(
        "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    )

    /** An out-of-range month gives an empty string. */
    @JvmStatic
    fun getMonthAbbreviation(month: Int): String = ABBREVIATIONS.getOrElse(month) { "" }
}
