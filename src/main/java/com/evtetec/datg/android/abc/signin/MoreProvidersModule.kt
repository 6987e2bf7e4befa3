/*
 * Dagger module that holds the activity's view and launch extras and combines them with services
 * from the graph to build the presenter injected into the activity.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.nebula.config.model.Brand
import dagger.Module
import dagger.Provides

/**
 * Its constructor values come from the activity's intent extras, with the activity itself as the
 * view.
 */
@Module
class MoreProvidersModule(private val view: MoreProviders.View,
                          private val playerData: PlayerData?,
                          private val heroData: HeroData?,
                          private val selectedChannelId: String?,
                          private val isLive: Boolean,
                          private val brand: Brand?) {
    /**
     * Marked with ActivityScope, so the component reuses one presenter within that scope. The
     * services are resolved by Dagger, and the held values are passed positionally, so their order
     * must match MoreProvidersPresenter's constructor.
     */
    @ActivityScope
    @Provides
    fun provideMoreProvidersPresenter(providerService: ProviderService,
                                      userConfigRepository: UserConfigRepository,
                                      navigator: Navigator,
                                      authenticationManager: AuthenticationManager,
                                      analyticsTracker: AnalyticsTracker,
                                      deepLinkManager: DeepLinkManager
    ): MoreProviders.Presenter = MoreProvidersPresenter(view, playerData,
            heroData, selectedChannelId, providerService, userConfigRepository,
            navigator, isLive, brand, authenticationManager, analyticsTracker,
            deepLinkManager)
}
