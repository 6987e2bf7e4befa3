/*
 * Loads a paged history row and feeds it to its adapter item. init records the module, seeds the
 * list from the interactor's cache and requests page 0. loadMoreItems then requests later pages
 * one at a time, and currentPage and lastLoadedPage act as the guard that allows one request in
 * flight. Each result is merged into historyList, capped at MAX_VIDEO_COUNT, and pushed out by
 * showTiles. init must run first because it fills the lateinit fields, and destroy clears every
 * subscription.
 */
package com.evtetec.datg.android.abc.home.rows.historylist

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.createPlayerData
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class HistoryListPresenter(
        private val analyticsTracker: AnalyticsTracker,
        private val interactor: HistoryListInteractor,
        private val navigator: Navigator,
        private val earlyAuthCheck: EarlyAuthCheck,
        private val subscribeOn: Scheduler = Schedulers.io(),
        private val observeOn: Scheduler = AndroidSchedulers.mainThread()
) {
    private val compositeDisposable = CompositeDisposable()
    private lateinit var adapterItem: HistoryListAdapterItem
    private lateinit var analyticsLayoutData: AnalyticsLayoutData
    private lateinit var moduleTitle: String
    private var moduleResource: String? = null
    /**
     * Highest page requested so far; it is incremented before each loadMoreItems request.
     */
    private var currentPage = 0
    /**
     * Last page whose request finished, successfully or not. -1 means page 0 has not finished yet,
     * which blocks loadMoreItems until it does.
     */
    private var lastLoadedPage = -1
    private var historyList: List<HistoryItem> = emptyList()

    fun init(adapterItem: HistoryListAdapterItem, module: LayoutModule, homeLayout: Layout, modulePosition: Int) {
        this.adapterItem = adapterItem
        this.moduleTitle = module.title ?: ""
        moduleResource = module.resource
        analyticsLayoutData = AnalyticsLayoutData(homeLayout, module, modulePosition)
        // With a null resource nothing is cached or fetched, and loadMoreItems stays a no-op.
        moduleResource?.let { tileGroupResource ->
            interactor.loadItemsFromCache(tileGroupResource, 0)?.let {
                historyList = it
            }
            loadTileGroup(tileGroupResource, 0)
        }
    }

    fun loadMoreItems() {
        moduleResource?.let { tileGroupResource ->
            if (lastLoadedPage >= currentPage && historyList.size < HistoryListPresenterKt.MAX_VIDEO_COUNT) {
                loadTileGroup(tileGroupResource, ++currentPage)
            }
        }
    }

    /**
     * The click is tracked before navigation starts. The returned Observable does nothing until
     * the caller subscribes.
     */
    fun navigate(video: Video, position: Int): Observable<Any> {
        analyticsTracker.trackPlaylistVideoClick(video, position, analyticsLayoutData)
        return navigator.goToPlayer(video.id,
                playerData = analyticsLayoutData.createPlayerData(video))
                .doOnError { analyticsTracker.trackVideoNavigationError(it) }
    }

    fun destroy() {
        compositeDisposable.clear()
    }

    private fun loadTileGroup(tileGroupResource: String, page: Int) {
        // doFinally marks the page as loaded even on error, so a failed page is not retried and
        // the next call moves on to the following page.
        compositeDisposable += interactor.loadItems(tileGroupResource, page)
                .doFinally { lastLoadedPage = page }
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({ list ->
                    // The row shows at most 10 items
                    if (page == 0) {
                        historyList = list.take(HistoryListPresenterKt.MAX_VIDEO_COUNT)
                    } else {
                        // Fills only the remaining slots. For example, with 3 slots left and 5 new
                        // items, only the first 3 are appended.
                        var amountNeeded = HistoryListPresenterKt.MAX_VIDEO_COUNT - historyList.size
                        when (list.size <= amountNeeded) {
                            true -> {
                                historyList += list
                            }
                            false -> {
                                historyList += list.subList(0, amountNeeded)
                            }
                        }
                    }

                    showTiles()
                }, { error ->
                    Groot.error(TAG, "There was an error reading History List tile groups", error)
                    // On error the whole row shows the empty state, even if earlier pages had
                    // loaded.
                    adapterItem.displayEmptyState()
                })
    }

    fun showTiles() {
        if (historyList.isEmpty()) {
            adapterItem.displayEmptyState()
        } else {
            adapterItem.displayTitle(moduleTitle)
            adapterItem.displayVideos(historyList)
        }
    }

    fun isVideoAccessible(video: Video): Boolean = earlyAuthCheck.hasAccessAuthZ(video)
    /**
     * Locked is the negation of the authentication check. It is separate from accessibility, which
     * uses the authorization check.
     */
    fun isVideoLocked(video: Video): Boolean = !earlyAuthCheck.hasAccessAuthN(video)

    companion object {
        private const val TAG = "HistoryListPresenter"
    }
}
