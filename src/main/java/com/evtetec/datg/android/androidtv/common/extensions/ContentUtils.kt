/*
 * Gathers stateless Kotlin extension helpers for the TV app: they map content models (videos,
 * shows, channels, layouts, modules, buttons, ad breaks, remote config) to display strings,
 * colors, drawables and flags. Most helpers read model fields and fall back to fixed defaults when
 * fields or config are missing. A few helpers cooperate: the tile-count functions recurse through
 * grouped modules, and the Glide builders nest error requests into a fallback chain. The ANCINE
 * helpers share one private rating-to-drawable mapping. No state is kept between calls, apart from
 * global values read from Guardians.
 */
@file:JvmName("ContentUtilsKt")

package com.evtetec.datg.android.androidtv.common.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ObjectAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.di.component.ApplicationComponent
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.android.androidtv.model.SelectorImageContent
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AnalyticSuite
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.entitlement.param.EntitlementParams
import com.evtetec.datg.nebula.geo.model.Affiliate
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.ThemeColor
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.About
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.extension.orDefaultSize
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import com.evtetec.dtci.product.models.IconImage
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

private const val ANCINE_COUNTRY_CODE = "BRA"

/**
 * Rating codes are compared exactly and case-sensitively against tvRating strings in
 * ancineChooseRatingIconResourceId.
 */
private const val KEY_ANCINE_TVRATING_FREE = "L"
private const val KEY_ANCINE_TVRATING_10 = "10"
private const val KEY_ANCINE_TVRATING_12 = "12"
private const val KEY_ANCINE_TVRATING_14 = "14"
private const val KEY_ANCINE_TVRATING_16 = "16"
private const val KEY_ANCINE_TVRATING_18 = "18"

private const val SHOW_PREFIX_MOVIE = "movie"
private const val SHOW_PREFIX_DCOM = "dcom"
/**
 * These are the type values of Button color entries that getTextColor and getBackgroundColor look
 * for.
 */
private const val TEXT_COLOR_IDENTIFIER = "buttontext"
private const val BACKGROUND_COLOR_IDENTIFIER = "buttoncolor"

private const val GUIDE_DIGITAL_PROGRAMMING_TRIGGER = "digital programming"
/**
 * This is the fallback for getUserAccessMessagingProgramTimer when config gives no duration.
 */
private const val USER_ACCESS_MESSAGING_PROGRAM_TIMER = 5000L

/**
 * Joins the items of the list with commas, formatting them by the type of the first non-null item.
 */
fun List<Any?>.buildStringList(): String {
    val notNullObjects = this.filterNotNull()

    if (notNullObjects.isEmpty()) {
        return ""
    }

    // Obtain content relevant to the first item in the list
    val firstObject = notNullObjects.first()

    // The first non-null item picks the branch, so a list whose first item is a Brand but which
    // holds another type later fails at the cast in the lambda.
    return when (firstObject) {
        is Brand -> notNullObjects
            .joinToString(separator = ",") {
                val brand = it as Brand
                brand.name
            }
        is Affiliate -> notNullObjects
            .joinToString(separator = ",") {
                val affiliate = it as Affiliate
                affiliate.id
            }
        else -> this
            .joinToString(separator = ",") {
                it.toString()
            }
    }
}

/**
 * The brand has a state of "unknown", so we need a more complex method for obtaining it from a video.
 */
fun Video.contentBrandOrNull(): Brand? = when {
    // The show's brand wins over the collection's, which wins over the video's own; UNKNOWN is
    // skipped at each level.
    this.show?.brand.isKnown() -> this.show?.brand
    this.collection?.brand.isKnown() -> this.collection?.brand
    this.brand.isKnown() -> this.brand
    else -> null
}

private fun Brand?.isKnown(): Boolean {
    return this != null && this != Brand.UNKNOWN
}

/**
 * Returns null when there are no airings or when MetadataUtil judges none of them live.
 */
fun Channel.getCurrentAiring(): Airing? =
    airings?.firstOrNull { MetadataUtil.isCurrentlyLive(it) }

