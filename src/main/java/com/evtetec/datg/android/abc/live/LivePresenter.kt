/*
 * Runs the live TV screen. It loads the live layout, turns its category guide into schedule rows,
 * and picks a channel. For that channel it either plays it, casts it, or shows a sign-in or
 * location prompt. Control usually flows onResume → requestLiveLayout → handleLayout →
 * handleGuidePopulation → selectChannel → checkCurrentChannelAccessAndPlay, which routes by
 * channel access to updateLivePlayer or a prompt. channels, categories and currentChannel are
 * shared state rewritten by every guide load (full population, date reset and pagination).
 * Position-based lookups on schedule rows only work while categories matches the rows the view
 * shows. Most subscriptions go into disposables and are cleared in onDestroy; the auth-status
 * subscription lives from onResume to onPause.
 */
package com.evtetec.datg.android.abc.live

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.DistributorNotAvailableError
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.formatChannelTitle
import com.evtetec.datg.android.abc.common.extensions.getChannelAccess
import com.evtetec.datg.android.abc.common.extensions.getCurrentAiring
import com.evtetec.datg.android.abc.common.extensions.hasAffiliates
import com.evtetec.datg.android.abc.common.extensions.isNotNullOrEmpty
import com.evtetec.datg.android.abc.common.extensions.getMidnight
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.extensions.requiresAuthentication
import com.evtetec.datg.android.abc.common.extensions.scheduleDaysBackward
import com.evtetec.datg.android.abc.common.extensions.scheduleDaysForward
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelTile
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.live.guide.GuideRepository
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.android.abc.utils.CalendarUtil
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.module.CategoryGuide
import com.evtetec.datg.nebula.pluto.model.module.ChannelCategory
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.dtci.guardians.ui.schedule.CategoryRow
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItemListRow
import com.evtetec.dtci.guardians.ui.schedule.ScheduleBase
import com.evtetec.dtci.guardians.ui.schedule.roundCalendarToInterval
import com.evtetec.dtci.guardians.ui.schedule.toScheduleItems
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * subscribeOn and observeOn default to the IO and main-thread schedulers, but requestLiveLayout,
 * handleGuidePopulation, resetGuide and requestGuidePage name Schedulers.io() and the main thread
 * directly, so changing these parameters does not affect those chains.
 */
