/*
 * Routes screen requests to the router, most of them through the private navigate, which drops a
 * repeat from the same call site within DEBOUNCE_TIME, loads any needed content on the io
 * scheduler and opens the screen on the main thread. The debounce uses lastRequestTime and
 * lastRequest, the subject field is replaced by each accepted request's result, and
 * pendingOperations keeps every load and cast subscription until cancelPendingOperations clears
 * it. goToPlayer by media id runs loadPlayerData, then openPlayer, which either starts sign-in or
 * calls goToPlayer with the built data, and that call hands the video to the cast device while a
 * session runs. Some screens skip navigate and go straight to the router, without a debounce or a
 * result.
 */
package com.evtetec.datg.android.abc.common

import android.content.Context
import android.net.Uri
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.constants.LinkTypeConstants
import com.evtetec.datg.android.abc.common.content.AuthLayoutType
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.content.ContentHolder
import com.evtetec.datg.android.abc.common.extensions.getPlayerModule
import com.evtetec.datg.android.abc.common.extensions.storeLink
import com.evtetec.datg.android.abc.common.extensions.storeUri
import com.evtetec.datg.android.abc.common.manager.InAppLinkManager
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.home.hero.HeroDataType
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.HelpIssue
import com.evtetec.datg.nebula.pluto.model.Link
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject

/**
 * Two navigation requests closer together than this (a double tap) open the screen once.
 */
private const val DEBOUNCE_TIME = 100L
private const val TAG = "AbcNavigator"

/**
 * Carries the user to a screen. Requests that need content first (a video, a layout) load it off
 * the main thread and open the screen on it; each returned Observable emits once when the screen
 * was opened and then completes, or fails with the loading error. Content the user may not watch
 * yet leads to sign-in, and a video asked for while a cast session runs is sent to the cast device.
 */
