package com.evtetec.datg.android.androidtv.di.component;

import android.app.Application;
import android.content.Context;

import com.braze.IBrazeDeeplinkHandler;
import com.braze.IBrazeNotificationFactory;
import com.evtetec.datg.android.androidtv.account.AccountProductService;
import com.evtetec.datg.android.androidtv.account.AccountProductService_Factory;
import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.GrootAnalyticsConfigService;
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatTracker_Factory;
import com.evtetec.datg.android.androidtv.analytics.kochava.KochavaConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.kochava.KochavaConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConfigFactory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConfigFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureUserSettings;
import com.evtetec.datg.android.androidtv.analytics.telemetry.TelemetryConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.hero.HeroIndexRepository;
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler_Factory;
import com.evtetec.datg.android.androidtv.content.product.repository.ClientProductService;
import com.evtetec.datg.android.androidtv.content.product.repository.ClientProductService_Factory;
import com.evtetec.datg.android.androidtv.content.product.repository.ClientSegmentService;
import com.evtetec.datg.android.androidtv.content.product.repository.ClientSegmentService_Factory;
import com.evtetec.datg.android.androidtv.content.product.repository.ProductService;
import com.evtetec.datg.android.androidtv.content.product.schedules.SchedulesService_Factory;
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository;
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository_Factory;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideAnalyticsConfigServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideAnalyticsSettingsDataFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideComscoreAppNameFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideComscorePublisherFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideComscorePublisherIdFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideComscorePublisherSecretFactory;
import com.evtetec.datg.android.androidtv.di.module.ApiProxyModule;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideHeroIndexRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideHomeProfileRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideIAppboyNavigatorFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideIBrazeNotificationFactoryFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideActivationRouterFactory;
import com.evtetec.datg.android.androidtv.di.module.BuildConfigModule;
import com.evtetec.datg.android.androidtv.di.module.ConcurrencyMonitoringModule;
import com.evtetec.datg.android.androidtv.di.module.InteractiveAdsModule;
import com.evtetec.datg.android.androidtv.di.module.OmnitureClientModule;
import com.evtetec.datg.android.androidtv.di.module.OneIdModule;
import com.evtetec.datg.android.androidtv.di.module.ProductDataModule;
import com.evtetec.datg.android.androidtv.di.module.ProductDataModule_ProvideProductServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideClientApiFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideLocalStationRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideNotificationServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideSearchServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideVideoPlayerServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.StartupModule;
import com.evtetec.datg.android.androidtv.di.module.StartupModule_ProvideMainStartupFlowFactory;
import com.evtetec.datg.android.androidtv.di.module.factory.LiveFactoryModule;
import com.evtetec.datg.android.androidtv.di.module.factory.LiveFactoryModule_ProvidesScheduleViewExpandAdapterFactoryFactory;
import com.evtetec.datg.android.androidtv.home.HomeProfileRepository;
import com.evtetec.datg.android.androidtv.home.service.ShowService;
import com.evtetec.datg.android.androidtv.live.ChannelRepository;
import com.evtetec.datg.android.androidtv.localstation.LocalStation;
import com.evtetec.datg.android.androidtv.localstation.LocalStationRepository;
import com.evtetec.datg.android.androidtv.localstation.LocalStationRepository_Factory;
import com.evtetec.datg.android.androidtv.navigation.Navigator;
import com.evtetec.datg.android.androidtv.navigation.Navigator_Factory;
import com.evtetec.datg.android.androidtv.notification.Notification;
import com.evtetec.datg.android.androidtv.notification.NotificationService;
import com.evtetec.datg.android.androidtv.notification.NotificationService_Factory;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager_Factory;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository_Factory;
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayerService_Factory;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingManager_Factory;
import com.evtetec.datg.android.androidtv.search.Search;
import com.evtetec.datg.android.androidtv.shows.ShowsVerticalGridPresenter_Factory;
import com.evtetec.datg.android.androidtv.startup.AnalyticsStep;
import com.evtetec.datg.android.androidtv.startup.AnalyticsStep_Factory;
import com.evtetec.datg.android.androidtv.startup.AuthStep;
import com.evtetec.datg.android.androidtv.startup.AuthStep_Factory;
import com.evtetec.datg.android.androidtv.startup.CheckUpdateStep;
import com.evtetec.datg.android.androidtv.startup.CheckUpdateStep_Factory;
import com.evtetec.datg.android.androidtv.startup.ConnectivityStep;
import com.evtetec.datg.android.androidtv.startup.ConnectivityStep_Factory;
import com.evtetec.datg.android.androidtv.startup.GeoStep;
import com.evtetec.datg.android.androidtv.startup.GuardiansStep;
import com.evtetec.datg.android.androidtv.startup.MessagesStep;
import com.evtetec.datg.android.androidtv.startup.ProfileStep;
import com.evtetec.datg.android.androidtv.startup.StartupFlow;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln;
import com.evtetec.datg.groot.omniture.OmnitureConfiguration;
import com.evtetec.datg.groot.telemetry.Environment;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.dtci.product.ClientApi;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import plutochannels.PlutoChannelsModule;

