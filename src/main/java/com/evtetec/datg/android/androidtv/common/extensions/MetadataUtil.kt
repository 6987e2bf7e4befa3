/*
 * Formats video, airing and schedule data into display text for TV tiles and live screens, mostly
 * as a Pair of visible text and spoken accessibility text. Parts are joined by addInfo or
 * addLiveInfo, which use "  |  " between visible parts and ". " between spoken parts, and skip a
 * separator when one side is blank. Live checks and remaining-time values read the system clock on
 * each call, so results change between calls. Airing.toLiveMetadata combines formatSubtitle and
 * formatInfo, while formatMetadata folds a caller-chosen list of MetadataType values left to right
 * through addInfo.
 */
@file:JvmName("MetadataUtilKt")

package com.evtetec.datg.android.androidtv.common.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.model.ShowCategory
import com.evtetec.datg.android.androidtv.live.LiveMetadata
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.android.androidtv.util.typeface.CustomTypefaceSpan
import com.evtetec.datg.android.androidtv.util.typeface.TypefaceManager
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import org.threeten.bp.DateTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * One hour in milliseconds (60 × 60 × 1000); at or above this, millisecondsToMetaFormat adds an
 * hours field.
 */
private const val ONE_HOUR_IN_MILLIS = 3600000

/**
 * The receiver is a start time in epoch milliseconds; the result is true while now falls between
 * start and start plus duration.
 */
infix fun Long.isCurrentlyLive(duration: Long) =
    isCurrentlyLive(Calendar.getInstance().timeInMillis, this, duration)

/**
 * A missing displayAirTime counts as a start of 0, and duration is used as milliseconds.
 */
fun Airing.isCurrentlyLive() =
    isCurrentlyLive(Calendar.getInstance().timeInMillis, displayAirTime?.time ?: 0L, duration.toLong())

/**
 * Both ends are inclusive: with start 1000 and duration 500, times 1000 and 1500 are live but 1501
 * is not.
 */
fun isCurrentlyLive(currentTime: Long, startTime: Long, duration: Long) =
    startTime <= currentTime && currentTime <= duration + startTime

/**
 * Multiplying by 1000L makes the product a Long; 75 seconds becomes 75000 ms, which formats as
 * "1:15".
 */
fun getSecondsToMetaFormat(seconds: Int) = millisecondsToMetaFormat(seconds * 1000L)

/**
 * Remaining time is the end (startTime + duration) minus now, narrowed to Int; an end in the past
 * gives a negative value and so empty strings.
 */
infix fun ScheduleItem.formatTimeRemaining(context: Context?) =
    ((startTime + duration - System.currentTimeMillis()).toInt()).formatTimeRemaining(context)

fun Long.formatTimeRemaining(context: Context?) = toInt().formatTimeRemaining(context)

/**
 * Both strings come from string resources filled with whole minutes; the first is shown and the
 * second is spoken.
 */
fun Int.formatTimeRemaining(context: Context?): Pair<String, String> {
    // A negative value (already ended) or a null context yields two empty strings, which
    // addLiveInfo later drops.
    if (this < 0 || context == null) return "" to ""

    // Minutes are truncated, so 119999 ms gives 1.
    val timeInMinutes = TimeUnit.MILLISECONDS.toMinutes(this.toLong())
    return context.getString(R.string.time_remaining, timeInMinutes) to
        context.getString(R.string.time_remaining_accessibility, timeInMinutes)
}

/**
 * Appends infoRight to infoLeft and adds the separator only when both visible parts are non-blank;
 * the spoken side uses infoRightContentDescription, or infoRight when that is null. Example:
 * ("TV-14", "1:30:00", "TV-14") gives "TV-14  |  1:30:00" and "TV-14. 1:30:00".
 */
private fun addInfo(infoLeft: String, infoRight: String,
    infoLeftContentDescription: String,
    infoRightContentDescription: String? = null): Pair<String, String> {

    var newInfo: String = infoLeft
    var newInfoContentDescription: String = infoLeftContentDescription

    if (infoLeft.isNotBlank() && infoRight.isNotBlank()) {
        newInfo += "  |  "
        newInfoContentDescription += ". "
    }

    newInfo += infoRight
    newInfoContentDescription += (infoRightContentDescription ?: infoRight)

    return newInfo to newInfoContentDescription
}

