/*
 * Supplies the settings screen's dependencies to a Dagger subcomponent. The module is built with
 * the fragment's view, which the presenter provider passes into a new SettingsPresenter along with
 * collaborators from the graph, and it binds the push-provider settings type to the Braze
 * implementation.
 */
package com.evtetec.datg.android.abc.settings

import android.content.Context

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.FragmentScope
import com.evtetec.datg.android.abc.common.pushnotifications.BrazePushSettings
import com.evtetec.datg.android.abc.common.pushnotifications.PushNotificationProviderSettings
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.profile.Profile

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class SettingsModule(private val view: Settings.View) {

    @FragmentScope
    @Provides
    fun provideSettingsPresenter(
            context: Context,
            analyticsTracker: AnalyticsTracker,
            @Named("searchContentProvider") searchContentProvider: String,
            userConfigRepository: UserConfigRepository,
            profileManager: Profile.Manager,
            pushProviderSettings: PushNotificationProviderSettings,
            contentManager: Content.Manager): Settings.Presenter {

        return SettingsPresenter(view, analyticsTracker, searchContentProvider, context, userConfigRepository, profileManager, pushProviderSettings, contentManager)
    }

    /**
     * Unscoped binding: it returns whatever BrazePushSettings instance the graph supplies, under
     * the PushNotificationProviderSettings type the presenter asks for.
     */
    @Provides
    fun providePushNotificationProviderSettings(braze: BrazePushSettings): PushNotificationProviderSettings{
        return braze;
    }

}
