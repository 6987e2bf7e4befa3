/*
 * Dagger module built in the activity's inject with the view and the screen's extras. Dagger
 * supplies context, analytics tracker and geo status repository, and the module combines them with
 * its constructor values to create the presenter.
 */
package com.evtetec.datg.android.abc.details.about

import android.content.Context
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import dagger.Module
import dagger.Provides

@Module
class ContentDetailsAboutModule(
    private val showDetailsView: ContentDetailsAbout.View,
    private val about: LayoutModule,
    private val show: Show?,
    private val theme: Theme?
) {

    /**
     * Under ActivityScope, one component instance keeps returning the same presenter. Show and
     * theme are passed through as they are and may be null.
     */
    @Provides
    @ActivityScope
    fun provideShowDetailsPresenter(
        context: Context,
        analyticsTracker: AnalyticsTracker,
        geoStatusRepository: GeoStatusRepository
    ): ContentDetailsAbout.Presenter =
        ContentDetailsAboutPresenter(
            context,
            showDetailsView,
            analyticsTracker,
            show,
            about,
            theme,
            geoStatusRepository
        )

}
