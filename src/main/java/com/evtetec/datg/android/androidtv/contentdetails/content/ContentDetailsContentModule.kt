package com.evtetec.datg.android.androidtv.contentdetails.content

import android.content.Context

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.content.Content
import com.evtetec.datg.android.androidtv.main.view.MainView
import com.evtetec.datg.android.androidtv.proxy.ApiProxy

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * Builds the presenter of one show or collection content page: [view] is the page, [navigation]
 * moves the navigation bar when the page asks to, and the page prefers [videoSource] and filters
 * by [contentPageCategoryFilter].
 */
@Module
class ContentDetailsContentModule(
    private val context: Context,
    private val view: ContentDetailsContent.View,
    private val navigation: MainView.Navigation?,
    private val videoSource: String?,
    private val contentPageCategoryFilter: String?
) {

    @Provides
    fun provideContentDetailsContentPresenter(
        analyticsTracker: AnalyticsTracker,
        apiProxy: ApiProxy,
        @Named("appName") appName: String
    ): Content.Presenter = ContentDetailsContentPresenter(
        context,
        view,
        navigation,
        analyticsTracker,
        apiProxy,
        videoSource,
        contentPageCategoryFilter,
        appName
    )
}
