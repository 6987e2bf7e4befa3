/*
 * Drives the home screen on top of ProductRowsPresenter. It inserts a continue-watching row,
 * switches the background between transparent and themed as rows gain focus, and picks a row to
 * auto-play when the screen supplied none. Each screen that arrives is timestamped, subscribes
 * once to continue-watching changes, and restarts a 30-second inactivity timer that posts a
 * transparent-background action when it expires. Key events and resumes restart that timer, and
 * hide, pause and destroy cancel it. A refresh flag, set by RefreshAction or continue-watching
 * emissions, decides together with the time since the last screen whether onResume requests the
 * layout again.
 */
package com.evtetec.datg.android.androidtv.content.product.ui

import android.content.Context
import android.os.CountDownTimer

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.homeRefreshInterval
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.content.action.ContentBackgroundChangedAction
import com.evtetec.datg.android.androidtv.content.action.PlaybackType
import com.evtetec.datg.android.androidtv.content.action.RefreshAction
import com.evtetec.datg.android.androidtv.content.action.ShowVideoAction
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler
import com.evtetec.datg.android.androidtv.content.product.repository.ProductService
import com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingRow
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgContent
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgRow
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderRow
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverContent
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverRow
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRows
import com.evtetec.datg.android.androidtv.content.rowscontent.Row
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository
import com.evtetec.datg.android.androidtv.localstation.LocalStation
import com.evtetec.datg.android.androidtv.model.TileContent
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.dtci.product.ClientApi
import com.evtetec.dtci.product.models.Screen

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * isPrerelease has a default value but the parameters after it do not, so callers that leave it
 * out must pass the rest by name.
 */
