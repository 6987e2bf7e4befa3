package com.evtetec.datg.android.androidtv.di.component;

import android.app.Application;
import android.content.Context;
import com.evtetec.datg.android.androidtv.activation.presenter.TvActivationRouter_Factory;
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider_Factory;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker_Factory;
import com.evtetec.datg.android.androidtv.analytics.LaunchNumberRepository;
import com.evtetec.datg.android.androidtv.analytics.LaunchNumberRepository_Factory;
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeTracker;
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreTracker;
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreTracker_Factory;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.DefaultOmnitureClientProperties;
import com.evtetec.datg.android.androidtv.analytics.omniture.DefaultOmnitureClientProperties_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureAppEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureAppEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureCardEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConcurrencyMonitoringEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConcurrencyMonitoringEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureErrorHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureErrorHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMvpdEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMvpdEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMyListEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMyListEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureNavigationEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureNavigationEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmniturePageEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmniturePageEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureSearchEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureSearchEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureUserSettings;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureUserSettings_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVideoEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVideoEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVoiceEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVoiceEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.telemetry.TelemetryTracker_Factory;
import com.evtetec.datg.android.androidtv.auth.AdobeEarlyAuthCheck;
import com.evtetec.datg.android.androidtv.auth.AdobeEarlyAuthCheck_Factory;
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager_Factory;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider_Factory;
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository;
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository_Factory;
import com.evtetec.datg.android.androidtv.common.ConnectionManager;
import com.evtetec.datg.android.androidtv.common.ConnectionManager_Factory;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.config.MessageHandler_Factory;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler_Factory;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler_Factory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideBrazeTrackerFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideKochavaAuthTrackerFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideKochavaNavigationTrackerFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideKochavaTrackerFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideKochavaVideoTrackerFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideTelemetryEnvironmentFactory;
import com.evtetec.datg.android.androidtv.di.module.ApiProxyModule;
import com.evtetec.datg.android.androidtv.di.module.ApiProxyModule_ProvideApiProxyFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ContextFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideAppNameFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideApplicationFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideApplicationIdFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideBrandFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideBuildNumberFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideConfigUrlFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideDefaultLocaleFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideDeviceIdFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideDistributorRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideFavoriteRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideIsDebugFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideLifecycleTrackerFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideMenuRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideMessageRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideObserveOnSchedulerFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideResourcesFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideStorageFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideSubscribeOnSchedulerFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideVersionNameFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideVideoProgressDaoFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideVideoProgressLocalDataSourceFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideVideoProgressRemoteDataSourceFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideAuthenticationManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideClientlessAuthenticationManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideEarlyAuthCheckFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProviderAuthenticationWorkflowFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProviderAuthorizationWorfklowFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvidesClientlessAuthenticationServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.BuildConfigModule;
import com.evtetec.datg.android.androidtv.di.module.BuildConfigModule_ProvideBuildConfigFactory;
import com.evtetec.datg.android.androidtv.di.module.ConcurrencyMonitoringModule;
import com.evtetec.datg.android.androidtv.di.module.ConcurrencyMonitoringModule_ProvideAdobeConcurrencyIdFactory;
import com.evtetec.datg.android.androidtv.di.module.ConcurrencyMonitoringModule_ProvideApplicationPlatformFactory;
import com.evtetec.datg.android.androidtv.di.module.ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.InteractiveAdsModule;
import com.evtetec.datg.android.androidtv.di.module.OmnitureClientModule;
import com.evtetec.datg.android.androidtv.di.module.OmnitureClientModule_ProvideOmnitureClientPropertiesFactory;
import com.evtetec.datg.android.androidtv.di.module.OneIdModule;
import com.evtetec.datg.android.androidtv.di.module.OneIdModule_ProvideOneIdManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.OneIdModule_ProvideOneIdRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ProductDataModule;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideConnectivityUtilFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideCurrentDistributorProviderFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideLiveManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideNotificationRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideOneIdServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideProfileServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideShowServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.StartupModule;
import com.evtetec.datg.android.androidtv.di.module.StartupModule_ProvideAndroidTvChannelsStartupFlowFactory;
import com.evtetec.datg.android.androidtv.di.module.factory.LiveFactoryModule;
import com.evtetec.datg.android.androidtv.endcard.service.EndCardServiceApiProxy;
import com.evtetec.datg.android.androidtv.endcard.service.EndCardServiceApiProxy_Factory;
import com.evtetec.datg.android.androidtv.live.ChannelRepository;
import com.evtetec.datg.android.androidtv.live.ChannelRepository_Factory;
import com.evtetec.datg.android.androidtv.notification.NotificationRepository;
import com.evtetec.datg.android.androidtv.notification.NotificationRepository_Factory;
import com.evtetec.datg.android.androidtv.profile.ProfileManager;
import com.evtetec.datg.android.androidtv.profile.ProfileManager_Factory;
import com.evtetec.datg.android.androidtv.profile.ProfileService;
import com.evtetec.datg.android.androidtv.profile.ProfileService_Factory;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.startup.GeoStep;
import com.evtetec.datg.android.androidtv.startup.GeoStep_Factory;
import com.evtetec.datg.android.androidtv.startup.GuardiansStep;
import com.evtetec.datg.android.androidtv.startup.GuardiansStep_Factory;
import com.evtetec.datg.android.androidtv.startup.MessagesStep;
import com.evtetec.datg.android.androidtv.startup.MessagesStep_Factory;
import com.evtetec.datg.android.androidtv.startup.ProfileStep;
import com.evtetec.datg.android.androidtv.startup.ProfileStep_Factory;
import com.evtetec.datg.android.androidtv.startup.StartupFlow;
import com.evtetec.datg.android.androidtv.util.CustomInAppMessageManagerListener;
import com.evtetec.datg.android.androidtv.util.CustomInAppMessageManagerListener_Factory;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager;
import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager_Factory;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.android.geo.CurrentDistributorProvider;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln_Factory;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.clientless.ClientlessAuthentication;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager_Factory;
import com.evtetec.dtci.android.androidtv.channels.RefreshDefaultChannelWorker;
import com.evtetec.dtci.android.androidtv.channels.RefreshDefaultChannelWorkerFactoryCreator;
import com.evtetec.dtci.android.androidtv.channels.UpdatePlayNextWorker;
import com.evtetec.dtci.android.androidtv.channels.UpdatePlayNextWorkerFactoryCreator;

