/*
 * Extension functions and properties that turn content models (videos, tiles, channels, layouts,
 * ad breaks), the remote configuration object `Guardians` and player state into display strings,
 * images, colors, flags and numbers for the UI, player and analytics code. Most configuration
 * readers look up one named entry in the `layouts` or `analytics` maps and use a built-in default
 * when it is missing; those going through `orDefaultSize` also replace zero or negative numbers
 * with that default. The video text helpers build on each other: `getMetaData` picks its fields
 * through `getCategory`, and several formatters reuse `formattedSeasonEpisode` or the same
 * hour/minute/second split. The ad-break helpers walk every ad group to separate bumper,
 * interactive and regular ads.
 */
package com.evtetec.datg.android.abc.common.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.GooglePlayServicesAdvertiserIdProvider
import com.evtetec.datg.android.abc.analytics.KindleAdvertiserIdProvider
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.chromecast.isGooglePlayServicesAvailable
import com.evtetec.datg.android.abc.common.constants.LinkTypeConstants
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.live.ChannelAccess
import com.evtetec.datg.android.abc.profile.UserProfileList
import com.evtetec.datg.android.abc.utils.ImageUtil
import com.evtetec.datg.groot.telemetry.Environment
import com.evtetec.datg.groot.nielsen.NielsenMeasurement
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.ads.model.AdGroup
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AnalyticSuite
import com.evtetec.datg.nebula.config.model.AuthLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.config.model.Layout
import com.evtetec.datg.nebula.entitlement.param.EntitlementParams
import com.evtetec.datg.nebula.geo.model.Affiliate
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.ThemeColor
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.About
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.nebula.pluto.model.module.UserProfile
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.nebula.profile.model.User
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.model.StreamQuality
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.legacy.LegacyScheduleItem
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Color entry type that marks a button's background color for the private
 * `Button.getBackgroundColor` near the end of the file.
 */
private const val BACKGROUND_COLOR_IDENTIFIER = "buttoncolor"

/**
 * Key into `Guardians.layouts`, shared by `isFeaturedChannelsEnabled` and
 * `getFeaturedChannelsRowMinTileCount` so both read the same entry.
 */
private const val FEATURED_CHANNELS_LAYOUT_CONFIGURATION_NAME = "featuredChannels"

/**
 * Fallback for `getNrfUserAccessMessagingTrigger`; it is already lower case, matching the
 * lower-casing applied to a configured trigger.
 */
private const val GUIDE_DIGITAL_PROGRAMMING_TRIGGER = "digital programming"

/**
 * Used when the featured channels entry gives no positive `minTileCount`.
 */
private const val MIN_FEATURED_CHANNELS_ROW_TILE_COUNT = 3

private const val ON_NOW_LAYOUT_CONFIGURATION_NAME = "onNow"

/**
 * Used when the "onNow" entry gives no positive `minTileCount`.
 */
private const val MIN_ON_NOW_ROW_TILE_COUNT = 3

private const val NEW_SCHEDULE_LAYOUT_CONFIGURATION_NAME = "newSchedule"

/**
 * Sent as the only affiliate id by `getAffiliateIds` when the brand has affiliates but
 * authentication is not required.
 */
private const val NO_AFFILIATE_ID_PLACEHOLDER = "no_aff"

/**
 * Seconds between playhead samples in `playheadPositionLiveStreamObservable`.
 */
private const val PLAYHEAD_PERIOD = 1L

/**
 * Compared, ignoring case, with the show prefix in `Show.isMovie`.
 */
private const val SHOW_PREFIX_DCOM = "dcom"

/**
 * Compared, ignoring case, with the show type (not the prefix) in `Show.isMovie`.
 */
private const val SHOW_PREFIX_MOVIE = "movie"

private const val TEXT_COLOR_IDENTIFIER = "buttontext"

/**
 * Default for `getNrfUserAccessMessagingDuration` when the configured duration is missing or not
 * positive.
 */
private const val USER_ACCESS_MESSAGING_DURATION = 5000L

/**
 * Emits the current playhead position in whole seconds, once per second, on the io scheduler.
 * Ticks arriving while `isPlaying` is false are filtered out, so subscribers get nothing during a
 * pause instead of a repeated position.
 */
fun MediaPlayer.playheadPositionLiveStreamObservable(): Flowable<Long> {
    // `onBackpressureDrop` discards ticks that a slow subscriber cannot take, so it sees current
    // positions rather than a queued backlog.
    return Flowable.interval(PLAYHEAD_PERIOD, TimeUnit.SECONDS, Schedulers.io())
        .onBackpressureDrop()
        .filter {
            isPlaying
        }
        .map {
            getCurrentPosition(TimeUnit.SECONDS).toLong()
        }
}

/**
 * Width divided by height from the size-change pair, e.g. 1920x1080 gives about 1.778; the float
 * division returns Infinity or NaN for a zero height instead of throwing.
 */
fun MediaPlayer.aspectRatioObservable(): Observable<Float> =
    videoSizeChangedObservable().map { it.first.toFloat() / it.second.toFloat() }

/**
 * Passes its results to `body` instead of returning them, and calls it exactly once; fields a
 * category does not use stay "" or null. Typical shows get the title, the formatted season/episode
 * text and both numbers; clips and specials/movies get only the title; daily shows get the air
 * date in place of a title.
 */
fun Video.getMetaData(context: Context, body: (title: String, episodeTitle: String, seasonNumber: Int?, episodeNumber: Int?) -> Unit) {
    var title = ""
    var episodeTitle = ""
    var seasonNumber: Int? = null
    var episodeNumber: Int? = null

    when (getCategory()) {
        VideoCategory.TYPICAL_SHOW -> {
            title = this.title ?: ""

            episodeTitle = formattedSeasonEpisode(context)
            try {
                // A null value (the `!!` throws) or non-numeric text is swallowed and leaves the
                // number null, e.g. "3" gives 3 while "3a" gives null; the other fields are still
                // filled.
                seasonNumber = this.seasonNumber!!.toInt()
            } catch (e: Exception) {
            }
            try {
                episodeNumber = this.episodeNumber!!.toInt()
            } catch (e: Exception) {
            }
        }
        VideoCategory.CLIP,
        VideoCategory.SPECIAL_MOVIE -> {
            //For clips and movies we display the video's title.
            title = this.title ?: ""
        }
        //For daily show we display airing date and no need in episodeTitle
        VideoCategory.DAILY_SHOW -> {
            // Daily shows use the short weekday and date from `getFormattedAirDate`, or "" when
            // there is no air time.
            title = this.getFormattedAirDate() ?: ""
        }

    }

    body(title, episodeTitle, seasonNumber, episodeNumber)
}

/**
 * The order of checks decides ties: a short-form video is a clip even if its show is a movie, a
 * movie/special type or "dcom" prefix beats the daily-show flag, and the remaining videos count as
 * special/movie when they have a collection and as a typical show otherwise.
 */
fun Video.getCategory(): VideoCategory {
    // The type comes from the show, falling back to the collection's type when the show or its
    // type is missing; a null type never equals the non-null enum strings, so it cannot match
    // MOVIE or SPECIAL.
    var showType = show?.type
    if (show == null || showType == null) {
        showType = collection?.type
    }
    return when {
        type == Video.Type.SHORT_FORM -> {
            VideoCategory.CLIP
        }
        // Both comparisons ignore case and use the enum constants' `toString()` text.
        showType.equals(ShowType.MOVIE.toString(), true) || showType.equals(ShowType.SPECIAL.toString(), true) || show?.showPrefix?.equals(ShowPrefix.DCOM.toString(), true) == true -> {
            VideoCategory.SPECIAL_MOVIE
        }
        show?.isDailyShow == true -> {
            VideoCategory.DAILY_SHOW
        }
        else -> {
            if (collection != null) {
                VideoCategory.SPECIAL_MOVIE
            } else {
                VideoCategory.TYPICAL_SHOW
            }
        }
    }
}

