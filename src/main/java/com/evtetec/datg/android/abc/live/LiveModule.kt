/*
 * Dagger module that provides the live screen's presenter and a HardwareLocationManager, using the
 * Live.View and Activity given to its constructor. The presenter provider picks one of two
 * presenter classes from Guardians.isNewScheduleEnabled. It passes both the same arguments,
 * including the HardwareLocationManager from the second provider.
 */
package com.evtetec.datg.android.abc.live

import android.app.Activity
import android.content.res.Resources
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.FragmentScope
import com.evtetec.datg.android.abc.common.extensions.isNewScheduleEnabled
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.live.guide.GuideRepository
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import dagger.Module
import dagger.Provides

@Module
class LiveModule(private val liveView: Live.View, private val activity: Activity) {

    /**
     * Because of FragmentScope, one presenter is kept per scoped component. The flag is read only
     * when that instance is first created, so flipping it later does not swap the implementation
     * of an existing component.
     */
    @FragmentScope
    @Provides
    fun provideLivePresenter(
            authenticationManager: AuthenticationManager,
            geoManager: HardwareLocationManager,
            navigator: Navigator,
            contentManager: Content.Manager,
            userConfigRepository: UserConfigRepository,
            messagesManager: Messages.Manager,
            guideRepository: GuideRepository,
            affiliatesManager: AffiliatesManager,
            analyticsTracker: AnalyticsTracker,
            brand: Brand,
            castManager: CastManager,
            geoStatusRepository: GeoStatusRepository,
            earlyAuthCheck: EarlyAuthCheck,
            resources: Resources): Live.Presenter{

        // True selects LivePresenter and false selects LivePresenterLegacy. Both constructors
        // receive identical arguments in identical order, so any dependency added to one call has
        // to be added to the other.
        return if (Guardians.isNewScheduleEnabled())
        {
            LivePresenter(
                    brand,
                    liveView,
                    contentManager,
                    authenticationManager,
                    geoManager,
                    navigator,
                    userConfigRepository,
                    affiliatesManager,
                    messagesManager,
                    guideRepository,
                    analyticsTracker,
                    castManager,
                    geoStatusRepository,
                    earlyAuthCheck,
                    resources)
        }
        else
        {
            // Argument order here differs from this method's parameter order, with
            // affiliatesManager placed before messagesManager. New arguments must match the
            // constructor's order, not the parameter list.
            LivePresenterLegacy(
                    brand,
                    liveView,
                    contentManager,
                    authenticationManager,
                    geoManager,
                    navigator,
                    userConfigRepository,
                    affiliatesManager,
                    messagesManager,
                    guideRepository,
                    analyticsTracker,
                    castManager,
                    geoStatusRepository,
                    earlyAuthCheck,
                    resources)
        }
    }


    /**
     * Scoped the same way, so every consumer in the component, including the presenter, shares one
     * HardwareLocationManager built from the module's activity.
     */
    @FragmentScope
    @Provides
    fun provideHardwareLocationManager(): HardwareLocationManager {
        return HardwareLocationManager(activity)
    }

}
