package com.evtetec.datg.android.abc.common.di;
import android.content.Context;
import android.content.res.Resources;

import com.braze.IBrazeDeeplinkHandler;
import com.evtetec.datg.android.abc.BaseApplication;
import com.evtetec.datg.android.abc.BaseApplication_MembersInjector;
import com.evtetec.datg.android.abc.analytics.AnalyticsConfigurationService;
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager;
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.chromecast.Cast;
import com.evtetec.datg.android.abc.chromecast.CastListeningSubject;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.AppLifecycleCallback;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.manager.ConnectionManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.common.pushnotifications.BrazePushSettings;
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector;
import com.evtetec.datg.android.abc.common.repository.AppConfigRepository;
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker;
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControl;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlComponent;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlModule;
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.ParentalControlModule_ProvideParentalControlPresenterFactory;
import com.evtetec.datg.android.abc.live.guide.GuideRepository;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapter;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapterLegacy;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventComponent;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventModule;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;
import com.evtetec.datg.android.abc.more.ProfileMessagesRepository;
import com.evtetec.datg.android.abc.onboarding.OnboardingComponent;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogComponent;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogModule;
import com.evtetec.datg.android.abc.onboarding.OnboardingModule;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;
import com.evtetec.datg.android.abc.privacy.onetrust.OneTrustParams;
import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.abc.reboarding.ReboardingComponent;
import com.evtetec.datg.android.abc.reboarding.ReboardingManager;
import com.evtetec.datg.android.abc.reboarding.ReboardingModule;
import com.evtetec.datg.android.abc.signin.ProviderService;
import com.evtetec.datg.android.abc.signin.SignInSuccessComponent;
import com.evtetec.datg.android.abc.signin.SignInSuccessModule;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionComponent;
import com.evtetec.datg.android.abc.signin.country.CountrySelectionModule;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;
import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.AYSWManager;
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementTracker;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;
import com.evtetec.datg.rocket.DefaultRocketClient;
import com.evtetec.dtci.android.debugsettings.DebugSettings;
import com.evtetec.dtci.android.debugsettings.DebugSettingsFragment;
import com.evtetec.dtci.android.debugsettings.DebugSettingsFragmentMembersInjector;
import com.evtetec.dtci.android.debugsettings.DebugSettingsModule;
import com.evtetec.dtci.android.debugsettings.DebugSettingsPresenter;
import com.evtetec.dtci.android.debugsettings.DebugSettingsPresenterFactory;
import com.evtetec.dtci.android.debugsettings.DebugSettingsSubcomponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Completable;

import javax.inject.Provider;

/**
 * Application-wide injection graph. Each dependency sits behind a Provider field, and the inner
 * subcomponent classes read these fields through the outer instance, so every subcomponent shares
 * the parent's bindings instead of building its own copies.
 */
public  final class DaggerFreeformApplicationComponent implements FreeformApplicationComponent {
  private Provider<DebugSettings> debugSettingsProvider;

  private Provider<Brand> provideBrandProvider;

  private Provider<AnalyticsConfigurationService> provideAnalyticsConfigurationServiceProvider;

  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private Provider<AYSWManager> providesAYSWManagerProvider;

  private Provider<AnalyticsWatch> provideAnalyticsWatchProvider;

  private Provider<AppConfigRepository> provideAppConfigRepositoryProvider;

  private Provider<CaptioningRepository> provideCaptioningRepositoryProvider;

  private Provider<MarketingPrivacy> provideMarketingPrivacyProvider;

  private Provider<DistributorRepository> provideDistributorRepositoryProvider;

  private Provider<DeepLinkManager> provideDeepLinkManagerProvider;

  private Provider<AuthorizationWorkflow> providerAuthorizationWorkflowProvider;

  private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<ProviderService> provideProviderServiceProvider;

  /**
   * Several String bindings (version name, search content, cast receiver id, locale, app name)
   * share one type. Each has its own provider field, so they must never be swapped when wiring or
   * reading them.
   */
  private Provider<String> provideVersionNameProvider;

  private Provider<ConnectionManager> provideConnectionManagerProvider;

  private Provider<PlayerCreationErrorHandler> providePlayerCreationErrorHandlerProvider;

  private Provider<String> provideSearchContentProvider;

  private Provider<NewRelicConfigurationFactory> provideNewRelicConfigurationFactoryProvider;

  private Provider<DefaultRocketClient> provideRocketClientProvider;

  private Provider<AffiliatesManager> provideAffiliatesManagerProvider;

  private Provider<GuideRepository> provideGuideRepositoryProvider;