/**
 * Builds spoken text for accessibility, such as "1 hour and 5 minutes and 3 seconds". A zero part
 * is left out, and a negative duration is clamped to 0, giving "". Example: 3,903,000 ms gives 1
 * hour, 65 − 60 = 5 minutes and 3903 − 300 − 3600 = 3 seconds.
 */
fun Video.getDurationContentDescription(): String {
    val durationMs = Math.max(duration, 0)
    val hours = TimeUnit.MILLISECONDS.toHours(durationMs.toLong())
    // Each part is a remainder: total minutes minus whole hours, then total seconds minus both, so
    // minutes and seconds stay below 60.
    val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs.toLong()) - TimeUnit.HOURS.toMinutes(hours)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs.toLong()) - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(
        hours
    )

    val builder = StringBuilder()
    if (hours >= 1) {
        builder.append(pluralText("hour", hours))
    }

    if (minutes >= 1) {
        // " and " is added only between parts that are present, e.g. 1 hour, 0 minutes and 3
        // seconds gives "1 hour and 3 seconds".
        if (builder.isNotEmpty()) {
            builder.append(" and ")
        }
        builder.append(pluralText("minute", minutes))
    }

    if (seconds >= 1) {
        if (builder.isNotEmpty()) {
            builder.append(" and ")
        }
        builder.append(pluralText("second", seconds))
    }

    return builder.toString()
}

/**
 * First image of the thumbnail type, or null when the tile has no images or none of that type.
 */
fun Tile.getImage(): Image? {
    var image: Image? = null
    val images = images
    if (images != null) {
        image = images.getFirstImage(ImageUtil.TYPE_THUMBNAIL)
    }
    return image
}

/**
 * Asset URL of the first "overlay" image, or null when there are no images or no match.
 */
fun Tile.getOverlayUrl(): String? {
    var overlayUrl: String? = null
    val images = images
    if (images != null) {
        val overlayImage = images.getFirstImage("overlay")
        if (overlayImage != null) {
            overlayUrl = overlayImage.assetUrl
        }
    }
    return overlayUrl
}

/**
 * Asset URL of the first "detailhero" image, or null when there are no images or no match.
 */
fun Tile.getDetailheroUrl(): String? {
    var detailheroUrl: String? = null
    val images = images
    if (images != null) {
        val detailheroImage = images.getFirstImage("detailhero")
        if (detailheroImage != null) {
            detailheroUrl = detailheroImage.assetUrl
        }
    }
    return detailheroUrl
}

/**
 * Only a `ShowTile` can match: its show prefix is scored against `searchText` with `similarity`,
 * and the result is true at or above `threshold`. A missing show or prefix scores 0.0, so it never
 * matches with the default 0.65.
 */
fun Tile.isPrefixSimilarTo(searchText: String, threshold: Double = 0.65): Boolean {
    if (this is ShowTile) {
        val similarity = this.show?.showPrefix?.similarity(searchText) ?: 0.0
        if (similarity >= threshold) {
            return true
        }
    }

    return false
}

/**
 * Cuts the string to `maxLength` characters and appends "...", so the result is `maxLength` + 3
 * long, e.g. "Hello world" with 5 gives "Hello...". A string no longer than `maxLength` is
 * returned unchanged. `maxLength` must not be negative, or `substring` throws.
 */
fun String.addEllipseEndAt(maxLength: Int): String {
    if (maxLength < length) {
        return this.substring(0, maxLength) + "..."
    }
    return this
}

/**
 * Copies this layout's analytics fields onto a new `PlayerData` for `video`; `moduleId` becomes
 * `videoStartSource` and `position` becomes the position within the module.
 */
fun AnalyticsLayoutData.createPlayerData(video: Video,
                                         position: Int = 0,
                                         moduleId: String? = null,
                                         images: ImageBundle? = null): PlayerData {
    return PlayerData(video,
        collectionId = collectionId,
        layoutTitle = layoutTitle,
        layoutType = layoutType,
        moduleTitle = moduleTitle,
        moduleType = moduleType,
        modulePosition = modulePosition,
        videoImages = images,
        videoStartSource = moduleId,
        positionWithinModule = position
    )
}

/**
 * A missing, zero or negative `minTileCount` gives `MIN_FEATURED_CHANNELS_ROW_TILE_COUNT` (3).
 */
fun Guardians.getFeaturedChannelsRowMinTileCount(): Int =
    layouts?.get(FEATURED_CHANNELS_LAYOUT_CONFIGURATION_NAME)?.minTileCount
        .orDefaultSize(MIN_FEATURED_CHANNELS_ROW_TILE_COUNT)

/**
 * When show title, show prefix and module title are all non-empty, returns them joined with
 * colons, e.g. "Title:prefix:Clips"; otherwise returns the plain module title, which may be null.
 */
fun PlayerData.getGenericModuleTitle() = if (!this.video.show?.title.isNullOrEmpty() &&
    !this.video.show?.showPrefix.isNullOrEmpty() &&
    !this.moduleTitle.isNullOrEmpty()
) {
    "${video.show?.title}:${video.show?.showPrefix}:${this.moduleTitle}"
} else {
    moduleTitle
}

/**
 * First airing reporting itself as currently live; null when there are no airings or none is live.
 */
fun Channel.getCurrentAiring(): Airing? =
    this.airings?.firstOrNull {
        it.isCurrentlyLive()
    }

/**
 * With no description, the generic programming string is filled with the title, or with the
 * brand's display name when the title is empty. When the first airing is news, the same string is
 * filled with the description. Otherwise the raw description is returned.
 */
fun Channel.formatChannelTitle(resources: Resources): String =
    when {
        description.isNullOrEmpty() -> {
            val titleProgramming = if (title.isNullOrEmpty()) brand.displayName else title
            resources.getString(R.string.schedule_generic_programming_title, titleProgramming)
        }
        airings?.firstOrNull()?.program?.type == Program.Type.NEWS -> {
            resources.getString(R.string.schedule_generic_programming_title, description)
        }
        else -> description
    }

/**
 * Both parts blank gives "". When only one part is blank, "" goes into its slot of the same format
 * resource, so the resource decides how the gap reads.
 */
fun Video.formattedSeasonEpisode(context: Context): String =
    when {
        seasonNumber.isNullOrBlank() && episodeNumber.isNullOrBlank() -> ""
        episodeNumber.isNullOrBlank() ->
            context.getString(R.string.video_tile_formatted_season_episode, seasonNumber, "")
        seasonNumber.isNullOrBlank() ->
            context.getString(R.string.video_tile_formatted_season_episode, "", episodeNumber)
        else ->
            context.getString(R.string.video_tile_formatted_season_episode, seasonNumber, episodeNumber)
    }

/**
 * The episode text is used as is, without padding, e.g. "5" gives "E5".
 */
fun Video.getFormattedEpisode(): String {
    return if (episodeNumber.isNullOrBlank()) ""
    else "E$episodeNumber"
}

/**
 * Two spaces separate the season/episode text from the title. The regular typeface covers the
 * season/episode text, and the extra-light typeface covers everything after it, including the
 * spaces. With no season or episode, the first span is empty and the whole text is extra light.
 */
