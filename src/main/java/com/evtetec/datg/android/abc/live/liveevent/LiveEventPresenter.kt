/*
 * Drives a live-event screen. On init it takes the first event-player and event-list modules from
 * the layout, pushes their metadata, state and row to the view, and then polls the content manager
 * on timers to keep both current. Each refresh result replaces the stored module and its slot in
 * the layout's module list, then arms the next timer from that module's refreshSeconds, so polling
 * is a chain that keeps re-arming itself. The event state (PRE, LIVE or POST) picks which view
 * setup runs, and each entry into LIVE starts an authentication check that chooses between the
 * authenticated and unauthorized view states.
 */
package com.evtetec.datg.android.abc.live.liveevent

import android.content.Context
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.getEventRefreshIntervalFallback
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.State
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.module.Event
import com.evtetec.datg.nebula.pluto.model.module.EventPlayer
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import kotlin.math.max

class LiveEventPresenter(
    private val context: Context,
    private val view: LiveEvent.View,
    private var layout: Layout?,
    private val contentManager: Content.Manager,
    private val authenticationManager: AuthenticationManager,
    private val earlyAuthCheck: EarlyAuthCheck,
    private val navigator: Navigator,
    private val subscribeOn: Scheduler = io.reactivex.schedulers.Schedulers.io(),
    private val observeOn: Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread(),
) : LiveEvent.Presenter {

    /**
     * Holds only authentication-check subscriptions. It is disposed in onDestroy but not in
     * onStop, and each entry into LIVE adds one more.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Each of these three holds at most one subscription. The old one is disposed before a new one
     * is assigned, so only one timer chain runs per module.
     */
    private var eventPlayerDisposable: Disposable? = null
    private var eventListDisposable: Disposable? = null
    private var countdownDisposable: Disposable? = null
    /**
     * The last state that was handled. It lets handleState detect a transition into LIVE instead
     * of reacting to every refresh that reports LIVE.
     */
    private var currentState: State? = null

    private var backgroundImageUrl: String? = null
    override fun getBackgroundImageUrl(): String? = backgroundImageUrl
    override fun getLayout(): Layout? = layout
    private var event: Event? = null
    private var eventPlayer: EventPlayer? = null
    private var eventList: TileGroup? = null

    /**
     * `event` is assigned only in setupEventLayout, so this answer is based on the event of the
     * first player module and not on refreshed ones.
     */
    override fun getHasAccessAuthN(): Boolean = earlyAuthCheck.hasAccessAuthN(event)

    private fun checkAuthentication() {
        disposables += authenticationManager
            .isAuthenticatedObservable()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(
                { isAuthenticated ->
                    if (isAuthenticated) {
                        view.setupAuthenticatedLiveState()
                    } else {
                        view.setupUnauthorizedLiveState()
                    }
                },
                { throwable ->
                    Groot.debug("Error getting authentication and location", throwable)
                }
            )
    }

    /**
     * Does nothing when layout is null. It is also called from refreshEventList's success path,
     * which is what keeps the list polling going.
     */
    private fun displayEventsRow(refreshSeconds: Int) {
        layout?.let {
            view.showEventRow(it)
            refreshEventList(refreshSeconds)
        }
    }

    /**
     * `accessDeniedExpected` reads the current eventPlayer, which may be a refreshed copy. For
     * PRE, startEpoch is in seconds: with a start of 1000 and a current time of 900 a countdown is
     * shown, and at 1100 no countdown is shown.
     */
    private fun handleState(currentState: State, startEpoch: Long) {
        val showSecondaryMessage = currentState == State.POST
        val accessDeniedExpected = currentState == State.LIVE && !earlyAuthCheck.hasAccessAuthN(eventPlayer?.event)
        view.handleEventState(showSecondaryMessage, accessDeniedExpected, currentState == State.PRE)
        when (currentState) {
            State.PRE -> {
                val nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                if (nowSeconds < startEpoch) {
                    view.setupPreCountdown(startEpoch)
                } else {
                    view.setupPreWithoutCountdown()
                }
            }
            State.LIVE -> {
                // Compares against the state stored by the previous call, before the assignment at
                // the end of this method overwrites it. Repeated LIVE refreshes therefore do not
                // start another authentication check.
                if (this.currentState != currentState) {
                    countdownDisposable?.dispose()
                    countdownDisposable = null
                    checkAuthentication()
                }
            }
            State.POST -> {
                countdownDisposable?.dispose()
                countdownDisposable = null
                view.setupPostState()
            }
            else -> {}
        }
        // Must stay last so that the LIVE branch above sees the previous state.
        this.currentState = currentState
    }

    /**
     * Does nothing if there is no player or the player has no resource. With refreshNow set, the
     * load starts with zero delay.
     */
    private fun refreshEvent(refreshSeconds: Int, refreshNow: Boolean = false) {
        eventPlayer?.let { player ->
            player.resource?.let { resource ->
                val refreshDelay = decideRefreshSeconds(refreshSeconds, refreshNow)
                eventPlayerDisposable?.dispose()
                // A failed load is retried after one minute with no retry limit. These schedulers
                // are fixed here rather than taken from the constructor's subscribeOn and
                // observeOn.
                eventPlayerDisposable = Single.timer(refreshDelay, TimeUnit.SECONDS)
                    .flatMap { contentManager.loadEventModule(resource) }
                    .retryWhen { it.delay(1, TimeUnit.MINUTES) }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                        { refreshedPlayer ->
                            updateEventPlayer(refreshedPlayer)
                            // setupMetadata ends by calling refreshEvent, so each successful load
                            // arms the next player refresh.
                            setupMetadata(refreshedPlayer)
                        },
                        { error ->
                            Groot.error("LiveEventPresenter", "Error requesting the event module $resource", error)
                        }
                    )
            }
        }
    }

    /**
     * Only onStart passes refreshNow. Later refreshes, rescheduled through displayEventsRow,
     * always use the defaults from = 0 and count = 10.
     */
    private fun refreshEventList(refreshSeconds: Int, from: Int = 0, count: Int = 10, refreshNow: Boolean = false) {
        eventList?.let { list ->
            list.resource?.let { resource ->
                val refreshDelay = decideRefreshSeconds(refreshSeconds, refreshNow)
                eventListDisposable?.dispose()
                eventListDisposable = Single.timer(refreshDelay, TimeUnit.SECONDS)
                    .flatMap { contentManager.loadEventListModule(resource, from, count) }
                    .retryWhen { it.delay(1, TimeUnit.MINUTES) }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                        { refreshedList ->
                            updateEventList(refreshedList)
                            view.updateEventRow(refreshedList)
                            // Reschedules with the refreshed list's own interval, so the server
                            // can change how often the list polls.
                            displayEventsRow(refreshedList.refreshSeconds)
                        },
                        { error ->
                            Groot.error("LiveEventPresenter", "Error requesting the event list module $resource", error)
                        }
                    )
            }
        }
    }

    private fun setupEventLayout() {
        // The safe cast gives null if the first EVENT_PLAYER module is not an EventPlayer, and
        // playback, metadata and refresh are then all skipped.
        eventPlayer = layout?.modules?.firstOrNull { layoutModule -> layoutModule.type == LayoutModuleType.EVENT_PLAYER } as? EventPlayer
        eventList = layout?.modules?.firstOrNull { layoutModule -> layoutModule.type == LayoutModuleType.EVENT_LIST } as? TileGroup

        event = eventPlayer?.event
        backgroundImageUrl = eventPlayer?.images?.getImage(BACKGROUND_IMAGE_TYPE, context)?.assetUrl
        // The player is shown only when the event reports a state.
        eventPlayer?.event?.state?.let { eventState ->
            view.showLivePlayer(PlayType.AUTO, eventState, layout)
        }
        eventPlayer?.let { eventPlayer ->
            setupMetadata(eventPlayer)
        }
        eventList?.let { eventList ->
            displayEventsRow(eventList.refreshSeconds)
        }
    }

    private fun setupMetadata(eventPlayer: EventPlayer) {
        val date = LiveEventUtils.getEventDateMessage(context, eventPlayer.event)
        val logoUrl = eventPlayer.images?.getImage(LOGO_IMAGE_TYPE, context)?.assetUrl
        val eventTitle = eventPlayer.event?.title
        val eventCompetition = eventPlayer.event?.competition
        val eventDescription = eventPlayer.event?.description

        view.showEventMetadata(
            logoUrl, eventTitle,
            eventCompetition, date,
            eventDescription
        )

        // A missing start time becomes 0, which in handleState makes PRE fall into the branch
        // without a countdown.
        val eventStartEpoch = eventPlayer.event?.startEpoch ?: 0L
        eventPlayer.event?.state?.let { eventState ->
            handleState(eventState, eventStartEpoch)
        }

        refreshEvent(eventPlayer.refreshSeconds)
    }

    private fun updateEventList(refreshedEventList: TileGroup) {
        // A refreshed module can arrive without a resource. Copying the previous one lets the next
        // refresh still load.
        if (refreshedEventList.resource == null) {
            refreshedEventList.resource = eventList?.resource
        }
        eventList = refreshedEventList
        // When no module matches, indexOfFirst returns -1 and max turns it into 0, so the
        // refreshed list is written into slot 0.
        layout?.modules?.let { modules ->
            val eventListIndex = max(
                0,
                modules.indexOfFirst { module -> module.type == LayoutModuleType.EVENT_LIST && module is TileGroup }
            )
            modules[eventListIndex] = refreshedEventList
        }
    }

    private fun updateEventPlayer(refreshedEventPlayer: EventPlayer) {
        if (refreshedEventPlayer.resource == null) {
            refreshedEventPlayer.resource = eventPlayer?.resource
        }
        eventPlayer = refreshedEventPlayer
        // Same slot logic as updateEventList: with no matching player module, index -1 is clamped
        // to 0.
        layout?.modules?.let { modules ->
            val playerIndex = max(
                0,
                modules.indexOfFirst { module -> module.type == LayoutModuleType.EVENT_PLAYER && module is EventPlayer }
            )
            modules[playerIndex] = refreshedEventPlayer
        }
    }

    /**
     * With access, it forces LIVE handling with startEpoch 0, which starts the authentication
     * check if the stored state was not already LIVE. Without access, it goes to sign-in.
     */
    override fun checkAuthenticationAndPlay() {
        if (getHasAccessAuthN()) {
            handleState(State.LIVE, 0)
        } else {
            navigator.goToSignIn()
        }
    }

    /**
     * refreshNow makes the delay 0 whatever interval is passed. Both calls are no-ops until init
     * has found the modules.
     */
    override fun onStart() {
        refreshEvent(0, true)
        refreshEventList(0, refreshNow = true)
    }

    /**
     * Stops polling and the countdown, but leaves the authentication subscriptions in
     * `disposables` running.
     */
    override fun onStop() {
        eventPlayerDisposable?.dispose()
        eventPlayerDisposable = null
        eventListDisposable?.dispose()
        eventListDisposable = null
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    /**
     * When the countdown emits, the pending player timer is cancelled and the player reloads
     * immediately, so a state change at the start time shows up without waiting for the next poll.
     */
    override fun watchCountdownEnd(countdownObserver: Single<Unit>) {
        countdownDisposable?.dispose()
        countdownDisposable = countdownObserver
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    eventPlayerDisposable?.dispose()
                    eventPlayerDisposable = null
                    refreshEvent(0, true)
                },
                { error ->
                    Groot.debug("LiveEventPresenter", "Error notifying countdown change", error)
                }
            )
    }

    /**
     * For example, refreshNow gives 0 seconds and refreshSeconds 30 gives 30. A value of 0 or less
     * falls back to the configured interval in milliseconds, converted down to whole seconds, so
     * 60000 ms becomes 60.
     */
    private fun decideRefreshSeconds(refreshSeconds: Int, refreshNow: Boolean): Long {
        return when {
            refreshNow -> 0
            refreshSeconds > 0 -> refreshSeconds.toLong()
            else -> TimeUnit.MILLISECONDS.toSeconds(Guardians.getEventRefreshIntervalFallback())
        }
    }

    /**
     * Must run before onStart for the refreshes there to have modules to load.
     */
    override fun init() {
        setupEventLayout()
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    companion object {
        /**
         * These keys select which image getImage returns: the background for the screen and the
         * logo for the metadata.
         */
        private const val BACKGROUND_IMAGE_TYPE = "1x1"
        private const val LOGO_IMAGE_TYPE = "overlay"
    }
}
