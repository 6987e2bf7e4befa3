package com.evtetec.datg.android.androidtv.common.extensions

import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.AnalyticSuite

/*
 * The config reads the screens use as properties (`Guardians.homeRefreshInterval`). Each one reads
 * its getter in ConfigExtensions, so every default stays written in one place.
 */

val Guardians.authRequiresOneId: Boolean get() = getAuthRequiresOneId()

/** The Braze suite of the analytics config ("braze"), or null when the config has none. */
val Guardians.braze: AnalyticSuite? get() = analytics?.get("braze")

/** Milliseconds between two breaking news requests; 2 minutes unless the config sets it. */
val Guardians.breakingNewsRefreshInterval: Long get() = getBreakingNewsRefreshInterval()

val Guardians.concurrencyMonitoringEnabled: Boolean get() = getConcurrencyMonitoringEnabled()

/** How long the "up next" notice stays on screen, in milliseconds. */
val Guardians.continuousPlaybackSfDuration: Long get() = getContinuousPlaybackSfDuration()

/** How long before the end of a short-form video the "up next" notice shows, in milliseconds. */
val Guardians.continuousPlaybackSfTiming: Long get() = getContinuousPlaybackSfTiming()

/** Milliseconds between two event page refreshes when the page itself names no interval. */
val Guardians.eventRefreshIntervalFallback: Long get() = getEventRefreshIntervalFallback()

/** Milliseconds after which the home screen asks for its layout again. */
val Guardians.homeRefreshInterval: Long get() = getHomeRefreshInterval()

val Guardians.initialLoadSizeEvent: Int get() = getInitialLoadSizeEvent()

val Guardians.myListEnabled: Boolean get() = getMyListEnabled()

val Guardians.oneIdEnabled: Boolean get() = getOneIdEnabled()

/** Milliseconds after which a shown activation code is asked for again. */
val Guardians.oneIdRefreshLicensePlateInterval: Long get() = getOneIdRefreshLicensePlateInterval()

val Guardians.paginationSizeEvent: Int get() = getPaginationSizeEvent()

/** Whether a video resumed part way plays its preroll ad first. */
val Guardians.prerollOnResume: Boolean get() = getPrerollOnResume()

/** Whether the video surfaces are kept off screenshots and external displays. */
val Guardians.secureExternalOutput: Boolean get() = getSecureExternalOutput()

val Guardians.themeNetworkLogoEnabled: Boolean get() = getThemeNetworkLogoEnabled()

val Guardians.tileNetworkLogoEnabled: Boolean get() = getTileNetworkLogoEnabled()

val Guardians.transportControlsEnabled: Boolean get() = getTransportControlsEnabled()
