package com.evtetec.datg.android.abc.common.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.braze.IBrazeDeeplinkHandler;
import com.evtetec.datg.android.abc.analytics.AnalyticsConfigurationService;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule;
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch;
import com.evtetec.datg.android.abc.analytics.braze.BrazeConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.braze.BrazeTracker;
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreTracker;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.abc.analytics.kochava.Kochava;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaTracker;
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicTracker;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenTracker;
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureTracker;
import com.evtetec.datg.android.abc.analytics.openmeasurement.OpenMeasurementConfigurationFactory;
import com.evtetec.datg.android.abc.authentication.AdobeEarlyAuthCheck;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.authentication.repository.AuthenticationRepository;
import com.evtetec.datg.android.abc.authentication.service.AuthenticationService;
import com.evtetec.datg.android.abc.chromecast.Cast;
import com.evtetec.datg.android.abc.chromecast.CastListeningSubject;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.chromecast.controller.CastVideoProgressManager;
import com.evtetec.datg.android.abc.common.AbcRouter;
import com.evtetec.datg.android.abc.common.AppLifecycleCallback;
import com.evtetec.datg.android.abc.common.ContentAvailabilityChecker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.Router;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.di.factory.LiveFactoryModule;
import com.evtetec.datg.android.abc.common.manager.ConnectionManager;
import com.evtetec.datg.android.abc.common.manager.InAppLinkManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.oneid.OneIdAccessTokenRefresher;
import com.evtetec.datg.android.abc.common.oneid.OneIdLoginStatusRepository;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.common.pushnotifications.BrazePushSettings;
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector;
import com.evtetec.datg.android.abc.common.repository.AppConfigRepository;
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.DistributorRepositoryKyln;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker;
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler;
import com.evtetec.datg.android.abc.live.guide.GuideRepository;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapter;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapterLegacy;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;
import com.evtetec.datg.android.abc.more.ProfileMessagesRepository;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;
import com.evtetec.datg.android.abc.privacy.onetrust.OneTrustParams;
import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.abc.reboarding.ReboardingManager;
import com.evtetec.datg.android.abc.signin.DistributorProviderService;
import com.evtetec.datg.android.abc.signin.ProviderService;
import com.evtetec.datg.android.abc.startup.ApiProxy;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;
import com.evtetec.datg.android.abc.startup.steps.AccessEnablerDistributorProvider;
import com.evtetec.datg.android.abc.startup.steps.DistributorProvider;
import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.android.geo.CurrentDistributorProvider;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln;
import com.evtetec.datg.groot.omniture.OmnitureConfiguration;
import com.evtetec.datg.kyln.KylnInternalStorage;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.nebula.pluto.param.FeedbackTicketParams;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.AYSWManager;
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform;
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementTracker;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;
import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDao;
import com.evtetec.datg.rocket.DefaultRocketClient;
import com.evtetec.dtci.android.debugsettings.DebugSettings;

import java.io.File;

import javax.inject.Provider;

/**
 * Implements FreeformApplicationComponent by holding one javax.inject.Provider per binding the
 * component exposes or needs. Each Provider's get() is the only way an instance is obtained here.
 * Whether a call returns a shared instance or a new one depends on how that Provider was built,
 * not on this field.
 */
public final class DaggerFreeformApplicationComponent implements FreeformApplicationComponent {
  /**
   * Only this module and abcModule are kept as final fields. The other module arguments reach the
   * two initialize methods and are not stored by the constructor, so a change that needs another
   * module after construction must add a field for it.
   */
  private final MarketingPrivacyModule marketingPrivacyModule;

  private final AbcModule abcModule;

  /**
   * The Provider fields are not final because they are assigned in initialize and initialize2
   * rather than in the constructor itself. Each one is null until the initialize method that sets
   * it has run.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  /**
   * Several bindings share the type Provider<String>, such as application id, version name, app
   * name and the Comscore values. Only the field name tells them apart, so the compiler will not
   * catch two of them being swapped.
   */
  private Provider<String> provideApplicationIdProvider;

  private Provider<String> provideVersionNameProvider;

  private Provider<NewRelicConfigurationFactory> provideNewRelicConfigurationFactoryProvider;

  private Provider<Brand> provideBrandProvider;

  private Provider<OneTrustParams> provideOneTrustConfigProvider;

  private Provider<Messages.Manager> provideMessagesManagerProvider;

  private Provider<Navigator> provideNavigatorProvider;

  private Provider<ApiProxy> provideApiProxyProvider;

  private Provider<ContentAvailabilityChecker> provideContentAvailabilityCheckerProvider;

  private Provider<InAppLinkManager> inAppLinkManagerProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

  private Provider<DistributorRepository> provideDistributorRepositoryProvider;

  private Provider<Startup.Service> provideStartupServiceProvider;

  private Provider<DistributorRepositoryKyln> distributorRepositoryKylnProvider;

  private Provider<DebugSettings> debugSettingsProvider;

  private Provider<FeedbackTicketParams.Platform> provideFeedbackTicketPlatformProvider;

  private Provider<ConnectionManager> provideConnectionManagerProvider;

