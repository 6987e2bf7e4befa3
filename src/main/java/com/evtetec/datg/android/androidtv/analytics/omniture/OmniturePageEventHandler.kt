/*
 * Turns user actions on screens into analytics page events: video clicks from an on-now row or a
 * playlist, and clicks on collections, shows, live streams and plain controls, plus simple appear
 * events. Each public method first builds a layout and optional module with buildLayoutAndModule.
 * It then maps fields from a Program, Video or Show onto one call of the shared omniturePageEvent.
 * A module exists only when both its title and its type are non-empty. The two video-click methods
 * log a warning and send nothing without one, while the other methods pass a null module through.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture

import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.groot.omniture.OmniturePageEvent
import com.evtetec.datg.groot.omniture.OmnitureUtil
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Video
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as a singleton with an injected constructor, so within one injection graph every caller
 * shares this handler and its single omniturePageEvent.
 */
@Singleton
class OmniturePageEventHandler @Inject constructor(
        private val brand: Brand,
        private val earlyAuthCheck: EarlyAuthCheck,
        private val omnitureClientProperties: OmnitureClientProperties
) {

    /**
     * The event gets a lambda, not a value, so clientTime is read from omnitureClientProperties
     * whenever the event calls it instead of being captured once here.
     */
    private val omniturePageEvent = OmniturePageEvent { omnitureClientProperties.clientTime }

    /**
     * moduleInfo is passed as both module title and module type, so a module exists only when
     * moduleInfo is non-empty; an empty moduleInfo drops the click with a warning.
     */
    fun trackOnNowRowVideoClick(ctaText: String?,
                                layoutTitle: String,
                                layoutType: String,
                                program: Program?,
                                rowIndex: Int?,
                                moduleInfo: String,
                                moduleIndex: Int,
                                position: Int) {
        val layoutAndModule = buildLayoutAndModule(
                layoutTitle = layoutTitle,
                layoutType = layoutType,
                moduleTitle = moduleInfo,
                moduleType = moduleInfo,
                moduleIndex = moduleIndex)

        // The return inside run is a non-local return from this method, so videoClick below is
        // never reached without a module.
        val module = layoutAndModule.second ?: run {
            Groot.warn(TAG, "Error tracking video click. Module information was null, video click not tracked")
            return
        }

        // showTitle prefers program.show.title, then program.showTitle, then an empty string: a
        // program with no show and showTitle "News" gives "News", and a null program gives "".
        // network stays null unless program.show is present, because let is skipped on null.
        omniturePageEvent.videoClick(
                layout = layoutAndModule.first,
                module = module,
                ctaText = ctaText,
                ctaPosition = position,
                showTitle = program?.show?.title ?: program?.showTitle.orEmpty(),
                showGenre = program?.show?.genre,
                episodeName = OmnitureUtil.valueOrNone(program?.title),
                showPrefix = program?.show?.showPrefix,
                mediaId = OmnitureUtil.valueOrNone(program?.videoId),
                digitalOnly = false,
                airTime = program?.originalAirTime,
                videoLength = null,
                videoTitle = OmnitureUtil.valueOrNone(program?.title),
                network = program?.show?.let { ContentUtils.network(it, brand.analyticsId) })
    }

    /**
     * index serves as both the module index and the CTA position, and the click carries the auth
     * requirement from earlyAuthCheck. A missing module drops the event with a warning, as in
     * trackOnNowRowVideoClick.
     */
    fun trackPlaylistVideoClick(video: Video,
                                ctaText: String? = null,
                                layoutTitle: String,
                                layoutType: String,
                                moduleTitle: String,
                                moduleType: String,
                                index: Int,
                                viaTyping: Boolean = false) {

        val layoutAndModule = buildLayoutAndModule(
                layoutTitle = layoutTitle,
                layoutType = layoutType,
                moduleTitle = moduleTitle,
                moduleType = moduleType,
                moduleIndex = index)
        val module = layoutAndModule.second ?: run {
            Groot.warn(TAG, "Error tracking video click. Module information was null, video click not tracked")
            return
        }

        // contentType and videoType both come from video.type.toString(), so the two fields always
        // match.
        omniturePageEvent.videoClick(
                layout = layoutAndModule.first,
                module = module,
                ctaText = ctaText,
                ctaPosition = index,
                contentType = video.type.toString(),
                showTitle = video.show?.trackTitle.orEmpty(),
                showGenre = video.show?.genre,
                episodeName = video.title,
                showPrefix = video.show?.showPrefix,
                authState = earlyAuthCheck.requiresAuthN(video),
                externalMediaId = ContentUtils.getTrackCode(video),
                mediaId = video.id,
                digitalOnly = video.isDigitalOnly,
                videoType = video.type.toString(),
                dayPart = video.dayPart,
                airTime = video.airTime,
                availableDate = video.availableDate,
                videoLength = video.duration,
                videoTitle = video.title,
                network = ContentUtils.network(video, brand.analyticsId))
    }

    /**
     * No module index is passed, so buildModule uses 0. A null module is not checked here and is
     * sent as is; collectionId and videoList are always null.
     */
    fun trackCollectionClick(ctaText: String,
                             layoutTitle: String,
                             layoutType: String,
                             moduleTitle: String?,
                             moduleType: String?,
                             collectionTitle: String,
                             position: Int = 0,
                             tapped: String? = null,
                             viaTyping: Boolean = false) {

        val layoutAndModule = buildLayoutAndModule(
                layoutTitle = layoutTitle,
                layoutType = layoutType,
                moduleTitle = moduleTitle,
                moduleType = moduleType
        )
        // The network is the brand's analyticsId directly, not a value derived from content
        // through ContentUtils as the other clicks do.
        omniturePageEvent.collectionClick(
                network = brand.analyticsId,
                layout = layoutAndModule.first,
                module = layoutAndModule.second,
                ctaText = ctaText,
                ctaPosition = position,
                collectionTitle = collectionTitle,
                collectionId = null,
                videoList = null)
    }

    /**
     * A null show ends the method at once with nothing tracked. index serves as both module index
     * and CTA position.
     */
    fun trackShowClick(show: Show?,
                       ctaText: String? = null,
                       index: Int = 0,
                       layoutTitle: String,
                       layoutType: String,
                       moduleTitle: String?,
                       moduleType: String?,
                       trackingCode: String? = null,
                       viaTyping: Boolean = false) {
        show ?: return
        val layoutAndModule = buildLayoutAndModule(
                layoutTitle = layoutTitle,
                layoutType = layoutType,
                moduleTitle = moduleTitle,
                moduleType = moduleType,
                moduleIndex = index)

        // title uses show.title while showTitle uses show.trackTitle, and each falls back to an
        // empty string on its own.
        omniturePageEvent.showClick(
                layout = layoutAndModule.first,
                module = layoutAndModule.second,
                title = show.title.orEmpty(),
                ctaPosition = index,
                showTitle = show.trackTitle.orEmpty(),
                showGenre = show.genre,
                showPrefix = show.showPrefix,
                network = ContentUtils.network(show, brand.analyticsId))
    }

    /**
     * The defaults chain: layoutType falls back to layoutTitle and moduleType to moduleTitle. A
     * call with only ctaText and layoutTitle "Live" gives layout ("Live", "Live") and a null
     * module.
     */
    fun trackLiveStreamClick(ctaText: String,
                             layoutTitle: String,
                             layoutType: String = layoutTitle,
                             moduleTitle: String? = null,
                             moduleType: String? = moduleTitle,
                             moduleIndex: Int = 0,
                             position: Int = 0,
                             program: Program? = null,
                             tapped: String? = null) {

        val layoutAndModule = buildLayoutAndModule(
                layoutTitle = layoutTitle,
                layoutType = layoutType,
                moduleTitle = moduleTitle,
                moduleType = moduleType,
                moduleIndex = moduleIndex)
        // Every event from this method sends streamType "live" and authenticationWall true,
        // whatever the program. Program fields become null, or an empty showName, when no program
        // is given.
        omniturePageEvent.liveStreamClick(
                layout = layoutAndModule.first,
                module = layoutAndModule.second,
                ctaText = ctaText,
                contentIndex = position,
                showName = program?.show?.title ?: program?.showTitle.orEmpty(),
                program_name = program?.title,
                showGenre = program?.show?.genre,
                streamType = CONTENT_TYPE_LIVE,
                episodeName = program?.title,
                authenticationWall = true,
                airDate = program?.originalAirTime)
    }

    /**
     * Sends only a layout and an optional module. With just layoutTitle set, the module is null
     * because moduleTitle defaults to null.
     */
    fun trackSimpleAppear(layoutTitle: String,
                          layoutType: String = layoutTitle,
                          moduleTitle: String? = null,
                          moduleType: String? = moduleTitle,
                          moduleIndex: Int = 0) {
        val layoutAndModule = buildLayoutAndModule(
                layoutTitle = layoutTitle,
                layoutType = layoutType,
                moduleTitle = moduleTitle,
                moduleType = moduleType,
                moduleIndex = moduleIndex)

        omniturePageEvent.simpleAppear(
                layout = layoutAndModule.first,
                module = layoutAndModule.second)
    }

    /**
     * title is sent as contentType and linkLocation as externalLandingPageName.
     */
    fun trackSimpleClick(ctaText: String,
                         layoutTitle: String,
                         layoutType: String = layoutTitle,
                         moduleTitle: String? = null,
                         moduleType: String? = moduleTitle,
                         moduleIndex: Int = 0,
                         position: Int = 0,
                         tapped: String? = null,
                         linkLocation: String? = null,
                         viaTyping: Boolean = false,
                         title: String) {
        val layoutAndModule = buildLayoutAndModule(
                layoutTitle = layoutTitle,
                layoutType = layoutType,
                moduleTitle = moduleTitle,
                moduleType = moduleType,
                moduleIndex = moduleIndex)

        omniturePageEvent.simpleClick(
                layout = layoutAndModule.first,
                module = layoutAndModule.second,
                ctaText = ctaText,
                contentIndex = position,
                contentType = title,
                externalLandingPageName = linkLocation)
    }

    /**
     * Always builds a layout. The module half of the pair is null whenever buildModule rejects the
     * title and type. The defaults here mirror the public methods, so layoutType and moduleType
     * fall back to their titles.
     */
    private fun buildLayoutAndModule(layoutTitle: String,
                                     layoutType: String = layoutTitle,
                                     moduleTitle: String? = null,
                                     moduleType: String? = moduleTitle,
                                     moduleIndex: Int = 0): Pair<OmnitureLayout, OmnitureModule?> {
        return Pair(OmnitureLayout(layoutTitle, layoutType), buildModule(moduleTitle, moduleType, moduleIndex))

    }

    private fun buildModule(moduleTitle: String?, moduleType: String?, moduleIndex: Int): OmnitureModule? {
        // Both values must be non-null and non-empty: ("Hero", "") and (null, "row") give null,
        // while ("Hero", "carousel") with index 2 gives a module at index 2.
        return if (!moduleTitle.isNullOrEmpty() && !moduleType.isNullOrEmpty()) {
            // isNullOrEmpty carries a Kotlin contract, so after the checks above both strings are
            // smart-cast to non-null here.
            OmnitureModule(moduleTitle, moduleType, moduleIndex)
        } else {
            null
        }
    }

    companion object {
        /**
         * Log tag used for the warnings when a video click is dropped for lack of a module.
         */
        private const val TAG = "OmniturePageEventHandler"
        /**
         * Stream type sent on every live-stream click.
         */
        private const val CONTENT_TYPE_LIVE = "live"
    }
}