/**
 * Application-wide object graph. Every binding is held as a Provider field. A field wrapped in
 * DoubleCheck.provider builds its object on the first get() and returns that same instance
 * afterwards, with a lock so only one instance is ever built, even under concurrent first calls. A
 * field holding a bare factory builds a new object on every get().
 */
public final class DaggerFreeformTvApplicationComponent implements FreeformTvApplicationComponent {
  /**
   * These fields start out null. A provider is passed to its consumers' factories as the field's
   * current value, so each one must be assigned before any line that reads it. If the order is
   * wrong, a factory is handed null.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<Environment> provideTelemetryEnvironmentProvider;

  private Provider<Boolean> provideIsDebugProvider;

  private Provider<String> provideVersionNameProvider;

  private Provider<AppBuildConfig> provideBuildConfigProvider;

  private Provider<String> provideAppNameProvider;

  private Provider<Context> contextProvider;

  private Provider<Brand> provideBrandProvider;

  private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;

  private Provider<OmnitureClientProperties> provideOmnitureClientPropertiesProvider;

  private Provider<Authentication.Manager> provideAuthenticationManagerProvider;

  private Provider<AuthenticationManager> authenticationManagerProvider;

  private Provider<OmnitureEnvironmentData> omnitureEnvironmentDataProvider;

  private Provider<OmnitureUserSettings> omnitureUserSettingsProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<AdvertisingInfoProvider> advertisingInfoProvider;

  private Provider<Authentication.Repository> provideDistributorRepositoryProvider;

  private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

  private Provider<GrootAnalyticsConfigService> provideAnalyticsConfigServiceProvider;

  private Provider<OmnitureConfiguration.UserSettingsData> provideAnalyticsSettingsDataProvider;

  private Provider<OmnitureConfigFactory> omnitureConfigFactoryProvider;

  private Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider;

  private Provider<HeartbeatConfigurationFactory> heartbeatConfigurationFactoryProvider;

  private Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;

  private Provider<NielsenManager> nielsenManagerProvider;

  private Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider;

  private Provider<String> provideComscoreAppNameProvider;

  private Provider<String> provideComscorePublisherProvider;

  private Provider<String> provideComscorePublisherIdProvider;

  private Provider<String> provideComscorePublisherSecretProvider;

  private Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider;

  private Provider<Notification.Repository> provideNotificationRepositoryProvider;

  private Provider<AnalyticsStep> analyticsStepProvider;

  private Provider<LocalStationRepository> localStationRepositoryProvider;

  private Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;

  private Provider<ApiProxy> provideApiProxyProvider;

  private Provider<ShowService> provideShowServiceProvider;

  private Provider<EarlyAuthCheck> provideEarlyAuthCheckProvider;

  private Provider<ChannelRepository> channelRepositoryProvider;

  private Provider<ActivationRouter> provideActivationRouterProvider;

  private Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<IBrazeDeeplinkHandler> provideIAppboyNavigatorProvider;

  private Provider<IBrazeNotificationFactory> provideIBrazeNotificationFactoryProvider;

  private Provider<OneIdManager> provideOneIdManagerProvider;

  private Provider<HomeProfileRepository> provideHomeProfileRepositoryProvider;

  private Provider<ConnectivityUtil> provideConnectivityUtilProvider;

  private Provider<MessageHandler> messageHandlerProvider;

  private Provider<ConnectivityStep> connectivityStepProvider;

  private Provider<GuardiansStep> guardiansStepProvider;

  private Provider<ProfileStep> profileStepProvider;

  private Provider<GeoStep> geoStepProvider;

  private Provider<MessagesStep> messagesStepProvider;

  private Provider<CheckUpdateStep> checkUpdateStepProvider;

  private Provider<AuthStep> authStepProvider;

  private Provider<StartupFlow> provideMainStartupFlowProvider;

  private Provider<HeroIndexRepository> provideHeroIndexRepositoryProvider;

  private Provider<Search.Service> provideSearchServiceProvider;

  private Provider<AccountProductService> accountProductServiceProvider;

  private Provider<LocalStation.Repository> provideLocalStationRepositoryProvider;

  private Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider;

  private Provider<ClientApi> provideClientApiProvider;

  private Provider<Notification.Service> provideNotificationServiceProvider;

  private Provider<NotificationService> notificationServiceProvider;

  private Provider<HeartbeatTracker> heartbeatTrackerProvider;

  private Provider<ClientProductService> clientProductServiceProvider;

  private Provider<ClientSegmentService> clientSegmentServiceProvider;

  private Provider<ProductService> provideProductServiceProvider;

  private Provider<MediaPlayerManager> mediaPlayerManagerProvider;

  /**
   * Continues assigning providers in dependency order. Of the modules passed in, this part reads
   * only the application, service, startup, auth, analytics, live factory and product data
   * modules. Fields that are read here but not assigned here must already be set before this runs.
   */
  private void initialize2(final ApplicationModule applicationModuleParam,
      final ApiProxyModule apiProxyModuleParam, final ServiceModule serviceModuleParam,
      final StartupModule startupModuleParam, final AuthModule authModuleParam,
      final AnalyticsModule analyticsModuleParam, final OneIdModule oneIdModuleParam,
      final LiveFactoryModule liveFactoryModuleParam,
      final BuildConfigModule buildConfigModuleParam,
      final ConcurrencyMonitoringModule concurrencyMonitoringModuleParam,
      final ProductDataModule productDataModuleParam,
      final PlutoChannelsModule plutoChannelsModuleParam,
      final OmnitureClientModule omnitureClientModuleParam,
      final InteractiveAdsModule interactiveAdsModuleParam) {

    // Must come before omnitureConfigFactoryProvider, which reads this field on the next line.
    this.provideAnalyticsSettingsDataProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsSettingsDataFactory.create(analyticsModuleParam, provideNotificationRepositoryProvider));

