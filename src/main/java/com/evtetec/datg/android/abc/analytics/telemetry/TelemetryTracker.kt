/*
 * Builds and sends telemetry events for app launch, pages, clicks, favourites, video playback, ads
 * and errors through the Groot telemetry event types. Session and device context is gathered from
 * the injected repositories and managers each time a session event is built, which happens on app
 * launch and on session update. Page and click names are prefixed with the brand's analytics id.
 * Page views record the last page visited in SessionRepository, and later clicks fall back to it.
 * Ad and player-state events go through the player's own event objects, while content events build
 * a fresh VideoEvent from a Video. deepLinkUri is read whenever a session or click event is built,
 * so its value at that moment decides the entry point.
 */
package com.evtetec.datg.android.abc.analytics.telemetry

import android.content.Context
import android.os.Build
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.extensions.getOrientationAsText
import com.evtetec.datg.android.abc.common.extensions.getScreenResolution
import com.evtetec.datg.android.abc.common.extensions.isPhone
import com.evtetec.datg.android.abc.common.extensions.buildStringList
import com.evtetec.datg.android.abc.common.extensions.toTelemetryEnvironment
import com.evtetec.datg.android.abc.common.manager.ConnectionManager
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.SessionRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.telemetry.AppEvent
import com.evtetec.datg.groot.telemetry.DeviceEvent
import com.evtetec.datg.groot.telemetry.ErrorEvent
import com.evtetec.datg.groot.telemetry.PageEvent
import com.evtetec.datg.groot.telemetry.SessionEvent
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.player.MediaPlayer
import java.util.concurrent.TimeUnit

/**
 * The string parameters are fixed identity values; they are copied into every DeviceEvent and
 * never change for the life of the tracker.
 */
