package com.evtetec.datg.android.androidtv.home

import android.app.Activity

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.main.view.MainView
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * Builds the home page's presenter for one home page: [view] is that page, shown in [activity],
 * and [navigation] moves the navigation bar when the page asks to.
 */
@Module
class HomeModule(
    private val activity: Activity,
    private val view: Content.View,
    private val navigation: MainView.Navigation?
) {

    @Provides
    fun provideHomePresenter(
        analyticsTracker: AnalyticsTracker,
        apiProxy: ApiProxy,
        videoProgressManager: VideoProgressManager,
        @Named("appName") appName: String
    ): Content.Presenter =
        HomeContentPresenter(activity, view, navigation, analyticsTracker, apiProxy, videoProgressManager, appName)
}