    // Several arguments share a type: provideVersionNameProvider is a String and the Brand,
    // Application and build config providers are separate. They are matched by position, so
    // reordering arguments of the same type would still compile but feed the wrong values.
    this.omnitureConfigFactoryProvider = DoubleCheck.provider(OmnitureConfigFactory_Factory.create(provideBrandProvider, provideApplicationProvider, provideBuildConfigProvider, omnitureEnvironmentDataProvider, provideVersionNameProvider, provideAnalyticsSettingsDataProvider));

    this.kochavaConfigurationFactoryProvider = DoubleCheck.provider(KochavaConfigurationFactory_Factory.create(contextProvider, provideIsDebugProvider));

    // Assigned here so that provideAnalyticsConfigServiceProvider below receives it.
    this.telemetryConfigurationFactoryProvider = DoubleCheck.provider(TelemetryConfigurationFactory_Factory.create(contextProvider, provideTelemetryEnvironmentProvider, provideBrandProvider));

    // provideVersionNameProvider and provideAppNameProvider are both Provider<String>. Swapping
    // them would compile and silently exchange the version and the app name.
    this.heartbeatConfigurationFactoryProvider = DoubleCheck.provider(HeartbeatConfigurationFactory_Factory.create(provideBuildConfigProvider, provideVersionNameProvider, provideAppNameProvider));

    this.brazeConfigurationFactoryProvider = DoubleCheck.provider(BrazeConfigurationFactory_Factory.create(provideApplicationProvider, provideIsDebugProvider));

