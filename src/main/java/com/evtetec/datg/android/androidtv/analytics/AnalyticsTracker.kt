/*
 * Gathers the app's analytics calls into one injected singleton that fans each event out to the
 * downstream trackers it receives: the Omniture handlers, telemetryTracker, kochavaTracker,
 * comScoreTracker and brazeTracker. Most methods log through Groot.debug and then forward their
 * arguments to one or more trackers. The page-view and click paths build colon-joined page and
 * section names from layout and module titles and types. They send these both to
 * omniturePageEventHandler and to telemetryTracker. track() instead takes prebuilt AnalyticsData
 * maps, adds shared keys to them, and sends them as OmnitureEvent objects. The only state kept
 * here is deepLinkUri, which is mirrored into telemetryTracker, while launch counting is left to
 * launchNumberRepository.
 */
package com.evtetec.datg.android.androidtv.analytics

import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeTracker
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.kochava.KochavaTracker
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureAppEventHandler
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureCardEventHandler
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConcurrencyMonitoringEventHandler
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureErrorHandler
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMvpdEventHandler
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMyListEventHandler
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureNavigationEventHandler
import com.evtetec.datg.android.androidtv.analytics.omniture.OmniturePageEventHandler
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureSearchEventHandler
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVideoEventHandler
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVoiceEventHandler
import com.evtetec.datg.android.androidtv.analytics.telemetry.TelemetryTracker
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.model.AnalyticsData
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.omniture.OmnitureEvent
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.geo.model.Affiliate
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Collection
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.novacorps.player.MediaPlayer
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Method fasade that implements analytics and tracking
 */