class TelemetryTracker(
    private val context: Context,
    private val authenticationManager: AuthenticationManager,
    private val distributorRepository: DistributorRepository,
    private val geoStatusRepository: GeoStatusRepository,
    private val userConfigRepository: UserConfigRepository,
    private val connectionManager: ConnectionManager,
    private val sessionRepository: SessionRepository,
    private val castManager: CastManager,
    private val appName: String,
    private val appVersion: String,
    private val brand: Brand,
    private val appBuildNumber: String,
    private val appEnvironment: String,
    private val applicationId: String,
    private val deviceId: String
) {

    /**
     * Each value maps to one method on the player's videoEvent in trackVideoEvent; the when there
     * is exhaustive, so a new value needs a matching branch.
     */
    enum class VideoEventType {
        PAUSE, RESUME, STOP, INTERRUPT_START, INTERRUPT_END, CC_ENABLED, CC_DISABLED
    }

    /**
     * Each value selects one of the trackAd* methods in trackAdEvent.
     */
    enum class AdEventType {
        PAUSE, RESUME, STOP, CLICK
    }

    /**
     * When null, session events use "splash screen" as the entry point with no entry point
     * section, and clicks carry a null deep link.
     */
    var deepLinkUri: String? = null

    /**
     * Read from the repository only on first use and kept afterwards, so later campaign changes
     * are not picked up; a null campaign becomes an empty string.
     */
    private val campaignId: String by lazy {
        userConfigRepository.getCampaignId() ?: ""
    }

    /**
     * Prefix joined with ":" to page, click and category names, so a page "home" becomes
     * "<analyticsId>:home".
     */
    private val videoNetwork = brand.analyticsId

    /**
     * The form factor string comes from context.isPhone, and OS and model come from
     * android.os.Build at the time of the call.
     */
    private fun createDeviceEvent(): DeviceEvent {
        val dnt = ""

        return DeviceEvent(
            deviceId,
            brand.legacyId,
            if (context.isPhone) "android_phone" else "android_tablet",
            Build.MODEL,
            "Android",
            Build.VERSION.RELEASE,
            context.getScreenResolution(),
            appName,
            appVersion,
            appBuildNumber,
            appEnvironment.toTelemetryEnvironment(),
            dnt,
            null,
            appId = applicationId
        )
    }

    private fun createSessionEvent(): SessionEvent {
        // Auth status comes from isAuthenticated(), while mui is taken only when
        // lastKnownAuthenticationStatus is an Authenticated instance; otherwise mui stays null and
        // is sent as an empty string.
        val isSwUser = authenticationManager.isAuthenticated().let {
            if (it) SessionEvent.AuthStatus.AUTHENTICATED
            else SessionEvent.AuthStatus.UNAUTHENTICATED
        }
        val authentication = (authenticationManager.lastKnownAuthenticationStatus as? Authenticated)?.authentication

        var mui: String? = null
        authentication?.let {
            mui = authentication.userId
        }
        Groot.info("TelemetryTracker", "---- Authentication: $authentication")
        Groot.info("TelemetryTracker", "---- mui: $mui")

        val sessionUserType: SessionEvent.SessionUserType
        val swId: String

        // A OneID takes priority and has its first "{" and first "}" removed, so "{A1}" becomes
        // "A1". Without one, the session is anonymous and uses the SWID, or an empty string if
        // that is missing.
        val oneId = Guardians.getOneId()
        if (oneId != null) {
            sessionUserType = SessionEvent.SessionUserType.ONE_ID
            swId = oneId?.replaceFirst("{", "")?.replaceFirst("}", "") ?: ""
        } else {
            sessionUserType = SessionEvent.SessionUserType.ANONYMOUS
            swId = Guardians.getSwId() ?: ""
        }
        val profileId = Guardians.getProfileId()

        val castDeviceId = castManager.castDeviceId

        val cachedLocationServicesStatus = SessionEvent.AuthStatus.UNAUTHENTICATED

        // Each geo field becomes an empty string when the geo status, its geo block or the field
        // itself is missing.
        val longitude = geoStatusRepository.geoStatus?.geo?.longitude?.toString() ?: ""
        val latitude = geoStatusRepository.geoStatus?.geo?.latitude?.toString() ?: ""
        val zipCode = geoStatusRepository.geoStatus?.geo?.zipCode ?: ""

        val affiliateId = userConfigRepository.selectedAffiliateId ?: ""
        val affiliateName = distributorRepository.signedInDistributor?.name ?: ""
        val affiliateBrand = distributorRepository.signedInDistributor?.id ?: ""
        val internetConnection = connectionManager.connectionTypeAsString() ?: ""
        val ipAddress = geoStatusRepository.geoStatus?.geo?.ipAddress ?: ""
        val entryPoint = deepLinkUri ?: "splash screen"
        val entryPointSection = if (deepLinkUri != null) "deeplink" else null
        val internetProvider = geoStatusRepository.isp ?: ""
        val localAffiliates = geoStatusRepository.affiliates.buildStringList()
        return SessionEvent(sessionUserType,
            swId,
            castDeviceId,
            cachedLocationServicesStatus,
            isSwUser,
            ipAddress,
            zipCode,
            latitude,
            longitude,
            affiliateId,
            affiliateName,
            affiliateBrand,
            mui ?: "",
            internetConnection,
            entryPoint,
            entryPointSection,
            null,
            internetProvider,
            localAffiliates,
            profileId)
    }

    /**
     * Ad position and details, resolved together so the ad event calls can read them from one
     * non-null value.
     */
    private data class AdData(
        val podIndex: Int,
        val adIndex: Int,
        val ad: Ad
    )

    /**
     * Returns null, and so suppresses tracking, when the player is null, when getCurrentPosition()
     * is null, or when the break or the ad is null. Otherwise the pod index is the break's index.
     */
    private fun getAdData(
        player: MediaPlayer?,
        ab: AdBreak?,
        ad: Ad?,
        adIndex: Int
    ): AdData? {
        // ads are only tracked while a player is available
        if (player?.getCurrentPosition() == null) {
            return null
        }
        if (ab != null && ad != null) {
            return AdData(ab.index, adIndex, ad)
        }
        return null
    }

    private fun toScreenOrientation(orientation: String?): PageEvent.ScreenOrientation {
        return if (orientation == "landscape") PageEvent.ScreenOrientation.LANDSCAPE
        else PageEvent.ScreenOrientation.PORTRAIT
    }

    /**
     * Sends the full ad description. The playhead in whole seconds is added only for
     * non-interactive ads; interactive ads send null instead.
     */
    fun trackAdClick(player: MediaPlayer?, position: Int, ab: AdBreak, ad: Ad, adIndex: Int) {
        val adData = getAdData(player, ab, ad, adIndex) ?: return
        player?.adEvent?.adClick(
            adData.podIndex, adData.adIndex, adData.ad.id, adData.ad.adType?.toString(), adData.ad.format?.value,
            adData.ad.renditionId, adData.ad.assetUrl, position, if (adData.ad.isInteractive) null else {
                player.getCurrentPosition(TimeUnit.SECONDS).toInt()
            }
        )
    }

    /**
     * Unlike the other ad methods, this one takes a nullable break and ad, and relies on getAdData
     * to stop tracking when either is missing.
     */
    fun trackAdPause(player: MediaPlayer?, position: Int, ab: AdBreak?, ad: Ad?, adIndex: Int) {
        val adData = getAdData(player, ab, ad, adIndex) ?: return
        player?.adEvent?.adPause(
            adData.podIndex, adData.adIndex, adData.ad.id, adData.ad.adType?.toString(),
            adData.ad.format?.value, adData.ad.renditionId, adData.ad.assetUrl, null, position,
            if (adData.ad.isInteractive) null else player?.getCurrentPosition(TimeUnit.SECONDS)?.toInt()
        )
    }

    /**
     * The ad data here only gates the call and decides interactive versus non-interactive; only
     * the position and the optional playhead seconds are sent.
     */
    fun trackAdResume(player: MediaPlayer?, position: Int, ab: AdBreak, ad: Ad, adIndex: Int) {
        val adData = getAdData(player, ab, ad, adIndex) ?: return
        player?.adEvent?.adResume(
            position, if (adData.ad.isInteractive) null else {
                player.getCurrentPosition(TimeUnit.SECONDS).toInt()
            }
        )
    }

    /**
     * Same gating and playhead rule as trackAdResume, but it reports an ad stop.
     */
    fun trackAdStop(player: MediaPlayer?, position: Int, ab: AdBreak, ad: Ad, adIndex: Int) {
        val adData = getAdData(player, ab, ad, adIndex) ?: return
        player?.adEvent?.adStop(
            position, if (adData.ad.isInteractive) null else {
                player.getCurrentPosition(TimeUnit.SECONDS).toInt()
            }
        )
    }

    /**
     * The early null check lets the non-null trackAdClick, trackAdResume and trackAdStop be
     * referenced. The when picks a function reference by type, and the same arguments are then
     * passed to it.
     */
    fun trackAdEvent(type: AdEventType, player: MediaPlayer?, position: Int, ab: AdBreak?, ad: Ad?, adIndex: Int) {
        if (ab == null || ad == null) {
            return
        }

        when (type) {
            AdEventType.PAUSE -> ::trackAdPause
            AdEventType.RESUME -> ::trackAdResume
            AdEventType.STOP -> ::trackAdStop
            AdEventType.CLICK -> ::trackAdClick
        }.invoke(player, position, ab, ad, adIndex)
    }

    /**
     * Builds fresh session and device snapshots, sends an empty experience, and attaches the
     * launch count kept by UserConfigRepository.
     */
    fun trackAppLaunch() {
        val sessionEvent = createSessionEvent()
        val deviceEvent = createDeviceEvent()
        val experience = ""
        AppEvent().launch(context, sessionEvent, deviceEvent, experience, userConfigRepository.getLaunchNumber())
    }

    fun trackClick(
        name: String?,
        section: String? = null,
        subsection: String? = null,
        detail: String? = null,
        category: String?,
        subCategory: String?,
        action: String?,
        elementId: String? = null,
        elementName: String? = null,
        isNonInteraction: Boolean = false,
        label: String? = null
    ) {
        // Element id and name default to the last page visited. Category, subcategory and action
        // each follow one rule: null gives "", empty gives "<network>:<lastPage>", anything else
        // gives "<network>:<value>". For example, with network "net", last page "home" and
        // category "", the result is "net:home".
        var lastPage = sessionRepository.lastPageVisited
        val clickName = videoNetwork + ":" + name
        val elementIdFinal = elementId ?: lastPage
        val elementNameFinal = elementName ?: lastPage
        val c = category?.let {
            if (it.isEmpty()) {
                "$videoNetwork:$lastPage"
            } else "$videoNetwork:$it"
        } ?: ""
        val subCat = subCategory?.let {
            if (it.isEmpty()) {
                "$videoNetwork:$lastPage"
            } else "$videoNetwork:$it"
        } ?: ""
        val act = action?.let {
            if (it.isEmpty()) {
                "$videoNetwork:$lastPage"
            } else "$videoNetwork:$it"
        } ?: ""
        // Carries the deep link, section, subsection and the resolved element id and name; the
        // other slots are left null.
        val click = PageEvent.Click(
            deepLinkUri, null, section, subsection, null, null,
            elementIdFinal, null, elementNameFinal, null, null
        )
        getNewPageEvent().click(clickName, subsection, detail, campaignId, c, subCat, act, label, isNonInteraction, click)
    }

    /**
     * Access level is parsed from the video's level string, with an empty string when absent. The
     * false flag is shared by every on-demand VideoEvent here, while live initiation passes true.
     */
    fun trackContentCompleted(video: Video, position: Int) {
        VideoEvent(video.id, VideoEvent.AccessLevel.fromString(video.accessLevel?.level ?: ""), false).contentComplete(position)
    }

    fun trackEndCardAppeared(video: Video, position: Int) {
        VideoEvent(video.id, VideoEvent.AccessLevel.fromString(video.accessLevel?.level ?: ""), false).endCardDisplay(position)
    }

    fun trackEndCardContinuousPlaybackRejected(video: Video, position: Int) {
        VideoEvent(video.id, VideoEvent.AccessLevel.fromString(video.accessLevel?.level ?: ""), false).continuousPlaybackTimeoutRejected(position)
    }

    fun trackEndCardVideoAutoPlayed(video: Video, position: Int) {
        VideoEvent(video.id, VideoEvent.AccessLevel.fromString(video.accessLevel?.level ?: ""), false).continuousPlaybackTimeout(position)
    }

    /**
     * Category, subcategory and action are all "<network>:<pageName>", and the event is always
     * marked as an interaction.
     */
    fun trackFavoriteAdd(show: Show, pageName: String) {
        PageEvent().favoriteAdd(pageName, show.id, null, campaignId, "$videoNetwork:$pageName",
            "$videoNetwork:$pageName", "$videoNetwork:$pageName", false)
    }

    fun trackFavoriteRemove(show: Show, pageName: String) {
        PageEvent().favoriteRemove(pageName, show.id, null, campaignId, "$videoNetwork:$pageName",
            "$videoNetwork:$pageName", "$videoNetwork:$pageName", false)
    }

    /**
     * Sends the app event, then a page view and an immediate page exit under the same "forced
     * update" names.
     */
    fun trackForcedUpdate() {
        AppEvent().forcedUpdate()
        trackPageView("forced update", null, null, null, null, "forced update", "forced update", "forced update", false, null, null)
        trackPageExit("forced update", null, null, null, "forced update", "forced update", "forced update", false)
    }

    /**
     * Always reports a gated live video starting at position 0, with experience "none" and a
     * manual initiation method.
     */
    fun trackLiveInitiate(videoId: String, initiationType: PlayType = PlayType.GENERAL) {
        VideoEvent(videoId, VideoEvent.AccessLevel.GATED, true).initiate(0, "none",
            initiationType.toTelemetry(), null, "$videoNetwork:video:manual", null, null, null)
    }

    /**
     * Same sequence as trackForcedUpdate, but with "optional update" names.
     */
    fun trackOptionalUpdate() {
        AppEvent().optionalUpdate()
        trackPageView("optional update", null, null, null, null, "optional update", "optional update", "optional update", false, null, null)
        trackPageExit("optional update", null, null, null, "optional update", "optional update", "optional update", false)
    }

    /**
     * Every name, including category, gets the network prefix. Orientation is LANDSCAPE only when
     * the context reports exactly "landscape"; any other value, or null, counts as PORTRAIT.
     */
    fun trackPageExit(
        pageName: String?,
        section: String? = null,
        subsection: String? = null,
        detail: String? = null,
        category: String?,
        subCategory: String?,
        action: String?,
        isNonInteraction: Boolean = false
    ) {
        val orientation = toScreenOrientation(context.getOrientationAsText())
        val name = videoNetwork + ":" + pageName
        val c = videoNetwork + ":" + category
        val sc = videoNetwork + ":" + subCategory
        val act = videoNetwork + ":" + action
        getNewPageEvent().pageExit(name, section, subsection, detail, campaignId, c, sc, act, orientation, isNonInteraction)
    }

    /**
     * Records pageName as the last page visited when it is non-null, which trackClick later uses
     * as a fallback. Here category is passed without a prefix, while subcategory, action and sub4
     * are prefixed.
     */
    fun trackPageView(
        pageName: String?,
        section: String? = null,
        subsection: String? = null,
        detail: String? = null,
        category: String? = null,
        subCategory: String?,
        action: String?,
        sub4: String?,
        isNonInteraction: Boolean = false,
        pageType: String? = null,
        tags: List<String>? = null
    ) {
        val orientation = toScreenOrientation(context.getOrientationAsText())
        val name = videoNetwork + ":" + pageName
        val sc = videoNetwork + ":" + subCategory
        val act = videoNetwork + ":" + action
        val s4 = videoNetwork + ":" + sub4
        pageName?.let {
            sessionRepository.saveLastPageVisited(it)
        }
        getNewPageEvent().pageView(name, section, subsection, detail, category, campaignId, sc, act, s4,
            orientation, pageType, isNonInteraction, tags)
    }

    /**
     * Builds a new session event from the current auth, geo, distributor and connection state
     * before sending it.
     */
    fun trackSessionUpdate() {
        Groot.debug("TelemetryTracker", "tracking session update")
        createSessionEvent().sessionUpdate()
    }

    /**
     * Page name "splash screen" with "splashscreen" in the category fields.
     */
    fun trackSplashScreenExit() {
        trackPageExit("splash screen", null, null, null, "splashscreen",
            "splashscreen", "splashscreen", false)
    }

    fun trackSplashScreenView() {
        trackPageView("splash screen", null, null, null, null, "splash screen",
            "splash screen", "splash screen", false, null, null)
    }

    /**
     * Nothing is sent without a player. The playhead is read once in seconds, truncated to Int,
     * and passed to the chosen videoEvent method.
     */
    fun trackVideoEvent(type: VideoEventType, player: MediaPlayer?) {
        if (player == null) return

        val videoEvent = player.videoEvent
        val currentPosition = player.getCurrentPosition(TimeUnit.SECONDS).toInt()
        when (type) {
            VideoEventType.PAUSE -> videoEvent::pause
            VideoEventType.RESUME -> videoEvent::resume
            VideoEventType.STOP -> videoEvent::stop
            VideoEventType.INTERRUPT_START -> videoEvent::playbackInterruptStart
            VideoEventType.INTERRUPT_END -> videoEvent::playbackInterruptEnd
            VideoEventType.CC_ENABLED -> videoEvent::ccEnable
            VideoEventType.CC_DISABLED -> videoEvent::ccDisable
        }.invoke(currentPosition)
    }

    /**
     * A non-null airingId marks the start as "<network>:video:recommended"; otherwise it is
     * "<network>:video:manual". A null experience is sent as "none", and the start position is
     * always 0.
     */
    fun trackVideoInitiate(video: Video, experience: String?, airingId: String?, playType: PlayType) {
        val initMethod = videoNetwork + ":video:" + if (airingId != null) "recommended" else "manual"
        VideoEvent(video.id, VideoEvent.AccessLevel.fromString(video.accessLevel?.level ?: ""), false).initiate(
            0, experience ?: "none", playType.toTelemetry(), null,
            initMethod, null, null, null
        )
    }

    fun trackVideoSeek(video: Video, position: Int) {
        VideoEvent(video.id, VideoEvent.AccessLevel.fromString(video.accessLevel?.level ?: ""), false).seek(position)
    }

    /**
     * A new PageEvent is created for every page, exit or click call; no event object is reused.
     */
    private fun getNewPageEvent(): PageEvent {
        return PageEvent()
    }

    fun trackAppInitialized() {
        AppEvent().initialize()
    }

    fun trackDeepLink(uri: String) {
        AppEvent().deeplink(uri)
    }

    /**
     * A null message is sent as "none", and this rule is shared by the page and video error
     * methods.
     */
    fun trackError(code: String, message: String?, error: Throwable?) {
        ErrorEvent().error(code, message ?: "none", error)
    }

    fun trackFeedbackSubmit(message: String) {
        AppEvent().feedbackSubmit(message)
    }

    /**
     * Uses "home" for the page name and all three category fields.
     */
    fun trackHomePageExit() {
        trackPageExit("home", null, null, null, "home", "home", "home", false)
    }

    fun trackHomePageView() {
        trackPageView("home", null, null, null, null, "home", "home", "home", false, null, null)
    }

    fun trackPageError(code: String, message: String?, error: Throwable?) {
        ErrorEvent().pageError(code, message ?: "none", error)
    }

    fun trackVideoError(code: String, message: String?, error: Throwable?) {
        ErrorEvent().videoError(code, message ?: "none", error)
    }
}
