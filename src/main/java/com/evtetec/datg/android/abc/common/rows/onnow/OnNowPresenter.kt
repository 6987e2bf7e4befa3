/*
 * Drives the On Now row by turning channel lists into paged tiles and pushing them to an
 * OnNow.View. Lists come straight through loadTileGroup or from interactor loads requested through
 * onLoadGroupTileSubject. Both paths end in onNowTilesSubject, whose subscriber in refreshTiles
 * chooses between the emitted list and the guide's channels and rebuilds totalTiles. Pagination
 * keeps currentPage and paginatedTiles in step with slices of totalTiles that are
 * paginationScrollThreshold long. Changes to location permission or authentication trigger new
 * loads, per-channel LiveContentChangeObserver instances refresh single tiles, and destroy
 * disposes the observers and the shared CompositeDisposable.
 */
package com.evtetec.datg.android.abc.common.rows.onnow

import android.annotation.SuppressLint
import android.content.res.Resources
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.isNullOrEmpty
import com.evtetec.datg.android.abc.common.extensions.getOnNowRowMinTileCount
import com.evtetec.datg.android.abc.common.extensions.paginationScrollThreshold
import com.evtetec.datg.android.abc.common.extensions.isOnNowEnabled
import com.evtetec.datg.android.abc.common.extensions.toOnNowRowTile
import com.evtetec.datg.android.abc.common.extensions.toOnNowRowTileList
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.live.HardwareLocationManager
import com.evtetec.datg.android.abc.live.Live
import com.evtetec.datg.android.abc.live.LiveContentChangeObserver
import com.evtetec.datg.android.abc.live.guide.GuideRepository
import com.evtetec.datg.android.abc.live.onnow.OnNowRowTile
import com.evtetec.datg.android.abc.utils.CalendarUtil
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Work runs on subscribeOn and results arrive on observeOn, which default to the io and Android
 * main-thread schedulers.
 */
