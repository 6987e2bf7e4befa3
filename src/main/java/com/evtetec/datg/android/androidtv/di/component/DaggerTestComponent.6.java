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
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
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
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository;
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
 * Dagger component behind TestComponent. Module-backed bindings are held as final module
 * references, and everything else goes through Provider fields. Private getters below build a
 * binding on each call rather than caching it, so two calls can return different objects unless
 * the underlying provider or module method hands back the same one.
 */
public final class DaggerTestComponent implements TestComponent {
  /**
   * These module references are final and are read on every getter call, so a module must stay
   * usable for the component's whole lifetime.
   */
  private final ApplicationModule applicationModule;

  private final AuthModule authModule;

  private final ServiceModule serviceModule;

  private final OmnitureClientModule omnitureClientModule;

  private Provider<Brand> provideBrandProvider;

  private Provider<String> provideAppNameProvider;

  private Provider<LaunchNumberRepository> launchNumberRepositoryProvider;

  private Provider<NielsenManager> nielsenManagerProvider;

  private Provider<String> provideVersionNameProvider;

  private Provider<AppBuildConfig> provideBuildConfigProvider;

  private Provider<DebugSettings> debugSettingsProvider;

  private Provider<MessageHandler> messageHandlerProvider;

  private Provider<ActionHandler> actionHandlerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<AccountProductService> accountProductServiceProvider;

  private Provider<ViewRowHandler> viewRowHandlerProvider;

  private Provider<DistributorProvider> distributorProvider;

  private Provider<MediaPlayerManager> mediaPlayerManagerProvider;

  private Provider<VideoProgressManager> videoProgressManagerProvider;

  private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

  private Provider<VideoProgressDataSource> provideVideoProgressLocalDataSourceProvider;

  private Provider<AuthorizationWorkflow> providerAuthorizationWorfklowProvider;

  private Provider<AuthenticationManager> authenticationManagerProvider;

  private Provider<HomeProfileRepository> provideHomeProfileRepositoryProvider;

  private Provider<ProfileService> profileServiceProvider;

  private Provider<ProfileManager> profileManagerProvider;

  private Provider<TvActivationRouter> tvActivationRouterProvider;

  private Provider<ChannelRepository> channelRepositoryProvider;

  private Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider;

  private Provider<ApiProxy> provideApiProxyProvider;

  private Provider<ShowService> provideShowServiceProvider;

  private Provider<LiveManager> provideLiveManagerProvider;

  private Provider<EndCardServiceApiProxy> endCardServiceApiProxyProvider;

  private Provider<Notification.Repository> provideNotificationRepositoryProvider;

  private Provider<LocalStation.Repository> provideLocalStationRepositoryProvider;

  private Provider<OneIdManager> provideOneIdManagerProvider;

  private Provider<Search.Service> provideSearchServiceProvider;

  private Provider<AdobeEarlyAuthCheck> adobeEarlyAuthCheckProvider;

  private Provider<ProductService> provideProductServiceProvider;

  private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;

  private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

  private Provider<OmnitureEnvironmentData> omnitureEnvironmentDataProvider;

  private Provider<OmnitureUserSettings> omnitureUserSettingsProvider;

  private Provider<DefaultOmnitureClientProperties> defaultOmnitureClientPropertiesProvider;

  private Provider<VideoPlayer.Service> provideVideoPlayerServiceProvider;

  private Provider<SchedulesService> schedulesServiceProvider;

  /**
   * Kept alongside the Provider fields because getInteractiveAdsManager needs the module instance
   * itself on every call.
   */
  private final InteractiveAdsModule interactiveAdsModule;

  private Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider;

  private Provider<AppLifecycleCallback> provideLifecycleTrackerProvider;

  private Provider<MenuRepository> provideMenuRepositoryProvider;

  private Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;

  private Provider<ReboardingManager> reboardingManagerProvider;

  private Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private Provider<StartupFlow> provideMainStartupFlowProvider;

  /**
   * Together with factoryProvider2, this is the only source of the worker-class map. A new worker
   * type needs both a provider field and a map entry.
   */
  private Provider<RefreshDefaultChannelWorker.RefreshDefaultChannelWorkerFactory> factoryProvider;

  private Provider<UpdatePlayNextWorker.UpdatePlayNextWorkerFactory> factoryProvider2;

  /**
   * The only way to get a component. The Builder is responsible for supplying the modules held in
   * the final fields.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Built directly from the application Context on each call, so no settings instance is shared
   * between callers.
   */
  private BrazePushSettings getBrazePushSettings() {
    return new BrazePushSettings(ApplicationModule_ContextFactory.context(applicationModule));
  }

