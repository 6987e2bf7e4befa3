/*
 * Drives a shows-category screen: it loads pages of tiles through the content manager, appends
 * them to the shared tiles list and tells the view to refresh. When tiles were restored from a
 * Bundle it shows those instead of loading again, so restoreInstanceState must run before
 * onInitializeTiles for the restore to count. Taps are sent to the navigator according to the tile
 * type, with analytics for each. Every Rx subscription, including the page-exit subscription, goes
 * into one CompositeDisposable, which destroy clears.
 */
package com.evtetec.datg.android.abc.shows.showscategory

import android.os.Bundle

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.content.NotConnectedToInternetException
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ShowsCategoryPresenter(
        private val navigator: Navigator,
        override val analyticsTracker: AnalyticsTracker,
        override val view: ShowsCategory.View,
        private val contentManager: Content.Manager,
        private val layout: Layout?,
        override val tiles: MutableList<Tile> = mutableListOf(),
        private val subscribeOn: Scheduler = Schedulers.io(),
        private val observeOn: Scheduler = AndroidSchedulers.mainThread()
) : ShowsCategory.Presenter {

    /**
     * Bundle keys used only by saveInstanceState and restoreInstanceState.
     */
    companion object {
        private const val TAG = "ShowsCategoryPresenter"
        private const val BUNDLE_SAVED_TILES = "BUNDLE_SAVED_TILES"
        private const val BUNDLE_SAVED_CURRENT_PAGE = "BUNDLE_SAVED_CURRENT_PAGE"
    }

    /**
     * Holds the first-page load, next-page loads and the page-exit subscription, so that destroy
     * can dispose them all at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by restoreInstanceState; while it is non-empty, onInitializeTiles shows these tiles and
     * makes no network load.
     */
    override var savedTiles = listOf<Tile>()
    // Negative page values are ignored
    override var currentPage = 0
        set(value) {
            if (value >= 0) {
                field = value
            }
        }
    /**
     * Kept from onInitializeTiles and passed as sourceId when a video tile opens the player.
     */
    private var videoStartSource: String? = null
    /**
     * Only set by onTrackPageView; until then page-exit tracking sends nothing and collection
     * clicks receive null.
     */
    private var analyticsLayoutData: AnalyticsLayoutData? = null
    override var shouldTrackPageView = true

    /**
     * Both paths subscribe to page-exit events, but only the loading path calls trackPageView,
     * after its first page arrives.
     */
    override fun onInitializeTiles(filter: String?, videoStartSource: String?) {
        if (savedTiles.isEmpty()) {
            initialize(filter, videoStartSource)
        } else {
            setupPageExitTracking()
            this.videoStartSource = videoStartSource
            loadSavedTiles(savedTiles)
        }
    }

    /**
     * These overrides just call the default implementations in ShowsCategory.Presenter.
     */
    override fun trackPageView() {
        super.trackPageView()
    }
    override fun trackPageExit(){
        super.trackPageExit()
    }
    override fun trackVideoClick(video: Video, index: Int) {
        super.trackVideoClick(video, index)
    }
    /**
     * The error is tracked first; the view then shows the no-internet message only for
     * NotConnectedToInternetException and a generic load error for anything else.
     */
    override fun handlePageLoadingError(throwable: Throwable) {
        analyticsTracker.trackPageError(throwable)
        if (throwable is NotConnectedToInternetException) {
            view.showNoInternetConnectionError()
        } else {
            view.onLoadError()
        }
    }

    override fun trackClick(ctaText: String) {
        analyticsTracker.trackShowsAzClick(ctaText)
    }

    override fun onTrackPageView() {
        // The layout module is chosen by the view's current position; with a null layout the
        // module is null too.
        val layoutModule = layout?.modules?.get(view.currentPosition)
        val analyticsLayoutData = AnalyticsLayoutData(layout, layoutModule, view.currentPosition)
        this.analyticsLayoutData = analyticsLayoutData
        analyticsTracker.trackCollectionPageView(analyticsLayoutData, layout = layout)
    }

    override fun onTrackPageExit() {
        analyticsLayoutData?.let {
            analyticsTracker.trackCollectionPageExit(it)
        }
    }

    override fun destroy() {
        // The exit is tracked before the subscriptions are cleared.
        trackPageExit()
        disposables.clear()
        navigator.cancelPendingOperations()
    }

    override fun cancelPendingNavigation() {
        navigator.cancelPendingOperations()
    }

    override fun saveInstanceState(outState: Bundle?) {
        super.saveInstanceState(outState)
        outState?.apply {
            // putParcelableArrayList needs an ArrayList, so savedTiles is copied into one.
            putParcelableArrayList(BUNDLE_SAVED_TILES, ArrayList(savedTiles))
            putInt(BUNDLE_SAVED_CURRENT_PAGE, currentPage)
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState?.apply {
            // A missing key gives an empty list, so the next onInitializeTiles does a fresh load.
            savedTiles = (getParcelableArrayList<Tile>(BUNDLE_SAVED_TILES)?.toList()) ?: emptyList()
            // A missing key gives -1, which the setter rejects, so currentPage keeps its value.
            currentPage = getInt(BUNDLE_SAVED_CURRENT_PAGE, -1)
        }
    }

    override fun navigate(tile: Tile, itemPosition: Int) {
        Groot.debug(TAG, "navigating to $tile")

        // Progress is shown before the type check, so it also appears when the tile's show,
        // collection or video is null or the type is not matched.
        view.showItemProgress(itemPosition)
        when (tile) {
            is ShowTile -> tile.show?.let {
                analyticsTracker.trackShowsAzShowSelected(it, itemPosition)
                view.navigatedAway = true
                navigator.goToShowDetails(showId = it.id)
            }
            is CollectionTile -> tile.collection?.let {
                analyticsTracker.trackCollectionClick(it, itemPosition, analyticsLayoutData)
                view.navigatedAway = true
                navigator.goToCollectionDetails(collectionId = it.id)
            }
            is VideoTile -> tile.video?.let { video ->
                trackVideoClick(video, itemPosition)
                view.navigatedAway = true
                navigator.goToPlayer(video.id, sourceId = videoStartSource)
            }
        }
    }

    /**
     * A null group id sends no request.
     */
    override fun requestNextTiles(tileGroupId: String?) {
        tileGroupId?.let {
            // Pre-increment: page 0 is the initial load, so with currentPage 0 this requests page
            // 1. The page is stepped back if the request fails.
            disposables.add(loadPageContent(tileGroupId, ++currentPage)
                    .observeOn(observeOn)
                    .subscribeOn(subscribeOn)
                    .subscribe(
                            {
                                addItems(it)
                            },
                            {
                                // Rolls back the pre-increment so a retry asks for the same page:
                                // from 1, the request goes to page 2 and a failure sets the page
                                // back to 1.
                                currentPage--
                                view.onLoadError()
                            }
                    ))
        }
    }

    private fun initialize(filter: String?, videoStartSource: String?) {
        setupPageExitTracking()
        this.videoStartSource = videoStartSource
        // Resets the list and paging before a fresh load. With a null filter the progress is still
        // shown but nothing is loaded.
        tiles.clear()
        currentPage = 0
        view.showProgress()
        filter?.let {
            disposables.add(loadPageContent(it)
                    .observeOn(observeOn)
                    .subscribeOn(subscribeOn)
                    .subscribe(
                            {
                                addItems(it)
                                // The page view is tracked only after the first page arrives.
                                trackPageView()
                            },
                            {
                                view.onLoadError()

                            }
                    ))
        }
    }

    /**
     * A negative page returns an empty list without calling the content manager, and null tiles in
     * the response map to an empty list.
     */
    private fun loadPageContent(filter: String, page: Int = 0): Single<List<Tile>> =
            if (page >= 0) {
                contentManager.loadTileGroupPage(filter, page)
                        .observeOn(observeOn)
                        .subscribeOn(subscribeOn)
                        .map { it.tiles.orEmpty() }
            } else {
                Single.just(listOf())
            }

    private fun loadSavedTiles(items: List<Tile>) {
        tiles.clear()
        // The contents of the shared list are replaced in place, because tiles is a val that may
        // be passed in by the caller.
        tiles += items.toMutableList()
        view.onDataSetChanged(tiles.isEmpty())
    }


    private fun setupPageExitTracking() {
        disposables.add(subscribeToPageExitEvents())
    }

    private fun addItems(items: List<Tile>) {
        // distinct only removes repeats within the new batch: tiles [A] plus items [A, B, B] gives
        // [A, A, B].
        tiles += items.distinct()
        view.onDataSetChanged(tiles.isEmpty())
    }
}