fun Channel.formatChannelTitle(resources: Resources): String {
    // Example: with a blank description and a null title, the brand display name fills the generic
    // string; a description is wrapped only when the first airing, not the current one, is NEWS.
    val liveText = when {
        description.isNullOrBlank() -> {
            val genericProgrammingName = title ?: brand.displayName
            resources.getString(R.string.live_controls_generic_programming, genericProgrammingName)
        }
        airings?.firstOrNull()?.program?.type == Program.Type.NEWS ->
            resources.getString(R.string.live_controls_generic_programming, description)
        else -> description
    }
    return liveText
}

fun Video.network(defaultNetwork: String? = null): String? {
    return show.network(defaultNetwork)
}

/**
 * Returns defaultNetwork when the show, its brand or the analyticsId is null.
 */
fun Show?.network(defaultNetwork: String? = null): String? {
    return this?.brand?.analyticsId ?: defaultNetwork
}

fun Show.isMovie(): Boolean {
    // Returns true when the show prefix is dcom or the type is movie, both matched ignoring case.
    return showPrefix.equals(SHOW_PREFIX_DCOM, ignoreCase = true) ||
        type.equals(SHOW_PREFIX_MOVIE, ignoreCase = true)
}

fun Show.getAncineRatingIconResourceId(): Int {
    return ancineChooseRatingIconResourceId(tvRating)
}

fun String.slug(): String {
    // Example: "Hello, World 2!" loses its punctuation, becomes "Hello-World-2" and then
    // "hello-world-2"; a run of spaces turns into a run of hyphens.
    return replace("[^a-zA-Z0-9- ]".toRegex(), "")
        .replace(" ", "-")
        .lowercase(Locale.getDefault())
}

fun String.getAncineRatingIconResourceId(): Int {
    return ancineChooseRatingIconResourceId(this)
}

fun Channel.formatLiveTitleFallback(resources: Resources): String {
    // A null description becomes empty, and trim removes whitespace the template leaves around it.
    return resources.getString(R.string.live_controls_generic_programming, description.orEmpty())
        .trim()
}

fun Fragment.withBundle(bundle: Bundle?): Fragment {
    this.arguments = bundle
    return this
}

fun Activity.getColorFromResource(@ColorRes id: Int): Int? = ContextCompat.getColor(this, id)

fun SelectorImageContent.toSelector(context: Context?): StateListDrawable? {
    // Without a context no drawables can be resolved, so the caller gets null instead of a
    // selector.
    if (context == null) return null

    val stateListDrawable = StateListDrawable()

    // Each state object is destructured by its first component, the icon, and a state is added
    // only when that icon is non-null. StateListDrawable uses the first state that matches, so
    // these four specific states must come before the catch-all default.
    unselectedUnfocused?.let { (icon) ->
        icon?.let {
            stateListDrawable.addState(
                intArrayOf(-android.R.attr.state_selected, -android.R.attr.state_focused),
                ContextCompat.getDrawable(context, getIconRes(it))
            )
        }
    }

    unselectedFocused?.let { (icon) ->
        icon?.let {
            stateListDrawable.addState(
                intArrayOf(-android.R.attr.state_selected, android.R.attr.state_focused),
                ContextCompat.getDrawable(context, getIconRes(it))
            )
        }
    }

    selectedUnfocused?.let { (icon) ->
        icon?.let {
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_selected, -android.R.attr.state_focused),
                ContextCompat.getDrawable(context, getIconRes(it))
            )
        }
    }

    selectedFocused?.let { (icon) ->
        icon?.let {
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_selected, android.R.attr.state_focused),
                ContextCompat.getDrawable(context, getIconRes(it))
            )
        }
    }

    // The empty state set matches any state; it falls through to ic_empty because getIconRes(null)
    // hits the else branch.
    stateListDrawable.addState(
        intArrayOf(), // Add a default state without any conditions
        ContextCompat.getDrawable(context, getIconRes(null))
    )

    return stateListDrawable
}

private fun getIconRes(image: IconImage?): Int {
    // Any IconImage outside the six handled values, and null, maps to the empty drawable.
    return when (image) {
        IconImage.ICON_MINUS_FOCUSED -> R.drawable.ic_remove_focused
        IconImage.ICON_MINUS_UNFOCUSED -> R.drawable.ic_remove_unfocused
        IconImage.ICON_PLUS_FOCUSED -> R.drawable.ic_add_focused
        IconImage.ICON_PLUS_UNFOCUSED -> R.drawable.ic_add_unfocused
        IconImage.ICON_CHECKMARK_FOCUSED -> R.drawable.ic_check_focused
        IconImage.ICON_CHECKMARK_UNFOCUSED -> R.drawable.ic_check_unfocused
        else -> R.drawable.ic_empty
    }
}

