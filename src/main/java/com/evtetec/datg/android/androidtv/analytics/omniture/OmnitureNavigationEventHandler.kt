/*
 * Turns navigation activity (page appears, menu and CTA clicks, video tile clicks, One ID screens)
 * into Omniture analytics calls. Most public methods reduce their inputs to an OmnitureLayout plus
 * an optional OmnitureModule through buildLayoutAndModule, then pass them to an OmniturePageEvent
 * or OmnitureOneIdEvent method. Missing strings are replaced with "" or "none" before sending, so
 * the event classes always receive non-null layout values. The only state is the shared
 * omniturePageEvent field; other methods create a new event object per call. The One ID sign-in
 * and registration display methods send two events, a page appear followed by a One ID initiation.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture

import com.evtetec.datg.android.androidtv.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.androidtv.common.extensions.isVideoTileGroup
import com.evtetec.datg.android.androidtv.common.extensions.network
import com.evtetec.datg.android.androidtv.util.StringUtil
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.groot.omniture.OmnitureOneIdEvent
import com.evtetec.datg.groot.omniture.OmniturePageEvent
import com.evtetec.datg.groot.omniture.OmnitureUtil
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Handler that manages navigation event tracking by delegating to OmniturePageEvent or
 * OmnitureOneIdEvent and providing them with their required models where necessary.
 */
@Singleton
class OmnitureNavigationEventHandler @Inject constructor() {

    /**
     * Shared page event reused by the collection appear, hero video click, home add shows, show
     * details video click and show appear methods; the remaining methods build a new
     * OmniturePageEvent or OmnitureOneIdEvent each time.
     */
    private val omniturePageEvent = OmniturePageEvent()

    /**
     * The type parameters default to their titles, so buildLayoutAndModule("menu", "menu") yields
     * layout ("menu", "menu") and no module, and buildLayoutAndModule(layoutTitle) yields a layout
     * whose title and type are the same string.
     */
    private fun buildLayoutAndModule(
        layoutTitle: String?,
        layoutType: String? = layoutTitle,
        moduleTitle: String? = null,
        moduleType: String? = moduleTitle,
        modulePosition: Int = 0
    ): Pair<OmnitureLayout, OmnitureModule?> {
        // Null title or type becomes "", so a layout is always produced even when the caller has
        // none.
        val layout = OmnitureLayout(layoutTitle.orEmpty(), layoutType.orEmpty())
        val module: OmnitureModule? = buildModule(moduleTitle, moduleType, modulePosition)
        return Pair(layout, module)
    }

    private fun buildModule(moduleTitle: String?, moduleType: String?, modulePosition: Int): OmnitureModule? {
        // A module exists only when both title and type are non-empty: ("shows", "tilegroup", 0)
        // gives a module, while ("", "tilegroup", 0) or a null title gives null. Callers passing
        // null or "" for the module title therefore send no module at all.
        return if (moduleTitle.isNullOrEmpty() || moduleType.isNullOrEmpty()) {
            null
        } else {
            OmnitureModule(moduleTitle, moduleType, modulePosition)
        }
    }

    /**
     * Funnels the AnalyticsLayoutData-based page events into one simple appear; a null
     * modulePosition is sent as 0.
     */
    private fun trackSimpleAppear(
        layoutTitle: String?,
        layoutType: String?,
        moduleTitle: String?,
        moduleType: String?,
        modulePosition: Int? = 0
    ) {
        val event = OmniturePageEvent()
        val (layout, module) = buildLayoutAndModule(layoutTitle, layoutType, moduleTitle, moduleType, modulePosition ?: 0)
        event.simpleAppear(layout, module)
    }

    /**
     * Reports a collection page appear, using the first module of the layout for the analytics
     * layout data and the collection title, or "" when the layout or collection is missing.
     */
    fun trackCollectionPageAppear(layout: Layout?) {
        val collection = layout?.collection
        val modules = layout?.modules
        val firstModule = modules?.firstOrNull()
        // A tile group title is reported only when exactly one video tile group exists. For
        // example, two video tile groups give a count of 2, so the value falls back to "none", and
        // a null layout also ends up as "none".
        val tileGroupTitle = if (modules?.filterIsInstance<TileGroup>()?.filter { it.isVideoTileGroup() }?.size == 1) {
            modules.filterIsInstance<TileGroup>().filter { it.isVideoTileGroup() }.firstOrNull()?.title
        } else {
            null
        }
        // The first module is always treated as position 0.
        val analyticsLayoutData = AnalyticsLayoutData(layout, firstModule, 0)
        // Because the module title passed here is null, buildModule returns null and the module
        // type and position computed above are not sent.
        val (omnitureLayout, omnitureModule) =
                buildLayoutAndModule(analyticsLayoutData.layoutTitle, analyticsLayoutData.layoutType,
                        null, analyticsLayoutData.moduleType, analyticsLayoutData.modulePosition)
        omniturePageEvent.collectionAppear(omnitureLayout, omnitureModule,
                collection?.title ?: "", tileGroupTitle ?: "none")
    }

