/*
 * Drives the live TV screen: it loads the live layout, loads a time window of the program guide,
 * turns the guide's channels into schedule rows, then picks a channel and either plays it or shows
 * a sign-in or location prompt. The usual path is onResume or an authentication change, then
 * requestLiveLayout, then handleGuidePopulation, then selectChannel, then
 * checkCurrentChannelAccessAndPlay, and finally updateLivePlayer or one of the prompts. Every
 * guide load replaces the merged channels list and adds airings to fullChannels. currentChannel,
 * videoPlayer and guideModule are shared by all of these steps, so the layout must load before
 * channel selection or guide paging has anything to work on. Cast mode changes the play step: it
 * starts casting or shows the casting screen instead of the local player, and cast metadata and
 * cast-end events feed back into channel selection.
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
import com.evtetec.datg.android.abc.common.extensions.getMidnight
import com.evtetec.datg.android.abc.common.extensions.hasAffiliates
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
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow
import com.evtetec.dtci.guardians.ui.schedule.legacy.toScheduleItems
import com.evtetec.dtci.guardians.ui.schedule.roundCalendarToInterval
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Presenter behind Live.View. subscribeOn and observeOn default to the io and main-thread
 * schedulers and are used by the permission, auth, cast and navigation chains. The layout and
 * guide loads name Schedulers.io() and AndroidSchedulers.mainThread() directly, so these two
 * parameters do not affect them.
 */
