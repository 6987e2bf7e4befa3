/*
 * Builds the sign-in presenter for one activity. It takes the view and the intent values as
 * constructor arguments, and gets the shared services from the application component it is added
 * to with plus. The activity creates one module in each onCreate, so these values stay fixed for
 * that injection.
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
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Distributor
import dagger.Module
import dagger.Provides

/**
 * Every field except view and isLive is nullable, matching the optional extras the activity reads.
 */
@Module
class ProviderSignInModule(private val view: ProviderSignIn.View,
                           private val provider: Distributor?,
                           private val playerData: PlayerData?,
                           private val heroData: HeroData?,
                           private val selectedChannelId: String?,
                           private val isLive: Boolean,
                           private val brand: Brand?) {

    /**
     * ActivityScope keeps one presenter per component, so repeated injection from the same
     * component gets the same instance.
     */
    @Provides
    @ActivityScope
    fun provideProviderSignInPresenter(authenticationManager: AuthenticationManager,
                                       geoStatusRepository: GeoStatusRepository,
                                       navigator: Navigator,
                                       userConfigRepository: UserConfigRepository,
                                       analyticsTracker: AnalyticsTracker,
                                       deepLinkManager: DeepLinkManager): ProviderSignIn.Presenter {
        // Arguments are passed by position. geoStatusRepository comes before authenticationManager
        // to match the presenter's constructor, which is a different order from this method's
        // parameters.
        return ProviderSignInPresenter(view,
                                       provider,
                                       playerData,
                                       heroData,
                                       selectedChannelId,
                                       isLive,
                                       brand,
                                       geoStatusRepository,
                                       authenticationManager,
                                       navigator,
                                       userConfigRepository,
                                       analyticsTracker,
                                       deepLinkManager)
    }
}
