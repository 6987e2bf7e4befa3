package com.evtetec.datg.android.androidtv.di.component;

import androidx.work.ListenableWorker;
import com.evtetec.datg.android.androidtv.account.AccountProductService;
import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.activation.presenter.TvActivationRouter;
import com.evtetec.datg.android.androidtv.ads.brightline.BrightlineInteractiveAdsManager;
import com.evtetec.datg.android.androidtv.ads.brightline.InteractiveAdsManager;
import com.evtetec.datg.android.androidtv.ads.view.AdsController;
import com.evtetec.datg.android.androidtv.ads.view.AdsController_MembersInjector;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.LaunchNumberRepository;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.androidtv.analytics.omniture.DefaultOmnitureClientProperties;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData_MembersInjector;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureUserSettings;
import com.evtetec.datg.android.androidtv.auth.AdobeEarlyAuthCheck;
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.auth.util.Activation;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.ContentPresenter;
import com.evtetec.datg.android.androidtv.content.ContentPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.content.error.ModuleErrorPresenter;
import com.evtetec.datg.android.androidtv.content.error.ModuleErrorPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextPresenter;
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler;
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponent;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerComponent;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule;
import com.evtetec.datg.android.androidtv.content.product.repository.ProductService;
import com.evtetec.datg.android.androidtv.content.product.schedules.SchedulesService;
import com.evtetec.datg.android.androidtv.content.show.ShowTilePresenter;
import com.evtetec.datg.android.androidtv.content.show.ShowTilePresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.tilegroup.TileGroupPresenter;
import com.evtetec.datg.android.androidtv.content.tilegroup.TileGroupPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler_MembersInjector;
import com.evtetec.datg.android.androidtv.di.DaggerWorkerFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ContextFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideProfileManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideActivationManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideActivationRouterFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideAuthenticationManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideEarlyAuthCheckFactory;
import com.evtetec.datg.android.androidtv.di.module.InteractiveAdsModule;
import com.evtetec.datg.android.androidtv.di.module.InteractiveAdsModule_ProvideInteractiveAdsManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.OmnitureClientModule;
import com.evtetec.datg.android.androidtv.di.module.OmnitureClientModule_ProvideOmnitureClientPropertiesFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideEndCardServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideProfileServiceFactory;
import com.evtetec.datg.android.androidtv.endcard.service.EndCardService;
import com.evtetec.datg.android.androidtv.endcard.service.EndCardServiceApiProxy;
import com.evtetec.datg.android.androidtv.home.HomeProfileRepository;
import com.evtetec.datg.android.androidtv.home.service.ShowService;
import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback;
import com.evtetec.datg.android.androidtv.live.ChannelRepository;
import com.evtetec.datg.android.androidtv.live.LiveManager;
import com.evtetec.datg.android.androidtv.localstation.LocalStation;
import com.evtetec.datg.android.androidtv.main.MenuRepository;
import com.evtetec.datg.android.androidtv.navigation.Navigator;
import com.evtetec.datg.android.androidtv.notification.Notification;
import com.evtetec.datg.android.androidtv.notification.pushnotifications.BrazePushSettings;
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
import com.evtetec.datg.android.androidtv.profile.Profile;
import com.evtetec.datg.android.androidtv.profile.ProfileManager;
import com.evtetec.datg.android.androidtv.profile.ProfileService;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingManager;
import com.evtetec.datg.android.androidtv.search.Search;
import com.evtetec.datg.android.androidtv.showdetails.view.AboutShowFragment;
import com.evtetec.datg.android.androidtv.showdetails.view.AboutShowFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.startup.StartupFlow;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateComponent;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateModule;
import com.evtetec.datg.android.androidtv.util.CustomInAppMessageManagerListener;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;
import com.evtetec.dtci.android.androidtv.channels.RefreshDefaultChannelWorker;
import com.evtetec.dtci.android.androidtv.channels.UpdatePlayNextWorker;
import com.google.common.collect.ImmutableMap;
import dagger.internal.Preconditions;
import debug.DebugSettings;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dependency graph for the TV app. Module instances are held in final fields, and each dependency
 * is reached through a Provider field. Private getters build interface-typed values by passing
 * concrete instances through module methods, and inject methods set fields on objects the
 * framework has already created.
 */
