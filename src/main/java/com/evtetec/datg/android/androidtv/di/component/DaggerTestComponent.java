package com.evtetec.datg.android.androidtv.di.component;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import channelsdata.RemovedProgramsRepository;
import channelsdata.TvProviderRepository;
import channelsdi.PlutoChannelsModule;
import channelsservice.AndroidTvChannelsService;
import channelsservice.PlutoAndroidTvChannelsService;
import com.braze.IBrazeDeeplinkHandler;
import com.evtetec.datg.android.androidtv.account.AccountProductService;
import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.activation.presenter.TvActivationRouter;
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.GrootAnalyticsConfigService;
import com.evtetec.datg.android.androidtv.analytics.LaunchNumberRepository;
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeTracker;
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreTracker;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.androidtv.analytics.kochava.Kochava;
import com.evtetec.datg.android.androidtv.analytics.kochava.KochavaConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.kochava.KochavaTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.analytics.omniture.DefaultOmnitureClientProperties;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureAppEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConcurrencyMonitoringEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConfigFactory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureErrorHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMvpdEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMyListEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureNavigationEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmniturePageEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureSearchEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureUserSettings;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVideoEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVoiceEventHandler;
import com.evtetec.datg.android.androidtv.analytics.telemetry.TelemetryConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.telemetry.TelemetryTracker;
import com.evtetec.datg.android.androidtv.auth.AdobeEarlyAuthCheck;
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository;
import com.evtetec.datg.android.androidtv.common.ConnectionManager;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.config.MessageRepository;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.content.hero.HeroIndexRepository;
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler;
import com.evtetec.datg.android.androidtv.content.product.repository.ClientProductService;
import com.evtetec.datg.android.androidtv.content.product.repository.ClientSegmentService;
import com.evtetec.datg.android.androidtv.content.product.repository.ProductService;
import com.evtetec.datg.android.androidtv.content.product.schedules.SchedulesService;
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule;
import com.evtetec.datg.android.androidtv.di.module.ApiProxyModule;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule;
import com.evtetec.datg.android.androidtv.di.module.AuthModule;
import com.evtetec.datg.android.androidtv.di.module.BuildConfigModule;
import com.evtetec.datg.android.androidtv.di.module.ConcurrencyMonitoringModule;
import com.evtetec.datg.android.androidtv.di.module.InteractiveAdsModule;
import com.evtetec.datg.android.androidtv.di.module.OmnitureClientModule;
import com.evtetec.datg.android.androidtv.di.module.OneIdModule;
import com.evtetec.datg.android.androidtv.di.module.ProductDataModule;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule;
import com.evtetec.datg.android.androidtv.di.module.StartupModule;
import com.evtetec.datg.android.androidtv.di.module.factory.LiveFactoryModule;
import com.evtetec.datg.android.androidtv.endcard.service.EndCardServiceApiProxy;
import com.evtetec.datg.android.androidtv.home.HomeProfileRepository;
import com.evtetec.datg.android.androidtv.home.service.ShowService;
import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback;
import com.evtetec.datg.android.androidtv.live.ChannelRepository;
import com.evtetec.datg.android.androidtv.live.LiveManager;
import com.evtetec.datg.android.androidtv.live.schedule.ScheduleViewExpandAdapter;
import com.evtetec.datg.android.androidtv.localstation.LocalStation;
import com.evtetec.datg.android.androidtv.localstation.LocalStationRepository;
import com.evtetec.datg.android.androidtv.main.MenuRepository;
import com.evtetec.datg.android.androidtv.navigation.Navigator;
import com.evtetec.datg.android.androidtv.notification.Notification;
import com.evtetec.datg.android.androidtv.notification.NotificationRepository;
import com.evtetec.datg.android.androidtv.notification.NotificationService;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository;
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer;
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayerService;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
import com.evtetec.datg.android.androidtv.profile.Profile;
import com.evtetec.datg.android.androidtv.profile.ProfileManager;
import com.evtetec.datg.android.androidtv.profile.ProfileService;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingManager;
import com.evtetec.datg.android.androidtv.search.Search;
import com.evtetec.datg.android.androidtv.shows.ShowsVerticalGridPresenter;
import com.evtetec.datg.android.androidtv.startup.AnalyticsStep;
import com.evtetec.datg.android.androidtv.startup.AuthStep;
import com.evtetec.datg.android.androidtv.startup.CheckUpdateStep;
import com.evtetec.datg.android.androidtv.startup.ConnectivityStep;
import com.evtetec.datg.android.androidtv.startup.GeoStep;
import com.evtetec.datg.android.androidtv.startup.GuardiansStep;
import com.evtetec.datg.android.androidtv.startup.MessagesStep;
import com.evtetec.datg.android.androidtv.startup.ProfileStep;
import com.evtetec.datg.android.androidtv.startup.StartupFlow;
import com.evtetec.datg.android.androidtv.util.CustomInAppMessageManagerListener;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.android.geo.CurrentDistributorProvider;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln;
import com.evtetec.datg.groot.omniture.OmnitureConfiguration;
import com.evtetec.datg.groot.telemetry.Environment;
import com.evtetec.datg.kyln.KylnInternalStorage;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.clientless.ClientlessAuthentication;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.milano.auth.oneid.OneIdService;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;
import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDao;
import com.evtetec.dtci.android.androidtv.channels.RefreshDefaultChannelWorker;
import com.evtetec.dtci.android.androidtv.channels.UpdatePlayNextWorker;
import com.evtetec.dtci.product.ClientApi;

