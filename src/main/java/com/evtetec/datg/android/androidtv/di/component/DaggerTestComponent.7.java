package com.evtetec.datg.android.androidtv.di.component;
import androidx.paging.PagedList;
import com.evtetec.datg.android.androidtv.ads.PalSdkManager;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.common.BaseActivity_MembersInjector;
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
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory;
import com.evtetec.datg.android.androidtv.content.product.repository.ProductService;
import com.evtetec.datg.android.androidtv.content.product.schedules.SchedulesService;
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
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.di.DaggerWorkerFactory;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule_ContextFactory;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate;
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlateFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback;
import com.evtetec.datg.android.androidtv.live.LiveManager;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEvent;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventComponent;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule;
import com.evtetec.datg.android.androidtv.localstation.LocalStation;
import com.evtetec.datg.android.androidtv.navigation.Navigator;
import com.evtetec.datg.android.androidtv.pancakeplayer.PancakePlayerActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository;
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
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
import debugsettings.DebugSettingsFragment;
import debugsettings.DebugSettingsFragmentComponent;
import debugsettings.DebugSettingsFragmentModule;
import debugsettings.DebugSettingsFragmentModule_ProvideDebugSettingsPresenterFactory;
import debugsettings.DebugSettingsFragment_MembersInjector;
import debugsettings.DebugSettingsPresenter;
import debugsettings.DebugSettingsRepository;

import javax.inject.Provider;

/**
 * Root test component. Nested component classes are inner classes, so they reach its providers
 * through DaggerTestComponent.this and the static accessors below rather than holding their own
 * copies.
 */
public final class DaggerTestComponent implements TestComponent {
  private Provider<AppBuildConfig> provideBuildConfigProvider;

  private Provider<ConnectivityUtil> provideConnectivityUtilProvider;

  private Provider<Authentication.Repository> provideDistributorRepositoryProvider;

  private Provider<EarlyAuthCheck> provideEarlyAuthCheckProvider;

  private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;

  private Provider<HeroIndexRepository> provideHeroIndexRepositoryProvider;

  // Static accessors used by the nested component implementations to reach the providers.
  static Provider buildConfigProviderOf(DaggerTestComponent component) {
    // Each accessor returns a raw Provider. Every caller casts the result of get() to the type it
    // needs, so a provider of the wrong type fails with ClassCastException when an object is
    // injected, not when the code compiles.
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

  @Override
  public DebugSettingsFragmentComponent.Factory debugSettingsFragmentComponent() {
    // A new factory object on every call. It holds no fields, so any instance behaves the same.
    return new DebugSettingsFragmentComponentFactory();
  }

  @Override
  public AppBuildConfig getAppBuildConfig() {
    // Returns whatever the build-config provider yields. The same provider also feeds the player
    // presenter through buildConfigProviderOf.
    return provideBuildConfigProvider.get();
  }

  @Override
  public DaggerWorkerFactory getWorkerFactory() {
    // A new worker factory on every call, built from the current map of worker factory providers.
    return new DaggerWorkerFactory(getMapOfClassOfAndProviderOfSingleWorkerFactory());
  }

  /**
   * Navigator has no members to inject here, so this call leaves the instance unchanged.
   */
  @Override
  public void inject(Navigator navigator) {
  }

  /**
   * The module is stored once and reused by every presenter this component builds.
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
     * Builds a new presenter on every call and keeps no reference to it, so each fragment
     * injection gets its own presenter. The argument order must match the parameter order of
     * provideLicensePlatePresenter. The activation and authentication managers come straight from
     * their accessors, while every other dependency goes through a Provider's get().
     */
    private LicensePlate.Presenter getPresenter() {
      return TvProviderLicensePlateModule_ProvideLicensePlatePresenterFactory.provideLicensePlatePresenter(tvProviderLicensePlateModule,
          (Brand) DaggerTestComponent.brandProviderOf(DaggerTestComponent.this).get(),
          DaggerTestComponent.activationManagerOf(DaggerTestComponent.this), DaggerTestComponent.authenticationManagerOf(DaggerTestComponent.this),
          (DistributorProvider) DaggerTestComponent.distributorProviderProviderOf(DaggerTestComponent.this).get(),
          (GeoStatusRepository) DaggerTestComponent.geoStatusRepositoryProviderOf(DaggerTestComponent.this).get(),
          (DeeplinkHandler) DaggerTestComponent.deeplinkHandlerProviderOf(DaggerTestComponent.this).get(),
          (LiveManager) DaggerTestComponent.liveManagerProviderOf(DaggerTestComponent.this).get(),
          (MessageHandler) DaggerTestComponent.messageHandlerProviderOf(DaggerTestComponent.this).get(),
          (AnalyticsTracker) DaggerTestComponent.analyticsTrackerProviderOf(DaggerTestComponent.this).get());
    }

    private TvProviderLicensePlateFragment injectTvProviderLicensePlateFragment(
        TvProviderLicensePlateFragment instance) {
      // The fragment's only injected member is the presenter, and it goes through
      // LicensePlateFragment_MembersInjector, so the field it fills is declared on
      // LicensePlateFragment.
      LicensePlateFragment_MembersInjector.injectPresenter(instance, getPresenter());
      return instance;
    }
  }

