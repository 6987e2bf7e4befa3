package com.evtetec.datg.android.abc.common.di;

import android.app.Application;
import android.content.Context;

import com.braze.IBrazeDeeplinkHandler;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideAdvertiserIdProviderFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideAnalyticsTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideBrazeTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideComScoreTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideKochavaAuthTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideKochavaNavigationTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideKochavaTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideKochavaVideoTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideNewRelicConfigurationFactoryFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideNewRelicTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideNielsenTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideOmnitureConfigurationFactoryFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideOmnitureTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule_ProvideOpenMeasurementTrackerFactory;
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.analytics.braze.BrazeTracker;
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreTracker;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker_Factory;
import com.evtetec.datg.android.abc.analytics.kochava.Kochava;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaConfigurationFactory_Factory;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaTracker;
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenConfigurationFactory_Factory;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager_Factory;
import com.evtetec.datg.android.abc.authentication.AdobeEarlyAuthCheck;
import com.evtetec.datg.android.abc.authentication.AdobeEarlyAuthCheck_Factory;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.authentication.repository.AuthenticationRepository;
import com.evtetec.datg.android.abc.authentication.service.AuthenticationService;
import com.evtetec.datg.android.abc.chromecast.Cast;
import com.evtetec.datg.android.abc.chromecast.CastListeningSubject;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.AbcRouter;
import com.evtetec.datg.android.abc.common.AbcRouter_Factory;
import com.evtetec.datg.android.abc.common.AppLifecycleCallback;
import com.evtetec.datg.android.abc.common.ContentAvailabilityChecker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.content.ContentCache_Factory;
import com.evtetec.datg.android.abc.common.di.factory.LiveFactoryModule;
import com.evtetec.datg.android.abc.common.manager.ConnectionManager;
import com.evtetec.datg.android.abc.common.manager.InAppLinkManager;
import com.evtetec.datg.android.abc.common.manager.InAppLinkManager_Factory;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.oneid.OneIdAccessTokenRefresher;
import com.evtetec.datg.android.abc.common.oneid.OneIdAccessTokenRefresher_Factory;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.common.pushnotifications.BrazePushSettings;
import com.evtetec.datg.android.abc.common.pushnotifications.BrazePushSettings_Factory;
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.DistributorRepositoryKyln;
import com.evtetec.datg.android.abc.common.repository.DistributorRepositoryKyln_Factory;
import com.evtetec.datg.android.abc.live.guide.GuideRepository;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;
import com.evtetec.datg.android.abc.reboarding.ReboardingManager_Factory;
import com.evtetec.datg.android.abc.startup.ApiProxy;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;
import com.evtetec.datg.android.abc.startup.steps.AccessEnablerDistributorProvider;
import com.evtetec.datg.android.abc.startup.steps.AccessEnablerDistributorProvider_Factory;
import com.evtetec.datg.android.abc.startup.steps.DistributorProvider;
import com.evtetec.datg.android.geo.CurrentDistributorProvider;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln_Factory;
import com.evtetec.datg.kyln.KylnInternalStorage;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.nebula.pluto.param.FeedbackTicketParams;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager_Factory;
import com.evtetec.dtci.android.debugsettings.DebugSettings;
import com.evtetec.dtci.android.debugsettings.DebugSettingsConfigFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import java.io.File;

import javax.inject.Provider;

/**
 * Holds the application-wide object graph as one Provider per binding. Providers wrapped in
 * DoubleCheck build their value once, on the first get(), and return that same instance
 * afterwards. The bare factory providers build a new object on every get().
 */
public final class DaggerFreeformApplicationComponent implements FreeformApplicationComponent {
  private Provider<AbcRouter> abcRouterProvider;

  private Provider<AccessEnablerDistributorProvider> accessEnablerDistributorProvider;

  private Provider<AdobeEarlyAuthCheck> adobeEarlyAuthCheckProvider;

  private Provider<BrazePushSettings> brazePushSettingsProvider;

  private Provider<DebugSettings> debugSettingsProvider;

  private Provider<DistributorRepositoryKyln> distributorRepositoryKylnProvider;

  private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

  private Provider<HeartbeatTracker> heartbeatTrackerProvider;

