package com.evtetec.datg.android.androidtv.di.component;

import com.evtetec.datg.android.androidtv.AndroidTvApplication;
import com.evtetec.datg.android.androidtv.MainActivity;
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
import com.evtetec.datg.android.androidtv.activation.view.ActivationActivity;
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;
import com.evtetec.datg.android.androidtv.ads.view.AdsController;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository;
import com.evtetec.datg.android.androidtv.common.BaseActivity;
import com.evtetec.datg.android.androidtv.common.BaseActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.common.ConnectionManager;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.ContentPresenter;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.content.error.ModuleErrorPresenter;
import com.evtetec.datg.android.androidtv.content.event.EventTilePresenter;
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextPresenter;
import com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter;
import com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter;
import com.evtetec.datg.android.androidtv.content.link.LinkTilePresenter;
import com.evtetec.datg.android.androidtv.content.marketing.MarketingModuleBasePresenter;
import com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter;
import com.evtetec.datg.android.androidtv.content.show.ShowTilePresenter;
import com.evtetec.datg.android.androidtv.content.tilegroup.TileGroupPresenter;
import com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter;
import com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsComponent;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsModule;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentComponent;
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentModule;
import com.evtetec.datg.android.androidtv.deeplinking.AmazonCapabilityReceiver;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.endcard.EndCardPresenter;
import com.evtetec.datg.android.androidtv.home.HomeComponent;
import com.evtetec.datg.android.androidtv.home.HomeModule;
import com.evtetec.datg.android.androidtv.home.service.ShowService;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventComponent;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventModule;
import com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter;
import com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity;
import com.evtetec.datg.android.androidtv.live.view.LiveControlsFragment;
import com.evtetec.datg.android.androidtv.live.view.LiveViewController;
import com.evtetec.datg.android.androidtv.main.controller.MainActivityController;
import com.evtetec.datg.android.androidtv.notification.NotificationPresenter;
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
import com.evtetec.datg.android.androidtv.shows.ShowsVerticalGridPresenter;
import com.evtetec.datg.android.androidtv.startup.SplashScreenComponent;
import com.evtetec.datg.android.androidtv.startup.SplashScreenModule;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessComponent;
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessModule;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController;
import com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController_MembersInjector;
import com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController;
import com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController_MembersInjector;
import com.evtetec.datg.android.androidtv.videoplayer.view.BaseVideoPlayerActivity;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that hands out the app-wide bindings below. It fills existing objects through the
 * inject overloads and builds child components through the plus overloads. Every dependency is
 * read through a javax.inject.Provider. Whether get() returns one shared instance or a new one
 * each time depends on how that binding is scoped, not on this class.
 */
public final class DaggerFreeformTvApplicationComponent implements FreeformTvApplicationComponent {
  private Provider<ActionHandler> actionHandlerProvider;

  private Provider<AdvertisingInfoProvider> advertisingInfoProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<ClosedCaptionsSharedPreferencesRepository>
      closedCaptionsSharedPreferencesRepositoryProvider;

  private Provider<ConnectionManager> connectionManagerProvider;

  private Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private Provider<DistributorProvider> distributorProvider;

  private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

  private Provider<MessageHandler> messageHandlerProvider;

  private Provider<NielsenManager> nielsenManagerProvider;

  private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;

  private Provider<ConnectivityUtil> provideConnectivityUtilProvider;

  private Provider<OneIdManager> provideOneIdManagerProvider;

  private Provider<ShowService> provideShowServiceProvider;

  private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

  private Provider<AuthorizationWorkflow> providerAuthorizationWorfklowProvider;

  private Provider<ShowsVerticalGridPresenter> showsVerticalGridPresenterProvider;

  private Provider<VideoProgressManager> videoProgressManagerProvider;

  /**
   * Fills a ParentalControlActivity in place and returns the same object.
   */
  private ParentalControlActivity injectParentalControlActivity(
      ParentalControlActivity instance) {
    // The two BaseActivity members go in first, then the subclass's own field.
    // ParentalControlActivity_MembersInjector only sets the profile service, so without these two
    // lines the inherited geo status repository and message handler are never set on this path.
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    // getService() runs again on every injection, so each activity gets whatever that call returns
    // at that moment.
    ParentalControlActivity_MembersInjector.injectProfileService(instance, getService());
    return instance;
  }

  /**
   * The captions repository, video progress manager and distributor provider come from the same
   * provider fields that VideoPlayerViewController uses. Whether both controllers see one instance
   * therefore depends only on each binding's scope.
   */
  private PlayerControlsController injectPlayerControlsController(
      PlayerControlsController instance) {
    PlayerControlsController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    PlayerControlsController_MembersInjector.injectCaptionsRepository(instance, closedCaptionsSharedPreferencesRepositoryProvider.get());
    PlayerControlsController_MembersInjector.injectVideoProgressManager(instance, videoProgressManagerProvider.get());
    PlayerControlsController_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    PlayerControlsController_MembersInjector.injectActionHandler(instance, actionHandlerProvider.get());
    return instance;
  }

  /**
   * Sets only the analytics tracker and the message handler; no other dependency reaches this
   * controller through this method.
   */
  private ShowsChannelsViewController injectShowsChannelsViewController(
      ShowsChannelsViewController instance) {
    ShowsChannelsViewController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    ShowsChannelsViewController_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    return instance;
  }

  /**
   * The presenter is taken from its provider when the fragment is injected, not when it is first
   * used.
   */
  private ShowsGridFragment injectShowsGridFragment(ShowsGridFragment instance) {
    ShowsGridFragment_MembersInjector.injectShowsPresenter(instance, showsVerticalGridPresenterProvider.get());
    ShowsGridFragment_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    return instance;
  }

