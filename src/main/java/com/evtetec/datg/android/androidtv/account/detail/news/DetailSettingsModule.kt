/*
 * A Dagger module that keeps the screen's view and item list from construction and combines them
 * with five dependencies from the graph into a new DetailSettingsPresenter.
 */
package com.evtetec.datg.android.androidtv.account.detail.news

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.localstation.LocalStation
import com.evtetec.datg.android.androidtv.model.ParcelableItem
import com.evtetec.datg.android.androidtv.notification.Notification
import dagger.Module
import dagger.Provides

/**
 * Builds the detail settings presenter for the screen [view] showing [items].
 */
@Module
class DetailSettingsModule(
    private val view: DetailSettings.View,
    private val items: List<ParcelableItem>
) {

    /**
     * The method has no scope annotation, so each request for DetailSettings.Presenter builds a
     * new presenter. Every presenter gets the same view and items this module was created with.
     */
    @Provides
    fun provideDetailSettingPresenter(
        notificationRepository: Notification.Repository,
        localStationRepository: LocalStation.Repository,
        actionHandler: ActionHandler,
        nielsenManager: NielsenManager,
        analyticsTracker: AnalyticsTracker
    ): DetailSettings.Presenter = DetailSettingsPresenter(
        view, items, notificationRepository, localStationRepository, actionHandler, nielsenManager, analyticsTracker
    )
}
