/*
 * Runs the live TV screen. It loads the live layout and its guide, picks the channel to play, and
 * pushes metadata, schedule rows, the On Now row and error prompts into the live view and the
 * controls view. Construction injects dependencies, arms a five-second auto-hide timer for the
 * controls and checks connectivity. requestLiveLayout then fills the layout, guide and channel
 * fields that most later calls read, and every channel selection passes through
 * handleChannelChange, which either plays through watchChannel or sends a locked channel to
 * activation. Network work runs on the io scheduler, results are handled on the main thread, and
 * the subscriptions go into one CompositeDisposable that cleanUp clears.
 */
package com.evtetec.datg.android.androidtv.live.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.AnalyticsUtil
import com.evtetec.datg.android.androidtv.analytics.event.InitiationType
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.analytics.event.VideoStartSource
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.MetadataUtil
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.common.extensions.getOnNowRowMinTileCount
import com.evtetec.datg.android.androidtv.common.extensions.isOnNowEnabled
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity
import com.evtetec.datg.android.androidtv.live.ChannelRepository
import com.evtetec.datg.android.androidtv.live.LiveMetadata
import com.evtetec.datg.android.androidtv.live.schedule.GuideData
import com.evtetec.datg.android.androidtv.profile.Profile
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil
import com.evtetec.datg.android.androidtv.util.stillwatching.view.StillWatching
import com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.omniture.OmnitureVideoStartSource
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.novacorps.player.AYSWManager
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleRow
import com.evtetec.dtci.guardians.ui.schedule.legacy.toScheduleItems
import com.evtetec.dtci.guardians.ui.schedule.roundCalendarToInterval
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.Observable

/**
 * Also acts as the still-watching presenter. The activation paths cast context to Activity, so it
 * must be one. When selectedChannelId is given, it is stored in the channel repository at
 * construction, and requestLiveLayout later reads it back to choose the first channel.
 */
