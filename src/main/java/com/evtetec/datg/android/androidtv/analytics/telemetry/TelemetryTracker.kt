/*
 * Builds telemetry events for the TV app from injected device, auth, geo and connection state and
 * hands them to the telemetry library's event classes. Session and device events are built fresh
 * from the repositories each time the app launch or a session update is tracked, so they reflect
 * state at that moment. Page, click and video-initiate names are prefixed with the brand's
 * analytics id. Ad and playback events go through event objects held by the given MediaPlayer and
 * are skipped when the player or that object is null. The mutable deepLinkUri feeds the session's
 * entry screen and referrer and each click, and one ErrorEvent serves all error tracking.
 */
package com.evtetec.datg.android.androidtv.analytics.telemetry

import android.app.Application
import android.os.Build
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.common.ConnectionManager
import com.evtetec.datg.android.androidtv.common.extensions.getScreenResolution
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.telemetry.AdEvent
import com.evtetec.datg.groot.telemetry.AppEvent
import com.evtetec.datg.groot.telemetry.DeviceEvent
import com.evtetec.datg.groot.telemetry.Environment
import com.evtetec.datg.groot.telemetry.ErrorEvent
import com.evtetec.datg.groot.telemetry.MvpdAuthEvent
import com.evtetec.datg.groot.telemetry.PageEvent
import com.evtetec.datg.groot.telemetry.SessionEvent
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.milano.auth.oneid.Authenticated as OneIdAuthenticated
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.player.MediaPlayer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * One shared instance, so a deepLinkUri set by any caller is seen by every later session and click
 * event.
 */