  private Provider<InAppLinkManager> inAppLinkManagerProvider;

  private Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider;

  private Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;

  private Provider<NielsenOptOutManager> nielsenOptOutManagerProvider;

  private Provider<OneIdAccessTokenRefresher> oneIdAccessTokenRefresherProvider;

  private Provider<io.reactivex.q<String>> provideAdvertiserIdProvider;

  private Provider<AffiliatesManager> provideAffiliatesManagerProvider;

  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private Provider<ApiProxy> provideApiProxyProvider;

  private Provider<String> provideAppNameProvider;

  private Provider<String> provideApplicationIdProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<AuthenticationRepository> provideAuthenticationRepositoryProvider;

  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  private Provider<Brand> provideBrandProvider;

  private Provider<BrazeTracker> provideBrazeTrackerProvider;

  private Provider<File> provideCacheFileProvider;

  private Provider<KylnInternalStorage> provideCaptioningKylnProvider;

  private Provider<CaptioningRepository> provideCaptioningRepositoryProvider;

  private Provider<CastListeningSubject> provideCastListeningSubjectProvider;

  private Provider<Cast.LiveLoader> provideCastLiveLoadingManagerProvider;

  private Provider<CastManager> provideCastManagerProvider;

  private Provider<String> provideCastReceiverIdProvider;

  private Provider<ComScoreTracker> provideComScoreTrackerProvider;

  private Provider<String> provideComscoreAppNameProvider;

  private Provider<String> provideComscorePublisherProvider;

  private Provider<String> provideConfigBrandProvider;

  private Provider<String> provideConfigUrlProvider;

  private Provider<String> provideConfigVersionProvider;

  private Provider<ConnectionManager> provideConnectionManagerProvider;

  private Provider<ContentAvailabilityChecker> provideContentAvailabilityCheckerProvider;

  private Provider<Content.Manager> provideContentManagerProvider;

  private Provider<Content.Service> provideContentServiceProvider;

  private Provider<Context> provideContextProvider;

  private Provider<CurrentDistributorProvider> provideCurrentDistributorProvider;

  private Provider<OneIdSessionDelegate> provideDIDSessionDelegateProvider;

  private Provider<DeepLinkManager> provideDeepLinkManagerProvider;

  private Provider<String> provideDeepLinkSchemeProvider;

  private Provider<String> provideDefaultLocaleProvider;

  private Provider<String> provideDeviceIdProvider;

  private Provider<DistributorProvider> provideDistributorProvider;

  private Provider<DistributorRepository> provideDistributorRepositoryProvider;

  private Provider<EarlyAuthCheck> provideEarlyAuthCheckProvider;

  private Provider<FeedbackTicketParams.Platform> provideFeedbackTicketPlatformProvider;

  private Provider<GuideRepository> provideGuideRepositoryProvider;

  private Provider<IBrazeDeeplinkHandler> provideIAppboyNavigatorProvider;

  private Provider<Boolean> provideIsDebugProvider;

  private Provider<Boolean> provideIsKindleProvider;

  private Provider<Kochava.AuthTracker> provideKochavaAuthTrackerProvider;

  private Provider<Kochava.NavigationTracker> provideKochavaNavigationTrackerProvider;

  private Provider<KochavaTracker> provideKochavaTrackerProvider;

  private Provider<Kochava.VideoTracker> provideKochavaVideoTrackerProvider;

  private Provider<AppLifecycleCallback> provideLifecycleTrackerProvider;

  private Provider<MarketingPrivacy> provideMarketingPrivacyProvider;

  private Provider<Messages.Manager> provideMessagesManagerProvider;

  private Provider<Messages.Repository> provideMessagesRepositoryProvider;

  private Provider<Navigator> provideNavigatorProvider;

  private Provider<NewRelicConfigurationFactory> provideNewRelicConfigurationFactoryProvider;

  private Provider<String> provideProtocolProvider;