public final class DaggerFreeformTvApplicationComponent implements FreeformTvApplicationComponent {

  private Provider<AccountProductService> accountProductServiceProvider;

  private Provider<ActionHandler> actionHandlerProvider;

  private Provider<AdobeEarlyAuthCheck> adobeEarlyAuthCheckProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<AuthenticationManager> authenticationManagerProvider;

  private Provider<ChannelRepository> channelRepositoryProvider;

  private Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;

  private Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider;

  private Provider<DebugSettings> debugSettingsProvider;

  private Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private Provider<DefaultOmnitureClientProperties> defaultOmnitureClientPropertiesProvider;

  private Provider<DistributorProvider> distributorProvider;

  private Provider<EndCardServiceApiProxy> endCardServiceApiProxyProvider;

  /**
   * Supplies the factory that the worker map keys to RefreshDefaultChannelWorker.
   */
  private Provider<RefreshDefaultChannelWorker.Factory> factoryProvider;

  /**
   * Supplies the factory that the worker map keys to UpdatePlayNextWorker, as distinct from
   * factoryProvider.
   */
  private Provider<UpdatePlayNextWorker.Factory> factoryProvider2;

  private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

  private Provider<LaunchNumberRepository> launchNumberRepositoryProvider;

  private Provider<MessageHandler> messageHandlerProvider;

  private Provider<OmnitureEnvironmentData> omnitureEnvironmentDataProvider;

  private Provider<OmnitureUserSettings> omnitureUserSettingsProvider;

  private Provider<ProfileManager> profileManagerProvider;

  private Provider<ProfileService> profileServiceProvider;

  private Provider<ApiProxy> provideApiProxyProvider;

  private Provider<Brand> provideBrandProvider;

  private Provider<AppBuildConfig> provideBuildConfigProvider;

  private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;

  private Provider<HomeProfileRepository> provideHomeProfileRepositoryProvider;

  private Provider<AppLifecycleCallback> provideLifecycleTrackerProvider;

  private Provider<LiveManager> provideLiveManagerProvider;

  private Provider<LocalStation.Repository> provideLocalStationRepositoryProvider;

  private Provider<StartupFlow> provideMainStartupFlowProvider;

  private Provider<MenuRepository> provideMenuRepositoryProvider;

  private Provider<Notification.Repository> provideNotificationRepositoryProvider;

  private Provider<OneIdManager> provideOneIdManagerProvider;

  private Provider<ProductService> provideProductServiceProvider;

  private Provider<Search.Service> provideSearchServiceProvider;

  private Provider<ShowService> provideShowServiceProvider;

  private Provider<String> provideVersionNameProvider;

  private Provider<VideoPlayer.Service> provideVideoPlayerServiceProvider;

  private Provider<VideoProgressDataSource> provideVideoProgressLocalDataSourceProvider;

  private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

  private Provider<AuthorizationWorkflow> providerAuthorizationWorfklowProvider;

  private Provider<ReboardingManager> reboardingManagerProvider;

  private Provider<SchedulesService> schedulesServiceProvider;

  private Provider<TvActivationRouter> tvActivationRouterProvider;

  private Provider<VideoProgressManager> videoProgressManagerProvider;

  private Provider<ViewRowHandler> viewRowHandlerProvider;

  private final OmnitureClientModule omnitureClientModule;

  private final ServiceModule serviceModule;

  private final InteractiveAdsModule interactiveAdsModule;

  private final ApplicationModule applicationModule;

  private final AuthModule authModule;