fun Video.formattedEpisodeTitle(context: Context): CharSequence {
    val seasonEpisode = formattedSeasonEpisode(context)
    val builder = SpannableStringBuilder("$seasonEpisode  ${title ?: ""}")
    builder.setSpan(context.createTypefaceSpan(R.string.typeface_regular), 0, seasonEpisode.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    builder.setSpan(context.createTypefaceSpan(R.string.typeface_extra_light), seasonEpisode.length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return builder
}

/**
 * The season text is followed by a space, then the episode text comes; either part is skipped when
 * blank, so both missing gives "".
 */
fun Video.seasonEpisodeContentDescription(context: Context): String {
    val builder = StringBuilder()
    if (!seasonNumber.isNullOrBlank()) {
        builder.append(context.getString(R.string.video_tile_season_content_description, seasonNumber) + " ")
    }
    if (!episodeNumber.isNullOrBlank()) {
        builder.append(context.getString(R.string.video_tile_episode_content_description, episodeNumber))
    }
    return builder.toString()
}

/**
 * A space is always inserted between the two parts, so a missing part leaves a leading or trailing
 * space.
 */
fun Video.episodeTitleContentDescription(context: Context): String =
    seasonEpisodeContentDescription(context) + " " + (title ?: "")

/**
 * Drops every character other than ASCII letters, digits, hyphens and spaces, turns each space
 * into a hyphen and lower-cases the result, e.g. "Cats & Dogs!" gives "cats--dogs" because the two
 * spaces around the ampersand remain.
 */
fun Show.slug(): String =
    title.replace("""[^a-zA-Z0-9- ]""".toRegex(), "")
        .replace(" ", "-")
        .toLowerCase(Locale.getDefault())

/**
 * Null when the bundle or its list is null or no image has exactly that type.
 */
fun ImageBundle?.getImageUrl(type: String) = this?.images?.firstOrNull { image -> image.type == type }?.assetUrl

/**
 * On tablets an orientation-specific type is tried first, then the plain type; phones use only the
 * plain type. With orientation text "landscape", "hero" is tried as "hero-landscape", or as
 * "heroLandscape" when `useCapitalizedOrientation` is set.
 */
fun ImageBundle.getImage(type: String, context: Context, useCapitalizedOrientation: Boolean = false): Image? {
    return if (context.isTablet) {
        val orientedType = if (useCapitalizedOrientation) {
            type + context.getOrientationAsText().capitalize()
        } else {
            type + "-" + context.getOrientationAsText()
        }
        getFirstImage(orientedType) ?: getFirstImage(type)
    } else {
        getFirstImage(type)
    }
}

/**
 * First image of exactly this type in `videoImages`, or null.
 */
fun PlayerData.getImageOrNull(type: String): Image? =
    videoImages?.images?.filter { it.type == type }?.getOrNull(0)

/**
 * True for a null bundle or a null or empty image list.
 */
fun ImageBundle?.isNullOrEmpty() = this == null || images.isNullOrEmpty()

/**
 * A missing title makes a module count as empty whatever its content, and a null module counts as
 * empty because its title is null. A tile group with no tiles or an About module without a
 * description counts as empty too. Other titled module types never do.
 */
fun LayoutModule?.isNullOrEmptyOrNoTitle() =
    this?.title.isNullOrEmpty() || when (this) {
        is TileGroup -> totalNumberOfTiles <= 0
        is About -> description.isNullOrEmpty()
        else -> false
    }

/**
 * Same content checks as `isNullOrEmptyOrNoTitle`, but the title is ignored.
 */
fun LayoutModule?.isNullOrEmpty() =
    when (this) {
        null -> true
        is TileGroup -> totalNumberOfTiles <= 0
        is About -> description.isNullOrEmpty()
        else -> false
    }

fun UserProfileList?.isNullOrEmpty() = this == null || profiles.isNullOrEmpty()

/**
 * True only when all four fields are null or empty; any one present makes the profile non-empty.
 */
fun UserProfile.isEmpty(): Boolean =
    username.isNullOrEmpty() && avatar?.assetUrl.isNullOrEmpty() && group.isNullOrEmpty() && profileId.isNullOrEmpty()

/**
 * Ignores case; a null show or type gives false.
 */
fun com.evtetec.datg.nebula.pluto.model.Layout.isMovie(): Boolean =
    show?.type.equals("Movie", true)

fun com.evtetec.datg.nebula.pluto.model.Layout.isShow(): Boolean =
    show?.type.equals("Show", true)

/**
 * First theme whose type is exactly "hero" (case-sensitive), or null.
 */
fun com.evtetec.datg.nebula.pluto.model.Layout.getHeroTheme(): Theme? =
    themes?.firstOrNull {
        it.type == "hero"
    }

/**
 * Modules without a title are dropped along with empty ones; a missing module list gives an empty
 * list.
 */
fun com.evtetec.datg.nebula.pluto.model.Layout.getNonEmptyModules(): List<LayoutModule> =
    modules?.filter { !it.isNullOrEmptyOrNoTitle() } ?: listOf()

/**
 * Formats in the US locale and the device time zone, e.g. 10:15 gives "10:15AM" and 22:00 gives
 * "10PM".
 */
fun Video.getFormattedAirTime(): String? {
    if (airTime == null) {
        return null
    }

    val calendar = Calendar.getInstance()
    calendar.time = airTime
    // If the calendar has minutes beyond the hour
    // Ex: 10:15 - should display as 10:15AM
    return if (calendar.get(Calendar.MINUTE) > 0) {
        SimpleDateFormat("h:mma", Locale.US).format(airTime)
    } else {
        // Ex: 10:00PM - should display as 10PM
        SimpleDateFormat("ha", Locale.US).format(airTime)
    }
}

/**
 * Abbreviated weekday followed by month/day without zero padding, e.g. "Tue 3/5"; null when there
 * is no air time.
 */
fun Video.getFormattedAirDate(): String? {
    if (airTime == null) {
        return null
    }

    val calendar = Calendar.getInstance()
    calendar.time = airTime
    return SimpleDateFormat("EEE M/d", Locale.US).format(airTime)
}

/**
 * Clock-style text that shows hours only when they are above 0, e.g. 3,903,000 ms gives "01:05:03"
 * and 65,000 ms gives "01:05". A negative duration is clamped to 0 and gives "00:00".
 */
fun Video.getFormattedDuration(): String {
    val durationMs = duration.coerceAtLeast(0)
    val hours = TimeUnit.MILLISECONDS.toHours(durationMs.toLong())
    val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs.toLong()) - TimeUnit.HOURS.toMinutes(hours)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs.toLong()) - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(
        hours
    )

    return if (hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds) else String.format(
        Locale.US,
        "%02d:%02d",
        minutes,
        seconds
    )
}

/**
 * Formats this position in milliseconds, including hours only when [totalDuration] is at least one hour.
 */
fun Int.toMetaFormat(totalDuration: Int = this): String {
    val durationMs = this.toLong()
    val hours = TimeUnit.MILLISECONDS.toHours(durationMs)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs) - TimeUnit.HOURS.toMinutes(hours)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(
        hours
    )

    // Only `totalDuration` decides whether hours appear, so positions in one video share a layout,
    // e.g. 65,000 with a total of 3,900,000 gives "00:01:05", while 65,000 alone gives "01:05".
    return if (totalDuration >= TimeUnit.HOURS.toMillis(1)) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds) else String.format(
        Locale.US,
        "%02d:%02d",
        minutes,
        seconds
    )
}

/**
 * Only a one-character episode is zero-padded, and the season never is: season "2" with episode
 * "5" gives "ep205", and with episode "12" gives "ep212". Null unless both numbers are present.
 */
