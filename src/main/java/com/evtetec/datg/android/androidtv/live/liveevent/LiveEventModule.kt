package com.evtetec.datg.android.androidtv.live.liveevent

import androidx.paging.PagedList

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck
import com.evtetec.datg.android.androidtv.common.extensions.getPrefetchDistanceEvent
import com.evtetec.datg.android.androidtv.common.extensions.initialLoadSizeEvent
import com.evtetec.datg.android.androidtv.common.extensions.paginationSizeEvent
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.nebula.config.Guardians

import dagger.Module
import dagger.Provides

/**
 * Builds the presenter of one live event screen ([view]), and the paging of its related events
 * row: a first load and pages of the configured event sizes, the next page asked for half a page
 * before the end, without placeholders.
 */
@Module
class LiveEventModule(private val view: LiveEvent.View) {

    @Provides
    fun providePaginationConfig(): PagedList.Config = PagedList.Config.Builder()
        .setPageSize(Guardians.paginationSizeEvent)
        .setInitialLoadSizeHint(Guardians.initialLoadSizeEvent)
        .setPrefetchDistance(Guardians.getPrefetchDistanceEvent())
        .setEnablePlaceholders(false)
        .build()

    @Provides
    fun provideLiveEventPresenter(
        apiProxy: ApiProxy,
        earlyAuthCheck: EarlyAuthCheck,
        messageHandler: MessageHandler,
        paginationConfig: PagedList.Config,
        analyticsTracker: AnalyticsTracker
    ): LiveEvent.Presenter =
        LiveEventPresenter(view, apiProxy, earlyAuthCheck, messageHandler, paginationConfig, analyticsTracker)
}
