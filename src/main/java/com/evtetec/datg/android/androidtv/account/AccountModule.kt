/*
 * Supplies the account screen's presenter to the dependency graph. The module holds the layout and
 * the screen that AccountFragment.inject passes in, and its one provider method combines them with
 * six shared values from the graph into an AccountPresenter. Each injection creates a new module,
 * so each presenter it builds belongs to that one fragment.
 */
package com.evtetec.datg.android.androidtv.account

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.pluto.model.Layout

import dagger.Module
import dagger.Provides

/**
 * Builds the account presenter for the screen [view] showing [layout] (null for the built-in
 * sections).
 */
@Module
class AccountModule(private val layout: Layout?, private val view: Account.View) {

    /**
     * The graph fills the six parameters, while layout and view come from the constructor. The
     * return type is the Account.Presenter interface, which is what BaseAccountFragment's injected
     * field asks for.
     */
    @Provides
    fun provideAccountPresenter(
        buildConfig: AppBuildConfig,
        geoStatusRepository: GeoStatusRepository,
        apiProxy: ApiProxy,
        oneIdManager: OneIdManager,
        messageHandler: MessageHandler,
        analyticsTracker: AnalyticsTracker
    ): Account.Presenter =
        AccountPresenter(buildConfig, layout, view, geoStatusRepository, apiProxy, oneIdManager, messageHandler, analyticsTracker)
}