fun Video.getTrackCode(): String? = when {
    !seasonNumber.isNullOrBlank() && !episodeNumber.isNullOrBlank() ->
        if (episodeNumber.length == 1) {
            "ep${seasonNumber}0$episodeNumber"
        } else {
            "ep${seasonNumber}$episodeNumber"
        }
    else -> null
}

/**
 * Location of the last cue of type "ec"; null when there are no cues or none match.
 */
fun Video.getEndCreditsPosition(): Long? = cues?.findLast {
    it.type == "ec"
}
    ?.location

/**
 * True for every video type except short form.
 */
val Video.shouldShowEndCard: Boolean
    get() = type != Video.Type.SHORT_FORM

/**
 * Expired only strictly after `expiredDate`; a video with no expiry date is never expired.
 */
fun Video.isExpired(currentDate: Date): Boolean =
    expiredDate?.let { currentDate.after(it) } ?: false

/**
 * Needs an expiry date; the 7-day window is counted with `daysBefore` from `currentDate` to the
 * expiry.
 */
fun Video.isExpiring(currentDate: Date): Boolean =
    expiredDate != null && currentDate.daysBefore(expiredDate) < 7

/**
 * Needs an air time; the 7-day window is counted with `daysBefore` from the air time to
 * `currentDate`.
 */
fun Video.isNew(currentDate: Date): Boolean =
    airTime != null && airTime.daysBefore(currentDate) < 7

/**
 * These four overloads share the one rating-to-icon mapping at the end of the file, so shows,
 * schedule items and raw rating strings show the same icons.
 */
fun Show.getAncineRatingIconResourceId(): Int = ancineChooseRatingIconResourceId(tvRating)

fun ScheduleItem.getAncineRatingIconResourceId(): Int = ancineChooseRatingIconResourceId(tvRating)

fun LegacyScheduleItem.getAncineRatingIconResourceId(): Int = ancineChooseRatingIconResourceId(tvRating)

fun String.getAncineRatingIconResourceId(): Int = ancineChooseRatingIconResourceId(this)

/**
 * Asset URL of the first "overlay-schedule" image, or null.
 */
fun Channel.getImageLogoUrl(): String? {
    var imageLogoUrl: String? = null
    val images = images
    if (images != null) {
        val overlayImage = images.getFirstImage("overlay-schedule")
        overlayImage?.let { image -> imageLogoUrl = image.assetUrl }
    }
    return imageLogoUrl
}

/**
 * A null distributor gives false. A distributor with no availabilities list, or with none
 * live-available, counts as live not available.
 */
val Distributor?.liveNotAvailable: Boolean
    get() = this != null && (availabilities?.none { it.isLiveAvailable } ?: true)

/**
 * An empty list gives false, so "not available" needs at least one affiliate and none with its
 * channel available.
 */
val List<Affiliate>.liveNotAvailable: Boolean
    get() = isNotEmpty() && none { it.isChannelAvailable }

fun Distributor.getMainLogoUrl(): String? = getLogoUrl("main")

fun Distributor.getSelectorLogoUrl(): String? = getLogoUrl("selector")

/**
 * Only live-available entries count, and affiliate ids are compared ignoring case; a missing list
 * gives false.
 */
fun Distributor.isAffiliateAvailable(affiliateId: String): Boolean =
    availabilities?.any { it.isLiveAvailable && affiliateId.equals(it.affiliate, true) } ?: false

fun PlayerData.getBrand(): Brand = video.show.brand

/**
 * Enum value whose `value` equals the channel's locale, ignoring case; null when none matches.
 */
fun Channel?.getEntitlementLocale(): EntitlementParams.Locale? {
    return EntitlementParams.Locale.values().find { it.value.equals(this?.locale, true) }
}

/**
 * Both null and `Brand.UNKNOWN` count as not known.
 */
fun Brand?.isBrandKnown() = this != null && this != Brand.UNKNOWN

/**
 * Only one brand constant has affiliates.
 */
val Brand.hasAffiliates: Boolean
    get() = this == Brand.ABC

/**
 * The first known brand wins, in the order show, collection, video; null when none is known.
 */
fun Video.contentBrandOrNull(): Brand? =
    when {
        show?.brand.isBrandKnown() -> show.brand
        collection?.brand.isBrandKnown() -> collection?.brand
        brand.isBrandKnown() -> brand
        else -> null
    }

/**
 * Helper method for building strings like the following:
 * foo,bar,baz,bixby
 */
fun List<Any?>.buildStringList(): String {
    // Nulls are dropped first, and a list with nothing left gives "".
    val filteredList = filterNotNull()
    if (filteredList.isEmpty()) {
        return ""
    }

    // The first element's type picks a branch, but every branch joins `toString()` results with
    // commas, e.g. [a, null, b] gives "a,b".
    return when (filteredList.first()) {
        is Brand -> filteredList.joinToString(",") { (it as Brand).toString() }
        is Affiliate -> filteredList.joinToString(",") { (it as Affiliate).toString() }

        else -> filteredList.joinToString(",") { it.toString() }
    }
}

/**
 * 0 gives LOW, 1 gives MEDIUM, and null or any other value gives HIGH.
 */
fun Int?.toStreamQuality(): StreamQuality =
    when (this) {
        0 -> StreamQuality.LOW
        1 -> StreamQuality.MEDIUM
        else -> StreamQuality.HIGH
    }

/**
 * Playback restarts when no progress is recorded or the video was fully watched.
 */
val VideoProgress.shouldStartFromBeginning: Boolean
    get() = progress == 0 || isComplete

fun String?.getGroupType() = User.Group.getGroupFromString(this)

/**
 * The "event" layout's refresh interval, or 300000 when it is missing or not positive.
 */
fun Guardians.getEventRefreshIntervalFallback() =
    layouts?.get("event")?.refreshInterval.orDefaultSize(300000L)

/**
 * "" when the analytics suite or its id is missing; the Nielsen getters below follow the same
 * rule.
 */
fun Guardians.getKochavaAppId() = getKochava()?.id ?: ""

fun Guardians.getNielsenAppId() = getNielsen()?.id ?: ""
fun Guardians.getNielsenSfCode() = getNielsen()?.sfCode ?: ""

/**
 * Configured pre-auth channels, or an empty list.
 */
fun Guardians.getPreauthorizedResources(): List<Brand> = auth?.preAuthChannels ?: emptyList()

/**
 * Defaults to 30 when missing or not positive; the home and show sizes below fall back to these
 * values.
 */
val Guardians.initialLoadSize: Int get() = layouts?.get("allLayouts")?.initialRequest.orDefaultSize(30)

val Guardians.paginationSize: Int get() = layouts?.get("allLayouts")?.paginationSize.orDefaultSize(30)

/**
 * Defaults to half of `paginationSize` with integer division, e.g. 30 gives 15 and 31 gives 15.
 */
val Guardians.paginationScrollThreshold: Int get() = layouts?.get("allLayouts")?.paginationScrollThreshold.orDefaultSize(paginationSize / 2)

/**
 * Falls back along home, then "allLayouts", then 30.
 */
val Guardians.initialLoadSizeHome: Int get() = layouts?.get("home")?.initialRequest.orDefaultSize(initialLoadSize)

/**
 * Falls back along show, then "allLayouts", then 30.
 */
val Guardians.paginationSizeShow: Int get() = layouts?.get("show")?.paginationSize.orDefaultSize(paginationSize)

/**
 * Defaults to half of the show page size, which itself may have come from the fallback chain.
 */
