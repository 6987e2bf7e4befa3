/*
 * Drives the live event screen: it fetches and periodically refreshes the event player module and
 * the related events tile group, and turns the event's PRE/LIVE/POST state and the player's state
 * into view calls. Responses from timer-driven ApiProxy requests run on the io scheduler and
 * arrive on the main thread in setEventPlayer and setEventState, which load or release the media
 * player and then update countdown, playback, watch button, loading and control visibility.
 * eventState and playerState are written only by setEventState and setPlayerState, and every
 * visibility method reads them. loadLayout supplies the resources, onStop halts playback and
 * timers, and onStart restarts the refreshes.
 */
package com.evtetec.datg.android.androidtv.live.liveevent

import androidx.paging.PagedList
import androidx.paging.toObservable

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.eventRefreshIntervalFallback
import com.evtetec.datg.android.androidtv.common.extensions.paginationSizeEvent
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.State
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.EventPlayer
import com.evtetec.datg.nebula.pluto.model.module.EventTile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.MediaPlayer

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class LiveEventPresenter(
        private val view: LiveEvent.View,
        private val apiProxy: ApiProxy,
        private val earlyAuthCheck: EarlyAuthCheck,
        private val errorMessageHandler: MessageHandler,
        private val paginationConfiguration: PagedList.Config,
        private val analyticsTracker: AnalyticsTracker) : LiveEvent.Presenter {

    /**
     * Remembered so that onRetryButtonClicked shows the channel logo again only if it had loaded.
     */
    private var channelLogoLoadedSuccessfully: Boolean = false
    private var countdownDisposable: Disposable? = null
    /**
     * Id of the event the current player was requested for. setEventState compares against it so a
     * refresh of the same live event does not rebuild the player, and releasePlayer clears it so
     * the next LIVE state loads again.
     */
    private var currentLiveEventId: String? = null
    private var eventPlayer: EventPlayer? = null
    private var eventPlayerRefreshDisposable: Disposable? = null
    private var metadataDisappearanceDisposable: Disposable? = null
    private var player: MediaPlayer? = null
    private var playerCreationDisposable: Disposable? = null
    private var relatedEventDataSource: RelatedEventDataSource? = null
    private var relatedEventDataSourceFactory: RelatedEventDataSource.Factory? = null
    private var relatedEventsRefreshDisposable: Disposable? = null
    private var relatedEventsResource: String? = null
    private var useLive: Boolean = false
    /**
     * Starts at PRE and NOT_PLAYING until the first event player module arrives through loadLayout
     * or a refresh.
     */
    private var eventState = State.PRE
    private var playerState = PlayerState.NOT_PLAYING
    private val disposables = CompositeDisposable()

    /**
     * Asks earlyAuthCheck about the current event, which is null until a module with an event is
     * set.
     */
    private val eventIsAccessible: Boolean
        get() = earlyAuthCheck.hasAccessAuthN(eventPlayer?.event)

    /**
     * A player that failed stays in ERROR, so this is false until onRetryButtonClicked resets the
     * state to NOT_PLAYING.
     */
    private val eventIsPlayable: Boolean
        get() = eventIsAccessible && eventState == State.LIVE && playerState != PlayerState.ERROR

    private fun createPlayerRequest(): Single<MediaPlayer> {
        // In live mode the live layout is fetched first and the view builds the player from it;
        // otherwise the view builds the event player directly.
        return if (useLive) {
            apiProxy.requestLiveLayout().flatMap { view.createLivePlayerRequest(it) }
        } else {
            view.createEventPlayerRequest()
        }
    }

    private fun createRelatedEventsDataSourceFactory(group: TileGroup) {
        // Returns without building a factory when the group has no resource. The filter lambda
        // reads eventPlayer each time it runs, so it always removes the event currently on screen.
        val factory = RelatedEventDataSource.Factory(apiProxy, group.resource ?: return, group.tiles?.filterIsInstance<EventTile>()) {
            filterEventWith(it, eventPlayer?.event?.id)
        }
        loadDataSource(factory)
        // A missing group title is passed to the view as an empty string.
        loadPagedList(factory, group.title ?: "")
        relatedEventDataSourceFactory = factory
    }

    // Drops the tiles whose id (without the "event." prefix) matches the given event id
    private fun filterEventWith(toFilter: List<EventTile>, with: String?): List<EventTile> {
        val result: MutableList<EventTile> = mutableListOf()
        // Example: tile id "event.42" becomes "42" and is dropped when the current event id is
        // "42". An id without the prefix is compared whole, and a null id removes nothing.
        toFilter.forEach { event ->
            if (event.id.substringAfter(EVENT_TILE_ID_PREFIX) != with) result.add(event)
        }
        return result
    }

    private fun loadDataSource(factory: RelatedEventDataSource.Factory) {
        disposables += factory.dataSource.subscribe({
            relatedEventDataSource = it
        }, {
            Groot.debug(TAG, "Error creating Related Events DataSource")
        })
    }

    private fun loadPagedList(factory: RelatedEventDataSource.Factory, title: String) {
        // Pages load from key 0 on the io scheduler, and each new PagedList is delivered to the
        // view on the main thread.
        disposables += factory.toObservable(paginationConfiguration, initialLoadKey = 0,
                fetchScheduler = Schedulers.io(), notifyScheduler = AndroidSchedulers.mainThread()).subscribe({
            view.updateRelatedEvents(title, it)
            view.showRelatedEvents(false)
        }, {
            Groot.debug(TAG, "Error creating Related Events PagedList", it)
            view.hideRelatedEvents(false)
        })
    }

    private fun loadPlayer() {
        // releasePlayer clears currentLiveEventId, so the id must be set only after this call.
        releasePlayer()
        currentLiveEventId = eventPlayer?.event?.id
        // Disposing any pending request keeps a slow earlier creation from delivering a second
        // player.
        playerCreationDisposable?.dispose()
        playerCreationDisposable = createPlayerRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.start()
                    it.setScreenOnWhilePlaying(true)
                    player = it
                    // This state shows the controls and starts the two-second timer that hides
                    // them.
                    setPlayerState(PlayerState.PLAYING_METADATA_VISIBLE)
                }, {
                    // Errors that are not already Oops are wrapped with a generic message, and the
                    // result is sent to analytics and shown with its instrumentation code.
                    val oops = it.toOops()
                    Groot.debug(TAG, "${oops.message}: $oops; ${oops.instrumentationCode()}")
                    analyticsTracker.trackVideoError(oops)
                    player?.release()
                    player = null

                    view.showPlayerControls(false)
                    view.hideChannelLogo(false)
                    view.hideMetadata(false)
                    view.hideCountdown()
                    view.hideWatchButton()
                    view.hideEventEndedMessage()
                    view.showErrorMessage(errorMessageHandler.getGenericErrorTitle(), oops.message, oops.instrumentationCode())

                    // ERROR makes eventIsPlayable false, so later refreshes will not reload the
                    // player until a retry.
                    setPlayerState(PlayerState.ERROR)
                })
    }

    private fun releasePlayer() {
        currentLiveEventId = null
        playerCreationDisposable?.dispose()
        playerCreationDisposable = null
        player?.release()
        player = null
    }

    private fun scheduleEventPlayerModuleRefresh(player: EventPlayer) {
        player.resource?.let {
            // A refreshSeconds of zero or less falls back to
            // Guardians.eventRefreshIntervalFallback; for example 30 waits 30 seconds, 0 uses the
            // fallback.
            scheduleEventPlayerModuleRefresh(it, player.refreshSeconds.toLong().takeIf {
                it > 0L
            } ?: Guardians.eventRefreshIntervalFallback)
        }
    }

    private fun schedulePlayerControlsDisappearance() {
        metadataDisappearanceDisposable?.dispose()
        // Each call restarts the two-second countdown, so repeated directional presses keep the
        // controls visible.
        metadataDisappearanceDisposable = Single.timer(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setPlayerState(PlayerState.PLAYING_METADATA_HIDDEN)
                }, {
                })
    }

    private fun scheduleRelatedEventsModuleRefresh(group: TileGroup) {
        group.resource?.let {
            scheduleRelatedEventsModuleRefresh(it, group.refreshSeconds.toLong().takeIf {
                it > 0L
            } ?: Guardians.eventRefreshIntervalFallback)
        }
    }

    private fun setEventPlayer(eventModule: EventPlayer?) {
        eventPlayer = eventModule

        val eventDateMessage = LiveEventUtils.getEventDateMessage(view.getContext(), eventModule?.event)
        val backgroundImageUrl = eventModule?.images?.let { ContentUtils.getImageUrl(it, "background") }
        val overlayImageUrl = eventModule?.images?.let { ContentUtils.getImageUrl(it, "overlay") }
        view.updateMetadata(backgroundImageUrl, overlayImageUrl, eventModule?.event?.title, eventModule?.event?.competition, eventDateMessage, eventModule?.event?.description)

        // A missing module or event is treated as PRE, which hides playback and shows no countdown
        // when the start time is missing.
        setEventState(eventModule?.event?.state ?: State.PRE)
    }

    private fun setEventState(eventState: State) {
        this.eventState = eventState

        if (eventIsPlayable) {
            // Loads only when there is an event id and it differs from the one the player was
            // built for, so periodic refreshes of the same event leave playback running.
            if (eventPlayer?.event?.id != null && eventPlayer?.event?.id != currentLiveEventId) {
                loadPlayer()
            }
        } else {
            releasePlayer()

            // While the event is still LIVE an ERROR state is kept so the error message stays;
            // once the event leaves LIVE it resets to NOT_PLAYING.
            if (playerState != PlayerState.ERROR || eventState != State.LIVE) {
                setPlayerState(PlayerState.NOT_PLAYING)
            }
        }

        updateViewState()
        updateLoadingStateVisibility()
    }

    /**
     * Every state change re-runs the loading, controls and watch button visibility updates.
     */
    @Synchronized private fun setPlayerState(playerState: PlayerState) {
        this.playerState = playerState

        updateLoadingStateVisibility()
        updatePlayerControlsVisibility()
        updateWatchButtonVisibility()
    }

    private fun Throwable.toOops(): Oops {
        // An existing Oops passes through unchanged; any other throwable becomes its cause under
        // the player creation codes.
        return this as? Oops ?: Oops(
                message = errorMessageHandler.getGenericErrorMessage(),
                cause = this,
                component = Component.NOVA_CORPS_PLAYER,
                element = Element.EVENT_PLAYER_CREATION,
                errorCode = ErrorCode.DEFAULT
        )
    }

    private fun updateLoadingStateVisibility() {
        // The loading state shows only while the event could play but no player has started yet.
        if (playerState == PlayerState.NOT_PLAYING && eventIsPlayable) {
            view.showPlayerLoadingState()
        } else {
            view.hidePlayerLoadingState()
        }
    }

    private fun updatePlayerControlsVisibility() {
        when (playerState) {
            PlayerState.PLAYING_METADATA_VISIBLE -> {
                view.showPlayerControls(true)
                schedulePlayerControlsDisappearance()
            }
            // Cancels a pending hide timer so it cannot switch a stopped or failed player to
            // PLAYING_METADATA_HIDDEN.
            PlayerState.NOT_PLAYING, PlayerState.ERROR -> {
                metadataDisappearanceDisposable?.dispose()
                metadataDisappearanceDisposable = null
                view.showPlayerControls(true)
            }
            PlayerState.PLAYING_METADATA_HIDDEN -> view.hidePlayerControls(true)
        }
    }

    private fun updateViewState() {
        when (eventState) {
            State.PRE -> {
                view.hidePlayback()
                // A missing start time counts as 0, so the current time is never below it and the
                // countdown is cleared. Example: now 1000 s and start 1060 s starts a 60-second
                // countdown.
                val startEpochSeconds = eventPlayer?.event?.startEpoch ?: 0L
                if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) < startEpochSeconds) {
                    view.startCountdown(startEpochSeconds)
                } else {
                    view.clearCountdown()
                }
                view.hideEventEndedMessage()
                view.hideWatchButton()
                view.hideErrorMessage()
            }
            State.LIVE -> {
                if (eventIsPlayable) view.showPlayback() else view.hidePlayback()
                view.hideCountdown()
                view.hideEventEndedMessage()
            }
            State.POST -> {
                view.hidePlayback()
                view.hideCountdown()
                view.showEventEndedMessage()
                view.hideWatchButton()
                view.hideErrorMessage()
            }
        }
    }

    private fun updateWatchButtonVisibility() {
        // The watch button appears only for a live event the user cannot access, while nothing is
        // playing.
        if (!eventIsAccessible && eventState == State.LIVE && playerState == PlayerState.NOT_PLAYING) {
            view.showWatchButton()
        } else {
            view.hideWatchButton()
        }
    }

    override fun destroy() {
        // Invalidating the data source and disposing the composite ends the related events paging
        // and data source subscriptions.
        relatedEventDataSource?.invalidate()
        disposables.dispose()
    }

    override fun loadLayout(layout: Layout?) {
        // The first refresh waits the module's own refresh interval, since this layout already
        // carries current data.
        layout?.modules?.eventPlayer?.let {
            scheduleEventPlayerModuleRefresh(it)
        }
        setEventPlayer(layout?.modules?.eventPlayer)

        layout?.modules?.relatedEvents?.let {
            createRelatedEventsDataSourceFactory(it)
            scheduleRelatedEventsModuleRefresh(it)
        }

        view.showMetadata(false)
        // Moves focus to the watch button when the event is live but not accessible.
        if (eventState == State.LIVE && !eventIsAccessible) view.focusWatchButton()
    }

    override fun onActivationFlowClosed() {
        updateWatchButtonVisibility()
        // After activation the event may now be accessible, so the player is requested if playback
        // is allowed.
        if (eventIsPlayable) loadPlayer()
    }

    override fun onBackButtonClicked() {
        // When the controls are hidden, the first back press reveals them instead of closing the
        // screen.
        if (playerState == PlayerState.PLAYING_METADATA_HIDDEN) {
            setPlayerState(PlayerState.PLAYING_METADATA_VISIBLE)
        } else {
            view.close()
        }
    }

    override fun onCancelButtonClicked() {
        view.close()
    }

    override fun onChannelLogoLoaded(channelLogoLoadedSuccessfully: Boolean) {
        this.channelLogoLoadedSuccessfully = channelLogoLoadedSuccessfully
    }

    override fun onDirectionalButtonClicked() {
        if (playerState == PlayerState.PLAYING_METADATA_HIDDEN) {
            setPlayerState(PlayerState.PLAYING_METADATA_VISIBLE)
        } else if (playerState == PlayerState.PLAYING_METADATA_VISIBLE) {
            schedulePlayerControlsDisappearance()
        }
    }

    override fun onRetryButtonClicked() {
        view.hideErrorMessage()

        if (channelLogoLoadedSuccessfully) {
            view.showChannelLogo(false)
        } else {
            view.hideChannelLogo(false)
        }

        view.showMetadata(false)
        // Resetting from ERROR to NOT_PLAYING is what lets eventIsPlayable turn true again before
        // the reload check.
        setPlayerState(PlayerState.NOT_PLAYING)

        if (eventIsPlayable) loadPlayer()
    }

    override fun onStart() {
        // Fetches right away. onStop cancels all refresh timers, and the event player and related
        // events refreshes are restarted here.
        eventPlayer?.resource?.let { scheduleEventPlayerModuleRefresh(it, 0L) }
        relatedEventsResource?.let { scheduleRelatedEventsModuleRefresh(it, 0L) }
    }

    override fun onStop() {
        releasePlayer()
        countdownDisposable?.dispose()
        countdownDisposable = null
        eventPlayerRefreshDisposable?.dispose()
        eventPlayerRefreshDisposable = null
        relatedEventsRefreshDisposable?.dispose()
        relatedEventsRefreshDisposable = null
    }

    override fun onStopButtonClicked() {
        view.close()
    }

    override fun onWatchButtonClicked() {
        view.goToActivationFlow()
    }

    override fun watchCountdownEnd(countdownObserver: Single<Unit>) {
        countdownDisposable?.dispose()
        // When the countdown ends, the event player module is fetched at once so a switch to LIVE
        // shows without waiting for the next refresh.
        countdownDisposable = countdownObserver.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    eventPlayer?.resource?.let { scheduleEventPlayerModuleRefresh(it, 0L) }
                }, {
                    Groot.debug(TAG, "Error notifying countdown change", it)
                })
    }

    private fun scheduleEventPlayerModuleRefresh(resource: String, delaySeconds: Long) {
        // Only one event player refresh chain exists; each success schedules the next with the
        // module's interval, and an error ends the chain until onStart, loadLayout or the
        // countdown starts it again.
        eventPlayerRefreshDisposable?.dispose()
        eventPlayerRefreshDisposable = Single.timer(delaySeconds, TimeUnit.SECONDS)
                .flatMap {
                    apiProxy.requestEventPlayerModule(resource)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ eventPlayerModule ->
                    if (eventPlayerModule.resource.isNullOrEmpty()) eventPlayerModule.resource = resource

                    setEventPlayer(eventPlayerModule)

                    scheduleEventPlayerModuleRefresh(resource, eventPlayerModule.refreshSeconds.toLong().takeIf {
                        it > 0L
                    } ?: Guardians.eventRefreshIntervalFallback)
                }, {
                    Groot.error(TAG, "Error refreshing LiveEvent's player module: $it")
                })
    }

    private fun scheduleRelatedEventsModuleRefresh(resource: String, delaySeconds: Long) {
        // Stored so onStart can restart this refresh after onStop.
        relatedEventsResource = resource
        relatedEventsRefreshDisposable?.dispose()
        relatedEventsRefreshDisposable = Single.timer(delaySeconds, TimeUnit.SECONDS)
                .flatMap {
                    // Requests from offset 0 as many items as the data source has loaded so far,
                    // or Guardians.paginationSizeEvent before any load, so a refresh covers
                    // everything already shown.
                    apiProxy.requestTileGroup(resource, 0, relatedEventDataSource?.totalLoadedItems
                            ?: Guardians.paginationSizeEvent)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The new tiles become the factory's initial page, and invalidating the data
                    // source makes the paged list reload through the factory.
                    relatedEventDataSourceFactory?.initialPage = it.tiles?.filterIsInstance<EventTile>()
                    relatedEventDataSource?.invalidate()
                    scheduleRelatedEventsModuleRefresh(resource, it.refreshSeconds.toLong().takeIf {
                        it > 0L
                    } ?: Guardians.eventRefreshIntervalFallback)
                }, {
                    // An error ends this refresh chain until onStart or a new layout schedules it
                    // again.
                    Groot.error(TAG, "Error refreshing LiveEvent's related events module: $it")
                })
    }

    companion object {
        private const val EVENT_TILE_ID_PREFIX = "event."
        private const val TAG = "LiveEventPresenter"
    }

    private enum class PlayerState {
        NOT_PLAYING,
        PLAYING_METADATA_VISIBLE,
        PLAYING_METADATA_HIDDEN,
        ERROR
    }
}
