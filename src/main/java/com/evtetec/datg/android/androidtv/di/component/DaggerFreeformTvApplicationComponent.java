package com.evtetec.datg.android.androidtv.di.component;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.braze.IBrazeDeeplinkHandler;
import com.braze.IBrazeNotificationFactory;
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
import scheduling.RxScheduler;
import injection.PlutoChannelsModule;
import tvprovider.RemovedProgramsRepository;
import tvprovider.TvProviderRepository;
import channels.AndroidTvChannelsService;
import channels.PlutoAndroidTvChannelsService;
import debug.DebugSettings;

import javax.inject.Provider;

/**
 * Application-wide Dagger component behind FreeformTvApplicationComponent. Each binding is held as
 * a Provider field, and the constructor is private, so instances come only from within this class.
 */
public final class DaggerFreeformTvApplicationComponent implements FreeformTvApplicationComponent {

    /**
     * Only these five modules are kept as fields. The other modules passed to the constructor are
     * read only while the initialize methods run and are not held afterwards.
     */
    private final ApplicationModule applicationModule;

    private final AuthModule authModule;

    private final ServiceModule serviceModule;

    private final InteractiveAdsModule interactiveAdsModule;

    private final OmnitureClientModule omnitureClientModule;

    /**
     * The Provider fields are not final because they are assigned in initialize and initialize2
     * rather than in the constructor body. Until those calls return, any of them may still be
     * null.
     */
    private Provider<Context> contextProvider;

    private Provider<ConnectionManager> connectionManagerProvider;

    private Provider<DistributorProvider> distributorProvider;

    private Provider<DebugSettings> debugSettingsProvider;

    private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

    private Provider<AuthorizationWorkflow> providerAuthorizationWorfklowProvider;

    private Provider<AuthenticationManager> authenticationManagerProvider;

    private Provider<ApiProxy> provideApiProxyProvider;

    private Provider<AppBuildConfig> provideBuildConfigProvider;

    private Provider<Navigator> navigatorProvider;

    private Provider<ActionHandler> actionHandlerProvider;

    private Provider<DeeplinkHandler> deeplinkHandlerProvider;

    private Provider<AdobeEarlyAuthCheck> adobeEarlyAuthCheckProvider;

    private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;

    /**
     * Many bindings share the type String, such as the application id, Comscore values, config
     * URL, build number, device id and locale. Only the field name tells them apart in this class.
     * Passing one in place of another still compiles, so check the name whenever one is rewired.
     */
    private Provider<String> provideApplicationIdProvider;

    private Provider<IBrazeDeeplinkHandler> provideIAppboyNavigatorProvider;

    private Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider;

    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    private Provider<HeartbeatConfigurationFactory> heartbeatConfigurationFactoryProvider;

    private Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider;

    private Provider<LaunchNumberRepository> launchNumberRepositoryProvider;

    private Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;

    private Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider;

    private Provider<TelemetryConfigurationFactory> telemetryConfigurationFactoryProvider;

    private Provider<Environment> provideTelemetryEnvironmentProvider;

    private Provider<Application> provideApplicationProvider;

    private Provider<ApplicationPlatform> provideApplicationPlatformProvider;

    private Provider<CurrentDistributorProvider> provideCurrentDistributorProvider;

    /**
     * Two separate OneIdService bindings follow, one named for a repository and one for a service.
     * They have the same type, so the compiler will not catch a mix-up between them.
     */
    private Provider<OneIdService> provideOneIdRepositoryProvider;

    private Provider<OneIdService> provideOneIdServiceProvider;

    private Provider<OneIdManager> provideOneIdManagerProvider;

    private Provider<Authentication.Repository> provideDistributorRepositoryProvider;

    private Provider<AdobeConcurrencyMonitoringManager> adobeConcurrencyMonitoringManagerProvider;

    private Provider<String> provideComscorePublisherProvider;

    private Provider<String> provideComscoreAppNameProvider;

    private Provider<String> provideComscorePublisherIdProvider;

    private Provider<String> provideComscorePublisherSecretProvider;

    private Provider<ComScoreTracker> comScoreTrackerProvider;

    private Provider<ClientApi> provideClientApiProvider;

    private Provider<Authentication.Manager> provideAuthenticationManagerProvider;

    private Provider<String> provideAdobeConcurrencyIdProvider;

    private Provider<Boolean> provideIsDebugProvider;

    private Provider<BrazeTracker> provideBrazeTrackerProvider;

    private Provider<IBrazeNotificationFactory> provideIBrazeNotificationFactoryProvider;

    private Provider<Kochava.AuthTracker> provideKochavaAuthTrackerProvider;

    private Provider<Kochava.VideoTracker> provideKochavaVideoTrackerProvider;

    private Provider<Kochava.NavigationTracker> provideKochavaNavigationTrackerProvider;

    private Provider<KochavaTracker> provideKochavaTrackerProvider;

    private Provider<NielsenManager> nielsenManagerProvider;

