/*
 * Dagger module that builds the splash screen's presenter and the startup step objects for one
 * activity's graph. The constructor carries values known only when the activity launches (view,
 * deep link, notification flag), and only the presenter provider uses them. Every other dependency
 * is pulled from the graph. Every provider is @ActivityScope, so within one component instance
 * each binding is created once and then reused by every consumer in that component.
 */
package com.evtetec.datg.android.abc.startup

import android.content.Context
import com.evtetec.datg.android.abc.analytics.AnalyticsConfigurationService
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.AppLifecycleCallback
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.onboarding.OnboardingRepositoryKyln
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.abc.reboarding.ReboardingManager
import com.evtetec.datg.android.abc.startup.steps.AnalyticsInitializer
import com.evtetec.datg.android.abc.startup.steps.AppStartupTracker
import com.evtetec.datg.android.abc.startup.steps.AuthManagerInitializer
import com.evtetec.datg.android.abc.startup.steps.AuthenticationChecker
import com.evtetec.datg.android.abc.startup.steps.ConfigLoader
import com.evtetec.datg.android.abc.startup.steps.DeviceTimeChecker
import com.evtetec.datg.android.abc.startup.steps.FavoriteListLoader
import com.evtetec.datg.android.abc.startup.steps.GeoChecker
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester
import com.evtetec.datg.android.abc.startup.steps.InternetConnectivityChecker
import com.evtetec.datg.android.abc.startup.steps.MessagesRetrieval
import com.evtetec.datg.android.abc.startup.steps.OneIdChecker
import com.evtetec.datg.android.abc.startup.steps.PreAuthorizedResourcesChecker
import com.evtetec.datg.android.abc.startup.steps.ProfileChecker
import com.evtetec.datg.android.abc.startup.steps.Startup
import com.evtetec.datg.android.abc.startup.steps.TrackAppLaunchStep
import com.evtetec.datg.android.abc.startup.steps.VersionChecker
import com.evtetec.datg.android.abc.startup.steps.VideoProgressLoader
import com.evtetec.datg.android.geo.GeoStatusRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The three constructor values are fixed for the module's lifetime. A new activity launch needs a
 * new module instance to carry a different deep link or notification flag.
 */
