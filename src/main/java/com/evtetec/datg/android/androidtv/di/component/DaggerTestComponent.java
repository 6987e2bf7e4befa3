/*
 * Wires the app's object graph for tests and hands it out through TestComponent. Builder.build
 * requires the application and OneId modules, fills the other twelve with no-argument instances,
 * and calls the private constructor. The constructor keeps five modules, then runs initialize and
 * initialize2, which create every provider field in dependency order. Inject methods, the private
 * get helpers and the inner plus subcomponents read those providers, so cached bindings are shared
 * across every consumer of one component instance. The worker-factory map and the two startup
 * flows draw on the same cached step and repository providers.
 */
package com.evtetec.datg.android.androidtv.di.component;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import com.evtetec.dtci.android.androidtv.channels.tvprovider.RemovedProgramsRepository;
import com.evtetec.dtci.android.androidtv.channels.tvprovider.TvProviderRepository;
import com.evtetec.datg.android.androidtv.channels.PlutoChannelsModule;
import com.evtetec.dtci.android.androidtv.channels.service.AndroidTvChannelsService;
import com.evtetec.datg.android.androidtv.channels.PlutoAndroidTvChannelsService;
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
import com.evtetec.datg.android.androidtv.channels.PlutoChannelsModule_ProvidesServiceFactory;
import com.evtetec.dtci.android.androidtv.channels.tvprovider.RemovedProgramsRepository_Factory;
import com.evtetec.dtci.android.androidtv.channels.tvprovider.TvProviderRepository_Factory;
import com.evtetec.datg.android.androidtv.channels.PlutoAndroidTvChannelsService_Factory;
import com.evtetec.datg.android.androidtv.activation.presenter.TvActivationRouter_Factory;
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider_Factory;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker_Factory;
import com.evtetec.datg.android.androidtv.analytics.LaunchNumberRepository_Factory;
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreTracker_Factory;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.DefaultOmnitureClientProperties_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureAppEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureCardEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConcurrencyMonitoringEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureErrorHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMvpdEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMyListEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureNavigationEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmniturePageEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureSearchEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureUserSettings_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVideoEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVoiceEventHandler_Factory;
import com.evtetec.datg.android.androidtv.analytics.telemetry.TelemetryTracker_Factory;
import com.evtetec.datg.android.androidtv.auth.AdobeEarlyAuthCheck_Factory;
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager_Factory;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider_Factory;
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository_Factory;
import com.evtetec.datg.android.androidtv.common.ConnectionManager_Factory;
import com.evtetec.datg.android.androidtv.config.MessageHandler_Factory;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler_Factory;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler_Factory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideBrazeTrackerFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideKochavaAuthTrackerFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideKochavaNavigationTrackerFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideKochavaTrackerFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideKochavaVideoTrackerFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideTelemetryEnvironmentFactory;
import com.evtetec.datg.android.androidtv.di.module.ApiProxyModule_ProvideApiProxyFactory;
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
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideAuthenticationManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideClientlessAuthenticationManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideEarlyAuthCheckFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProviderAuthenticationWorkflowFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProviderAuthorizationWorfklowFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvidesClientlessAuthenticationServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.BuildConfigModule_ProvideBuildConfigFactory;
import com.evtetec.datg.android.androidtv.di.module.ConcurrencyMonitoringModule_ProvideAdobeConcurrencyIdFactory;
import com.evtetec.datg.android.androidtv.di.module.ConcurrencyMonitoringModule_ProvideApplicationPlatformFactory;
import com.evtetec.datg.android.androidtv.di.module.ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.OmnitureClientModule_ProvideOmnitureClientPropertiesFactory;
import com.evtetec.datg.android.androidtv.di.module.OneIdModule_ProvideOneIdManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.OneIdModule_ProvideOneIdRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideConnectivityUtilFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideCurrentDistributorProviderFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideLiveManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideNotificationRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideOneIdServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideProfileServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideShowServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.StartupModule_ProvideAndroidTvChannelsStartupFlowFactory;
import com.evtetec.datg.android.androidtv.endcard.service.EndCardServiceApiProxy_Factory;
import com.evtetec.datg.android.androidtv.live.ChannelRepository_Factory;
import com.evtetec.datg.android.androidtv.notification.NotificationRepository_Factory;
import com.evtetec.datg.android.androidtv.profile.ProfileManager_Factory;
import com.evtetec.datg.android.androidtv.profile.ProfileService_Factory;
import com.evtetec.datg.android.androidtv.startup.GeoStep_Factory;
import com.evtetec.datg.android.androidtv.startup.GuardiansStep_Factory;
import com.evtetec.datg.android.androidtv.startup.MessagesStep_Factory;
import com.evtetec.datg.android.androidtv.startup.ProfileStep_Factory;
import com.evtetec.datg.android.androidtv.util.CustomInAppMessageManagerListener_Factory;
import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager_Factory;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln_Factory;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager_Factory;
import com.evtetec.dtci.android.androidtv.channels.RefreshDefaultChannelWorker_RefreshDefaultChannelWorkerFactory_Factory;
import com.evtetec.dtci.android.androidtv.channels.UpdatePlayNextWorker_UpdatePlayNextWorkerFactory_Factory;
import debugsettings.DebugSettingsFactory;
import dagger.internal.DoubleCheck;
import com.braze.IBrazeNotificationFactory;
import com.evtetec.datg.android.androidtv.account.AccountProductService_Factory;
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatTracker_Factory;
import com.evtetec.datg.android.androidtv.analytics.kochava.KochavaConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConfigFactory_Factory;
import com.evtetec.datg.android.androidtv.analytics.telemetry.TelemetryConfigurationFactory_Factory;
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler_Factory;
import com.evtetec.datg.android.androidtv.content.product.repository.ClientProductService_Factory;
import com.evtetec.datg.android.androidtv.content.product.repository.ClientSegmentService_Factory;
import com.evtetec.datg.android.androidtv.content.product.schedules.SchedulesService_Factory;
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository_Factory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideAnalyticsConfigServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideAnalyticsSettingsDataFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideComscoreAppNameFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideComscorePublisherFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideComscorePublisherIdFactory;
import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule_ProvideComscorePublisherSecretFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideHeroIndexRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideHomeProfileRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideIAppboyNavigatorFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideIBrazeNotificationFactoryFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideActivationRouterFactory;
import com.evtetec.datg.android.androidtv.di.module.ProductDataModule_ProvideProductServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideClientApiFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideLocalStationRepositoryFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideNotificationServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideSearchServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideVideoPlayerServiceFactory;
import com.evtetec.datg.android.androidtv.di.module.StartupModule_ProvideMainStartupFlowFactory;
import com.evtetec.datg.android.androidtv.di.module.factory.LiveFactoryModule_ProvidesScheduleViewExpandAdapterFactoryFactory;
import com.evtetec.datg.android.androidtv.localstation.LocalStationRepository_Factory;
import com.evtetec.datg.android.androidtv.navigation.Navigator_Factory;
import com.evtetec.datg.android.androidtv.notification.NotificationService_Factory;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager_Factory;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository_Factory;
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayerService_Factory;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingManager_Factory;
import com.evtetec.datg.android.androidtv.shows.ShowsVerticalGridPresenter_Factory;
import com.evtetec.datg.android.androidtv.startup.AnalyticsStep_Factory;
import com.evtetec.datg.android.androidtv.startup.AuthStep_Factory;
import com.evtetec.datg.android.androidtv.startup.CheckUpdateStep_Factory;
import com.evtetec.datg.android.androidtv.startup.ConnectivityStep_Factory;
import com.evtetec.datg.android.androidtv.AndroidTvApplication;
import com.evtetec.datg.android.androidtv.AndroidTvApplication_MembersInjector;
import com.evtetec.datg.android.androidtv.MainActivity;
import com.evtetec.datg.android.androidtv.MainActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.activation.view.ActivationActivity;
import com.evtetec.datg.android.androidtv.activation.view.ActivationActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.common.BaseActivity;
import com.evtetec.datg.android.androidtv.common.BaseActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.content.event.EventTilePresenter;
import com.evtetec.datg.android.androidtv.content.event.EventTilePresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter;
import com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter;
import com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.link.LinkTilePresenter;
import com.evtetec.datg.android.androidtv.content.link.LinkTilePresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.marketing.MarketingModuleBasePresenter;
import com.evtetec.datg.android.androidtv.content.marketing.MarketingModuleBasePresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter;
import com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.deeplinking.AmazonCapabilityReceiver;
import com.evtetec.datg.android.androidtv.deeplinking.AmazonCapabilityReceiver_MembersInjector;
import com.evtetec.datg.android.androidtv.endcard.EndCardPresenter;
import com.evtetec.datg.android.androidtv.endcard.EndCardPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter;
import com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity;
import com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.live.view.LiveControlsFragment;
import com.evtetec.datg.android.androidtv.live.view.LiveControlsFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.live.view.LiveViewController;
import com.evtetec.datg.android.androidtv.live.view.LiveViewController_MembersInjector;
import com.evtetec.datg.android.androidtv.main.controller.MainActivityController;
import com.evtetec.datg.android.androidtv.main.controller.MainActivityController_MembersInjector;
import com.evtetec.datg.android.androidtv.notification.NotificationPresenter;
import com.evtetec.datg.android.androidtv.notification.NotificationPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.videoplayer.view.BaseVideoPlayerActivity;
import com.evtetec.datg.android.androidtv.videoplayer.view.BaseVideoPlayerActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.account.AccountComponent;
import com.evtetec.datg.android.androidtv.account.AccountModule;
import com.evtetec.datg.android.androidtv.account.AccountProductComponent;
import com.evtetec.datg.android.androidtv.account.AccountProductModule;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsComponent;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsModule;
import com.evtetec.datg.android.androidtv.account.information.about.AboutComponent;
import com.evtetec.datg.android.androidtv.account.information.about.AboutModule;
import com.evtetec.datg.android.androidtv.account.information.help.HelpComponent;
import com.evtetec.datg.android.androidtv.account.information.help.HelpModule;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountComponent;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountModule;
import com.evtetec.datg.android.androidtv.account.settings.SettingsComponent;
import com.evtetec.datg.android.androidtv.account.settings.SettingsModule;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderComponent;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderModule;
import com.evtetec.datg.android.androidtv.ads.view.AdsController;
import com.evtetec.datg.android.androidtv.content.ContentPresenter;
import com.evtetec.datg.android.androidtv.content.error.ModuleErrorPresenter;
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextPresenter;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerComponent;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule;
import com.evtetec.datg.android.androidtv.content.show.ShowTilePresenter;
import com.evtetec.datg.android.androidtv.content.tilegroup.TileGroupPresenter;
import com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter;
import com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsComponent;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsModule;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentComponent;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentModule;
import com.evtetec.datg.android.androidtv.home.HomeComponent;
import com.evtetec.datg.android.androidtv.home.HomeModule;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventComponent;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateComponent;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateModule;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellComponent;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellModule;
import com.evtetec.datg.android.androidtv.parentalcontrol.ParentalControlActivity;
import com.evtetec.datg.android.androidtv.parentalcontrol.ParentalControlActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingComponent;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingModule;
import com.evtetec.datg.android.androidtv.search.SearchComponentAbc;
import com.evtetec.datg.android.androidtv.search.SearchModuleAbc;
import com.evtetec.datg.android.androidtv.showdetails.view.AboutShowFragment;
import com.evtetec.datg.android.androidtv.shows.ShowsChannelsViewController;
import com.evtetec.datg.android.androidtv.shows.ShowsChannelsViewController_MembersInjector;
import com.evtetec.datg.android.androidtv.shows.ShowsGridFragment;
import com.evtetec.datg.android.androidtv.shows.ShowsGridFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.shows.ShowsGridViewController;
import com.evtetec.datg.android.androidtv.shows.ShowsGridViewController_MembersInjector;
import com.evtetec.datg.android.androidtv.startup.SplashScreenComponent;
import com.evtetec.datg.android.androidtv.startup.SplashScreenModule;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessComponent;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessModule;
import com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController;
import com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController_MembersInjector;
import com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController;
import com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController_MembersInjector;
import dagger.internal.Preconditions;
import androidx.work.ListenableWorker;
import com.evtetec.datg.android.androidtv.ads.brightline.BrightlineInteractiveAdsManager;
import com.evtetec.datg.android.androidtv.ads.brightline.InteractiveAdsManager;
import com.evtetec.datg.android.androidtv.ads.view.AdsController_MembersInjector;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData_MembersInjector;
import com.evtetec.datg.android.androidtv.auth.util.Activation;
import com.evtetec.datg.android.androidtv.content.ContentPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.error.ModuleErrorPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponent;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule;
import com.evtetec.datg.android.androidtv.content.show.ShowTilePresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.tilegroup.TileGroupPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler_MembersInjector;
import com.evtetec.datg.android.androidtv.di.DaggerWorkerFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ProvideProfileManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.AuthModule_ProvideActivationManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.InteractiveAdsModule_ProvideInteractiveAdsManagerFactory;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule_ProvideEndCardServiceFactory;
import com.evtetec.datg.android.androidtv.endcard.service.EndCardService;
import com.evtetec.datg.android.androidtv.notification.pushnotifications.BrazePushSettings;
import com.evtetec.datg.android.androidtv.showdetails.view.AboutShowFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateComponent;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateModule;
import com.google.common.collect.ImmutableMap;
import java.util.Map;
import androidx.paging.PagedList;
import com.evtetec.datg.android.androidtv.ads.PalSdkManager;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideHeaderPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideHomePresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideLiveEpgPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideTakeOverPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.ui.ContentPancakePlayer;
import com.evtetec.datg.android.androidtv.content.product.ui.ContentPancakePlayerActivity;
import com.evtetec.datg.android.androidtv.content.product.ui.ProductRowsFragment;
import com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingAdapter;
import com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingAdapter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingRowViewHolder;
import com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingRowViewHolder_MembersInjector;
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgContract;
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgPresenter;
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgRowViewHolder;
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgRowViewHolder_MembersInjector;
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler;
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderContract;
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderPresenter;
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderViewHolder;
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderViewHolder_MembersInjector;
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverContract;
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverPresenter;
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverViewHolder;
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverViewHolder_MembersInjector;
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.ProductTileAdapter;
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.ProductTileAdapter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.TilePresenter;
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRows;
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRowsFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlateFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEvent;
import com.evtetec.datg.android.androidtv.pancakeplayer.PancakePlayerActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateFragment;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateModule_ProvideLicensePlatePresenterFactory;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import debugsettings.DebugSettingsFragment;
import debugsettings.DebugSettingsFragmentComponent;
import debugsettings.DebugSettingsFragmentModule;
import debugsettings.DebugSettingsFragmentModule_ProvideDebugSettingsPresenterFactory;
import debugsettings.DebugSettingsFragment_MembersInjector;
import debugsettings.DebugSettingsPresenter;
import debugsettings.DebugSettingsRepository;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccount;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountModule_ProvideOneIdAccountPresenterFactory;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProvider;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderModule_ProvideTvProviderPresenterFactory;
import com.evtetec.datg.android.androidtv.content.Content;
import com.evtetec.datg.android.androidtv.content.ContentFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetails;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsModule_ProvideContentDetailsPresenterFactory;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsModule_ProvideContentDetailsViewFactory;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsModule_ProvideTypeFactory;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsPresenter;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentFragment;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentModule_ProvideContentDetailsContentPresenterFactory;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule_ProvideLiveEventPresenterFactory;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule_ProvidePaginationConfigFactory;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsell;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdLicensePlateFragment;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.reboarding.Reboarding;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingActivity;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingModule_ProvideReboardingPresenterFactory;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccess;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessActivity;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessModule_ProvideSignInSuccessPresenterFactory;
import com.evtetec.datg.android.androidtv.SplashScreenActivity;
import com.evtetec.datg.android.androidtv.SplashScreenActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.account.Account;
import com.evtetec.datg.android.androidtv.account.AccountFragment;
import com.evtetec.datg.android.androidtv.account.AccountModule_ProvideAccountPresenterFactory;
import com.evtetec.datg.android.androidtv.account.AccountProductFragment;
import com.evtetec.datg.android.androidtv.account.AccountProductModule_ProvideAccountProductPresenterFactory;
import com.evtetec.datg.android.androidtv.account.BaseAccountFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettings;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsFragment;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsModule_ProvideDetailSettingPresenterFactory;
import com.evtetec.datg.android.androidtv.account.information.Information;
import com.evtetec.datg.android.androidtv.account.information.InformationFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.information.about.AboutFragment;
import com.evtetec.datg.android.androidtv.account.information.about.AboutModule_ProvideAboutPresenterFactory;
import com.evtetec.datg.android.androidtv.account.information.help.HelpFragment;
import com.evtetec.datg.android.androidtv.account.information.help.HelpModule_ProvideHelpPresenterFactory;
import com.evtetec.datg.android.androidtv.account.settings.Settings;
import com.evtetec.datg.android.androidtv.account.settings.SettingsFragment;
import com.evtetec.datg.android.androidtv.account.settings.SettingsFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.settings.SettingsModule_ProvideSettingsPresenterFactory;
import com.evtetec.datg.android.androidtv.content.ContentFragment;
import com.evtetec.datg.android.androidtv.home.HomeModule_ProvideHomePresenterFactory;
import com.evtetec.datg.android.androidtv.search.SearchModuleAbc_ProvideSearchPresenterFactory;
import com.evtetec.datg.android.androidtv.search.view.BaseSearchFragment;
import com.evtetec.datg.android.androidtv.search.view.BaseSearchFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.startup.SplashScreenController;
import com.evtetec.datg.android.androidtv.startup.SplashScreenModule_ProvideSplashScreenControllerFactory;

