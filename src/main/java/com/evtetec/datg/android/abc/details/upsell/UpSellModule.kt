/*
 * Dagger module that builds UpSellPresenter from the view and show id given at construction plus
 * injected session, profile, analytics and navigation objects.
 */
package com.evtetec.datg.android.abc.details.upsell

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.profile.Profile
import dagger.Module
import dagger.Provides

@Module
class UpSellModule(
    private val view: UpSellView,
    private val showId: String
) {
    @Provides
    fun provideUpSellPresenter(
        sessionDelegate: OneIdSessionDelegate,
        profileManager: Profile.Manager,
        analyticsTracker: AnalyticsTracker,
        navigator: Navigator
    ): UpSellPresenter {
        // Leaves out the scheduler arguments, so the presenter uses the io and main-thread
        // defaults.
        return UpSellPresenter(view, sessionDelegate, profileManager, analyticsTracker, showId, navigator)
    }
}
