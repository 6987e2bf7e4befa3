/*
 * A module created for each fragment that holds the activity, the view and the layout. Its single
 * provider method adds six services from the graph and builds the presenter from all nine values.
 */
package com.evtetec.datg.android.androidtv.account.tvprovider

import android.app.Activity
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.pluto.model.Layout
import dagger.Module
import dagger.Provides

/**
 * Builds the TV provider presenter for the screen [view], shown in [activity] for [layout].
 */
@Module
class TvProviderModule(
    private val activity: Activity,
    private val view: TvProvider.View,
    private val layout: Layout?
) {

    /**
     * Builds a new TvProviderPresenter on every call. The layout goes in as the eighth argument,
     * between activationRouter and deeplinkHandler, so reordering the constructor means updating
     * this call.
     */
    @Provides
    fun provideTvProviderPresenter(
        messageHandler: MessageHandler,
        analyticsTracker: AnalyticsTracker,
        authenticationManager: Authentication.Manager,
        distributorProvider: DistributorProvider,
        activationRouter: ActivationRouter,
        deeplinkHandler: DeeplinkHandler
    ): TvProvider.Presenter = TvProviderPresenter(
        activity, view, messageHandler, analyticsTracker, authenticationManager, distributorProvider,
        activationRouter, layout, deeplinkHandler
    )
}