    private Provider<HeartbeatTracker> heartbeatTrackerProvider;

    private Provider<TelemetryTracker> telemetryTrackerProvider;

    private Provider<GrootAnalyticsConfigService> provideAnalyticsConfigServiceProvider;

    private Provider<AppLifecycleCallback> provideLifecycleTrackerProvider;

    private Provider<EarlyAuthCheck> provideEarlyAuthCheckProvider;

    private Provider<OmnitureAppEventHandler> omnitureAppEventHandlerProvider;

    private Provider<ConnectivityUtil> provideConnectivityUtilProvider;

    private Provider<OmnitureMvpdEventHandler> omnitureMvpdEventHandlerProvider;

    private Provider<OmnitureNavigationEventHandler> omnitureNavigationEventHandlerProvider;

    private Provider<OmnitureErrorHandler> omnitureErrorHandlerProvider;

    private Provider<OmnitureVideoEventHandler> omnitureVideoEventHandlerProvider;

    private Provider<OmnitureVoiceEventHandler> omnitureVoiceEventHandlerProvider;

    private Provider<OmnitureConcurrencyMonitoringEventHandler>
            omnitureConcurrencyMonitoringEventHandlerProvider;

    private Provider<OmnitureMyListEventHandler> omnitureMyListEventHandlerProvider;

    private Provider<OmnitureSearchEventHandler> omnitureSearchEventHandlerProvider;

    private Provider<OmniturePageEventHandler> omniturePageEventHandlerProvider;

    private Provider<OmnitureEnvironmentData> omnitureEnvironmentDataProvider;

    private Provider<KylnInternalStorage> provideStorageProvider;

    private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

    private Provider<String> provideConfigUrlProvider;

    private Provider<String> provideBuildNumberProvider;

    private Provider<Brand> provideBrandProvider;

    private Provider<Resources> provideResourcesProvider;

    private Provider<ProductService> provideProductServiceProvider;

    private Provider<ClientSegmentService> clientSegmentServiceProvider;

    private Provider<MessageRepository> provideMessageRepositoryProvider;

    private Provider<AnalyticsStep> analyticsStepProvider;

    private Provider<GeoStep> geoStepProvider;

    private Provider<GuardiansStep> guardiansStepProvider;

    private Provider<MenuRepository> provideMenuRepositoryProvider;

    private Provider<Profile.Service> provideProfileServiceProvider;

    private Provider<ProfileStep> profileStepProvider;

    private Provider<AuthStep> authStepProvider;

    private Provider<MessageHandler> messageHandlerProvider;

    private Provider<MessagesStep> messagesStepProvider;

    private Provider<ConnectivityStep> connectivityStepProvider;

    /**
     * Two StartupFlow providers are kept, one for the Android TV channels flow and one for the
     * main flow. They are distinct fields of the same type and are not interchangeable.
     */
    private Provider<StartupFlow> provideAndroidTvChannelsStartupFlowProvider;

    private Provider<CheckUpdateStep> checkUpdateStepProvider;

    private Provider<StartupFlow> provideMainStartupFlowProvider;

    private Provider<String> provideDeviceIdProvider;

    private Provider<String> provideAppNameProvider;

    private Provider<String> provideDefaultLocaleProvider;

    private Provider<String> provideVersionNameProvider;

    private Provider<Search.Service> provideSearchServiceProvider;

    private Provider<ProfileService> profileServiceProvider;

    private Provider<AndroidTvChannelsService> providesServiceProvider;

    private Provider<PlutoAndroidTvChannelsService> plutoAndroidTvChannelsServiceProvider;

    private Provider<ClientProductService> clientProductServiceProvider;

    private Provider<LiveManager> provideLiveManagerProvider;

    private Provider<ClientlessAuthentication.Service> providesClientlessAuthenticationServiceProvider;

    private Provider<ClientlessAuthentication.Manager>
            provideClientlessAuthenticationManagerProvider;

    private Provider<HomeProfileRepository> provideHomeProfileRepositoryProvider;

    private Provider<ChannelRepository> channelRepositoryProvider;

    private Provider<ViewRowHandler> viewRowHandlerProvider;

    private Provider<ShowsVerticalGridPresenter> showsVerticalGridPresenterProvider;

    private Provider<TvActivationRouter> tvActivationRouterProvider;

    private Provider<ActivationRouter> provideActivationRouterProvider;

    private Provider<ClosedCaptionsSharedPreferencesRepository>
            closedCaptionsSharedPreferencesRepositoryProvider;

    /**
     * VideoPlayerService and VideoPlayer.Service are different types held in separate fields. The
     * same split appears below for notification, local station and Omniture client properties.
     */
    private Provider<VideoPlayerService> videoPlayerServiceProvider;

    private Provider<VideoPlayer.Service> provideVideoPlayerServiceProvider;

    private Provider<SchedulesService> schedulesServiceProvider;

    private Provider<ProfileManager> profileManagerProvider;