/**
 * Test component that holds one Provider per binding and a handful of module instances. Every
 * field is private, so bindings are reached only through the TestComponent methods this class
 * implements.
 *
 * Holds one Provider per binding. Fields wrapped in DoubleCheck.provider build their object on the
 * first get() from any thread and return that same object afterwards. Unwrapped fields build a new
 * object on every get(). For example, three get() calls on provideStorageProvider make three
 * storage objects, while three calls on launchNumberRepositoryProvider return one repository.
 *
 * Test implementation of TestComponent. Fields wrapped in DoubleCheck.provider build their object
 * on the first get() and return that same instance for the rest of this component's life, with a
 * lock so concurrent first calls still build only one. Fields holding a bare factory build a new
 * object on every get().
 *
 * Implements TestComponent by holding one Provider per stored binding and filling the members of
 * instances it is handed. Each inject method sets fields on the object passed in and returns that
 * same object, so callers may chain on the result. If any get() call throws, the members set
 * before it stay set and the rest of that instance is left untouched.
 *
 * Test-side object graph for the app. Each inject method fills the fields of an instance it is
 * handed, and each plus method builds a child component from one module. Overloads are chosen by
 * the argument's static type, so a ParentalControlActivity held as a BaseActivity goes to
 * inject(BaseActivity) rather than inject(ParentalControlActivity).
 *
 * Dagger component behind TestComponent. Module-backed bindings are held as final module
 * references, and everything else goes through Provider fields. Private getters below build a
 * binding on each call rather than caching it, so two calls can return different objects unless
 * the underlying provider or module method hands back the same one.
 *
 * Root test component. Nested component classes are inner classes, so they reach its providers
 * through DaggerTestComponent.this and the static accessors below rather than holding their own
 * copies.
 *
 * Test-time implementation of TestComponent. Each nested class is a non-static inner component, so
 * it reads shared bindings through DaggerTestComponent.this and depends on the outer instance
 * staying alive.
 *
 * Dagger component backing TestComponent. Each feature subcomponent is a non-static inner class,
 * so its presenters draw dependencies from this component's providers. Only the five modules below
 * are kept as fields of the component itself.
 */
public final class DaggerTestComponent implements TestComponent {
    /**
     * Cached Application. The app-name, distributor-repository, menu-repository,
     * connectivity-util, storage, telemetry-tracker, Omniture-config and Braze-config bindings all
     * read it, so they see one object for this component's life.
     */
    private Provider<Application> provideApplicationProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() calls the ApplicationModule context method again.
     * Several helpers below skip this provider and call ApplicationModule_ContextFactory.context
     * on the stored module, which reaches the same module method.
     */
    private Provider<Context> contextProvider;

    /**
     * Set in initialize2 from the notification repository binding. In the shown wiring its only
     * reader is omnitureConfigFactoryProvider.
     */
    private Provider<OmnitureConfiguration.UserSettingsData> provideAnalyticsSettingsDataProvider;

    /**
     * Built once from the seven analytics configuration factories (Omniture, Kochava, telemetry,
     * heartbeat, Nielsen, Braze, comScore). analyticsStepProvider is its only reader here.
     */
    private Provider<GrootAnalyticsConfigService> provideAnalyticsConfigServiceProvider;

    private Provider<Environment> provideTelemetryEnvironmentProvider;

    private Provider<AdvertisingInfoProvider> advertisingInfoProvider;

    private Provider<OmnitureUserSettings> omnitureUserSettingsProvider;

    private Provider<DefaultOmnitureClientProperties> defaultOmnitureClientPropertiesProvider;

    /**
     * Plain wrapper that passes the cached default properties through the OmnitureClientModule
     * method on every get(). The page, video, comScore, heartbeat, analytics and media-player
     * bindings read it, so they hold the same object only if that module method returns one.
     */
    private Provider<OmnitureClientProperties> provideOmnitureClientPropertiesProvider;

    private Provider<OmnitureEnvironmentData> omnitureEnvironmentDataProvider;

    private Provider<OmnitureConfigFactory> omnitureConfigFactoryProvider;

    private Provider<Resources> provideResourcesProvider;

    private Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider;

    private Provider<DebugSettings> debugSettingsProvider;

    private Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;

    /**
     * Cached and built from context, advertising info and the Nielsen configuration factory. Live
     * and video players, the About screen and several presenters receive this one manager.
     */
    private Provider<NielsenManager> nielsenManagerProvider;


    /**
     * Braze deeplink handler for the application, built once from the deeplink handler, the
     * unscoped navigator provider and the activation-router provider. AndroidTvApplication
     * receives it in injectAndroidTvApplication.
     */
    private Provider<IBrazeDeeplinkHandler> provideIAppboyNavigatorProvider;

    private Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider;

    private Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider;

    private Provider<KochavaTracker> provideKochavaTrackerProvider;

    private Provider<Kochava.AuthTracker> provideKochavaAuthTrackerProvider;

    private Provider<Kochava.VideoTracker> provideKochavaVideoTrackerProvider;

    private Provider<Kochava.NavigationTracker> provideKochavaNavigationTrackerProvider;

    /**
     * Cached AppBuildConfig. getAppBuildConfig returns this same object, and the live,
     * video-player and splash activities receive it by injection.
     */
    private Provider<AppBuildConfig> provideBuildConfigProvider;

    /**
     * Many fields here share the type Provider<String>: config URL, comScore publisher fields,
     * application id, version name, build number, app name, locale, device id and concurrency id.
     * Only the field name separates them, so passing the wrong one still compiles.
     */
    private Provider<String> provideConfigUrlProvider;

    private Provider<ConnectionManager> connectionManagerProvider;

    private Provider<ApiProxy> provideApiProxyProvider;


    /**
     * Boxed debug flag derived from the build config. The debug settings and the Kochava, Braze
     * and comScore configuration factories read it.
     */
    private Provider<Boolean> provideIsDebugProvider;

    private Provider<String> provideComscorePublisherSecretProvider;

    private Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider;

    private Provider<String> provideComscorePublisherProvider;

    private Provider<String> provideComscorePublisherIdProvider;

    private Provider<ComScoreTracker> comScoreTrackerProvider;

    private Provider<String> provideApplicationIdProvider;

    private Provider<String> provideVersionNameProvider;

    private Provider<String> provideBuildNumberProvider;

    /**
     * Cached, and read by the analytics tracker and by the splash-screen controller. Both
     * therefore share one launch counter per component.
     */
    private Provider<LaunchNumberRepository> launchNumberRepositoryProvider;

    private Provider<String> provideAppNameProvider;

    private Provider<String> provideComscoreAppNameProvider;

    private Provider<HeartbeatConfigurationFactory> heartbeatConfigurationFactoryProvider;

    private Provider<HeartbeatTracker> heartbeatTrackerProvider;

    private Provider<TelemetryConfigurationFactory> telemetryConfigurationFactoryProvider;

    private Provider<TelemetryTracker> telemetryTrackerProvider;

    private Provider<BrazeTracker> provideBrazeTrackerProvider;



    /**
     * Worker factory for RefreshDefaultChannelWorker. The bare name says nothing about which
     * worker it serves; only getMapOfClassOfAndProviderOfSingleWorkerFactory ties it to that
     * worker class. Not cached, so each get() builds a new factory.
     */
    private Provider<RefreshDefaultChannelWorker.RefreshDefaultChannelWorkerFactory> factoryProvider;

    private Provider<String> provideDefaultLocaleProvider;

    private Provider<String> provideDeviceIdProvider;

    /**
     * Cached concrete video player service. provideVideoPlayerServiceProvider exposes it as
     * VideoPlayer.Service.
     */
    private Provider<VideoPlayerService> videoPlayerServiceProvider;

    /**
     * Cached manager with thirteen dependencies. Content pancake and EPG presenters read it
     * through the static accessors.
     */
    private Provider<MediaPlayerManager> mediaPlayerManagerProvider;

    private Provider<ShowsVerticalGridPresenter> showsVerticalGridPresenterProvider;

    /**
     * This and provideSubscribeOnSchedulerProvider have the same type, Scheduler. Only the field name
     * separates the observe-on binding from the subscribe-on one, so swapping them is not caught
     * at compile time.
     */
    private Provider<io.reactivex.Scheduler> provideObserveOnSchedulerProvider;

    private Provider<io.reactivex.Scheduler> provideSubscribeOnSchedulerProvider;

    private Provider<ViewRowHandler> viewRowHandlerProvider;

    /**
     * Cached concrete AuthenticationManager. provideAuthenticationManagerProvider, getManager and
     * getManager3 all pass this one object through AuthModule methods, so every
     * authentication-facing binding starts from the same instance.
     */
    private Provider<AuthenticationManager> authenticationManagerProvider;

    private Provider<AccountProductService> accountProductServiceProvider;

    /**
     * Worker factory for UpdatePlayNextWorker. It takes the same five dependencies as
     * factoryProvider and differs only in the factory class. It is not cached.
     */
    private Provider<UpdatePlayNextWorker.UpdatePlayNextWorkerFactory> factoryProvider2;

    private Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;

    private Provider<TvProviderRepository> tvProviderRepositoryProvider;

    private Provider<LocalStationRepository> localStationRepositoryProvider;

    /**
     * Cached ProfileManager combining video progress, favorites and the profile service.
     * getManager2 exposes it as Profile.Manager through ApplicationModule.
     */
    private Provider<ProfileManager> profileManagerProvider;


    private Provider<ActionHandler> actionHandlerProvider;

    private Provider<AuthStep> authStepProvider;

    private Provider<ApplicationPlatform> provideApplicationPlatformProvider;


    /**
     * Concurrency id string derived from the build config. It is read only by
     * adobeConcurrencyMonitoringManagerProvider.
     */
    private Provider<String> provideAdobeConcurrencyIdProvider;

    /**
     * Cached provider of distributor data built over the distributor repository. Many controllers
     * and presenters receive it directly by injection.
     */
    private Provider<DistributorProvider> distributorProvider;

    private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;

    private Provider<OmnitureConcurrencyMonitoringEventHandler> omnitureConcurrencyMonitoringEventHandlerProvider;

    /**
     * Not cached itself. Its only reader in this wiring is the cached
     * provideConcurrencyMonitoringManagerProvider, so in practice it is built when that manager is
     * first requested.
     */
    private Provider<AdobeConcurrencyMonitoringManager> adobeConcurrencyMonitoringManagerProvider;

    /**
     * Plain wrapper that passes the cached AdobeEarlyAuthCheck through AuthModule on each get().
     * getEarlyAuthCheck does the same without going through a provider.
     */
    private Provider<EarlyAuthCheck> provideEarlyAuthCheckProvider;

    private Provider<AdobeEarlyAuthCheck> adobeEarlyAuthCheckProvider;

    private Provider<AuthorizationWorkflow> providerAuthorizationWorfklowProvider;


    private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

    private Provider<ClientlessAuthentication.Manager> provideClientlessAuthenticationManagerProvider;

    private Provider<OneIdManager> provideOneIdManagerProvider;

    /**
     * Database access object for video progress, cached. It is read only by the local data source
     * below.
     */
    private Provider<VideoProgressDao> provideVideoProgressDaoProvider;

    /**
     * This field and provideVideoProgressLocalDataSourceProvider have the same type.
     * VideoProgressManager_Factory takes remote first and local second, so swapping them would
     * compile unnoticed.
     */
    private Provider<VideoProgressDataSource> provideVideoProgressRemoteDataSourceProvider;

    private Provider<VideoProgressDataSource> provideVideoProgressLocalDataSourceProvider;

    /**
     * Cached VideoProgressManager. The channel service, profile chain, error handler, worker
     * factories, media player and several controllers read it, so progress state is shared.
     */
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

    /**
     * Cached startup steps. The channels flow and the main flow both take guardiansStepProvider,
     * geoStepProvider and profileStepProvider, so both flows run the very same step objects.
     */
    private Provider<GuardiansStep> guardiansStepProvider;

    private Provider<AnalyticsStep> analyticsStepProvider;

    private Provider<ProfileService> profileServiceProvider;

    private Provider<ProfileStep> profileStepProvider;

    private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

    private Provider<CurrentDistributorProvider> provideCurrentDistributorProvider;

    private Provider<GeoStep> geoStepProvider;

    private Provider<TvActivationRouter> tvActivationRouterProvider;

    /**
     * Plain wrapper over the cached TvActivationRouter via AuthModule. getActivationRouter makes
     * the same module call directly.
     */
    private Provider<ActivationRouter> provideActivationRouterProvider;

    /**
     * Not cached. Each get() builds a new Navigator from the same seven providers that
     * getNavigator uses.
     */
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
     * Shares the StartupFlow type with provideMainStartupFlowProvider. This one is built from
     * three steps, the main one from eight, and only the field name tells them apart.
     */
    private Provider<StartupFlow> provideAndroidTvChannelsStartupFlowProvider;

    /**
     * Declared as OneIdService even though it comes from the OneId repository factory, which wraps
     * provideOneIdServiceProvider. OneIdModule then builds the manager from this one.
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
     * Plain module wrapper over the unscoped Pluto channel service. Both worker factories take it,
     * so each worker factory built gets a channel service built for it.
     */
    private Provider<AndroidTvChannelsService> providesServiceProvider;

    private Provider<PlutoAndroidTvChannelsService> plutoAndroidTvChannelsServiceProvider;

    /**
     * Authentication.Manager view of the cached AuthenticationManager, re-run through AuthModule
     * on each get(). The ApiProxy, early auth check, telemetry, geo step, live manager, deeplink
     * handler and media player take this view rather than the concrete type.
     */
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

    /**
     * Cached Authentication.Repository derived from the Application. The clientless manager,
     * distributor provider, telemetry tracker, auth step and OneId account presenter read it.
     */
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
     * The five modules kept as fields are the ones the private get helpers and nested components
     * call directly after construction. The other nine live on only inside the factories created
     * during initialize.
     */
    private final ApplicationModule applicationModule;


    /**
     * Read only by getInteractiveAdsManager.
     */
    private final InteractiveAdsModule interactiveAdsModule;

    /**
     * Read by getManager, getEarlyAuthCheck, getActivationRouter and getManager3.
     */
    private final AuthModule authModule;

    /**
     * Read by getEndCardService and getService.
     */
    private final ServiceModule serviceModule;

    /**
     * Read only by getOmnitureClientProperties.
     */
    private final OmnitureClientModule omnitureClientModule;

