/*
 * Dagger module that builds the on-demand cast controller presenter from the view handed to the
 * module and graph-supplied dependencies, exposing it as CastControllerVod.Presenter with one
 * instance per activity-scoped component.
 */
package com.evtetec.datg.android.abc.chromecast

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerVod
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerVodPresenter
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.di.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class CastControllerVodModule(private val controllerVodView: CastControllerVod.View) {

    @ActivityScope
    @Provides
    fun provideCastControllerPresenter(
        analyticsTracker: AnalyticsTracker,
        castManager: CastManager,
        castListeningSubject: CastListeningSubject,
        navigator: Navigator
    ): CastControllerVod.Presenter {
        return CastControllerVodPresenter(castManager, controllerVodView, castListeningSubject, analyticsTracker, navigator)
    }
}