val Guardians.paginationScrollThresholdShow: Int get() = layouts?.get("show")?.paginationScrollThreshold.orDefaultSize(paginationSizeShow / 2)

/**
 * 20000 when the live timeout is missing or not positive.
 */
val Guardians.liveTimeout: Long get() = videoPlayer?.live?.timeout.orDefaultSize(20000L)

/**
 * Plain elvis defaults, so a configured zero or negative value is kept, unlike the `orDefaultSize`
 * readers.
 */
val Guardians.scheduleDaysForward: Int get() = schedule?.daysForward ?: 7

val Guardians.scheduleDaysBackward: Int get() = schedule?.daysBackward ?: -1

val Guardians.endCardPlaylistSize: Int get() = videoPlayer?.continuousPlayback?.playlistSize.orDefaultSize(10)

/**
 * Long-form timing defaults to 30000 when missing or not positive; the short-form timing below
 * defaults to 0 and accepts any value.
 */
val Guardians.endCardCountDownTimeLf: Int get() = videoPlayer?.continuousPlayback?.lfTiming.orDefaultSize(30000L).toInt()

val Guardians.endCardCountDownTimeSf: Int get() = (videoPlayer?.continuousPlayback?.sfTiming ?: 0L).toInt()

/**
 * Only LONG_FORM uses the long-form timing; every other type uses the short-form one.
 */
fun Guardians.endCardCountDownTime(videoType: Video.Type): Int {
    return if (videoType == Video.Type.LONG_FORM) {
        endCardCountDownTimeLf
    } else {
        endCardCountDownTimeSf
    }
}

val Guardians.requestorId: String get() = auth?.requestorId ?: ""

val Guardians.authRequiresOneId: Boolean get() = auth?.oneIdRequired ?: false

/**
 * Configured default avatar id, or the built-in id string.
 */
fun Guardians.getDefaultAvatarId() = profile?.defaultAvatarId ?: "2053016"

/**
 * My List is on when its entry is missing, while search below is off when its entry is missing.
 */
fun Guardians.isMyListEnabled(): Boolean = layouts?.get("mylist")?.enabled ?: true

val Guardians.isSearchEnabled: Boolean get() = layouts?.get("search")?.enabled ?: false

/**
 * 300 when the search debounce is missing or not positive.
 */
fun Guardians.getSearchDebounceDuration(): Long = layouts?.get("search")?.debounceDuration.orDefaultSize(300L)

val Guardians.isHeartbeatEnabled: Boolean get() = getHeartbeat()?.enabled ?: false

val Guardians.isComScoreEnabled: Boolean get() = getComscore()?.enabled ?: false

val Guardians.isNielsenEnabled: Boolean get() = getNielsen()?.enabled ?: false

val Guardians.isOmnitureEnabled: Boolean get() = getOmniture()?.enabled ?: false

val Guardians.isKochavaEnabled: Boolean get() = getKochava()?.enabled ?: false

/**
 * Plain elvis default of 3000, with no check for a positive value.
 */
val Guardians.kochavaTimeout: Long get() = getKochava()?.timeout ?: 3000L

/**
 * Each suite getter reads one named entry of the `analytics` map and returns null when it is
 * missing; the enabled flags above default to false through them.
 */
fun Guardians.getBraze(): AnalyticSuite? = analytics?.get("braze")

fun Guardians.getComscore(): AnalyticSuite? = analytics?.get("comscore")

fun Guardians.getHeartbeat(): AnalyticSuite? = analytics?.get("adobeHeartbeat")

fun Guardians.getNielsen(): AnalyticSuite? = analytics?.get("nielsen")

fun Guardians.getOmniture(): AnalyticSuite? = analytics?.get("omniture")

fun Guardians.getKochava(): AnalyticSuite? = analytics?.get("kochava")

fun Guardians.isOpenMeasurementEnabled(): Boolean = getOpenMeasurement()?.enabled ?: false

/**
 * A built-in script URL is used when the suite or its URL is missing.
 */
fun Guardians.getOpenMeasurementJsServiceUrl(): String =
    getOpenMeasurement()?.url ?: "https://cdn.example/open-measurement/omsdk-v1.js"

fun Guardians.getOpenMeasurement(): AnalyticSuite? = analytics?.get("openMeasurement")

fun Guardians.getOpenMeasurementVendorKey(): String = getOpenMeasurement()?.vendorKey ?: ""

fun Guardians.getOpenMeasurementVerificationUrl(): String = getOpenMeasurement()?.verificationUrl ?: ""

fun Guardians.getOpenMeasurementParameters(): String = getOpenMeasurement()?.verificationParameters ?: ""

/**
 * Push notifications follow the "braze" suite's enabled flag.
 */
val Guardians.isPushNotificationsEnabled: Boolean get() = getBraze()?.enabled ?: false

fun Guardians.isTelemetryEnabled(): Boolean = analytics?.get("telemetry")?.enabled ?: false

/**
 * The app environment name ("dev", "qa", "stg" or "staging", any case) as the telemetry
 * environment; any other name reports to production.
 */
fun String.toTelemetryEnvironment(): Environment = when (lowerCase) {
    "dev" -> Environment.DEV
    "qa" -> Environment.QA
    "stg", "staging" -> Environment.STG
    else -> Environment.PROD
}

/**
 * "linear", ignoring case, gives LINEAR; any other non-null value, "" included, gives DYNAMIC; a
 * missing value keeps DEFAULT.
 */
fun Guardians.getNielsenAdLoadType(): NielsenMeasurement.NielsenAdModel {
    val adLoadTypeValue = getNielsen()?.adLoadType
    var adLoadType = NielsenMeasurement.NielsenAdModel.DEFAULT

    when {
        adLoadTypeValue.equals(
            "linear",
            true
        ) -> adLoadType =
            NielsenMeasurement.NielsenAdModel.LINEAR
        adLoadTypeValue != null -> adLoadType =
            NielsenMeasurement.NielsenAdModel.DYNAMIC
    }

    return adLoadType
}

/**
 * Same mapping as `getNielsenAdLoadType`, applied to the ad model type.
 */
fun Guardians.getNielsenAdModelType(): NielsenMeasurement.NielsenAdModel {
    val adModelTypeValue = getNielsen()?.adModelType
    var adModelType = NielsenMeasurement.NielsenAdModel.DEFAULT

    when {
        adModelTypeValue.equals(
            "linear",
            true
        ) -> adModelType =
            NielsenMeasurement.NielsenAdModel.LINEAR
        adModelTypeValue != null -> adModelType =
            NielsenMeasurement.NielsenAdModel.DYNAMIC
    }

    return adModelType
}

val Guardians.continuousPlaybackEnabled: Boolean get() = videoPlayer?.continuousPlayback?.enabled ?: false

val Guardians.externalDisplaysEnabled: Boolean get() = videoPlayer?.hardwiredExternalDisplaysEnabled ?: false

/**
 * `USER_ACCESS_MESSAGING_DURATION` when the configured duration is missing or not positive.
 */
fun Guardians.getNrfUserAccessMessagingDuration() =
    videoPlayer?.live?.nrfUserAccessMessaging?.duration.orDefaultSize(USER_ACCESS_MESSAGING_DURATION)

/**
 * A configured trigger is lower-cased so it compares the same way as the lower-case fallback.
 */
fun Guardians.getNrfUserAccessMessagingTrigger() =
    videoPlayer?.live?.nrfUserAccessMessaging?.guideDigitalProgrammingTrigger?.toLowerCase()
        ?: GUIDE_DIGITAL_PROGRAMMING_TRIGGER