    /**
     * The layout title, passed through OmnitureUtil.valueOrNone, serves as both layout title and
     * type; no module is attached.
     */
    fun trackEmptyMyListAppear(layout: Layout) {
        val event = OmniturePageEvent()
        val (omnitureLayout, omnitureModule) = buildLayoutAndModule(
            OmnitureUtil.valueOrNone(layout.title),
            OmnitureUtil.valueOrNone(layout.title))
        event.simpleAppear(omnitureLayout, omnitureModule)
    }

    /**
     * Global menu clicks always use the fixed "menu" layout with no module and a click position of
     * 0.
     */
    fun trackGlobalMenuItemClick(ctaText: String) {
        val event = OmniturePageEvent()
        val (omnitureLayout, omnitureModule) = buildLayoutAndModule("menu", "menu")
        event.simpleClick(omnitureLayout, omnitureModule, ctaText, 0)
    }

    /**
     * The hero slot uses fixed values: layout type "home", module "hero"/"tilegroup" at position
     * 0, video position 0, and true as the final argument.
     */
    fun trackHeroVideoClick(video: Video, layoutTitle: String) {
        val omnitureLayout = OmnitureLayout("${layoutTitle}", "home")
        val omnitureModule = OmnitureModule("hero", "tilegroup", 0)
        val videoPosition = 0

        val show = video.show
        // The access level is compared as the string "1", so a missing accessLevel or level counts
        // as false.
        val isAccessLevelOne = video.accessLevel?.level == "1"
        val daypart = show?.daypart ?: "none"
        val showLanguage = show?.language ?: "none"
        val showGenre = show?.genre ?: "none"
        val showTitle = show?.title ?: "none"
        val videoId = video.id ?: "none"
        // Builds "ep" + season + formatted episode only when both numbers are present; for season
        // 3 this starts "ep3" followed by StringUtil.formatEpisodeNumber's output. Otherwise it is
        // "none".
        val episodeString =
                if (video.seasonNumber != null && video.episodeNumber != null) {
                    "ep" + video.seasonNumber + StringUtil.formatEpisodeNumber(video.episodeNumber)
                } else {
                    "none"
                }
        // A null title, or a clean() result of null, both become "none".
        val videoTitle = if (video.title == null) "none" else StringUtil.clean(video.title) ?: "none"

        omniturePageEvent.videoClick(
                omnitureLayout,
                omnitureModule,
                videoTitle,
                videoPosition,
                "none",
                showLanguage,
                showGenre,
                showTitle,
                show?.showPrefix,
                isAccessLevelOne,
                videoId,
                episodeString,
                video.isDigitalOnly,
                video.type.toString(),
                daypart,
                video.airTime,
                video.availableDate,
                video.duration,
                video.title?.let { StringUtil.clean(it) } ?: "none",
                video.network(),
                true)
    }

    /**
     * The null CTA text is sent as "none"; the module is "my list"/"tilegroup" at position 0.
     */
    fun trackHomeAddShowsClick(ctaText: String?) {
        val (omnitureLayout, omnitureModule) = buildLayoutAndModule("home", "home", "my list", "tilegroup")
        omniturePageEvent.simpleClick(omnitureLayout, omnitureModule, ctaText ?: "none", 0)
    }

    /**
     * The home appear needs no layout objects; it passes "home" for both the layout and parent
     * layout titles.
     */
    fun trackHomePageEvent() {
        val event = OmniturePageEvent()
        event.homeAppear(layoutTitle = "home", parentLayoutTitle = "home")
    }

