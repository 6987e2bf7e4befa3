package com.evtetec.datg.android.androidtv.di.component;

import android.app.Application;
import android.content.Context;

import channels.PlutoChannelsModule;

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

/**
 * Test implementation of TestComponent. Fields wrapped in DoubleCheck.provider build their object
 * on the first get() and return that same instance for the rest of this component's life, with a
 * lock so concurrent first calls still build only one. Fields holding a bare factory build a new
 * object on every get().
 */
public final class DaggerTestComponent implements TestComponent {
  private Provider<AccountProductService> accountProductServiceProvider;
  private Provider<AdvertisingInfoProvider> advertisingInfoProvider;
  private Provider<AnalyticsStep> analyticsStepProvider;
  private Provider<AnalyticsTracker> analyticsTrackerProvider;
  private Provider<AuthStep> authStepProvider;
  private Provider<AuthenticationManager> authenticationManagerProvider;
  private Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider;
  private Provider<ChannelRepository> channelRepositoryProvider;
  private Provider<CheckUpdateStep> checkUpdateStepProvider;
  private Provider<ClientProductService> clientProductServiceProvider;
  private Provider<ClientSegmentService> clientSegmentServiceProvider;
  private Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider;
  private Provider<ConnectivityStep> connectivityStepProvider;
  private Provider<Context> contextProvider;
  private Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;
  private Provider<DeeplinkHandler> deeplinkHandlerProvider;
  private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;
  private Provider<GeoStep> geoStepProvider;
  private Provider<GuardiansStep> guardiansStepProvider;
  private Provider<HeartbeatConfigurationFactory> heartbeatConfigurationFactoryProvider;
  private Provider<HeartbeatTracker> heartbeatTrackerProvider;
  private Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider;
  private Provider<LocalStationRepository> localStationRepositoryProvider;
  private Provider<MediaPlayerManager> mediaPlayerManagerProvider;
  private Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider;
  private Provider<MessageHandler> messageHandlerProvider;
  private Provider<MessagesStep> messagesStepProvider;
  private Provider<Navigator> navigatorProvider;
  private Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;
  private Provider<NielsenManager> nielsenManagerProvider;
  private Provider<NotificationService> notificationServiceProvider;
  private Provider<OmnitureConfigFactory> omnitureConfigFactoryProvider;
  private Provider<OmnitureEnvironmentData> omnitureEnvironmentDataProvider;
  private Provider<OmnitureUserSettings> omnitureUserSettingsProvider;
  private Provider<ProfileStep> profileStepProvider;
  private Provider<ActivationRouter> provideActivationRouterProvider;
  private Provider<GrootAnalyticsConfigService> provideAnalyticsConfigServiceProvider;
  private Provider<OmnitureConfiguration.UserSettingsData> provideAnalyticsSettingsDataProvider;
  private Provider<ApiProxy> provideApiProxyProvider;
  private Provider<String> provideAppNameProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<Authentication.Manager> provideAuthenticationManagerProvider;
  private Provider<Brand> provideBrandProvider;
  private Provider<AppBuildConfig> provideBuildConfigProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private Provider<String> provideComscoreAppNameProvider;
  private Provider<String> provideComscorePublisherIdProvider;
  private Provider<String> provideComscorePublisherProvider;
  private Provider<String> provideComscorePublisherSecretProvider;
  private Provider<ConnectivityUtil> provideConnectivityUtilProvider;
  private Provider<Authentication.Repository> provideDistributorRepositoryProvider;
  private Provider<EarlyAuthCheck> provideEarlyAuthCheckProvider;
  private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;
  private Provider<HeroIndexRepository> provideHeroIndexRepositoryProvider;
  private Provider<HomeProfileRepository> provideHomeProfileRepositoryProvider;
  private Provider<IBrazeDeeplinkHandler> provideIAppboyNavigatorProvider;
  private Provider<IBrazeNotificationFactory> provideIBrazeNotificationFactoryProvider;
  private Provider<Boolean> provideIsDebugProvider;
  private Provider<LocalStation.Repository> provideLocalStationRepositoryProvider;
  private Provider<StartupFlow> provideMainStartupFlowProvider;
  private Provider<Notification.Repository> provideNotificationRepositoryProvider;
  private Provider<Notification.Service> provideNotificationServiceProvider;
  private Provider<OmnitureClientProperties> provideOmnitureClientPropertiesProvider;
  private Provider<OneIdManager> provideOneIdManagerProvider;
  private Provider<ProductService> provideProductServiceProvider;
  private Provider<Search.Service> provideSearchServiceProvider;
  private Provider<ShowService> provideShowServiceProvider;
  private Provider<Environment> provideTelemetryEnvironmentProvider;
  private Provider<String> provideVersionNameProvider;

