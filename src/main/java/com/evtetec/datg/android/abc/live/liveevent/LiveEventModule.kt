/*
 * Builds the live event screen's presenters for Dagger. The caller supplies the view, context,
 * optional layout and tile id when it creates the module, and each provider joins these with
 * collaborators taken from the graph. The live event presenter is scoped to the fragment
 * component, so it is built once per component. The event list presenter has no scope, so every
 * injection of it creates a new one.
 */
package com.evtetec.datg.android.abc.live.liveevent

import android.content.Context
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.FragmentScope
import com.evtetec.datg.android.abc.home.rows.ListInteractor
import com.evtetec.datg.android.abc.home.rows.eventlist.EventList
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListPresenter
import com.evtetec.datg.nebula.pluto.model.Layout
import dagger.Module
import dagger.Provides

/**
 * Only the event list presenter gets tileId and only the live event presenter gets layout; either
 * may be null and is passed on unchanged.
 */
@Module
class LiveEventModule(
    private val liveEventView: LiveEvent.View,
    private val context: Context,
    private val layout: Layout?,
    private val tileId: String?
) {

    @FragmentScope
    @Provides
    fun provideLiveEventPresenter(
        contentManager: Content.Manager,
        earlyAuthCheck: EarlyAuthCheck,
        authenticationManager: AuthenticationManager,
        navigator: Navigator
    ): LiveEvent.Presenter {
        return LiveEventPresenter(
            context,
            liveEventView,
            layout,
            contentManager,
            authenticationManager,
            earlyAuthCheck,
            navigator
        )
    }

    @Provides
    fun provideEventListPresenter(
        analyticsTracker: AnalyticsTracker,
        navigator: Navigator,
        interactor: ListInteractor
    ): EventList.Presenter {
        return EventListPresenter(navigator, interactor, analyticsTracker, tileId)
    }
}
