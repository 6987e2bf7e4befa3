/*
 * Turns app launches, navigation, player, sign-in, deep-link, search and ad activity into Omniture
 * analytics events. It gathers layout, module, show and video metadata and hands it to the Groot
 * Omniture event classes. Most public methods build a layout and an optional module through
 * buildLayoutAndModule or buildModule, create a fresh event object and make one call on it.
 * End-card and profile events work differently: they live in fields that an initialize method must
 * fill before the matching track methods run. Ad events wait on an advertiser-id stream and fire
 * on an Rx scheduler.
 */
package com.evtetec.datg.android.abc.analytics.omniture

import android.annotation.SuppressLint
import android.content.Context

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.extensions.analyticsFormat
import com.evtetec.datg.android.abc.common.extensions.getBrand
import com.evtetec.datg.android.abc.common.extensions.getGenericModuleTitle
import com.evtetec.datg.android.abc.common.extensions.getTrackCode
import com.evtetec.datg.android.abc.common.extensions.network
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.android.abc.startup.DeepLinkSource
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.omniture.OmnitureAdEvent
import com.evtetec.datg.groot.omniture.OmnitureCardEvent
import com.evtetec.datg.groot.omniture.OmnitureConcurrencyMonitoringEvent
import com.evtetec.datg.groot.omniture.OmnitureErrorEvent
import com.evtetec.datg.groot.omniture.OmnitureFromMetadata
import com.evtetec.datg.groot.omniture.OmnitureLaunchEvent
import com.evtetec.datg.groot.omniture.OmnitureLayout
import com.evtetec.datg.groot.omniture.OmnitureLiveLockStatus
import com.evtetec.datg.groot.omniture.OmnitureModule
import com.evtetec.datg.groot.omniture.OmnitureMvpdEvent
import com.evtetec.datg.groot.omniture.OmnitureMyListEvent
import com.evtetec.datg.groot.omniture.OmnitureOneIdEvent
import com.evtetec.datg.groot.omniture.OmniturePageEvent
import com.evtetec.datg.groot.omniture.OmniturePlayType
import com.evtetec.datg.groot.omniture.OmnitureProfileEvent
import com.evtetec.datg.groot.omniture.OmnitureSearchEvent
import com.evtetec.datg.groot.omniture.OmnitureToMetadata
import com.evtetec.datg.groot.omniture.OmnitureUserInteractionEvent
import com.evtetec.datg.groot.omniture.OmnitureUtil
import com.evtetec.datg.groot.omniture.OmnitureVideoEvent
import com.evtetec.datg.groot.omniture.OmnitureVideoStartSource
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Collection
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler

import java.util.Date

/**
 * Keeps its own state only in cardEvent, profileEvent, videoEvent, liveEvent and isInitialized;
 * other methods read the injected repository, manager and auth check but store nothing. Both
 * schedulers default to Schedulers.io() and are applied only to the advertiser-id stream in
 * createAdEvent. Every non-ad event is therefore sent on whatever thread calls the track method.
 */
