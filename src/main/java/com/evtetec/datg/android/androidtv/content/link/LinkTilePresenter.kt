/*
 * Handles clicks on link, collection and show tiles. Each handler checks that the tile carries the
 * identifier it needs, records an analytics click and asks the navigator to open the matching
 * screen. Link tiles first go through the deep link handler off the main thread, and the type of
 * target it returns decides which screen opens and which click is tracked. When the host is a
 * MainActivity, the presenter also writes its static selection positions and pauses and restarts
 * its tracking subscription around deep link navigation.
 */
package com.evtetec.datg.android.androidtv.content.link

import android.app.Activity
import android.net.Uri

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.deeplinking.CollectionsTarget
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.deeplinking.HomeTarget
import com.evtetec.datg.android.androidtv.deeplinking.LiveTarget
import com.evtetec.datg.android.androidtv.deeplinking.ShowDetailsTarget
import com.evtetec.datg.android.androidtv.deeplinking.ShowsTarget
import com.evtetec.datg.android.androidtv.deeplinking.VideoPlayerTarget
import com.evtetec.datg.android.androidtv.navigation.Navigator
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.CollectionTile
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import com.evtetec.datg.nebula.pluto.model.LinkTile
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.ShowTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class LinkTilePresenter(private val activity: Activity) {

    companion object {
        private const val TAG = "LinkTilePresenter"
    }

    /**
     * Filled by the injection in init, so these are usable once construction finishes.
     */
    @Inject lateinit var deeplinkHandler: DeeplinkHandler
    @Inject lateinit var navigator: Navigator

    @Inject lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Non-null only when the host activity is a MainActivity; the deep link callback reaches it
     * through safe calls, so other hosts skip those steps.
     */
    private var mainActivity: MainActivity? = null

    init {
        // Must run before any handler uses the lateinit fields; otherwise reading them throws
        // UninitializedPropertyAccessException.
        AndroidTvApplication.get(activity).applicationComponent.inject(this)
        if (activity is MainActivity) {
            mainActivity = activity
        }
    }

    /**
     * Holds the subscription created for each deep link selection.
     */
    private val disposables = CompositeDisposable()

    /**
     * Writes into MainActivity's static fields, so the values are shared across instances; for any
     * other activity the call does nothing.
     */
    fun setSelectionPosition(rowPosition: Int, tilePosition: Int) {
        if (activity is MainActivity) MainActivity.selectedTilePosition = tilePosition
        if (activity is MainActivity) MainActivity.selectedRowPosition = rowPosition
    }

    /**
     * Records analytics only and never navigates. A tile with a null id is logged and dropped, and
     * a null layout title or type is sent as an empty string.
     */
    fun tileSelected(tile: Tile, layout: Layout, tileGroup: TileGroup) {
        if (tile.id == null) {
            Groot.error(TAG, "Cannot select tile with missing show ID: " + tile.title)
            return
        }
        val isHero = ContentUtils.isHero(tileGroup)
        analyticsTracker.trackClick(tile.title, layout.title ?: "", layout.type ?: "", isHero = isHero)
    }

    /*** LinkTile  */
    fun selectLink(tile: LinkTile, position: Int, layout: Layout, tileGroup: TileGroup) {
        val link = tile.link
        if (link == null || link.value == null) {
            Groot.error(TAG, "Cannot select tile with missing link value: " + tile.title)
            return
        }
        val uri = Uri.parse(link.value)
        // Deep links can only be resolved once the configuration is loaded
        if (!Guardians.isConfigured()) {
            return
        }
        handleDeeplink(uri, position, layout, tileGroup, tile)
    }

    /**
     * Resolution subscribes on the IO scheduler and delivers the target on the main thread, where
     * navigation runs. Example: a ShowsTarget records the click, disables MainActivity's
     * selected-item subscription, then opens the shows screen with the same uri and the target's
     * path. Targets not matched by any branch only record the click. Errors are logged and nothing
     * navigates.
     */
    private fun handleDeeplink(uri: Uri, position: Int, layout: Layout, tileGroup: TileGroup, tile: LinkTile) {
        disposables += deeplinkHandler.handleDeepLinkUri(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deeplinkTarget ->
                    when (deeplinkTarget) {
                        is HomeTarget -> {
                            navigator.navigateToHome(activity)
                        }
                        is ShowsTarget -> {
                            tileSelected(tile, layout, tileGroup)
                            mainActivity?.disableSelectedItemDisposable()
                            navigator.navigateToShows(activity, uri, deeplinkTarget.path)
                        }
                        is ShowDetailsTarget -> {
                            // The show click is tracked only when the target's layout has a show,
                            // but navigation below runs either way, even with a null id and title.
                            deeplinkTarget.layout?.show?.let {
                                trackOurBrandShowclick(layout = layout, tileGroup = tileGroup, position = position, show = it)
                            }
                            navigator.navigateToShowDetails(activity, deeplinkTarget.layout?.show?.id, deeplinkTarget.layout?.show?.title)
                        }
                        is VideoPlayerTarget -> navigator.navigateToVideoPlayer(activity, deeplinkTarget.videoPlayer.video)
                        is LiveTarget -> navigator.navigateToLive(activity, tile.video?.id)
                        is CollectionsTarget -> navigator.navigateToShowDetails(activity, deeplinkTarget.layout.collection?.id, deeplinkTarget.layout.collection?.title)
                        else -> tileSelected(tile, layout, tileGroup)
                    }
                    // Runs after every successfully handled target, including the else branch.
                    mainActivity?.initTrackSubscription()
                }
                ) { throwable -> Groot.error(TAG, "Error opening a deep link", throwable)
                }
    }

    /*** CollectionTile  */
    fun selectCollection(tile: CollectionTile, layout: Layout, tileGroup: TileGroup) {
        // Logs and returns when the collection or its id is null.
        if (tile.collection?.id == null) {
            Groot.error(TAG, "Cannot select tile with missing collection ID: " + tile.title)
            return
        }

        analyticsTracker.trackCollectionClick(layout, tile.collection, tileGroup)
        // Passes the tile group's type together with the COLLECTION layout type to pick the
        // details screen.
        navigator.goToContentDetails(activity, tile.collection.id, tileGroup.type, LayoutType.COLLECTION)
    }

    /*** ShowTile  */
    fun selectShow(tile: ShowTile, position: Int, layout: Layout, tileGroup: TileGroup) {
        // Logs and returns when the show or its id is null.
        if (tile.show?.id == null) {
            Groot.error(TAG, "Cannot select tile with missing show ID: " + tile.title)
            return
        }
        // Unlike selectCollection, the click is tracked with the tile's position in the row.
        trackOurBrandShowclick(layout, tileGroup, position, tile.show)
        navigator.goToContentDetails(activity, tile.show.id, tileGroup.type, LayoutType.SHOW)
    }

    /**
     * Shared by selectShow and the ShowDetailsTarget branch of handleDeeplink, so both report show
     * clicks the same way; the final argument is always null here.
     */
    private fun trackOurBrandShowclick(layout: Layout, tileGroup: TileGroup, position: Int, show: Show) {
        analyticsTracker.trackShowClick(layout, tileGroup, position, show, null)
    }

}