    /**
     * Reached only from Builder.build, after that method has rejected a missing application or
     * OneId module and defaulted the rest. None of the parameters is null here.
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
        // The stored modules are assigned before initialize runs. The two initialize methods use
        // their own parameters, but the get helpers used later read these fields.
        this.authModule = authModuleParam;
        this.applicationModule = applicationModuleParam;
        this.interactiveAdsModule = interactiveAdsModuleParam;
        this.serviceModule = serviceModuleParam;
        this.omnitureClientModule = omnitureClientModuleParam;
        // Must run before initialize2. initialize2 reads fields such as analyticsTrackerProvider,
        // messageHandlerProvider, deeplinkHandlerProvider, nielsenConfigurationFactoryProvider and
        // geoStatusRepositoryKylnProvider, which stay null until initialize assigns them.
        initialize(applicationModuleParam, apiProxyModuleParam, serviceModuleParam, startupModuleParam, authModuleParam, analyticsModuleParam, oneIdModuleParam, liveFactoryModuleParam, buildConfigModuleParam, concurrencyMonitoringModuleParam, productDataModuleParam, plutoChannelsModuleParam, omnitureClientModuleParam, interactiveAdsModuleParam);
        // After this call every provider field is set. Nothing has been built yet, though: objects
        // are created on the first get() of each provider.
        initialize2(applicationModuleParam, apiProxyModuleParam, serviceModuleParam, startupModuleParam, authModuleParam, analyticsModuleParam, oneIdModuleParam, liveFactoryModuleParam, buildConfigModuleParam, concurrencyMonitoringModuleParam, productDataModuleParam, plutoChannelsModuleParam, omnitureClientModuleParam, interactiveAdsModuleParam);
    }

  /**
   * Each factory create call captures the current value of the provider fields it reads. A line
   * must therefore come after the assignments of every field it uses; moving it above one would
   * capture null. Nothing here calls get(), so wiring builds no objects.
   */
  private void initialize(ApplicationModule applicationModule, ApiProxyModule apiProxyModule,
      ServiceModule serviceModule, StartupModule startupModule, AuthModule authModule,
      AnalyticsModule analyticsModule, OneIdModule oneIdModule, LiveFactoryModule liveFactoryModule,
      BuildConfigModule buildConfigModule, ConcurrencyMonitoringModule concurrencyMonitoringModule,
      ProductDataModule productDataModule, PlutoChannelsModule plutoChannelsModule,
      OmnitureClientModule omnitureClientModule, InteractiveAdsModule interactiveAdsModule) {
    // Assigned first because default locale, device id, debug flag, config URL, brand, message
    // repository, version name, build number, telemetry environment, application id and
    // concurrency id all derive from it.
    provideBuildConfigProvider =
        DoubleCheck.provider(BuildConfigModule_ProvideBuildConfigFactory.create(buildConfigModule));
    // Assigned before the repositories below because the first twelve lines of wiring already read
    // it.
    contextProvider = ApplicationModule_ContextFactory.create(applicationModule);
    // These two repositories are not cached. They are read only by the two worker-factory
    // providers, so each worker factory built gets its own pair of repositories.
    tvProviderRepositoryProvider = TvProviderRepository_Factory.create(contextProvider);
    removedProgramsRepositoryProvider = RemovedProgramsRepository_Factory.create(contextProvider);
    // Cached clientless authentication service built from AuthModule and the context. The
    // clientless manager below is its only reader.
    providesClientlessAuthenticationServiceProvider =
        DoubleCheck.provider(
            AuthModule_ProvidesClientlessAuthenticationServiceFactory.create(
                authModule, contextProvider));
    provideApplicationProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModule));
    // Depends on provideApplicationProvider, so the Application binding is assigned on the line
    // above.
    provideDistributorRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDistributorRepositoryFactory.create(
                applicationModule, provideApplicationProvider));
    // Not cached, but authenticationManagerProvider is its only reader. The clientless manager is
    // therefore built once, together with that cached manager.
    provideClientlessAuthenticationManagerProvider =
        AuthModule_ProvideClientlessAuthenticationManagerFactory.create(
            authModule,
            contextProvider,
            providesClientlessAuthenticationServiceProvider,
            provideDistributorRepositoryProvider);
    // Cached and built over the distributor repository. The current-distributor provider and the
    // AuthenticationManager both need it, so it is wired before both.
    distributorProvider =
        DoubleCheck.provider(DistributorProvider_Factory.create(provideDistributorRepositoryProvider));
    // The concrete AuthenticationManager, built once from the clientless manager and the
    // distributor provider.
    authenticationManagerProvider =
        DoubleCheck.provider(
            AuthenticationManager_Factory.create(
                provideClientlessAuthenticationManagerProvider, distributorProvider));
    // Module view of the manager above. It is not cached, so each get() repeats the AuthModule
    // call with the same cached manager.
    provideAuthenticationManagerProvider =
        AuthModule_ProvideAuthenticationManagerFactory.create(authModule, authenticationManagerProvider);
    // Locale string from the build config. Only the geo status repository reads it.
    provideDefaultLocaleProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDefaultLocaleFactory.create(
                applicationModule, provideBuildConfigProvider));
    // Cached ServiceModule wrapper over the distributor provider. Only the geo status repository
    // reads it.
    provideCurrentDistributorProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideCurrentDistributorProviderFactory.create(
                serviceModule, distributorProvider));
    // Built once from context, default locale and current distributor. Many later bindings and
    // every BaseActivity take this repository, so it is wired before the ApiProxy that needs it.
    geoStatusRepositoryKylnProvider =
        DoubleCheck.provider(
            GeoStatusRepositoryKyln_Factory.create(
                contextProvider, provideDefaultLocaleProvider, provideCurrentDistributorProvider));
    // The ApiProxy needs both the authentication manager view and the geo repository, which is why
    // both are assigned above this line.
    provideApiProxyProvider =
        DoubleCheck.provider(
            ApiProxyModule_ProvideApiProxyFactory.create(
                apiProxyModule, provideAuthenticationManagerProvider, geoStatusRepositoryKylnProvider));
    // The cached concrete check reads the Authentication.Manager view. The module-level
    // EarlyAuthCheck binding on the next line wraps it without caching.
    adobeEarlyAuthCheckProvider =
        DoubleCheck.provider(AdobeEarlyAuthCheck_Factory.create(provideAuthenticationManagerProvider));
    provideEarlyAuthCheckProvider =
        AuthModule_ProvideEarlyAuthCheckFactory.create(authModule, adobeEarlyAuthCheckProvider);
    // Both schedulers are cached. The remote video progress source takes both, while the local
    // source takes only the subscribe-on scheduler.
    provideObserveOnSchedulerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideObserveOnSchedulerFactory.create(applicationModule));
    provideSubscribeOnSchedulerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSubscribeOnSchedulerFactory.create(applicationModule));
    // Remote progress source. Its inputs are the two scheduler bindings assigned just above.
    provideVideoProgressRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideVideoProgressRemoteDataSourceFactory.create(
                applicationModule, provideObserveOnSchedulerProvider, provideSubscribeOnSchedulerProvider));
    // The DAO comes before the local source because that source is built from it.
    provideVideoProgressDaoProvider =
        DoubleCheck.provider(ApplicationModule_ProvideVideoProgressDaoFactory.create(applicationModule));
    provideVideoProgressLocalDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideVideoProgressLocalDataSourceFactory.create(
                applicationModule, provideVideoProgressDaoProvider, provideSubscribeOnSchedulerProvider));
    // Combines the remote and local sources into one cached manager. That is why both sources are
    // assigned before this line.
    videoProgressManagerProvider =
        DoubleCheck.provider(
            VideoProgressManager_Factory.create(
                provideVideoProgressRemoteDataSourceProvider, provideVideoProgressLocalDataSourceProvider));
    // Not cached. Every get() builds a new Pluto channel service from context, ApiProxy,
    // authentication manager, early auth check and progress manager.
    plutoAndroidTvChannelsServiceProvider =
        PlutoAndroidTvChannelsService_Factory.create(
            contextProvider,
            provideApiProxyProvider,
            authenticationManagerProvider,
            provideEarlyAuthCheckProvider,
            videoProgressManagerProvider);
    // PlutoChannelsModule exposes the Pluto service as AndroidTvChannelsService. This wrapper is
    // not cached either.
    providesServiceProvider =
        PlutoChannelsModule_ProvidesServiceFactory.create(plutoChannelsModule, plutoAndroidTvChannelsServiceProvider);
    provideDeviceIdProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDeviceIdFactory.create(applicationModule, provideBuildConfigProvider));
    provideIsDebugProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideIsDebugFactory.create(applicationModule, provideBuildConfigProvider));
    // Debug settings depend on the debug flag, so provideIsDebugProvider is assigned first.
    debugSettingsProvider =
        DoubleCheck.provider(DebugSettingsFactory.create(contextProvider, provideIsDebugProvider));
    // The config URL combines build config, device id and debug settings. All three are assigned
    // on the lines above for that reason.
    provideConfigUrlProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideConfigUrlFactory.create(
                applicationModule,
                provideBuildConfigProvider,
                provideDeviceIdProvider,
                debugSettingsProvider));
    // Brand derived from the build config. The guardians step, Omniture handlers, telemetry,
    // heartbeat, live manager, auth step and license-plate presenter read it.
    provideBrandProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideBrandFactory.create(applicationModule, provideBuildConfigProvider));
    provideMessageRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMessageRepositoryFactory.create(
                applicationModule, provideBuildConfigProvider));
    provideResourcesProvider =
        DoubleCheck.provider(ApplicationModule_ProvideResourcesFactory.create(applicationModule));
    // The raw (Provider) cast lets the provider of the Kyln geo repository stand where the factory
    // declares a different type argument. Java generics are invariant, so the typed field would
    // not be accepted as is. The same cast recurs in every wiring below that passes this
    // repository.
    messageHandlerProvider =
        DoubleCheck.provider(
            MessageHandler_Factory.create(
                provideMessageRepositoryProvider,
                provideResourcesProvider,
                (Provider) geoStatusRepositoryKylnProvider));
    // Guardians step built once from context, config URL, brand, device id, build config and
    // message handler. The message handler is therefore wired before it.
    guardiansStepProvider =
        DoubleCheck.provider(
            GuardiansStep_Factory.create(
                contextProvider,
                provideConfigUrlProvider,
                provideBrandProvider,
                provideDeviceIdProvider,
                provideBuildConfigProvider,
                messageHandlerProvider));
    // The voice, navigation, my-list and search handlers have no inputs. They are still cached, so
    // the analytics tracker gets one of each.
    omnitureVoiceEventHandlerProvider =
        DoubleCheck.provider(OmnitureVoiceEventHandler_Factory.create());
    // The MVPD handler reads the module-level EarlyAuthCheck provider, which is not cached. Each
    // handler construction asks AuthModule for the check again.
    omnitureMvpdEventHandlerProvider =
        DoubleCheck.provider(OmnitureMvpdEventHandler_Factory.create(provideEarlyAuthCheckProvider));
    omnitureNavigationEventHandlerProvider =
        DoubleCheck.provider(OmnitureNavigationEventHandler_Factory.create());
    omnitureMyListEventHandlerProvider =
        DoubleCheck.provider(OmnitureMyListEventHandler_Factory.create());
    // Reads videoProgressManagerProvider, which is why the video progress chain is wired before
    // the Omniture handlers.
    omnitureAppEventHandlerProvider =
        DoubleCheck.provider(
            OmnitureAppEventHandler_Factory.create(
                contextProvider, videoProgressManagerProvider, provideBrandProvider));
    defaultOmnitureClientPropertiesProvider =
        DoubleCheck.provider(DefaultOmnitureClientProperties_Factory.create());
    // Assigned before the page and video handlers below because both read it.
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
    // Not cached, but analyticsTrackerProvider is its only reader. One error handler is therefore
    // built when the tracker is first built.
    omnitureErrorHandlerProvider =
        OmnitureErrorHandler_Factory.create(
            videoProgressManagerProvider, provideEarlyAuthCheckProvider, provideBrandProvider);
    connectionManagerProvider =
        DoubleCheck.provider(ConnectionManager_Factory.create(contextProvider));
    // OneId chain: the ServiceModule service from resources, then the OneIdModule repository over
    // it, then the manager over that. All three are cached, so one OneIdManager serves the whole
    // component.
    provideOneIdServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideOneIdServiceFactory.create(serviceModule, provideResourcesProvider));
    provideOneIdRepositoryProvider =
        DoubleCheck.provider(
            OneIdModule_ProvideOneIdRepositoryFactory.create(oneIdModule, provideOneIdServiceProvider));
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
    // Telemetry tracker with thirteen inputs. All of them are assigned above this line, including
    // the OneId manager, connection manager and the five build-derived strings.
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
    // The three Kochava sub-trackers are cached separately. The combined KochavaTracker below is
    // then built from them.
    provideKochavaAuthTrackerProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideKochavaAuthTrackerFactory.create(analyticsModule));
    provideKochavaNavigationTrackerProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideKochavaNavigationTrackerFactory.create(analyticsModule));
    provideKochavaVideoTrackerProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideKochavaVideoTrackerFactory.create(analyticsModule));
    provideKochavaTrackerProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideKochavaTrackerFactory.create(
                analyticsModule,
                provideKochavaAuthTrackerProvider,
                provideKochavaNavigationTrackerProvider,
                provideKochavaVideoTrackerProvider));
    // comScore tracker built from the app name and the Omniture client properties wrapper.
    comScoreTrackerProvider =
        DoubleCheck.provider(
            ComScoreTracker_Factory.create(provideAppNameProvider, provideOmnitureClientPropertiesProvider));
    // Storage is not cached, but the cached launch-number repository is its only reader in this
    // wiring.
    provideStorageProvider =
        ApplicationModule_ProvideStorageFactory.create(applicationModule, provideApplicationProvider);
    launchNumberRepositoryProvider =
        DoubleCheck.provider(LaunchNumberRepository_Factory.create(provideStorageProvider));
    provideBrazeTrackerProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideBrazeTrackerFactory.create(
                analyticsModule, contextProvider, provideVersionNameProvider, authenticationManagerProvider));
    // The analytics tracker takes seventeen inputs in a fixed order. The card handler is created
    // inline with OmnitureCardEventHandler_Factory.create(), has no field, and is not cached, so
    // only the tracker's own caching limits it to one instance.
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
    geoStepProvider =
        DoubleCheck.provider(
            GeoStep_Factory.create(
                contextProvider, (Provider) geoStatusRepositoryKylnProvider, analyticsTrackerProvider));
    provideLifecycleTrackerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideLifecycleTrackerFactory.create(applicationModule));
    // Connectivity util from the Application, cached. The profile service, video player service,
    // product services and schedules service read it.
    provideConnectivityUtilProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideConnectivityUtilFactory.create(serviceModule, provideApplicationProvider));
    profileServiceProvider =
        DoubleCheck.provider(ProfileService_Factory.create(provideConnectivityUtilProvider, contextProvider));
    // Not cached. It passes the cached ProfileService through ServiceModule on each get();
    // getService makes the same call directly.
    provideProfileServiceProvider =
        ServiceModule_ProvideProfileServiceFactory.create(serviceModule, profileServiceProvider);
    provideFavoriteRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFavoriteRepositoryFactory.create(
                applicationModule, provideProfileServiceProvider));
    // ProfileManager needs the progress manager, the favorites repository and the profile service,
    // so those three are wired above it.
    profileManagerProvider =
        DoubleCheck.provider(
            ProfileManager_Factory.create(
                videoProgressManagerProvider, provideFavoriteRepositoryProvider, provideProfileServiceProvider));
    // The profile step takes six inputs. Because it is cached, both startup flows run the same
    // ProfileStep.
    profileStepProvider =
        DoubleCheck.provider(
            ProfileStep_Factory.create(
                videoProgressManagerProvider,
                analyticsTrackerProvider,
                contextProvider,
                provideOneIdManagerProvider,
                provideLifecycleTrackerProvider,
                profileManagerProvider));
    // Channels startup flow built from just three steps: guardians, geo and profile. It feeds both
    // worker factories below.
    provideAndroidTvChannelsStartupFlowProvider =
        DoubleCheck.provider(
            StartupModule_ProvideAndroidTvChannelsStartupFlowFactory.create(
                startupModule, guardiansStepProvider, geoStepProvider, profileStepProvider));
    // Both worker factories get the same five providers in the same order. Only the factory class
    // differs, and neither result is cached.
    factoryProvider =
        RefreshDefaultChannelWorker_RefreshDefaultChannelWorkerFactory_Factory.create(
            tvProviderRepositoryProvider,
            removedProgramsRepositoryProvider,
            providesServiceProvider,
            provideAndroidTvChannelsStartupFlowProvider,
            videoProgressManagerProvider);
    factoryProvider2 =
        UpdatePlayNextWorker_UpdatePlayNextWorkerFactory_Factory.create(
            tvProviderRepositoryProvider,
            removedProgramsRepositoryProvider,
            providesServiceProvider,
            provideAndroidTvChannelsStartupFlowProvider,
            videoProgressManagerProvider);
    provideMenuRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMenuRepositoryFactory.create(applicationModule, provideApplicationProvider));
    // The show service goes through the ApiProxy, so deeplinking and navigation (which both take
    // it) come after this line.
    provideShowServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideShowServiceFactory.create(serviceModule, provideApiProxyProvider));
    channelRepositoryProvider =
        DoubleCheck.provider(ChannelRepository_Factory.create(contextProvider));
    // Activation router with no inputs, cached. provideActivationRouterProvider in initialize2
    // wraps it.
    tvActivationRouterProvider = DoubleCheck.provider(TvActivationRouter_Factory.create());
    customInAppMessageManagerListenerProvider =
        DoubleCheck.provider(CustomInAppMessageManagerListener_Factory.create(authenticationManagerProvider));
    closedCaptionsSharedPreferencesRepositoryProvider =
        DoubleCheck.provider(ClosedCaptionsSharedPreferencesRepository_Factory.create(contextProvider));
    // The authentication and authorization workflows are created by AuthModule with no inputs and
    // cached. The live and video presenters and the concurrency manager share them.
    providerAuthenticationWorkflowProvider =
        DoubleCheck.provider(AuthModule_ProviderAuthenticationWorkflowFactory.create(authModule));
    providerAuthorizationWorfklowProvider =
        DoubleCheck.provider(AuthModule_ProviderAuthorizationWorfklowFactory.create(authModule));
    advertisingInfoProvider =
        DoubleCheck.provider(AdvertisingInfoProvider_Factory.create(contextProvider));
    // Environment data built from seven inputs, including favorites and advertising info, which
    // are wired just above.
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
    // Cached ServiceModule wrapper over the cached NotificationRepository. The user settings and
    // the analytics settings data in initialize2 read it.
    provideNotificationRepositoryProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideNotificationRepositoryFactory.create(
                serviceModule, notificationRepositoryProvider));
    omnitureUserSettingsProvider =
        DoubleCheck.provider(OmnitureUserSettings_Factory.create(provideNotificationRepositoryProvider));
    // The Nielsen configuration factory takes the geo repository through the raw cast. The Nielsen
    // manager on the next line is built from this factory.
    nielsenConfigurationFactoryProvider =
        DoubleCheck.provider(
            NielsenConfigurationFactory_Factory.create(
                contextProvider,
                provideBuildConfigProvider,
                provideVersionNameProvider,
                (Provider) geoStatusRepositoryKylnProvider));
    nielsenManagerProvider =
        DoubleCheck.provider(
            NielsenManager_Factory.create(
                contextProvider, advertisingInfoProvider, nielsenConfigurationFactoryProvider));
    provideAdobeConcurrencyIdProvider =
        DoubleCheck.provider(
            ConcurrencyMonitoringModule_ProvideAdobeConcurrencyIdFactory.create(
                concurrencyMonitoringModule, provideBuildConfigProvider));
    // The platform binding comes from ConcurrencyMonitoringModule with no inputs. The Adobe
    // manager below needs it.
    provideApplicationPlatformProvider =
        DoubleCheck.provider(
            ConcurrencyMonitoringModule_ProvideApplicationPlatformFactory.create(concurrencyMonitoringModule));
    adobeConcurrencyMonitoringManagerProvider =
        AdobeConcurrencyMonitoringManager_Factory.create(
            contextProvider,
            provideAdobeConcurrencyIdProvider,
            provideApplicationPlatformProvider,
            providerAuthenticationWorkflowProvider);
    // The cached concurrency manager. It is built from the unscoped Adobe manager exactly once, on
    // its first get().
    provideConcurrencyMonitoringManagerProvider =
        DoubleCheck.provider(
            ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory.create(
                concurrencyMonitoringModule, adobeConcurrencyMonitoringManagerProvider));
    actionHandlerProvider = DoubleCheck.provider(ActionHandler_Factory.create());
    // The deeplink handler takes the show service, channel repository and ApiProxy. All three are
    // assigned above this line.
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
    // Live manager from the authentication view, geo repository and brand, cached.
    provideLiveManagerProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideLiveManagerFactory.create(
                serviceModule,
                provideAuthenticationManagerProvider,
                (Provider) geoStatusRepositoryKylnProvider,
                provideBrandProvider));
    // The messages step takes only the message repository and the geo repository.
    messagesStepProvider =
        DoubleCheck.provider(
            MessagesStep_Factory.create(
                provideMessageRepositoryProvider, (Provider) geoStatusRepositoryKylnProvider));
  }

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
    // Reads provideNotificationRepositoryProvider, which initialize has already assigned. That
    // dependency is one reason initialize runs first.
    this.provideAnalyticsSettingsDataProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsSettingsDataFactory.create(analyticsModuleParam, provideNotificationRepositoryProvider));
    // The Omniture config factory needs the environment data and the analytics settings data, both
    // wired just above or in initialize.
    this.omnitureConfigFactoryProvider =
        DoubleCheck.provider(OmnitureConfigFactory_Factory.create(provideBrandProvider, provideApplicationProvider, provideBuildConfigProvider, omnitureEnvironmentDataProvider, provideVersionNameProvider, provideAnalyticsSettingsDataProvider));
    this.kochavaConfigurationFactoryProvider =
        DoubleCheck.provider(KochavaConfigurationFactory_Factory.create(contextProvider, provideIsDebugProvider));
    this.telemetryConfigurationFactoryProvider =
        DoubleCheck.provider(TelemetryConfigurationFactory_Factory.create(contextProvider, provideTelemetryEnvironmentProvider, provideBrandProvider));
    this.heartbeatConfigurationFactoryProvider =
        DoubleCheck.provider(HeartbeatConfigurationFactory_Factory.create(provideBuildConfigProvider, provideVersionNameProvider, provideAppNameProvider));
    this.brazeConfigurationFactoryProvider =
        DoubleCheck.provider(BrazeConfigurationFactory_Factory.create(provideApplicationProvider, provideIsDebugProvider));
    // The four comScore strings are each derived from context through AnalyticsModule and cached.
    // The comScore configuration factory below takes all four plus the debug flag.
    this.provideComscoreAppNameProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscoreAppNameFactory.create(analyticsModuleParam, contextProvider));
    this.provideComscorePublisherProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherFactory.create(analyticsModuleParam, contextProvider));
    this.provideComscorePublisherIdProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherIdFactory.create(analyticsModuleParam, contextProvider));
    this.provideComscorePublisherSecretProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherSecretFactory.create(analyticsModuleParam, contextProvider));
    this.comScoreConfigurationFactoryProvider =
        DoubleCheck.provider(ComScoreConfigurationFactory_Factory.create(contextProvider, provideComscoreAppNameProvider, provideComscorePublisherProvider, provideComscorePublisherIdProvider, provideComscorePublisherSecretProvider, provideIsDebugProvider));
    // Takes seven configuration factories in a fixed order. The Nielsen factory comes from
    // initialize and the other six from the lines above.
    this.provideAnalyticsConfigServiceProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsConfigServiceFactory.create(analyticsModuleParam, omnitureConfigFactoryProvider, kochavaConfigurationFactoryProvider, telemetryConfigurationFactoryProvider, heartbeatConfigurationFactoryProvider, nielsenConfigurationFactoryProvider, brazeConfigurationFactoryProvider, comScoreConfigurationFactoryProvider));
    // The analytics step combines advertising info, the config service, the analytics tracker and
    // the Nielsen manager. Both startup-related reads of it share one cached step.
    this.analyticsStepProvider =
        DoubleCheck.provider(AnalyticsStep_Factory.create(advertisingInfoProvider, provideAnalyticsConfigServiceProvider, analyticsTrackerProvider, nielsenManagerProvider));
    this.providesScheduleViewExpandAdapterFactoryProvider =
        DoubleCheck.provider(LiveFactoryModule_ProvidesScheduleViewExpandAdapterFactoryFactory.create(liveFactoryModuleParam));
    // Cached grid presenter built from the analytics tracker. injectShowsGridFragment gives every
    // ShowsGridFragment this same presenter.
    this.showsVerticalGridPresenterProvider =
        DoubleCheck.provider(ShowsVerticalGridPresenter_Factory.create(analyticsTrackerProvider));
    this.provideHomeProfileRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideHomeProfileRepositoryFactory.create(applicationModuleParam));
    // The client API comes from ServiceModule with no inputs. The notification, account-product,
    // video-player, product and schedules services below all build on it.
    this.provideClientApiProvider =
        DoubleCheck.provider(ServiceModule_ProvideClientApiFactory.create(serviceModuleParam));
    this.notificationServiceProvider =
        DoubleCheck.provider(NotificationService_Factory.create(provideClientApiProvider));
    this.provideNotificationServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideNotificationServiceFactory.create(serviceModuleParam, notificationServiceProvider));
    // MediaPlayerRepository has no inputs and is cached. Notification presenters and pancake and
    // tile presenters share it.
    this.mediaPlayerRepositoryProvider =
        DoubleCheck.provider(MediaPlayerRepository_Factory.create());
    // Not cached. Each get() repeats the AuthModule call with the cached TvActivationRouter.
    this.provideActivationRouterProvider =
        AuthModule_ProvideActivationRouterFactory.create(authModuleParam, tvActivationRouterProvider);
    this.navigatorProvider =
        Navigator_Factory.create(analyticsTrackerProvider, provideShowServiceProvider, provideEarlyAuthCheckProvider, channelRepositoryProvider, provideActivationRouterProvider, provideApiProxyProvider, authenticationManagerProvider);
    // The Braze navigator needs the deeplink handler from initialize plus the two providers wired
    // just above.
    this.provideIAppboyNavigatorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideIAppboyNavigatorFactory.create(applicationModuleParam, deeplinkHandlerProvider, navigatorProvider, provideActivationRouterProvider));
    this.provideIBrazeNotificationFactoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideIBrazeNotificationFactoryFactory.create(applicationModuleParam, contextProvider));
    // Reboarding manager from context and the OneId manager, cached. The splash controller reads
    // it.
    this.reboardingManagerProvider =
        DoubleCheck.provider(ReboardingManager_Factory.create(contextProvider, provideOneIdManagerProvider));
    this.connectivityStepProvider =
        DoubleCheck.provider(ConnectivityStep_Factory.create(provideConnectivityUtilProvider, messageHandlerProvider));
    this.checkUpdateStepProvider =
        DoubleCheck.provider(CheckUpdateStep_Factory.create(contextProvider));
    this.authStepProvider =
        DoubleCheck.provider(AuthStep_Factory.create(provideBrandProvider, (Provider) geoStatusRepositoryKylnProvider, provideAuthenticationManagerProvider, provideDistributorRepositoryProvider, analyticsTrackerProvider, contextProvider));
    // The main startup flow takes eight steps in this order: connectivity, guardians, geo,
    // messages, check-update, profile, analytics, auth. Guardians, geo and profile are the same
    // cached objects used by the channels flow.
    this.provideMainStartupFlowProvider =
        DoubleCheck.provider(StartupModule_ProvideMainStartupFlowFactory.create(startupModuleParam, connectivityStepProvider, guardiansStepProvider, geoStepProvider, messagesStepProvider, checkUpdateStepProvider, profileStepProvider, analyticsStepProvider, authStepProvider));
    this.provideHeroIndexRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideHeroIndexRepositoryFactory.create(applicationModuleParam));
    this.provideSearchServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideSearchServiceFactory.create(serviceModuleParam, provideApiProxyProvider));
    this.accountProductServiceProvider =
        DoubleCheck.provider(AccountProductService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider));
    this.localStationRepositoryProvider =
        DoubleCheck.provider(LocalStationRepository_Factory.create(contextProvider));
    this.provideLocalStationRepositoryProvider =
        DoubleCheck.provider(ServiceModule_ProvideLocalStationRepositoryFactory.create(serviceModuleParam, localStationRepositoryProvider));
    // Not cached, but mediaPlayerManagerProvider is its only reader here. getHeartbeatTracker
    // builds further trackers directly for the live and video controllers.
    this.heartbeatTrackerProvider =
        HeartbeatTracker_Factory.create(provideBrandProvider, provideVersionNameProvider, provideBuildConfigProvider, contextProvider, provideAuthenticationManagerProvider, (Provider) geoStatusRepositoryKylnProvider, omnitureEnvironmentDataProvider, omnitureUserSettingsProvider, provideFavoriteRepositoryProvider, provideOmnitureClientPropertiesProvider);
    // The concrete video player service takes six inputs. The ServiceModule wrapper on the next
    // line is cached, so VideoPlayer.Service is built once.
    this.videoPlayerServiceProvider =
        DoubleCheck.provider(VideoPlayerService_Factory.create(provideClientApiProvider, advertisingInfoProvider, (Provider) geoStatusRepositoryKylnProvider, provideBuildConfigProvider, provideConnectivityUtilProvider, provideVersionNameProvider));
    this.provideVideoPlayerServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideVideoPlayerServiceFactory.create(serviceModuleParam, videoPlayerServiceProvider));
    // Client product service is not cached. The cached ProductDataModule binding below is its only
    // reader.
    this.clientProductServiceProvider =
        ClientProductService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider);
    this.provideProductServiceProvider =
        DoubleCheck.provider(ProductDataModule_ProvideProductServiceFactory.create(productDataModuleParam, clientProductServiceProvider));
    // Segment service is not cached. It is built once per cached media player manager, from the
    // video player service, product service and local station repository.
    this.clientSegmentServiceProvider =
        ClientSegmentService_Factory.create(provideVideoPlayerServiceProvider, provideProductServiceProvider, provideLocalStationRepositoryProvider);
    this.schedulesServiceProvider =
        DoubleCheck.provider(SchedulesService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider));
    // The media player manager takes thirteen inputs. Every one of them is assigned above this
    // line, including the heartbeat, segment and schedules services from initialize2.
    this.mediaPlayerManagerProvider =
        DoubleCheck.provider(MediaPlayerManager_Factory.create(contextProvider, provideAuthenticationManagerProvider, providerAuthenticationWorkflowProvider, providerAuthorizationWorfklowProvider, (Provider) geoStatusRepositoryKylnProvider, videoProgressManagerProvider, advertisingInfoProvider, nielsenManagerProvider, heartbeatTrackerProvider, analyticsTrackerProvider, clientSegmentServiceProvider, schedulesServiceProvider, provideOmnitureClientPropertiesProvider));
    // Both have no inputs and are cached. Content presenters across every subcomponent share one
    // continue-watching repository and one row handler.
    this.continueWatchingRepositoryProvider =
        DoubleCheck.provider(ContinueWatchingRepository_Factory.create());
    this.viewRowHandlerProvider =
        DoubleCheck.provider(ViewRowHandler_Factory.create());
  }

  /**
   * BaseActivity members are set first, then the activation-specific one. This activity gets the
   * concrete cached AuthenticationManager, not the getManager module view.
   */
  private ActivationActivity injectActivationActivity(ActivationActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(
        instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    ActivationActivity_MembersInjector.injectAuthenticationManager(instance,
        authenticationManagerProvider.get());
    return instance;
  }

  /**
   * The receiver gets the cached deeplink handler plus an Authentication.Manager made by
   * getManager, which repeats the AuthModule call on each injection.
   */
  private AmazonCapabilityReceiver injectAmazonCapabilityReceiver(AmazonCapabilityReceiver instance
      ) {
    AmazonCapabilityReceiver_MembersInjector.injectDeeplinking(instance,
        deeplinkHandlerProvider.get());
    AmazonCapabilityReceiver_MembersInjector.injectAuthenticationManager(instance, getManager());
    return instance;
  }

  /**
   * Both Braze objects are cached, so reinjecting the application sets the same instances again.
   */
  private AndroidTvApplication injectAndroidTvApplication(AndroidTvApplication instance) {
    AndroidTvApplication_MembersInjector.injectCustomBrazeNavigator(instance,
        provideIAppboyNavigatorProvider.get());
    AndroidTvApplication_MembersInjector.injectBrazeNotificationFactory(instance,
        provideIBrazeNotificationFactoryProvider.get());
    return instance;
  }

  /**
   * Reached for any object whose static type is BaseActivity. Only the two base members are set.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(
        instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    return instance;
  }

  /**
   * Base members first, then build config and menu repository, both cached.
   */
  private BaseLiveActivity injectBaseLiveActivity(BaseLiveActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(
        instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    BaseLiveActivity_MembersInjector.injectBuildConfig(instance, provideBuildConfigProvider.get());
    BaseLiveActivity_MembersInjector.injectMenuRepository(instance,
        provideMenuRepositoryProvider.get());
    return instance;
  }

  /**
   * Seven members in total. The activation router and early auth check are rebuilt through
   * AuthModule on each injection.
   */
  private BaseVideoPlayerActivity injectBaseVideoPlayerActivity(BaseVideoPlayerActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(
        instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    BaseVideoPlayerActivity_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    BaseVideoPlayerActivity_MembersInjector.injectConnectivityUtil(instance,
        provideConnectivityUtilProvider.get());
    BaseVideoPlayerActivity_MembersInjector.injectBuildConfig(instance, provideBuildConfigProvider.get());
    BaseVideoPlayerActivity_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    // getInteractiveAdsManager creates a new BrightlineInteractiveAdsManager every time. Each
    // video player activity therefore gets its own ads manager.
    BaseVideoPlayerActivity_MembersInjector
        .injectBrightlineInteractiveAdsManager(instance, getInteractiveAdsManager());
    return instance;
  }

  /**
   * getEndCardService runs the cached EndCardServiceApiProxy through ServiceModule on every call.
   */
  private EndCardPresenter injectEndCardPresenter(EndCardPresenter instance) {
    EndCardPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    EndCardPresenter_MembersInjector.injectEndCardService(instance, getEndCardService());
    EndCardPresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    return instance;
  }

  /**
   * Tracker, ApiProxy and channel repository are cached. The early auth check and router come from
   * AuthModule calls.
   */
  private EventTilePresenter injectEventTilePresenter(EventTilePresenter instance) {
    EventTilePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    EventTilePresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    EventTilePresenter_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    EventTilePresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    EventTilePresenter_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    return instance;
  }

  /**
   * getNavigator builds a new Navigator here, so each hero row presenter holds its own navigator.
   * The other four members are shared cached objects.
   */
  private HeroRowPresenter injectHeroRowPresenter(HeroRowPresenter instance) {
    HeroRowPresenter_MembersInjector.injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    HeroRowPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    HeroRowPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    HeroRowPresenter_MembersInjector.injectAuthenticationManager(instance,
        authenticationManagerProvider.get());
    HeroRowPresenter_MembersInjector.injectNavigator(instance, getNavigator());
    return instance;
  }

  /**
   * FreeTextPresenter_MembersInjector accepts this instance, so the inherited analytics tracker is
   * set before the five KeyInformationPresenter members.
   */
  private KeyInformationPresenter injectKeyInformationPresenter(KeyInformationPresenter instance) {
    FreeTextPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    KeyInformationPresenter_MembersInjector.injectMessageHandler(instance,
        messageHandlerProvider.get());
    KeyInformationPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    KeyInformationPresenter_MembersInjector.injectFavoriteRepository(instance,
        provideFavoriteRepositoryProvider.get());
    KeyInformationPresenter_MembersInjector.injectOneIdManager(instance,
        provideOneIdManagerProvider.get());
    KeyInformationPresenter_MembersInjector
        .injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    return instance;
  }

  /**
   * Each link tile presenter gets a fresh Navigator from getNavigator. Tracker and deeplink
   * handler are shared.
   */
  private LinkTilePresenter injectLinkTilePresenter(LinkTilePresenter instance) {
    LinkTilePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LinkTilePresenter_MembersInjector.injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    LinkTilePresenter_MembersInjector.injectNavigator(instance, getNavigator());
    return instance;
  }

  /**
   * The schedule adapter factory comes from LiveFactoryModule and is cached, so every live
   * controls fragment shares one factory.
   */
  private LiveControlsFragment injectLiveControlsFragment(LiveControlsFragment instance) {
    LiveControlsFragment_MembersInjector
        .injectScheduleViewExpandAdapterFactory(instance,
            providesScheduleViewExpandAdapterFactoryProvider.get());
    LiveControlsFragment_MembersInjector.injectAnalyticsTracker(instance,
        analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Sixteen members. All are cached or module views of cached objects, except the heartbeat
   * tracker.
   */
  private LivePlayerPresenter injectLivePlayerPresenter(LivePlayerPresenter instance) {
    LivePlayerPresenter_MembersInjector
        .injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    LivePlayerPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    LivePlayerPresenter_MembersInjector.injectAuthenticationManager(instance, getManager());
    LivePlayerPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LivePlayerPresenter_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    LivePlayerPresenter_MembersInjector.injectAuthenticationWorkflow(instance,
        providerAuthenticationWorkflowProvider.get());
    LivePlayerPresenter_MembersInjector.injectAuthorizationWorkflow(instance,
        providerAuthorizationWorfklowProvider.get());
    LivePlayerPresenter_MembersInjector.injectConnectivityUtil(instance,
        provideConnectivityUtilProvider.get());
    // getHeartbeatTracker constructs a new tracker for this presenter. It is not the one handed to
    // the media player manager.
    LivePlayerPresenter_MembersInjector.injectHeartbeatTracker(instance, getHeartbeatTracker());
    LivePlayerPresenter_MembersInjector.injectAdvertisingInfoProvider(instance,
        advertisingInfoProvider.get());
    LivePlayerPresenter_MembersInjector.injectNielsenManager(instance, nielsenManagerProvider.get());
    LivePlayerPresenter_MembersInjector.injectCaptionsRepository(instance,
        closedCaptionsSharedPreferencesRepositoryProvider.get());
    LivePlayerPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    LivePlayerPresenter_MembersInjector.injectConcurrencyMonitoringManager(instance,
        provideConcurrencyMonitoringManagerProvider.get());
    LivePlayerPresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    LivePlayerPresenter_MembersInjector.injectOneIdManager(instance, provideOneIdManagerProvider.get());
    return instance;
  }

  /**
   * Twelve members. The profile service goes through getService, which repeats the ServiceModule
   * call on the cached ProfileService.
   */
  private LiveViewController injectLiveViewController(LiveViewController instance) {
    LiveViewController_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    LiveViewController_MembersInjector
        .injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    LiveViewController_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    LiveViewController_MembersInjector.injectAuthenticationManager(instance, getManager());
    LiveViewController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LiveViewController_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    LiveViewController_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    LiveViewController_MembersInjector.injectConnectivityUtil(instance,
        provideConnectivityUtilProvider.get());
    LiveViewController_MembersInjector.injectCaptionsRepository(instance,
        closedCaptionsSharedPreferencesRepositoryProvider.get());
    LiveViewController_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    LiveViewController_MembersInjector.injectProfileService(instance, getService());
    LiveViewController_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    return instance;
  }

  /**
   * Base members first. Navigator and BrazePushSettings are built fresh for each MainActivity; the
   * rest are cached.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(
        instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    MainActivity_MembersInjector.injectMenuRepository(instance, provideMenuRepositoryProvider.get());
    MainActivity_MembersInjector.injectNavigator(instance, getNavigator());
    // getBrazePushSettings makes a new BrazePushSettings from the ApplicationModule context on
    // every call.
    MainActivity_MembersInjector.injectBrazePushSettings(instance, getBrazePushSettings());
    MainActivity_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    MainActivity_MembersInjector.injectCustomInAppMessageManagerListener(instance,
        customInAppMessageManagerListenerProvider.get());
    return instance;
  }

  /**
   * Thirteen members, including the cached messages and analytics steps. These are the same step
   * objects the main startup flow holds.
   */
  private MainActivityController injectMainActivityController(MainActivityController instance) {
    MainActivityController_MembersInjector.injectAuthenticationManager(instance, getManager());
    MainActivityController_MembersInjector.injectDeeplinkHandler(instance,
        deeplinkHandlerProvider.get());
    MainActivityController_MembersInjector.injectDistributorProvider(instance,
        distributorProvider.get());
    MainActivityController_MembersInjector.injectMessageHandler(instance,
        messageHandlerProvider.get());
    MainActivityController_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    MainActivityController_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    MainActivityController_MembersInjector.injectLiveManager(instance,
        provideLiveManagerProvider.get());
    MainActivityController_MembersInjector.injectAnalyticsTracker(instance,
        analyticsTrackerProvider.get());
    MainActivityController_MembersInjector.injectOneIdManager(instance,
        provideOneIdManagerProvider.get());
    MainActivityController_MembersInjector.injectConnectivityUtil(instance,
        provideConnectivityUtilProvider.get());
    MainActivityController_MembersInjector.injectMessagesStep(instance, messagesStepProvider.get());
    MainActivityController_MembersInjector.injectAnalyticsStep(instance, analyticsStepProvider.get());
    return instance;
  }

  /**
   * Each marketing presenter gets its own Navigator and the shared tracker.
   */
  private MarketingModuleBasePresenter injectMarketingModuleBasePresenter(
      MarketingModuleBasePresenter instance) {
    MarketingModuleBasePresenter_MembersInjector.injectNavigator(instance, getNavigator());
    MarketingModuleBasePresenter_MembersInjector.injectAnalyticsTracker(instance,
        analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Six members, all from cached providers, so every notification presenter shares the same
   * service, repositories and handlers.
   */
  private NotificationPresenter injectNotificationPresenter(NotificationPresenter instance) {
    NotificationPresenter_MembersInjector.injectNotificationService(instance,
        provideNotificationServiceProvider.get());
    NotificationPresenter_MembersInjector.injectNotificationRepository(instance,
        provideNotificationRepositoryProvider.get());
    NotificationPresenter_MembersInjector.injectActionHandler(instance, actionHandlerProvider.get());
    NotificationPresenter_MembersInjector.injectMediaPlayerRepository(instance,
        mediaPlayerRepositoryProvider.get());
    NotificationPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    NotificationPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Six members. The early auth check, router and manager are re-derived through AuthModule for
   * each presenter.
   */
  private OnNowPresenter injectOnNowPresenter(OnNowPresenter instance) {
    OnNowPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    OnNowPresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    OnNowPresenter_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    OnNowPresenter_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    OnNowPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    OnNowPresenter_MembersInjector.injectAuthenticationManager(instance, getManager());
    return instance;
  }

    /**
     * Base members first, then the profile service view from getService.
     */
    private ParentalControlActivity injectParentalControlActivity(ParentalControlActivity parentalControlActivity) {
        BaseActivity_MembersInjector.injectGeoStatusRepository(parentalControlActivity, this.geoStatusRepositoryKylnProvider.get());
        BaseActivity_MembersInjector.injectMessageHandler(parentalControlActivity, this.messageHandlerProvider.get());
        ParentalControlActivity_MembersInjector.injectProfileService(parentalControlActivity, getService());
        return parentalControlActivity;
    }

    /**
     * All five members come from cached providers.
     */
    private PlayerControlsController injectPlayerControlsController(PlayerControlsController playerControlsController) {
        PlayerControlsController_MembersInjector.injectAnalyticsTracker(playerControlsController, this.analyticsTrackerProvider.get());
        PlayerControlsController_MembersInjector.injectCaptionsRepository(playerControlsController, this.closedCaptionsSharedPreferencesRepositoryProvider.get());
        PlayerControlsController_MembersInjector.injectVideoProgressManager(playerControlsController, this.videoProgressManagerProvider.get());
        PlayerControlsController_MembersInjector.injectDistributorProvider(playerControlsController, this.distributorProvider.get());
        PlayerControlsController_MembersInjector.injectActionHandler(playerControlsController, this.actionHandlerProvider.get());
        return playerControlsController;
    }

    private ShowsChannelsViewController injectShowsChannelsViewController(ShowsChannelsViewController showsChannelsViewController) {
        ShowsChannelsViewController_MembersInjector.injectAnalyticsTracker(showsChannelsViewController, this.analyticsTrackerProvider.get());
        ShowsChannelsViewController_MembersInjector.injectMessageHandler(showsChannelsViewController, this.messageHandlerProvider.get());
        return showsChannelsViewController;
    }

    /**
     * The shows presenter is cached, so every ShowsGridFragment injected from this component
     * shares one presenter.
     */
    private ShowsGridFragment injectShowsGridFragment(ShowsGridFragment showsGridFragment) {
        ShowsGridFragment_MembersInjector.injectShowsPresenter(showsGridFragment, this.showsVerticalGridPresenterProvider.get());
        ShowsGridFragment_MembersInjector.injectActivationRouter(showsGridFragment, getActivationRouter());
        return showsGridFragment;
    }

    /**
     * Show service and tracker are shared. The authentication manager and early auth check come
     * from AuthModule calls.
     */
    private ShowsGridViewController injectShowsGridViewController(ShowsGridViewController showsGridViewController) {
        ShowsGridViewController_MembersInjector.injectShowService(showsGridViewController, this.provideShowServiceProvider.get());
        ShowsGridViewController_MembersInjector.injectAnalyticsTracker(showsGridViewController, this.analyticsTrackerProvider.get());
        ShowsGridViewController_MembersInjector.injectAuthenticationManager(showsGridViewController, getManager());
        ShowsGridViewController_MembersInjector.injectEarlyAuthCheck(showsGridViewController, getEarlyAuthCheck());
        return showsGridViewController;
    }

    /**
     * Eighteen members set in sequence. All come from cached providers except the AuthModule views
     * and the heartbeat tracker built by getHeartbeatTracker.
     */
    private VideoPlayerViewController injectVideoPlayerViewController(VideoPlayerViewController videoPlayerViewController) {
        VideoPlayerViewController_MembersInjector.injectMessageHandler(videoPlayerViewController, this.messageHandlerProvider.get());
        VideoPlayerViewController_MembersInjector.injectAuthenticationManager(videoPlayerViewController, getManager());
        VideoPlayerViewController_MembersInjector.injectDistributorProvider(videoPlayerViewController, this.distributorProvider.get());
        VideoPlayerViewController_MembersInjector.injectDeeplinkHandler(videoPlayerViewController, this.deeplinkHandlerProvider.get());
        VideoPlayerViewController_MembersInjector.injectAuthenticationWorkflow(videoPlayerViewController, this.providerAuthenticationWorkflowProvider.get());
        VideoPlayerViewController_MembersInjector.injectAuthorizationWorkflow(videoPlayerViewController, this.providerAuthorizationWorfklowProvider.get());
        VideoPlayerViewController_MembersInjector.injectGeoStatusRepository(videoPlayerViewController, this.geoStatusRepositoryKylnProvider.get());
        VideoPlayerViewController_MembersInjector.injectConnectionManager(videoPlayerViewController, this.connectionManagerProvider.get());
        VideoPlayerViewController_MembersInjector.injectConnectivityUtil(videoPlayerViewController, this.provideConnectivityUtilProvider.get());
        VideoPlayerViewController_MembersInjector.injectVideoProgressManager(videoPlayerViewController, this.videoProgressManagerProvider.get());
        VideoPlayerViewController_MembersInjector.injectAnalyticsTracker(videoPlayerViewController, this.analyticsTrackerProvider.get());
        VideoPlayerViewController_MembersInjector.injectHeartbeatTracker(videoPlayerViewController, getHeartbeatTracker());
        VideoPlayerViewController_MembersInjector.injectNielsenManager(videoPlayerViewController, this.nielsenManagerProvider.get());
        VideoPlayerViewController_MembersInjector.injectAdvertisingInfoProvider(videoPlayerViewController, this.advertisingInfoProvider.get());
        VideoPlayerViewController_MembersInjector.injectConcurrencyMonitoringManager(videoPlayerViewController, this.provideConcurrencyMonitoringManagerProvider.get());
        VideoPlayerViewController_MembersInjector.injectEarlyAuthCheck(videoPlayerViewController, getEarlyAuthCheck());
        VideoPlayerViewController_MembersInjector.injectOneIdManager(videoPlayerViewController, this.provideOneIdManagerProvider.get());
        VideoPlayerViewController_MembersInjector.injectCaptionsRepository(videoPlayerViewController, this.closedCaptionsSharedPreferencesRepositoryProvider.get());
        return videoPlayerViewController;
    }

    /**
     * Seven members. The authentication manager, router and early auth check are re-derived
     * through AuthModule.
     */
    private VideoTilePresenter injectVideoTilePresenter(VideoTilePresenter videoTilePresenter) {
        VideoTilePresenter_MembersInjector.injectAuthenticationManager(videoTilePresenter, getManager());
        VideoTilePresenter_MembersInjector.injectDistributorProvider(videoTilePresenter, this.distributorProvider.get());
        VideoTilePresenter_MembersInjector.injectAnalyticsTracker(videoTilePresenter, this.analyticsTrackerProvider.get());
        VideoTilePresenter_MembersInjector.injectActivationRouter(videoTilePresenter, getActivationRouter());
        VideoTilePresenter_MembersInjector.injectVideoProgressManager(videoTilePresenter, this.videoProgressManagerProvider.get());
        VideoTilePresenter_MembersInjector.injectMessageHandler(videoTilePresenter, this.messageHandlerProvider.get());
        VideoTilePresenter_MembersInjector.injectEarlyAuthCheck(videoTilePresenter, getEarlyAuthCheck());
        return videoTilePresenter;
    }

    /**
     * Each inject override calls the matching private helper and drops its return value, since the
     * caller already holds the instance.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    /**
     * A null module throws NullPointerException before any subcomponent is built. Each call
     * returns a new subcomponent that shares this component's providers.
     */
    @Override
    public SplashScreenComponent plus(SplashScreenModule splashScreenModule) {
        Preconditions.checkNotNull(splashScreenModule);
        return new SplashScreenComponentImpl(splashScreenModule);
    }

    @Override
    public void inject(BaseVideoPlayerActivity baseVideoPlayerActivity) {
        injectBaseVideoPlayerActivity(baseVideoPlayerActivity);
    }

    @Override
    public void inject(BaseLiveActivity baseLiveActivity) {
        injectBaseLiveActivity(baseLiveActivity);
    }

    /**
     * A new search subcomponent per call; its presenter is built again on every injection.
     */
    @Override
    public SearchComponentAbc plus(SearchModuleAbc searchModuleAbc) {
        Preconditions.checkNotNull(searchModuleAbc);
        return new SearchComponentAbcImpl(searchModuleAbc);
    }

    @Override
    public void inject(ShowsChannelsViewController showsChannelsViewController) {
        injectShowsChannelsViewController(showsChannelsViewController);
    }

    @Override
    public void inject(LiveViewController liveViewController) {
        injectLiveViewController(liveViewController);
    }

    /**
     * A new home subcomponent per call, holding only the module.
     */
    @Override
    public HomeComponent plus(HomeModule homeModule) {
        Preconditions.checkNotNull(homeModule);
        return new HomeComponentImpl(homeModule);
    }

    @Override
    public void inject(LivePlayerPresenter livePlayerPresenter) {
        injectLivePlayerPresenter(livePlayerPresenter);
    }

    @Override
    public void inject(PlayerControlsController playerControlsController) {
        injectPlayerControlsController(playerControlsController);
    }

    /**
     * A null module fails fast; otherwise a fresh account subcomponent is returned.
     */
    @Override
    public AccountComponent plus(AccountModule accountModule) {
        Preconditions.checkNotNull(accountModule);
        return new AccountComponentImpl(accountModule);
    }

    @Override
    public void inject(VideoPlayerViewController videoPlayerViewController) {
        injectVideoPlayerViewController(videoPlayerViewController);
    }

    @Override
    public void inject(EndCardPresenter endCardPresenter) {
        injectEndCardPresenter(endCardPresenter);
    }

    /**
     * A fresh account-product subcomponent per call, holding only the module.
     */
    @Override
    public AccountProductComponent plus(AccountProductModule accountProductModule) {
        Preconditions.checkNotNull(accountProductModule);
        return new AccountProductComponentImpl(accountProductModule);
    }

    @Override
    public void inject(AdsController adsController) {
        injectAdsController(adsController);
    }

    @Override
    public void inject(AmazonCapabilityReceiver amazonCapabilityReceiver) {
        injectAmazonCapabilityReceiver(amazonCapabilityReceiver);
    }

    /**
     * A null module is rejected; each call returns a fresh detail-settings subcomponent.
     */
    @Override
    public DetailSettingsComponent plus(DetailSettingsModule detailSettingsModule) {
        Preconditions.checkNotNull(detailSettingsModule);
        return new DetailSettingsComponentImpl(detailSettingsModule);
    }

    @Override
    public void inject(DeeplinkHandler deeplinkHandler) {
        injectDeeplinkHandler(deeplinkHandler);
    }

    @Override
    public void inject(MainActivityController mainActivityController) {
        injectMainActivityController(mainActivityController);
    }

    /**
     * A null module is rejected before a new about subcomponent is created.
     */
    @Override
    public AboutComponent plus(AboutModule aboutModule) {
        Preconditions.checkNotNull(aboutModule);
        return new AboutComponentImpl(aboutModule);
    }

    @Override
    public void inject(ShowsGridViewController showsGridViewController) {
        injectShowsGridViewController(showsGridViewController);
    }

    /**
     * Sets only the geo repository on an environment data object supplied by the caller.
     */
    @Override
    public void inject(OmnitureEnvironmentData omnitureEnvironmentData) {
        injectOmnitureEnvironmentData(omnitureEnvironmentData);
    }

    /**
     * A null module is rejected; each call returns a fresh help subcomponent.
     */
    @Override
    public HelpComponent plus(HelpModule helpModule) {
        Preconditions.checkNotNull(helpModule);
        return new HelpComponentImpl(helpModule);
    }

    @Override
    public void inject(LiveControlsFragment fragment) {
        injectLiveControlsFragment(fragment);
    }

    @Override
    public void inject(ShowsGridFragment showsGridFragment) {
        injectShowsGridFragment(showsGridFragment);
    }

    /**
     * A null module is rejected; each call returns a fresh settings subcomponent.
     */
    @Override
    public SettingsComponent plus(SettingsModule settingsModule) {
        Preconditions.checkNotNull(settingsModule);
        return new SettingsComponentImpl(settingsModule);
    }

    @Override
    public void inject(VideoTilePresenter videoTilePresenter) {
        injectVideoTilePresenter(videoTilePresenter);
    }

    @Override
    public void inject(ShowTilePresenter showTilePresenter) {
        injectShowTilePresenter(showTilePresenter);
    }

    /**
     * A null module is rejected; each call returns a fresh TV provider subcomponent.
     */
    @Override
    public TvProviderComponent plus(TvProviderModule tvProviderModule) {
        Preconditions.checkNotNull(tvProviderModule);
        return new TvProviderComponentImpl(tvProviderModule);
    }

    @Override
    public void inject(LinkTilePresenter linkTilePresenter) {
        injectLinkTilePresenter(linkTilePresenter);
    }

    @Override
    public void inject(EventTilePresenter eventTilePresenter) {
        injectEventTilePresenter(eventTilePresenter);
    }

    /**
     * A null module is rejected; each call returns a fresh OneId account subcomponent.
     */
    @Override
    public OneIdAccountComponent plus(OneIdAccountModule oneIdAccountModule) {
        Preconditions.checkNotNull(oneIdAccountModule);
        return new OneIdAccountComponentImpl(oneIdAccountModule);
    }

    @Override
    public void inject(TileGroupPresenter tileGroupPresenter) {
        injectTileGroupPresenter(tileGroupPresenter);
    }

    @Override
    public void inject(HeroRowPresenter heroRowPresenter) {
        injectHeroRowPresenter(heroRowPresenter);
    }

    /**
     * A null module is rejected; each call returns a fresh OneId license-plate subcomponent.
     */
    @Override
    public OneIdLicensePlateComponent plus(OneIdLicensePlateModule oneIdLicensePlateModule) {
        Preconditions.checkNotNull(oneIdLicensePlateModule);
        return new OneIdLicensePlateComponentImpl(oneIdLicensePlateModule);
    }

    @Override
    public void inject(FreeTextPresenter freeTextPresenter) {
        injectFreeTextPresenter(freeTextPresenter);
    }

    @Override
    public void inject(MarketingModuleBasePresenter marketingModuleBasePresenter) {
        injectMarketingModuleBasePresenter(marketingModuleBasePresenter);
    }

    /**
     * A null module is rejected; each call returns a fresh OneId upsell subcomponent.
     */
    @Override
    public OneIdUpsellComponent plus(OneIdUpsellModule oneIdUpsellModule) {
        Preconditions.checkNotNull(oneIdUpsellModule);
        return new OneIdUpsellComponentImpl(oneIdUpsellModule);
    }

    @Override
    public void inject(OnNowPresenter presenter) {
        injectOnNowPresenter(presenter);
    }

    @Override
    public void inject(KeyInformationPresenter presenter) {
        injectKeyInformationPresenter(presenter);
    }

    /**
     * The module supplies show id, type, video source, category filter and view to the presenter,
     * so each call gets its own subcomponent with its own inputs.
     */
    @Override
    public ContentDetailsComponent plus(ContentDetailsModule contentDetailsModule) {
        Preconditions.checkNotNull(contentDetailsModule);
        return new ContentDetailsComponentImpl(contentDetailsModule);
    }

    @Override
    public void inject(ModuleErrorPresenter moduleErrorPresenter) {
        injectModuleErrorPresenter(moduleErrorPresenter);
    }

    @Override
    public void inject(ContentPresenter contentPresenter) {
        injectContentPresenter(contentPresenter);
    }

    /**
     * A null module is rejected; each call returns a fresh content-details-content subcomponent.
     */
    @Override
    public ContentDetailsContentComponent plus(ContentDetailsContentModule contentDetailsContentModule) {
        Preconditions.checkNotNull(contentDetailsContentModule);
        return new ContentDetailsContentComponentImpl(contentDetailsContentModule);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
        injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(ParentalControlActivity parentalControlActivity) {
        injectParentalControlActivity(parentalControlActivity);
    }

    /**
     * Each call builds a subcomponent whose cached presenter provider starts empty.
     */
    @Override
    public SignInSuccessComponent plus(SignInSuccessModule signInSuccessModule) {
        Preconditions.checkNotNull(signInSuccessModule);
        return new SignInSuccessComponentImpl(signInSuccessModule);
    }

    @Override
    public void inject(AboutShowFragment aboutShowFragment) {
        injectAboutShowFragment(aboutShowFragment);
    }

    @Override
    public void inject(NotificationPresenter notificationPresenter) {
        injectNotificationPresenter(notificationPresenter);
    }

    /**
     * Each new reboarding subcomponent wires its own cached presenter provider in its constructor.
     */
    @Override
    public ReboardingComponent plus(ReboardingModule reboardingModule) {
        Preconditions.checkNotNull(reboardingModule);
        return new ReboardingComponentImpl(reboardingModule);
    }

    @Override
    public void inject(AndroidTvApplication androidTvApplication) {
        injectAndroidTvApplication(androidTvApplication);
    }

    @Override
    public void inject(ActivationActivity activationActivity) {
        injectActivationActivity(activationActivity);
    }

    /**
     * A new live-event subcomponent per call, so each gets its own cached presenter.
     */
    @Override
    public LiveEventComponent plus(LiveEventModule liveEventModule) {
        Preconditions.checkNotNull(liveEventModule);
        return new LiveEventComponentImpl(liveEventModule);
    }

    /**
     * A null module is rejected; each call returns a fresh content pancake player subcomponent.
     */
    @Override
    public ContentPancakePlayerComponent plus(ContentPancakePlayerModule contentPancakePlayerModule) {
        Preconditions.checkNotNull(contentPancakePlayerModule);
        return new ContentPancakePlayerComponentImpl(contentPancakePlayerModule);
    }

  /**
   * Returns a new Builder each time, so separate builds share no module instances unless the
   * caller passes the same ones.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Built fresh on each call from the ApplicationModule context method, not from contextProvider.
   */
  private BrazePushSettings getBrazePushSettings() {
    return new BrazePushSettings(ApplicationModule_ContextFactory.context(applicationModule));
  }

  /**
   * Runs the cached AuthenticationManager through AuthModule on each call. Callers get the same
   * object only if that module method returns its argument unchanged.
   */
  private Authentication.Manager getManager() {
    return AuthModule_ProvideAuthenticationManagerFactory.provideAuthenticationManager(
        authModule, authenticationManagerProvider.get());
  }

  /**
   * Same module call as provideEarlyAuthCheckProvider, made directly with the cached
   * AdobeEarlyAuthCheck.
   */
  private EarlyAuthCheck getEarlyAuthCheck() {
    return AuthModule_ProvideEarlyAuthCheckFactory.provideEarlyAuthCheck(
        authModule, adobeEarlyAuthCheckProvider.get());
  }

  /**
   * Same module call as provideActivationRouterProvider, made directly with the cached
   * TvActivationRouter.
   */
  private ActivationRouter getActivationRouter() {
    return AuthModule_ProvideActivationRouterFactory.provideActivationRouter(
        authModule, tvActivationRouterProvider.get());
  }

  /**
   * Builds a new Navigator on every call, from the same seven inputs navigatorProvider uses. The
   * early auth check and router arguments are themselves re-derived through AuthModule.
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
   * Wraps the cached end-card ApiProxy service through ServiceModule on every call.
   */
  private EndCardService getEndCardService() {
    return ServiceModule_ProvideEndCardServiceFactory.provideEndCardService(
        serviceModule, endCardServiceApiProxyProvider.get());
  }

  /**
   * Constructs a new HeartbeatTracker from the same ten inputs as heartbeatTrackerProvider. The
   * context comes from the module directly and the manager from getManager, so every live or video
   * controller gets a separate tracker.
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
   * Profile.Manager view of the cached ProfileManager, made through ApplicationModule on each
   * call. It is read by the OneId account presenter.
   */
  private Profile.Manager getManager2() {
    return ApplicationModule_ProvideProfileManagerFactory.provideProfileManager(
        applicationModule, profileManagerProvider.get());
  }

  /**
   * The direct-call twin of provideOmnitureClientPropertiesProvider, used by getHeartbeatTracker.
   */
  private OmnitureClientProperties getOmnitureClientProperties() {
    return OmnitureClientModule_ProvideOmnitureClientPropertiesFactory
        .provideOmnitureClientProperties(
            omnitureClientModule, defaultOmnitureClientPropertiesProvider.get());
  }

  /**
   * Activation.Manager view made from the same cached AuthenticationManager through AuthModule.
   * The TV provider license-plate presenter takes both this and getManager.
   */
  private Activation.Manager getManager3() {
    return AuthModule_ProvideActivationManagerFactory.provideActivationManager(
        authModule, authenticationManagerProvider.get());
  }

  /**
   * The direct-call twin of provideProfileServiceProvider, over the cached ProfileService.
   */
  private Profile.Service getService() {
    return ServiceModule_ProvideProfileServiceFactory.provideProfileService(
        serviceModule, profileServiceProvider.get());
  }

  /**
   * Each call creates a new Brightline manager and passes it through InteractiveAdsModule.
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
   * The raw casts let the two specific worker-factory providers sit in a map typed by the shared
   * SingleWorkerFactory provider type.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends ListenableWorker>, Provider<DaggerWorkerFactory.SingleWorkerFactory>>
      getMapOfClassOfAndProviderOfSingleWorkerFactory() {
    // ImmutableMap.of rejects duplicate keys and null values, so the two worker classes must stay
    // distinct and both providers must be set. Each call builds a new map that holds the
    // providers, not built factories.
    return ImmutableMap.of(
        RefreshDefaultChannelWorker.class, (Provider) factoryProvider,
        UpdatePlayNextWorker.class, (Provider) factoryProvider2);
  }

  /**
   * Sets only the cached geo repository.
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

  /**
   * Sets only the cached home profile repository.
   */
  private ContentPresenter injectContentPresenter(ContentPresenter presenter) {
    ContentPresenter_MembersInjector.injectHomeProfileRepository(
        presenter, provideHomeProfileRepositoryProvider.get());
    return presenter;
  }

  /**
   * Sets only the manager view from getManager. The handler's other dependencies come through its
   * own factory.
   */
  private DeeplinkHandler injectDeeplinkHandler(DeeplinkHandler handler) {
    DeeplinkHandler_MembersInjector.injectAuthenticationManager(handler, getManager());
    return handler;
  }

  /**
   * Also reached for KeyInformationPresenter only when the caller's static type is
   * FreeTextPresenter; then only the tracker is set.
   */
  private FreeTextPresenter injectFreeTextPresenter(FreeTextPresenter presenter) {
    FreeTextPresenter_MembersInjector.injectAnalyticsTracker(presenter, analyticsTrackerProvider.get());
    return presenter;
  }

  private ModuleErrorPresenter injectModuleErrorPresenter(ModuleErrorPresenter presenter) {
    ModuleErrorPresenter_MembersInjector.injectMessageHandler(presenter, messageHandlerProvider.get());
    return presenter;
  }

  private OmnitureEnvironmentData injectOmnitureEnvironmentData(OmnitureEnvironmentData data) {
    OmnitureEnvironmentData_MembersInjector.injectGeoStatusRepository(
        data, geoStatusRepositoryKylnProvider.get());
    return data;
  }

  private ShowTilePresenter injectShowTilePresenter(ShowTilePresenter presenter) {
    ShowTilePresenter_MembersInjector.injectAnalyticsTracker(presenter, analyticsTrackerProvider.get());
    return presenter;
  }

  /**
   * Sets only the cached ApiProxy.
   */
  private TileGroupPresenter injectTileGroupPresenter(TileGroupPresenter presenter) {
    TileGroupPresenter_MembersInjector.injectApiProxy(presenter, provideApiProxyProvider.get());
    return presenter;
  }

  /**
   * A null module is rejected; each call returns a new content subcomponent, so its presenters are
   * rebuilt per subcomponent and per injection.
   */
  @Override
  public ContentComponent plus(ContentModule module) {
    Preconditions.checkNotNull(module);
    return new ContentComponentImpl(module);
  }

  /**
   * A null module is rejected; each call returns a new license-plate subcomponent.
   */
  @Override
  public TvProviderLicensePlateComponent plus(TvProviderLicensePlateModule module) {
    Preconditions.checkNotNull(module);
    return new TvProviderLicensePlateComponentImpl(module);
  }

  // Static accessors that give nested components access to this component's private state.

  static Provider accessProvideLifecycleTrackerProvider(DaggerTestComponent component) {
    // These package-private accessors return raw Provider fields, so callers cast the result of
    // get() to the type they expect. A wrong cast fails at run time with ClassCastException rather
    // than at compile time.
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
   * Unlike the provider accessors, this and the next five return a built object through the
   * matching get helper. Each call repeats that helper's module call or constructor.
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

  /**
   * Returns a brand-new Navigator on every call, via getNavigator.
   */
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
   * Hands out the stored module itself, so nested components can call its context and debug-toggle
   * methods directly.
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

  // Static accessors used by the nested component implementations to reach the providers.
  static Provider buildConfigProviderOf(DaggerTestComponent component) {
    // A second set of raw-provider accessors in the ...ProviderOf style. It reads the same fields
    // as the access... family.
    return component.provideBuildConfigProvider;
  }

  static Provider connectivityUtilProviderOf(DaggerTestComponent component) {
    return component.provideConnectivityUtilProvider;
  }

  static Provider distributorRepositoryProviderOf(DaggerTestComponent component) {
    return component.provideDistributorRepositoryProvider;
  }

  static Provider earlyAuthCheckProviderOf(DaggerTestComponent component) {
    return component.provideEarlyAuthCheckProvider;
  }

  static Provider favoriteRepositoryProviderOf(DaggerTestComponent component) {
    return component.provideFavoriteRepositoryProvider;
  }

  static Provider heroIndexRepositoryProviderOf(DaggerTestComponent component) {
    return component.provideHeroIndexRepositoryProvider;
  }

  /**
   * Returns a new factory per call. The factory keeps no state and only builds debug-settings
   * subcomponents.
   */
  @Override
  public DebugSettingsFragmentComponent.Factory debugSettingsFragmentComponent() {
    return new DebugSettingsFragmentComponentFactory();
  }

  /**
   * Returns the cached build config, so repeated calls give the same object.
   */
  @Override
  public AppBuildConfig getAppBuildConfig() {
    return provideBuildConfigProvider.get();
  }

  /**
   * Builds a new DaggerWorkerFactory and map on every call. Both entries point at the unscoped
   * worker-factory providers, so building one yields a fresh RefreshDefaultChannelWorkerFactory or
   * UpdatePlayNextWorkerFactory.
   */
  @Override
  public DaggerWorkerFactory getWorkerFactory() {
    return new DaggerWorkerFactory(getMapOfClassOfAndProviderOfSingleWorkerFactory());
  }

  @Override
  public void inject(Navigator navigator) {
  }

  /**
   * Holds only its module. The presenter is built anew on every injection.
   */
  private final class TvProviderLicensePlateComponentImpl implements TvProviderLicensePlateComponent {
    private final TvProviderLicensePlateModule tvProviderLicensePlateModule;

    private TvProviderLicensePlateComponentImpl(TvProviderLicensePlateModule tvProviderLicensePlateModule) {
      this.tvProviderLicensePlateModule = tvProviderLicensePlateModule;
    }

    @Override
    public void inject(TvProviderLicensePlateFragment tvProviderLicensePlateFragment) {
      injectTvProviderLicensePlateFragment(tvProviderLicensePlateFragment);
    }

    /**
     * Nine presenter inputs. The activation manager comes from getManager3 and the authentication
     * manager from getManager; the rest are cached providers whose raw results are cast here.
     */
    private LicensePlate.Presenter getPresenter() {
      return TvProviderLicensePlateModule_ProvideLicensePlatePresenterFactory.provideLicensePlatePresenter(tvProviderLicensePlateModule,
          (Brand) DaggerTestComponent.accessProvideBrandProvider(DaggerTestComponent.this).get(),
          DaggerTestComponent.accessManager3(DaggerTestComponent.this), DaggerTestComponent.accessManager(DaggerTestComponent.this),
          (DistributorProvider) DaggerTestComponent.accessDistributorProvider(DaggerTestComponent.this).get(),
          (GeoStatusRepository) DaggerTestComponent.accessGeoStatusRepositoryKylnProvider(DaggerTestComponent.this).get(),
          (DeeplinkHandler) DaggerTestComponent.accessDeeplinkHandlerProvider(DaggerTestComponent.this).get(),
          (LiveManager) DaggerTestComponent.accessProvideLiveManagerProvider(DaggerTestComponent.this).get(),
          (MessageHandler) DaggerTestComponent.accessMessageHandlerProvider(DaggerTestComponent.this).get(),
          (AnalyticsTracker) DaggerTestComponent.accessAnalyticsTrackerProvider(DaggerTestComponent.this).get());
    }

    /**
     * The fragment's presenter is built for this one injection.
     */
    private TvProviderLicensePlateFragment injectTvProviderLicensePlateFragment(
        TvProviderLicensePlateFragment instance) {
      LicensePlateFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }
  }


  /**
   * Unlike most subcomponents here, this one caches its presenter, so every LiveEventActivity
   * injected through one LiveEventComponent shares it.
   */
  private final class LiveEventComponentImpl implements LiveEventComponent {
    private Provider<LiveEvent.Presenter> provideLiveEventPresenterProvider;


    /**
     * Not cached. The presenter factory reads it while building the presenter.
     */
    private Provider<PagedList.Config> providePaginationConfigProvider;

    private LiveEventComponentImpl(LiveEventModule liveEventModule) {
      initialize(liveEventModule);
    }

        /**
         * The pagination config is assigned before the presenter provider because that factory
         * captures the field's value.
         */
        private void initialize(final LiveEventModule liveEventModule) {
            this.providePaginationConfigProvider =
                    LiveEventModule_ProvidePaginationConfigFactory.create(liveEventModule);
            // The presenter is built on the first get() and reused for the rest of this
            // subcomponent's life. The shared ApiProxy, early auth check, message handler and
            // analytics tracker providers come from the outer component.
            this.provideLiveEventPresenterProvider =
                    DoubleCheck.provider(
                            LiveEventModule_ProvideLiveEventPresenterFactory.create(
                                    liveEventModule,
                                    DaggerTestComponent.accessProvideApiProxyProvider(DaggerTestComponent.this),
                                    DaggerTestComponent.earlyAuthCheckProviderOf(DaggerTestComponent.this),
                                    DaggerTestComponent.accessMessageHandlerProvider(DaggerTestComponent.this),
                                    this.providePaginationConfigProvider,
                                    DaggerTestComponent.accessAnalyticsTrackerProvider(DaggerTestComponent.this)));
        }

        /**
         * BaseActivity members go first, then the cached presenter, then router, manager and the
         * two workflows.
         */
        private LiveEventActivity injectLiveEventActivity(LiveEventActivity liveEventActivity) {
            // Inject members of super classes
            BaseActivity_MembersInjector.injectGeoStatusRepository(liveEventActivity,
                    (GeoStatusRepository) DaggerTestComponent.accessGeoStatusRepositoryKylnProvider(DaggerTestComponent.this).get());
            BaseActivity_MembersInjector.injectMessageHandler(liveEventActivity,
                    (MessageHandler) DaggerTestComponent.accessMessageHandlerProvider(DaggerTestComponent.this).get());

            LiveEventActivity_MembersInjector.injectPresenter(liveEventActivity,
                    provideLiveEventPresenterProvider.get());
            LiveEventActivity_MembersInjector.injectActivationRouter(liveEventActivity,
                    DaggerTestComponent.accessActivationRouter(DaggerTestComponent.this));
            LiveEventActivity_MembersInjector.injectAuthenticationManager(liveEventActivity,
                    DaggerTestComponent.accessManager(DaggerTestComponent.this));
            LiveEventActivity_MembersInjector.injectAuthenticationWorkflow(liveEventActivity,
                    (AuthenticationWorkflow) DaggerTestComponent.accessProviderAuthenticationWorkflowProvider(DaggerTestComponent.this).get());
            LiveEventActivity_MembersInjector.injectAuthorizationWorkflow(liveEventActivity,
                    (AuthorizationWorkflow) DaggerTestComponent.accessProviderAuthorizationWorfklowProvider(DaggerTestComponent.this).get());
            return liveEventActivity;
        }

        @Override
        public void inject(LiveEventActivity liveEventActivity) {
            injectLiveEventActivity(liveEventActivity);
        }
  }

  /**
   * Holds only its module. The presenter, error handler and PAL manager are built per injection.
   */
  private final class ContentPancakePlayerComponentImpl implements ContentPancakePlayerComponent {
    private final ContentPancakePlayerModule contentPancakePlayerModule;

    private ContentPancakePlayerComponentImpl(ContentPancakePlayerModule contentPancakePlayerModule) {
      this.contentPancakePlayerModule = contentPancakePlayerModule;
    }

    @Override
    public void inject(ContentPancakePlayerActivity contentPancakePlayerActivity) {
      injectContentPancakePlayerActivity(contentPancakePlayerActivity);
    }

    /**
     * New ErrorHandler per call, wrapping the shared message handler.
     */
    private ErrorHandler getErrorHandler() {
      return new ErrorHandler((MessageHandler) DaggerTestComponent.accessMessageHandlerProvider(DaggerTestComponent.this).get());
    }

    /**
     * New PalSdkManager per call, built from the ApplicationModule context.
     */
    private PalSdkManager getPalSdkManager() {
      return new PalSdkManager(ApplicationModule_ContextFactory.context(DaggerTestComponent.accessApplicationModule(DaggerTestComponent.this)));
    }

    /**
     * Eleven inputs, nine from the outer component's cached providers. Each presenter also gets
     * its own fresh ErrorHandler and PalSdkManager.
     */
    private ContentPancakePlayer.Presenter getPresenter() {
      return ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory.providePancakePlayerPresenter(contentPancakePlayerModule,
          (MediaPlayerManager) DaggerTestComponent.accessMediaPlayerManagerProvider(DaggerTestComponent.this).get(),
          (AppBuildConfig) DaggerTestComponent.buildConfigProviderOf(DaggerTestComponent.this).get(),
          (VideoPlayer.Service) DaggerTestComponent.accessProvideVideoPlayerServiceProvider(DaggerTestComponent.this).get(),
          (MediaPlayerRepository) DaggerTestComponent.accessMediaPlayerRepositoryProvider(DaggerTestComponent.this).get(),
          (ContinueWatchingRepository) DaggerTestComponent.accessContinueWatchingRepositoryProvider(DaggerTestComponent.this).get(),
          (AppLifecycleCallback) DaggerTestComponent.accessProvideLifecycleTrackerProvider(DaggerTestComponent.this).get(),
          (ActionHandler) DaggerTestComponent.accessActionHandlerProvider(DaggerTestComponent.this).get(),
          (NielsenManager) DaggerTestComponent.accessNielsenManagerProvider(DaggerTestComponent.this).get(),
          (AnalyticsTracker) DaggerTestComponent.accessAnalyticsTrackerProvider(DaggerTestComponent.this).get(), getErrorHandler(),
          getPalSdkManager());
    }

    /**
     * Base members, then a newly built presenter, connectivity util and early auth check.
     */
    private ContentPancakePlayerActivity injectContentPancakePlayerActivity(
        ContentPancakePlayerActivity instance) {
      BaseActivity_MembersInjector.injectGeoStatusRepository(instance,
          (GeoStatusRepository) DaggerTestComponent.accessGeoStatusRepositoryKylnProvider(DaggerTestComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(instance,
          (MessageHandler) DaggerTestComponent.accessMessageHandlerProvider(DaggerTestComponent.this).get());
      PancakePlayerActivity_MembersInjector.injectPresenter(instance, getPresenter());
      PancakePlayerActivity_MembersInjector.injectConnectivityUtil(instance,
          (ConnectivityUtil) DaggerTestComponent.connectivityUtilProviderOf(DaggerTestComponent.this).get());
      PancakePlayerActivity_MembersInjector.injectEarlyAuthCheck(instance,
          DaggerTestComponent.accessEarlyAuthCheck(DaggerTestComponent.this));
      return instance;
    }
  }

  /**
   * Holds only its module. All four presenter kinds are constructed anew for each view holder or
   * fragment injected.
   */
  private final class ContentComponentImpl implements ContentComponent {
    private final ContentModule contentModule;

    private ContentComponentImpl(ContentModule contentModule) {
      this.contentModule = contentModule;
    }

    @Override
    public void inject(ProductRowsFragment productRowsFragment) {
      injectProductRowsFragment(productRowsFragment);
    }

    @Override
    public void inject(LiveEpgRowViewHolder liveEpgRowViewHolder) {
      injectLiveEpgRowViewHolder(liveEpgRowViewHolder);
    }

    @Override
    public void inject(HeaderViewHolder headerViewHolder) {
      injectHeaderViewHolder(headerViewHolder);
    }

    @Override
    public void inject(TakeOverViewHolder takeOverViewHolder) {
      injectTakeOverViewHolder(takeOverViewHolder);
    }

    @Override
    public void inject(ProductTileAdapter productTileAdapter) {
      injectProductTileAdapter(productTileAdapter);
    }

    @Override
    public void inject(ContinueWatchingRowViewHolder continueWatchingRowViewHolder) {
      injectContinueWatchingRowViewHolder(continueWatchingRowViewHolder);
    }

    @Override
    public void inject(ContinueWatchingAdapter continueWatchingAdapter) {
      injectContinueWatchingAdapter(continueWatchingAdapter);
    }

    /**
     * New ErrorHandler per call. The home presenter and the EPG presenter each get their own.
     */
    private ErrorHandler getErrorHandler() {
      return new ErrorHandler((MessageHandler) DaggerTestComponent.messageHandlerProviderOf(DaggerTestComponent.this).get());
    }

    /**
     * A new HeaderPresenter per call, from the action handler and tracker.
     */
    private HeaderPresenter getHeaderPresenter() {
      return new HeaderPresenter((ActionHandler) DaggerTestComponent.actionHandlerProviderOf(DaggerTestComponent.this).get(),
          (AnalyticsTracker) DaggerTestComponent.analyticsTrackerProviderOf(DaggerTestComponent.this).get());
    }

    private PalSdkManager getPalSdkManager() {
      return new PalSdkManager(ApplicationModule_ContextFactory.context(DaggerTestComponent.applicationModuleOf(DaggerTestComponent.this)));
    }

    /**
     * Home rows presenter made by ContentModule from context, shared services and a fresh
     * ErrorHandler.
     */
    private ContentRows.Presenter getPresenter() {
      return ContentModule_ProvideHomePresenterFactory.provideHomePresenter(contentModule,
          ApplicationModule_ContextFactory.context(DaggerTestComponent.applicationModuleOf(DaggerTestComponent.this)),
          (AnalyticsTracker) DaggerTestComponent.analyticsTrackerProviderOf(DaggerTestComponent.this).get(),
          (ProductService) DaggerTestComponent.productServiceProviderOf(DaggerTestComponent.this).get(),
          (ActionHandler) DaggerTestComponent.actionHandlerProviderOf(DaggerTestComponent.this).get(), getErrorHandler(),
          (LocalStation.Repository) DaggerTestComponent.localStationRepositoryProviderOf(DaggerTestComponent.this).get(),
          (ContinueWatchingRepository) DaggerTestComponent.continueWatchingRepositoryProviderOf(DaggerTestComponent.this).get(),
          (ViewRowHandler) DaggerTestComponent.viewRowHandlerProviderOf(DaggerTestComponent.this).get());
    }

    /**
     * A new LiveEpgPresenter per call, with its own ErrorHandler and PalSdkManager.
     */
    private LiveEpgPresenter getLiveEpgPresenter() {
      return new LiveEpgPresenter((MediaPlayerManager) DaggerTestComponent.mediaPlayerManagerProviderOf(DaggerTestComponent.this).get(),
          (VideoPlayer.Service) DaggerTestComponent.videoPlayerServiceProviderOf(DaggerTestComponent.this).get(),
          (SchedulesService) DaggerTestComponent.schedulesServiceProviderOf(DaggerTestComponent.this).get(),
          (ActionHandler) DaggerTestComponent.actionHandlerProviderOf(DaggerTestComponent.this).get(),
          (AnalyticsTracker) DaggerTestComponent.analyticsTrackerProviderOf(DaggerTestComponent.this).get(), getErrorHandler(),
          (ViewRowHandler) DaggerTestComponent.viewRowHandlerProviderOf(DaggerTestComponent.this).get(),
          (ContinueWatchingRepository) DaggerTestComponent.continueWatchingRepositoryProviderOf(DaggerTestComponent.this).get(),
          getPalSdkManager());
    }

    private TakeOverPresenter getTakeOverPresenter() {
      return new TakeOverPresenter((ActionHandler) DaggerTestComponent.actionHandlerProviderOf(DaggerTestComponent.this).get(),
          (AnalyticsTracker) DaggerTestComponent.analyticsTrackerProviderOf(DaggerTestComponent.this).get(),
          (ViewRowHandler) DaggerTestComponent.viewRowHandlerProviderOf(DaggerTestComponent.this).get());
    }

    /**
     * A new TilePresenter per call, so a ProductTileAdapter and a ContinueWatchingAdapter never
     * share one.
     */
    private TilePresenter getTilePresenter() {
      return new TilePresenter((ActionHandler) DaggerTestComponent.actionHandlerProviderOf(DaggerTestComponent.this).get(),
          (MediaPlayerRepository) DaggerTestComponent.mediaPlayerRepositoryProviderOf(DaggerTestComponent.this).get(),
          (ViewRowHandler) DaggerTestComponent.viewRowHandlerProviderOf(DaggerTestComponent.this).get(),
          (AnalyticsTracker) DaggerTestComponent.analyticsTrackerProviderOf(DaggerTestComponent.this).get());
    }

    /**
     * The numeric suffixes on getPresenter2, 3 and 4 only separate methods whose names would
     * clash; each wraps a freshly built presenter through ContentModule.
     */
    private LiveEpgContract.Presenter getPresenter2() {
      return ContentModule_ProvideLiveEpgPresenterFactory.provideLiveEpgPresenter(contentModule, getLiveEpgPresenter());
    }

    private HeaderViewHolder injectHeaderViewHolder(HeaderViewHolder instance) {
      HeaderViewHolder_MembersInjector.injectPresenter(instance, getPresenter3());
      return instance;
    }

    private HeaderContract.Presenter getPresenter3() {
      return ContentModule_ProvideHeaderPresenterFactory.provideHeaderPresenter(contentModule, getHeaderPresenter());
    }

    private TakeOverViewHolder injectTakeOverViewHolder(TakeOverViewHolder instance) {
      TakeOverViewHolder_MembersInjector.injectPresenter(instance, getPresenter4());
      return instance;
    }

    private TakeOverContract.Presenter getPresenter4() {
      return ContentModule_ProvideTakeOverPresenterFactory.provideTakeOverPresenter(contentModule, getTakeOverPresenter());
    }

    private LiveEpgRowViewHolder injectLiveEpgRowViewHolder(LiveEpgRowViewHolder instance) {
      LiveEpgRowViewHolder_MembersInjector.injectPresenter(instance, getPresenter2());
      return instance;
    }

    /**
     * Gets its own TilePresenter plus the shared continue-watching repository.
     */
    private ProductTileAdapter injectProductTileAdapter(ProductTileAdapter instance) {
      ProductTileAdapter_MembersInjector.injectTilePresenter(instance, getTilePresenter());
      ProductTileAdapter_MembersInjector.injectContinueWatchingRepository(instance,
          (ContinueWatchingRepository) DaggerTestComponent.continueWatchingRepositoryProviderOf(DaggerTestComponent.this).get());
      return instance;
    }

    private ProductRowsFragment injectProductRowsFragment(ProductRowsFragment instance) {
      ContentRowsFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    private ContinueWatchingRowViewHolder injectContinueWatchingRowViewHolder(
        ContinueWatchingRowViewHolder instance) {
      ContinueWatchingRowViewHolder_MembersInjector.injectContinueWatchingRepository(instance,
          (ContinueWatchingRepository) DaggerTestComponent.continueWatchingRepositoryProviderOf(DaggerTestComponent.this).get());
      return instance;
    }

    /**
     * Same two members as ProductTileAdapter, again with a TilePresenter built for this adapter
     * alone.
     */
    private ContinueWatchingAdapter injectContinueWatchingAdapter(ContinueWatchingAdapter instance) {
      ContinueWatchingAdapter_MembersInjector.injectTilePresenter(instance, getTilePresenter());
      ContinueWatchingAdapter_MembersInjector.injectContinueWatchingRepository(instance,
          (ContinueWatchingRepository) DaggerTestComponent.continueWatchingRepositoryProviderOf(DaggerTestComponent.this).get());
      return instance;
    }
  }

  /**
   * Rejects a null module, then returns a new debug-settings subcomponent.
   */
  private final class DebugSettingsFragmentComponentFactory implements DebugSettingsFragmentComponent.Factory {
    @Override
    public DebugSettingsFragmentComponent create(DebugSettingsFragmentModule debugSettingsFragmentModule) {
      Preconditions.checkNotNull(debugSettingsFragmentModule);
      return new DebugSettingsFragmentComponentImpl(debugSettingsFragmentModule);
    }
  }

  private final class DebugSettingsFragmentComponentImpl implements DebugSettingsFragmentComponent {
    private final DebugSettingsFragmentModule debugSettingsFragmentModule;

    private DebugSettingsFragmentComponentImpl(DebugSettingsFragmentModule debugSettingsFragmentModule) {
      this.debugSettingsFragmentModule = debugSettingsFragmentModule;
    }

    @Override
    public void inject(DebugSettingsFragment debugSettingsFragment) {
      injectDebugSettingsFragment(debugSettingsFragment);
    }

    /**
     * The fourth argument calls provideDebugSettingsOnEnvironmentToggle on the stored
     * ApplicationModule each time a presenter is built.
     */
    private DebugSettingsPresenter getDebugSettingsPresenter() {
      return DebugSettingsFragmentModule_ProvideDebugSettingsPresenterFactory.provideDebugSettingsPresenter(debugSettingsFragmentModule,
          (DebugSettingsRepository) DaggerTestComponent.accessDebugSettingsProvider(DaggerTestComponent.this).get(),
          ApplicationModule_ContextFactory.context(DaggerTestComponent.accessApplicationModule(DaggerTestComponent.this)),
          (VideoProgressDataSource) DaggerTestComponent.accessProvideVideoProgressLocalDataSourceProvider(DaggerTestComponent.this).get(),
          DaggerTestComponent.accessApplicationModule(DaggerTestComponent.this).provideDebugSettingsOnEnvironmentToggle());
    }

    private DebugSettingsFragment injectDebugSettingsFragment(DebugSettingsFragment instance) {
      DebugSettingsFragment_MembersInjector.injectPresenter(instance, getDebugSettingsPresenter());
      return instance;
    }
  }

    /**
     * Holds only its module. A new TV provider presenter is built per fragment.
     */
    private final class TvProviderComponentImpl implements TvProviderComponent {
        private final TvProviderModule tvProviderModule;

        private TvProviderComponentImpl(TvProviderModule tvProviderModule) {
            this.tvProviderModule = tvProviderModule;
        }

        /**
         * Six inputs. The manager comes from accessManager (getManager) and the router from
         * accessActivationRouter, both rebuilt per call.
         */
        private TvProvider.Presenter getPresenter() {
            return TvProviderModule_ProvideTvProviderPresenterFactory.provideTvProviderPresenter(tvProviderModule,
                    (MessageHandler) DaggerTestComponent.accessMessageHandlerProvider(DaggerTestComponent.this).get(),
                    (AnalyticsTracker) DaggerTestComponent.accessAnalyticsTrackerProvider(DaggerTestComponent.this).get(),
                    DaggerTestComponent.accessManager(DaggerTestComponent.this),
                    (DistributorProvider) DaggerTestComponent.accessDistributorProvider(DaggerTestComponent.this).get(),
                    DaggerTestComponent.accessActivationRouter(DaggerTestComponent.this),
                    (DeeplinkHandler) DaggerTestComponent.accessDeeplinkHandlerProvider(DaggerTestComponent.this).get());
        }

        private TvProviderFragment injectTvProviderFragment(TvProviderFragment instance) {
            TvProviderFragment_MembersInjector.injectPresenter(instance, getPresenter());
            return instance;
        }

        @Override
        public void inject(TvProviderFragment fragment) {
            injectTvProviderFragment(fragment);
        }
    }

    /**
     * Holds only its module. The presenter takes Profile.Manager from getManager2 and is built per
     * fragment.
     */
    private final class OneIdAccountComponentImpl implements OneIdAccountComponent {
        private final OneIdAccountModule oneIdAccountModule;

        private OneIdAccountComponentImpl(OneIdAccountModule oneIdAccountModule) {
            this.oneIdAccountModule = oneIdAccountModule;
        }

        private OneIdAccount.Presenter getPresenter() {
            return OneIdAccountModule_ProvideOneIdAccountPresenterFactory.provideOneIdAccountPresenter(oneIdAccountModule,
                    (OneIdManager) DaggerTestComponent.accessProvideOneIdManagerProvider(DaggerTestComponent.this).get(),
                    DaggerTestComponent.accessManager2(DaggerTestComponent.this),
                    (MessageHandler) DaggerTestComponent.accessMessageHandlerProvider(DaggerTestComponent.this).get(),
                    (AnalyticsTracker) DaggerTestComponent.accessAnalyticsTrackerProvider(DaggerTestComponent.this).get(),
                    (Authentication.Repository) DaggerTestComponent.distributorRepositoryProviderOf(DaggerTestComponent.this).get());
        }

        private OneIdAccountFragment injectOneIdAccountFragment(OneIdAccountFragment instance) {
            OneIdAccountFragment_MembersInjector.injectPresenter(instance, getPresenter());
            OneIdAccountFragment_MembersInjector.injectActivationRouter(instance,
                    DaggerTestComponent.accessActivationRouter(DaggerTestComponent.this));
            return instance;
        }

        @Override
        public void inject(OneIdAccountFragment fragment) {
            injectOneIdAccountFragment(fragment);
        }
    }

    /**
     * Holds only its module. The license-plate presenter is built per fragment from five inputs.
     */
    private final class OneIdLicensePlateComponentImpl implements OneIdLicensePlateComponent {
        private final OneIdLicensePlateModule oneIdLicensePlateModule;

        private OneIdLicensePlateComponentImpl(OneIdLicensePlateModule oneIdLicensePlateModule) {
            this.oneIdLicensePlateModule = oneIdLicensePlateModule;
        }

        private LicensePlate.Presenter getPresenter() {
            return OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory.provideLicensePlatePresenter(oneIdLicensePlateModule,
                    (OneIdManager) DaggerTestComponent.getOneIdManagerProvider(DaggerTestComponent.this).get(),
                    (ProfileManager) DaggerTestComponent.getProfileManagerProvider(DaggerTestComponent.this).get(),
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get(),
                    (AnalyticsTracker) DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this).get(),
                    (GeoStatusRepository) DaggerTestComponent.getGeoStatusRepositoryProvider(DaggerTestComponent.this).get());
        }

        private OneIdLicensePlateFragment injectOneIdLicensePlateFragment(OneIdLicensePlateFragment oneIdLicensePlateFragment) {
            LicensePlateFragment_MembersInjector.injectPresenter(oneIdLicensePlateFragment, getPresenter());
            return oneIdLicensePlateFragment;
        }

        @Override
        public void inject(OneIdLicensePlateFragment oneIdLicensePlateFragment) {
            injectOneIdLicensePlateFragment(oneIdLicensePlateFragment);
        }
    }

    /**
     * Holds only its module. The upsell presenter is built per fragment from the message handler
     * alone.
     */
    private final class OneIdUpsellComponentImpl implements OneIdUpsellComponent {
        private final OneIdUpsellModule oneIdUpsellModule;

        private OneIdUpsellComponentImpl(OneIdUpsellModule oneIdUpsellModule) {
            this.oneIdUpsellModule = oneIdUpsellModule;
        }

        private OneIdUpsell.Presenter getPresenter() {
            return OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory.provideOneIdUpsellPresenter(oneIdUpsellModule,
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get());
        }

        private OneIdUpsellFragment injectOneIdUpsellFragment(OneIdUpsellFragment oneIdUpsellFragment) {
            OneIdUpsellFragment_MembersInjector.injectPresenter(oneIdUpsellFragment, getPresenter());
            OneIdUpsellFragment_MembersInjector.injectActivationRouter(oneIdUpsellFragment,
                    DaggerTestComponent.getActivationRouter(DaggerTestComponent.this));
            return oneIdUpsellFragment;
        }

        @Override
        public void inject(OneIdUpsellFragment oneIdUpsellFragment) {
            injectOneIdUpsellFragment(oneIdUpsellFragment);
        }
    }

    /**
     * Holds only its module and builds a fresh presenter per ContentDetailsActivity.
     */
    private final class ContentDetailsComponentImpl implements ContentDetailsComponent {
        private final ContentDetailsModule contentDetailsModule;

        private ContentDetailsComponentImpl(ContentDetailsModule contentDetailsModule) {
            this.contentDetailsModule = contentDetailsModule;
        }

        /**
         * Show id, type, video source, category filter and view are read from the module on each
         * build, so they reflect whatever that module instance returns.
         */
        private ContentDetailsPresenter getContentDetailsPresenter() {
            return new ContentDetailsPresenter(contentDetailsModule.provideShowId(),
                    ContentDetailsModule_ProvideTypeFactory.provideType(contentDetailsModule),
                    contentDetailsModule.provideVideoSource(),
                    contentDetailsModule.provideContentPageCategoryFilter(),
                    ContentDetailsModule_ProvideContentDetailsViewFactory.provideContentDetailsView(contentDetailsModule),
                    (ConnectivityUtil) DaggerTestComponent.getConnectivityUtilProvider(DaggerTestComponent.this).get(),
                    (ShowService) DaggerTestComponent.getShowServiceProvider(DaggerTestComponent.this).get(),
                    DaggerTestComponent.getAuthenticationManager(DaggerTestComponent.this),
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get(),
                    (FavoriteRepository) DaggerTestComponent.getFavoriteRepositoryProvider(DaggerTestComponent.this).get(),
                    (GeoStatusRepository) DaggerTestComponent.getGeoStatusRepositoryProvider(DaggerTestComponent.this).get(),
                    (AnalyticsTracker) DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this).get());
        }

        /**
         * The concrete presenter is built first and then passed through the module, which returns
         * it as ContentDetails.Presenter.
         */
        private ContentDetails.Presenter getPresenter() {
            return ContentDetailsModule_ProvideContentDetailsPresenterFactory.provideContentDetailsPresenter(contentDetailsModule,
                    getContentDetailsPresenter());
        }

        /**
         * Base members first, then presenter, distributor provider, menu repository and
         * authentication manager.
         */
        private ContentDetailsActivity injectContentDetailsActivity(ContentDetailsActivity contentDetailsActivity) {
            BaseActivity_MembersInjector.injectGeoStatusRepository(contentDetailsActivity,
                    (GeoStatusRepository) DaggerTestComponent.getGeoStatusRepositoryProvider(DaggerTestComponent.this).get());
            BaseActivity_MembersInjector.injectMessageHandler(contentDetailsActivity,
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get());
            ContentDetailsActivity_MembersInjector.injectPresenter(contentDetailsActivity,
                    getPresenter());
            ContentDetailsActivity_MembersInjector.injectDistributorProvider(contentDetailsActivity,
                    (DistributorProvider) DaggerTestComponent.getDistributorProviderProvider(DaggerTestComponent.this).get());
            ContentDetailsActivity_MembersInjector.injectMenuRepository(contentDetailsActivity,
                    (MenuRepository) DaggerTestComponent.getMenuRepositoryProvider(DaggerTestComponent.this).get());
            ContentDetailsActivity_MembersInjector.injectAuthenticationManager(contentDetailsActivity,
                    DaggerTestComponent.getAuthenticationManager(DaggerTestComponent.this));
            return contentDetailsActivity;
        }

        @Override
        public void inject(ContentDetailsActivity contentDetailsActivity) {
            injectContentDetailsActivity(contentDetailsActivity);
        }
    }

    /**
     * Holds only its module. The content presenter is built per fragment.
     */
    private final class ContentDetailsContentComponentImpl implements ContentDetailsContentComponent {
        private final ContentDetailsContentModule contentDetailsContentModule;

        private ContentDetailsContentComponentImpl(ContentDetailsContentModule contentDetailsContentModule) {
            this.contentDetailsContentModule = contentDetailsContentModule;
        }

        private Content.Presenter getPresenter() {
            return ContentDetailsContentModule_ProvideContentDetailsContentPresenterFactory.provideContentDetailsContentPresenter(contentDetailsContentModule,
                    (AnalyticsTracker) DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this).get(),
                    (ApiProxy) DaggerTestComponent.getApiProxyProvider(DaggerTestComponent.this).get(),
                    (String) DaggerTestComponent.getShowIdProvider(DaggerTestComponent.this).get());
        }

        private ContentDetailsContentFragment injectContentDetailsContentFragment(ContentDetailsContentFragment contentDetailsContentFragment) {
            ContentFragment_MembersInjector.injectPresenter(contentDetailsContentFragment,
                    getPresenter());
            ContentDetailsContentFragment_MembersInjector.injectCustomInAppMessageManagerListener(contentDetailsContentFragment,
                    (CustomInAppMessageManagerListener) DaggerTestComponent.getCustomInAppMessageManagerListenerProvider(DaggerTestComponent.this).get());
            return contentDetailsContentFragment;
        }

        @Override
        public void inject(ContentDetailsContentFragment contentDetailsContentFragment) {
            injectContentDetailsContentFragment(contentDetailsContentFragment);
        }
    }


    /**
     * Being an inner class, it reads the outer component's provider fields directly instead of
     * through the static accessors.
     */
    private final class SettingsComponentImpl implements SettingsComponent {
        private final SettingsModule settingsModule;

        private SettingsComponentImpl(SettingsModule settingsModule) {
            this.settingsModule = settingsModule;
        }

    /**
     * A new settings presenter per call, from three cached outer providers.
     */
    private Settings.Presenter getPresenter() {
      return SettingsModule_ProvideSettingsPresenterFactory.provideSettingsPresenter(
          settingsModule,
          messageHandlerProvider.get(),
          videoProgressManagerProvider.get(),
          analyticsTrackerProvider.get());
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }
    }

    /**
     * Caches its presenter, so every SignInSuccessActivity injected through one subcomponent
     * shares it.
     */
    private final class SignInSuccessComponentImpl implements SignInSuccessComponent {
        private Provider<SignInSuccess.Presenter> provideSignInSuccessPresenterProvider;

        private SignInSuccessComponentImpl(SignInSuccessModule signInSuccessModule) {
            initialize(signInSuccessModule);
        }

        /**
         * Wires the presenter from six outer providers. DoubleCheck builds it only on the first
         * get().
         */
        private void initialize(final SignInSuccessModule signInSuccessModule) {
            this.provideSignInSuccessPresenterProvider =
                    DoubleCheck.provider(SignInSuccessModule_ProvideSignInSuccessPresenterFactory.create(signInSuccessModule,
                            DaggerTestComponent.getAuthenticationRepositoryProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getApiProxyProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getDeeplinkHandlerProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getProfileManagerProvider(DaggerTestComponent.this)));
        }

        private SignInSuccessActivity injectSignInSuccessActivity(SignInSuccessActivity signInSuccessActivity) {
            BaseActivity_MembersInjector.injectGeoStatusRepository(signInSuccessActivity,
                    (GeoStatusRepository) DaggerTestComponent.getGeoStatusRepositoryProvider(DaggerTestComponent.this).get());
            BaseActivity_MembersInjector.injectMessageHandler(signInSuccessActivity,
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get());
            SignInSuccessActivity_MembersInjector.injectPresenter(signInSuccessActivity,
                    provideSignInSuccessPresenterProvider.get());
            return signInSuccessActivity;
        }

        @Override
        public void inject(SignInSuccessActivity signInSuccessActivity) {
            injectSignInSuccessActivity(signInSuccessActivity);
        }
    }

    /**
     * The presenter provider is set in the constructor, so it is ready before any inject call.
     */
    private final class ReboardingComponentImpl implements ReboardingComponent {
        private Provider<Reboarding.Presenter> provideReboardingPresenterProvider;

        private ReboardingComponentImpl(ReboardingModule reboardingModule) {
            initialize(reboardingModule);
        }

        /**
         * Base members first, then the cached presenter, then an activation router made on each
         * call.
         */
        private ReboardingActivity injectReboardingActivity(ReboardingActivity reboardingActivity) {
            // Inject members of super classes
            BaseActivity_MembersInjector.injectGeoStatusRepository(reboardingActivity,
                    (GeoStatusRepository) DaggerTestComponent.getGeoStatusRepositoryProvider(DaggerTestComponent.this).get());
            BaseActivity_MembersInjector.injectMessageHandler(reboardingActivity,
                    (MessageHandler) DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this).get());

            ReboardingActivity_MembersInjector.injectReboardingPresenter(reboardingActivity,
                    provideReboardingPresenterProvider.get());

            ReboardingActivity_MembersInjector.injectActivationRouter(reboardingActivity,
                    DaggerTestComponent.getActivationRouter(DaggerTestComponent.this));

            return reboardingActivity;
        }

        /**
         * The cached presenter comes from four outer providers passed to the reboarding presenter
         * factory.
         */
        private void initialize(final ReboardingModule reboardingModule) {
            this.provideReboardingPresenterProvider =
                    DoubleCheck.provider(ReboardingModule_ProvideReboardingPresenterFactory.create(reboardingModule,
                            DaggerTestComponent.getAuthenticationEntitlementEventsPresenterProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getOneIdManagerProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getMessageHandlerProvider(DaggerTestComponent.this),
                            DaggerTestComponent.getAnalyticsTrackerProvider(DaggerTestComponent.this)));
        }

        @Override
        public void inject(ReboardingActivity reboardingActivity) {
            injectReboardingActivity(reboardingActivity);
        }

    }

  /**
   * Every module field starts null. build() fills the optional ones and rejects a missing
   * application or OneId module.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiProxyModule apiProxyModule;

    private ServiceModule serviceModule;

    private StartupModule startupModule;

    private AuthModule authModule;

    private AnalyticsModule analyticsModule;

    private OneIdModule oneIdModule;

    private LiveFactoryModule liveFactoryModule;

    private BuildConfigModule buildConfigModule;

    private ConcurrencyMonitoringModule concurrencyMonitoringModule;

    private ProductDataModule productDataModule;

    private PlutoChannelsModule plutoChannelsModule;

    private OmnitureClientModule omnitureClientModule;

    private InteractiveAdsModule interactiveAdsModule;

    /**
     * Private, so builder() is the only way to get a Builder.
     */
    private Builder() {}

    /**
     * Defaults are written back into the builder's fields. A second build() on one builder
     * therefore reuses the same default module instances unless a setter replaced them in between.
     */
    public TestComponent build() {
      // The application module is checked first. With both required modules missing, the
      // IllegalStateException names ApplicationModule.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (this.apiProxyModule == null) {
        this.apiProxyModule = new ApiProxyModule();
      }
      if (this.serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (this.startupModule == null) {
        this.startupModule = new StartupModule();
      }
      if (this.authModule == null) {
        this.authModule = new AuthModule();
      }
      if (this.analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // The OneId module has no default and must be set, or this throws IllegalStateException. It
      // runs after the five defaults above, so those are already filled when it fails.
      Preconditions.checkBuilderRequirement(oneIdModule, OneIdModule.class);
      if (this.liveFactoryModule == null) {
        this.liveFactoryModule = new LiveFactoryModule();
      }
      if (this.buildConfigModule == null) {
        this.buildConfigModule = new BuildConfigModule();
      }
      if (this.concurrencyMonitoringModule == null) {
        this.concurrencyMonitoringModule = new ConcurrencyMonitoringModule();
      }
      if (this.productDataModule == null) {
        this.productDataModule = new ProductDataModule();
      }
      if (this.plutoChannelsModule == null) {
        this.plutoChannelsModule = new PlutoChannelsModule();
      }
      if (this.omnitureClientModule == null) {
        this.omnitureClientModule = new OmnitureClientModule();
      }
      if (this.interactiveAdsModule == null) {
        this.interactiveAdsModule = new InteractiveAdsModule();
      }
      // The argument order must match the constructor's parameter list. Several modules could be
      // swapped without a type error only if they shared a type, which they do not.
      return new DaggerTestComponent(
          applicationModule,
          apiProxyModule,
          serviceModule,
          startupModule,
          authModule,
          analyticsModule,
          oneIdModule,
          liveFactoryModule,
          buildConfigModule,
          concurrencyMonitoringModule,
          productDataModule,
          plutoChannelsModule,
          omnitureClientModule,
          interactiveAdsModule);
    }

    /**
     * Rejects null at once with NullPointerException instead of waiting for build(). The last call
     * wins, and returning this allows chaining.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder apiProxyModule(ApiProxyModule apiProxyModule) {
      this.apiProxyModule = Preconditions.checkNotNull(apiProxyModule);
      return this;
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder startupModule(StartupModule startupModule) {
      this.startupModule = Preconditions.checkNotNull(startupModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * One of the two modules build() requires, since no default is created for it.
     */
    public Builder oneIdModule(OneIdModule oneIdModule) {
      this.oneIdModule = Preconditions.checkNotNull(oneIdModule);
      return this;
    }

    public Builder liveFactoryModule(LiveFactoryModule liveFactoryModule) {
      this.liveFactoryModule = Preconditions.checkNotNull(liveFactoryModule);
      return this;
    }

    public Builder buildConfigModule(BuildConfigModule buildConfigModule) {
      this.buildConfigModule = Preconditions.checkNotNull(buildConfigModule);
      return this;
    }

    public Builder concurrencyMonitoringModule(
        ConcurrencyMonitoringModule concurrencyMonitoringModule) {
      this.concurrencyMonitoringModule = Preconditions.checkNotNull(concurrencyMonitoringModule);
      return this;
    }

    public Builder productDataModule(ProductDataModule productDataModule) {
      this.productDataModule = Preconditions.checkNotNull(productDataModule);
      return this;
    }

    public Builder plutoChannelsModule(PlutoChannelsModule plutoChannelsModule) {
      this.plutoChannelsModule = Preconditions.checkNotNull(plutoChannelsModule);
      return this;
    }

    public Builder omnitureClientModule(OmnitureClientModule omnitureClientModule) {
      this.omnitureClientModule = Preconditions.checkNotNull(omnitureClientModule);
      return this;
    }

    public Builder interactiveAdsModule(InteractiveAdsModule interactiveAdsModule) {
      this.interactiveAdsModule = Preconditions.checkNotNull(interactiveAdsModule);
      return this;
    }
  }

  /**
   * Holds only its module. A new home presenter is built per ContentFragment.
   */
  private final class HomeComponentImpl implements HomeComponent {
    private final HomeModule homeModule;

    private HomeComponentImpl(HomeModule homeModuleParam) {
      this.homeModule = homeModuleParam;
    }

    private Content.Presenter getPresenter() {
      return HomeModule_ProvideHomePresenterFactory.provideHomePresenter(
          homeModule,
          getAnalyticsTrackerProvider.get(),
          getApiProxyProvider.get(),
          getVideoProgressManagerProvider.get(),
          getStringProvider.get());
    }

    private ContentFragment injectContentFragment(ContentFragment instance) {
      ContentFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(ContentFragment contentFragment) {
      injectContentFragment(contentFragment);
    }
  }

  /**
   * Holds only its module. A new help presenter is built per HelpFragment.
   */
  private final class HelpComponentImpl implements HelpComponent {
    private final HelpModule helpModule;

    private HelpComponentImpl(HelpModule helpModuleParam) {
      this.helpModule = helpModuleParam;
    }

    private Information.Presenter getPresenter() {
      return HelpModule_ProvideHelpPresenterFactory.provideHelpPresenter(
          helpModule, getMessageHandlerProvider.get(), getGeoStatusRepositoryProvider.get());
    }

    private HelpFragment injectHelpFragment(HelpFragment instance) {
      InformationFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(HelpFragment helpFragment) {
      injectHelpFragment(helpFragment);
    }
  }

  /**
   * Holds only its module. A new account presenter is built per AccountFragment.
   */
  private final class AccountComponentImpl implements AccountComponent {
    private final AccountModule accountModule;

    private AccountComponentImpl(AccountModule accountModuleParam) {
      this.accountModule = accountModuleParam;
    }

    private Account.Presenter getPresenter() {
      return AccountModule_ProvideAccountPresenterFactory.provideAccountPresenter(
          accountModule,
          getBuildConfigProvider.get(),
          getGeoStatusRepositoryProvider.get(),
          getApiProxyProvider.get(),
          getOneIdManagerProvider.get(),
          getMessageHandlerProvider.get(),
          getAnalyticsTrackerProvider.get());
    }

    private AccountFragment injectAccountFragment(AccountFragment instance) {
      BaseAccountFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(AccountFragment accountFragment) {
      injectAccountFragment(accountFragment);
    }
  }

  /**
   * Holds only its module. A new about presenter is built per AboutFragment.
   */
  private final class AboutComponentImpl implements AboutComponent {
    private final AboutModule aboutModule;

    private AboutComponentImpl(AboutModule aboutModuleParam) {
      this.aboutModule = aboutModuleParam;
    }

    private Information.Presenter getPresenter() {
      return AboutModule_ProvideAboutPresenterFactory.provideAboutPresenter(
          aboutModule,
          getMessageHandlerProvider.get(),
          getNielsenManagerProvider.get(),
          getGeoStatusRepositoryProvider.get());
    }

    private AboutFragment injectAboutFragment(AboutFragment instance) {
      InformationFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(AboutFragment aboutFragment) {
      injectAboutFragment(aboutFragment);
    }
  }

  /**
   * Holds only its module. A new detail-settings presenter is built per fragment.
   */
  private final class DetailSettingsComponentImpl implements DetailSettingsComponent {
    private final DetailSettingsModule detailSettingsModule;

    private DetailSettingsComponentImpl(DetailSettingsModule detailSettingsModuleParam) {
      this.detailSettingsModule = detailSettingsModuleParam;
    }

    private DetailSettings.Presenter getPresenter() {
      return DetailSettingsModule_ProvideDetailSettingPresenterFactory.provideDetailSettingPresenter(
          detailSettingsModule,
          getNotificationRepositoryProvider.get(),
          getLocalStationRepositoryProvider.get(),
          getActionHandlerProvider.get(),
          getNielsenManagerProvider.get(),
          getAnalyticsTrackerProvider.get());
    }

    private DetailSettingsFragment injectDetailSettingsFragment(DetailSettingsFragment instance) {
      DetailSettingsFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(DetailSettingsFragment detailSettingsFragment) {
      injectDetailSettingsFragment(detailSettingsFragment);
    }
  }

  private final class AccountProductComponentImpl implements AccountProductComponent {
    private final AccountProductModule accountProductModule;

    private AccountProductComponentImpl(AccountProductModule accountProductModuleParam) {
      this.accountProductModule = accountProductModuleParam;
    }

    /**
     * New ErrorHandler per call, used once for each account-product presenter built.
     */
    private ErrorHandler getErrorHandler() {
      return new ErrorHandler(getMessageHandlerProvider.get());
    }

    private Account.Presenter getPresenter() {
      return AccountProductModule_ProvideAccountProductPresenterFactory.provideAccountProductPresenter(
          accountProductModule,
          getAccountProductServiceProvider.get(),
          getBuildConfigProvider.get(),
          getGeoStatusRepositoryProvider.get(),
          getLocalStationRepositoryProvider.get(),
          getNotificationRepositoryProvider.get(),
          getErrorHandler(),
          getAnalyticsTrackerProvider.get(),
          getMessageHandlerProvider.get());
    }

    private AccountProductFragment injectAccountProductFragment(AccountProductFragment instance) {
      BaseAccountFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(AccountProductFragment accountProductFragment) {
      injectAccountProductFragment(accountProductFragment);
    }
  }

  /**
   * Holds only its module and reads outer provider fields directly as an inner class.
   */
  private final class SplashScreenComponentImpl implements SplashScreenComponent {
    private final SplashScreenModule splashScreenModule;

    private SplashScreenComponentImpl(SplashScreenModule splashScreenModuleParam) {
      this.splashScreenModule = splashScreenModuleParam;
    }

    /**
     * Sets four members. Only the controller is built fresh; the message handler, build config and
     * menu repository are shared cached objects.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      SplashScreenActivity_MembersInjector.injectMessageHandler(
          instance, messageHandlerProvider.get());
      SplashScreenActivity_MembersInjector.injectBuildConfig(
          instance, provideBuildConfigProvider.get());
      SplashScreenActivity_MembersInjector.injectController(
          instance, getSplashScreenController());
      SplashScreenActivity_MembersInjector.injectMenuRepository(
          instance, provideMenuRepositoryProvider.get());
      return instance;
    }

    /**
     * Fourteen inputs. Most are cached outer objects, but getNavigator, getManager and
     * getActivationRouter add a fresh Navigator and re-derived AuthModule views on each controller
     * build.
     */
    private SplashScreenController getSplashScreenController() {
      return SplashScreenModule_ProvideSplashScreenControllerFactory.provideSplashScreenController(
          splashScreenModule,
          messageHandlerProvider.get(),
          deeplinkHandlerProvider.get(),
          analyticsTrackerProvider.get(),
          launchNumberRepositoryProvider.get(),
          geoStatusRepositoryKylnProvider.get(),
          provideApiProxyProvider.get(),
          reboardingManagerProvider.get(),
          provideMainStartupFlowProvider.get(),
          getManager(),
          provideHeroIndexRepositoryProvider.get(),
          getNavigator(),
          distributorProvider.get(),
          getActivationRouter());
    }

    @Override
    public void inject(SplashScreenActivity splashScreenActivity) {
      injectSplashScreenActivity(splashScreenActivity);
    }
  }

  /**
   * Holds only its module. A new search presenter is built per BaseSearchFragment.
   */
  private final class SearchComponentAbcImpl implements SearchComponentAbc {
    private final SearchModuleAbc searchModuleAbc;

    private SearchComponentAbcImpl(SearchModuleAbc searchModuleAbcParam) {
      this.searchModuleAbc = searchModuleAbcParam;
    }

    private Search.Presenter getPresenter() {
      return SearchModuleAbc_ProvideSearchPresenterFactory.provideSearchPresenter(
          searchModuleAbc,
          getSearchServiceProvider.get(),
          getMessageHandlerProvider.get(),
          getAnalyticsTrackerProvider.get());
    }

    private BaseSearchFragment injectBaseSearchFragment(BaseSearchFragment instance) {
      BaseSearchFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(BaseSearchFragment baseSearchFragment) {
      injectBaseSearchFragment(baseSearchFragment);
    }
  }
}