    // The four Comscore string providers below must all exist before
    // comScoreConfigurationFactoryProvider is built.
    this.provideComscoreAppNameProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscoreAppNameFactory.create(analyticsModuleParam, contextProvider));

    this.provideComscorePublisherProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherFactory.create(analyticsModuleParam, contextProvider));

    this.provideComscorePublisherIdProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherIdFactory.create(analyticsModuleParam, contextProvider));

    this.provideComscorePublisherSecretProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherSecretFactory.create(analyticsModuleParam, contextProvider));

    // The four Comscore values are all Provider<String> and are bound only by position: app name,
    // publisher, publisher id, then publisher secret. A swap here would not be caught by the
    // compiler.
    this.comScoreConfigurationFactoryProvider = DoubleCheck.provider(ComScoreConfigurationFactory_Factory.create(contextProvider, provideComscoreAppNameProvider, provideComscorePublisherProvider, provideComscorePublisherIdProvider, provideComscorePublisherSecretProvider, provideIsDebugProvider));

    // Collects the seven per-SDK configuration factories, so every one of them must be assigned
    // above this line. The nielsen factory provider is not assigned in this method and has to be
    // set beforehand.
    this.provideAnalyticsConfigServiceProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsConfigServiceFactory.create(analyticsModuleParam, omnitureConfigFactoryProvider, kochavaConfigurationFactoryProvider, telemetryConfigurationFactoryProvider, heartbeatConfigurationFactoryProvider, nielsenConfigurationFactoryProvider, brazeConfigurationFactoryProvider, comScoreConfigurationFactoryProvider));

    // Must follow provideAnalyticsConfigServiceProvider, and must precede
    // provideMainStartupFlowProvider, which takes this step.
    this.analyticsStepProvider = DoubleCheck.provider(AnalyticsStep_Factory.create(advertisingInfoProvider, provideAnalyticsConfigServiceProvider, analyticsTrackerProvider, nielsenManagerProvider));

    this.providesScheduleViewExpandAdapterFactoryProvider =
        DoubleCheck.provider(LiveFactoryModule_ProvidesScheduleViewExpandAdapterFactoryFactory.create(liveFactoryModuleParam));

    this.showsVerticalGridPresenterProvider = DoubleCheck.provider(ShowsVerticalGridPresenter_Factory.create(analyticsTrackerProvider));

    this.provideHomeProfileRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideHomeProfileRepositoryFactory.create(applicationModuleParam));

    this.provideClientApiProvider = DoubleCheck.provider(ServiceModule_ProvideClientApiFactory.create(serviceModuleParam));

    // Cached, so every consumer of NotificationService shares the single instance built around the
    // one cached ClientApi.
    this.notificationServiceProvider = DoubleCheck.provider(NotificationService_Factory.create(provideClientApiProvider));

    // Must follow notificationServiceProvider. Caching happens at this binding as well, so
    // Notification.Service consumers get one shared object.
    this.provideNotificationServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideNotificationServiceFactory.create(serviceModuleParam, notificationServiceProvider));

    this.mediaPlayerRepositoryProvider = DoubleCheck.provider(MediaPlayerRepository_Factory.create());

    // Left unwrapped, so every get() runs the module method again. Assigned before
    // navigatorProvider and provideIAppboyNavigatorProvider, both of which read it.
    this.provideActivationRouterProvider = AuthModule_ProvideActivationRouterFactory.create(authModuleParam, tvActivationRouterProvider);

    // Unwrapped: each get() constructs a new Navigator from the current dependencies. Must be
    // assigned before provideIAppboyNavigatorProvider.
    this.navigatorProvider = Navigator_Factory.create(analyticsTrackerProvider, provideShowServiceProvider, provideEarlyAuthCheckProvider, channelRepositoryProvider, provideActivationRouterProvider, provideApiProxyProvider, authenticationManagerProvider);

    // The Braze deeplink handler is cached even though the navigator and activation router it is
    // given are not. Any sharing of those two depends on how this handler uses the providers it
    // receives.
    this.provideIAppboyNavigatorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideIAppboyNavigatorFactory.create(applicationModuleParam, deeplinkHandlerProvider, navigatorProvider, provideActivationRouterProvider));

    this.provideIBrazeNotificationFactoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideIBrazeNotificationFactoryFactory.create(applicationModuleParam, contextProvider));

    this.reboardingManagerProvider = DoubleCheck.provider(ReboardingManager_Factory.create(contextProvider, provideOneIdManagerProvider));

    this.connectivityStepProvider = DoubleCheck.provider(ConnectivityStep_Factory.create(provideConnectivityUtilProvider, messageHandlerProvider));

    this.checkUpdateStepProvider = DoubleCheck.provider(CheckUpdateStep_Factory.create(contextProvider));

    // Every provider argument here must already be assigned, since this step is handed to the
    // startup flow two lines down.
    this.authStepProvider = DoubleCheck.provider(AuthStep_Factory.create(provideBrandProvider,                     geoStatusRepositoryKylnProvider,                     provideAuthenticationManagerProvider,                     provideDistributorRepositoryProvider,                     analyticsTrackerProvider,                     contextProvider));

    // Needs all eight step providers. The connectivity, check-update, analytics and auth steps are
    // set above in this method. The guardians, geo, messages and profile steps must be set before
    // this method runs. Each step has its own type, so a misplaced argument fails to compile
    // rather than misrouting.
    this.provideMainStartupFlowProvider = DoubleCheck.provider(StartupModule_ProvideMainStartupFlowFactory.create(startupModuleParam, connectivityStepProvider, guardiansStepProvider, geoStepProvider, messagesStepProvider, checkUpdateStepProvider, profileStepProvider, analyticsStepProvider, authStepProvider));

    this.provideHeroIndexRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideHeroIndexRepositoryFactory.create(applicationModuleParam));

    this.provideSearchServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSearchServiceFactory.create(serviceModuleParam, provideApiProxyProvider));

    // Shares the single cached ClientApi with the other client services in this method.
    this.accountProductServiceProvider = DoubleCheck.provider(AccountProductService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider));

    this.localStationRepositoryProvider = DoubleCheck.provider(LocalStationRepository_Factory.create(contextProvider));

    // Must follow localStationRepositoryProvider. LocalStation.Repository consumers and
    // LocalStationRepository consumers see the same cached instance only through this wrapping.
    this.provideLocalStationRepositoryProvider =
        DoubleCheck.provider(ServiceModule_ProvideLocalStationRepositoryFactory.create(serviceModuleParam, localStationRepositoryProvider));

    // Unwrapped: each get() builds a fresh HeartbeatTracker. Must be assigned before
    // mediaPlayerManagerProvider, which takes it.
    this.heartbeatTrackerProvider = HeartbeatTracker_Factory.create(provideBrandProvider, provideVersionNameProvider, provideBuildConfigProvider, contextProvider, provideAuthenticationManagerProvider, geoStatusRepositoryKylnProvider, omnitureEnvironmentDataProvider, omnitureUserSettingsProvider, provideFavoriteRepositoryProvider, provideOmnitureClientPropertiesProvider);

    this.videoPlayerServiceProvider = DoubleCheck.provider(VideoPlayerService_Factory.create(provideClientApiProvider, advertisingInfoProvider, geoStatusRepositoryKylnProvider, provideBuildConfigProvider, provideConnectivityUtilProvider, provideVersionNameProvider));

    // Must follow videoPlayerServiceProvider, and must precede clientSegmentServiceProvider.
    this.provideVideoPlayerServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideVideoPlayerServiceFactory.create(serviceModuleParam, videoPlayerServiceProvider));

    // Unwrapped, so direct consumers get a new ClientProductService on each get(). Through
    // provideProductServiceProvider, ProductService consumers share one cached instance instead.
    this.clientProductServiceProvider = ClientProductService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider);

    this.provideProductServiceProvider =
        DoubleCheck.provider(ProductDataModule_ProvideProductServiceFactory.create(productDataModuleParam, clientProductServiceProvider));

    // Unwrapped, and must come after the video player, product service and local station providers
    // it reads. Every get() builds a new ClientSegmentService over those shared services.
    this.clientSegmentServiceProvider = ClientSegmentService_Factory.create(provideVideoPlayerServiceProvider, provideProductServiceProvider, provideLocalStationRepositoryProvider);

    this.schedulesServiceProvider = DoubleCheck.provider(SchedulesService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider));

    // Assigned last among the playback bindings because it reads heartbeatTrackerProvider,
    // clientSegmentServiceProvider and schedulesServiceProvider from above. The authentication
    // workflow, authorization workflow and video progress providers it takes must be set before
    // this method runs.
    this.mediaPlayerManagerProvider = DoubleCheck.provider(MediaPlayerManager_Factory.create(contextProvider, provideAuthenticationManagerProvider, providerAuthenticationWorkflowProvider, providerAuthorizationWorfklowProvider, geoStatusRepositoryKylnProvider, videoProgressManagerProvider, advertisingInfoProvider, nielsenManagerProvider, heartbeatTrackerProvider, analyticsTrackerProvider, clientSegmentServiceProvider, schedulesServiceProvider, provideOmnitureClientPropertiesProvider));

    this.continueWatchingRepositoryProvider = DoubleCheck.provider(ContinueWatchingRepository_Factory.create());

    this.viewRowHandlerProvider = DoubleCheck.provider(ViewRowHandler_Factory.create());
  }
}