class OnNowPresenter(
    private val resources: Resources,
    private val interactor: OnNowInteractor,
    private val navigator: Navigator,
    private val analyticsTracker: AnalyticsTracker,
    private val authenticationManager: AuthenticationManager,
    private val userConfigRepository: UserConfigRepository,
    private val subscribeOn: Scheduler = Schedulers.io(),
    private val observeOn: Scheduler = AndroidSchedulers.mainThread(),
    private val hardwareLocationManager: HardwareLocationManager,
    private val guideRepository: GuideRepository
) : OnNow.Presenter {

    companion object {
        private val TAG = OnNowPresenter::class.java.simpleName
        /**
         * Placeholder token inside the on_now_row_title_with_channel_count string; tileRowTitle
         * replaces it with the tile count.
         */
        private const val NUM_OF_CHANNELS = "%NUM_OF_CHANNELS%"
        private const val ON_NOW_LOAD_ITEMS_ERROR_MESSAGE = "There was an error reading On Now"
    }

    /**
     * Cached result of hardwareLocationManager.currentPermission.granted, reused when live content
     * observers rebuild a single tile.
     */
    private var hasCurrentPermission = false
    private lateinit var view: OnNow.View
    private lateinit var moduleTitle: String
    private lateinit var resource: String

    // Map <channelId, LiveContentChangeObserver> to access LiveContentChangeObserver by channel id
    private val contentObservers: HashMap<String, LiveContentChangeObserver> = hashMapOf()
    /**
     * Both subjects are BehaviorSubjects, so each new subscriber first receives the latest list or
     * load request.
     */
    private val onNowTilesSubject: Subject<List<Channel>> = BehaviorSubject.create()
    private val onLoadGroupTileSubject: Subject<LoadGroupTileContent> = BehaviorSubject.create()

    private var compositeDisposable = CompositeDisposable()

    private var totalTiles: List<OnNowRowTile> = emptyList()
    private var paginatedTiles: ArrayList<OnNowRowTile> = arrayListOf()
    /**
     * One-based page index; page n covers totalTiles positions (n-1)*threshold up to n*threshold.
     */
    private var currentPage = 1

    override val paginationScrollThreshold: Int
        get() = Guardians.paginationScrollThreshold

    override var analyticsLayoutData: AnalyticsLayoutData? = null

    init {
        // Each distinct load request starts an interactor load; its result feeds onNowTilesSubject
        // rather than the view directly.
        onLoadGroupTileSubject
            .hide()
            .filter { Guardians.isOnNowEnabled() } // Guardian flag switched for feature
            .distinctUntilChanged()
            .subscribe { content ->
                val onNowTiles = interactor.loadItems(content.resource, content.startTimeMs)
                    .subscribeOn(subscribeOn)
                    .observeOn(observeOn)
                    .doOnSubscribe { view.showProgressIndicator() }
                    .subscribe({ tiles ->
                        onNowTilesSubject.onNext(tiles)
                    }, { e ->
                        Groot.error(
                            TAG, ON_NOW_LOAD_ITEMS_ERROR_MESSAGE, e
                        )
                        // On a failed load the row shows its empty state instead of tiles.
                        view.displayEmptyState()
                    })
                // The inner load subscription goes into the same composite, so destroy cancels any
                // load still running.
                compositeDisposable += onNowTiles
            }.let { disposable ->
                compositeDisposable += disposable
            }
        // Subscribes the tile pipeline at construction, before init supplies a view.
        refreshTiles()

    }

    override fun destroy() {
        contentObservers.forEach { contentObserver -> contentObserver.value.dispose() }
        contentObservers.clear()
        // A disposed CompositeDisposable disposes anything added to it later, so the presenter
        // cannot be reused after this call.
        compositeDisposable.dispose()
    }

    override fun init(
        view: OnNow.View,
        layoutModule: LayoutModule,
        layout: Layout,
        layoutPosition: Int
    ) {
        this.view = view
        this.resource = layoutModule.resource.orEmpty()
        this.moduleTitle = layoutModule.title.orEmpty()
        analyticsLayoutData = AnalyticsLayoutData(layout, layoutModule, layoutPosition)
        // combineLatest emits only after both permission and authentication sources have emitted
        // once.
        addLocationAndAuthenticationObservable()
    }

    override fun performTileAction(tile: OnNowRowTile, tileIndex: Int, bypassSignIn: Boolean) {
        val tileTitle = tile.title
        // Analytics uses the On Now row title as both module title and module type; when
        // analyticsLayoutData is null, layoutData is null too.
        val layoutData = analyticsLayoutData?.copy(
            moduleTitle = resources.getString(R.string.on_now_row_title),
            moduleType = resources.getString(R.string.on_now_row_title)
        )
        analyticsTracker.trackOnNowRowVideoClick(tileTitle, tileIndex, layoutData, tile.program, tile.id)
        val authenticated = authenticationManager.isAuthenticated()

        // Signed-in users, or callers that bypass sign-in, go straight to live with the tile's
        // channel stored as the selection; everyone else is sent to sign in for that channel.
        if (authenticated || bypassSignIn) {
            userConfigRepository.selectedChannelId = tile.id
            navigator.goToLiveSection()
        } else {
            navigator.goToSignInForLiveShow(tile.id)
        }
    }

    override fun refreshTiles() {
        // Each call adds another subscriber, and it receives the current list at once because of
        // the BehaviorSubject.
        onNowTilesSubject.hide()
            .filter { Guardians.isOnNowEnabled() }
            .distinctUntilChanged { previous: List<Channel>, current: List<Channel> ->
                previous == current
            }
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe { channels ->
                val guide = guideRepository.getGuide()
                val liveChannels = guide?.channels
                val isTablet = resources.getBoolean(R.bool.isTablet)
                val isLive = view is Live.View
                val isAuthenticated = authenticationManager.isAuthenticated()
                val isForYou = this::view.isInitialized && view is OnNowAdapterItem

                // The first list, or any list on a tablet Live view, is used as emitted. Otherwise
                // the guide's channels replace it when they differ, except on a For You item while
                // signed out.
                if (totalTiles.isEmpty() || (isTablet && isLive)) {
                    validateChannelListForOnNowRow(channels)
                } else if ((!isForYou || isAuthenticated) && liveChannels != null && liveChannels != channels) {
                    validateChannelListForOnNowRow(liveChannels)
                }
            }.let { disposable ->
                compositeDisposable += disposable
            }
    }

    override fun displayTiles() {
        view.displayTiles(paginatedTiles)
        view.displayTitle(tileRowTitle)
        view.hideProgressIndicator()
    }

    override fun showTiles() {
        // Rebuilds the visible list from the current page only; nothing is displayed when that
        // page is empty.
        paginatedTiles.clear()
        paginatedTiles.addAll(calculateSubList())
        if (paginatedTiles.isNotEmpty()) {
            displayTiles()
        }
    }

    override fun loadTileGroup(channels: List<Channel>?) {
        // An empty or null list starts an interactor load for this module's resource and the EPG
        // start time; a request equal to the previous one is dropped by distinctUntilChanged in
        // init.
        if (channels.isNullOrEmpty()) {
            onLoadGroupTileSubject.onNext(LoadGroupTileContent(resource, CalendarUtil.calculateStartTimeMsForEPG()))
        } else {
            onNowTilesSubject.onNext(channels!!)
        }
    }

    override fun loadMoreTiles() {
        // The page counter advances even when no tiles remain, so later calls keep returning
        // early.
        currentPage += 1

        val subList = calculateSubList()
        if (subList.isEmpty()) return

        val itemCountBeforeReplace = subList.size
        val currentCount = paginatedTiles.size
        paginatedTiles.addAll(subList) // append remaining tiles

        // Example with a threshold of 10: moving to page 2 with 10 tiles shown appends 10 more and
        // calls displayMoreTiles(list of 20, 10, 10), meaning the insert starts at 10 and adds 10
        // items.
        view.displayMoreTiles(paginatedTiles, currentCount, itemCountBeforeReplace)
    }

    private fun onNowTileRowIsEnabled(channels: List<Channel>): Boolean {
        // The result is passed to toOnNowRowTileList together with the permission flag.
        return Guardians.isOnNowEnabled() &&
                channels.size >= Guardians.getOnNowRowMinTileCount()
    }

    /**
     * Based on location permission and authentication,
     * adds a new combined Boolean Observable to this presenter's Composite Disposable
     * which will check if location permissions have changed.
     *
     * Makes a call to update the tile list accordingly.
     */
    @SuppressLint("CheckResult")
    private fun addLocationAndAuthenticationObservable() {
        locationAndAuthenticationObservable()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe {
                // The emitted pair only acts as a trigger; the permission is read again from
                // hardwareLocationManager.
                hasCurrentPermission = hardwareLocationManager.currentPermission.granted
                if (hasCurrentPermission) {
                    loadTileGroup()
                }
            }
            .let {
                compositeDisposable += it
            }
    }

    /**
     * Observable combining the results of the user authentication Observable and
     * current location permissions Observable.
     *
     * @return {Observable<Pair<Boolean, Boolean>>} Boolean status of user's authentication and
     * location permissions.
     */
    private fun locationAndAuthenticationObservable(): Observable<Pair<Boolean, Boolean>> = Observable.combineLatest(
        hardwareLocationManager.permissionAndLocationEnabledObservable(),
        authenticationManager.isAuthenticatedObservable(),
        BiFunction { locationAndPermissions, isAuthenticated ->
            Pair(locationAndPermissions, isAuthenticated)
        })

    private fun validateChannelListForOnNowRow(channelList: List<Channel>) {
        // Pushing the chosen list back makes it the subject's latest value; distinctUntilChanged
        // in refreshTiles drops it when it equals the list just handled.
        onNowTilesSubject.onNext(channelList)
        hasCurrentPermission = hardwareLocationManager.currentPermission.granted
        totalTiles = channelList.toOnNowRowTileList(
            onNowTileRowIsEnabled(channelList),
            hasCurrentPermission,
            resources
        )
        // Tiles are rebuilt before pagination resets, so showTiles slices the new totalTiles
        // starting from page 1.
        resetPagination()
        // Observers for the old list are disposed before new ones are registered, so channels that
        // left the list stop refreshing tiles.
        contentObservers.forEach { contentObserver -> contentObserver.value.dispose() }
        contentObservers.clear()
        channelList.forEach(this::registerLiveContentObserver)
        showTiles()
    }

    private fun registerLiveContentObserver(channel: Channel) {
        // Safety check
        channel.id ?: return
        // Channel must have an ID to use with LiveContentChangeObserver

        val observer = LiveContentChangeObserver(
            refreshChannelAction = { changedChannel ->
                view.refreshNowRowTile(changedChannel.toOnNowRowTile(hasCurrentPermission, resources))
            })

        observer.observeContent(channel)

        // Disposes an observer already stored under the same id, which happens when the list holds
        // the same channel twice.
        contentObservers[channel.id]?.dispose()
        contentObservers[channel.id] = observer
    }

    private fun resetPagination() {
        currentPage = 1
        paginatedTiles.clear()
        view.resetPagination()
    }

    private val tileRowTitle: String
        get() = if (moduleTitle.isEmpty()) {
            resources.getString(R.string.on_now_row_title_with_channel_count)
                .replace(NUM_OF_CHANNELS, totalTiles.size.toString())
        } else {
            moduleTitle
        }

    private fun calculateSubList(): List<OnNowRowTile> {
        val startPos = calculateStartPosition()
        // Example with a threshold of 10 and 25 tiles: page 3 starts at 20, and page 4 starts at
        // 30, which returns empty.
        if (startPos >= totalTiles.size) return emptyList()

        var endPos = calculateEndPosition()
        if (endPos > this.totalTiles.size) {
            // This clamps endPos to totalTiles.size, so page 3 above ends at 25 rather than 30 and
            // returns 5 tiles.
            endPos += totalTiles.size - endPos
            if (endPos > this.totalTiles.size) return emptyList()
        }
        return totalTiles.subList(startPos, endPos)
    }

    private fun calculateEndPosition(): Int {
        return currentPage * paginationScrollThreshold
    }

    private fun calculateStartPosition(): Int {
        return (currentPage - 1) * paginationScrollThreshold
    }
}
