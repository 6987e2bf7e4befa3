/*
 * Holds top-level Kotlin extensions used across the app: lookups over lists of layout modules,
 * buttons and observables, date arithmetic and formatting, fuzzy text matching, locale checks,
 * styled-text spans and player sizing from the display. Most functions stand alone, with a few
 * chains between them. The nullable date properties all go through the private format helper with
 * a US locale, and timeBoundaries pairs getMidnight with getEndOfDay. daysBefore builds on
 * getMidnight, isWithinSearch on similarity and then editDistance, and the top-level isLocale on
 * parseLocale. No function keeps state between calls.
 */
package com.evtetec.datg.android.abc.common.extensions

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.widget.EditText

import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

import io.reactivex.Observable

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.MissingResourceException
import java.util.concurrent.TimeUnit

fun <T> List<Any>.hasItemType(itemType: Class<T>): Boolean {
    val filtered = ArrayList<Any>()
    forEach {
        // Only an exact class match counts, so instances of a subclass of itemType are not
        // reported.
        if (it.javaClass == itemType) {
            filtered.add(it)
        }
    }
    return filtered.isNotEmpty()
}

fun <T> List<Observable<T>>.concatEager(): Observable<T> {
    fun throwUnsupported(): Nothing {
        throw UnsupportedOperationException("Empty collection can't be reduced.")
    }

    val iterator = iterator()
    // An empty list throws UnsupportedOperationException, and a single observable is returned
    // unchanged.
    if (!iterator.hasNext()) throwUnsupported()
    var accumulator = iterator.next()
    while (iterator.hasNext()) {
        val next = iterator.next()
        // Folds left to right: each step chains the next observable onto what has been built so
        // far with concatMapEager.
        accumulator = accumulator.concatMapEager { next }
    }
    return accumulator
}

/**
 * A null list behaves like an empty one, so the result is false.
 */
fun List<Button>?.containsType(buttonPressType: String): Boolean = this
    .orEmpty()
    .map(Button::onPress)
    .contains(buttonPressType)

@Suppress("DEPRECATION")
fun String.fromHtml(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
} else {
    Html.fromHtml(this)
}

fun String.findLastUrl(): String? {
    val matcher = Patterns.WEB_URL.matcher(this)
    var lastUrl: String? = null
    // Every match is scanned and only the last one is kept, so the result is null when the text
    // has no URL.
    while (matcher.find()) {
        lastUrl = matcher.group()
    }
    return lastUrl
}

fun List<LayoutModule>.getKeyInformation(): FreeText? {
    return find { module ->
        if (module is FreeText) {
            // Null descriptors are treated as an empty list, so such a FreeText module never
            // matches.
            val descriptors = module.descriptors ?: mutableListOf()
            descriptors.any { it == FreeText.Descriptor.SHOW }
        } else {
            false
        }
    } as? FreeText
}

private fun getAbbreviateMonth(date: Date?): String {
    if (date == null) {
        return ""
    }
    val cal = Calendar.getInstance()
    cal.time = date
    // A null date has already returned an empty string. The result is spliced as literal text into
    // the pattern of weekDayWithFullDate.
    return when (cal.get(Calendar.MONTH)) {
        Calendar.JANUARY -> "Jan"
        Calendar.FEBRUARY -> "Feb"
        Calendar.MARCH -> "Mar"
        Calendar.APRIL -> "Apr"
        Calendar.MAY -> "May"
        Calendar.JUNE -> "June"
        Calendar.JULY -> "July"
        Calendar.AUGUST -> "Aug"
        Calendar.SEPTEMBER -> "Sept"
        Calendar.OCTOBER -> "Oct"
        Calendar.NOVEMBER -> "Nov"
        Calendar.DECEMBER -> "Dec"
        else -> ""
    }
}

private const val GUIDE_DATE_PATTERN = "yyyyMMdd"

fun Date.calculateScheduleStart(millis: Int? = null): Calendar {
    val cal = GregorianCalendar()
    cal.time = this
    if (millis != null) cal.add(Calendar.DAY_OF_YEAR, millis)
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    return cal
}

