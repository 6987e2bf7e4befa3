/*
 * Loads the tiles of one layout module into a Leanback ArrayObjectAdapter and sends clicks on
 * those tiles to the matching screen. addShows resets the paging state and asks showService for a
 * first page. When that page has tiles, paginateShows keeps requesting the next page until one
 * comes back empty. showsRequest holds the latest request of that chain, so disposing it in
 * addShows or destroy stops the chain. The injected fields are filled in init, before any other
 * method runs.
 */
package com.evtetec.datg.android.androidtv.shows

import android.content.Context

import androidx.leanback.widget.ArrayObjectAdapter

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.InitiationType
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.extensions.isNotNullOrEmpty
import com.evtetec.datg.android.androidtv.common.extensions.getInitialLoadBrowse
import com.evtetec.datg.android.androidtv.common.extensions.getPaginationSizeBrowse
import com.evtetec.datg.android.androidtv.home.service.ShowService
import com.evtetec.datg.android.androidtv.shows.view.ShowsView
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ShowsGridViewController(context: Context,
                              private val showsView: ShowsView,
                              private val currentLayout: Layout?) {

    companion object {
        private const val TAG = "ShowsGridViewController"
    }

    @Inject
    lateinit var showService: ShowService
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var authenticationManager: Authentication.Manager
    @Inject
    lateinit var earlyAuthCheck: EarlyAuthCheck

    /**
     * Counts the pages loaded after the first one and feeds the offset in paginateShows; addShows
     * sets it back to 0.
     */
    private var pageIndex = 0
    private var showsRequest: Disposable? = null
    private var currentModule: LayoutModule? = null
    /**
     * paginationSize is the size of the first page and also the offset of the second;
     * paginationTopLimit is the size of every later page.
     */
    private var paginationSize = 0
    private var paginationTopLimit = 0

    init {
        AndroidTvApplication.get(context).applicationComponent.inject(this)
    }

    fun onItemClicked(item: Any, position: Int) {

        // Null when no module is set or the module is not a TileGroup; analytics then receives
        // null for the group.
        val currentTileGroupModule = currentModule as? TileGroup

        when (item) {
            is ShowTile -> {
                analyticsTracker.trackShowClick(currentLayout, currentTileGroupModule, position, item.show, null)

                showsView.startShowDetailsActivity(item, currentModule?.title)
            }
            is CollectionTile -> {
                analyticsTracker.trackCollectionClick(currentLayout, item.collection, currentTileGroupModule)

                showsView.startShowDetailsActivity(item)
            }
            is VideoTile -> {

                // A video tile without a video is ignored. Otherwise the auth check chooses
                // between activation and playback, and both get the same event info, marked as a
                // general click with the layout and position as its origin.
                item.video?.also { video ->
                    val eventInfo = VideoEventInfo(video)

                    eventInfo.setOrigin(currentLayout, position)

                    eventInfo.initiationType = InitiationType.GENERAL_CLICK
                    if (!earlyAuthCheck.hasAccessAuthN(video)) {
                        showsView.startActivationActivity(item, eventInfo)
                    } else {
                        showsView.startVideoPlayerActivity(item, eventInfo)
                    }
                }

            }
            else -> Groot.error(TAG, "Item can not be identified")
        }
    }

    private fun addTiles(tiles: List<Tile>?, arrayObjectAdapter: ArrayObjectAdapter) {
        // Only tiles that have a title and are not already in the adapter (compared with equals)
        // are added, so a page that repeats earlier tiles adds no copies; a null tiles list adds
        // nothing.
        arrayObjectAdapter.unmodifiableList<Any>().also { oldTiles ->
            tiles?.also { newTiles ->
                newTiles.filter {
                    it.title != null && !oldTiles.contains(it)
                }.forEach {
                    arrayObjectAdapter.add(it)
                }
            }
        }
    }

    fun addShows(module: LayoutModule, arrayObjectAdapter: ArrayObjectAdapter) {
        this.currentModule = module

        // Resetting the page index and disposing any running chain keeps pages of the previous
        // module from landing in this adapter.
        pageIndex = 0

        showsRequest?.dispose()

        // One module title gets fixed sizes of 40, then 80 per page; every other title uses the
        // browse sizes from Guardians.
        if (module.title == "Nat Geo TV") {
            paginationSize = 40
            paginationTopLimit = paginationSize * 2
        } else {
            paginationSize = Guardians.getInitialLoadBrowse()
            paginationTopLimit = Guardians.getPaginationSizeBrowse()
        }

        showsRequest = module.resource?.let {
            showService.requestTileGroup(it,
                    0, paginationSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Groot.info(TAG, "addShows.onSuccess$it")

                        addTiles(it.tiles, arrayObjectAdapter)

                        // Redraws every item now in the adapter, then tells the view that loading
                        // has finished; paging starts only if the first page had tiles.
                        arrayObjectAdapter.notifyArrayItemRangeChanged(0, arrayObjectAdapter.size())

                        showsView.onTilesLoaded()

                        if (it.tiles.isNotNullOrEmpty()) {
                            paginateShows(module.resource!!, arrayObjectAdapter)
                        }
                    },
                            { Groot.error(TAG, it.message ?: "", it) })
        }
    }

    private fun paginateShows(resource: String, arrayObjectAdapter: ArrayObjectAdapter) {
        // The offset skips the first page and pageIndex full later pages. With sizes 40 and 80,
        // requests are offset 0 for 40, then 40 for 80, then 120 for 80, then 200, and so on.
        showsRequest = showService.requestTileGroup(resource,
                paginationSize + pageIndex * paginationTopLimit, paginationTopLimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.tiles.isNotNullOrEmpty()) {
                        // The index is raised before the recursive call, so the next request
                        // starts after this page. An empty or null page ends the chain, and an
                        // error is only logged, which also ends it.
                        pageIndex++
                        addTiles(it.tiles, arrayObjectAdapter)
                        paginateShows(resource, arrayObjectAdapter)
                    } },
                    { Groot.error(TAG, it.message ?: "", it) })
    }

    fun clearShows(arrayObjectAdapter: ArrayObjectAdapter) {
        arrayObjectAdapter.clear()
    }

    fun destroy() {
        // Disposing only the latest request is enough, because each page starts the next one only
        // from its success callback.
        showsRequest?.dispose()
    }
}