  /**
   * If one get() or getter throws, the exception leaves this method. Fields already assigned above
   * stay set and the rest stay as they were, so the controller is left partly injected.
   */
  private ShowsGridViewController injectShowsGridViewController(ShowsGridViewController instance) {
    ShowsGridViewController_MembersInjector.injectShowService(instance, provideShowServiceProvider.get());
    ShowsGridViewController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    ShowsGridViewController_MembersInjector.injectAuthenticationManager(instance, getManager());
    ShowsGridViewController_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    return instance;
  }

  /**
   * This is the largest member set in the component, with 18 assignments in fixed order. Every
   * provider and getter is called eagerly here, so all of these bindings are resolved once per
   * injection. A failure in any later step, such as the OneIdManager provider, leaves the earlier
   * fields assigned.
   */
  private VideoPlayerViewController injectVideoPlayerViewController(
      VideoPlayerViewController instance) {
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
    // getHeartbeatTracker() is called per injection. No provider field is cached for it here.
    VideoPlayerViewController_MembersInjector.injectHeartbeatTracker(instance, getHeartbeatTracker());
    VideoPlayerViewController_MembersInjector.injectNielsenManager(instance, nielsenManagerProvider.get());
    VideoPlayerViewController_MembersInjector.injectAdvertisingInfoProvider(instance, advertisingInfoProvider.get());
    VideoPlayerViewController_MembersInjector.injectConcurrencyMonitoringManager(instance, provideConcurrencyMonitoringManagerProvider.get());
    // getEarlyAuthCheck() is also used by ShowsGridViewController and VideoTilePresenter. Each
    // injection calls it separately.
    VideoPlayerViewController_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    VideoPlayerViewController_MembersInjector.injectOneIdManager(instance, provideOneIdManagerProvider.get());
    VideoPlayerViewController_MembersInjector.injectCaptionsRepository(instance, closedCaptionsSharedPreferencesRepositoryProvider.get());
    return instance;
  }

  /**
   * getManager() and getActivationRouter() are called once for each presenter injected. A screen
   * that injects many tiles makes that many calls.
   */
  private VideoTilePresenter injectVideoTilePresenter(VideoTilePresenter instance) {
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
   * Each public inject overload only delegates to its private injectX method. Java picks the
   * overload from the argument's compile-time type. For example, a ParentalControlActivity held in
   * a BaseActivity variable goes through inject(BaseActivity) and injectBaseActivity, so its
   * profile service is not set.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public SplashScreenComponent plus(SplashScreenModule splashScreenModule) {
    // A null module throws NullPointerException here, before any child component exists. The error
    // surfaces at the plus call instead of later inside the child.
    Preconditions.checkNotNull(splashScreenModule);
    // Each plus call builds a new child component. Two calls with the same module give two
    // separate components, so nothing scoped to the child is shared between them.
    return new SplashScreenComponentImpl(splashScreenModule);
  }

  /**
   * Takes the base type, so a subclass passed here gets only what injectBaseVideoPlayerActivity
   * sets.
   */
  @Override
  public void inject(BaseVideoPlayerActivity baseVideoPlayerActivity) {
    injectBaseVideoPlayerActivity(baseVideoPlayerActivity);
  }

  /**
   * Takes the base type, so live activity subclasses share one injection path.
   */
  @Override
  public void inject(BaseLiveActivity baseLiveActivity) {
    injectBaseLiveActivity(baseLiveActivity);
  }

  @Override
  public SearchComponentAbc plus(SearchModuleAbc searchModuleAbc) {
    // Same null rule as the other plus methods: a null module fails here.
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

  /**
   * Delegates to injectPlayerControlsController above, which sets five members in fixed order.
   */
  @Override
  public void inject(PlayerControlsController playerControlsController) {
    injectPlayerControlsController(playerControlsController);
  }

  @Override
  public AccountComponent plus(AccountModule accountModule) {
    Preconditions.checkNotNull(accountModule);
    return new AccountComponentImpl(accountModule);
  }

  /**
   * Delegates to injectVideoPlayerViewController above. A failure partway through that method
   * propagates out of this call.
   */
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

  /**
   * The parameter name obj is kept as is. Injection still goes through
   * injectAmazonCapabilityReceiver.
   */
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

  /**
   * Delegates to injectShowsGridViewController, which also calls getManager() and
   * getEarlyAuthCheck() on every call.
   */
  @Override
  public void inject(ShowsGridViewController showsGridViewController) {
    injectShowsGridViewController(showsGridViewController);
  }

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

  /**
   * The fragment's presenter comes from showsVerticalGridPresenterProvider on each call to this
   * method.
   */
  @Override
  public void inject(ShowsGridFragment showsGridFragment) {
    injectShowsGridFragment(showsGridFragment);
  }

  @Override
  public SettingsComponent plus(SettingsModule settingsModule) {
    Preconditions.checkNotNull(settingsModule);
    return new SettingsComponentImpl(settingsModule);
  }

  /**
   * Called once per presenter instance; see injectVideoTilePresenter for the per-call getter work.
   */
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

  /**
   * Only BaseActivity members are handled on this path. Subclasses with their own fields need
   * their own overload, as ParentalControlActivity has.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * This overload sets the two inherited BaseActivity members and the subclass's profile service
   * in one pass.
   */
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

  /**
   * The application object is injected through this overload like any other target. The component
   * does not create it.
   */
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
    // Same as the other child components: the module must be non-null, and every call returns a
    // new LiveEventComponentImpl.
    Preconditions.checkNotNull(liveEventModule);
    return new LiveEventComponentImpl(liveEventModule);
  }
}
