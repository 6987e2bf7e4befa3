/*
 * Gives callers one static entry point for the package's content extension functions. Each
 * @JvmStatic member becomes a real static method on ContentUtils, so Java code calls
 * ContentUtils.isHero(group) without going through INSTANCE. The object has no fields and keeps no
 * state between calls, and each member returns what its target extension returns, so null handling
 * and results live in those extensions. The brand checks and the two network overloads are the
 * places where forwarding is more than a plain pass-through.
 */
package com.evtetec.datg.android.androidtv.common.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.entitlement.param.EntitlementParams
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import com.evtetec.datg.android.androidtv.common.extensions.getAncineIconResourceFallback as ancineIconFallback
import com.evtetec.datg.android.androidtv.common.extensions.getBackgroundColor as backgroundColorOf
import com.evtetec.datg.android.androidtv.common.extensions.getCurrentAiring as currentAiringOf
import com.evtetec.datg.android.androidtv.common.extensions.getImage as imageOf
import com.evtetec.datg.android.androidtv.common.extensions.getPrimaryColor as primaryColorOf
import com.evtetec.datg.android.androidtv.common.extensions.getSecondaryColor as secondaryColorOf

/**
 * The calls of this file's package under the name the TV's Kotlin callers use
 * (`ContentUtils.getTheme(layout, type)`): each one hands its first argument, as receiver, to the
 * extension of the same name in ContentUtils.kt.
 */
object ContentUtils {