import debug.DebugSettings;

import javax.inject.Provider;

/**
 * Test component that holds one Provider per binding and a handful of module instances. Every
 * field is private, so bindings are reached only through the TestComponent methods this class
 * implements.
 */
public final class DaggerTestComponent implements TestComponent {
    /**
     * The Provider fields are not final because Java lets final fields be assigned only in a
     * constructor or initializer. These fields are filled from the initialize methods, which are
     * separate methods.
     */
    private Provider<Application> provideApplicationProvider;

    private Provider<Context> contextProvider;

    private Provider<OmnitureConfiguration.UserSettingsData> provideAnalyticsSettingsDataProvider;

    private Provider<GrootAnalyticsConfigService> provideAnalyticsConfigServiceProvider;

    private Provider<Environment> provideTelemetryEnvironmentProvider;

    private Provider<AdvertisingInfoProvider> advertisingInfoProvider;

    private Provider<OmnitureUserSettings> omnitureUserSettingsProvider;

    private Provider<DefaultOmnitureClientProperties> defaultOmnitureClientPropertiesProvider;

    private Provider<OmnitureClientProperties> provideOmnitureClientPropertiesProvider;

    private Provider<OmnitureEnvironmentData> omnitureEnvironmentDataProvider;

    private Provider<OmnitureConfigFactory> omnitureConfigFactoryProvider;

    private Provider<Resources> provideResourcesProvider;

    private Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider;

    private Provider<DebugSettings> debugSettingsProvider;

    private Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;

    private Provider<NielsenManager> nielsenManagerProvider;

    private Provider<IBrazeDeeplinkHandler> provideIAppboyNavigatorProvider;

    private Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider;

    private Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider;

    private Provider<KochavaTracker> provideKochavaTrackerProvider;

    private Provider<Kochava.AuthTracker> provideKochavaAuthTrackerProvider;

    private Provider<Kochava.VideoTracker> provideKochavaVideoTrackerProvider;

    private Provider<Kochava.NavigationTracker> provideKochavaNavigationTrackerProvider;

    private Provider<AppBuildConfig> provideBuildConfigProvider;

    /**
     * Several String bindings follow, such as config URL, Comscore values, application id,
     * version, build number, app name, locale and device id. They share one type and differ only
     * by field, so a mix-up between them still compiles.
     */
    private Provider<String> provideConfigUrlProvider;

    private Provider<ConnectionManager> connectionManagerProvider;

    private Provider<ApiProxy> provideApiProxyProvider;

    private Provider<Boolean> provideIsDebugProvider;

    private Provider<String> provideComscorePublisherSecretProvider;