fun Calendar.isSameDay(calendarCompare: Calendar): Boolean {
    return this[Calendar.YEAR] == calendarCompare[Calendar.YEAR] && this[Calendar.DAY_OF_YEAR] == calendarCompare[Calendar.DAY_OF_YEAR]
}

fun Calendar.isTomorrow(calendarCompare: Calendar): Boolean {
    val tomorrow = calendarCompare.clone() as Calendar
    tomorrow.add(Calendar.DATE, -1)
    return (this[Calendar.DAY_OF_MONTH] == tomorrow[Calendar.DAY_OF_MONTH] && this[Calendar.MONTH] == tomorrow[Calendar.MONTH])
}

fun Date.daysBefore(that: Date): Int {
    // Both dates are cut to midnight first, so the time of day is ignored: Monday 23:00 to Tuesday
    // 01:00 gives 1.
    val millisA = this.getMidnight().time
    val millisB = that.getMidnight().time
    val deltaMillis = millisB - millisA
    // Positive when that is later. The conversion rounds to the nearest whole day, so an hour
    // more or less from a daylight-saving change still counts as that day.
    return Math.round(deltaMillis.toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
}

fun String.isWithinSearch(searchText: String, weight: Double = .65): Boolean {
    // Only the receiver is lowercased and trimmed; searchText is used exactly as passed in.
    val tts = lowercase(Locale.getDefault()).trim()
    // There are three ways to match: searchText is a substring, the whole text is similar enough,
    // or any single space-separated word is similar enough. For example, "nevs" against the word
    // "news" scores 0.75, which clears the default 0.65.
    if ((tts.contains(searchText)) || tts.similarity(searchText) >= weight) {
        return true
    } else {
        val arrayWords = tts.split(" ")
        for (currentWord in arrayWords) {
            if (currentWord.similarity(searchText) >= weight) return true
        }
    }
    return false
}

fun String.similarity(other: String): Double {
    var longer = this
    var shorter = other
    if (shorter.length > longer.length) {
        val aux = longer
        longer = shorter
        shorter = aux
    }

    // Dividing by the longer length keeps the score between 0 and 1: "kitten" against "sitting"
    // has distance 3, giving (7 - 3) / 7 ≈ 0.57. Two empty strings score 1.0.
    val longerLength = longer.length
    if (longerLength == 0) return 1.0
    return (longerLength - editDistance(longer, shorter)) / longerLength.toDouble()
}

// Case-insensitive Levenshtein distance using a single row of costs
private fun editDistance(s1: String, s2: String): Int {
    val s1Lowercase = s1.lowercase(Locale.getDefault())
    val s2Lowercase = s2.lowercase(Locale.getDefault())

    val costs = IntArray(s2Lowercase.length + 1)
    for (i in 0..s1Lowercase.length) {
        var lastValue = i
        for (j in 0..s2Lowercase.length) {
            // Row zero costs j edits, one insertion for each character of s2.
            if (i == 0) costs[j] = j
            else {
                if (j > 0) {
                    // Within row i, costs[j - 1] still holds the previous row's diagonal cell,
                    // costs[j] the cell above, and lastValue the cell to the left. The current row
                    // is written one slot behind so that the diagonal is not overwritten before it
                    // is read.
                    var newValue = costs[j - 1]
                    if (s1Lowercase[i - 1] != s2Lowercase[j - 1])
                        newValue = Math.min(Math.min(newValue, lastValue), costs[j]) + 1
                    costs[j - 1] = lastValue
                    lastValue = newValue
                }
            }
        }
        // The last cell of the row is stored after the inner loop, because the loop only writes up
        // to j - 1.
        if (i > 0) costs[s2Lowercase.length] = lastValue
    }
    return costs[s2Lowercase.length]
}

fun isLocale(locale: String?): Boolean {
    // Only tags with two or three dash-separated parts become a real Locale. Anything else,
    // including a bare "en", becomes an empty locale whose ISO3 codes are empty, so the result is
    // false.
    val l = parseLocale(locale)
    return try {
        l.isO3Language.isNotEmpty() && l.isO3Country.isNotEmpty()
    } catch (ex: MissingResourceException) {
        false
    }
}

private fun parseLocale(locale: String?): Locale {
    val split = locale?.split("-")
    return when (split?.size) {
        3 -> Locale(split[0], split[1], split[2])
        2 -> Locale(split[0], split[1])
        else -> Locale("", "")
    }
}

fun Date.getMidnight(): Date {
    // Midnight is taken in the default time zone; Locale.US only chooses the calendar type.
    val cal = Calendar.getInstance(Locale.US)
    cal.time = this
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    return cal.time
}

fun Date.getEndOfDay(): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    // The last millisecond of the day is used, so an end bound of getEndOfDay still includes
    // events at 23:59:59.
    cal[Calendar.HOUR_OF_DAY] = 23
    cal[Calendar.MINUTE] = 59
    cal[Calendar.SECOND] = 59
    cal[Calendar.MILLISECOND] = 999
    return cal.time
}

