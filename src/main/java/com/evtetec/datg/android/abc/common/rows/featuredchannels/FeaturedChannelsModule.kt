/*
 * Dagger module that builds the featured-channels presenter from injected dependencies. The
 * provider has no scope annotation, so Dagger creates a new `FeaturedChannelsPresenter` for each
 * request; each adapter item therefore gets its own presenter.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import android.content.res.Resources

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.live.HardwareLocationManager

import dagger.Module
import dagger.Provides

@Module
class FeaturedChannelsModule {

    /**
     * The return type is the `FeaturedChannels.Presenter` interface, so injection sites such as
     * `FeaturedChannelsAdapterItem` depend only on that contract and not on the concrete class.
     */
    @Provides
    fun provideFeaturedChannelsPresenter(
        resources: Resources,
        featuredChannelsInteractor: FeaturedChannelsInteractor,
        navigator: Navigator,
        analyticsTracker: AnalyticsTracker,
        authenticationManager: AuthenticationManager,
        userConfigRepository: UserConfigRepository,
        earlyAuthCheck: EarlyAuthCheck,
        hardwareLocationManager: HardwareLocationManager
    ): FeaturedChannels.Presenter =
        FeaturedChannelsPresenter(
            resources,
            featuredChannelsInteractor,
            navigator,
            analyticsTracker,
            authenticationManager,
            userConfigRepository,
            earlyAuthCheck,
            hardwareLocationManager
        )
}
