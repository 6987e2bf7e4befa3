package com.evtetec.datg.android.abc.common.di;
import com.evtetec.datg.android.abc.analytics.AnalyticsModule;
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicConfigurationFactory;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.di.factory.LiveFactoryModule;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.oneid.OneIdLoginStatusRepository;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;
import com.evtetec.datg.android.abc.main.Main;
import com.evtetec.datg.android.abc.main.MainActivity;
import com.evtetec.datg.android.abc.main.MainActivity_MembersInjector;
import com.evtetec.datg.android.abc.main.MainComponent;
import com.evtetec.datg.android.abc.main.MainModule;
import com.evtetec.datg.android.abc.main.MainModule_ProvideAnalyticsInitializerFactory;
import com.evtetec.datg.android.abc.main.MainModule_ProvideAuthManagerInitializerFactory;
import com.evtetec.datg.android.abc.main.MainModule_ProvideAuthenticationCheckerFactory;
import com.evtetec.datg.android.abc.main.MainModule_ProvideGlobalDistributorsRequesterFactory;
import com.evtetec.datg.android.abc.main.MainModule_ProvideMainPresenterFactory;
import com.evtetec.datg.android.abc.main.MainModule_ProvideMessagesRetrievalFactory;
import com.evtetec.datg.android.abc.onboarding.OnboardingRepositoryKyln;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenComponent;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideAppStartupTrackerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideConfigLoaderFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideDeviceTimeCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideFavoriteListLoaderFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideGeoCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideInternetConnectivityCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideOneIdLoginRepositoryFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvidePreAuthCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideProfileCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideSplashScreenInteractorFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideSplashScreenPresenterFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideTrackAppLaunchStepFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideVersionCheckerFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProvideVideoProgressLoaderFactory;
import com.evtetec.datg.android.abc.startup.AbcSplashScreenModule_ProviderOneIdCheckerFactory;
import com.evtetec.datg.android.abc.startup.SplashScreen;
import com.evtetec.datg.android.abc.startup.SplashScreenActivity;
import com.evtetec.datg.android.abc.startup.SplashScreenActivity_MembersInjector;
import com.evtetec.datg.android.abc.startup.SplashScreenInteractor;
import com.evtetec.datg.android.abc.startup.SplashScreenInteractor_Factory;
import com.evtetec.datg.android.abc.startup.steps.AnalyticsInitializer;
import com.evtetec.datg.android.abc.startup.steps.AppStartupTracker;
import com.evtetec.datg.android.abc.startup.steps.AuthManagerInitializer;
import com.evtetec.datg.android.abc.startup.steps.AuthenticationChecker;
import com.evtetec.datg.android.abc.startup.steps.ConfigLoader;
import com.evtetec.datg.android.abc.startup.steps.DeviceTimeChecker;
import com.evtetec.datg.android.abc.startup.steps.FavoriteListLoader;
import com.evtetec.datg.android.abc.startup.steps.GeoChecker;
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester;
import com.evtetec.datg.android.abc.startup.steps.InternetConnectivityChecker;
import com.evtetec.datg.android.abc.startup.steps.MessagesRetrieval;
import com.evtetec.datg.android.abc.startup.steps.OneIdChecker;
import com.evtetec.datg.android.abc.startup.steps.OneTimePushNotificationEnabler;
import com.evtetec.datg.android.abc.startup.steps.OneTimePushNotificationEnabler_Factory;
import com.evtetec.datg.android.abc.startup.steps.PreAuthorizedResourcesChecker;
import com.evtetec.datg.android.abc.startup.steps.ProfileChecker;
import com.evtetec.datg.android.abc.startup.steps.TrackAppLaunchStep;
import com.evtetec.datg.android.abc.startup.steps.VersionChecker;
import com.evtetec.datg.android.abc.startup.steps.VideoProgressLoader;
import com.evtetec.dtci.android.debugsettings.DebugSettingsParentModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root of the injection graph. It owns the application-wide providers and creates the splash and
 * main subcomponents, which read from those providers through the enclosing instance.
 */