val Guardians.isNrfUserAccessMessagingEnabled: Boolean get() = videoPlayer?.live?.nrfUserAccessMessaging?.enabled ?: false

fun Guardians.getCcpa(): Layout? = layouts?.get("ccpaPrivacyPolicy")

fun Guardians.getCcpaAppId() = getCcpa()?.ccpaAppId

fun Guardians.getCcpaLocation() = getCcpa()?.ccpaLocation

val Guardians.isCcpaPrivacyPolicyEnabled: Boolean get() = getCcpa()?.enabled ?: false

val Guardians.secureExternalOutput: Boolean get() = videoPlayer?.secureExternalOutput ?: true

val Guardians.prerollOnResume: Boolean get() = videoPlayer?.prerollOnResume ?: false

val Guardians.concurrencyMonitoringEnabled: Boolean get() = videoPlayer?.concurrencyMonitoringEnabled ?: false

val Guardians.hasMultipleBrands: Boolean
    get() = brand?.hasMultipleBrands ?: false

val Guardians.multiLanguageSupported: Boolean get() = this.init?.multiLanguageSupported ?: false

val Guardians.isRateThisAppEnabled: Boolean get() = this.init?.isRateThisAppEnabled ?: false

/**
 * With no "contentDetails" entry or no logo list, the multiple-brands flag decides; a list present
 * without "theme" gives false.
 */
val Guardians.themeNetworkLogoEnabled: Boolean
    get() = layouts?.get("contentDetails")?.networkLogos?.contains("theme") ?: hasMultipleBrands

/**
 * Same rule as `themeNetworkLogoEnabled`, using the "global" entry and "tile".
 */
val Guardians.tileNetworkLogoEnabled: Boolean
    get() = layouts?.get("global")?.networkLogos?.contains("tile") ?: hasMultipleBrands

val Guardians.forceUpdate: String get() = this.init?.forceUpdateLink ?: ""

val Guardians.optionalUpdate: String get() = this.init?.optionalUpdateLink ?: ""

val Guardians.storeLink: String get() = this.init?.storeLink ?: ""

/**
 * Replaces the "%PACKAGE%" placeholder with `applicationId`, e.g. "...id=%PACKAGE%" becomes
 * "...id=com.example.app", and passes the result through `Uri.parse`. An empty store link gives
 * null.
 */
fun Guardians.storeUri(applicationId: String): String? =
    if (storeLink.isNotEmpty()) {
        Uri.parse(storeLink.replace("%PACKAGE%", applicationId)).toString()
    } else {
        null
    }

fun Guardians.getOneIdEnvironment(): String? = oneIdConfiguration?.environment

fun Guardians.isOneIdEnabled() = oneIdConfiguration?.enabled ?: false

/**
 * Only these two levels come from here: authenticated or not.
 */
val AuthenticationManager.currentAuthLevel: AuthLevel
    get() = when {
        isAuthenticated() -> AuthLevel.AUTHENTICATED
        else -> AuthLevel.UNAUTHENTICATED
    }

/**
 * The MVPD is read only when the last known status is `Authenticated`; any other status gives
 * null.
 */
val AuthenticationManager.lastKnownMvpd: String?
    get() {
        return lastKnownAuthenticationStatus
            .let {
                if (it is Authenticated) it.authentication?.mvpd else null
            }
    }

/**
 * Off when the featured channels entry or its flag is missing.
 */
fun Guardians.isFeaturedChannelsEnabled(): Boolean =
    layouts?.get(FEATURED_CHANNELS_LAYOUT_CONFIGURATION_NAME)?.enabled ?: false

/**
 * The On Now row is on only when the "onNow" layout configuration says so; a missing entry keeps
 * it off.
 */
fun Guardians.isOnNowEnabled(): Boolean =
    layouts?.get(ON_NOW_LAYOUT_CONFIGURATION_NAME)?.enabled ?: false

/**
 * `MIN_ON_NOW_ROW_TILE_COUNT` (3) when the count is missing or not positive.
 */
fun Guardians.getOnNowRowMinTileCount(): Int =
    layouts?.get(ON_NOW_LAYOUT_CONFIGURATION_NAME)?.minTileCount
        .orDefaultSize(MIN_ON_NOW_ROW_TILE_COUNT)

/**
 * Off when the "newSchedule" entry or its flag is missing.
 */
fun Guardians.isNewScheduleEnabled(): Boolean =
    layouts?.get(NEW_SCHEDULE_LAYOUT_CONFIGURATION_NAME)?.enabled ?: false

/**
 * Returns true if the Channel requires auth to access - either gated or gated with geo
 */
fun Channel.requiresAuthentication(earlyAuthCheck: EarlyAuthCheck): Boolean {
    // True for both gated variants, with or without a geo requirement.
    return this.getChannelAccess(earlyAuthCheck) == ChannelAccess.GATED_AND_NO_GEO_REQUIRED ||
            this.getChannelAccess(earlyAuthCheck) == ChannelAccess.GATED_AND_GEO_REQUIRED
}

/**
 * `requiresAuthN` decides the gating and `requiresLbs` decides the geo requirement; their
 * combination picks one of the four access values.
 */
fun Channel.getChannelAccess(earlyAuthCheck: EarlyAuthCheck): ChannelAccess {
    val channelGated = earlyAuthCheck.requiresAuthN(this)

    return when {
        channelGated && this.requiresLbs -> ChannelAccess.GATED_AND_GEO_REQUIRED
        channelGated && !this.requiresLbs -> ChannelAccess.GATED_AND_NO_GEO_REQUIRED
        !channelGated && this.requiresLbs -> ChannelAccess.UNGATED_AND_GEO_REQUIRED
        !channelGated && !this.requiresLbs -> ChannelAccess.UNGATED_AND_NO_GEO_REQUIRED
        else -> ChannelAccess.UNKNOWN
    }
}

/**
 * Returns the ids of [affiliates] when the brand has affiliates and [requiresAuthentication] is set,
 * a list holding only [NO_AFFILIATE_ID_PLACEHOLDER] when the brand has affiliates but
 * [requiresAuthentication] is not set, and null when the brand has no affiliates.
 */
fun Brand.getAffiliateIds(requiresAuthentication: Boolean,
                          affiliates: List<Affiliate>): List<String>? {
    // Edge cases: with affiliates but an empty list and authentication required, the result is an
    // empty list, not the placeholder; with authentication not required, the placeholder is
    // returned whatever the list holds.
    return affiliates
        .takeIf { hasAffiliates }
        ?.let { available ->
            available.takeIf { requiresAuthentication }
                ?.map { it.id }
                ?: listOf(NO_AFFILIATE_ID_PLACEHOLDER)
        }
}

/**
 * The default color resource is resolved first. Configured colors replace it only when both
 * background and text colors exist, so a button never mixes one configured color with one default.
 */
fun Button.getBackgroundColor(context: Context, @ColorRes default: Int = R.color.defaultCTAButtonBackgroundColor): Int {
    var color = ContextCompat.getColor(context, default)
    if (hasValidColors) {
        getBackgroundColor()?.let { color = it }
    }
    return color
}

/**
 * Same rule as `getBackgroundColor`, applied to the text color.
 */
fun Button.getTextColor(context: Context, @ColorRes default: Int = R.color.defaultCTAButtonTextColor): Int {
    var color = ContextCompat.getColor(context, default)
    if (hasValidColors) {
        getTextColor()?.let { color = it }
    }
    return color
}

/**
 * Does nothing when either the layout or the color is null.
 */
