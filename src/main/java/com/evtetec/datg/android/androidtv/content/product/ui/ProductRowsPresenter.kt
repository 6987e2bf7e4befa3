/*
 * Turns a product `Screen` fetched from `ProductService` into leanback rows and renders them
 * through `ContentRows.View`. `requestLayout` fetches the screen on the IO scheduler and hands it
 * to `handleScreen` on the main thread. `handleScreen` converts the screen's modules into header,
 * EPG, take-over and tile rows, drops empty tile rows, and prepends the layout header. It skips
 * re-rendering an unchanged result; otherwise it updates the layout, focus, theme and analytics.
 * While items are converted, their auto actions are recorded in `autoActionFound` and may be
 * posted to `ActionHandler`. `currentScreen`, `processedScreen`, `rowsContent` and
 * `isRefreshingLayout` carry state between these steps.
 */
package com.evtetec.datg.android.androidtv.content.product.ui

import android.content.Context
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.content.action.ContentAction
import com.evtetec.datg.android.androidtv.content.action.ContentBackgroundChangedAction
import com.evtetec.datg.android.androidtv.content.action.PlaybackType
import com.evtetec.datg.android.androidtv.content.action.SettingsScreenAction
import com.evtetec.datg.android.androidtv.content.action.ShowContentScreenAction
import com.evtetec.datg.android.androidtv.content.action.ShowVideoAction
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler
import com.evtetec.datg.android.androidtv.content.product.repository.ProductService
import com.evtetec.datg.android.androidtv.content.product.ui.epg.EpgItemContent
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgContent
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgRow
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderContent
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderRow
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverContent
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverRow
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.row.TilesGridRow
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.row.TilesRow
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRows
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRowsPresenter
import com.evtetec.datg.android.androidtv.content.rowscontent.HorizontalListRow
import com.evtetec.datg.android.androidtv.content.rowscontent.Row
import com.evtetec.datg.android.androidtv.content.rowscontent.RowsLayout
import com.evtetec.datg.android.androidtv.content.rowscontent.row.HorizontalRowViewHolder
import com.evtetec.datg.android.androidtv.model.AnalyticsData
import com.evtetec.datg.android.androidtv.model.ButtonContent
import com.evtetec.datg.android.androidtv.model.ButtonIconContent
import com.evtetec.datg.android.androidtv.model.ErrorType
import com.evtetec.datg.android.androidtv.model.FlagContent
import com.evtetec.datg.android.androidtv.model.TileContent
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.product.models.Action
import com.evtetec.dtci.product.models.ActionType
import com.evtetec.dtci.product.models.Analytics
import com.evtetec.dtci.product.models.Item
import com.evtetec.dtci.product.models.ItemTemplate
import com.evtetec.dtci.product.models.Module
import com.evtetec.dtci.product.models.ModuleTemplate
import com.evtetec.dtci.product.models.Screen
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Open so that subclasses can override `addLocalRow`, `showError` and `handleScreen` and use the
 * protected state below; as a pagination listener it never loads more.
 */
