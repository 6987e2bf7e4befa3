package com.evtetec.datg.android.androidtv.di.component;
import com.evtetec.datg.android.androidtv.ads.PalSdkManager;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.content.hero.HeroIndexRepository;
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler;
import com.evtetec.datg.android.androidtv.content.product.di.ContentComponent;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideHeaderPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideHomePresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideLiveEpgPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.di.ContentModule_ProvideTakeOverPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerComponent;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule;
import com.evtetec.datg.android.androidtv.content.product.repository.ProductService;
import com.evtetec.datg.android.androidtv.content.product.schedules.SchedulesService;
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
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.di.DaggerWorkerFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ContextFactory;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlateFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.live.LiveManager;
import com.evtetec.datg.android.androidtv.localstation.LocalStation;
import com.evtetec.datg.android.androidtv.navigation.Navigator;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository;
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
import com.evtetec.datg.android.androidtv.profile.ProfileManager;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateComponent;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateFragment;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateModule;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateModule_ProvideLicensePlatePresenterFactory;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource;
import dagger.internal.Preconditions;
import debugsettings.DebugSettings;
import debugsettings.DebugSettingsFragment;
import debugsettings.DebugSettingsFragmentComponent;
import debugsettings.DebugSettingsFragmentModule;
import debugsettings.DebugSettingsFragmentModule_ProvideDebugSettingsPresenterFactory;
import debugsettings.DebugSettingsFragment_MembersInjector;
import debugsettings.DebugSettingsPresenter;

import javax.inject.Provider;

/**
 * This is the application-wide dependency graph. It holds one `Provider` per shared binding and
 * creates subcomponents for debug settings, the TV-provider license plate and content screens.
 * Whether a given provider returns one shared instance or a new one per `get()` depends on how
 * that provider was built, not on these accessors.
 */
public final class DaggerFreeformTvApplicationComponent implements FreeformTvApplicationComponent {
  private Provider<MediaPlayerManager> mediaPlayerManagerProvider;

  private Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider;

  private Provider<MessageHandler> messageHandlerProvider;

  private Provider<NielsenManager> nielsenManagerProvider;

  private Provider<ProfileManager> profileManagerProvider;

  private Provider<ApiProxy> provideApiProxyProvider;

  private Provider<String> provideAppNameProvider;

  private Provider<Brand> provideBrandProvider;

  private Provider<AppBuildConfig> provideBuildConfigProvider;

  private Provider<ConnectivityUtil> provideConnectivityUtilProvider;

  private Provider<Authentication.Repository> provideDistributorRepositoryProvider;

  private Provider<EarlyAuthCheck> provideEarlyAuthCheckProvider;

  private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;

  private Provider<HeroIndexRepository> provideHeroIndexRepositoryProvider;

  /**
   * This is an inner, non-static class. Every dependency it pulls from the application graph goes
   * through `DaggerFreeformTvApplicationComponent.this`. So an instance is bound to the
   * application component that created it and reads that component's provider fields at call time.
   */
  private final class DebugSettingsFragmentComponentImpl
      implements DebugSettingsFragmentComponent {
    private final DebugSettingsFragmentModule debugSettingsFragmentModule;

    private DebugSettingsFragmentComponentImpl(
        DebugSettingsFragmentModule debugSettingsFragmentModuleParam) {
      this.debugSettingsFragmentModule = debugSettingsFragmentModuleParam;
    }

    /**
     * This builds a new presenter on every call; nothing here caches it. The module's
     * environment-toggle value is read afresh each time. The context is taken from the application
     * module, and the `DebugSettings` and `VideoProgressDataSource` are whatever the application
     * providers return.
     */
    private DebugSettingsPresenter getDebugSettingsPresenter() {
      return DebugSettingsFragmentModule_ProvideDebugSettingsPresenterFactory.provideDebugSettingsPresenter(debugSettingsFragmentModule, (DebugSettings) DaggerFreeformTvApplicationComponent.getDebugSettingsProvider(DaggerFreeformTvApplicationComponent.this).get(), ApplicationModule_ContextFactory.context(DaggerFreeformTvApplicationComponent.getApplicationModule(DaggerFreeformTvApplicationComponent.this)), (VideoProgressDataSource) DaggerFreeformTvApplicationComponent.getProvideVideoProgressLocalDataSourceProvider(DaggerFreeformTvApplicationComponent.this).get(), DaggerFreeformTvApplicationComponent.getApplicationModule(DaggerFreeformTvApplicationComponent.this).provideDebugSettingsOnEnvironmentToggle());
    }

    private DebugSettingsFragment injectDebugSettingsFragment(
        DebugSettingsFragment instance) {
      // Injection returns the same instance it was given, so calls can be chained; the public
      // `inject` ignores the return value.
      DebugSettingsFragment_MembersInjector.injectPresenter(instance, getDebugSettingsPresenter());
      return instance;
    }

    @Override
    public void inject(DebugSettingsFragment fragment) {
      injectDebugSettingsFragment(fragment);
    }
  }