fun Layout?.getTheme(type: String): Theme? {
    return this?.themes?.firstOrNull { it.type == type }
}

fun Guardians.getBraze() : AnalyticSuite? {
    return analytics?.get("braze")
}

fun ImageBundle?.getImageUrl(type: String): String? {
    return this?.images?.firstOrNull { it.type == type }?.assetUrl
}

fun Layout?.getBackgroundColor(): Int? {
    // Layouts of type show take the primary color of their show theme; news layouts take the
    // background color of the background theme; other types, and null, get null.
    return when (this?.type) {
        "show" -> {
            val theme = getTheme("show") ?: return null
            (theme as Theme?).getPrimaryColor()
        }
        "news" -> {
            val theme = getTheme("background") ?: return null
            (theme as Theme?).getColor("background")
        }
        else -> null
    }
}

fun Theme?.getImage(type: String): Image? {
    return this?.images?.getFirstImage(type)
}

fun Theme?.getColor(type: String): Int? {
    return this?.colors?.firstOrNull { it.type == type }?.toColor
}

fun Theme?.getPrimaryColor(): Int? {
    return getColor("primary")
}

fun Theme?.getSecondaryColor(): Int? {
    return getColor("secondary")
}

/**
 * The alpha fraction is scaled to 0..255 and truncated, so an alpha of 0.5 gives 127; the red,
 * green and blue values pass through unchanged.
 */
val ThemeColor.toColor: Int
    get() = Color.argb((alpha * 255).toInt(), red, green, blue)

fun LayoutModule?.isNotEmpty(): Boolean {
    // This is not the exact inverse of isNullOrEmpty: an About module with a description, or any
    // other non-tile module, counts as empty here.
    if (this == null) return false

    if (this is TileGroup && totalNumberOfTiles > 0) {
        return true
    }

    if (type == LayoutModuleType.GROUP) {
        // A GROUP counts as non-empty when at least one child, checked recursively, is non-empty;
        // a null list of children gives false.
        return (this as? TileGroup)?.modules?.any { it.isNotEmpty() } == true
    }

    return false
}

fun LayoutModule?.isNullOrEmpty(): Boolean {
    if (this == null) return true

    // Only tile groups without tiles and About modules without a description count as empty; a
    // non-null module of any other type does not.
    return when (this) {
        is TileGroup -> totalNumberOfTiles <= 0
        is About -> description.isNullOrEmpty()
        else -> false
    }
}

fun LayoutModule?.getNumberOfTiles(): Int {
    // A GROUP module sums its children recursively; any other TileGroup counts its own tiles; null
    // or non-tile modules give 0. Example: a group of two tile groups with 3 and 4 tiles gives 7.
    var count = 0

    if (this?.type == LayoutModuleType.GROUP) {
        (this as? TileGroup)?.modules?.let {
            count += getNumberOfTiles(it)
        }
    } else if (this is TileGroup) {
        count += tiles?.size ?: 0
    }

    return count
}

/**
 * Null children count as 0 because getNumberOfTiles is an extension on a nullable receiver.
 */
private fun getNumberOfTiles(modules: List<LayoutModule?>): Int {
    var count = 0

    modules.forEach {
        count += it.getNumberOfTiles()
    }

    return count
}

fun Button.getPrimaryBackgroundColorsByState(context: Context): Pair<Int, Int> {
    var focused = ContextCompat.getColor(context, R.color.button_focused_color)
    val unfocused = ContextCompat.getColor(context, R.color.button_unfocused_color)

    // The configured focused color replaces the default only when both the background and the text
    // entries are present; the unfocused color always comes from resources.
    if (hasValidColors) {
        getBackgroundColor()?.let {
            focused = it
        }
    }

    return Pair(focused, unfocused)
}

fun Button.getPrimaryTextColorsByState(context: Context): Pair<Int, Int> {
    var focused = ContextCompat.getColor(context, R.color.text_focused_color)
    val unfocused = ContextCompat.getColor(context, R.color.text_unfocused_color)

    if (hasValidColors) {
        getTextColor()?.let {
            focused = it
        }
    }

    return Pair(focused, unfocused)
}

