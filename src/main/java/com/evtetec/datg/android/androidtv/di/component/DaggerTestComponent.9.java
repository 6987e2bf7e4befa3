package com.evtetec.datg.android.androidtv.di.component;
import com.evtetec.datg.android.androidtv.SplashScreenActivity;
import com.evtetec.datg.android.androidtv.SplashScreenActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.account.Account;
import com.evtetec.datg.android.androidtv.account.AccountComponent;
import com.evtetec.datg.android.androidtv.account.AccountFragment;
import com.evtetec.datg.android.androidtv.account.AccountModule;
import com.evtetec.datg.android.androidtv.account.AccountModule_ProvideAccountPresenterFactory;
import com.evtetec.datg.android.androidtv.account.AccountProductComponent;
import com.evtetec.datg.android.androidtv.account.AccountProductFragment;
import com.evtetec.datg.android.androidtv.account.AccountProductModule;
import com.evtetec.datg.android.androidtv.account.AccountProductModule_ProvideAccountProductPresenterFactory;
import com.evtetec.datg.android.androidtv.account.BaseAccountFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettings;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsComponent;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsFragment;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsModule;
import com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsModule_ProvideDetailSettingPresenterFactory;
import com.evtetec.datg.android.androidtv.account.information.Information;
import com.evtetec.datg.android.androidtv.account.information.InformationFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.information.about.AboutComponent;
import com.evtetec.datg.android.androidtv.account.information.about.AboutFragment;
import com.evtetec.datg.android.androidtv.account.information.about.AboutModule;
import com.evtetec.datg.android.androidtv.account.information.about.AboutModule_ProvideAboutPresenterFactory;
import com.evtetec.datg.android.androidtv.account.information.help.HelpComponent;
import com.evtetec.datg.android.androidtv.account.information.help.HelpFragment;
import com.evtetec.datg.android.androidtv.account.information.help.HelpModule;
import com.evtetec.datg.android.androidtv.account.information.help.HelpModule_ProvideHelpPresenterFactory;
import com.evtetec.datg.android.androidtv.account.settings.Settings;
import com.evtetec.datg.android.androidtv.account.settings.SettingsComponent;
import com.evtetec.datg.android.androidtv.account.settings.SettingsFragment;
import com.evtetec.datg.android.androidtv.account.settings.SettingsFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.settings.SettingsModule;
import com.evtetec.datg.android.androidtv.account.settings.SettingsModule_ProvideSettingsPresenterFactory;
import com.evtetec.datg.android.androidtv.content.Content;
import com.evtetec.datg.android.androidtv.content.ContentFragment;
import com.evtetec.datg.android.androidtv.content.ContentFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler;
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
import com.evtetec.datg.android.androidtv.home.HomeComponent;
import com.evtetec.datg.android.androidtv.home.HomeModule;
import com.evtetec.datg.android.androidtv.home.HomeModule_ProvideHomePresenterFactory;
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
import dagger.internal.Preconditions;
import pluto.PlutoChannelsModule;

/**
 * Dagger component backing TestComponent. Each feature subcomponent is a non-static inner class,
 * so its presenters draw dependencies from this component's providers. Only the five modules below
 * are kept as fields of the component itself.
 */
public final class DaggerTestComponent implements TestComponent {
  private final AuthModule authModule;

  private final ApplicationModule applicationModule;

  private final InteractiveAdsModule interactiveAdsModule;

  private final ServiceModule serviceModule;

  private final OmnitureClientModule omnitureClientModule;

  /**
   * Collects modules before the component is built. The private constructor means instances can be
   * made only from inside DaggerTestComponent.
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

    private Builder() {}

    public TestComponent build() {
      // The application module has no default and must be supplied; if it was never set, build()
      // throws before any component is created.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // Every other module falls back to a no-argument instance, but only when its setter was
      // never called. A setter cannot reset a module to null, so an explicitly passed module is
      // always the one used.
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
      // The OneId module is also required and has no default, so a builder missing either this or
      // the application module never yields a component.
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
      // Argument order must match the component constructor's parameter order, since several
      // parameters are modules with similar roles.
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
     * Null is rejected at once rather than deferred to build(), so a null argument fails here even
     * for modules that would otherwise get a default. Calling a setter twice keeps the last value.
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
   * Subcomponent for the settings screen. It holds its own SettingsModule and borrows every other
   * dependency from the enclosing component.
   */
  private final class SettingsComponentImpl implements SettingsComponent {
    private final SettingsModule settingsModule;

    private SettingsComponentImpl(SettingsModule settingsModuleParam) {
      this.settingsModule = settingsModuleParam;
    }

    /**
     * Nothing here caches the presenter. Each call asks the module again, with fresh get() calls
     * on the shared providers, so every injected fragment goes through provideSettingsPresenter
     * once.
     */
    private Settings.Presenter getPresenter() {
      return SettingsModule_ProvideSettingsPresenterFactory.provideSettingsPresenter(
          settingsModule,
          getMessageHandlerProvider.get(),
          getVideoProgressManagerProvider.get(),
          getAnalyticsTrackerProvider.get());
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      // Injection mutates the given fragment in place. The returned instance is ignored here
      // because it is the same object.
      injectSettingsFragment(settingsFragment);
    }
  }