  private final class DebugSettingsFragmentComponentFactory implements DebugSettingsFragmentComponent.Factory {
    @Override
    public DebugSettingsFragmentComponent create(
        DebugSettingsFragmentModule instance) {
      // A null module is rejected here with a `NullPointerException`. The failure then shows where
      // the subcomponent is created rather than later, when a fragment is injected and the module
      // is first used.
      Preconditions.checkNotNull(instance);
      return new DebugSettingsFragmentComponentImpl(instance);
    }
  }

  private final class TvProviderLicensePlateComponentImpl implements TvProviderLicensePlateComponent {
    private final TvProviderLicensePlateModule tvProviderLicensePlateModule;

    private TvProviderLicensePlateComponentImpl(
        TvProviderLicensePlateModule tvProviderLicensePlateModuleParam) {
      this.tvProviderLicensePlateModule = tvProviderLicensePlateModuleParam;
    }

    private LicensePlate.Presenter getPresenter() {
      // The activation and authentication managers come from accessor methods as plain instances,
      // not through `Provider.get()`, so they need no cast. Every other argument is taken from a
      // raw provider and cast.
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
   * This component holds one `ContentModule`. Every presenter below is built fresh for each
   * injection, so two view holders injected through the same component never share a presenter
   * instance.
   */
  private final class ContentComponentImpl implements ContentComponent {
    private final ContentModule contentModule;

    private ContentComponentImpl(ContentModule contentModuleParam) {
      this.contentModule = contentModuleParam;
    }

    private ContinueWatchingAdapter injectContinueWatchingAdapter(
        ContinueWatchingAdapter instance) {
      // Each adapter gets its own `TilePresenter`, because `getTilePresenter` builds a new one per
      // call. Only the continue-watching repository comes from the shared application provider.
      ContinueWatchingAdapter_MembersInjector.injectTilePresenter(instance, getTilePresenter());
      ContinueWatchingAdapter_MembersInjector.injectContinueWatchingRepository(instance, (ContinueWatchingRepository) DaggerFreeformTvApplicationComponent.getContinueWatchingRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get());
      return instance;
    }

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
     * This creates a new `ErrorHandler` per call. The live EPG presenter and the home presenter
     * each receive a separate instance, both backed by the application's `MessageHandler`
     * provider.
     */
    private ErrorHandler getErrorHandler() {
      return new ErrorHandler((MessageHandler) DaggerFreeformTvApplicationComponent.getMessageHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    private HeaderPresenter getHeaderPresenter() {
      return new HeaderPresenter((ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    /**
     * Besides its own `ErrorHandler`, this presenter gets a `PalSdkManager` created just for it.
     * The remaining arguments are resolved from the application providers at the moment of the
     * call, not when the subcomponent was created.
     */
    private LiveEpgPresenter getLiveEpgPresenter() {
      return new LiveEpgPresenter((MediaPlayerManager) DaggerFreeformTvApplicationComponent.getMediaPlayerManagerProvider(DaggerFreeformTvApplicationComponent.this).get(), (VideoPlayer.Service) DaggerFreeformTvApplicationComponent.getProvideVideoPlayerServiceProvider(DaggerFreeformTvApplicationComponent.this).get(), (SchedulesService) DaggerFreeformTvApplicationComponent.getSchedulesServiceProvider(DaggerFreeformTvApplicationComponent.this).get(), (ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), getErrorHandler(), (ViewRowHandler) DaggerFreeformTvApplicationComponent.getViewRowHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (ContinueWatchingRepository) DaggerFreeformTvApplicationComponent.getContinueWatchingRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), getPalSdkManager());
    }

    private PalSdkManager getPalSdkManager() {
      return new PalSdkManager(ApplicationModule_ContextFactory.context(DaggerFreeformTvApplicationComponent.getApplicationModule(DaggerFreeformTvApplicationComponent.this)));
    }

    private ContentRows.Presenter getPresenter() {
      return ContentModule_ProvideHomePresenterFactory.provideHomePresenter(contentModule, ApplicationModule_ContextFactory.context(DaggerFreeformTvApplicationComponent.getApplicationModule(DaggerFreeformTvApplicationComponent.this)), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (ProductService) DaggerFreeformTvApplicationComponent.getProvideProductServiceProvider(DaggerFreeformTvApplicationComponent.this).get(), (ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), getErrorHandler(), (LocalStation.Repository) DaggerFreeformTvApplicationComponent.getProvideLocalStationRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (ContinueWatchingRepository) DaggerFreeformTvApplicationComponent.getContinueWatchingRepositoryProvider(DaggerFreeformTvApplicationComponent.this).get(), (ViewRowHandler) DaggerFreeformTvApplicationComponent.getViewRowHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

    /**
     * The module receives the finished `LiveEpgPresenter` and returns it as the contract type, so
     * the module decides what the view holder actually gets. `getPresenter3` and `getPresenter4`
     * follow the same shape for the header and take-over presenters.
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

    private TakeOverPresenter getTakeOverPresenter() {
      return new TakeOverPresenter((ActionHandler) DaggerFreeformTvApplicationComponent.getActionHandlerProvider(DaggerFreeformTvApplicationComponent.this).get(), (AnalyticsTracker) DaggerFreeformTvApplicationComponent.getAnalyticsTrackerProvider(DaggerFreeformTvApplicationComponent.this).get(), (ViewRowHandler) DaggerFreeformTvApplicationComponent.getViewRowHandlerProvider(DaggerFreeformTvApplicationComponent.this).get());
    }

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

    /**
     * Only the presenter is set, and only when `inject` runs. The fragment must therefore be
     * injected before it uses its presenter; until then that field keeps whatever value it had.
     */
    private ProductRowsFragment injectProductRowsFragment(ProductRowsFragment instance) {
      ContentRowsFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }

    private TakeOverViewHolder injectTakeOverViewHolder(TakeOverViewHolder instance) {
      TakeOverViewHolder_MembersInjector.injectPresenter(instance, getPresenter4());
      return instance;
    }
  }

  private final class ContentPancakePlayerComponentImpl implements ContentPancakePlayerComponent {
    private final ContentPancakePlayerModule contentPancakePlayerModule;

    private ContentPancakePlayerComponentImpl(
        ContentPancakePlayerModule contentPancakePlayerModuleParam) {
      this.contentPancakePlayerModule = contentPancakePlayerModuleParam;
    }

  }

  @Override
  public void inject(Navigator navigator) {
  }

  @Override
  public DebugSettingsFragmentComponent.Factory debugSettingsFragmentComponent() {
    return new DebugSettingsFragmentComponentFactory();
  }

  /**
   * This reads the build config through its provider on each call. If the provider field has not
   * been assigned yet, the `get()` call throws `NullPointerException`.
   */
  @Override
  public AppBuildConfig getAppBuildConfig() {
    return provideBuildConfigProvider.get();
  }

  @Override
  public DaggerWorkerFactory getWorkerFactory() {
    // Each call builds a new `DaggerWorkerFactory` over the map from worker classes to their
    // factory providers, so callers that want a single factory must keep the returned one.
    return new DaggerWorkerFactory(getMapOfClassOfAndProviderOfSingleWorkerFactory());
  }

  /**
   * These static accessors take the component as `delegate` so the inner subcomponent classes can
   * reach its private provider fields. They return a raw `Provider`, which is why every caller
   * casts the result of `get()` to the type it expects. Changing a field's type needs the matching
   * cast at each call site.
   */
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
}
