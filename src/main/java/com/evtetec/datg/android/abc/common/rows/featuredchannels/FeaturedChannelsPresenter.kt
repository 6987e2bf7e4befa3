/*
 * Shows a row of featured live channels as tiles and keeps that row current as auth, location and
 * airing data change. `init` subscribes to location-permission and authentication changes, and
 * each change rebuilds the channel-guide request parameters. Whenever those parameters differ from
 * the last set, the guide is fetched through the interactor and its channels become tiles in a
 * BehaviorSubject state. Each loaded channel with an id and airings gets a content observer that
 * rebuilds just that tile. All state changes go through `updateState`, and `destroy` tears down
 * observers and subscriptions.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import android.content.res.Resources
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.isNotNullOrEmpty
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.live.HardwareLocationManager
import com.evtetec.datg.android.abc.live.LiveContentChangeObserver
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.dtci.guardians.ui.schedule.roundCalendarToInterval
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar

class FeaturedChannelsPresenter(
    private val resources: Resources,
    private val interactor: FeaturedChannelsInteractor,
    private val navigator: Navigator,
    private val analyticsTracker: AnalyticsTracker,
    private val authenticationManager: AuthenticationManager,
    private val userConfigRepository: UserConfigRepository,
    private val earlyAuthCheck: EarlyAuthCheck,
    private val hardwareLocationManager: HardwareLocationManager
) : FeaturedChannels.Presenter {

    companion object {
        private const val TAG = "FeaturedChannelsPresenter"
    }

    /**
     * Keyed by channel id, so it holds one observer per channel; it is emptied on every new guide
     * and on `destroy`.
     */
    private val contentObservers: HashMap<String, LiveContentChangeObserver> = HashMap()

    private val disposables = CompositeDisposable()

    /**
     * Seeded at construction, so the `distinctUntilChanged` subscription in `init` loads at once.
     * Later pushes reload only when a field differs under data-class equality.
     */
    private val requestParamsSubject = BehaviorSubject.createDefault(
        createChannelGuideRequestParams()
    )

    /**
     * Starts from a default state, and new subscribers always receive the latest state.
     */
    private val _state = BehaviorSubject.createDefault(FeaturedChannelsState())

    override fun getState(): Observable<FeaturedChannelsState> = _state

    private var analyticsLayoutData: AnalyticsLayoutData? = null
    override fun getAnalyticsLayoutData(): AnalyticsLayoutData? = analyticsLayoutData

    /**
     * Lets the row scroll to the playing tile only after the first successful load; later loads
     * set `positionToScroll` to null.
     */
    private var isFirstLoad = true

    internal val defaultFeaturedChannelsModuleTitle: String =
        resources.getString(R.string.featured_channels_row_title)

    override fun init(layoutModule: LayoutModule, layout: Layout, index: Int) {
        // With no resource, `init` returns before setting analytics data or subscribing, so the
        // state stays at its default.
        val channelGuideResource = layoutModule.resource ?: return
        analyticsLayoutData = AnalyticsLayoutData(layout, layoutModule, index)
            .copy(moduleTitle = layoutModule.title)
        // Drops subscriptions from any earlier `init`, so calling it again does not stack
        // duplicate listeners or loads.
        disposables.clear()
        // `skip(1)` drops the first emission, and `distinctUntilChanged` drops repeats, so only
        // later permission changes rebuild the parameters.
        disposables += hardwareLocationManager
            .locationPermissionGrantedObservable()
            .skip(1)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateChannelGuideRequestParams() }
        // Every auth emission rebuilds the parameters; an unchanged result is filtered out by the
        // `distinctUntilChanged` below.
        disposables += authenticationManager.isAuthenticatedObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateChannelGuideRequestParams() }
        // Loads with the resource captured by this call and the rounded start time carried in the
        // parameters.
        disposables += requestParamsSubject.distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadChannelGuide(channelGuideResource, it.startTimeInMillis) }
    }

    override fun refreshTiles() {
        // Rebuilds the parameters with the current time. Within the same rounded interval and with
        // unchanged auth and location, nothing reloads.
        updateChannelGuideRequestParams()
    }

    override fun destroy() {
        // `clear` disposes the subscriptions but keeps the composite usable, so `init` can run
        // again later.
        disposeContentObservers()
        disposables.clear()
    }

    override fun trackFeaturedChannelListScrolled(totalDrag: Int) {
        analyticsLayoutData?.let {
            analyticsTracker.trackFeaturedChannelsScrolled(totalDrag, it)
        }
    }

    override fun handleTileClick(tile: FeaturedChannelTile, position: Int) {
        val title = tile.title
        val analyticsLayoutData = analyticsLayoutData
        val program = tile.program
        val channelId = tile.channelId
        val isLocked = tile.isTileLocked
        val isAccessible = tile.isTileAccessible
        val showAirTime = tile.airTime
        // Null when no tiles have been loaded yet.
        val moduleCount = _state.value?.tiles?.size

        analyticsTracker.trackLiveStreamClick(
            title,
            position,
            analyticsLayoutData, program,
            channelId,
            true,
            isLocked,
            isAccessible,
            showAirTime,
            moduleCount
        )

        // Authenticated users, or any user on an unlocked tile, get the channel stored as selected
        // before going to the live section; others are sent to sign-in for that channel.
        if (authenticationManager.isAuthenticated() || !tile.isTileLocked) {
            userConfigRepository.selectedChannelId = tile.channelId
            navigator.goToLiveSection()
        } else {
            navigator.goToSignInForLiveShow(tile.channelId)
        }
    }

    override fun setChannelSelectionLoadingStart(channelId: String) {
        updateState {
            // Only tiles whose id equals `channelId` show loading; every other tile is cleared.
            it.copy(tiles = it.tiles.orEmpty().map { tile -> tile.copy(isLoading = tile.channelId == channelId) })
        }
    }

    override fun setChannelSelectionLoadingComplete() {
        updateState {
            it.copy(tiles = it.tiles.orEmpty().map { tile -> tile.copy(isLoading = false) })
        }
    }

    override fun setCurrentChannel(channelId: String?) {
        updateState {
            val list = it.tiles.orEmpty()
            // Tiles [A, B, C] with "B" mark only B as playing and scroll to 1; an id that is not
            // found, or null, marks none and leaves `positionToScroll` null.
            val scrollPosition = list.indexOfFirst { tile -> tile.channelId == channelId }

            it.copy(
                selectedChannelId = channelId,
                tiles = list.map { tile -> tile.copy(isPlaying = tile.channelId == channelId) },
                positionToScroll = if (scrollPosition >= 0) scrollPosition else null
            )
        }
    }

    private fun loadChannelGuide(module: String, scheduleTimeForChannelGuideResource: Long) {
        // Set before the request; both the success path (through `setFeaturedChannelsState`) and
        // the error path reset it.
        updateState {
            it.copy(isLoading = true)
        }
        // Held in `disposables`, so a later `init` or `destroy` cancels a load still in flight.
        disposables += interactor.loadChannelGuide(module, scheduleTimeForChannelGuideResource)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                val channelGuide = it
                val channels: List<Channel> = channelGuide.channels ?: listOf()
                setFeaturedChannelsState(channels, channelGuide.title)
            }, { error ->
                Groot.error(TAG, "There was an error reading featured channels row", error)
                // On failure the previous tiles and title stay as they were; only the loading flag
                // is reset.
                updateState {
                    it.copy(isLoading = false)
                }
            })
    }

    private fun setFeaturedChannelsState(channels: List<Channel>, title: String?) {
        // Checks only the permission, unlike the request parameters, which also require location
        // to be enabled.
        val hasLocation = hardwareLocationManager.currentPermission.granted
        // Channels with a null or empty id are dropped, and `isPlaying` is matched against the
        // selection already in state.
        updateState { state ->
            val tiles = channels
                .filter { !it.id.isNullOrEmpty() }
                .map { channelToFeaturedTile(it, state.selectedChannelId, hasLocation) }

            state.copy(
                tiles = tiles,
                title = title ?: defaultFeaturedChannelsModuleTitle,
                isLoading = false,
                positionToScroll = tiles.indexOfFirst { it.isPlaying }.takeIf { it >= 0 && isFirstLoad }
            )
        }
        isFirstLoad = false
        // Registered from the unfiltered channel list; the single-channel overload skips channels
        // without an id.
        registerLiveContentObserver(channels)
    }

    private fun registerLiveContentObserver(channel: Channel) {
        val key = channel.id ?: return
        // Channels with no airings get no observer, so their tiles are only rebuilt on a full
        // reload.
        if (!channel.airings.isNotNullOrEmpty()) {
            return
        }
        // The observer hands the updated channel back to `refreshFeaturedChannel`.
        val liveContentChangeObserver = LiveContentChangeObserver(::refreshFeaturedChannel)
        liveContentChangeObserver.observeContent(channel)

        // An existing observer for this channel is disposed and replaced with the new one.
        contentObservers[key]?.dispose()
        contentObservers[key] = liveContentChangeObserver
    }

    private fun registerLiveContentObserver(channels: List<Channel>) {
        // Disposing the whole previous set first means channels missing from the new guide stop
        // refreshing.
        disposeContentObservers()
        channels.forEach { channel -> registerLiveContentObserver(channel) }
    }

    private fun disposeContentObservers() {
        contentObservers.forEach { it.value.dispose() }
        contentObservers.clear()
    }

    /**
     * Rebuilds only the tiles whose id matches, using the current selection for `isPlaying`; a
     * channel no longer in the list changes nothing.
     */
    internal fun refreshFeaturedChannel(channel: Channel) {
        val hasLocation = hardwareLocationManager.currentPermission.granted
        updateState { state ->
            state.copy(
                tiles = state.tiles.orEmpty().map {
                    if (channel.id == it.channelId) {
                        channelToFeaturedTile(channel, state.selectedChannelId, hasLocation)
                    } else {
                        it
                    }
                }
            )
        }
    }

    internal fun channelToFeaturedTile(
        channel: Channel,
        currentlySelectedChannelId: String?,
        hasLocationPermission: Boolean
    ): FeaturedChannelTile {
        // `locked` is the inverse of the authN check, while `accessible` comes from the authZ
        // check; `handleTileClick` passes both to analytics, and `locked` also picks where the tap
        // navigates.
        val isLocked = !earlyAuthCheck.hasAccessAuthN(channel)
        val isAccessible = earlyAuthCheck.hasAccessAuthZ(channel)

        return channel.toFeaturedChannelTile(
            resources = resources,
            locked = isLocked,
            accessible = isAccessible,
            lbsAuthenticated = hasLocationPermission,
            isPlaying = channel.id == currentlySelectedChannelId
        )
    }

    // region Private
    private fun updateState(function: (FeaturedChannelsState) -> FeaturedChannelsState) {
        // Applies `function` to the latest state and emits the result; it does nothing when the
        // subject holds no value.
        val state = _state.value ?: return
        _state.onNext(function(state))
    }

    private fun createChannelGuideRequestParams(): ChannelGuideRequestParams {
        // Rounding to the schedule interval makes repeated calls within one interval give equal
        // start times, so `distinctUntilChanged` can skip them.
        val startTimeInMillis = roundCalendarToInterval(Calendar.getInstance())
            .timeInMillis
        val hasLocationPermissionGranted = isLocationEnabledPermissionGranted()
        val isAuthenticated = authenticationManager.isAuthenticated()
        val preauthorizedResources = authenticationManager.preauthorizedResources

        return ChannelGuideRequestParams(
            startTimeInMillis = startTimeInMillis,
            hasLocationPermissionGranted = hasLocationPermissionGranted,
            isAuthenticated = isAuthenticated,
            preauthorizedResources = preauthorizedResources
        )
    }

    private fun updateChannelGuideRequestParams() {
        requestParamsSubject.onNext(createChannelGuideRequestParams())
    }

    private fun isLocationEnabledPermissionGranted(): Boolean {
        // True only when location services are enabled and the permission is granted.
        return hardwareLocationManager.locationEnabled &&
                hardwareLocationManager.currentPermission.granted
    }
    // endregion

    data class ChannelGuideRequestParams(
        val startTimeInMillis: Long,
        val hasLocationPermissionGranted: Boolean,
        val isAuthenticated: Boolean,
        val preauthorizedResources: List<Brand>?
    )
}