@Suppress("TooManyFunctions")
@Singleton
class AnalyticsTracker@Inject constructor(
    private val omnitureVoiceEventHandler: OmnitureVoiceEventHandler,
    private val omnitureMvpdEventHandler: OmnitureMvpdEventHandler,
    private val omnitureNavigationEventHandler: OmnitureNavigationEventHandler,
    private val omnitureMyListEventHandler: OmnitureMyListEventHandler,
    private val omnitureAppEventHandler: OmnitureAppEventHandler,
    private val omnitureCardEventHandler: OmnitureCardEventHandler,
    private val omniturePageEventHandler: OmniturePageEventHandler,
    private val omnitureVideoEventHandler: OmnitureVideoEventHandler,
    private val omnitureSearchEventHandler: OmnitureSearchEventHandler,
    private val omnitureConcurrencyMonitoringHandler: OmnitureConcurrencyMonitoringEventHandler,
    private val omnitureErrorHandler: OmnitureErrorHandler,
    private val omnitureClientProperties: OmnitureClientProperties,
    private val telemetryTracker: TelemetryTracker,
    private val kochavaTracker: KochavaTracker,
    private val comScoreTracker: ComScoreTracker,
    private val launchNumberRepository: LaunchNumberRepository,
    private var brazeTracker: BrazeTracker) {

    /**
     * Fixed strings used by this class: the log tag, a property key read in
     * updateAnalyticsProperties, and page names passed to trackPageView and brazeTracker.
     */
    companion object {
        private const val TAG = "AnalyticsTracker"
        /**
         * Key looked up in incoming Omniture property maps; when it has a non-null value, that
         * value is copied under "tagid".
         */
        private const val OMNITURE_GLOBAL_TAG_ID = "global.tagid"
        /**
         * Used as the whole page name by trackAyswPageView, so the page and section names both
         * become this text.
         */
        private const val AYSW = "are you still watching"
        private const val HOME = "Home"
        private const val VOD_PLAYER = "VOD Player"
        /**
         * Page name sent to brazeTracker when a live video starts in trackLiveVideoInitiate.
         */
        private const val LIVE = "Live tv"
    }

    /**
     * Holds the current deep link and pushes every assignment to telemetryTracker as well, so the
     * two stay equal as long as writes go through this property; assigning null clears both.
     */
    var deepLinkUri: String? = null
        set(value) {
            field = value
            telemetryTracker.deepLinkUri = value
        }

    /**
     * Sends prebuilt analytics payloads. Entries with an empty property map are dropped first, and
     * only entries whose suite is OMNITURE are sent; every other suite is skipped without any
     * logging.
     */
    fun track(analytics: List<AnalyticsData>) {
        val nonEmptyProperties = analytics.filter {
            it.properties.isNotEmpty()
        }
        for (analyticsData in nonEmptyProperties) {
            when (analyticsData.suite) {
                AnalyticsData.Suite.OMNITURE -> {
                    // The map is changed in place, so the caller's own map object gains the added
                    // keys. It must support put, or the update throws
                    // UnsupportedOperationException.
                    val properties = analyticsData.properties as MutableMap<String, Any?>
                    updateAnalyticsProperties(properties, analyticsData.suite)
                    // The event is built only after the extra keys have been added, so those keys
                    // are part of what gets tracked.
                    OmnitureEvent(analyticsEvent = properties, omnitureSpecifier = analyticsData.omnitureSpecifier).track()
                }
                else -> Unit
            }
        }
    }

    /**
     * Adds shared keys to an Omniture map. For example, {"global.tagid": "x1"} becomes
     * {"global.tagid": "x1", "tagid": "x1"}, and the original key is kept. A key that is present
     * with a null value is not copied. client_time is written only when omnitureClientProperties
     * has a time, and it replaces any value already in the map.
     */
    private fun updateAnalyticsProperties(properties: MutableMap<String, Any?>, suite: AnalyticsData.Suite) {
        // The suite check repeats the one in track(), so the helper does nothing if it is ever
        // called for another suite.
        if (suite == AnalyticsData.Suite.OMNITURE) {
            val value = properties[OMNITURE_GLOBAL_TAG_ID]
            if (value != null) {
                properties["tagid"] = value
            }
            omnitureClientProperties.clientTime?.let {
                properties["client_time"] = it
            }
        }
    }

    //OMNITURE for VOD
    fun trackVoiceCommandComplete() {
        omnitureVoiceEventHandler.trackVoiceCommandComplete()
    }

    fun trackVoiceCommandStart() {
        omnitureVoiceEventHandler.trackVoiceCommandStart()
    }

    /**
     * The voice methods that follow each log and then pass their arguments unchanged to
     * omnitureVoiceEventHandler; position is forwarded exactly as given.
     */
    fun trackVoiceVideoStart(videoEventInfo: VideoEventInfo) {
        Groot.debug(TAG, "tracking voice video start")
        omnitureVoiceEventHandler.trackVideoStart(videoEventInfo)
    }

    fun trackVoiceVideoPlay(videoEventInfo: VideoEventInfo, position: Int) {
        Groot.debug(TAG, "tracking voice video play")
        omnitureVoiceEventHandler.trackVideoPlay(videoEventInfo, position)
    }

    fun trackVoiceSearch(layout: OmnitureLayout, module: OmnitureModule) {
        Groot.debug(TAG, "tracking voice search")
        omnitureVoiceEventHandler.trackSearch(layout, module)
    }

    fun trackVoiceVideoResume(videoEventInfo: VideoEventInfo, position: Int) {
        Groot.debug(TAG, "tracking voice video resume")
        omnitureVoiceEventHandler.trackVideoResume(videoEventInfo, position)
    }

    fun trackVoiceVideoClosedCaptions(videoEventInfo: VideoEventInfo, position: Int) {
        Groot.debug(TAG, "tracking voice video closed captions")
        omnitureVoiceEventHandler.trackVideoClosedCaptions(videoEventInfo, position)
    }

    fun trackVoiceVideoPause(videoEventInfo: VideoEventInfo, position: Int) {
        Groot.debug(TAG, "tracking voice video pause")
        omnitureVoiceEventHandler.trackVideoPause(videoEventInfo, position)
    }

    fun trackVoiceVideoRewind(videoEventInfo: VideoEventInfo, position: Int) {
        Groot.debug(TAG, "tracking voice video rewind")
        omnitureVoiceEventHandler.trackVideoRewind(videoEventInfo, position)
    }

    fun trackVoiceVideoFastForward(videoEventInfo: VideoEventInfo, position: Int) {
        Groot.debug(TAG, "tracking voice video fast forward")
        omnitureVoiceEventHandler.trackVideoFastForward(videoEventInfo, position)
    }

    //OMNITURE
    //General Tracking for pages
    //track page
    private fun omnitureAndTelemetryEventTracks(moduleTitle: String, layoutTitle: String, moduleType: String,
                                                layoutType: String, position: Int, keywords: List<String>?,
                                                searchTerm: String?) {
        // The Omniture page name joins titles. Layout "Account" with module "Settings" gives
        // "Account:Settings", and an empty module title leaves just "Account".
        val omniturePageName = if (moduleTitle.isEmpty()) {
            layoutTitle
        } else {
            "$layoutTitle:$moduleTitle"
        }
        // The telemetry section name joins types instead of titles, with the same rule: an empty
        // module type leaves only the layout type.
        val telemetrySectionName = if (moduleType.isEmpty()) {
            layoutType
        } else {
            "$layoutType:$moduleType"
        }
        Groot.debug(TAG, "page view: $omniturePageName")
        // Omniture receives the separate titles, types and the module index, not the joined page
        // name.
        omniturePageEventHandler.trackSimpleAppear(
            layoutTitle = layoutTitle, layoutType = layoutType, moduleTitle = moduleTitle,
            moduleType = moduleType, moduleIndex = position
        )
        // sectionType gets the bare layout type, while moduleType and resourceType both get the
        // joined section name. keywords and searchTerm go only to telemetry, and position goes
        // only to Omniture.
        telemetryTracker.trackPageView(name = omniturePageName, layoutType = layoutType, sectionType = layoutType,
            moduleType = telemetrySectionName, resourceType = telemetrySectionName,
            keywords = keywords, searchTerm = searchTerm)
    }

    //track click
    @JvmOverloads
    fun trackClick(ctaText: String, layoutTitle: String, layoutType: String = layoutTitle,
                   moduleTitle: String = "", moduleType: String = moduleTitle, tileId: String? = null,
                   isHero: Boolean = false, elementType: String? = layoutType, collectionId: String? = null,
                   id: String? = null, prefix: String? = null, extra: String? = null) {
        // In trackClick, the defaults chain: layoutType falls back to layoutTitle, moduleType to
        // moduleTitle, and elementType to the final layoutType. A call with only ctaText and
        // layoutTitle therefore uses the layout title as both types.
        Groot.debug(TAG, "click: $layoutTitle - $ctaText")
        // A null prefix becomes an empty title for Omniture, while telemetry receives it as
        // showPrefix below.
        omniturePageEventHandler.trackSimpleClick(
            ctaText = ctaText, layoutTitle = layoutTitle, layoutType = layoutType,
            moduleTitle = moduleTitle, moduleType = moduleType, title = prefix ?: ""
        )
        // The arguments here are positional: elementType fills the type parameter and ctaText
        // fills name, so the click text becomes the telemetry element name.
        trackTelemetryClick(id, elementType, collectionId, layoutTitle, layoutType,
            moduleTitle, moduleType, ctaText, showPrefix = prefix)
    }

    /**
     * The telemetry half of every click. name defaults to moduleTitle, and extra is sent as
     * referringPageId.
     */
    private fun trackTelemetryClick(id: String? = null, type: String? = null, collectionId: String? = null,
                                    layoutTitle: String, layoutType: String = layoutTitle,
                                    moduleTitle: String = "", moduleType: String = moduleTitle,
                                    name: String? = moduleTitle, moduleResource: String? = null,
                                    showPrefix: String? = null, extra: String? = null) {
        // Builds the page name from the layout title, an optional prefix and an optional module
        // title. Layout "Show", prefix "p1" and module "Episodes" give "Show:p1:Episodes". A blank
        // prefix is skipped, but only an empty module title is skipped, so a blank module title is
        // still appended.
        val omniturePageName = when {
            showPrefix.isNullOrBlank() -> layoutTitle
            else -> "$layoutTitle:$showPrefix"
        }.let {
            if (moduleTitle.isEmpty()) {
                it
            } else {
                "$it:$moduleTitle"
            }
        }

        // Same type-joining rule as in omnitureAndTelemetryEventTracks, so clicks and page views
        // report matching section names.
        val telemetrySectionName = if (moduleType.isEmpty()) {
            layoutType
        } else {
            "$layoutType:$moduleType"
        }

        // The page name is lowercased before sending, for example "show:p1:episodes". A null name
        // becomes an empty elementName.
        telemetryTracker.trackClick(name = omniturePageName.lowercase(Locale.getDefault()), elementType = type,
            elementId = id, collectionId = collectionId, layoutType = layoutType,
            moduleType = telemetrySectionName, resourceType = telemetrySectionName, elementName = name ?: "",
            moduleResourceType = moduleResource, referringPageId = extra)
    }

    //account
    fun trackAccountMenuClick(ctaText: String, layoutTitle: String, moduleTitle: String) {
        // Only the module title is given, so the layout type equals the layout title and the
        // module type equals the module title.
        trackClick(ctaText, layoutTitle, moduleTitle = moduleTitle)
    }

    fun trackAccountPageView(layoutTitle: String, moduleTitle: String) {
        // The parameter order here is module title first, then layout title, then module type and
        // layout type. Passing the titles again as the types makes the section name match the page
        // name.
        omnitureAndTelemetryEventTracks(moduleTitle, layoutTitle, moduleTitle, layoutTitle, 0, null, null)
        // brazeTracker gets a fixed page key for the profile screen, whatever titles were passed.
        brazeTracker.trackPageVisitedWithProperties("my-profile")
    }

    //collection
    fun trackCollectionClick(
            layout: Layout?,
            collection: Collection?,
            group: TileGroup?
    ) {
        // A null collection ends the call before anything is logged or tracked.
        collection ?: return
        val collectionTitle = collection.title

        val analyticsLayoutData = AnalyticsLayoutData(layout, group)
        val isHero = ContentUtils.isHero(group)

        // A missing collection title becomes an empty string. That string is used both as the
        // click text and as the collection title for Omniture.
        val hashTags = collectionTitle.orEmpty()

        Groot.debug(TAG, "collection click: ${analyticsLayoutData.collectionId} - $collectionTitle")

        omniturePageEventHandler.trackCollectionClick(
                ctaText = hashTags,
                layoutTitle = analyticsLayoutData.layoutTitle,
                layoutType = analyticsLayoutData.layoutType,
                moduleTitle = analyticsLayoutData.moduleTitle,
                moduleType = analyticsLayoutData.moduleType,
                collectionTitle = hashTags
        )

        // No module title is passed, so the telemetry page name is only the layout title and the
        // section name is only the layout type. The element type is the COLLECTION descriptor's
        // enum name.
        trackTelemetryClick(
                id = collection.id,
                type = TileGroup.Descriptor.COLLECTION.name,
                collectionId = analyticsLayoutData.collectionId,
                layoutTitle = analyticsLayoutData.layoutTitle,
                layoutType = analyticsLayoutData.layoutType,
                name = hashTags
        )
    }

    fun trackCollectionPageAppear(layout: Layout?) {
        Groot.debug(TAG, "tracking collection page appear")
        omnitureNavigationEventHandler.trackCollectionPageAppear(layout)
    }

    //home
    fun trackHomePageEvent() {
        // Braze is sent the page visit before the Omniture navigation event; neither call depends
        // on the other.
        Groot.debug(TAG, "tracking home page event")
        brazeTracker.trackPageVisitedWithProperties("home")
        omnitureNavigationEventHandler.trackHomePageEvent()
    }

    fun trackAyswPageView() {
        // Only a layout title is given, so the page name, layout type and section type are all
        // "are you still watching", with no module and position 0.
        trackPageView(AYSW)
    }

    fun trackOnNowRowVideoClick(program: Program?, order: Int?,
                                layout: Layout?, position: Int, moduleInfo: String, index: Int) {

        // Both values come from EventUtil.valueOrNone, so a null layout still produces a non-null
        // title and type for both trackers.
        val layoutTitle = EventUtil.valueOrNone(layout?.title)
        val layoutType = EventUtil.valueOrNone(layout?.type)
        // The collection title may be null here; the Omniture handler receives it as is, along
        // with the row order, position and index.
        omniturePageEventHandler.trackOnNowRowVideoClick(layout?.collection?.title,
                layoutTitle, layoutType, program, order, moduleInfo, position, index)

        // The program's show id is used as the element id, and the element type is COLLECTION, as
        // it is for collection clicks.
        trackTelemetryClick(
                id = program?.showId,
                type = TileGroup.Descriptor.COLLECTION.name,
                collectionId = layout?.collection?.id,
                layoutTitle = layoutTitle,
                layoutType = layoutType,
                moduleTitle = moduleInfo
        )
    }

    //live
    fun trackLiveTVPageEvent() {
        // This live-TV screen event goes only to brazeTracker and kochavaTracker. The Omniture
        // live page is tracked separately through trackLivePageEvent.
        Groot.debug(TAG, "tracking live page event")
        brazeTracker.trackPageVisitedWithProperties("watch-live")
        kochavaTracker.trackLiveTvScreenView()
    }

    fun trackLivePageEvent(analyticsLayoutData: AnalyticsLayoutData) {
        Groot.debug(TAG, "tracking live page event")
        omnitureNavigationEventHandler.trackLivePageEvent(analyticsLayoutData)
    }

    fun trackLiveDeeplink() {
        Groot.debug(TAG, "tracking live deeplink")
        omnitureAppEventHandler.trackLiveDeepLink()
    }

    fun trackScheduleClick(ctaText: String, layout: Layout?, guide: Guide?) {
        // The layout title falls back from title to name, and then to EventUtil.valueOrNone of the
        // type. The guide's module title follows the same chain using guide.type.type.
        val layoutTitle = layout?.title ?: layout?.name ?: EventUtil.valueOrNone(layout?.type)
        val layoutModuleTitle = guide?.title ?: guide?.name ?: EventUtil.valueOrNone(guide?.type?.type)

        // The layout type defaults to the chosen layout title and the module type to the guide
        // title, so titles fill both the title and type fields.
        trackClick(ctaText, layoutTitle, moduleTitle = layoutModuleTitle)
    }

    fun trackHeroClick(
        tile: Tile?,
        group: TileGroup?,
        ctaText: String?,
        layout: Layout?
    ) {
        // Unlike trackScheduleClick, this chain stops at layout.type and can stay null. Each
        // branch below supplies its own fallback.
        val layoutTitle = layout?.title ?: layout?.name ?: layout?.type
        // The tile's class picks the path: video tiles go to the hero video event, show tiles to
        // the show click, collection tiles to the collection click, and any other tile, including
        // null, to a generic click marked as hero.
        when(tile) {
            is VideoTile -> {
                val video = tile.video

                trackHeroVideoClick(
                    video,
                    layoutTitle ?: ""
                )
            }
            is ShowTile -> {
                // The module index is the group's position in layout.modules. The group must be a
                // LayoutModule, or the cast throws. A null layout gives 0, and a null group or
                // null module list also ends at 0. A group that is not in the list gives -1 from
                // indexOf.
                val moduleIndex = if (layout != null) {
                    group?.let { layout.modules?.indexOf(it as LayoutModule) }
                } else {
                    0
                } ?: 0

                val show = tile.show
                // The computed module index is passed as trackShowClick's position, and the source
                // is null.
                trackShowClick(
                    layout,
                    group,
                    moduleIndex,
                    show,
                    null
                )
            }
            is CollectionTile -> {
                val collection = tile.collection
                // A collection tile whose collection is null is dropped inside
                // trackCollectionClick.
                trackCollectionClick(layout, collection, group)
            }
            else -> {
                // The module title and module type use the same fallback chain, so both carry the
                // same text.
                trackClick(
                    ctaText = EventUtil.valueOrNone(ctaText),
                    layoutTitle = EventUtil.valueOrNone(layoutTitle),
                    layoutType = EventUtil.valueOrNone(layout?.type),
                    moduleTitle = group?.title ?: group?.name ?: EventUtil.valueOrNone(group?.type?.type),
                    moduleType = group?.title ?: group?.name ?: EventUtil.valueOrNone(group?.type?.type),
                    isHero = true
                )
            }
        }
    }

    fun trackHeroVideoClick(video: Video, layoutTitle: String) {
        Groot.debug(TAG, "tracking hero video click: ${video.title}")
        omnitureNavigationEventHandler.trackHeroVideoClick(video, layoutTitle)
    }

    /**
     * position and index default to -1 and are forwarded unchanged, as is the optional detail.
     */
    fun trackShowDetailsItemClick(
            ctaText: String,
            itemTitle: String?,
            itemType: String?,
            position: Int = -1,
            index: Int = -1,
            detail: String? = null
    ) {
        Groot.debug(TAG, "tracking show details item click: $itemTitle")
        omnitureNavigationEventHandler.trackShowDetailsItemClick(
            ctaText, itemTitle, itemType, position,
            index, detail
        )
    }

    fun trackShowDetailsVideoClick(
            videoTile: VideoTile,
            layout: Layout,
            position: Int,
            index: Int,
            module: LayoutModule,
            isHero: Boolean
    ) {
        Groot.debug(TAG, "tracking show details video click: ${videoTile.video?.title}")
        omnitureNavigationEventHandler.trackShowDetailsVideoClick(videoTile, layout, position, index, module, isHero)
    }

    fun trackShowPageAppear(layout: Layout?) {
        Groot.debug(TAG, "tracking show page appear")
        omnitureNavigationEventHandler.trackShowPageAppear(layout)
    }

    //video
    fun trackVideoClick(videoEventInfo: VideoEventInfo, action: String, position: Int, index: Int) {
        Groot.debug(TAG, "tracking video click")
        omnitureVideoEventHandler.trackVideoClick(videoEventInfo, action, position, index)
    }

    /**
     * When closing is true, the stream is reported as ended: telemetry STOP and
     * comScoreTracker.trackEnd. Otherwise it is reported as paused: telemetry PAUSE and trackStop.
     * The player may be null and is passed through.
     */
    fun trackVideoPause(player: MediaPlayer?, closing: Boolean) {
        Groot.debug(TAG, "tracking video pause (closing: $closing)")
        if (closing) {
            telemetryTracker.trackVideoEvent(TelemetryTracker.VideoEventType.STOP, player)
            comScoreTracker.trackEnd()
        } else {
            telemetryTracker.trackVideoEvent(TelemetryTracker.VideoEventType.PAUSE, player)
            comScoreTracker.trackStop()
        }
    }

    /**
     * Telemetry always records the resume. comScoreTracker is told only when a video is supplied,
     * since its start-or-resume call needs one.
     */
    fun trackVideoResume(player: MediaPlayer?, video: Video? = null) {
        Groot.debug(TAG, "tracking video resume")
        telemetryTracker.trackVideoEvent(TelemetryTracker.VideoEventType.RESUME, player)
        video?.let { comScoreTracker.trackVodStartOrResume(it) }
    }

    //reboard
    fun trackReboardRefreshClick(layout: Layout?) {
        val layoutTitle = layout?.title

        // A null layout title becomes an empty string, so the click has an empty page name and no
        // module.
        trackClick("refresh", layoutTitle ?: "")
    }

    fun trackReboardSignInPageView(layout: Layout?) {
        val layoutTitle = EventUtil.valueOrNone(layout?.title)
        // The value built from "signin" goes in as the second argument, so it becomes the module
        // title. The layout type then defaults to the layout title, and the module type to that
        // module title.
        val layoutType = EventUtil.valueOrNone("signin")
        trackReboardingPageView(layoutTitle, layoutType, 0)
    }

    fun trackReboardingPageView(
            layoutTitle: String,
            moduleTitle: String,
            position: Int,
            layoutType: String = layoutTitle,
            moduleType: String = moduleTitle
    ) {
        // The arguments are reordered into trackPageView's order of layout title, layout type,
        // module title, module type and position. That order differs from this method's own
        // parameter order.
        trackPageView(layoutTitle, layoutType, moduleTitle, moduleType, position)
    }

    //page
    fun trackSimplePageEvent(analyticsLayoutData: AnalyticsLayoutData) {
        Groot.debug(TAG, "tracking simple page event")
        omnitureNavigationEventHandler.trackSimplePageEvent(analyticsLayoutData)
    }

    /**
     * Passes everything to omnitureAndTelemetryEventTracks, which takes the module title first;
     * the defaults make a layout-only page view work.
     */
    private fun trackPageView(
        layoutTitle: String, layoutType: String = layoutTitle, moduleTitle: String = "",
        moduleType: String = moduleTitle, position: Int = 0, keywords: List<String>? = null,
        searchTerm: String? = null
    ) {
        omnitureAndTelemetryEventTracks(moduleTitle, layoutTitle, moduleType, layoutType,
            position, keywords, searchTerm)
    }

    //search
    fun trackSearchCollectionSelected(collection: Collection, position: Int) {
        Groot.debug(TAG, "click: searched collection - ${collection.title}, $position")
        // The Collection object itself is passed as ctaText. The layout title is empty and the
        // tile and module fields are fixed strings.
        omnitureSearchEventHandler.trackSearchInteractiveCollection(
            ctaText = collection,
            layoutTitle = "",
            position = position,
            tileTitle = "search",
            tileType = "search",
            moduleTitle = "shows",
            moduleType = "tilegroup"
                )
        // There is no element id. The page name becomes "show:search", the section name becomes
        // "show:tilegroup" because the layout type defaults to "show", and the element name
        // defaults to "search".
        trackTelemetryClick(
            type = "show search",
            collectionId = collection.id,
            layoutTitle = "show",
            moduleTitle = "search",
            moduleType = "tilegroup"
        )
    }

    fun trackSearchKeywords(
            layoutTitle: String,
            moduleTitle: String,
            position: Int,
            query: String?,
            keywords: List<String>?,
            layoutType: String = layoutTitle,
            moduleType: String = moduleTitle
    ) {
        // The query becomes telemetry's searchTerm, and keywords also go only to telemetry;
        // Omniture receives just the titles, types and position.
        trackPageView(layoutTitle, layoutType, moduleTitle, moduleType, position, keywords, query)
    }

    fun trackSearchInteractionShow(
        show: Show,
        analyticsLayoutData: AnalyticsLayoutData,
        query: String,
        position: Int,
        source: String?
    ) {
        Groot.debug(TAG, "tracking search interaction show: ${show.title}")
        omnitureSearchEventHandler.trackSearchInteractionShow(show, analyticsLayoutData, query, position)

        // Same telemetry shape as trackShowClick, except that source is sent as extra, so it ends
        // up in referringPageId.
        trackTelemetryClick(
            id = show.id,
            type = "show",
            collectionId = analyticsLayoutData.collectionId,
            layoutTitle = analyticsLayoutData.layoutTitle,
            layoutType = analyticsLayoutData.layoutType,
            moduleTitle = analyticsLayoutData.moduleTitle,
            moduleType = analyticsLayoutData.moduleType,
            name = show.title,
            moduleResource = analyticsLayoutData.moduleResource,
            showPrefix = analyticsLayoutData.showPrefix,
            extra = source
        )
    }

    fun trackSearchPageEvent() {
        Groot.debug(TAG, "tracking search page event")
        omnitureNavigationEventHandler.trackSearchPageEvent()
        brazeTracker.trackPageVisitedWithProperties("search")
    }

    //show
    fun trackShowsDeeplink(deepLink: String?) {
        Groot.debug(TAG, "tracking shows deeplink")
        // The deep link text is only checked for null; any non-null value records the same fixed
        // "shows" page visit.
        deepLink?.let {
            brazeTracker.trackPageVisitedWithProperties("shows")
        }
    }

    fun trackShowDeeplink(
        show: Show? = null,
        showId: String? = null,
        seasonId: String? = null,
        episodeId: String? = null,
        campaign: String? = null
    ) {
        Groot.debug(TAG, "tracking show deeplink")

        // showId and show are handled independently. An id alone sends only the Omniture deep
        // link, a Show alone sends only the Braze visit, and neither sends nothing beyond the log
        // line.
        showId?.let {
            omnitureAppEventHandler.trackShowDeepLink(it, seasonId, episodeId, campaign)
        }

        show?.let {
            // The page visit carries the show title, a slug built from that title, and the brand's
            // analytics id.
            brazeTracker.trackPageVisitedWithProperties(
                type = "show",
                subType = show.title,
                subSubType = ContentUtils.slug(show.title),
                extra = show.brand.analyticsId
            )
        }
    }

    fun trackBrowsePageEvent() {
        Groot.debug(TAG, "tracking browse page event")
        brazeTracker.trackPageVisitedWithProperties("shows")
        kochavaTracker.trackBrowseScreenView()
    }

    fun trackNewsPageEvent() {
        Groot.debug(TAG, "tracking news page event")
        // News is reported to Braze as a collection page with the subtype "news", and to Kochava
        // as its own screen view.
        brazeTracker.trackPageVisitedWithProperties("collection", subType = "news")
        kochavaTracker.trackNewsScreenView()
    }

    fun trackShowClick(
        layout: Layout?,
        group: TileGroup?,
        position: Int,
        show: Show?,
        source: String?
    ) {
        // A null show ends the call before any tracker is reached.
        show ?: return

        Groot.debug(TAG, "click: show - ${show.title}, position = $position")

        val analyticsLayoutData = AnalyticsLayoutData(layout, group)
        val isHero = ContentUtils.isHero(group)

        // These arguments are positional: the collection title comes before the position, and the
        // layout and module fields follow in title/type pairs.
        omniturePageEventHandler.trackShowClick(
                show,
                analyticsLayoutData.collectionTitle,
                position,
                analyticsLayoutData.layoutTitle,
                analyticsLayoutData.layoutType,
                analyticsLayoutData.moduleTitle,
                analyticsLayoutData.moduleType,
                source,
                isHero
        )

        // The telemetry click uses the show id and the fixed type "show". It carries the module
        // resource and show prefix, so the page name can include the prefix, as in
        // trackTelemetryClick.
        trackTelemetryClick(
                id = show.id,
                type = "show",
                collectionId = analyticsLayoutData.collectionId,
                layoutTitle = analyticsLayoutData.layoutTitle,
                layoutType = analyticsLayoutData.layoutType,
                moduleTitle = analyticsLayoutData.moduleTitle,
                moduleType = analyticsLayoutData.moduleType,
                name = show.title,
                moduleResource = analyticsLayoutData.moduleResource,
                showPrefix = analyticsLayoutData.showPrefix
        )

        // Unlike trackShowDeeplink, the Braze visit is sent only when the title is non-null and
        // non-empty.
        if (!show.title.isNullOrEmpty()) {
            brazeTracker.trackPageVisitedWithProperties(
                    type = "show",
                    subType = show.title,
                    subSubType = ContentUtils.slug(show.title),
                    extra = show.brand.analyticsId
            )
        }
    }

    //myList
    fun trackGlobalMenuItemClick(ctaText: String) {
        Groot.debug(TAG, "tracking global menu item click")
        // The list and menu methods from here on log and forward to a single Omniture handler,
        // without touching telemetry or the other trackers.
        omnitureNavigationEventHandler.trackGlobalMenuItemClick(ctaText)
    }

    fun trackEmptyMyListAppear(layout: Layout) {
        Groot.debug(TAG, "tracking empty my list appear")
        omnitureNavigationEventHandler.trackEmptyMyListAppear(layout)
    }

    fun trackHomeAddShowsClick(ctaText: String?) {
        Groot.debug(TAG, "tracking home add shows click")
        omnitureNavigationEventHandler.trackHomeAddShowsClick(ctaText)
    }

    fun trackManualAddToMyList(show: Show) {
        Groot.debug(TAG, "tracking my list show add: ${show.title}")
        omnitureMyListEventHandler.trackManualAddToMyList(show)
    }

    fun trackManualRemoveFromMyList(show: Show) {
        Groot.debug(TAG, "tracking my list show remove: ${show.title}")
        omnitureMyListEventHandler.trackManualRemoveFromMyList(show)
    }

    //vod player
    fun trackContinueWatchingClick() {
        // This event goes only to kochavaTracker, without logging.
        kochavaTracker.trackContinueWatchingClick()
    }

    fun trackEndCardAppear(videoEventInfo: VideoEventInfo, currentVideo: Video?, order: Int, index: Int) {
        Groot.debug(TAG, "tracking end card appear")
        omnitureCardEventHandler.trackEndCardAppeared(videoEventInfo, currentVideo, order, index)
    }

    fun trackEndCardCountdownFinished(currentVideo: Video, position: Int, nextVideo: Video?) {
        Groot.debug(TAG, "tracking end card countdown finished")
        omnitureCardEventHandler.trackCountdownFinished(currentVideo, position, nextVideo)
    }

    fun trackEndCardVideoClick(currentVideo: Video, position: Int, nextVideo: Video?) {
        Groot.debug(TAG, "tracking end card video click")
        omnitureCardEventHandler.trackVideoClick(currentVideo = currentVideo, position = position, nextVideo = nextVideo)
    }

    fun trackVodInitiate(video: Video, playbackPosition: Int = 0, source: String?,
                         initiationType: VideoEvent.InitiationType) {
        Groot.debug(TAG, "tracking vod initiate: ${video.title}")
        // Telemetry records the initiation first, with playbackPosition defaulting to 0. Braze,
        // comScore and Kochava then each receive their own start signal for the same video.
        telemetryTracker.trackVodInitiate(video, playbackPosition, source, initiationType)

        brazeTracker.trackPageVisitedWithProperties("video")
        comScoreTracker.trackVodStartOrResume(video)
        // Kochava receives only the video's type, not the video itself.
        kochavaTracker.trackPlayVideoEvent(video.type)
    }

    fun trackVideoCcEnabled(player: MediaPlayer?) {
        Groot.debug(TAG, "tracking video closed captions enabled")
        // The closed-caption toggles are recorded only in telemetry, as separate enabled and
        // disabled event types on the current player.
        telemetryTracker.trackVideoEvent(TelemetryTracker.VideoEventType.CC_ENABLED, player)
    }

    fun trackVideoCcDisabled(player: MediaPlayer?) {
        Groot.debug(TAG, "tracking video closed captions disabled")
        telemetryTracker.trackVideoEvent(TelemetryTracker.VideoEventType.CC_DISABLED, player)
    }

    fun trackClosedCaptionClick(videoEventInfo: VideoEventInfo, ccOption: String, newCcSetting: Boolean,
                                index: Int, order: Int) {
        Groot.debug(TAG, "tracking closed caption click")
        // The caption click with its option, new setting, index and order goes to Omniture only.
        omnitureVideoEventHandler.trackClosedCaptionClick(videoEventInfo, ccOption, newCcSetting, index, order)
    }

    fun trackVodDeeplink(videoEventInfo: VideoEventInfo) {
        Groot.debug(TAG, "tracking vod deeplink")
        omnitureAppEventHandler.trackVodDeepLink(videoEventInfo)
    }

    /**
     * The concurrency-monitoring start methods differ only in whether a live Channel or a VOD
     * Video is forwarded with the event info.
     */
    fun trackConcurrencyMonitoringStartLive(videoEventInfo: VideoEventInfo, channel: Channel) {
        Groot.debug(TAG, "tracking concurrency monitoring live")

        omnitureConcurrencyMonitoringHandler.trackConcurrencyMonitoringStartLive(videoEventInfo, channel)
    }

    fun trackConcurrencyMonitoringStartVod(videoEventInfo: VideoEventInfo, video: Video) {
        Groot.debug(TAG, "tracking concurrency monitoring vod")

        omnitureConcurrencyMonitoringHandler.trackConcurrencyMonitoringStartVod(videoEventInfo, video)
    }

    /**
     * The default code comes from the throwable's instrumentation code only when it is an Oops,
     * and otherwise it is empty; the message defaults to the throwable's message or an empty
     * string. With code "E1" and message "fail" the log reads "E1 - fail", and with an empty code
     * just "fail". Omniture is told only when VideoEventInfo is given.
     */
    fun trackVideoError(e: Throwable? = null,
                        code: String = (e as? Oops)?.instrumentationCode() ?: "",
                        message: String = e?.message ?: "",
                        info: VideoEventInfo? = null) {
        Groot.debug(TAG, "tracking Video error: ${if (code.isNotEmpty()) "$code - " else ""}$message")
        telemetryTracker.trackVideoError(exception = e, code = code, message = message)
        info?.let {
            omnitureErrorHandler.trackVideoError(it, code)
        }
    }

    /**
     * Same defaults as trackVideoError, but telemetry and Omniture are both always called, and
     * Omniture receives only the code.
     */
    fun trackGenericError(e: Throwable? = null,
                          code: String = (e as? Oops)?.instrumentationCode() ?: "",
                          message: String = e?.message ?: "") {
        Groot.debug(TAG, "tracking generic error: ${if (code.isNotEmpty()) "$code - " else ""}$message")
        telemetryTracker.trackGenericError(exception = e, code = code, message = message)
        omnitureErrorHandler.trackGenericError(code)
    }

    /**
     * MVPD errors go to telemetry only, with the same code and message defaults.
     */
    fun trackMvpdError(e: Throwable? = null,
                       code: String = (e as? Oops)?.instrumentationCode() ?: "",
                       message: String = e?.message ?: "") {
        Groot.debug(TAG, "tracking MVPD error: ${if (code.isNotEmpty()) "$code - " else ""}$message")
        telemetryTracker.trackMvpdError(e, code, message)
    }

    /**
     * The default code follows the same Oops rule, but the parameter is nullable. An explicit null
     * is turned into an empty string when it is passed on. Only the Omniture error handler is
     * called, and nothing is logged.
     */
    fun trackAdError(
        throwable: Throwable,
        videoEventInfo: VideoEventInfo,
        adBreak: AdBreak?,
        adPosition: Int?,
        code: String? = (throwable as? Oops)?.instrumentationCode() ?: ""
    ) {
        omnitureErrorHandler.trackAdError(
            adBreak = adBreak, position = adPosition, code = code ?: "",
            videoEventInfo = videoEventInfo
        )
    }

    //other tracking
    fun trackAppInitialized() {
        Groot.debug(TAG, "tracking app initialized")

        // The app-initialized event is sent before the session update on the same tracker.
        telemetryTracker.trackAppInitialized()
        telemetryTracker.trackSessionUpdate()
    }

    fun trackAppLaunched() {
        // Each call increases the stored launch count before reading it, so calling this more than
        // once per launch counts extra launches. Telemetry and Omniture receive the same number.
        val launchNumber = launchNumberRepository.incrementAndRetrieveLaunchNumber()

        telemetryTracker.trackAppLaunched(launchNumber)
        omnitureAppEventHandler.trackAppLaunchedEvent(launchNumber)
        brazeTracker?.trackAppLaunch()
    }

    //AdBreaks
    fun trackAdBreakStarted(adBreak: AdBreak?, adBreakIndex: Int) {
        // The break index is used only in the log line; the break itself decides whether comScore
        // is stopped.
        Groot.debug(TAG, "tracking ad break started $adBreakIndex")

        if (ContentUtils.isNotPreroll(adBreak)) {
            // only stop for mid-rolls
            comScoreTracker.trackStop()
        }
    }

    fun trackAdPause(player: MediaPlayer?, adBreak: AdBreak, ad: Ad, adIndex: Int, adClosing: Boolean) {
        Groot.debug(TAG, "tracking ad pause (closing: $adClosing)")

        // A closing ad is reported as a stop with just the ad. Otherwise it is a pause that also
        // carries the break and the ad's index, sent as adPosition.
        if (adClosing) {
            telemetryTracker.trackAdStop(player = player, ad = ad)
        } else {
            telemetryTracker.trackAdPause(player = player, adBreak = adBreak, ad = ad, adPosition = adIndex)
        }
    }

    fun trackAdResume(player: MediaPlayer?, adBreak: AdBreak?, ad: Ad?) {
        Groot.debug(TAG, "tracking ad resume")
        // Telemetry resumes only when an ad is present, but comScoreTracker.trackAdStart is called
        // every time, with the break and ad as given, including nulls.
        ad?.let { telemetryTracker.trackAdResume(player, it) }
        comScoreTracker.trackAdStart(adBreak, ad)
    }

    fun trackMvpdLoginAttempt(mvpd: String) {
        // Forwards the provider name to telemetry only; trackProviderSelected calls this after its
        // Omniture event.
        telemetryTracker.trackMvpdLoginAttempt(mvpd = mvpd)
    }

    /**
     * JvmOverloads gives Java callers a version without adobeResponse. Omniture gets the provider
     * and network fields, telemetry gets the version and response, and then the session is updated
     * and Kochava is told.
     */
    @JvmOverloads
    fun trackMvpdSignInSuccess(mvpdName: String?, mvpdId: String?, adobePass: Int,
                               videoNetwork: String, adobeVersion: String?, adobeResponse: String? = null) {
        Groot.debug(TAG, "tracking MVPD sign in success")
        omnitureMvpdEventHandler.trackSignInSuccess(mvpdName, mvpdId, adobePass, videoNetwork)
        telemetryTracker.trackMvpdLoginSuccess(adobeVersion, adobeResponse)
        telemetryTracker.trackSessionUpdate()
        kochavaTracker.trackMvpdSignInSuccess()
    }

    fun trackMvpdSignOut(loggedOut: Boolean, mvpd: String = "") {
        Groot.debug(TAG, "tracking MVPD sign out success")
        // The logout event is sent only when loggedOut is true, but the session update runs either
        // way. mvpd defaults to an empty string.
        if (loggedOut) {
            telemetryTracker.trackMvpdLogout(mvpd)
        }
        telemetryTracker.trackSessionUpdate()
    }

    /**
     * kochavaId defaults to the brand's analytics id from the same VideoEventInfo, and is null
     * when there is no brand. The ppm values are used only by comScore.
     */
    fun trackLiveVideoInitiate(
        videoId: String,
        videoEventInfo: VideoEventInfo,
        ppmMarket: String? = null,
        ppmChannelName: String? = null,
        ppmPanelists: String? = null,
        kochavaId: String? = videoEventInfo.brand?.analyticsId
    ) {
        Groot.debug(TAG, "tracking live video initiate: $videoId")
        telemetryTracker.trackLiveVideoInitiate(videoId, videoEventInfo)
        comScoreTracker.trackLiveStartOrResume(videoId, ppmMarket, ppmChannelName,
            ppmPanelists)
        brazeTracker.trackPageVisitedWithProperties(LIVE)
        kochavaTracker.trackPlayVideoEvent(Video.Type.LIVE)
        // The second argument is true only when the event's brand is Brand.FAST; a null brand
        // gives false.
        kochavaTracker.trackPlayLiveVideoEvent(kochavaId, videoEventInfo.brand == Brand.FAST)
    }

    fun trackRetrievedAffiliates(affiliates: Map<String, Affiliate>?) {
        // A null map sends nothing, and an empty map sends an empty id list. The ids follow the
        // map's value iteration order.
        affiliates?.values?.map { it.id }?.let {
            brazeTracker.trackAffiliates(it)
        }
    }

    fun trackPlaylistVideoClick(video: Video, position: Int, layout: Layout?, group: TileGroup?) {
        Groot.debug(TAG, "click: video - ${video.title}, position = $position")

        val analyticsLayoutData = AnalyticsLayoutData(layout, group)
        val isHero = ContentUtils.isHero(group)
        // An empty module title or type falls back to the layout's own value. For example, an
        // empty module title under layout "Home" gives module title "Home", which is then run
        // through ContentUtils.analyticsFormat.
        val moduleTitleString = if (analyticsLayoutData.moduleTitle.isEmpty()) {
            analyticsLayoutData.layoutTitle
        } else {
            analyticsLayoutData.moduleTitle
        }
        val moduleTypeString = if (analyticsLayoutData.moduleType.isEmpty()) {
            analyticsLayoutData.layoutType
        } else {
            analyticsLayoutData.moduleType
        }
        val formattedModuleTitle = ContentUtils.analyticsFormat(moduleTitleString)
        val formattedModuleType = ContentUtils.analyticsFormat(moduleTypeString)

        // Only Omniture receives the formatted, fallback module values.
        omniturePageEventHandler.trackPlaylistVideoClick(
                video,
                analyticsLayoutData.collectionTitle,
                analyticsLayoutData.layoutTitle,
                analyticsLayoutData.layoutType,
                formattedModuleTitle,
                formattedModuleType,
                position,
                isHero
        )

        // Telemetry gets the raw module title and type, so an empty module here still leaves the
        // page name as the layout title. The element id is the video's show id and may be null.
        trackTelemetryClick(
                id = video.show?.id,
                type = TileGroup.Descriptor.VIDEO.name,
                collectionId = analyticsLayoutData.collectionId,
                layoutTitle = analyticsLayoutData.layoutTitle,
                layoutType = analyticsLayoutData.layoutType,
                moduleTitle = analyticsLayoutData.moduleTitle,
                moduleType = analyticsLayoutData.moduleType,
                name = video.title,
                moduleResource = analyticsLayoutData.moduleResource,
                showPrefix = analyticsLayoutData.showPrefix
        )
    }

    fun trackLiveStart() {
        Groot.debug(TAG, "tracking live start")
        brazeTracker.trackEnabledLiveStream()
    }

    fun trackMvpdPickerPageLoad(video: Video? = null, screen: DestinationScreen?) {
        Groot.debug(TAG, "tracking MVPD picker page loaded")
        // The video and the destination screen are both optional and go straight to the Omniture
        // MVPD handler.
        omnitureMvpdEventHandler.trackMvpdPickerPageLoad(video, screen)
    }

    fun trackProviderSelected(video: Video?, screen: DestinationScreen?,
                              providerInfo: Pair<Int, Distributor>) {
        // The distributor name from the pair's second element is used for the log, and again as
        // the provider in the telemetry login attempt after the Omniture selection event.
        Groot.debug(TAG, "tracking MVPD selected: ${providerInfo.second.name}")
        omnitureMvpdEventHandler.trackProviderSelected(video, screen, providerInfo)
        trackMvpdLoginAttempt(providerInfo.second.name)
    }

    fun trackMvpdSignInClick(ctaText: String, screen: DestinationScreen?, position: Int = 0) {
        Groot.debug(TAG, "tracking MVPD sign in click")
        omnitureMvpdEventHandler.trackSignInClick(ctaText, screen, position)
    }

    /**
     * The One ID methods each forward to the navigation handler. Success and sign-out also refresh
     * the telemetry session and then update Braze or Kochava.
     */
    fun trackOneIdLoginConfirmation(layoutTitle: String) {
        Groot.debug(TAG, "tracking One ID login confirmation")
        omnitureNavigationEventHandler.trackOneIdLoginConfirmation(layoutTitle)
    }

    fun trackOneIdPageEvent(analyticsLayoutData: AnalyticsLayoutData) {
        Groot.debug(TAG, "tracking One ID page event")
        omnitureNavigationEventHandler.trackOneIdPageEvent(analyticsLayoutData)
    }

    fun trackOneIdSignInDisplayed(analyticsLayoutData: AnalyticsLayoutData, detail: String?) {
        Groot.debug(TAG, "tracking One ID sign in displayed")
        omnitureNavigationEventHandler.trackOneIdSignInDisplayed(analyticsLayoutData, detail)
    }

    fun trackOneIdRegistrationDisplayed(analyticsLayoutData: AnalyticsLayoutData, detail: String?) {
        Groot.debug(TAG, "tracking One ID registration displayed")
        omnitureNavigationEventHandler.trackOneIdRegistrationDisplayed(analyticsLayoutData, detail)
    }

    fun trackOneIdSignInSuccess(layoutTitle: String) {
        Groot.debug(TAG, "tracking One ID sign in success")
        omnitureNavigationEventHandler.trackOneIdSignInSuccess(layoutTitle)
        // A sign-in marks the Braze account state as true after the session update, and
        // trackOneIdSignOutSuccess sets it to false in the same order.
        telemetryTracker.trackSessionUpdate()
        brazeTracker.trackAccountState(true)
    }

    fun trackOneIdRegistrationSuccess(layoutTitle: String) {
        Groot.debug(TAG, "tracking One ID registration success")
        omnitureNavigationEventHandler.trackOneIdRegistrationSuccess(layoutTitle)
        telemetryTracker.trackSessionUpdate()
        // A registration does not change the Braze account state; Kochava records it instead.
        kochavaTracker.trackOneIdRegistrationSuccess()
    }

    fun trackOneIdSignOutSuccess(layoutTitle: String) {
        Groot.debug(TAG, "tracking One ID sign out success")
        omnitureNavigationEventHandler.trackOneIdSignOut(layoutTitle)
        telemetryTracker.trackSessionUpdate()
        brazeTracker.trackAccountState(false)
    }

    fun trackAccountState() {
        // Always reports the account as signed in to Braze and then refreshes the telemetry
        // session.
        brazeTracker.trackAccountState(true)
        telemetryTracker.trackSessionUpdate()
    }

    fun trackLiveStreamClick(
        ctaText: String,
        layout: Layout?,
        position: Int,
        program: Program?,
        variantGroupId: String?,
        title: String?,
        detail: String?,
        layoutTitle: String = layout?.title ?: ""
    ) {
        // Uses the first Guide among the layout's modules. A null layout, null module list or no
        // Guide logs an error and returns without tracking.
        val guide = layout?.modules?.filterIsInstance<Guide>()?.firstOrNull()
        if (null == guide) {
            Groot.error(TAG, "Cannot track Live Stream click - Guide is null - Layout = $layout")
            return
        }

        // A Guide was found, so the module list is non-null and contains it, and the index is its
        // non-negative position in that list.
        val index = layout?.modules?.indexOf(guide) ?: 0
        // The copy keeps the layout data built for the guide and replaces its module title and
        // type. The title falls back from title to guide.title to the guide name, and the type
        // from detail to the guide's type string.
        val analyticsLayoutData:AnalyticsLayoutData = AnalyticsLayoutData(layout, guide, index).copy(
            moduleTitle = title ?: guide.title ?: EventUtil.valueOrNone(guide.name),
            moduleType = detail ?: EventUtil.valueOrNone(guide.type?.type))

        Groot.debug(TAG, "Tracking Live Stream click ctaText - $ctaText position - $position")

        // Omniture gets the formatted layoutTitle parameter, which defaults to the layout title or
        // an empty string, and the layout type from analyticsLayoutData. The module fields are the
        // raw title and detail formatted, or null when absent, not the fallback values above. This
        // click is not sent to telemetry.
        omniturePageEventHandler.trackLiveStreamClick(
                ctaText = ctaText,
                layoutTitle = ContentUtils.analyticsFormat(layoutTitle),
                layoutType = ContentUtils.analyticsFormat(analyticsLayoutData.layoutType),
                moduleTitle = title?.let { ContentUtils.analyticsFormat(it) },
                moduleType = detail?.let { ContentUtils.analyticsFormat(it) },
                moduleIndex = index,
                position = position,
                program = program
        )
    }
}
