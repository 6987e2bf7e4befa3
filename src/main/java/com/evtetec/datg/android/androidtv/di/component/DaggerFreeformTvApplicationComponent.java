/*
 * Assembles the TV app's object graph from fourteen module objects and hands its parts to
 * activities, fragments, presenters, controllers, view holders, adapters, a broadcast receiver and
 * a worker factory. A Builder collects the modules, fills in defaults for the optional ones and
 * calls the private constructor, which runs initialize and then initialize2 to link every Provider
 * field in dependency order. The inject methods read those providers and push values into targets
 * through member-injector helpers. The plus methods and the debug-settings factory return inner
 * subcomponents that reach the same providers through static accessors taking the outer instance.
 * Cached values live in this instance's providers, so a second component built by the Builder
 * starts its own caches.
 */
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
import io.reactivex.Scheduler;
import com.evtetec.datg.android.androidtv.channels.PlutoChannelsModule;
import com.evtetec.dtci.android.androidtv.channels.tvprovider.RemovedProgramsRepository;
import com.evtetec.dtci.android.androidtv.channels.tvprovider.TvProviderRepository;
import com.evtetec.dtci.android.androidtv.channels.service.AndroidTvChannelsService;
import com.evtetec.datg.android.androidtv.channels.PlutoAndroidTvChannelsService;
import com.evtetec.dtci.android.debugsettings.DebugSettings;
import javax.inject.Provider;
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
import dagger.internal.DoubleCheck;
import com.evtetec.dtci.android.debugsettings.DebugSettingsConfigFactory;
import com.evtetec.datg.android.androidtv.channels.PlutoChannelsModule_ProvidesServiceFactory;
import com.evtetec.datg.android.androidtv.channels.PlutoAndroidTvChannelsService_Factory;
import com.evtetec.dtci.android.androidtv.channels.tvprovider.RemovedProgramsRepository_Factory;
import com.evtetec.dtci.android.androidtv.channels.tvprovider.TvProviderRepository_Factory;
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
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerComponent;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule;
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
import com.evtetec.datg.android.androidtv.ads.PalSdkManager;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideHeaderPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideHomePresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideLiveEpgPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideTakeOverPresenterFactory;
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
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateFragment;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateModule_ProvideLicensePlatePresenterFactory;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.dtci.android.debugsettings.DebugSettingsFragment;
import com.evtetec.dtci.android.debugsettings.DebugSettingsSubcomponent;
import com.evtetec.dtci.android.debugsettings.DebugSettingsModule;
import com.evtetec.dtci.android.debugsettings.DebugSettingsPresenterFactory;
import com.evtetec.dtci.android.debugsettings.DebugSettingsFragmentMembersInjector;
import com.evtetec.dtci.android.debugsettings.DebugSettingsPresenter;
import androidx.paging.PagedList;
import com.evtetec.datg.android.androidtv.content.Content;
import com.evtetec.datg.android.androidtv.content.ContentFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.ui.ContentPancakePlayer;
import com.evtetec.datg.android.androidtv.content.product.ui.ContentPancakePlayerActivity;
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
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEvent;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule_ProvideLiveEventPresenterFactory;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule_ProvidePaginationConfigFactory;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.pancakeplayer.PancakePlayerActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.reboarding.Reboarding;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingActivity;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingModule_ProvideReboardingPresenterFactory;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccess;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessActivity;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessModule_ProvideSignInSuccessPresenterFactory;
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
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccount;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountModule_ProvideOneIdAccountPresenterFactory;
import com.evtetec.datg.android.androidtv.account.settings.Settings;
import com.evtetec.datg.android.androidtv.account.settings.SettingsFragment;
import com.evtetec.datg.android.androidtv.account.settings.SettingsFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.settings.SettingsModule_ProvideSettingsPresenterFactory;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProvider;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderModule_ProvideTvProviderPresenterFactory;
import com.evtetec.datg.android.androidtv.content.ContentFragment;
import com.evtetec.datg.android.androidtv.home.HomeModule_ProvideHomePresenterFactory;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsell;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdLicensePlateFragment;
import com.evtetec.datg.android.androidtv.SplashScreenActivity;
import com.evtetec.datg.android.androidtv.SplashScreenActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.search.SearchModuleAbc_ProvideSearchPresenterFactory;
import com.evtetec.datg.android.androidtv.search.view.BaseSearchFragment;
import com.evtetec.datg.android.androidtv.search.view.BaseSearchFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.startup.SplashScreenController;
import com.evtetec.datg.android.androidtv.startup.SplashScreenModule_ProvideSplashScreenControllerFactory;
import com.evtetec.dtci.android.debugsettings.DebugSettingsParentModule;

/**
 * Application-wide Dagger component behind FreeformTvApplicationComponent. Each binding is held as
 * a Provider field, and the constructor is private, so instances come only from within this class.
 *
 * Application-wide object graph. Each Provider field is set once in initialize. Fields wrapped in
 * DoubleCheck lazily create one instance and then return that cached instance on every get(). The
 * remaining fields go back through their factory on each get().
 *
 * Application-wide object graph. Every binding is held as a Provider field. A field wrapped in
 * DoubleCheck.provider builds its object on the first get() and returns that same instance
 * afterwards, with a lock so only one instance is ever built, even under concurrent first calls. A
 * field holding a bare factory builds a new object on every get().
 *
 * Builds the application's object graph for FreeformTvApplicationComponent and fills injected
 * members on objects created elsewhere: activities, a fragment, presenters, controllers and a
 * broadcast receiver. Every inject method sets members on the instance it is given and returns
 * that same instance, so a caller may ignore the return value.
 *
 * Component that hands out the app-wide bindings below. It fills existing objects through the
 * inject overloads and builds child components through the plus overloads. Every dependency is
 * read through a javax.inject.Provider. Whether get() returns one shared instance or a new one
 * each time depends on how that binding is scoped, not on this class.
 *
 * Dependency graph for the TV app. Module instances are held in final fields, and each dependency
 * is reached through a Provider field. Private getters build interface-typed values by passing
 * concrete instances through module methods, and inject methods set fields on objects the
 * framework has already created.
 *
 * This is the application-wide dependency graph. It holds one `Provider` per shared binding and
 * creates subcomponents for debug settings, the TV-provider license plate and content screens.
 * Whether a given provider returns one shared instance or a new one per `get()` depends on how
 * that provider was built, not on these accessors.
 *
 * Each nested *ComponentImpl holds one screen's module. It fills that screen's fields from the
 * module plus the bindings reached through this outer component.
 *
 * Dagger component for the application graph. Each nested ...ComponentImpl is a non-static inner
 * class, so it reaches the application-level providers through
 * DaggerFreeformTvApplicationComponent.this and cannot outlive the component that created it.
 * Their constructors are private, so only this class can create them. Values read with a
 * provider's get() are cast to the exact parameter type of the factory method they are passed to.
 *
 * Application-wide Dagger component. The search and splash-screen subcomponents are inner classes
 * so they can resolve their dependencies from this component's providers.
 */
public final class DaggerFreeformTvApplicationComponent implements FreeformTvApplicationComponent {

    /**
     * Only five modules are kept in fields, because the private get helpers further down call
     * their module methods after construction: getActivationRouter, getEarlyAuthCheck, getManager
     * and getManager3 use authModule, getEndCardService and getService use serviceModule, and so
     * on. The other nine modules are read only while initialize and initialize2 wire the
     * providers, and no field keeps them afterwards.
     */
    private final ApplicationModule applicationModule;

    private final AuthModule authModule;

    private final ServiceModule serviceModule;

    private final InteractiveAdsModule interactiveAdsModule;

    private final OmnitureClientModule omnitureClientModule;

    /**
     * Set as a side effect inside the argument list of the TvProviderRepository factory call at
     * the top of initialize. Every later statement in both wiring methods that passes
     * contextProvider relies on that assignment having already run. It is not wrapped in
     * DoubleCheck, so each get() goes back to ApplicationModule for the context.
     */
    private Provider<Context> contextProvider;

    private Provider<ConnectionManager> connectionManagerProvider;

    /**
     * Holds a Provider whose element type is itself DistributorProvider. It is cached, so the
     * presenters, controllers and subcomponents that read it all receive the one
     * DistributorProvider built from the cached distributor repository.
     */
    private Provider<DistributorProvider> distributorProvider;

    /**
     * Read only by the debug-settings subcomponent through getDebugSettingsProvider. Its value is
     * built once from the context and the cached isDebug flag, and the config URL provider also
     * depends on it.
     */
    private Provider<DebugSettings> debugSettingsProvider;

    private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

    private Provider<AuthorizationWorkflow> providerAuthorizationWorfklowProvider;

    /**
     * The concrete, cached AuthenticationManager. Interface-typed views of this object come from
     * provideAuthenticationManagerProvider, getManager and getManager3, each of which passes this
     * one instance through an AuthModule method. Inject code that wants the concrete type, such as
     * ActivationActivity, HeroRowPresenter and the channels service, reads this field directly.
     */
    private Provider<AuthenticationManager> authenticationManagerProvider;

    private Provider<ApiProxy> provideApiProxyProvider;

    private Provider<AppBuildConfig> provideBuildConfigProvider;

    private Provider<Navigator> navigatorProvider;


    private Provider<ActionHandler> actionHandlerProvider;

    private Provider<DeeplinkHandler> deeplinkHandlerProvider;

    private Provider<AdobeEarlyAuthCheck> adobeEarlyAuthCheckProvider;

    private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;

    /**
     * One of many Provider<String> fields: application id, the four Comscore values, config URL,
     * build number, device id, app name, default locale, version name and the Adobe concurrency
     * id. Because they share one type, a swapped field in a factory argument list still compiles
     * and simply passes the wrong string on.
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
     * Typed OneIdService, although its value comes from OneIdModule's repository method applied to
     * provideOneIdServiceProvider. The two are separate cached providers of the same type, and
     * OneIdManager is built from this one, not from the service provider.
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

    /**
     * Interface view of authenticationManagerProvider. It is not wrapped in DoubleCheck, so each
     * get() runs AuthModule's provideAuthenticationManager again on the single cached
     * AuthenticationManager; the object handed out is whatever that module method returns for it.
     */
    private Provider<Authentication.Manager> provideAuthenticationManagerProvider;


    /**
     * Built once from the build config and passed only to the Adobe concurrency-monitoring manager
     * factory.
     */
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

    /**
     * Not cached: each get() asks ApplicationModule for storage again, using the cached
     * Application. Its only reader in this class is the LaunchNumberRepository factory.
     */
    private Provider<KylnInternalStorage> provideStorageProvider;

    /**
     * The central cached geo repository. Two static accessors with different names,
     * getGeoStatusRepositoryKylnProvider and getGeoStatusRepositoryProvider, both return this same
     * field, so either name yields the same object.
     */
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

    /**
     * Unscoped Profile.Service view over the cached ProfileService. getService() produces the same
     * kind of value for inject methods without going through this field.
     */
    private Provider<Profile.Service> provideProfileServiceProvider;

    private Provider<ProfileStep> profileStepProvider;

    private Provider<AuthStep> authStepProvider;

    private Provider<MessageHandler> messageHandlerProvider;

    private Provider<MessagesStep> messagesStepProvider;

    private Provider<ConnectivityStep> connectivityStepProvider;

    /**
     * StartupFlow built from only the guardians, geo and profile steps.
     * provideMainStartupFlowProvider is the second StartupFlow field and takes eight steps;
     * because each step provider is cached, both flows hold the same GuardiansStep, GeoStep and
     * ProfileStep objects.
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

    /**
     * Interface view of the channels service. Neither this nor
     * plutoAndroidTvChannelsServiceProvider is cached, so each get() builds a new
     * PlutoAndroidTvChannelsService and runs PlutoChannelsModule's method on it.
     */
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

    /**
     * Unscoped interface view of the cached TvActivationRouter, read by the navigator factory and
     * the Braze navigator. getActivationRouter() performs the same module call directly for the
     * inject methods.
     */
    private Provider<ActivationRouter> provideActivationRouterProvider;

    private Provider<ClosedCaptionsSharedPreferencesRepository>
            closedCaptionsSharedPreferencesRepositoryProvider;

    private Provider<VideoPlayerService> videoPlayerServiceProvider;

    private Provider<VideoPlayer.Service> provideVideoPlayerServiceProvider;

    private Provider<SchedulesService> schedulesServiceProvider;

    private Provider<ProfileManager> profileManagerProvider;

    private Provider<ReboardingManager> reboardingManagerProvider;

    /**
     * Interface view produced by ServiceModule from the cached concrete LocalStationRepository
     * held in localStationRepositoryProvider. Subcomponent presenters and the client segment
     * service read this interface field, not the concrete one.
     */
    private Provider<LocalStation.Repository> provideLocalStationRepositoryProvider;

    private Provider<LocalStationRepository> localStationRepositoryProvider;

    private Provider<ScheduleViewExpandAdapter.Factory> providesScheduleViewExpandAdapterFactoryProvider;

    private Provider<AdvertisingInfoProvider> advertisingInfoProvider;

    private Provider<Notification.Service> provideNotificationServiceProvider;

    private Provider<NotificationService> notificationServiceProvider;

    private Provider<Notification.Repository> provideNotificationRepositoryProvider;

    private Provider<NotificationRepository> notificationRepositoryProvider;

    private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;

    private Provider<HeroIndexRepository> provideHeroIndexRepositoryProvider;

    private Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider;

    private Provider<VideoProgressDao> provideVideoProgressDaoProvider;

    /**
     * Two VideoProgressDataSource fields share one type: the local one is built from the DAO and
     * the subscribe-on scheduler, the remote one from both schedulers. VideoProgressManager
     * receives remote first and local second, and a swap there would still compile.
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
     * Worker factory for RefreshDefaultChannelWorker. It is not cached, so each get() builds a new
     * factory object; it and factoryProvider2 are registered by worker class in
     * getMapOfClassOfAndProviderOfSingleWorkerFactory.
     */
    private Provider<RefreshDefaultChannelWorker.RefreshDefaultChannelWorkerFactory> factoryProvider;


    /**
     * Built from the same five inputs as factoryProvider in the same order, but yields
     * UpdatePlayNextWorker's factory. Both receive the same cached channels StartupFlow, one
     * through the local alias and one through the field.
     */
    private Provider<UpdatePlayNextWorker.UpdatePlayNextWorkerFactory> factoryProvider2;

    /**
     * The observe-on and subscribe-on schedulers share the type Scheduler. Swapping them still
     * compiles but moves work onto the other scheduler.
     */
    private Provider<Scheduler> provideObserveOnSchedulerProvider;

    /**
     * Besides the remote data source, this is the only scheduler handed to the local
     * video-progress data source.
     */
    private Provider<Scheduler> provideSubscribeOnSchedulerProvider;

    /**
     * Private, so only Builder.build() creates instances. By then build() has replaced every unset
     * optional module with a default and has checked applicationModule and oneIdModule, while each
     * setter rejected null, so no parameter here is null.
     */
    private DaggerFreeformTvApplicationComponent(ApplicationModule applicationModule, ApiProxyModule apiProxyModule,
            ServiceModule serviceModule, StartupModule startupModule, AuthModule authModule,
            AnalyticsModule analyticsModule, OneIdModule oneIdModule, LiveFactoryModule liveFactoryModule,
            BuildConfigModule buildConfigModule, ConcurrencyMonitoringModule concurrencyMonitoringModule,
            ProductDataModule productDataModule, PlutoChannelsModule plutoChannelsModule,
            OmnitureClientModule omnitureClientModule, InteractiveAdsModule interactiveAdsModule) {
        // The five stored modules are assigned before wiring even though initialize and
        // initialize2 take their modules as parameters; the fields are what the get helpers and
        // the inner subcomponents read later.
        this.authModule = authModule;
        this.applicationModule = applicationModule;
        this.interactiveAdsModule = interactiveAdsModule;
        this.serviceModule = serviceModule;
        this.omnitureClientModule = omnitureClientModule;
        // initialize must run before initialize2, because the second method reads providers the
        // first one assigns, among them the notification repository, brand, build config, context,
        // analytics tracker, advertising info, connectivity utility and geo repository. Reversing
        // the two calls would hand null providers to the factories created in initialize2.
        initialize(applicationModule, apiProxyModule, serviceModule, startupModule, authModule, analyticsModule,
                oneIdModule, liveFactoryModule, buildConfigModule, concurrencyMonitoringModule, productDataModule,
                plutoChannelsModule, omnitureClientModule, interactiveAdsModule);
        initialize2(applicationModule, apiProxyModule, serviceModule, startupModule, authModule, analyticsModule,
                oneIdModule, liveFactoryModule, buildConfigModule, concurrencyMonitoringModule, productDataModule,
                plutoChannelsModule, omnitureClientModule, interactiveAdsModule);
    }

