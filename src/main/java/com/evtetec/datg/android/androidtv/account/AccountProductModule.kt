/*
 * Supplies the product account screen's presenter to the graph. The module carries the screen and
 * the resource name that AccountProductFragment.inject chose, taken from its arguments or, failing
 * that, from the activity's extra. Its provider method joins these with eight graph values into an
 * AccountProductPresenter, and a null resource is passed on unchanged.
 */
package com.evtetec.datg.android.androidtv.account

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler
import com.evtetec.datg.android.androidtv.localstation.LocalStation
import com.evtetec.datg.android.androidtv.notification.Notification
import com.evtetec.datg.android.geo.GeoStatusRepository

import dagger.Module
import dagger.Provides

/**
 * Builds the product account presenter for the screen [view], which shows the account screen
 * named by [resource].
 */
@Module
class AccountProductModule(private val view: Account.View, private val resource: String?) {

    /**
     * The presenter's constructor takes its arguments in a different order from this parameter
     * list: view goes second and resource seventh. Any edit must follow the presenter's own
     * signature, not this one.
     */
    @Provides
    fun provideAccountProductPresenter(
        accountProductService: AccountProductService,
        buildConfig: AppBuildConfig,
        geoStatusRepository: GeoStatusRepository,
        localStationRepository: LocalStation.Repository,
        notificationRepository: Notification.Repository,
        errorHandler: ErrorHandler,
        analyticsTracker: AnalyticsTracker,
        messageHandler: MessageHandler
    ): Account.Presenter =
        AccountProductPresenter(
            accountProductService, view, buildConfig, geoStatusRepository, localStationRepository,
            notificationRepository, resource, errorHandler, analyticsTracker, messageHandler
        )
}