    private Provider<ReboardingManager> reboardingManagerProvider;

    private Provider<LocalStation.Repository> provideLocalStationRepositoryProvider;

    private Provider<LocalStationRepository> localStationRepositoryProvider;

    private Provider<ScheduleViewExpandAdapter.Factory> providesScheduleViewExpandAdapterFactoryProvider;

    private Provider<AdvertisingInfoProvider> advertisingInfoProvider;

    /**
     * Notification.Service and NotificationService are separate types. The same holds for
     * Notification.Repository and NotificationRepository two fields down. Keep each consumer on
     * the field whose type it expects.
     */
    private Provider<Notification.Service> provideNotificationServiceProvider;

    private Provider<NotificationService> notificationServiceProvider;

    private Provider<Notification.Repository> provideNotificationRepositoryProvider;

    private Provider<NotificationRepository> notificationRepositoryProvider;

    private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;

    private Provider<HeroIndexRepository> provideHeroIndexRepositoryProvider;

    private Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider;

    private Provider<VideoProgressDao> provideVideoProgressDaoProvider;

    /**
     * Local and remote video progress sources share the type VideoProgressDataSource. Only the
     * field name separates them.
     */
    private Provider<VideoProgressDataSource> provideVideoProgressLocalDataSourceProvider;

    private Provider<VideoProgressDataSource> provideVideoProgressRemoteDataSourceProvider;

    private Provider<VideoProgressManager> videoProgressManagerProvider;

    private Provider<MediaPlayerManager> mediaPlayerManagerProvider;

    private Provider<ShowService> provideShowServiceProvider;

    private Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;

    private Provider<DefaultOmnitureClientProperties> defaultOmnitureClientPropertiesProvider;

    private Provider<OmnitureClientProperties> provideOmnitureClientPropertiesProvider;

    private Provider<OmnitureUserSettings> omnitureUserSettingsProvider;

    private Provider<OmnitureConfiguration.UserSettingsData> provideAnalyticsSettingsDataProvider;

    private Provider<OmnitureConfigFactory> omnitureConfigFactoryProvider;

    private Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider;

    private Provider<RemovedProgramsRepository> removedProgramsRepositoryProvider;

    private Provider<TvProviderRepository> tvProviderRepositoryProvider;

    private Provider<EndCardServiceApiProxy> endCardServiceApiProxyProvider;

    private Provider<AccountProductService> accountProductServiceProvider;

    /**
     * The numeric suffix on factoryProvider2 only avoids a name clash. It holds
     * UpdatePlayNextWorker.Factory, while factoryProvider holds
     * RefreshDefaultChannelWorker.Factory.
     */
    private Provider<RefreshDefaultChannelWorker.Factory> factoryProvider;

    private Provider<UpdatePlayNextWorker.Factory> factoryProvider2;

    /**
     * The observe-on and subscribe-on schedulers share the type RxScheduler. Swapping them still
     * compiles but moves work onto the other scheduler.
     */
    private Provider<RxScheduler> provideObserveOnSchedulerProvider;

    private Provider<RxScheduler> provideSubscribeOnSchedulerProvider;

    /**
     * Every module must be supplied here, including modules that are not stored as fields, because
     * the initialize methods read them while building the providers.
     */
    private DaggerFreeformTvApplicationComponent(ApplicationModule applicationModule, ApiProxyModule apiProxyModule,
            ServiceModule serviceModule, StartupModule startupModule, AuthModule authModule,
            AnalyticsModule analyticsModule, OneIdModule oneIdModule, LiveFactoryModule liveFactoryModule,
            BuildConfigModule buildConfigModule, ConcurrencyMonitoringModule concurrencyMonitoringModule,
            ProductDataModule productDataModule, PlutoChannelsModule plutoChannelsModule,
            OmnitureClientModule omnitureClientModule, InteractiveAdsModule interactiveAdsModule) {
        // The module fields are assigned before initialize runs. Providers created there may read
        // these fields, and at that point they must not be null.
        this.authModule = authModule;
        this.applicationModule = applicationModule;
        this.interactiveAdsModule = interactiveAdsModule;
        this.serviceModule = serviceModule;
        this.omnitureClientModule = omnitureClientModule;
        // The provider graph is built in two passes, initialize and then initialize2. Providers
        // set in the second pass can take ones from the first pass as dependencies. Reordering the
        // calls would let them capture null providers.
        initialize(applicationModule, apiProxyModule, serviceModule, startupModule, authModule, analyticsModule,
                oneIdModule, liveFactoryModule, buildConfigModule, concurrencyMonitoringModule, productDataModule,
                plutoChannelsModule, omnitureClientModule, interactiveAdsModule);
        initialize2(applicationModule, apiProxyModule, serviceModule, startupModule, authModule, analyticsModule,
                oneIdModule, liveFactoryModule, buildConfigModule, concurrencyMonitoringModule, productDataModule,
                plutoChannelsModule, omnitureClientModule, interactiveAdsModule);
    }
}