    // Wires the application-scoped provider graph; most providers are cached through DoubleCheck.
    private void initialize(ApplicationModule applicationModule, ApiProxyModule apiProxyModule, ServiceModule serviceModule,
            StartupModule startupModule, AuthModule authModule, AnalyticsModule analyticsModule, OneIdModule oneIdModule,
            LiveFactoryModule liveFactoryModule, BuildConfigModule buildConfigModule, ConcurrencyMonitoringModule concurrencyMonitoringModule,
            ProductDataModule productDataModule, PlutoChannelsModule plutoChannelsModule, OmnitureClientModule omnitureClientModule, InteractiveAdsModule interactiveAdsModule) {
        // Build config is wired first because the locale, device id, debug flag, config URL,
        // brand, message repository and several version strings are derived from it. DoubleCheck
        // defers the module call, so BuildConfigModule's method runs on the first get(), not
        // during this statement.
        provideBuildConfigProvider = DoubleCheck.provider(BuildConfigModule_ProvideBuildConfigFactory.create(buildConfigModule));
        // The assignment inside the argument both sets contextProvider and passes it on, so it
        // must stay at this first use; every later statement in both wiring methods passes
        // contextProvider. TvProviderRepository is left unscoped, so each get() builds a new
        // repository from the context.
        tvProviderRepositoryProvider = TvProviderRepository_Factory.create(contextProvider = ApplicationModule_ContextFactory.create(applicationModule));
        removedProgramsRepositoryProvider = RemovedProgramsRepository_Factory.create(contextProvider);
        // Cached clientless authentication service built from AuthModule and the context; the
        // clientless manager two statements down is built from it.
        providesClientlessAuthenticationServiceProvider = DoubleCheck.provider(AuthModule_ProvidesClientlessAuthenticationServiceFactory.create(authModule,
                contextProvider));
        // Chains two cached providers in one expression: provideApplicationProvider is assigned
        // inside the call, then the distributor repository is built from it. The raw local
        // distributorRepository aliases the field just set so the next statement can pass it
        // without repeating the chain.
        Provider distributorRepository = provideDistributorRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideDistributorRepositoryFactory.create(applicationModule,
                provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModule))));
        // The clientless manager is unscoped: each get() asks AuthModule for a manager from the
        // context, the cached service and the cached distributor repository. The
        // AuthenticationManager factory below is its only reader here.
        provideClientlessAuthenticationManagerProvider = AuthModule_ProvideClientlessAuthenticationManagerFactory.create(authModule,
                contextProvider, providesClientlessAuthenticationServiceProvider, distributorRepository);
        // DistributorProvider is cached and built from the distributor repository; the raw local
        // distributor is the same provider, passed into the AuthenticationManager factory on the
        // next statement.
        Provider distributor = distributorProvider = DoubleCheck.provider(DistributorProvider_Factory.create(provideDistributorRepositoryProvider));
        // Assigns both authentication fields in one statement: the concrete AuthenticationManager
        // is cached and combines the clientless manager with the distributor provider, and the
        // interface field wraps it without caching. The concrete field must be set here because
        // the channels service, Braze tracker and in-app listener factories below read it.
        provideAuthenticationManagerProvider = AuthModule_ProvideAuthenticationManagerFactory.create(authModule,
                authenticationManagerProvider = DoubleCheck.provider(AuthenticationManager_Factory.create(provideClientlessAuthenticationManagerProvider,
                distributor)));
        // Default locale comes from ApplicationModule and the build config; the geo repository
        // below needs it.
        provideDefaultLocaleProvider = DoubleCheck.provider(ApplicationModule_ProvideDefaultLocaleFactory.create(applicationModule,
                provideBuildConfigProvider));
        // The current-distributor provider is built from distributorProvider and cached; the raw
        // local alias feeds the geo repository on the next statement.
        Provider currentDistributor = provideCurrentDistributorProvider = DoubleCheck.provider(ServiceModule_ProvideCurrentDistributorProviderFactory.create(serviceModule,
                distributorProvider));
        // Geo status needs the context, the default locale and the current distributor, which is
        // why those three are wired above. Later statements pass the field through a raw
        // (Provider) cast; that cast drops the generic type but still refers to this same cached
        // object.
        Provider geoStatusRepository = geoStatusRepositoryKylnProvider = DoubleCheck.provider(GeoStatusRepositoryKyln_Factory.create(contextProvider,
                provideDefaultLocaleProvider, currentDistributor));
        // ApiProxy depends on the interface authentication provider and on geo status, so both
        // chains must already be wired. It is cached, and its readers include the channels
        // service, show service, search service, end card proxy, live event presenter and many
        // inject methods.
        provideApiProxyProvider = DoubleCheck.provider(ApiProxyModule_ProvideApiProxyFactory.create(apiProxyModule,
                provideAuthenticationManagerProvider, geoStatusRepository));
        // AdobeEarlyAuthCheck is cached and built from the interface authentication provider
        // passed through a raw cast. The EarlyAuthCheck field wraps it through AuthModule without
        // caching, and getEarlyAuthCheck() does the same wrap directly for inject methods.
        provideEarlyAuthCheckProvider = AuthModule_ProvideEarlyAuthCheckFactory.create(authModule,
                adobeEarlyAuthCheckProvider = DoubleCheck.provider(AdobeEarlyAuthCheck_Factory.create((Provider) provideAuthenticationManagerProvider)));
        provideObserveOnSchedulerProvider = DoubleCheck.provider(ApplicationModule_ProvideObserveOnSchedulerFactory.create(applicationModule));
        // The raw local subscribeOnScheduler is the same cached provider as the field; the remote
        // data source receives the local alias and the local data source receives the field.
        Provider subscribeOnScheduler = provideSubscribeOnSchedulerProvider = DoubleCheck.provider(ApplicationModule_ProvideSubscribeOnSchedulerFactory.create(applicationModule));
        // Cached remote progress data source built by ApplicationModule from both schedulers,
        // observe-on first and subscribe-on second.
        provideVideoProgressRemoteDataSourceProvider = DoubleCheck.provider(ApplicationModule_ProvideVideoProgressRemoteDataSourceFactory.create(applicationModule,
                provideObserveOnSchedulerProvider, subscribeOnScheduler));
        // Wires the DAO inside the local data source call: the DAO provider field is set and
        // cached as part of this expression, then the local data source is built from that DAO and
        // the subscribe-on scheduler.
        Provider videoProgressLocalDataSource = provideVideoProgressLocalDataSourceProvider = DoubleCheck.provider(ApplicationModule_ProvideVideoProgressLocalDataSourceFactory.create(applicationModule,
                provideVideoProgressDaoProvider = DoubleCheck.provider(ApplicationModule_ProvideVideoProgressDaoFactory.create(applicationModule)),
                provideSubscribeOnSchedulerProvider));
        // The cached VideoProgressManager is shared by the channels service, both worker
        // factories, the Omniture app and error handlers, the profile manager and profile step,
        // the media player manager and several inject methods, so all of them see one progress
        // manager.
        Provider videoProgressManager = videoProgressManagerProvider = DoubleCheck.provider(VideoProgressManager_Factory.create(provideVideoProgressRemoteDataSourceProvider,
                videoProgressLocalDataSource));
        // The concrete PlutoAndroidTvChannelsService factory is assigned inside the
        // PlutoChannelsModule call. It is built from the context, ApiProxy, the concrete
        // AuthenticationManager, EarlyAuthCheck and the progress manager, all of which are wired
        // above.
        providesServiceProvider = PlutoChannelsModule_ProvidesServiceFactory.create(plutoChannelsModule,
                plutoAndroidTvChannelsServiceProvider = PlutoAndroidTvChannelsService_Factory.create(contextProvider, provideApiProxyProvider,
                authenticationManagerProvider, provideEarlyAuthCheckProvider, videoProgressManager));
        // Device id is cached and derived from the build config; GuardiansStep, the config URL and
        // TelemetryTracker read it.
        provideDeviceIdProvider = DoubleCheck.provider(ApplicationModule_ProvideDeviceIdFactory.create(applicationModule,
                provideBuildConfigProvider));
        // The isDebug flag comes from the build config and feeds both DebugSettings and the
        // Kochava, Braze and Comscore configuration factories in initialize2.
        Provider isDebug = provideIsDebugProvider = DoubleCheck.provider(ApplicationModule_ProvideIsDebugFactory.create(applicationModule,
                provideBuildConfigProvider));
        // DebugSettings is built from the context and isDebug, and must be wired before the config
        // URL, which reads it.
        Provider debugSettings = debugSettingsProvider = DoubleCheck.provider(DebugSettingsConfigFactory.create(contextProvider, isDebug));
        // The config URL depends on the build config, the device id and the debug settings, so all
        // three providers are set above it. GuardiansStep is its reader here.
        provideConfigUrlProvider = DoubleCheck.provider(ApplicationModule_ProvideConfigUrlFactory.create(applicationModule,
                provideBuildConfigProvider, provideDeviceIdProvider, debugSettings));
        provideBrandProvider = DoubleCheck.provider(ApplicationModule_ProvideBrandFactory.create(applicationModule,
                provideBuildConfigProvider));
        provideMessageRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideMessageRepositoryFactory.create(applicationModule,
                provideBuildConfigProvider));
        // Resources are cached; MessageHandler on the next statement and the OneId service further
        // down both read this provider.
        Provider resources = provideResourcesProvider = DoubleCheck.provider(ApplicationModule_ProvideResourcesFactory.create(applicationModule));
        // MessageHandler reads the message repository, resources and geo repository, so each of
        // those is set first. It is cached and is one of the most widely shared objects here:
        // BaseActivity members, many presenters, every ErrorHandler and many subcomponent
        // presenters receive it.
        Provider messageHandler = messageHandlerProvider = DoubleCheck.provider(MessageHandler_Factory.create(provideMessageRepositoryProvider,
                resources, (Provider) geoStatusRepositoryKylnProvider));
        // GuardiansStep is cached, so the channels flow and the main flow share one instance. It
        // needs the context, config URL, brand, device id, build config and MessageHandler.
        guardiansStepProvider = DoubleCheck.provider(GuardiansStep_Factory.create(contextProvider,
                provideConfigUrlProvider, provideBrandProvider, provideDeviceIdProvider, provideBuildConfigProvider,
                messageHandler));
        // Each Omniture event handler here is cached and is passed into AnalyticsTracker further
        // down. Handlers built with no arguments need nothing from the graph, while the Mvpd,
        // page, video and concurrency-monitoring handlers read EarlyAuthCheck.
        omnitureVoiceEventHandlerProvider = DoubleCheck.provider(OmnitureVoiceEventHandler_Factory.create());
        omnitureMvpdEventHandlerProvider = DoubleCheck.provider(OmnitureMvpdEventHandler_Factory.create(provideEarlyAuthCheckProvider));
        omnitureNavigationEventHandlerProvider = DoubleCheck.provider(OmnitureNavigationEventHandler_Factory.create());
        omnitureMyListEventHandlerProvider = DoubleCheck.provider(OmnitureMyListEventHandler_Factory.create());
        // The app event handler needs the context, the progress manager and the brand, all wired
        // above.
        omnitureAppEventHandlerProvider = DoubleCheck.provider(OmnitureAppEventHandler_Factory.create(contextProvider,
                videoProgressManagerProvider, provideBrandProvider));
        // Assigns the interface field and a local in one expression. The cast to the concrete
        // factory type only narrows what create returned, so the local and
        // provideOmnitureClientPropertiesProvider are the same unscoped provider;
        // DefaultOmnitureClientProperties, set inside the call, is the cached part.
        OmnitureClientModule_ProvideOmnitureClientPropertiesFactory omnitureClientPropertiesFactory = (OmnitureClientModule_ProvideOmnitureClientPropertiesFactory) (provideOmnitureClientPropertiesProvider = OmnitureClientModule_ProvideOmnitureClientPropertiesFactory.create(omnitureClientModule,
                defaultOmnitureClientPropertiesProvider = DoubleCheck.provider(DefaultOmnitureClientProperties_Factory.create())));
        // The page handler receives the local alias of the client-properties provider, while the
        // video handler below receives the field; both point to one provider.
        omniturePageEventHandlerProvider = DoubleCheck.provider(OmniturePageEventHandler_Factory.create(provideBrandProvider,
                provideEarlyAuthCheckProvider, omnitureClientPropertiesFactory));
        omnitureVideoEventHandlerProvider = DoubleCheck.provider(OmnitureVideoEventHandler_Factory.create(provideEarlyAuthCheckProvider,
                provideOmnitureClientPropertiesProvider));
        omnitureSearchEventHandlerProvider = DoubleCheck.provider(OmnitureSearchEventHandler_Factory.create());
        omnitureConcurrencyMonitoringEventHandlerProvider = DoubleCheck.provider(OmnitureConcurrencyMonitoringEventHandler_Factory.create(provideEarlyAuthCheckProvider));
        // The error handler is the only Omniture handler in this method without DoubleCheck, so
        // each get() builds a new handler from the progress manager, EarlyAuthCheck and brand.
        omnitureErrorHandlerProvider = OmnitureErrorHandler_Factory.create(videoProgressManagerProvider,
                provideEarlyAuthCheckProvider, provideBrandProvider);
        // ConnectionManager is cached from the context; TelemetryTracker and
        // VideoPlayerViewController read it.
        connectionManagerProvider = DoubleCheck.provider(ConnectionManager_Factory.create(contextProvider));
        // The nested assignment builds three cached providers innermost first: the OneId service
        // from resources, the repository from that service, then the manager from that repository.
        // provideResourcesProvider must already be set, which the MessageHandler wiring above
        // ensures.
        provideOneIdManagerProvider = DoubleCheck.provider(OneIdModule_ProvideOneIdManagerFactory.create(oneIdModule,
                provideOneIdRepositoryProvider = DoubleCheck.provider(OneIdModule_ProvideOneIdRepositoryFactory.create(oneIdModule,
                provideOneIdServiceProvider = DoubleCheck.provider(ServiceModule_ProvideOneIdServiceFactory.create(serviceModule,
                provideResourcesProvider))))));
        // App name is derived from the cached Application; TelemetryTracker, ComScoreTracker,
        // heartbeat configuration and two content presenters read it.
        provideAppNameProvider = DoubleCheck.provider(ApplicationModule_ProvideAppNameFactory.create(applicationModule,
                provideApplicationProvider));
        provideVersionNameProvider = DoubleCheck.provider(ApplicationModule_ProvideVersionNameFactory.create(applicationModule,
                provideBuildConfigProvider));
        provideBuildNumberProvider = DoubleCheck.provider(ApplicationModule_ProvideBuildNumberFactory.create(applicationModule,
                provideBuildConfigProvider));
        provideTelemetryEnvironmentProvider = DoubleCheck.provider(AnalyticsModule_ProvideTelemetryEnvironmentFactory.create(analyticsModule,
                provideBuildConfigProvider));
        // Application id comes from the build config; its raw local alias is passed as the last
        // TelemetryTracker argument.
        Provider applicationId = provideApplicationIdProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationIdFactory.create(applicationModule,
                provideBuildConfigProvider));
        // TelemetryTracker takes thirteen providers. Device id, app name, version name, build
        // number and application id are all String providers, so only their positions in this call
        // decide which value the tracker receives as which.
        telemetryTrackerProvider = DoubleCheck.provider(TelemetryTracker_Factory.create(provideApplicationProvider,
                provideAuthenticationManagerProvider, provideDistributorRepositoryProvider,
                (Provider) geoStatusRepositoryKylnProvider, connectionManagerProvider, provideOneIdManagerProvider,
                provideBrandProvider, provideDeviceIdProvider, provideAppNameProvider, provideVersionNameProvider,
                provideBuildNumberProvider, provideTelemetryEnvironmentProvider, applicationId));
        // The three Kochava sub-trackers are cached separately and combined by AnalyticsModule
        // into one KochavaTracker; the video tracker reaches the combining call through its raw
        // local alias.
        provideKochavaAuthTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaAuthTrackerFactory.create(analyticsModule));
        provideKochavaNavigationTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaNavigationTrackerFactory.create(analyticsModule));
        Provider kochavaVideoTracker = provideKochavaVideoTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaVideoTrackerFactory.create(analyticsModule));
        provideKochavaTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaTrackerFactory.create(analyticsModule,
                provideKochavaAuthTrackerProvider, provideKochavaNavigationTrackerProvider, kochavaVideoTracker));
        // ComScoreTracker reads the app name and the unscoped Omniture client-properties provider.
        comScoreTrackerProvider = DoubleCheck.provider(ComScoreTracker_Factory.create(provideAppNameProvider,
                provideOmnitureClientPropertiesProvider));
        // The storage provider is assigned inside the LaunchNumberRepository call, so launch
        // numbers are read from storage built from the cached Application.
        launchNumberRepositoryProvider = DoubleCheck.provider(LaunchNumberRepository_Factory.create(provideStorageProvider = ApplicationModule_ProvideStorageFactory.create(applicationModule,
                provideApplicationProvider)));
        // The Braze tracker needs the context, version name and the concrete
        // AuthenticationManager.
        provideBrazeTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideBrazeTrackerFactory.create(analyticsModule,
                contextProvider, provideVersionNameProvider, authenticationManagerProvider));
        // AnalyticsTracker gathers eleven Omniture handlers, the client properties and the
        // telemetry, Kochava, ComScore, launch-number and Braze providers, so every one of them
        // must be wired above. The card handler factory is created inline and kept in no field; it
        // is not cached, so each get() on it builds a new handler.
        Provider analyticsTracker = analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTracker_Factory.create(omnitureVoiceEventHandlerProvider,
                omnitureMvpdEventHandlerProvider, omnitureNavigationEventHandlerProvider,
                omnitureMyListEventHandlerProvider, omnitureAppEventHandlerProvider,
                OmnitureCardEventHandler_Factory.create(), omniturePageEventHandlerProvider,
                omnitureVideoEventHandlerProvider, omnitureSearchEventHandlerProvider,
                omnitureConcurrencyMonitoringEventHandlerProvider, omnitureErrorHandlerProvider,
                provideOmnitureClientPropertiesProvider, telemetryTrackerProvider, provideKochavaTrackerProvider,
                comScoreTrackerProvider, launchNumberRepositoryProvider, provideBrazeTrackerProvider));
        // GeoStep reads the analytics tracker through its raw local alias, so it must follow the
        // AnalyticsTracker statement.
        geoStepProvider = DoubleCheck.provider(GeoStep_Factory.create(contextProvider,
                (Provider) geoStatusRepositoryKylnProvider, analyticsTracker));
        // The lifecycle tracker is cached and read by ProfileStep and the pancake-player
        // presenter.
        provideLifecycleTrackerProvider = DoubleCheck.provider(ApplicationModule_ProvideLifecycleTrackerFactory.create(applicationModule));
        // One nested expression assigns four fields innermost first: the connectivity utility from
        // Application, the cached ProfileService from it and the context, the unscoped
        // Profile.Service view, then the cached FavoriteRepository built from that view.
        // provideConnectivityUtilProvider is set only here, and initialize2 reads it for the
        // connectivity step and several services.
        Provider favoriteRepository = provideFavoriteRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideFavoriteRepositoryFactory.create(applicationModule,
                provideProfileServiceProvider = ServiceModule_ProvideProfileServiceFactory.create(serviceModule,
                profileServiceProvider = DoubleCheck.provider(ProfileService_Factory.create(provideConnectivityUtilProvider = DoubleCheck.provider(ServiceModule_ProvideConnectivityUtilFactory.create(serviceModule,
                provideApplicationProvider)), contextProvider)))));
        // ProfileManager is cached and built from the progress manager, favorites and the
        // Profile.Service view.
        Provider profileManager = profileManagerProvider = DoubleCheck.provider(ProfileManager_Factory.create(videoProgressManagerProvider,
                favoriteRepository, provideProfileServiceProvider));
        // ProfileStep reads analyticsTrackerProvider and the lifecycle tracker, so it must follow
        // both; it is cached and shared by both startup flows.
        Provider profileStep = profileStepProvider = DoubleCheck.provider(ProfileStep_Factory.create(videoProgressManagerProvider,
                analyticsTrackerProvider, contextProvider, provideOneIdManagerProvider, provideLifecycleTrackerProvider,
                profileManager));
        // The channels startup flow is built from three cached steps in the order guardians, geo,
        // profile; StartupModule decides what the flow does with that order.
        Provider startupFlow = provideAndroidTvChannelsStartupFlowProvider = DoubleCheck.provider(StartupModule_ProvideAndroidTvChannelsStartupFlowFactory.create(startupModule,
                guardiansStepProvider, geoStepProvider, profileStep));
        // The TvProvider and RemovedPrograms repositories passed here are unscoped factories, so
        // their objects are built from the context whenever the worker factory asks for them.
        factoryProvider = RefreshDefaultChannelWorker_RefreshDefaultChannelWorkerFactory_Factory.create(tvProviderRepositoryProvider,
                removedProgramsRepositoryProvider, providesServiceProvider, startupFlow, videoProgressManagerProvider);
        factoryProvider2 = UpdatePlayNextWorker_UpdatePlayNextWorkerFactory_Factory.create(tvProviderRepositoryProvider,
                removedProgramsRepositoryProvider, providesServiceProvider, provideAndroidTvChannelsStartupFlowProvider,
                videoProgressManagerProvider);
        // Menu repository is cached and built from Application; BaseLiveActivity, MainActivity,
        // ContentDetailsActivity and SplashScreenActivity receive it.
        provideMenuRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideMenuRepositoryFactory.create(applicationModule,
                provideApplicationProvider));
        // The show service wraps the cached ApiProxy and is itself cached.
        provideShowServiceProvider = DoubleCheck.provider(ServiceModule_ProvideShowServiceFactory.create(serviceModule,
                provideApiProxyProvider));
        channelRepositoryProvider = DoubleCheck.provider(ChannelRepository_Factory.create(contextProvider));
        // The activation router needs nothing from the graph; it is cached so every
        // ActivationRouter view wraps one TvActivationRouter.
        tvActivationRouterProvider = DoubleCheck.provider(TvActivationRouter_Factory.create());
        // The in-app message listener reads the concrete AuthenticationManager and is shared by
        // MainActivity and the content-details fragment.
        customInAppMessageManagerListenerProvider = DoubleCheck.provider(CustomInAppMessageManagerListener_Factory.create(authenticationManagerProvider));
        closedCaptionsSharedPreferencesRepositoryProvider = DoubleCheck.provider(ClosedCaptionsSharedPreferencesRepository_Factory.create(contextProvider));
        // Authentication and authorization workflows come from AuthModule with no inputs and are
        // cached, so live and video controllers and the media player manager share them.
        providerAuthenticationWorkflowProvider = DoubleCheck.provider(AuthModule_ProviderAuthenticationWorkflowFactory.create(authModule));
        providerAuthorizationWorfklowProvider = DoubleCheck.provider(AuthModule_ProviderAuthorizationWorfklowFactory.create(authModule));
        // Advertising info is cached from the context; the raw local alias feeds
        // OmnitureEnvironmentData on the next statement.
        Provider advertisingInfo = advertisingInfoProvider = DoubleCheck.provider(AdvertisingInfoProvider_Factory.create(contextProvider));
        // OmnitureEnvironmentData takes seven providers, including
        // provideFavoriteRepositoryProvider, which is why it follows the favorites chain.
        omnitureEnvironmentDataProvider = DoubleCheck.provider(OmnitureEnvironmentData_Factory.create(contextProvider,
                provideAuthenticationManagerProvider, distributorProvider, provideOneIdManagerProvider,
                provideFavoriteRepositoryProvider, advertisingInfo, (Provider) geoStatusRepositoryKylnProvider));
        // Sets the concrete NotificationRepository and its Notification.Repository view inside the
        // OmnitureUserSettings call. initialize2 reads provideNotificationRepositoryProvider for
        // the analytics settings data, which is one of the reasons initialize must run first.
        omnitureUserSettingsProvider = DoubleCheck.provider(OmnitureUserSettings_Factory.create(provideNotificationRepositoryProvider = DoubleCheck.provider(ServiceModule_ProvideNotificationRepositoryFactory.create(serviceModule,
                notificationRepositoryProvider = DoubleCheck.provider(NotificationRepository_Factory.create(contextProvider))))));
        // Nielsen configuration needs the context, build config, version name and geo repository;
        // the raw local alias feeds NielsenManager next.
        Provider nielsenConfigurationFactory = nielsenConfigurationFactoryProvider = DoubleCheck.provider(NielsenConfigurationFactory_Factory.create(contextProvider,
                provideBuildConfigProvider, provideVersionNameProvider, (Provider) geoStatusRepositoryKylnProvider));
        nielsenManagerProvider = DoubleCheck.provider(NielsenManager_Factory.create(contextProvider,
                advertisingInfoProvider, nielsenConfigurationFactory));
        // Adobe concurrency id comes from the build config through ConcurrencyMonitoringModule.
        provideAdobeConcurrencyIdProvider = DoubleCheck.provider(ConcurrencyMonitoringModule_ProvideAdobeConcurrencyIdFactory.create(concurrencyMonitoringModule,
                provideBuildConfigProvider));
        Provider applicationPlatform = provideApplicationPlatformProvider = DoubleCheck.provider(ConcurrencyMonitoringModule_ProvideApplicationPlatformFactory.create(concurrencyMonitoringModule));
        // The Adobe manager factory assigned inside is not cached, but the
        // ConcurrencyMonitoringManager wrapping it is. The Adobe manager needs the context, the
        // concurrency id, the application platform and the authentication workflow.
        provideConcurrencyMonitoringManagerProvider = DoubleCheck.provider(ConcurrencyMonitoringModule_ProvideConcurrencyMonitoringManagerFactory.create(concurrencyMonitoringModule,
                adobeConcurrencyMonitoringManagerProvider = AdobeConcurrencyMonitoringManager_Factory.create(contextProvider,
                provideAdobeConcurrencyIdProvider, applicationPlatform, providerAuthenticationWorkflowProvider)));
        actionHandlerProvider = DoubleCheck.provider(ActionHandler_Factory.create());
        // DeeplinkHandler needs the show service, context, channel repository, geo repository,
        // ApiProxy and the interface authentication provider, all wired above.
        deeplinkHandlerProvider = DoubleCheck.provider(DeeplinkHandler_Factory.create(provideShowServiceProvider,
                contextProvider, channelRepositoryProvider, (Provider) geoStatusRepositoryKylnProvider,
                provideApiProxyProvider, provideAuthenticationManagerProvider));
        endCardServiceApiProxyProvider = DoubleCheck.provider(EndCardServiceApiProxy_Factory.create(provideApiProxyProvider));
        // LiveManager is cached from the interface authentication provider, geo repository and
        // brand.
        provideLiveManagerProvider = DoubleCheck.provider(ServiceModule_ProvideLiveManagerFactory.create(serviceModule,
                provideAuthenticationManagerProvider, (Provider) geoStatusRepositoryKylnProvider, provideBrandProvider));
        // MessagesStep is cached; the main startup flow and MainActivityController receive the
        // same instance.
        messagesStepProvider = DoubleCheck.provider(MessagesStep_Factory.create(provideMessageRepositoryProvider,
                (Provider) geoStatusRepositoryKylnProvider));
    }

  /**
   * Second half of the wiring; it assigns through this and reads module parameters with a Param
   * suffix, depending on many providers that initialize set.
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

    // Analytics settings data comes from the notification repository view set in initialize, and
    // must precede the Omniture configuration factory below.
    this.provideAnalyticsSettingsDataProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsSettingsDataFactory.create(analyticsModuleParam, provideNotificationRepositoryProvider));

    // Omniture configuration combines brand, Application, build config, environment data, version
    // name and the settings data wired just above.
    this.omnitureConfigFactoryProvider = DoubleCheck.provider(OmnitureConfigFactory_Factory.create(provideBrandProvider, provideApplicationProvider, provideBuildConfigProvider, omnitureEnvironmentDataProvider, provideVersionNameProvider, provideAnalyticsSettingsDataProvider));

    // Kochava configuration reads the context and the debug flag set in initialize.
    this.kochavaConfigurationFactoryProvider = DoubleCheck.provider(KochavaConfigurationFactory_Factory.create(contextProvider, provideIsDebugProvider));

    this.telemetryConfigurationFactoryProvider = DoubleCheck.provider(TelemetryConfigurationFactory_Factory.create(contextProvider, provideTelemetryEnvironmentProvider, provideBrandProvider));

    this.heartbeatConfigurationFactoryProvider = DoubleCheck.provider(HeartbeatConfigurationFactory_Factory.create(provideBuildConfigProvider, provideVersionNameProvider, provideAppNameProvider));

    this.brazeConfigurationFactoryProvider = DoubleCheck.provider(BrazeConfigurationFactory_Factory.create(provideApplicationProvider, provideIsDebugProvider));

    // The four Comscore strings are each read from the context by AnalyticsModule and cached. They
    // share the type String, so only the argument order in the ComScore configuration factory call
    // decides which is which.
    this.provideComscoreAppNameProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscoreAppNameFactory.create(analyticsModuleParam, contextProvider));

    this.provideComscorePublisherProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherFactory.create(analyticsModuleParam, contextProvider));

    this.provideComscorePublisherIdProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherIdFactory.create(analyticsModuleParam, contextProvider));

    this.provideComscorePublisherSecretProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideComscorePublisherSecretFactory.create(analyticsModuleParam, contextProvider));

    // ComScore configuration takes the context, the four Comscore strings in this order and the
    // debug flag.
    this.comScoreConfigurationFactoryProvider = DoubleCheck.provider(ComScoreConfigurationFactory_Factory.create(contextProvider, provideComscoreAppNameProvider, provideComscorePublisherProvider, provideComscorePublisherIdProvider, provideComscorePublisherSecretProvider, provideIsDebugProvider));

    // The analytics config service gathers seven configuration factories; all but Nielsen's are
    // built in this method, and Nielsen's comes from initialize.
    this.provideAnalyticsConfigServiceProvider =
        DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsConfigServiceFactory.create(analyticsModuleParam, omnitureConfigFactoryProvider, kochavaConfigurationFactoryProvider, telemetryConfigurationFactoryProvider, heartbeatConfigurationFactoryProvider, nielsenConfigurationFactoryProvider, brazeConfigurationFactoryProvider, comScoreConfigurationFactoryProvider));

    // AnalyticsStep needs advertising info, the config service, the analytics tracker and
    // NielsenManager; the main startup flow and MainActivityController share this cached instance.
    this.analyticsStepProvider = DoubleCheck.provider(AnalyticsStep_Factory.create(advertisingInfoProvider, provideAnalyticsConfigServiceProvider, analyticsTrackerProvider, nielsenManagerProvider));

    this.providesScheduleViewExpandAdapterFactoryProvider =
        DoubleCheck.provider(LiveFactoryModule_ProvidesScheduleViewExpandAdapterFactoryFactory.create(liveFactoryModuleParam));

    // Cached, so every ShowsGridFragment injected by this component receives the same
    // ShowsVerticalGridPresenter.
    this.showsVerticalGridPresenterProvider = DoubleCheck.provider(ShowsVerticalGridPresenter_Factory.create(analyticsTrackerProvider));

    this.provideHomeProfileRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideHomeProfileRepositoryFactory.create(applicationModuleParam));

    // ClientApi has no inputs here; the notification, account product, video player, client
    // product and schedules services are built from it.
    this.provideClientApiProvider = DoubleCheck.provider(ServiceModule_ProvideClientApiFactory.create(serviceModuleParam));

    this.notificationServiceProvider = DoubleCheck.provider(NotificationService_Factory.create(provideClientApiProvider));

    // The Notification.Service view wraps the cached concrete NotificationService and is cached as
    // well.
    this.provideNotificationServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideNotificationServiceFactory.create(serviceModuleParam, notificationServiceProvider));

    this.mediaPlayerRepositoryProvider = DoubleCheck.provider(MediaPlayerRepository_Factory.create());

    // The router view must be set before navigatorProvider and the Braze navigator, which both
    // read it.
    this.provideActivationRouterProvider = AuthModule_ProvideActivationRouterFactory.create(authModuleParam, tvActivationRouterProvider);

    // navigatorProvider is unscoped, so each get() builds a new Navigator from seven inputs.
    // getNavigator() builds Navigators directly from the same seven kinds of value instead of
    // using this field.
    this.navigatorProvider = Navigator_Factory.create(analyticsTrackerProvider, provideShowServiceProvider, provideEarlyAuthCheckProvider, channelRepositoryProvider, provideActivationRouterProvider, provideApiProxyProvider, authenticationManagerProvider);

    // The Braze deeplink navigator is built from the deeplink handler, the navigator provider and
    // the activation router view, then cached; AndroidTvApplication receives it.
    this.provideIAppboyNavigatorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideIAppboyNavigatorFactory.create(applicationModuleParam, deeplinkHandlerProvider, navigatorProvider, provideActivationRouterProvider));

    this.provideIBrazeNotificationFactoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideIBrazeNotificationFactoryFactory.create(applicationModuleParam, contextProvider));

    // ReboardingManager is cached from the context and OneIdManager; the reboarding presenter and
    // the splash controller receive it.
    this.reboardingManagerProvider = DoubleCheck.provider(ReboardingManager_Factory.create(contextProvider, provideOneIdManagerProvider));

    // The connectivity step reads the connectivity utility and MessageHandler, both set in
    // initialize.
    this.connectivityStepProvider = DoubleCheck.provider(ConnectivityStep_Factory.create(provideConnectivityUtilProvider, messageHandlerProvider));

    this.checkUpdateStepProvider = DoubleCheck.provider(CheckUpdateStep_Factory.create(contextProvider));

    // AuthStep needs the brand, geo repository, interface authentication provider, distributor
    // repository, analytics tracker and context.
    this.authStepProvider = DoubleCheck.provider(AuthStep_Factory.create(provideBrandProvider,                     (Provider) geoStatusRepositoryKylnProvider,                     provideAuthenticationManagerProvider,                     provideDistributorRepositoryProvider,                     analyticsTrackerProvider,                     contextProvider));

    // The main startup flow receives eight cached steps in the argument order connectivity,
    // guardians, geo, messages, check-update, profile, analytics, auth; StartupModule decides how
    // that order is used. Every step provider must already be set, so this statement comes after
    // all eight.
    this.provideMainStartupFlowProvider = DoubleCheck.provider(StartupModule_ProvideMainStartupFlowFactory.create(startupModuleParam, connectivityStepProvider, guardiansStepProvider, geoStepProvider, messagesStepProvider, checkUpdateStepProvider, profileStepProvider, analyticsStepProvider, authStepProvider));

    this.provideHeroIndexRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideHeroIndexRepositoryFactory.create(applicationModuleParam));

    this.provideSearchServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSearchServiceFactory.create(serviceModuleParam, provideApiProxyProvider));

    this.accountProductServiceProvider = DoubleCheck.provider(AccountProductService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider));

    this.localStationRepositoryProvider = DoubleCheck.provider(LocalStationRepository_Factory.create(contextProvider));

    // The LocalStation.Repository view is cached over the cached concrete repository set on the
    // previous statement.
    this.provideLocalStationRepositoryProvider =
        DoubleCheck.provider(ServiceModule_ProvideLocalStationRepositoryFactory.create(serviceModuleParam, localStationRepositoryProvider));

    // The heartbeat tracker is unscoped and takes the same ten values, in the same order, that
    // getHeartbeatTracker() passes to the constructor; both paths build a new tracker each time.
    this.heartbeatTrackerProvider = HeartbeatTracker_Factory.create(provideBrandProvider, provideVersionNameProvider, provideBuildConfigProvider, contextProvider, provideAuthenticationManagerProvider, (Provider) geoStatusRepositoryKylnProvider, omnitureEnvironmentDataProvider, omnitureUserSettingsProvider, provideFavoriteRepositoryProvider, provideOmnitureClientPropertiesProvider);

    // The concrete video player service needs ClientApi, advertising info, geo, build config,
    // connectivity and version name; its VideoPlayer.Service view is cached on the next statement.
    this.videoPlayerServiceProvider = DoubleCheck.provider(VideoPlayerService_Factory.create(provideClientApiProvider, advertisingInfoProvider, (Provider) geoStatusRepositoryKylnProvider, provideBuildConfigProvider, provideConnectivityUtilProvider, provideVersionNameProvider));

    this.provideVideoPlayerServiceProvider =
        DoubleCheck.provider(ServiceModule_ProvideVideoPlayerServiceFactory.create(serviceModuleParam, videoPlayerServiceProvider));

    // ClientProductService is unscoped, but the ProductService view built from it is cached, so
    // one ProductService value is shared.
    this.clientProductServiceProvider = ClientProductService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider);

    this.provideProductServiceProvider =
        DoubleCheck.provider(ProductDataModule_ProvideProductServiceFactory.create(productDataModuleParam, clientProductServiceProvider));

    // ClientSegmentService is unscoped, so each get() builds a new one from the video player
    // service, product service and local station repository, all set just above.
    this.clientSegmentServiceProvider = ClientSegmentService_Factory.create(provideVideoPlayerServiceProvider, provideProductServiceProvider, provideLocalStationRepositoryProvider);

    this.schedulesServiceProvider = DoubleCheck.provider(SchedulesService_Factory.create(provideClientApiProvider, provideConnectivityUtilProvider));

    // MediaPlayerManager takes thirteen providers, including the heartbeat tracker, client segment
    // and schedules services wired immediately above, so it must follow them. It is cached, so the
    // live EPG and pancake-player presenters share one manager.
    this.mediaPlayerManagerProvider = DoubleCheck.provider(MediaPlayerManager_Factory.create(contextProvider, provideAuthenticationManagerProvider, providerAuthenticationWorkflowProvider, providerAuthorizationWorfklowProvider, (Provider) geoStatusRepositoryKylnProvider, videoProgressManagerProvider, advertisingInfoProvider, nielsenManagerProvider, heartbeatTrackerProvider, analyticsTrackerProvider, clientSegmentServiceProvider, schedulesServiceProvider, provideOmnitureClientPropertiesProvider));

    // Continue-watching repository and the view-row handler below need no inputs and are cached,
    // so all content presenters, adapters and view holders share them.
    this.continueWatchingRepositoryProvider = DoubleCheck.provider(ContinueWatchingRepository_Factory.create());

    this.viewRowHandlerProvider = DoubleCheck.provider(ViewRowHandler_Factory.create());
  }

  /**
   * Sets the two BaseActivity members first, then ActivationActivity's own manager, which is the
   * concrete cached AuthenticationManager rather than the Authentication.Manager view.
   */
  private ActivationActivity injectActivationActivity(ActivationActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    ActivationActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    return instance;
  }

  private AmazonCapabilityReceiver injectAmazonCapabilityReceiver(AmazonCapabilityReceiver instance) {
    AmazonCapabilityReceiver_MembersInjector.injectDeeplinking(instance, deeplinkHandlerProvider.get());
    // The receiver gets the Authentication.Manager view from getManager(), which runs AuthModule's
    // method on each call.
    AmazonCapabilityReceiver_MembersInjector.injectAuthenticationManager(instance, getManager());
    return instance;
  }

  /**
   * Only the Braze navigator and notification factory are set on the application; both come from
   * cached providers, so repeated injection reuses them.
   */
  private AndroidTvApplication injectAndroidTvApplication(AndroidTvApplication instance) {
    AndroidTvApplication_MembersInjector.injectCustomBrazeNavigator(instance, provideIAppboyNavigatorProvider.get());
    AndroidTvApplication_MembersInjector.injectBrazeNotificationFactory(instance, provideIBrazeNotificationFactoryProvider.get());
    return instance;
  }

  /**
   * Sets the two shared BaseActivity members; the other activity helpers repeat these two calls
   * themselves before setting their own members.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    return instance;
  }

  private BaseLiveActivity injectBaseLiveActivity(BaseLiveActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    // BaseLiveActivity adds the cached build config and menu repository after the BaseActivity
    // members.
    BaseLiveActivity_MembersInjector.injectBuildConfig(instance, provideBuildConfigProvider.get());
    BaseLiveActivity_MembersInjector.injectMenuRepository(instance, provideMenuRepositoryProvider.get());
    return instance;
  }

  private BaseVideoPlayerActivity injectBaseVideoPlayerActivity(BaseVideoPlayerActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    // The activation router and EarlyAuthCheck are module views built on each call;
    // getInteractiveAdsManager() also builds a new BrightlineInteractiveAdsManager per injection,
    // while the connectivity utility and build config are cached.
    BaseVideoPlayerActivity_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    BaseVideoPlayerActivity_MembersInjector.injectConnectivityUtil(instance, provideConnectivityUtilProvider.get());
    BaseVideoPlayerActivity_MembersInjector.injectBuildConfig(instance, provideBuildConfigProvider.get());
    BaseVideoPlayerActivity_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    BaseVideoPlayerActivity_MembersInjector.injectBrightlineInteractiveAdsManager(instance, getInteractiveAdsManager());
    return instance;
  }

  private EndCardPresenter injectEndCardPresenter(EndCardPresenter instance) {
    EndCardPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    // The end card service is ServiceModule's view over the cached EndCardServiceApiProxy, built
    // again on each injection.
    EndCardPresenter_MembersInjector.injectEndCardService(instance, getEndCardService());
    EndCardPresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    return instance;
  }

  private EventTilePresenter injectEventTilePresenter(EventTilePresenter instance) {
    EventTilePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    EventTilePresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    EventTilePresenter_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    EventTilePresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    EventTilePresenter_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    return instance;
  }

  private HeroRowPresenter injectHeroRowPresenter(HeroRowPresenter instance) {
    // HeroRowPresenter receives the concrete AuthenticationManager and a Navigator that
    // getNavigator() builds new for this injection.
    HeroRowPresenter_MembersInjector.injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    HeroRowPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    HeroRowPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    HeroRowPresenter_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    HeroRowPresenter_MembersInjector.injectNavigator(instance, getNavigator());
    return instance;
  }

  private KeyInformationPresenter injectKeyInformationPresenter(KeyInformationPresenter instance) {
    // The analytics tracker is set through FreeTextPresenter's member injector, then five more
    // members through KeyInformationPresenter's own injector.
    FreeTextPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    KeyInformationPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    KeyInformationPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    KeyInformationPresenter_MembersInjector.injectFavoriteRepository(instance, provideFavoriteRepositoryProvider.get());
    KeyInformationPresenter_MembersInjector.injectOneIdManager(instance, provideOneIdManagerProvider.get());
    KeyInformationPresenter_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    return instance;
  }

  private LinkTilePresenter injectLinkTilePresenter(LinkTilePresenter instance) {
    LinkTilePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LinkTilePresenter_MembersInjector.injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    LinkTilePresenter_MembersInjector.injectNavigator(instance, getNavigator());
    return instance;
  }

  private LiveControlsFragment injectLiveControlsFragment(LiveControlsFragment instance) {
    // The schedule adapter factory comes from LiveFactoryModule and is cached.
    LiveControlsFragment_MembersInjector.injectScheduleViewExpandAdapterFactory(instance, providesScheduleViewExpandAdapterFactoryProvider.get());
    LiveControlsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private LivePlayerPresenter injectLivePlayerPresenter(LivePlayerPresenter instance) {
    // Sixteen members. The heartbeat tracker comes from getHeartbeatTracker() and so is a new
    // object per injection; the others come from cached providers or from module views of cached
    // objects.
    LivePlayerPresenter_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    LivePlayerPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    LivePlayerPresenter_MembersInjector.injectAuthenticationManager(instance, getManager());
    LivePlayerPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LivePlayerPresenter_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    LivePlayerPresenter_MembersInjector.injectAuthenticationWorkflow(instance, providerAuthenticationWorkflowProvider.get());
    LivePlayerPresenter_MembersInjector.injectAuthorizationWorkflow(instance, providerAuthorizationWorfklowProvider.get());
    LivePlayerPresenter_MembersInjector.injectConnectivityUtil(instance, provideConnectivityUtilProvider.get());
    LivePlayerPresenter_MembersInjector.injectHeartbeatTracker(instance, getHeartbeatTracker());
    LivePlayerPresenter_MembersInjector.injectAdvertisingInfoProvider(instance, advertisingInfoProvider.get());
    LivePlayerPresenter_MembersInjector.injectNielsenManager(instance, nielsenManagerProvider.get());
    LivePlayerPresenter_MembersInjector.injectCaptionsRepository(instance, closedCaptionsSharedPreferencesRepositoryProvider.get());
    LivePlayerPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    LivePlayerPresenter_MembersInjector.injectConcurrencyMonitoringManager(instance, provideConcurrencyMonitoringManagerProvider.get());
    LivePlayerPresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    LivePlayerPresenter_MembersInjector.injectOneIdManager(instance, provideOneIdManagerProvider.get());
    return instance;
  }

  private LiveViewController injectLiveViewController(LiveViewController instance) {
    // Twelve members; the profile service is the Profile.Service view from getService() and the
    // activation router and EarlyAuthCheck are module views built per call.
    LiveViewController_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    LiveViewController_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    LiveViewController_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    LiveViewController_MembersInjector.injectAuthenticationManager(instance, getManager());
    LiveViewController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LiveViewController_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    LiveViewController_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    LiveViewController_MembersInjector.injectConnectivityUtil(instance, provideConnectivityUtilProvider.get());
    LiveViewController_MembersInjector.injectCaptionsRepository(instance, closedCaptionsSharedPreferencesRepositoryProvider.get());
    LiveViewController_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    LiveViewController_MembersInjector.injectProfileService(instance, getService());
    LiveViewController_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    // After the BaseActivity members, MainActivity gets a new BrazePushSettings and a new
    // Navigator per injection, plus cached menu repository, ApiProxy and in-app listener.
    MainActivity_MembersInjector.injectMenuRepository(instance, provideMenuRepositoryProvider.get());
    MainActivity_MembersInjector.injectNavigator(instance, getNavigator());
    MainActivity_MembersInjector.injectBrazePushSettings(instance, getBrazePushSettings());
    MainActivity_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    MainActivity_MembersInjector.injectCustomInAppMessageManagerListener(instance, customInAppMessageManagerListenerProvider.get());
    return instance;
  }

  private MainActivityController injectMainActivityController(MainActivityController instance) {
    MainActivityController_MembersInjector.injectAuthenticationManager(instance, getManager());
    MainActivityController_MembersInjector.injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    MainActivityController_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    MainActivityController_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    MainActivityController_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    MainActivityController_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    MainActivityController_MembersInjector.injectLiveManager(instance, provideLiveManagerProvider.get());
    MainActivityController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    MainActivityController_MembersInjector.injectOneIdManager(instance, provideOneIdManagerProvider.get());
    MainActivityController_MembersInjector.injectConnectivityUtil(instance, provideConnectivityUtilProvider.get());
    // The two startup steps given to the controller are the same cached instances the main startup
    // flow holds.
    MainActivityController_MembersInjector.injectMessagesStep(instance, messagesStepProvider.get());
    MainActivityController_MembersInjector.injectAnalyticsStep(instance, analyticsStepProvider.get());
    return instance;
  }

  private MarketingModuleBasePresenter injectMarketingModuleBasePresenter(
      MarketingModuleBasePresenter instance) {
    MarketingModuleBasePresenter_MembersInjector.injectNavigator(instance, getNavigator());
    MarketingModuleBasePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private NotificationPresenter injectNotificationPresenter(NotificationPresenter instance) {
    // The notification service and repository are set as their interface views, both cached.
    NotificationPresenter_MembersInjector.injectNotificationService(instance, provideNotificationServiceProvider.get());
    NotificationPresenter_MembersInjector.injectNotificationRepository(instance, provideNotificationRepositoryProvider.get());
    NotificationPresenter_MembersInjector.injectActionHandler(instance, actionHandlerProvider.get());
    NotificationPresenter_MembersInjector.injectMediaPlayerRepository(instance, mediaPlayerRepositoryProvider.get());
    NotificationPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    NotificationPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private OnNowPresenter injectOnNowPresenter(OnNowPresenter instance) {
    OnNowPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    OnNowPresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    OnNowPresenter_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    OnNowPresenter_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    OnNowPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    OnNowPresenter_MembersInjector.injectAuthenticationManager(instance, getManager());
    return instance;
  }

  private ParentalControlActivity injectParentalControlActivity(
      ParentalControlActivity instance) {
    // ParentalControlActivity adds only the Profile.Service view after the BaseActivity members.
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    ParentalControlActivity_MembersInjector.injectProfileService(instance, getService());
    return instance;
  }

  private PlayerControlsController injectPlayerControlsController(
      PlayerControlsController instance) {
    PlayerControlsController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    PlayerControlsController_MembersInjector.injectCaptionsRepository(instance, closedCaptionsSharedPreferencesRepositoryProvider.get());
    PlayerControlsController_MembersInjector.injectVideoProgressManager(instance, videoProgressManagerProvider.get());
    PlayerControlsController_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    PlayerControlsController_MembersInjector.injectActionHandler(instance, actionHandlerProvider.get());
    return instance;
  }

  private ShowsChannelsViewController injectShowsChannelsViewController(
      ShowsChannelsViewController instance) {
    ShowsChannelsViewController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    ShowsChannelsViewController_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    return instance;
  }

  private ShowsGridFragment injectShowsGridFragment(ShowsGridFragment instance) {
    // The cached presenter means every grid fragment from this component shares one
    // ShowsVerticalGridPresenter; the activation router is a fresh module view.
    ShowsGridFragment_MembersInjector.injectShowsPresenter(instance, showsVerticalGridPresenterProvider.get());
    ShowsGridFragment_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    return instance;
  }

  private ShowsGridViewController injectShowsGridViewController(ShowsGridViewController instance) {
    ShowsGridViewController_MembersInjector.injectShowService(instance, provideShowServiceProvider.get());
    ShowsGridViewController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    ShowsGridViewController_MembersInjector.injectAuthenticationManager(instance, getManager());
    ShowsGridViewController_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    return instance;
  }

  private VideoPlayerViewController injectVideoPlayerViewController(
      VideoPlayerViewController instance) {
    // Eighteen members, set in this order; the heartbeat tracker is new per injection, while the
    // connection manager, connectivity utility, workflows and progress manager are shared cached
    // objects.
    VideoPlayerViewController_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    VideoPlayerViewController_MembersInjector.injectAuthenticationManager(instance, getManager());
    VideoPlayerViewController_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    VideoPlayerViewController_MembersInjector.injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    VideoPlayerViewController_MembersInjector.injectAuthenticationWorkflow(instance, providerAuthenticationWorkflowProvider.get());
    VideoPlayerViewController_MembersInjector.injectAuthorizationWorkflow(instance, providerAuthorizationWorfklowProvider.get());
    VideoPlayerViewController_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    VideoPlayerViewController_MembersInjector.injectConnectionManager(instance, connectionManagerProvider.get());
    VideoPlayerViewController_MembersInjector.injectConnectivityUtil(instance, provideConnectivityUtilProvider.get());
    VideoPlayerViewController_MembersInjector.injectVideoProgressManager(instance, videoProgressManagerProvider.get());
    VideoPlayerViewController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    VideoPlayerViewController_MembersInjector.injectHeartbeatTracker(instance, getHeartbeatTracker());
    VideoPlayerViewController_MembersInjector.injectNielsenManager(instance, nielsenManagerProvider.get());
    VideoPlayerViewController_MembersInjector.injectAdvertisingInfoProvider(instance, advertisingInfoProvider.get());
    VideoPlayerViewController_MembersInjector.injectConcurrencyMonitoringManager(instance, provideConcurrencyMonitoringManagerProvider.get());
    VideoPlayerViewController_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    VideoPlayerViewController_MembersInjector.injectOneIdManager(instance, provideOneIdManagerProvider.get());
    VideoPlayerViewController_MembersInjector.injectCaptionsRepository(instance, closedCaptionsSharedPreferencesRepositoryProvider.get());
    return instance;
  }

  private VideoTilePresenter injectVideoTilePresenter(VideoTilePresenter instance) {
    // VideoTilePresenter receives the Authentication.Manager view first and the concrete
    // distributor provider second, followed by four cached members and two module views.
    VideoTilePresenter_MembersInjector.injectAuthenticationManager(instance, getManager());
    VideoTilePresenter_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    VideoTilePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    VideoTilePresenter_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    VideoTilePresenter_MembersInjector.injectVideoProgressManager(instance, videoProgressManagerProvider.get());
    VideoTilePresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    VideoTilePresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    return instance;
  }

  /**
   * Public inject overloads delegate to the private helpers and drop the returned instance.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  /**
   * Each call builds a new SplashScreenComponentImpl; checkNotNull throws before construction if
   * the module is null. The new subcomponent shares only the outer component's providers with
   * earlier ones.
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
  public void inject(AmazonCapabilityReceiver obj) {
    injectAmazonCapabilityReceiver(obj);
  }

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
   * Sets only the geo repository on the given OmnitureEnvironmentData; the graph also builds its
   * own cached instance through omnitureEnvironmentDataProvider.
   */
  @Override
  public void inject(OmnitureEnvironmentData omnitureEnvironmentData) {
    injectOmnitureEnvironmentData(omnitureEnvironmentData);
  }

  @Override
  public HelpComponent plus(HelpModule helpModule) {
    Preconditions.checkNotNull(helpModule);
    return new HelpComponentImpl(helpModule);
  }

  @Override
  public void inject(LiveControlsFragment liveControlsFragment) {
    injectLiveControlsFragment(liveControlsFragment);
  }

  @Override
  public void inject(ShowsGridFragment showsGridFragment) {
    injectShowsGridFragment(showsGridFragment);
  }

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

  @Override
  public OneIdUpsellComponent plus(OneIdUpsellModule oneIdUpsellModule) {
    Preconditions.checkNotNull(oneIdUpsellModule);
    return new OneIdUpsellComponentImpl(oneIdUpsellModule);
  }

  @Override
  public void inject(OnNowPresenter onNowPresenter) {
    injectOnNowPresenter(onNowPresenter);
  }

  @Override
  public void inject(KeyInformationPresenter keyInformationPresenter) {
    injectKeyInformationPresenter(keyInformationPresenter);
  }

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

  @Override
  public LiveEventComponent plus(LiveEventModule liveEventModule) {
    Preconditions.checkNotNull(liveEventModule);
    return new LiveEventComponentImpl(liveEventModule);
  }

  /**
   * This overload and the next two take a parameter named module; each builds a new subcomponent
   * per call after the null check.
   */
  @Override
  public ContentPancakePlayerComponent plus(ContentPancakePlayerModule module) {
    Preconditions.checkNotNull(module);
    return new ContentPancakePlayerComponentImpl(module);
  }

  @Override
  public ContentComponent plus(ContentModule module) {
    Preconditions.checkNotNull(module);
    return new ContentComponentImpl(module);
  }

  @Override
  public TvProviderLicensePlateComponent plus(TvProviderLicensePlateModule module) {
    Preconditions.checkNotNull(module);
    return new TvProviderLicensePlateComponentImpl(module);
  }

  /**
   * Entry point for construction, since the component's constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs AuthModule's provideActivationRouter on the cached TvActivationRouter on every call;
   * inner subcomponents reach it through getActivationRouterOf.
   */
  private ActivationRouter getActivationRouter() {
    return AuthModule_ProvideActivationRouterFactory.provideActivationRouter(authModule,
        tvActivationRouterProvider.get());
  }

  /**
   * Builds a new BrazePushSettings on each call, reading the context straight from
   * ApplicationModule rather than through contextProvider.
   */
  private BrazePushSettings getBrazePushSettings() {
    return new BrazePushSettings(ApplicationModule_ContextFactory.context(applicationModule));
  }

  /**
   * A new Brightline manager per call, built from ApplicationModule's context; only
   * getInteractiveAdsManager uses it.
   */
  private BrightlineInteractiveAdsManager getBrightlineInteractiveAdsManager() {
    return new BrightlineInteractiveAdsManager(ApplicationModule_ContextFactory.context(applicationModule));
  }

  /**
   * Wraps the cached AdobeEarlyAuthCheck through AuthModule each time; the inject helpers and the
   * pancake-player activity get their EarlyAuthCheck this way.
   */
  private EarlyAuthCheck getEarlyAuthCheck() {
    return AuthModule_ProvideEarlyAuthCheckFactory.provideEarlyAuthCheck(authModule,
        adobeEarlyAuthCheckProvider.get());
  }

  /**
   * ServiceModule's view over the cached EndCardServiceApiProxy, built per call; EndCardPresenter
   * is its only reader here.
   */
  private EndCardService getEndCardService() {
    return ServiceModule_ProvideEndCardServiceFactory.provideEndCardService(serviceModule,
        endCardServiceApiProxyProvider.get());
  }

  /**
   * Builds a new HeartbeatTracker with the same ten values, in the same order, as
   * heartbeatTrackerProvider, reading the context from ApplicationModule and the authentication
   * manager and client properties through their get helpers.
   */
  private HeartbeatTracker getHeartbeatTracker() {
    return new HeartbeatTracker(provideBrandProvider.get(), provideVersionNameProvider.get(), provideBuildConfigProvider.get(), ApplicationModule_ContextFactory.context(applicationModule), getManager(), geoStatusRepositoryKylnProvider.get(), omnitureEnvironmentDataProvider.get(), omnitureUserSettingsProvider.get(), provideFavoriteRepositoryProvider.get(), getOmnitureClientProperties());
  }

  /**
   * InteractiveAdsModule wraps a new BrightlineInteractiveAdsManager on each call.
   */
  private InteractiveAdsManager getInteractiveAdsManager() {
    return InteractiveAdsModule_ProvideInteractiveAdsManagerFactory.provideInteractiveAdsManager(interactiveAdsModule,
        getBrightlineInteractiveAdsManager());
  }

  /**
   * Authentication.Manager view of the cached AuthenticationManager, built by AuthModule on every
   * call and reached by subcomponents through getAuthenticationManagerOf.
   */
  private Authentication.Manager getManager() {
    return AuthModule_ProvideAuthenticationManagerFactory.provideAuthenticationManager(authModule,
        authenticationManagerProvider.get());
  }

  /**
   * Profile.Manager view of the cached ProfileManager; only getProfileManagerOf calls it, for the
   * OneId account presenter.
   */
  private Profile.Manager getManager2() {
    return ApplicationModule_ProvideProfileManagerFactory.provideProfileManager(applicationModule,
        profileManagerProvider.get());
  }

  /**
   * Passes the cached AuthenticationManager through AuthModule's activation-manager method, so the
   * same authentication object supplies the Activation.Manager; only getActivationManagerOf calls
   * it.
   */
  private Activation.Manager getManager3() {
    return AuthModule_ProvideActivationManagerFactory.provideActivationManager(authModule,
        authenticationManagerProvider.get());
  }

  /**
   * Builds a two-entry map keyed by worker class; the raw casts retype the two worker-factory
   * providers as providers of SingleWorkerFactory. ImmutableMap.of rejects duplicate keys, so each
   * worker class may appear once.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends ListenableWorker>, Provider<DaggerWorkerFactory.SingleWorkerFactory>> getMapOfClassOfAndProviderOfSingleWorkerFactory(
      ) {
    return ImmutableMap.<Class<? extends ListenableWorker>, Provider<DaggerWorkerFactory.SingleWorkerFactory>>of(RefreshDefaultChannelWorker.class, (Provider) factoryProvider, UpdatePlayNextWorker.class, (Provider) factoryProvider2);
  }

  /**
   * Builds a new Navigator per call from seven values, using getEarlyAuthCheck() and
   * getActivationRouter() for the two module views; the splash controller and several inject
   * helpers use it.
   */
  private Navigator getNavigator() {
    return new Navigator(analyticsTrackerProvider.get(), provideShowServiceProvider.get(), getEarlyAuthCheck(), channelRepositoryProvider.get(), getActivationRouter(), provideApiProxyProvider.get(), authenticationManagerProvider.get());
  }

  /**
   * OmnitureClientModule's view over the cached DefaultOmnitureClientProperties, built per call;
   * getHeartbeatTracker is its reader.
   */
  private OmnitureClientProperties getOmnitureClientProperties() {
    return OmnitureClientModule_ProvideOmnitureClientPropertiesFactory.provideOmnitureClientProperties(omnitureClientModule,
        defaultOmnitureClientPropertiesProvider.get());
  }

  /**
   * ServiceModule's Profile.Service view over the cached ProfileService, built per call for
   * LiveViewController and ParentalControlActivity.
   */
  private Profile.Service getService() {
    return ServiceModule_ProvideProfileServiceFactory.provideProfileService(serviceModule,
        profileServiceProvider.get());
  }

  private AboutShowFragment injectAboutShowFragment(AboutShowFragment instance) {
    AboutShowFragment_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    return instance;
  }

  private AdsController injectAdsController(AdsController instance) {
    AdsController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private ContentPresenter injectContentPresenter(ContentPresenter instance) {
    // ContentPresenter receives only the cached home profile repository.
    ContentPresenter_MembersInjector.injectHomeProfileRepository(instance, provideHomeProfileRepositoryProvider.get());
    return instance;
  }

  private DeeplinkHandler injectDeeplinkHandler(DeeplinkHandler instance) {
    // DeeplinkHandler is also built by deeplinkHandlerProvider; this helper sets only its
    // Authentication.Manager view on an instance passed in.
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
    OmnitureEnvironmentData_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    return instance;
  }

  private ShowTilePresenter injectShowTilePresenter(ShowTilePresenter instance) {
    ShowTilePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private TileGroupPresenter injectTileGroupPresenter(TileGroupPresenter instance) {
    TileGroupPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    return instance;
  }

  /**
   * Debug settings subcomponent; it keeps only its module and builds a new presenter on every
   * inject.
   */
  private final class DebugSettingsFragmentComponentImpl
      implements DebugSettingsSubcomponent {
    private final DebugSettingsModule debugSettingsFragmentModule;

    private DebugSettingsFragmentComponentImpl(
        DebugSettingsModule debugSettingsFragmentModuleParam) {
      this.debugSettingsFragmentModule = debugSettingsFragmentModuleParam;
    }

    /**
     * The presenter is built from the module, the cached DebugSettings, the context from
     * ApplicationModule, the cached local progress data source and the value of
     * ApplicationModule's provideDebugSettingsOnEnvironmentToggle, which is called again on each
     * build.
     */
    private DebugSettingsPresenter getDebugSettingsPresenter() {
      return DebugSettingsPresenterFactory.proxyProvidePresenter(debugSettingsFragmentModule, (DebugSettings) DaggerFreeformTvApplicationComponent.getDebugSettingsProvider(DaggerFreeformTvApplicationComponent.this).get(), ApplicationModule_ContextFactory.context(DaggerFreeformTvApplicationComponent.getApplicationModule(DaggerFreeformTvApplicationComponent.this)), (VideoProgressDataSource) DaggerFreeformTvApplicationComponent.getProvideVideoProgressLocalDataSourceProvider(DaggerFreeformTvApplicationComponent.this).get(), DaggerFreeformTvApplicationComponent.getApplicationModule(DaggerFreeformTvApplicationComponent.this).provideDebugSettingsOnEnvironmentToggle());
    }

    private DebugSettingsFragment injectDebugSettingsFragment(
        DebugSettingsFragment instance) {
      DebugSettingsFragmentMembersInjector.injectPresenter(instance, getDebugSettingsPresenter());
      return instance;
    }

    @Override
    public void inject(DebugSettingsFragment fragment) {
      injectDebugSettingsFragment(fragment);
    }
  }

  /**
   * Each create call checks the module for null and returns a new subcomponent;
   * debugSettingsFragmentComponent also returns a new factory per call.
   */
  private final class DebugSettingsFragmentComponentFactory implements DebugSettingsSubcomponent.Factory {
    @Override
    public DebugSettingsSubcomponent create(
        DebugSettingsModule instance) {
      Preconditions.checkNotNull(instance);
      return new DebugSettingsFragmentComponentImpl(instance);
    }
  }

  /**
   * Holds the module for the TV-provider license-plate screen and builds its presenter on each
   * inject.
   */
  private final class TvProviderLicensePlateComponentImpl implements TvProviderLicensePlateComponent {
    private final TvProviderLicensePlateModule tvProviderLicensePlateModule;

    private TvProviderLicensePlateComponentImpl(
        TvProviderLicensePlateModule tvProviderLicensePlateModuleParam) {
      this.tvProviderLicensePlateModule = tvProviderLicensePlateModuleParam;
    }

    /**
     * The presenter gets the module plus nine values: brand, the Activation.Manager and
     * Authentication.Manager views, distributor provider, geo repository, deeplink handler, live
     * manager, MessageHandler and analytics tracker.
     */
    private LicensePlate.Presenter getPresenter() {
      return TvProviderLicensePlateModule_ProvideLicensePlatePresenterFactory.provideLicensePlatePresenter(tvProviderLicensePlateModule, (Brand) DaggerFreeformTvApplicationComponent.getProvideBrandProvider(DaggerFreeformTvApplicationComponent.this).get(), DaggerFreeformTvApplicationComponent.getActivationManagerOf(DaggerFreeformTvApplicationComponent.this), DaggerFreeformTvApplicationComponent.getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent.this), (DistributorProvider) DaggerFreeformTvApplicationComponent.getDistributorProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (DeeplinkHandler) DaggerFreeformTvApplicationComponent.getDeeplinkHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (LiveManager) DaggerFreeformTvApplicationComponent.getProvideLiveManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private TvProviderLicensePlateFragment injectTvProviderLicensePlateFragment(
        TvProviderLicensePlateFragment instance) {
      LicensePlateFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(TvProviderLicensePlateFragment fragment) {
      injectTvProviderLicensePlateFragment(fragment);
    }
  }

  /**
   * Keeps no providers of its own, so each inject call builds its presenters anew; only the outer
   * cached objects are shared between them.
   */
  private final class ContentComponentImpl implements ContentComponent {
    private final ContentModule contentModule;

    private ContentComponentImpl(ContentModule contentModuleParam) {
      this.contentModule = contentModuleParam;
    }

    /**
     * Each adapter receives its own new TilePresenter but the shared cached continue-watching
     * repository.
     */
    private ContinueWatchingAdapter injectContinueWatchingAdapter(
        ContinueWatchingAdapter instance) {
      ContinueWatchingAdapter_MembersInjector.injectTilePresenter(instance, getTilePresenter());
      ContinueWatchingAdapter_MembersInjector.injectContinueWatchingRepository(instance, (ContinueWatchingRepository) DaggerFreeformTvApplicationComponent.getContinueWatchingRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      return instance;
    }

    /**
     * Same two members as the continue-watching adapter, set through ProductTileAdapter's
     * injector.
     */
    private ProductTileAdapter injectProductTileAdapter(ProductTileAdapter instance) {
      ProductTileAdapter_MembersInjector.injectTilePresenter(instance, getTilePresenter());
      ProductTileAdapter_MembersInjector.injectContinueWatchingRepository(instance, (ContinueWatchingRepository) DaggerFreeformTvApplicationComponent.getContinueWatchingRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      return instance;
    }

    @Override
    public void inject(ProductRowsFragment fragment) {
      injectProductRowsFragment(fragment);
    }

    @Override
    public void inject(LiveEpgRowViewHolder holder) {
      injectLiveEpgRowViewHolder(holder);
    }

    @Override
    public void inject(HeaderViewHolder holder) {
      injectHeaderViewHolder(holder);
    }

    @Override
    public void inject(TakeOverViewHolder holder) {
      injectTakeOverViewHolder(holder);
    }

    @Override
    public void inject(ProductTileAdapter adapter) {
      injectProductTileAdapter(adapter);
    }

    @Override
    public void inject(ContinueWatchingRowViewHolder holder) {
      injectContinueWatchingRowViewHolder(holder);
    }

    @Override
    public void inject(ContinueWatchingAdapter adapter) {
      injectContinueWatchingAdapter(adapter);
    }

    /**
     * A new ErrorHandler per call, wrapping the shared MessageHandler; each presenter that needs
     * one gets its own.
     */
    private ErrorHandler getErrorHandler() {
      return new ErrorHandler((MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private HeaderPresenter getHeaderPresenter() {
      return new HeaderPresenter((ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    /**
     * Builds the live EPG presenter from nine values, including the shared media player manager
     * and a new ErrorHandler and PalSdkManager for this presenter.
     */
    private LiveEpgPresenter getLiveEpgPresenter() {
      return new LiveEpgPresenter((MediaPlayerManager) DaggerFreeformTvApplicationComponent.getMediaPlayerManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (VideoPlayer.Service) DaggerFreeformTvApplicationComponent.getProvideVideoPlayerServiceProvider(DaggerFreeformTvApplicationComponent.this).get(), (SchedulesService) DaggerFreeformTvApplicationComponent.getSchedulesServiceProvider(DaggerFreeformTvApplicationComponent.this).get(), (ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), getErrorHandler(), (ViewRowHandler) DaggerFreeformTvApplicationComponent.getViewRowHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (ContinueWatchingRepository) DaggerFreeformTvApplicationComponent.getContinueWatchingRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), getPalSdkManager());
    }

    /**
     * A new PalSdkManager per call from ApplicationModule's context.
     */
    private PalSdkManager getPalSdkManager() {
      return new PalSdkManager(ApplicationModule_ContextFactory.context(DaggerFreeformTvApplicationComponent.getApplicationModule(DaggerFreeformTvApplicationComponent.this)));
    }

    /**
     * Runs ContentModule's provideHomePresenter with the context and eight more values, among them
     * a new ErrorHandler and the shared product service, local station repository,
     * continue-watching repository and view-row handler.
     */
    private ContentRows.Presenter getPresenter() {
      return ContentModule_ProvideHomePresenterFactory.provideHomePresenter(contentModule, ApplicationModule_ContextFactory.context(DaggerFreeformTvApplicationComponent.getApplicationModule(DaggerFreeformTvApplicationComponent.this)), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (ProductService) DaggerFreeformTvApplicationComponent.getProvideProductServiceProvider(DaggerFreeformTvApplicationComponent.this).get(), (ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), getErrorHandler(), (LocalStation.Repository) DaggerFreeformTvApplicationComponent.getProvideLocalStationRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (ContinueWatchingRepository) DaggerFreeformTvApplicationComponent.getContinueWatchingRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (ViewRowHandler) DaggerFreeformTvApplicationComponent.getViewRowHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    /**
     * This and the next two numbered getters each wrap a new concrete presenter in the module's
     * contract-typed view.
     */
    private LiveEpgContract.Presenter getPresenter2() {
      return ContentModule_ProvideLiveEpgPresenterFactory.provideLiveEpgPresenter(contentModule, getLiveEpgPresenter());
    }

    private HeaderContract.Presenter getPresenter3() {
      return ContentModule_ProvideHeaderPresenterFactory.provideHeaderPresenter(contentModule, getHeaderPresenter());
    }

    private TakeOverContract.Presenter getPresenter4() {
      return ContentModule_ProvideTakeOverPresenterFactory.provideTakeOverPresenter(contentModule, getTakeOverPresenter());
    }

    /**
     * Take-over presenter built from the shared action handler, analytics tracker and view-row
     * handler.
     */
    private TakeOverPresenter getTakeOverPresenter() {
      return new TakeOverPresenter((ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (ViewRowHandler) DaggerFreeformTvApplicationComponent.getViewRowHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    /**
     * Tile presenter built from the shared action handler, media player repository, view-row
     * handler and analytics tracker.
     */
    private TilePresenter getTilePresenter() {
      return new TilePresenter((ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (MediaPlayerRepository) DaggerFreeformTvApplicationComponent.getMediaPlayerRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (ViewRowHandler) DaggerFreeformTvApplicationComponent.getViewRowHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private ContinueWatchingRowViewHolder injectContinueWatchingRowViewHolder(
        ContinueWatchingRowViewHolder instance) {
      ContinueWatchingRowViewHolder_MembersInjector.injectContinueWatchingRepository(instance, (ContinueWatchingRepository) DaggerFreeformTvApplicationComponent.getContinueWatchingRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      return instance;
    }

    private HeaderViewHolder injectHeaderViewHolder(HeaderViewHolder instance) {
      HeaderViewHolder_MembersInjector.injectPresenter(instance, getPresenter3());
      return instance;
    }

    private LiveEpgRowViewHolder injectLiveEpgRowViewHolder(LiveEpgRowViewHolder instance) {
      LiveEpgRowViewHolder_MembersInjector.injectPresenter(instance, getPresenter2());
      return instance;
    }

    private ProductRowsFragment injectProductRowsFragment(ProductRowsFragment instance) {
      // ProductRowsFragment's presenter is set through ContentRowsFragment's member injector.
      ContentRowsFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    private TakeOverViewHolder injectTakeOverViewHolder(TakeOverViewHolder instance) {
      TakeOverViewHolder_MembersInjector.injectPresenter(instance, getPresenter4());
      return instance;
    }
  }


  /**
   * Holds the pancake-player module; each inject builds a new presenter.
   */
  private final class ContentPancakePlayerComponentImpl implements ContentPancakePlayerComponent {
    private final ContentPancakePlayerModule contentPancakePlayerModule;

    private ContentPancakePlayerComponentImpl(
        ContentPancakePlayerModule contentPancakePlayerModuleParam) {
      this.contentPancakePlayerModule = contentPancakePlayerModuleParam;
    }

    @Override
    public void inject(ContentPancakePlayerActivity target) {
      injectContentPancakePlayerActivity(target);
    }

    /**
     * The pancake presenter takes the module plus eleven values; the error handler and
     * PalSdkManager are new per build, and the rest are shared cached objects.
     */
    private ContentPancakePlayer.Presenter getPresenter() {
      return ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory
              .providePancakePlayerPresenter(
                  contentPancakePlayerModule,
                  (MediaPlayerManager) DaggerFreeformTvApplicationComponent.getMediaPlayerManagerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (AppBuildConfig) DaggerFreeformTvApplicationComponent.getProvideBuildConfigProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (VideoPlayer.Service) DaggerFreeformTvApplicationComponent.getProvideVideoPlayerServiceProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (MediaPlayerRepository) DaggerFreeformTvApplicationComponent.getMediaPlayerRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (ContinueWatchingRepository) DaggerFreeformTvApplicationComponent.getContinueWatchingRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (AppLifecycleCallback) DaggerFreeformTvApplicationComponent.getProvideLifecycleTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (NielsenManager) DaggerFreeformTvApplicationComponent.getNielsenManagerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  getErrorHandler(),
                  getPalSdkManager());
    }

    private ErrorHandler getErrorHandler() {
      return new ErrorHandler((MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private PalSdkManager getPalSdkManager() {
      return new PalSdkManager(ApplicationModule_ContextFactory.context(DaggerFreeformTvApplicationComponent.getApplicationModule(DaggerFreeformTvApplicationComponent.this)));
    }

    private ContentPancakePlayerActivity injectContentPancakePlayerActivity(
        ContentPancakePlayerActivity instance) {
      // Sets the BaseActivity members first, then the presenter, connectivity utility and
      // EarlyAuthCheck from the outer component.
      BaseActivity_MembersInjector.injectGeoStatusRepository(
          instance, (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(
          instance, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      PancakePlayerActivity_MembersInjector.injectPresenter(instance, getPresenter());
      PancakePlayerActivity_MembersInjector.injectConnectivityUtil(
          instance, (ConnectivityUtil) DaggerFreeformTvApplicationComponent.getProvideConnectivityUtilProvider(DaggerFreeformTvApplicationComponent.this).get());
      PancakePlayerActivity_MembersInjector.injectEarlyAuthCheck(
          instance, DaggerFreeformTvApplicationComponent.getEarlyAuthCheckOf(DaggerFreeformTvApplicationComponent.this));
      return instance;
    }
  }

  @Override
  public void inject(Navigator navigator) {
  }

  /**
   * Returns a new factory on every call; the factory keeps no state of its own.
   */
  @Override
  public DebugSettingsSubcomponent.Factory debugSettingsFragmentComponent() {
    return new DebugSettingsFragmentComponentFactory();
  }

  /**
   * Returns the cached build config; the first call to any reader runs BuildConfigModule's method.
   */
  @Override
  public AppBuildConfig getAppBuildConfig() {
    return provideBuildConfigProvider.get();
  }

  /**
   * Each call builds a new DaggerWorkerFactory around a new two-entry map, but the providers in
   * that map are this component's fields.
   */
  @Override
  public DaggerWorkerFactory getWorkerFactory() {
    return new DaggerWorkerFactory(getMapOfClassOfAndProviderOfSingleWorkerFactory());
  }

  /**
   * Static accessors return Provider fields without their generic type so the inner subcomponents
   * can reach them through an outer instance.
   */
  static Provider getActionHandlerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.actionHandlerProvider;
  }

  static Provider getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.analyticsTrackerProvider;
  }

  static Provider getAuthenticationManagerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.authenticationManagerProvider;
  }

  static Provider getContinueWatchingRepositoryProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.continueWatchingRepositoryProvider;
  }

  static Provider getCustomInAppMessageManagerListenerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.customInAppMessageManagerListenerProvider;
  }

  static Provider getDebugSettingsProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.debugSettingsProvider;
  }

  static Provider getDeeplinkHandlerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.deeplinkHandlerProvider;
  }

  static Provider getDistributorProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.distributorProvider;
  }

  static Provider getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.geoStatusRepositoryKylnProvider;
  }

  /**
   * Returns the same field as getGeoStatusRepositoryKylnProvider.
   */
  static Provider getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.geoStatusRepositoryKylnProvider;
  }

  static Provider getProvideLifecycleTrackerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideLifecycleTrackerProvider;
  }

  static Provider getProvideLiveManagerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideLiveManagerProvider;
  }

  static Provider getProvideLocalStationRepositoryProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideLocalStationRepositoryProvider;
  }

  static Provider getProvideMenuRepositoryProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideMenuRepositoryProvider;
  }

  static Provider getProvideOneIdManagerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideOneIdManagerProvider;
  }

  static Provider getProvideProductServiceProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideProductServiceProvider;
  }

  static Provider getProvideShowServiceProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideShowServiceProvider;
  }

  static Provider getProvideVideoPlayerServiceProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideVideoPlayerServiceProvider;
  }

  static Provider getProvideVideoProgressLocalDataSourceProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideVideoProgressLocalDataSourceProvider;
  }

  static Provider getProviderAuthenticationWorkflowProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.providerAuthenticationWorkflowProvider;
  }

  static Provider getProviderAuthorizationWorkflowProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.providerAuthorizationWorfklowProvider;
  }

  static Provider getReboardingManagerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.reboardingManagerProvider;
  }

  static Provider getSchedulesServiceProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.schedulesServiceProvider;
  }

  static Provider getViewRowHandlerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.viewRowHandlerProvider;
  }

  /**
   * Lets subcomponents read ApplicationModule, mostly for its context.
   */
  static ApplicationModule getApplicationModule(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.applicationModule;
  }

  /**
   * These accessors call the private get helpers, so each call produces a fresh module view rather
   * than a cached value.
   */
  static Activation.Manager getActivationManagerOf(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.getManager3();
  }

  static ActivationRouter getActivationRouterOf(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.getActivationRouter();
  }

  static Authentication.Manager getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.getManager();
  }

  static EarlyAuthCheck getEarlyAuthCheckOf(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.getEarlyAuthCheck();
  }

  static Profile.Manager getProfileManagerOf(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.getManager2();
  }

  static Provider getMediaPlayerManagerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.mediaPlayerManagerProvider;
  }

  static Provider getMediaPlayerRepositoryProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.mediaPlayerRepositoryProvider;
  }

  static Provider getMessageHandlerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.messageHandlerProvider;
  }

  static Provider getNielsenManagerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.nielsenManagerProvider;
  }

  static Provider getProfileManagerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.profileManagerProvider;
  }

  static Provider getProvideApiProxyProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideApiProxyProvider;
  }

  static Provider getProvideAppNameProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideAppNameProvider;
  }

  static Provider getProvideBrandProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideBrandProvider;
  }

  static Provider getProvideBuildConfigProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideBuildConfigProvider;
  }

  static Provider getProvideConnectivityUtilProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideConnectivityUtilProvider;
  }

  static Provider getProvideDistributorRepositoryProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideDistributorRepositoryProvider;
  }

  static Provider getProvideEarlyAuthCheckProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideEarlyAuthCheckProvider;
  }

  static Provider getProvideFavoriteRepositoryProvider(
      DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideFavoriteRepositoryProvider;
  }

  static Provider getProvideHeroIndexRepositoryProvider(
      DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideHeroIndexRepositoryProvider;
  }

  static Provider getAccountProductServiceProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.accountProductServiceProvider;
  }

  static Provider getLaunchNumberRepositoryProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.launchNumberRepositoryProvider;
  }

  static Navigator getNavigatorOf(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.getNavigator();
  }

  static Provider getProvideMainStartupFlowProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideMainStartupFlowProvider;
  }

  static Provider getProvideNotificationRepositoryProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideNotificationRepositoryProvider;
  }

  static Provider getProvideSearchServiceProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.provideSearchServiceProvider;
  }

  static Provider getVideoProgressManagerProvider(DaggerFreeformTvApplicationComponent delegate) {
    return delegate.videoProgressManagerProvider;
  }

  /**
   * Unlike the module-holding subcomponents, this one keeps Provider fields; its presenter is
   * cached per LiveEventComponentImpl, so a second LiveEventActivity injected through the same
   * subcomponent reuses it.
   */
  private final class LiveEventComponentImpl implements LiveEventComponent {

    /**
     * Unscoped: each get() asks LiveEventModule for a new pagination config.
     */
    private Provider<PagedList.Config> providePaginationConfigProvider;

    private Provider<LiveEvent.Presenter> provideLiveEventPresenterProvider;

    /**
     * The module is not stored; initialize captures it inside the two providers.
     */
    private LiveEventComponentImpl(LiveEventModule liveEventModule) {
      initialize(liveEventModule);
    }

    private void initialize(final LiveEventModule liveEventModule) {
      this.providePaginationConfigProvider =
          LiveEventModule_ProvidePaginationConfigFactory.create(liveEventModule);
      // The presenter provider wraps outer ApiProxy, EarlyAuthCheck, MessageHandler and analytics
      // providers together with the local pagination provider.
      this.provideLiveEventPresenterProvider =
          DoubleCheck.provider(
              LiveEventModule_ProvideLiveEventPresenterFactory.create(
                  liveEventModule,
                  DaggerFreeformTvApplicationComponent.getProvideApiProxyProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getProvideEarlyAuthCheckProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this),
                  providePaginationConfigProvider,
                  DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this)));
    }

    @Override
    public void inject(LiveEventActivity liveEventActivity) {
      injectLiveEventActivity(liveEventActivity);
    }

    /**
     * Sets the BaseActivity members, then the cached presenter, the activation router and
     * Authentication.Manager views and both cached workflows.
     */
    private LiveEventActivity injectLiveEventActivity(LiveEventActivity instance) {
      BaseActivity_MembersInjector.injectGeoStatusRepository(
          instance, (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(instance, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      LiveEventActivity_MembersInjector.injectPresenter(instance, provideLiveEventPresenterProvider.get());
      LiveEventActivity_MembersInjector.injectActivationRouter(instance, DaggerFreeformTvApplicationComponent.getActivationRouterOf(DaggerFreeformTvApplicationComponent.this));
      LiveEventActivity_MembersInjector.injectAuthenticationManager(instance, DaggerFreeformTvApplicationComponent.getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent.this));
      LiveEventActivity_MembersInjector.injectAuthenticationWorkflow(
          instance, (AuthenticationWorkflow) DaggerFreeformTvApplicationComponent.getProviderAuthenticationWorkflowProvider(DaggerFreeformTvApplicationComponent.this).get());
      LiveEventActivity_MembersInjector.injectAuthorizationWorkflow(
          instance, (AuthorizationWorkflow) DaggerFreeformTvApplicationComponent.getProviderAuthorizationWorkflowProvider(DaggerFreeformTvApplicationComponent.this).get());
      return instance;
    }
  }

  /**
   * Like the live event subcomponent, this one caches its presenter per instance.
   */
  private final class ReboardingComponentImpl implements ReboardingComponent {

    private Provider<Reboarding.Presenter> provideReboardingPresenterProvider;

    private ReboardingComponentImpl(ReboardingModule reboardingModule) {
      initialize(reboardingModule);
    }

    /**
     * The reboarding presenter is built from the outer reboarding manager, OneIdManager,
     * MessageHandler and analytics providers.
     */
    private void initialize(final ReboardingModule reboardingModule) {
      this.provideReboardingPresenterProvider =
          DoubleCheck.provider(
              ReboardingModule_ProvideReboardingPresenterFactory.create(
                  reboardingModule,
                  DaggerFreeformTvApplicationComponent.getReboardingManagerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getProvideOneIdManagerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this)));
    }

    @Override
    public void inject(ReboardingActivity reboardingActivity) {
      injectReboardingActivity(reboardingActivity);
    }

    private ReboardingActivity injectReboardingActivity(ReboardingActivity instance) {
      BaseActivity_MembersInjector.injectGeoStatusRepository(
          instance, (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(instance, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      // The presenter comes from the subcomponent's cached provider, so repeated injection through
      // the same subcomponent reuses it.
      ReboardingActivity_MembersInjector.injectReboardingPresenter(
          instance, provideReboardingPresenterProvider.get());
      ReboardingActivity_MembersInjector.injectActivationRouter(
          instance, DaggerFreeformTvApplicationComponent.getActivationRouterOf(DaggerFreeformTvApplicationComponent.this));
      return instance;
    }
  }

  /**
   * Caches its presenter per instance; the presenter uses the concrete AuthenticationManager and
   * ProfileManager providers rather than their views.
   */
  private final class SignInSuccessComponentImpl implements SignInSuccessComponent {

    private Provider<SignInSuccess.Presenter> provideSignInSuccessPresenterProvider;

    private SignInSuccessComponentImpl(SignInSuccessModule signInSuccessModule) {
      initialize(signInSuccessModule);
    }

    private void initialize(final SignInSuccessModule signInSuccessModule) {
      this.provideSignInSuccessPresenterProvider =
          DoubleCheck.provider(
              SignInSuccessModule_ProvideSignInSuccessPresenterFactory.create(
                  signInSuccessModule,
                  DaggerFreeformTvApplicationComponent.getAuthenticationManagerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getProvideApiProxyProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getDeeplinkHandlerProvider(DaggerFreeformTvApplicationComponent.this),
                  DaggerFreeformTvApplicationComponent.getProfileManagerProvider(DaggerFreeformTvApplicationComponent.this)));
    }

    @Override
    public void inject(SignInSuccessActivity signInSuccessActivity) {
      injectSignInSuccessActivity(signInSuccessActivity);
    }

    private SignInSuccessActivity injectSignInSuccessActivity(SignInSuccessActivity instance) {
      BaseActivity_MembersInjector.injectGeoStatusRepository(
          instance, (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(instance, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      // After the BaseActivity members, only the cached presenter is set.
      SignInSuccessActivity_MembersInjector.injectPresenter(
          instance, provideSignInSuccessPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Holds the content-details content module; its presenter is rebuilt on each inject.
   */
  private final class ContentDetailsContentComponentImpl implements ContentDetailsContentComponent {

    private final ContentDetailsContentModule contentDetailsContentModule;

    private ContentDetailsContentComponentImpl(ContentDetailsContentModule contentDetailsContentModule) {

      this.contentDetailsContentModule = contentDetailsContentModule;
    }

    @Override
    public void inject(ContentDetailsContentFragment target) {
      injectContentDetailsContentFragment(target);
    }

    /**
     * The presenter takes the module, analytics tracker, ApiProxy and the cached app name string.
     */
    private Content.Presenter getPresenter() {
      return ContentDetailsContentModule_ProvideContentDetailsContentPresenterFactory
              .provideContentDetailsContentPresenter(
                  contentDetailsContentModule,
                  (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (ApiProxy) DaggerFreeformTvApplicationComponent.getProvideApiProxyProvider(DaggerFreeformTvApplicationComponent.this).get(),
                  (String) DaggerFreeformTvApplicationComponent.getProvideAppNameProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private ContentDetailsContentFragment injectContentDetailsContentFragment(
        ContentDetailsContentFragment instance) {
      // The presenter is set through ContentFragment's member injector, then the shared in-app
      // message listener.
      ContentFragment_MembersInjector.injectPresenter(instance, getPresenter());
      ContentDetailsContentFragment_MembersInjector.injectCustomInAppMessageManagerListener(
          instance, (CustomInAppMessageManagerListener) DaggerFreeformTvApplicationComponent.getCustomInAppMessageManagerListenerProvider(DaggerFreeformTvApplicationComponent.this).get());
      return instance;
    }
  }

  /**
   * Holds the content-details module and builds its presenter directly with a constructor.
   */
  private final class ContentDetailsComponentImpl implements ContentDetailsComponent {

    private final ContentDetailsModule contentDetailsModule;

    private ContentDetailsComponentImpl(ContentDetailsModule contentDetailsModule) {

      this.contentDetailsModule = contentDetailsModule;
    }

    @Override
    public void inject(ContentDetailsActivity target) {
      injectContentDetailsActivity(target);
    }

    /**
     * The first five arguments come from the module itself, two through static factory methods and
     * three through direct module calls; the remaining seven come from the outer graph.
     */
    private ContentDetailsPresenter getContentDetailsPresenter() {
      return new ContentDetailsPresenter(
          contentDetailsModule.provideShowId(),
          ContentDetailsModule_ProvideTypeFactory.provideType(contentDetailsModule),
          contentDetailsModule.provideVideoSource(),
          contentDetailsModule.provideContentPageCategoryFilter(),
          ContentDetailsModule_ProvideContentDetailsViewFactory.provideContentDetailsView(contentDetailsModule),
          (ConnectivityUtil) DaggerFreeformTvApplicationComponent.getProvideConnectivityUtilProvider(DaggerFreeformTvApplicationComponent.this).get(),
          (ShowService) DaggerFreeformTvApplicationComponent.getProvideShowServiceProvider(DaggerFreeformTvApplicationComponent.this).get(),
          DaggerFreeformTvApplicationComponent.getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent.this),
          (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(),
          (FavoriteRepository) DaggerFreeformTvApplicationComponent.getProvideFavoriteRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(),
          (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(),
          (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    /**
     * Wraps the newly built concrete presenter in ContentDetailsModule's contract view.
     */
    private ContentDetails.Presenter getPresenter() {
      return ContentDetailsModule_ProvideContentDetailsPresenterFactory.provideContentDetailsPresenter(
              contentDetailsModule, getContentDetailsPresenter());
    }

    private ContentDetailsActivity injectContentDetailsActivity(ContentDetailsActivity instance) {
      // Sets the BaseActivity members, then the presenter, distributor provider, menu repository
      // and the Authentication.Manager view.
      BaseActivity_MembersInjector.injectGeoStatusRepository(
          instance, (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(instance, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      ContentDetailsActivity_MembersInjector.injectPresenter(instance, getPresenter());
      ContentDetailsActivity_MembersInjector.injectDistributorProvider(
          instance, (DistributorProvider) DaggerFreeformTvApplicationComponent.getDistributorProvider(DaggerFreeformTvApplicationComponent.this).get());
      ContentDetailsActivity_MembersInjector.injectMenuRepository(
          instance, (MenuRepository) DaggerFreeformTvApplicationComponent.getProvideMenuRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      ContentDetailsActivity_MembersInjector.injectAuthenticationManager(
          instance, DaggerFreeformTvApplicationComponent.getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent.this));
      return instance;
    }
  }

  /**
   * The upsell presenter needs only MessageHandler from the outer graph; the fragment also
   * receives an activation router view.
   */
  private final class OneIdUpsellComponentImpl implements OneIdUpsellComponent {

    private final OneIdUpsellModule oneIdUpsellModule;

    private OneIdUpsellComponentImpl(OneIdUpsellModule oneIdUpsellModule) {

      this.oneIdUpsellModule = oneIdUpsellModule;
    }

    @Override
    public void inject(OneIdUpsellFragment target) {
      injectOneIdUpsellFragment(target);
    }

    private OneIdUpsellFragment injectOneIdUpsellFragment(OneIdUpsellFragment instance) {
      OneIdUpsellFragment_MembersInjector.injectPresenter(instance, getPresenter());
      OneIdUpsellFragment_MembersInjector.injectActivationRouter(instance, DaggerFreeformTvApplicationComponent.getActivationRouterOf(DaggerFreeformTvApplicationComponent.this));
      return instance;
    }

    private OneIdUpsell.Presenter getPresenter() {
      return OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory.provideOneIdUpsellPresenter(oneIdUpsellModule, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }
  }

  private final class OneIdLicensePlateComponentImpl implements OneIdLicensePlateComponent {
    private final OneIdLicensePlateModule oneIdLicensePlateModule;

    private OneIdLicensePlateComponentImpl(OneIdLicensePlateModule oneIdLicensePlateModule) {
      this.oneIdLicensePlateModule = oneIdLicensePlateModule;
    }

    /**
     * Uses the concrete ProfileManager, whereas the OneId account presenter below receives the
     * Profile.Manager view.
     */
    private LicensePlate.Presenter getPresenter() {
      return OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory.provideLicensePlatePresenter(oneIdLicensePlateModule, (OneIdManager) DaggerFreeformTvApplicationComponent.getProvideOneIdManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (ProfileManager) DaggerFreeformTvApplicationComponent.getProfileManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private OneIdLicensePlateFragment injectOneIdLicensePlateFragment(OneIdLicensePlateFragment instance) {
      LicensePlateFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(OneIdLicensePlateFragment fragment) {
      injectOneIdLicensePlateFragment(fragment);
    }
  }

  private final class OneIdAccountComponentImpl implements OneIdAccountComponent {
    private final OneIdAccountModule oneIdAccountModule;

    private OneIdAccountComponentImpl(OneIdAccountModule oneIdAccountModule) {
      this.oneIdAccountModule = oneIdAccountModule;
    }

    private OneIdAccountFragment injectOneIdAccountFragment(OneIdAccountFragment instance) {
      OneIdAccountFragment_MembersInjector.injectPresenter(instance, getPresenter());
      OneIdAccountFragment_MembersInjector.injectActivationRouter(instance, DaggerFreeformTvApplicationComponent.getActivationRouterOf(DaggerFreeformTvApplicationComponent.this));
      return instance;
    }

    /**
     * Takes OneIdManager, the Profile.Manager view, MessageHandler, analytics tracker and the
     * distributor repository typed Authentication.Repository.
     */
    private OneIdAccount.Presenter getPresenter() {
      return OneIdAccountModule_ProvideOneIdAccountPresenterFactory.provideOneIdAccountPresenter(oneIdAccountModule, (OneIdManager) DaggerFreeformTvApplicationComponent.getProvideOneIdManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), DaggerFreeformTvApplicationComponent.getProfileManagerOf(DaggerFreeformTvApplicationComponent.this), (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (Authentication.Repository) DaggerFreeformTvApplicationComponent.getProvideDistributorRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    @Override
    public void inject(OneIdAccountFragment fragment) {
      injectOneIdAccountFragment(fragment);
    }
  }

  private final class TvProviderComponentImpl implements TvProviderComponent {
    private final TvProviderModule tvProviderModule;

    private TvProviderComponentImpl(TvProviderModule tvProviderModule) {
      this.tvProviderModule = tvProviderModule;
    }

    /**
     * The TV provider presenter takes six values, two of them module views built per call: the
     * Authentication.Manager and the activation router.
     */
    private TvProvider.Presenter getPresenter() {
      return TvProviderModule_ProvideTvProviderPresenterFactory.provideTvProviderPresenter(tvProviderModule, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), DaggerFreeformTvApplicationComponent.getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent.this), (DistributorProvider) DaggerFreeformTvApplicationComponent.getDistributorProvider(DaggerFreeformTvApplicationComponent.this).get(), DaggerFreeformTvApplicationComponent.getActivationRouterOf(DaggerFreeformTvApplicationComponent.this), (DeeplinkHandler) DaggerFreeformTvApplicationComponent.getDeeplinkHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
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

  private final class SettingsComponentImpl implements SettingsComponent {
    private final SettingsModule settingsModule;

    private SettingsComponentImpl(SettingsModule settingsModule) {
      this.settingsModule = settingsModule;
    }

    private Settings.Presenter getPresenter() {
      // The settings presenter needs MessageHandler, the shared progress manager and the analytics
      // tracker.
      return SettingsModule_ProvideSettingsPresenterFactory.provideSettingsPresenter(settingsModule, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (VideoProgressManager) DaggerFreeformTvApplicationComponent.getVideoProgressManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }
  }

  private final class HelpComponentImpl implements HelpComponent {
    private final HelpModule helpModule;

    private HelpComponentImpl(HelpModule helpModule) {
      this.helpModule = helpModule;
    }

    private Information.Presenter getPresenter() {
      // Help and About both produce an Information.Presenter set through InformationFragment's
      // injector; Help needs MessageHandler and geo status.
      return HelpModule_ProvideHelpPresenterFactory.provideHelpPresenter(helpModule, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private HelpFragment injectHelpFragment(HelpFragment instance) {
      InformationFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(HelpFragment fragment) {
      injectHelpFragment(fragment);
    }
  }

  private final class AboutComponentImpl implements AboutComponent {
    private final AboutModule aboutModule;

    private AboutComponentImpl(AboutModule aboutModule) {
      this.aboutModule = aboutModule;
    }

    private Information.Presenter getPresenter() {
      // The About presenter adds NielsenManager to the values the Help presenter uses.
      return AboutModule_ProvideAboutPresenterFactory.provideAboutPresenter(aboutModule, (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (NielsenManager) DaggerFreeformTvApplicationComponent.getNielsenManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private AboutFragment injectAboutFragment(AboutFragment instance) {
      InformationFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(AboutFragment fragment) {
      injectAboutFragment(fragment);
    }
  }

  private final class DetailSettingsComponentImpl implements DetailSettingsComponent {
    private final DetailSettingsModule detailSettingsModule;

    private DetailSettingsComponentImpl(DetailSettingsModule detailSettingsModule) {
      this.detailSettingsModule = detailSettingsModule;
    }

    private DetailSettings.Presenter getPresenter() {
      // Five values: notification repository view, local station view, action handler,
      // NielsenManager and analytics tracker.
      return DetailSettingsModule_ProvideDetailSettingPresenterFactory.provideDetailSettingPresenter(detailSettingsModule, (Notification.Repository) DaggerFreeformTvApplicationComponent.getProvideNotificationRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (LocalStation.Repository) DaggerFreeformTvApplicationComponent.getProvideLocalStationRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (NielsenManager) DaggerFreeformTvApplicationComponent.getNielsenManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private DetailSettingsFragment injectDetailSettingsFragment(DetailSettingsFragment instance) {
      DetailSettingsFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(DetailSettingsFragment fragment) {
      injectDetailSettingsFragment(fragment);
    }
  }

  private final class AccountProductComponentImpl implements AccountProductComponent {
    private final AccountProductModule accountProductModule;

    private AccountProductComponentImpl(AccountProductModule accountProductModule) {
      this.accountProductModule = accountProductModule;
    }

    private ErrorHandler getErrorHandler() {
      return new ErrorHandler((MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    /**
     * Eight values plus the module; MessageHandler is passed directly and once more inside the new
     * ErrorHandler.
     */
    private Account.Presenter getPresenter() {
      return AccountProductModule_ProvideAccountProductPresenterFactory.provideAccountProductPresenter(accountProductModule, (AccountProductService) DaggerFreeformTvApplicationComponent.getAccountProductServiceProvider(DaggerFreeformTvApplicationComponent.this).get(), (AppBuildConfig) DaggerFreeformTvApplicationComponent.getProvideBuildConfigProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get(), (LocalStation.Repository) DaggerFreeformTvApplicationComponent.getProvideLocalStationRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (Notification.Repository) DaggerFreeformTvApplicationComponent.getProvideNotificationRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), getErrorHandler(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private AccountProductFragment injectAccountProductFragment(AccountProductFragment instance) {
      BaseAccountFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(AccountProductFragment fragment) {
      injectAccountProductFragment(fragment);
    }
  }

  private final class AccountComponentImpl implements AccountComponent {
    private final AccountModule accountModule;

    private AccountComponentImpl(AccountModule accountModule) {
      this.accountModule = accountModule;
    }

    private Account.Presenter getPresenter() {
      // The account presenter takes build config, geo status, ApiProxy, OneIdManager,
      // MessageHandler and analytics tracker.
      return AccountModule_ProvideAccountPresenterFactory.provideAccountPresenter(accountModule, (AppBuildConfig) DaggerFreeformTvApplicationComponent.getProvideBuildConfigProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get(), (ApiProxy) DaggerFreeformTvApplicationComponent.getProvideApiProxyProvider(DaggerFreeformTvApplicationComponent.this).get(), (OneIdManager) DaggerFreeformTvApplicationComponent.getProvideOneIdManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private AccountFragment injectAccountFragment(AccountFragment instance) {
      BaseAccountFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(AccountFragment fragment) {
      injectAccountFragment(fragment);
    }
  }

  private final class HomeComponentImpl implements HomeComponent {
    private final HomeModule homeModule;

    private HomeComponentImpl(HomeModule homeModule) {
      this.homeModule = homeModule;
    }

    private Content.Presenter getPresenter() {
      // The home presenter takes analytics tracker, ApiProxy, the shared progress manager and the
      // app name string.
      return HomeModule_ProvideHomePresenterFactory.provideHomePresenter(homeModule, (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (ApiProxy) DaggerFreeformTvApplicationComponent.getProvideApiProxyProvider(DaggerFreeformTvApplicationComponent.this).get(), (VideoProgressManager) DaggerFreeformTvApplicationComponent.getVideoProgressManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (String) DaggerFreeformTvApplicationComponent.getProvideAppNameProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private ContentFragment injectContentFragment(ContentFragment instance) {
      ContentFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(ContentFragment fragment) {
      injectContentFragment(fragment);
    }
  }


  private final class SearchComponentAbcImpl implements SearchComponentAbc {
    private final SearchModuleAbc searchModuleAbc;

    private SearchComponentAbcImpl(SearchModuleAbc searchModuleAbc) {
      this.searchModuleAbc = searchModuleAbc;
    }

    private Search.Presenter getPresenter() {
      // Search presenter built from the search service, MessageHandler and analytics tracker each
      // time a fragment is injected.
      return SearchModuleAbc_ProvideSearchPresenterFactory.provideSearchPresenter(searchModuleAbc, (Search.Service) getProvideSearchServiceProvider(DaggerFreeformTvApplicationComponent.this).get(), (MessageHandler) getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    @Override
    public void inject(BaseSearchFragment searchFragment) {
      injectBaseSearchFragment(searchFragment);
    }

    private BaseSearchFragment injectBaseSearchFragment(BaseSearchFragment instance) {
      BaseSearchFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }
  }

  private final class SplashScreenComponentImpl implements SplashScreenComponent {
    private final SplashScreenModule splashScreenModule;

    private SplashScreenComponentImpl(SplashScreenModule splashScreenModuleParam) {
      this.splashScreenModule = splashScreenModuleParam;
    }

    @Override
    public void inject(SplashScreenActivity splashScreenActivity) {
      injectSplashScreenActivity(splashScreenActivity);
    }

    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      // Sets MessageHandler, build config, a new controller and the menu repository, in that
      // order.
      SplashScreenActivity_MembersInjector.injectMessageHandler(instance, (MessageHandler) getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      SplashScreenActivity_MembersInjector.injectBuildConfig(instance, (AppBuildConfig) getProvideBuildConfigProvider(DaggerFreeformTvApplicationComponent.this).get());
      SplashScreenActivity_MembersInjector.injectController(instance, getSplashScreenController());
      SplashScreenActivity_MembersInjector.injectMenuRepository(instance, (MenuRepository) getProvideMenuRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      return instance;
    }

    private SplashScreenController getSplashScreenController() {
      // The controller takes the module plus thirteen values, including the cached main
      // StartupFlow and ReboardingManager and a Navigator built new for this controller.
      return SplashScreenModule_ProvideSplashScreenControllerFactory.provideSplashScreenController(splashScreenModule, (MessageHandler) getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (DeeplinkHandler) getDeeplinkHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (LaunchNumberRepository) getLaunchNumberRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get(), (ApiProxy) getProvideApiProxyProvider(DaggerFreeformTvApplicationComponent.this).get(), (ReboardingManager) getReboardingManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (StartupFlow) getProvideMainStartupFlowProvider(DaggerFreeformTvApplicationComponent.this).get(), getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent.this), (HeroIndexRepository) getProvideHeroIndexRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), getNavigatorOf(DaggerFreeformTvApplicationComponent.this), (DistributorProvider) getDistributorProvider(DaggerFreeformTvApplicationComponent.this).get(), getActivationRouterOf(DaggerFreeformTvApplicationComponent.this));
    }
  }

  /**
   * Builder for the application component.
   */
  public static final class Builder {
    /**
     * All module fields start null; build() replaces unset optional ones with no-argument
     * instances.
     */
    private AnalyticsModule analyticsModule;

    private ApiProxyModule apiProxyModule;

    private ApplicationModule applicationModule;

    private AuthModule authModule;

    private BuildConfigModule buildConfigModule;

    private ConcurrencyMonitoringModule concurrencyMonitoringModule;

    private InteractiveAdsModule interactiveAdsModule;

    private LiveFactoryModule liveFactoryModule;

    private OmnitureClientModule omnitureClientModule;

    private OneIdModule oneIdModule;

    private PlutoChannelsModule plutoChannelsModule;

    private ProductDataModule productDataModule;

    private ServiceModule serviceModule;

    private StartupModule startupModule;

    /**
     * Private, so a Builder comes only from builder().
     */
    private Builder() {
    }

    /**
     * Each setter throws NullPointerException on null and returns this for chaining; calling a
     * setter twice keeps the last module.
     */
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder apiProxyModule(ApiProxyModule apiProxyModule) {
      this.apiProxyModule = Preconditions.checkNotNull(apiProxyModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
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

    /**
     * Checks the argument for null and returns this without storing the module.
     */
    @Deprecated
    public Builder debugSettingsLibraryModule(
        DebugSettingsParentModule debugSettingsLibraryModule) {
      Preconditions.checkNotNull(debugSettingsLibraryModule);
      return this;
    }

    public Builder interactiveAdsModule(InteractiveAdsModule interactiveAdsModule) {
      this.interactiveAdsModule = Preconditions.checkNotNull(interactiveAdsModule);
      return this;
    }

    public Builder liveFactoryModule(LiveFactoryModule liveFactoryModule) {
      this.liveFactoryModule = Preconditions.checkNotNull(liveFactoryModule);
      return this;
    }

    public Builder omnitureClientModule(OmnitureClientModule omnitureClientModule) {
      this.omnitureClientModule = Preconditions.checkNotNull(omnitureClientModule);
      return this;
    }

    public Builder oneIdModule(OneIdModule oneIdModule) {
      this.oneIdModule = Preconditions.checkNotNull(oneIdModule);
      return this;
    }

    public Builder plutoChannelsModule(PlutoChannelsModule plutoChannelsModule) {
      this.plutoChannelsModule = Preconditions.checkNotNull(plutoChannelsModule);
      return this;
    }

    public Builder productDataModule(ProductDataModule productDataModule) {
      this.productDataModule = Preconditions.checkNotNull(productDataModule);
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

    public FreeformTvApplicationComponent build() {
      // applicationModule has no default: build() stops here with an IllegalStateException if it
      // was never set.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // Optional modules left unset get a fresh no-argument instance here.
      if (apiProxyModule == null) {
        this.apiProxyModule = new ApiProxyModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (startupModule == null) {
        this.startupModule = new StartupModule();
      }
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // oneIdModule is also required; since it is checked after applicationModule, a builder
      // missing both reports applicationModule first.
      Preconditions.checkBuilderRequirement(oneIdModule, OneIdModule.class);
      if (liveFactoryModule == null) {
        this.liveFactoryModule = new LiveFactoryModule();
      }
      if (buildConfigModule == null) {
        this.buildConfigModule = new BuildConfigModule();
      }
      if (concurrencyMonitoringModule == null) {
        this.concurrencyMonitoringModule = new ConcurrencyMonitoringModule();
      }
      if (productDataModule == null) {
        this.productDataModule = new ProductDataModule();
      }
      if (plutoChannelsModule == null) {
        this.plutoChannelsModule = new PlutoChannelsModule();
      }
      if (omnitureClientModule == null) {
        this.omnitureClientModule = new OmnitureClientModule();
      }
      if (interactiveAdsModule == null) {
        this.interactiveAdsModule = new InteractiveAdsModule();
      }
      // Fields are not reset, so calling build() again on the same Builder makes a second
      // component sharing these module objects but with separate provider caches.
      return new DaggerFreeformTvApplicationComponent(applicationModule, apiProxyModule, serviceModule, startupModule, authModule, analyticsModule, oneIdModule, liveFactoryModule, buildConfigModule, concurrencyMonitoringModule, productDataModule, plutoChannelsModule, omnitureClientModule, interactiveAdsModule);
    }
  }
}
