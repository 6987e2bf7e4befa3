/*
 * Drives the home page on top of ContentPresenter: it supplies home colors, load and pagination
 * sizes, the layout request and page tracking, and adds a profile-row reload after each full
 * refresh. That reload runs asynchronously: it waits for the video progress check, requests the
 * layout again and maps it through processModules. It then copies new tiles or guide data into the
 * existing favorites, history, event, hero and guide rows. Last, it inserts or removes the
 * favorites row, the empty-favorites placeholder and the history row. refreshDisposable holds the
 * pending reload; a new reload or destroy disposes it.
 */
package com.evtetec.datg.android.androidtv.home

import android.app.Activity
import androidx.core.content.ContextCompat
import com.evtetec.datg.android.androidtv.ContentPageType
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.getInitialLoadSizeHome
import com.evtetec.datg.android.androidtv.common.extensions.getPaginationSizeHome
import com.evtetec.datg.android.androidtv.common.extensions.isEmptyMyList
import com.evtetec.datg.android.androidtv.common.extensions.isNotNullOrEmpty
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.content.ContentPresenter
import com.evtetec.datg.android.androidtv.content.FreeTextItem
import com.evtetec.datg.android.androidtv.content.GuideItem
import com.evtetec.datg.android.androidtv.content.ModuleItem
import com.evtetec.datg.android.androidtv.content.TileGroupItem
import com.evtetec.datg.android.androidtv.main.view.MainView
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