@Singleton
class TelemetryTracker @Inject constructor(
    private val application: Application,
    private val authenticationManager: Authentication.Manager,
    private val distributorRepository: Authentication.Repository,
    private val geoStatusRepository: GeoStatusRepository,
    private val connectionManager: ConnectionManager,
    private val oneIdManager: OneIdManager,
    private val brand: Brand,
    @Named("deviceId") private val deviceId: String,
    @Named("appName") private val appName: String,
    @Named("versionName") private val appVersion: String,
    @Named("buildNumber") private val appBuildNumber: String,
    private val environment: Environment,
    @Named("applicationId") private val applicationId: String
) {

    companion object {
        private const val FAMILY_FIRE_TV = "fire_tv"
        private const val FAMILY_ANDROID_TV = "android_tv"
        private const val OS = "Android"
        /**
         * All player and ad positions are read in seconds and truncated with toInt, so 12.9 s of
         * playback reports 12.
         */
        private val TIME_UNIT = TimeUnit.SECONDS
        private const val SPLASH_SCREEN = "splash screen"
        // Live video does not have a seek position, and for analytics purposes, we want to send -1
        private const val LIVE_VIDEO_POSITION = -1
    }

    /**
     * Null means the session entry screen is reported as "splash screen" and no referrer is sent;
     * when set, it becomes the entry screen, the "deeplink" referrer and the first argument of
     * every click.
     */
    var deepLinkUri: String? = null

    /**
     * Read once at construction; used as the "network:" prefix, so a page named "home" is sent as
     * "<analyticsId>:home".
     */
    private val videoNetwork = brand.analyticsId

    /**
     * Kept for the tracker's lifetime and reused by the generic, MVPD and video error methods.
     */
    private val errorEvent = ErrorEvent()

    /**
     * Each constant maps to one VideoEvent method in trackVideoEvent; that when has no else
     * branch, so a new constant needs a matching branch there.
     */
    enum class VideoEventType {
        STOP,
        PAUSE,
        RESUME,
        CC_ENABLED,
        CC_DISABLED
    }

    private fun createDeviceEvent(): DeviceEvent {

        // Only the device ids "015" and "015_1" give the Fire TV family; any other id is reported
        // as Android TV.
        val fireTV = deviceId == "015" || deviceId == "015_1"
        return DeviceEvent(
            deviceId,
            brand.legacyId,
            if (fireTV) FAMILY_FIRE_TV else FAMILY_ANDROID_TV,
            android.os.Build.MODEL,
            OS,
            Build.VERSION.RELEASE,
            application.getScreenResolution(),
            appName,
            appVersion,
            appBuildNumber,
            environment,
            "",
            null,
            appId = applicationId
        )
    }

    /**
     * Reads every value at call time, so the result depends on the auth, geo and OneID state at
     * that moment; missing geo fields become empty strings, not nulls.
     */
    private fun createSessionEvent(): SessionEvent {
        val authStatus =
            if (authenticationManager.isAuthenticated) SessionEvent.AuthStatus.AUTHENTICATED else SessionEvent.AuthStatus.UNAUTHENTICATED
        val geoStatus = geoStatusRepository.geoStatus

        val ipAddress = geoStatus?.geo?.ipAddress ?: ""
        val longitude = geoStatus?.geo?.longitude?.toString() ?: ""
        val latitude = geoStatus?.geo?.latitude?.toString() ?: ""
        val zipcode = geoStatus?.geo?.zipCode ?: ""
        val page = deepLinkUri ?: SPLASH_SCREEN
        // Set only when the last known status is Authenticated, otherwise null and sent as an
        // empty mvpdMui.
        val currentDistributor = (authenticationManager.lastKnownAuthenticationStatus as? Authenticated)?.authentication?.userId

        // With a OneID present the user is ONE_ID and the first "{" and first "}" are removed, so
        // "{abc}" becomes "abc"; otherwise the user is ANONYMOUS with swId, or "" when that is
        // null too.
        val (userType, userId) = Guardians.oneId?.let {
            Pair(
                SessionEvent.SessionUserType.ONE_ID,
                it.replaceFirst("{", "").replaceFirst("}", "")
            )
        } ?: Pair(SessionEvent.SessionUserType.ANONYMOUS, Guardians.swId ?: "")

        // Reported separately from the MVPD status above, so a user can be MVPD-authenticated but
        // OneID-unauthenticated.
        val oneIdAuthStatus = if (oneIdManager.authStatus is OneIdAuthenticated) SessionEvent.AuthStatus.AUTHENTICATED else SessionEvent.AuthStatus.UNAUTHENTICATED
        return SessionEvent(
            userType = userType,
            userId = userId,
            oneIdAuthStatus = oneIdAuthStatus,
            mvpdAuthStatus = authStatus,
            ip = ipAddress,
            lbsZipCode = zipcode,
            lbsLat = latitude,
            lbsLong = longitude,
            affiliate = getAffiliate(),
            mvpd = distributorRepository.getSignedInDistributor()?.name ?: "",
            mvpdId = distributorRepository.getSignedInDistributor()?.id ?: "",
            mvpdMui = currentDistributor ?: "",
            connectionType = connectionManager.connectionTypeAsString() ?: "",
            entryScreen = page,
            referrer = if (deepLinkUri != null) "deeplink" else null,
            searchKeywords = null,
            isp = geoStatusRepository.isp ?: "",
            profileId = Guardians.profileId
        )
    }

    /**
     * Maps the repository's "no_aff" marker to an empty affiliate; any other value is passed
     * through unchanged.
     */
    private fun getAffiliate(): String {
        val affiliate = geoStatusRepository.affiliateId
        return if (affiliate == "no_aff") {
            ""
        } else {
            affiliate
        }
    }

    /**
     * Does nothing when the player or its adEvent is null; the video position is the main player's
     * position in whole seconds.
     */
    fun trackAdPause(player: MediaPlayer?, adBreak: AdBreak, ad: Ad, adPosition: Int) {
        player?.adEvent?.apply {
            adPause(
                adBreak.index,
                adPosition,
                ad.id,
                ad.adType.toString(),
                ad.format?.value,
                ad.renditionId,
                ad.assetUrl,
                null,
                videoPosition = player.getCurrentPosition(TIME_UNIT).toInt(),
                adProgressPosition = player.getAdProgress(ad)
            )
        }
    }

    /**
     * Same null rules as trackAdPause; interactive ads report no ad progress.
     */
    fun trackAdResume(player: MediaPlayer?, ad: Ad) {
        player?.adEvent?.apply {
            adResume(videoPosition = player.getCurrentPosition(TIME_UNIT).toInt(), adProgressPosition = player.getAdProgress(ad))
        }
    }

    fun trackAdStop(player: MediaPlayer?, ad: Ad) {
        player?.adEvent?.apply {
            adStop(videoPosition = player.getCurrentPosition(TIME_UNIT).toInt(), adProgressPosition = player.getAdProgress(ad))
        }
    }

    /**
     * Snapshots session and device state now, so deepLinkUri must be set before this call to be
     * reported as the entry screen.
     */
    fun trackAppLaunched(launchType: Int) {
        AppEvent().launch(
            application,
            createSessionEvent(),
            createDeviceEvent(),
            "",
            launchType
        )
    }

    /**
     * [name] is the page the click was on, [elementType]/[elementId]/[elementName] what was
     * clicked; the layout, module and resource types are the page's site sections. The module
     * resource type and referring page have no field in the click event and are not sent.
     */
    fun trackClick(
        name: String,
        elementType: String? = null,
        elementId: String? = null,
        collectionId: String? = null,
        layoutType: String,
        moduleType: String,
        resourceType: String,
        elementName: String,
        moduleResourceType: String? = null,
        referringPageId: String? = null
    ) {
        // Page name and site sections 2 to 4 all get the brand prefix, so layoutType "grid"
        // becomes "<analyticsId>:grid".
        PageEvent().click(
            pageName = "$videoNetwork:$name",
            showId = null,
            collectionId = collectionId,
            campaignId = null,
            siteSectionL2 = "$videoNetwork:$layoutType",
            siteSectionL3 = "$videoNetwork:$moduleType",
            siteSectionL4 = "$videoNetwork:$resourceType",
            searchKeywords = null,
            multitasking = false,
            click = PageEvent.Click(deepLinkUri, contentType = elementType, contentId = elementId, title = elementName)
        )
    }

    fun trackLiveVideoInitiate(videoId: String, info: VideoEventInfo?) {
            // Live video is gated and always starts at position -1; without info the initiation
            // type is GENERAL and the start source is "manual", giving
            // "<analyticsId>:video:manual".
            VideoEvent(videoId = videoId, accessLevel = VideoEvent.AccessLevel.GATED, live = true).initiate(LIVE_VIDEO_POSITION, "none", info?.initiationType?.telemetryInitiationType ?: VideoEvent.InitiationType.GENERAL, null, "$videoNetwork:video:${info?.videoStartSource?.omnitureVideoStartSource ?: "manual"}", null, null, null)

    }

    /**
     * [sectionType], [moduleType] and [resourceType] are the site section levels 2 to 4;
     * [keywords] (the ids a search showed) go as the impression list and [searchTerm] as the
     * search keywords.
     */
    fun trackPageView(
        name: String,
        layoutType: String?,
        sectionType: String,
        moduleType: String,
        resourceType: String,
        keywords: List<String>? = null,
        searchTerm: String? = null
    ) {

        // Screen orientation is always landscape and no show, collection or content id is sent.
        PageEvent().pageView(
            pageName = "$videoNetwork:$name",
            showId = null,
            collectionId = null,
            contentId = null,
            layoutType = layoutType,
            campaignId = null,
            siteSectionL2 = "$videoNetwork:$sectionType",
            siteSectionL3 = "$videoNetwork:$moduleType",
            siteSectionL4 = "$videoNetwork:$resourceType",
            screenOrientation = PageEvent.ScreenOrientation.LANDSCAPE,
            searchKeywords = searchTerm,
            multitasking = false,
            impressionList = keywords
        )
    }

    /**
     * Builds a new session snapshot from current state, so calling it after login or a geo change
     * reports the new values.
     */
    fun trackSessionUpdate() {
        createSessionEvent().sessionUpdate()
    }

    /**
     * Nothing is sent when the player or its videoEvent is null.
     */
    fun trackVideoEvent(type: VideoEventType, player: MediaPlayer?) {
        player?.videoEvent?.let { videoEvent ->
            val position = if (videoEvent.live) LIVE_VIDEO_POSITION else player.getCurrentPosition(TIME_UNIT).toInt()
            // Picks the VideoEvent method as an (Int) -> Unit reference so all five types share
            // the single invoke with the same position.
            val event: (Int) -> Unit = when (type) {
                VideoEventType.STOP -> videoEvent::stop
                VideoEventType.PAUSE -> videoEvent::pause
                VideoEventType.RESUME -> videoEvent::resume
                VideoEventType.CC_ENABLED -> videoEvent::ccEnable
                VideoEventType.CC_DISABLED -> videoEvent::ccDisable
            }
            event.invoke(position)
        }
    }

    /**
     * VOD is ungated and not live; a null source is sent as "none".
     */
    fun trackVodInitiate(
        video: Video,
        position: Int = 0,
        source: String?,
        initiationType: VideoEvent.InitiationType
    ) {
        VideoEvent(videoId = video.id, accessLevel = VideoEvent.AccessLevel.UNGATED, live = false).initiate(
            position,
            source ?: "none",
            initiationType,
            null,
            video.show?.brand?.analyticsId?.let { "$it:video:manual" } ?: "$videoNetwork:video:manual",
            null,
            null,
            null
        )
    }

    /**
     * Interactive ads give null ad progress; others give the ad player's position in seconds.
     */
    private fun MediaPlayer.getAdProgress(ad: Ad) =
        if (ad.isInteractive) null else ads.getCurrentPosition(TIME_UNIT)

    fun trackAppInitialized() {
        AppEvent().initialize()
    }

    /**
     * Passes arguments in the order code, message, exception to the shared errorEvent; the same
     * holds for the MVPD and video variants.
     */
    fun trackGenericError(exception: Throwable? = null, code: String, message: String) {
        errorEvent.error(code, message, exception)
    }

    fun trackMvpdError(exception: Throwable? = null, code: String, message: String) {
        errorEvent.mvpdError(code, message, exception)
    }

    /**
     * The auth code defaults to an empty string when the caller has none.
     */
    fun trackMvpdLoginAttempt(mvpd: String, authCode: String = "") {
        MvpdAuthEvent().authAttempt(mvpd, authCode)
    }

    fun trackMvpdLoginSuccess(mvpdName: String?, mvpdId: String?) {
        MvpdAuthEvent().authSuccess(mvpdName, mvpdId)
    }

    fun trackMvpdLogout(mvpd: String) {
        MvpdAuthEvent().authLogout(mvpd)
    }

    fun trackVideoError(exception: Throwable? = null, code: String, message: String) {
        errorEvent.videoError(code, message, exception)
    }
}
