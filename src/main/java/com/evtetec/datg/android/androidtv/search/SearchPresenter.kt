/*
 * Turns typed search text into paged search results. doSearch feeds a debounced subject, and the
 * surviving query reaches filter on the observe scheduler. filter loads a layout and queues its
 * viewable modules, and requestTiles pages through the module at the head of that queue, adding
 * tiles to the view. An empty first page drops that module and moves to the next one, while
 * scrolling fetches further pages of the current module. itemCount, searching, hasMoreItems and
 * hasResultsAfterSearch are shared by these paths, and every subscription goes into one composite
 * that onDestroy clears.
 */
package com.evtetec.datg.android.androidtv.search

import com.evtetec.datg.android.androidtv.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.EventUtil
import com.evtetec.datg.android.androidtv.common.extensions.getPaginationSizeShow
import com.evtetec.datg.android.androidtv.common.extensions.searchDebounceDuration
import com.evtetec.datg.android.androidtv.common.extensions.isNullOrEmpty
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.drax.ListUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import kotlin.math.max

class SearchPresenter(
        private val searchService: Search.Service,
        private val view: Search.View,
        private val messageHandler: MessageHandler,
        private val analyticsTracker: AnalyticsTracker,
        private val subscribeOn: Scheduler = Schedulers.io(),
        private val observeOn: Scheduler = AndroidSchedulers.mainThread(),
        private val delayScheduler: Scheduler = Schedulers.computation()
) : Search.Presenter {

    /**
     * Holds the debounce, layout-load and tile-page subscriptions; clear() disposes them but
     * leaves the composite usable.
     */
    private val disposables = CompositeDisposable()
    private val searchDebounceSubject = PublishSubject.create<String>()
    /**
     * Kept apart so a new query or page request can dispose the previous in-flight one before
     * starting its own.
     */
    private var searchDisposable: Disposable? = null
    private var nextTilesDisposable: Disposable? = null
    private var currentModule: LayoutModule? = null
    private var currentLayout: Layout? = null
    /**
     * The head is the module currently being paged; requestNextSection removes it to advance.
     */
    private var searchQueue: Queue<LayoutModule> = LinkedList()

    /**
     * True from subscribe until finally of a tile request, so onScrollForward cannot start an
     * overlapping page.
     */
    private var searching = false
    private var hasMoreItems = false
    /**
     * Reset for each debounced query; when the queue drains while it is false, the no-results
     * prompt is shown.
     */
    private var hasResultsAfterSearch = false

    /**
     * Both the count of tiles shown for the current module and the offset sent with the next page
     * request.
     */
    private var itemCount: Int = 0
    private var currentQuery: String = ""

    init {
        initDebounce()
    }

    override fun onDestroy() {
        disposables.clear()
    }

    override fun onResume() {
        initializeViewMessages()
    }

    private fun filter(searchQuery: String) {
        currentQuery = searchQuery
        // Cancels the earlier layout load so a stale response cannot refill the queue.
        searchDisposable?.dispose()

        // A blank query also cancels paging and empties the list instead of searching.
        if (searchQuery.isBlank()) {
            nextTilesDisposable?.dispose()
            messageHandler.searchPrompt?.let {
                view.showPromptView(it)
            }
            view.clearAdapter()
            view.hideProgressIndicator()
            return
        }

        view.showProgressIndicator()
        itemCount = 0

        // A layout with null or empty modules is filtered out, so the completion callback runs
        // instead of success; requestTiles then finds the queue the debounce cleared and shows no
        // results.
        searchDisposable = searchService.loadSearchContent(searchQuery)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .filter { !ListUtils.isNullOrEmpty(it.modules) }
                .map {
                    currentLayout = it
                    it.modules
                }
                .map { layoutModules ->
                    val viewableModules = layoutModules.filterNot { it.isNullOrEmpty() || it.resource.isNullOrBlank() }
                    // The queue is replaced only when something is viewable; for example, modules
                    // A (no resource), B and C give the queue [B, C].
                    if (!viewableModules.isEmpty()) {
                        searchQueue = LinkedList(viewableModules)
                    }
                }
                .subscribe({
                    requestTiles()
                }, {
                    view.hideProgressIndicator()
                    view.showErrorView()
                    Groot.debug(this::class.java.simpleName, it)
                }, {
                    requestTiles()
                })
                .also { disposables.add(it) }
    }

    private fun initDebounce() {
        // Typing "c", "ca" and "cat" within the debounce window delivers only "cat"; results are
        // then observed on observeOn before shared state is touched.
        searchDebounceSubject
                .debounce(Guardians.searchDebounceDuration, TimeUnit.MILLISECONDS, delayScheduler)
                .observeOn(observeOn)
                .subscribe {
                    // filter leaves the queue untouched when a layout has nothing viewable, so it
                    // is emptied here to keep the previous query's modules from being paged.
                    searchQueue.clear()
                    hasResultsAfterSearch = false
                    filter(it)
                }
                .also { disposables.add(it) }
    }

    private fun initializeViewMessages() {
        val searchUnavailableHeader = messageHandler.searchUnavailableHeader
        val searchUnavailableMessage = messageHandler.searchUnavailableMessage
        val searchPromptMessage = messageHandler.searchPrompt
        view.initializeViews(searchUnavailableHeader, searchUnavailableMessage, searchPromptMessage)
    }

    private fun requestNextSection() {
        // Resets the offset and requests the new head without appending, so its first page
        // replaces the list.
        if (!searchQueue.isEmpty()) {
            itemCount = 0
            searchQueue.remove()
            requestTiles(false)
        }
    }

    private fun requestTiles(append: Boolean = false) {
        // Only one page request is kept alive at a time.
        nextTilesDisposable?.dispose()
        if (searchQueue.isNotEmpty()) {
            // A module without a resource is skipped through requestNextSection, which calls back
            // into requestTiles.
            searchQueue.peek().resource?.let { idOrUri ->
                nextTilesDisposable = searchService.requestTileGroup(idOrUri, itemCount, Guardians.getPaginationSizeShow())
                        .subscribeOn(subscribeOn)
                        .observeOn(observeOn)
                        .doOnSubscribe { searching = true }
                        .doFinally { searching = false }
                        .subscribe({
                            // A non-append response is a module's first page, so it replaces the
                            // list and restarts the count.
                            if (!append) {
                                view.clearAdapter()
                                itemCount = 0
                            }

                            currentModule = it

                            if (!ListUtils.isNullOrEmpty(it.tiles)) {
                                hasResultsAfterSearch = true
                                hasMoreItems = true
                                addTiles(it.tiles)
                                trackSearchKeywords(
                                        currentLayout,
                                        currentModule,
                                        currentQuery,
                                        it.tiles
                                )
                            } else {
                                // An empty page after tiles marks the end of this module; an empty
                                // first page moves on to the next module.
                                if (itemCount > 0) {
                                    hasMoreItems = false
                                } else {
                                    hasResultsAfterSearch = false
                                    hasMoreItems = false
                                    requestNextSection()
                                }
                            }
                        }, {
                            view.hideProgressIndicator()
                            view.showErrorView()
                        })
                        .also { disposables.add(it) }
            } ?: requestNextSection()
        } else {
            view.hideProgressIndicator()
            // Reached once every queued module is used up; the prompt appears only if no module
            // returned tiles.
            if (!hasResultsAfterSearch) {
                view.showPromptView(messageHandler.searchNoResults)
                trackSearchKeywords(
                        currentLayout,
                        currentModule,
                        currentQuery
                )
            }
        }
    }

    private fun addTiles(list: List<Tile>?) {
        // The offset grows by the page's actual size, so a short final page still gives the right
        // next offset.
        itemCount += list?.size ?: 0
        view.addItems(list)
        view.hideProgressIndicator()
    }

    override fun trackPageAppeared() {
        analyticsTracker.trackSearchPageEvent()
    }

    private fun trackSearchKeywords(layout: Layout?, module: LayoutModule?, searchKeyWord: String?, tiles: List<Tile>? = null) {
        val layoutTitle = EventUtil.valueOrNone(layout?.title)
        val moduleTitle = EventUtil.valueOrNone(module?.title)
        // indexOf gives -1 for a null or absent module, and max clamps that to position 0.
        val modulePosition = max(0, currentLayout?.modules?.indexOf(currentModule) ?: 0)
        val searchResultsIds = tiles?.map { it.id } ?: emptyList()

        analyticsTracker.trackSearchKeywords(
                layoutTitle,
                moduleTitle,
                modulePosition,
                searchKeyWord,
                searchResultsIds
        )
    }

    override fun onItemClicked(item: Any?, position: Int) {
        // Items that are not tiles are ignored and open nothing.
        val selectedContent = (item as? Tile) ?: return
        when (selectedContent) {
            is ShowTile -> {
                selectedContent.show?.let {
                    val layoutData = AnalyticsLayoutData(currentLayout, currentModule)
                    analyticsTracker.trackSearchInteractionShow(
                            it,
                            layoutData,
                            currentQuery,
                            position,
                            currentQuery
                    )
                }
            }
            is CollectionTile -> {
                selectedContent.collection?.let {
                    analyticsTracker.trackSearchCollectionSelected(it, position)
                }
            }
        }
        // Every tile opens details, including subclasses that record no analytics above.
        view.startShowDetailsActivity(selectedContent)
    }

    override fun onScrollForward(lastVisibleItemPosition: Int) {
        if (searching || !hasMoreItems) return

        // With a page size of 20 and itemCount 40, position 19 gives 39 < 40 and waits, while
        // position 20 gives 40 and fetches the next page.
        if (lastVisibleItemPosition + Guardians.getPaginationSizeShow() < itemCount) return
        requestTiles(true)
    }

    override fun doSearch(searchQuery: String) {
        // Only emits; the search runs after the debounce.
        searchDebounceSubject.onNext(searchQuery)
    }
}
