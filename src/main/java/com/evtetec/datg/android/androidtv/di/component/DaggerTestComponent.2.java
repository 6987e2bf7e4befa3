package com.evtetec.datg.android.androidtv.di.component;

import android.app.Application;
import android.content.Context;
import channelsmodule.PlutoChannelsModule;
import channelsmodule.ProvidesServiceFactory;
import channelsrepository.RemovedProgramsRepositoryFactory;
import channelsrepository.TvProviderRepositoryFactory;
import channelsservice.PlutoAndroidTvChannelsService;
import channelsservice.PlutoAndroidTvChannelsServiceFactory;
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
import com.evtetec.dtci.android.androidtv.channels.RefreshDefaultChannelWorkerCreator;
import com.evtetec.dtci.android.androidtv.channels.UpdatePlayNextWorker;
import com.evtetec.dtci.android.androidtv.channels.UpdatePlayNextWorkerCreator;
import debugsettings.DebugSettings;
import debugsettings.DebugSettingsFactory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds one Provider per binding. Fields wrapped in DoubleCheck.provider build their object on the
 * first get() from any thread and return that same object afterwards. Unwrapped fields build a new
 * object on every get(). For example, three get() calls on provideStorageProvider make three
 * storage objects, while three calls on launchNumberRepositoryProvider return one repository.
 */
public final class DaggerTestComponent implements TestComponent {
  private Provider<ActionHandler> actionHandlerProvider;

  private Provider<AdobeConcurrencyMonitoringManager>
      adobeConcurrencyMonitoringManagerProvider;

  private Provider<AdobeEarlyAuthCheck> adobeEarlyAuthCheckProvider;

  private Provider<AdvertisingInfoProvider> advertisingInfoProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<AuthenticationManager> authenticationManagerProvider;

  private Provider<ChannelRepository> channelRepositoryProvider;

  private Provider<ClosedCaptionsSharedPreferencesRepository>
      closedCaptionsSharedPreferencesRepositoryProvider;

  private Provider<ComScoreTracker> comScoreTrackerProvider;

  private Provider<ConnectionManager> connectionManagerProvider;

  private Provider<Context> contextProvider;

  private Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider;

  private Provider<DebugSettings> debugSettingsProvider;

  private Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private Provider<DefaultOmnitureClientProperties>
      defaultOmnitureClientPropertiesProvider;

  private Provider<DistributorProvider> distributorProvider;

  private Provider<EndCardServiceApiProxy> endCardServiceApiProxyProvider;

  /**
   * Holds the RefreshDefaultChannelWorker.Factory. factoryProvider2 holds the
   * UpdatePlayNextWorker.Factory.
   */
  private Provider<RefreshDefaultChannelWorker.Factory> factoryProvider;

  private Provider<UpdatePlayNextWorker.Factory> factoryProvider2;

  private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

  private Provider<GeoStep> geoStepProvider;

  private Provider<GuardiansStep> guardiansStepProvider;

  private Provider<LaunchNumberRepository> launchNumberRepositoryProvider;

  private Provider<MessageHandler> messageHandlerProvider;

  private Provider<MessagesStep> messagesStepProvider;

  private Provider<NielsenConfigurationFactory>
      nielsenConfigurationFactoryProvider;

  private Provider<NielsenManager> nielsenManagerProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<OmnitureAppEventHandler> omnitureAppEventHandlerProvider;

  private Provider<OmnitureConcurrencyMonitoringEventHandler>
      omnitureConcurrencyMonitoringEventHandlerProvider;

  private Provider<OmnitureEnvironmentData> omnitureEnvironmentDataProvider;

  private Provider<OmnitureErrorHandler> omnitureErrorHandlerProvider;

  private Provider<OmnitureMvpdEventHandler> omnitureMvpdEventHandlerProvider;

  private Provider<OmnitureMyListEventHandler> omnitureMyListEventHandlerProvider;

  private Provider<OmnitureNavigationEventHandler>
      omnitureNavigationEventHandlerProvider;

  private Provider<OmniturePageEventHandler> omniturePageEventHandlerProvider;