fun ConstraintLayout?.setBackgroundColor(color: Int?) {
    color?.let { this?.setBackgroundColor(it) }
}

/**
 * A CTA needs a non-blank link value and at least one non-blank title or text.
 */
fun Theme.hasCTA(): Boolean {
    return (!link?.value.isNullOrBlank() && (!title.isNullOrBlank() || !text.isNullOrBlank()))
}

/**
 * First color entry of type "primary", converted to ARGB with `getToColor`; null when there is
 * none.
 */
fun Theme.getPrimaryColor(): Int? {
    return colors?.firstOrNull {
        it.type == "primary"
    }?.let {
        it.getToColor()
    }
}

fun Theme.getSecondaryColor(): Int? {
    return colors?.firstOrNull {
        it.type == "secondary"
    }?.let {
        it.getToColor()
    }
}

/**
 * Uses the orientation-aware lookup, so tablets try the oriented "show-background" type before the
 * plain one.
 */
fun Theme.getShowDetailsBackgroundImage(context: Context): Image? {
    return images?.getImage("show-background", context)
}

/**
 * Null for a null theme, missing images or no image of that type.
 */
fun Theme?.imageUrl(type: String): String? {
    return this?.images?.getFirstImage(type)?.assetUrl
}

/**
 * The prefix is compared with "dcom" and the type with "movie", both ignoring case.
 */
fun Show.isMovie(): Boolean {
    return showPrefix.equals(SHOW_PREFIX_DCOM, true) || type.equals(SHOW_PREFIX_MOVIE, true)
}

/**
 * Case-insensitive substring check on the id; a null break or id gives false.
 */
fun AdBreak?.isNotPreroll() = this?.id?.contains("pre", true) == false

/**
 * True when the id contains "pre" or "mid", ignoring case; any other id, or a null break or id,
 * gives false.
 */
fun AdBreak?.isNotPostroll() = this?.id?.let { it.contains("pre", true) || it.contains("mid", true) } ?: false

/**
 * Counts ads across all groups, leaving out bumpers and interactive ads whose domain contains
 * "truex"; a null break or no groups gives 0.
 */
val AdBreak?.sizeExcludingBumper: Int
    get() {
        var size = 0
        this?.adGroups?.let { adGroups ->
            for (adGroup in adGroups) {
                adGroup.ads?.filter { !(it.placement == "bumper" || it.isTrueXAd) }?.size?.let { adGroupSize ->
                    size += adGroupSize
                }
            }
        }
        return size
    }

/**
 * Sums the durations of ads whose placement is exactly "bumper"; here case matters, unlike
 * `isBumper`.
 */
val AdBreak?.totalBumperDuration: Int
    get() {
        var duration = 0
        this?.adGroups?.let { adGroups ->
            for (adGroup in adGroups) {
                adGroup.ads?.filter { it.placement == "bumper" }?.let {
                    for (ad in it) {
                        duration += ad.duration
                    }
                }
            }
        }
        return duration
    }

/**
 * Subtracts, for each interactive ad, its duration minus its VPAID duration, e.g. a 60 break with
 * one interactive ad of 30 and a VPAID duration of 10 gives 60 − 20 = 40.
 */
val AdBreak.durationMinusInteractiveAds: Int
    get() {
        var interactiveDuration = 0
        adGroups?.let { adGroups ->
            adGroups.forEach {
                it.ads?.forEach { ad ->
                    if (ad.isInteractive) {
                        interactiveDuration += (ad.duration - ad.vpaidDuration)
                    }
                }
            }
        }
        return duration - interactiveDuration
    }

val Ad?.isBumper: Boolean
    get() {
        return this?.placement?.equals("bumper", true) ?: false
    }

/**
 * Interactive, and the domain contains "truex" (case-sensitive).
 */
val Ad.isTrueXAd: Boolean
    get() {
        return isInteractive && this.domain?.contains("truex") == true
    }

/**
 * -1 when there is no list or the break is not in it; the lookup uses equality.
 */
fun Ads.indexOf(adBreak: AdBreak?) = adBreaks?.indexOf(adBreak) ?: -1

/**
 * Returns null at or past the end of the groups; `position` must not be negative, or the list
 * access throws.
 */
fun AdBreak.sponsorUrlFor(position: Int): String? {
    val adGroups = adGroups
    return if (adGroups != null && position < adGroups.size) {
        adGroups[position].getSponsorUrl()
    } else {
        null
    }
}

/**
 * Takes the first video-asset ad, flattens the click lists of its trackers and returns the value
 * of the first click-through entry; null at any missing step.
 */
fun AdGroup.getSponsorUrl(): String? {
    val sponsorVideo = this.ads?.firstOrNull {
        it.assetType == Ad.AssetType.VIDEO
    }

    return sponsorVideo?.analyticsTrackers
        ?.flatMap {
            it.clicks ?: listOf()
        }?.firstOrNull {
            it.type.equals(LinkTypeConstants.CLICK_THROUGH)
        }?.value
}

/**
 * A GROUP module sums its children recursively through the private list overload, a tile group
 * counts its tile list, and anything else, or null, gives 0. The GROUP check comes first.
 */
fun LayoutModule?.getNumberOfTiles(): Int {
    return when {
        this?.type == LayoutModuleType.GROUP -> {
            this?.modules?.getNumberOfTiles()
        }
        this is TileGroup -> {
            this.tiles?.size
        }
        else -> {
            0
        }
    } ?: 0
}

/**
 * True only for a tile group whose descriptors include DISPLAY_SHOW_TITLE; missing descriptors
 * give false.
 */
fun LayoutModule.getHasTilesFromMultipleShows(): Boolean {
    return if (this is TileGroup) {
        this.descriptors?.contains(TileGroup.Descriptor.DISPLAY_SHOW_TITLE) ?: false
    } else {
        false
    }
}

/**
 * True only for a tile group whose descriptors include DISPLAY_SHOW_TITLE; missing descriptors
 * give false.
 */
fun LayoutModule.getShouldDisplayShowTitle(): Boolean {
    return if (this is TileGroup) {
        this.descriptors?.contains(TileGroup.Descriptor.DISPLAY_SHOW_TITLE) ?: false
    } else {
        false
    }
}

fun LayoutModule?.isNotEmpty(): Boolean {
    // Not empty if:
    // 1. module is TileGroup and totalNumberOfTiles > 0
    // 2. module is of type GROUP and has at least one non module empty module inside
    if (this == null) {
        return false
    }
    // Recursive through nested groups, stopping at the first non-empty child. Unlike
    // `isNullOrEmpty`, an About module never counts as non-empty here.
    return ((this is TileGroup) && (this.totalNumberOfTiles > 0) ||
            this.type == LayoutModuleType.GROUP && modules?.any { it.isNotEmpty() } == true)
}

fun com.evtetec.datg.nebula.pluto.model.Layout.getPlayerModule(): LayoutModule? {
    // First module of type VIDEO_PLAYER, or null.
    return modules?.find { it.type == LayoutModuleType.VIDEO_PLAYER }
}

fun com.evtetec.datg.nebula.pluto.model.Layout.getShowTheme(): Theme? {
    return themes?.find { it.type == "show" }
}

/**
 * First "endcard" image of the first theme of type "endcard"; null at any missing step.
 */
fun com.evtetec.datg.nebula.pluto.model.Layout.getEndCardShowThumbnail(): Image? {
    return themes?.find {
        it.type == "endcard"
    }?.images?.getFirstImage("endcard")
}

fun com.evtetec.datg.nebula.pluto.model.Layout.getHasValidShowId(): Boolean {
    return show?.id != null
}