  @Override
  public ContentPancakePlayerComponent plus(ContentPancakePlayerModule module) {
    // A null module throws NullPointerException here, before any subcomponent is built.
    Preconditions.checkNotNull(module);
    // Each call returns a new subcomponent instance bound to the given module.
    return new ContentPancakePlayerComponentImpl(module);
  }

  @Override
  public ContentComponent plus(ContentModule module) {
    Preconditions.checkNotNull(module);
    return new ContentComponentImpl(module);
  }

  @Override
  public TvProviderLicensePlateComponent plus(TvProviderLicensePlateModule module) {
    // The same null rule applies to this and the other plus methods.
    Preconditions.checkNotNull(module);
    return new TvProviderLicensePlateComponentImpl(module);
  }

  public static Builder builder() {
    return new Builder();
  }

  private ActivationRouter getActivationRouter() {
    // Passes the TvActivationRouter through authModule so that callers receive it as the
    // ActivationRouter interface.
    return AuthModule_ProvideActivationRouterFactory.provideActivationRouter(authModule,
        tvActivationRouterProvider.get());
  }

  private BrazePushSettings getBrazePushSettings() {
    // Nothing here caches the result, so each call builds a new BrazePushSettings from the
    // application context.
    return new BrazePushSettings(ApplicationModule_ContextFactory.context(applicationModule));
  }

  private BrightlineInteractiveAdsManager getBrightlineInteractiveAdsManager() {
    // Each call creates a separate BrightlineInteractiveAdsManager. getInteractiveAdsManager
    // therefore never reuses one.
    return new BrightlineInteractiveAdsManager(ApplicationModule_ContextFactory.context(applicationModule));
  }

  private EarlyAuthCheck getEarlyAuthCheck() {
    return AuthModule_ProvideEarlyAuthCheckFactory.provideEarlyAuthCheck(authModule,
        adobeEarlyAuthCheckProvider.get());
  }

  private EndCardService getEndCardService() {
    return ServiceModule_ProvideEndCardServiceFactory.provideEndCardService(serviceModule,
        endCardServiceApiProxyProvider.get());
  }

  private HeartbeatTracker getHeartbeatTracker() {
    // Arguments are positional and must stay in constructor order. Several of them share a type
    // family, such as the Omniture values, so a swap might still compile. Each call pulls every
    // provider again and builds a new tracker.
    return new HeartbeatTracker(provideBrandProvider.get(), provideVersionNameProvider.get(), provideBuildConfigProvider.get(), ApplicationModule_ContextFactory.context(applicationModule), getManager(), geoStatusRepositoryKylnProvider.get(), omnitureEnvironmentDataProvider.get(), omnitureUserSettingsProvider.get(), provideFavoriteRepositoryProvider.get(), getOmnitureClientProperties());
  }

  private InteractiveAdsManager getInteractiveAdsManager() {
    // Exposes the Brightline manager as the InteractiveAdsManager interface through
    // interactiveAdsModule.
    return InteractiveAdsModule_ProvideInteractiveAdsManagerFactory.provideInteractiveAdsManager(interactiveAdsModule,
        getBrightlineInteractiveAdsManager());
  }

  private Authentication.Manager getManager() {
    // Reads the same provider as getManager3. One AuthenticationManager source backs both the
    // authentication and the activation interfaces. Whether the two calls get one instance depends
    // on how that provider is scoped.
    return AuthModule_ProvideAuthenticationManagerFactory.provideAuthenticationManager(authModule,
        authenticationManagerProvider.get());
  }

  private Profile.Manager getManager2() {
    // The numbered getManager names differ only by return type. This one yields Profile.Manager,
    // built from profileManagerProvider.
    return ApplicationModule_ProvideProfileManagerFactory.provideProfileManager(applicationModule,
        profileManagerProvider.get());
  }