  /**
   * Home screen subcomponent. It injects a plain ContentFragment, so any fragment typed as
   * ContentFragment receives the home presenter.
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

  private final class HelpComponentImpl implements HelpComponent {
    private final HelpModule helpModule;

    private HelpComponentImpl(HelpModule helpModuleParam) {
      this.helpModule = helpModuleParam;
    }

    /**
     * Help and About both produce an Information.Presenter from different modules. The presenter a
     * fragment gets depends on which subcomponent injects it, not on its field type.
     */
    private Information.Presenter getPresenter() {
      return HelpModule_ProvideHelpPresenterFactory.provideHelpPresenter(
          helpModule, getMessageHandlerProvider.get(), getGeoStatusRepositoryProvider.get());
    }

    private HelpFragment injectHelpFragment(HelpFragment instance) {
      // Help and About share InformationFragment_MembersInjector because their presenter field
      // lives on the common information fragment type.
      InformationFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(HelpFragment helpFragment) {
      injectHelpFragment(helpFragment);
    }
  }

  private final class AccountComponentImpl implements AccountComponent {
    private final AccountModule accountModule;

    private AccountComponentImpl(AccountModule accountModuleParam) {
      this.accountModule = accountModuleParam;
    }

    /**
     * The account presenter takes the OneId manager. This is where the required OneIdModule from
     * the builder ends up being needed.
     */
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
      // AccountFragment and AccountProductFragment both fill the presenter field declared on the
      // base account fragment. Each receives an Account.Presenter, built from different modules
      // and dependencies.
      BaseAccountFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    @Override
    public void inject(AccountFragment accountFragment) {
      injectAccountFragment(accountFragment);
    }
  }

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

  private final class DetailSettingsComponentImpl implements DetailSettingsComponent {
    private final DetailSettingsModule detailSettingsModule;

    private DetailSettingsComponentImpl(DetailSettingsModule detailSettingsModuleParam) {
      this.detailSettingsModule = detailSettingsModuleParam;
    }

    /**
     * The detail settings presenter depends on the notification and local station repositories,
     * the same ones the account product presenter uses.
     */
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
     * A new ErrorHandler is constructed on every call and is not shared. It wraps whatever the
     * message handler provider returns at that moment.
     */
    private ErrorHandler getErrorHandler() {
      return new ErrorHandler(getMessageHandlerProvider.get());
    }

    /**
     * Argument order follows the module's provider method. getErrorHandler() is called in the
     * middle of the list, so its message handler lookup happens before the final
     * getMessageHandlerProvider.get().
     */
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
   * The splash subcomponent is the only one shown that injects several fields, and the only one
   * that injects an activity instead of a fragment.
   */
  private final class SplashScreenComponentImpl implements SplashScreenComponent {
    private final SplashScreenModule splashScreenModule;

    private SplashScreenComponentImpl(SplashScreenModule splashScreenModuleParam) {
      this.splashScreenModule = splashScreenModuleParam;
    }

    /**
     * Fields are injected in a fixed order: message handler, build config, controller, menu
     * repository. The controller is built after the first two fields are set, but it does not read
     * them. It receives its own message handler through a separate provider call.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      SplashScreenActivity_MembersInjector.injectMessageHandler(
          instance, getMessageHandlerProvider.get());
      SplashScreenActivity_MembersInjector.injectBuildConfig(
          instance, getBuildConfigProvider.get());
      SplashScreenActivity_MembersInjector.injectController(
          instance, getSplashScreenController());
      SplashScreenActivity_MembersInjector.injectMenuRepository(
          instance, getMenuRepositoryProvider.get());
      return instance;
    }

    /**
     * Every injection builds a new controller. Authentication manager, navigator and activation
     * router come from methods rather than providers, so they are obtained anew for each
     * controller.
     */
    private SplashScreenController getSplashScreenController() {
      return SplashScreenModule_ProvideSplashScreenControllerFactory.provideSplashScreenController(
          splashScreenModule,
          getMessageHandlerProvider.get(),
          getDeeplinkHandlerProvider.get(),
          getAnalyticsTrackerProvider.get(),
          getLaunchNumberRepositoryProvider.get(),
          getGeoStatusRepositoryProvider.get(),
          getApiProxyProvider.get(),
          getReboardingManagerProvider.get(),
          getStartupFlowProvider.get(),
          getAuthenticationManager(),
          getHeroIndexRepositoryProvider.get(),
          getNavigator(),
          getDistributorProvider.get(),
          getActivationRouter());
    }

    @Override
    public void inject(SplashScreenActivity splashScreenActivity) {
      injectSplashScreenActivity(splashScreenActivity);
    }
  }

  private final class SearchComponentAbcImpl implements SearchComponentAbc {
    private final SearchModuleAbc searchModuleAbc;

    private SearchComponentAbcImpl(SearchModuleAbc searchModuleAbcParam) {
      this.searchModuleAbc = searchModuleAbcParam;
    }

    /**
     * The search presenter draws only on the search service, message handler and analytics
     * tracker.
     */
    private Search.Presenter getPresenter() {
      return SearchModuleAbc_ProvideSearchPresenterFactory.provideSearchPresenter(
          searchModuleAbc,
          getSearchServiceProvider.get(),
          getMessageHandlerProvider.get(),
          getAnalyticsTrackerProvider.get());
    }

    /**
     * Injection targets BaseSearchFragment. A subclass passed to inject() gets only the members
     * declared on BaseSearchFragment, and any fields the subclass adds stay unset.
     */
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
