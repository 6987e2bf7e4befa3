/*
 * Dagger module that builds the cast menu presenter for an activity from the view given at
 * construction and the injected tracker, manager, state subject and navigator.
 */
package com.evtetec.datg.android.abc.chromecast

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.di.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class CastMenuModule(private val castView: CastMenu.View) {

    /**
     * Activity scope means one presenter instance is shared within that activity's component.
     */
    @ActivityScope
    @Provides
    fun provideCastMenuPresenter(
        analyticsTracker: AnalyticsTracker,
        castManager: CastManager,
        castListeningSubject: CastListeningSubject,
        navigator: Navigator
    ): CastMenu.Presenter {
        // The view comes first and the tracker moves to fourth place to match the presenter
        // constructor, and the default schedulers are kept.
        return CastMenuPresenter(castView, castManager, castListeningSubject, analyticsTracker, navigator)
    }
}