    private Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider;

    private Provider<String> provideComscorePublisherProvider;

    private Provider<String> provideComscorePublisherIdProvider;

    private Provider<ComScoreTracker> comScoreTrackerProvider;

    private Provider<String> provideApplicationIdProvider;

    private Provider<String> provideVersionNameProvider;

    private Provider<String> provideBuildNumberProvider;

    private Provider<LaunchNumberRepository> launchNumberRepositoryProvider;

    private Provider<String> provideAppNameProvider;

    private Provider<String> provideComscoreAppNameProvider;

    private Provider<HeartbeatConfigurationFactory> heartbeatConfigurationFactoryProvider;

    private Provider<HeartbeatTracker> heartbeatTrackerProvider;

    private Provider<TelemetryConfigurationFactory> telemetryConfigurationFactoryProvider;

    private Provider<TelemetryTracker> telemetryTrackerProvider;

    private Provider<BrazeTracker> provideBrazeTrackerProvider;

    /**
     * This and factoryProvider2 hold two different worker factory types. The numeric suffix only
     * keeps the field names apart.
     */
    private Provider<RefreshDefaultChannelWorker.RefreshDefaultChannelWorkerFactory> factoryProvider;

    private Provider<String> provideDefaultLocaleProvider;

    private Provider<String> provideDeviceIdProvider;

    private Provider<VideoPlayerService> videoPlayerServiceProvider;

    private Provider<MediaPlayerManager> mediaPlayerManagerProvider;

    private Provider<ShowsVerticalGridPresenter> showsVerticalGridPresenterProvider;

    /**
     * This and provideSubscribeOnSchedulerProvider have the same type, o8.t_2. Only the field name
     * separates the observe-on binding from the subscribe-on one, so swapping them is not caught
     * at compile time.
     */
    private Provider<o8.t_2> provideObserveOnSchedulerProvider;

    private Provider<o8.t_2> provideSubscribeOnSchedulerProvider;

    private Provider<ViewRowHandler> viewRowHandlerProvider;

    private Provider<AuthenticationManager> authenticationManagerProvider;

    private Provider<AccountProductService> accountProductServiceProvider;

    private Provider<UpdatePlayNextWorker.UpdatePlayNextWorkerFactory> factoryProvider2;

    private Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;

    private Provider<TvProviderRepository> tvProviderRepositoryProvider;

    private Provider<LocalStationRepository> localStationRepositoryProvider;

    private Provider<ProfileManager> profileManagerProvider;

    private Provider<ActionHandler> actionHandlerProvider;

    private Provider<AuthStep> authStepProvider;

    private Provider<ApplicationPlatform> provideApplicationPlatformProvider;

    private Provider<String> provideAdobeConcurrencyIdProvider;

    private Provider<DistributorProvider> distributorProvider;

    private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;

    private Provider<OmnitureConcurrencyMonitoringEventHandler> omnitureConcurrencyMonitoringEventHandlerProvider;

    private Provider<AdobeConcurrencyMonitoringManager> adobeConcurrencyMonitoringManagerProvider;

    private Provider<EarlyAuthCheck> provideEarlyAuthCheckProvider;

    private Provider<AdobeEarlyAuthCheck> adobeEarlyAuthCheckProvider;

    private Provider<AuthorizationWorkflow> providerAuthorizationWorfklowProvider;

    private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

    private Provider<ClientlessAuthentication.Manager> provideClientlessAuthenticationManagerProvider;

    private Provider<OneIdManager> provideOneIdManagerProvider;

    private Provider<VideoProgressDao> provideVideoProgressDaoProvider;

    /**
     * The remote and local video progress sources share the VideoProgressDataSource type. Only the
     * field name tells them apart, so take care not to cross them when wiring
     * VideoProgressManager.
     */
    private Provider<VideoProgressDataSource> provideVideoProgressRemoteDataSourceProvider;

    private Provider<VideoProgressDataSource> provideVideoProgressLocalDataSourceProvider;

    private Provider<VideoProgressManager> videoProgressManagerProvider;

    private Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider;

