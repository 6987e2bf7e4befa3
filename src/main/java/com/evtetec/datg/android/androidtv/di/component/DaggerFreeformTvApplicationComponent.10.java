package com.evtetec.datg.android.androidtv.di.component;

import com.evtetec.datg.android.androidtv.SplashScreenActivity;
import com.evtetec.datg.android.androidtv.SplashScreenActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.LaunchNumberRepository;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.hero.HeroIndexRepository;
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
import com.evtetec.datg.android.androidtv.main.MenuRepository;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.reboarding.ReboardingManager;
import com.evtetec.datg.android.androidtv.search.Search;
import com.evtetec.datg.android.androidtv.search.SearchComponentAbc;
import com.evtetec.datg.android.androidtv.search.SearchModuleAbc;
import com.evtetec.datg.android.androidtv.search.SearchModuleAbc_ProvideSearchPresenterFactory;
import com.evtetec.datg.android.androidtv.search.view.BaseSearchFragment;
import com.evtetec.datg.android.androidtv.search.view.BaseSearchFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.startup.SplashScreenComponent;
import com.evtetec.datg.android.androidtv.startup.SplashScreenController;
import com.evtetec.datg.android.androidtv.startup.SplashScreenModule;
import com.evtetec.datg.android.androidtv.startup.SplashScreenModule_ProvideSplashScreenControllerFactory;
import com.evtetec.datg.android.androidtv.startup.StartupFlow;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import dagger.internal.Preconditions;
import debugsettings.DebugSettingsLibraryModule;
import plutochannels.PlutoChannelsModule;

/**
 * Application-wide Dagger component. The search and splash-screen subcomponents are inner classes
 * so they can resolve their dependencies from this component's providers.
 */
public final class DaggerFreeformTvApplicationComponent implements FreeformTvApplicationComponent {
  private final AuthModule authModule;

  private final ApplicationModule applicationModule;

  private final InteractiveAdsModule interactiveAdsModule;

  private final ServiceModule serviceModule;

  private final OmnitureClientModule omnitureClientModule;

  /**
   * Subcomponent for the search screen. It holds only its own SearchModuleAbc; the search service,
   * message handler and analytics tracker come from the enclosing component.
   */
  private final class SearchComponentAbcImpl implements SearchComponentAbc {
    private final SearchModuleAbc searchModuleAbc;

    private SearchComponentAbcImpl(SearchModuleAbc searchModuleAbcParam) {
      this.searchModuleAbc = searchModuleAbcParam;
    }

    /**
     * Calls the module's presenter method each time it is invoked, with no caching here, so every
     * injected fragment receives whatever that call returns.
     */
    private Search.Presenter getPresenter() {
      return SearchModuleAbc_ProvideSearchPresenterFactory.provideSearchPresenter(searchModuleAbc, (Search.Service) getProvideSearchServiceProvider(DaggerFreeformTvApplicationComponent.this).get(), (MessageHandler) getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    @Override
    public void inject(BaseSearchFragment searchFragment) {
      injectBaseSearchFragment(searchFragment);
    }

    /**
     * Returns the same instance it was given. The only member set is the presenter.
     */
    private BaseSearchFragment injectBaseSearchFragment(BaseSearchFragment instance) {
      BaseSearchFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }
  }

  /**
   * Subcomponent for the splash screen. It holds only its own SplashScreenModule and takes every
   * other dependency from the enclosing component.
   */
  private final class SplashScreenComponentImpl implements SplashScreenComponent {
    private final SplashScreenModule splashScreenModule;

    private SplashScreenComponentImpl(SplashScreenModule splashScreenModuleParam) {
      this.splashScreenModule = splashScreenModuleParam;
    }

    @Override
    public void inject(SplashScreenActivity splashScreenActivity) {
      injectSplashScreenActivity(splashScreenActivity);
    }

    /**
     * Each dependency is fetched from its provider at injection time. The controller is built here
     * too, so every injected activity gets a freshly resolved controller.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      SplashScreenActivity_MembersInjector.injectMessageHandler(instance, (MessageHandler) getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
      SplashScreenActivity_MembersInjector.injectBuildConfig(instance, (AppBuildConfig) getProvideBuildConfigProvider(DaggerFreeformTvApplicationComponent.this).get());
      SplashScreenActivity_MembersInjector.injectController(instance, getSplashScreenController());
      SplashScreenActivity_MembersInjector.injectMenuRepository(instance, (MenuRepository) getProvideMenuRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      return instance;
    }

    private SplashScreenController getSplashScreenController() {
      // The arguments must stay in the same order as the module method's parameters. The
      // authentication manager, navigator and activation router come from direct getters on the
      // enclosing component rather than from provider lookups.
      return SplashScreenModule_ProvideSplashScreenControllerFactory.provideSplashScreenController(splashScreenModule, (MessageHandler) getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (DeeplinkHandler) getDeeplinkHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (LaunchNumberRepository) getLaunchNumberRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get(), (ApiProxy) getProvideApiProxyProvider(DaggerFreeformTvApplicationComponent.this).get(), (ReboardingManager) getReboardingManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (StartupFlow) getProvideMainStartupFlowProvider(DaggerFreeformTvApplicationComponent.this).get(), getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent.this), (HeroIndexRepository) getProvideHeroIndexRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), getNavigatorOf(DaggerFreeformTvApplicationComponent.this), (DistributorProvider) getDistributorProvider(DaggerFreeformTvApplicationComponent.this).get(), getActivationRouterOf(DaggerFreeformTvApplicationComponent.this));
    }
  }

  /**
   * Builder for the application component.
   */
  public static final class Builder {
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
     * Private, so instances can only come from code inside this component class.
     */
    private Builder() {
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      // A null module fails immediately with a NullPointerException. Passing null therefore cannot
      // be used to fall back to the default module, and calling a setter again replaces the
      // earlier value.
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

    @Deprecated
    public Builder debugSettingsLibraryModule(
        DebugSettingsLibraryModule debugSettingsLibraryModule) {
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

    /**
     * Only ApplicationModule and OneIdModule are mandatory. Every other module the builder tracks
     * is replaced with a new no-argument instance when it was not set.
     */
    public FreeformTvApplicationComponent build() {
      // Throws IllegalStateException if applicationModule() was never called. The check runs
      // before any defaults are created.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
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
      // OneIdModule has no default. The build fails here even when every optional module was
      // supplied.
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
      // The arguments follow the component constructor's parameter order, not the order of the
      // builder's setters. Reordering them would pass modules into the wrong slots.
      return new DaggerFreeformTvApplicationComponent(applicationModule, apiProxyModule, serviceModule, startupModule, authModule, analyticsModule, oneIdModule, liveFactoryModule, buildConfigModule, concurrencyMonitoringModule, productDataModule, plutoChannelsModule, omnitureClientModule, interactiveAdsModule);
    }
  }
}