  /**
   * The concrete AuthenticationManager is passed through AuthModule, so callers see only the
   * Authentication.Manager interface. Every call asks the provider and the module again.
   */
  private Authentication.Manager getManager() {
    return AuthModule_ProvideAuthenticationManagerFactory.provideAuthenticationManager(
        authModule, authenticationManagerProvider.get());
  }

  private EarlyAuthCheck getEarlyAuthCheck() {
    return AuthModule_ProvideEarlyAuthCheckFactory.provideEarlyAuthCheck(
        authModule, adobeEarlyAuthCheckProvider.get());
  }

  private ActivationRouter getActivationRouter() {
    return AuthModule_ProvideActivationRouterFactory.provideActivationRouter(
        authModule, tvActivationRouterProvider.get());
  }

  /**
   * Argument order must match the Navigator constructor. A new Navigator is built on each call,
   * and its EarlyAuthCheck and ActivationRouter also go through their module methods each time.
   */
  private Navigator getNavigator() {
    return new Navigator(
        analyticsTrackerProvider.get(),
        provideShowServiceProvider.get(),
        getEarlyAuthCheck(),
        channelRepositoryProvider.get(),
        getActivationRouter(),
        provideApiProxyProvider.get(),
        authenticationManagerProvider.get());
  }

  /**
   * ServiceModule receives the EndCardServiceApiProxy and decides which EndCardService is
   * returned.
   */
  private EndCardService getEndCardService() {
    return ServiceModule_ProvideEndCardServiceFactory.provideEndCardService(
        serviceModule, endCardServiceApiProxyProvider.get());
  }

  /**
   * Every call builds a new HeartbeatTracker and a new Authentication.Manager and
   * OmnitureClientProperties through the module methods. Only the Provider-backed arguments can be
   * shared between trackers.
   */
  private HeartbeatTracker getHeartbeatTracker() {
    return new HeartbeatTracker(
        provideBrandProvider.get(),
        provideVersionNameProvider.get(),
        provideBuildConfigProvider.get(),
        ApplicationModule_ContextFactory.context(applicationModule),
        getManager(),
        geoStatusRepositoryKylnProvider.get(),
        omnitureEnvironmentDataProvider.get(),
        omnitureUserSettingsProvider.get(),
        provideFavoriteRepositoryProvider.get(),
        getOmnitureClientProperties());
  }

  /**
   * Profile.Manager comes from ApplicationModule wrapping the ProfileManager provider, not from
   * ServiceModule as Profile.Service does.
   */
  private Profile.Manager getManager2() {
    return ApplicationModule_ProvideProfileManagerFactory.provideProfileManager(
        applicationModule, profileManagerProvider.get());
  }

  /**
   * The DefaultOmnitureClientProperties from the provider is passed through OmnitureClientModule,
   * so callers only depend on the OmnitureClientProperties type.
   */
  private OmnitureClientProperties getOmnitureClientProperties() {
    return OmnitureClientModule_ProvideOmnitureClientPropertiesFactory
        .provideOmnitureClientProperties(
            omnitureClientModule, defaultOmnitureClientPropertiesProvider.get());
  }

  /**
   * Built from the same authenticationManagerProvider as getManager, but exposed as
   * Activation.Manager. Both interfaces therefore trace back to one provider.
   */
  private Activation.Manager getManager3() {
    return AuthModule_ProvideActivationManagerFactory.provideActivationManager(
        authModule, authenticationManagerProvider.get());
  }

  /**
   * ServiceModule turns the ProfileService provider value into the Profile.Service interface, and
   * it does so again on each call.
   */
  private Profile.Service getService() {
    return ServiceModule_ProvideProfileServiceFactory.provideProfileService(
        serviceModule, profileServiceProvider.get());
  }

  /**
   * A new BrightlineInteractiveAdsManager is created on every call and handed to
   * InteractiveAdsModule, which decides the InteractiveAdsManager returned.
   */
  private InteractiveAdsManager getInteractiveAdsManager() {
    return InteractiveAdsModule_ProvideInteractiveAdsManagerFactory
        .provideInteractiveAdsManager(interactiveAdsModule, getBrightlineInteractiveAdsManager());
  }

  private BrightlineInteractiveAdsManager getBrightlineInteractiveAdsManager() {
    return new BrightlineInteractiveAdsManager(
        ApplicationModule_ContextFactory.context(applicationModule));
  }