fun Button.getBackgroundColor(): Int? {
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
    // exception reaches the caller and hasValidColors.
    return colors?.firstOrNull { it.type == BACKGROUND_COLOR_IDENTIFIER }?.color?.let { Color.parseColor(it) }
}

fun Button.getTextColor(): Int? {
    return colors?.firstOrNull { it.type == TEXT_COLOR_IDENTIFIER }?.color?.let { Color.parseColor(it) }
}

val Button.hasValidColors: Boolean
    get() = (getBackgroundColor() != null && getTextColor() != null)

fun Video.getTrackCode(): String? {
    val season = this.seasonNumber
    val episode = this.episodeNumber

    if (season.isNullOrBlank() || episode.isNullOrBlank()) {
        return null
    }

    // A one-digit episode is zero-padded, so season 2 episode 5 gives ep205 and season 2 episode
    // 12 gives ep212; the season itself is never padded.
    return if (episode.length == 1) {
        "ep${season}0${episode}"
    } else {
        "ep$season$episode"
    }
}

fun <T> List<T>?.doesNotContain(item: T): Boolean {
    // A null list contains nothing, so this returns true.
    return !(this?.contains(item) ?: false)
}

fun List<Brand>?.matchesNoBrands(): Boolean {
    // True when the list is null or shares no brand with the preauthorized resources.
    return this == null || Collections.disjoint(this, Guardians.preauthorizedResources)
}

fun List<Brand>?.matchesAllBrands(): Boolean {
    // A null list gives false; a non-null list must hold every preauthorized resource.
    return this?.containsAll(Guardians.preauthorizedResources) ?: false
}

/**
 * If url fails, Glide runs the error request, which tries fallbackBg and then the bundled tile
 * background.
 */
private fun View.createFallbackRequestBuilder(url: String?, fallbackBg: String?): RequestBuilder<Drawable> {
    return Glide.with(this)
        .load(url)
        .error(this.createFallbackRequest(fallbackBg))
}

private fun View.createFallbackRequest(fallbackBg: String?): RequestBuilder<Drawable> {
    return Glide.with(this)
        .load(fallbackBg)
        .error(R.drawable.tile_fallback_background)
}

private fun View.createProgramImageRequestBuilder(
    program: Program?,
    fallbackImageUrl: String?,
    fallbackImageIconUrl: String?
): RequestBuilder<Drawable> {
    // Tries the program's own 1x1 image and, on failure, steps through the fallback image, then
    // the icon image, then the bundled background.
    return Glide.with(this)
        .load(program?.images?.getImageUrl("1x1"))
        .error(this.createFallbackRequestBuilder(fallbackImageUrl, fallbackImageIconUrl))
}

