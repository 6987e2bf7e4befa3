/*
 * Drives the row from the list's emptiness. `init` records a view event and subscribes to
 * `isEmptyObservable` on `observeOn`, which defaults to the main thread. Each value is stored in
 * `shouldBeDisplayed` and forwarded to the adapter item. `goToShows` tracks the click and
 * navigates. It needs `init` first, because `analyticsLayoutData` is lateinit. `destroy` ends the
 * subscription.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.unpopulated

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.home.rows.ListInteractor
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Scheduler

class MyListUnpopulatedPresenter(private val analyticsTracker: AnalyticsTracker,
                                 private val navigator: Navigator,
                                 private val listInteractor: ListInteractor,
                                 private val observeOn: Scheduler = AndroidSchedulers.mainThread()) :
        MyListUnpopulated.Presenter {

    private var adapterItem: MyListUnpopulated.AdapterItem? = null
    private lateinit var analyticsLayoutData: AnalyticsLayoutData
    private var disposable: Disposable? = null
    /**
     * Holds the latest emitted emptiness. It stays false until the first value arrives.
     */
    private var shouldBeDisplayed = false
        private set
    override fun getShouldBeDisplayed() = shouldBeDisplayed

    override fun goToShows() {
        // The click is tracked only when the module has a title, but the page exit is always
        // tracked.
        analyticsLayoutData.moduleTitle?.let {
            analyticsTracker.trackClick(
                it,
                analyticsLayoutData)
        }
        analyticsTracker.trackHomePageExit(false)
        navigator.goToShows()
    }

    override fun init(adapterItem: MyListUnpopulated.AdapterItem,
                      module: LayoutModule,
                      homeLayout: Layout,
                      moduleIndex: Int) {
        this.adapterItem = adapterItem

        analyticsLayoutData = AnalyticsLayoutData(homeLayout, module, moduleIndex)
        analyticsLayoutData.let {
            analyticsTracker.trackUnpopulatedMyListView(it)
        }

        disposable = listInteractor.isEmptyObservable()
                .observeOn(observeOn)
                .subscribe({ isEmpty ->
                    shouldBeDisplayed = isEmpty
                    if (isEmpty) {
                        adapterItem.displayEmptyState()
                    } else {
                        adapterItem.hideEmptyState()
                    }
                }, { error ->
                    Groot.error("MyListUnpopulatedPresenter", error.message ?: "", error)
                    analyticsTracker.trackError(error)
                })
    }

    override fun destroy() {
        disposable?.dispose()
    }

}
