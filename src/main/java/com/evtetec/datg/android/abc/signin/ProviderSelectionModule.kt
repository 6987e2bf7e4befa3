/*
 * Supplies the sign-in screen's presenter for one activity's Dagger subcomponent. Values known
 * only at launch (the view, player, hero, channel, brand and live flag) arrive through the
 * constructor. Injected services are combined with these when the presenter is built. The module
 * also builds a GlobalDistributorsRequester from startup and repository dependencies, which Dagger
 * then passes into the presenter provider. Both bindings are activity-scoped, so each subcomponent
 * holds one instance of each.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.repository.AppConfigRepository
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester
import com.evtetec.datg.android.abc.startup.steps.Startup
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.config.model.Brand

import dagger.Module
import dagger.Provides

@Module
class ProviderSelectionModule(private val providerSelectionView: ProviderSelection.View, private val playerData: PlayerData?, private val heroData: HeroData?, private val selectedChannelId: String?, private val brand: Brand?, private val isLive: Boolean) {

    /**
     * Activity scope makes repeated requests within the same subcomponent return the same
     * presenter.
     */
    @ActivityScope
    @Provides
    fun provideProviderSelectionPresenter(
            providerService: ProviderService,
            appConfigRepository: AppConfigRepository,
            userConfigRepository: UserConfigRepository,
            navigator: Navigator,
            authenticationManager: AuthenticationManager,
            analyticsTracker: AnalyticsTracker,
            deepLinkManager: DeepLinkManager,
            distributorsRequester: GlobalDistributorsRequester) : ProviderSelection.Presenter {

        // The arguments are positional and must follow the presenter constructor's order, which
        // puts isLive before brand, unlike this module's constructor.
        return ProviderSelectionPresenter(
                providerSelectionView,
                playerData,
                heroData,
                selectedChannelId,
                isLive,
                brand,
                authenticationManager,
                navigator,
                appConfigRepository,
                providerService,
                userConfigRepository,
                analyticsTracker,
                deepLinkManager,
                distributorsRequester
        )
    }

    /**
     * This is declared here so the presenter provider can receive it as a parameter. It is scoped
     * to the same activity subcomponent.
     */
    @ActivityScope
    @Provides
    fun provideGlobalDistributorsRequester(startupService: Startup.Service,
                                           distributorRepository: DistributorRepository,
                                           geoStatusRepository: GeoStatusRepository) : GlobalDistributorsRequester {
        return GlobalDistributorsRequester(
                startupService,
                distributorRepository,
                geoStatusRepository
        )
    }
}
