/*
 * Dagger module that builds the activity-scoped reboarding presenter. The view and the Layout come
 * from the activity through the constructor. The navigator, session delegate, manager, analytics
 * tracker and messages manager come from the parent graph.
 */
package com.evtetec.datg.android.abc.reboarding

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.nebula.pluto.model.Layout
import dagger.Module
import dagger.Provides

@Module
class ReboardingModule(private val view: Reboarding.View, private val layout: Layout) {

    @ActivityScope
    @Provides
    fun provideReboardingPresenter(
        navigator: Navigator,
        oneIdSessionDelegate: OneIdSessionDelegate,
        reboardingManager: ReboardingManager,
        analyticsTracker: AnalyticsTracker,
        messagesManager: Messages.Manager
    ): Reboarding.Presenter {
        // The argument order must match ReboardingPresenter's constructor. Layout and view come
        // from the module's fields, not from the graph.
        return ReboardingPresenter(
            layout,
            view,
            navigator,
            oneIdSessionDelegate,
            reboardingManager,
            analyticsTracker,
            messagesManager
        )
    }
}
