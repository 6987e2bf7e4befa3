package com.evtetec.datg.android.androidtv.di.component;
import com.evtetec.datg.android.androidtv.account.Account;
import com.evtetec.datg.android.androidtv.account.AccountComponent;
import com.evtetec.datg.android.androidtv.account.AccountFragment;
import com.evtetec.datg.android.androidtv.account.AccountModule;
import com.evtetec.datg.android.androidtv.account.AccountModule_ProvideAccountPresenterFactory;
import com.evtetec.datg.android.androidtv.account.AccountProductComponent;
import com.evtetec.datg.android.androidtv.account.AccountProductFragment;
import com.evtetec.datg.android.androidtv.account.AccountProductModule;
import com.evtetec.datg.android.androidtv.account.AccountProductModule_ProvideAccountProductPresenterFactory;
import com.evtetec.datg.android.androidtv.account.AccountProductService;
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
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccount;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountComponent;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountModule;
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountModule_ProvideOneIdAccountPresenterFactory;
import com.evtetec.datg.android.androidtv.account.settings.Settings;
import com.evtetec.datg.android.androidtv.account.settings.SettingsComponent;
import com.evtetec.datg.android.androidtv.account.settings.SettingsFragment;
import com.evtetec.datg.android.androidtv.account.settings.SettingsFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.settings.SettingsModule;
import com.evtetec.datg.android.androidtv.account.settings.SettingsModule_ProvideSettingsPresenterFactory;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProvider;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderComponent;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderModule;
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderModule_ProvideTvProviderPresenterFactory;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.Content;
import com.evtetec.datg.android.androidtv.content.ContentFragment;
import com.evtetec.datg.android.androidtv.content.ContentFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.home.HomeComponent;
import com.evtetec.datg.android.androidtv.home.HomeModule;
import com.evtetec.datg.android.androidtv.home.HomeModule_ProvideHomePresenterFactory;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlateFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.localstation.LocalStation;
import com.evtetec.datg.android.androidtv.notification.Notification;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateComponent;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateModule;
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsell;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellComponent;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellModule;
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdLicensePlateFragment;
import com.evtetec.datg.android.androidtv.oneid.view.OneIdUpsellFragment;
import com.evtetec.datg.android.androidtv.profile.ProfileManager;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.search.SearchComponentAbc;
import com.evtetec.datg.android.androidtv.search.SearchModuleAbc;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

/**
 * Dagger component for the application graph. Each nested ...ComponentImpl is a non-static inner
 * class, so it reaches the application-level providers through
 * DaggerFreeformTvApplicationComponent.this and cannot outlive the component that created it.
 * Their constructors are private, so only this class can create them. Values read with a
 * provider's get() are cast to the exact parameter type of the factory method they are passed to.
 */
public final class DaggerFreeformTvApplicationComponent implements FreeformTvApplicationComponent {

  private final class OneIdUpsellComponentImpl implements OneIdUpsellComponent {
    private final OneIdUpsellModule oneIdUpsellModule;

    private OneIdUpsellComponentImpl(OneIdUpsellModule oneIdUpsellModule) {
      this.oneIdUpsellModule = oneIdUpsellModule;
    }

    private OneIdUpsell.Presenter getPresenter() {
      return OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory.provideOneIdUpsellPresenter(oneIdUpsellModule, (MessageHandler) DaggerFreeformTvApplicationComponent.messageHandler(DaggerFreeformTvApplicationComponent.this).get());
    }

    @Override
    public void inject(OneIdUpsellFragment fragment) {
      injectOneIdUpsellFragment(fragment);
    }
  }

  /**
   * Builds the OneID license plate screen. The presenter is set through
   * LicensePlateFragment_MembersInjector, so the fragment receives a LicensePlate.Presenter rather
   * than a OneID-specific presenter type.
   */
  private final class OneIdLicensePlateComponentImpl implements OneIdLicensePlateComponent {
    private final OneIdLicensePlateModule oneIdLicensePlateModule;

    private OneIdLicensePlateComponentImpl(OneIdLicensePlateModule oneIdLicensePlateModule) {
      this.oneIdLicensePlateModule = oneIdLicensePlateModule;
    }

