/*
 * Provides the license plate presenter for the TV provider subcomponent. The module is built per
 * fragment with six values that the graph cannot supply. Its provider method combines them with
 * nine graph values into a TvProviderLicensePlatePresenter, exposed under the
 * LicensePlate.Presenter interface.
 */
package com.evtetec.datg.android.androidtv.tvprovider

import android.content.Context
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.auth.util.Activation
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate
import com.evtetec.datg.android.androidtv.live.LiveManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.config.model.Brand
import dagger.Module
import dagger.Provides

/**
 * Carries what the graph cannot supply: the license plate [view] and its [context], where to go
 * once signed in, the layout that asked for the sign-in and the video, if any.
 */
@Module
class TvProviderLicensePlateModule(
    private val view: LicensePlate.View,
    private val context: Context,
    private val destinationScreen: DestinationScreen,
    private val layoutTitle: String?,
    private val layoutType: String?,
    private val videoEventInfo: VideoEventInfo?
) {

    /**
     * The constructor takes view, context and destinationScreen first, then the nine graph values,
     * then layoutTitle, layoutType and videoEventInfo last. layoutTitle and layoutType are both
     * String?, so swapping them still compiles. The nullable values are passed on unchanged, and
     * because the method has no scope, each injection builds a new presenter.
     */
    @Provides
    fun provideLicensePlatePresenter(
        brand: Brand,
        activationManager: Activation.Manager,
        authenticationManager: Authentication.Manager,
        distributorProvider: DistributorProvider,
        geoStatusRepository: GeoStatusRepository,
        deeplinkHandler: DeeplinkHandler,
        liveManager: LiveManager,
        messageHandler: MessageHandler,
        analyticsTracker: AnalyticsTracker
    ): LicensePlate.Presenter = TvProviderLicensePlatePresenter(
        view, context, destinationScreen, brand, activationManager, authenticationManager,
        distributorProvider, geoStatusRepository, deeplinkHandler, liveManager, messageHandler,
        analyticsTracker, layoutTitle, layoutType, videoEventInfo
    )
}