  private Provider<OmnitureSearchEventHandler> omnitureSearchEventHandlerProvider;

  private Provider<OmnitureUserSettings> omnitureUserSettingsProvider;

  private Provider<OmnitureVideoEventHandler> omnitureVideoEventHandlerProvider;

  private Provider<OmnitureVoiceEventHandler>
      omnitureVoiceEventHandlerProvider;

  private Provider<PlutoAndroidTvChannelsService> plutoAndroidTvChannelsServiceProvider;

  private Provider<ProfileManager> profileManagerProvider;

  private Provider<ProfileService> profileServiceProvider;

  private Provider<ProfileStep> profileStepProvider;

  /**
   * Several providers here share the String type. Swapping one for another still compiles, so
   * which field goes to which factory decides which value each consumer gets.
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

  private Provider<ClientlessAuthentication.Manager>
      provideClientlessAuthenticationManagerProvider;

  private Provider<ConcurrencyMonitoringManager>
      provideConcurrencyMonitoringManagerProvider;

  private Provider<String> provideConfigUrlProvider;

  private Provider<ConnectivityUtil> provideConnectivityUtilProvider;

  private Provider<CurrentDistributorProvider>
      provideCurrentDistributorProvider;

  private Provider<String> provideDefaultLocaleProvider;

  private Provider<String> provideDeviceIdProvider;

  private Provider<Authentication.Repository> provideDistributorRepositoryProvider;

  /**
   * Derived from the build config. It feeds debugSettingsProvider, which the config URL reads.
   */
  private Provider<Boolean> provideIsDebugProvider;

