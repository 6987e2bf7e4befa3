/*
 * Runs a search screen with two modes. Text from filter goes through a debounced subject, and each
 * query that survives clears the old results before doQuery starts a new one. In server-side mode
 * the query loads search modules, keeps those with a resource in queue, and pages through the
 * first one. In client-side mode it matches against allShowsList, which initialize fills page by
 * page. Results pass through addItems, which appends them to tiles, hands them to the view and
 * arms requestNextTiles, using itemCount as the offset for the next page.
 */
package com.evtetec.datg.android.abc.search

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.getNonEmptyModules
import com.evtetec.datg.android.abc.common.extensions.paginationSizeShow
import com.evtetec.datg.android.abc.common.extensions.getSearchDebounceDuration
import com.evtetec.datg.android.abc.common.extensions.isNotNullOrEmpty
import com.evtetec.datg.android.abc.common.extensions.isPrefixSimilarTo
import com.evtetec.datg.android.abc.common.extensions.isSearchEnabled
import com.evtetec.datg.android.abc.common.extensions.isWithinSearch
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit

/**
 * Schedulers and the debounce subject are constructor parameters with defaults, so the threading
 * and timing of every chain below are set here.
 */
class SearchPresenter(
    private val navigator: Navigator,
    override val analyticsTracker: AnalyticsTracker,
    override val view: Search.View,
    private val contentManager: Content.Manager,
    messagesManager: Messages.Manager,
    override val tiles: MutableList<Tile> = mutableListOf(),
    private val debounceSubject: PublishSubject<String> = PublishSubject.create(),
    private val allShowsList: MutableList<Tile> = ArrayList(),
    private val serverSideSearchEnable: Boolean = Guardians.isSearchEnabled,
    delayScheduler: Scheduler = Schedulers.computation(),
    private val subscribeOn: Scheduler = Schedulers.io(),
    private val observeOn: Scheduler = AndroidSchedulers.mainThread()
) : Search.Presenter {

    companion object {
        private const val TAG = "SearchPresenter"
        private const val SEARCH_VIDEO_PLAY_SOURCE = "search"
    }

    /**
     * Replaced on each server-side search; requestSection only peeks, so every page comes from the
     * head module.
     */
    private var queue = LinkedList<LayoutModule>()
    private var queryDisposable: Disposable? = null
    private var disposables = CompositeDisposable()
    override var shouldTrackPageView: Boolean = true
    /**
     * Running count of tiles received since the last non-blank query, used as the paging offset;
     * after two pages of 20 the next request starts at 40.
     */
    private var itemCount = 0

    init {
        trackPageView()

        view.bindMessages(
            messagesManager.searchPlaceholder,
            messagesManager.searchBackground,
            messagesManager.searchNoResults
        )

        // Only the last text after a quiet period reaches the subscriber, so typing "a", "ab",
        // "abc" quickly yields a single query for "abc".
        disposables.add(debounceSubject
            .debounce(Guardians.getSearchDebounceDuration(), TimeUnit.MILLISECONDS, delayScheduler)
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe { query ->
                queue.clear()
                // Clearing before doQuery keeps results of the previous query from mixing with the
                // new ones.
                view.clearAdapter()
                tiles.clear()
                doQuery(query)
            }
        )
    }

    override fun destroy() {
        trackClick("close")
        trackPageExit()
        // Disposes the debounce, show-loading and query subscriptions together.
        disposables.clear()
        queryDisposable = null
        navigator.cancelPendingOperations()
    }

    override fun initialize(query: String?) {
        view.hideProgressBar()
        // Server-side search needs no local catalog, so no shows are loaded.
        if (serverSideSearchEnable) {
            return
        }

        view.showProgressBar()
        allShowsList.clear()
        disposables.add(loadAllShows(0)
            .observeOn(observeOn)
            .subscribeOn(subscribeOn)
            .andThen(Observable.fromCallable { allShowsList })
            .subscribe({
                // In client-side mode, tiles therefore holds the whole catalog before any query is
                // typed.
                tiles.addAll(it.distinct())
                view.hideProgressBar()
            }, {
                handleSearchShowsError(it)
            }))
    }

    override fun navigate(tile: Tile, tileIndex: Int) {
        Groot.debug(TAG, "navigating to $tile")

        var goTo: Observable<Any>? = null

        // There is no else branch: other tile types leave goTo null and nothing happens.
        when (tile) {
            is ShowTile -> {
                analyticsTracker.trackSearchShowSelected(tile.show, tileIndex)

                goTo = navigator.goToShowDetails(
                    showId = tile.show.id,
                )
            }
            is CollectionTile -> {
                analyticsTracker.trackSearchCollectionSelected(tile.collection, tileIndex)

                goTo = navigator.goToCollectionDetails(
                    collectionId = tile.collection.id,
                )
            }
            is VideoTile -> {
                val videoContent = tile.video
                trackVideoClick(videoContent, tileIndex)

                // Layout fields come from tiles at the same position, so tileIndex must be a valid
                // index into tiles.
                val playerData = PlayerData(
                    video = videoContent,
                    moduleTitle = tile.title,
                    moduleType = tile.type,
                    layoutTitle = tiles[tileIndex].title,
                    layoutType = tiles[tileIndex].type,
                    positionWithinModule = tileIndex
                )

                goTo = navigator.goToPlayer(
                    mediaId = tile.video.id,
                    playerData = playerData,
                )
            }
        }

        // Progress is shown on the tapped item; success hides it, and failure goes to
        // handlePageLoadingError.
        if (goTo != null) {
            view.showProgressAtIndex(tileIndex)
            goTo
                .observeOn(observeOn)
                .subscribeOn(subscribeOn)
                .subscribe({
                    view.hideListItemProgress()
                    trackPageExit()
                }, { error ->
                    Groot.error(TAG, error.message ?: "", error)
                    handlePageLoadingError(error)
                })
        }
    }

    override fun requestNextTiles(query: String) {
        // Reuses the head of queue and the current itemCount; an error is only logged and treated
        // as the end of the data. Storing into queryDisposable lets the next doQuery cancel this
        // page.
        queryDisposable = requestSection(queue)
            .subscribe({
                addItems(it, query)
            }, {
                Groot.info(TAG, "No more tiles to request")
            })
        queryDisposable?.let { disposables.add(it) }
    }

    override fun close() {
        view.close()
    }

    override fun filter(text: String) {
        // Every keystroke is pushed here; no query runs until the debounce lets it through.
        debounceSubject.onNext(text)
    }

    override fun onTrackPageExit() {
        analyticsTracker.trackSearchPageExit()
    }

    override fun onTrackPageView() {
        analyticsTracker.trackSearchPageView()
    }

    override fun trackClick(ctaText: String) {
        analyticsTracker.trackSearchClick(ctaText)
    }

    private fun addItems(items: List<Tile>, query: String) {
        if (items.isNotEmpty()) {
            // Counts raw items, duplicates included, so the offset follows what the server
            // returned.
            itemCount += items.size
            // distinct only removes duplicates within this batch; a tile repeated on a later page
            // is still appended.
            tiles.addAll(items.distinct())
            view.onDataSetChanged(items.distinct())
            view.setRequestMoreTilesListener(query)
            // Reports the ids of all tiles gathered so far, not just this page.
            analyticsTracker.trackSearchResultsPageView(tiles.map { it.id }, query)
        } else {
            analyticsTracker.trackSearchResultsPageView(emptyList(), query)
        }
        // Visibility is decided by the whole list, so an empty later page keeps earlier results
        // visible.
        view.updateComponentsVisibility(tiles.isEmpty())
    }

    private fun doQuery(query: String) {
        // Cancels any query or page still in flight so a late response cannot append to the new
        // results.
        queryDisposable?.dispose()

        // For a blank query the view is left with the lists already cleared by the debounce
        // subscriber and only the progress bar hidden.
        if (query.isNotBlank()) {
            itemCount = 0
            view.showProgressBar()

            queryDisposable = queryRepo(query)
                .observeOn(observeOn)
                .subscribeOn(subscribeOn)
                .subscribe({
                    addItems(it, query)
                }, {
                    handleSearchShowsError(it)
                })
            queryDisposable?.let { disposables.add(it) }
        } else {
            view.hideProgressBar()
        }
    }

    private fun handleSearchShowsError(error: Throwable) {
        Groot.error(TAG, "Search shows error " + error.message)
        analyticsTracker.trackPageError(error)
        view.onLoadError()
    }

    // Loads pages one after another until an empty page is returned.
    private fun loadAllShows(pageNumber: Int): Completable {
        // A negative page number is the stop signal. Each page chains the next, so pages load one
        // at a time: pages 0–2 with tiles and an empty page 3 give calls for 0, 1, 2, 3 and then
        // -1. An error on any page fails the whole Completable.
        if (pageNumber >= 0) {
            return contentManager.loadAllShows(pageNumber)
                .flatMapCompletable { tiles ->
                    val totalPages: Int
                    if (tiles.isNotNullOrEmpty()) {
                        Groot.debug(TAG, "Adding tiles for page: $pageNumber")
                        // Locked because clientSideSearch copies the same list, possibly on
                        // another thread.
                        synchronized(allShowsList) { allShowsList.addAll(tiles) }
                        totalPages = pageNumber + 1
                    } else {
                        Groot.debug(TAG, "Got 0 tiles for page: $pageNumber")
                        totalPages = -1
                    }
                    loadAllShows(totalPages)
                }
        } else {
            return Completable.complete()
        }
    }

    private fun queryRepo(query: String): Single<List<Tile>> {
        return when (serverSideSearchEnable) {
            true -> serverSideSearch(query)
            false -> clientSideSearch(query)
        }
    }

    private fun requestSection(queue: Queue<LayoutModule>): Single<List<Tile>> {
        // Requests the page at offset itemCount, with the page size from Guardians; null tiles
        // become an empty list, which addItems treats as no results.
        return contentManager.loadTileGroupPage(queue.peek()?.resource.orEmpty(),
            itemCount,
            Guardians.paginationSizeShow)
            .observeOn(observeOn)
            .subscribeOn(subscribeOn)
            .map { it.tiles.orEmpty() }
    }

    private fun serverSideSearch(query: String): Single<List<Tile>> {
        return contentManager.loadSearchContent(query)
            .observeOn(observeOn)
            .subscribeOn(subscribeOn)
            .map { it.getNonEmptyModules() }
            .map {
                // This step only replaces queue and emits Unit; the flatMap then fetches the first
                // page, or an empty list when no module has a resource.
                queue = LinkedList(it.filter { !it.resource.isNullOrBlank() })
            }
            .flatMap { if (queue.isEmpty()) Single.just(emptyList()) else requestSection(queue) }
    }

    private fun clientSideSearch(query: String): Single<List<Tile>> {
        return Single
            .create<List<Tile>> { emitter ->
                val tiles = mutableListOf<Tile>()
                // The query is lowercased once, before any show is checked.
                val queryInLowerCase = query.toLowerCase()
                // A snapshot taken under the lock lets matching iterate without interference from
                // show pages still being added.
                val shows = synchronized(allShowsList) { allShowsList.toList() }

                // An empty query returns the whole snapshot.
                if (query.isEmpty()) {
                    tiles.addAll(shows)
                } else {
                    shows.forEach {
                        if (it.isPrefixSimilarTo(queryInLowerCase) || it.title.isWithinSearch(queryInLowerCase)) {
                            tiles.add(it)
                        }
                    }
                }
                // Emits synchronously on the subscribing scheduler; this Single has no error path
                // of its own.
                emitter.onSuccess(tiles)
            }
    }
}