    private Provider<ClosedCaptionsSharedPreferencesRepository> closedCaptionsSharedPreferencesRepositoryProvider;

    private Provider<ChannelRepository> channelRepositoryProvider;

    private Provider<EndCardServiceApiProxy> endCardServiceApiProxyProvider;

    private Provider<OmnitureErrorHandler> omnitureErrorHandlerProvider;

    private Provider<OmnitureNavigationEventHandler> omnitureNavigationEventHandlerProvider;

    private Provider<OmnitureAppEventHandler> omnitureAppEventHandlerProvider;

    private Provider<OmnitureMvpdEventHandler> omnitureMvpdEventHandlerProvider;

    private Provider<OmniturePageEventHandler> omniturePageEventHandlerProvider;

    private Provider<OmnitureSearchEventHandler> omnitureSearchEventHandlerProvider;

    private Provider<OmnitureVoiceEventHandler> omnitureVoiceEventHandlerProvider;

    private Provider<OmnitureVideoEventHandler> omnitureVideoEventHandlerProvider;

    private Provider<OmnitureMyListEventHandler> omnitureMyListEventHandlerProvider;

    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<GuardiansStep> guardiansStepProvider;

    private Provider<AnalyticsStep> analyticsStepProvider;

    private Provider<ProfileService> profileServiceProvider;

    private Provider<ProfileStep> profileStepProvider;

    private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

    private Provider<CurrentDistributorProvider> provideCurrentDistributorProvider;

    private Provider<GeoStep> geoStepProvider;

    private Provider<TvActivationRouter> tvActivationRouterProvider;

    private Provider<ActivationRouter> provideActivationRouterProvider;

    private Provider<Navigator> navigatorProvider;

    private Provider<MessageHandler> messageHandlerProvider;

    private Provider<MessagesStep> messagesStepProvider;

    private Provider<CheckUpdateStep> checkUpdateStepProvider;

    private Provider<ConnectivityStep> connectivityStepProvider;

    private Provider<NotificationService> notificationServiceProvider;

    private Provider<HomeProfileRepository> provideHomeProfileRepositoryProvider;

    private Provider<LiveManager> provideLiveManagerProvider;

    private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;

    private Provider<HeroIndexRepository> provideHeroIndexRepositoryProvider;

    private Provider<NotificationRepository> notificationRepositoryProvider;

    /**
     * There are two StartupFlow bindings, this one and provideMainStartupFlowProvider. Each is
     * reachable only through its own field.
     */
    private Provider<StartupFlow> provideAndroidTvChannelsStartupFlowProvider;

    /**
     * OneIdService is bound twice, here and in provideOneIdServiceProvider. They are separate
     * fields of the same type.
     */
    private Provider<OneIdService> provideOneIdRepositoryProvider;

    private Provider<ProductService> provideProductServiceProvider;

    private Provider<MenuRepository> provideMenuRepositoryProvider;

    private Provider<StartupFlow> provideMainStartupFlowProvider;

    private Provider<LocalStation.Repository> provideLocalStationRepositoryProvider;

    private Provider<com.braze.IBrazeNotificationFactory> provideIBrazeNotificationFactoryProvider;

    private Provider<RemovedProgramsRepository> removedProgramsRepositoryProvider;

    private Provider<Brand> provideBrandProvider;

    /**
     * This field is typed AndroidTvChannelsService, while plutoAndroidTvChannelsServiceProvider is
     * typed PlutoAndroidTvChannelsService. They are two distinct fields.
     */
    private Provider<AndroidTvChannelsService> providesServiceProvider;

    private Provider<PlutoAndroidTvChannelsService> plutoAndroidTvChannelsServiceProvider;

    private Provider<Authentication.Manager> provideAuthenticationManagerProvider;

    private Provider<MessageRepository> provideMessageRepositoryProvider;

    private Provider<ScheduleViewExpandAdapter.Factory> providesScheduleViewExpandAdapterFactoryProvider;

    private Provider<SchedulesService> schedulesServiceProvider;

    private Provider<Profile.Service> provideProfileServiceProvider;

