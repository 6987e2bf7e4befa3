/*
 * Supplies the About screen's presenter to a Dagger graph. The module is built around the
 * fragment's About.View. Its provider combines that view with dependencies from the graph into an
 * AboutPresenter held for the fragment scope.
 */
package com.evtetec.datg.android.abc.about

import android.content.Context
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.FragmentScope
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.geo.GeoStatusRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class AboutModule(
        private val view: About.View
) {
    @FragmentScope
    @Provides
    fun provideAboutPresenter(
            contentManager: Content.Manager,
            navigator: Navigator,
            context: Context,
            @Named("versionName") appBuildNumber: String,
            @Named("appName") appName: String,
            analyticsTracker: AnalyticsTracker,
            geoStatusRepository: GeoStatusRepository,
            messagesManager: Messages.Manager,
            marketingPrivacy: MarketingPrivacy
    ): About.Presenter = AboutPresenter(
            contentManager, navigator, view, context, appBuildNumber, appName, analyticsTracker,
            geoStatusRepository, messagesManager, marketingPrivacy
    )
}