@Suppress("LargeClass", "TooManyFunctions")
class OmnitureTracker(
    private val context: Context,
    private val videoProgressManager: VideoProgressManager,
    private val userConfigRepository: UserConfigRepository,
    private val earlyAuthCheck: EarlyAuthCheck,
    brand: Brand,
    private val advertiserIdProvider: Observable<String>,
    private val observeOn: Scheduler = Schedulers.io(),
    private val subscribeOn: Scheduler = Schedulers.io()
) {

    /**
     * Brand analytics id. It is sent as the network for launch, OneId and several page events, and
     * it is the argument passed to the network(...) extensions on videos, shows and player data.
     */
    private val videoNetwork = brand.analyticsId

    private var isInitialized = false

    /**
     * End-card event shared by the trackEndCard* methods. Only initializeCardEvent assigns it, and
     * only when the player data has both a layout title and a layout type. Reading it before then
     * throws UninitializedPropertyAccessException; trackEndCardSimpleClick is the only method that
     * guards against this.
     */
    private lateinit var cardEvent: OmnitureCardEvent

    /**
     * Assigned by initializeProfileEvent. trackProfileStart reads it without a check, so that
     * initializer must run first.
     */
    private lateinit var profileEvent: OmnitureProfileEvent

    /**
     * Filled by initializeVideoEvent and initializeLiveEvent respectively; each call replaces the
     * previous instance.
     */
    private var videoEvent: OmnitureVideoEvent? = null
    private var liveEvent: OmnitureVideoEvent? = null

    private fun createErrorEvent(errorCode: String) = OmnitureErrorEvent(errorCode)

    private fun createProfileEvent() = OmnitureProfileEvent()

    private fun createUserInteractionEvent() = OmnitureUserInteractionEvent()

    private fun getNewLaunchEvent() = OmnitureLaunchEvent()

    private fun getNewPageEvent() = OmniturePageEvent()

    private fun getNewUserInteractionEvent() = OmnitureUserInteractionEvent()

    private fun getOneIdEvent() = OmnitureOneIdEvent()

    /**
     * Builds the layout from a title and a type, with the type falling back to the title, and
     * delegates the optional module to buildModule. Both layout values are forced with !!, so a
     * null layout title or type throws NullPointerException before any event is sent. Example:
     * buildLayoutAndModule("start create profile") yields layout ("start create profile", "start
     * create profile") and a null module, because the module title defaults to null and the module
     * type copies it.
     */
    private fun buildLayoutAndModule(
        layoutTitle: String?,
        layoutType: String? = layoutTitle,
        moduleTitle: String? = null,
        moduleType: String? = moduleTitle,
        modulePosition: Int = 0
    ): Pair<OmnitureLayout, OmnitureModule?> {
        return OmnitureLayout(layoutTitle!!, layoutType!!) to
            buildModule(moduleTitle, moduleType, modulePosition)
    }

    // A module is only built when both its title and its type are present
    private fun buildModule(
        moduleTitle: String?,
        moduleType: String?,
        modulePosition: Int = 0
    ): OmnitureModule? {
        // Null and empty are treated alike as absent, so a title of "settings" with a null type
        // returns null and the position is discarded.
        return if (!moduleTitle.isNullOrEmpty() && !moduleType.isNullOrEmpty()) {
            OmnitureModule(moduleTitle, moduleType, modulePosition)
        } else {
            null
        }
    }

    /**
     * Replaces liveEvent with the fixed live-TV event for the given play type; all other values
     * come from createLiveEvent.
     */
    fun initializeLiveEvent(playType: PlayType) {
        liveEvent = createLiveEvent(playType)
    }

    fun initializeProfileEvent() {
        profileEvent = createProfileEvent()
    }

    /**
     * Resolves the layout and module from the player data and stores a new video event. A null
     * layoutTitle or layoutType in the data throws here through buildLayoutAndModule. The module
     * is dropped when its title or type is null or empty.
     */
    fun initializeVideoEvent(data: PlayerData) {
        val (layout, module) = buildLayoutAndModule(
            data.layoutTitle,
            data.layoutType,
            data.moduleTitle,
            data.moduleType,
            data.modulePosition
        )
        videoEvent = createVideoEvent(
            data.collectionName,
            data.playType.toOmniture(),
            data.recommendationEngineList,
            data.playlistTitle,
            data.video,
            data.bingePlayCount,
            layout,
            module,
            data.videoStartSource
        )
    }

    /**
     * Reads the stored progress and the from-metadata of the current video, then builds the
     * end-card event. When the data lacks a layout title or type, the assignment is skipped
     * without notice. cardEvent then keeps its previous card, or stays uninitialized, and the
     * later trackEndCard* calls act on that.
     */
    fun initializeCardEvent(data: PlayerData, playCount: Int) {
        val progress = videoProgressManager.getVideoProgress(data.video).progress
        val fromMetadata = createFromMetadata(data.video)
        if (data.layoutTitle != null && data.layoutType != null) {
            val layout = OmnitureLayout(data.layoutTitle, data.layoutType)
            // Unlike buildModule, this always creates a module, using empty strings for a missing
            // title or type.
            val module = OmnitureModule(
                data.moduleTitle.orEmpty(),
                data.moduleType.orEmpty(),
                data.modulePosition
            )
            cardEvent = createEndCardEvent(
                data.bingePlayCount,
                playCount,
                fromMetadata,
                progress,
                layout,
                module
            )
        }
    }

    /**
     * Sends exactly one launch event per call, either firstLaunch or app. Both carry the context
     * and the brand network.
     */
    fun trackAppLaunch() {
        // firstLaunch is sent only while the stored flag says it has not yet been tracked. Once
        // saved, the flag keeps every later call on app().
        if (!userConfigRepository.hasFirstLaunchBeenTracked()) {
            getNewLaunchEvent().firstLaunch(context, videoNetwork)
            userConfigRepository.saveFirstLaunchHasBeenTracked(true)
        } else {
            getNewLaunchEvent().app(context, videoNetwork)
        }
        // This is set after the branch to record that a launch has been tracked on this instance.
        isInitialized = true
    }

    /**
     * Reports a generic click. caTitle is forced non-null as the layout title, and so is
     * ctaCategory, which defaults to it. With the defaults no module is built, because
     * ctaSubcategory and its copy ctaSublevelCategory are null. Example: trackSimpleClick("Play",
     * "home", ctaSubcategory = "hero", ctaPosition = 2) gives layout ("home", "home") and module
     * ("hero", "hero", 2). The title sent as relatedAssetName defaults to ctaText.
     */
    fun trackSimpleClick(
        ctaText: String,
        caTitle: String?,
        ctaCategory: String? = caTitle,
        ctaSubcategory: String? = null,
        ctaSublevelCategory: String? = ctaSubcategory,
        contentType: String? = "",
        ctaPosition: Int = 0,
        contentIndexPosition: Int? = 0,
        isShoppableMoment: Boolean = false,
        title: String = ctaText,
        externalLandingPageName: String? = null
    ) {
        val (layout, module) = buildLayoutAndModule(
            caTitle,
            ctaCategory,
            ctaSubcategory,
            ctaSublevelCategory,
            ctaPosition
        )
        getNewPageEvent().simpleClick(
            layout,
            module,
            ctaText,
            contentIndexPosition,
            contentType = contentType,
            isShoppableMoment = isShoppableMoment,
            relatedAssetName = title,
            externalLandingPageName = externalLandingPageName
        )
    }

    /**
     * Uses an MvpdEvent without video metadata when video is null. The layout argument is null,
     * and the module comes from buildModule, so an empty title or type sends no module.
     */
    fun trackAuthenticationSuccess(video: Video?, moduleType: String, moduleTitle: String) {
        val event = video?.let { createMvpdEvent(it) } ?: OmnitureMvpdEvent()
        event.success(null, buildModule(moduleTitle, moduleType))
    }

    /**
     * Passing moduleTitle by name makes the module type equal the title, and the layout type
     * equals layoutTitle. Both are non-null Strings here, so the layout cannot throw; the module
     * is dropped only for an empty moduleTitle.
     */
    fun trackHomeBasedAuthentication(
        video: Video?,
        layoutTitle: String,
        moduleTitle: String
    ) {
        val event = video?.let { createMvpdEvent(it) } ?: OmnitureMvpdEvent()
        val (layout, module) = buildLayoutAndModule(layoutTitle, moduleTitle = moduleTitle)
        event.homeAuth(layout, module)
    }

    /**
     * Sends the appear event on the stored cardEvent, with metadata of the video that just played
     * and to-metadata of the next one. Nothing is sent without a layout title and type. Calling it
     * before initializeCardEvent has assigned cardEvent throws. A null toVideo still works,
     * because createToMetadata then fills all three fields with null.
     */
    fun trackEndCardAppeared(data: PlayerData, toVideo: Video?) {
        val toMetadata = createToMetadata(toVideo)
        if (data.layoutTitle != null && data.layoutType != null) {
            val layout = OmnitureLayout(data.layoutTitle, data.layoutType)
            val module = OmnitureModule(
                data.moduleTitle.orEmpty(),
                data.moduleType.orEmpty(),
                data.modulePosition
            )

            cardEvent.appear(
                layout = layout,
                module = module,
                showTitle = data.video.show?.language,
                showGenre = data.video.show?.genre,
                episodeName = data.video.show?.showPrefix,
                toMetadata = toMetadata,
                authState = earlyAuthCheck.requiresAuthN(data.video),
                digitalOnly = data.video.isDigitalOnly,
                videoType = data.video.type.toString(),
                dayPart = data.video.dayPart,
                airTime = data.video.airTime,
                availableDate = data.video.availableDate,
                videoLength = data.video.duration,
                episodeDescription = data.video.title,
                network = data.video.network(videoNetwork)
            )
        }
    }

    /**
     * Reports a tap on a video tile. The event is sent only when a module can be built, which
     * needs both ctaSubcategory and ctaSublevelCategory to be non-empty; otherwise the call does
     * nothing after building the layout. caTitle and ctaCategory must be non-null, or
     * buildLayoutAndModule throws.
     */
    fun trackPlaylistVideoClick(
        video: Video,
        type: String? = null,
        caTitle: String?,
        ctaCategory: String?,
        ctaSubcategory: String?,
        ctaSublevelCategory: String?,
        ctaPosition: Int,
        isShoppableMoment: Boolean = false,
        externalLandingPageName: String? = null
    ) {
        val (layout, module) = buildLayoutAndModule(
            caTitle,
            ctaCategory,
            ctaSubcategory,
            ctaSublevelCategory,
            ctaPosition
        )

        module?.let {
            getNewPageEvent().videoClick(
                layout,
                it,
                video.title,
                ctaPosition,
                contentType = type,
                showTitle = video.show?.language,
                showGenre = video.show?.genre,
                episodeName = video.show?.title,
                showPrefix = video.show?.showPrefix,
                authState = earlyAuthCheck.requiresAuthN(video),
                externalMediaId = video.id,
                mediaId = video.getTrackCode(),
                digitalOnly = video.isDigitalOnly,
                videoType = video.type.toString(),
                dayPart = video.dayPart,
                airTime = video.airTime,
                availableDate = video.availableDate,
                videoLength = video.duration,
                videoTitle = video.title,
                network = videoNetwork,
                isShoppableMoment = isShoppableMoment,
                externalLandingPageName = externalLandingPageName
            )
        }
    }

    /**
     * Sends the countdown event for an autoplaying next video on the stored cardEvent, with the
     * same preconditions as trackEndCardAppeared. The module here comes from buildModule, so it is
     * null when the layout data lacks a module title or type, whereas initializeCardEvent always
     * builds one.
     */
    fun trackEndCardVideoAutoPlayed(video: Video, analyticsLayoutData: AnalyticsLayoutData) {
        val toMetadata = createToMetadata(video)
        if (analyticsLayoutData.layoutTitle != null && analyticsLayoutData.layoutType != null) {
            val layout = OmnitureLayout(
                analyticsLayoutData.layoutTitle,
                analyticsLayoutData.layoutType
            )
            val module = buildModule(
                analyticsLayoutData.moduleTitle,
                analyticsLayoutData.moduleType,
                analyticsLayoutData.modulePosition
            )

            cardEvent.countdown(
                layout = layout,
                module = module,
                showTitle = video.show?.language,
                showGenre = video.show?.genre,
                episodeName = video.show?.showPrefix,
                toMetadata = toMetadata,
                authState = earlyAuthCheck.requiresAuthN(video),
                digitalOnly = video.isDigitalOnly,
                videoType = video.type.toString(),
                dayPart = video.dayPart,
                airTime = video.airTime,
                availableDate = video.availableDate,
                videoLength = video.duration,
                episodeDescription = video.title,
                network = video.network(videoNetwork)
            )
        }
    }

    fun trackEndCardShowClicked(
        show: Show,
        moduleTitle: String? = null,
        moduleType: String? = moduleTitle,
        modulePosition: Int
    ) {
        // The to-metadata holds the show title, the literal "none" in the middle slot and the show
        // id. The layout is the fixed "endcard" pair.
        val toMetadata = OmnitureToMetadata(show.title.orEmpty(), "none", show.id)
        val layout = OmnitureLayout("endcard", "endcard")
        // If moduleTitle is left null, moduleType copies it and no module is sent. modulePosition
        // still becomes the CTA position. cardEvent must already be assigned.
        val module = buildModule(moduleTitle, moduleType, modulePosition)

        cardEvent.showClick(
            layout = layout,
            module = module,
            showTitle = show.title,
            ctaPosition = modulePosition,
            toMetadata = toMetadata,
            showGenre = show.language,
            episodeName = show.genre,
            showPrefix = show.showPrefix,
            network = show.network(videoNetwork)
        )
    }

    /**
     * Works like trackEndCardVideoAutoPlayed but sends videoClick and reuses the module position
     * as the CTA position. Without a layout title and type, nothing is sent.
     */
    fun trackEndCardVideoClicked(video: Video, analyticsLayoutData: AnalyticsLayoutData) {
        val toMetadata = createToMetadata(video)

        if (analyticsLayoutData.layoutTitle != null && analyticsLayoutData.layoutType != null) {
            val module = buildModule(
                analyticsLayoutData.moduleTitle,
                analyticsLayoutData.moduleType,
                analyticsLayoutData.modulePosition
            )
            val layout = OmnitureLayout(
                analyticsLayoutData.layoutTitle,
                analyticsLayoutData.layoutType
            )

            cardEvent.videoClick(
                layout = layout,
                module = module,
                showTitle = video.title,
                ctaPosition = analyticsLayoutData.modulePosition,
                showGenre = video.show?.language,
                episodeName = video.show?.genre,
                showPrefix = video.show?.showPrefix,
                toMetadata = toMetadata,
                authState = earlyAuthCheck.requiresAuthN(video),
                digitalOnly = video.isDigitalOnly,
                videoType = video.type.toString(),
                dayPart = video.dayPart,
                airTime = video.airTime,
                availableDate = video.availableDate,
                videoLength = video.duration,
                episodeDescription = video.title,
                network = video.network(videoNetwork)
            )
        }
    }

    /**
     * This is the only end-card method that checks this::cardEvent.isInitialized first. When
     * initializeCardEvent has not assigned it, the click is dropped and an error is logged through
     * Groot instead of throwing. No module is sent.
     */
    fun trackEndCardSimpleClick(ctaText: String, video: Video) {
        val toMetadata = createToMetadata(video)
        val layout = OmnitureLayout("endcard", "endcard")

        if (this::cardEvent.isInitialized) {
            cardEvent.simpleClick(layout, null, ctaText, null, toMetadata)
        } else {
            Groot.error("OmnitureTracker", "CardEvent has not been initialized yet.")
        }
    }

    /**
     * Both toggle methods use the fixed module ("settings", "settings", 0) and a fixed label, so
     * they differ only in the event method called.
     */
    fun trackPushNotificationsOptIn() {
        val module = OmnitureModule("settings", "settings", 0)
        getNewUserInteractionEvent().notificationsToggledOn("push notification toggle on", module)
    }

    fun trackPushNotificationsOptOut() {
        val module = OmnitureModule("settings", "settings", 0)
        getNewUserInteractionEvent().notificationsToggledOff("push notification toggle off", module)
    }

    /**
     * Reports a click on an on-now tile. As in trackPlaylistVideoClick, nothing is sent unless
     * both subcategory arguments are non-empty, and caTitle and ctaCategory must be non-null.
     */
    fun trackOnNowVideoClick(
        ctaText: String,
        contentType: String? = null,
        caTitle: String?,
        ctaCategory: String?,
        ctaSubcategory: String?,
        ctaSublevelCategory: String?,
        ctaPosition: Int,
        externalLandingPageName: String? = null
    ) {
        val (layout, module) = buildLayoutAndModule(
            caTitle,
            ctaCategory,
            ctaSubcategory,
            ctaSublevelCategory,
            ctaPosition
        )

        if (module != null) {
            getNewPageEvent().videoClick(
                layout,
                module,
                ctaText,
                ctaPosition,
                contentType,
                externalLandingPageName = externalLandingPageName
            )
        }
    }

    /**
     * Reports a tap on a live stream. ctaPosition sets the module position, while contentIndex is
     * sent separately. Program fields win over the loose arguments where both exist: the genre is
     * taken from the program before its show, and the start date from program.originalAirDate
     * before originAirDate. originAirDate is also sent on its own as airDate.
     */
    fun trackLiveStreamClick(
        ctaText: String,
        caTitle: String?,
        ctaCategory: String? = caTitle,
        ctaSubcategory: String? = null,
        ctaSublevelCategory: String? = ctaSubcategory,
        ctaPosition: Int = 0,
        contentIndex: Int = 0,
        program: Program? = null,
        program_category: String? = null,
        externalProgramId: String? = null,
        isAuthEntitled: Boolean = false,
        isDownloaded: Boolean? = null,
        isOnMyList: Boolean? = null,
        originAirDate: Date? = null,
        videoLength: Int? = null
    ) {
        val (layout, module) = buildLayoutAndModule(caTitle, ctaCategory, ctaSubcategory, ctaSublevelCategory, ctaPosition)

        // The lock status is computed only when both flags are known. If isDownloaded is true the
        // result is LOCKED whatever isOnMyList is. If isDownloaded is false, isOnMyList false
        // gives BLOCKED and isOnMyList true gives AUTHENTICATED. If either flag is null the result
        // is null.
        val pageAttributes = if (isDownloaded != null && isOnMyList != null) {
            when {
                isDownloaded -> OmnitureLiveLockStatus.LOCKED
                isOnMyList.not() -> OmnitureLiveLockStatus.BLOCKED
                else -> OmnitureLiveLockStatus.AUTHENTICATED
            }
        } else {
            null
        }

        // Takes the show title from the program's show first, then from the program's own
        // showTitle. It feeds showPrefix and, when the program has no title, the event
        // description, both after analyticsFormat.
        val pageName = program?.show?.title ?: program?.showTitle

        getNewPageEvent().liveStreamClick(
            layout,
            module,
            ctaText,
            contentIndex,
            eventName = ctaText.analyticsFormat(false),
            showName = program?.show?.language,
            program_name = externalProgramId,
            showGenre = program?.genre ?: program?.show?.genre,
            showPrefix = pageName?.analyticsFormat(),
            category = program_category,
            isLive = true,
            streamType = "live",
            showTimeStamp = program?.show?.daypart,
            startDate = program?.originalAirDate ?: originAirDate,
            eventDescription = (program?.title ?: pageName)?.analyticsFormat(),
            episodeName = program?.episode,
            authenticationWall = isAuthEntitled,
            adLoadDuration = videoLength,
            page_attributes = pageAttributes,
            airDate = originAirDate
        )
    }

    /**
     * Reports a live playback error without any video metadata. The fields are null or the literal
     * "none", authState is sent as true and digitalOnly as false. The caller's progress goes to
     * playPoint and videoProgress is sent as 0, unlike trackVideoErrorEvent, which fills
     * videoProgress from the progress manager.
     */
    fun trackLiveErrorEvent(playerData: PlayerData, errorCode: String, videoProgress: Int) {
        val omnitureErrorEvent = createErrorEvent(errorCode)
        val bingePlayCount = playerData.bingePlayCount
        val omniturePlayType = playerData.playType.toOmniture()
        val videoStartSource = resolveStartSource(playerData.recommendationEngineList)
        omnitureErrorEvent.videoError(
            showName = null,
            genre = null,
            episodeName = null,
            authState = true,
            externalMediaId = "none",
            mediaId = null,
            digitalOnly = false,
            videoType = null,
            dayPart = null,
            timeStamp = null,
            dateStamp = null,
            videoLength = null,
            videoTitle = "none",
            playType = omniturePlayType,
            videoStartSource = videoStartSource,
            playPoint = videoProgress,
            videoProgress = 0,
            playCount = bingePlayCount,
            network = playerData.network(videoNetwork)
        )
    }

    fun trackCollectionClick(
        ctaText: String,
        caTitle: String?,
        ctaCategory: String?,
        ctaSubcategory: String?,
        ctaSublevelCategory: String?,
        collectionTitle: String,
        ctaPosition: Int = 0
    ) {
        // No position is passed, so the module position stays 0. ctaPosition reaches the event
        // only as its own argument, after the brand network that is passed first.
        val (layout, module) = buildLayoutAndModule(
            caTitle,
            ctaCategory,
            ctaSubcategory,
            ctaSublevelCategory
        )

        getNewPageEvent().collectionClick(
            videoNetwork,
            layout,
            module,
            ctaText,
            ctaPosition,
            collectionTitle,
            null,
            null
        )
    }

    /**
     * Every OneId method builds layout (layoutTitle, layoutTitle) with no module. This one and
     * trackOneIdRegistrationDisplayed send two events that share that layout: a page appear first,
     * then the OneId initiation.
     */
    fun trackOneIdSignInDisplayed(layoutTitle: String) {
        val (layout, module) = buildLayoutAndModule(layoutTitle)

        getNewPageEvent().simpleAppear(layout, module, videoNetwork)
        getOneIdEvent().signInInitiation(layout, module, videoNetwork)
    }

    fun trackOneIdLogin(layoutTitle: String) {
        val (layout, module) = buildLayoutAndModule(layoutTitle)

        getOneIdEvent().loginSuccess(layout, module, videoNetwork)
    }

    fun trackOneIdRegistrationSuccess(layoutTitle: String) {
        val (layout, module) = buildLayoutAndModule(layoutTitle)

        getOneIdEvent().registrationSuccess(layout, module, videoNetwork)
    }

    fun trackOneIdRegistrationDisplayed(layoutTitle: String) {
        val (layout, module) = buildLayoutAndModule(layoutTitle)

        getNewPageEvent().simpleAppear(layout, module, videoNetwork)
        getOneIdEvent().registrationInitiation(layout, module, videoNetwork)
    }

    /**
     * Sign-out goes straight to the OneId event and sends no page event.
     */
    fun trackOneIdLogout(layoutTitle: String) {
        val (layout, module) = buildLayoutAndModule(layoutTitle)

        getOneIdEvent().signOut(layout, module, videoNetwork)
    }

    /**
     * A dismissal is recorded as a page simpleClick with empty CTA text, not as a OneId event.
     */
    fun trackOneIdDismissed(layoutTitle: String) {
        val (layout, module) = buildLayoutAndModule(layoutTitle)

        val omniturePageEvent = getNewPageEvent()
        omniturePageEvent.simpleClick(
            layout,
            module,
            "",
            null,
            videoNetwork
        )
    }

    fun trackOneIdProfileUpdate(layoutTitle: String) {
        val (layout, module) = buildLayoutAndModule(layoutTitle)

        getOneIdEvent().profileUpdate(layout, module, videoNetwork)
    }

    fun trackOneIdLoginConfirmation(layoutTitle: String) {
        val (layout, module) = buildLayoutAndModule(layoutTitle)

        getOneIdEvent().loginConfirmation(layout, module, videoNetwork)
    }

    fun trackOneIdPartialProfileUpdatePage(layoutTitle: String) {
        val (layout, module) = buildLayoutAndModule(layoutTitle)

        getOneIdEvent().partialProfileUpdatePageView(layout, module, videoNetwork)
    }

    /**
     * Builds a my-list event from the show and records a manual add under the fixed "favorites
     * picker" layout, without a module. trackManualRemoveFromList mirrors it with
     * removedFromMyList.
     */
    fun trackManualAddToList(show: Show) {
        val event = OmnitureMyListEvent(
            show.language,
            show.genre,
            show.title,
            show.showPrefix
        )
        val layout = OmnitureLayout("favorites picker", "favorites picker")
        event.addedToMyList(OmnitureMyListEvent.Type.MANUAL, layout, null)
    }

    fun trackManualRemoveFromList(show: Show) {
        val event = OmnitureMyListEvent(
            show.language,
            show.genre,
            show.title,
            show.showPrefix
        )
        val layout = OmnitureLayout("favorites picker", "favorites picker")
        event.removedFromMyList(OmnitureMyListEvent.Type.MANUAL, layout, null)
    }

    /**
     * Arguments reach buildLayoutAndModule by position, so moduleType fills its module-title
     * parameter and moduleTitle its module-type parameter. rowPosition is both the module position
     * and the CTA position. layoutTitle and layoutType must be non-null. The show title passes
     * through OmnitureUtil.valueOrNone for both title and episodeName.
     */
    fun trackShowClick(
        show: Show,
        type: String? = null,
        rowPosition: Int = 0,
        layoutTitle: String?,
        layoutType: String?,
        moduleType: String?,
        moduleTitle: String?,
        moduleId: String? = null
    ) {
        val (layout, module) = buildLayoutAndModule(
            layoutTitle,
            layoutType,
            moduleType,
            moduleTitle,
            rowPosition
        )

        getNewPageEvent().showClick(
            layout = layout,
            module = module,
            title = OmnitureUtil.valueOrNone(show.title),
            ctaPosition = rowPosition,
            contentType = type,
            showTitle = show.language,
            showGenre = show.genre,
            episodeName = OmnitureUtil.valueOrNone(show.title),
            showPrefix = show.showPrefix,
            network = videoNetwork,
            moduleId = moduleId
        )
    }

    /**
     * Builds the layout and module in the same positional order as trackShowClick. The network
     * comes from show.network(videoNetwork).
     */
    fun trackShowAppear(
        show: Show,
        type: String? = null,
        layoutTitle: String?,
        layoutType: String?,
        moduleType: String?,
        moduleTitle: String?,
        modulePosition: Int
    ) {
        val (layout, module) = buildLayoutAndModule(
            layoutTitle,
            layoutType,
            moduleType,
            moduleTitle,
            modulePosition
        )

        getNewPageEvent().showAppear(
            layout,
            module,
            type,
            show.language,
            show.genre,
            show.title,
            show.showPrefix,
            show.network(videoNetwork)
        )
    }

    /**
     * Uses the fixed layout ("shows", "allshows") with the brand network as both module title and
     * type, so a module is built whenever that id is non-empty. ctaPosition sets the module
     * position and contentIndex goes to the event.
     */
    fun trackShowsAZSimpleClick(ctaText: String, ctaPosition: Int = 0, contentIndex: Int = 0) {
        val (layout, module) = buildLayoutAndModule("shows", "allshows", videoNetwork, videoNetwork, ctaPosition)

        getNewPageEvent().simpleClick(
            layout,
            module,
            ctaText,
            contentIndex,
            isShoppableMoment = false
        )
    }

    /**
     * layoutTitle is a non-null String, so the layout cannot throw. With the defaults, moduleType
     * and its copy moduleTitle are null and no module is sent. The keyword and count are sent
     * exactly as given.
     */
    fun trackSearchResultAppear(
        layoutTitle: String,
        layoutType: String = layoutTitle,
        moduleType: String? = null,
        moduleTitle: String? = moduleType,
        modulePosition: Int = 0,
        searchKeyword: String = "",
        searchResultsCount: Int = 0
    ) {
        val (layout, module) = buildLayoutAndModule(
            layoutTitle,
            layoutType,
            moduleType,
            moduleTitle,
            modulePosition
        )
        getNewPageEvent().searchResultsPageAppears(
            layout,
            module,
            searchKeyword,
            searchResultsCount,
            videoNetwork
        )
    }

    /**
     * All three search-interaction methods pass arguments by position: moduleTitle becomes the
     * layout type, caTitleType the module title, caTitleInfo the module type and contentIndex the
     * module position. layoutTitle and moduleTitle must therefore be non-null. The collection
     * title, or an empty string, fills two of the event's fields.
     */
    fun trackSearchInteractiveCollection(
        collection: Collection,
        searchType: String?,
        contentIndex: Int = 0,
        layoutTitle: String?,
        moduleTitle: String?,
        caTitleType: String?,
        caTitleInfo: String?
    ) {
        val (layout, module) = buildLayoutAndModule(
            layoutTitle,
            moduleTitle,
            caTitleType,
            caTitleInfo,
            contentIndex
        )

        val omnitureSearchEvent = OmnitureSearchEvent(searchType)
        omnitureSearchEvent.searchInteractionCollection(
            layout,
            module,
            null,
            null,
            collection.title.orEmpty(),
            null,
            collection.title.orEmpty(),
            contentIndex,
            videoNetwork
        )
    }

    /**
     * Builds the layout and module the same way as trackSearchInteractiveCollection. A missing
     * show title becomes an empty string for both episodeName and searchResultsTitle.
     */
    fun trackSearchInteractiveShow(
        show: Show,
        searchType: String?,
        contentIndex: Int = 0,
        layoutTitle: String?,
        moduleTitle: String?,
        caTitleType: String?,
        caTitleInfo: String?
    ) {
        val (layout, module) = buildLayoutAndModule(
            layoutTitle,
            moduleTitle,
            caTitleType,
            caTitleInfo,
            contentIndex
        )

        val omnitureSearchEvent = OmnitureSearchEvent(searchType)
        omnitureSearchEvent.searchInteractionShow(
            layout = layout,
            module = module,
            showTitle = show.language,
            showGenre = show.genre,
            episodeName = show.title.orEmpty(),
            showPrefix = show.showPrefix,
            searchResultsTitle = show.title.orEmpty(),
            contentIndex = contentIndex,
            network = show.network(videoNetwork)
        )
    }

    /**
     * Builds the layout and module the same way as the other search methods. The videoType
     * argument is sent as the content type, while video.type becomes the video type. Air time and
     * available date are converted with safe calls, so a null date stays null.
     */
    fun trackSearchInteractiveVideo(
        video: Video,
        searchType: String? = null,
        videoType: String?,
        layoutTitle: String?,
        moduleTitle: String?,
        caTitleType: String?,
        caTitleInfo: String?,
        contentIndex: Int
    ) {
        val (layout, module) = buildLayoutAndModule(
            layoutTitle,
            moduleTitle,
            caTitleType,
            caTitleInfo,
            contentIndex
        )
        val omnitureSearchEvent = OmnitureSearchEvent(searchType)
        omnitureSearchEvent.searchInteractionVideo(
            layout = layout,
            module = module,
            showTitle = video.show?.language,
            showGenre = video.show?.genre,
            episodeName = video.show?.title.orEmpty(),
            showPrefix = video.show?.showPrefix,
            authState = earlyAuthCheck.requiresAuthN(video),
            externalMediaId = video.id,
            mediaId = video.getTrackCode(),
            videoType = video.type.toString(),
            digitalOnly = video.isDigitalOnly,
            dayPart = video.dayPart,
            airTime = video.airTime?.toString(),
            availableDate = video.availableDate?.toString(),
            videoLength = video.duration,
            searchResultsTitle = video.title,
            searchResultsSubtitle = video.title.orEmpty(),
            contentType = videoType,
            network = video.network(videoNetwork)
        )
    }

    fun trackCollectionAppear(
        collectionTitle: String?,
        parentTitle: String? = null,
        layoutTitle: String?,
        layoutType: String?,
        moduleTitle: String? = null,
        moduleType: String? = null,
        modulePosition: Int,
        videoList: String? = null
    ) {
        // The layout title is parentTitle when given, otherwise layoutTitle. One of them, plus
        // layoutType, must be non-null. This is enforced before collectionTitle is checked, so a
        // missing layout throws even when no event would be sent.
        val (layout, module) = buildLayoutAndModule(
            parentTitle ?: layoutTitle,
            layoutType,
            moduleTitle,
            moduleType,
            modulePosition
        )
        // A null collectionTitle sends nothing.
        collectionTitle?.let {
            getNewPageEvent().collectionAppear(
                layout = layout, module = module, collectionTitle = it,
                parentPageTitle = parentTitle, videoList = videoList
            )
        }
    }

    /**
     * Collects the failing video's metadata into locals and sends one video error. playPoint is
     * the caller's videoProgress, while videoProgress carries the stored progress from
     * VideoProgressManager. A missing title becomes an empty string.
     */
    fun trackVideoErrorEvent(playerData: PlayerData, errorCode: String, videoProgress: Int) {
        val omnitureErrorEvent = createErrorEvent(errorCode)

        val videoProgressValue = videoProgressManager.getVideoProgress(playerData.video)
        val progress = videoProgressValue.progress

        val videoGenre = playerData.video.show?.genre

        val airTime = playerData.video.airTime

        val bingePlayCount = playerData.bingePlayCount

        val duration = playerData.video.duration

        val videoType = playerData.video.type.toString()

        val dayPart = playerData.video.dayPart

        val digitalOnly = playerData.video.isDigitalOnly

        val showTitle = playerData.video.show?.language

        val authState = earlyAuthCheck.requiresAuthN(playerData.video)

        val omniturePlayType = playerData.playType.toOmniture()

        val availableDate = playerData.video.availableDate

        val episodeName = playerData.video.show?.title

        val videoStartSource =
            resolveStartSource(playerData.recommendationEngineList)

        val mediaId = playerData.video.getTrackCode()

        val externalMediaId = playerData.video.id

        val videoTitle = playerData.video.title.orEmpty()

        val network = playerData.video.network(videoNetwork)

        omnitureErrorEvent.videoError(
            showName = showTitle,
            genre = videoGenre,
            episodeName = episodeName,
            authState = authState,
            externalMediaId = externalMediaId,
            mediaId = mediaId,
            digitalOnly = digitalOnly,
            videoType = videoType,
            dayPart = dayPart,
            timeStamp = airTime,
            dateStamp = availableDate,
            videoLength = duration,
            videoTitle = videoTitle,
            playType = omniturePlayType,
            videoStartSource = videoStartSource,
            playPoint = videoProgress,
            videoProgress = progress,
            playCount = bingePlayCount,
            network = network
        )
    }

    /**
     * Reports a VOD deep link with the video's metadata, using its stored progress as the
     * engagement point. deepLinkCampaignVendor is true only when the deep link source is BRAZE.
     * The safe call on video.type yields null rather than a string when the type is null.
     */
    fun trackVodDeepLink(video: Video, deeplink: DeepLink) {
        val engagementPoint = videoProgressManager.getVideoProgress(video).progress

        getNewLaunchEvent().deeplinkVod(
            showName = video.show?.language,
            episodeName = video.show?.title,
            showGenre = video.show?.genre,
            showPrefix = video.show?.showPrefix,
            authState = earlyAuthCheck.requiresAuthN(video),
            externalMediaId = video.id,
            mediaId = video.getTrackCode(),
            digitalOnly = video.isDigitalOnly,
            videoType = video.type?.toString(),
            dayPart = video.dayPart,
            timeStamp = video.airTime,
            dateStamp = video.availableDate,
            videoLength = video.duration,
            episodeDescription = video.title,
            deepLinkCampaignVendor = deeplink.source == DeepLinkSource.BRAZE,
            engagementPoint = engagementPoint,
            network = video.network(videoNetwork)
        )
    }

    fun trackHomeDeepLink() {
        getNewLaunchEvent().deeplinkHome()
    }

    /**
     * Sends show metadata with the same rule as trackVodDeepLink: the vendor flag is true only for
     * BRAZE.
     */
    fun trackShowDeepLink(show: Show, deeplink: DeepLink) {
        getNewLaunchEvent().deeplinkShow(
            showName = show.language,
            showGenre = show.genre,
            episodeName = show.title,
            showPrefix = show.showPrefix,
            network = show.network(videoNetwork),
            deepLinkCampaignVendor = deeplink.source == DeepLinkSource.BRAZE
        )
    }

    /**
     * Logs a debug line and then sends a live deep link that carries only the vendor flag.
     */
    fun trackLiveDeepLink(deeplink: DeepLink) {
        Groot.debug("OmnitureTracker", "Tracking live deep link.")
        getNewLaunchEvent().deeplinkLive(
            deepLinkCampaignVendor = deeplink.source == DeepLinkSource.BRAZE
        )
    }

    /**
     * initializeProfileEvent must have run first, or the access to profileEvent throws. The layout
     * is the fixed "start create profile" pair, with no module.
     */
    fun trackProfileStart() {
        val (layout, module) = buildLayoutAndModule("start create profile")
        profileEvent.createProfileStart(layout, module)
    }

    /**
     * Creates a fresh error event from the code alone and sends it as a non-playback error.
     */
    fun trackError(errorCode: String) {
        createErrorEvent(errorCode).otherError()
    }

    /**
     * Each argument moves over one slot: parentTitle is the layout title, layoutTitle the layout
     * type, layoutType the module title and moduleType the module type. With the defaults the
     * layout is (parentTitle, parentTitle) and there is no module, because layoutType and its copy
     * are null. parentTitle must be non-null.
     */
    fun trackSimpleAppear(
        parentTitle: String?,
        layoutTitle: String? = parentTitle,
        layoutType: String? = null,
        moduleType: String? = layoutType,
        modulePosition: Int = 0
    ) {
        val (layout, module) = buildLayoutAndModule(
            parentTitle,
            layoutTitle,
            layoutType,
            moduleType,
            modulePosition
        )

        getNewPageEvent().simpleAppear(layout, module)
    }

    /**
     * Sends the home appear with a fixed empty layout title and the given parent title.
     */
    fun trackHomePageView(parentLayoutTitle: String) {
        getNewPageEvent().homeAppear(layoutTitle = "", parentLayoutTitle = parentLayoutTitle)
    }

    fun trackUserDictation(input: String) {
        val userInteractionEvent = createUserInteractionEvent()
        // The module title is a constant and the type copies it, so the module always exists and
        // the let below always runs.
        val (layout, module) = buildLayoutAndModule("username page", moduleTitle = "username page")
        module?.let {
            userInteractionEvent.dictationInput(input, layout, it)
        }
    }

    /**
     * Uses the same video fallback and layout and module rules as trackHomeBasedAuthentication.
     * The provider name, position and id go to the click.
     */
    fun trackProviderSelected(
        video: Video?,
        layoutTitle: String,
        moduleTitle: String,
        providerName: String,
        providerId: String,
        providerIndexPosition :Int
    ) {
        val event = video?.let { createMvpdEvent(it) } ?: OmnitureMvpdEvent()
        val (layout, module) = buildLayoutAndModule(layoutTitle, moduleTitle = moduleTitle)
        event.click(
            layout,
            module,
            providerName,
            providerIndexPosition,
            providerId
        )
    }

    /**
     * Sends the provider-picker appear with a null layout. The named arguments go straight to
     * buildModule, so an empty title or type drops the module.
     */
    fun trackProviderSelectionPageView(video: Video?, moduleType: String, moduleTitle: String) {
        val event = video?.let { createMvpdEvent(it) } ?: OmnitureMvpdEvent()
        event.appear(
            null,
            buildModule(
                moduleType = moduleType,
                moduleTitle = moduleTitle
            )
        )
    }

    /**
     * Takes the ad event from createAdEvent and fires interactiveAdFreePodEarned once for each id
     * the advertiser-id stream emits, on the observeOn scheduler. The Disposable returned by
     * subscribe is not kept, which is what the CheckResult suppression silences. The layout is
     * built on the calling thread inside createAdEvent, so missing layout data throws at call time
     * rather than on the scheduler.
     */
    @SuppressLint("CheckResult")
    fun trackInteractiveAdFreePodEarned(data: PlayerData, playCount: Int, ad: Ad, timePosition: Int) {
        createAdEvent(data)
            .subscribe { event ->
                event.interactiveAdFreePodEarned(
                    renditionId = ad.renditionId,
                    adPlayPosition = timePosition,
                    creativeId = ad.id,
                    playCount = playCount,
                    network = data.network(videoNetwork)
                )
            }
    }

    /**
     * Follows the same path as trackInteractiveAdFreePodEarned but fires the redeemed event, with
     * the same ad ids, position and play count.
     */
    @SuppressLint("CheckResult")
    fun trackInteractiveAdFreePodRedeemed(data: PlayerData, playCount: Int, ad: Ad, timePosition: Int) {
        createAdEvent(data)
            .subscribe { event ->
                event.interactiveAdFreePodRedeemed(
                    renditionId = ad.renditionId,
                    adPlayPosition = timePosition,
                    creativeId = ad.id,
                    playCount = playCount,
                    network = data.network(videoNetwork)
                )
            }
    }

    /**
     * Follows the same path as the pod methods and fires the ad-free stream earned event.
     */
    @SuppressLint("CheckResult")
    fun trackInteractiveAdFreeStreamEarned(data: PlayerData, playCount: Int, ad: Ad, timePosition: Int) {
        createAdEvent(data)
            .subscribe { event ->
                event.interactiveAdFreeStreamEarned(
                    renditionId = ad.renditionId,
                    adPlayPosition = timePosition,
                    creativeId = ad.id,
                    playCount = playCount,
                    network = data.network(videoNetwork)
                )
            }
    }

    /**
     * Follows the same asynchronous path and records an impression of the interactive ad.
     */
    @SuppressLint("CheckResult")
    fun trackInteractiveAdImpression(data: PlayerData, playCount: Int, ad: Ad, timePosition: Int) {
        createAdEvent(data)
            .subscribe { event ->
                event.interactiveAdImpression(
                    renditionId = ad.renditionId,
                    adPlayPosition = timePosition,
                    creativeId = ad.id,
                    playCount = playCount,
                    network = data.network(videoNetwork)
                )
            }
    }

    /**
     * Follows the same asynchronous path and records a user interaction with the interactive ad.
     */
    @SuppressLint("CheckResult")
    fun trackInteractiveAdInteraction(data: PlayerData, playCount: Int, ad: Ad, timePosition: Int) {
        createAdEvent(data)
            .subscribe { event ->
                event.interactiveAdInteraction(
                    renditionId = ad.renditionId,
                    adPlayPosition = timePosition,
                    creativeId = ad.id,
                    playCount = playCount,
                    network = data.network(videoNetwork)
                )
            }
    }

    /**
     * Follows the same asynchronous path and records that the user opted out of the interactive
     * ad.
     */
    @SuppressLint("CheckResult")
    fun trackInteractiveAdOptOut(data: PlayerData, playCount: Int, ad: Ad, timePosition: Int) {
        createAdEvent(data)
            .subscribe { event ->
                event.interactiveAdOptOut(
                    renditionId = ad.renditionId,
                    adPlayPosition = timePosition,
                    creativeId = ad.id,
                    playCount = playCount,
                    network = data.network(videoNetwork)
                )
            }
    }

    /**
     * Follows the same asynchronous path and records that the interactive ad timed out without
     * input.
     */
    @SuppressLint("CheckResult")
    fun trackInteractiveAdTimedOut(data: PlayerData, playCount: Int, ad: Ad, timePosition: Int) {
        createAdEvent(data)
            .subscribe { event ->
                event.interactiveAdTimedOut(
                    renditionId = ad.renditionId,
                    adPlayPosition = timePosition,
                    creativeId = ad.id,
                    playCount = playCount,
                    network = data.network(videoNetwork)
                )
            }
    }

    /**
     * Reports an ad playback error with the content video's metadata. If totalAdCount is null,
     * adPodCount is 0; if adBreak is null, the sponsor is "none". adPodLength is always 0 and
     * contentType is always "none". The ad position comes from timePosition and playPoint from the
     * stored video progress.
     */
    fun trackAdErrorEvent(
        adBreak: AdBreak?,
        totalAdCount: Int?,
        playerData: PlayerData,
        errorCode: String,
        timePosition: Int
    ) {
        val omnitureErrorEvent = createErrorEvent(errorCode)

        val videoProgressValue = videoProgressManager.getVideoProgress(playerData.video)
        val videoProgress = videoProgressValue.progress

        val adPodCount = totalAdCount ?: 0

        val episodeDescription = playerData.video.title

        val mediaId = playerData.video.getTrackCode()

        val adSponsor = adBreak?.id ?: "none"

        val timeStamp = playerData.video.airTime

        val playCount = playerData.bingePlayCount

        val videoLength = playerData.video.duration

        val videoType = playerData.video.type.toString()

        val dayPart = playerData.video.dayPart

        val digitalOnly = playerData.video.isDigitalOnly

        val showGenre = playerData.video.show?.genre

        val showTitle = playerData.video.show?.language

        val authenticationWall = earlyAuthCheck.requiresAuthN(playerData.video)

        val playType = playerData.playType.toOmniture()

        val dateStamp = playerData.video.availableDate

        val episodeName = playerData.video.show?.title

        val videoStartSource =
            resolveStartSource(playerData.recommendationEngineList)

        val externalMediaId = playerData.video.id

        val network = playerData.video.network(videoNetwork)

        omnitureErrorEvent.adError(
            adPodCount = adPodCount,
            adPodLength = 0,
            sponsor = adSponsor,
            contentType = "none",
            showName = showTitle,
            genre = showGenre,
            episodeName = episodeName,
            authState = authenticationWall,
            externalMediaId = externalMediaId,
            mediaId = mediaId,
            digitalOnly = digitalOnly,
            videoType = videoType,
            dayPart = dayPart,
            timeStamp = timeStamp,
            dateStamp = dateStamp,
            videoLength = videoLength,
            episodeDescription = episodeDescription,
            playType = playType,
            videoStartSource = videoStartSource,
            adPlayPosition = timePosition,
            playPoint = videoProgress,
            playCount = playCount,
            network = network
        )
    }

    /**
     * Starts a VOD concurrency session. The layout title is the analytics id of the player data's
     * brand, and data.layoutType must be non-null. The module title comes from
     * getGenericModuleTitle. The episode description passes through analyticsFormat.
     */
    fun trackConcurrencyMonitoringStartVod(data: PlayerData) {
        val genericModuleTitle = data.getGenericModuleTitle()

        val (layout, module) = buildLayoutAndModule(
            layoutTitle = data.getBrand().analyticsId,
            layoutType = data.layoutType,
            moduleTitle = genericModuleTitle,
            moduleType = data.moduleType,
            modulePosition = data.modulePosition
        )

        OmnitureConcurrencyMonitoringEvent(
            isLive = false,
            showName = data.video.show?.language,
            genre = data.video.show?.genre,
            episodeName = data.video.show?.title,
            showPrefix = data.video.show?.showPrefix,
            authenticatedState = earlyAuthCheck.requiresAuthN(data.video),
            externalMediaId = data.video.id,
            mediaId = data.video.getTrackCode(),
            digitalOnly = data.video.isDigitalOnly,
            contentType = data.video.type.toString(),
            dayPart = data.video.dayPart,
            timeStamp = data.video.airTime,
            dateStamp = data.video.availableDate,
            videoLength = data.video.duration,
            episodeDescription = data.video.title.analyticsFormat(),
            network = data.video.show.network(videoNetwork),
            playCount = data.bingePlayCount,
            videoStartSource = resolveStartSource(data.recommendationEngineList)
        ).sessionStart(layout = layout, module = module)
    }

    /**
     * Starts a live session with no program metadata. It sends a fixed long-form content type,
     * play count 1, the MANUAL start source, and the same live-tv layout and schedule module as
     * createLiveEvent. The network is the channel brand's analytics id, or the tracker's own if
     * that is missing.
     */
    fun trackConcurrencyMonitoringStartLive(channel: Channel) {
        OmnitureConcurrencyMonitoringEvent(
            isLive = true,
            showName = null,
            genre = null,
            episodeName = null,
            showPrefix = null,
            authenticatedState = earlyAuthCheck.requiresAuthN(channel),
            externalMediaId = null,
            mediaId = null,
            digitalOnly = false,
            contentType = Video.Type.LONG_FORM.toString(),
            dayPart = null,
            timeStamp = null,
            dateStamp = null,
            videoLength = null,
            episodeDescription = null,
            network = channel.brand?.analyticsId ?: videoNetwork,
            playCount = 1,
            videoStartSource = OmnitureVideoStartSource.MANUAL
        ).sessionStart(
            layout = OmnitureLayout("live tv", "live"),
            module = OmnitureModule("live tv", "schedule", 0)
        )
    }

    /**
     * Computes the layout and module once, on the calling thread. The map then builds a new
     * OmnitureAdEvent for each emitted advertiser id, with that id as deviceAdvID. The injected
     * schedulers are applied last, so subscribers receive each event on observeOn.
     */
    private fun createAdEvent(data: PlayerData): Observable<OmnitureAdEvent> {
        val (layout, module) = buildLayoutAndModule(
            data.layoutTitle,
            data.layoutType,
            data.moduleTitle,
            data.moduleType,
            data.modulePosition
        )

        return advertiserIdProvider.map {
            OmnitureAdEvent(
                showName = data.video.show?.language,
                genre = data.video.show?.genre,
                showTitle = data.video.show?.title,
                showPrefix = data.video.show?.showPrefix,
                authState = earlyAuthCheck.requiresAuthN(data.video),
                externalMediaId = data.video.id,
                mediaId = data.video.getTrackCode(),
                digitalOnly = data.video.isDigitalOnly,
                videoType = data.video.type.toString(),
                dayPart = data.video.dayPart,
                timestamp = data.video.airTime,
                availableDate = data.video.availableDate,
                videoLength = data.video.duration,
                episodeDescription = data.video.title,
                playType = data.playType.toOmniture(),
                videoStartSource = resolveStartSource(data.recommendationEngineList),
                deviceAdvID = it,
                layout = layout,
                module = module
            )
        }.subscribeOn(subscribeOn).observeOn(observeOn)
    }

    /**
     * Fixes the play type to END_CARD_CLICK and the start source to RECOMMENDED. The same layout
     * is passed in two slots, and the module may be null.
     */
    private fun createEndCardEvent(
        bingePlayCount: Int,
        playCount: Int,
        fromMetadata: OmnitureFromMetadata,
        videoProgress: Int,
        layout: OmnitureLayout,
        module: OmnitureModule?
    ): OmnitureCardEvent {
        return OmnitureCardEvent(
            layout,
            null,
            fromMetadata,
            OmniturePlayType.END_CARD_CLICK,
            OmnitureVideoStartSource.RECOMMENDED,
            playCount,
            videoProgress,
            bingePlayCount,
            layout,
            module
        )
    }

    /**
     * From-metadata holds the show title, track code and id of the video that just played.
     */
    private fun createFromMetadata(video: Video) = OmnitureFromMetadata(video.show?.title, video.getTrackCode(), video.id)

    private fun createMvpdEvent(video: Video) = OmnitureMvpdEvent(
        showName = video.show?.language,
        genre = video.show?.genre,
        show = video.show?.title,
        showPrefix = video.show?.showPrefix,
        authProvided = earlyAuthCheck.requiresAuthN(video),
        episodeName = video.id,
        mediaGuid = video.getTrackCode(),
        digitalOnly = video.isDigitalOnly,
        videoType = video.type.toString(),
        dayPart = video.dayPart,
        airTime = video.airTime,
        availableDate = video.availableDate,
        videoLength = video.duration,
        videoTitle = video.title.analyticsFormat()
    )

    /**
     * A null toVideo produces metadata with all three values null.
     */
    private fun createToMetadata(toVideo: Video?) =
        OmnitureToMetadata(toVideo?.show?.title, toVideo?.getTrackCode(), toVideo?.id)

    /**
     * Passes both the resolved start-source enum and the raw videoStartSource string to the event.
     */
    private fun createVideoEvent(
        collectionName: String?,
        playType: OmniturePlayType,
        recommendationEngineList: String?,
        playlistTitle: String?,
        currentVideo: Video,
        bingePlayCount: Int,
        layout: OmnitureLayout,
        module: OmnitureModule?,
        videoStartSource: String? = null
    ) = OmnitureVideoEvent(
        currentVideo.type.toString(),
        playType,
        collectionName,
        playlistTitle,
        bingePlayCount,
        resolveStartSource(recommendationEngineList),
        layout,
        module,
        videoStartSource
    )

    /**
     * Uses fixed live values: long-form content type, no collection or list, play count 1, the
     * MANUAL start source, and the live-tv layout with the schedule module at position 0.
     */
    private fun createLiveEvent(playType: PlayType): OmnitureVideoEvent {
        return OmnitureVideoEvent(
            contentType = Video.Type.LONG_FORM.toString(),
            playType = playType.toOmniture(),
            collectionName = null,
            videoList = null,
            playCount = 1,
            videoStartSource = OmnitureVideoStartSource.MANUAL,
            layout = OmnitureLayout("live tv", "live"),
            module = OmnitureModule("live tv", "schedule", 0)
        )
    }

    /**
     * Only nullness decides the result. A null list gives MANUAL, and any non-null list string,
     * whatever its content, gives RECOMMENDED. The error, ad, video and concurrency events all
     * derive their start source here.
     */
    private fun resolveStartSource(recommendationEngineList: String?): OmnitureVideoStartSource {
        return if (recommendationEngineList == null) {
            OmnitureVideoStartSource.MANUAL
        } else {
            OmnitureVideoStartSource.RECOMMENDED
        }
    }
}