@Module
class AbcSplashScreenModule(
    private val splashScreenView: SplashScreen.View,
    private val deepLinkUri: DeepLink?,
    private val fromNotification: Boolean
) {

    /**
     * Combines the module's own launch values with the eight graph-supplied dependencies. The deep
     * link may be null, and it is passed on unchanged.
     */
    @Provides
    @ActivityScope
    fun provideSplashScreenPresenter(
        splashScreenInteractor: SplashScreen.Interactor,
        navigator: Navigator,
        deepLinkManager: DeepLinkManager,
        userConfigRepository: UserConfigRepository,
        reboardingManager: ReboardingManager,
        analyticsTracker: AnalyticsTracker,
        geoStatusRepository: GeoStatusRepository,
        onboardingRepositoryKyln: OnboardingRepositoryKyln,
        distributorRepository: DistributorRepository
    ): SplashScreen.Presenter {
        // Arguments are positional, so their order must match SplashScreenPresenter's constructor.
        // The view comes first, the deep link fourth and fromNotification last.
        return SplashScreenPresenter(
            splashScreenView,
            splashScreenInteractor,
            navigator,
            deepLinkUri,
            deepLinkManager,
            userConfigRepository,
            reboardingManager,
            analyticsTracker,
            geoStatusRepository,
            onboardingRepositoryKyln,
            distributorRepository,
            fromNotification
        )
    }

    /**
     * The declared return type is the binding Dagger registers. Here it is written out, but for
     * the providers below it is inferred from the constructed class.
     */
    @Provides
    @ActivityScope
    fun provideAnalyticsInitializer(
        context: Context,
        analyticsConfigurationService: AnalyticsConfigurationService,
        analyticsTracker: AnalyticsTracker,
        appLifecycleCallback: AppLifecycleCallback
    ): AnalyticsInitializer =
        AnalyticsInitializer(
            context,
            analyticsConfigurationService,
            analyticsTracker,
            appLifecycleCallback
        )

    /**
     * The inferred return type makes Dagger bind the concrete AppStartupTracker class, so
     * consumers must request that class and not a supertype.
     */
    @Provides
    @ActivityScope
    fun provideAppStartupTracker(
        analyticsTracker: AnalyticsTracker
    ) = AppStartupTracker(analyticsTracker)

    @Provides
    @ActivityScope
    fun provideAuthManagerInitializer(
        authenticationManager: AuthenticationManager
    ) = AuthManagerInitializer(authenticationManager)

    @Provides
    @ActivityScope
    fun provideAuthenticationChecker(
        context: Context,
        authenticationManager: AuthenticationManager
    ) = AuthenticationChecker(context, authenticationManager)

    /**
     * ConfigLoader, DeviceTimeChecker, GeoChecker, GlobalDistributorsRequester, MessagesRetrieval,
     * ProfileChecker and VersionChecker all take the same Startup.Service binding. Changing how it
     * is provided affects all of them.
     */
    @Provides
    @ActivityScope
    fun provideConfigLoader(
        startupService: Startup.Service
    ) = ConfigLoader(startupService)

    @Provides
    @ActivityScope
    fun provideDeviceTimeChecker(
        context: Context,
        startupService: Startup.Service,
        geoStatusRepository: GeoStatusRepository
    ) = DeviceTimeChecker(context, startupService, geoStatusRepository)

    /**
     * FavoriteListLoader and VideoProgressLoader share the same Profile.Manager binding.
     */
    @Provides
    @ActivityScope
    fun provideFavoriteListLoader(
        profileManager: Profile.Manager
    ) = FavoriteListLoader(profileManager)

    /**
     * GeoChecker and DeviceTimeChecker also receive the GeoStatusRepository that the presenter
     * gets, so they work against the same geo binding.
     */
    @Provides
    @ActivityScope
    fun provideGeoChecker(
        startupService: Startup.Service,
        geoStatusRepository: GeoStatusRepository,
        analyticsTracker: AnalyticsTracker
    ) = GeoChecker(startupService, geoStatusRepository, analyticsTracker)

    @Provides
    @ActivityScope
    fun provideGlobalDistributorsRequester(
        startupService: Startup.Service,
        distributorRepository: DistributorRepository,
        geoStatusRepository: GeoStatusRepository
    ) = GlobalDistributorsRequester(startupService, distributorRepository, geoStatusRepository)

    @Provides
    @ActivityScope
    fun provideInternetConnectivityChecker(context: Context) = InternetConnectivityChecker(context)

    /**
     * The locale string is matched by the "defaultLocale" qualifier, not by its type alone.
     * Without a String bound under that exact name, the Dagger graph fails to compile.
     */
    @Provides
    @ActivityScope
    fun provideMessagesRetrieval(
        @Named("defaultLocale") locale: String,
        startupService: Startup.Service,
        messagesRepository: Messages.Repository
    ) = MessagesRetrieval(locale, startupService, messagesRepository)

    /**
     * Dagger matches this binding by its return type, OnboardingRepositoryKyln, not by the method
     * name. That is how it satisfies the presenter provider's onboardingRepositoryKyln parameter.
     */
    @Provides
    @ActivityScope
    fun provideOneIdLoginRepository(context: Context) = OnboardingRepositoryKyln(context)

    @Provides
    @ActivityScope
    fun providePreAuthChecker(
        authenticationManager: AuthenticationManager
    ) = PreAuthorizedResourcesChecker(authenticationManager)

    @Provides
    @ActivityScope
    fun provideProfileChecker(startupService: Startup.Service) = ProfileChecker(startupService)

    /**
     * Exposes the concrete SplashScreenInteractor under the SplashScreen.Interactor interface that
     * the presenter provider asks for. The graph must be able to build SplashScreenInteractor
     * itself.
     */
    @Provides
    @ActivityScope
    fun provideSplashScreenInteractor(
        interactor: SplashScreenInteractor
    ): SplashScreen.Interactor = interactor

    @Provides
    @ActivityScope
    fun provideTrackAppLaunchStep(
        analyticsTracker: AnalyticsTracker
    ) = TrackAppLaunchStep(analyticsTracker)

    @Provides
    @ActivityScope
    fun provideVersionChecker(context: Context, startupService: Startup.Service) =
        VersionChecker(context, startupService)

    @Provides
    @ActivityScope
    fun provideVideoProgressLoader(
        profileManager: Profile.Manager
    ) = VideoProgressLoader(profileManager)

    /**
     * The method name has no effect on injection. Consumers get this checker by requesting the
     * OneIdChecker type.
     */
    @Provides
    @ActivityScope
    fun providerOneIdChecker(
        sessionDelegate: OneIdSessionDelegate
    ) = OneIdChecker(sessionDelegate)

}