import dagger.internal.DoubleCheck;

import debugsettings.DebugSettings;
import debugsettings.DebugSettings_Factory;
import plutomodule.PlutoChannelsModule;
import plutomodule.PlutoChannelsModule_ProvidesServiceFactory;
import plutoservice.PlutoAndroidTvChannelsService;
import plutoservice.PlutoAndroidTvChannelsService_Factory;
import tvprovider.RemovedProgramsRepository_Factory;
import tvprovider.TvProviderRepository_Factory;

import javax.inject.Provider;

/**
 * Application-wide object graph. Each Provider field is set once in initialize. Fields wrapped in
 * DoubleCheck lazily create one instance and then return that cached instance on every get(). The
 * remaining fields go back through their factory on each get().
 */
public final class DaggerFreeformTvApplicationComponent implements FreeformTvApplicationComponent {
    private Provider<ActionHandler> actionHandlerProvider;
    private Provider<AdobeConcurrencyMonitoringManager> adobeConcurrencyMonitoringManagerProvider;
    private Provider<AdobeEarlyAuthCheck> adobeEarlyAuthCheckProvider;
    private Provider<AdvertisingInfoProvider> advertisingInfoProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<AuthenticationManager> authenticationManagerProvider;
    private Provider<ChannelRepository> channelRepositoryProvider;
    private Provider<ClosedCaptionsSharedPreferencesRepository> closedCaptionsSharedPreferencesRepositoryProvider;
    private Provider<ComScoreTracker> comScoreTrackerProvider;
    private Provider<ConnectionManager> connectionManagerProvider;
    private Provider<Context> contextProvider;
    private Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider;
    private Provider<DebugSettings> debugSettingsProvider;
    private Provider<DeeplinkHandler> deeplinkHandlerProvider;
    private Provider<DefaultOmnitureClientProperties> defaultOmnitureClientPropertiesProvider;
    private Provider<DistributorProvider> distributorProvider;
    private Provider<EndCardServiceApiProxy> endCardServiceApiProxyProvider;
    /**
     * Worker factories for default channel refresh and Play Next updates. The numeric suffix is
     * the only thing that tells the two fields apart.
     */
    private Provider<RefreshDefaultChannelWorker.RefreshDefaultChannelWorkerFactory> factoryProvider;
    private Provider<UpdatePlayNextWorker.UpdatePlayNextWorkerFactory> factoryProvider2;
    private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;
    private Provider<GeoStep> geoStepProvider;
    private Provider<GuardiansStep> guardiansStepProvider;
    private Provider<LaunchNumberRepository> launchNumberRepositoryProvider;
    private Provider<MessageHandler> messageHandlerProvider;
    private Provider<MessagesStep> messagesStepProvider;
    private Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;
    private Provider<NielsenManager> nielsenManagerProvider;
    private Provider<NotificationRepository> notificationRepositoryProvider;
    private Provider<OmnitureAppEventHandler> omnitureAppEventHandlerProvider;
    private Provider<OmnitureConcurrencyMonitoringEventHandler> omnitureConcurrencyMonitoringEventHandlerProvider;
    private Provider<OmnitureEnvironmentData> omnitureEnvironmentDataProvider;
    private Provider<OmnitureErrorHandler> omnitureErrorHandlerProvider;
    private Provider<OmnitureMvpdEventHandler> omnitureMvpdEventHandlerProvider;
    private Provider<OmnitureMyListEventHandler> omnitureMyListEventHandlerProvider;
    private Provider<OmnitureNavigationEventHandler> omnitureNavigationEventHandlerProvider;
    private Provider<OmniturePageEventHandler> omniturePageEventHandlerProvider;
    private Provider<OmnitureSearchEventHandler> omnitureSearchEventHandlerProvider;
    private Provider<OmnitureUserSettings> omnitureUserSettingsProvider;
    private Provider<OmnitureVideoEventHandler> omnitureVideoEventHandlerProvider;
    private Provider<OmnitureVoiceEventHandler> omnitureVoiceEventHandlerProvider;
    private Provider<PlutoAndroidTvChannelsService> plutoAndroidTvChannelsServiceProvider;
    private Provider<ProfileManager> profileManagerProvider;
    private Provider<ProfileService> profileServiceProvider;
    private Provider<ProfileStep> profileStepProvider;
    /**
     * Several fields share the type Provider<String> and differ only in which module method backs
     * them. Passing one where another is expected still compiles.
     */
    private Provider<String> provideAdobeConcurrencyIdProvider;
    private Provider<StartupFlow> provideAndroidTvChannelsStartupFlowProvider;
    private Provider<ApiProxy> provideApiProxyProvider;
    private Provider<String> provideAppNameProvider;
    private Provider<String> provideApplicationIdProvider;
    private Provider<ApplicationPlatform> provideApplicationPlatformProvider;
    private Provider<Application> provideApplicationProvider;
    private Provider<Authentication.Manager> provideAuthenticationManagerProvider;
    private Provider<Brand> provideBrandProvider;
    private Provider<BrazeTracker> provideBrazeTrackerProvider;
    private Provider<AppBuildConfig> provideBuildConfigProvider;
    private Provider<String> provideBuildNumberProvider;
    private Provider<ClientlessAuthentication.Manager> provideClientlessAuthenticationManagerProvider;
    private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;
    private Provider<String> provideConfigUrlProvider;
    private Provider<ConnectivityUtil> provideConnectivityUtilProvider;
    private Provider<CurrentDistributorProvider> provideCurrentDistributorProvider;
    private Provider<String> provideDefaultLocaleProvider;
    private Provider<String> provideDeviceIdProvider;
    private Provider<Authentication.Repository> provideDistributorRepositoryProvider;
    private Provider<Boolean> provideIsDebugProvider;