fun SpannableString.formatHyperLink(link: String, color: Int) {
    // Only the first occurrence of link is colored; when link does not occur, indexOf returns -1
    // and the span is skipped.
    val start: Int = indexOf(link)

    if (start >= 0 && start + link.length <= length) {
        setSpan(
            ForegroundColorSpan(color),
            start,
            start + link.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun Distributor?.isAffiliateAvailable(affiliateType: String?): Boolean {
    if (affiliateType == null) return false

    val availabilities = this?.availabilities

    if (availabilities.isNullOrEmpty()) return false

    // An availability matches only if it is live-available and its affiliate equals affiliateType,
    // ignoring case.
    return availabilities.any { it.isLiveAvailable && it.affiliate.equals(affiliateType, ignoreCase = true) }
}

/**
 * Returns false when either list is empty; otherwise true as soon as any distributor offers any
 * affiliate id live.
 */
fun List<Distributor>.hasAnyAffiliateSupported(affiliates: List<Affiliate>) = this.any { distributor ->
    affiliates.any { distributor.isAffiliateAvailable(it.id) }
}

fun TileGroup?.isHero() = this?.descriptors?.contains(TileGroup.Descriptor.HERO) ?: false

fun Layout.getHomeHeroModule(): LayoutModule? {
    return this.modules?.firstOrNull { it.name == "home_hero" }
}

fun Layout.modulesToHide(): List<LayoutModule> {
    val modules = modules ?: return listOf()

    // Only modules whose condition action is hide are candidates, which is why the later !! on
    // condition cannot fail.
    val requiredModules = modules.filter { it.condition?.action == "hide" }

    return requiredModules.filter {
        val condition = it.condition!!
        val dependentModule = modules.firstOrNull { module -> module.id == condition.module }
        // A missing or non-TileGroup dependent module counts as 0 items.
        val dependentModuleItemCount = (dependentModule as? TileGroup)?.tiles?.size ?: 0

        // Example: a module with minimum 1 whose dependent group holds 3 tiles is hidden. It is
        // also hidden when the dependent module has an error, or is a favorite list while my-list
        // is turned off.
        dependentModuleItemCount >= condition.minimum || dependentModule?.error != null ||
            (dependentModule?.type == LayoutModuleType.FAVORITE_LIST && Guardians.myListEnabled.not())
    }
}

fun Channel.isChannelAccessible(earlyAuthCheck: EarlyAuthCheck): Boolean {
    return earlyAuthCheck.hasAccessAuthZ(this)
}

fun Channel.isLocked(earlyAuthCheck: EarlyAuthCheck): Boolean {
    return earlyAuthCheck.hasAccessAuthN(this).not()
}

fun Layout.getAllChannels(): List<Channel> {
    val list = mutableListOf<Channel>()

    // Only the first Guide module and the first VideoPlayer module are read.
    val guideModule = modules?.filterIsInstance<Guide>()?.firstOrNull()
    val guideChannels = guideModule?.channels

    guideChannels?.forEach {
        // Guide channels are de-duplicated by equality, and player channels are then added only if
        // no listed channel has the same id, so guide order comes first.
        if (!list.contains(it)) {
            list.add(it)
        }
    }

    val videoPlayerModule = modules?.filterIsInstance<VideoPlayer>()?.firstOrNull()
    val playerChannels = videoPlayerModule?.channels

    playerChannels?.forEach { playerChannel ->
        if (list.none { chan -> chan.id == playerChannel.id }) {
            list.add(playerChannel)
        }
    }

    return list
}

fun Layout.getChannelsToShow(): List<Channel> {
    val list = mutableListOf<Channel>()

    val guideModule = modules?.filterIsInstance<Guide>()?.firstOrNull()
    val guideChannels = guideModule?.channels

    guideChannels?.forEach {
        if (!list.contains(it)) {
            list.add(it)
        }
    }

    val videoPlayerModule = modules?.filterIsInstance<VideoPlayer>()?.firstOrNull()
    val playerChannels = videoPlayerModule?.channels

    // A player channel is appended only while the list holds exactly paginationSize channels;
    // after one is added the size no longer matches, so at most one player channel is added.
    playerChannels?.forEach { playerChannel ->
        if (list.size == Guardians.paginationSize &&
            list.none { chan -> chan.id == playerChannel.id }
        ) {
            list.add(playerChannel)
        }
    }

    return list
}

//region Module helpers

fun TileGroup.isHalfMarketingModule(): Boolean {
    // Marketing layouts are told apart by tile count: exactly two tiles means half width, exactly
    // one means full width.
    return descriptors?.any { it.name == "MARKETING" } == true &&
        getNumberOfTiles() == 2
}

fun TileGroup.isFullMarketingModule(): Boolean {
    return descriptors?.any { it.name == "MARKETING" } == true &&
        getNumberOfTiles() == 1
}

fun TileGroup.isSlimMarketingModule(): Boolean {
    return descriptors?.any { it.name == "SLIM_MARKETING" } == true
}

fun TileGroup.isCollectionsTileGroup(): Boolean {
    // These checks classify a group by its first tile's type only; an empty or null tile list
    // matches none of them.
    return tiles?.firstOrNull()?.type == "collection"
}

fun TileGroup.isShowTileGroup(): Boolean {
    return tiles?.firstOrNull()?.type == "show"
}

fun TileGroup.isVideoTileGroup(): Boolean {
    return tiles?.firstOrNull()?.type == "video"
}

fun TileGroup.isEventTileGroup(): Boolean {
    return tiles?.firstOrNull()?.type == "event"
}

fun TileGroup.isCategoriesTileGroup(): Boolean {
    return tiles?.firstOrNull()?.type == "categories"
}
//endregion

fun FreeText.isEmptyMyList(): Boolean {
    return name == "my_list_empty_cta"
}

fun FreeText.isKeyInformationHolder(): Boolean {
    return descriptors?.contains(FreeText.Descriptor.SHOW) == true
}

fun Context.getConnectivityManager() =
    this
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

// Pre-roll and mid-roll breaks count as not post-roll
val AdBreak?.isNotPostroll: Boolean
    get() {
        // A null break or a null id gives false; otherwise a case-insensitive pre or mid anywhere
        // in the id means not post-roll.
        val id = this?.id ?: return false
        return id.contains("pre", ignoreCase = true) || id.contains("mid", ignoreCase = true)
    }

fun List<Affiliate>.getLiveNotAvailable(): Boolean {
    // An empty affiliate list counts as live being unavailable.
    return this.isEmpty() || this.none { it.isChannelAvailable() }
}

val Date.midnight: Date
    get() {
        // Fields are cleared in the calendar's default time zone, so the result is the start of
        // that local day; the US locale does not change the time zone.
        val calendar = Calendar.getInstance(Locale.US)
        calendar.time = this
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

fun Activity.setUpToast(toastMessage: String): Toast {
    // The view is inflated without a parent, and the caller must call show() on the returned
    // toast.
    val view = LayoutInflater.from(this).inflate(R.layout.view_toast_error, null, false)
    val bottomMargin = resources.getDimensionPixelSize(R.dimen.toast_error_margin_bottom)
    view.findViewById<TextView>(R.id.toastErrorTextView).text = toastMessage

    val toast = Toast(this)
    toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, bottomMargin)
    toast.duration = Toast.LENGTH_LONG
    toast.view = view
    return toast
}

fun ScheduleItem.getAncineRatingIconResourceId(): Int {
    return ancineChooseRatingIconResourceId(this.tvRating)
}

private fun ancineChooseRatingIconResourceId(tvrating: String?): Int {
    // Null and unrecognized ratings go to the fallback icon.
    return when (tvrating) {
        KEY_ANCINE_TVRATING_FREE -> R.drawable.ic_ancine_libre
        KEY_ANCINE_TVRATING_10 -> R.drawable.ic_ancine_10
        KEY_ANCINE_TVRATING_12 -> R.drawable.ic_ancine_12
        KEY_ANCINE_TVRATING_14 -> R.drawable.ic_ancine_14
        KEY_ANCINE_TVRATING_16 -> R.drawable.ic_ancine_16
        KEY_ANCINE_TVRATING_18 -> R.drawable.ic_ancine_18
        else -> getAncineIconResourceFallback()
    }
}

fun getAncineIconResourceFallback(): Int {
    // Unknown ratings fall back to the most restrictive icon
    return R.drawable.ic_ancine_18
}

/**
 * The configured trigger is lowercased so it can be compared with the lowercase default.
 */
fun Guardians.getUserAccessMessagingTrigger(): String =
    videoPlayer?.live?.nrfUserAccessMessaging?.guideDigitalProgrammingTrigger?.lowercase(Locale.getDefault())
        ?: GUIDE_DIGITAL_PROGRAMMING_TRIGGER

fun Guardians.isPushNotificationsEnabled(): Boolean = getBraze()?.enabled ?: false

/**
 * Example: "Television" with endAt 4 gives "Tele..."; when endAt is not less than the length, the
 * string is returned unchanged.
 */
fun String.addEllipseEndAt(endAt: Int): String = if (endAt < length) substring(0, endAt) + "..." else this

/**
 * Returns -1 when there are no ad breaks or the item is absent.
 */
fun Ads.indexOf(item: AdBreak?) = this.adBreaks?.indexOf(item) ?: -1

/**
 * Returns the literal none when the config has no brand or analytics id.
 */
fun Guardians.getDefaultVideoNetwork(): String = brand?.analyticsId ?: "none"

/**
 * True only for the Brazil country code, matched ignoring case, and only when enabled is true.
 */
fun String.ancineRatingVisibility(enabled: Boolean) =
    this.equals(ANCINE_COUNTRY_CODE, true) && enabled

/**
 * Example: "A&E Live" becomes "AELive".
 */
fun String.analyticsFormat() = this.replace("[^a-zA-Z0-9]".toRegex(), "")

fun ImageView.loadTileImage(itemView: View, program: Program?, fallbackImageUrl: String?, iconImageUrl: String?) {
    // Tries the program's tile 1x1 image first and then the chain built by
    // createProgramImageRequestBuilder; the DATA disk-cache strategy is set on this primary
    // request.
    Glide.with(itemView)
        .load(program?.tile?.images?.getImageUrl("1x1"))
        .error(itemView.createProgramImageRequestBuilder(program, fallbackImageUrl, iconImageUrl))
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(this)
}

fun Guardians.isUserAccessMessagingEnabled(): Boolean =
    videoPlayer?.live?.nrfUserAccessMessaging?.enabled ?: false

fun Video.unavailableMessage(context: Context): String {
    // ℹ️ ignore unknown brands for the unavailable message
    return context.getString(
        R.string.tv_provider_video_thumbnail_unavailable_message,
        contentBrandOrNull()?.displayName?.uppercase(Locale.getDefault()).orEmpty()
    )
}

val Activity.applicationComponent: ApplicationComponent
    get() = (application as AndroidTvApplication).applicationComponent

val Fragment.applicationComponent: ApplicationComponent
    get() = (activity!!.application as AndroidTvApplication).applicationComponent

fun Channel?.unavailableMessage(context: Context): String? = this?.run {
    // Returns null for a null channel; otherwise the brand name is uppercased into the unavailable
    // message.
    brand.displayName.uppercase(Locale.getDefault()).let {
        context.getString(R.string.tv_provider_video_thumbnail_unavailable_message, it)
    }
}

val ObjectAdapter.isEmpty: Boolean
    get() = size() <= 0

val ObjectAdapter.isNotEmpty: Boolean
    get() = size() > 0

fun Guardians.getUserAccessMessagingProgramTimer(): Long =
    videoPlayer?.live?.nrfUserAccessMessaging?.duration.orDefaultSize(USER_ACCESS_MESSAGING_PROGRAM_TIMER)

val Guardians.searchDebounceDuration: Long
    get() = layouts?.get("search")?.debounceDuration.orDefaultSize(300L)

/**
 * These defaults apply when the config has no schedule section.
 */
val Guardians.scheduleDaysBackward: Int
    get() = schedule?.daysBackward ?: -1

val Guardians.scheduleDaysForward: Int
    get() = schedule?.daysForward ?: 7

/**
 * Only the ABC brand is treated as having affiliates.
 */
fun getHasAffiliates(brand: Brand?) = brand == Brand.ABC

fun <E> List<E>?.isNotNullOrEmpty(): Boolean = this != null && this.isNotEmpty()

/**
 * Call letters reuse the title, and the logo and the background both use the background image; the
 * current airing is looked up separately for the program and for the time remaining.
 */
fun Channel.toOnNowRowTile(resources: Resources) = OnNowRowTile(
    id = id,
    title = title,
    videoId = images.getImageUrl("overlay-top"),
    callLetters = title,
    onNow = getCurrentAiring()?.program,
    timeRemaining = getCurrentAiring()?.duration,
    description = formatChannelTitle(resources),
    thumbnailUrl = images.getImageUrl("1x1"),
    backgroundUrl = images.getImageUrl("background"),
    brand = brand,
    accessLevel = accessLevel,
    accessTags = accessTags,
    logoUrl = images.getImageUrl("background")
)

/**
 * NAT_GEO takes its name from a string resource; every result is uppercased with the US locale.
 */
fun Brand.getTileDisplayName(context: Context): String = when (this) {
    Brand.NAT_GEO -> context.getString(R.string.nat_geo_tile_display_name)
    else -> displayName
}.uppercase(Locale.US)

fun Channel?.getEntitlementLocale(): EntitlementParams.Locale? {
    for (entitlementLocale in EntitlementParams.Locale.values()) {
        // The channel locale is matched against the enum values ignoring case; a null channel or
        // locale matches none, so the result is null.
        if (entitlementLocale.value.equals(this?.locale, ignoreCase = true)) {
            return entitlementLocale
        }
    }
    return null
}

val AdBreak?.isNotPreroll: Boolean
    get() = this?.id?.contains("pre", true) == false

fun String.stripBuildNumber(): String = this.split('.').subList(0, 3).joinToString(".")
