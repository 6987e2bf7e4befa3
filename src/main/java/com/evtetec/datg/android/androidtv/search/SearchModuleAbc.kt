/*
 * Carries one search screen into the graph, so its presenter can be built with the service,
 * message handler and analytics tracker that the graph supplies.
 */
package com.evtetec.datg.android.androidtv.search

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.config.MessageHandler
import dagger.Module
import dagger.Provides

/**
 * Builds the search presenter for one search screen, [view].
 */
@Module
class SearchModuleAbc(private val view: Search.View) {

    /**
     * Unscoped, so each call builds a new presenter bound to the screen this module holds.
     */
    @Provides
    fun provideSearchPresenter(
        searchService: Search.Service,
        messageHandler: MessageHandler,
        analyticsTracker: AnalyticsTracker
    ): Search.Presenter = SearchPresenter(searchService, view, messageHandler, analyticsTracker)
}