    private Provider<ReboardingManager> reboardingManagerProvider;

    private Provider<ClientProductService> clientProductServiceProvider;

    private Provider<ClientSegmentService> clientSegmentServiceProvider;

    private Provider<OneIdService> provideOneIdServiceProvider;

    private Provider<DeeplinkHandler> deeplinkHandlerProvider;

    private Provider<Authentication.Repository> provideDistributorRepositoryProvider;

    private Provider<VideoPlayer.Service> provideVideoPlayerServiceProvider;

    private Provider<AppLifecycleCallback> provideLifecycleTrackerProvider;

    private Provider<Search.Service> provideSearchServiceProvider;

    private Provider<ShowService> provideShowServiceProvider;

    private Provider<ClientlessAuthentication.Service> providesClientlessAuthenticationServiceProvider;

    private Provider<Notification.Service> provideNotificationServiceProvider;

    private Provider<Notification.Repository> provideNotificationRepositoryProvider;

    private Provider<ClientApi> provideClientApiProvider;

    private Provider<KylnInternalStorage> provideStorageProvider;

    private Provider<ConnectivityUtil> provideConnectivityUtilProvider;

    /**
     * Only these five modules are kept after construction, and they are final so they never change
     * for the component's lifetime. The other nine constructor arguments are used during
     * initialization and then dropped.
     */
    private final ApplicationModule applicationModule;

    private final InteractiveAdsModule interactiveAdsModule;

    private final AuthModule authModule;

    private final ServiceModule serviceModule;

    private final OmnitureClientModule omnitureClientModule;

    /**
     * The constructor is private, so instances can only be created from code inside this class. It
     * takes all fourteen modules in a fixed order. The same order is passed on unchanged to both
     * initialize methods, so adding or reordering a module means updating all three signatures
     * together.
     */
    private DaggerTestComponent(ApplicationModule applicationModuleParam,
        ApiProxyModule apiProxyModuleParam,
        ServiceModule serviceModuleParam,
        StartupModule startupModuleParam,
        AuthModule authModuleParam,
        AnalyticsModule analyticsModuleParam,
        OneIdModule oneIdModuleParam,
        LiveFactoryModule liveFactoryModuleParam,
        BuildConfigModule buildConfigModuleParam,
        ConcurrencyMonitoringModule concurrencyMonitoringModuleParam,
        ProductDataModule productDataModuleParam,
        PlutoChannelsModule plutoChannelsModuleParam,
        OmnitureClientModule omnitureClientModuleParam,
        InteractiveAdsModule interactiveAdsModuleParam) {
        // These fields are assigned before either initializer runs. Any read of them made during
        // initialize or initialize2 therefore sees the module rather than null. The order of these
        // five assignments among themselves has no effect.
        this.authModule = authModuleParam;
        this.applicationModule = applicationModuleParam;
        this.interactiveAdsModule = interactiveAdsModuleParam;
        this.serviceModule = serviceModuleParam;
        this.omnitureClientModule = omnitureClientModuleParam;
        // Setup is split across two methods that receive identical arguments. The split changes
        // nothing about which modules are used. initialize always runs before initialize2, so
        // anything initialize2 reads from fields set here is already assigned.
        initialize(applicationModuleParam, apiProxyModuleParam, serviceModuleParam, startupModuleParam, authModuleParam, analyticsModuleParam, oneIdModuleParam, liveFactoryModuleParam, buildConfigModuleParam, concurrencyMonitoringModuleParam, productDataModuleParam, plutoChannelsModuleParam, omnitureClientModuleParam, interactiveAdsModuleParam);
        // This runs second and is the last step of construction. Every Provider field it or
        // initialize leaves unset stays null when the constructor returns.
        initialize2(applicationModuleParam, apiProxyModuleParam, serviceModuleParam, startupModuleParam, authModuleParam, analyticsModuleParam, oneIdModuleParam, liveFactoryModuleParam, buildConfigModuleParam, concurrencyMonitoringModuleParam, productDataModuleParam, plutoChannelsModuleParam, omnitureClientModuleParam, interactiveAdsModuleParam);
    }
}
