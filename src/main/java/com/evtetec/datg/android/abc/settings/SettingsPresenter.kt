/*
 * Drives the settings screen. init reads the stored push, Wi-Fi-only and quality settings from
 * UserConfigRepository, reports a page view, hands that state to the view, and then fetches a
 * settings layout off the main thread to replace three section titles. Each update method saves a
 * choice locally and reports it to analytics. The push toggle also changes the provider
 * subscription and sends the preference to the profile service in the background. destroy disposes
 * the layout request held in layoutDisposable.
 */
package com.evtetec.datg.android.abc.settings

import android.content.Context
import android.content.SearchRecentSuggestionsProvider
import android.provider.SearchRecentSuggestions

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.isPushNotificationsEnabled
import com.evtetec.datg.android.abc.common.extensions.toStreamQuality
import com.evtetec.datg.android.abc.common.pushnotifications.PushNotificationProviderSettings
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * isPushNotificationsEnabled defaults to the Guardians configuration value and goes unchanged to
 * the view as the first argument of setInitialState.
 */
class SettingsPresenter(override val view: Settings.View,
                        override val analyticsTracker: AnalyticsTracker,
                        private val searchContentProvider: String,
                        private val context: Context,
                        private val userRepository: UserConfigRepository,
                        private val profileManager: Profile.Manager,
                        private val pushProviderSettings: PushNotificationProviderSettings,
                        private val contentManager: Content.Manager,
                        private val isPushNotificationsEnabled: Boolean = Guardians.isPushNotificationsEnabled) : Settings.Presenter {

    override var shouldTrackPageView = true
    /**
     * Set by loadSettingsText and cleared by destroy; it holds the most recent layout request.
     */
    var layoutDisposable: Disposable? = null

    override fun init() {
        val notificationSettings = userRepository.getPushNotificationSettings()
        val wifiOnlySettings = userRepository.getVideoPlaybackSettings()
        val qualitySettings = userRepository.getVideoQualitySettings()

        trackPageView()

        // Quality is sent as its enum ordinal; updateQualitySetting later receives a position Int
        // and converts it back with toStreamQuality.
        view.setInitialState(isPushNotificationsEnabled, notificationSettings, wifiOnlySettings, qualitySettings.ordinal)
        loadSettingsText()
    }

    fun loadSettingsText() {
        // The layout loads on the io scheduler and is delivered on the main thread, so the view
        // setters run on the UI thread; doAfterTerminate dismisses the loading indicator after
        // both success and error.
        layoutDisposable = contentManager.loadSettingsLayout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                view.dismissLoading()
            }
            .subscribe({ layout ->
                layout.modules?.find { module -> module.name.equals("settings_notifications")}?.title?.let {
                    view.setNotificationTitle(it)
                }

                layout.modules?.find { module -> module.name.equals("settings_streaming")}?.title?.let {
                    view.setVideoStreamingTitle(it)
                }

                layout.modules?.find { module -> module.name.equals("settings_searchHistory")}?.title?.let {
                    view.setSearchHistoryTitle(it)
                }
            }) { e ->
                Groot.error("SettingsPresenter", "Error while Settings dynamic copy from Message Service", e)
            }
    }

    override fun destroy() {
        // Disposing stops the pending request, so neither the title setters nor dismissLoading run
        // after destroy.
        layoutDisposable?.dispose()
        layoutDisposable = null
    }

    override fun updatePushNotificationSettings(set: Boolean) {
        userRepository.savePushNotificationSettings(set)
        pushProviderSettings.setPushNotificationSubscription(set)
        if (set)
            analyticsTracker.trackPushNotificationsOptIn()
        else
            analyticsTracker.trackPushNotificationsOptOut()

        // The profile update is fire-and-forget: errors are logged and then swallowed by
        // onErrorComplete, and the returned Disposable is not kept, so destroy does not cancel it.
        profileManager.setNotificationPreference(set)
                .doOnError { e ->
                    Groot.error("SettingsPresenter", "Error setting notifications to $set in the Profile service", e)
                }
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    override fun updateVideoPlaybackSetting(set: Boolean) {
        userRepository.saveVideoPlaybackSettings(set)
        // The label embeds the boolean, so turning the option on gives "wifi only true".
        analyticsTracker.trackSimpleScreenClick("settings", "wifi only $set")
    }

    override fun updateQualitySetting(position: Int) {
        userRepository.saveVideoQualitySettings(position.toStreamQuality())
        // Analytics gets the raw position, not the converted quality, so position 2 is reported as
        // "quality 2".
        analyticsTracker.trackSimpleScreenClick("settings", "quality $position")
    }

    override fun clearSearchHistory() {
       // Clears the suggestions stored under the searchContentProvider authority in query mode,
       // then disables the clear button without checking whether any history existed.
       SearchRecentSuggestions(context, searchContentProvider, SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)
               .clearHistory()
        view.disableClearButton()
    }

    override fun onTrackPageExit() {
        analyticsTracker.trackSimplePageExit("settings")
    }

    override fun onTrackPageView() {
        analyticsTracker.trackSimplePageView("settings")
    }

    override fun trackClick(ctaText: String) {
        analyticsTracker.trackSimpleScreenClick("settings", ctaText)
    }

    /**
     * Dialogs are tracked with their own title as the page name instead of "settings".
     */
    override fun trackDialogPageView(title: String) {
        analyticsTracker.trackSimplePageView(title)
    }

    override fun trackDialogPageExit(title: String) {
        analyticsTracker.trackSimplePageExit(title)
    }
}
