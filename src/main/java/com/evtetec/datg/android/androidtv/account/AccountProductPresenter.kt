package com.evtetec.datg.android.androidtv.account

import android.app.Activity
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsFragment
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler
import com.evtetec.datg.android.androidtv.localstation.LocalStation
import com.evtetec.datg.android.androidtv.model.AnalyticsData
import com.evtetec.datg.android.androidtv.model.LabelItemContent
import com.evtetec.datg.android.androidtv.model.ParcelableItem
import com.evtetec.datg.android.androidtv.model.SideBarItemAction
import com.evtetec.datg.android.androidtv.model.SideBarItemContent
import com.evtetec.datg.android.androidtv.notification.Notification
import com.evtetec.datg.android.androidtv.util.GeoStatusUtil
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.Oops
import com.evtetec.dtci.product.models.ActionType
import com.evtetec.dtci.android.debugsettings.DebugSettingsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable as EventStream

/**
 * Used to get screen data for the account screens
 * and add content to the view model.
 */
class AccountProductPresenter (
    private val accountProductService: AccountProduct.Service,
    private val view: Account.View,
    private val buildConfig: AppBuildConfig,
    private val geoStatusRepository: GeoStatusRepository,
    private val localStationRepository: LocalStation.Repository,
    private val notificationRepository: Notification.Repository,
    private val resource: String?,
    private val errorHandler: ErrorHandler,
    private val analyticsTracker: AnalyticsTracker,
    private val messageHandler: MessageHandler
) : Account.Presenter {

    /**
     * Holds the subscriptions made by initialize and selectHeaderItem; clear() disposes them but
     * leaves the container usable, so later additions still work.
     */
    private val disposables = CompositeDisposable()

    /**
     * Gets the account screen data to set the list of account navigation item content
     * and show it on the account list from the view
     */
    override fun initialize() {
        // Clearing first means a retry from the error state does not stack a second screen request
        // and duplicate observers on the earlier ones.
        disposables.clear()
        // With a null resource no request is made and the elvis branch shows the error state; the
        // two change observers below are still subscribed.
        resource?.let {
            // doFinally runs on success, error or disposal, so the loading indicator turned on in
            // doOnSubscribe is always turned off again.
            disposables += accountProductService.requestAccountScreen(it)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.toggleLoading(true) }
                .doFinally{ view.toggleLoading(false) }
                .map {
                    // Adds a debug settings entry outside of release builds
                    if (!buildConfig.isRelease) {

                        // Its action type is the same constant that selectHeaderItem checks in its
                        // fallback branch, so selecting this row opens DebugSettingsFragment; the
                        // empty value is never read there.
                        val debugSettings = SideBarItemContent(
                            key = "debugSettings",
                            label = LabelItemContent("Debug Settings"),
                            itemActionAccount = SideBarItemAction(DEBUG_SETTINGS_ITEM_ACTION_TYPE, "")
                        )
                        // Copies the service's list before appending, so the debug row comes last;
                        // for example, three rows from the service become four, with the debug row
                        // fourth.
                        val items = it.second.toMutableList()
                        items += debugSettings
                        return@map it.first to items
                    }
                    // Release builds pass the pair through unchanged.
                    it
                }
                .subscribe({
                    // The first part of the pair is page-view analytics and may be null; the
                    // second part is the header rows.
                    val analyticsDataList = it.first
                    val headerItemList = it.second
                    trackAnalyticsEvent(analyticsDataList)
                    view.addHeaderItems(headerItemList)
                    // Subtitles are set only after addHeaderItems, so the rows named by these keys
                    // have already been handed to the view.
                    updateLocalStations(localStationRepository.storedStateKey)
                    updateAlerts()
                    view.loadAppVersion(R.string.app_name, R.string.account_app_version, buildConfig.versionName)
                    view.loadCopyright(R.string.copyright_name, R.string.account_copyright, GeoStatusUtil.getYear(geoStatusRepository))
                },
                    { showAccountScreenError(it) }
                )
        } ?: showAccountScreenError(Oops("Resource is null", IllegalArgumentException()))

        // Either notification stream emitting refreshes the alerts subtitle; an error is only
        // logged and ends this stream until initialize runs again.
        disposables += EventStream.merge(
                notificationRepository.breakingNewsStateChangedObservable(),
                notificationRepository.upNextStateChangedObservable()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    updateAlerts()
                },
                { Groot.debug(AccountProductPresenter::class.java.simpleName, "Observe notification change error", it) }
            )

        // The first value of each emitted pair is passed on as the key of the row whose subtitle
        // is updated.
        disposables += localStationRepository.localStationsObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updateLocalStations(it.first) },
                { Groot.debug(AccountProductPresenter::class.java.simpleName, "Observe local stations error", it) }
            )
    }

    /**
     * Uses the [SideBarItemAction] type to handle
     * what to do when the account header item is selected
     */
    override fun selectHeaderItem(headerItem: SideBarItemContent, activity: Activity?, previousModuleTitle: String) {
        // If the row has no action or no type, nothing happens; otherwise the row's analytics are
        // tracked before the action is handled.
        headerItem.itemActionAccount?.let {action ->
            action.type?.let {type ->
                trackAnalyticsEvent(headerItem.analytics)
                // Types that fall outside the three handled cases reach the else branch, which
                // compares the raw type string.
                val actionType = ActionType.fromValue(type)

                when (actionType) {
                    ActionType.SHOW_LAYOUT -> {
                        // Reads the screen cached by the last requestAccountScreen; this gives
                        // null, and so does nothing, if no screen is cached or the layout id is
                        // absent. The detail page view is tracked only when updateFragment returns
                        // true.
                        accountProductService.requestDetailSettingsFragment(action.value)?.let {
                            if (view.updateFragment(createFragment(it.second))) {
                                trackAnalyticsEvent(it.first)
                            }
                        }
                    }
                    // This action type does nothing here.
                    ActionType.TOGGLE_LOCAL_FEED -> { }
                    ActionType.GET_SCREEN -> {
                        // The success result is ignored, and the effect that matters is that the
                        // service replaces its cached screen, which later SHOW_LAYOUT selections
                        // read.
                        disposables += accountProductService.requestAccountScreen(action.value)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { },
                                { Groot.debug(AccountProductPresenter::class.java.simpleName, "Request screen error", it) }
                            )
                    }
                    else -> {
                        // Any other unhandled type is only logged.
                        when (type) {
                            DEBUG_SETTINGS_ITEM_ACTION_TYPE -> {
                                view.updateFragment(DebugSettingsFragment.newInstance())
                            }
                            else -> Groot.debug(".account.AccountProductPresenter.selectHeaderItem")
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses [DetailSettingsFragment] to create a [Fragment]
     */
    private fun createFragment(screenData: List<ParcelableItem>): Fragment {
        return DetailSettingsFragment.newInstance(screenData)
    }

    /**
     * Shows an error state if we have an issue getting the view model data
     */
    private fun showAccountScreenError(error: Throwable) {
        // Retry calls initialize, and the secondary action calls onDestroy, which clears every
        // subscription.
        Groot.debug(AccountProductPresenter::class.java.simpleName, "Request account screen error", error)
        // Retry re-runs initialize, which clears the disposables and adds fresh subscriptions.
        errorHandler.showErrorState(
            errorManageable = view,
            throwable = error,
            primaryButtonAction = { initialize() },
            secondaryButtonAction = { onDestroy() }
        )
        analyticsTracker.trackGenericError(e = error, message = "Request account screen error")
    }

    /**
     * Updates the alerts row subtitle depending on whether
     * any notifications are enabled.
     */
    private fun updateAlerts() {
        // Shows the disabled text only when both breaking news and up next are off; if either one
        // is on, it shows the enabled text.
        view.updateHeaderItemSubtitle(
            key = "alertsKey",
            subtitle = if (!notificationRepository.isBreakingNewsEnabled && !notificationRepository.isUpNextEnabled)
                messageHandler.accountAlertsDisabled else messageHandler.accountAlertsEnabled
        )
    }

    /**
     * Updates the Local Station state between no local station, one local station, or
     * multiple local station selected.
     */
    private fun updateLocalStations(stateKey: String) {
        // Zero stored names shows the "none" message, one name shows that name itself, and two or
        // more show the "multiple" message; for example, ["A"] gives "A".
        val stations = localStationRepository.storedStationNames
        view.updateHeaderItemSubtitle(
            stateKey,
            when {
                stations.isEmpty() -> messageHandler.accountLocalStationNone
                stations.size == 1 -> stations.first()
                else -> messageHandler.accountLocalStationMultiple
            }.toString()
        )
    }

    /**
     * Tracks the given analytics data with the [AnalyticsTracker]
     */
    private fun trackAnalyticsEvent(analyticsData: List<AnalyticsData>?) {
        // A null list, which header rows and layouts without analytics produce, is skipped.
        if (analyticsData == null) {
            return
        }
        analyticsTracker.track(analyticsData)
    }

    /**
     * Disposes the [disposables] when the view is being destroyed
     */
    override fun onDestroy() {
        // Uses clear rather than dispose, so initialize can subscribe again after this, as the
        // error-state retry does.
        disposables.clear()
    }

    companion object {
        /**
         * This value is shared by the debug row that initialize adds and the check in
         * selectHeaderItem, so both must use the same string.
         */
        private const val DEBUG_SETTINGS_ITEM_ACTION_TYPE = "debugSettingsItemActionType"
    }
}