class AbcNavigator(
    val router: Router,
    private val contentManager: Content.Manager,
    private val contentAvailabilityChecker: ContentAvailabilityChecker,
    private val castManager: CastManager,
    val analyticsTracker: AnalyticsTracker,
    private val applicationId: String,
    private val inAppLinkManager: InAppLinkManager,
    private val userConfigRepository: UserConfigRepository,
    private val profileManager: Profile.Manager,
    private val geoStatusRepository: GeoStatusRepository,
    private val authenticationManager: AuthenticationManager
) : Navigator {

    /**
     * The result of the latest request; a loading error is reported through it.
     */
    var subject: Subject<Any> = ReplaySubject.create()
        /**
         * Only navigate replaces it, with the subject of each request it accepts; a dropped repeat
         * leaves the previous one in place, so a reader sees the latest accepted request, not
         * necessarily the latest call.
         */
        private set

    /**
     * Kept subscriptions are disposed by clear in cancelPendingOperations, which unlike dispose
     * leaves the container usable, so requests made afterwards are still added and run.
     */
    private val pendingOperations = CompositeDisposable()

    /**
     * Starts at 0, so the first request passes the debounce: the current wall-clock time minus 0
     * is far above 100 ms.
     */
    private var lastRequestTime = 0L

    /** Where the latest request came from (its [navigate] call site), to tell a repeat. */
    private var lastRequest: Class<*>? = null

    /**
     * Loads [load], then runs [onLoaded] on the main thread. A request repeated within
     * [DEBOUNCE_TIME] is dropped and completes without emitting.
     */
    private fun <T : Any> navigate(load: Single<T>, from: Class<*>? = null, onLoaded: (T) -> Unit): Observable<Any> {
        val now = System.currentTimeMillis()
        // A lambda's class is the same on every call through one call site, so two taps on one
        // button match while two different requests do not.
        val request = from ?: onLoaded.javaClass
        // Example: after an accepted request at 1000 ms, the same call site at 1060 ms gives 60 <
        // 100 and is dropped; at 1100 ms the difference is 100, not below 100, so it passes, and a
        // different call site at 1060 ms passes too.
        if (now - lastRequestTime < DEBOUNCE_TIME && request == lastRequest) {
            Groot.debug(TAG, "Navigation request ignored: it repeats the previous one")
            // The dropped call gets an already completed Observable and leaves subject unchanged.
            return Observable.empty()
        }
        // Recorded only for accepted requests, so taps every 60 ms from 0 open at 0, drop at 60
        // and open again at 120, measured from 0 rather than from 60.
        lastRequestTime = now
        lastRequest = request
        // A replay subject hands the outcome to subscribers that attach after the screen already
        // opened; each request gets its own, so the caller's result is not mixed with later
        // requests.
        val result: Subject<Any> = ReplaySubject.create()
        subject = result
        // Kept so cancelPendingOperations can dispose the load before its screen opens.
        pendingOperations.add(
            load.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AbcNavigatorDefaultObserver({ data ->
                    try {
                        // data comes from load, so the cast only restores T for onLoaded.
                        @Suppress("UNCHECKED_CAST")
                        onLoaded(data as T)
                        // Emitted only after onLoaded returned, so subscribers learn the screen
                        // was opened, then the subject completes.
                        result.onNext(data)
                        result.onComplete()
                    } catch (e: Exception) {
                        // Failures thrown while opening reach result here, such as openPlayer's
                        // exception for a video that is neither OK nor waiting for sign-in.
                        Groot.error(TAG, "Could not open the screen", e)
                        result.onError(e)
                    }
                }, this))
        )
        // Returning the local result rather than the subject field keeps the caller on this
        // request even after a later one replaces the field.
        return result
    }

    /**
     * Single.just(Unit) sends content-free screens through the same debounce and threading; from
     * is needed because the wrapping lambda here is one call site shared by all of them, while
     * action's class differs per caller.
     */
    private fun navigate(action: () -> Unit): Observable<Any> = navigate(Single.just(Unit), action.javaClass) { action() }

    /**
     * Loads the video's player, checks that it may be played now and builds its player data.
     * A video the user is not signed in for goes to sign-in with that data instead.
     */
    private fun loadPlayerData(mediaId: String, build: (Video) -> PlayerData): Single<Pair<PlayerData, ContentAvailability.Result>> =
        contentManager.loadVideoPlayerUrl(mediaId)
            .flatMap { url -> contentManager.loadVideoPlayer(mediaId, url) }
            .flatMap { contentAvailabilityChecker.check(it) }
            .map { availability ->
                val video = availability.data.video
                    ?: throw IllegalStateException("Video $mediaId has no video in its player")
                // build decides the PlayerData from the loaded video; the availability result
                // travels with it so openPlayer can pick the screen.
                build(video) to availability.result
            }

    /**
     * Runs inside navigate's try, so the exception for any other result becomes the request's
     * error instead of a crash.
     */
    private fun openPlayer(playerData: PlayerData, result: ContentAvailability.Result) {
        when (result) {
            // OK still goes through goToPlayer, so a running cast session takes the video instead
            // of the local player.
            ContentAvailability.Result.OK -> goToPlayer(playerData)
            ContentAvailability.Result.NOT_AUTHENTICATED -> goToSignInForPlayer(playerData)
            else -> throw IllegalStateException("Video ${playerData.video.id} is not available: $result")
        }
    }

    override fun goToPlayer(
        mediaId: String,
        tileGroup: TileGroup?,
        collectionId: String?,
        autoPlay: Boolean,
        startOver: Boolean,
        position: Int,
        playerData: PlayerData?,
        showId: String?,
        sourceId: String?,
        fromDeepLink: Boolean
    ): Observable<Any> {
        if (playerData != null) {
            // The given data opens the player once the video's player module says it may be watched now.
            return navigate(loadPlayerData(mediaId) { playerData }) { (data, result) -> openPlayer(data, result) }
        }
        // Without given data, the tile group supplies the playlist title and id, both null when it
        // is null, and sourceId becomes the video's start source.
        return navigate(loadPlayerData(mediaId) { video ->
            PlayerData(
                video = video,
                playlistTitle = tileGroup?.title,
                collectionId = collectionId,
                playlistId = tileGroup?.resource,
                positionWithinModule = position,
                videoStartSource = sourceId
            )
        }) { (data, result) -> openPlayer(data, result) }
    }

    override fun goToPlayer(playerData: PlayerData) {
        // The cast check comes first; the local player starts only without a cast session.
        if (!handleChromeCast(playerData)) {
            router.startPlayer(playerData)
        }
    }

    /**
     * With a cast session running, the video plays on the cast device and its controls open
     * instead of the player; returns whether it did.
     */
    override fun handleChromeCast(playerData: PlayerData): Boolean {
        // Without a cast session nothing is started and the caller opens the local player.
        if (!castManager.isInCastMode) return false
        // Cast failures are only logged; the controls below open at once, without waiting for
        // casting to start, and true is returned either way.
        pendingOperations.add(
            castManager.startCasting(playerData)
                .subscribe({}, { Groot.error(TAG, "Could not cast ${playerData.video.id}", it) })
        )
        router.goToCastExpandedControls()
        return true
    }

    override fun goToShows(category: String?) {
        router.goToShowsPage(category)
    }

    /**
     * Opens without loading anything first, through the debounce keyed on this call site.
     */
    override fun goToCollectionDetails(collectionId: String, deepLink: DeepLink?, title: String?, subtitle: String?): Observable<Any> =
        navigate { openDetails(ContentHolder(collectionId, LayoutType.COLLECTION), deepLink, title) }

    override fun goToShowDetails(
        showId: String,
        deepLink: DeepLink?,
        title: String?,
        subtitle: String?,
        seasonNumber: Int?,
        layoutData: AnalyticsLayoutData?
    ): Observable<Any> = navigate { openDetails(ContentHolder(showId, LayoutType.SHOW), deepLink, title) }

    /**
     * With a deep link the deep-link variant of the details opens, given the holder and title but
     * not the link itself; otherwise the regular details get the holder and its id.
     */
    private fun openDetails(holder: ContentHolder, deepLink: DeepLink?, title: String?) {
        if (deepLink != null) {
            router.contentDetailsAsDeepLink(holder, title, null)
        } else {
            router.contentDetails(holder, holder.contentId, title)
        }
    }

    /**
     * Without both a show and a theme nothing opens and nothing is reported.
     */
    override fun goToContentDetailsAboutPage(layoutModule: LayoutModule, show: Show?, theme: Theme?) {
        if (show != null && theme != null) {
            router.goToContentDetailsAboutPage(layoutModule, show, theme)
        }
    }

    /**
     * "_deeplink" targets are the app's own links; any other link opens in the app that handles
     * it, or the browser.
     */
    override fun goToUrl(link: Link) {
        // The target must equal the constant exactly; a null target opens externally.
        if (link.target == LinkTypeConstants.DEEPLINK_TARGET) {
            router.internalApp(link)
        } else {
            router.externalAppOrBrowser(link)
        }
    }

    /**
     * These pass straight to the router, without the debounce or a result Observable.
     */
    override fun goToHelpPage() = router.goToHelpPage()

    override fun goToQuestionAnswer(helpIssue: HelpIssue) = router.goToQuestionAnswer(helpIssue)

    override fun goToAboutMenu() = router.goToAboutMenu()

    override fun goToFeedback() = router.goToFeedback()

    override fun goToWebView(url: String, title: String) = router.webView(url, title)

    override fun goToNielsenWebView(url: String, title: String) = router.nielsenWebView(url, title)

    /**
     * The argument names the screen the request comes from, for the sign-in tracking.
     */
    override fun launchOneIdRegistration(email: String): Maybe<Unit> {
        // The argument is only logged; registration starts without it.
        Groot.debug(TAG, "Account registration from $email")
        return router.launchOneIdRegistration()
    }

    /**
     * Logged the same way; login starts without the argument.
     */
    override fun launchOneIdLogin(email: String): Maybe<Unit> {
        Groot.debug(TAG, "Account login from $email")
        return router.launchOneIdLogin()
    }

    /**
     * Unlike registration and login, verification receives the email and both callbacks.
     */
    override fun verifyAccount(email: String, onSuccess: () -> Unit, onFailure: () -> Unit): Maybe<Unit> =
        router.launchOneIdVerification(email, onSuccess, onFailure)

    override fun goToSystemBrowser(url: String) {
        router.browser(url)
    }

    override fun goToSystemBrowser(link: Link) {
        // A link without a value opens nothing.
        link.value?.let { router.browser(it) }
    }

    override fun goToSignIn(showCancel: Boolean, showSkip: Boolean): Observable<Any> =
        navigate { router.authentication() }

    /**
     * The brand is the video's show's, null when the video has no show; no debounce applies.
     */
    override fun goToSignInForPlayer(playerData: PlayerData) {
        router.authentication(playerData = playerData, brand = playerData.video.show?.brand)
    }

    override fun goToSignInForHero(heroData: HeroData): Observable<Any> =
        navigate { router.authentication(heroData = heroData, brand = heroData.brand) }

    override fun goToAuthenticationSuccess(
        playerData: PlayerData?,
        heroData: HeroData?,
        url: String?,
        authLayoutType: AuthLayoutType,
        brand: Brand?
    ): Observable<Any> = navigate {
        router.authenticationSuccess(playerData, heroData, url, null, authLayoutType, brand)
    }

    /**
     * A link's value is the route of its content: a video opens in the player, a show or a
     * collection in its details; any other link is opened as a url. [title] names where the link
     * was followed from.
     */
    override fun goToLink(link: Link, title: String): Observable<Any> {
        // Null or empty routes return an empty Observable before navigate runs, so they neither
        // count for the debounce nor replace subject.
        val route = link.value
        return when {
            route.isNullOrEmpty() -> Observable.empty()
            // Only these four type strings are routed and they must match exactly, so any other
            // spelling falls to goToUrl.
            link.type == "video" -> navigate(
                contentManager.loadVideoPlayerByRoute(route)
                    .map { layout ->
                        layout.getPlayerModule() as? VideoPlayer
                            ?: throw IllegalStateException("No video player at $route")
                    }
                    .flatMap { contentAvailabilityChecker.check(it) }
                    .map { availability ->
                        val video = availability.data.video
                            ?: throw IllegalStateException("No video at $route")
                        // The link's title becomes the video's start source; the layout must hold
                        // a VideoPlayer module with a video, or the load fails.
                        PlayerData(video = video, videoStartSource = title) to availability.result
                    }
            ) { (data, result) -> openPlayer(data, result) }
            link.type == "show" -> navigate(contentManager.preloadShowDetailsByRoute(route)) { holder ->
                router.contentDetails(holder, holder.contentId, null)
            }
            link.type == "collection" -> navigate(contentManager.preloadCollectionDetailsByRoute(route)) { holder ->
                router.contentDetails(holder, holder.contentId, null)
            }
            // A route of event.42 gives the event id 42, a route without the prefix is used whole,
            // and title stands in as the page's fallback title.
            link.type == "event" -> goToLiveEvent(route.removePrefix("event."), title)
            else -> navigate { goToUrl(link) }
        }
    }

    override fun goToOnboarding(forceShow: Boolean): Observable<Any> = navigate { router.goToOnboarding(forceShow) }

    /**
     * The reboarding layout is loaded before the screen opens and handed to it.
     */
    override fun goToReboarding(): Observable<Any> =
        navigate(contentManager.loadReboardingLayout()) { router.goToReboarding(it) }

    override fun goToHeroDestination(heroData: HeroData): Observable<Any> {
        val videoId = heroData.video?.id
        val playlistId = heroData.playlistId
        val link = heroData.link
        // Checks run in order: a LIVE hero always opens the live section, while a VIDEO hero
        // without a video id or a PLAYLIST hero without a playlist id falls through to its link,
        // and with no link the result is empty.
        return when {
            heroData.type == HeroDataType.LIVE -> goToLiveSection()
            heroData.type == HeroDataType.VIDEO && videoId != null -> goToPlayer(mediaId = videoId, sourceId = "hero")
            heroData.type == HeroDataType.PLAYLIST && playlistId != null ->
                goToCollectionDetails(collectionId = playlistId, title = heroData.title)
            link != null -> goToLink(link, "hero")
            else -> Observable.empty()
        }
    }

    override fun goToPermissionSettings() = router.permissionSettings()

    override fun goToSettings() = router.goToSettings()

    override fun goToLocationSettings() = router.locationSettings()

    override fun goToNotificationPermissions(): Observable<Any> = navigate { router.goToNotificationPermissions() }

    /**
     * Both deep-link home requests and goToHome pass instances of one action class, so any two of
     * them within DEBOUNCE_TIME count as a repeat and the second is dropped.
     */
    override fun deepLinkToFallback(): Observable<Any> =
        navigate(AbcNavigatorGoToHomeAction(null, true, this, false))

    override fun deepLinkToHome(deepLink: DeepLink): Observable<Any> =
        navigate(AbcNavigatorGoToHomeAction(deepLink, false, this, false))

    override fun deepLinkToShows(category: String?): Observable<Any> = navigate { router.goToShowsPage(category) }

    override fun deepLinkToShowDetails(
        showId: String,
        deepLink: DeepLink,
        seasonNumber: Int?,
        layoutData: AnalyticsLayoutData?
    ): Observable<Any> = navigate { router.contentDetailsAsDeepLink(ContentHolder(showId, LayoutType.SHOW), null, null) }

    override fun deepLinkToPlayerWithShow(showId: String, mediaId: String, deepLink: DeepLink): Observable<Any> =
        deepLinkToPlayer(ContentHolder(showId, LayoutType.SHOW), mediaId)

    override fun deepLinkToCollectionDetails(collectionId: String, deepLink: DeepLink): Observable<Any> =
        navigate { router.contentDetailsAsDeepLink(ContentHolder(collectionId, LayoutType.COLLECTION), null, null) }

    override fun deepLinkToPlayerWithCollection(collectionId: String, mediaId: String, deepLink: DeepLink): Observable<Any> =
        deepLinkToPlayer(ContentHolder(collectionId, LayoutType.COLLECTION), mediaId)

    /**
     * The player opens above the details of its show or collection, so back leads there; a video
     * the user is not signed in for opens sign-in above them.
     */
    private fun deepLinkToPlayer(holder: ContentHolder, mediaId: String): Observable<Any> =
        navigate(loadPlayerData(mediaId) { video ->
            PlayerData(video = video, collectionId = holder.contentId.takeIf { holder.contentType == LayoutType.COLLECTION })
        }) { (data, result) ->
            when (result) {
                // Unlike openPlayer, no cast check runs here, and a video unavailable for any
                // other reason opens the details instead of failing the request.
                ContentAvailability.Result.OK -> router.startPlayerAsDeepLinkWithShow(data, holder)
                ContentAvailability.Result.NOT_AUTHENTICATED -> router.authenticationForPlayerAsDeepLinkWithShow(data, holder)
                else -> router.contentDetailsAsDeepLink(holder, null, null)
            }
        }

    override fun deepLinkToLiveSchedule(): Observable<Any> = navigate { router.liveScheduleAsDeepLink() }

    override fun deepLinkToLiveSection(deepLink: DeepLink, live: Boolean?): Observable<Any> =
        navigate { router.liveSectionAsDeepLink(live) }

    /**
     * Universal links carry no video: the details open and start their first video.
     */
    override fun universalLinkToPlayerWithShow(showId: String, deepLink: DeepLink): Observable<Any> =
        navigate { router.contentDetailsAsDeepLink(ContentHolder(showId, LayoutType.SHOW), null, true) }

    override fun universalLinkToCollectionDetails(collectionId: String, deepLink: DeepLink): Observable<Any> =
        navigate { router.contentDetailsAsDeepLink(ContentHolder(collectionId, LayoutType.COLLECTION), null, null) }

    override fun universalLinkToPlayerWithCollection(collectionId: String, deepLink: DeepLink): Observable<Any> =
        navigate { router.contentDetailsAsDeepLink(ContentHolder(collectionId, LayoutType.COLLECTION), null, true) }

    override fun universalLinkToShowDetails(showId: String, deepLink: DeepLink, live: Boolean?): Observable<Any> =
        navigate {
            // Only live == true opens the live section; false and null both open the show details.
            if (live == true) router.liveSectionAsDeepLink(true)
            else router.contentDetailsAsDeepLink(ContentHolder(showId, LayoutType.SHOW), null, null)
        }

    override fun universalDeepLinkToLive(deepLink: DeepLink): Observable<Any> = navigate { router.liveSectionAsDeepLink(null) }

    override fun goToLiveSection(deepLink: DeepLink?, sectionId: String?, title: String?, live: Boolean?, selectedChannelId: String?): Observable<Any> =
        navigate {
            // A deep link opens the deep-link live section and ignores title and channel;
            // otherwise live is ignored.
            if (deepLink != null) router.liveSectionAsDeepLink(live) else router.liveSection(title, selectedChannelId)
        }

    /**
     * showId becomes the page title when the event layout has none; goToLink passes its title
     * here.
     */
    override fun goToLiveEvent(eventId: String, showId: String): Observable<Any> =
        navigate(contentManager.loadEventLayout(eventId)) { layout ->
            router.goToLiveEventPage(layout, eventId, layout.title ?: showId)
        }

    override fun goToSignInForLive(brand: Brand?) = router.authenticationForLive(brand)

    override fun goToSignInForLiveShow(showId: String, brand: Brand?) {
        router.authentication(brand = brand, fromLive = true)
    }

    override fun goToSignInForLiveEvent() = router.authenticationForLive()

    override fun goToDebugSettings() = router.goToDebugSettings()

    override fun goToHelpSupportParentalControl(context: Context?) = router.goToHelpPage()

    /**
     * A deep link that could not be opened still lands on home; [animated] asks home to show
     * onboarding above it.
     */
    override fun goToHome(fallbackDeepLink: DeepLink?, clearBackStack: Boolean, animated: Boolean): Observable<Any> =
        navigate(AbcNavigatorGoToHomeAction(fallbackDeepLink, false, this, animated))

    /**
     * The store page of this app, from the configuration's store link.
     */
    override fun goToStore() {
        // The app-specific store address wins when present; an empty result opens nothing.
        val url = Guardians.storeUri(applicationId) ?: Guardians.storeLink
        if (url.isNotEmpty()) {
            router.browser(url)
        }
    }

    override fun openDeepLinkOnWebView(uri: Uri): Observable<Any> = navigate { router.webView(uri.toString()) }

    /**
     * Disposes every kept load and cast start; a request cancelled before its load finished never
     * opens its screen and its result receives nothing from that load.
     */
    override fun cancelPendingOperations() {
        pendingOperations.clear()
    }
}