  private Activation.Manager getManager3() {
    // Activation.Manager comes from authenticationManagerProvider, not from a separate activation
    // provider.
    return AuthModule_ProvideActivationManagerFactory.provideActivationManager(authModule,
        authenticationManagerProvider.get());
  }

  /**
   * The raw casts below are what make these unchecked warnings appear. Each provider's declared
   * type is a specific worker Factory, not a Provider of SingleWorkerFactory, so the casts are
   * needed for the map to type-check.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends ListenableWorker>, Provider<DaggerWorkerFactory.SingleWorkerFactory>> getMapOfClassOfAndProviderOfSingleWorkerFactory(
      ) {
    // Maps each worker class to the provider of its factory. ImmutableMap.of rejects duplicate
    // keys and nulls, so listing one worker class twice fails when the map is built. A worker
    // class that is not listed gives null on lookup. Each call builds a new map.
    return ImmutableMap.<Class<? extends ListenableWorker>, Provider<DaggerWorkerFactory.SingleWorkerFactory>>of(RefreshDefaultChannelWorker.class, (Provider) factoryProvider, UpdatePlayNextWorker.class, (Provider) factoryProvider2);
  }

  private Navigator getNavigator() {
    // Builds a new Navigator on every call. The early-auth check and the activation router are
    // resolved through their module methods, and the other arguments come straight from providers.
    return new Navigator(analyticsTrackerProvider.get(), provideShowServiceProvider.get(), getEarlyAuthCheck(), channelRepositoryProvider.get(), getActivationRouter(), provideApiProxyProvider.get(), authenticationManagerProvider.get());
  }

  private OmnitureClientProperties getOmnitureClientProperties() {
    // Adapts DefaultOmnitureClientProperties to the OmnitureClientProperties interface.
    // getHeartbeatTracker calls this for each tracker it builds.
    return OmnitureClientModule_ProvideOmnitureClientPropertiesFactory.provideOmnitureClientProperties(omnitureClientModule,
        defaultOmnitureClientPropertiesProvider.get());
  }

  private Profile.Service getService() {
    // Exposes ProfileService as Profile.Service through serviceModule.
    return ServiceModule_ProvideProfileServiceFactory.provideProfileService(serviceModule,
        profileServiceProvider.get());
  }

  /**
   * Each inject method sets exactly one member and returns the same instance it was given, so
   * callers can chain on the result.
   */
  private AboutShowFragment injectAboutShowFragment(AboutShowFragment instance) {
    AboutShowFragment_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    return instance;
  }

  private AdsController injectAdsController(AdsController instance) {
    AdsController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private ContentPresenter injectContentPresenter(ContentPresenter instance) {
    ContentPresenter_MembersInjector.injectHomeProfileRepository(instance, provideHomeProfileRepositoryProvider.get());
    return instance;
  }

  private DeeplinkHandler injectDeeplinkHandler(DeeplinkHandler instance) {
    // Receives the Authentication.Manager interface from getManager, not the concrete
    // AuthenticationManager.
    DeeplinkHandler_MembersInjector.injectAuthenticationManager(instance, getManager());
    return instance;
  }

  private FreeTextPresenter injectFreeTextPresenter(FreeTextPresenter instance) {
    FreeTextPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private ModuleErrorPresenter injectModuleErrorPresenter(ModuleErrorPresenter instance) {
    ModuleErrorPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    return instance;
  }

  private OmnitureEnvironmentData injectOmnitureEnvironmentData(OmnitureEnvironmentData instance) {
    // Only the geo status repository is set here. Any other state in OmnitureEnvironmentData is
    // left as the caller created it.
    OmnitureEnvironmentData_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    return instance;
  }

  private ShowTilePresenter injectShowTilePresenter(ShowTilePresenter instance) {
    ShowTilePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private TileGroupPresenter injectTileGroupPresenter(TileGroupPresenter instance) {
    // The ApiProxy is fetched from its provider at injection time, not at construction time.
    TileGroupPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    return instance;
  }

}
