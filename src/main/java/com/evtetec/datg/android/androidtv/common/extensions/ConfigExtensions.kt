/*
 * Reads app settings from a Guardians config object through extension functions that follow
 * nullable sections with safe calls and fall back to a fixed default when a section or value is
 * absent. Screen settings come from the layouts map keyed by names such as "home", "event" or
 * "show". Analytics settings come from the analytics map keyed by suite name, and each enablement
 * check reuses its suite getter. Numeric values pass through orDefaultSize with their default. The
 * functions keep no state and can be called in any order.
 */
package com.evtetec.datg.android.androidtv.common.extensions

import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AnalyticSuite
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Distributor

/**
 * Combines the Brightline config URL and config ID, or returns null when either one is blank.
 */
fun Guardians.getBrightlineConfigUrl(): String? {
    // Comparing with true turns a null section or value into false, so a missing brightline block,
    // URL or ID all lead to null.
    val isConfigUrlValid = this.brightline?.configUrl?.isNotBlank() == true
    val isConfigIdValid = this.brightline?.configID?.isNotBlank() == true
    return if (isConfigUrlValid && isConfigIdValid) {
        // The two parts are joined with no separator. For example, configUrl "a/" and configID "b"
        // give "a/b", while an ID of "  " returns null at the branch below.
        this.brightline?.configUrl + this.brightline?.configID
    } else {
        null
    }
}

/**
 * Defaults differ on purpose between these two: skills are off when unset, but authentication is
 * required when unset.
 */
fun Guardians.getAlexaVideoSkillsEnabled(): Boolean = this.videoPlayer?.alexaVideoSkills?.enabled ?: false

fun Guardians.getAlexaVideoSkillsRequiresAuthentication(): Boolean =
        this.videoPlayer?.alexaVideoSkills?.requiresAuthentication ?: true

fun Guardians.getAuthRequiresOneId(): Boolean = this.auth?.oneIdRequired ?: false


//Guardians Layouts
private val HOME_LAYOUT_KEY = "home"

/**
 * This getter and the other "home" getters look up the same map entry through HOME_LAYOUT_KEY, so
 * they share the config's "home" layout.
 */
fun Guardians.getBackgroundRefreshInterval(): Long = this.layouts?.get(HOME_LAYOUT_KEY)?.backgroundRefreshInterval.orDefaultSize(600000)

fun Guardians.getBreakingNewsRefreshInterval(): Long = this.layouts?.get("breakingNews")?.refreshInterval.orDefaultSize(120000)

fun Guardians.getBrightlineAnalyticsRootUrl(): String? = this.brightline?.analyticsRootUrl

// Analytics Suites
fun Guardians.getComscore(): AnalyticSuite? = this.analytics?.get("comscore")
fun Guardians.getHeartbeat(): AnalyticSuite? = this.analytics?.get("adobeHeartbeat")
fun Guardians.getKochava(): AnalyticSuite? = this.analytics?.get("kochava")
fun Guardians.getNielsen(): AnalyticSuite? = this.analytics?.get("nielsen")
fun Guardians.getOmniture(): AnalyticSuite? = this.analytics?.get("omniture")
fun Guardians.getTelemetry(): AnalyticSuite? = this.analytics?.get("telemetry")

// Analytics Suite Enablement booleans
fun Guardians.isBrightlineEnabled(): Boolean = this.brightline?.enabled ?: false

fun Guardians.isComScoreEnabled(): Boolean = this.getComscore()?.enabled ?: false

fun Guardians.isHeartbeatEnabled(): Boolean = this.getHeartbeat()?.enabled ?: false

fun Guardians.isKochavaEnabled(): Boolean = this.getKochava()?.enabled ?: false

fun Guardians.isNielsenEnabled(): Boolean = this.getNielsen()?.enabled ?: false

fun Guardians.isOmnitureEnabled(): Boolean = this.getOmniture()?.enabled ?: false

fun Guardians.isTelemetryEnabled(): Boolean = this.getTelemetry()?.enabled ?: false

fun Guardians.getConcurrencyMonitoringEnabled(): Boolean = this.videoPlayer?.concurrencyMonitoringEnabled ?: false

fun Guardians.getContinueWatchingTileLimit(): Int = this.layouts?.get(HOME_LAYOUT_KEY)?.continueWatchingTileLimit.orDefaultSize(10)

fun Guardians.getContinuousPlaybackLfTiming(): Long = this.videoPlayer?.continuousPlayback?.lfTiming.orDefaultSize(300000)

fun Guardians.getContinuousPlaybackSfDuration(): Long = this.videoPlayer?.continuousPlayback?.sfDuration.orDefaultSize(3000)

fun Guardians.getContinuousPlaybackSfTiming(): Long = this.videoPlayer?.continuousPlayback?.sfTiming.orDefaultSize(5000)

fun Guardians.getContinuousPlaybackSize(): Int = this.videoPlayer?.continuousPlayback?.playlistSize.orDefaultSize(1)

fun Guardians.getEventRefreshIntervalFallback(): Long = this.layouts?.get("event")?.refreshInterval.orDefaultSize(300000)

/**
 * Unlike the other interval getters, this value, 30000 by default, goes through toSeconds and is
 * then narrowed to Int.
 */
fun Guardians.getHistoryInterval(): Int = this.videoPlayer?.historyInterval.orDefaultSize(30000).toSeconds().toInt()

fun Guardians.getHomeChannelRefreshInteveral(): Long = this.tvChannels?.refreshInterval.orDefaultSize(86400000)

fun Guardians.getHomeChannelsEnabled(): Boolean = this.tvChannels?.enabled ?: true