fun List<LayoutModule>.about(): Int {
    // Returns the index of the first ABOUT module, or -1 when there is none.
    forEachIndexed { index, it -> if (it.type == LayoutModuleType.ABOUT) return index }
    return -1
}

fun Context.getPlayerWidth(): Int {
    val displayMetrics = resources.displayMetrics
    val screenHeight = displayMetrics.heightPixels
    val screenWidth = displayMetrics.widthPixels

    // Fits a 16:9 box inside the screen. On a 2400x1080 display the ratio 2.22 is wider than 1.78,
    // so the width becomes round(1080 × 16 / 9) = 1920.
    return if (screenWidth / screenHeight.toDouble() > 16.toDouble() / 9) {
        Math.round((screenHeight * 16.0 / 9)).toInt()
    } else {
        screenWidth
    }
}

fun Context.getPlayerHeight(): Int {
    val displayMetrics = resources.displayMetrics
    val screenHeight = displayMetrics.heightPixels
    val screenWidth = displayMetrics.widthPixels

    return if (screenWidth / screenHeight.toDouble() > 16.toDouble() / 9) {
        screenHeight
    } else {
        // On a 1080x2400 portrait screen the width limits the box, so the height becomes round(9 ×
        // 1080 / 16) = round(607.5) = 608.
        Math.round((9.toDouble() * screenWidth / 16)).toInt()
    }
}

fun Context.playerSize(): String {
    val displayMetrics = resources.displayMetrics
    var screenHeight = displayMetrics.heightPixels
    var screenWidth = displayMetrics.widthPixels

    if (screenWidth / screenHeight.toDouble() > 16.toDouble() / 9) {
        screenWidth = Math.round(screenHeight * 16.0 / 9).toInt()
    } else {
        screenHeight = Math.round(screenWidth * 9.0 / 16).toInt()
    }
    // Uses the same fitting as the two functions above; a 2400x1080 screen gives "1920x1080".
    return "${screenWidth}x$screenHeight"
}

// Strips the [[ ]] markers and attaches each span (and optional color) to the first occurrence of its link text
fun String.replaceLinksWithUrl(
    mapOfLinks: Map<ClickableSpan, String>,
    color: Int? = null,
    flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
): SpannableString? {
    // An empty map returns null, as does any link text that is missing from the stripped text.
    if (mapOfLinks.isEmpty()) return null
    val text = replace("[[", "").replace("]]", "")
    val spannableString = SpannableString(text)
    for ((span, link) in mapOfLinks) {
        val start = text.indexOf(link)
        if (start >= 0 && link.length + start <= length) {
            spannableString.setSpan(span, start, link.length + start, flags)
            if (color != null) {
                spannableString.setSpan(ForegroundColorSpan(color), start, link.length + start, flags)
            }
        } else {
            return null
        }
    }
    return spannableString
}

fun String?.sha256(): String? {
    if (this == null) return null
    // Kotlin's toByteArray encodes with UTF-8. Each digest byte becomes two lowercase hex digits,
    // so the result is 64 characters long.
    val bytes = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
    var result = ""
    for (byte in bytes) {
        result += "%02x".format(byte)
    }
    return result
}

fun String.spannableBuilderForColor(nonColoredText: String, color: Int): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    // A space is appended so that the coloured text never runs into the plain text.
    val nonColored = SpannableString("$nonColoredText ")
    val colored = SpannableString(this)
    colored.setSpan(ForegroundColorSpan(color), 0, colored.length, 0)
    builder.append(nonColored)
    builder.append(colored)
    return builder
}