  /**
   * The unchecked and rawtypes warnings are suppressed only because of the raw Provider casts in
   * the worker map below.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends ListenableWorker>, Provider<DaggerWorkerFactory.SingleWorkerFactory>>
      getMapOfClassOfAndProviderOfSingleWorkerFactory() {
    // ImmutableMap.of throws IllegalArgumentException on a duplicate key, so each worker class may
    // appear only once. The raw Provider casts are needed because each factory provider is typed
    // to its concrete factory class, not to SingleWorkerFactory. A new map is built on every call,
    // and it keeps insertion order.
    return ImmutableMap.of(
        RefreshDefaultChannelWorker.class, (Provider) factoryProvider,
        UpdatePlayNextWorker.class, (Provider) factoryProvider2);
  }

  /**
   * Member injection sets the field on the instance passed in and returns that same instance. The
   * dependency is read from its provider at injection time.
   */
  private AboutShowFragment injectAboutShowFragment(AboutShowFragment fragment) {
    AboutShowFragment_MembersInjector.injectGeoStatusRepository(
        fragment, geoStatusRepositoryKylnProvider.get());
    return fragment;
  }

  private AdsController injectAdsController(AdsController controller) {
    AdsController_MembersInjector.injectAnalyticsTracker(controller, analyticsTrackerProvider.get());
    return controller;
  }

  private ContentPresenter injectContentPresenter(ContentPresenter presenter) {
    ContentPresenter_MembersInjector.injectHomeProfileRepository(
        presenter, provideHomeProfileRepositoryProvider.get());
    return presenter;
  }

  private DeeplinkHandler injectDeeplinkHandler(DeeplinkHandler handler) {
    // The handler receives the Authentication.Manager interface from getManager, not the raw
    // AuthenticationManager from the provider.
    DeeplinkHandler_MembersInjector.injectAuthenticationManager(handler, getManager());
    return handler;
  }

  private FreeTextPresenter injectFreeTextPresenter(FreeTextPresenter presenter) {
    FreeTextPresenter_MembersInjector.injectAnalyticsTracker(presenter, analyticsTrackerProvider.get());
    return presenter;
  }

  private ModuleErrorPresenter injectModuleErrorPresenter(ModuleErrorPresenter presenter) {
    ModuleErrorPresenter_MembersInjector.injectMessageHandler(presenter, messageHandlerProvider.get());
    return presenter;
  }

  /**
   * Only the geo status repository is injected here. Any other OmnitureEnvironmentData
   * dependencies must come from its constructor.
   */
  private OmnitureEnvironmentData injectOmnitureEnvironmentData(OmnitureEnvironmentData data) {
    OmnitureEnvironmentData_MembersInjector.injectGeoStatusRepository(
        data, geoStatusRepositoryKylnProvider.get());
    return data;
  }

  private ShowTilePresenter injectShowTilePresenter(ShowTilePresenter presenter) {
    ShowTilePresenter_MembersInjector.injectAnalyticsTracker(presenter, analyticsTrackerProvider.get());
    return presenter;
  }

  private TileGroupPresenter injectTileGroupPresenter(TileGroupPresenter presenter) {
    TileGroupPresenter_MembersInjector.injectApiProxy(presenter, provideApiProxyProvider.get());
    return presenter;
  }

  /**
   * A null module throws NullPointerException here, before any subcomponent state exists. Each
   * call returns a new ContentComponent bound to the given module.
   */
  @Override
  public ContentComponent plus(ContentModule module) {
    Preconditions.checkNotNull(module);
    return new ContentComponentImpl(module);
  }

  /**
   * Same null check as the ContentModule overload. Each call creates a separate
   * TvProviderLicensePlateComponent.
   */
  @Override
  public TvProviderLicensePlateComponent plus(TvProviderLicensePlateModule module) {
    Preconditions.checkNotNull(module);
    return new TvProviderLicensePlateComponentImpl(module);
  }

  // Static accessors that give nested components access to this component's private state.

  static Provider accessProvideLifecycleTrackerProvider(DaggerTestComponent component) {
    return component.provideLifecycleTrackerProvider;
  }

  static Provider accessProvideLiveManagerProvider(DaggerTestComponent component) {
    return component.provideLiveManagerProvider;
  }

  static Provider accessProvideLocalStationRepositoryProvider(DaggerTestComponent component) {
    return component.provideLocalStationRepositoryProvider;
  }

  static Provider accessProvideMainStartupFlowProvider(DaggerTestComponent component) {
    return component.provideMainStartupFlowProvider;
  }

  static Provider accessProvideMenuRepositoryProvider(DaggerTestComponent component) {
    return component.provideMenuRepositoryProvider;
  }

  static Provider accessProvideNotificationRepositoryProvider(DaggerTestComponent component) {
    return component.provideNotificationRepositoryProvider;
  }

  static Provider accessProvideOneIdManagerProvider(DaggerTestComponent component) {
    return component.provideOneIdManagerProvider;
  }

  static Provider accessProvideProductServiceProvider(DaggerTestComponent component) {
    return component.provideProductServiceProvider;
  }

  static Provider accessProvideSearchServiceProvider(DaggerTestComponent component) {
    return component.provideSearchServiceProvider;
  }

  static Provider accessProvideShowServiceProvider(DaggerTestComponent component) {
    return component.provideShowServiceProvider;
  }