class LiveViewController(
    private val context: Context,
    private val liveView: Live.View,
    private val liveControlsView: LiveControlsView,
    private val stillWatchingView: StillWatching.View,
    private val selectedChannelId: String?
) : StillWatching.Presenter {

    /**
     * initConfiguration fills every injected field at the start of the init block. Reading any of
     * them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiProxy: ApiProxy
    @Inject
    lateinit var authenticationManager: Authentication.Manager
    @Inject
    lateinit var earlyAuthCheck: EarlyAuthCheck
    @Inject
    lateinit var activationRouter: ActivationRouter
    @Inject
    lateinit var messageHandler: MessageHandler
    @Inject
    lateinit var channelRepository: ChannelRepository
    @Inject
    lateinit var captionsRepository: ClosedCaptionsSharedPreferencesRepository
    @Inject
    lateinit var distributorProvider: DistributorProvider
    @Inject
    lateinit var connectivityUtil: ConnectivityUtil
    @Inject
    lateinit var profileService: Profile.Service
    @Inject
    lateinit var geoStatusRepository: GeoStatusRepository
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * The channel on screen. handleChannelChange compares it by equality to detect a repeat
     * selection, and the clock, background and activation paths read it.
     */
    private var currentChannel: Channel? = null
    /**
     * The airing taken from the current channel at its last change. isUserAccessMessagingTrigger
     * matches its program title against the configured trigger.
     */
    private var currentAiring: Airing? = null
    /**
     * Holds the layout from the last successful requestLiveLayout. It stays null before that, so
     * analytics and activation calls made earlier pass a null layout.
     */
    private var layout: Layout? = null
    /**
     * Created in initConfiguration. It stays null only if that has not run yet, hence the safe
     * calls.
     */
    private var autoHideControlsTimer: CountDownTimer? = null
    /**
     * The guide module taken from the layout. Guide pagination needs its resource and does nothing
     * while that is null or blank.
     */
    private var guide: Guide? = null
    /**
     * Recomputed by calculateGuideEndTimeMs on every page request and passed on to the end-time
     * calculation.
     */
    private var showComingDaysSchedule: Boolean = false
    // The coming days schedule is never shown for the first guide request.
    private var firstScheduleCall = true
    /**
     * Owns the inactivity timers behind the still-watching prompt, which resetTimer, startTimer
     * and stopTimer forward to.
     */
    private val areYouStillWatchingManager = AYSWManager()
    /**
     * The pending prompt timeout. It is disposed before a new one starts and when the user
     * answers, so a stale timeout cannot stop playback.
     */
    private var areYouStillWatchingDisposable: Disposable? = null
    /**
     * The channels to show, taken from the layout. On Now eligibility, lookup by id or index, the
     * equalizer index and the guide page rows all read this list, so it must be set before those
     * calls run.
     */
    private var channels: List<Channel> = ArrayList()
    /**
     * Together with the backward limit below, these defaults leave guide pagination unbounded
     * until initPaginationLimits runs from requestLiveLayout.
     */
    private var guidePaginationForwardLimit: Long = Long.MAX_VALUE
    private var guidePaginationBackwardLimit: Long = 0
    /**
     * Uses clear rather than dispose, so the container still accepts new subscriptions after
     * cleanUp.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()
    private val onNowModuleTitle = context.getString(R.string.on_now_row_title)
    /**
     * Set to false the first time the user access message shows, so that message appears at most
     * once per controller.
     */
    private var shouldShowUserAccessMessaging = true

    /**
     * Injection must come first, because getDistributorLogo and checkIfInternetConnected read
     * injected fields.
     */
    init {
        initConfiguration()
        getDistributorLogo()
        checkIfInternetConnected()
    }

    /**
     * Used only for guide pages. The flag turns true only when apiProxy reports remaining day time
     * and this is not the first call. For example, the first page request gets false even when
     * remainingDayTime is true, and later requests follow remainingDayTime.
     */
    private fun calculateGuideEndTimeMs(guideStartTimeMs: Long): Long {
        showComingDaysSchedule = apiProxy.remainingDayTime(guideStartTimeMs) && !firstScheduleCall
        firstScheduleCall = false
        return apiProxy.calculateGuideEndTimeMs(guideStartTimeMs, showComingDaysSchedule)
    }

    /**
     * Shows the no-internet retry prompt as a side effect. Callers use the result to stop early.
     */
    private fun checkIfInternetConnected(): Boolean {
        val connected = connectivityUtil.isConnected()
        if (!connected) showInternetError()
        return connected
    }

    /**
     * Builds the On Now row from channelsToShow but hands all channels to the view, which can use
     * them for lookups.
     */
    private fun configureForOnNowRow(
        allChannels: List<Channel>,
        channelsToShow: List<Channel>
    ) {
        // Skipped entirely when the feature is off or there are too few channels, so the row is
        // never initialized in that case.
        if (!isOnNowEnabled()) return
        // Channels with a null or empty id get no tile. refreshChannel applies the same filter
        // when updating tiles.
        val viewModelList = channelsToShow
            .filter { it.id.isNullOrEmpty().not() }
            .map { ContentUtils.toOnNowRowTile(it, context.resources) }
            .toMutableList()
        // The title placeholder is replaced with the size of the channels field, not of
        // channelsToShow. The two match when called from requestLiveLayout.
        liveControlsView.initializeOnNowRow(
            allChannels,
            viewModelList,
            messageHandler.liveOnNowRowTitle.replace(NUM_OF_CHANNELS, channels.size.toString())
        )
    }

    /**
     * Builds the first schedule page from all channels, then registers the channel observers.
     * Pages added later come from requestGuidePage.
     */
    private fun configureForSchedule(channels: List<Channel>) {
        if (channels.isEmpty()) return
        // Without backward days configured, the page starts at the rounded current time instead of
        // midnight.
        val dayContext = roundCalendarToInterval(Calendar.getInstance())
        // Start the schedule at the beginning of the day when backward days are configured.
        if (ContentUtils.getScheduleDaysBackward(Guardians) >= 0) {
            dayContext.set(Calendar.HOUR_OF_DAY, 0)
            dayContext.set(Calendar.MINUTE, 0)
        }
        val startTimeMs = dayContext.timeInMillis
        // Uses the single-argument end-time calculation, so the coming-days flag set by
        // calculateGuideEndTimeMs has no effect here.
        val endTimeMs = apiProxy.calculateGuideEndTimeMs(startTimeMs)

        // Each channel becomes one row built from its own embedded airings, with the
        // overlay-schedule image.
        val rows = ArrayList<ScheduleRow>(channels.size)
        rows.addAll(channels.map { channel ->
            ScheduleRow(
                    channel.toScheduleItems(),
                    startTimeMs,
                    endTimeMs,
                    imageUrl = ContentUtils.getImageUrl(channel.images, "overlay-schedule"),
                    title = channel.title,
                    subtitle = generateTitle(channel),
                    channelName = channel.title,
                    imageBundle = channel.images
            ).apply {
                // A row is locked when the channel has no id or is not accessible.
                locked = (channel.id == null || !ContentUtils.isChannelAccessible(channel, earlyAuthCheck))
                // Dimming depends only on accessibility. For example, an accessible channel with a
                // null id is locked but still drawn at 1.0 alpha, while an inaccessible one is
                // drawn at 0.6.
                scale = if (ContentUtils.isChannelAccessible(channel, earlyAuthCheck)) SCHEDULE_UNLOCKED_ALPHA else SCHEDULE_LOCKED_ALPHA
            }
        })
        liveControlsView.updateSchedules(GuideData(channels, startTimeMs, endTimeMs, rows))
        liveControlsView.initializeChannelObservers(channels)
    }

    /**
     * Builds analytics info for live playback. The module title and index come from the
     * LiveModuleType, and the start source is always MANUAL, joined with the layout type and
     * module title.
     */
    private fun configureLiveVideoEventInfo(
        channel: Channel,
        moduleType: LiveModuleType,
        positionInModule: Int = 0,
        isAutoPlay: Boolean = false
    ): VideoEventInfo {
        // Null before the first layout load, and passed through as null in that case.
        val layoutType = layout?.type
        return VideoEventInfo(
            null,
            layoutType,
            moduleType.moduleTitle,
            null,
            moduleType.modulePosition,
            positionInModule,
            if (isAutoPlay) {
                InitiationType.AUTO
            } else {
                InitiationType.GENERAL_CLICK
            },
            VideoStartSource(
                OmnitureVideoStartSource.MANUAL,
                AnalyticsUtil.composeAndJoin(
                    layoutType,
                    moduleType.moduleTitle
                )
            ),
            brand = channel.brand
        )
    }

    /**
     * Chooses the row subtitle. An empty description falls back to the channel title, or the brand
     * display name when the title is empty, inside the generic programming template. A news first
     * airing wraps the description in that template. Otherwise the raw description is used.
     */
    private fun generateTitle(channel: Channel): String {
        return if (channel.description.isNullOrEmpty()) {
            var name: String? = channel.title
            if (name == null || name.isEmpty()) {
                name = channel.brand.displayName
            }
            context.getString(R.string.schedule_generic_programming_title, name)
        } else if (channel.airings?.firstOrNull()?.program?.type == Program.Type.NEWS) {
            context.getString(
                R.string.schedule_generic_programming_title,
                channel.description
            )
        } else {
            channel.description
        }
    }

    /**
     * The logo shows only when the user is authenticated and a non-empty URL exists. Otherwise the
     * view is left untouched.
     */
    private fun getDistributorLogo() {
        val logoUrl = distributorProvider.signedInDistributorLogo
        if (authenticationManager.isAuthenticated && !logoUrl.isNullOrEmpty()) {
            liveView.loadMvpdLogo(logoUrl)
        }
    }

    /**
     * With no connection, checkIfInternetConnected has already shown the internet prompt, so the
     * generic failure prompt is shown only when connected. The instrumentation code is passed only
     * for Oops errors and is null otherwise.
     */
    private fun handleLiveError(throwable: Throwable) {
        if (checkIfInternetConnected()) showGenericLiveFailError((throwable as? Oops)?.instrumentationCode())
    }

    /**
     * Runs from init, before any public call.
     */
    private fun initConfiguration() {
        AndroidTvApplication.get(context)
            .applicationComponent.inject(this)

        // The tick interval equals the timeout, so onTick does nothing and only onFinish matters,
        // about five seconds after start.
        autoHideControlsTimer = object : CountDownTimer(AUTO_HIDE_CONTROLS_TIMEOUT, AUTO_HIDE_CONTROLS_TIMEOUT) {
            override fun onTick(millisUntilFinished: Long) {}

            // Both the controls view and the live view must agree before the controls hide.
            // Otherwise the countdown starts over.
            override fun onFinish() {
                if (shouldHideControls()) {
                    liveControlsView.isShowing = false
                } else {
                    // Controls have to stay visible, so restart the auto-hide countdown
                    resetAutoFadeTimer()
                }
            }
        }

        // A null id leaves any stored selection unchanged.
        selectedChannelId?.let {
            channelRepository.setSelectedChannelId(it)
        }
    }

    /**
     * Sets the bounds used by requestGuidePage. The forward limit is 23:59 today plus the
     * configured forward days. For example, with 3 forward days it is 23:59 three days from today.
     */
    private fun initPaginationLimits() {
        val dayContext = roundCalendarToInterval(Calendar.getInstance())

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dayContext.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.add(Calendar.DAY_OF_MONTH, ContentUtils.getScheduleDaysForward(Guardians))
        guidePaginationForwardLimit = calendar.timeInMillis

        val calendarBackward = Calendar.getInstance()
        calendarBackward.timeInMillis = dayContext.timeInMillis
        // The backward limit is midnight today minus the backward days. For example, with 2 days
        // it is midnight two days ago. If backward days is negative, the limit stays at the
        // rounded current time.
        if (ContentUtils.getScheduleDaysBackward(Guardians) >= 0) {
            calendarBackward.set(Calendar.HOUR_OF_DAY, 0)
            calendarBackward.set(Calendar.MINUTE, 0)
            calendarBackward.add(Calendar.DAY_OF_MONTH, -ContentUtils.getScheduleDaysBackward(Guardians))
        }
        guidePaginationBackwardLimit = calendarBackward.timeInMillis
    }

    /**
     * The header placeholder PLAYER_TYPE is replaced with "Live", and the retry buttons reuse the
     * no-internet labels.
     */
    private fun showGenericLiveFailError(instrumentationCode: String?) {
        liveView.createRetryPrompt(
            messageHandler.playerUnavailableHeader.replace(PLAYER_TYPE, LIVE),
            messageHandler.playerUnavailableMessage,
            instrumentationCode,
            messageHandler.noInternetErrorPrimaryButton,
            messageHandler.noInternetErrorSecondaryButton,
            true
        )
    }

    /**
     * Shows the same retry prompt layout as the generic error, but with the no-internet texts and
     * no instrumentation code.
     */
    private fun showInternetError() {
        liveView.createRetryPrompt(
            messageHandler.noInternetErrorHeader,
            messageHandler.noInternetErrorMessage,
            null,
            messageHandler.noInternetErrorPrimaryButton,
            messageHandler.noInternetErrorSecondaryButton,
            true
        )
    }

    /**
     * Called inside the layout flatMap on the io scheduler, before the guide is requested.
     */
    private fun trackPageView(layout: Layout) {
        analyticsTracker.trackLivePageEvent(AnalyticsLayoutData(layout, null, 0))
    }

    /**
     * With both arguments null, nothing is displayed and the previous metadata stays.
     */
    private fun updateLiveMetadata(channel: Channel?, airing: Airing?) {
        if (channel == null && airing == null) {
            return
        }

        // A missing overlay-left image becomes an empty URL rather than null.
        val logoUrl = ContentUtils.getImageUrl(channel?.images, "overlay-left") ?: ""
        // Metadata built from the airing wins. Without an airing, the title is the channel title,
        // or the formatted fallback title when that is null, and the description is the long
        // description.
        val liveMetadata = airing?.let { MetadataUtil.toLiveMetadata(it, context) }
            ?: LiveMetadata(
                channel?.title ?: channel?.let { ContentUtils.formatLiveTitleFallback(it, context.resources) },
                description = channel?.longDescription
            )
        // The unavailable message is produced only for an authenticated user on an inaccessible
        // channel. Unauthenticated users see no message here.
        val unavailableChannelMessage = if (channel != null
            && !ContentUtils.isChannelAccessible(channel, earlyAuthCheck)
            && authenticationManager.isAuthenticated
        ) {
            ContentUtils.unavailableMessage(channel, context)
        } else {
            null
        }

        // Covers airing metadata that lacks a description by using the channel's long description.
        if (liveMetadata.description == null) {
            liveMetadata.description = channel?.longDescription
        }

        liveControlsView.displayLiveMetadata(
            liveMetadata,
            channel?.let { ContentUtils.formatLiveTitleFallback(it, context.resources) },
            airing?.program?.tvrating,
            logoUrl,
            channel?.title ?: "",
            unavailableChannelMessage
        )
    }

    /**
     * Plays a channel that passed the lock check. The locked flag only marks the watch button, and
     * playback starts through updateChannel either way.
     */
    private fun watchChannel(
        layout: Layout?,
        channel: Channel,
        locked: Boolean,
        isAutoPlay: Boolean,
        moduleType: LiveModuleType = LiveModuleType.WATCH,
        positionInModule: Int = 0
    ) {
        // Clears any background left from a locked or inaccessible channel before playback.
        liveControlsView.showBackground(null)

        val metadataButtonText = messageHandler.liveMetadataWatchButton

        // Pressing the button stops the auto-hide countdown and re-enters handleChannelChange as
        // an unlocked WATCH selection at position 0. The click is then tracked with the channel's
        // current program.
        liveControlsView.setMetadataButton(
            metadataButtonText,
            locked
        ) {
            autoHideControlsTimer?.cancel()
            handleChannelChange(
                layout,
                channel,
                locked = false,
                liveModuleType = LiveModuleType.WATCH,
                positionInModule = 0
            )
            trackWatchClick(
                channel.title,
                positionInModule,
                ContentUtils.getCurrentAiring(channel)?.program,
                channel.id
            )
        }

        // The event info carries the caller's module type and position, so analytics record where
        // the play came from.
        liveView.updateChannel(
            channel,
            configureLiveVideoEventInfo(
                channel,
                moduleType,
                positionInModule,
                isAutoPlay
            )
        )
    }

    /**
     * Disposes the still-watching timeout and every pending request, timer and clock subscription.
     * clear leaves the container usable for later requests.
     */
    fun cleanUp() {
        areYouStillWatchingDisposable?.dispose()
        disposables.clear()
    }

    /**
     * Prefers the background image of the current airing's program on currentChannel, which is not
     * necessarily the channel argument. It falls back to the argument's own background image, and
     * a null result is passed to the view as is.
     */
    fun handleBackgroundSetUp(channel: Channel? = currentChannel) {
        val backgroundUrl = ContentUtils.getImageUrl(
            currentChannel?.let { ContentUtils.getCurrentAiring(it) }?.program?.tile?.images,
            "background"
        ) ?: ContentUtils.getImageUrl(channel?.images, "background")
        liveControlsView.showBackground(backgroundUrl)
    }

    /**
     * The central channel switch. It updates the selection, then either plays, marks the channel
     * locked, or starts activation, and refreshes equalizers and metadata when the channel
     * changed. requestLiveLayout passes locked true, which also marks the play as auto-play.
     */
    fun handleChannelChange(
        layout: Layout? = this.layout,
        channel: Channel?,
        locked: Boolean = false,
        liveModuleType: LiveModuleType,
        positionInModule: Int = 0
    ) {
        // Used by handleChannelIdChange, which may pass null when no channel matches the id.
        channel ?: return

        val channelAccessible = ContentUtils.isChannelAccessible(channel, earlyAuthCheck)
        // Reselecting the accessible current channel: with no id, the controls are only
        // re-applied. If an error or parental control overlay is visible, the full path runs again
        // to retry. Otherwise the controls hide and playback continues untouched.
        if (currentChannel == channel && channelAccessible) {
            if (channel.id == null) {
                liveControlsView.applyControlsChange()
                return
            } else if (liveControlsView.isErrorOrParentalControlVisible) {
                // Do nothing, continue on with rest of logic
            } else {
                liveControlsView.showBackground(null)
                liveControlsView.isShowing = false
                return
            }
        }

        // Computed before currentChannel is overwritten, so it records whether this is a real
        // switch.
        val newChannel = currentChannel != channel
        currentChannel = channel
        channelRepository.setSelectedChannelId(channel.id)

        // For a locked channel the player is cleaned up and the watch button becomes a locked
        // button that starts LiveTV activation and tracks the click.
        if (ContentUtils.isLocked(channel, earlyAuthCheck)) {
            handleBackgroundSetUp(channel)
            liveView.cleanUpPlayer()

            val metadataButtonText = messageHandler.liveMetadataWatchButton
            liveControlsView.setMetadataButton(
                metadataButtonText,
                true
            ) {
                startActivationForResult(
                    context,
                    DestinationScreen.LiveTV,
                    VideoEventInfo(brand = channel.brand)
                )
                trackWatchClick(
                    channel.title,
                    positionInModule,
                    ContentUtils.getCurrentAiring(channel)?.program,
                    channel.id
                )
            }

            // For a user selection (locked false), activation starts immediately and the method
            // returns before currentAiring, the equalizers and the metadata are updated. An
            // initial load (locked true) falls through, so metadata still shows without launching
            // activation.
            if (!locked) {
                startActivationForResult(
                    context,
                    DestinationScreen.LiveTV,
                    VideoEventInfo(brand = channel.brand))
                return
            }
        } else if (!channelAccessible) {
            handleBackgroundSetUp(channel)
            liveControlsView.hideError()
            watchChannel(layout, channel, locked = true, isAutoPlay = locked, moduleType = liveModuleType,
                positionInModule = positionInModule)
        } else {
            liveControlsView.hideError()
            watchChannel(layout, channel, locked = false, isAutoPlay = locked, moduleType = liveModuleType,
                positionInModule = positionInModule)
        }

        // Reached for every path that plays or shows a locked channel on initial load.
        currentAiring = ContentUtils.getCurrentAiring(channel)
        if (newChannel) {
            val channelIndex = channels.indexOfFirst { it.id == channel.id }
            // indexOfFirst returns -1 when the channel is not in the channels list, and the max
            // clamps that to index 0.
            liveControlsView.updateEqualizers(Math.max(0, channelIndex))
            updateLiveMetadata(channel, currentAiring)
        }
    }

    /**
     * Handles a selection from the On Now row. The click is tracked only when the id matches a
     * channel, but handleChannelChange is called either way and returns at once for null.
     */
    fun handleChannelIdChange(channelId: String?, positionInModule: Int) {
        val channel = channels.firstOrNull { it.id == channelId }
        val currentAiring = channel?.let { ContentUtils.getCurrentAiring(it) }
        if (channel != null) {
            analyticsTracker.trackLiveStreamClick(
                channel.title,
                layout,
                positionInModule,
                currentAiring?.program,
                channel.id,
                onNowModuleTitle,
                onNowModuleTitle,
                LAYOUT_TITLE_LIVE_TV)
        }

        handleChannelChange(channel = channel, locked = false, liveModuleType = LiveModuleType.ON_NOW, positionInModule = positionInModule)
    }

    /**
     * Must run once the view exists. Every CLOCK_INTERVAL_SECONDS (30 s) the info line for the
     * current channel's airing is refreshed on the main thread, until cleanUp clears the
     * subscription.
     */
    fun initializeLiveControlsView(enableWallEntryAnimation: Boolean) {
        liveControlsView.initialize(this, enableWallEntryAnimation)
        disposables += Observable.interval(CLOCK_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                currentChannel?.let { channel ->
                    ContentUtils.getCurrentAiring(channel)?.let { currentAiring ->
                        liveControlsView.updateLiveMetadataInfo(MetadataUtil.formatInfo(currentAiring, context))
                    }
                }
            }
    }

    /**
     * Shows the user access message when the current program title, lowercased in the default
     * locale, equals the configured trigger, the feature is enabled and the message has not been
     * shown yet.
     */
    fun isUserAccessMessagingTrigger() {
        val currentEventTitle =
            currentAiring?.program?.title?.toLowerCase(Locale.getDefault())

        val shouldShowUserAccessMessageTrigger =
            currentEventTitle == ContentUtils.getUserAccessMessagingTrigger(Guardians) &&
                    ContentUtils.isUserAccessMessagingEnabled(Guardians) && shouldShowUserAccessMessaging

        if (shouldShowUserAccessMessageTrigger) {
            val userAccessMessagingText = messageHandler.liveNrfUserAccessMessage
            // Sets how many milliseconds the message stays up. The doOnSubscribe block runs on the
            // calling thread at subscription, and the hide runs on the main thread when the timer
            // fires.
            val nrfProgramTimer = ContentUtils.getUserAccessMessagingProgramTimer(Guardians)

            // The message is shown once the timer starts and hidden when it fires
            disposables += Observable.timer(nrfProgramTimer, TimeUnit.MILLISECONDS)
                .doOnSubscribe {
                    liveControlsView.displayUserAccessMessaging(userAccessMessagingText)
                    shouldShowUserAccessMessaging = false
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { liveControlsView.hideUserAccessMessaging() }
        }
    }

    /**
     * Refreshes the metadata only if the channel equals the current one. The On Now tile updates
     * whenever the row is enabled and the id is non-empty.
     */
    fun refreshChannel(channel: Channel) {
        val currentAiring = ContentUtils.getCurrentAiring(channel)
        if (channel == currentChannel) {
            updateLiveMetadata(channel, currentAiring)
        }

        if (isOnNowEnabled() && channel.id.isNullOrEmpty().not()) {
            liveControlsView.updateOnNowRow(channel, ContentUtils.toOnNowRowTile(channel, context.resources))
        }
    }

    /**
     * Opens the show's details screen. The id and the SHOW layout type go in as extras.
     */
    fun requestContentDetails(showId: String) {
        val intent = Intent(context, ContentDetailsActivity::class.java)
        intent.putExtra(ContentDetailsActivity.ID_KEY, showId)
        intent.putExtra(ContentDetailsActivity.TYPE_KEY, LayoutType.SHOW)
        context.startActivity(intent)
    }

    /**
     * Loads one more schedule page starting at startDate. Nothing happens past the forward limit,
     * at the caller's backward page limit, or without a guide resource.
     */
    fun requestGuidePage(startDate: Date, backwardPageLimit: Long) {
        if (startDate.time > guidePaginationForwardLimit) {
            Groot.info(TAG, "Guide pagination forward limit reached for $startDate.")
            return
        }
        // An earlier start is clamped to the backward limit, and the caller's Date object is
        // changed in place. For example, a start before midnight two days ago becomes exactly that
        // midnight.
        val startTime = if (startDate.time < guidePaginationBackwardLimit) {
            startDate.time = guidePaginationBackwardLimit
            startDate.time
        } else {
            startDate.time
        }

        // Compared after clamping, so a request clamped onto the caller's backward page limit also
        // stops here.
        if (startDate.time == backwardPageLimit) {
            Groot.info(TAG, "Guide pagination backward limit reached for $startDate.")
            return
        }
        val resource = guide?.resource
        if (resource == null || resource.isBlank()) return
        val endTime = calculateGuideEndTimeMs(startTime)
        // retry(1) re-subscribes once, so there are at most two attempts. A final failure is only
        // logged and no page is added.
        disposables += apiProxy.requestGuide(resource, startTime, endTime).retry(1L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { guide ->
                    val rows = ArrayList<ScheduleRow>(channels.size)
                    // One row per shown channel, in the order of the channels field. A channel
                    // missing from the response gets an empty item list and a generic subtitle
                    // built from its title.
                    rows.addAll(channels.map { channel ->
                        val guideChannel =
                                guide.channels?.firstOrNull { it.id == channel.id }
                        val guideItems = guideChannel?.toScheduleItems() ?: emptyList()
                        val description =
                                guideChannel?.description
                                        ?: context.getString(
                                                R.string.schedule_generic_programming_title,
                                                channel.title ?: ""
                                        )
                        ScheduleRow(
                                guideItems,
                                startTime,
                                endTime,
                                title = channel.title,
                                subtitle = description,
                                imageUrl = null,
                                channelName = channel.title,
                                imageBundle = null
                        )
                    })
                    liveControlsView.addSchedulePage(rows)
                },
                {
                    Groot.error(TAG, "Guide pagination API error", it)
                }
            )
    }

    /**
     * Starts the full screen load. It returns early when offline, after the internet prompt shows.
     * Otherwise it resets pagination limits, fetches the layout and then its guide, and applies
     * the result on the main thread.
     */
    fun requestLiveLayout() {
        if (!checkIfInternetConnected()) return
        initPaginationLimits()
        val startDayContext = roundCalendarToInterval(Calendar.getInstance())
        // Start the schedule at the beginning of the day when backward days are configured.
        if (ContentUtils.getScheduleDaysBackward(Guardians) >= 0) {
            startDayContext.set(Calendar.HOUR_OF_DAY, 0)
            startDayContext.set(Calendar.MINUTE, 0)
        }
        // The guide is requested from the day start (or the rounded current time) up to the
        // computed end time, and uses an empty resource when the layout has no guide module.
        disposables += apiProxy.requestLiveLayout()
                .flatMap { layout ->
                    trackPageView(layout)
                    val guideModuleFromLayout =
                            layout.modules?.firstOrNull { it.type == LayoutModuleType.GUIDE }

                    val endTime: Long =
                            apiProxy.calculateGuideEndTimeMs(startDayContext.timeInMillis)

                    apiProxy.requestGuide(
                            guideModuleFromLayout?.resource ?: "",
                            startDayContext.timeInMillis,
                            endTime
                    )
                            .map { guide ->
                                guide.resource = guideModuleFromLayout?.resource

                                // The fetched guide replaces the layout's own guide module, or
                                // becomes the only module when the layout has none.
                                if (layout.modules == null) {
                                    layout.modules = mutableListOf<LayoutModule>(guide)
                                } else {
                                    layout.modules?.remove(guideModuleFromLayout)
                                    layout.modules?.add(guide)
                                }
                                layout
                            }
                            .onErrorReturn {
                                Groot.error(TAG, "Error requesting Guide", it)
                                layout
                            }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        this.layout = it
                        this.guide = it.modules?.filterIsInstance<Guide>()?.firstOrNull()
                        // Must be set before configureForOnNowRow and handleChannelChange, which
                        // read the channels field.
                        channels = ContentUtils.getChannelsToShow(it)
                        val allChannels = ContentUtils.getAllChannels(it)

                        val selectedChannelId = channelRepository.getSelectedChannelId()
                        // When the stored id equals the literal "abc-aff", the first channel with
                        // a non-null affiliateId is chosen. Otherwise the channel with the
                        // matching id is chosen. Both fall back to the first channel, and to null
                        // for an empty list.
                        val channel = if (selectedChannelId == "abc-aff") {
                            channels.findAffiliateChannelOrNull()
                        } else {
                            channels.findChannelOrNull(selectedChannelId)
                        }
                        // The schedule and the On Now row receive all channels, while playback
                        // selection uses only the channels to show.
                        configureForSchedule(allChannels)
                        configureForOnNowRow(allChannels, channels)

                        channelRepository.setSelectedChannelId(channel?.id)
                        // locked true here means an inaccessible channel will not open activation
                        // on load and its play counts as auto-play. The controls are then focused
                        // and shown.
                        handleChannelChange(it, channel, true, LiveModuleType.WATCH, 0)
                        liveControlsView.requestFocus(true)
                        liveControlsView.isShowing = true
                    },
                    {
                        handleLiveError(it)
                    })
    }

    /**
     * Fetches a VOD player for a guide item. A blank or null id is ignored.
     */
    fun requestVideo(streamId: String?, positionInModule: Int) {
        if (streamId == null || streamId.isBlank()) return

        // Created before the request so the error path can report the same, still mostly empty,
        // info.
        val eventInfo = VideoEventInfo()

        disposables += apiProxy.requestVideoPlayer(streamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { videoPlayer ->
                    eventInfo.video = videoPlayer.video
                    eventInfo.layoutType = layout?.type
                    eventInfo.layoutModuleTitle = guide?.title
                    eventInfo.layoutModuleType = guide?.type?.type
                    eventInfo.initiationType = InitiationType.GENERAL_CLICK
                    eventInfo.videoStartSource = VideoStartSource(OmnitureVideoStartSource.MANUAL, AnalyticsUtil.composeAndJoin(eventInfo.layoutType, videoPlayer.type?.type))
                    eventInfo.moduleIndex =
                            LiveModuleType.GUIDE.modulePosition
                    eventInfo.positionInModule = positionInModule
                    eventInfo.endCardEnabled = false

                    // With access, the player starts directly with the event info as an extra.
                    // Otherwise activation is launched with the VideoPlayer destination.
                    if (earlyAuthCheck.hasAccessAuthN(videoPlayer.video)) {
                        val intent =
                            Intent(context, VideoPlayerActivity::class.java)
                        intent.putExtra("videoEventInfo", eventInfo)
                        context.startActivity(intent)
                    } else {
                        activationRouter.startActivationForResult(
                            context as Activity,
                            eventInfo,
                            DestinationScreen.VideoPlayer,
                            layout
                        )
                    }
                },
                {
                    // Errors that are not Oops are wrapped with live generic error codes before
                    // tracking, and the user gets a toast.
                    val throwable = it as? Oops ?: Oops("Error requesting VOD player from live",
                        it, Component.NOVA_CORPS_PLAYER, Element.VIDEOPLAYER_REQUEST,
                        ErrorCode.LIVE_GENERIC_ERROR)
                    analyticsTracker.trackVideoError(throwable, info = eventInfo)

                    Groot.error(TAG, "Error request Video Player for $streamId")
                    liveView.displayErrorToast(messageHandler.liveVideoUnavailableMessage)
                })
    }

    /**
     * Cancel then start restarts the full five-second countdown rather than extending it.
     */
    fun resetAutoFadeTimer() {
        autoHideControlsTimer?.cancel()
        autoHideControlsTimer?.start()
    }

    /**
     * Asks the profile service to reset the parental PIN in the default language, and reports the
     * outcome through the controls view.
     */
    fun resetParentalPin() {
        disposables += profileService.resetParentalPin(geoStatusRepository.defaultLanguage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    liveControlsView.showResetPinSentConfirmation()
                    Groot.info(TAG, "Reset parental pin request sent")
                },
                {
                    liveControlsView.errorResetPinRequest()
                    Groot.error(TAG, "Error when send request to reset parental pin", it)
                }
            )
    }

    /**
     * Shown only when the country and fullscreen state allow it. A null rating uses the fallback
     * icon.
     */
    fun setupRatingInfo(ancineRating: String?, isVideoFullscreen: Boolean) {
        if (ContentUtils.ancineRatingVisibility(geoStatusRepository.getCountry(), isVideoFullscreen)) {
            val ratingImg = ancineRating?.let {
                ContentUtils.getAncineRatingIconResourceId(it)
            } ?: ContentUtils.getAncineIconResourceFallback()
            liveControlsView.showContentRating(ratingImg)
        } else {
            liveControlsView.hideContentRating()
        }
    }

    /**
     * Does nothing unless the manager wants a prompt. It stops playback, arms a timeout that ends
     * watching on expiry, and shows the prompt when the live view is a BaseActivity.
     */
    fun showStillWatchingDialog() {
        if (!areYouStillWatchingManager.shouldPromptStillWatching) {
            return
        }

        ayswInFocusEvent()
        liveView.stopPlayback()
        liveView.setUpDialogState()
        // Drops any earlier timeout so only the newest prompt can time out.
        areYouStillWatchingDisposable?.dispose()
        areYouStillWatchingDisposable = areYouStillWatchingManager.alertTimeout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                liveView.setUpControlsState()
                ayswOptionSelectedEvent(AYSW_TIMEOUT)
                stillWatchingView.stopWatching()
            }

        (liveView as? BaseActivity)?.showPromptDialog(
            R.layout.dialog_prompt_vertical,
            messageHandler.areYouStillWatchingHeader,
            null,
            messageHandler.areYouStillWatchingPrimaryButton,
            messageHandler.areYouStillWatchingSecondaryButton,
            null,
            null,
            R.id.prompt_dialog,
            {
                // Continue: the player is cleaned up before continueWatching, the timeout is
                // cancelled and the inactivity timer restarts.
                liveView.cleanUpPlayer()
                liveView.setUpControlsState()
                ayswOptionSelectedEvent(AYSW_CONTINUE)
                areYouStillWatchingDisposable?.dispose()
                resetTimer()
                stillWatchingView.continueWatching()
            },
            {
                // Back: the timeout is cancelled and watching stops, without resetting the
                // inactivity timer.
                liveView.setUpControlsState()
                ayswOptionSelectedEvent(AYSW_BACK)
                areYouStillWatchingDisposable?.dispose()
                stillWatchingView.stopWatching()
            }
        )
    }

    /**
     * Starts LiveTV activation with the current channel's brand, or a null brand when no channel
     * is selected.
     */
    fun startActivationForResult() {
         startActivationForResult(
                context,
                DestinationScreen.LiveTV,
                VideoEventInfo(
                        brand = currentChannel?.brand
                )
        )
    }

    /**
     * Flips the persisted caption preference. Nothing else here reacts to the change.
     */
    fun toggleClosedCaptionsEnabled() {
        val isEnabled = captionsRepository.captionsEnabled.not()
        captionsRepository.captionsEnabled = isEnabled
    }

    /**
     * Records watch clicks under the Schedule module title. A null channel title is sent as an
     * empty string.
     */
    fun trackWatchClick(
        channelTitle: String?,
        positionInModule: Int,
        program: Program?,
        channelId: String?
    ) {
        analyticsTracker.trackLiveStreamClick(
            channelTitle.orEmpty(),
            layout,
            positionInModule,
            program,
            channelId,
            MODULE_TITLE_SCHEDULE,
            onNowModuleTitle,
            LAYOUT_TITLE_LIVE_TV)
    }

    /**
     * The cast throws a ClassCastException if context is not an Activity. The stored layout is
     * passed along, which is null before the first load.
     */
    fun startActivationForResult(
        context: Context,
        destinationScreen: DestinationScreen,
        eventInfo: VideoEventInfo? = null
    ) {
        activationRouter.startActivationForResult(
            context as Activity,
            eventInfo,
            destinationScreen,
            layout
        )
    }

    /**
     * The fallback reads the channels field, not the receiver, which only matters if this is
     * called on another list.
     */
    private fun List<Channel>.findAffiliateChannelOrNull() =
        this.firstOrNull { channel -> channel.affiliateId != null } ?: channels.firstOrNull()

    /**
     * A null id matches a channel with a null id, if any. Otherwise it falls back to the first
     * channel of the field.
     */
    private fun List<Channel>.findChannelOrNull(channelId: String?) =
        this.firstOrNull { channel -> channel.id == channelId } ?: channels.firstOrNull()

    /**
     * Both views must report they may hide. If either refuses, the auto-hide timer restarts.
     */
    private fun shouldHideControls() = liveControlsView.shouldHide() && liveView.shouldHideControls()

    fun ayswInFocusEvent() {
        analyticsTracker.trackAyswPageView()
    }

    fun ayswOptionSelectedEvent(ctaText: String) {
        analyticsTracker.trackClick(ctaText, AYSW_LAYOUT_TITLE)
    }

    fun cancelAutoFadeTimer() {
        autoHideControlsTimer?.cancel()
    }

    fun findChannelAtIndex(index: Int): Channel? {
        return channels.getOrNull(index)
    }

    fun isChannelSelected(channelId: String?): Boolean {
        return currentChannel?.id == channelId
    }

    fun isClosedCaptionEnabled(): Boolean {
        return captionsRepository.captionsEnabled
    }

    /**
     * True only when the config enables On Now and there are at least the minimum number of
     * channels. For example, with a minimum of 4 and 3 channels it is false.
     */
    fun isOnNowEnabled() = Guardians.isOnNowEnabled() &&
            channels.size >= Guardians.getOnNowRowMinTileCount()

    /**
     * Also stops the auto-hide countdown, which cleanUp leaves running.
     */
    fun onDestroy() {
        autoHideControlsTimer?.cancel()
        cleanUp()
    }

    /**
     * Called after Continue in the still-watching prompt, and by the StillWatching view through
     * the presenter interface.
     */
    override fun resetTimer() {
        areYouStillWatchingManager.resetInactivityTimer()
    }

    fun showNavigationBar(focus: Boolean) {
        liveView.showNavigationBar(focus)
    }

    override fun startTimer() {
        areYouStillWatchingManager.startInactivityTimer()
    }

    override fun stopTimer() {
        areYouStillWatchingManager.stopInactivityTimer()
    }

    fun trackScheduleClick(ctaText: String) {
        analyticsTracker.trackScheduleClick(ctaText, layout, guide)
    }

    /**
     * moduleTitle and modulePosition feed the module title and module index of video analytics,
     * and GUIDE's position is used for VOD requests.
     */
    enum class LiveModuleType(val moduleTitle: String, val modulePosition: Int) {
        WATCH("watch", 0),
        ON_NOW("on_now", 1),
        GUIDE("guide", 2)
    }

    companion object {
        private const val TAG = "LiveViewController"
        /**
         * The auto-hide delay in milliseconds, used both as the countdown length and the tick
         * interval.
         */
        private const val AUTO_HIDE_CONTROLS_TIMEOUT: Long = 5000
        private const val SCHEDULE_UNLOCKED_ALPHA = 1.0f
        /**
         * Alpha applied to schedule rows of inaccessible channels. Accessible ones use 1.0.
         */
        private const val SCHEDULE_LOCKED_ALPHA = 0.6f
        const val CLOCK_INTERVAL_SECONDS = 30L
        private const val MODULE_TITLE_SCHEDULE = "Schedule"
        private const val LAYOUT_TITLE_LIVE_TV = "Live TV"
        private const val LIVE = "Live"
        /**
         * Placeholder in the player-unavailable header that showGenericLiveFailError replaces with
         * LIVE.
         */
        private const val PLAYER_TYPE = "%PLAYER_TYPE%"
        private const val AYSW_LAYOUT_TITLE = "are you still watching"
        private const val AYSW_CONTINUE = "continue"
        private const val AYSW_BACK = "back"
        private const val AYSW_TIMEOUT = "are you still watching timedout"
        const val DMA = "%DMA%"
        private const val NUM_OF_CHANNELS = "%NUM_OF_CHANNELS%"
    }
}
