/*
 * Builds the news settings screen from a list of items and turns row clicks into changes on the
 * notification, local station and Nielsen stores. initializeView sends each item by type to a View
 * add method, with its starting state from getCurrentState and click lambdas that call
 * onButtonClick or onCheckMarkClicked. After the rows are added, stored local stations are synced
 * against the station buttons. The presenter holds no state of its own.
 */
package com.evtetec.datg.android.androidtv.account.detail.news

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.content.action.RefreshAction
import com.evtetec.datg.android.androidtv.localstation.LocalStation
import com.evtetec.datg.android.androidtv.model.AnalyticsData
import com.evtetec.datg.android.androidtv.model.ButtonIconItemContent
import com.evtetec.datg.android.androidtv.model.CheckBoxItemContent
import com.evtetec.datg.android.androidtv.model.LabelItemContent
import com.evtetec.datg.android.androidtv.model.ParcelableItem
import com.evtetec.datg.android.androidtv.model.TextSectionItemContent
import com.evtetec.datg.android.androidtv.notification.Notification
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.novacorps.player.extension.nielsenEnabled
import com.evtetec.dtci.product.models.ActionType

class DetailSettingsPresenter(
    private val view: DetailSettings.View,
    private val items: List<ParcelableItem>,
    private val notificationRepository: Notification.Repository,
    private val localStationRepository: LocalStation.Repository,
    private val actionHandler: ActionHandler,
    private val nielsenManager: NielsenManager,
    private val analyticsTracker: AnalyticsTracker,
) : DetailSettings.Presenter {

    /**
     * Maps a state key to the row's starting state. For notification keys it returns whether the
     * expected string, parsed as a boolean, equals the stored flag: expected "true" with the flag
     * enabled gives true, while a null expected value never equals a Boolean and gives false.
     * Unknown or null keys give null.
     */
    private fun getCurrentState(currentState: String? = null, stateKey: String? = null): Boolean? {
        return when (stateKey) {
            "breakingNewsNotificationKey" -> {
                currentState?.toBoolean() == notificationRepository.isBreakingNewsEnabled
            }
            "nextVideoNotificationKey" -> {
                currentState?.toBoolean() == notificationRepository.isUpNextEnabled
            }
            "localStationKey" -> {
                currentState?.let { localStationRepository.isStationEnabled(it) } ?: localStationRepository.isStationEnabled(
                    ""
                )
            }
            "nielsenOptInKey" -> {
                // The Nielsen row shows opt-in, so the opt-out status is inverted.
                !nielsenManager.getOptOutStatus()
            }
            else -> null
        }
    }

    /**
     * Returns the new on/off state for the view: true or false for local stations, null for
     * notification toggles, and false for other action types or no action. Analytics are tracked
     * first, even without an action.
     */
    private fun onButtonClick(content: ButtonIconItemContent): Boolean? {
        trackAnalyticsEvent(content.analytics)
        content.action?.apply {
            return when (type) {
                ActionType.TOGGLE_LOCAL_FEED -> {
                    actionHandler.post(RefreshAction)
                    content.stateKey?.let {
                        localStationRepository.updateStateKey(it)
                    }

                    // Toggles the station whose code is the action value: a stored code is removed
                    // and gives false, otherwise it is added under the button title and gives
                    // true. A missing value or title falls through to false.
                    value?.let {
                        if (localStationRepository.getStoredStationCodes().contains(it)) {
                            localStationRepository.removeStation(it)
                            false
                        } else {
                            content.title?.let { name ->
                                localStationRepository.addStation(it, name)
                                true
                            }
                        }
                    } ?: false
                }
                ActionType.ENABLE_BREAKING_NEWS_NOTIFICATION -> {
                    // Notification toggles flip the stored flag and return null; their rows learn
                    // the new state from the change observables bound in initializeView.
                    notificationRepository.isBreakingNewsEnabled = !notificationRepository.isBreakingNewsEnabled
                    null
                }
                ActionType.ENABLE_UP_NEXT_NOTIFICATION -> {
                    notificationRepository.isUpNextEnabled = !notificationRepository.isUpNextEnabled
                    null
                }
                else -> false
            }
        }
        return false
    }

    private fun onCheckMarkClicked(content: CheckBoxItemContent, isChecked: Boolean): Boolean? {
        content.action?.apply {
            return if (type == ActionType.TOGGLE_NIELSEN_OPT_IN) {
                // The checkbox shows opt-in, so checked means opt-out is false.
                nielsenManager.changeOptOutStatus(!isChecked)
                // Returns the opt-in state, the inverse of the opt-out status read after the change.
                !nielsenManager.getOptOutStatus()
            } else {
                false
            }
        }
        return false
    }

    /**
     * Removes stored codes that no local station button expects, and removes and re-adds each
     * expected one under that button's title. Example: stored [A, B] with one button expecting A
     * titled X leaves only A, stored under X.
     */
    private fun updateUnaffiliatedStations(items: List<ParcelableItem>) {
        val buttonList = items
            .filterIsInstance<ButtonIconItemContent>()
            .filter { it.stateKey == "localStationKey" }

        if (buttonList.isEmpty()) return

        val buttonStateExpectedList = buttonList.map { it.stateExpected }
        val storedStationCodes = localStationRepository.getStoredStationCodes()

        storedStationCodes.forEach { storeStation ->
            if (buttonStateExpectedList.contains(storeStation).not()) {
                localStationRepository.removeStation(storeStation)
            } else {
                buttonList.filter { it.stateExpected == storeStation }.firstOrNull()?.apply {
                    localStationRepository.removeStation(storeStation)
                    localStationRepository.addStation(stateExpected, title)
                }
            }
        }
    }

    override fun initializeView() {
        // Items are handled in list order; label and section rows take isFirst and isLast from the
        // index in the full list, so skipped checkboxes and other item types still count toward
        // them.
        items.forEachIndexed { index, parcelableItem ->
            when (parcelableItem) {
                is ButtonIconItemContent -> {
                    val stateKey = parcelableItem.stateKey
                    val stateExpected = parcelableItem.stateExpected
                    val type = parcelableItem.action?.type
                    val stateChangeObservable = when (type) {
                        ActionType.ENABLE_BREAKING_NEWS_NOTIFICATION -> notificationRepository.breakingNewsStateChangedObservable()
                        ActionType.ENABLE_UP_NEXT_NOTIFICATION -> notificationRepository.upNextStateChangedObservable()
                        else -> null
                    }
                    // Only these three action types get a click handler; all other buttons are
                    // passed null instead of the interface default.
                    val buttonFunction = when (type) {
                        ActionType.TOGGLE_LOCAL_FEED -> {
                            { onButtonClick(parcelableItem) }
                        }
                        ActionType.ENABLE_BREAKING_NEWS_NOTIFICATION -> {
                            { onButtonClick(parcelableItem) }
                        }
                        ActionType.ENABLE_UP_NEXT_NOTIFICATION -> {
                            { onButtonClick(parcelableItem) }
                        }
                        else ->
                            null
                    }
                    view.addButton(
                        parcelableItem,
                        currentState = getCurrentState(stateExpected, stateKey),
                        stateChangedObservable = stateChangeObservable,
                        buttonFunction = buttonFunction
                    )
                }
                is CheckBoxItemContent -> {
                    val stateKey = parcelableItem.stateKey
                    // The Nielsen checkbox is added only when the key matches, the nielsenEnabled
                    // flag is set and the manager reports osOptOutNotSupported; otherwise the item
                    // adds no row.
                    if (parcelableItem.stateKey == "nielsenOptInKey"
                        && Guardians.nielsenEnabled
                        && nielsenManager.osOptOutNotSupported
                    ) {
                        view.addCheckBox(
                            parcelableItem,
                            currentState = getCurrentState(stateKey = stateKey),
                            buttonFunction = { onCheckMarkClicked(parcelableItem, it) }
                        )
                    }
                }
                is LabelItemContent -> view.addSectionLabel(
                    parcelableItem,
                    isFirst = index == 0,
                    isLast = index == items.lastIndex
                )
                is TextSectionItemContent -> view.addSection(parcelableItem, isLast = index == items.lastIndex)
            }
        }
        /**
         * This will update the current stored stations list with the
         * new broadcaster stations
        */
        updateUnaffiliatedStations(items)
    }

    /**
     * Does nothing when the click content carries no analytics.
     */
    private fun trackAnalyticsEvent(analytics: List<AnalyticsData>?) {
        analytics?.let { analyticsTracker.track(it) }
    }

    /**
     * Asks the repository whether the given code is an enabled station.
     */
    override fun localStationCodeSelected(stationCode: String): Boolean {
        return localStationRepository.isStationEnabled(stationCode)
    }
}