    /**
     * The layout title doubles as the layout type, no module is built and the third argument is
     * null.
     */
    fun trackOneIdLoginConfirmation(layoutTitle: String) {
        val event = OmnitureOneIdEvent()
        val (omnitureLayout, omnitureModule) = buildLayoutAndModule(layoutTitle)
        event.loginConfirmation(omnitureLayout, omnitureModule, null)
    }

    /**
     * Sends the same single simple appear as trackSimplePageEvent.
     */
    fun trackOneIdPageEvent(analyticsLayoutData: AnalyticsLayoutData) {
        trackSimpleAppear(
            analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            analyticsLayoutData.moduleTitle,
            analyticsLayoutData.moduleType,
            analyticsLayoutData.modulePosition)
    }

    /**
     * The first event uses overrideTitle when given, but the registration initiation below always
     * uses the original layout title. That second event omits modulePosition, so
     * buildLayoutAndModule's default of 0 applies.
     */
    fun trackOneIdRegistrationDisplayed(analyticsLayoutData: AnalyticsLayoutData, overrideTitle: String?) {
        //note this sends 2 events to adobe for this particular appear.
        trackSimpleAppear(
            overrideTitle ?: analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            analyticsLayoutData.moduleTitle,
            analyticsLayoutData.moduleType,
            analyticsLayoutData.modulePosition)

        val event = OmnitureOneIdEvent()
        val (omnitureLayout, omnitureModule) = buildLayoutAndModule(
            analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            analyticsLayoutData.moduleTitle,
            analyticsLayoutData.moduleType)
        event.registrationInitiation(omnitureLayout, omnitureModule, null)
    }

    /**
     * Same layout-only shape as the other One ID completion events, with no module and a null
     * third argument.
     */
    fun trackOneIdRegistrationSuccess(layoutTitle: String) {
        val event = OmnitureOneIdEvent()
        val (omnitureLayout, omnitureModule) = buildLayoutAndModule(layoutTitle)
        event.registrationSuccess(omnitureLayout, omnitureModule, null)
    }

    /**
     * Works like trackOneIdRegistrationDisplayed: an appear with the optional override title, then
     * a sign-in initiation with the original title and module position 0.
     */
    fun trackOneIdSignInDisplayed(analyticsLayoutData: AnalyticsLayoutData, overrideLayoutTitle: String?) {
        // note this sends 2 events to adobe for this particular appear.
        trackSimpleAppear(
            overrideLayoutTitle ?: analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            analyticsLayoutData.moduleTitle,
            analyticsLayoutData.moduleType,
            analyticsLayoutData.modulePosition)

        // the following line sends the One ID display analytics to adobe
        val event = OmnitureOneIdEvent()
        val (omnitureLayout, omnitureModule) = buildLayoutAndModule(
            analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            analyticsLayoutData.moduleTitle,
            analyticsLayoutData.moduleType)
        event.signInInitiation(omnitureLayout, omnitureModule, null)
    }

    /**
     * Login success uses the layout title as both title and type, with no module.
     */
    fun trackOneIdSignInSuccess(layoutTitle: String) {
        val event = OmnitureOneIdEvent()
        val (omnitureLayout, omnitureModule) = buildLayoutAndModule(layoutTitle)
        event.loginSuccess(omnitureLayout, omnitureModule, null)
    }

    /**
     * Sign-out is reported the same way as login success, with a different OmnitureOneIdEvent
     * call.
     */
    fun trackOneIdSignOut(layoutTitle: String) {
        val event = OmnitureOneIdEvent()
        val (omnitureLayout, omnitureModule) = buildLayoutAndModule(layoutTitle)
        event.signOut(omnitureLayout, omnitureModule, null)
    }

    @JvmOverloads
    fun trackShowDetailsItemClick(ctaText: String,
                                  moduleTitle: String?,
                                  moduleType: String?,
                                  position: Int = -1,
                                  modulePosition: Int = -1,
                                  sectionName: String? = null) {
        val event = OmniturePageEvent()
        // Null module title or type becomes "", which makes buildModule return null, so such
        // clicks carry no module.
        val (omnitureLayout, omnitureModule) = buildLayoutAndModule(
                "show details",
                "show details",
                moduleTitle ?: "",
                moduleType ?: "",
                modulePosition )
        event.simpleClick(omnitureLayout, omnitureModule, ctaText, position)
    }