open class ProductRowsPresenter(
    view: ContentRows.View,
    private val appContext: Context,
    private var resource: String?,
    private val parentLayoutTitle: String?,
    private val analyticsTracker: AnalyticsTracker,
    private val productService: ProductService,
    protected val actionHandler: ActionHandler,
    protected val errorHandler: ErrorHandler,
    private val isDeepLink: Boolean = false,
    protected val viewRowHandler: ViewRowHandler
) : ContentRowsPresenter(view),
    HorizontalRowViewHolder.PaginationListener {

    /**
     * Reset at the start of `handleScreen`. It becomes true when any converted item has an auto
     * action, or when the live EPG image item's auto action is SHOW_VIDEO.
     */
    protected var autoActionFound = false

    /**
     * The rows last passed to `updateLayout`; `rowsIndex` and `isFirstRowHeaderRow` read it, and
     * `configureFocusIfNeeded` receives it as the previous rows before it is replaced.
     */
    protected var rowsContent: List<Row<*>> = emptyList()

    /**
     * Used only to detect an unchanged result in `handleScreen`; `onResume` clears it on
     * recreation so that the reloaded screen is rendered again.
     */
    protected var currentRowsContent: List<Row<*>>? = null

    /**
     * Set to true after the first successful `updateLayout`; the duplicate check only skips
     * rendering once this is true.
     */
    protected var isLayoutLoaded = false

    /**
     * True while a request started as a refresh is running; tile and live EPG auto actions are
     * then converted but not posted. `doFinally` clears it.
     */
    private var isRefreshingLayout = false

    /**
     * The screen that was last rendered; the theme, the title and page-view analytics are read
     * from it.
     */
    private var currentScreen: Screen? = null

    /**
     * The screen whose modules are currently being converted; `toContentAction` reads its title,
     * so it is set before any module is converted.
     */
    private var processedScreen: Screen? = null

    override fun rowsIndex(row: Row<*>) = rowsContent.indexOf(row)

    /**
     * No paging is done: the whole row is reported as loaded, e.g. a row with 12 tiles yields (0,
     * 12).
     */
    override fun paginate(event: Int, row: HorizontalListRow<*>): Single<Pair<Int, Int>> =
        Single.just(0 to row.content.size)

    /**
     * False for an empty row list, because `firstOrNull` gives null.
     */
    override fun isFirstRowHeaderRow() = rowsContent.firstOrNull() as? HeaderRow != null

    override fun isLoaded() = isLayoutLoaded

    override fun onHiddenChanged(hidden: Boolean) {}

    override fun onItemViewSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row<*>
    ) {
    }

    override fun onPause() {}

    /**
     * Centers grids only when every row is a `TilesGridRow`; a single `TilesRow` or `HeaderRow`
     * among them leaves all grids uncentered.
     */
    private fun alignGridCenter(rows: List<Row<*>>) {
        val allGrids = rows.filterIsInstance<TilesGridRow>()

        if (rows.size == allGrids.size) {
            allGrids.forEach { gridRow ->
                gridRow.isCentered = true
            }
        }
    }

    /**
     * Focuses the first non-header row, and only on the first render, when the previous rows are
     * null or empty.
     */
    private fun configureFocusIfNeeded(currentRows: List<Row<*>>?, newRows: List<Row<*>>) {
        // Counts leading header rows only, e.g. [Header, Header, Tiles, Header] gives 2, so row 2
        // is focused.
        val headerRowsSize = newRows.takeWhile { it is HeaderRow }.size

        // -1 when every row is a header row
        val finalHeaderRowsSize =
            if (headerRowsSize == newRows.size) {
                -1
            } else {
                headerRowsSize
            }

        // When every row is a header, nothing is focused.
        if (currentRows.isNullOrEmpty() && finalHeaderRowsSize != -1) {
            view.requestRowFocus(finalHeaderRowsSize)
        }
    }

    /**
     * A recreated view reloads the layout and tracks the page view once the layout arrives;
     * otherwise only the page view is tracked here. The theme is applied in both cases from the
     * last rendered screen.
     */
    override fun onResume(isRecreated: Boolean) {
        if (isRecreated) {
            currentRowsContent = null
            requestLayout(resource, false)
        } else {
            trackPageAppeared()
        }
        setUpTheme()
    }

    override fun onDestroyView() {
        viewRowHandler.postOnDestroy()
    }

    /**
     * A null path is ignored. The request held in `refreshDisposable` is disposed first, so only
     * the latest screen reaches `handleScreen`.
     */
    protected fun requestLayout(layoutPath: String?, isRefreshingLayout: Boolean = false) {
        if (layoutPath == null) return

        refreshDisposable?.dispose()

        // Set before subscribing so that the item conversion in `handleScreen` sees it;
        // `doFinally` resets it on success, error or dispose.
        this.isRefreshingLayout = isRefreshingLayout
        refreshDisposable = productService.getScreen(layoutPath)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoading() }
            .doFinally {
                // `doFinally` also runs on dispose, so a superseded request hides the loading
                // indicator as well.
                view.hideLoading()
                this.isRefreshingLayout = false
            }
            .subscribe(
                {
                    handleScreen(it)
                },
                {
                    // Errors are logged and tracked before the error state is shown.
                    trackError(it)
                    showError(it)
                }
            )
    }

    /**
     * The blurred fallback drawable is always set first and is replaced only when the current
     * screen has a `themeId`.
     */
    override fun setUpTheme() {
        setBackgroundFallback()

        currentScreen?.layout?.themeId?.let { view.setBackgroundImage(it) }
        actionHandler.post(ContentBackgroundChangedAction(false))
    }

    private fun setBackgroundFallback() = view.run {
        setBackgroundDrawable(R.drawable.background_blur)
    }

    /**
     * Hands the view's hide and show loading callbacks to `ErrorHandler` along with the generic
     * interior-page error type.
     */
    protected open fun showError(error: Throwable) {
        errorHandler.showErrorState(
            view,
            error,
            view::hideLoading,
            ErrorType.GENERIC_INTERIOR_PAGE_ERROR,
            view::showLoading
        )
    }

    private fun trackError(error: Throwable) {
        Groot.error(TAG, "Error requesting content layout", error)
        analyticsTracker.trackGenericError(error, message = "Error requesting content layout")
    }

    /**
     * Converts, filters and decorates the rows, then renders them unless the same screen with
     * equal rows is already loaded. When nothing is left after filtering, the error state is shown
     * instead.
     */
    protected open fun handleScreen(
        screen: Screen
    ) {
        // Reset before conversion, because module conversion sets it again.
        autoActionFound = false
        processScreenModules(screen)
            .filter { filterRowPredicate(it) }
            .toMutableList()
            .let {
                if (it.isNotEmpty()) {
                    alignGridCenter(it)
                    // The header is inserted before `addLocalRow` runs, so an override sees it at
                    // index 0.
                    val localRowRows = addLocalRow(
                        rows = addScreenHeaderToRows(getLayoutHeader(screen), it)
                    )

                    // Equality relies on the `equals` of `Screen` and of the rows; on a match,
                    // focus, theme and analytics are also skipped.
                    if (currentScreen == screen && currentRowsContent == localRowRows && isLayoutLoaded) {
                        return@let
                    } else {
                        currentScreen = screen
                        currentRowsContent = localRowRows
                    }

                    updateLayout(
                        RowsLayout(
                            screen.layout?.title,
                            localRowRows
                        )
                    )
                    isLayoutLoaded = true

                    // Runs before `rowsContent` is replaced so that it sees the previous rows and
                    // focuses only on the first render.
                    configureFocusIfNeeded(rowsContent, localRowRows)

                    rowsContent = localRowRows

                    setUpTheme()
                    trackPageAppeared()

                    // Deep-link analytics are tracked on every render of a deep-linked screen that
                    // has a title.
                    if (isDeepLink) {
                        screen.layout?.title?.let { layoutTitle ->
                            analyticsTracker.trackShowDeeplink(
                                null,
                                layoutTitle
                            )
                        }
                    }
                } else {
                    showError(Exception("There are no content in this Screen."))
                }
            }
    }

    /**
     * Tracks nothing until a screen has been rendered or when the layout has no analytics.
     */
    override fun trackPageAppeared() {
        currentScreen?.layout?.analytics?.let { analytics ->
            analyticsTracker.track(analytics.toAnalyticsData(AnalyticsData.Type.PAGE_VIEW))
        }
    }

    /**
     * Hook for subclasses; by default the rows are returned as given.
     */
    protected open fun addLocalRow(rows: MutableList<Row<*>>) = rows

    /**
     * Only `TilesRow` is dropped when it has no tiles; every other row type is kept.
     */
    private fun filterRowPredicate(row: Row<*>): Boolean = when (row) {
        is TilesRow -> row.content.isNotEmpty()
        else -> true
    }

    /**
     * Mutates and returns the same list, inserting the header at position 0 when there is one.
     */
    private fun addScreenHeaderToRows(row: HeaderRow?, rows: MutableList<Row<*>>) =
        rows.apply {
            row?.let { add(0, it) }
        }

    fun getCurrentScreenTitle() = currentScreen?.layout?.title

    /**
     * Returns null when the layout has no header. The subtitle is the plain go-back text when
     * `parentLayoutTitle` is null or empty, and otherwise the return text formatted with that
     * title.
     */
    private fun getLayoutHeader(screen: Screen): HeaderRow? {
        val header = screen.layout?.header ?: return null

        val goBackLabelText =
            if (parentLayoutTitle.isNullOrEmpty()) {
                appContext.resources.getString(R.string.go_back)
            } else {
                appContext.resources.getString(R.string.return_to_previous_screen, parentLayoutTitle)
            }

        val headerContent = HeaderContent(
            title = header.title,
            logo = header.image?.href to header.image?.accessibility?.spokenText,
            isClickStateEnabled = true,
            showSubtitle = true,
            subtitle = goBackLabelText
        )

        return HeaderRow(
            moduleId = null,
            content = headerContent,
            spokenText = header.image?.accessibility?.spokenText
        )
    }

    /**
     * Modules with null or empty items are dropped before indexing. `moduleIndex` is therefore a
     * position among the remaining modules, not a final row position. Each module maps to a list
     * of rows, the lists are flattened, and unsupported templates are logged and dropped.
     */
    private fun processScreenModules(screen: Screen): List<Row<*>> {
        processedScreen = screen
        val modules = screen.layout?.modules
            ?.filter { module ->
                ContentUtils.isNotNullOrEmpty(module.items)
            }
            ?: emptyList()

        // Grid rows are indexed among grid modules only
        var gridIndex = 0

        // `gridIndex` grows only for grid modules that produced tiles. For example, [Grid, Tiles,
        // Grid] gives grid indices 0 and 1.
        return modules.mapIndexedNotNull { moduleIndex, module ->
            val moduleSpokenText = module.title?.accessibility?.spokenText
            when (module.template) {
                ModuleTemplate.TILE_GRID ->
                    convertItemsToTileContentList(module.items)
                        ?.takeIf { ContentUtils.isNotNullOrEmpty(it) }
                        ?.let { tiles ->
                            convertToGridRows(
                                moduleId = module.id,
                                tileContents = tiles,
                                title = module.title?.text,
                                gridIndex = gridIndex++,
                                columns = getGridNumColumns(),
                                spokenText = moduleSpokenText
                            )
                        }
                        ?: Groot.error(
                            TAG,
                            "Module items are empty, template type: ${module.template}, filtering out"
                        ).let { null }
                ModuleTemplate.TILE_GROUP -> convertItemsToTileContentList(module.items)
                    ?.takeIf { ContentUtils.isNotNullOrEmpty(it) }
                    ?.let { tiles ->
                        listOf(
                            TilesRow(
                                module.id,
                                module.title?.text,
                                tiles,
                                moduleSpokenText
                            )
                        )
                    }
                    ?: Groot.error(
                        TAG,
                        "Module items are empty filtering out. " +
                            "Template type: ${module.template}, id: ${module.id} "
                    ).let { null }
                ModuleTemplate.LIVE_EPG -> listOf(
                    LiveEpgRow(
                        module.id,
                        content = convertModuleToLiveEpgContent(module, moduleIndex),
                        spokenText = moduleSpokenText
                    )
                )
                // A header directly followed by a LIVE_EPG module is marked as featured; the last
                // module has no successor, so `getOrNull` gives false.
                ModuleTemplate.HEADER -> listOf(
                    HeaderRow(
                        moduleId = module.id,
                        content = convertModuleToHeaderRowContent(module),
                        spokenText = moduleSpokenText,
                        isFeatured = modules.getOrNull(moduleIndex + 1)?.template ==
                            ModuleTemplate.LIVE_EPG
                    )
                )
                ModuleTemplate.TAKE_OVER -> listOf(
                    TakeOverRow(
                        moduleId = module.id,
                        content = convertModuleToTakeOverContent(module, moduleIndex),
                        spokenText = moduleSpokenText
                    )
                )
                else ->
                    Groot.error(
                        TAG,
                        "Module items are empty filtering out. " +
                            "Template type: ${module.template}, id: ${module.id} "
                    ).let { null }
            }
        }.flatten()
    }

    /**
     * The first IMAGE item supplies the background, the full-screen click action, the autoplay
     * resource and the click analytics. At most the first 5 EPG_ITEM items are kept; when there
     * are none, 5 empty placeholders are used.
     */
    private fun convertModuleToLiveEpgContent(
        module: Module,
        liveEpgRowIndex: Int
    ): LiveEpgContent {
        val autoPlayItem = module.items?.firstOrNull { item ->
            item.template == ItemTemplate.IMAGE
        }

        val epgItems = module.items?.filter { item ->
            item.template == ItemTemplate.EPG_ITEM
        }

        val autoPlayResource = getAutoPlayResource(autoPlayItem)

        // The coming-up label is the accessibility text of the first EPG item's third line.
        val comingUpHeader = epgItems?.firstOrNull()?.line3AccessibilityLabel?.second

        // The image item's auto action is posted as external playback unless a refresh is in
        // progress.
        autoPlayItem?.let { processAutoAction(it, PlaybackType.EXTERNAL_PLAYBACK, !isRefreshingLayout) }
        return LiveEpgContent(
            title = module.title?.text,
            subtitle = module.subtitle?.text,
            backgroundImage = autoPlayItem?.mainImage,
            fullScreenClickAction = autoPlayItem?.onClickAction?.toContentAction(autoPlayItem.id),
            autoPlayResource = autoPlayResource,
            epgItems = if (ContentUtils.isNotNullOrEmpty(epgItems)) {
                epgItems?.take(5)?.map { epgItem ->
                    EpgItemContent(
                        itemId = epgItem.id,
                        backgroundColor = epgItem.theme?.backgroundColor,
                        title = epgItem.line1?.first,
                        subtitle = epgItem.line2?.first,
                        time = epgItem.line3?.first
                    )
                }
            } else {
                // Placeholder items when the module has no EPG entries
                createFallbackEpgItems()
            },
            liveEpgRowIndex = liveEpgRowIndex,
            comingUpLabel = comingUpHeader,
            analytics = autoPlayItem?.analytics?.toAnalyticsData(AnalyticsData.Type.CLICK)
        )
    }

    /**
     * Returns the action value only for SHOW_VIDEO auto actions and marks them as found; other
     * types return null.
     */
    private fun getAutoPlayResource(autoPlayItem: Item?) =
        autoPlayItem?.autoAction?.let { action ->
            if (action.type == ActionType.SHOW_VIDEO) {
                autoActionFound = true
                action.value
            } else {
                null
            }
        }

    private fun createFallbackEpgItems() =
        List(5) { EpgItemContent() }

    /**
     * Builds the header from the first HEADER_INFO item and the first BUTTON item; either may be
     * absent.
     */
    private fun convertModuleToHeaderRowContent(module: Module): HeaderContent {
        val headerInfo = module.items
            ?.firstOrNull { it.template == ItemTemplate.HEADER_INFO }

        val headerButton = module.items
            ?.firstOrNull { it.template == ItemTemplate.BUTTON }?.toButtonIcon()

        return HeaderContent(
            title = headerInfo?.line1?.first,
            logo = headerInfo?.mainImage,
            buttonIcon = headerButton
        )
    }

    /**
     * Uses the first LABEL item, the first BUTTON item and all LABEL_FLAG items; flags without
     * text are dropped.
     */
    private fun convertModuleToTakeOverContent(
        module: Module,
        takeOverRowIndex: Int
    ): TakeOverContent {
        val labelItem = module.items
            ?.firstOrNull { it.template == ItemTemplate.LABEL }
        val buttonItem = module.items
            ?.firstOrNull { it.template == ItemTemplate.BUTTON }
        // Called with the defaults, so `shouldPost` is false: the button's auto action only sets
        // `autoActionFound` and is not posted.
        buttonItem?.let { processAutoAction(it) }
        val buttonText = buttonItem?.text
        val buttonContent = ButtonContent(
            title = buttonText?.first,
            onClick = buttonItem?.onClickAction?.toContentAction(buttonItem.id),
            analytics = buttonItem?.analytics?.toAnalyticsData(AnalyticsData.Type.CLICK),
            spokenText = buttonItem?.text?.second
        )

        val labelFlagsContent = (
            module.items?.filter {
                it.template == ItemTemplate.LABEL_FLAG
            } ?: emptyList()
            ).mapNotNull { convertToFlagContent(it) }

        return TakeOverContent(
            title = labelItem?.text?.first,
            labels = labelFlagsContent,
            button = buttonContent,
            takeOverRowIndex = takeOverRowIndex
        )
    }

    private fun convertToFlagContent(item: Item) = item.text?.first?.let {
        FlagContent(
            title = it,
            color = item.theme?.textColor,
            backgroundColor = item.theme?.backgroundColor
        )
    }

    /**
     * Splits the tiles into rows of `columns` tiles with ids "gridIndex-rowIndex". For example, 7
     * tiles, 3 columns and grid 1 give rows of 3, 3 and 1 with ids "1-0", "1-1" and "1-2".
     * `chunked` throws when `columns` is not positive.
     */
    private fun convertToGridRows(
        moduleId: String?,
        tileContents: List<TileContent>?,
        title: String?,
        gridIndex: Int,
        columns: Int,
        spokenText: String?
    ): MutableList<TilesGridRow>? {
        var rowIndex = 0

        return tileContents?.chunked(columns) { rowTiles ->
            TilesGridRow(
                moduleId = moduleId,
                tiles = rowTiles.toList(),
                title = title,
                rowId = "$gridIndex-${rowIndex++}",
                spokenText = spokenText
            )
        }?.toMutableList()
    }

    /**
     * Returns null only for a null list. Each item's auto action is handled as polite background
     * playback before its template is checked, so items that are later dropped also mark or post
     * it. Unsupported templates are logged and dropped.
     */
    private fun convertItemsToTileContentList(items: List<Item>?) = items?.mapNotNull { item ->
        processAutoAction(item, PlaybackType.BACKGROUND_POLITE, !isRefreshingLayout)
        val clickAction = item.onClickAction?.toContentAction(item.id)
        val analyticsData = item.analytics?.toAnalyticsData(AnalyticsData.Type.CLICK)

        when (item.template) {
            ItemTemplate.CATEGORY_2X1 -> TileContent.Poster(
                id = item.id,
                title = item.line1?.first,
                backgroundImage = item.mainImage?.first,
                spokenText = item.line1?.getAccessibilityLabel(),
                layoutId = R.layout.tile_category,
                clickAction = clickAction,
                analytics = analyticsData
            )
            ItemTemplate.SHOW_4X3 -> TileContent.Poster(
                id = item.id,
                title = item.line1?.first,
                backgroundImage = item.mainImage?.first,
                spokenText = item.line1?.getAccessibilityLabel(),
                layoutId = R.layout.tile_show,
                clickAction = clickAction,
                analytics = analyticsData
            )
            ItemTemplate.TILE_SEE_ALL -> TileContent.More(
                id = item.id,
                title = item.line1?.first,
                backgroundImage = item.mainImage?.first,
                spokenText = item.line1?.getAccessibilityLabel(),
                clickAction = clickAction,
                analytics = analyticsData
            )
            ItemTemplate.VIDEO_16X9 -> TileContent.Video(
                id = item.id,
                header = item.line1,
                footer = item.line2,
                premierText = item.badge,
                backgroundImage = item.mainImage?.first,
                spokenText = item.line1?.getAccessibilityLabel(),
                clickAction = clickAction,
                analytics = analyticsData
            )
            ItemTemplate.TILE_POSTER -> TileContent.Poster(
                id = item.id,
                title = item.line1?.first,
                backgroundImage = item.mainImage?.first,
                spokenText = item.line1?.getAccessibilityLabel(),
                clickAction = clickAction,
                analytics = analyticsData
            )
            else -> {
                Groot.error(
                    TAG,
                    "Unsupported tile-group, tile-grid item template type: " +
                        "${item.template}, filtering out"
                )
                null
            }
        }
    }

    /**
     * Posts a copy with the given playback type only when the action is a `ShowVideoAction`, and
     * returns whether it was posted.
     */
    protected fun postShowVideoAutoAction(
        autoAction: ContentAction?,
        playbackType: PlaybackType = PlaybackType.BACKGROUND_FORCE
    ) =
        (autoAction as? ShowVideoAction)?.also {
            actionHandler.post(it.copy(playbackType = playbackType))
        } != null

    /**
     * Any auto action marks `autoActionFound`, whatever its type. It is posted only when
     * `shouldPost` is true and the action converts to a content action.
     */
    private fun processAutoAction(
        item: Item,
        playbackType: PlaybackType = PlaybackType.BACKGROUND_FORCE,
        shouldPost: Boolean = false
    ) {
        item.autoAction?.let { action ->
            autoActionFound = true
            if (shouldPost) {
                action.toContentAction(item.id, playbackType)?.let {
                    actionHandler.post(it)
                }
            }
        }
    }

    /**
     * Prefers non-blank spoken text and otherwise falls back to the display text, e.g. ("News", "
     * ") gives "News".
     */
    private fun Pair<String?, String?>.getAccessibilityLabel() =
        second?.takeIf { it.isNotBlank() } ?: first

    /**
     * This returns null for unsupported types or a null value. The interior-screen action carries
     * the title of the screen whose modules are being converted.
     */
    private fun Action.toContentAction(
        id: String? = null,
        playbackType: PlaybackType = PlaybackType.NONE
    ): ContentAction? {
        // The id and playback type are used only by SHOW_VIDEO; the title comes from
        // `processedScreen`, so it reflects the screen currently being converted.
        return when (type) {
            ActionType.SHOW_VIDEO -> value?.let { ShowVideoAction(id, it, playbackType) }
            ActionType.GET_INTERIOR_SCREEN -> value?.let {
                ShowContentScreenAction(it, processedScreen?.layout?.title)
            }
            ActionType.GET_SETTINGS_SCREEN -> value?.let { SettingsScreenAction(it) }
            else -> null
        }
    }

    /**
     * `needsDefaultDrawable` is true when `images` is null or has no "inFocusImage" entry;
     * otherwise it takes that entry's `isHrefBlank`.
     */
    private fun Item.toButtonIcon() = ButtonIconContent(
        image = mainImage,
        needsDefaultDrawable = images?.get("inFocusImage")?.isHrefBlank ?: true,
        onClickAction = onClickAction?.toContentAction(id),
        spokenText = line1?.second,
        analytics = analytics?.toAnalyticsData(AnalyticsData.Type.CLICK)
    )

    /**
     * Entries with null data are dropped; each remaining entry gets the given type, its suite
     * mapped to the enum, and its data copied into a new mutable map.
     */
    private fun List<Analytics>.toAnalyticsData(type: AnalyticsData.Type) =
        mapNotNull { analyticsData ->
            analyticsData.data?.let {
                AnalyticsData(
                    type = type,
                    suite = AnalyticsData.Suite.toSuiteEnum(analyticsData.suite),
                    data = it.toMutableMap()
                )
            }
        }

    /**
     * `TAG` labels every `Groot` error log written by this presenter.
     */
    companion object {
        private const val TAG = "ProductRowsPresenter"
    }
}
