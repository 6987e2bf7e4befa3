/*
 * Dagger module that builds the live-stream cast controller presenter from the view handed to the
 * module, with the tracker, cast manager, listening subject and navigator supplied by the graph;
 * @ActivityScope keeps one presenter per scoped component.
 */
package com.evtetec.datg.android.abc.chromecast

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.chromecast.controller.CastController
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerLive
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerLivePresenter
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.di.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class CastControllerLiveModule(private val controllerLiveView: CastControllerLive.View) {

    @ActivityScope
    @Provides
    fun provideCastControllerPresenter(
        analyticsTracker: AnalyticsTracker,
        castManager: CastManager,
        castListeningSubject: CastListeningSubject,
        navigator: Navigator
    ): CastController.Presenter {
        // The same module view instance is given to every presenter this module creates.
        return CastControllerLivePresenter(castManager, controllerLiveView, castListeningSubject, analyticsTracker, navigator)
    }
}