public final class DaggerFreeformApplicationComponent implements FreeformApplicationComponent {
  private final AbcModule abcModule;

  private final MarketingPrivacyModule marketingPrivacyModule;

  /**
   * Within AbcSplashScreenComponentImpl, a field with this same name but a different element type
   * shadows this one. Unqualified uses inside that class refer to the inner field, not this one.
   */
  private Provider<OneIdLoginStatusRepository> provideOneIdLoginRepositoryProvider;

  /**
   * Every setter rejects null with a NullPointerException. A setter may be called more than once;
   * the last module passed wins.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private AnalyticsModule analyticsModule;

    private AuthModule authModule;

    private ApiModule apiModule;

    private BuildConfigModule buildConfigModule;

    private CastModule castModule;

    private AbcModule abcModule;

    private OneIdModule oneIdModule;

    private ManagerModule managerModule;

    private RepositoryModule repositoryModule;

    private NavigationModule navigationModule;

    private LiveFactoryModule liveFactoryModule;

    private DistributorModule distributorModule;

    private ConcurrencyMonitoringModule concurrencyMonitoringModule;

    private MarketingPrivacyModule marketingPrivacyModule;

    /**
     * Instances can only be created from inside this class.
     */
    private Builder() {
    }

    public Builder applicationModule(ApplicationModule module) {
      this.applicationModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule module) {
      this.analyticsModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder authModule(AuthModule module) {
      this.authModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder apiModule(ApiModule module) {
      this.apiModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder buildConfigModule(BuildConfigModule module) {
      this.buildConfigModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder castModule(CastModule module) {
      this.castModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder abcModule(AbcModule module) {
      this.abcModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder oneIdModule(OneIdModule module) {
      this.oneIdModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder managerModule(ManagerModule module) {
      this.managerModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder repositoryModule(RepositoryModule module) {
      this.repositoryModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder navigationModule(NavigationModule module) {
      this.navigationModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder liveFactoryModule(LiveFactoryModule module) {
      this.liveFactoryModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder distributorModule(DistributorModule module) {
      this.distributorModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder concurrencyMonitoringModule(ConcurrencyMonitoringModule module) {
      this.concurrencyMonitoringModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder marketingPrivacyModule(MarketingPrivacyModule module) {
      this.marketingPrivacyModule = Preconditions.checkNotNull(module);
      return this;
    }

    // The module is no longer used; it is only null-checked.
    @Deprecated
    public Builder debugSettingsLibraryModule(DebugSettingsParentModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Only applicationModule has no default. If it was never set, checkBuilderRequirement throws
     * IllegalStateException naming ApplicationModule.class. Every other module that was not
     * supplied is created with its no-argument constructor. The defaults are written back into the
     * builder's fields, so a second build() on the same builder reuses the same module instances
     * rather than fresh ones.
     */
    public FreeformApplicationComponent build() {
      if (buildConfigModule == null) {
        this.buildConfigModule = new BuildConfigModule();
      }
      if (abcModule == null) {
        this.abcModule = new AbcModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // This check sits among the defaults but is independent of them. Moving it does not change
      // the outcome, only whether the defaults above it were already filled in when it throws.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (managerModule == null) {
        this.managerModule = new ManagerModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (castModule == null) {
        this.castModule = new CastModule();
      }
      if (oneIdModule == null) {
        this.oneIdModule = new OneIdModule();
      }
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (liveFactoryModule == null) {
        this.liveFactoryModule = new LiveFactoryModule();
      }
      if (distributorModule == null) {
        this.distributorModule = new DistributorModule();
      }
      if (concurrencyMonitoringModule == null) {
        this.concurrencyMonitoringModule = new ConcurrencyMonitoringModule();
      }
      if (marketingPrivacyModule == null) {
        this.marketingPrivacyModule = new MarketingPrivacyModule();
      }
      // The argument order must match the private constructor's parameter order exactly. Swapping
      // two modules of different types would not compile, but reordering must stay in step with
      // that constructor.
      return new DaggerFreeformApplicationComponent(buildConfigModule, abcModule, analyticsModule, applicationModule, apiModule, managerModule, repositoryModule, castModule, oneIdModule, authModule, navigationModule, liveFactoryModule, distributorModule, concurrencyMonitoringModule, marketingPrivacyModule);
    }
  }

  /**
   * Builds the startup checks and the splash presenter. Each DoubleCheck-wrapped provider creates
   * its object once per instance of this subcomponent and then returns that same object. A new
   * AbcSplashScreenComponentImpl therefore gets a new set of checkers and a new presenter.
   */
  private final class AbcSplashScreenComponentImpl implements AbcSplashScreenComponent {
    private Provider<InternetConnectivityChecker> provideInternetConnectivityCheckerProvider;

    private Provider<ConfigLoader> provideConfigLoaderProvider;

    private Provider<VersionChecker> provideVersionCheckerProvider;

    private Provider<DeviceTimeChecker> provideDeviceTimeCheckerProvider;

    private Provider<GeoChecker> provideGeoCheckerProvider;

    private Provider<ProfileChecker> provideProfileCheckerProvider;

    private Provider<OneIdChecker> providerOneIdCheckerProvider;

    private Provider<AppStartupTracker> provideAppStartupTrackerProvider;

    private Provider<VideoProgressLoader> provideVideoProgressLoaderProvider;

    private Provider<FavoriteListLoader> provideFavoriteListLoaderProvider;

    private Provider<OneTimePushNotificationEnabler> oneTimePushNotificationEnablerProvider;

    private Provider<PreAuthorizedResourcesChecker> providePreAuthCheckerProvider;

    private Provider<TrackAppLaunchStep> provideTrackAppLaunchStepProvider;

    private Provider<SplashScreenInteractor> splashScreenInteractorProvider;

    private Provider<SplashScreen.Interactor> provideSplashScreenInteractorProvider;

    private Provider<OnboardingRepositoryKyln> provideOneIdLoginRepositoryProvider;

    private Provider<SplashScreen.Presenter> provideSplashScreenPresenterProvider;

    private AbcSplashScreenComponentImpl(AbcSplashScreenModule abcSplashScreenModule) {

      initialize(abcSplashScreenModule);

    }

    /**
     * The order of assignments matters. Each create(...) call captures the provider objects passed
     * to it at that moment. A provider used as an argument must already be assigned above that
     * point, or the factory would hold null and fail on first get().
     */
    private void initialize(final AbcSplashScreenModule abcSplashScreenModule) {
      this.provideInternetConnectivityCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideInternetConnectivityCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.contextProvider(DaggerFreeformApplicationComponent.this)));

      this.provideConfigLoaderProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideConfigLoaderFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.startupServiceProvider(DaggerFreeformApplicationComponent.this)));

      this.provideVersionCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideVersionCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.contextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.startupServiceProvider(DaggerFreeformApplicationComponent.this)));

      this.provideDeviceTimeCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideDeviceTimeCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.contextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.startupServiceProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.geoStatusRepositoryProvider(DaggerFreeformApplicationComponent.this)));

      this.provideGeoCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideGeoCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.startupServiceProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.geoStatusRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.analyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideProfileCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideProfileCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.startupServiceProvider(DaggerFreeformApplicationComponent.this)));

      this.providerOneIdCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProviderOneIdCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.didSessionDelegateProvider(DaggerFreeformApplicationComponent.this)));

      this.provideAppStartupTrackerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideAppStartupTrackerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.analyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideVideoProgressLoaderProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideVideoProgressLoaderFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.profileManagerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideFavoriteListLoaderProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideFavoriteListLoaderFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.profileManagerProvider(DaggerFreeformApplicationComponent.this)));

      // This provider is deliberately not wrapped in DoubleCheck, so each get() builds a new
      // OneTimePushNotificationEnabler. In practice it is asked for only when a
      // SplashScreenInteractor is built, and that happens once because of the wrapping two steps
      // below.
      this.oneTimePushNotificationEnablerProvider = OneTimePushNotificationEnabler_Factory.create(DaggerFreeformApplicationComponent.profileManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.userConfigRepositoryProvider(DaggerFreeformApplicationComponent.this));

      this.providePreAuthCheckerProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvidePreAuthCheckerFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.authenticationManagerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideTrackAppLaunchStepProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideTrackAppLaunchStepFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.analyticsTrackerProvider(DaggerFreeformApplicationComponent.this)));