  // Wires the analytics, navigation, startup and media-player providers.
  private void initialize2(
      final ApplicationModule applicationModuleParam,
      final ApiProxyModule apiProxyModuleParam,
      final ServiceModule serviceModuleParam,
      final StartupModule startupModuleParam,
      final AuthModule authModuleParam,
      final AnalyticsModule analyticsModuleParam,
      final OneIdModule oneIdModuleParam,
      final LiveFactoryModule liveFactoryModuleParam,
      final BuildConfigModule buildConfigModuleParam,
      final ConcurrencyMonitoringModule concurrencyMonitoringModuleParam,
      final ProductDataModule productDataModuleParam,
      final PlutoChannelsModule plutoChannelsModuleParam,
      final OmnitureClientModule omnitureClientModuleParam,
      final InteractiveAdsModule interactiveAdsModuleParam) {
    // Each factory keeps the provider references it is handed at create() time. A provider field
    // that is still null here stays null inside the factory, and its first get() fails with a
    // NullPointerException. So provideNotificationRepositoryProvider must be assigned before this
    // method runs, and every assignment below must follow the ones it reads.
    this.provideAnalyticsSettingsDataProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsSettingsDataFactory.create(analyticsModuleParam, provideNotificationRepositoryProvider));
    // This must come after provideAnalyticsSettingsDataProvider above, because that is one of its
    // six inputs. omnitureEnvironmentDataProvider, provideBrandProvider and the version and
    // build-config providers must also be set by now.
    this.omnitureConfigFactoryProvider =
        DoubleCheck.provider(OmnitureConfigFactory_Factory.create(provideBrandProvider, provideApplicationProvider, provideBuildConfigProvider, omnitureEnvironmentDataProvider, provideVersionNameProvider, provideAnalyticsSettingsDataProvider));
    this.kochavaConfigurationFactoryProvider =
        DoubleCheck.provider(KochavaConfigurationFactory_Factory.create(contextProvider, provideIsDebugProvider));
    // Both the Kochava factory above and this one are read by
    // provideAnalyticsConfigServiceProvider below. Because of that, both must be assigned before
    // it.
    this.telemetryConfigurationFactoryProvider =
        DoubleCheck.provider(TelemetryConfigurationFactory_Factory.create(contextProvider, provideTelemetryEnvironmentProvider, provideBrandProvider));
    this.heartbeatConfigurationFactoryProvider =
        DoubleCheck.provider(HeartbeatConfigurationFactory_Factory.create(provideBuildConfigProvider, provideVersionNameProvider, provideAppNameProvider));
    this.brazeConfigurationFactoryProvider =
        DoubleCheck.provider(BrazeConfigurationFactory_Factory.create(provideApplicationProvider, provideIsDebugProvider));
    // The four ComScore string providers share one Provider<String> type, so they are told apart
    // only by their factory classes. Keep each field paired with its own factory, because a swap
    // still compiles.
    this.provideComscoreAppNameProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscoreAppNameFactory.create(analyticsModuleParam, contextProvider));
    this.provideComscorePublisherProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherFactory.create(analyticsModuleParam, contextProvider));
    this.provideComscorePublisherIdProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherIdFactory.create(analyticsModuleParam, contextProvider));
    this.provideComscorePublisherSecretProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherSecretFactory.create(analyticsModuleParam, contextProvider));
    // The four ComScore string providers are passed in the order app name, publisher, publisher
    // id, publisher secret. They must all be assigned above this line.
    this.comScoreConfigurationFactoryProvider =
        DoubleCheck.provider(ComScoreConfigurationFactory_Factory.create(contextProvider, provideComscoreAppNameProvider, provideComscorePublisherProvider, provideComscorePublisherIdProvider, provideComscorePublisherSecretProvider, provideIsDebugProvider));
    // This collects all seven configuration factories into one cached config service. Every one of
    // them, including nielsenConfigurationFactoryProvider, must be assigned before this line.
    this.provideAnalyticsConfigServiceProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsConfigServiceFactory.create(analyticsModuleParam, omnitureConfigFactoryProvider, kochavaConfigurationFactoryProvider, telemetryConfigurationFactoryProvider, heartbeatConfigurationFactoryProvider, nielsenConfigurationFactoryProvider, brazeConfigurationFactoryProvider, comScoreConfigurationFactoryProvider));
    // This depends on provideAnalyticsConfigServiceProvider, so it must stay below it. It must
    // also stay above provideMainStartupFlowProvider, which takes this step.
    this.analyticsStepProvider =
        DoubleCheck.provider(AnalyticsStep_Factory.create(advertisingInfoProvider, provideAnalyticsConfigServiceProvider, analyticsTrackerProvider, nielsenManagerProvider));
    // The only input is the module itself, so this line can move anywhere in the method. Caching
    // makes all consumers share one adapter factory.
    this.providesScheduleViewExpandAdapterFactoryProvider =
        DoubleCheck.provider(LiveFactoryModule_ProvidesScheduleViewExpandAdapterFactoryFactory.create(liveFactoryModuleParam));
    this.showsVerticalGridPresenterProvider =
        DoubleCheck.provider(ShowsVerticalGridPresenter_Factory.create(analyticsTrackerProvider));
    this.provideHomeProfileRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideHomeProfileRepositoryFactory.create(applicationModuleParam));
    this.provideClientApiProvider =
        DoubleCheck.provider(ServiceModule_ProvideClientApiFactory.create(serviceModuleParam));
    // This must follow provideClientApiProvider. The cached NotificationService is then wrapped by
    // the ServiceModule binding on the next line, which must come after it.
    this.notificationServiceProvider =
        DoubleCheck.provider(NotificationService_Factory.create(provideClientApiProvider));
    this.provideNotificationServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideNotificationServiceFactory.create(serviceModuleParam, notificationServiceProvider));
    // This has no dependencies, so its position in the method does not matter. Caching gives the
    // whole component a single MediaPlayerRepository.
    this.mediaPlayerRepositoryProvider =
        DoubleCheck.provider(MediaPlayerRepository_Factory.create());
    // This one is not cached, so every get() calls the AuthModule method again with the current
    // tvActivationRouterProvider. It must be assigned before navigatorProvider and
    // provideIAppboyNavigatorProvider, which both read it.
    this.provideActivationRouterProvider =
        AuthModule_ProvideActivationRouterFactory.create(authModuleParam, tvActivationRouterProvider);
    // This one is not cached either, so every get() builds a new Navigator. All seven inputs,
    // including channelRepositoryProvider and authenticationManagerProvider, must already be set.
    this.navigatorProvider =
        Navigator_Factory.create(analyticsTrackerProvider, provideShowServiceProvider, provideEarlyAuthCheckProvider, channelRepositoryProvider, provideActivationRouterProvider, provideApiProxyProvider, authenticationManagerProvider);
    // This is the cached Braze deeplink handler. It reads navigatorProvider and
    // provideActivationRouterProvider, so it must stay below both of them.
    this.provideIAppboyNavigatorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideIAppboyNavigatorFactory.create(applicationModuleParam, deeplinkHandlerProvider, navigatorProvider, provideActivationRouterProvider));
    this.provideIBrazeNotificationFactoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideIBrazeNotificationFactoryFactory.create(applicationModuleParam, contextProvider));
    this.reboardingManagerProvider =
        DoubleCheck.provider(ReboardingManager_Factory.create(contextProvider, provideOneIdManagerProvider));
    this.connectivityStepProvider =
        DoubleCheck.provider(ConnectivityStep_Factory.create(provideConnectivityUtilProvider, messageHandlerProvider));
    this.checkUpdateStepProvider =
        DoubleCheck.provider(CheckUpdateStep_Factory.create(contextProvider));
    // The raw (Provider) cast removes the generic element type so the geo repository provider fits
    // the factory's parameter. Nothing is checked at compile time. A mismatched element type would
    // only show up as a ClassCastException when the value is used.
    this.authStepProvider =
        DoubleCheck.provider(AuthStep_Factory.create(provideBrandProvider, (Provider) geoStatusRepositoryKylnProvider, provideAuthenticationManagerProvider, provideDistributorRepositoryProvider, analyticsTrackerProvider, contextProvider));
    // The eight step providers are handed to the module in this fixed order. Connectivity,
    // check-update, analytics and auth are assigned above. Guardians, geo, messages and profile
    // must already be set when this line runs.
    this.provideMainStartupFlowProvider =
        DoubleCheck.provider(StartupModule_ProvideMainStartupFlowFactory.create(startupModuleParam, connectivityStepProvider, guardiansStepProvider, geoStepProvider, messagesStepProvider, checkUpdateStepProvider, profileStepProvider, analyticsStepProvider, authStepProvider));
    this.provideHeroIndexRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideHeroIndexRepositoryFactory.create(applicationModuleParam));
    this.provideSearchServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideSearchServiceFactory.create(serviceModuleParam, provideApiProxyProvider));
    // The ClientApi and connectivity providers are shared with the schedules and product services
    // below. Each of those keeps its own cached instance.
    this.accountProductServiceProvider =
        DoubleCheck.provider(AccountProductService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider));
    this.localStationRepositoryProvider =
        DoubleCheck.provider(LocalStationRepository_Factory.create(contextProvider));
    // This must follow localStationRepositoryProvider. clientSegmentServiceProvider below reads
    // the wrapped LocalStation.Repository, not the concrete repository.
    this.provideLocalStationRepositoryProvider =
        DoubleCheck.provider(ServiceModule_ProvideLocalStationRepositoryFactory.create(serviceModuleParam, localStationRepositoryProvider));
    // This is not cached, so each get() builds a new HeartbeatTracker. It must be assigned before
    // mediaPlayerManagerProvider, which takes it as an input. The geo provider goes through the
    // same raw cast as in the auth step.
    this.heartbeatTrackerProvider =
        HeartbeatTracker_Factory.create(provideBrandProvider, provideVersionNameProvider, provideBuildConfigProvider, contextProvider, provideAuthenticationManagerProvider, (Provider) geoStatusRepositoryKylnProvider, omnitureEnvironmentDataProvider, omnitureUserSettingsProvider, provideFavoriteRepositoryProvider, provideOmnitureClientPropertiesProvider);
    // The raw cast on the geo provider has the same unchecked effect as in the auth step. This
    // must precede provideVideoPlayerServiceProvider, which wraps it.
    this.videoPlayerServiceProvider =
        DoubleCheck.provider(VideoPlayerService_Factory.create(provideClientApiProvider, advertisingInfoProvider, (Provider) geoStatusRepositoryKylnProvider, provideBuildConfigProvider, provideConnectivityUtilProvider, provideVersionNameProvider));
    this.provideVideoPlayerServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideVideoPlayerServiceFactory.create(serviceModuleParam, videoPlayerServiceProvider));
    // This is not cached. Code that reaches it through provideProductServiceProvider gets the
    // cached ProductService instead, so that binding must be assigned after this line.
    this.clientProductServiceProvider =
        ClientProductService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider);
    this.provideProductServiceProvider =
        DoubleCheck.provider(ProductDataModule_ProvideProductServiceFactory.create(productDataModuleParam, clientProductServiceProvider));
    // This is not cached, so each get() builds a new ClientSegmentService. It needs the video
    // player, product and local station bindings to be assigned above. It must come before
    // mediaPlayerManagerProvider.
    this.clientSegmentServiceProvider =
        ClientSegmentService_Factory.create(provideVideoPlayerServiceProvider, provideProductServiceProvider, provideLocalStationRepositoryProvider);
    // This must be assigned before mediaPlayerManagerProvider, which is the next consumer.
    this.schedulesServiceProvider =
        DoubleCheck.provider(SchedulesService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider));
    // This has the most inputs in the method: thirteen. The heartbeat tracker, segment service and
    // schedules service above must already be set, and so must the workflow, video progress and
    // Nielsen providers. The raw cast on the geo provider works as it does elsewhere.
    this.mediaPlayerManagerProvider =
        DoubleCheck.provider(MediaPlayerManager_Factory.create(contextProvider, provideAuthenticationManagerProvider, providerAuthenticationWorkflowProvider, providerAuthorizationWorfklowProvider, (Provider) geoStatusRepositoryKylnProvider, videoProgressManagerProvider, advertisingInfoProvider, nielsenManagerProvider, heartbeatTrackerProvider, analyticsTrackerProvider, clientSegmentServiceProvider, schedulesServiceProvider, provideOmnitureClientPropertiesProvider));
    // Like the next line, this has no dependencies. It is cached so the whole component shares one
    // repository.
    this.continueWatchingRepositoryProvider =
        DoubleCheck.provider(ContinueWatchingRepository_Factory.create());
    this.viewRowHandlerProvider =
        DoubleCheck.provider(ViewRowHandler_Factory.create());
  }
}
