/*
 * Loads one module's tiles page by page, keeps the accumulated list and tells the adapter item
 * which state to show. init stores the module, seeds tileList from the cache and starts a load of
 * page 0. loadMoreTiles asks for the next page only after the previous request has finished.
 * Loading runs on subscribeOn and results arrive on observeOn, so tileList and the page counters
 * change on the observe scheduler. init must come first, because adapterItem and
 * analyticsLayoutData are lateinit.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.populated

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.home.rows.ListInteractor
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MyListPopulatedPresenter(
    private val navigator: Navigator,
    private val analyticsTracker: AnalyticsTracker,
    private val listInteractor: ListInteractor,
    private val subscribeOn: Scheduler = Schedulers.io(),
    private val observeOn: Scheduler = AndroidSchedulers.mainThread()
) : MyListPopulated.Presenter {

    private val compositeDisposable = CompositeDisposable()
    private lateinit var adapterItem: MyListPopulated.AdapterItem
    private var moduleTitle: String? = null
    private var moduleResource: String? = null

    /**
     * Page most recently requested.
     */
    private var currentPage = 0
    /**
     * Page whose request last finished, whether it succeeded or failed; -1 before any finishes.
     */
    private var lastLoadedPage = -1
    private var tileList = listOf<Tile>()

    private lateinit var analyticsLayoutData: AnalyticsLayoutData

    override fun init(
        adapterItem: MyListPopulated.AdapterItem,
        module: LayoutModule,
        homeLayout: Layout,
        position: Int
    ) {
        this.adapterItem = adapterItem
        moduleTitle = module.title
        moduleResource = module.resource
        analyticsLayoutData = AnalyticsLayoutData(homeLayout, module, position)
        // With a null resource nothing loads and showTiles falls to the empty state.
        moduleResource?.let { resource ->
            listInteractor.loadTilesFromCache(resource, 0)?.let { tiles ->
                tileList = tiles
            }
            // Page 0 is fetched even after a cache hit, and its result replaces the cached list.
            loadTiles(resource, 0)
        }
    }

    override fun loadMoreTiles() {
        moduleResource?.let { resource ->
            // Only request the next page once the current one has finished loading
            if (lastLoadedPage >= currentPage) {
                // After page 0 finishes, both counters are 0, so page 1 is requested; a further
                // scroll before it finishes sees 0 >= 1 and is ignored.
                currentPage++
                loadTiles(resource, currentPage)
            }
        }
    }

    private fun loadTiles(resource: String, page: Int) {
        // doFinally runs on success and on error, so a failed page still counts as loaded and the
        // next scroll requests the page after it.
        compositeDisposable += listInteractor.loadTiles(resource, page)
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .doFinally { lastLoadedPage = page }
            .subscribe(
                { tiles ->
                    tileList = if (page == 0) {
                        // Page 0 replaces the list, including any cached tiles.
                        tiles
                    } else {
                        tileList + tiles
                    }
                    showTiles()
                },
                {
                    // Only a first-page failure shows the error state; later page failures are
                    // just tracked and loaded tiles stay visible.
                    if (page == 0) {
                        handleLoadingError(it)
                    } else {
                        handlePageLoadingError(it)
                    }
                }
            )
    }

    override fun navigateToShowDetails(showTile: ShowTile, position: Int): Observable<Any> {
        val show = showTile.show
        analyticsTracker.trackShowClick(show, position, analyticsLayoutData)
        return navigator.goToShowDetails(
            showId = showTile.show.id,
        )
    }

    override fun handlePageLoadingError(throwable: Throwable) {
        analyticsTracker.trackError(throwable)
    }

    private fun handleLoadingError(throwable: Throwable) {
        // Logs an empty message when the throwable has none.
        Groot.error(TAG, throwable.message ?: "", throwable)
        analyticsTracker.trackError(throwable)
        adapterItem.displayErrorState()
    }

    override fun showTiles() {
        if (tileList.isEmpty()) {
            adapterItem.displayEmptyState()
        } else {
            adapterItem.displayTiles(tileList)
            // The title is only set when there are tiles to show.
            moduleTitle?.let { mylistTitle -> adapterItem.displayTitle(mylistTitle) }
        }
    }

    override fun destroy() {
        // Cancels in-flight loads; anything added to a disposed CompositeDisposable is disposed at
        // once.
        compositeDisposable.dispose()
    }

    override fun trackPageExit() {
        analyticsTracker.trackHomePageExit(false)
    }

    companion object {
        private const val TAG = "MyListPopulatedPresenter"
    }
}
