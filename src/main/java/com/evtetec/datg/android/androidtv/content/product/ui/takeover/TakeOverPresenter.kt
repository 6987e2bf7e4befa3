/*
 * Re-posts a takeover row's video action for background playback as the user moves through rows.
 * bind stores the content and subscribes, on the main thread, to the row handler's selected-row
 * and destroy-view streams. A destroy-view event calls destroy, which disposes both subscriptions.
 * When the selected index is at or before the takeover row, the button's video action is posted
 * again with forced background playback. Clicks post the given action and track only its click
 * analytics.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.takeover

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.content.action.ContentAction
import com.evtetec.datg.android.androidtv.content.action.PlaybackType
import com.evtetec.datg.android.androidtv.content.action.ShowVideoAction
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler
import com.evtetec.datg.android.androidtv.model.AnalyticsData
import com.evtetec.datg.groot.Groot
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TakeOverPresenter @Inject constructor(
        private val actionHandler: ActionHandler,
        private val analyticsTracker: AnalyticsTracker,
        private val viewRowHandler: ViewRowHandler) : TakeOverContract.Presenter {
    /**
     * Read fresh from the content each time, so it follows whatever bind last stored; -1 means
     * nothing is bound and makes handleSelectedIndexChange return early.
     */
    private val viewholderIndex: Int
        get() = currentTakeOverContent?.takeOverRowIndex ?: -1

    private var currentTakeOverContent: TakeOverContent? = null
    private var selectedRowDisposable: Disposable? = null
    private var onDestroyDisposable: Disposable? = null

    private fun handleSelectedIndexChange(selectedIndex: Int) {
        if (viewholderIndex == -1) return

        // Any selection at or before the takeover row counts: with the takeover at row 2,
        // selecting row 0, 1 or 2 posts the background action, while row 3 does not.
        if (selectedIndex <= viewholderIndex) {
            currentTakeOverContent?.button?.onClick?.let { action ->
                updateBackgroundPlayer(action)
            }
        }
    }

    private fun updateBackgroundPlayer(action: ContentAction) {
        // Non-video actions are ignored; the copy keeps every other field of the video action and
        // changes only its playback type.
        if (action !is ShowVideoAction) return
        actionHandler.post(action.copy(playbackType = PlaybackType.BACKGROUND_FORCE))
    }

    override fun bind(takeOverContent: TakeOverContent) {
        currentTakeOverContent = takeOverContent

        // Disposing before resubscribing keeps a rebind from leaving an earlier listener that
        // would still react to selection changes.
        selectedRowDisposable?.dispose()
        selectedRowDisposable = viewRowHandler.registerForSelectedRowChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { index: Int -> handleSelectedIndexChange(index) },
                        { e -> Groot.debug(TakeOverPresenter::class.java.simpleName, "Error listening to selectedRowObservable", e) }
                )

        onDestroyDisposable?.dispose()
        onDestroyDisposable = viewRowHandler.registerForOnDestroyView()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { destroy() },
                        { e -> Groot.debug(TakeOverPresenter::class.java.simpleName, "Error listening to onDestroyViewObservable", e) }
                )
    }

    override fun destroy() {
        selectedRowDisposable?.dispose()
        selectedRowDisposable = null

        onDestroyDisposable?.dispose()
        onDestroyDisposable = null
    }

    override fun onClick(action: ContentAction, analytics: List<AnalyticsData>?) {
        actionHandler.post(action)
        analytics?.let {
            analyticsTracker.track(it.filter { it.type == AnalyticsData.Type.CLICK })
        }
    }
}
