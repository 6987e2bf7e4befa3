/*
 * A Dagger module that binds OneIdAccount.Presenter to a OneIdAccountPresenter. It is built from
 * the layout and view given at construction plus five dependencies from the graph.
 */
package com.evtetec.datg.android.androidtv.account.oneid

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.profile.Profile
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.pluto.model.Layout
import dagger.Module
import dagger.Provides

/**
 * Builds the OneID account presenter for the screen [view] showing [layout].
 */
@Module
class OneIdAccountModule(private val layout: Layout?, private val view: OneIdAccount.View) {

    /**
     * The layout may be null and is passed through unchanged. With no scope annotation, each
     * request builds a new presenter.
     */
    @Provides
    fun provideOneIdAccountPresenter(
        oneIdManager: OneIdManager,
        profileManager: Profile.Manager,
        messageHandler: MessageHandler,
        analyticsTracker: AnalyticsTracker,
        authenticationRepository: Authentication.Repository
    ): OneIdAccount.Presenter = OneIdAccountPresenter(
        layout, view, oneIdManager, profileManager, messageHandler, analyticsTracker, authenticationRepository
    )
}