// Drops entries without visible text; an entry without a description is announced by its visible text.
private fun List<Pair<String?, String?>>.addLiveInfo(): Pair<String, String> {
    val info = filter { !it.first.isNullOrBlank() }
        .map { it.first to if (!it.second.isNullOrBlank()) it.second else it.first }

    // An empty list after filtering gives two empty strings.
    return info.map { it.first }.joinToString("  |  ") to info.map { it.second }.joinToString(". ")
}

/**
 * Returns -1 when there is no display air time, which formatTimeRemaining turns into empty
 * strings; otherwise it is the end time minus now, in milliseconds.
 */
private fun Airing.calculateRemainingTime(): Long {
    val displayAirTime = displayAirTime ?: return -1L
    return displayAirTime.time + duration - System.currentTimeMillis()
}

/**
 * Keeps at most the first eight characters; a shorter string is returned whole.
 */
fun String.trimHoursMinutes() = substring(0, Math.min(length, 8))

fun millisecondsToMetaFormat(milliseconds: Int?): String = millisecondsToMetaFormat(milliseconds?.toLong())

/**
 * Null or negative input gives "". Example: 90000 ms gives "1:30", and 3723000 ms gives "1:02:03".
 */
fun millisecondsToMetaFormat(milliseconds: Long?): String {
    if (milliseconds == null || milliseconds < 0) return ""

    // Below one hour the minutes field holds all the minutes and is not padded; seconds are the
    // remainder after whole minutes.
    return if (milliseconds < ONE_HOUR_IN_MILLIS) {
        String.format(
            Locale.US, "%d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(milliseconds),
            TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        )
    } else {
        String.format(
            Locale.US, "%d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(milliseconds),
            TimeUnit.MILLISECONDS.toMinutes(milliseconds) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
            TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        )
    }
}

fun getMillisecondsToMetaFormatWithDescription(milliseconds: Int?): Pair<String, String> =
    getMillisecondsToMetaFormatWithDescription(milliseconds?.toLong())

/**
 * Gives the same clock text as millisecondsToMetaFormat plus a spoken form with singular or plural
 * units. Example: 3661000 ms gives "1:01:01" and "1 hour, 1 minute and 1 second"; 0 ms gives
 * "0:00" and "0 minutes and 0 seconds".
 */
fun getMillisecondsToMetaFormatWithDescription(milliseconds: Long?): Pair<String, String> {
    if (milliseconds == null || milliseconds < 0) return "" to ""

    val unit = TimeUnit.MILLISECONDS
    val hours = unit.toHours(milliseconds)
    val hoursText = if (hours == 1L) "hour" else "hours"
    // Minutes and seconds are remainders after whole hours and whole minutes, so 5400000 ms gives
    // hours 1, minutes 30 and seconds 0.
    val minutes = unit.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(hours)
    val minutesText = if (minutes == 1L) "minute" else "minutes"
    val seconds = unit.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(milliseconds))
    val secondsText = if (seconds == 1L) "second" else "seconds"

    return if (hours > 0L) {
        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds) to
            "$hours $hoursText, $minutes $minutesText and $seconds $secondsText"
    } else {
        String.format(Locale.US, "%d:%02d", minutes, seconds) to
            "$minutes $minutesText and $seconds $secondsText"
    }
}

/**
 * A null video or missing displayAirTime gives "".
 */
fun Video?.formatAirDate(type: DateFormatType): String =
    this?.displayAirTime?.let { formatAirDate(it, type) } ?: ""

fun formatAirTimeForDaily(video: Video?, includeYear: Boolean) = video.formatAirDate(
    if (includeYear) {
        DateFormatType.DAY_OF_WEEK_MONTH_AND_YEAR
    } else {
        DateFormatType.DAY_OF_WEEK
    }
)

/**
 * Uses the program's original air time, not the airing's display time; returns null when the
 * program or that date is missing.
 */
fun Airing.formatAirDate(): Pair<String, String>? = program?.originalAirTimeDate?.run {
    formatAirDate(this, DateFormatType.MONTH_DAY_YEAR) to formatAirDate(this, DateFormatType.MONTH_DAY_YEAR_SPOKEN)
}