      // The thirteen step providers must be passed in the order the SplashScreenInteractor factory
      // declares them. Several share collaborators, for example startupService and
      // analyticsTracker, but each step has its own provider. This provider is unscoped;
      // single-instance behaviour comes from provideSplashScreenInteractorProvider.
      this.splashScreenInteractorProvider = SplashScreenInteractor_Factory.create(provideInternetConnectivityCheckerProvider, provideConfigLoaderProvider, provideVersionCheckerProvider, provideDeviceTimeCheckerProvider, provideGeoCheckerProvider, provideProfileCheckerProvider, providerOneIdCheckerProvider, provideAppStartupTrackerProvider, provideVideoProgressLoaderProvider, provideFavoriteListLoaderProvider, oneTimePushNotificationEnablerProvider, providePreAuthCheckerProvider, provideTrackAppLaunchStepProvider);

      // The module method receives the concrete interactor provider and exposes it as
      // SplashScreen.Interactor. DoubleCheck ensures the presenter and any other consumer share
      // one interactor.
      this.provideSplashScreenInteractorProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideSplashScreenInteractorFactory.create(abcSplashScreenModule, splashScreenInteractorProvider));

      // Assigns the inner field of type OnboardingRepositoryKyln, not the outer
      // OneIdLoginStatusRepository provider of the same name.
      this.provideOneIdLoginRepositoryProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideOneIdLoginRepositoryFactory.create(abcSplashScreenModule, DaggerFreeformApplicationComponent.contextProvider(DaggerFreeformApplicationComponent.this)));

      // Must run after provideSplashScreenInteractorProvider and
      // provideOneIdLoginRepositoryProvider are assigned, because both are passed in here. Any new
      // dependency added to the presenter must be assigned earlier in this method.
      this.provideSplashScreenPresenterProvider = DoubleCheck.provider(AbcSplashScreenModule_ProvideSplashScreenPresenterFactory.create(abcSplashScreenModule, provideSplashScreenInteractorProvider, DaggerFreeformApplicationComponent.navigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.deepLinkManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.userConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.reboardingManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.analyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.geoStatusRepositoryProvider(DaggerFreeformApplicationComponent.this), provideOneIdLoginRepositoryProvider, DaggerFreeformApplicationComponent.distributorRepositoryProvider(DaggerFreeformApplicationComponent.this)));
    }

    @Override
    public void inject(SplashScreenActivity splashScreenActivity) {
      injectSplashScreenActivity(splashScreenActivity);
    }

    /**
     * Calling get() on the presenter provider here is what first builds the whole splash chain of
     * checkers and interactor. Building the activity therefore triggers that work.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      SplashScreenActivity_MembersInjector.injectPresenter(instance, provideSplashScreenPresenterProvider.get());
      // DoubleCheck.lazy defers resolving marketingPrivacy until the activity first calls
      // Lazy.get(). After that it returns the same object on every call.
      SplashScreenActivity_MembersInjector.injectMarketingPrivacy(instance, DoubleCheck.lazy(DaggerFreeformApplicationComponent.marketingPrivacyProvider(DaggerFreeformApplicationComponent.this)));
      // The accessor's provider is not statically typed as NewRelicConfigurationFactory, so the
      // value is cast here. A binding of another type would fail with ClassCastException at
      // injection time rather than at compile time.
      SplashScreenActivity_MembersInjector.injectNewRelicConfigurationFactory(instance, (NewRelicConfigurationFactory) DaggerFreeformApplicationComponent.newRelicConfigurationFactoryProvider(DaggerFreeformApplicationComponent.this).get());
      return instance;
    }
  }

  /**
   * Builds the main-screen startup steps and presenter. Each is created at most once per
   * MainComponentImpl instance, through DoubleCheck.
   */
  private final class MainComponentImpl implements MainComponent {
    private Provider<MessagesRetrieval> provideMessagesRetrievalProvider;

    private Provider<AnalyticsInitializer> provideAnalyticsInitializerProvider;

    private Provider<GlobalDistributorsRequester> provideGlobalDistributorsRequesterProvider;

    private Provider<AuthManagerInitializer> provideAuthManagerInitializerProvider;

    private Provider<AuthenticationChecker> provideAuthenticationCheckerProvider;

    private Provider<Main.Presenter> provideMainPresenterProvider;

    private MainComponentImpl(MainModule mainModule) {

      initialize(mainModule);

    }

    /**
     * Same ordering rule as the splash subcomponent. The five step providers must be assigned
     * before provideMainPresenterProvider, which captures them.
     */
    private void initialize(final MainModule mainModule) {
      this.provideMessagesRetrievalProvider = DoubleCheck.provider(MainModule_ProvideMessagesRetrievalFactory.create(mainModule, DaggerFreeformApplicationComponent.defaultLocaleProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.startupServiceProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.messagesRepositoryProvider(DaggerFreeformApplicationComponent.this)));

      this.provideAnalyticsInitializerProvider = DoubleCheck.provider(MainModule_ProvideAnalyticsInitializerFactory.create(mainModule, DaggerFreeformApplicationComponent.contextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.analyticsConfigurationServiceProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.analyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.lifecycleTrackerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideGlobalDistributorsRequesterProvider = DoubleCheck.provider(MainModule_ProvideGlobalDistributorsRequesterFactory.create(mainModule, DaggerFreeformApplicationComponent.startupServiceProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.distributorRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.geoStatusRepositoryProvider(DaggerFreeformApplicationComponent.this)));

      this.provideAuthManagerInitializerProvider = DoubleCheck.provider(MainModule_ProvideAuthManagerInitializerFactory.create(mainModule, DaggerFreeformApplicationComponent.authenticationManagerProvider(DaggerFreeformApplicationComponent.this)));

      this.provideAuthenticationCheckerProvider = DoubleCheck.provider(MainModule_ProvideAuthenticationCheckerFactory.create(mainModule, DaggerFreeformApplicationComponent.contextProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.authenticationManagerProvider(DaggerFreeformApplicationComponent.this)));

      // The parameter order is fixed by the factory. The step providers go last, after the
      // application-wide collaborators, in the order messages, analytics, distributors, auth
      // manager, authentication checker.
      this.provideMainPresenterProvider = DoubleCheck.provider(MainModule_ProvideMainPresenterFactory.create(mainModule, DaggerFreeformApplicationComponent.authenticationManagerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.navigatorProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.distributorRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.userConfigRepositoryProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.analyticsTrackerProvider(DaggerFreeformApplicationComponent.this), DaggerFreeformApplicationComponent.castManagerProvider(DaggerFreeformApplicationComponent.this), provideMessagesRetrievalProvider, provideAnalyticsInitializerProvider, provideGlobalDistributorsRequesterProvider, provideAuthManagerInitializerProvider, provideAuthenticationCheckerProvider));
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    /**
     * Base-class members are injected before the MainActivity presenter. The castManager instance
     * given to the activity comes from the same application-level provider that is also passed to
     * the main presenter.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // Both base-class values are fetched eagerly with get(), unlike the Lazy used for
      // marketingPrivacy on the splash screen. The casts will throw ClassCastException if the
      // bindings change type.
      BaseActivity_MembersInjector.injectMessagesManager(instance, (Messages.Manager) DaggerFreeformApplicationComponent.messagesManagerProvider(DaggerFreeformApplicationComponent.this).get());
      BaseActivity_MembersInjector.injectCastManager(instance, (CastManager) DaggerFreeformApplicationComponent.castManagerProvider(DaggerFreeformApplicationComponent.this).get());
      MainActivity_MembersInjector.injectPresenter(instance, provideMainPresenterProvider.get());
      return instance;
    }
  }
}