  private Provider<VideoProgressDataSource> provideVideoProgressLocalDataSourceProvider;

  private Provider<UserConfigRepository> provideUserConfigRepositoryProvider;

  private Provider<BrazePushSettings> brazePushSettingsProvider;

  private Provider<Messages.Manager> provideMessagesManagerProvider;

  private Provider<Messages.Repository> provideMessagesRepositoryProvider;

  private Provider<VideoProgressManager> videoProgressManagerProvider;

  private Provider<HeartbeatTracker> heartbeatTrackerProvider;

  private Provider<NielsenOptOutManager> nielsenOptOutManagerProvider;

  private Provider<ProfileMessagesRepository> profileMessagesRepositoryProvider;

  private Provider<Profile.Manager> provideProfileManagerProvider;

  private Provider<LiveScheduleExpandAdapterLegacy.Factory> provideLiveScheduleExpandLegacyAdapterFactoryProvider;

  private Provider<LiveScheduleExpandAdapter.Factory> provideLiveScheduleExpandAdapterFactoryProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<AudioChangeDetector> provideAudioChangeDetectorProvider;

  private Provider<Navigator> provideNavigatorProvider;

  private Provider<String> provideCastReceiverIdProvider;

  private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

  private Provider<Cast.ExpandedFragmentChooser> providesExpandedFragmentChooserProvider;

  private Provider<CastManager> provideCastManagerProvider;

  private Provider<CastListeningSubject> provideCastListeningSubjectProvider;

  /**
   * Two separate Boolean providers. Keep them distinct, since getIsDebugProvider and
   * getIsKindleProvider each return their own field.
   */
  private Provider<Boolean> provideIsDebugProvider;

  private Provider<Boolean> provideIsKindleProvider;

  private Provider<IBrazeDeeplinkHandler> provideIAppboyNavigatorProvider;

  private Provider<ReboardingManager> reboardingManagerProvider;

  @Override
  public SignInSuccessComponent plus(SignInSuccessModule module) {
    // Every plus(...) rejects a null module with NullPointerException before constructing
    // anything. Each call returns a new subcomponent, so any bindings memoized inside it live only
    // as long as that instance.
    Preconditions.checkNotNull(module);
    return new SignInSuccessComponentImpl(module);
  }

  @Override
  public ReboardingComponent plus(ReboardingModule module) {
    Preconditions.checkNotNull(module);
    return new ReboardingComponentImpl(module);
  }

  @Override
  public OnboardingComponent plus(OnboardingModule module) {
    Preconditions.checkNotNull(module);
    return new OnboardingComponentImpl(module);
  }

  @Override
  public OnboardingDialogComponent plus(OnboardingDialogModule module) {
    Preconditions.checkNotNull(module);
    return new OnboardingDialogComponentImpl(module);
  }

  @Override
  public CountrySelectionComponent plus(CountrySelectionModule module) {
    Preconditions.checkNotNull(module);
    return new CountrySelectionComponentImpl(module);
  }

  @Override
  public LiveEventComponent plus(LiveEventModule module) {
    Preconditions.checkNotNull(module);
    return new LiveEventComponentImpl(module);
  }

  @Override
  public ParentalControlComponent plus(ParentalControlModule module) {
    Preconditions.checkNotNull(module);
    return new ParentalControlComponentImpl(module);
  }

  /**
   * Declared after the plus(...) methods, but these fields belong to the same graph and are read
   * through the static accessors below in the same way.
   */
  private Provider<EarlyAuthCheck> provideEarlyAuthCheckProvider;

  private Provider<ExternalDisplayChecker> provideExternalDisplayCheckerProvider;

  private Provider<String> provideDefaultLocaleProvider;

  private Provider<String> provideAppNameProvider;

  private Provider<OneIdSessionDelegate> provideDIDSessionDelegateProvider;

  private Provider<AppLifecycleCallback> provideLifecycleTrackerProvider;

  private Provider<Content.Manager> provideContentManagerProvider;

  private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;

  private Provider<Startup.Service> provideStartupServiceProvider;

  private Provider<OmnitureTracker> provideOmnitureTrackerProvider;

  private Provider<OpenMeasurementTracker> provideOpenMeasurementTrackerProvider;

  /**
   * abcModule is used directly, not through a provider, for the Completable binding. It is final,
   * so the module cannot be swapped after construction.
   */
  private final AbcModule abcModule;

  /**
   * Used directly by getOneTrustParams() and getMarketingPrivacy(), which is why neither of those
   * bindings is cached.
   */
  private final MarketingPrivacyModule marketingPrivacyModule;