/**
 * The two-name default applies only when tvChannels or its list is null. An empty list from config
 * is returned as it is.
 */
fun Guardians.getHomeChannelsList(): List<String> = this.tvChannels?.channels ?: listOf("default", "watchNext")

fun Guardians.getHomeRefreshInterval(): Long = this.layouts?.get(HOME_LAYOUT_KEY)?.refreshInterval.orDefaultSize(300000)

fun Guardians.getInitialLoadBrowse(): Int = this.layouts?.get("shows")?.initialRequest.orDefaultSize(10)

fun Guardians.getInitialLoadSizeEvent(): Int = this.layouts?.get("event")?.initialRequest.orDefaultSize(10)

fun Guardians.getInitialLoadSizeHome(): Int = this.layouts?.get(HOME_LAYOUT_KEY)?.initialRequest.orDefaultSize(10)

fun Guardians.getInitialLoadSizeShow(): Int = this.layouts?.get("show")?.initialRequest.orDefaultSize(6)

fun Guardians.getInteractionTimeout(): Long = this.layouts?.get(HOME_LAYOUT_KEY)?.debounceDuration.orDefaultSize(45000)

/**
 * A missing Kochava suite or id yields an empty string, whereas getNielsenAppId returns null in
 * the same case.
 */
fun Guardians.getKochavaAppId() = getKochava()?.id ?: ""

fun Guardians.getKochavaTimeout() = getKochava()?.timeout ?: 3000L

/**
 * Uses the asset URL of the first image of the given type. It is null when there are no images or
 * no matching image.
 */
private fun Distributor.getLogoUrl(type: String) = this.images?.getFirstImage(type)?.assetUrl

fun Guardians.getMultiLanguageSupported(): Boolean = this.init?.multiLanguageSupported ?: false

/**
 * This layout switch, like search, defaults to enabled, while reboarding and onNow default to
 * disabled.
 */
fun Guardians.getMyListEnabled(): Boolean = this.layouts?.get("mylist")?.enabled ?: true

fun Guardians.getNielsenAppId() = getNielsen()?.id

fun Guardians.getNielsenSfCode() = getNielsen()?.sfCode ?: ""

fun Guardians.getOnNowRowMinTileCount(): Int = this.layouts?.get("onNow")?.minTileCount.orDefaultSize(3)

fun Guardians.getOneIdEnabled(): Boolean = this.oneIdConfiguration?.enabled ?: true

fun Guardians.getOneIdRefreshLicensePlateInterval(): Long
        = this.oneIdConfiguration?.refreshLicensePlateInterval.orDefaultSize(900000)

/**
 * Uses the "allLayouts" entry with a default of 30, separate from the per-screen sizes below,
 * which default to 20 or 10.
 */
fun Guardians.getPaginationSize(): Int = this.layouts?.get("allLayouts")?.paginationSize.orDefaultSize(30)

fun Guardians.getPaginationSizeBrowse(): Int = this.layouts?.get("shows")?.paginationSize.orDefaultSize(20)

fun Guardians.getPaginationSizeEvent(): Int = this.layouts?.get("event")?.paginationSize.orDefaultSize(20)

fun Guardians.getPaginationSizeHome(): Int = this.layouts?.get(HOME_LAYOUT_KEY)?.paginationSize.orDefaultSize(20)

fun Guardians.getPaginationSizeShow(): Int = this.layouts?.get("show")?.paginationSize.orDefaultSize(10)

fun Guardians.getPreauthorizedResources(): List<Brand> = this.auth?.preAuthChannels ?: emptyList()

/**
 * Integer division: the default size of 20 gives 10, and a configured 15 gives 7.
 */
fun Guardians.getPrefetchDistanceEvent() = getPaginationSizeEvent() / 2

fun Guardians.getPrerollOnResume(): Boolean = this.videoPlayer?.prerollOnResume ?: false

fun Guardians.getReboardingEnabled(): Boolean = this.layouts?.get("reboarding")?.enabled ?: false

fun Guardians.getSearchLayoutEnabled(): Boolean = this.layouts?.get("search")?.enabled ?: true

fun Guardians.getSecureExternalOutput(): Boolean = this.videoPlayer?.secureExternalOutput ?: true

fun Distributor.getSelectorLogoUrl() = getLogoUrl("selector")

/**
 * The times are returned as raw strings and are not parsed here.
 */
fun Guardians.getSplashDayPartEnd(): String = this.startup?.dayPart?.end ?: "19:59"

fun Guardians.getSplashDayPartStart(): String = this.startup?.dayPart?.start ?: "05:00"

fun Guardians.getStoreLink(): String = this.init?.storeLink ?: ""

/**
 * When contentDetails lists networkLogos, only its "theme" entry decides, so ["tile"] gives false
 * even with multiple brands. The brand flag, then false, is used only when the layout or its list
 * is missing.
 */
fun Guardians.getThemeNetworkLogoEnabled(): Boolean = this.layouts?.get("contentDetails")?.networkLogos?.contains("theme") ?: this.brand?.hasMultipleBrands ?: false

/**
 * Same rule as the theme check, using the "global" layout and the "tile" entry.
 */
fun Guardians.getTileNetworkLogoEnabled(): Boolean = this.layouts?.get("global")?.networkLogos?.contains("tile") ?: this.brand?.hasMultipleBrands ?: false

fun Guardians.getTransportControlsEnabled(): Boolean = this.videoPlayer?.transportControls?.enabled ?: false

fun Guardians.isOnNowEnabled(): Boolean = this.layouts?.get("onNow")?.enabled ?: false