  private Provider<DefaultRocketClient> provideRocketClientProvider;

  private Provider<PlayerCreationErrorHandler> providePlayerCreationErrorHandlerProvider;

  private Provider<ExternalDisplayChecker> provideExternalDisplayCheckerProvider;

  private Provider<String> provideSearchContentProvider;

  private Provider<Messages.Repository> provideMessagesRepositoryProvider;

  private Provider<MarketingPrivacy> provideMarketingPrivacyProvider;

  private Provider<String> provideAppNameProvider;

  private Provider<String> provideComscoreAppNameProvider;

  private Provider<String> provideComscorePublisherIdProvider;

  private Provider<String> provideComscorePublisherSecretProvider;

  private Provider<String> provideComscorePublisherProvider;

  private Provider<String> provideDefaultLocaleProvider;

  private Provider<IBrazeDeeplinkHandler> provideIAppboyNavigatorProvider;

  private Provider<HeartbeatConfigurationFactory> heartbeatConfigurationFactoryProvider;

  private Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;

  private Provider<NielsenOptOutManager> nielsenOptOutManagerProvider;

  private Provider<OmnitureConfigurationFactory> provideOmnitureConfigurationFactoryProvider;

  private Provider<OmnitureConfiguration.EnvironmentData> provideOmnitureEnvironmentDataProvider;

  private Provider<OpenMeasurementConfigurationFactory> provideOpenMeasurementConfigurationFactoryProvider;

  private Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider;

  private Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider;

  private Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider;

  private Provider<BrazePushSettings> brazePushSettingsProvider;

  private Provider<AnalyticsConfigurationService> provideAnalyticsConfigurationServiceProvider;

  private Provider<Cast.LiveLoader> provideCastLiveLoadingManagerProvider;

  private Provider<CastListeningSubject> provideCastListeningSubjectProvider;

  private Provider<String> provideDeepLinkSchemeProvider;

  private Provider<DeepLinkManager> provideDeepLinkManagerProvider;

  private Provider<CastManager> provideCastManagerProvider;

  private Provider<ReboardingManager> reboardingManagerProvider;

  private Provider<AudioChangeDetector> provideAudioChangeDetectorProvider;

  /**
   * provideIsDebugProvider and provideIsKindleProvider are both Provider<Boolean>. Passing one
   * where the other is expected still compiles, so keep their names and uses aligned.
   */
  private Provider<Boolean> provideIsDebugProvider;

  private Provider<String> provideProtocolProvider;

  private Provider<String> provideConfigUrlProvider;

  private Provider<Boolean> provideIsKindleProvider;

  private Provider<String> provideDeviceIdProvider;

  private Provider<OneIdAccessTokenRefresher> oneIdAccessTokenRefresherProvider;

  private Provider<OneIdSessionDelegate> provideDIDSessionDelegateProvider;

  private Provider<OneIdLoginStatusRepository> provideOneIdLoginRepositoryProvider;

  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  private Provider<ProviderService> provideProviderServiceProvider;

  private Provider<DistributorProviderService> distributorProviderServiceProvider;

  private Provider<DistributorProvider> provideDistributorProvider;

  private Provider<AccessEnablerDistributorProvider> accessEnablerDistributorProvider;

  private Provider<EarlyAuthCheck> provideEarlyAuthCheckProvider;

  private Provider<AppConfigRepository> provideAppConfigRepositoryProvider;

  private Provider<AuthenticationRepository> provideAuthenticationRepositoryProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private Provider<NewRelicTracker> provideNewRelicTrackerProvider;

  private Provider<AnalyticsWatch> provideAnalyticsWatchProvider;

  private Provider<NielsenTracker> provideNielsenTrackerProvider;

  private Provider<HeartbeatTracker> heartbeatTrackerProvider;

  private Provider<OmnitureTracker> provideOmnitureTrackerProvider;

  private Provider<OpenMeasurementTracker> provideOpenMeasurementTrackerProvider;

  private Provider<BrazeTracker> provideBrazeTrackerProvider;

  private Provider<KochavaTracker> provideKochavaTrackerProvider;

  private Provider<ComScoreTracker> provideComScoreTrackerProvider;

  private Provider<GuideRepository> provideGuideRepositoryProvider;

  private Provider<Profile.Service> provideProfileServiceProvider;

  private Provider<Profile.Manager> provideProfileManagerProvider;

  private Provider<Profile.Repository> provideProfileRepositoryProvider;

  private Provider<AppLifecycleCallback> provideLifecycleTrackerProvider;

  private Provider<AbcRouter> abcRouterProvider;

  private Provider<Router> provideRouterProvider;

  private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

  private Provider<AuthorizationWorkflow> providerAuthorizationWorkflowProvider;

  private Provider<AffiliatesManager> provideAffiliatesManagerProvider;

  private Provider<File> provideCacheFileProvider;

  private Provider<Kochava.AuthTracker> provideKochavaAuthTrackerProvider;

  private Provider<Kochava.NavigationTracker> provideKochavaNavigationTrackerProvider;

  private Provider<Kochava.VideoTracker> provideKochavaVideoTrackerProvider;

  private Provider<String> provideCastReceiverIdProvider;