    /**
     * images may be null and is handed on as a null receiver, so the extension decides what a
     * missing bundle yields.
     */
    @JvmStatic fun getImageUrl(images: ImageBundle?, type: String): String? = images.getImageUrl(type)
    /**
     * Calls the extension through its import alias currentAiringOf; getImage and the three color
     * getters below are reached through aliases the same way.
     */
    @JvmStatic fun getCurrentAiring(channel: Channel): Airing? = channel.currentAiringOf()
    @JvmStatic fun getTheme(layout: Layout?, type: String): Theme? = layout.getTheme(type)
    @JvmStatic fun getImage(theme: Theme?, type: String): Image? = theme.imageOf(type)
    @JvmStatic fun analyticsFormat(text: String): String = text.analyticsFormat()
    /**
     * A null list is handed on unchanged for the extension to judge.
     */
    @JvmStatic fun <E> isNotNullOrEmpty(list: List<E>?): Boolean = list.isNotNullOrEmpty()
    @JvmStatic fun isHero(tileGroup: TileGroup?): Boolean = tileGroup.isHero()
    @JvmStatic fun toOnNowRowTile(channel: Channel, resources: Resources): OnNowRowTile = channel.toOnNowRowTile(resources)
    @JvmStatic fun isChannelAccessible(channel: Channel, earlyAuthCheck: EarlyAuthCheck): Boolean = channel.isChannelAccessible(earlyAuthCheck)
    @JvmStatic fun isLocked(channel: Channel, earlyAuthCheck: EarlyAuthCheck): Boolean = channel.isLocked(earlyAuthCheck)
    /**
     * Reads the extension property scheduleDaysBackward rather than calling a function; the next
     * member does the same for the forward count.
     */
    @JvmStatic fun getScheduleDaysBackward(guardians: Guardians): Int = guardians.scheduleDaysBackward
    @JvmStatic fun getScheduleDaysForward(guardians: Guardians): Int = guardians.scheduleDaysForward
    @JvmStatic fun network(video: Video, defaultNetwork: String? = null): String? = video.network(defaultNetwork)
    @JvmStatic fun network(show: Show?, defaultNetwork: String? = null): String? = show.network(defaultNetwork)
    @JvmStatic fun addEllipseEndAt(text: String, endAt: Int): String = text.addEllipseEndAt(endAt)
    @JvmStatic fun unavailableMessage(video: Video, context: Context): String = video.unavailableMessage(context)
    /**
     * Unlike the Video overload, this one takes a nullable channel, and its return type allows
     * null.
     */
    @JvmStatic fun unavailableMessage(channel: Channel?, context: Context): String? = channel.unavailableMessage(context)
    @JvmStatic fun slug(text: String): String = text.slug()
    @JvmStatic fun setUpToast(activity: Activity, toastMessage: String): Toast = activity.setUpToast(toastMessage)
    /**
     * Declares no return type, so it returns whatever the loadTileImage extension returns;
     * getConnectivityManager and formatHyperLink below work the same way.
     */
    @JvmStatic fun loadTileImage(imageView: ImageView, itemView: View, program: Program?, fallbackImageUrl: String?, iconImageUrl: String?) =
        imageView.loadTileImage(itemView, program, fallbackImageUrl, iconImageUrl)
    @JvmStatic fun isCategoriesTileGroup(tileGroup: TileGroup): Boolean = tileGroup.isCategoriesTileGroup()
    @JvmStatic fun isVideoTileGroup(tileGroup: TileGroup): Boolean = tileGroup.isVideoTileGroup()
    @JvmStatic fun isShowTileGroup(tileGroup: TileGroup): Boolean = tileGroup.isShowTileGroup()
    @JvmStatic fun isEventTileGroup(tileGroup: TileGroup): Boolean = tileGroup.isEventTileGroup()
    @JvmStatic fun isCollectionsTileGroup(tileGroup: TileGroup): Boolean = tileGroup.isCollectionsTileGroup()
    @JvmStatic fun isSlimMarketingModule(tileGroup: TileGroup): Boolean = tileGroup.isSlimMarketingModule()
    @JvmStatic fun isHalfMarketingModule(tileGroup: TileGroup): Boolean = tileGroup.isHalfMarketingModule()
    @JvmStatic fun isFullMarketingModule(tileGroup: TileGroup): Boolean = tileGroup.isFullMarketingModule()
    @JvmStatic fun isEmptyMyList(freeText: FreeText): Boolean = freeText.isEmptyMyList()
    @JvmStatic fun isKeyInformationHolder(freeText: FreeText): Boolean = freeText.isKeyInformationHolder()
    @JvmStatic fun getTrackCode(video: Video): String? = video.getTrackCode()
    @JvmStatic fun getPrimaryTextColorsByState(button: Button, context: Context): Pair<Int, Int> = button.getPrimaryTextColorsByState(context)
    @JvmStatic fun getPrimaryBackgroundColorsByState(button: Button, context: Context): Pair<Int, Int> = button.getPrimaryBackgroundColorsByState(context)
    @JvmStatic fun getPrimaryColor(theme: Theme?): Int? = theme.primaryColorOf()
    @JvmStatic fun getSecondaryColor(theme: Theme?): Int? = theme.secondaryColorOf()
    @JvmStatic fun getBackgroundColor(layout: Layout?): Int? = layout.backgroundColorOf()
    @JvmStatic fun getEntitlementLocale(channel: Channel?): EntitlementParams.Locale? = channel.getEntitlementLocale()
    /**
     * Unlike getTheme and getBackgroundColor, this and getAllChannels need a non-null Layout.
     */
    @JvmStatic fun getChannelsToShow(layout: Layout): List<Channel> = layout.getChannelsToShow()
    @JvmStatic fun getAllChannels(layout: Layout): List<Channel> = layout.getAllChannels()
    @JvmStatic fun getAncineRatingIconResourceId(show: Show): Int = show.getAncineRatingIconResourceId()
    @JvmStatic fun getAncineRatingIconResourceId(rating: String): Int = rating.getAncineRatingIconResourceId()
    @JvmStatic fun getAncineRatingIconResourceId(scheduleItem: ScheduleItem): Int = scheduleItem.getAncineRatingIconResourceId()
    /**
     * Goes through the import alias because an unqualified getAncineIconResourceFallback() here
     * would resolve to this member and call itself without end.
     */
    @JvmStatic fun getAncineIconResourceFallback(): Int = ancineIconFallback()
    @JvmStatic fun formatLiveTitleFallback(channel: Channel, resources: Resources): String = channel.formatLiveTitleFallback(resources)
    @JvmStatic fun ancineRatingVisibility(countryCode: String, enabled: Boolean): Boolean = countryCode.ancineRatingVisibility(enabled)
    @JvmStatic fun stripBuildNumber(version: String): String = version.stripBuildNumber()
    @JvmStatic fun modulesToHide(layout: Layout): List<LayoutModule> = layout.modulesToHide()
    /**
     * Null entries are dropped before the check, and a null list stays null. For example,
     * listOf(brandA, null) reaches matchesNoBrands as listOf(brandA), while null reaches it as a
     * null receiver. matchesAllBrands below does the same.
     */
    @JvmStatic fun matchesNoBrands(brands: List<Brand?>?): Boolean = brands?.filterNotNull().matchesNoBrands()
    @JvmStatic fun matchesAllBrands(brands: List<Brand?>?): Boolean = brands?.filterNotNull().matchesAllBrands()
    @JvmStatic fun isUserAccessMessagingEnabled(guardians: Guardians): Boolean = guardians.isUserAccessMessagingEnabled()
    @JvmStatic fun getUserAccessMessagingTrigger(guardians: Guardians): String = guardians.getUserAccessMessagingTrigger()
    @JvmStatic fun getUserAccessMessagingProgramTimer(guardians: Guardians): Long = guardians.getUserAccessMessagingProgramTimer()
    /**
     * isNotPreroll is read as an extension property on a nullable AdBreak, so a null break is
     * passed on as it is.
     */
    @JvmStatic fun isNotPreroll(adBreak: AdBreak?): Boolean = adBreak.isNotPreroll
    @JvmStatic fun isAffiliateAvailable(distributor: Distributor?, affiliateType: String?): Boolean = distributor.isAffiliateAvailable(affiliateType)
    @JvmStatic fun getTileDisplayName(brand: Brand, context: Context): String = brand.getTileDisplayName(context)
    @JvmStatic fun getConnectivityManager(context: Context) = context.getConnectivityManager()
    @JvmStatic fun formatHyperLink(text: SpannableString, link: String, color: Int) = text.formatHyperLink(link, color)
    /**
     * Generic in T so callers keep their element type; a null list goes to the extension
     * unchanged.
     */
    @JvmStatic fun <T> doesNotContain(list: List<T>?, item: T): Boolean = list.doesNotContain(item)
}
