/*
 * Collects the app's analytics events in one class and sends each one on to the seven trackers
 * given to the constructor. Each public method chooses which trackers get an event and builds
 * their arguments from PlayerData, AnalyticsLayoutData, content models or fixed layout strings.
 * Two pieces of state are shared: deepLinkUri, which sets the live play type, and pageExitSubject,
 * which the page-exit methods feed and getPageExitObservable exposes for reading only. Calls to
 * trackAdBreakStarted and trackAdBreakCompleted act as a pair: the first stops content measurement
 * in nielsenTracker and comScoreTracker, and the second restarts it. Many page views and exits go
 * through the private trackPageView and trackPageExit, which build a "layout:module" title.
 */
package com.evtetec.datg.android.abc.analytics

import com.evtetec.datg.android.abc.analytics.braze.BrazeTracker
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreTracker
import com.evtetec.datg.android.abc.analytics.kochava.KochavaTracker
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicTracker
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenTracker
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureTracker
import com.evtetec.datg.android.abc.common.extensions.analyticsFormat
import com.evtetec.datg.android.abc.common.extensions.defaultIfEmptyOrNull
import com.evtetec.datg.android.abc.common.extensions.isNotPostroll
import com.evtetec.datg.android.abc.common.extensions.isNotPreroll
import com.evtetec.datg.android.abc.common.extensions.slug
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.VideoEventType
import com.evtetec.datg.groot.omniture.OmnitureUtil
import com.evtetec.datg.android.abc.analytics.AnalyticsTrackerKt.getInstrumentationCode
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.geo.model.Affiliate
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Collection
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.ad.interactive.TrueXEvent
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementTracker
import com.google.android.gms.cast.CastDevice

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.Date

/**
 * A central tracker that handles all analytics reporting. It delegates to the individual
 * analytics trackers.
 */