fun String.stripBuildNumber(): String = split('.').subList(0, 3).joinToString(".")

fun Date.timeFormatLocale(locale: Locale, context: Context): String {
    // Follows the device's 24-hour setting rather than the locale default.
    val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
    return SimpleDateFormat(pattern, locale).format(this)
}

/**
 * Truncates: 1999 ms gives 1 s.
 */
fun Long.toSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(this)

fun Int.toSeconds(): Int = TimeUnit.MILLISECONDS.toSeconds(this.toLong()).toInt()

fun EditText.clear() {
    setText("")
}

/**
 * A null list contains nothing, so the result is true.
 */
fun <T> List<T>?.doesNotContain(item: T): Boolean = !(this?.contains(item) ?: false)

private fun Date?.format(pattern: String): String =
    this?.let { SimpleDateFormat(pattern, Locale.US).format(it) } ?: ""

val Date.guideFormat: String
    get() = SimpleDateFormat(GUIDE_DATE_PATTERN, Locale.US).format(this)

val String.lowerCase: String
    get() = lowercase(Locale.US)

/**
 * True for a language tag used as a path segment, such as "es" or "en-us": an ISO 639 language,
 * optionally followed by "-" or "_" and an ISO 3166 country. Null is never a locale.
 */
@JvmName("isLocaleSegment")
fun String?.isLocale(): Boolean {
    val parts = this?.lowerCase?.split('-', '_') ?: return false
    // getISOLanguages holds lowercase codes, so the lowercased first part can be looked up
    // directly.
    if (parts.size > 2 || parts[0] !in Locale.getISOLanguages()) return false
    // getISOCountries holds uppercase codes, so the country part is uppercased before the lookup.
    return parts.size == 1 || parts[1].uppercase(Locale.US) in Locale.getISOCountries()
}

val Date.offset: String
    get() = format("Z")

val Date?.scheduleFormatWithMins: String
    get() = format("yyyyMMdd-HHmm")

val Date?.scheduleTabFormattedDate: String
    get() = format("M/dd")

val Date?.shortDate: String
    get() = format("MM/dd/yy")

val Date?.shortDateWithFullYear: String
    get() = format("MM/dd/yyyy")

val Date.timeBoundaries: Pair<String, String>
    get() = Pair(getMidnight().scheduleFormatWithMins, getEndOfDay().scheduleFormatWithMins)

val Date?.timeFormat: String
    get() = format("hh:mm aaa")

val Date.unixTime: Long
    get() = time / 1000L

val Date?.weekDay: String
    get() = format("EEE")

val Date?.weekDayWithFullDate: String
    get() = format("EEEE, '" + getAbbreviateMonth(this) + "' d, yyyy")

val Date?.weekDayWithShortDate: String
    get() = format("EEE M/dd")

val Date?.yearOnly: String
    get() = format("yyyy")

fun Calendar.isInBetween(startDate: Calendar, endDate: Calendar): Boolean =
    startDate.timeInMillis <= timeInMillis && timeInMillis <= endDate.timeInMillis

// A null string counts as valid
fun String?.isInt(): Boolean {
    if (this != null) {
        try {
            // Empty text, spaces and values outside the Int range all throw NumberFormatException
            // and give false.
            toInt()
        } catch (e: NumberFormatException) {
            return false
        }
    }
    return true
}

fun <E> List<E>?.isNotNullOrEmpty(): Boolean = this != null && !isEmpty()

fun <E> List<E>?.isNullOrEmpty(): Boolean = this == null || isEmpty()

/**
 * Uses float division before rounding: 1.percentOf(3) is 33.33, which rounds to 33.
 */
fun Int.percentOf(total: Int): Int = Math.round(this.toFloat() / total * 100f)

/**
 * Integer division drops the sub-second part: 2750 gives 2000.
 */
fun Int.roundMillisToPreviousSecondInMillis(): Int = this / 1000 * 1000

fun <T1, T2, R> safeLet(first: T1?, second: T2?, block: (T1, T2) -> R): R? =
    if (first != null && second != null) block(first, second) else null

/**
 * Keeps at most the first 8 characters; shorter strings are returned whole.
 */
fun String.trimHoursMinutes(): String = substring(0, Math.min(length, 8))