    /**
     * Builds a new presenter on every call and does not cache it, so each injected fragment gets
     * its own presenter. The dependencies are read from the outer providers at call time, and the
     * argument order must follow the factory method's parameter list.
     */
    private LicensePlate.Presenter getPresenter() {
      return OneIdLicensePlateModule_ProvideLicensePlatePresenterFactory.provideLicensePlatePresenter(oneIdLicensePlateModule, (OneIdManager) DaggerFreeformTvApplicationComponent.provideOneIdManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (ProfileManager) DaggerFreeformTvApplicationComponent.profileManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (MessageHandler) DaggerFreeformTvApplicationComponent.messageHandler(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.analyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    /**
     * Returns the same instance it was given; inject ignores the result.
     */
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

    /**
     * Sets the presenter first and then the activation router on the same fragment. The router
     * comes from getActivationRouterOf, not from a provider's get().
     */
    private OneIdAccountFragment injectOneIdAccountFragment(OneIdAccountFragment instance) {
      OneIdAccountFragment_MembersInjector.injectPresenter(instance, getPresenter());
      OneIdAccountFragment_MembersInjector.injectActivationRouter(instance, DaggerFreeformTvApplicationComponent.getActivationRouterOf(DaggerFreeformTvApplicationComponent.this));
      return instance;
    }

    /**
     * ProfileManager comes from getProfileManagerOf here, while the license plate screen uses
     * profileManagerProvider. These are two separate accessors, so check both when changing how
     * ProfileManager is created or scoped.
     */
    private OneIdAccount.Presenter getPresenter() {
      return OneIdAccountModule_ProvideOneIdAccountPresenterFactory.provideOneIdAccountPresenter(oneIdAccountModule, (OneIdManager) DaggerFreeformTvApplicationComponent.provideOneIdManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), DaggerFreeformTvApplicationComponent.getProfileManagerOf(DaggerFreeformTvApplicationComponent.this), (MessageHandler) DaggerFreeformTvApplicationComponent.messageHandler(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.analyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (Authentication.Repository) DaggerFreeformTvApplicationComponent.provideDistributorRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    @Override
    public void inject(OneIdAccountFragment fragment) {
      injectOneIdAccountFragment(fragment);
    }
  }

  /**
   * Builds the TV provider screen. Its presenter needs the most application-level dependencies of
   * the subcomponents in this class.
   */
  private final class TvProviderComponentImpl implements TvProviderComponent {
    private final TvProviderModule tvProviderModule;

    private TvProviderComponentImpl(TvProviderModule tvProviderModule) {
      this.tvProviderModule = tvProviderModule;
    }

    /**
     * The authentication manager and activation router come from accessor methods. The other
     * dependencies come from provider get() calls. A fresh presenter is built for every inject.
     */
    private TvProvider.Presenter getPresenter() {
      return TvProviderModule_ProvideTvProviderPresenterFactory.provideTvProviderPresenter(tvProviderModule, (MessageHandler) DaggerFreeformTvApplicationComponent.messageHandler(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.analyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), DaggerFreeformTvApplicationComponent.getAuthenticationManagerOf(DaggerFreeformTvApplicationComponent.this), (DistributorProvider) DaggerFreeformTvApplicationComponent.distributorProvider(DaggerFreeformTvApplicationComponent.this).get(), DaggerFreeformTvApplicationComponent.getActivationRouterOf(DaggerFreeformTvApplicationComponent.this), (DeeplinkHandler) DaggerFreeformTvApplicationComponent.getDeeplinkHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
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

    /**
     * Creates a fresh presenter for each settings fragment. The video progress manager is passed
     * in with the message handler and the analytics tracker.
     */
    private Settings.Presenter getPresenter() {
      return SettingsModule_ProvideSettingsPresenterFactory.provideSettingsPresenter(settingsModule, (MessageHandler) DaggerFreeformTvApplicationComponent.messageHandler(DaggerFreeformTvApplicationComponent.this).get(), (VideoProgressManager) DaggerFreeformTvApplicationComponent.videoProgressManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.analyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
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

  /**
   * Help and About both produce an Information.Presenter and inject it through
   * InformationFragment_MembersInjector, so both fragments fill the same presenter field from a
   * shared base. Only the module factory and its dependencies differ.
   */
  private final class HelpComponentImpl implements HelpComponent {
    private final HelpModule helpModule;

    private HelpComponentImpl(HelpModule helpModule) {
      this.helpModule = helpModule;
    }

    /**
     * Help needs only the message handler and geo status. About also takes a NielsenManager.
     */
    private Information.Presenter getPresenter() {
      return HelpModule_ProvideHelpPresenterFactory.provideHelpPresenter(helpModule, (MessageHandler) DaggerFreeformTvApplicationComponent.messageHandler(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get());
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

    /**
     * Unlike Help, this presenter also receives the NielsenManager.
     */
    private Information.Presenter getPresenter() {
      return AboutModule_ProvideAboutPresenterFactory.provideAboutPresenter(aboutModule, (MessageHandler) DaggerFreeformTvApplicationComponent.messageHandler(DaggerFreeformTvApplicationComponent.this).get(), (NielsenManager) DaggerFreeformTvApplicationComponent.nielsenManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get());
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

    /**
     * Reads the notification and local station repositories, plus action handling, Nielsen and
     * analytics. The account product presenter uses the same two repositories.
     */
    private DetailSettings.Presenter getPresenter() {
      return DetailSettingsModule_ProvideDetailSettingPresenterFactory.provideDetailSettingPresenter(detailSettingsModule, (Notification.Repository) DaggerFreeformTvApplicationComponent.provideNotificationRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (LocalStation.Repository) DaggerFreeformTvApplicationComponent.provideLocalStationRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (ActionHandler) DaggerFreeformTvApplicationComponent.actionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (NielsenManager) DaggerFreeformTvApplicationComponent.nielsenManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.analyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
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

  /**
   * AccountProductFragment and AccountFragment both get an Account.Presenter through
   * BaseAccountFragment_MembersInjector. Each is built by its own module with a different set of
   * dependencies.
   */
  private final class AccountProductComponentImpl implements AccountProductComponent {
    private final AccountProductModule accountProductModule;

    private AccountProductComponentImpl(AccountProductModule accountProductModule) {
      this.accountProductModule = accountProductModule;
    }

    /**
     * Creates a new ErrorHandler on each call around the current MessageHandler. Every account
     * product presenter gets its own ErrorHandler.
     */
    private ErrorHandler getErrorHandler() {
      return new ErrorHandler((MessageHandler) DaggerFreeformTvApplicationComponent.messageHandler(DaggerFreeformTvApplicationComponent.this).get());
    }

    /**
     * The messageHandler provider is read twice here: once inside getErrorHandler and once as the
     * presenter's own argument. Whether both are the same object depends on that provider's scope.
     */
    private Account.Presenter getPresenter() {
      return AccountProductModule_ProvideAccountProductPresenterFactory.provideAccountProductPresenter(accountProductModule, (AccountProductService) DaggerFreeformTvApplicationComponent.accountProductServiceProvider(DaggerFreeformTvApplicationComponent.this).get(), (AppBuildConfig) DaggerFreeformTvApplicationComponent.provideBuildConfigProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get(), (LocalStation.Repository) DaggerFreeformTvApplicationComponent.provideLocalStationRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (Notification.Repository) DaggerFreeformTvApplicationComponent.provideNotificationRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), getErrorHandler(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.analyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (MessageHandler) DaggerFreeformTvApplicationComponent.messageHandler(DaggerFreeformTvApplicationComponent.this).get());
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

    /**
     * This presenter takes the API proxy and OneIdManager, which the account product presenter
     * does not. It takes no repositories and no ErrorHandler.
     */
    private Account.Presenter getPresenter() {
      return AccountModule_ProvideAccountPresenterFactory.provideAccountPresenter(accountModule, (AppBuildConfig) DaggerFreeformTvApplicationComponent.provideBuildConfigProvider(DaggerFreeformTvApplicationComponent.this).get(), (GeoStatusRepository) DaggerFreeformTvApplicationComponent.getGeoStatusRepositoryKylnProvider(DaggerFreeformTvApplicationComponent.this).get(), (ApiProxy) DaggerFreeformTvApplicationComponent.provideApiProxyProvider(DaggerFreeformTvApplicationComponent.this).get(), (OneIdManager) DaggerFreeformTvApplicationComponent.provideOneIdManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (MessageHandler) DaggerFreeformTvApplicationComponent.messageHandler(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.analyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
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

  /**
   * Despite the Home name, this subcomponent injects ContentFragment and gives it a
   * Content.Presenter built by HomeModule.
   */
  private final class HomeComponentImpl implements HomeComponent {
    private final HomeModule homeModule;

    private HomeComponentImpl(HomeModule homeModule) {
      this.homeModule = homeModule;
    }

    /**
     * Besides analytics, the API proxy and video progress, the presenter receives the app name as
     * a String from provideAppNameProvider.
     */
    private Content.Presenter getPresenter() {
      return HomeModule_ProvideHomePresenterFactory.provideHomePresenter(homeModule, (AnalyticsTracker) DaggerFreeformTvApplicationComponent.analyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (ApiProxy) DaggerFreeformTvApplicationComponent.provideApiProxyProvider(DaggerFreeformTvApplicationComponent.this).get(), (VideoProgressManager) DaggerFreeformTvApplicationComponent.videoProgressManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (String) DaggerFreeformTvApplicationComponent.provideAppNameProvider(DaggerFreeformTvApplicationComponent.this).get());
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

  /**
   * Holds only the module it was created with.
   */
  private final class SearchComponentAbcImpl implements SearchComponentAbc {
    private final SearchModuleAbc searchModuleAbc;

    private SearchComponentAbcImpl(SearchModuleAbc searchModuleAbc) {
      this.searchModuleAbc = searchModuleAbc;
    }
  }
}