/**
 * A null or empty value gives the default, or "" when the default is null too.
 */
fun defaultIfEmptyOrNull(value: CharSequence?, defaultValue: String?): String {
    return if (value.isNullOrEmpty()) {
        defaultValue ?: ""
    } else {
        value.toString()
    }
}

/**
 * The show brand's analytics id, or the passed fallback; the show and player-data overloads below
 * follow the same rule.
 */
fun Video.network(videoNetwork: String) = this.show?.brand?.analyticsId ?: videoNetwork

fun Show?.network(videoNetwork: String) = this?.brand?.analyticsId ?: videoNetwork

fun PlayerData.network(videoNetwork: String) = video.network(videoNetwork)

/**
 * Selection order: the channel matching the saved channel id; then, if no id is saved or none
 * matches, the channel whose affiliate matches the saved affiliate ignoring case; then the first
 * channel. Null when the player or its channels are missing.
 */
fun getCurrentChannel(player: VideoPlayer?, userConfigRepository: UserConfigRepository): Channel? {
    val channels = player?.channels
    return channels?.run {
        userConfigRepository.selectedChannelId?.let { id ->
            find { it.id == id }
        } ?: run {
            userConfigRepository.selectedAffiliateId?.let { affiliateId ->
                find { affiliateId.equals(it.affiliateId, true) }
            } ?: firstOrNull()
        }
    }
}

// Falls back to the default when the value is missing or not positive
private fun Long?.orDefaultSize(default: Long): Long = this.takeIf { it != null && it > 0 } ?: default

/**
 * e.g. null, 0 or -5 gives the default, while 12 stays 12.
 */
private fun Int?.orDefaultSize(default: Int): Int = this.takeIf { it != null && it > 0 } ?: default

fun getAncineIconResourceFallback(): Int = R.drawable.ic_ancine_18

/**
 * A magnitude above 1 adds "s", e.g. 1 gives "1 hour" and 2 gives "2 hours"; the value is
 * truncated to Int only for this check.
 */
private fun pluralText(plural: String, value: Number): String {
    val plurarLetter = if (Math.abs(value.toInt()) > 1) "s" else ""
    return value.toString() + " " + plural + plurarLetter
}

/**
 * Asset URL of the first image of this type, or null.
 */
private fun Distributor.getLogoUrl(type: String): String? {
    return this.images?.getFirstImage(type)?.assetUrl
}

/**
 * The alpha fraction is scaled to 0–255 with truncation, e.g. 0.5 gives 127; the red, green and
 * blue values are passed as stored.
 */
fun ThemeColor.getToColor(): Int {
    val alpha = (this.alpha.times(255).toInt())
    return Color.argb(alpha, this.red, this.green, this.blue)
}

private fun Button.getTextColor(): Int? =
    this.colors?.find { it.type == TEXT_COLOR_IDENTIFIER }?.getToColor()

private fun Button.getBackgroundColor(): Int? =
    this.colors?.find { it.type == BACKGROUND_COLOR_IDENTIFIER }?.getToColor()

/**
 * Both a background and a text color entry must exist.
 */
private val Button.hasValidColors: Boolean
    get() = getBackgroundColor() != null && getTextColor() != null

/**
 * Matches exact, case-sensitive rating strings; anything else, null included, gets the fallback
 * icon, which is the "18" icon.
 */
private fun ancineChooseRatingIconResourceId(rating: String?): Int = when (rating) {
    "18" -> R.drawable.ic_ancine_18
    "L" -> R.drawable.ic_ancine_libre
    "16" -> R.drawable.ic_ancine_16
    "14" -> R.drawable.ic_ancine_14
    "12" -> R.drawable.ic_ancine_12
    "10" -> R.drawable.ic_ancine_10
    else -> getAncineIconResourceFallback()
}

/**
 * Adds up each module's tile count, recursing into nested groups.
 */
private fun List<LayoutModule>.getNumberOfTiles(): Int {
    var sum = 0
    forEach {
        sum += it.getNumberOfTiles()
    }
    return sum
}

/**
 * Zero or fewer days gives the "leaving today" text; otherwise the count both picks the plural
 * form and fills it, e.g. 3 gives the three-day wording.
 */
private fun leavingMessage(video: Video, context: Context, currentDate: Date): String {
    val daysLeft = currentDate.daysBefore(video.expiredDate)
    return when {
        daysLeft <= 0 -> context.getString(R.string.video_thumbnail_leaving_today_message)
        else -> context.resources.getQuantityString(R.plurals.video_thumbnail_leaving_in_message, daysLeft, daysLeft)
    }
}

/**
 * Fills the message with the content brand's display name, or "" when no brand is known.
 */
fun Video.unavailableMessage(context: Context): String {
    return context.getString(R.string.video_thumbnail_unavailable_message, contentBrandOrNull()?.displayName.orEmpty())
}

/**
 * The Kindle flag is read right away, while the lookup itself runs on subscription, on whichever
 * scheduler the caller picks. With Play services, a non-empty cached ID is reused before the
 * provider is asked. The Kindle provider is used only without Play services on a Kindle device;
 * otherwise the result is "none".
 */
fun Context.advertiserId(): Observable<String> {
    val isKindle = resources.getBoolean(R.bool.isKindle)
    return Observable.fromCallable {
        when {
            isGooglePlayServicesAvailable() -> {
                GooglePlayServicesAdvertiserIdProvider.lastAdvertisingId.takeIf { it.isNotEmpty() }
                    ?: GooglePlayServicesAdvertiserIdProvider(this).provideAdvertiserId()
            }
            !isGooglePlayServicesAvailable() && isKindle -> {
                KindleAdvertiserIdProvider.lastAdvertisingId.takeIf { it.isNotEmpty() }
                    ?: KindleAdvertiserIdProvider(this).provideAdvertiserId()
            }
            else -> {
                "none"
            }
        }
    }
}

/**
 * Same platform choice as `advertiserId`, but synchronous and without caches; other devices report
 * false.
 */
fun Context.isLimitAdTrackingEnabled(): Boolean {
    val isKindle = resources.getBoolean(R.bool.isKindle)
    return when {
        isGooglePlayServicesAvailable() -> {
            GooglePlayServicesAdvertiserIdProvider(this).isLimitAdTrackingEnabled()
        }
        !isGooglePlayServicesAvailable() && isKindle -> {
            KindleAdvertiserIdProvider(this).isLimitAdTrackingEnabled()
        }
        else -> {
            false
        }
    }
}

/**
 * With `removeSpaces`, everything but ASCII letters and digits is stripped, e.g. "Top 10: Picks!"
 * gives "Top10Picks"; without it, whitespace is kept, giving "Top 10 Picks".
 */
fun String.analyticsFormat(
    removeSpaces: Boolean = true
): String {
    return if (removeSpaces) {
        this.replace("""[^a-zA-Z0-9]""".toRegex(), "")
    } else {
        this.replace("""[^a-zA-Z0-9\s]""".toRegex(), "")
    }
}

/**
 * Expiring takes priority over new, so a new video leaving soon shows the leaving text; neither
 * gives "".
 */
fun Video.statusMessage(context: Context, currentDate: Date): String {
    return when {
        isExpiring(currentDate) -> leavingMessage(this, context, currentDate)
        isNew(currentDate) -> context.getString(R.string.video_thumbnail_new_message)
        else -> ""
    }
}

/**
 * The country code must equal "BRA", ignoring case, and the flag must be set.
 */
fun String.ancineRatingVisibility(shouldDisplayAncineRating: Boolean): Boolean =
    this.equals("BRA", true) && shouldDisplayAncineRating