class LivePresenterLegacy(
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

    /**
     * Holds most subscriptions. onDestroy calls clear(), which disposes them but leaves the
     * container usable.
     */
    private val disposables = CompositeDisposable()
    /**
     * Merged list from the latest guide load; null until the first load. While it is null,
     * channelsContainsId accepts any id. The positions given to watchChannel and
     * changeChannelFromOnNowTile, and the index sent to updateNowPlaying, are positions in this
     * list.
     */
    private var channels: List<Channel>? = null
    /**
     * The first merged list is kept here; later loads only add airings to its channels (see
     * updateFullChannels). getCurrentAiring reads it.
     */
    private var fullChannels: List<Channel>? = null

    /**
     * The 600 ms loading-state watch started by a featured-tile change. It is cancelled before
     * each new one starts.
     */
    private var changeChannelDisposable: Disposable = Disposables.empty()

    /**
     * Module of type GUIDE from the last live layout; its resource is the guide URI. When it is
     * null, loadGuide returns an empty guide.
     */
    private var guideModule: LayoutModule? = null
    /**
     * First VideoPlayer module of the last layout. Its channels are merged into the guide's
     * channels. onResume treats null as "layout not loaded yet".
     */
    private var videoPlayer: VideoPlayer? = null

    /**
     * Paging bounds in epoch ms, set by initPaginationLimits. Until then the defaults put no limit
     * on paging.
     */
    private var guidePaginationForwardLimit = Long.MAX_VALUE
    private var guidePaginationBackwardLimit = 0L
    private var pageExitDisposable: Disposable? = null
    private var locationAndAuthenticationDisposable: Disposable? = null
    /**
     * Becomes true once an authentication prompt has been shown. After that, checkAuthentication
     * lets a tablet play without authentication when playType is AUTO.
     */
    private var shouldShowLivePreview = false
    /**
     * Authentication status at the last layout load. onResume and the status observer reload the
     * layout when the current status differs from it.
     */
    private var lastLoadedAuthenticationStatus: AuthenticationStatus? = null
    private var chromecastMetadataDisposable: Disposable? = null
    private var layoutDisposable: Disposable? = null

    /**
     * Passed to view.showLivePlayer. Set by a featured-tile change and cleared once the view
     * reports loading, or when that watch fails.
     */
    private var userInitiatedChannelChange = false

    /**
     * Read once at construction; getCountry and getLocale return these fixed values.
     */
    private val country = geoStatusRepository.country
    private val locale = geoStatusRepository.defaultLanguageLocale

    /**
     * True while a deeplink asked for an affiliate channel that the guide has not yet supplied.
     * While it is true, checkCurrentChannelAccessAndPlay resolves currentChannel again.
     */
    private var isAffiliateChannelProvidedByDeeplink = false
    /**
     * changeChannel sets GENERAL for a user pick and puts it back to AUTO unless casting. In cast
     * mode it decides between showing the casting screen and starting a cast.
     */
    private var playType: PlayType = PlayType.AUTO

    override var currentChannel: Channel? = null
    override var isLiveFragmentShowing = false
    override var shouldTrackPageView: Boolean = true

    override var analyticsLayoutData: AnalyticsLayoutData? = null
    /**
     * Chooses the end time in requestGuidePage. The first page call always passes false; later
     * calls pass true while more than two hours of the start day remain, which extends the window
     * to midnight.
     */
    private var showComingDaysSchedule = false
    private var firstScheduleCall = true

    /**
     * When false, checkCurrentChannelAccessAndPlay does nothing for an authenticated user.
     * handlePermissionChange clears it after a permission grant, and onResume sets it back to
     * true.
     */
    private var shouldSelectFirstChannel = true

    /**
     * Returns [timeMs] plus two hours while more than two hours of that day remain and [fullDay] is false,
     * otherwise the midnight that starts the following day.
     */
    private fun calculateGuideEndTimeMs(timeMs: Long, fullDay: Boolean = false): Long =
        Calendar.getInstance().apply {
            // Example: 10:00 gives 12:00. 21:59 counts as 21 hours since midnight, and 24 − 21 = 3
            // > 2, so it gives 23:59. 22:30 gives 00:00 of the next day. In that case seconds and
            // milliseconds are taken from timeMs unchanged.
            timeInMillis = timeMs
            if (remainingDayTime(timeMs) && !fullDay) {
                add(Calendar.HOUR, 2)
            } else {
                add(Calendar.DATE, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
            }
        }.timeInMillis

    /**
     * Stops a pending featured-tile loading watch so it cannot finish the loading state for a
     * newer channel change.
     */
    private fun cancelPendingOperations() {
        if (!changeChannelDisposable.isDisposed) {
            changeChannelDisposable.dispose()
        }
    }

    /**
     * Does nothing for an id missing from a loaded channel list, and for the current channel when
     * the user is authenticated. A channel without authentication access is still stored as the
     * selected config and as currentChannel, so it is the one chosen after sign-in. In cast mode
     * playType stays GENERAL, so the next updateLivePlayer starts casting instead of only showing
     * the casting screen.
     */
    private fun changeChannel(channel: Channel) {
        if (!channelsContainsId(channel.id)) return
        when {
            authenticationManager.isAuthenticated() && channel.id == currentChannel?.id -> return
            else -> {
                playType = PlayType.GENERAL
                if (earlyAuthCheck.hasAccessAuthN(channel)) {
                    selectChannel(channel)
                } else {
                    userConfigRepository.changeChannelConfig(channel, videoPlayer)
                    currentChannel = channel
                    signIn(channel.brand)
                }
            }
        }

        if (!castManager.isInCastMode) {
            playType = PlayType.AUTO
        }
    }

    /**
     * A list that has not loaded yet (null) counts as containing every id.
     */
    private fun channelsContainsId(id: String): Boolean {
        val channels = this.channels
        return channels == null || channels.any { it.id == id }
    }

    /**
     * Converts the channel data into its corresponding [ScheduleRow]s.
     */
    private fun channelsToScheduleRow(channels: List<Channel>?, startTimeMs: Long, endTimeMs: Long)
        : Single<List<ScheduleRow>> {
        // The permission result is stored here and read later by the row builder, once the
        // completable has finished.
        var currentPermission = false
        return hardwareLocationManager.checkPermission()
                .flatMapCompletable { permission ->
                    currentPermission = permission.granted
                    // The rows are built only after checkPreAuthorizedResources completes, so the
                    // authN and authZ checks below run after it has finished.
                    authenticationManager.checkPreAuthorizedResources()
                }
                .toSingle {
                    // A null channel list gives an empty row list.
                    channels?.map { channel ->
                        val hasValidAuthN = earlyAuthCheck.hasAccessAuthN(channel)
                        val rowItems = channel.toScheduleItems()
                        val image = channel.images?.getFirstImage("overlay-schedule")?.assetUrl
                        val title = channel.title
                        val logoDescription = channel.formatChannelTitle(resources)
                        val description = channel.longDescription
                        val images = channel.images

                        ScheduleRow(rowItems, startTimeMs, endTimeMs, image, title, logoDescription,
                                description, images).apply {
                            // Example: a channel the user can sign in to and is authorized for,
                            // but which needs location while permission is denied, is highlighted
                            // at scale 1. Only a channel lacking authorization is shrunk to 0.6.
                            val invalidAuthZ = !earlyAuthCheck.hasAccessAuthZ(channel)
                            val unavailableViaLBS: Boolean =
                                channel.requiresLbs && !currentPermission
                            highlighted = invalidAuthZ || (!hasValidAuthN || unavailableViaLBS)
                            scale = if (invalidAuthZ) 0.6f else 1f
                        }
                    }.orEmpty()
                }
    }

    /**
     * Plays when the user is authenticated, or for the tablet preview case. The preview case needs
     * AUTO play type and a prompt shown earlier. Any other case shows the sign-in prompt.
     */
    private fun checkAuthentication() {
        when {
            authenticationManager.isAuthenticated() ||
                (playType == PlayType.AUTO && view.isTablet() && shouldShowLivePreview) ->
                updateLivePlayer()
            else -> createAuthenticationPrompt()
        }
    }

    /**
     * Sends currentChannel to the check its access class needs. A null currentChannel leads to
     * nothing.
     */
    private fun checkCurrentChannelAccessAndPlay() {
        if (isAffiliateChannelProvidedByDeeplink) {
            currentChannel = findCurrentChannel()
        }

        // This early exit comes after the deeplink re-resolution above, so the affiliate channel
        // is still picked up even when playback is not restarted.
        if (!shouldSelectFirstChannel && authenticationManager.isAuthenticated()) {
            return
        }

        currentChannel?.let { channel ->
            when (channel.getChannelAccess(earlyAuthCheck)) {
                ChannelAccess.GATED_AND_GEO_REQUIRED -> checkLocationAndAuthentication()
                ChannelAccess.GATED_AND_NO_GEO_REQUIRED -> checkAuthentication()
                ChannelAccess.UNGATED_AND_GEO_REQUIRED -> checkLocation()
                ChannelAccess.UNGATED_AND_NO_GEO_REQUIRED,
                ChannelAccess.UNKNOWN ->
                    updateLivePlayer()
            }
        }
    }

    /**
     * Devices without a location provider feature skip the location check and play directly.
     */
    private fun checkLocation() {
        if (hardwareLocationManager.hasLocationProviderFeature) {
            checkLocationEnabled()
        } else {
            updateLivePlayer()
        }
    }

    /**
     * Replaces any earlier subscription. combineLatest emits again whenever either input changes,
     * so the prompts are re-evaluated as permission or sign-in state changes. When the stream
     * fails, it plays anyway.
     */
    private fun checkLocationAndAuthentication() {
        locationAndAuthenticationDisposable?.dispose()
        locationAndAuthenticationDisposable =
            locationAndAuthenticationObservable()
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe(
                    {
                        // The first value is the permission-and-location-enabled flag; the second
                        // is the authentication state.
                        val (locationPermission, isAuthenticated) = it
                        // The location prompt has priority over the authentication prompt.
                        // Playback starts only while the live fragment is showing.
                        when {
                            shouldCreateLocationPrompt(locationPermission) -> createLocationPrompt()
                            shouldCreateAuthenticationPrompt(isAuthenticated) -> createAuthenticationPrompt()
                            isLiveFragmentShowing -> updateLivePlayer()
                        }
                    },
                    {
                        trackLiveGenericError("Error getting authentication and location", it)
                        updateLivePlayer()
                    })
    }

    /**
     * A one-time permission check. It plays on grant and prompts on denial; an error is only
     * tracked.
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
     * The positive button signs in to the brand of the channel current at click time. Setting
     * shouldShowLivePreview here enables the tablet preview path on later checks.
     */
    private fun createAuthenticationPrompt() {
        shouldShowLivePreview = true
        view.removePlayer()
        view.showPromptDialog(message = messagesManager.authenticationPromptMessage,
                positive = messagesManager.authenticationPromptButton,
                onPositiveClicked = { currentChannel?.brand?.let { signIn(it) } })
        setChannelSelectLoadingComplete()
    }

    /**
     * The positive button goes through enableLocation, which chooses between a rationale, the
     * settings screen and a permission request.
     */
    private fun createLocationPrompt() {
        view.removePlayer()
        view.showPromptDialog(message = messagesManager.locationPromptMessage,
                positive = messagesManager.locationPromptButton,
                onPositiveClicked = { enableLocation() })
        setChannelSelectLoadingComplete()
    }

    /**
     * Applies only when the saved id is "abc-aff" or an earlier attempt is still pending. If the
     * stored guide has no such channel, or the channel has no id, the flag stays set so a later
     * guide can resolve it. Once a channel with an id is found, its id replaces the saved
     * selection and the flag is cleared.
     */
    private fun findAffiliateChannelByDeeplink(): Channel? {
        val isDeepLinkWithoutChannelId = userConfigRepository.selectedChannelId == "abc-aff"

        return if (isDeepLinkWithoutChannelId || isAffiliateChannelProvidedByDeeplink) {
            isAffiliateChannelProvidedByDeeplink = true

            guideRepository.guide?.affiliateChannelOrNull()?.also {
                it.id?.let {
                    userConfigRepository.selectedChannelId = it
                    isAffiliateChannelProvidedByDeeplink = false
                }
            }
        } else null
    }

    /**
     * First guide channel that has an affiliateId or has no id.
     */
    private fun Guide.affiliateChannelOrNull() =
            this.channels?.firstOrNull {
                it.affiliateId != null || it.id == null
            }

    /**
     * Order of choice: the deeplinked affiliate channel, then the saved channel id if it is in
     * channels, then the first channel. If the saved id is not found, the result falls back to the
     * first channel. The result is null when channels is null or empty.
     */
    private fun findCurrentChannel() =
        findAffiliateChannelByDeeplink() ?:
            userConfigRepository.selectedChannelId
                ?.let { selectedChannelId ->
                    channels?.firstOrNull { it.id == selectedChannelId }
                }
                ?: channels?.firstOrNull()

    /**
     * Returns the affiliate ids for a brand with affiliates, or "no_aff" while the location
     * permission is not granted. Returns null for brands without affiliates.
     */
    private fun getAffiliateIds(): List<String>? =
            if (brand.hasAffiliates) {
                if (hardwareLocationManager.currentPermission.granted) {
                    affiliatesManager
                        .affiliates
                        .map {
                            it.id
                        }
                } else {
                    listOf("no_aff")
                }
            } else null

    /**
     * Loads the first guide window, from the EPG start time to calculateGuideEndTimeMs of it, and
     * resets the paging limits first.
     */
    private fun handleGuidePopulation() {
        initPaginationLimits()
        val startTime = CalendarUtil.calculateStartTimeMsForEPG()
        val endTime = calculateGuideEndTimeMs(startTime)

        // A failed guide request here falls back to the player's channels, as with no guide module.
        disposables += loadGuide(guideModule?.resource, startTime, endTime)
            .onErrorReturn { Guide(JSONObject()) }
            .flatMap {
                // The guide is stored before the rows are emitted. Channel selection in the
                // subscriber reads it to resolve a deeplinked affiliate channel.
                guideRepository.guide = it
                // Refreshes the saved channel config with the guide's copy of the current channel,
                // when the guide lists it.
                currentChannel?.let { currentChannel ->
                    it.channels?.firstOrNull { it.id == currentChannel.id }?.let {
                        userConfigRepository.changeChannelConfig(it)
                    }
                }

                channels = mergeChannels(it, videoPlayer)
                channelsToScheduleRow(channels, startTime, endTime)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rows ->
                selectChannel(findCurrentChannel())
                // The channel was selected just before the rows reach the view, so the guide is
                // populated with the chosen channel already set.
                view.populateGuideLegacy(rows, startTime, endTime, messagesManager.liveWatchButton,
                    messagesManager.liveRestartButton, messagesManager.liveMoreButton)

                // While casting, the now-playing mark is left to observeChromecastMetadata.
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
     * Example with scheduleDaysForward = 7 and scheduleDaysBackward = 3: the forward limit is
     * 23:59 seven days ahead and the backward limit is 00:00 three days back. If
     * scheduleDaysBackward is negative, the backward limit is the rounded current time.
     */
    private fun initPaginationLimits() {
        val calendar = roundCalendarToInterval(Calendar.getInstance())

        Calendar.getInstance()
            .apply {
                timeInMillis = calendar.timeInMillis

                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                add(Calendar.DATE, Guardians.scheduleDaysForward)

                guidePaginationForwardLimit = timeInMillis
            }

        Calendar.getInstance()
            .apply {
                timeInMillis = calendar.timeInMillis
                if (Guardians.scheduleDaysBackward >= 0) {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    add(Calendar.DATE, -Guardians.scheduleDaysBackward)
                }

                guidePaginationBackwardLimit = timeInMillis
            }
    }

    /**
     * With no guide URI it returns an empty Guide and makes no request. An endTime of −1 is passed
     * as given when the caller omits it. Errors are logged and still propagate.
     */
    private fun loadGuide(uri: String?, startTime: Long, endTime: Long = -1): Single<Guide> =
        uri?.let {
            contentManager.loadGuide(it, startTime, getAffiliateIds(), endTime)
                    .doOnError {
                        Groot.error(TAG, "Error requesting Guide layout", it)
                    }
        } ?: Single.just(Guide(JSONObject()))

    /**
     * Emits only after both sources have emitted at least once.
     */
    private fun locationAndAuthenticationObservable(): Observable<Pair<Boolean, Boolean>> =
            Observable.combineLatest(
                    hardwareLocationManager.permissionAndLocationEnabledObservable(),
                    authenticationManager.isAuthenticatedObservable()) { isLocationEnabled: Boolean, isAuthenticated: Boolean -> isLocationEnabled to isAuthenticated }

    /**
     * Merges the channels of the guide with the video player's channels that the guide doesn't contain.
     */
    private fun mergeChannels(guide: Guide, videoPlayer: VideoPlayer?): List<Channel> {
        // Guide channels come first in their order, then player channels whose ids the guide
        // lacks. Example: guide [A, B] and player [B, C] give [A, B, C].
        val channels = mutableListOf<Channel>()
        guide.channels?.let {
            channels.addAll(it)
        }
        videoPlayer?.channels?.let { channelsVp ->
            channelsVp.forEach { channelVp ->
                if (channels.none { it.id == channelVp.id }) {
                    channels.add(channelVp)
                }
            }
        }

        // Side effect: every merge feeds fullChannels, so its airings grow with each guide page.
        updateFullChannels(channels)
        return channels
    }

    /**
     * Replaces the previous metadata subscription. A cast video id that matches a channel updates
     * the saved config, currentChannel and the now-playing mark; anything else clears the mark.
     */
    private fun observeChromecastMetadata() {
        chromecastMetadataDisposable?.dispose()
        chromecastMetadataDisposable = castManager.metadataObservable
            .observeOn(observeOn)
            .subscribeOn(subscribeOn)
            .subscribe(
                { metadata ->
                    val channel = metadata?.videoId?.let { videoId ->
                        channels?.firstOrNull { it.id == videoId }
                    }
                    if (channel != null) {
                        userConfigRepository.changeChannelConfig(channel, videoPlayer)
                        currentChannel = channel
                        updateNowPlaying()
                    } else {
                        view.clearNowPlaying()
                    }
                },
                { trackLiveGenericError("Error requesting chromecast metadata", it) }
            )
        chromecastMetadataDisposable?.let { disposables.add(it) }
    }

    /**
     * For brands with affiliates, geo and distributors are refreshed first. getAffiliateIds runs
     * inside flatMap, so it reads the permission state after that refresh.
     */
    private fun requestLiveLayout() {
        val layout = when {
            brand.hasAffiliates ->
                affiliatesManager.refreshGeoAndDistributors(analyticsTracker)
                    .flatMap { contentManager.loadLiveModule(getAffiliateIds()) }
            else -> contentManager.loadLiveModule()
        }
        disposables += layout
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ layout ->
                    analyticsLayoutData = AnalyticsLayoutData(layout)

                    // Only the first VideoPlayer, the first GUIDE module and the first
                    // CHANNEL_GUIDE module are used. The guide load then starts from these fields.
                    videoPlayer = layout.modules?.filterIsInstance<VideoPlayer>()?.firstOrNull()
                    guideModule = layout.modules?.firstOrNull { it.type == LayoutModuleType.GUIDE }
                    val featuredChannelsModule = layout.modules?.firstOrNull { it.type == LayoutModuleType.CHANNEL_GUIDE }

                    if (featuredChannelsModule != null) {
                        view.provideFeaturedChannelsLayoutModule(featuredChannelsModule, layout)
                    }

                    handleGuidePopulation()
                }, {
                    trackLiveGenericError("Error requesting live layout", it)
                    handlePageLoadingError(it)
                    view.hidePreLiveIndicator()
                })
    }

    /**
     * Reloads the guide from the start of the day of [startTime], moved forward to
     * [guidePaginationBackwardLimit] when it lies before it, up to the start of the following day.
     */
    private fun resetGuide(startTime: Date) {
        // Example: a startTime of 15:30 on a day after the backward limit becomes 00:00 that day,
        // with an end at 00:00 the next day. A startTime before the limit starts at the limit
        // instead and ends at the following midnight.
        var timeStart = Calendar.getInstance()
            .apply {
                time = startTime
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

        val endTime =
            if (timeStart.timeInMillis < guidePaginationBackwardLimit) {
                timeStart.timeInMillis = guidePaginationBackwardLimit

                Calendar.getInstance()
                    .apply {
                        time = timeStart.time
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        add(Calendar.DATE, 1)
                    }.timeInMillis
            } else {
                Calendar.getInstance().apply {
                    timeInMillis = timeStart.timeInMillis
                    add(Calendar.DATE, 1)
                }.timeInMillis
            }

        // The rounded current clock time placed on the reloaded day, so the view can position
        // itself at the same time of day.
        val currentTime = roundCalendarToInterval(Calendar.getInstance())
                .apply {
                    set(Calendar.YEAR, timeStart.get(Calendar.YEAR))
                    set(Calendar.DAY_OF_YEAR, timeStart.get(Calendar.DAY_OF_YEAR))
                }.timeInMillis

        // No endTime is passed here, so the request uses loadGuide's default of −1. The rows still
        // get the end time computed above.
        disposables += loadGuide(guideModule?.resource, timeStart.time.time)
                .flatMap {
                    guideRepository.guide = it

                    it.channels?.firstOrNull { it.id == currentChannel?.id }?.let {
                        userConfigRepository.changeChannelConfig(it)
                    }

                    channels = mergeChannels(it, videoPlayer)
                    channelsToScheduleRow(channels, timeStart.timeInMillis, endTime)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rows ->
                    view.resetGuideLegacy(rows, currentTime)

                    if (!castManager.isCastAvailable || !castManager.isInCastMode) {
                        updateNowPlaying()
                    }
                }, {
                    trackLiveGenericError("Error requesting Guide layout", it)
                    // On failure the view is still reset, with empty rows, so it does not stay in
                    // the reload state.
                    view.resetGuideLegacy(emptyList(), currentTime)
                })
    }

    /**
     * Hours since midnight are truncated, so this is true only before 22:00. Example: 21:59 gives
     * 21, and 24 − 21 = 3 > 2, so true; 22:00 gives false.
     */
    private fun remainingDayTime(timeMs: Long): Boolean {
        val now = Date(timeMs)
        val hoursToNow = TimeUnit.MILLISECONDS.toHours(now.time - now.getMidnight().time)
        return (24 - hoursToNow > 2)
    }

    /**
     * Selects [channel] and starts playing it live.
     * If the channel to restore is null/unknown, then we display an error message.
     */
    private fun selectChannel(channel: Channel?) {
        if (channel == null) {
            handlePageLoadingError(Throwable("Channel is null. Cannot select channel"))
            return
        }

        // currentChannel and the saved config are set before the access check, because the check
        // and the prompts read currentChannel.
        currentChannel = channel
        userConfigRepository.changeChannelConfig(channel, videoPlayer)
        checkCurrentChannelAccessAndPlay()
    }

    private fun setChannelSelectLoadingComplete() {
        view.setChannelSelectLoadingComplete()
    }

    private fun setChannelSelectLoadingStart(channelId: String) {
        view.setChannelSelectLoadingStart(channelId)
    }

    /**
     * False when there is no current channel.
     */
    private fun shouldCreateAuthenticationPrompt(authenticated: Boolean) =
            currentChannel?.requiresAuthentication(earlyAuthCheck) == true && !authenticated

    /**
     * Only gated, geo-required channels that need location-based service and lack enabled location
     * get the location prompt.
     */
    private fun shouldCreateLocationPrompt(locationPermissionEnabled: Boolean) =
            currentChannel?.getChannelAccess(earlyAuthCheck) == ChannelAccess.GATED_AND_GEO_REQUIRED &&
            currentChannel?.requiresLbs == true && !locationPermissionEnabled

    /**
     * Tracks the click, opens sign-in for the brand and records a page exit.
     */
    private fun signIn(brand: Brand) {
        trackClick("sign into TV provider")
        navigator.goToSignInForLive(brand)
        trackPageExit()
    }

    /**
     * The first call stores the list. Later calls add no new channels; for each stored channel
     * they append the airings of the same-id channel in the new list.
     */
    private fun updateFullChannels(fullChannels: List<Channel>) {
        if (this.fullChannels == null) {
            this.fullChannels = fullChannels
        } else {
            this.fullChannels?.forEach { channel ->
                fullChannels.firstOrNull { it.id == channel.id }?.airings?.let {
                    channel.airings?.addAll(it)
                }
            }
        }
    }

    /**
     * Three cases. Casting with AUTO shows the casting screen. Casting with any other play type
     * starts a cast of currentChannel, or shows a DMA error when it has no id. Without casting,
     * the local player is shown.
     */
    private fun updateLivePlayer() {
        when {
            castManager.isCastAvailable && castManager.isInCastMode -> {
                if (playType == PlayType.AUTO) {
                    view.showCasting(castManager.castDeviceName)
                    // currentChannel is cleared, so the delayed changeChannel below does not treat
                    // the saved channel as already selected.
                    currentChannel = null

                    val selectedChannelId = userConfigRepository.selectedChannelId
                    // With no saved channel, only the casting screen is shown.
                    if (selectedChannelId.isNullOrEmpty()) return

                    // If an item is casting, we show that video when returning to Live
                    val currentSelectedChannel = findCurrentChannel()
                    if (currentSelectedChannel != null) {
                        if (castManager.currentVideoId != currentSelectedChannel.id) {
                            // Switches after 500 ms on the main looper, and only when the cast is
                            // showing a different video than the saved channel.
                            Handler(Looper.getMainLooper()).postDelayed({
                                changeChannel(currentSelectedChannel)
                            }, 500)
                        }
                    }
                } else {
                    if (currentChannel?.id == null) {
                        val dmaName = affiliatesManager.dma
                        // Uses the DMA-specific message when affiliatesManager knows a DMA name,
                        // otherwise the fallback.
                        val errorMessage = dmaName?.let { messagesManager.liveNotAvailableForDmaMessage(it) }
                                ?: messagesManager.liveNotAvailableForDmaMessageFallback
                        view.showErrorDialog(errorMessage, messagesManager.liveNotAvailableForDmaHeader)
                    } else {
                        view.showLoading()
                        playType = PlayType.AUTO
                        // Waits for the first true result. Loading is hidden either way. A stream
                        // that ends with no true result fails through firstOrError and is tracked
                        // as a casting error.
                        disposables += castManager.startLiveCasting(false)
                                .filter { success -> success }
                                .firstOrError()
                                .doFinally { view.hideLoading() }
                                .subscribe({}, { trackLiveGenericError("Error casting", it) })
                    }
                }
            }
            else -> {
                view.showLivePlayer(playType, userInitiatedChannelChange)
                updateNowPlaying()
            }
        }
    }

    /**
     * Does nothing when there is no current channel id, no channel list, or the channel is not in
     * the list. The index sent is its position in the merged channels.
     */
    private fun updateNowPlaying() {
        val channelId = currentChannel?.id ?: return
        val index = channels?.indexOfFirst { it.id == channelId } ?: return
        if (index != -1) view.updateNowPlaying(channelId, index)
    }

    /**
     * Finds the tile's channel by id or by title. With no match it just ends the loading state.
     * After the change it waits 600 ms, then ends loading each time the view reports true.
     */
    override fun changeChannelFromFeaturedChannelTile(tile: FeaturedChannelTile, position: Int,
                                                      analyticsLayoutData: AnalyticsLayoutData?, rowPosition: Int) {
        setChannelSelectLoadingStart(tile.channelId)
        analyticsTracker.trackLiveStreamClick(tile.title, position, analyticsLayoutData,
                tile.program, tile.channelId, true, tile.isTileLocked,
                tile.isTileAccessible, tile.airTime, rowPosition)

        view.dismissSchedule()
        val channel = this.channels?.firstOrNull { it.id == tile.channelId || it.title == tile.title }
                ?: run {
                    setChannelSelectLoadingComplete()
                    return
                }

        userInitiatedChannelChange = true
        changeChannel(channel)
        cancelPendingOperations()
        changeChannelDisposable = Observable.timer(600, TimeUnit.MILLISECONDS)
            .flatMap { view.getLoadingState() }
            .observeOn(observeOn)
            .subscribeOn(subscribeOn)
            .subscribe(
                { loading ->
                    if (loading) {
                        userInitiatedChannelChange = false
                        setChannelSelectLoadingComplete()
                    }
                },
                { userInitiatedChannelChange = false; setChannelSelectLoadingComplete() })

        // A tile with a blank id ends loading right away, after any title-matched change above has
        // run.
        if (tile.channelId.isBlank()) {
            setChannelSelectLoadingComplete()
        }
    }

    /**
     * position indexes the merged channels. An out-of-range position only dismisses the schedule.
     */
    override fun changeChannelFromOnNowTile(position: Int) {
        trackClick("change channel")
        view.dismissSchedule()
        val channel = channels?.getOrNull(position) ?: return
        val watchText = messagesManager.liveWatchButton.toLowerCase(Locale.getDefault())
        analyticsTracker.trackOnNowVideoClick(watchText, analyticsLayoutData)
        changeChannel(channel)
    }

    /**
     * Not granted and never requested leads to the rationale. Granted but location off leads to
     * the settings dialog. Not granted with rationale leads to the rationale; not granted
     * otherwise leads to a system request. Granted with location on does nothing.
     */
    override fun enableLocation() {
        trackClick("enable location")

        val locationEnabled = hardwareLocationManager.locationEnabled
        val currentPermission = hardwareLocationManager.currentPermission

        when {
            !currentPermission.granted && !userConfigRepository.isLocationPermissionAlreadyRequested() ->
                view.showPermissionRationale()

            currentPermission.granted && !locationEnabled ->
                view.showLocationSettingsDialog()

            !currentPermission.granted && currentPermission.shouldShowRationale ->
                view.showPermissionRationale()

            !currentPermission.granted -> view.requestPermission()
        }
    }

    /**
     * Looked up in fullChannels so airings gathered across guide pages are considered.
     */
    override fun getCurrentAiring(): Airing? =
        fullChannels?.firstOrNull { it.id == currentChannel?.id }?.getCurrentAiring()

    override fun getCountry(): String = country

    override fun getLocale(): String = locale

    /**
     * Uses the first navigation result. Loading is hidden on success or failure; success tracks a
     * page exit, failure shows a toast.
     */
    override fun goToShowDetails(show: Show) {
        analyticsTracker.trackShowClick(show, 0, analyticsLayoutData)
        view.showLoading()
        disposables.add(navigator.goToShowDetails(
                show.id)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .firstOrError()
                .doFinally { view.hideLoading() }
                .subscribe(
                        { trackPageExit() },
                        {
                            trackLiveGenericError("goToShowDetails Error", it)
                            view.showToastMessage(messagesManager.contentDetailErrorMessage)
                        }))
    }

    /**
     * After the inherited handling, a DistributorNotAvailableError also shows the
     * distributor-specific error.
     */
    override fun handlePageLoadingError(throwable: Throwable) {
        super.handlePageLoadingError(throwable)
        if (throwable is DistributorNotAvailableError) {
            view.showDistributorNotAvailableError(throwable.distributorName)
        }
    }

    /**
     * Recording that permission was requested moves enableLocation off its first branch from then
     * on. A grant reloads the layout. A denial with no rationale that the user did not dismiss
     * leads to the settings dialog.
     */
    override fun handlePermissionChange(isRequestDismissed: Boolean) {
        userConfigRepository.saveLocationPermissionRequested(true)
        val currentPermission = hardwareLocationManager.currentPermission

        if (currentPermission.granted) {
            hardwareLocationManager.setPermissionGranted(true)
            view.removePromptDialog()
            view.showPreLiveIndicator()
            requestLiveLayout()
            shouldSelectFirstChannel = false
        }

        if (!currentPermission.granted && !currentPermission.shouldShowRationale && !isRequestDismissed) {
            view.showPermissionSettingsDialog()
        }
    }

    /**
     * The page-exit subscription is kept apart from disposables. A cast end either selects a
     * channel, when none is current, or rechecks access for the current one.
     */
    override fun init() {
        trackPageView()
        Groot.debug(TAG, "create")
        pageExitDisposable = subscribeToPageExitEvents()

        disposables.add(castManager.castEndedObservable
            .subscribe({ finished ->
                if (finished) {
                    if (currentChannel == null) {
                        selectChannel(findCurrentChannel())
                    } else {
                        checkCurrentChannelAccessAndPlay()
                    }
                }
            }, {
                trackLiveGenericError("castEndedObservable Error", it)
            }))
    }

    /**
     * layoutDisposable is disposed in onPause, so only the other subscriptions are released here.
     */
    override fun onDestroy() {
        Groot.debug(TAG, "destroy")
        disposables.clear()
        pageExitDisposable?.dispose()
        locationAndAuthenticationDisposable?.dispose()
    }

    override fun onPause() {
        cleanupLayoutDisposable()
    }

    /**
     * Reloads the layout when it has never loaded or the authentication status changed since the
     * last load. Otherwise it reselects a channel or rechecks access.
     */
    override fun onResume() {
        when {
            videoPlayer == null ||
                lastLoadedAuthenticationStatus != authenticationManager.lastKnownAuthenticationStatus -> {
                view.removePromptDialog()
                view.showPreLiveIndicator()
                requestLiveLayout()
            }
            currentChannel == null -> {
                selectChannel(findCurrentChannel())
            }
            else -> {
                checkCurrentChannelAccessAndPlay()
            }
        }

        shouldSelectFirstChannel = true
        // Stored after the comparison above, so the next resume and the observer compare against
        // the status seen now.
        lastLoadedAuthenticationStatus = authenticationManager.lastKnownAuthenticationStatus
        cleanupLayoutDisposable()

        // Resubscribed on each resume and disposed on pause. A status that differs from the last
        // loaded one updates it and reloads the layout.
        layoutDisposable = authenticationManager.authenticationStatusChangedObservable
            .distinctUntilChanged()
            .filter {
                it != lastLoadedAuthenticationStatus
            }.subscribe({ status ->
                lastLoadedAuthenticationStatus = status
                requestLiveLayout()
            }, {
                trackLiveGenericError("authenticationStatusChangedObservable Error", it)
            })
    }

    /**
     * The view prepares for the reload before resetGuide replaces the rows.
     */
    override fun reloadGuideToAnotherStartDate(startTime: Date) {
        view.prepareReloadSchedule()
        resetGuide(startTime)
    }

    /**
     * Ignores pages past the forward limit and moves earlier starts up to the backward limit.
     * Unlike the other loads, it does not store the guide in guideRepository.
     */
    override fun requestGuidePage(startTime: Date, currentTime: Long) {
        if (startTime.time > guidePaginationForwardLimit) {
            Groot.info(TAG, "Guide pagination forward limit reached for $startTime.")
            return
        }
        if (startTime.time < guidePaginationBackwardLimit) {
            // Assigning startTime.time changes the caller's Date object itself.
            startTime.time = guidePaginationBackwardLimit
        }

        // Example: a request before the backward limit is moved to the limit. If the view's
        // currentTime equals that limit, the page is already shown and nothing is loaded.
        if (startTime.time == currentTime) {
            Groot.info(TAG, "Guide pagination backward limit reached for $startTime.")
            return
        }

        showComingDaysSchedule = remainingDayTime(startTime.time) && !firstScheduleCall
        firstScheduleCall = false
        val endTime = calculateGuideEndTimeMs(startTime.time, showComingDaysSchedule)

        disposables += loadGuide(guideModule?.resource, startTime.time, endTime)
                .flatMap {
                    channels = mergeChannels(it, videoPlayer)
                    channelsToScheduleRow(channels, startTime.time, endTime)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { rows -> view.addGuidePageLegacy(rows) },
                        { trackLiveGenericError("Error requesting Guide layout (during reset)", it) })
    }

    /**
     * Without authentication access, it signs in to the channel's brand; a null channel here has
     * no brand, so nothing happens. Otherwise it selects a channel or rechecks access.
     */
    override fun restartChannel() {
        if (!earlyAuthCheck.hasAccessAuthN(currentChannel)) {
            currentChannel?.brand?.let { signIn(it) }
        } else if (currentChannel == null) {
            selectChannel(findCurrentChannel())
        } else {
            checkCurrentChannelAccessAndPlay()
        }
    }

    /**
     * Every error routed here is both sent to analytics with the LIVE_GENERIC_ERROR code and
     * logged.
     */
    override fun trackLiveGenericError(errorMessage: String, error: Throwable) {
        analyticsTracker.trackGenericError(error, errorMessage, ErrorCode.LIVE_GENERIC_ERROR)
        Groot.error(TAG, errorMessage, error)
    }

    /**
     * position indexes the merged channels; the watch click is tracked with the channel's current
     * airing program.
     */
    override fun watchChannel(position: Int) {
        view.dismissSchedule()
        channels?.getOrNull(position)?.let { channel ->
            trackWatchClick(channel.title, channel.getCurrentAiring()?.program, channel.id)
            changeChannel(channel)
        }
    }

    /**
     * Opens the player for videoId with source "live:schedule". The schedule is dismissed at once,
     * without waiting for navigation.
     */
    override fun watchNow(videoId: String) {
        val watchText = messagesManager.liveRestartButton.toLowerCase(Locale.getDefault())
        analyticsTracker.trackOnNowVideoClick(watchText, analyticsLayoutData)
        view.showLoading()

        disposables += navigator.goToPlayer(
                videoId,
                sourceId = "live:schedule")
                .firstOrError()
                .doFinally { view.hideLoading() }
                .subscribe(
                        { },
                        { trackLiveGenericError("watchNow Error", it) })

        view.dismissSchedule()
    }

    /**
     * True only when cast is available, cast mode is on and a stream is being cast.
     */
    override fun isCastModeOn(): Boolean {
        return castManager.isCastAvailable && castManager.isInCastMode && castManager.isCastingStream
    }

    override fun onTrackPageExit() = analyticsTracker.trackLiveSetupPageExit()

    override fun onTrackPageView() = analyticsTracker.trackLiveTvPageView()

    override fun scheduleCollapsed() {
        trackClick("schedule-collapsed")
    }

    override fun scheduleExpanded() {
        trackClick("schedule-expanded")
    }

    override fun trackClick(ctaText: String) {
        analyticsTracker.trackLiveSetupPageClick(ctaText)
    }

    override fun trackPageError(e: Throwable?) {
        analyticsTracker.trackPageError(e)
    }

    override fun trackWatchClick(ctaText: String, program: Program?, channelId: String?) {
        analyticsTracker.trackLiveWatchClick(ctaText, program, channelId)
    }

    override fun goToPermissionSettings() = navigator.goToPermissionSettings()

    override fun goToLocationSettings() = navigator.goToLocationSettings()

    companion object {
        private const val TAG = "LivePresenterLegacy"
    }
}
