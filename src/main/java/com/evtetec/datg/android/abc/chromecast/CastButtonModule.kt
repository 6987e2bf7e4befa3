/*
 * A Dagger module that takes the view, optional video data and the launch flag at construction.
 * Its provider merges them with the injected tracker, cast manager, state subject and navigator
 * into a CastButtonPresenter. Because of @ActivityScope, one activity component shares a single
 * presenter.
 */
package com.evtetec.datg.android.abc.chromecast

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.ui.player.PlayerData

import dagger.Module
import dagger.Provides

@Module
class CastButtonModule(private val castButtonView: CastButton.View,
                       private val videoData: PlayerData? = null,
                       private val controlLaunchingCast: Boolean) {

    @Provides
    @ActivityScope
    fun provideCastButtonPresenter(analyticsTracker: AnalyticsTracker,
                                   castManager: CastManager,
                                   castListeningSubject: CastListeningSubject,
                                   navigator: Navigator): CastButton.Presenter {
        // A null videoData makes the presenter start live casting, not VOD casting.
        return CastButtonPresenter(
                castManager = castManager,
                castButtonView = castButtonView,
                videoData = videoData,
                castListeningSubject = castListeningSubject,
                analyticsTracker = analyticsTracker,
                controlLaunchingCast = controlLaunchingCast,
                navigator = navigator)
    }

}