  private Provider<String> provideNewRelicIdProvider;

  private Provider<String> provideAdobeConcurrencyIdProvider;

  private Provider<ApplicationPlatform> provideAdobeConcurrencyApplicationPlatformProvider;

  private Provider<AdobeConcurrencyMonitoringManager> adobeConcurrencyMonitoringManagerProvider;

  private Provider<AdobeEarlyAuthCheck> adobeEarlyAuthCheckProvider;

  private Provider<ProfileMessagesRepository> profileMessagesRepositoryProvider;

  /**
   * The element type is used exactly as written. It is a reactive source of the advertiser id
   * rather than a plain String.
   */
  private Provider<io.reactivex.q<String>> provideAdvertiserIdProvider;

  /**
   * This observeOn scheduler has the same type as provideSubscribeOnSchedulerProvider. Mixing them
   * up would move work or callbacks onto the wrong thread without any type error.
   */
  private Provider<io.reactivex.Scheduler> provideObserveOnSchedulerProvider;

  private Provider<Cast.ExpandedFragmentChooser> providesExpandedFragmentChooserProvider;

  private Provider<LiveScheduleExpandAdapterLegacy.Factory> provideLiveScheduleExpandLegacyAdapterFactoryProvider;

  private Provider<VideoProgressDao> provideVideoProgressDaoProvider;

  /**
   * The remote and local video progress sources share the type VideoProgressDataSource and differ
   * only by field name. The consumer that takes both must receive them in the order it expects.
   */
  private Provider<VideoProgressDataSource> provideVideoProgressRemoteDataSourceProvider;

  private Provider<VideoProgressDataSource> provideVideoProgressLocalDataSourceProvider;

  private Provider<CastVideoProgressManager> provideVideoProgressManagerProvider;

  /**
   * The subscribeOn scheduler is kept separate from the observeOn one above, even though they
   * share a type.
   */
  private Provider<io.reactivex.Scheduler> provideSubscribeOnSchedulerProvider;

  private Provider<LiveScheduleExpandAdapter.Factory> provideLiveScheduleExpandAdapterFactoryProvider;

  private Provider<UserConfigRepository> provideUserConfigRepositoryProvider;

  private Provider<Content.Manager> provideContentManagerProvider;

  private Provider<Content.Service> provideContentServiceProvider;

  private Provider<VideoProgressManager> videoProgressManagerProvider;

  private Provider<AYSWManager> providesAYSWManagerProvider;

  private Provider<CaptioningRepository> provideCaptioningRepositoryProvider;

  private Provider<KylnInternalStorage> provideCaptioningKylnProvider;

  private Provider<CurrentDistributorProvider> provideCurrentDistributorProvider;

  private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;

  /**
   * The config brand and config version are plain Strings, kept apart from the Brand model held in
   * provideBrandProvider.
   */
  private Provider<String> provideConfigBrandProvider;

  private Provider<String> provideConfigVersionProvider;

  /**
   * The constructor is private, so instances can only be created from inside this class. It takes
   * every module up front, and none of them is checked for null here.
   */
  private DaggerFreeformApplicationComponent(
      BuildConfigModule buildConfigModuleParam, AbcModule abcModuleParam,
      AnalyticsModule analyticsModuleParam, ApplicationModule applicationModuleParam,
      ApiModule apiModuleParam, ManagerModule managerModuleParam,
      RepositoryModule repositoryModuleParam, CastModule castModuleParam,
      OneIdModule oneIdModuleParam, AuthModule authModuleParam,
      NavigationModule navigationModuleParam, LiveFactoryModule liveFactoryModuleParam,
      DistributorModule distributorModuleParam,
      ConcurrencyMonitoringModule concurrencyMonitoringModuleParam,
      MarketingPrivacyModule marketingPrivacyModuleParam) {
    // The two module fields are assigned before either initialize method runs. Any Provider built
    // during initialization that reads these fields therefore sees them already set.
    this.marketingPrivacyModule = marketingPrivacyModuleParam;
    this.abcModule = abcModuleParam;
    // initialize assigns the first group of Provider fields. It runs first, so every field it sets
    // is already non-null when initialize2 starts.
    initialize(buildConfigModuleParam, abcModuleParam, analyticsModuleParam, applicationModuleParam, apiModuleParam, managerModuleParam, repositoryModuleParam, castModuleParam, oneIdModuleParam, authModuleParam, navigationModuleParam, liveFactoryModuleParam, distributorModuleParam, concurrencyMonitoringModuleParam, marketingPrivacyModuleParam);
    // initialize2 runs second and receives the same module arguments. A Provider built here may
    // depend on fields assigned in initialize, so the two calls must stay in this order. A binding
    // whose dependency is created only in initialize2 must itself be created after that
    // dependency.
    initialize2(buildConfigModuleParam, abcModuleParam, analyticsModuleParam, applicationModuleParam, apiModuleParam, managerModuleParam, repositoryModuleParam, castModuleParam, oneIdModuleParam, authModuleParam, navigationModuleParam, liveFactoryModuleParam, distributorModuleParam, concurrencyMonitoringModuleParam, marketingPrivacyModuleParam);
  }

}
