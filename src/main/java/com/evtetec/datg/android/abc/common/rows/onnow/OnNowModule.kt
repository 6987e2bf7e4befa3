/*
 * Dagger module that supplies the presenter for the On Now row, so OnNowAdapterItem can receive an
 * OnNow.Presenter by injection. Every dependency the presenter needs arrives as a parameter
 * resolved from the Dagger graph. OnNowInteractor comes from its own @Inject constructor.
 */
package com.evtetec.datg.android.abc.common.rows.onnow

import android.content.res.Resources

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.live.HardwareLocationManager
import com.evtetec.datg.android.abc.live.guide.GuideRepository

import dagger.Module
import dagger.Provides

@Module
class OnNowModule {

    /**
     * There is no scope annotation, so each request for OnNow.Presenter builds a new
     * OnNowPresenter. This gives each row item its own presenter. The last two arguments are
     * passed by name.
     */
    @Provides
    fun provideOnNowPresenter(resources: Resources,
                           interactor: OnNowInteractor,
                           navigator: Navigator,
                           analyticsTracker: AnalyticsTracker,
                           authenticationManager: AuthenticationManager,
                           userConfigRepository: UserConfigRepository,
                           hardwareLocationManager: HardwareLocationManager,
                           guideRepository: GuideRepository) : OnNow.Presenter {
        return OnNowPresenter(resources, interactor, navigator, analyticsTracker, authenticationManager, userConfigRepository,
            hardwareLocationManager = hardwareLocationManager, guideRepository = guideRepository)
    }
}