class AnalyticsTracker constructor(
    private val newRelicTracker: NewRelicTracker,
    private val omnitureTracker: OmnitureTracker,
    private val kochavaTracker: KochavaTracker,
    private val nielsenTracker: NielsenTracker,
    private val comScoreTracker: ComScoreTracker,
    private val brazeTracker: BrazeTracker,
    private val openMeasurementTracker: OpenMeasurementTracker
) {

    /**
     * Callers set this from outside; only initializeLiveEvent reads it. Nothing in this class sets
     * it back to null, so a value stays in effect for every later live event until a caller clears
     * it.
     */
    var deepLinkUri: String? = null

    /**
     * A PublishSubject only delivers to observers that are subscribed when onNext runs, so exits
     * reported earlier are lost to late subscribers. trackHomePageExit is the only method that can
     * push true; all other emitters push false.
     */
    private val pageExitSubject = PublishSubject.create<Boolean>()

    fun initializeLiveEvent() {
        // Any non-null deepLinkUri, even an empty one, selects DEEPLINK.
        val playType = if (deepLinkUri == null) PlayType.GENERAL else PlayType.DEEPLINK
        omnitureTracker.initializeLiveEvent(playType)
    }

    /**
     * Sets up the Omniture video context first, then records a Braze visit to the "video" page.
     */
    fun initializeVideoEvent(data: PlayerData) {
        omnitureTracker.initializeVideoEvent(data)
        brazeTracker.trackPageVisitedWithProperties("video")
    }

    fun sendId3Tag(key: String, value: String) {
        Groot.debug("AnalyticsTracker", "sending id3Tag - $key : $value")
        // Both checks ignore case. For example, key "PRIV" with a matching value is forwarded,
        // while any other key, such as "TXXX", only produces the debug line.
        if (key.equals("priv", true) && value.contains("nielsen.com", true)) {
            // The value contains "nielsen.com".
            nielsenTracker.sendId3Tag(value)
        }
    }

    /**
     * The break is checked twice. If ab passes isNotPostroll, Nielsen restarts VOD measurement for
     * data.video. If it also passes isNotPreroll, ComScore restarts as well. A break that passed
     * isNotPreroll in trackAdBreakStarted stopped both trackers, so a break that passes both
     * checks gets both restarted here.
     */
    fun trackAdBreakCompleted(data: PlayerData, ab: AdBreak?, breakPosition: Int) {
        Groot.debug("AnalyticsTracker", "tracking ad break completed $breakPosition")
        val video = data.video

        // Non post roll ad break complete.
        if (ab.isNotPostroll()) {
            nielsenTracker.trackVodStart(video)
        }
        // Neither post roll nor pre roll ads will be completed
        if (ab.isNotPostroll() && ab.isNotPreroll()) {
            comScoreTracker.trackVodStartOrResume(video)
        }
    }

    /**
     * Stops Nielsen VOD and ComScore measurement only when ab passes isNotPreroll, so that
     * measurement stops while the break plays.
     */
    fun trackAdBreakStarted(ab: AdBreak?, breakPosition: Int) {
        Groot.debug("AnalyticsTracker", "tracking ad break started $breakPosition")

        if (ab.isNotPreroll()) {
            nielsenTracker.trackVodStop()
            comScoreTracker.trackStop()
        }
    }

    /**
     * Closes the Nielsen ad that trackAdStarted opened. ComScore gets no ad-stop call here.
     */
    fun trackAdCompleted(ad: Ad, adPosition: Int) {
        Groot.debug(
            "AnalyticsTracker",
            "tracking ad $adPosition completed ${ad.id}"
        )
        nielsenTracker.trackAdStop()
    }

    fun trackAdError(
        ab: AdBreak?,
        position: Int?,
        playerData: PlayerData,
        throwable: Throwable,
        adPosition: Int
    ) {
        // getInstrumentationCode is computed once so that Omniture, New Relic and the debug line
        // all carry the same code.
        val code = getInstrumentationCode(throwable)
        Groot.debug(
            "AnalyticsTracker",
            "video error: code = $code, message = ${throwable.message}"
        )

        omnitureTracker.trackAdErrorEvent(ab, position, playerData, code, adPosition)
        newRelicTracker.trackAdError(
            code,
            throwable.message,
            throwable
        )
    }

    fun trackAdPlaybackPause(
        player: MediaPlayer?,
        isUserInitiated: Boolean,
        breakPosition: Int,
        ab: AdBreak?,
        ad: Ad?,
        adPosition: Int
    ) {
        Groot.debug("AnalyticsTracker", "tracking ad playback pause")

        if (!isUserInitiated) {
            Groot.debug("AnalyticsTracker", "tracking ad playback pause")
            openMeasurementTracker.trackUserPause()
        }
    }

    /**
     * Reports a resume to Open Measurement every time, with no check on who started it.
     */
    fun trackAdPlaybackResume(
        player: MediaPlayer?,
        ab: AdBreak?,
        ad: Ad?,
        breakPosition: Int,
        adPosition: Int
    ) {
        Groot.debug("AnalyticsTracker", "tracking ad playback resume")
        openMeasurementTracker.trackUserResume()
    }

    /**
     * Nielsen gets the content video together with the ad, while ComScore gets only ab and the ad.
     */
    fun trackAdStarted(data: PlayerData, ab: AdBreak?, ad: Ad, adPosition: Int) {
        Groot.debug(
            "AnalyticsTracker",
            "tracking ad $adPosition started ${ad.id}"
        )

        nielsenTracker.trackAdStart(ab, ad, data.video)
        comScoreTracker.trackAdStart(ab, ad)
    }

    /**
     * Always reports true. trackOneIdLogout reports false.
     */
    fun trackAccountState() {
        brazeTracker.trackAccountState(true)
    }

    /**
     * Forwards only a click-through event to Open Measurement.
     */
    fun trackAdClick(
        player: MediaPlayer?,
        breakPosition: Int,
        ab: AdBreak?,
        ad: Ad?,
        adPosition: Int
    ) {
        openMeasurementTracker.trackUserClickThru()
    }

    fun trackAdPlaybackStop(
        player: MediaPlayer?,
        breakPosition: Int,
        ab: AdBreak?,
        ad: Ad?,
        adPosition: Int
    ) {
        Groot.debug("AnalyticsTracker", "tracking telemetry ad playback stop")
    }

    fun trackAppInitialized() {
        Groot.debug("AnalyticsTracker", "tracking app initialized")
    }

    fun trackAppLaunch() {
        Groot.debug("AnalyticsTracker", "tracking app launch")
        brazeTracker.trackAppLaunch()
    }

    /**
     * The three "are you still watching" methods share the same layout title and differ only in
     * CTA text: "back", "continue" or "are you still watching timedout".
     */
    fun trackAreYouStillWatchingNoButtonClicked() {
        omnitureTracker.trackSimpleClick("back", "are you still watching")
    }

    fun trackAreYouStillWatchingPromptTimeOut() {
        omnitureTracker.trackSimpleClick("are you still watching timedout", "are you still watching")
    }

    fun trackAreYouStillWatchingYesButtonClicked() {
        omnitureTracker.trackSimpleClick("continue", "are you still watching")
    }

    /**
     * The page name comes from resolveSignInPageLayoutTitle: "live" when isLive is true, otherwise
     * "shows" when data is present, otherwise "menu". Kochava also records an MVPD sign-in
     * success. trackHomeBasedAuthentication follows the same steps.
     */
    fun trackAuthenticationSuccess(data: PlayerData?, isLive: Boolean) {
        Groot.debug("AnalyticsTracker", "authentication success")

        val pageName: String = resolveSignInPageLayoutTitle(isLive, data)

        omnitureTracker.trackAuthenticationSuccess(data?.video, pageName, "mvpd picker")
        kochavaTracker.trackMvpdSignInSuccess()
    }

    fun trackCancelButtonClicked(ctaText: String, layoutTitle: String) {
        omnitureTracker.trackSimpleClick(ctaText, layoutTitle)
    }

    fun trackCastDeviceConnected(device: CastDevice) {
        // Null device fields become empty strings. The third argument is the model name up to its
        // first space; for example, "Chromecast Ultra" gives "Chromecast". A name with no space is
        // passed whole, and a null name gives "".
        nielsenTracker.trackCastDeviceConnected(
            device.friendlyName ?: "",
            device.deviceId ?: "",
            device.modelName?.split(" ", limit = 2)?.get(0) ?: "",
            device.modelName ?: "",
            device.deviceVersion ?: ""
        )
    }

    fun trackCastDeviceDisconnected() {
        nielsenTracker.trackCastDeviceDisconnected()
    }

    fun trackChromeCastContentComplete(video: Video?, progress: Int?) {
        // Produces output only when both video and progress are present. The seek method below
        // uses the same check.
        if (video != null && progress != null) {
            Groot.debug("AnalyticsTracker", "tracking video complete ${video.title} at progress $progress")
        }
    }

    fun trackChromeCastVideoSeek(video: Video?, progress: Int?) {
        if (video != null && progress != null) {
            Groot.debug("AnalyticsTracker", "video ${video.title} is seeked to $progress")
        }
    }

    /**
     * A null data drops the click silently. Empty showId or collectionId values become null
     * through takeIf, so "" is never passed on for them.
     */
    fun trackClick(
        ctaText: String,
        data: AnalyticsLayoutData?,
        isPrimary: Boolean = false,
        position: Int? = 0,
        title: String = ""
    ) {
        if (data == null) {
            return
        }

        trackSimpleClick(
            ctaText,
            data.layoutTitle,
            data.layoutType,
            data.moduleTitle,
            data.moduleType,
            data.moduleResource,
            showId = data.showId?.takeIf { it.isNotEmpty() },
            collectionId = data.collectionId?.takeIf { it.isNotEmpty() },
            showPrefix = data.showPrefix,
            isPrimary = isPrimary,
            modulePosition = data.modulePosition,
            position = position,
            title = title
        )
    }

    /**
     * Does nothing unless both collection and data are present. The same
     * valueOrNone(collection.title) result fills both the first and the sixth argument.
     */
    fun trackCollectionClick(collection: Collection?, position: Int, data: AnalyticsLayoutData?) {
        if (collection == null || data == null) {
            return
        }

        Groot.debug("AnalyticsTracker", "click: collection - ${collection.title}, position = $position")
        omnitureTracker.trackCollectionClick(
            OmnitureUtil.valueOrNone(collection.title),
            data.layoutTitle,
            data.layoutType,
            data.moduleTitle,
            data.moduleType,
            OmnitureUtil.valueOrNone(collection.title),
            position
        )
    }

    /**
     * When emitExit is true, observers of getPageExitObservable receive false.
     */
    fun trackCollectionPageExit(analyticsLayoutData: AnalyticsLayoutData, emitExit: Boolean = true) {
        Groot.debug("AnalyticsTracker", "page exit: collection - ${analyticsLayoutData.layoutTitle}")
        if (emitExit) {
            pageExitSubject.onNext(false)
        }
        val modTitle = if (analyticsLayoutData.moduleTitle?.isEmpty() == true) {
            analyticsLayoutData.layoutTitle
        } else {
            analyticsLayoutData.moduleTitle
        }

        val modType = if (analyticsLayoutData.moduleType?.isEmpty() == true) {
            analyticsLayoutData.layoutType
        } else {
            analyticsLayoutData.moduleType
        }
    }

    /**
     * A non-empty titleOverride replaces the layout title only as the fallback for an empty module
     * title. Omniture still gets the raw layoutTitle, with titleOverride passed separately.
     */
    fun trackCollectionPageView(analyticsLayoutData: AnalyticsLayoutData, titleOverride: String? = null, layout: Layout? = null) {
        Groot.debug("AnalyticsTracker", "page view: collection - ${analyticsLayoutData.layoutTitle} ${titleOverride ?: ""}")
        val layoutTitle = if (titleOverride.isNullOrEmpty()) analyticsLayoutData.layoutTitle else titleOverride
        // Only an empty string falls back; a null moduleTitle stays null because null?.isEmpty()
        // == true is false. For example, moduleTitle "" with titleOverride "Drama" gives modTitle
        // "Drama", while moduleTitle null gives null.
        val modTitle = if (analyticsLayoutData.moduleTitle?.isEmpty() == true) {
            layoutTitle
        } else {
            analyticsLayoutData.moduleTitle
        }
        val modType = if (analyticsLayoutData.moduleType?.isEmpty() == true) {
            analyticsLayoutData.layoutType
        } else {
            analyticsLayoutData.moduleType
        }
        val layoutTitleForCall = analyticsLayoutData.layoutTitle
        val layoutTypeForCall = analyticsLayoutData.layoutType
        // This is an exact, case-sensitive match: "News" triggers the Kochava screen view, but
        // "news" does not.
        if (analyticsLayoutData.layoutTitle == "News") {
            kochavaTracker.trackNewsScreenView()
        }
        omnitureTracker.trackCollectionAppear(
            analyticsLayoutData.collectionTitle,
            titleOverride,
            analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            modTitle,
            modType,
            analyticsLayoutData.modulePosition,
            layout?.title
        )
    }

    /**
     * These two methods forward directly to ComScore's end and stop calls, with no checks.
     */
    fun trackComScoreEnd() {
        comScoreTracker.trackEnd()
    }

    fun trackComScoreStop() {
        comScoreTracker.trackStop()
    }

    fun trackConcurrencyMonitoringStartLive(channel: Channel) {
        omnitureTracker.trackConcurrencyMonitoringStartLive(channel)
    }

    fun trackConcurrencyMonitoringStartVod(data: PlayerData) {
        omnitureTracker.trackConcurrencyMonitoringStartVod(data)
    }

    fun trackDictationInput(input: String) {
        omnitureTracker.trackUserDictation(input)
    }

    /**
     * The card context is initialised with cardPosition before the appear event is sent, so the
     * event is built after the context is set.
     */
    fun trackEndCardAppeared(data: PlayerData, video: Video?, cardPosition: Int, cardIndex: Int) {
        Groot.debug("AnalyticsTracker", "tracking end card appeared")
        omnitureTracker.initializeCardEvent(data, cardPosition)
        omnitureTracker.trackEndCardAppeared(data, video)
    }

    fun trackEndCardShowOpened(show: Show, analyticsLayoutData: AnalyticsLayoutData) {
        Groot.debug("AnalyticsTracker", "tracking end card show opened")
        omnitureTracker.trackEndCardShowClicked(
            show,
            analyticsLayoutData.moduleTitle,
            analyticsLayoutData.moduleType,
            analyticsLayoutData.modulePosition
        )
    }

    fun trackEndCardSimpleClick(data: PlayerData, action: String) {
        Groot.debug("AnalyticsTracker", "tracking end card simple click $action")
        omnitureTracker.trackEndCardSimpleClick(action, data.video)
    }

    fun trackEndCardVideoOpened(video: Video, analyticsLayoutData: AnalyticsLayoutData, isByUser: Boolean, position: Int) {
        Groot.debug("AnalyticsTracker", "tracking end card video opened, by user $isByUser")

        // isByUser decides which event is sent: clicked for true, autoplayed for false.
        if (isByUser) {
            omnitureTracker.trackEndCardVideoClicked(video, analyticsLayoutData)
        } else {
            omnitureTracker.trackEndCardVideoAutoPlayed(video, analyticsLayoutData)
        }
    }

    /**
     * Sends the same code to both New Relic and Omniture. trackPageError does the same but routes
     * New Relic through trackPageError and accepts null.
     */
    fun trackError(throwable: Throwable) {
        val code = getInstrumentationCode(throwable)
        Groot.debug(
            "AnalyticsTracker",
            "page error: code = $code, message = ${throwable.message}"
        )

        newRelicTracker.trackError(code, throwable.message, throwable)
        omnitureTracker.trackError(code)
    }

    fun trackFeedbackSubmit(message: String) {
        Groot.debug("AnalyticsTracker", "feedback submit")
    }

    fun trackForcedUpdate() {
        Groot.debug("AnalyticsTracker", "tracking forced update")
    }

    fun trackGenericError(
        throwable: Throwable,
        errorMessage: String,
        errorCode: ErrorCode = ErrorCode.DEFAULT,
        element: Element = Element.DEFAULT,
        component: Component = Component.APPLICATION
    ) {
        val instrumentationException: Oops
        // An Oops is used as it is, so errorMessage, errorCode, element and component are ignored
        // in that case. Any other throwable is wrapped; with the defaults, the wrapper has
        // component APPLICATION and DEFAULT element and error code.
        if (throwable is Oops) {
            instrumentationException = throwable
        } else {
            instrumentationException = Oops(
                errorMessage,
                throwable,
                component,
                element,
                errorCode
            )
        }
        val code: String = instrumentationException.instrumentationCode()
        val message: String? = instrumentationException.message

        Groot.debug("AnalyticsTracker", "generic error: " +
                " code = $code" +
                " message = ${message ?: ""}"
        )
        // New Relic gets the original throwable and its message; the wrapper's message appears
        // only in the debug line above.
        newRelicTracker.trackError(code, throwable.message, throwable)
    }

    fun trackGlobalMenuItemClick(ctaText: String? = "", destination: String) {
        Groot.debug("AnalyticsTracker", "click: menu - $destination")
        // The destination is used as the CTA text, under the "menu" layout with the "global_menu"
        // subcategory.
        omnitureTracker.trackSimpleClick(destination, "menu", ctaSubcategory = "global_menu")
    }

    fun trackHomeBasedAuthentication(data: PlayerData?, isLive: Boolean) {
        Groot.debug("AnalyticsTracker", "home based authentication")

        val pageName: String = resolveSignInPageLayoutTitle(isLive, data)
        omnitureTracker.trackHomeBasedAuthentication(data?.video, pageName, "mvpd picker")
        kochavaTracker.trackMvpdSignInSuccess()
    }

    fun trackHomeDeepLink() {
        Groot.debug("AnalyticsTracker", "tracking home deep link")
        omnitureTracker.trackHomeDeepLink()
    }

    /**
     * This method always emits, and it pushes the emitExit value itself: true by default, false
     * when the caller passes false.
     */
    fun trackHomePageExit(emitExit: Boolean = true) {
        Groot.debug("AnalyticsTracker", "page exit: home")
        pageExitSubject.onNext(emitExit)
    }

    fun trackHomePageView(parentLayoutTitle: String) {
        Groot.debug("AnalyticsTracker", "page view: home")
        omnitureTracker.trackHomePageView(parentLayoutTitle)
        brazeTracker.trackPageVisitedWithProperties("home")
    }

    /**
     * The affiliate-picker, live-landing, live-setup and live-player methods all use the "live tv"
     * layout and differ by subcategory or module title. For example, the picker view becomes the
     * title "live tv:multi-affiliate", with layout type "live tv" and module type
     * "multi-affiliate".
     */
    fun trackInitialAffiliatePickerPageClick(ctaText: String) {
        Groot.debug("AnalyticsTracker", "click: affiliate picker - $ctaText")
        omnitureTracker.trackSimpleClick(ctaText, LAYOUT_TITLE_LIVE_TV, ctaSubcategory = "multi-affiliate")
    }

    fun trackInitialAffiliatePickerPageExit() {
        trackPageExit(LAYOUT_TITLE_LIVE_TV, moduleTitle = "multi-affiliate")
    }

    /**
     * Braze stays enabled here, so Braze records "live tv". The landing, setup and player views
     * pass trackBraze = false.
     */
    fun trackInitialAffiliatePickerPageView() {
        trackPageView(LAYOUT_TITLE_LIVE_TV, moduleTitle = "multi-affiliate")
    }

    fun trackLiveClick(action: String, data: AnalyticsLayoutData?) {
        Groot.debug("AnalyticsTracker", "click: live - $action")
    }

    fun trackLiveDeepLink(deepLink: DeepLink) {
        Groot.debug("AnalyticsTracker", "tracking live deep link")
        omnitureTracker.trackLiveDeepLink(deepLink)
    }

    /**
     * Reports only to Omniture, with no New Relic call, unlike trackVideoError.
     */
    fun trackLiveError(playerData: PlayerData, throwable: Throwable, position: Int) {
        val code = getInstrumentationCode(throwable)
        Groot.debug(
            "AnalyticsTracker",
            "live error: code = $code, message = ${throwable.message}"
        )

        omnitureTracker.trackLiveErrorEvent(playerData, code, position)
    }

    fun trackLiveLandingPageClick(ctaText: String) {
        Groot.debug("AnalyticsTracker", "click: live landing page - $ctaText")
        omnitureTracker.trackSimpleClick(ctaText, LAYOUT_TITLE_LIVE_TV, ctaSubcategory = "live landing")
    }

    fun trackLiveLandingPageExit() {
        trackPageExit(LAYOUT_TITLE_LIVE_TV, moduleTitle = "live landing")
    }

    fun trackLiveLandingPageView() {
        trackPageView(LAYOUT_TITLE_LIVE_TV, moduleTitle = "live landing", trackBraze = false)
    }

    /**
     * eventLabel defaults to the brand's analyticsId because the default is evaluated from the
     * earlier brand parameter. A null brand gives null IDs and a false FAST flag.
     */
    fun trackLiveLoad(
        title: String,
        videoId: String,
        streamType: String?,
        brand: Brand?,
        initiationType: PlayType = PlayType.GENERAL,
        sectionName: String?,
        pageName: String?,
        eventLabel: String? = brand?.analyticsId
    ) {
        Groot.debug("AnalyticsTracker", "tracking live load")
        // Nielsen is given the load before the start, then ComScore starts. Kochava then gets a
        // generic LIVE play event followed by the live-specific one.
        nielsenTracker.trackLiveLoad(title)
        nielsenTracker.trackLiveStart(videoId, brand?.analyticsId)
        comScoreTracker.trackLiveStartOrResume(videoId, streamType, brand?.analyticsId, sectionName, pageName)
        kochavaTracker.trackPlayVideoEvent(Video.Type.LIVE)
        kochavaTracker.trackPlayLiveVideoEvent(eventLabel, brand == Brand.FAST)
    }

    fun trackLiveSetupPageClick(ctaText: String) {
        Groot.debug("AnalyticsTracker", "click: live setup page - $ctaText")
        omnitureTracker.trackSimpleClick(ctaText, LAYOUT_TITLE_LIVE_TV, ctaSubcategory = "live setup")
    }

    fun trackLiveSetupPageExit() {
        trackPageExit(LAYOUT_TITLE_LIVE_TV, moduleTitle = "live setup")
    }

    fun trackLiveSetupPageView() {
        trackPageView(LAYOUT_TITLE_LIVE_TV, moduleTitle = "live setup", trackBraze = false)
    }

    fun trackLivePlayerPageExit() {
        trackPageExit(LAYOUT_TITLE_LIVE_TV, moduleTitle = "live player")
    }

    fun trackLivePlayerPageView() {
        trackPageView(LAYOUT_TITLE_LIVE_TV, moduleTitle = "live player", trackBraze = false)
    }

    fun trackLiveStart() {
        Groot.debug("AnalyticsTracker", "tracking live start")
        brazeTracker.trackEnabledLiveStream()
    }

    /**
     * This is the live counterpart of trackVideoEnd: it stops Nielsen live measurement and
     * ComScore.
     */
    fun trackLiveStop(player: MediaPlayer?) {
        Groot.debug("AnalyticsTracker", "tracking live stop")
        nielsenTracker.trackLiveStop()
        comScoreTracker.trackStop()
    }

    fun trackLiveStreamClick(
        title: String,
        position: Int,
        data: AnalyticsLayoutData?,
        program: Program?,
        streamId: String?,
        isPrimary: Boolean = false,
        isAvailable: Boolean? = null,
        isOnNow: Boolean? = null,
        airDate: Date? = null,
        count: Int? = null
    ) {
        // A null data drops the click. Each layout and module string goes through
        // analyticsFormat(false), and a null value stays null because of the safe call.
        if (data == null) {
            return
        }
        omnitureTracker.trackLiveStreamClick(
            title,
            data.layoutTitle?.analyticsFormat(false),
            data.layoutType?.analyticsFormat(false),
            data.moduleTitle?.analyticsFormat(false),
            data.moduleType?.analyticsFormat(false),
            data.modulePosition,
            position,
            program,
            streamId,
            data.showPrefix,
            isPrimary,
            isAvailable,
            isOnNow,
            airDate,
            count
        )
    }

    /**
     * Produces page title "live tv" with layout type "live tv" and module strings "". Braze
     * records "live tv", and Kochava logs the live TV screen view.
     */
    fun trackLiveTvPageView() {
        trackPageView(LAYOUT_TITLE_LIVE_TV, LAYOUT_TITLE_LIVE_TV)
        kochavaTracker.trackLiveTvScreenView()
    }

    fun trackLiveWatchClick(ctaText: String, program: Program?, streamId: String?) {
        Groot.debug("AnalyticsTracker", "click: live watch - $ctaText")
        // Uses the "live tv" layout with the "schedule" subcategory, with the program attached.
        omnitureTracker.trackLiveStreamClick(ctaText, LAYOUT_TITLE_LIVE_TV, ctaSubcategory = MODULE_TITLE_SCHEDULE, program = program)
    }

    /**
     * A null show is ignored. The remove method below applies the same rule.
     */
    fun trackManualAddToList(show: Show?, pageName: String) {
        if (show != null) {
            omnitureTracker.trackManualAddToList(show)
        }
    }

    fun trackManualRemoveFromList(show: Show?, pageName: String) {
        if (show != null) {
            omnitureTracker.trackManualRemoveFromList(show)
        }
    }

    fun trackNavigationDrawerClick() {
        // Through the defaults of trackSimpleClick, layoutType becomes "menu" and both module
        // fields become "".
        trackSimpleClick("menu", "menu")
    }

    fun trackNavigationDrawerPageExit() {
        // emitExit = false, so closing the drawer produces no pageExitSubject emission, unlike the
        // other exits that go through the private trackPageExit.
        trackPageExit("menu", emitExit = false)
    }

    fun trackNavigationDrawerPageView() {
        trackPageView("menu")
    }

    fun trackOmnitureAppLaunch() {
        Groot.debug("AnalyticsTracker", "tracking app launch for omniture only")
        omnitureTracker.trackAppLaunch()
    }

    /**
     * Formats with the default analyticsFormat() rather than the false variant used by
     * trackLiveStreamClick. Fields that are not named keep the Omniture method's own defaults.
     */
    fun trackOnNowRowVideoClick(title: String, position: Int, data: AnalyticsLayoutData?, program: Program?, streamId: String?) {
        if (data != null) {
            omnitureTracker.trackLiveStreamClick(
                title,
                data.layoutTitle?.analyticsFormat(),
                data.layoutType?.analyticsFormat(),
                data.moduleTitle?.analyticsFormat(),
                data.moduleType?.analyticsFormat(),
                ctaPosition = position,
                program = program,
            )
        }
    }

    fun trackOnNowVideoClick(ctaText: String, data: AnalyticsLayoutData?) {
        if (data == null) {
            return
        }
        // An empty module title or type falls back to the layout value, while null stays null. The
        // result is formatted, and the position is fixed at 0.
        val modTitle = if (data.moduleTitle?.isEmpty() == true) {
            data.layoutTitle
        } else {
            data.moduleTitle
        }
        val modType: String? = if (data.moduleType?.isEmpty() == true) {
            data.layoutType
        } else {
            data.moduleType
        }
        omnitureTracker.trackOnNowVideoClick(
            ctaText,
            data.collectionTitle,
            data.layoutTitle,
            data.layoutType,
            modTitle?.analyticsFormat(),
            modType?.analyticsFormat(),
            0,
            data.videoStartSource
        )
    }

    fun trackOneIdDismissed(layoutTitle: String) {
        omnitureTracker.trackOneIdDismissed(layoutTitle)
    }

    /**
     * Error codes from OneID go only to New Relic.
     */
    fun trackOneIdError(oops: Oops) {
        val code = getInstrumentationCode(oops)
        Groot.debug("AnalyticsTracker", "page error: code = $code, message = ${oops.message}")

        newRelicTracker.trackError(code, oops.message, oops)
    }

    fun trackOneIdLogin(layoutTitle: String) {
        omnitureTracker.trackOneIdLogin(layoutTitle)
    }

    /**
     * A confirmed login also sets the external ID in Braze, and a logout marks the Braze account
     * state false.
     */
    fun trackOneIdLoginConfirmation(layoutTitle: String) {
        omnitureTracker.trackOneIdLoginConfirmation(layoutTitle)
        brazeTracker.trackExternalId()
    }

    fun trackOneIdLogout(layoutTitle: String) {
        omnitureTracker.trackOneIdLogout(layoutTitle)
        brazeTracker.trackAccountState(false)
    }

    fun trackOneIdPartialProfileUpdatePage(layoutTitle: String) {
        omnitureTracker.trackOneIdPartialProfileUpdatePage(layoutTitle)
    }

    fun trackOneIdProfileUpdate(layoutTitle: String) {
        omnitureTracker.trackOneIdProfileUpdate(layoutTitle)
    }

    fun trackOneIdRegistrationDisplayed(layoutTitle: String) {
        omnitureTracker.trackOneIdRegistrationDisplayed(layoutTitle)
    }

    /**
     * A successful registration is also counted in Kochava.
     */
    fun trackOneIdRegistrationSuccess(layoutTitle: String) {
        omnitureTracker.trackOneIdRegistrationSuccess(layoutTitle)
        kochavaTracker.trackOneIdRegistrationSuccess()
    }

    fun trackOneIdSignInDisplayed(layoutTitle: String) {
        omnitureTracker.trackOneIdSignInDisplayed(layoutTitle)
    }

    fun trackOneIdSignInScreen(layoutTitle: String) {
        // The module title stays "", so Braze records layoutTitle when it is not empty and records
        // nothing when it is.
        trackPageView(layoutTitle)
    }

    fun trackOptionalUpdate() {
        Groot.debug("AnalyticsTracker", "tracking optional update")
    }

    fun trackOurBrandTiles(tile: Tile, position: Int, data: AnalyticsLayoutData?) {
        if (data == null) {
            return
        }
        // A null data drops the event. The tile title is used as the CTA text, and position
        // becomes ctaPosition.
        omnitureTracker.trackSimpleClick(tile.title, data.layoutTitle, data.layoutType, data.moduleTitle, data.moduleType, ctaPosition = position)
    }

    fun trackPageError(e: Throwable?) {
        // A null throwable is ignored completely, with no log and no tracker call.
        e?.let {
            val code = getInstrumentationCode(e)
            Groot.debug(
                "AnalyticsTracker",
                "page error: code = $code, message = ${e.message}"
            )

            newRelicTracker.trackPageError(code, e.message, e)
            omnitureTracker.trackError(code)
        }
    }

    fun trackPageExit(data: AnalyticsLayoutData?) {
        if (data == null) {
            return
        }
        // These overloads unpack AnalyticsLayoutData into the private helpers; a null value does
        // nothing. The page-view overload also passes modulePosition as the position.
        trackPageExit(data.layoutTitle, data.layoutType, data.moduleTitle, data.moduleType)
    }

    fun trackPageView(data: AnalyticsLayoutData?) {
        if (data == null) {
            return
        }
        trackPageView(data.layoutTitle, data.layoutType, data.moduleTitle, data.moduleType, position = data.modulePosition)
    }

    fun trackPlayheadPosition(playheadPosition: Long) {
        Groot.debug("AnalyticsTracker", "tracking playhead position: $playheadPosition")
        // The playhead value goes only to Nielsen.
        nielsenTracker.trackPlayheadPosition(playheadPosition)
    }

    fun trackPlaylistVideoClick(video: Video, position: Int, analyticsLayoutData: AnalyticsLayoutData, isPrimary: Boolean = false) {
        Groot.debug("AnalyticsTracker", "click: video - ${video.title}, position = $position")
        val modTitle = if (analyticsLayoutData.moduleTitle?.isEmpty() == true) {
            analyticsLayoutData.layoutTitle
        } else {
            analyticsLayoutData.moduleTitle
        }
        val modType = if (analyticsLayoutData.moduleType?.isEmpty() == true) {
            analyticsLayoutData.layoutType
        } else {
            analyticsLayoutData.moduleType
        }
        // An exact match on "show" swaps the layout-title argument for a colon-joined key made
        // from the brand's analyticsId, the show title, the show prefix and the raw moduleTitle.
        // For example, IDs b1, Lost, lost and Episodes give "b1:Lost:lost:Episodes". A null part
        // appears as "null" through string templates.
        if (analyticsLayoutData.layoutTitle == "show") {
            val streamKey =
                "${video.brand?.analyticsId}:${video.show.title}:${video.show.showPrefix}:${analyticsLayoutData.moduleTitle}"
            omnitureTracker.trackPlaylistVideoClick(
                video,
                analyticsLayoutData.collectionTitle,
                streamKey,
                analyticsLayoutData.layoutType,
                modTitle?.analyticsFormat(),
                modType?.analyticsFormat(),
                position,
                isPrimary,
                analyticsLayoutData.videoStartSource
            )
        } else {
            omnitureTracker.trackPlaylistVideoClick(
                video,
                analyticsLayoutData.collectionTitle,
                analyticsLayoutData.layoutTitle,
                analyticsLayoutData.layoutType,
                modTitle?.analyticsFormat(),
                modType?.analyticsFormat(),
                position,
                isPrimary,
                analyticsLayoutData.videoStartSource
            )
        }
    }

    fun trackProfileStart() {
        Groot.debug("AnalyticsTracker", "profile creation started")
        // The profile event context is initialised before the profile start is sent.
        omnitureTracker.initializeProfileEvent()
        omnitureTracker.trackProfileStart()
    }

    /**
     * Adds the provider's name, id and list position to the resolved sign-in page name under "mvpd
     * picker".
     */
    fun trackProviderSelected(data: PlayerData?, isLive: Boolean, provider: Distributor, position: Int) {
        Groot.debug("AnalyticsTracker", "provider selected")
        val pageName: String = resolveSignInPageLayoutTitle(isLive, data)
        omnitureTracker.trackProviderSelected(data?.video, pageName, "mvpd picker", provider.name, provider.id, position)
    }

    fun trackProviderSelectionPageExit(data: PlayerData?, isLive: Boolean) {
        // The title becomes, for example, "live:mvpd picker", and because this goes through the
        // private trackPageExit, observers receive false.
        trackPageExit(resolveSignInPageLayoutTitle(isLive, data), moduleTitle = "mvpd picker")
    }

    fun trackProviderSelectionPageView(data: PlayerData?, isLive: Boolean) {
        val pageName: String = resolveSignInPageLayoutTitle(isLive, data)
        Groot.debug("AnalyticsTracker", "page view: $pageName:mvpd picker")
        // Calls Omniture directly instead of the private trackPageView, and Braze records "mvpd
        // picker" in place of the page name.
        omnitureTracker.trackProviderSelectionPageView(data?.video, pageName, "mvpd picker")
        brazeTracker.trackPageVisitedWithProperties("mvpd picker")
    }

    /**
     * Opt-in and opt-out each update both Omniture and Braze.
     */
    fun trackPushNotificationsOptIn() {
        omnitureTracker.trackPushNotificationsOptIn()
        brazeTracker.trackPushNotificationsOptIn()
    }

    fun trackPushNotificationsOptOut() {
        omnitureTracker.trackPushNotificationsOptOut()
        brazeTracker.trackPushNotificationsOptOut()
    }

    fun trackRetrievedAffiliates(affiliates: List<Affiliate>?) {
        // A null list is ignored, but an empty list is still sent as an empty list of IDs.
        if (affiliates != null) {
            brazeTracker.trackAffiliates(affiliates.map { it.id })
        }
    }

    fun trackSearchClick(ctaText: String) {
        Groot.debug("AnalyticsTracker", "click: search - $ctaText")
        // Uses the "search" layout with the "shows" subcategory and the "tilegroup" sublevel
        // category.
        omnitureTracker.trackSimpleClick(ctaText, "search", ctaSubcategory = "shows", ctaSublevelCategory = "tilegroup")
    }

    fun trackSearchCollectionSelected(collection: Collection, position: Int) {
        Groot.debug("AnalyticsTracker", "click: searched collection - ${collection.title}, $position")
        // Uses a fixed search context ("search", "search", "shows", "tilegroup") and an empty
        // collection title.
        omnitureTracker.trackSearchInteractiveCollection(collection, "", position, "search", "search", "shows", "tilegroup")
    }

    fun trackSearchInteractiveCollection(collection: Collection, position: Int, analyticsLayoutData: AnalyticsLayoutData) {
        Groot.debug("AnalyticsTracker", "click: search collection - ${collection.title}, position = $position")
        omnitureTracker.trackSearchInteractiveCollection(
            collection,
            analyticsLayoutData.collectionTitle,
            position,
            analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            analyticsLayoutData.moduleTitle,
            analyticsLayoutData.moduleType
        )
    }

    fun trackSearchInteractiveShow(show: Show, position: Int, analyticsLayoutData: AnalyticsLayoutData) {
        Groot.debug("AnalyticsTracker", "click: search show - ${show.title}, position = $position")
        omnitureTracker.trackSearchInteractiveShow(
            show,
            analyticsLayoutData.collectionTitle,
            position,
            analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            analyticsLayoutData.moduleTitle,
            analyticsLayoutData.moduleType
        )
        // Each call sends two Omniture show events: one with the caller's layout data, then a
        // second through trackSearchShowSelected with the fixed search context.
        trackSearchShowSelected(show, position)
    }

    /**
     * query has a default but comes before the required analyticsLayoutData, so callers that skip
     * query must pass analyticsLayoutData by name.
     */
    fun trackSearchInteractiveVideo(video: Video, position: Int, query: String? = null, analyticsLayoutData: AnalyticsLayoutData) {
        Groot.debug("AnalyticsTracker", "click: search video - ${video.title}, position = $position")
        val modTitle = if (analyticsLayoutData.moduleTitle?.isEmpty() == true) {
            analyticsLayoutData.layoutTitle
        } else {
            analyticsLayoutData.moduleTitle
        }
        val modType = if (analyticsLayoutData.moduleType?.isEmpty() == true) {
            analyticsLayoutData.layoutType
        } else {
            analyticsLayoutData.moduleType
        }
        omnitureTracker.trackSearchInteractiveVideo(
            video,
            analyticsLayoutData.collectionTitle,
            query,
            analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            modTitle?.analyticsFormat(),
            modType?.analyticsFormat(),
            position
        )
    }

    fun trackSearchPageExit() {
        // These fixed strings give the title "search:results"; the page view also records "search"
        // in Braze.
        trackPageExit("search", "search", "results", "tilegroup")
    }

    fun trackSearchPageView() {
        trackPageView("search", "search", "results", "tilegroup")
    }

    fun trackSearchResultsPageView(impressionList: List<String>, query: String) {
        // Only the size of impressionList is reported, as the result count; an empty list gives 0.
        omnitureTracker.trackSearchResultAppear("search", "search", "results", "tilegroup", searchKeyword = query, searchResultsCount = impressionList.size)
    }

    fun trackSearchShowSelected(show: Show?, position: Int) {
        show ?: return
        Groot.debug("AnalyticsTracker", "click: searched show - ${show.title}, $position")
        omnitureTracker.trackSearchInteractiveShow(show, "", position, "search", "search", "shows", "tilegroup")
    }

    fun trackSessionUpdate() {
        Groot.debug("AnalyticsTracker", "Tracking session update")
    }

    fun trackShowClick(show: Show?, position: Int, data: AnalyticsLayoutData?) {
        // Does nothing unless both show and data are present.
        if (show == null || data == null) {
            return
        }
        Groot.debug("AnalyticsTracker", "click: show - ${show.title}, position = $position")
        omnitureTracker.trackShowClick(
            show,
            data.collectionTitle,
            position,
            data.layoutTitle,
            data.layoutType,
            data.moduleTitle,
            data.moduleType,
            data.videoStartSource
        )
    }

    fun trackShowDeepLink(show: Show, deepLink: DeepLink) {
        Groot.debug("AnalyticsTracker", "tracking show deep link")
        omnitureTracker.trackShowDeepLink(show, deepLink)
    }

    /**
     * When emitExit is true, observers receive false; no other tracker is called.
     */
    fun trackShowPageExit(analyticsLayoutData: AnalyticsLayoutData, emitExit: Boolean = true) {
        Groot.debug("AnalyticsTracker", "page exit: show - ${analyticsLayoutData.showId} - ${analyticsLayoutData.moduleTitle}")
        if (emitExit) {
            pageExitSubject.onNext(false)
        }
    }

    fun trackShowPageView(show: Show, analyticsLayoutData: AnalyticsLayoutData, pageName: String? = null) {
        Groot.debug("AnalyticsTracker", "page view: show - ${show.id} - ${show.title} - ${analyticsLayoutData.moduleTitle}")

        // The module title falls back to pageName through defaultIfEmptyOrNull. The module type
        // and position are passed as they are.
        omnitureTracker.trackShowAppear(
            show,
            pageName,
            analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            defaultIfEmptyOrNull(analyticsLayoutData.moduleTitle, pageName),
            analyticsLayoutData.moduleType,
            analyticsLayoutData.modulePosition
        )

        // Braze is skipped when the show title is null or empty; otherwise it gets the title, slug
        // and brand analyticsId.
        if (show.title.isNullOrEmpty().not()) {
            brazeTracker.trackPageVisitedWithProperties("show", show.title, show.slug(), show.brand.analyticsId)
        }
    }

    fun trackShowsAzClick(ctaText: String) {
        Groot.debug("AnalyticsTracker", "click: shows az - $ctaText")
        // Layout "shows"/"allshows" with module "shows"/"tilegroup" matches trackShowsPageView and
        // trackShowsPageExit.
        omnitureTracker.trackSimpleClick(ctaText, "shows", "allshows", "shows", "tilegroup")
    }

    fun trackShowsAzShowSelected(show: Show, position: Int) {
        Groot.debug("AnalyticsTracker", "click: shows az show - ${show.title}, $position")
        // The show's brand name is used as the module title, so picks from the A–Z list are
        // grouped by brand.
        omnitureTracker.trackShowClick(
            show,
            rowPosition = position,
            layoutTitle = "shows",
            layoutType = "allshows",
            moduleTitle = show.brand.name,
            moduleType = "tilegroup"
        )
    }

    fun trackShowsPageExit() {
        trackPageExit("shows", "allshows", "shows", "tilegroup")
    }

    fun trackShowsPageView() {
        // Produces the title "shows:shows" and the Braze page "shows", then a Kochava browse view.
        trackPageView("shows", "allshows", "shows", "tilegroup")
        kochavaTracker.trackBrowseScreenView()
    }

    fun trackSignInClick(data: PlayerData?, isLive: Boolean, ctaText: String, position: Int = 0) {
        Groot.debug("AnalyticsTracker", "click: sign in - $ctaText")

        val pageName: String = resolveSignInPageLayoutTitle(isLive, data)
        // The page name comes from the same resolver as the other sign-in methods, and the click
        // is filed under "mvpd picker".
        omnitureTracker.trackSimpleClick(ctaText, pageName, ctaSubcategory = "mvpd picker", ctaPosition = position)
    }

    /**
     * Defaults chain: layoutType copies layoutTitle and moduleType copies moduleTitle. For
     * example, ("x", "menu") gives layout type "menu" and module strings "".
     */
    fun trackSimpleClick(
        ctaText: String,
        layoutTitle: String? = "",
        layoutType: String? = layoutTitle,
        moduleTitle: String? = "",
        moduleType: String? = moduleTitle,
        moduleResource: String? = "",
        moduleDetail: String? = "",
        showId: String? = null,
        collectionId: String? = null,
        showPrefix: String? = null,
        isPrimary: Boolean = false,
        modulePosition: Int = 0,
        position: Int? = 0,
        title: String = ""
    ) {
        Groot.debug("AnalyticsTracker", "click: $layoutTitle - $ctaText")
        // Arguments are passed by position, so the order must match the Omniture method's
        // parameters: detail, module position, CTA position, isPrimary, title, then showPrefix.
        omnitureTracker.trackSimpleClick(
            ctaText,
            layoutTitle,
            layoutType,
            moduleTitle,
            moduleType,
            moduleDetail,
            modulePosition,
            position,
            isPrimary,
            title,
            showPrefix
        )
    }

    fun trackSimplePageExit(pageTitle: String) {
        Groot.debug("AnalyticsTracker", "simplePageExit - $pageTitle")
        // Both simple page methods pass only the title, so the module becomes "". The exit pushes
        // false to observers.
        trackPageExit(pageTitle)
    }

    fun trackSimplePageView(pageTitle: String) {
        Groot.debug("AnalyticsTracker", "simplePageView - $pageTitle")
        trackPageView(pageTitle)
    }

    fun trackSimpleScreenClick(screen: String, ctaText: String) {
        Groot.debug("AnalyticsTracker", "click: $screen - $ctaText")
        omnitureTracker.trackSimpleClick(ctaText, screen)
    }

    fun trackSplashScreenExit() {
        Groot.debug("AnalyticsTracker", "Tracking splash screen exit")
    }

    fun trackSplashScreenView() {
        Groot.debug("AnalyticsTracker", "Tracking splash screen view")
    }

    fun trackStartWatchingButtonClicked(ctaText: String, layoutTitle: String) {
        omnitureTracker.trackSimpleClick(ctaText, layoutTitle)
    }

    fun trackTrueXAdEvent(data: PlayerData, breakPosition: Int, ad: Ad, adPosition: Int, event: TrueXEvent) {
        Groot.debug("AnalyticsTracker", "tracking trueX ad event $event for ad ${ad.id}")
        // Seven TrueXEvent values each map to their own Omniture call with the same arguments; any
        // other value only produces the debug line.
        when (event) {
            TrueXEvent.INTERACTIVE_AD_IMPRESSION -> {
                omnitureTracker.trackInteractiveAdImpression(data, breakPosition, ad, adPosition)
            }
            TrueXEvent.INTERACTIVE_AD_FREE_POD_EARNED -> {
                omnitureTracker.trackInteractiveAdFreePodEarned(data, breakPosition, ad, adPosition)
            }
            TrueXEvent.INTERACTIVE_AD_INTERACTION -> {
                omnitureTracker.trackInteractiveAdInteraction(data, breakPosition, ad, adPosition)
            }
            TrueXEvent.INTERACTIVE_AD_FREE_STREAM_EARNED -> {
                omnitureTracker.trackInteractiveAdFreeStreamEarned(data, breakPosition, ad, adPosition)
            }
            TrueXEvent.INTERACTIVE_AD_FREE_POD_REDEEMED -> {
                omnitureTracker.trackInteractiveAdFreePodRedeemed(data, breakPosition, ad, adPosition)
            }
            TrueXEvent.INTERACTIVE_AD_OPT_OUT -> {
                omnitureTracker.trackInteractiveAdOptOut(data, breakPosition, ad, adPosition)
            }
            TrueXEvent.INTERACTIVE_AD_TIMED_OUT -> {
                omnitureTracker.trackInteractiveAdTimedOut(data, breakPosition, ad, adPosition)
            }
            else -> {
            }
        }
    }

    fun trackUnpopulatedMyListView(analyticsLayoutData: AnalyticsLayoutData) {
        // Calls Omniture's appear event directly, so unlike the private trackPageView, this sends
        // nothing to Braze.
        omnitureTracker.trackSimpleAppear(
            analyticsLayoutData.layoutTitle,
            analyticsLayoutData.layoutType,
            analyticsLayoutData.moduleTitle,
            analyticsLayoutData.moduleType,
            analyticsLayoutData.modulePosition
        )
    }

    /**
     * Resume restarts both Nielsen and ComScore. The content-start method below calls only
     * ComScore, because trackVideoLoaded already starts Nielsen.
     */
    fun trackVideoContentResume(data: PlayerData) {
        Groot.debug("AnalyticsTracker", "tracking video content resume")
        nielsenTracker.trackVodStart(data.video)
        comScoreTracker.trackVodStartOrResume(data.video)
    }

    fun trackVideoContentStart(data: PlayerData) {
        Groot.debug("AnalyticsTracker", "tracking video content start")
        comScoreTracker.trackVodStartOrResume(data.video)
    }

    /**
     * Ends Nielsen VOD measurement and stops ComScore.
     */
    fun trackVideoEnd() {
        Groot.debug("AnalyticsTracker", "tracking VOD end")
        nielsenTracker.trackVodEnd()
        comScoreTracker.trackStop()
    }

    /**
     * Sends the same code to Omniture, with playback position, and to New Relic as a video error.
     */
    fun trackVideoError(playerData: PlayerData, throwable: Throwable, position: Int) {
        val code = getInstrumentationCode(throwable)
        Groot.debug(
            "AnalyticsTracker",
            "video error: code = $code, message = ${throwable.message}"
        )

        omnitureTracker.trackVideoErrorEvent(playerData, code, position)
        newRelicTracker.trackVideoError(code, throwable.message, throwable)
    }

    fun trackVideoEvent(type: VideoEventType, player: MediaPlayer?) {
        Groot.debug("AnalyticsTracker", "tracking telemetry video event $type")
    }

    fun trackVideoInitiate(data: PlayerData) {
        Groot.debug("AnalyticsTracker", "tracking video initiate")
        // Kochava gets the video's own type here, while trackLiveLoad always passes LIVE.
        kochavaTracker.trackPlayVideoEvent(data.video.type)
    }

    fun trackVideoLoaded(data: PlayerData) {
        Groot.debug("AnalyticsTracker", "tracking video loaded")
        // The load is reported before the start, so Nielsen knows the video before measurement
        // begins.
        nielsenTracker.trackVodLoad(data.video)
        nielsenTracker.trackVodStart(data.video)
    }

    fun trackVodDeepLink(video: Video, deepLink: DeepLink) {
        Groot.debug("AnalyticsTracker", "tracking video deep link")
        omnitureTracker.trackVodDeepLink(video, deepLink)
    }

    /**
     * Reported to New Relic as a video error, with the same code also sent to Omniture's general
     * error.
     */
    fun trackVideoNavigationError(throwable: Throwable) {
        val code = getInstrumentationCode(throwable)
        Groot.debug("AnalyticsTracker", "video navigation error: code = $code, message = ${throwable.message}")

        newRelicTracker.trackVideoError(code, throwable.message, throwable)
        omnitureTracker.trackError(code)
    }

    fun trackVideoPlaybackPause(player: MediaPlayer?, isUserInitiated: Boolean) {
        Groot.debug("AnalyticsTracker", "tracking video playback pause")

        // Stops both trackers whether or not the user started the pause. trackVideoPlaybackResume
        // restarts them.
        nielsenTracker.trackVodStop()
        comScoreTracker.trackStop()
    }

    fun trackVideoPlaybackResumeSession(player: MediaPlayer?, data: PlayerData) {
        trackVideoPlaybackResume(player, data)
    }

    fun trackWebPageView(pageName: String?) {
        // String templates turn a null pageName into "webpage:null". The same title goes to Braze.
        trackPageView("webpage:$pageName")
    }

    private fun trackPageExit(
        layoutTitle: String?,
        layoutType: String? = layoutTitle,
        moduleTitle: String? = "",
        moduleType: String? = moduleTitle,
        emitExit: Boolean = true
    ) {
        // For example, ("live tv", moduleTitle "live setup") gives "live tv:live setup", while an
        // empty module gives just the layout title. A null moduleTitle takes the joined branch.
        val title = if (moduleTitle?.isEmpty() == true) layoutTitle else "$layoutTitle:$moduleTitle"
        Groot.debug("AnalyticsTracker", "page exit: $title")
        // Every exit that goes through this method pushes false, unless a caller passes emitExit =
        // false as the navigation drawer does.
        if (emitExit) {
            pageExitSubject.onNext(false)
        }
    }

    private fun trackPageView(
        layoutTitle: String? = "",
        layoutType: String? = layoutTitle,
        moduleTitle: String? = "",
        moduleType: String? = moduleTitle,
        position: Int = 0,
        impressionList: List<String>? = null,
        query: String? = null,
        trackBraze: Boolean = true
    ) {
        val title = if (moduleTitle?.isEmpty() == true) layoutTitle else "$layoutTitle:$moduleTitle"
        Groot.debug("AnalyticsTracker", "page view: $title")

        // The Omniture appear is always sent; only the Braze record depends on trackBraze.
        omnitureTracker.trackSimpleAppear(layoutTitle, layoutType, moduleTitle, moduleType, position)
        if (trackBraze) {
            // A non-empty layoutTitle is preferred, then a non-empty moduleTitle. If both are
            // empty or null, Braze records nothing.
            when {
                !layoutTitle.isNullOrEmpty() -> {
                    brazeTracker.trackPageVisitedWithProperties(layoutTitle)
                }
                !moduleTitle.isNullOrEmpty() -> {
                    brazeTracker.trackPageVisitedWithProperties(moduleTitle)
                }
            }
        }
    }

    /**
     * Restarts Nielsen VOD and ComScore for the current video, matching the stop in
     * trackVideoPlaybackPause.
     */
    private fun trackVideoPlaybackResume(player: MediaPlayer?, data: PlayerData) {
        Groot.debug("AnalyticsTracker", "tracking video playback resume")

        nielsenTracker.trackVodStart(data.video)
        comScoreTracker.trackVodStartOrResume(data.video)
    }

    private fun resolveSignInPageLayoutTitle(isLive: Boolean, data: PlayerData?): String {
        // isLive takes priority, so live sessions give "live" even when data is present.
        val pageName = if (isLive) {
            "live"
        } else if (data != null) {
            "shows"
        } else {
            "menu"
        }
        return pageName
    }

    fun getPageExitObservable(): Observable<Boolean> {
        // hide() hides the subject's identity, so subscribers can observe but cannot push values
        // back into it.
        return pageExitSubject.hide()
    }

    fun trackFeaturedChannelsScrolled(position: Int, analyticsLayoutData: AnalyticsLayoutData) {
        // A positive position gives "featured right arrow", while 0 or a negative position gives
        // "featured left arrow". The position itself is passed as null, so no CTA index is sent.
        val ctaText = if (position > 0) "featured right arrow" else "featured left arrow"
        trackClick(ctaText, analyticsLayoutData, position = null)
    }

    /**
     * Shared strings for the live-TV layout and the schedule subcategory used by the live methods
     * above.
     */
    companion object {
        private const val LAYOUT_TITLE_LIVE_TV = "live tv"
        private const val MODULE_TITLE_SCHEDULE = "schedule"
    }
}