    // Wires the application-scoped provider graph; most providers are cached through DoubleCheck.
    private void initialize(ApplicationModule applicationModule, ApiProxyModule apiProxyModule, ServiceModule serviceModule,
            StartupModule startupModule, AuthModule authModule, AnalyticsModule analyticsModule, OneIdModule oneIdModule,
            LiveFactoryModule liveFactoryModule, BuildConfigModule buildConfigModule, ConcurrencyMonitoringModule concurrencyMonitoringModule,
            ProductDataModule productDataModule, PlutoChannelsModule plutoChannelsModule, OmnitureClientModule omnitureClientModule, InteractiveAdsModule interactiveAdsModule) {
        // Built first because the locale, device id, debug flag, config URL, brand, message
        // repository, version, build number, telemetry environment, application id, Nielsen and
        // concurrency id providers below all capture it. A factory captures the Provider reference
        // at create time, so a field that is still null when passed stays null inside that
        // factory.
        provideBuildConfigProvider = DoubleCheck.provider(BuildConfigModule_ProvideBuildConfigFactory.create(buildConfigModule));
        // The context provider is assigned inside this argument, so it is non-null before the next
        // line and before every later factory captures it. It and the two TV provider repositories
        // are not wrapped in DoubleCheck, so each get() goes back to the factory instead of
        // returning a cached instance.
        tvProviderRepositoryProvider = TvProviderRepository_Factory.create(contextProvider = ApplicationModule_ContextFactory.create(applicationModule));
        removedProgramsRepositoryProvider = RemovedProgramsRepository_Factory.create(contextProvider);
        providesClientlessAuthenticationServiceProvider = DoubleCheck.provider(AuthModule_ProvidesClientlessAuthenticationServiceFactory.create(authModule,
                contextProvider));
        // The application provider is assigned inline here and cached. The app name, telemetry,
        // storage, connectivity and menu providers later reuse this same field. Moving this
        // assignment below any of them would hand those factories a null provider.
        Provider distributorRepository = provideDistributorRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideDistributorRepositoryFactory.create(applicationModule,
                provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModule))));
        // Left unscoped. Its only consumer here is the AuthenticationManager factory below, whose
        // result is cached.
        provideClientlessAuthenticationManagerProvider = AuthModule_ProvideClientlessAuthenticationManagerFactory.create(authModule,
                contextProvider, providesClientlessAuthenticationServiceProvider, distributorRepository);
        Provider distributor = distributorProvider = DoubleCheck.provider(DistributorProvider_Factory.create(provideDistributorRepositoryProvider));
        // Two views of one manager. authenticationManagerProvider caches the concrete
        // AuthenticationManager. provideAuthenticationManagerProvider is unscoped and re-runs the
        // module method around that same cached instance on each get(). The Pluto service, Braze
        // tracker and in-app message listener take the concrete one. The API proxy, early auth
        // check, telemetry, environment data, deeplink handler and live manager take the module
        // one.
        provideAuthenticationManagerProvider = AuthModule_ProvideAuthenticationManagerFactory.create(authModule,
                authenticationManagerProvider = DoubleCheck.provider(AuthenticationManager_Factory.create(provideClientlessAuthenticationManagerProvider,
                distributor)));
        provideDefaultLocaleProvider = DoubleCheck.provider(ApplicationModule_ProvideDefaultLocaleFactory.create(applicationModule,
                provideBuildConfigProvider));
        // Must follow the DistributorProvider assignment, because it captures distributorProvider,
        // which is null before that.
        Provider currentDistributor = provideCurrentDistributorProvider = DoubleCheck.provider(ServiceModule_ProvideCurrentDistributorProviderFactory.create(serviceModule,
                distributorProvider));
        // The Kyln geo repository is cached and shared. It needs the locale and current
        // distributor providers, so both are assigned above it. The later raw Provider casts of
        // this field all pass this same cached instance. These go to the message handler,
        // telemetry, geo step, environment data, Nielsen, deeplink handler, live manager and
        // messages step.
        Provider geoStatusRepository = geoStatusRepositoryKylnProvider = DoubleCheck.provider(GeoStatusRepositoryKyln_Factory.create(contextProvider,
                provideDefaultLocaleProvider, currentDistributor));
        // The API proxy is built only after both its auth and geo inputs exist. The Pluto service,
        // show service, deeplink handler and end card proxy all share this cached instance.
        provideApiProxyProvider = DoubleCheck.provider(ApiProxyModule_ProvideApiProxyFactory.create(apiProxyModule,
                provideAuthenticationManagerProvider, geoStatusRepository));
        // Same pattern as authentication: the AdobeEarlyAuthCheck is cached, but the module-level
        // provider around it is not. The Omniture MVPD, page, video, concurrency and error
        // handlers all take the unscoped module provider.
        provideEarlyAuthCheckProvider = AuthModule_ProvideEarlyAuthCheckFactory.create(authModule,
                adobeEarlyAuthCheckProvider = DoubleCheck.provider(AdobeEarlyAuthCheck_Factory.create(provideAuthenticationManagerProvider)));
        provideObserveOnSchedulerProvider = DoubleCheck.provider(ApplicationModule_ProvideObserveOnSchedulerFactory.create(applicationModule));
        Provider subscribeOnScheduler = provideSubscribeOnSchedulerProvider = DoubleCheck.provider(ApplicationModule_ProvideSubscribeOnSchedulerFactory.create(applicationModule));
        provideVideoProgressRemoteDataSourceProvider = DoubleCheck.provider(ApplicationModule_ProvideVideoProgressRemoteDataSourceFactory.create(applicationModule,
                provideObserveOnSchedulerProvider, subscribeOnScheduler));
        // The DAO provider is assigned inline and cached. The local data source reuses the
        // subscribe-on scheduler captured just above, so both schedulers must exist before this.
        Provider videoProgressLocalDataSource = provideVideoProgressLocalDataSourceProvider = DoubleCheck.provider(ApplicationModule_ProvideVideoProgressLocalDataSourceFactory.create(applicationModule,
                provideVideoProgressDaoProvider = DoubleCheck.provider(ApplicationModule_ProvideVideoProgressDaoFactory.create(applicationModule)),
                provideSubscribeOnSchedulerProvider));
        // One cached video progress manager goes to every consumer below that takes it. These are
        // the Pluto service, the Omniture app and error handlers, the profile manager, the profile
        // step and both channel worker factories.
        Provider videoProgressManager = videoProgressManagerProvider = DoubleCheck.provider(VideoProgressManager_Factory.create(provideVideoProgressRemoteDataSourceProvider,
                videoProgressLocalDataSource));
        // Neither the Pluto service nor the module provider wrapping it is cached. Each get() on
        // providesServiceProvider therefore goes back through both factories rather than returning
        // a stored service. Both worker factories capture this provider.
        providesServiceProvider = PlutoChannelsModule_ProvidesServiceFactory.create(plutoChannelsModule,
                plutoAndroidTvChannelsServiceProvider = PlutoAndroidTvChannelsService_Factory.create(contextProvider, provideApiProxyProvider,
                authenticationManagerProvider, provideEarlyAuthCheckProvider, videoProgressManager));
        provideDeviceIdProvider = DoubleCheck.provider(ApplicationModule_ProvideDeviceIdFactory.create(applicationModule,
                provideBuildConfigProvider));
        Provider isDebug = provideIsDebugProvider = DoubleCheck.provider(ApplicationModule_ProvideIsDebugFactory.create(applicationModule,
                provideBuildConfigProvider));
        // Debug settings depend on the debug flag, and the config URL below depends on the debug
        // settings. These three assignments must keep this order.
        Provider debugSettings = debugSettingsProvider = DoubleCheck.provider(DebugSettings_Factory.create(contextProvider, isDebug));
        provideConfigUrlProvider = DoubleCheck.provider(ApplicationModule_ProvideConfigUrlFactory.create(applicationModule,
                provideBuildConfigProvider, provideDeviceIdProvider, debugSettings));
        provideBrandProvider = DoubleCheck.provider(ApplicationModule_ProvideBrandFactory.create(applicationModule,
                provideBuildConfigProvider));
        provideMessageRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideMessageRepositoryFactory.create(applicationModule,
                provideBuildConfigProvider));
        Provider resources = provideResourcesProvider = DoubleCheck.provider(ApplicationModule_ProvideResourcesFactory.create(applicationModule));
        // Needs the geo repository assigned earlier and the resources provider assigned just
        // above. The raw cast passes the Kyln repository provider unchanged.
        Provider messageHandler = messageHandlerProvider = DoubleCheck.provider(MessageHandler_Factory.create(provideMessageRepositoryProvider,
                resources, (Provider) geoStatusRepositoryKylnProvider));
        // The guardians step captures the config URL, brand, device id, build config and message
        // handler, so all of them must be assigned above.
        guardiansStepProvider = DoubleCheck.provider(GuardiansStep_Factory.create(contextProvider,
                provideConfigUrlProvider, provideBrandProvider, provideDeviceIdProvider, provideBuildConfigProvider,
                messageHandler));
        omnitureVoiceEventHandlerProvider = DoubleCheck.provider(OmnitureVoiceEventHandler_Factory.create());
        omnitureMvpdEventHandlerProvider = DoubleCheck.provider(OmnitureMvpdEventHandler_Factory.create(provideEarlyAuthCheckProvider));
        omnitureNavigationEventHandlerProvider = DoubleCheck.provider(OmnitureNavigationEventHandler_Factory.create());
        omnitureMyListEventHandlerProvider = DoubleCheck.provider(OmnitureMyListEventHandler_Factory.create());
        omnitureAppEventHandlerProvider = DoubleCheck.provider(OmnitureAppEventHandler_Factory.create(contextProvider,
                videoProgressManagerProvider, provideBrandProvider));
        // The unscoped client properties factory is stored in the field and also kept under its
        // concrete type for the page handler. It wraps the cached default properties. Because this
        // provider itself is not cached, each get() re-runs the module method, while the default
        // properties object underneath stays shared. The video handler, ComScore tracker and
        // analytics tracker take the field.
        OmnitureClientModule_ProvideOmnitureClientPropertiesFactory omnitureClientPropertiesFactory = (OmnitureClientModule_ProvideOmnitureClientPropertiesFactory) (provideOmnitureClientPropertiesProvider = OmnitureClientModule_ProvideOmnitureClientPropertiesFactory.create(omnitureClientModule,
                defaultOmnitureClientPropertiesProvider = DoubleCheck.provider(DefaultOmnitureClientProperties_Factory.create())));
        omniturePageEventHandlerProvider = DoubleCheck.provider(OmniturePageEventHandler_Factory.create(provideBrandProvider,
                provideEarlyAuthCheckProvider, omnitureClientPropertiesFactory));
        omnitureVideoEventHandlerProvider = DoubleCheck.provider(OmnitureVideoEventHandler_Factory.create(provideEarlyAuthCheckProvider,
                provideOmnitureClientPropertiesProvider));
        omnitureSearchEventHandlerProvider = DoubleCheck.provider(OmnitureSearchEventHandler_Factory.create());
        omnitureConcurrencyMonitoringEventHandlerProvider = DoubleCheck.provider(OmnitureConcurrencyMonitoringEventHandler_Factory.create(provideEarlyAuthCheckProvider));
        // Unlike the other Omniture handlers, the error handler is not cached, so each get() goes
        // back to its factory.
        omnitureErrorHandlerProvider = OmnitureErrorHandler_Factory.create(videoProgressManagerProvider,
                provideEarlyAuthCheckProvider, provideBrandProvider);
        connectionManagerProvider = DoubleCheck.provider(ConnectionManager_Factory.create(contextProvider));
        // Built inside out: the OneId service needs resources, the repository needs the service,
        // and the manager needs the repository. Each is cached. The manager is shared by
        // telemetry, the profile step and environment data.
        provideOneIdManagerProvider = DoubleCheck.provider(OneIdModule_ProvideOneIdManagerFactory.create(oneIdModule,
                provideOneIdRepositoryProvider = DoubleCheck.provider(OneIdModule_ProvideOneIdRepositoryFactory.create(oneIdModule,
                provideOneIdServiceProvider = DoubleCheck.provider(ServiceModule_ProvideOneIdServiceFactory.create(serviceModule,
                provideResourcesProvider))))));
        provideAppNameProvider = DoubleCheck.provider(ApplicationModule_ProvideAppNameFactory.create(applicationModule,
                provideApplicationProvider));
        provideVersionNameProvider = DoubleCheck.provider(ApplicationModule_ProvideVersionNameFactory.create(applicationModule,
                provideBuildConfigProvider));
        provideBuildNumberProvider = DoubleCheck.provider(ApplicationModule_ProvideBuildNumberFactory.create(applicationModule,
                provideBuildConfigProvider));
        provideTelemetryEnvironmentProvider = DoubleCheck.provider(AnalyticsModule_ProvideTelemetryEnvironmentFactory.create(analyticsModule,
                provideBuildConfigProvider));
        Provider applicationId = provideApplicationIdProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationIdFactory.create(applicationModule,
                provideBuildConfigProvider));
        // Telemetry captures thirteen providers, so every one of them must already be set. That
        // includes the application id assigned just above.
        telemetryTrackerProvider = DoubleCheck.provider(TelemetryTracker_Factory.create(provideApplicationProvider,
                provideAuthenticationManagerProvider, provideDistributorRepositoryProvider,
                (Provider) geoStatusRepositoryKylnProvider, connectionManagerProvider, provideOneIdManagerProvider,
                provideBrandProvider, provideDeviceIdProvider, provideAppNameProvider, provideVersionNameProvider,
                provideBuildNumberProvider, provideTelemetryEnvironmentProvider, applicationId));
        provideKochavaAuthTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaAuthTrackerFactory.create(analyticsModule));
        provideKochavaNavigationTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaNavigationTrackerFactory.create(analyticsModule));
        Provider kochavaVideoTracker = provideKochavaVideoTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaVideoTrackerFactory.create(analyticsModule));
        // The combined Kochava tracker needs the auth, navigation and video trackers assigned on
        // the three lines above.
        provideKochavaTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaTrackerFactory.create(analyticsModule,
                provideKochavaAuthTrackerProvider, provideKochavaNavigationTrackerProvider, kochavaVideoTracker));
        comScoreTrackerProvider = DoubleCheck.provider(ComScoreTracker_Factory.create(provideAppNameProvider,
                provideOmnitureClientPropertiesProvider));
        // The storage provider is unscoped, but the launch number repository wrapping it is
        // cached.
        launchNumberRepositoryProvider = DoubleCheck.provider(LaunchNumberRepository_Factory.create(provideStorageProvider = ApplicationModule_ProvideStorageFactory.create(applicationModule,
                provideApplicationProvider)));
        provideBrazeTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideBrazeTrackerFactory.create(analyticsModule,
                contextProvider, provideVersionNameProvider, authenticationManagerProvider));
        // The card event handler is created inline and is neither cached nor stored in a field,
        // unlike the other Omniture handlers. Every other argument must already be assigned. That
        // is why this tracker comes after telemetry, Kochava, ComScore, launch number and Braze.
        Provider analyticsTracker = analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTracker_Factory.create(omnitureVoiceEventHandlerProvider,
                omnitureMvpdEventHandlerProvider, omnitureNavigationEventHandlerProvider,
                omnitureMyListEventHandlerProvider, omnitureAppEventHandlerProvider,
                OmnitureCardEventHandler_Factory.create(), omniturePageEventHandlerProvider,
                omnitureVideoEventHandlerProvider, omnitureSearchEventHandlerProvider,
                omnitureConcurrencyMonitoringEventHandlerProvider, omnitureErrorHandlerProvider,
                provideOmnitureClientPropertiesProvider, telemetryTrackerProvider, provideKochavaTrackerProvider,
                comScoreTrackerProvider, launchNumberRepositoryProvider, provideBrazeTrackerProvider));
        // The geo step captures the analytics tracker, so it has to come after it.
        geoStepProvider = DoubleCheck.provider(GeoStep_Factory.create(contextProvider,
                (Provider) geoStatusRepositoryKylnProvider, analyticsTracker));
        provideLifecycleTrackerProvider = DoubleCheck.provider(ApplicationModule_ProvideLifecycleTrackerFactory.create(applicationModule));
        // Another inside-out chain. The connectivity util comes first, then the cached
        // ProfileService, then an unscoped module provider around it, then the cached favorite
        // repository. The profile manager below takes both the favorite repository and the
        // unscoped profile service provider.
        Provider favoriteRepository = provideFavoriteRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideFavoriteRepositoryFactory.create(applicationModule,
                provideProfileServiceProvider = ServiceModule_ProvideProfileServiceFactory.create(serviceModule,
                profileServiceProvider = DoubleCheck.provider(ProfileService_Factory.create(provideConnectivityUtilProvider = DoubleCheck.provider(ServiceModule_ProvideConnectivityUtilFactory.create(serviceModule,
                provideApplicationProvider)), contextProvider)))));
        Provider profileManager = profileManagerProvider = DoubleCheck.provider(ProfileManager_Factory.create(videoProgressManagerProvider,
                favoriteRepository, provideProfileServiceProvider));
        // The profile step reads analyticsTrackerProvider and provideOneIdManagerProvider straight
        // from the fields. Both are already set above.
        Provider profileStep = profileStepProvider = DoubleCheck.provider(ProfileStep_Factory.create(videoProgressManagerProvider,
                analyticsTrackerProvider, contextProvider, provideOneIdManagerProvider, provideLifecycleTrackerProvider,
                profileManager));
        // The startup flow is built from the guardians, geo and profile steps only. The messages
        // step assigned at the end is not part of it. The flow is cached, so both worker factories
        // share one instance.
        Provider startupFlow = provideAndroidTvChannelsStartupFlowProvider = DoubleCheck.provider(StartupModule_ProvideAndroidTvChannelsStartupFlowFactory.create(startupModule,
                guardiansStepProvider, geoStepProvider, profileStep));
        // Worker factory providers are not cached. Each captures the same cached startup flow and
        // video progress manager. Each also captures the unscoped TV provider, removed programs
        // and Pluto service providers.
        factoryProvider = RefreshDefaultChannelWorkerFactoryCreator.create(tvProviderRepositoryProvider,
                removedProgramsRepositoryProvider, providesServiceProvider, startupFlow, videoProgressManagerProvider);
        factoryProvider2 = UpdatePlayNextWorkerFactoryCreator.create(tvProviderRepositoryProvider,
                removedProgramsRepositoryProvider, providesServiceProvider, provideAndroidTvChannelsStartupFlowProvider,
                videoProgressManagerProvider);
        provideMenuRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideMenuRepositoryFactory.create(applicationModule,
                provideApplicationProvider));
        provideShowServiceProvider = DoubleCheck.provider(ServiceModule_ProvideShowServiceFactory.create(serviceModule,
                provideApiProxyProvider));
        channelRepositoryProvider = DoubleCheck.provider(ChannelRepository_Factory.create(contextProvider));
        tvActivationRouterProvider = DoubleCheck.provider(TvActivationRouter_Factory.create());
        customInAppMessageManagerListenerProvider = DoubleCheck.provider(CustomInAppMessageManagerListener_Factory.create(authenticationManagerProvider));
        closedCaptionsSharedPreferencesRepositoryProvider = DoubleCheck.provider(ClosedCaptionsSharedPreferencesRepository_Factory.create(contextProvider));
        providerAuthenticationWorkflowProvider = DoubleCheck.provider(AuthModule_ProviderAuthenticationWorkflowFactory.create(authModule));
        providerAuthorizationWorfklowProvider = DoubleCheck.provider(AuthModule_ProviderAuthorizationWorfklowFactory.create(authModule));
        Provider advertisingInfo = advertisingInfoProvider = DoubleCheck.provider(AdvertisingInfoProvider_Factory.create(contextProvider));
        // Environment data captures the favorite repository and the advertising info provider. It
        // must stay after both of them.
        omnitureEnvironmentDataProvider = DoubleCheck.provider(OmnitureEnvironmentData_Factory.create(contextProvider,
                provideAuthenticationManagerProvider, distributorProvider, provideOneIdManagerProvider,
                provideFavoriteRepositoryProvider, advertisingInfo, (Provider) geoStatusRepositoryKylnProvider));
        // The notification repository is cached, and the module provider wrapping it is cached
        // too. User settings take the outer one.
        omnitureUserSettingsProvider = DoubleCheck.provider(OmnitureUserSettings_Factory.create(provideNotificationRepositoryProvider = DoubleCheck.provider(ServiceModule_ProvideNotificationRepositoryFactory.create(serviceModule,
                notificationRepositoryProvider = DoubleCheck.provider(NotificationRepository_Factory.create(contextProvider))))));
        Provider nielsenConfigurationFactory = nielsenConfigurationFactoryProvider = DoubleCheck.provider(NielsenConfigurationFactory_Factory.create(contextProvider,
                provideBuildConfigProvider, provideVersionNameProvider, (Provider) geoStatusRepositoryKylnProvider));
        // Nielsen reads advertisingInfoProvider from the field, which is assigned above.
        nielsenManagerProvider = DoubleCheck.provider(NielsenManager_Factory.create(contextProvider,
                advertisingInfoProvider, nielsenConfigurationFactory));
        provideAdobeConcurrencyIdProvider = DoubleCheck.provider(ConcurrencyMonitoringModule_ProvideAdobeConcurrencyIdFactory.create(concurrencyMonitoringModule,
                provideBuildConfigProvider));
        Provider applicationPlatform = provideApplicationPlatformProvider = DoubleCheck.provider(ConcurrencyMonitoringModule_ProvideApplicationPlatformFactory.create(concurrencyMonitoringModule));
        // The Adobe manager provider is not cached, but the concurrency monitoring manager
        // wrapping it is. Going through provideConcurrencyMonitoringManagerProvider therefore
        // yields one manager. A direct get() on adobeConcurrencyMonitoringManagerProvider goes
        // back to its factory.
        provideConcurrencyMonitoringManagerProvider = DoubleCheck.provider(ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory.create(concurrencyMonitoringModule,
                adobeConcurrencyMonitoringManagerProvider = AdobeConcurrencyMonitoringManager_Factory.create(contextProvider,
                provideAdobeConcurrencyIdProvider, applicationPlatform, providerAuthenticationWorkflowProvider)));
        actionHandlerProvider = DoubleCheck.provider(ActionHandler_Factory.create());
        // The deeplink handler needs the show service and channel repository assigned above, along
        // with the cached API proxy and geo repository.
        deeplinkHandlerProvider = DoubleCheck.provider(DeeplinkHandler_Factory.create(provideShowServiceProvider,
                contextProvider, channelRepositoryProvider, (Provider) geoStatusRepositoryKylnProvider,
                provideApiProxyProvider, provideAuthenticationManagerProvider));
        endCardServiceApiProxyProvider = DoubleCheck.provider(EndCardServiceApiProxy_Factory.create(provideApiProxyProvider));
        provideLiveManagerProvider = DoubleCheck.provider(ServiceModule_ProvideLiveManagerFactory.create(serviceModule,
                provideAuthenticationManagerProvider, (Provider) geoStatusRepositoryKylnProvider, provideBrandProvider));
        // The messages step is built last and is not handed to the startup flow.
        messagesStepProvider = DoubleCheck.provider(MessagesStep_Factory.create(provideMessageRepositoryProvider,
                (Provider) geoStatusRepositoryKylnProvider));
    }
}