class HomeProductRowsPresenter(
    view: ContentRows.View,
    private val appContext: Context,
    pageName: String,
    analyticsTracker: AnalyticsTracker,
    productService: ProductService,
    actionHandler: ActionHandler,
    errorHandler: ErrorHandler,
    isPrerelease: Boolean = false,
    private val localStationRepository: LocalStation.Repository,
    private val continueWatchingRepository: ContinueWatchingRepository,
    viewRowHandler: ViewRowHandler
) : ProductRowsPresenter(
    view,
    appContext,
    null,
    pageName,
    analyticsTracker,
    productService,
    actionHandler,
    errorHandler,
    isPrerelease,
    viewRowHandler
) {

    companion object {
        /**
         * Position where a header row is expected, so index 1 is treated as the first content row
         * whenever a header is present.
         */
        private const val HEADER_ROW_INDEX = 0
        private const val TAG = "HomeProductRowsPresenter"
    }

    /**
     * Set by RefreshAction or continue-watching emissions and cleared in onResume, which then
     * requests the home layout again; nothing reloads until that resume.
     */
    private var refreshItems = false
    private var continueWatchingDisposable: Disposable? = null
    /**
     * Until the first screen is handled, now minus Long.MAX_VALUE is hugely negative, so the
     * time-based refresh check stays false for any non-negative interval.
     */
    private var lastReceivedScreenRequestTimestamp = Long.MAX_VALUE

    // Restarted on every key event while the layout is loaded
    private val inactivityTimer by lazy {
        // The tick interval equals the total, so onTick does no useful work; only onFinish
        // matters, and it fires once 30 s pass without a cancel/start.
        object : CountDownTimer(30_000L, 30_000L) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                actionHandler.post(ContentBackgroundChangedAction(true))
            }
        }
    }

    /**
     * Last applied transparency; updateBackgroundTransparency compares against it so that
     * setUpTheme runs only on a change, not on every selection.
     */
    private var isBackgroundTransparent: Boolean = false

    /**
     * Subscribed at construction and disposed in destroy.
     */
    private val actionDisposable =
        actionHandler.registerFor(RefreshAction::class).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                refreshItems = true
            }

    override fun handleScreen(screen: Screen) {
        // rowsContent and autoActionFound are read only after the superclass has handled the
        // screen.
        super.handleScreen(screen)
        timeStampScreenRequest()
        checkContinueWatching()
        inactivityTimer.apply {
            cancel()
            start()
        }

        if (!autoActionFound) {
            Groot.debug(TAG, "Auto action not found")
            setUpAutoActionFallback(rowsContent)
        }
    }

    private var isHidden = false

    /**
     * isHidden is stored before onResume(false) is called, because onResume returns early while
     * hidden.
     */
    override fun onHiddenChanged(isHidden: Boolean) {
        this.isHidden = isHidden
        if (isHidden) {
            inactivityTimer.cancel()
        } else {
            onResume(false)
        }
    }

    override fun onItemViewSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row<*>
    ) {
        // indexOf gives -1 for a row not in rowsContent, which falls to the else branch (opaque)
        // and is still passed on as the selected index.
        val rowIndex = rowsContent.indexOf(row)
        val hasContinueWatchingContent = continueWatchingRepository.currentContent != null
        val shouldTransparentBackground = when (rowIndex) {
            HEADER_ROW_INDEX -> isFirstRowTransparent(row)
            HEADER_ROW_INDEX + 1 -> {
                // && binds tighter than ||, so a ContinueWatchingRow or TakeOverRow at index 1 is
                // always transparent. Any other row there is transparent only under a header, when
                // it is not live EPG and there is no continue-watching content. Example: [header,
                // tiles] with no content gives true.
                isFirstRowHeaderRow() && !isLiveEpgRow(row) && !hasContinueWatchingContent || row is ContinueWatchingRow || row is TakeOverRow
            }
            else -> false
        }
        updateBackgroundTransparency(shouldTransparentBackground)
        viewRowHandler.postSelectedRowUpdate(rowIndex)
    }

    /**
     * Mutates and returns the same list. The continue-watching row goes after a live EPG or
     * takeover row found at index 1, otherwise at index 1. Example: [header, liveEpg, tiles]
     * becomes [header, liveEpg, CW, tiles], and [header, tiles] becomes [header, CW, tiles]. An
     * empty list is returned unchanged.
     */
    override fun addLocalRow(rows: MutableList<Row<*>>): MutableList<Row<*>> {
        if (rows.isNotEmpty()) {
            val secondRow = rows.getOrNull(1)
            val topRowIsLive = isLiveEpgRow(secondRow) || isTakeOverRow(secondRow)
            // Written even when there is no current content, so the repository always reflects the
            // latest layout.
            continueWatchingRepository.topRowIsLive = topRowIsLive
            continueWatchingRepository.currentContent?.let {
                rows.add(if (topRowIsLive) 2 else 1, getContinueWatchingRow())
            }
        }
        return rows
    }

    /**
     * Only the timer stops here; refreshItems and the timestamp are kept so the next onResume can
     * still decide to refresh.
     */
    override fun onPause() {
        inactivityTimer.cancel()
    }

    override fun destroy() {
        super.destroy()
        inactivityTimer.cancel()
        actionDisposable.dispose()
        continueWatchingDisposable?.dispose()
    }

    /**
     * Always returns false, so the key is never consumed. The timer restarts only while the layout
     * is loaded and visible.
     */
    override fun onKeyEvent(keyCode: Int): Boolean {
        if (isLayoutLoaded && !isHidden) {
            inactivityTimer.apply {
                cancel()
                start()
            }
        }
        return false
    }

    /**
     * There are three paths. reload clears the cached rows and requests afresh. A pending or
     * time-based refresh requests with the second argument true. Otherwise the page appearance is
     * only tracked and the timer and theme restored. While hidden, nothing happens.
     */
    override fun onResume(reload: Boolean) {
        if (isHidden) {
            return
        }

        if (reload) {
            currentRowsContent = null
            requestLayout(getHomeUrl())
        } else if (refreshItems || shouldRefreshBaseOnTimeStamp()) {
            refreshItems = false
            requestLayout(getHomeUrl(), true)
            startInactivityTimer()
            setUpTheme()
        } else {
            trackPageAppeared()
            startInactivityTimer()
            setUpTheme()
        }
    }

    private fun checkContinueWatching() {
        // The null check keeps repeated screens from stacking subscriptions; the disposable is
        // released in destroy.
        if (continueWatchingDisposable == null) {
            continueWatchingDisposable = continueWatchingRepository
                .continueWatchingObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    refreshItems = true
                }
        }
    }

    private fun getContinueWatchingRow(): ContinueWatchingRow {
        val rowText = appContext.resources.getString(R.string.title_continue_watching)
        // Created with no content, and the title doubles as the content description.
        return ContinueWatchingRow(
            title = rowText,
            content = emptyList(),
            contentDescription = rowText
        )
    }

    private fun getHomeUrl(): String {
        // A null URL falls back to "".
        return ClientApi.buildScreenUrl("home", localStationRepository.getStoredStationCodes()) ?: ""
    }

    /**
     * Rows are walked in order, and for each row the tile, live EPG and takeover checks run in
     * that order. The walk stops at the first check returning true.
     */
    private fun setUpAutoActionFallback(rows: List<Row<*>>) {
        Groot.debug(TAG, "setUpAutoActionFallback")
        rows.forEachIndexed { index: Int, row: Row<*> ->
            if (setupAutoActionTilesFallback(row)) {
                return
            }
            if (setupAutoActionLiveEpgFallback(row, index)) {
                return
            }
            if (setupAutoActionTakeOverFallback(row)) {
                return
            }
        }
    }

    private fun setupAutoActionTilesFallback(row: Row<*>): Boolean {
        val rowContent = row.content
        // PRIORITY: Tiles rows
        if (rowContent is List<*>) {
            (rowContent as? List<TileContent>)?.forEach {
                autoActionFound = postShowVideoAutoAction(it.clickContentAction, PlaybackType.BACKGROUND_POLITE)
                if (autoActionFound) {
                    Groot.debug(TAG, "setupAutoActionTilesFallback found tile id: ${it.id}")
                    return true
                }
            }
        }
        return false
    }

    private fun setupAutoActionLiveEpgFallback(row: Row<*>, index: Int): Boolean {
        // PRIORITY: Live EPG rows
        val rowContent = row.content
        if (rowContent is LiveEpgContent) {
            // Always start background video for first content row item
            val isFirstContentRow =
                index == 1 && isFirstRowHeaderRow() || index == HEADER_ROW_INDEX
            if (isFirstContentRow) {
                (rowContent.clickContentAction as? ShowVideoAction)?.apply {
                    rowContent.autoPlayResource = resource
                    autoActionFound = true
                }
            } else {
                autoActionFound = postShowVideoAutoAction(rowContent.clickContentAction)
            }
            if (autoActionFound) {
                Groot.debug(
                    TAG,
                    "setupAutoActionLiveEpgFallback $autoActionFound, title: ${rowContent.title} "
                )
            }
            return autoActionFound
        }

        // For rows that are not live EPG, the current autoActionFound is returned unchanged.
        return autoActionFound
    }

    private fun setupAutoActionTakeOverFallback(row: Row<*>): Boolean {
        // PRIORITY: takeover rows
        val rowContent = row.content
        if (rowContent is TakeOverContent) {
            // A missing button passes null to postShowVideoAutoAction.
            autoActionFound = postShowVideoAutoAction(rowContent.button?.onClick)

            if (autoActionFound) {
                Groot.debug(
                    TAG,
                    "setupAutoActionTakeOverFallback $autoActionFound, title: ${rowContent.title}"
                )
            }
            return autoActionFound
        }

        return autoActionFound
    }

    private fun isHeaderRow(row: Row<*>): Boolean {
        return row is HeaderRow
    }

    private fun isLiveEpgRow(row: Row<*>?): Boolean {
        return row is LiveEpgRow
    }

    private fun isTakeOverRow(row: Row<*>?): Boolean {
        return row is TakeOverRow
    }

    /**
     * A header row is transparent only when the second row is not live EPG; a takeover row always
     * is.
     */
    private fun isFirstRowTransparent(row: Row<*>): Boolean {
        return (isHeaderRow(row) && !isSecondRowLiveEpg()) ||
                isTakeOverRow(row)
    }

    private fun isSecondRowLiveEpg(): Boolean {
        // The size check keeps index 1 from being read on a one-row list.
        return rowsContent.size > 1 && isLiveEpgRow(rowsContent[1])
    }

    /**
     * The timer is restarted only once the layout is loaded.
     */
    private fun startInactivityTimer() {
        if (isLayoutLoaded) {
            inactivityTimer.cancel()
            inactivityTimer.start()
        }
    }

    private fun updateBackgroundTransparency(isBackgroundTransparent: Boolean) {
        if (this.isBackgroundTransparent != isBackgroundTransparent) {
            this.isBackgroundTransparent = isBackgroundTransparent
            setUpTheme()
        }
    }

    private fun shouldRefreshBaseOnTimeStamp(): Boolean {
        // Both sides are in milliseconds. Example: with an interval of 300000, a screen handled
        // 200000 ms ago gives false and one handled 300000 ms ago gives true.
        return (System.currentTimeMillis() - lastReceivedScreenRequestTimestamp) >= Guardians.homeRefreshInterval
    }

    private fun timeStampScreenRequest() {
        lastReceivedScreenRequestTimestamp = System.currentTimeMillis()
    }

    override fun setUpTheme() {
        // The transparent path sets a gradient and announces the transparent background; the
        // opaque path defers to the superclass and posts nothing here.
        if (isBackgroundTransparent) {
            view.setBackgroundDrawable(R.drawable.product_rows_fragment_gradient)
            actionHandler.post(ContentBackgroundChangedAction(isTransparent = isBackgroundTransparent))
        } else {
            super.setUpTheme()
        }
    }

    /**
     * Both retry and report simply request the home layout again.
     */
    override fun showError(error: Throwable) {
        errorHandler.showErrorState(
            view,
            error,
            retryBlock = { requestLayout(getHomeUrl()) },
            reportBlock = { requestLayout(getHomeUrl()) }
        )
    }
}