  /**
   * Assigns every provider field once. Each create call reads the provider fields as they are at
   * that moment, so any field passed in must already be assigned above it. Moving an assignment
   * below its first use hands null to that factory instead of a provider. Creating the factories
   * builds no objects; each object is made on the first get() of a provider that needs it.
   */
  private void initialize(ApplicationModule applicationModule, ApiProxyModule apiProxyModule,
      ServiceModule serviceModule, StartupModule startupModule, AuthModule authModule,
      AnalyticsModule analyticsModule, OneIdModule oneIdModule, LiveFactoryModule liveFactoryModule,
      BuildConfigModule buildConfigModule, ConcurrencyMonitoringModule concurrencyMonitoringModule,
      ProductDataModule productDataModule, PlutoChannelsModule plutoChannelsModule,
      OmnitureClientModule omnitureClientModule, InteractiveAdsModule interactiveAdsModule) {
    // Assigned first and cached, because the locale, device id, debug flag, config URL, brand,
    // message repository, version, build number, telemetry environment, application id,
    // concurrency id and one analytics configuration all read this single AppBuildConfig.
    provideBuildConfigProvider =
        DoubleCheck.provider(BuildConfigModule_ProvideBuildConfigFactory.create(buildConfigModule));
    // Not cached, so the module's context method runs on each get(). Nearly every provider below
    // takes this one, so it has to be assigned before them.
    contextProvider = ApplicationModule_ContextFactory.create(applicationModule);
    // Not cached. Each get() gives a new repository, so the two worker factories built below never
    // share one.
    tvProviderRepositoryProvider = TvProviderRepositoryFactory.create(contextProvider);
    removedProgramsRepositoryProvider = RemovedProgramsRepositoryFactory.create(contextProvider);
    providesClientlessAuthenticationServiceProvider =
        DoubleCheck.provider(
            AuthModule_ProvidesClientlessAuthenticationServiceFactory.create(
                authModule, contextProvider));
    // Cached. The distributor repository, app name, storage, menu repository, connectivity util
    // and telemetry tracker all take this one Application.
    provideApplicationProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModule));
    provideDistributorRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDistributorRepositoryFactory.create(
                applicationModule, provideApplicationProvider));
    // Not cached, so each get() builds a new clientless manager. Only
    // authenticationManagerProvider, which is cached, consumes it here, so that single
    // AuthenticationManager holds one clientless manager.
    provideClientlessAuthenticationManagerProvider =
        AuthModule_ProvideClientlessAuthenticationManagerFactory.create(
            authModule,
            contextProvider,
            providesClientlessAuthenticationServiceProvider,
            provideDistributorRepositoryProvider);
    distributorProvider =
        DoubleCheck.provider(DistributorProvider_Factory.create(provideDistributorRepositoryProvider));
    // Cached, combining the clientless manager with distributorProvider. The Braze tracker,
    // channels service and in-app message listener take it directly.
    authenticationManagerProvider =
        DoubleCheck.provider(
            AuthenticationManager_Factory.create(
                provideClientlessAuthenticationManagerProvider, distributorProvider));
    // This interface binding is not cached. Its module method runs on every get(), working over
    // the one cached AuthenticationManager.
    provideAuthenticationManagerProvider =
        AuthModule_ProvideAuthenticationManagerFactory.create(authModule, authenticationManagerProvider);
    // Must come after the build config. The geo repository below needs this locale, and also needs
    // the current distributor, which in turn needs distributorProvider. That is why the
    // distributor and auth chain sits above this point.
    provideDefaultLocaleProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDefaultLocaleFactory.create(
                applicationModule, provideBuildConfigProvider));
    provideCurrentDistributorProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideCurrentDistributorProviderFactory.create(
                serviceModule, distributorProvider));
    geoStatusRepositoryKylnProvider =
        DoubleCheck.provider(
            GeoStatusRepositoryKyln_Factory.create(
                contextProvider, provideDefaultLocaleProvider, provideCurrentDistributorProvider));
    // Needs both the auth manager and the geo repository, so it follows them. The show service,
    // deep link handler and end card proxy all share this one cached proxy.
    provideApiProxyProvider =
        DoubleCheck.provider(
            ApiProxyModule_ProvideApiProxyFactory.create(
                apiProxyModule, provideAuthenticationManagerProvider, geoStatusRepositoryKylnProvider));
    adobeEarlyAuthCheckProvider =
        DoubleCheck.provider(AdobeEarlyAuthCheck_Factory.create(provideAuthenticationManagerProvider));
    // Not cached, but it wraps the cached adobeEarlyAuthCheckProvider. Several event handlers and
    // the channels service take this binding.
    provideEarlyAuthCheckProvider =
        AuthModule_ProvideEarlyAuthCheckFactory.create(authModule, adobeEarlyAuthCheckProvider);
    provideObserveOnSchedulerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideObserveOnSchedulerFactory.create(applicationModule));
    provideSubscribeOnSchedulerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSubscribeOnSchedulerFactory.create(applicationModule));
    // The remote source gets both schedulers, while the local source below gets only the subscribe
    // scheduler. Both scheduler providers must be assigned first.
    provideVideoProgressRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideVideoProgressRemoteDataSourceFactory.create(
                applicationModule, provideObserveOnSchedulerProvider, provideSubscribeOnSchedulerProvider));
    provideVideoProgressDaoProvider =
        DoubleCheck.provider(ApplicationModule_ProvideVideoProgressDaoFactory.create(applicationModule));
    provideVideoProgressLocalDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideVideoProgressLocalDataSourceFactory.create(
                applicationModule, provideVideoProgressDaoProvider, provideSubscribeOnSchedulerProvider));
    // Cached. The channels service, both worker factories, the app event handler, the error
    // handler, the profile manager and the profile step all share this one video progress manager.
    videoProgressManagerProvider =
        DoubleCheck.provider(
            VideoProgressManager_Factory.create(
                provideVideoProgressRemoteDataSourceProvider, provideVideoProgressLocalDataSourceProvider));
    // Not cached, and providesServiceProvider below is not cached either. Each get() through the
    // worker factories therefore builds a new channels service.
    plutoAndroidTvChannelsServiceProvider =
        PlutoAndroidTvChannelsServiceFactory.create(
            contextProvider,
            provideApiProxyProvider,
            authenticationManagerProvider,
            provideEarlyAuthCheckProvider,
            videoProgressManagerProvider);
    providesServiceProvider =
        ProvidesServiceFactory.create(plutoChannelsModule, plutoAndroidTvChannelsServiceProvider);
    provideDeviceIdProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDeviceIdFactory.create(applicationModule, provideBuildConfigProvider));
    provideIsDebugProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideIsDebugFactory.create(applicationModule, provideBuildConfigProvider));
    // The debug flag comes from the build config and feeds these debug settings. The config URL
    // below reads them, so this order has to hold.
    debugSettingsProvider =
        DoubleCheck.provider(DebugSettingsFactory.create(contextProvider, provideIsDebugProvider));
    provideConfigUrlProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideConfigUrlFactory.create(
                applicationModule,
                provideBuildConfigProvider,
                provideDeviceIdProvider,
                debugSettingsProvider));
    provideBrandProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBrandFactory.create(applicationModule, provideBuildConfigProvider));
    provideMessageRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMessageRepositoryFactory.create(
                applicationModule, provideBuildConfigProvider));
    provideResourcesProvider =
        DoubleCheck.provider(ApplicationModule_ProvideResourcesFactory.create(applicationModule));
    // The raw cast turns off the generic type check for the geo repository provider. Whatever
    // geoStatusRepositoryKylnProvider returns must still be assignable to the type MessageHandler
    // expects, or the mismatch shows up as a ClassCastException on first use. The same applies to
    // every other raw cast of this provider below.
    messageHandlerProvider =
        DoubleCheck.provider(
            MessageHandler_Factory.create(
                provideMessageRepositoryProvider,
                provideResourcesProvider,
                (Provider) geoStatusRepositoryKylnProvider));
    // Needs messageHandlerProvider, the config URL, the brand and the device id to be assigned
    // above it.
    guardiansStepProvider =
        DoubleCheck.provider(
            GuardiansStep_Factory.create(
                contextProvider,
                provideConfigUrlProvider,
                provideBrandProvider,
                provideDeviceIdProvider,
                provideBuildConfigProvider,
                messageHandlerProvider));
    // These handlers take no arguments but are still cached, so each exists once per component.
    omnitureVoiceEventHandlerProvider =
        DoubleCheck.provider(OmnitureVoiceEventHandler_Factory.create());
    omnitureMvpdEventHandlerProvider =
        DoubleCheck.provider(OmnitureMvpdEventHandler_Factory.create(provideEarlyAuthCheckProvider));
    omnitureNavigationEventHandlerProvider =
        DoubleCheck.provider(OmnitureNavigationEventHandler_Factory.create());
    omnitureMyListEventHandlerProvider =
        DoubleCheck.provider(OmnitureMyListEventHandler_Factory.create());
    omnitureAppEventHandlerProvider =
        DoubleCheck.provider(
            OmnitureAppEventHandler_Factory.create(
                contextProvider, videoProgressManagerProvider, provideBrandProvider));
    defaultOmnitureClientPropertiesProvider =
        DoubleCheck.provider(DefaultOmnitureClientProperties_Factory.create());
    // Not cached. It wraps the cached default properties and is shared by the page handler, the
    // video handler, comScoreTrackerProvider and the analytics tracker.
    provideOmnitureClientPropertiesProvider =
        OmnitureClientModule_ProvideOmnitureClientPropertiesFactory.create(
            omnitureClientModule, defaultOmnitureClientPropertiesProvider);
    omniturePageEventHandlerProvider =
        DoubleCheck.provider(
            OmniturePageEventHandler_Factory.create(
                provideBrandProvider,
                provideEarlyAuthCheckProvider,
                provideOmnitureClientPropertiesProvider));
    omnitureVideoEventHandlerProvider =
        DoubleCheck.provider(
            OmnitureVideoEventHandler_Factory.create(
                provideEarlyAuthCheckProvider, provideOmnitureClientPropertiesProvider));
    omnitureSearchEventHandlerProvider =
        DoubleCheck.provider(OmnitureSearchEventHandler_Factory.create());
    omnitureConcurrencyMonitoringEventHandlerProvider =
        DoubleCheck.provider(
            OmnitureConcurrencyMonitoringEventHandler_Factory.create(provideEarlyAuthCheckProvider));
    // Not cached. AnalyticsTracker receives this provider, so every get() it makes builds a new
    // error handler.
    omnitureErrorHandlerProvider =
        OmnitureErrorHandler_Factory.create(
            videoProgressManagerProvider, provideEarlyAuthCheckProvider, provideBrandProvider);
    connectionManagerProvider =
        DoubleCheck.provider(ConnectionManager_Factory.create(contextProvider));
    provideOneIdServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideOneIdServiceFactory.create(serviceModule, provideResourcesProvider));
    provideOneIdRepositoryProvider =
        DoubleCheck.provider(
            OneIdModule_ProvideOneIdRepositoryFactory.create(oneIdModule, provideOneIdServiceProvider));
    // The service, repository and manager chain is cached at each step. Profile step, telemetry
    // and environment data share the one manager.
    provideOneIdManagerProvider =
        DoubleCheck.provider(
            OneIdModule_ProvideOneIdManagerFactory.create(oneIdModule, provideOneIdRepositoryProvider));
    provideAppNameProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAppNameFactory.create(applicationModule, provideApplicationProvider));
    provideVersionNameProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideVersionNameFactory.create(applicationModule, provideBuildConfigProvider));
    provideBuildNumberProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBuildNumberFactory.create(applicationModule, provideBuildConfigProvider));
    provideTelemetryEnvironmentProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideTelemetryEnvironmentFactory.create(
                analyticsModule, provideBuildConfigProvider));
    provideApplicationIdProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationIdFactory.create(applicationModule, provideBuildConfigProvider));
    // Takes thirteen providers, all of which must be assigned above it. That includes the version,
    // build number, telemetry environment and application id set just before.
    telemetryTrackerProvider =
        DoubleCheck.provider(
            TelemetryTracker_Factory.create(
                provideApplicationProvider,
                provideAuthenticationManagerProvider,
                provideDistributorRepositoryProvider,
                (Provider) geoStatusRepositoryKylnProvider,
                connectionManagerProvider,
                provideOneIdManagerProvider,
                provideBrandProvider,
                provideDeviceIdProvider,
                provideAppNameProvider,
                provideVersionNameProvider,
                provideBuildNumberProvider,
                provideTelemetryEnvironmentProvider,
                provideApplicationIdProvider));
    provideKochavaAuthTrackerProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideKochavaAuthTrackerFactory.create(analyticsModule));
    provideKochavaNavigationTrackerProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideKochavaNavigationTrackerFactory.create(analyticsModule));
    provideKochavaVideoTrackerProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideKochavaVideoTrackerFactory.create(analyticsModule));
    // The three sub-tracker providers above must be assigned before this combined tracker is
    // created.
    provideKochavaTrackerProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideKochavaTrackerFactory.create(
                analyticsModule,
                provideKochavaAuthTrackerProvider,
                provideKochavaNavigationTrackerProvider,
                provideKochavaVideoTrackerProvider));
    comScoreTrackerProvider =
        DoubleCheck.provider(
            ComScoreTracker_Factory.create(provideAppNameProvider, provideOmnitureClientPropertiesProvider));
    // Not cached, but launchNumberRepositoryProvider is cached, so that repository keeps the
    // single storage object it was built with.
    provideStorageProvider =
        ApplicationModule_ProvideStorageFactory.create(applicationModule, provideApplicationProvider);
    launchNumberRepositoryProvider =
        DoubleCheck.provider(LaunchNumberRepository_Factory.create(provideStorageProvider));
    provideBrazeTrackerProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideBrazeTrackerFactory.create(
                analyticsModule, contextProvider, provideVersionNameProvider, authenticationManagerProvider));
    // Built from seventeen providers, so it must follow every handler and tracker above. The card
    // handler factory is created inline, is not stored in a field and is not cached. The geo step
    // and profile step below depend on this tracker.
    analyticsTrackerProvider =
        DoubleCheck.provider(
            AnalyticsTracker_Factory.create(
                omnitureVoiceEventHandlerProvider,
                omnitureMvpdEventHandlerProvider,
                omnitureNavigationEventHandlerProvider,
                omnitureMyListEventHandlerProvider,
                omnitureAppEventHandlerProvider,
                OmnitureCardEventHandler_Factory.create(),
                omniturePageEventHandlerProvider,
                omnitureVideoEventHandlerProvider,
                omnitureSearchEventHandlerProvider,
                omnitureConcurrencyMonitoringEventHandlerProvider,
                omnitureErrorHandlerProvider,
                provideOmnitureClientPropertiesProvider,
                telemetryTrackerProvider,
                provideKochavaTrackerProvider,
                comScoreTrackerProvider,
                launchNumberRepositoryProvider,
                provideBrazeTrackerProvider));
    // Must follow analyticsTrackerProvider, which it takes along with the geo repository.
    geoStepProvider =
        DoubleCheck.provider(
            GeoStep_Factory.create(
                contextProvider, (Provider) geoStatusRepositoryKylnProvider, analyticsTrackerProvider));
    provideLifecycleTrackerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideLifecycleTrackerFactory.create(applicationModule));
    provideConnectivityUtilProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideConnectivityUtilFactory.create(serviceModule, provideApplicationProvider));
    profileServiceProvider =
        DoubleCheck.provider(ProfileService_Factory.create(provideConnectivityUtilProvider, contextProvider));
    // Not cached. It wraps the cached profile service, and both the favorite repository and the
    // profile manager take this interface binding.
    provideProfileServiceProvider =
        ServiceModule_ProvideProfileServiceFactory.create(serviceModule, profileServiceProvider);
    provideFavoriteRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFavoriteRepositoryFactory.create(
                applicationModule, provideProfileServiceProvider));
    profileManagerProvider =
        DoubleCheck.provider(
            ProfileManager_Factory.create(
                videoProgressManagerProvider, provideFavoriteRepositoryProvider, provideProfileServiceProvider));
    profileStepProvider =
        DoubleCheck.provider(
            ProfileStep_Factory.create(
                videoProgressManagerProvider,
                analyticsTrackerProvider,
                contextProvider,
                provideOneIdManagerProvider,
                provideLifecycleTrackerProvider,
                profileManagerProvider));
    // Receives the guardians, geo and profile steps in that argument order, so all three must be
    // assigned first. The flow is cached, so both worker factories share it.
    provideAndroidTvChannelsStartupFlowProvider =
        DoubleCheck.provider(
            StartupModule_ProvideAndroidTvChannelsStartupFlowFactory.create(
                startupModule, guardiansStepProvider, geoStepProvider, profileStepProvider));
    // Not cached, so each get() returns a new RefreshDefaultChannelWorker.Factory. It takes the
    // same five providers as factoryProvider2.
    factoryProvider =
        RefreshDefaultChannelWorkerCreator.create(
            tvProviderRepositoryProvider,
            removedProgramsRepositoryProvider,
            providesServiceProvider,
            provideAndroidTvChannelsStartupFlowProvider,
            videoProgressManagerProvider);
    // Not cached, so each get() returns a new UpdatePlayNextWorker.Factory. Its inputs match
    // factoryProvider.
    factoryProvider2 =
        UpdatePlayNextWorkerCreator.create(
            tvProviderRepositoryProvider,
            removedProgramsRepositoryProvider,
            providesServiceProvider,
            provideAndroidTvChannelsStartupFlowProvider,
            videoProgressManagerProvider);
    provideMenuRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMenuRepositoryFactory.create(applicationModule, provideApplicationProvider));
    provideShowServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideShowServiceFactory.create(serviceModule, provideApiProxyProvider));
    channelRepositoryProvider =
        DoubleCheck.provider(ChannelRepository_Factory.create(contextProvider));
    tvActivationRouterProvider = DoubleCheck.provider(TvActivationRouter_Factory.create());
    customInAppMessageManagerListenerProvider =
        DoubleCheck.provider(CustomInAppMessageManagerListener_Factory.create(authenticationManagerProvider));
    closedCaptionsSharedPreferencesRepositoryProvider =
        DoubleCheck.provider(ClosedCaptionsSharedPreferencesRepository_Factory.create(contextProvider));
    providerAuthenticationWorkflowProvider =
        DoubleCheck.provider(AuthModule_ProviderAuthenticationWorkflowFactory.create(authModule));
    providerAuthorizationWorfklowProvider =
        DoubleCheck.provider(AuthModule_ProviderAuthorizationWorfklowFactory.create(authModule));
    advertisingInfoProvider =
        DoubleCheck.provider(AdvertisingInfoProvider_Factory.create(contextProvider));
    // Needs the favorite repository and advertisingInfoProvider, so it must follow both.
    omnitureEnvironmentDataProvider =
        DoubleCheck.provider(
            OmnitureEnvironmentData_Factory.create(
                contextProvider,
                provideAuthenticationManagerProvider,
                distributorProvider,
                provideOneIdManagerProvider,
                provideFavoriteRepositoryProvider,
                advertisingInfoProvider,
                (Provider) geoStatusRepositoryKylnProvider));
    notificationRepositoryProvider =
        DoubleCheck.provider(NotificationRepository_Factory.create(contextProvider));
    provideNotificationRepositoryProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideNotificationRepositoryFactory.create(
                serviceModule, notificationRepositoryProvider));
    omnitureUserSettingsProvider =
        DoubleCheck.provider(OmnitureUserSettings_Factory.create(provideNotificationRepositoryProvider));
    nielsenConfigurationFactoryProvider =
        DoubleCheck.provider(
            NielsenConfigurationFactory_Factory.create(
                contextProvider,
                provideBuildConfigProvider,
                provideVersionNameProvider,
                (Provider) geoStatusRepositoryKylnProvider));
    // Shares the cached advertisingInfoProvider with the environment data above, and needs its
    // configuration factory to be assigned first.
    nielsenManagerProvider =
        DoubleCheck.provider(
            NielsenManager_Factory.create(
                contextProvider, advertisingInfoProvider, nielsenConfigurationFactoryProvider));
    provideAdobeConcurrencyIdProvider =
        DoubleCheck.provider(
            ConcurrencyMonitoringModule_ProvideAdobeConcurrencyIdFactory.create(
                concurrencyMonitoringModule, provideBuildConfigProvider));
    provideApplicationPlatformProvider =
        DoubleCheck.provider(
            ConcurrencyMonitoringModule_ProvideApplicationPlatformFactory.create(concurrencyMonitoringModule));
    // Not cached itself. Only provideConcurrencyMonitoringManagerProvider caches the result, so a
    // direct get() on this field builds a new manager each time.
    adobeConcurrencyMonitoringManagerProvider =
        AdobeConcurrencyMonitoringManager_Factory.create(
            contextProvider,
            provideAdobeConcurrencyIdProvider,
            provideApplicationPlatformProvider,
            providerAuthenticationWorkflowProvider);
    provideConcurrencyMonitoringManagerProvider =
        DoubleCheck.provider(
            ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory.create(
                concurrencyMonitoringModule, adobeConcurrencyMonitoringManagerProvider));
    actionHandlerProvider = DoubleCheck.provider(ActionHandler_Factory.create());
    deeplinkHandlerProvider =
        DoubleCheck.provider(
            DeeplinkHandler_Factory.create(
                provideShowServiceProvider,
                contextProvider,
                channelRepositoryProvider,
                (Provider) geoStatusRepositoryKylnProvider,
                provideApiProxyProvider,
                provideAuthenticationManagerProvider));
    endCardServiceApiProxyProvider =
        DoubleCheck.provider(EndCardServiceApiProxy_Factory.create(provideApiProxyProvider));
    provideLiveManagerProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideLiveManagerFactory.create(
                serviceModule,
                provideAuthenticationManagerProvider,
                (Provider) geoStatusRepositoryKylnProvider,
                provideBrandProvider));
    // Uses the same cached message repository as MessageHandler. It is not one of the steps passed
    // to the startup flow above.
    messagesStepProvider =
        DoubleCheck.provider(
            MessagesStep_Factory.create(
                provideMessageRepositoryProvider, (Provider) geoStatusRepositoryKylnProvider));
  }
}