  private final class LiveEventComponentImpl implements LiveEventComponent {
    private Provider<LiveEvent.Presenter> provideLiveEventPresenterProvider;

    private Provider<PagedList.Config> providePaginationConfigProvider;

    /**
     * The provider fields are left to initialize(), which runs inside the constructor, so they are
     * set before any method of this component can use them.
     */
    private LiveEventComponentImpl(LiveEventModule liveEventModule) {
      initialize(liveEventModule);
    }
  }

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
     * A new ErrorHandler on every call. The message handler comes from the root component's
     * provider, so any sharing happens in that provider, not here.
     */
    private ErrorHandler getErrorHandler() {
      return new ErrorHandler((MessageHandler) DaggerTestComponent.messageHandlerProviderOf(DaggerTestComponent.this).get());
    }

    /**
     * A PalSdkManager built on the application module's context. Every call creates a separate
     * manager.
     */
    private PalSdkManager getPalSdkManager() {
      return new PalSdkManager(ApplicationModule_ContextFactory.context(DaggerTestComponent.applicationModuleOf(DaggerTestComponent.this)));
    }

    /**
     * A new ErrorHandler and a new PalSdkManager are built for each presenter, so neither is
     * shared between player activities or with the content component's presenters.
     */
    private ContentPancakePlayer.Presenter getPresenter() {
      return ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory.providePancakePlayerPresenter(contentPancakePlayerModule,
          (MediaPlayerManager) DaggerTestComponent.mediaPlayerManagerProviderOf(DaggerTestComponent.this).get(),
          (AppBuildConfig) DaggerTestComponent.buildConfigProviderOf(DaggerTestComponent.this).get(),
          (VideoPlayer.Service) DaggerTestComponent.videoPlayerServiceProviderOf(DaggerTestComponent.this).get(),
          (MediaPlayerRepository) DaggerTestComponent.mediaPlayerRepositoryProviderOf(DaggerTestComponent.this).get(),
          (ContinueWatchingRepository) DaggerTestComponent.continueWatchingRepositoryProviderOf(DaggerTestComponent.this).get(),
          (AppLifecycleCallback) DaggerTestComponent.appLifecycleCallbackProviderOf(DaggerTestComponent.this).get(),
          (ActionHandler) DaggerTestComponent.actionHandlerProviderOf(DaggerTestComponent.this).get(),
          (NielsenManager) DaggerTestComponent.nielsenManagerProviderOf(DaggerTestComponent.this).get(),
          (AnalyticsTracker) DaggerTestComponent.analyticsTrackerProviderOf(DaggerTestComponent.this).get(), getErrorHandler(),
          getPalSdkManager());
    }