/**
 * Produces "<date> | <duration>", or "" when there is no video or no displayAirTime; a null
 * duration leaves the text after the bar empty.
 */
fun Video?.formatEpisodeSubtitle() = this?.let { video ->
    video.displayAirTime?.let {
        "${DateFormatType.MONTH_DAY_YEAR.formatter.format(DateTimeUtils.toInstant(it))} | ${millisecondsToMetaFormat(video.duration)}"
    }
} ?: ""

/**
 * True when the show type matches the movie or special category, or the program itself is typed
 * MOVIE.
 */
private val Program.isMovieOrSpecial: Boolean
    get() = show?.type == ShowCategory.MOVIE.type ||
        show?.type == ShowCategory.SPECIAL.type ||
        type == Program.Type.MOVIE

/**
 * Daily shows use the program title for both texts, or the original air date when the title is
 * null. Movies and specials get no subtitle. Other programs get, for example, "S2 E5 Title" and
 * "Season 2 Episode 5 Title", with missing parts left out; if all are missing the result is two
 * empty strings, not null.
 */
fun Airing.formatSubtitle(): Pair<String, String>? {
    if (program?.show?.isDailyShow == true) {
        return program?.title?.let { it to it } ?: formatAirDate()
    }
    if (program?.isMovieOrSpecial == true) {
        return null
    }

    val season = if (!program?.season.isNullOrEmpty()) {
        "S${program?.season}" to "Season ${program?.season}"
    } else {
        null
    }
    val episode = if (!program?.episode.isNullOrEmpty()) {
        "E${program?.episode}" to "Episode ${program?.episode}"
    } else {
        null
    }
    val title = program?.title

    return listOfNotNull(season?.first, episode?.first, title).joinToString(" ") to
        listOfNotNull(season?.second, episode?.second, title).joinToString(" ")
}

/**
 * The season and episode fill both resource templates; a non-blank rating is appended through
 * addInfo, so it is spoken after ". " as its own text.
 */
fun OnNowRowTile.formatEpisodeInfo(context: Context, season: String, episode: String): Pair<String, String> {
    val contentDescription = context.getString(R.string.on_now_episodic_metadata_announce, season, episode)
    val rating = program?.tvrating
    val info = context.getString(R.string.on_now_row_season_episode_metadata, season, episode)

    return if (!rating.isNullOrBlank()) {
        addInfo(info, rating, contentDescription)
    } else {
        info to contentDescription
    }
}

/**
 * A missing episode number always gives "". episodeOnly takes priority over fullNumber, fullNumber
 * falls back to "E<n>" without a season, and with neither flag the result is "".
 */
fun Video?.formatEpisodeNumber(context: Context, fullNumber: Boolean, episodeOnly: Boolean = false) =
        this?.let {
            when {
                it.episodeNumber == null -> ""
                episodeOnly -> "E${it.episodeNumber}"
                fullNumber -> { if(it.seasonNumber != null) { context.getString(R.string.video_tile_formatted_season_episode, it.seasonNumber, it.episodeNumber) } else {"E${it.episodeNumber}"}  }
                else -> ""
            }
        } ?: ""

/**
 * A missing title gives two empty strings even when episode numbers exist. The visible text puts
 * the number prefix, then two spaces, before the title; the spoken text is, for example, "Season
 * 2, Episode 5, Title".
 */
