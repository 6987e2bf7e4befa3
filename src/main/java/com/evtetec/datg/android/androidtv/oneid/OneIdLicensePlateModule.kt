/*
 * Dagger module that holds a license-plate view, an optional auth request type and an optional
 * layout, all given at construction. It combines them with injected auth, profile, messaging,
 * analytics and geo dependencies to build the license-plate presenter. Each presenter it provides
 * is therefore bound to the view passed to this module.
 */
package com.evtetec.datg.android.androidtv.oneid

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate
import com.evtetec.datg.android.androidtv.oneid.presenter.OneIdLicensePlatePresenter
import com.evtetec.datg.android.androidtv.profile.ProfileManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.pluto.model.Layout

import dagger.Module
import dagger.Provides

@Module
class OneIdLicensePlateModule(
    private val view: LicensePlate.View,
    private val requestAuthType: RequestAuthType?,
    private val layout: Layout?
) {

    /**
     * The method has no scope annotation, so each injection request builds a new presenter that
     * reuses the same view, request type and layout.
     */
    @Provides
    fun provideLicensePlatePresenter(
        oneIdManager: OneIdManager,
        profileManager: ProfileManager,
        messageHandler: MessageHandler,
        analyticsTracker: AnalyticsTracker,
        geoStatusRepository: GeoStatusRepository
    ): LicensePlate.Presenter {
        return OneIdLicensePlatePresenter(
            view = view,
            oneIdManager = oneIdManager,
            profileManager = profileManager,
            messageHandler = messageHandler,
            analyticsTracker = analyticsTracker,
            geoStatusRepository = geoStatusRepository,
            requestAuthType = requestAuthType,
            layout = layout
        )
    }
}