  static Provider accessProvideVideoPlayerServiceProvider(DaggerTestComponent component) {
    return component.provideVideoPlayerServiceProvider;
  }

  static Provider accessProvideVideoProgressLocalDataSourceProvider(DaggerTestComponent component) {
    return component.provideVideoProgressLocalDataSourceProvider;
  }

  static Provider accessProviderAuthenticationWorkflowProvider(DaggerTestComponent component) {
    return component.providerAuthenticationWorkflowProvider;
  }

  static Provider accessProviderAuthorizationWorfklowProvider(DaggerTestComponent component) {
    return component.providerAuthorizationWorfklowProvider;
  }

  static Provider accessReboardingManagerProvider(DaggerTestComponent component) {
    return component.reboardingManagerProvider;
  }

  static Provider accessSchedulesServiceProvider(DaggerTestComponent component) {
    return component.schedulesServiceProvider;
  }

  static Provider accessVideoProgressManagerProvider(DaggerTestComponent component) {
    return component.videoProgressManagerProvider;
  }

  static Provider accessViewRowHandlerProvider(DaggerTestComponent component) {
    return component.viewRowHandlerProvider;
  }

  /**
   * Unlike the Provider accessors, these call the private getters. Every access runs the module
   * method or constructor again instead of sharing one field.
   */
  static ActivationRouter accessActivationRouter(DaggerTestComponent component) {
    return component.getActivationRouter();
  }

  static EarlyAuthCheck accessEarlyAuthCheck(DaggerTestComponent component) {
    return component.getEarlyAuthCheck();
  }

  static Authentication.Manager accessManager(DaggerTestComponent component) {
    return component.getManager();
  }

  static Profile.Manager accessManager2(DaggerTestComponent component) {
    return component.getManager2();
  }

  static Activation.Manager accessManager3(DaggerTestComponent component) {
    return component.getManager3();
  }

  static Navigator accessNavigator(DaggerTestComponent component) {
    return component.getNavigator();
  }

  static Provider accessAccountProductServiceProvider(DaggerTestComponent component) {
    return component.accountProductServiceProvider;
  }

  static Provider accessActionHandlerProvider(DaggerTestComponent component) {
    return component.actionHandlerProvider;
  }

  static Provider accessAnalyticsTrackerProvider(DaggerTestComponent component) {
    return component.analyticsTrackerProvider;
  }

  /**
   * Hands out the module itself, so nested components call ApplicationModule methods on the same
   * instance as this component.
   */
  static ApplicationModule accessApplicationModule(DaggerTestComponent component) {
    return component.applicationModule;
  }

  static Provider accessAuthenticationManagerProvider(DaggerTestComponent component) {
    return component.authenticationManagerProvider;
  }

  static Provider accessContinueWatchingRepositoryProvider(DaggerTestComponent component) {
    return component.continueWatchingRepositoryProvider;
  }

  static Provider accessCustomInAppMessageManagerListenerProvider(DaggerTestComponent component) {
    return component.customInAppMessageManagerListenerProvider;
  }

  static Provider accessDebugSettingsProvider(DaggerTestComponent component) {
    return component.debugSettingsProvider;
  }

  static Provider accessDeeplinkHandlerProvider(DaggerTestComponent component) {
    return component.deeplinkHandlerProvider;
  }

  static Provider accessDistributorProvider(DaggerTestComponent component) {
    return component.distributorProvider;
  }

  static Provider accessGeoStatusRepositoryKylnProvider(DaggerTestComponent component) {
    return component.geoStatusRepositoryKylnProvider;
  }

  static Provider accessLaunchNumberRepositoryProvider(DaggerTestComponent component) {
    return component.launchNumberRepositoryProvider;
  }

  static Provider accessMediaPlayerManagerProvider(DaggerTestComponent component) {
    return component.mediaPlayerManagerProvider;
  }

  static Provider accessMediaPlayerRepositoryProvider(DaggerTestComponent component) {
    return component.mediaPlayerRepositoryProvider;
  }

  static Provider accessMessageHandlerProvider(DaggerTestComponent component) {
    return component.messageHandlerProvider;
  }

  static Provider accessNielsenManagerProvider(DaggerTestComponent component) {
    return component.nielsenManagerProvider;
  }

  static Provider accessProfileManagerProvider(DaggerTestComponent component) {
    return component.profileManagerProvider;
  }

  static Provider accessProvideApiProxyProvider(DaggerTestComponent component) {
    return component.provideApiProxyProvider;
  }

  static Provider accessProvideAppNameProvider(DaggerTestComponent component) {
    return component.provideAppNameProvider;
  }

  static Provider accessProvideBrandProvider(DaggerTestComponent component) {
    return component.provideBrandProvider;
  }
}