fun Video?.formatEpisodeTitle(context: Context, isFormattedEpisodeNumberEnabled: Boolean = true): Pair<CharSequence, String> {
    if (this == null) return "" to ""
    val videoTitle = title ?: return "" to ""

    val episodeNumberStr = formatEpisodeNumber(context, fullNumber = true)
    val episodeTitle = when {
        episodeNumberStr.isEmpty() -> videoTitle
        else -> "$episodeNumberStr  $videoTitle"
    }
    // Built from the raw numbers, not the formatted prefix, so a season is spoken even when there
    // is no episode number.
    val contentDescription = listOfNotNull(
            seasonNumber?.let { "Season $it" },
            episodeNumber?.let { "Episode $it" },
            videoTitle).joinToString(", ")

    // With styling off, the visible text is returned as a plain String.
    if (!isFormattedEpisodeNumberEnabled) {
        return episodeTitle to contentDescription
    }

    val specialTypeface: Typeface = TypefaceManager.getTypeface(
            context,
            R.string.typeface_regular
    )
    val regularTypeface: Typeface = TypefaceManager.getTypeface(
            context,
            R.string.typeface_extra_light
    )
    // The first span covers the number prefix and the second covers the two spaces and the title;
    // with an empty prefix the first span has zero length and the whole title gets the second
    // typeface.
    val spannableString = SpannableStringBuilder(episodeTitle)
    spannableString.setSpan(
            CustomTypefaceSpan(specialTypeface),
            0,
            episodeNumberStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
            CustomTypefaceSpan(regularTypeface),
            episodeNumberStr.length,
            episodeTitle.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableString to contentDescription
}

/**
 * A null video gives two empty strings. Example: RATING then DURATION for "TV-14" and 5400000 ms
 * gives "TV-14  |  1:30:00" and "TV-14. 1 hour, 30 minutes and 0 seconds"; an empty value adds no
 * separator.
 */
fun formatMetadata(video: Video?, vararg metadataTypes: MetadataType?): Pair<String, String> {
    if (video == null) return "" to ""

    var info = ""
    var infoContentDescription = ""

    for (type in metadataTypes) {
        val (newInfo, newInfoContentDescription) = when (type) {
            MetadataType.MONTH_DAY_YEAR_DATE -> addInfo(
                    info,
                    video.formatAirDate(DateFormatType.MONTH_DAY_YEAR),
                    infoContentDescription,
                    video.formatAirDate(DateFormatType.MONTH_DAY_YEAR_SPOKEN)
            )
            // YEAR, RELATIVE_DATE and both rating types pass no spoken text, so their visible text
            // is also spoken.
            MetadataType.YEAR -> addInfo(info, video.formatAirDate(DateFormatType.YEAR), infoContentDescription)
            MetadataType.DURATION -> {
                val (duration, durationContentDescription) = getMillisecondsToMetaFormatWithDescription(video.duration)
                addInfo(info, duration, infoContentDescription, durationContentDescription)
            }
            MetadataType.RELATIVE_DATE -> addInfo(info, video.created.orEmpty(), infoContentDescription)
            MetadataType.RATING -> addInfo(info, video.rating?.value ?: "", infoContentDescription)
            MetadataType.RATING_DESCRIPTION -> addInfo(info, video.rating?.descriptors ?: "", infoContentDescription)
            else -> "" to ""
        }
        info = newInfo
        infoContentDescription = newInfoContentDescription
    }

    return info to infoContentDescription
}

/**
 * A null or blank rating value gives "". The rating alone and the rating plus descriptors go
 * through the same fold, so the first is a prefix of the second and its length marks where the
 * spans meet.
 */
fun formatTvRating(video: Video?, context: Context?): CharSequence {
    val rating: String = video?.rating?.value ?: return ""
    if (rating.isNotBlank()) {
        val rating = formatMetadata(video, MetadataType.RATING).first
        val ratingDescriptors = formatMetadata(
                video,
                MetadataType.RATING,
                MetadataType.RATING_DESCRIPTION
        ).first

        // Without a context only the unstyled combined text can be returned, because the typefaces
        // need a context.
        if (context == null) {
            return ratingDescriptors
        } else {
            val boldTypeface: Typeface = TypefaceManager.getTypeface(
                    context,
                    R.string.typeface_light
            )
            val regularTypeface: Typeface = TypefaceManager.getTypeface(
                    context,
                    R.string.typeface_ultra_light
            )
            val spannableString = SpannableStringBuilder(ratingDescriptors)

            spannableString.setSpan(
                    CustomTypefaceSpan(boldTypeface),
                    0,
                    rating.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                    CustomTypefaceSpan(regularTypeface),
                    rating.length,
                    ratingDescriptors.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }
    } else {
        return ""
    }
}

/**
 * A null subtitle leaves both subtitle fields null, while info is always a pair of strings,
 * possibly empty.
 */
fun Airing.toLiveMetadata(context: Context?): LiveMetadata {
    val subtitle = formatSubtitle()
    val info = formatInfo(context)
    val program = this.program
    // Only movies fall back to the program's own title; other types go straight from the show
    // title to showTitle.
    val title = when (program?.type) {
        Program.Type.MOVIE ->  program?.show?.title ?: program?.title ?: program?.showTitle
        else -> program?.show?.title ?: program?.showTitle
    }

    return LiveMetadata().apply {
        this.title = title
        this.subtitle = subtitle?.first
        this.subtitleContentDescription = subtitle?.second
        this.description = program?.description
        this.info = info.first
        this.infoContentDescription = info.second
    }
}

/**
 * Times on the hour drop the minutes: 2:30 PM gives "2:30PM" and 2:00 PM gives "2PM", using the
 * default time zone.
 */
fun formatDateForSchedule(date: Date?) = if (date == null) {
    ""
} else {
    val calendar = Calendar.getInstance()
    calendar.time = date
    if (calendar.get(Calendar.MINUTE) > 0) {
        SimpleDateFormat("h:mma", Locale.US).format(date)
    } else {
        SimpleDateFormat("ha", Locale.US).format(date)
    }
}

/**
 * Orders the parts as rating, original air date, then time remaining; the spoken rating equals the
 * visible one, and time remaining is added only when displayAirTime is set.
 */
fun Airing.formatInfo(context: Context?): Pair<String, String> {
    val show = program?.show
    val tvRating = program?.tvrating
    val rating = if (!tvRating.isNullOrEmpty()) tvRating to tvRating else null
    val airingDate = formatAirDate()
    val timeRemaining = if (displayAirTime != null) calculateRemainingTime().formatTimeRemaining(context) else null
    // Only the show type is checked here, so a program typed MOVIE whose show is neither a movie
    // nor a special still shows its air date.
    val isMovieOrSpecial = show?.type == ShowCategory.MOVIE.type || show?.type == ShowCategory.SPECIAL.type

    return if (show != null && (show.isDailyShow || isMovieOrSpecial)) {
        // Daily, movie and special shows leave out the air date; entries with blank visible text,
        // such as an ended airing's time remaining, are dropped by addLiveInfo.
        listOfNotNull(rating, timeRemaining)
    } else {
        listOfNotNull(rating, airingDate, timeRemaining)
    }.addLiveInfo()
}

/**
 * Puts the title before the time remaining; the title is also its own spoken text, and a blank
 * title leaves only the time remaining.
 */
fun ScheduleItem.formatInfo(context: Context?): Pair<String, String> {
    val title = this.title
    val (timeRemaining, timeRemainingContentDescription) = this formatTimeRemaining context

    return if (title.isNullOrBlank()) {
        timeRemaining to timeRemainingContentDescription
    } else {
        addInfo(title, timeRemaining, title, timeRemainingContentDescription)
    }
}

/**
 * A null date gives "". Only DAY_OF_WEEK_MONTH_AND_YEAR is built here, as day name, month
 * abbreviation, two-digit day and year; every other type uses its own formatter on an Instant.
 */
fun formatAirDate(date: Date?, type: DateFormatType): String {
    if (date == null) {
        return ""
    }
    val gregorianCalendar = GregorianCalendar.getInstance()
    gregorianCalendar.time = date
    // Calendar.MONTH is zero-based (January is 0), and it is passed to getMonthAbbreviation
    // unchanged.
    val month = gregorianCalendar.get(Calendar.MONTH)
    val day = gregorianCalendar.get(Calendar.DAY_OF_MONTH)
    val dayOfWeek = gregorianCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US)

    val year = gregorianCalendar.get(Calendar.YEAR)
    val monthStr: String = Months.getMonthAbbreviation(month)
    val instant = DateTimeUtils.toInstant(date)

    return when (type) {
        DateFormatType.DAY_OF_WEEK_MONTH_AND_YEAR -> String.format(Locale.US, "%s, %s %02d, %d", dayOfWeek, monthStr, day, year)
        DateFormatType.DAY_OF_WEEK,
        DateFormatType.MONTH_DAY_YEAR,
        DateFormatType.MONTH_DAY_YEAR_SPOKEN,
        DateFormatType.FULL_DATE,
        DateFormatType.YEAR,
        DateFormatType.SCHEDULE,
        DateFormatType.OFFSET -> type.formatter.format(instant)
    }
}