class LivePresenter(
    private val brand: Brand,
    override val view: Live.View,
    private val contentManager: Content.Manager,
    private val authenticationManager: AuthenticationManager,
    private val hardwareLocationManager: HardwareLocationManager,
    private val navigator: Navigator,
    private val userConfigRepository: UserConfigRepository,
    private val affiliatesManager: AffiliatesManager,
    private val messagesManager: Messages.Manager,
    private val guideRepository: GuideRepository,
    override val analyticsTracker: AnalyticsTracker,
    private val castManager: CastManager,
    geoStatusRepository: GeoStatusRepository,
    private val earlyAuthCheck: EarlyAuthCheck,
    private val resources: Resources,
    private val subscribeOn: Scheduler = Schedulers.io(),
    private val observeOn: Scheduler = AndroidSchedulers.mainThread()
) : Live.Presenter {

    companion object {
        /**
         * Delay in milliseconds before changeChannelFromFeaturedChannelTile starts following the
         * view's loading state.
         */
        private const val MIN_DIFF_CHANGE_CHANNEL = 600L
        /**
         * Delay in milliseconds before updateLivePlayer, in cast mode with AUTO play type, posts
         * changeChannel to the main looper.
         */
        private const val CHROMECAST_TIMEOUT_MS = 500L
        private const val TAG = "LivePresenter"
    }

    /**
     * Cleared rather than disposed in onDestroy, so the same composite can still accept new
     * subscriptions afterwards.
     */
    private val disposables = CompositeDisposable()
    /**
     * First VideoPlayer module of the last layout; it stays null until a layout arrives, and
     * onResume treats null as "layout not loaded yet".
     */
    private var videoPlayer: VideoPlayer? = null
    private var guideModule: LayoutModule? = null
    private var categoryGuideModule: LayoutModule? = null
    /**
     * Flat list of every channel across the categories of the most recent guide response, replaced
     * on each full load, reset and page load.
     */
    private var channels: List<Channel>? = null
    /**
     * Categories of the latest guide; findScheduleChannel and findScheduleChannelIndex map row
     * positions through this list.
     */
    private var categories: List<ChannelCategory>? = null
    override var analyticsLayoutData: AnalyticsLayoutData? = null

    /**
     * Set while a deeplinked affiliate channel is still waiting to be resolved from the guide;
     * findAffiliateChannelByDeeplink clears it once an id is found.
     */
    private var isAffiliateChannelProvidedByDeeplink = false

    override var currentChannel: Channel? = null
    /**
     * Starts as an already-disposed empty disposable so cancelPendingOperations can check
     * isDisposed without a null test.
     */
    private var changeChannelDisposable: Disposable = Disposables.empty()
    /**
     * Kept outside disposables because each checkLocationAndAuthentication call replaces it;
     * onDestroy disposes it separately.
     */
    private var locationAndAuthenticationDisposable: Disposable? = null
    /**
     * Until initPaginationLimits runs, the forward limit is Long.MAX_VALUE and the backward limit
     * 0, so requestGuidePage never blocks or clamps.
     */
    private var guidePaginationForwardLimit: Long = Long.MAX_VALUE
    private var guidePaginationBackwardLimit: Long = 0L
    private var pageExitDisposable: Disposable? = null
    private var layoutDisposable: Disposable? = null
    /**
     * Set by createAuthenticationPrompt; afterwards checkAuthentication lets an unauthenticated
     * tablet in AUTO play type go to the player instead of prompting again.
     */
    private var shouldShowLivePreview: Boolean = false
    /**
     * GENERAL only for the span of a user-driven changeChannel; otherwise AUTO, which makes
     * updateLivePlayer in cast mode resume the stored channel rather than start casting.
     */
    private var playType: PlayType = PlayType.AUTO
    override var isLiveFragmentShowing: Boolean = false
    /**
     * Only the first requestGuidePage call sees true; later pages use it to decide their end time.
     */
    private var firstScheduleCall: Boolean = true
    private var showComingDaysSchedule: Boolean = false
    /**
     * True from a featured-tile channel change until the view first reports a loaded state, and
     * passed to view.showLivePlayer.
     */
    private var userInitiatedChannelChange: Boolean = false

    /**
     * handlePermissionChange sets this false after reloading, which makes
     * checkCurrentChannelAccessAndPlay skip playback routing for authenticated users until
     * onResume sets it back to true.
     */
    private var shouldSelectFirstChannel: Boolean = true

    // Used to track if the authentication status has changed so we know if we need to reload content
    private var lastLoadedAuthenticationStatus: AuthenticationStatus? = null

    /**
     * Country and locale are read once at construction and returned unchanged by getCountry and
     * getLocale.
     */
    private val country = geoStatusRepository.getCountry()
    private val locale = geoStatusRepository.getDefaultLanguageLocale()

    private fun setChannelSelectLoadingStart(channelId: String) {
        view.setChannelSelectLoadingStart(channelId)
    }

    private fun setChannelSelectLoadingComplete() {
        view.setChannelSelectLoadingComplete()
    }

    /**
     * Example: a start of 14:00 has more than two hours left in the day, so the end is 16:00. A
     * start of 22:30 does not, so the end is the next day at hour 0, minute 0; seconds and
     * milliseconds are carried over from the start because only those two fields are reset.
     * resetEnd forces the midnight branch.
     */
    private fun calculateGuideEndTimeMs(calculateStartTimeMsForEPG: Long, resetEnd: Boolean = false): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = calculateStartTimeMsForEPG

        val guideEndTimeMs: Long =
            if (remainingDayTime(timeInMillis = calculateStartTimeMsForEPG) && !resetEnd) {
                calendar.add(Calendar.HOUR, 2)
                calendar.timeInMillis
            } else {
                calendar.add(Calendar.DATE, 1)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.timeInMillis
            }
        return guideEndTimeMs
    }

    /**
     * Only stops the loading-state watcher started by changeChannelFromFeaturedChannelTile; other
     * subscriptions are untouched.
     */
    private fun cancelPendingOperations() {
        if (!changeChannelDisposable.isDisposed) {
            changeChannelDisposable.dispose()
        }
    }

    /**
     * Runs in three steps: read the location permission, wait for the pre-authorized-resources
     * check, then build rows. An error in either check fails the Single before any rows are built.
     */
    private fun categoriesToScheduleRow(
        categories: List<ChannelCategory>?,
        startTime: Long,
        endTime: Long
    ): Single<List<ScheduleBase>> {

        // Written in flatMapCompletable and read later in toSingle; the chain runs the permission
        // step first, so the row builder always sees the result.
        var currentPermission = false

        return hardwareLocationManager.checkPermission()
            .flatMapCompletable { it ->
                currentPermission = it.granted
                authenticationManager.checkPreAuthorizedResources()
            }
            .toSingle {
                // Categories with no channels are dropped. A header row is only emitted when the
                // unfiltered list has more than one category, which is the same rule the position
                // lookups use.
                categories?.let { categoryList ->
                    categoryList.filter { channelCategory ->
                        channelCategory.channels.isNotNullOrEmpty()
                    }.map { channelCategory ->

                        val categoryRows: List<ScheduleBase> = if (categoryList.size > 1) {
                            // A null id or title becomes an empty string rather than removing the
                            // header.
                            listOf(CategoryRow(channelCategory.id ?: "", channelCategory.title ?: ""))
                        } else {
                            emptyList()
                        }
                        val channelRows: List<ScheduleItemListRow> = channelCategory.channels?.map { channel ->
                            val locked = !earlyAuthCheck.hasAccessAuthN(channel)
                            val items = channel.toScheduleItems()

                            ScheduleItemListRow(items, startTime, endTime, channel.images?.getFirstImage("overlay-schedule")?.assetUrl, channel.title, channel.formatChannelTitle(resources), channel.longDescription, channel.images).apply {
                                // True as soon as any one check holds: no AuthZ access, no AuthN
                                // access, or a location-based channel without granted permission.
                                expanded =
                                    // Auth AUTHZ
                                    !earlyAuthCheck.hasAccessAuthZ(

                                        channel
                                    )
                                    // Auth AUTHN
                                        || locked
                                    // Permissions
                                        || (channel.requiresLbs && !currentPermission)
                            }
                        } ?: emptyList()
                        // Each category contributes its header first and then its channels, giving
                        // the positions that findScheduleChannel decodes.
                        categoryRows + channelRows
                    }.flatten()
                }
            }
    }

    /**
     * Channels missing from the loaded list are ignored. With AuthN access the channel is selected
     * and played; without it, the channel is stored as current without playback and sign-in opens.
     * playType is GENERAL during this call and goes back to AUTO afterwards unless cast mode is
     * on, where updateLivePlayer resets it after starting to cast.
     */
    private fun changeChannel(channel: Channel) {
        if (channelsContainsId(channel.id).not()) return
        // Only authenticated users skip reselecting the current channel; an unauthenticated user
        // picking it again is sent to sign-in again.
        if (authenticationManager.isAuthenticated() && channel.id == currentChannel?.id) return
        playType = PlayType.GENERAL

        // If user is already signed-in and has access
        if (earlyAuthCheck.hasAccessAuthN(channel)) {
            selectChannel(channel)
        } else { // When not authenticated or not granted access
            userConfigRepository.changeChannelConfig(channel, videoPlayer)
            // Set channel without starting playback
            currentChannel = channel
            signIn(channel.brand)
        }

        if (!castManager.isInCastMode) {
            playType = PlayType.AUTO
        }
    }

    /**
     * A null channel list counts as containing every id, so before any guide loads every channel
     * passes the check in changeChannel.
     */
    private fun channelsContainsId(channelId: String?): Boolean {
        return channels?.any { it.id == channelId } ?: true
    }

    private fun checkAuthentication() {
        // Unauthenticated users get a prompt unless a tablet shows the live preview in auto play
        if (authenticationManager.isAuthenticated() || (playType == PlayType.AUTO && view.isTablet() && shouldShowLivePreview)) {
            updateLivePlayer()
        } else if (!authenticationManager.isAuthenticated()) {
            createAuthenticationPrompt()
        }
    }

    /**
     * Routes the current channel by its access class: ungated channels may still need location,
     * gated channels need authentication, and channels that are both gated and geo-restricted need
     * both. Other access values go straight to the player.
     */
    private fun checkCurrentChannelAccessAndPlay() {
        if (isAffiliateChannelProvidedByDeeplink) {
            // While a deeplinked affiliate is pending, the current channel is re-resolved on each
            // call so it switches once the guide holds the affiliate.
            currentChannel = findCurrentChannel()
        }

        // Reached after a permission grant: the reload brings a layout, but an authenticated user
        // keeps the current playback rather than being routed again.
        if (shouldSelectFirstChannel.not() && authenticationManager.isAuthenticated()) return

        currentChannel?.let { channel ->
            when (channel.getChannelAccess(earlyAuthCheck)) {
                ChannelAccess.UNGATED_AND_NO_GEO_REQUIRED -> updateLivePlayer()
                ChannelAccess.UNGATED_AND_GEO_REQUIRED -> checkLocation()
                ChannelAccess.GATED_AND_NO_GEO_REQUIRED -> checkAuthentication()
                ChannelAccess.GATED_AND_GEO_REQUIRED -> checkLocationAndAuthentication()
                else -> updateLivePlayer()
            }
        }
    }

    /**
     * Devices without a location provider skip the permission flow entirely and play directly.
     */
    private fun checkLocation() {
        if (hardwareLocationManager.hasLocationProviderFeature.not()) {
            // Will not prompt for permission on devices without a location provider.
            updateLivePlayer()
            return
        }
        checkLocationEnabled()
    }

    /**
     * combineLatest emits each time either source changes after both have emitted once, so the
     * prompt or player decision is re-made on every change until this subscription is replaced or
     * onDestroy disposes it. The location prompt takes precedence; with neither prompt needed and
     * the fragment hidden, nothing happens.
     */
    private fun checkLocationAndAuthentication() {
        locationAndAuthenticationDisposable?.dispose()
        locationAndAuthenticationDisposable = locationAndAuthenticationObservable()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({
                val (locationOk, authenticationOk) = it

                when {
                    shouldCreateLocationPrompt(locationOk) -> createLocationPrompt()
                    shouldCreateAuthenticationPrompt(authenticationOk) -> createAuthenticationPrompt()
                    isLiveFragmentShowing -> updateLivePlayer()
                }
            }, {
                // A failure is logged, and playback proceeds anyway.
                trackLiveGenericError("Error getting authentication and location", it)
                updateLivePlayer()
            })
    }

    /**
     * One permission check whose result is handled on observeOn; on error the failure is only
     * logged, and neither a prompt nor the player is shown.
     */
    private fun checkLocationEnabled() {
        disposables += hardwareLocationManager.checkPermission()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({
                if (it.granted) {
                    updateLivePlayer()
                } else {
                    createLocationPrompt()
                }
            }, {
                trackLiveGenericError("locationObservable Error", it)
            })
    }

    private fun cleanupLayoutDisposable() {
        layoutDisposable?.dispose()
        layoutDisposable = null
    }

    /**
     * The preview flag is set before the prompt shows. The positive button signs in with the brand
     * of whatever channel is current at click time, and does nothing if that channel or its brand
     * is null.
     */
    private fun createAuthenticationPrompt() {
        shouldShowLivePreview = true
        view.removePlayer()
        view.showPromptDialog(
            message = messagesManager.authenticationPromptMessage,
            positive = messagesManager.authenticationPromptButton,
            onPositiveClicked = {
                currentChannel?.brand?.let {
                    signIn(it)
                }
            })
        // Ends any channel-select spinner started by a featured tile, since playback will not
        // start.
        setChannelSelectLoadingComplete()
    }

    /**
     * The player is removed first so no stream keeps running behind the prompt.
     */
    private fun createLocationPrompt() {
        view.removePlayer()
        view.showPromptDialog(
            message = messagesManager.locationPromptMessage,
            positive = messagesManager.locationPromptButton,
            onPositiveClicked = { enableLocation() })
        setChannelSelectLoadingComplete()
    }

    /**
     * User came from deeplink to affiliate channel
     * Here we return the affiliate channel of the current guide
     */
    private fun findAffiliateChannelByDeeplink(): Channel? {
        // If the guide has no affiliate channel, or only one whose id is null, the flag stays true
        // and a later call retries. Once an id is found it is stored as the selected channel and
        // the flag is cleared.
        return if (userConfigRepository.selectedChannelId == "abc-aff" || isAffiliateChannelProvidedByDeeplink) {
            isAffiliateChannelProvidedByDeeplink = true
            guideRepository.getGuide()?.affiliateChannelOrNull()?.also {
                it.id?.let {
                    userConfigRepository.selectedChannelId = it
                    isAffiliateChannelProvidedByDeeplink = false
                }
            }
        } else {
            null
        }
    }

    /**
     * Precedence is the deeplinked affiliate, then the stored selected id found in channels, then
     * the first channel. The result is null when channels is null or empty, and also when no
     * affiliate or stored match exists in an empty list.
     */
    private fun findCurrentChannel(): Channel? {
        val selectedChannel = findAffiliateChannelByDeeplink()
            ?: userConfigRepository.selectedChannelId?.let {
                channels?.firstOrNull { channel -> channel.id == it }
            } ?: channels?.firstOrNull()
        return selectedChannel
    }

    /**
     * Positions follow the row layout: with more than one category, each category with channels
     * takes one header slot first. Example: categories of 2 and 3 channels give header 0, channels 1-2, header 3,
     * channels 4-6; a header position returns null.
     */
    private fun findScheduleChannel(categories: List<ChannelCategory>, position: Int): Channel? {
        var current = 0
        categories.forEach { category ->
            if (categories.size > 1 && category.channels.isNotNullOrEmpty()) {
                current++
            }
            category.channels?.let {
                it.forEach {
                    if (current == position) return it
                    current++
                }
            }
        }
        return null
    }

    /**
     * Inverse of findScheduleChannel: with categories of 2 and 3 channels, the second channel of
     * the second category returns 5. A channel id that is not found returns -1.
     */
    private fun findScheduleChannelIndex(categories: List<ChannelCategory>, channelId: String): Int {
        var current = 0
        categories.forEach { category ->
            if (categories.size > 1 && category.channels.isNotNullOrEmpty()) {
                current++
            }
            category.channels?.let {
                it.forEach {
                    if (it.id == channelId) return current
                    current++
                }
            }
        }
        return -1
    }

    /**
     * Returns null for brands without affiliates. Otherwise it returns the known affiliate ids
     * when location permission is granted, or a single fixed placeholder id when it is not.
     */
    private fun getAffiliateIds(): List<String>? {
        return if (brand.hasAffiliates)
            if (hardwareLocationManager.currentPermission.granted)
                affiliatesManager.affiliates.mapNotNull { it.id }
            else {
                listOf("no_aff")
            }
        else null
    }

    /**
     * Full guide load. It resets pagination limits and uses a window from the EPG start time to
     * calculateGuideEndTimeMs. A failed load is replaced by an empty guide, so the subscriber
     * still runs; only a failure in row building reaches the error handler.
     */
    private fun handleGuidePopulation() {
        initPaginationLimits()

        val startTime = CalendarUtil.calculateStartTimeMsForEPG()
        val endTime = calculateGuideEndTimeMs(startTime)

        disposables += loadCategoryGuide(categoryGuideModule?.resource, startTime, endTime)
            .onErrorReturn { CategoryGuide(JSONObject()) }
            .flatMap {
                handleGuidePopulationCategories(
                    it, startTime, endTime
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ types ->
                selectChannel(findCurrentChannel())
                // Runs after selectChannel so currentChannel is already set when updateNowPlaying
                // below looks up its row.
                view.populateGuide(
                    types,
                    startTime,
                    endTime,
                    messagesManager.liveWatchButton,
                    messagesManager.liveRestartButton,
                    messagesManager.liveMoreButton
                )

                // Skipped only when cast is available and cast mode is on; in that case the
                // metadata observer started next sets the now-playing row.
                if (!castManager.isCastAvailable || !castManager.isInCastMode) {
                    updateNowPlaying()
                }

                observeChromecastMetadata()
                view.hidePreLiveIndicator()
            }, {
                trackLiveGenericError("Error requesting Guide layout", it)
                view.hidePreLiveIndicator()
            })
    }

    /**
     * Replaces channels and categories, refreshes the stored config with the fresh object for the
     * current channel, and stores the guide's default channel only if none was selected. The
     * subscriber then calls findCurrentChannel, which picks up that default.
     */
    private fun handleGuidePopulationCategories(
        categoryGuide: CategoryGuide?,
        startTime: Long,
        endTime: Long
    ): Single<List<ScheduleBase>> {
        channels = categoryGuide?.categories?.flatMap { it.channels ?: emptyList() }
        categories = categoryGuide?.categories

        // update channel config
        currentChannel?.let { currentChannel ->
            channels?.find { it.id == currentChannel.id }?.let {
                // Uses the single-argument form, with no video player, unlike selectChannel.
                userConfigRepository.changeChannelConfig(it)
            }
        }

        // use the guide's default channel if no channel has been selected yet
        if (userConfigRepository.selectedChannelId == null) {
            userConfigRepository.selectedChannelId = categoryGuide?.defaultChannel
        }

        return categoriesToScheduleRow(categoryGuide?.categories, startTime, endTime)
    }

    /**
     * Example with scheduleDaysForward 2 on day D: the forward limit is 23:59 on day D+2. With
     * scheduleDaysBackward 1, the backward limit is 00:00 on day D-1. A negative backward count
     * leaves the backward limit at the rounded current time.
     */
    private fun initPaginationLimits() {
        val limitCalendar = Calendar.getInstance()
        val currentTimeCalendar = roundCalendarToInterval(limitCalendar)

        val forwardLimitCalendar = Calendar.getInstance()
        forwardLimitCalendar.timeInMillis = currentTimeCalendar.timeInMillis
        forwardLimitCalendar.set(Calendar.HOUR_OF_DAY, 23)
        forwardLimitCalendar.set(Calendar.MINUTE, 59)
        forwardLimitCalendar.add(Calendar.DATE, Guardians.scheduleDaysForward)
        guidePaginationForwardLimit = forwardLimitCalendar.timeInMillis

        val backwardLimitCalendar = Calendar.getInstance()
        backwardLimitCalendar.timeInMillis = currentTimeCalendar.timeInMillis
        if (Guardians.scheduleDaysBackward >= 0) {
            backwardLimitCalendar.set(Calendar.HOUR_OF_DAY, 0)
            backwardLimitCalendar.set(Calendar.MINUTE, 0)
            backwardLimitCalendar.add(Calendar.DATE, -Guardians.scheduleDaysBackward)
        }
        guidePaginationBackwardLimit = backwardLimitCalendar.timeInMillis
    }

    /**
     * A null resource yields a guide built from an empty JSONObject. A load error is logged and
     * passed on; the full population and the reset fall back to an empty guide themselves.
     */
    private fun loadCategoryGuide(resource: String?, startTime: Long, endTime: Long = -1) : Single<CategoryGuide> {
        // Callers that omit endTime, such as resetGuide, send -1.
        return if (resource != null) {
            contentManager.loadCategoryGuide(resource, startTime, getAffiliateIds(), endTime)
                .doOnError {
                    Groot.error(TAG, "Error requesting CategoryGuide module", it)
                }
        } else {
            Single.just(CategoryGuide(JSONObject()))
        }
    }

    /**
     * Emits pairs of location OK and authenticated, unpacked in that order in
     * checkLocationAndAuthentication.
     */
    private fun locationAndAuthenticationObservable(): Observable<Pair<Boolean, Boolean>> {
        return Observable.combineLatest(
            hardwareLocationManager.permissionAndLocationEnabledObservable(),
            authenticationManager.isAuthenticatedObservable()
        ) { isLocationEnabled, isAuthenticated -> Pair(isLocationEnabled, isAuthenticated) }
    }

    private var chromecastMetadataDisposable: Disposable? = null

    /**
     * Any previous subscription is disposed before a new one is made, and the new one is also
     * added to disposables so onDestroy clears it. A videoId matching a guide channel makes that
     * channel current and moves the now-playing row; any other metadata, including null, clears
     * it.
     */
    private fun observeChromecastMetadata() {
        chromecastMetadataDisposable?.dispose()
        chromecastMetadataDisposable = castManager.metadataObservable
            .observeOn(observeOn)
            .subscribeOn(subscribeOn)
            .subscribe({ videoMetadata ->
                val selectedChannel = videoMetadata?.videoId?.let { videoId ->
                    channels?.find { it.id == videoId }
                }
                if (selectedChannel != null) {
                    userConfigRepository.changeChannelConfig(selectedChannel, videoPlayer)
                    currentChannel = selectedChannel
                    updateNowPlaying()
                } else {
                    view.clearNowPlaying()
                }
            }, {
                trackLiveGenericError("Error requesting chromecast metadata", it)
            }).also { disposables.add(it) }
    }

    /**
     * For affiliate brands, geo and distributor data are refreshed first, and getAffiliateIds runs
     * inside flatMap, so the live module is requested with the refreshed affiliates.
     */
    private fun requestLiveLayout() {
        val request = if (brand.hasAffiliates) {
            affiliatesManager.refreshGeoAndDistributors(this.analyticsTracker).flatMap {
                contentManager.loadLiveModule(
                    getAffiliateIds()
                )
            }
        } else {
            contentManager.loadLiveModule()
        }

        disposables += request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleLayout(it)
            }, {
                trackLiveGenericError("Error requesting live layout", it)
                // handlePageLoadingError also shows the distributor message when the error is a
                // DistributorNotAvailableError.
                handlePageLoadingError(it)
                view.hidePreLiveIndicator()
            })
    }

    /**
     * Stores analytics data and the video player, guide and category guide modules from the
     * layout. The channel guide module is handed to the view, then a full guide population starts.
     * Without a category guide module, loadCategoryGuide yields an empty guide.
     */
    private fun handleLayout(layout: Layout) {
        val analyticsLayoutData = AnalyticsLayoutData(layout)
        this.analyticsLayoutData = analyticsLayoutData

        videoPlayer = layout.modules?.filterIsInstance<VideoPlayer>()?.firstOrNull()
        guideModule =
            layout.modules?.firstOrNull { it.type == LayoutModuleType.GUIDE }
        categoryGuideModule =
            layout.modules?.firstOrNull { it.type == LayoutModuleType.CATEGORY_GUIDE }
        layout.modules?.firstOrNull { it.type == LayoutModuleType.CHANNEL_GUIDE }?.also {
            view.provideFeaturedChannelsLayoutModule(it, layout)
        }
        handleGuidePopulation()
    }

    /**
     * Example with the backward limit at 00:00 on day D-1: a date at 15:40 on day D gives a window
     * from 00:00 D to 00:00 D+1. A date on day D-3 is clamped to 00:00 D-1, ending at 00:00 on day
     * D.
     */
    private fun resetGuide(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        var endTime: Long
        if (calendar.timeInMillis < guidePaginationBackwardLimit) {
            calendar.timeInMillis = guidePaginationBackwardLimit
            val endCal = Calendar.getInstance()
            endCal.time = calendar.time
            endCal.set(Calendar.HOUR_OF_DAY, 0)
            endCal.set(Calendar.MINUTE, 0)
            endCal.add(Calendar.DATE, 1)
            endTime = endCal.timeInMillis
        } else {
            val endCal = Calendar.getInstance()
            endCal.timeInMillis = calendar.timeInMillis
            endCal.add(Calendar.DATE, 1)
            endTime = endCal.timeInMillis
        }

        // The rounded current time is moved onto the chosen day, so the view can scroll to the
        // same time of day on that date.
        val currentTimeCalendar = roundCalendarToInterval(Calendar.getInstance())
        currentTimeCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
        currentTimeCalendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR))
        val localCurrentTime = currentTimeCalendar.timeInMillis

        // The load gets no end time, so -1 is sent, while rows are built with the window computed
        // above. A load error becomes an empty guide.
        disposables += loadCategoryGuide(categoryGuideModule?.resource, calendar.time.time)
            .onErrorReturn { CategoryGuide(JSONObject()) }
            .flatMap { handleCategoryGuidePopulation(it, calendar, endTime) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ types ->
                view.resetGuide(types, localCurrentTime)

                if (!castManager.isCastAvailable || !castManager.isInCastMode) {
                    updateNowPlaying()
                }
            }, {
                trackLiveGenericError("Error requesting Guide layout", it)
            })
    }

    /**
     * Like handleGuidePopulationCategories, but it never applies the guide's default channel.
     */
    private fun handleCategoryGuidePopulation(
        categoryGuide: CategoryGuide?,
        realStartTime: Calendar,
        endTime: Long
    ): Single<List<ScheduleBase>> {

        channels = categoryGuide?.categories?.flatMap { it.channels ?: emptyList() }
        categories = categoryGuide?.categories

        channels?.find { it.id == currentChannel?.id }?.let {
            userConfigRepository.changeChannelConfig(it)
        }

        return categoriesToScheduleRow(categoryGuide?.categories, realStartTime.timeInMillis, endTime)
    }

    /**
     * A null channel, for example from an empty guide, is reported through handlePageLoadingError
     * instead of changing state.
     */
    private fun selectChannel(channel: Channel?) {
        channel?.let {
            currentChannel = it
            userConfigRepository.changeChannelConfig(it, videoPlayer)
            checkCurrentChannelAccessAndPlay()
        } ?: handlePageLoadingError(Throwable("Channel is null. Cannot select channel"))
    }

    /**
     * Prompts only for a channel that is both gated and geo-restricted, needs location, and has no
     * working location yet.
     */
    private fun shouldCreateLocationPrompt(locationOk: Boolean) =
        currentChannel?.getChannelAccess(earlyAuthCheck) == ChannelAccess.GATED_AND_GEO_REQUIRED && currentChannel?.requiresLbs == true && !locationOk

    /**
     * Records the click and a page exit around the navigation to sign-in.
     */
    private fun signIn(brand: Brand) {
        trackClick("sign into TV provider")
        navigator.goToSignInForLive(brand)
        trackPageExit()
    }

    /**
     * Takes one of three paths. In cast mode with AUTO play type it resumes the stored channel on
     * the cast device. In cast mode with another play type it starts casting the current channel.
     * Outside cast mode it shows the local player.
     */
    private fun updateLivePlayer() {
        if (castManager.isCastAvailable && castManager.isInCastMode) {
            if (playType == PlayType.AUTO) {
                view.showCasting(castManager.castDeviceName)
                // currentChannel is cleared first so the delayed changeChannel cannot be skipped
                // by its same-channel check. If the cast device already plays the resolved
                // channel, nothing is posted.
                currentChannel = null
                if (!userConfigRepository.selectedChannelId.isNullOrEmpty()) {
                    findCurrentChannel()?.let {
                        if (castManager.currentVideoId != it.id) {
                            val mainHandler = Handler(Looper.getMainLooper())
                            mainHandler.postDelayed({
                                changeChannel(it)
                            }, CHROMECAST_TIMEOUT_MS)
                        }
                    }
                }
            } else {
                // With no current channel id, a not-available message is shown, using the
                // DMA-specific text when a DMA is known and the fallback text otherwise.
                if (currentChannel?.id == null) {
                    val notAvailableMessage =
                        affiliatesManager.dma?.let(messagesManager::liveNotAvailableForDmaMessage)
                            ?: messagesManager.liveNotAvailableForDmaMessageFallback
                    view.showErrorDialog(notAvailableMessage, messagesManager.liveNotAvailableForDmaHeader)

                } else {
                    view.showLoading()
                    playType = PlayType.AUTO
                    // Waits for the first true from startLiveCasting. If the stream ends without a
                    // true value, firstOrError fails and the error is logged. Loading is hidden in
                    // either case.
                    disposables += castManager.startLiveCasting(false)
                        .filter { it }
                        .firstOrError()
                        .doFinally { view.hideLoading() }
                        .subscribe(
                            {},
                            { error -> trackLiveGenericError("Error casting", error) }
                        )
                }
            }
        } else {
            view.showLivePlayer(playType, userInitiatedChannelChange)
            updateNowPlaying()
        }
    }

    private fun updateNowPlaying() {
        // Returns early without a current channel id, and updates the view only when that id maps
        // to a schedule position.
        var channelId = currentChannel?.id ?: return
        categories?.let { categories ->
            val position = findScheduleChannelIndex(categories, channelId)
            if (position != -1) {
                view.updateNowPlaying(channelId, position)
            }
        }
    }

    /**
     * Shows the tile's spinner, tracks the click and dismisses the schedule. It then matches a
     * loaded channel by id or by title, takes the first match, and changes to it. Finally it
     * watches the view's loading state to end the spinner and clear the user-initiated flag.
     */
    override fun changeChannelFromFeaturedChannelTile(
        channelTile: FeaturedChannelTile,
        layoutPosition: Int,
        layoutData: AnalyticsLayoutData?,
        layoutType: Int
    ) {
        setChannelSelectLoadingStart(channelTile.channelId)
        val analyticsTracker = this.analyticsTracker
        analyticsTracker.trackLiveStreamClick(
            channelTile.title,
            layoutPosition,
            layoutData,
            channelTile.program,
            channelTile.channelId,
            true,
            channelTile.isTileLocked,
            channelTile.isTileAccessible,
            channelTile.airTime,
            layoutType
        )
        view.dismissSchedule()
        val channel = channels?.firstOrNull { channel ->
            channel.id == channelTile.channelId || channel.title == channelTile.title
        } ?: return
        userInitiatedChannelChange = true
        changeChannel(channel)

        cancelPendingOperations()
        // The timer fires once; switchMap then follows the view's loading state, and every true
        // emission clears the flag and the spinner until cancelPendingOperations or onDestroy
        // disposes it.
        changeChannelDisposable = Observable.timer(MIN_DIFF_CHANGE_CHANNEL, TimeUnit.MILLISECONDS)
            .switchMap { view.getLoadingState() }
            .observeOn(observeOn)
            .subscribeOn(subscribeOn)
            .subscribe(
                {
                    if (it) {
                        userInitiatedChannelChange = false
                        setChannelSelectLoadingComplete()
                    }
                },
                {
                    userInitiatedChannelChange = false
                    setChannelSelectLoadingComplete()
                }
            )

        // A blank tile id ends the spinner at once, although a title match may still have changed
        // the channel.
        if (channelTile.channelId.isBlank()) {
            setChannelSelectLoadingComplete()
        }
    }

    /**
     * A null categories list, a header position or an out-of-range position finds no channel and
     * leaves everything unchanged.
     */
    override fun changeChannelFromOnNowTile(position: Int) {
        trackClick("change channel")
        val channel = findScheduleChannel(categories ?: return, position) ?: return
        this.analyticsTracker.trackOnNowVideoClick(messagesManager.liveWatchButton.toLowerCase(Locale.getDefault()), analyticsLayoutData)
        changeChannel(channel)
    }

    /**
     * Checks cases in order. If the permission was never requested, show the rationale. If it is
     * granted but location is off, open the settings dialog. If the system asks for a rationale,
     * show it. Otherwise, request the permission. When the permission is granted and location is
     * on, nothing happens.
     */
    override fun enableLocation() {
        trackClick("enable location")
        val isLocationEnabled = hardwareLocationManager.locationEnabled
        val permission = hardwareLocationManager.currentPermission
        when {
            !permission.granted && !userConfigRepository.isLocationPermissionAlreadyRequested() -> view.showPermissionRationale()
            permission.granted && !isLocationEnabled -> view.showLocationSettingsDialog()
            !permission.granted && permission.shouldShowRationale -> view.showPermissionRationale()
            !permission.granted -> view.requestPermission()
        }
    }

    /**
     * Reads the airing from the channel object in the latest guide rather than from
     * currentChannel, so a reloaded guide supplies the current airing.
     */
    override fun getCurrentAiring(): Airing? {
        return channels?.firstOrNull { it.id == currentChannel?.id }?.getCurrentAiring()
    }

    override fun goToLocationSettings() {
        navigator.goToLocationSettings()
    }

    override fun goToPermissionSettings() {
        navigator.goToPermissionSettings()
    }

    /**
     * Tracked at position 0. A page exit is recorded on the first navigation emission, and loading
     * is hidden whether navigation succeeds or fails.
     */
    override fun goToShowDetails(show: Show) {
        this.analyticsTracker.trackShowClick(show, 0, analyticsLayoutData)
        view.showLoading()
        disposables += navigator.goToShowDetails(show.id)
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .firstOrError()
            .doFinally { view.hideLoading() }
            .subscribe(
                { trackPageExit() },
                { trackLiveGenericError("goToShowDetails Error", it) }
            )
    }

    override fun handlePageLoadingError(throwable: Throwable) {
        super.handlePageLoadingError(throwable)
        if (throwable is DistributorNotAvailableError) {
            view.showDistributorNotAvailableError(throwable.distributorName)
        }
    }

    /**
     * Always records that the permission was requested. When granted, it removes the prompt and
     * reloads the layout. When denied and neither the system nor the caller asks for a rationale,
     * the permission settings dialog is shown instead.
     */
    override fun handlePermissionChange(shouldShowRationale: Boolean) {
        userConfigRepository.saveLocationPermissionRequested(true)
        val permission = hardwareLocationManager.currentPermission
        if (permission.granted) {
            hardwareLocationManager.setPermissionGranted(true)
            view.removePromptDialog()
            view.showPreLiveIndicator()
            requestLiveLayout()

            // Set after the reload request but before its asynchronous result arrives, so
            // checkCurrentChannelAccessAndPlay sees false when the new guide selects a channel.
            shouldSelectFirstChannel = false
        }

        if (!permission.granted && !permission.shouldShowRationale && !shouldShowRationale) {
            view.showPermissionSettingsDialog()
        }
    }

    /**
     * When a cast session ends, playback resumes locally for the current channel, or for the found
     * channel if none is current.
     */
    override fun init() {
        trackPageView()
        Groot.debug(TAG, "create")
        pageExitDisposable = subscribeToPageExitEvents()
        disposables.add(castManager.castEndedObservable
            .subscribe({ castEnded ->
                if (castEnded) {
                    if (currentChannel == null) {
                        selectChannel(findCurrentChannel())
                    } else {
                        checkCurrentChannelAccessAndPlay()
                    }
                }
            }, { error -> trackLiveGenericError("castEndedObservable Error", error) }))
    }

    /**
     * Also disposes the subscriptions held outside disposables and the featured-tile loading
     * watcher.
     */
    override fun onDestroy() {
        Groot.debug(TAG, "destroy")

        disposables.clear()
        pageExitDisposable?.dispose()
        locationAndAuthenticationDisposable?.dispose()
        cancelPendingOperations()
    }

    /**
     * Only the auth-status subscription is dropped on pause; the other subscriptions stay active
     * until onDestroy.
     */
    override fun onPause() {
        cleanupLayoutDisposable()
    }

    override fun onResume() {
        // Reloads when no layout has loaded yet or the authentication status differs from the one
        // last loaded; otherwise it re-runs channel selection and playback on the existing guide.
        if (videoPlayer == null || lastLoadedAuthenticationStatus != authenticationManager.lastKnownAuthenticationStatus) {
            view.removePromptDialog()
            view.showPreLiveIndicator()
            requestLiveLayout()
        } else {
            if (currentChannel == null) {
                selectChannel(findCurrentChannel())
            } else {
               checkCurrentChannelAccessAndPlay()
            }
        }

        // Safe to set after requestLiveLayout because that layout arrives asynchronously, so
        // checkCurrentChannelAccessAndPlay will see true.
        shouldSelectFirstChannel = true
        lastLoadedAuthenticationStatus = authenticationManager.lastKnownAuthenticationStatus

        cleanupLayoutDisposable()
        // The filter reads lastLoadedAuthenticationStatus at emission time, so only a status
        // different from the one just loaded triggers a reload and becomes the new baseline.
        layoutDisposable = authenticationManager
            .authenticationStatusChangedObservable
            .distinctUntilChanged()
            .filter { it != lastLoadedAuthenticationStatus }
            .subscribe({ newStatus ->
                lastLoadedAuthenticationStatus = newStatus
                requestLiveLayout()
            }, {
                trackLiveGenericError(
                    "authenticationStatusChangedObservable Error",
                    it
                )
            })
    }

    /**
     * The view is told to prepare first, so it is ready when resetGuide later delivers rows.
     */
    override fun reloadGuideToAnotherStartDate(startTime: Date) {
        view.prepareReloadSchedule()
        resetGuide(startTime)
    }

    /**
     * Past the forward limit the request is dropped. Before the backward limit, the passed Date
     * itself is moved to the limit. After the first call, every page ends at the following
     * midnight. Example: a first call at 14:00 ends at 16:00, and the next call from 16:00 ends at
     * midnight.
     */
    override fun requestGuidePage(startTime: Date, endTime: Long) {
        if (startTime.time > guidePaginationForwardLimit) {
            Groot.info(TAG, "Guide pagination forward limit reached for $startTime.")
            return
        }

        if (startTime.time < guidePaginationBackwardLimit) {
            startTime.time = guidePaginationBackwardLimit
        }

        if (startTime.time == endTime) {
            Groot.info(TAG, "Guide pagination backward limit reached for $startTime.")
            return
        }

        showComingDaysSchedule = remainingDayTime(timeInMillis = startTime.time) && !firstScheduleCall
        firstScheduleCall = false
        val newEndTime = calculateGuideEndTimeMs(startTime.time, showComingDaysSchedule)

        // Unlike the other loads there is no empty-guide fallback, so a failure only logs and adds
        // no page. On success, channels and categories are replaced by this page's guide.
        disposables += loadCategoryGuide(categoryGuideModule?.resource, startTime.time, newEndTime)
            .flatMap { guide ->
                channels = guide.categories?.flatMap { it.channels ?: emptyList() }
                categories = guide.categories

                categoriesToScheduleRow(guide.categories, startTime.time, newEndTime)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ types ->
                view.addGuidePage(types)
            }, {
                trackLiveGenericError("Error requesting Guide layout (during reset)", it)
            })
    }

    /**
     * Without AuthN access it signs in with the current channel's brand, doing nothing if there is
     * no channel or brand. With access it replays the current channel or selects one.
     */
    override fun restartChannel() {
        if (!earlyAuthCheck.hasAccessAuthN(currentChannel)) {
            currentChannel?.brand?.let { signIn(it) }
        } else {
            if (currentChannel == null) {
                selectChannel(findCurrentChannel())
            } else {
                checkCurrentChannelAccessAndPlay()
            }
        }
    }

    override fun trackLiveGenericError(errorMessage: String, error: Throwable) {
        this.analyticsTracker.trackGenericError(
            error,
            errorMessage,
            ErrorCode.LIVE_GENERIC_ERROR
        )
        Groot.error(TAG, errorMessage, error)
    }

    /**
     * A missing category list or a header or out-of-range position does nothing. The schedule is
     * dismissed before the lookup in every case.
     */
    override fun watchChannel(position: Int) {
        view.dismissSchedule()
        val channel = findScheduleChannel(categories ?: return, position) ?: return
        trackWatchClick(
            channel.title,
            channel.getCurrentAiring()?.program,
            channel.id
        )
        changeChannel(channel)
    }

    /**
     * Goes to the player for the given video. The schedule is dismissed right after subscribing,
     * without waiting for the navigation result.
     */
    override fun watchNow(videoId: String) {
        this.analyticsTracker.trackOnNowVideoClick(messagesManager.liveRestartButton.toLowerCase(Locale.getDefault()), analyticsLayoutData)
        view.showLoading()

        disposables += navigator.goToPlayer(
            videoId, sourceId = "live:schedule"
        )
            .firstOrError()
            .doFinally { view.hideLoading() }
            .subscribe(
                {},
                { trackLiveGenericError("watchNow Error", it) }
            )
        view.dismissSchedule()
    }

    /**
     * Picks the first channel that has an affiliate id or has no id at all.
     */
    private fun Guide.affiliateChannelOrNull(): Channel? {
        return channels?.firstOrNull { it.affiliateId != null || it.id == null }
    }

    /**
     * Returns whether more than two hours remain until the end of the day of [timeInMillis].
     */
    private fun remainingDayTime(timeInMillis: Long): Boolean {
        // toHours truncates to whole hours: an elapsed 21 h 59 min counts as 21, leaving 3, which
        // is true; an elapsed 22 h 0 min leaves 2, which is false.
        val hours = TimeUnit.MILLISECONDS.toHours(
            Date(timeInMillis).time - Date(timeInMillis).getMidnight().time
        )
        val hour = 24 - hours
        return hour > 2
    }

    override fun getLocale() = locale

    override fun getCountry() = country

    /**
     * All three cast flags must be true, so a connected device that is not casting a stream
     * reports false.
     */
    override fun isCastModeOn(): Boolean {
        return castManager.isCastAvailable && castManager.isInCastMode && castManager.isCastingStream
    }

    override var shouldTrackPageView = true

    override fun onTrackPageExit() {
        this.analyticsTracker.trackLiveSetupPageExit()
    }

    override fun onTrackPageView() {
        this.analyticsTracker.trackLiveTvPageView()
    }

    override fun scheduleCollapsed() {
        trackClick("schedule-collapsed")
    }

    override fun scheduleExpanded() {
        trackClick("schedule-expanded")
    }

    override fun trackClick(ctaText: String) {
        this.analyticsTracker.trackLiveSetupPageClick(ctaText)
    }

    override fun trackPageError(e: Throwable?) {
        this.analyticsTracker.trackPageError(e)
    }

    override fun trackWatchClick(ctaText: String, program: Program?, channelId: String?) {
        this.analyticsTracker.trackLiveWatchClick(ctaText, program, channelId)
    }

    /**
     * Needs a current channel that requires authentication according to earlyAuthCheck, and a
     * false authentication result; a null channel never prompts.
     */
    private fun shouldCreateAuthenticationPrompt(authenticationOk: Boolean): Boolean {
        return currentChannel != null && currentChannel?.requiresAuthentication(earlyAuthCheck) == true && !authenticationOk
    }
}
