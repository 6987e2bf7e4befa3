package com.evtetec.datg.android.androidtv.common.extensions

import android.app.AlertDialog
import android.content.Context
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.di.component.ApplicationComponent
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.walkman.model.OffTextTrack
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The application graph, for a fragment attached to an activity of this app. */
fun getApplicationComponent(fragment: Fragment): ApplicationComponent =
    AndroidTvApplication[fragment.requireContext()].applicationComponent

/** Lower case with fixed (US) rules, so path segments and ids compare the same on every device. */
val String.lowerCase: String
    get() = lowercase(Locale.US)

/**
 * True for a language tag used as a path segment, such as "es" or "en-us": an ISO 639 language,
 * optionally followed by "-" or "_" and an ISO 3166 country. Null is never a locale.
 */
fun String?.isLocale(): Boolean {
    val parts = this?.lowerCase?.split('-', '_') ?: return false
    if (parts.size > 2 || parts[0] !in Locale.getISOLanguages()) return false
    return parts.size == 1 || parts[1].uppercase(Locale.US) in Locale.getISOCountries()
}

/** The local midnight that starts the day of [date]. */
fun getMidnight(date: Date): Date = date.midnight

fun Calendar.isSameDay(calendarCompare: Calendar): Boolean =
    this[Calendar.YEAR] == calendarCompare[Calendar.YEAR] &&
        this[Calendar.DAY_OF_YEAR] == calendarCompare[Calendar.DAY_OF_YEAR]

/** True when [calendarCompare] falls on the day after this one. */
fun Calendar.isTomorrow(calendarCompare: Calendar): Boolean {
    val dayBefore = calendarCompare.clone() as Calendar
    dayBefore.add(Calendar.DATE, -1)
    return isSameDay(dayBefore)
}

/** Both ends count as inside. */
fun Calendar.isInBetween(startDate: Calendar, endDate: Calendar): Boolean =
    startDate.timeInMillis <= timeInMillis && timeInMillis <= endDate.timeInMillis

/** The time of day as the device shows it: "18:30" on a 24-hour device, "6:30 PM" otherwise. */
fun Date.timeFormatLocale(locale: Locale, context: Context): String {
    val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
    return SimpleDateFormat(pattern, locale).format(this)
}

/** A duration given in seconds, in the player's metadata format (e.g. "1h 5m"). */
val Int.secondsToMetaFormat: String
    get() = getSecondsToMetaFormat(this)

/** Width x height of the display in pixels, for example "1920x1080". */
fun Context.getScreenResolution(): String {
    val metrics = DisplayMetrics()
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    windowManager.defaultDisplay.getMetrics(metrics)
    return "${metrics.widthPixels}x${metrics.heightPixels}"
}

/**
 * Asks before leaving the app for an outside site: [positiveAction] runs only when the user
 * agrees; [trackingCallback] gets the label of the button pressed.
 */
fun Context.showExternalLinkWarning(
    positiveAction: () -> Unit,
    trackingCallback: (analyticsLabel: String) -> Unit = {}
) {
    val positiveButtonText = getString(R.string.external_site_warning_positive_button)
    val negativeButtonText = getString(R.string.external_site_warning_negative_button)
    AlertDialog.Builder(this)
        .setTitle(R.string.third_party_site_disclaimer_headline)
        .setMessage(R.string.external_site_warning_message)
        .setPositiveButton(positiveButtonText) { _, _ ->
            positiveAction.invoke()
            trackingCallback.invoke(positiveButtonText)
        }
        .setNegativeButton(negativeButtonText) { _, _ ->
            trackingCallback.invoke(negativeButtonText)
        }
        .show()
}

/** True when the player's selected text track is a subtitle track, that is not the "off" track. */
fun MediaPlayer.isSubtitleOn(): Boolean =
    textTracks?.getOrNull(currentTextTrackPosition)?.let { it != OffTextTrack } ?: false
