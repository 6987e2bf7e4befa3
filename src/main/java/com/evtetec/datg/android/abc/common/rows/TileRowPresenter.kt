/*
 * Drives one row of tiles. It fetches pages of a module's tile group on the subscribe scheduler
 * and merges them into a de-duplicated tile list. It then tells the adapter item to show tiles,
 * show appended tiles, show an empty state, or handle an error. init must run before anything
 * else, because it sets the lateinit adapter item, module and analytics data that the load
 * callbacks and tile actions read. Tile clicks are tracked, then sent to navigation or deep-link
 * handling, and destroy disposes the held subscriptions.
 */
package com.evtetec.datg.android.abc.common.rows

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.constants.LinkTypeConstants
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.createPlayerData
import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.android.abc.startup.DeepLinkSource
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LinkTile
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.EventTile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.Scheduler

import java.util.Date

/**
 * A common Tile row Presenter.
 */

class TileRowPresenter(private val contentManager: Content.Manager,
                       private val navigator: Navigator,
                       private val analyticsTracker: AnalyticsTracker,
                       private val authManager: AuthenticationManager,
                       private val videoProgressManager: VideoProgressManager,
                       private val geoStatusRepository: GeoStatusRepository,
                       override val earlyAuthCheck: EarlyAuthCheck,
                       private val deepLinkManager: DeepLinkManager,
                       private val subscribeOn: Scheduler = io.reactivex.schedulers.Schedulers.io(),
                       private val observeOn: Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
) : TileRow.Presenter {
    /**
     * Holds every page request so destroy can cancel them; a disposed CompositeDisposable
     * immediately disposes anything added to it later.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private lateinit var module: LayoutModule
    private lateinit var adapterItem: TileRow.AdapterItem
    /**
     * Last page result received; when non-null, init redisplays the cached tiles instead of
     * fetching, and video clicks pass it to the player.
     */
    private var tileGroup: TileGroup? = null
    /**
     * Starts at 0 for the first fetch; loadMoreTiles increments it before requesting, so the first
     * extra request asks for page 1.
     */
    private var page = 0
    /**
     * Accumulates tiles from all loaded pages and is passed as a whole to the adapter item on
     * every display call.
     */
    private var tiles: MutableList<Tile> = mutableListOf()
    private lateinit var analyticsLayoutData: AnalyticsLayoutData

    /**
     * Only the first tile decides the type, so a mixed list takes the type of its head; ShowTile
     * and CollectionTile share SHOW_LIST, and an empty list or any other first tile gives null,
     * which callers turn into the empty state.
     */
    private fun getTileRowType(): TileRowType? {
        return when {
            tiles.firstOrNull() is ShowTile -> TileRowType.SHOW_LIST
            tiles.firstOrNull() is LinkTile -> TileRowType.LINK_LIST
            tiles.firstOrNull() is CollectionTile -> TileRowType.SHOW_LIST
            tiles.firstOrNull() is VideoTile -> TileRowType.VIDEO_LIST
            else -> null
        }
    }

    /**
     * With a null module.resource no request is made, so the row gets neither tiles, an empty
     * state nor an error.
     */
    private fun loadTileGroup() {
        module.resource?.let {
            val disposable: Disposable = contentManager.loadTileGroupPage(it, page)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({ result ->
                    this.tileGroup = result
                    // Merged before display so the adapter receives the full accumulated list
                    // rather than just this page.
                    updateTiles(result)
                    showTilesOrEmpty()
                }, { error ->
                    Groot.error(TAG, error.message.orEmpty(), error)
                    // Unlike loadMoreTiles, no counter is rolled back here, because the initial
                    // fetch never incremented page.
                    adapterItem.handleError()
                })
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Used after a later page is merged; the two counts let the adapter add only the new range,
     * e.g. old size 10 and 5 new items.
     */
    private fun showMoreTilesOrEmpty(oldListSize: Int, newItemsCount: Int) {
        val tileRowType = getTileRowType()
        tileRowType?.let { adapterItem.displayMoreTiles(tiles, it, oldListSize, newItemsCount) }
                ?: adapterItem.displayEmptyState()
    }

    private fun showTilesOrEmpty() {
        val tileRowType = getTileRowType()
        tileRowType?.let {
            // The title is shown only when a row type exists and the module has a non-null title.
            module.title?.let { adapterItem.displayTitle(it) }
            adapterItem.displayTiles(tiles, it)
        } ?: adapterItem.displayEmptyState()
    }

    /**
     * Writes selectedDate into the shared analyticsLayoutData before tracking, so later events
     * built from that object carry the latest value.
     */
    private fun trackClick(tile: Tile, position: Int, selectedDate: String?) {
        analyticsLayoutData.videoStartSource = selectedDate
        analyticsTracker.trackOurBrandTiles(tile, position, analyticsLayoutData)
    }

    private fun trackOurBrandShow(tile: Show, position: Int, selectedDate: String?) {
        analyticsLayoutData.videoStartSource = selectedDate
        analyticsTracker.trackShowClick(tile, position, analyticsLayoutData)
    }

    /**
     * Add only items that are not already in the current list.
     */
    private fun updateTiles(tileGroup: TileGroup) {
        // Duplicates are found with contains, a linear scan using the tiles' equality; a null
        // tiles list adds nothing.
        tileGroup.tiles?.forEach { tile ->
            if (!tiles.contains(tile)) {
                tiles.add(tile)
            }
        }
    }

    /**
     * A repeated init after a page has loaded reuses the cached tiles, and analytics data is
     * rebuilt with the new layout and position on each call.
     */
    override fun init(adapterItem: TileRow.AdapterItem, module: LayoutModule, layout: Layout, position: Int) {
        this.adapterItem = adapterItem
        this.module = module
        this.analyticsLayoutData = AnalyticsLayoutData(layout, module, position)
        if (tileGroup != null) showTilesOrEmpty() else loadTileGroup()
    }

    override fun loadMoreTiles() {
        // Incremented before the request; on failure the error handler decrements it, so a page 2
        // failure leaves page at 1 and the next call asks for page 2 again.
        page++
        module.resource?.let { resource ->
            val disposable: Disposable = contentManager.loadTileGroupPage(resource, page)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe({ result ->
                    this.tileGroup = result
                    // Taken before updateTiles so the adapter knows where the new tiles start.
                    // newItemsCount counts only the tiles added after duplicates are dropped. For
                    // example, 10 held tiles and a 5-tile page with no duplicates give 10 and 5.
                    val oldListSize = tiles.size
                    updateTiles(result)
                    val newItemsCount = tiles.size - oldListSize
                    showMoreTilesOrEmpty(oldListSize, newItemsCount)
                }, { error ->
                    Groot.error(TAG, error.message.orEmpty(), error)
                    // Keeps the page counter in step with what has actually loaded, so the failed
                    // page is requested again next time.
                    page--
                    adapterItem.handleError()
                })
            compositeDisposable.add(disposable)
        }
    }

    override fun performTileAction(tile: Tile,
                                   position: Int,
                                   selectedDate: String?,
                                   appLinkAction: Boolean): Observable<Any> {

        // A null id or link, or an unhandled tile type, falls through to Observable.empty().
        return when (tile) {
            is ShowTile -> {
                // Show clicks record two analytics events, the generic tile click and a show
                // click, both tagged with selectedDate.
                tile.show?.id?.let {
                    trackClick(tile, position, selectedDate)
                    trackOurBrandShow(tile.show, position, selectedDate)
                    navigator.goToShowDetails(
                            showId = it)
                }
            }
            is CollectionTile -> {
                tile.collection?.id?.let {
                    trackClick(tile, position, selectedDate)
                    navigator.goToCollectionDetails(collectionId = it)
                }
            }
            is VideoTile -> {
                tile.video?.id?.let {
                    // Video clicks use the playlist tracker instead of trackClick, so
                    // videoStartSource is left unchanged here.
                    analyticsTracker.trackPlaylistVideoClick(tile.video, position, analyticsLayoutData)
                    // Passes the last loaded page as tileGroup, together with player data built
                    // from the layout analytics, the video, its position and the tile's images.
                    navigator.goToPlayer(mediaId = it,
                            tileGroup = tileGroup,
                            playerData = analyticsLayoutData.createPlayerData(tile.video, position, images = tile.images))
                }
            }
            is EventTile -> {
                tile.link?.let {
                    trackClick(tile, position, selectedDate)
                    // A null selectedDate is passed on as an empty string.
                    navigator.goToLink(it, selectedDate.orEmpty())
                }
            }
            is LinkTile -> {
                tile.link?.let {
                    trackClick(tile, position, selectedDate)
                    // Links whose target equals DEEPLINK_TARGET go to the deep-link manager with
                    // an UNKNOWN source; all other links open through the navigator.
                    if (it.target == LinkTypeConstants.DEEPLINK_TARGET) {
                        analyticsLayoutData.videoStartSource = selectedDate
                        deepLinkManager.handleDeepLink(
                                deepLink = DeepLink(it.value, DeepLinkSource.UNKNOWN),
                                analyticsLayoutData = analyticsLayoutData)
                    } else {
                        navigator.goToLink(it, selectedDate.orEmpty())
                    }
                }
            }
            else -> null
        } ?: Observable.empty()
    }

    /**
     * Returns false until a page has loaded, or when the last page has no descriptors.
     */
    override fun shouldDisplayShowTitle(): Boolean =
            tileGroup?.descriptors?.contains(TileGroup.Descriptor.DISPLAY_SHOW_TITLE) ?: false

    override fun destroy() {
        // Cancels all pending page loads so their callbacks do not touch the adapter item
        // afterwards.
        compositeDisposable.dispose()
    }

    override fun getServerTime(): Date = geoStatusRepository.serverTime

    override fun handlePageLoadingError(throwable: Throwable) {
        analyticsTracker.trackVideoNavigationError(throwable)
    }

    override fun isUserAuthenticated(): Boolean {
        return authManager.isAuthenticated()
    }

    override fun isVideoAvailable(video: Video): Boolean {
        return earlyAuthCheck.hasAccessAuthZ(video)
    }

    override fun readVideoProgress(video: Video): VideoProgress? = videoProgressManager.getVideoProgress(video)

    /**
     * Reports the page exit to analytics with the flag set to false.
     */
    override fun trackPageExit(){
        analyticsTracker.trackHomePageExit(false)
    }

    companion object {
        private const val TAG = "TileRowPresenter"
    }
}
