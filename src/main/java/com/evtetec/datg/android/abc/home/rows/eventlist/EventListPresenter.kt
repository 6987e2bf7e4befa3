/*
 * Loads the event tiles for one home-screen row, page by page, and pushes them into an
 * EventList.AdapterItem. init records the module data, keeps any cached first page and starts a
 * network load of page 0. loadMoreTiles asks for the next page, but only when no earlier request
 * is still pending. Each result either replaces the tile list (page 0) or is appended to it, and
 * is then displayed. Every subscription goes into one CompositeDisposable, which destroy disposes.
 */
package com.evtetec.datg.android.abc.home.rows.eventlist

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.home.rows.ListInteractor
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.EventTile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.Scheduler

class EventListPresenter(
    private val navigator: Navigator,
    private val interactor: ListInteractor,
    private val analyticsTracker: AnalyticsTracker,
    private val hideItemWithId: String? = null,
    private val subscribeOn: Scheduler = io.reactivex.schedulers.Schedulers.io(),
    private val observeOn: Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
) : EventList.Presenter {

    private val compositeDisposable = CompositeDisposable()
    private var analyticsLayoutData: AnalyticsLayoutData? = null

    private lateinit var adapterItem: EventList.AdapterItem
    private var moduleTitle: String? = null
    private var moduleResource: String? = null

    /**
     * currentPage is the page most recently requested and lastLoadedPage is the last page that
     * arrived; -1 means nothing has arrived yet. The two are equal whenever no load is in flight.
     */
    private var currentPage = 0
    private var lastLoadedPage = -1

    private var tileList: List<Tile> = emptyList()

    private fun loadTiles(resource: String, page: Int) {
        // doOnSuccess runs before the success callback of subscribe, so lastLoadedPage already
        // equals page when the tiles are merged and shown.
        val disposable = interactor.loadTiles(resource, page)
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .doOnSuccess { lastLoadedPage = page }
            .subscribe(
                { /* onNext */ list ->
                    val tileList = list.filterOutSelectedTile()
                    // Page 0 replaces the whole list, which also drops any cached tiles set by
                    // init; later pages are appended to the current list.
                    if (page == 0) {
                        this.tileList = tileList
                    } else {
                        this.tileList = getTileList() + tileList
                    }
                    showTiles()
                },
                { /* onError */ throwable ->
                    currentPage = lastLoadedPage
                    handlePageLoadingError(throwable)
                })

        compositeDisposable += disposable
    }

    override fun handlePageLoadingError(throwable: Throwable) {
        Groot.error(TAG, throwable.message.orEmpty(), throwable)
        analyticsTracker.trackError(throwable)
        adapterItem.displayErrorState()
    }

    override fun init(
        adapterItem: EventList.AdapterItem,
        module: LayoutModule,
        homeLayout: Layout,
        position: Int
    ) {
        this.adapterItem = adapterItem
        this.moduleTitle = module.title
        this.moduleResource = module.resource
        this.analyticsLayoutData = AnalyticsLayoutData(homeLayout, module, position)

        moduleResource?.let {
            // The cached first page is stored but not displayed here, and the network result for
            // page 0 overwrites it when it arrives.
            interactor.loadTilesFromCache(it, 0)?.let { page ->
                tileList = page
            }
            loadTiles(it, 0)
        }
    }

    override fun loadMoreTiles() {
        moduleResource?.let {
            // Example: with currentPage 1 and lastLoadedPage 0, page 1 is still loading, so the
            // call is ignored. Once page 1 arrives, both values are 1, and the next call requests
            // page 2.
            if (lastLoadedPage >= currentPage) {
                currentPage++
                loadTiles(it, currentPage)
            }
        }
    }

    override fun showTiles() {
        // An empty list returns before anything is displayed, so the title is not shown either.
        val tileList = getTileList().takeIf { it.isNotEmpty() } ?: return

        adapterItem.displayTiles(tileList)

        moduleTitle?.let { adapterItem.displayTitle(it) }
    }

    /**
     * Filtering again here covers tiles from the cache, which never went through the filter in the
     * load callback.
     */
    private fun getTileList(): List<Tile> = tileList.filterOutSelectedTile()

    private fun List<Tile>.filterOutSelectedTile(): List<Tile> = filter {
        it.id != hideItemWithId
    }

    /**
     * Disposing cancels pending loads, so no callback reaches adapterItem after the row is torn
     * down.
     */
    override fun destroy() = compositeDisposable.dispose()

    override fun navigateToEventPage(eventTile: EventTile): Observable<Any> =
        navigator.goToLink(eventTile.link, "")

    override fun trackPageExit() {
        analyticsTracker.trackHomePageExit(false)
    }

    companion object {
        private const val TAG = "EventListPresenter"
    }
}