    /**
     * BaseActivity fields, the geo status repository and the message handler, are injected before
     * the player activity's own fields. Superclass members are filled before subclass members, so
     * keep that order when adding a field.
     */
    private ContentPancakePlayerActivity injectContentPancakePlayerActivity(
        ContentPancakePlayerActivity instance) {
      BaseActivity_MembersInjector.injectGeoStatusRepository(instance,
          (GeoStatusRepository) DaggerTestComponent.geoStatusRepositoryProviderOf(DaggerTestComponent.this).get());
      BaseActivity_MembersInjector.injectMessageHandler(instance,
          (MessageHandler) DaggerTestComponent.messageHandlerProviderOf(DaggerTestComponent.this).get());
      PancakePlayerActivity_MembersInjector.injectPresenter(instance, getPresenter());
      PancakePlayerActivity_MembersInjector.injectConnectivityUtil(instance,
          (ConnectivityUtil) DaggerTestComponent.connectivityUtilProviderOf(DaggerTestComponent.this).get());
      // This value is passed as returned by its accessor, without a Provider get(), unlike the
      // connectivity utility above it.
      PancakePlayerActivity_MembersInjector.injectEarlyAuthCheck(instance,
          DaggerTestComponent.earlyAuthCheckOf(DaggerTestComponent.this));
      return instance;
    }
  }

  /**
   * The content module is kept for the four presenter-provider methods. All other dependencies
   * come from the root component.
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

    private ErrorHandler getErrorHandler() {
      return new ErrorHandler((MessageHandler) DaggerTestComponent.messageHandlerProviderOf(DaggerTestComponent.this).get());
    }

    private HeaderPresenter getHeaderPresenter() {
      return new HeaderPresenter((ActionHandler) DaggerTestComponent.actionHandlerProviderOf(DaggerTestComponent.this).get(),
          (AnalyticsTracker) DaggerTestComponent.analyticsTrackerProviderOf(DaggerTestComponent.this).get());
    }

    /**
     * Same construction as the player component's PalSdkManager, but a separate method. The two
     * components therefore never share a PalSdkManager instance.
     */
    private PalSdkManager getPalSdkManager() {
      return new PalSdkManager(ApplicationModule_ContextFactory.context(DaggerTestComponent.applicationModuleOf(DaggerTestComponent.this)));
    }

    /**
     * The home presenter for ProductRowsFragment. The context comes directly from the application
     * module. Every other dependency except the ErrorHandler comes from a root provider.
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
     * A concrete LiveEpgPresenter is built first and then handed to provideLiveEpgPresenter. It
     * owns its own ErrorHandler and PalSdkManager, one per view holder injection.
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

    private TilePresenter getTilePresenter() {
      return new TilePresenter((ActionHandler) DaggerTestComponent.actionHandlerProviderOf(DaggerTestComponent.this).get(),
          (MediaPlayerRepository) DaggerTestComponent.mediaPlayerRepositoryProviderOf(DaggerTestComponent.this).get(),
          (ViewRowHandler) DaggerTestComponent.viewRowHandlerProviderOf(DaggerTestComponent.this).get(),
          (AnalyticsTracker) DaggerTestComponent.analyticsTrackerProviderOf(DaggerTestComponent.this).get());
    }

    /**
     * The numeric suffixes only keep apart getters that would otherwise share the name
     * getPresenter but return different presenter types: 2 is live EPG, 3 is header and 4 is
     * take-over.
     */
    private LiveEpgContract.Presenter getPresenter2() {
      return ContentModule_ProvideLiveEpgPresenterFactory.provideLiveEpgPresenter(contentModule, getLiveEpgPresenter());
    }

    /**
     * Each header view holder gets a new presenter on injection, so holders never share presenter
     * state.
     */
    private HeaderViewHolder injectHeaderViewHolder(HeaderViewHolder instance) {
      HeaderViewHolder_MembersInjector.injectPresenter(instance, getPresenter3());
      return instance;
    }

    private HeaderContract.Presenter getPresenter3() {
      return ContentModule_ProvideHeaderPresenterFactory.provideHeaderPresenter(contentModule, getHeaderPresenter());
    }

    /**
     * Like the header holder, each take-over holder gets a new presenter on injection.
     */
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
     * The tile presenter is created per adapter. The continue-watching repository comes from the
     * root provider, so any sharing of it depends on that provider.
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

    /**
     * This holder receives only the repository. It gets no presenter.
     */
    private ContinueWatchingRowViewHolder injectContinueWatchingRowViewHolder(
        ContinueWatchingRowViewHolder instance) {
      ContinueWatchingRowViewHolder_MembersInjector.injectContinueWatchingRepository(instance,
          (ContinueWatchingRepository) DaggerTestComponent.continueWatchingRepositoryProviderOf(DaggerTestComponent.this).get());
      return instance;
    }

    /**
     * Builds its own TilePresenter, separate from any ProductTileAdapter's, with the same
     * repository wiring.
     */
    private ContinueWatchingAdapter injectContinueWatchingAdapter(ContinueWatchingAdapter instance) {
      ContinueWatchingAdapter_MembersInjector.injectTilePresenter(instance, getTilePresenter());
      ContinueWatchingAdapter_MembersInjector.injectContinueWatchingRepository(instance,
          (ContinueWatchingRepository) DaggerTestComponent.continueWatchingRepositoryProviderOf(DaggerTestComponent.this).get());
      return instance;
    }
  }

  /**
   * Creates a new debug settings component for each module passed in. Nothing is cached between
   * calls.
   */
  private final class DebugSettingsFragmentComponentFactory implements DebugSettingsFragmentComponent.Factory {
    @Override
    public DebugSettingsFragmentComponent create(DebugSettingsFragmentModule debugSettingsFragmentModule) {
      // A null module fails here with NullPointerException, before a component is built, instead
      // of later inside the presenter factory.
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

    private DebugSettingsPresenter getDebugSettingsPresenter() {
      // The environment-toggle value is requested from the application module each time a
      // presenter is built, not taken from a stored provider.
      return DebugSettingsFragmentModule_ProvideDebugSettingsPresenterFactory.provideDebugSettingsPresenter(debugSettingsFragmentModule,
          (DebugSettingsRepository) DaggerTestComponent.debugSettingsRepositoryProviderOf(DaggerTestComponent.this).get(),
          ApplicationModule_ContextFactory.context(DaggerTestComponent.applicationModuleOf(DaggerTestComponent.this)),
          (VideoProgressDataSource) DaggerTestComponent.videoProgressDataSourceProviderOf(DaggerTestComponent.this).get(),
          DaggerTestComponent.applicationModuleOf(DaggerTestComponent.this).provideDebugSettingsOnEnvironmentToggle());
    }

    /**
     * The presenter is the only member injected, and each fragment gets a freshly built one.
     */
    private DebugSettingsFragment injectDebugSettingsFragment(DebugSettingsFragment instance) {
      DebugSettingsFragment_MembersInjector.injectPresenter(instance, getDebugSettingsPresenter());
      return instance;
    }
  }
}