    fun trackShowDetailsVideoClick(
            videoTile: VideoTile,
            layout: Layout,
            position: Int,
            moduleIndex: Int,
            module: LayoutModule,
            isPlaylistVideo: Boolean) {

        // When modules is null, the safe call yields null, which is not a TileGroup, so the list
        // type is "showList". A moduleIndex outside the list throws IndexOutOfBoundsException.
        val listType = if (layout.modules?.get(moduleIndex) is TileGroup) "playlist" else "showList"
        val video = videoTile.video
        val omnitureLayout = OmnitureLayout(layout.title ?: "", "show details")
        // The module index is sent as the module position.
        val omnitureModule = OmnitureModule(module.title ?: "", listType, moduleIndex)
        val videoPosition = position

        val show = layout.show
        // The title comes from the tile, not from the video, and it falls back to "none" on null.
        val videoTitle = if (videoTile.title == null) "none" else StringUtil.clean(videoTile.title) ?: "none"
        val isAccessLevelOne = videoTile.video.accessLevel?.level == "1"
        val episodeString =
                if (video?.seasonNumber != null && video.episodeNumber != null) {
                    "ep" + video.seasonNumber + StringUtil.formatEpisodeNumber(video.episodeNumber)
                } else {
                    "none"
                }
        // Daypart is read from the video's own show, while language, genre and title below come
        // from the layout's show.
        val daypart = video?.show?.daypart ?: "none"
        val showLanguage = show?.language ?: "none"
        val showGenre = show?.genre ?: "none"
        val showTitle = show?.title ?: "none"
        val videoId = video?.id ?: "none"

        // With a null video, flags and numbers fall back to false or null, the type is sent as
        // "null" and network is null.
        omniturePageEvent.videoClick(
                omnitureLayout,
                omnitureModule,
                videoTitle,
                videoPosition,
                "none",
                showLanguage,
                showGenre,
                showTitle,
                show?.showPrefix,
                isAccessLevelOne,
                videoId,
                episodeString,
                video?.isDigitalOnly ?: false,
                "${video?.type}",
                daypart,
                video?.airTime,
                video?.availableDate,
                video?.duration,
                video?.title.let { StringUtil.clean(it) } ?: "none",
                video?.let { it.network() },
                isPlaylistVideo)
    }

    /**
     * Mirrors trackCollectionPageAppear, reporting show metadata instead of a collection title,
     * with a null module for the same reason.
     */
    fun trackShowPageAppear(layout: Layout?) {
        val show = layout?.show
        val modules = layout?.modules
        val firstModule = modules?.firstOrNull()
        val tileGroupTitle = if (modules?.filterIsInstance<TileGroup>()?.filter { it.isVideoTileGroup() }?.size == 1) {
            modules.filterIsInstance<TileGroup>().filter { it.isVideoTileGroup() }.firstOrNull()?.title
        } else {
            null
        }
        val analyticsLayoutData = AnalyticsLayoutData(layout, firstModule, 0)
        val (omnitureLayout, omnitureModule) =
            buildLayoutAndModule(analyticsLayoutData.layoutTitle, analyticsLayoutData.layoutType,
                null, analyticsLayoutData.moduleType, analyticsLayoutData.modulePosition)
        omniturePageEvent.showAppear(
            omnitureLayout,
            omnitureModule,
            tileGroupTitle ?: "none",
            show?.language ?: "none",
            show?.genre ?: "none",
            show?.let { StringUtil.clean(it.title) } ?: "none",
            show?.showPrefix ?: "none",
            show?.let { it.network() })
    }

    /**
     * Used as the generic appear for AnalyticsLayoutData, passing its title, type, module fields
     * and position unchanged.
     */
    fun trackSimplePageEvent(analyticsLayoutData: AnalyticsLayoutData) {
        trackSimpleAppear(
            analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            analyticsLayoutData.moduleTitle,
            analyticsLayoutData.moduleType,
            analyticsLayoutData.modulePosition)
    }

    /**
     * Live pages are reported exactly like simple pages.
     */
    fun trackLivePageEvent(analyticsLayoutData: AnalyticsLayoutData) {
        trackSimplePageEvent(analyticsLayoutData)
    }

    /**
     * Search appear uses fixed values: layout "search"/"search" and module "shows"/"tilegroup" at
     * position 0.
     */
    fun trackSearchPageEvent() {
        trackSimpleAppear("search", "search", "shows", "tilegroup")
    }

}
