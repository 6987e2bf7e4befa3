/*
 * Supplies the splash screen controller to the splash subcomponent. The module is built with three
 * per-screen values that the graph cannot provide: a Context, the StartupView and the optional
 * deep link. Its one provider method joins these with thirteen values that the graph resolves.
 */
package com.evtetec.datg.android.androidtv.startup

import android.content.Context

import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.LaunchNumberRepository
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.content.hero.HeroIndexRepository
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.navigation.Navigator
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.reboarding.ReboardingManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.milano.auth.Authentication

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * Builds the splash controller for one splash screen: [view] is that screen, [deepLinkUri] the
 * link the app was opened with, if any.
 */
@Module
class SplashScreenModule(
    private val context: Context,
    private val view: StartupView,
    private val deepLinkUri: String?
) {

    /**
     * This method has no scope, so Dagger calls it for each request and each injection gets its
     * own controller. The module's three values go first in the constructor, followed by the graph
     * values in parameter order. startupFlow must be the binding named "main". deepLinkUri may be
     * null and is passed through unchanged.
     */
    @Provides
    fun provideSplashScreenController(
        messageHandler: MessageHandler,
        deeplinkHandler: DeeplinkHandler,
        analyticsTracker: AnalyticsTracker,
        launchNumberRepository: LaunchNumberRepository,
        geoStatusRepository: GeoStatusRepository,
        apiProxy: ApiProxy,
        reboardingManager: ReboardingManager,
        @Named("main") startupFlow: StartupFlow,
        authenticationManager: Authentication.Manager,
        heroIndexRepository: HeroIndexRepository,
        navigator: Navigator,
        distributorProvider: DistributorProvider,
        activationRouter: ActivationRouter
    ): SplashScreenController = SplashScreenController(
        context,
        view,
        deepLinkUri,
        messageHandler,
        deeplinkHandler,
        analyticsTracker,
        launchNumberRepository,
        geoStatusRepository,
        apiProxy,
        reboardingManager,
        startupFlow,
        authenticationManager,
        heroIndexRepository,
        navigator,
        distributorProvider,
        activationRouter
    )
}