internal class HomeContentPresenter(
    private val activity: Activity,
    private val view: Content.View,
    navigation: MainView.Navigation?,
    analyticsTracker: AnalyticsTracker,
    apiProxy: ApiProxy,
    private val videoProgressManager: VideoProgressManager,
    appName: String
) : ContentPresenter(activity, view, navigation, analyticsTracker, apiProxy, appName = appName) {

    override fun getBackgroundColor(): Int? = ContextCompat.getColor(activity, R.color.shows_background_color)
    /**
     * Page sizes come from the Guardians config, so the home page can be tuned apart from other
     * content pages.
     */
    override fun getInitialLoadSize(): Int = Guardians.getInitialLoadSizeHome()
    override fun getPaginationSize(): Int = Guardians.getPaginationSizeHome()

    override fun getBackgroundResource(): String? = null
    override fun getContentPageType(): ContentPageType = ContentPageType.HOME

    /**
     * Holds at most one pending profile-row reload; refreshProfileRows disposes it before starting
     * another, and destroy disposes it too.
     */
    private var refreshDisposable: Disposable? = null

    override fun requestLayout(): Single<Layout> {
        // The home layout is requested with the initial load size; refreshProfileRows also calls
        // this to get the current layout.
        return apiProxy.requestHomeMenuData(Guardians.getInitialLoadSizeHome())
    }

    override fun trackPageAppeared() {
        analyticsTracker.trackHomePageEvent()
    }

    override fun refreshItems(isPartial: Boolean) {
        super.refreshItems(isPartial)

        // At the end of the normal item view refresh, update the profile rows
        if (!isPartial) {
            // Partial refreshes skip the profile-row reload, so the layout request runs only after
            // a full refresh.
            refreshProfileRows()
        }
    }

    /**
     * Requests the layout again and updates the rows that depend on profile data.
     */
    private fun refreshProfileRows() {
        // Get the items that may need updating
        val list = moduleItems as MutableList<ModuleItem>
        // Items and indices are captured now, before the asynchronous request, and the success
        // callback works from these captured values; indexOfFirst gives -1 when a row is absent.
        val favoriteItem: ModuleItem? = list.firstOrNull { isFavoritesItem(it) }
        val favoriteIndex: Int = list.indexOfFirst { isFavoritesItem(it) }
        val historyItem: ModuleItem? = list.firstOrNull { isHistoryItem(it) }
        val historyIndex: Int = list.indexOfFirst { isHistoryItem(it) }
        val eventItem: ModuleItem? = list.firstOrNull { isEventItem(it) }
        val eventIndex: Int = list.indexOfFirst { isEventItem(it) }
        val heroItem: ModuleItem? = list.firstOrNull { isHeroItem(it) }
        val heroIndex: Int = list.indexOfFirst { isHeroItem(it) }
        val guideItem: ModuleItem? = list.firstOrNull { isGuideItem(it) }
        val guideIndex: Int = list.indexOfFirst { isGuideItem(it) }

        // Clean up any existing disposable
        refreshDisposable?.dispose()

        // Check for any unfinished monitored content before refreshing profile rows
        refreshDisposable = videoProgressManager
            .containsIncompleteProgress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { requestLayout() }
            .subscribe(
                { layout ->
                    // New items that may need to replace existing items
                    val newList = processModules(layout)
                    // Each lookup takes the first matching module of the new layout, matching the
                    // old-list lookups so like rows are paired.
                    val newFavoriteItem: ModuleItem? = newList.firstOrNull { isFavoritesItem(it) }
                    val newHistoryItem: ModuleItem? = newList.firstOrNull { isHistoryItem(it) }
                    val newEventItem: ModuleItem? = newList.firstOrNull { isEventItem(it) }
                    val newHeroItem: ModuleItem? = newList.firstOrNull { isHeroItem(it) }
                    val newGuideItem: ModuleItem? = newList.firstOrNull { isGuideItem(it) }

                    // Set the new contents onto the old items without replacing the items themselves
                    if (favoriteItem is TileGroupItem && newFavoriteItem != null && favoriteItem.diff(newFavoriteItem)) {
                        // The tiles are copied into the existing item instead of swapping the
                        // item, so the row keeps its object and only refreshRow is needed; nothing
                        // happens unless diff returns true.
                        favoriteItem.tileGroup.tiles = ((newFavoriteItem as TileGroupItem).tileGroup.tiles)
                        view.refreshRow(favoriteIndex)
                    }

                    if (historyItem is TileGroupItem && newHistoryItem != null && historyItem.diff(newHistoryItem)) {
                        historyItem.tileGroup.tiles = ((newHistoryItem as TileGroupItem).tileGroup.tiles)
                        view.refreshRow(historyIndex)
                    }

                    if (eventItem is TileGroupItem && newEventItem != null && eventItem.diff(newEventItem)) {
                        eventItem.tileGroup.tiles = ((newEventItem as TileGroupItem).tileGroup.tiles)
                        view.refreshRow(eventIndex)
                    }

                    if (heroItem is TileGroupItem && newHeroItem != null && heroItem.diff(newHeroItem)) {
                        heroItem.tileGroup.tiles = ((newHeroItem as TileGroupItem).tileGroup.tiles)
                        // The hero row is redrawn with refreshHero rather than refreshRow.
                        view.refreshHero(heroIndex)
                    }

                    if (guideItem is GuideItem && newGuideItem != null && guideItem.diff(newGuideItem)) {
                        // Both channels and programs are copied so the existing guide item holds
                        // the new schedule before the row is redrawn.
                        guideItem.guide.channels = (newGuideItem as GuideItem).guide.channels
                        guideItem.guide.programs = (newGuideItem as GuideItem).guide.programs
                        view.refreshRow(guideIndex)
                    }

                    // Check optional rows (get index according to type in old list)
                    val oldFavoritesIndex = list.indexOfFirst { isFavoritesItem(it) }
                    val newFavoritesItem = newList.firstOrNull { isFavoritesItem(it) }
                    val newFavoritesIndex = newList.indexOfFirst { isFavoritesItem(it) }
                    // Example: old list has no favorites row (-1) and the new layout has it at 1,
                    // so it is inserted at 1; the reverse case removes the old row.
                    handleDynamicRow(list, newFavoritesItem, newFavoritesIndex, oldFavoritesIndex)

                    // The empty-favorites placeholder is a FreeTextItem, so when favorites appear
                    // the placeholder is removed in this call and the favorites row was inserted
                    // in the call above.
                    val oldEmptyFavoritesIndex = list.indexOfFirst { isEmptyFavoritesItem(it) }
                    val newEmptyFavoritesItem = newList.firstOrNull { isEmptyFavoritesItem(it) }
                    val newEmptyFavoritesIndex = newList.indexOfFirst { isEmptyFavoritesItem(it) }
                    handleDynamicRow(list, newEmptyFavoritesItem, newEmptyFavoritesIndex, oldEmptyFavoritesIndex)

                    // isHistoryItem needs non-empty tiles, so a history row that became empty
                    // counts as absent in the new layout and is removed.
                    val oldHistoryIndex = list.indexOfFirst { isHistoryItem(it) }
                    val newHistoryRowItem = newList.firstOrNull { isHistoryItem(it) }
                    val newHistoryIndex = newList.indexOfFirst { isHistoryItem(it) }
                    handleDynamicRow(list, newHistoryRowItem, newHistoryIndex, oldHistoryIndex)
                },
                { e -> Groot.error(TAG, "Error refreshing Content Layout", e) }
            )
    }

    private fun isFavoritesItem(item: ModuleItem?): Boolean =
        item is TileGroupItem && item.type == LayoutModuleType.FAVORITE_LIST

    private fun isEmptyFavoritesItem(item: ModuleItem?): Boolean =
        item is FreeTextItem && item.freeText.isEmptyMyList()

    /**
     * A history row with null or empty tiles is not treated as a history row.
     */
    private fun isHistoryItem(item: ModuleItem?): Boolean =
        (item is TileGroupItem) && item.type == LayoutModuleType.HISTORY_LIST &&
                item.tileGroup.tiles.isNotNullOrEmpty()

    private fun isEventItem(item: ModuleItem?): Boolean =
        (item is TileGroupItem) && item.type == LayoutModuleType.EVENT_LIST &&
                item.tileGroup.tiles.isNotNullOrEmpty()

    /**
     * The hero is matched by the tile group name mapped through TileGroup.Descriptor, not by
     * module type.
     */
    private fun isHeroItem(item: ModuleItem?): Boolean =
        (item is TileGroupItem) && TileGroup.Descriptor.fromValue(item.tileGroup.name) == TileGroup.Descriptor.HOME_HERO

    /**
     * A guide item counts only when its nested type string equals GUIDE; a null type never
     * matches.
     */
    private fun isGuideItem(item: ModuleItem?): Boolean =
        (item is GuideItem) && item.guide.type?.type == GUIDE

    /**
     * Adds or removes an item to the List<ModuleItems>.
     */
    private fun handleDynamicRow(
        list: MutableList<ModuleItem>,
        newItem: ModuleItem?,
        newIndex: Int,
        oldIndex: Int
    ) {
        // Nothing changes when both indices match, including both being -1; row contents were
        // already updated before this call.
        if (newIndex != oldIndex) { // with -1 never being new and old at the same time
            var rowPosition = newIndex
            // Remove the old item if it exists in the old list
            if (oldIndex != -1) {
                // Removal shifts every later row up by one in both the list and the view.
                list.removeAt(oldIndex)
                view.removeItem(oldIndex)
                // The insert goes at newIndex after a removal. For example, old 2
                // and new 4 removes row 2 and inserts at 4.
            }
            // A new index of -1 means the row left the layout, so only the removal above applies.
            if (rowPosition != -1 && newItem != null) {

                // list.add(index, item) throws when index > size, so a position past the end
                // appends to the list instead. The view then inserts the row at the end.
                if (rowPosition > list.size) {
                    list.add(newItem)
                    // After the append the row's index is list.size - 1, which is what the view is
                    // told.
                    view.insertItem(list.size - 1)
                } else {
                    list.add(rowPosition, newItem)
                    view.insertItem(rowPosition)
                    // Workaround update internal row index
                    val activity = activity as? MainActivity
                    // This branch alone copies the view's selected row into
                    // MainActivity.selectedRowPosition, and only when the activity is a
                    // MainActivity.
                    activity?.let { MainActivity.selectedRowPosition = view.getRowSelectedPosition() }
                }
            }
        }
    }

    /**
     * When a row position is given without a fallback, focus goes to the favorites row, or failing
     * that the empty-favorites placeholder. Example: rowPosition 5, fallback null, favorites at 2
     * gives 2. With a fallback, or with neither row present, rowPosition is returned unchanged.
     */
    override fun getCurrentRowPosition(rowPosition: Int?, fallbackPosition: Int?): Int? {
        val list = moduleItems
        val oldFavoritesIndex = list.indexOfFirst { isFavoritesItem(it) }
        val oldEmptyFavoritesIndex = list.indexOfFirst { isEmptyFavoritesItem(it) }
        if (fallbackPosition == null && rowPosition != null) {
            if (oldFavoritesIndex != -1)
                return oldFavoritesIndex // use row for updated layout after row was inserted/removed
            else if (oldEmptyFavoritesIndex != -1)
                return oldEmptyFavoritesIndex // use row for updated layout after row was inserted/removed
        }

        return rowPosition
    }

    override fun destroy() {
        // Disposing the pending reload stops its callback from touching the view or list after
        // destroy.
        refreshDisposable?.dispose()
    }

    companion object {
        /**
         * Tag passed to Groot.error when the reload fails.
         */
        private const val TAG = "HomeContentPresenter"
        /**
         * Compared with guide.type?.type to pick out the guide row.
         */
        private const val GUIDE = "guide"
    }
}
