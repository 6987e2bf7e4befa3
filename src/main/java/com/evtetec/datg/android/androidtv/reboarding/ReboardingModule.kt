/*
 * Carries the layout and the screen into the graph, so the presenter can be built from them
 * together with graph-supplied dependencies. ReboardingActivity creates one module for each screen
 * and passes itself as the view.
 */
package com.evtetec.datg.android.androidtv.reboarding

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.pluto.model.Layout

import dagger.Module
import dagger.Provides

/**
 * Builds the reboarding presenter for the screen [view] showing [layout].
 */
@Module
class ReboardingModule(private val layout: Layout, private val view: Reboarding.View) {

    /**
     * Unscoped, so each call builds a new presenter tied to this module's layout and view.
     */
    @Provides
    fun provideReboardingPresenter(
        reboardingManager: ReboardingManager,
        oneIdManager: OneIdManager,
        messageHandler: MessageHandler,
        analyticsTracker: AnalyticsTracker
    ): Reboarding.Presenter =
        ReboardingPresenter(layout, view, reboardingManager, oneIdManager, messageHandler, analyticsTracker)
}
