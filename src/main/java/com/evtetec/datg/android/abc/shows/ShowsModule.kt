/*
 * Supplies the fragment-scoped objects for the shows screen. It holds the view passed to its
 * constructor and builds a presenter bound to that view, plus a RateThisAppManager made from
 * app-wide dependencies. Both are fragment-scoped, so one component built with this module reuses
 * a single instance of each.
 */
package com.evtetec.datg.android.abc.shows

import android.content.Context

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.FragmentScope
import com.evtetec.datg.android.abc.common.manager.RateThisAppManager
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class ShowsModule(private val showsView: Shows.View) {

    @Provides
    @FragmentScope
    fun provideShowPresenter(contentManager: Content.Manager, navigator: Navigator, messagesManager: Messages.Manager,
                             analyticsTracker: AnalyticsTracker, omnitureTracker: OmnitureTracker): Shows.Presenter {
        // The view comes from the module's constructor rather than from the graph, so each
        // ShowsModule ties its presenter to one fragment.
        return ShowsPresenter(contentManager, showsView, navigator, messagesManager, analyticsTracker, omnitureTracker)
    }

    @Provides
    @FragmentScope
    fun provideRateThisAppManager(
        context: Context,
        authenticationManager: AuthenticationManager,
        userConfigRepository: UserConfigRepository,
        @Named("versionName") appBuildNumber: String
    ): RateThisAppManager {
        // The string bound as "versionName" is passed in as the manager's build number.
        return RateThisAppManager(
            context,
            authenticationManager,
            userConfigRepository,
            appBuildNumber)
    }
}