  /**
   * Only wires providers together and never calls get(), so no module method or constructor runs
   * here. Each create() call captures the provider fields as they stand at that moment. A field
   * must therefore be assigned above every line that passes it on. Otherwise a null provider is
   * stored and only fails later, at first use.
   */
  private void initialize(final BuildConfigModule buildConfigModuleParam,
      final AbcModule abcModuleParam, final AnalyticsModule analyticsModuleParam,
      final ApplicationModule applicationModuleParam, final ApiModule apiModuleParam,
      final ManagerModule managerModuleParam, final RepositoryModule repositoryModuleParam,
      final CastModule castModuleParam, final OneIdModule oneIdModuleParam,
      final AuthModule authModuleParam, final NavigationModule navigationModuleParam,
      final LiveFactoryModule liveFactoryModuleParam,
      final DistributorModule distributorModuleParam,
      final ConcurrencyMonitoringModule concurrencyMonitoringModuleParam,
      final MarketingPrivacyModule marketingPrivacyModuleParam) {
    this.providesExpandedFragmentChooserProvider = DoubleCheck.provider(AbcModule_ProvidesExpandedFragmentChooserFactory.create(abcModuleParam));
    this.provideCastReceiverIdProvider = DoubleCheck.provider(BuildConfigModule_ProvideCastReceiverIdFactory.create(buildConfigModuleParam));
    this.provideResourcesProvider = DoubleCheck.provider(ApplicationModule_ProvideResourcesFactory.create(applicationModuleParam));
    this.provideMessagesRepositoryProvider = DoubleCheck.provider(AbcModule_ProvideMessagesRepositoryFactory.create(abcModuleParam));
    // Needs the resources and messages repository providers assigned on the two lines above.
    // Moving it higher would pass nulls.
    this.provideMessagesManagerProvider = DoubleCheck.provider(AbcModule_ProvideMessagesManagerFactory.create(abcModuleParam, provideResourcesProvider, provideMessagesRepositoryProvider));
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
    this.provideAuthenticationServiceProvider = DoubleCheck.provider(AuthModule_ProvideAuthenticationServiceFactory.create(authModuleParam, provideContextProvider));
    this.provideAuthenticationRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAuthenticationRepositoryFactory.create(repositoryModuleParam, provideContextProvider));
    this.providerAuthorizationWorkflowProvider = DoubleCheck.provider(AuthModule_ProviderAuthorizationWorkflowFactory.create(authModuleParam));
    this.provideProtocolProvider = DoubleCheck.provider(BuildConfigModule_ProvideProtocolFactory.create(buildConfigModuleParam));
    this.provideConfigBrandProvider = DoubleCheck.provider(BuildConfigModule_ProvideConfigBrandFactory.create(buildConfigModuleParam));
    this.provideDeviceIdProvider = DoubleCheck.provider(AbcModule_ProvideDeviceIdFactory.create(abcModuleParam, provideContextProvider));
    this.provideConfigVersionProvider = DoubleCheck.provider(BuildConfigModule_ProvideConfigVersionFactory.create(buildConfigModuleParam));
    this.provideIsDebugProvider = DoubleCheck.provider(BuildConfigModule_ProvideIsDebugFactory.create(buildConfigModuleParam));
    // Debug settings depend on the debug build flag. The config URL and the session delegate both
    // read these same settings.
    this.debugSettingsProvider = DoubleCheck.provider(DebugSettingsConfigFactory.create(provideContextProvider, provideIsDebugProvider));
    // The config URL is composed from the protocol, config brand, device id, config version and
    // debug settings. All of these must be assigned above this line.
    this.provideConfigUrlProvider = DoubleCheck.provider(AbcModule_ProvideConfigUrlFactory.create(abcModuleParam, provideContextProvider, provideProtocolProvider, provideConfigBrandProvider, provideDeviceIdProvider, provideConfigVersionProvider, debugSettingsProvider));
    this.provideBrandProvider = DoubleCheck.provider(BuildConfigModule_ProvideBrandFactory.create(buildConfigModuleParam));
    this.provideVersionNameProvider = DoubleCheck.provider(BuildConfigModule_ProvideVersionNameFactory.create(buildConfigModuleParam));
    this.accessEnablerDistributorProvider = DoubleCheck.provider(AccessEnablerDistributorProvider_Factory.create());
    // The distributor provider is reached through the AccessEnabler implementation. Both are
    // singletons, so every consumer sees the same distributor source.
    this.provideDistributorProvider = DoubleCheck.provider(DistributorModule_ProvideDistributorProviderFactory.create(distributorModuleParam, accessEnablerDistributorProvider));
    this.provideStartupServiceProvider = DoubleCheck.provider(ApiModule_ProvideStartupServiceFactory.create(apiModuleParam, provideContextProvider, provideConfigUrlProvider, provideBrandProvider, provideDeviceIdProvider, provideVersionNameProvider, provideDistributorProvider));
    this.provideCaptioningKylnProvider = DoubleCheck.provider(RepositoryModule_ProvideCaptioningKylnFactory.create(repositoryModuleParam, provideContextProvider));
    // One DistributorRepositoryKyln instance backs both the DistributorRepository and the
    // CurrentDistributorProvider bindings. Distributor changes made through one are therefore read
    // by the geo status repository through the other.
    this.distributorRepositoryKylnProvider = DoubleCheck.provider(DistributorRepositoryKyln_Factory.create(provideContextProvider, provideCaptioningKylnProvider));
    this.provideDistributorRepositoryProvider = DoubleCheck.provider(DistributorModule_ProvideDistributorRepositoryFactory.create(distributorModuleParam, distributorRepositoryKylnProvider));
    // The authentication manager pulls in the startup service and the distributor repository. Both
    // must be wired first, which is why the startup and distributor lines sit above it.
    this.provideAuthenticationManagerProvider = DoubleCheck.provider(ManagerModule_ProvideAuthenticationManagerFactory.create(managerModuleParam, provideContextProvider, provideAuthenticationServiceProvider, provideAuthenticationRepositoryProvider, providerAuthorizationWorkflowProvider, provideStartupServiceProvider, provideDistributorRepositoryProvider));
    this.providerAuthenticationWorkflowProvider = DoubleCheck.provider(AuthModule_ProviderAuthenticationWorkflowFactory.create(authModuleParam));
    this.provideUserConfigRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUserConfigRepositoryFactory.create(repositoryModuleParam, provideContextProvider, provideBrandProvider));
    this.provideObserveOnSchedulerProvider = DoubleCheck.provider(RepositoryModule_ProvideObserveOnSchedulerFactory.create(repositoryModuleParam));
    this.provideSubscribeOnSchedulerProvider = DoubleCheck.provider(RepositoryModule_ProvideSubscribeOnSchedulerFactory.create(repositoryModuleParam));
    this.provideVideoProgressRemoteDataSourceProvider = DoubleCheck.provider(RepositoryModule_ProvideVideoProgressRemoteDataSourceFactory.create(repositoryModuleParam, provideObserveOnSchedulerProvider, provideSubscribeOnSchedulerProvider));
    this.provideVideoProgressDaoProvider = DoubleCheck.provider(RepositoryModule_ProvideVideoProgressDaoFactory.create(repositoryModuleParam, provideContextProvider));
    this.provideVideoProgressLocalDataSourceProvider = DoubleCheck.provider(RepositoryModule_ProvideVideoProgressLocalDataSourceFactory.create(repositoryModuleParam, provideVideoProgressDaoProvider, provideSubscribeOnSchedulerProvider));
    // The concrete VideoProgressManager and the module-provided binding built from it are both
    // singletons. Omniture, the profile manager and CastManager take the concrete one, while
    // CastManager also takes the module form.
    this.videoProgressManagerProvider = DoubleCheck.provider(VideoProgressManager_Factory.create(provideVideoProgressRemoteDataSourceProvider, provideVideoProgressLocalDataSourceProvider));
    this.provideVideoProgressManagerProvider = DoubleCheck.provider(ManagerModule_ProvideVideoProgressManagerFactory.create(managerModuleParam, videoProgressManagerProvider));
    this.provideCaptioningRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideCaptioningRepositoryFactory.create(repositoryModuleParam, provideContextProvider, provideCaptioningKylnProvider));
    this.provideCastListeningSubjectProvider = DoubleCheck.provider(ApplicationModule_ProvideCastListeningSubjectFactory.create(applicationModuleParam));
    this.provideProfileRepositoryProvider = DoubleCheck.provider(AbcModule_ProvideProfileRepositoryFactory.create(abcModuleParam, provideContextProvider));
    this.provideDefaultLocaleProvider = DoubleCheck.provider(BuildConfigModule_ProvideDefaultLocaleFactory.create(buildConfigModuleParam));
    // Reuses the distributor repository singleton so that geo status and the distributor
    // repository stay in step.
    this.provideCurrentDistributorProvider = DoubleCheck.provider(DistributorModule_ProvideCurrentDistributorProviderFactory.create(distributorModuleParam, distributorRepositoryKylnProvider));
    this.geoStatusRepositoryKylnProvider = DoubleCheck.provider(GeoStatusRepositoryKyln_Factory.create(provideContextProvider, provideDefaultLocaleProvider, provideCurrentDistributorProvider));
    // The (Provider) casts that follow pass the same geo status singleton wherever a differently
    // typed provider is expected. The unchecked cast means a type mismatch would only surface when
    // the value is used.
    this.provideContentServiceProvider = DoubleCheck.provider(ApiModule_ProvideContentServiceFactory.create(apiModuleParam, provideAuthenticationManagerProvider, provideProfileRepositoryProvider, geoStatusRepositoryKylnProvider));
    this.provideIsKindleProvider = DoubleCheck.provider(ApplicationModule_ProvideIsKindleFactory.create(applicationModuleParam, provideContextProvider));
    this.provideFeedbackTicketPlatformProvider = DoubleCheck.provider(AbcModule_ProvideFeedbackTicketPlatformFactory.create(abcModuleParam, provideIsKindleProvider));
    // ContentManager, the OneID access token refresher and the session delegate depend on each
    // other in a loop. This placeholder lets the session delegate take the content manager
    // provider before the real factory exists. Calling get() on it before setDelegate below throws
    // an exception rather than returning null.
    this.provideContentManagerProvider = new DelegateFactory<Content.Manager>();
    this.provideNewRelicTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideNewRelicTrackerFactory.create(analyticsModuleParam));
    // The advertiser id is exposed as a reactive stream, and Omniture receives that stream rather
    // than a resolved id.
    this.provideAdvertiserIdProvider = DoubleCheck.provider(AnalyticsModule_ProvideAdvertiserIdProviderFactory.create(analyticsModuleParam, provideContextProvider));
    this.adobeEarlyAuthCheckProvider = DoubleCheck.provider(AdobeEarlyAuthCheck_Factory.create(provideAuthenticationManagerProvider));
    this.provideEarlyAuthCheckProvider = DoubleCheck.provider(AuthModule_ProvideEarlyAuthCheckFactory.create(authModuleParam, adobeEarlyAuthCheckProvider));
    this.provideOmnitureTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideOmnitureTrackerFactory.create(analyticsModuleParam, provideContextProvider, videoProgressManagerProvider, provideUserConfigRepositoryProvider, provideBrandProvider, provideAdvertiserIdProvider, provideEarlyAuthCheckProvider));
    this.provideKochavaAuthTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaAuthTrackerFactory.create(analyticsModuleParam));
    this.provideKochavaNavigationTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaNavigationTrackerFactory.create(analyticsModuleParam));
    this.provideKochavaVideoTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaVideoTrackerFactory.create(analyticsModuleParam));
    this.provideKochavaTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideKochavaTrackerFactory.create(analyticsModuleParam, provideKochavaAuthTrackerProvider, provideKochavaNavigationTrackerProvider, provideKochavaVideoTrackerProvider));
    this.provideNielsenTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideNielsenTrackerFactory.create(analyticsModuleParam));
    this.provideAppNameProvider = DoubleCheck.provider(ApplicationModule_ProvideAppNameFactory.create(applicationModuleParam, provideContextProvider));
    // Neither the OneTrust config nor MarketingPrivacy is wrapped in DoubleCheck. Each consumer
    // that resolves them gets its own MarketingPrivacy instance built from a fresh config. The
    // ComScore tracker and CastManager each resolve it once, because they are singletons
    // themselves.
    this.provideOneTrustConfigProvider = MarketingPrivacyModule_ProvideOneTrustConfigFactory.create(marketingPrivacyModuleParam, (Provider) geoStatusRepositoryKylnProvider);
    this.provideMarketingPrivacyProvider = MarketingPrivacyModule_ProvideMarketingPrivacyFactory.create(marketingPrivacyModuleParam, provideOneTrustConfigProvider, provideContextProvider);
    this.provideComScoreTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideComScoreTrackerFactory.create(analyticsModuleParam, provideUserConfigRepositoryProvider, provideBrandProvider, provideAppNameProvider, provideMarketingPrivacyProvider));
    this.provideBrazeTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideBrazeTrackerFactory.create(analyticsModuleParam, provideContextProvider, provideVersionNameProvider, provideAuthenticationManagerProvider));
    this.provideOpenMeasurementTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideOpenMeasurementTrackerFactory.create(analyticsModuleParam));
    // The combined analytics tracker fans out to the seven individual trackers wired above. Each
    // of them must be assigned before this line.
    this.provideAnalyticsTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsTrackerFactory.create(analyticsModuleParam, provideNewRelicTrackerProvider, provideOmnitureTrackerProvider, provideKochavaTrackerProvider, provideNielsenTrackerProvider, provideComScoreTrackerProvider, provideBrazeTrackerProvider, provideOpenMeasurementTrackerProvider));
    this.provideProfileServiceProvider = DoubleCheck.provider(ApiModule_ProvideProfileServiceFactory.create(apiModuleParam));
    this.provideProfileManagerProvider = DoubleCheck.provider(ManagerModule_ProvideProfileManagerFactory.create(managerModuleParam, provideContextProvider, provideProfileRepositoryProvider, provideProfileServiceProvider, videoProgressManagerProvider));
    // Not a singleton. Each resolution builds a new BrazePushSettings from the shared context.
    this.brazePushSettingsProvider = BrazePushSettings_Factory.create(provideContextProvider);
    this.provideOneIdLoginRepositoryProvider = DoubleCheck.provider(OneIdModule_ProvideOneIdLoginRepositoryFactory.create(oneIdModuleParam, provideContextProvider));
    // Second placeholder in the same loop. The session delegate needs the refresher, and the
    // refresher needs the session delegate, so one of them has to exist unresolved for a moment.
    this.oneIdAccessTokenRefresherProvider = new DelegateFactory<OneIdAccessTokenRefresher>();
    // Both placeholders are passed here while still empty. This works only because nothing is
    // resolved during wiring. The session delegate must not be fetched until both setDelegate
    // calls below have run.
    this.provideDIDSessionDelegateProvider = DoubleCheck.provider(OneIdModule_ProvideDIDSessionDelegateFactory.create(oneIdModuleParam, provideContextProvider, provideContentManagerProvider, provideAnalyticsTrackerProvider, provideProfileManagerProvider, brazePushSettingsProvider, provideOneIdLoginRepositoryProvider, provideUserConfigRepositoryProvider, oneIdAccessTokenRefresherProvider, (Provider) geoStatusRepositoryKylnProvider, debugSettingsProvider));
    // The refresher is not wrapped in DoubleCheck, so each get() on this placeholder builds a new
    // OneIdAccessTokenRefresher. Each new refresher shares the single session delegate.
    DelegateFactory.setDelegate(oneIdAccessTokenRefresherProvider, OneIdAccessTokenRefresher_Factory.create(provideDIDSessionDelegateProvider));
    // Closes the loop. The content manager receives the same refresher placeholder the session
    // delegate got, so both end up with a working refresher. A DelegateFactory accepts a delegate
    // only once, so these two calls must not be repeated or reordered against a second assignment.
    DelegateFactory.setDelegate(provideContentManagerProvider, DoubleCheck.provider(ManagerModule_ProvideContentManagerFactory.create(managerModuleParam, provideContextProvider, provideContentServiceProvider, (Provider) geoStatusRepositoryKylnProvider, ContentCache_Factory.create(), provideVersionNameProvider, provideFeedbackTicketPlatformProvider, oneIdAccessTokenRefresherProvider)));
    this.provideAffiliatesManagerProvider = DoubleCheck.provider(ManagerModule_ProvideAffiliatesManagerFactory.create(managerModuleParam, provideStartupServiceProvider, provideDistributorRepositoryProvider, (Provider) geoStatusRepositoryKylnProvider, provideUserConfigRepositoryProvider));
    // The cast live loader uses the content manager placeholder. This is valid only because the
    // delegate was set just above.
    this.provideCastLiveLoadingManagerProvider = DoubleCheck.provider(AbcModule_ProvideCastLiveLoadingManagerFactory.create(abcModuleParam, provideContextProvider, provideBrandProvider, provideContentManagerProvider, provideAffiliatesManagerProvider, provideUserConfigRepositoryProvider));
    // Not a singleton. Each resolution creates a new NielsenOptOutManager.
    this.nielsenOptOutManagerProvider = NielsenOptOutManager_Factory.create(provideContextProvider, provideIsKindleProvider);
    this.provideConnectionManagerProvider = DoubleCheck.provider(ManagerModule_ProvideConnectionManagerFactory.create(managerModuleParam, provideContextProvider, provideUserConfigRepositoryProvider));
    // CastManager is in another loop. CastManager needs the heartbeat tracker, the heartbeat
    // tracker needs the Omniture environment data, and that data needs CastManager. The
    // placeholder is passed into the environment data before the real CastManager factory is set.
    this.provideCastManagerProvider = new DelegateFactory<CastManager>();
    // Receives the CastManager placeholder while it is still empty. It only works because nothing
    // is resolved until the delegate is set further down.
    this.provideOmnitureEnvironmentDataProvider = DoubleCheck.provider(AbcModule_ProvideOmnitureEnvironmentDataFactory.create(abcModuleParam, provideUserConfigRepositoryProvider, (Provider) geoStatusRepositoryKylnProvider, provideContextProvider, provideDistributorRepositoryProvider, provideConnectionManagerProvider, provideAuthenticationManagerProvider, provideProfileManagerProvider, provideCastManagerProvider, provideDIDSessionDelegateProvider));
    // The heartbeat tracker is not a singleton here. Every get() creates a new tracker, but they
    // all share the one Omniture environment data instance.
    this.heartbeatTrackerProvider = HeartbeatTracker_Factory.create(provideBrandProvider, provideVersionNameProvider, provideContextProvider, provideDistributorRepositoryProvider, provideAuthenticationManagerProvider, provideProfileManagerProvider, provideUserConfigRepositoryProvider, provideOmnitureEnvironmentDataProvider);
    this.provideGuideRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideGuideRepositoryFactory.create(repositoryModuleParam));
    // Resolves the CastManager placeholder. Everything in the chain above, up to the navigator,
    // must be wired before this line, because each argument is read from its field right now.
    DelegateFactory.setDelegate(provideCastManagerProvider, DoubleCheck.provider(CastModule_ProvideCastManagerFactory.create(castModuleParam, provideContextProvider, provideCastReceiverIdProvider, provideAuthenticationManagerProvider, providerAuthenticationWorkflowProvider, providerAuthorizationWorkflowProvider, provideUserConfigRepositoryProvider, videoProgressManagerProvider, provideVideoProgressManagerProvider, provideCaptioningRepositoryProvider, provideCastListeningSubjectProvider, provideCastLiveLoadingManagerProvider, nielsenOptOutManagerProvider, heartbeatTrackerProvider, (Provider) geoStatusRepositoryKylnProvider, provideMarketingPrivacyProvider, provideGuideRepositoryProvider)));
    // The router depends on the session delegate, so it is created after the OneID loop is closed.
    this.abcRouterProvider = DoubleCheck.provider(AbcRouter_Factory.create(provideContextProvider, provideDIDSessionDelegateProvider));
    this.provideRouterProvider = DoubleCheck.provider(NavigationModule_ProvideRouterFactory.create(navigationModuleParam, abcRouterProvider));
    this.provideContentAvailabilityCheckerProvider = DoubleCheck.provider(ApiModule_ProvideContentAvailabilityCheckerFactory.create(apiModuleParam, provideAuthenticationManagerProvider, (Provider) geoStatusRepositoryKylnProvider, provideEarlyAuthCheckProvider));
    this.provideApplicationIdProvider = DoubleCheck.provider(BuildConfigModule_ProvideApplicationIdFactory.create(buildConfigModuleParam));
    // Not a singleton. Each navigator or consumer get() creates a new InAppLinkManager, while the
    // analytics tracker and router stay shared.
    this.inAppLinkManagerProvider = InAppLinkManager_Factory.create(provideAnalyticsTrackerProvider, provideContextProvider, provideRouterProvider);
    // The navigator takes CastManager and the content manager, both resolved placeholders by now.
    this.provideNavigatorProvider = DoubleCheck.provider(NavigationModule_ProvideNavigatorFactory.create(navigationModuleParam, provideRouterProvider, provideContentManagerProvider, provideContentAvailabilityCheckerProvider, provideCastManagerProvider, provideAnalyticsTrackerProvider, provideApplicationIdProvider, inAppLinkManagerProvider, provideUserConfigRepositoryProvider, provideProfileManagerProvider, (Provider) geoStatusRepositoryKylnProvider, provideAuthenticationManagerProvider));
    this.provideDeepLinkSchemeProvider = DoubleCheck.provider(AbcModule_ProvideDeepLinkSchemeFactory.create(abcModuleParam, provideContextProvider));
    this.provideApiProxyProvider = DoubleCheck.provider(ApiModule_ProvideApiProxyFactory.create(apiModuleParam, provideAuthenticationManagerProvider, (Provider) geoStatusRepositoryKylnProvider));
    // The deep link manager sits on top of the navigator and API proxy. The Braze deep link
    // handler and the Kochava config below depend on it, so it must come first.
    this.provideDeepLinkManagerProvider = DoubleCheck.provider(AbcModule_ProvideDeepLinkManagerFactory.create(abcModuleParam, provideContextProvider, provideNavigatorProvider, provideUserConfigRepositoryProvider, provideDeepLinkSchemeProvider, provideApiProxyProvider));
    this.provideIAppboyNavigatorProvider = DoubleCheck.provider(ApplicationModule_ProvideIAppboyNavigatorFactory.create(applicationModuleParam, provideDeepLinkManagerProvider));
    // The cache file is looked up again on every get(). The Rocket client below is a singleton, so
    // it reads the file only once, when it is first built.
    this.provideCacheFileProvider = ApplicationModule_ProvideCacheFileFactory.create(applicationModuleParam, provideContextProvider);
    this.provideRocketClientProvider = DoubleCheck.provider(ApplicationModule_ProvideRocketClientFactory.create(applicationModuleParam, provideCacheFileProvider));
    this.provideLifecycleTrackerProvider = DoubleCheck.provider(ApplicationModule_ProvideLifecycleTrackerFactory.create(applicationModuleParam, provideUserConfigRepositoryProvider, provideAuthenticationManagerProvider));
    this.reboardingManagerProvider = DoubleCheck.provider(ReboardingManager_Factory.create(provideBrandProvider, provideContextProvider, provideDIDSessionDelegateProvider));
    this.provideNewRelicIdProvider = DoubleCheck.provider(BuildConfigModule_ProvideNewRelicIdFactory.create(buildConfigModuleParam));
    this.provideNewRelicConfigurationFactoryProvider = DoubleCheck.provider(AnalyticsModule_ProvideNewRelicConfigurationFactoryFactory.create(analyticsModuleParam, provideContextProvider, provideNewRelicIdProvider));
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));
    // The Omniture configuration shares the environment data instance with the heartbeat trackers.
    this.provideOmnitureConfigurationFactoryProvider = DoubleCheck.provider(AnalyticsModule_ProvideOmnitureConfigurationFactoryFactory.create(analyticsModuleParam, provideApplicationProvider, provideOmnitureEnvironmentDataProvider, provideVersionNameProvider, provideBrandProvider));
    this.kochavaConfigurationFactoryProvider = DoubleCheck.provider(KochavaConfigurationFactory_Factory.create(provideContextProvider, provideDeepLinkManagerProvider, provideIsDebugProvider));
    this.nielsenConfigurationFactoryProvider = DoubleCheck.provider(NielsenConfigurationFactory_Factory.create(provideContextProvider, provideVersionNameProvider, provideUserConfigRepositoryProvider, provideIsDebugProvider));
    this.provideComscoreAppNameProvider = DoubleCheck.provider(AbcModule_ProvideComscoreAppNameFactory.create(abcModuleParam, provideContextProvider));
    this.provideComscorePublisherProvider = DoubleCheck.provider(AbcModule_ProvideComscorePublisherFactory.create(abcModuleParam, provideContextProvider));
  }

}