  /**
   * These static accessors hand out the Provider field itself, read at the moment of the call, not
   * a resolved value. Callers invoke get() themselves. The raw Provider return type means the
   * element type is not checked at the call site.
   */
  static Provider getEarlyAuthCheckProvider(DaggerFreeformApplicationComponent component) {
    return component.provideEarlyAuthCheckProvider;
  }

  static Provider getExternalDisplayCheckerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideExternalDisplayCheckerProvider;
  }

  static Provider getGuideRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideGuideRepositoryProvider;
  }

  static Provider getIsDebugProvider(DaggerFreeformApplicationComponent component) {
    return component.provideIsDebugProvider;
  }

  static Provider getIsKindleProvider(DaggerFreeformApplicationComponent component) {
    return component.provideIsKindleProvider;
  }

  static Provider getLifecycleTrackerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideLifecycleTrackerProvider;
  }

  static Provider getLiveScheduleExpandAdapterFactoryProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideLiveScheduleExpandAdapterFactoryProvider;
  }

  static Provider getLiveScheduleExpandLegacyAdapterFactoryProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideLiveScheduleExpandLegacyAdapterFactoryProvider;
  }

  static Provider getMarketingPrivacyProvider(DaggerFreeformApplicationComponent component) {
    return component.provideMarketingPrivacyProvider;
  }

  static Provider getMessagesManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideMessagesManagerProvider;
  }

  static Provider getMessagesRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideMessagesRepositoryProvider;
  }

  static Provider getNavigatorProvider(DaggerFreeformApplicationComponent component) {
    return component.provideNavigatorProvider;
  }

  static Provider getNewRelicConfigurationFactoryProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideNewRelicConfigurationFactoryProvider;
  }

  static Provider getOmnitureTrackerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideOmnitureTrackerProvider;
  }

  static Provider getOpenMeasurementTrackerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideOpenMeasurementTrackerProvider;
  }

  static Provider getPlayerCreationErrorHandlerProvider(
      DaggerFreeformApplicationComponent component) {
    return component.providePlayerCreationErrorHandlerProvider;
  }

  static Provider getProfileManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideProfileManagerProvider;
  }

  static Provider getProviderServiceProvider(DaggerFreeformApplicationComponent component) {
    return component.provideProviderServiceProvider;
  }

  static Provider getResourcesProvider(DaggerFreeformApplicationComponent component) {
    return component.provideResourcesProvider;
  }

  static Provider getSearchContentProvider(DaggerFreeformApplicationComponent component) {
    return component.provideSearchContentProvider;
  }

  static Provider getStartupServiceProvider(DaggerFreeformApplicationComponent component) {
    return component.provideStartupServiceProvider;
  }

  static Provider getUserConfigRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideUserConfigRepositoryProvider;
  }

  static Provider getVersionNameProvider(DaggerFreeformApplicationComponent component) {
    return component.provideVersionNameProvider;
  }

  static Provider getVideoProgressLocalDataSourceProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideVideoProgressLocalDataSourceProvider;
  }

  static Provider getAuthenticationWorkflowProvider(DaggerFreeformApplicationComponent component) {
    return component.providerAuthenticationWorkflowProvider;
  }

  static Provider getAuthorizationWorkflowProvider(DaggerFreeformApplicationComponent component) {
    return component.providerAuthorizationWorkflowProvider;
  }

  static Provider getBrazePushSettingsProvider(DaggerFreeformApplicationComponent component) {
    return component.brazePushSettingsProvider;
  }

  static Provider getAYSWManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.providesAYSWManagerProvider;
  }

  static Provider getDebugSettingsProvider(DaggerFreeformApplicationComponent component) {
    return component.debugSettingsProvider;
  }

  static Provider getReboardingManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.reboardingManagerProvider;
  }

  /**
   * Entry point for assembling the component. The modules it supplies end up in the final fields
   * above.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Exposes the provider typed by the concrete Kyln class, while geoStatusRepository() returns the
   * same provider's value as the interface.
   */
  static Provider getGeoStatusRepositoryKylnProvider(DaggerFreeformApplicationComponent component) {
    return component.geoStatusRepositoryKylnProvider;
  }

  static Provider getVideoProgressManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.videoProgressManagerProvider;
  }

  static Provider getHeartbeatTrackerProvider(DaggerFreeformApplicationComponent component) {
    return component.heartbeatTrackerProvider;
  }

  /**
   * Package-level access to the private marketing privacy builder. Every call constructs a new
   * MarketingPrivacy, as getMarketingPrivacy() does.
   */
  static MarketingPrivacy marketingPrivacyOf(DaggerFreeformApplicationComponent component) {
    return component.getMarketingPrivacy();
  }

  static Provider getNielsenOptOutManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.nielsenOptOutManagerProvider;
  }

  /**
   * Package-level access to getNamedCompletable(). Each call yields a new Completable.
   */
  static Completable namedCompletableOf(DaggerFreeformApplicationComponent component) {
    return component.getNamedCompletable();
  }

  static Provider getProfileMessagesRepositoryProvider(
      DaggerFreeformApplicationComponent component) {
    return component.profileMessagesRepositoryProvider;
  }

  static Provider getAffiliatesManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAffiliatesManagerProvider;
  }

  /**
   * Nothing here is cached, so every call builds a new OneTrustParams and a new MarketingPrivacy.
   * Java evaluates arguments left to right, so getOneTrustParams(), and with it the geo repository
   * lookup, runs before the context provider is read.
   */
  private MarketingPrivacy getMarketingPrivacy() {
    return MarketingPrivacyModule_ProvideMarketingPrivacyFactory.provideMarketingPrivacy(marketingPrivacyModule, getOneTrustParams(), provideContextProvider.get());
  }

  /**
   * Builds a fresh Completable from abcModule on each call, and reads the session delegate from
   * its provider at that moment. Two callers therefore never share one Completable instance.
   */
  private Completable getNamedCompletable() {
    return abcModule.provideDebugSettingsOnEnvironmentToggle(provideDIDSessionDelegateProvider.get());
  }

  /**
   * Resolves the geo repository through its provider on each call, so the params reflect whatever
   * instance that provider hands out at the time.
   */
  private OneTrustParams getOneTrustParams() {
    return MarketingPrivacyModule_ProvideOneTrustConfigFactory.provideOneTrustConfig(marketingPrivacyModule, geoStatusRepositoryKylnProvider.get());
  }

  static Provider getAnalyticsConfigurationServiceProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideAnalyticsConfigurationServiceProvider;
  }

  static Provider getAnalyticsTrackerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAnalyticsTrackerProvider;
  }

  /**
   * Sets the Braze deeplink handler on the application and returns the same instance, so the call
   * can be chained.
   */
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    BaseApplication_MembersInjector.injectCustomBrazeNavigator(instance, provideIAppboyNavigatorProvider.get());
    return instance;
  }

  static Provider getAnalyticsWatchProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAnalyticsWatchProvider;
  }

  static Provider getAppConfigRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAppConfigRepositoryProvider;
  }

  static Provider getAppNameProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAppNameProvider;
  }

  static Provider getAudioChangeDetectorProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAudioChangeDetectorProvider;
  }

  static Provider getAuthenticationManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideAuthenticationManagerProvider;
  }

  static Provider getBrandProvider(DaggerFreeformApplicationComponent component) {
    return component.provideBrandProvider;
  }

  static Provider getCaptioningRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideCaptioningRepositoryProvider;
  }

  static Provider getCastListeningSubjectProvider(DaggerFreeformApplicationComponent component) {
    return component.provideCastListeningSubjectProvider;
  }

  static Provider getCastManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideCastManagerProvider;
  }

  static Provider getConcurrencyMonitoringManagerProvider(
      DaggerFreeformApplicationComponent component) {
    return component.provideConcurrencyMonitoringManagerProvider;
  }

  static Provider getConnectionManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideConnectionManagerProvider;
  }

  static Provider getContentManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideContentManagerProvider;
  }

  static Provider getContextProvider(DaggerFreeformApplicationComponent component) {
    return component.provideContextProvider;
  }

  static Provider getDIDSessionDelegateProvider(DaggerFreeformApplicationComponent component) {
    return component.provideDIDSessionDelegateProvider;
  }

  static Provider getDeepLinkManagerProvider(DaggerFreeformApplicationComponent component) {
    return component.provideDeepLinkManagerProvider;
  }

  static Provider getDefaultLocaleProvider(DaggerFreeformApplicationComponent component) {
    return component.provideDefaultLocaleProvider;
  }

  static Provider getDistributorRepositoryProvider(DaggerFreeformApplicationComponent component) {
    return component.provideDistributorRepositoryProvider;
  }

  /**
   * These interface methods resolve their provider on each call. Whether callers receive one
   * shared instance or a new one each time depends on how that provider is built, not on these
   * methods.
   */
  @Override
  public Cast.ExpandedFragmentChooser castExpandedChooser() {
    return providesExpandedFragmentChooserProvider.get();
  }

  @Override
  public CastListeningSubject castListeningSubject() {
    return provideCastListeningSubjectProvider.get();
  }

  @Override
  public String castReceiverId() {
    return provideCastReceiverIdProvider.get();
  }

  @Override
  public DebugSettingsSubcomponent.Factory debugSettingsFragmentComponent() {
    // The factory holds no state, so returning a new one per call is harmless. Each create() call
    // on it yields a separate subcomponent.
    return new DebugSettingsFragmentComponentFactory();
  }

  @Override
  public GeoStatusRepository geoStatusRepository() {
    // Callers see only the GeoStatusRepository interface, although the value comes from the
    // Kyln-typed provider that getOneTrustParams() and the parental control presenter also use.
    return geoStatusRepositoryKylnProvider.get();
  }

  @Override
  public AppLifecycleCallback getAppLifecycleCallback() {
    return provideLifecycleTrackerProvider.get();
  }

  @Override
  public DefaultRocketClient rocketClient() {
    return provideRocketClientProvider.get();
  }

  /**
   * Non-static on purpose: getDebugSettingsPresenter() reaches the outer component's providers and
   * getNamedCompletable() through DaggerFreeformApplicationComponent.this.
   */
  private final class DebugSettingsFragmentComponentImpl implements DebugSettingsSubcomponent {
    private final DebugSettingsModule debugSettingsFragmentModule;

    private DebugSettingsFragmentComponentImpl(
        DebugSettingsModule debugSettingsFragmentModuleParam) {
      // The module is kept for the subcomponent's lifetime and consulted on every presenter build,
      // not only once.
      this.debugSettingsFragmentModule = debugSettingsFragmentModuleParam;
    }

    private DebugSettingsPresenter getDebugSettingsPresenter() {
      // The arguments must stay in the order proxyProvidePresenter declares. getNamedCompletable()
      // is called here on every build, so each presenter gets its own Completable rather than a
      // shared one.
      return DebugSettingsPresenterFactory.proxyProvidePresenter(debugSettingsFragmentModule, debugSettingsProvider.get(), DaggerFreeformApplicationComponent.this.provideContextProvider.get(), DaggerFreeformApplicationComponent.this.provideVideoProgressLocalDataSourceProvider.get(), DaggerFreeformApplicationComponent.this.getNamedCompletable());
    }

    private DebugSettingsFragment injectDebugSettingsFragment(DebugSettingsFragment instance) {
      // The presenter is fully constructed before it is assigned, so the fragment never sees a
      // partially built presenter through this field.
      DebugSettingsFragmentMembersInjector.injectPresenter(instance, getDebugSettingsPresenter());
      return instance;
    }

    /**
     * Each call builds a new presenter through getDebugSettingsPresenter(), so two fragments
     * injected by the same subcomponent do not share a presenter.
     */
    @Override
    public void inject(DebugSettingsFragment fragment) {
      injectDebugSettingsFragment(fragment);
    }
  }

  private final class DebugSettingsFragmentComponentFactory implements DebugSettingsSubcomponent.Factory {
    @Override
    public DebugSettingsSubcomponent create(DebugSettingsModule debugSettingsFragmentModuleParam) {
      // A null module fails here with NullPointerException, before any subcomponent exists, rather
      // than later inside presenter creation.
      Preconditions.checkNotNull(debugSettingsFragmentModuleParam);
      return new DebugSettingsFragmentComponentImpl(debugSettingsFragmentModuleParam);
    }
  }

  private final class ParentalControlComponentImpl implements ParentalControlComponent {
    private Provider<ParentalControl.Presenter> provideParentalControlPresenterProvider;

    /**
     * The constructor only forwards to initialize(), which assigns the presenter provider exactly
     * once per instance.
     */
    private ParentalControlComponentImpl(ParentalControlModule parentalControlModuleParam) {

      initialize(parentalControlModuleParam);
    }

    private void initialize(final ParentalControlModule parentalControlModuleParam) {
      // DoubleCheck.provider memoizes the factory, so this subcomponent builds at most one
      // presenter and returns that same one on every later get(). The parent's profile manager and
      // geo repository are passed as Provider fields, not resolved values, so nothing is fetched
      // from them until the presenter is first requested.
      this.provideParentalControlPresenterProvider = DoubleCheck.provider(ParentalControlModule_ProvideParentalControlPresenterFactory.create(parentalControlModuleParam, DaggerFreeformApplicationComponent.this.provideProfileManagerProvider, DaggerFreeformApplicationComponent.this.geoStatusRepositoryKylnProvider));
    }
  }
}
