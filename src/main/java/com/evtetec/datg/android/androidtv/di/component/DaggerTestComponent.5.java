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
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerComponent;
import com.evtetec.datg.android.androidtv.content.product.di.ContentPancakePlayerModule;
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
 * Test-side object graph for the app. Each inject method fills the fields of an instance it is
 * handed, and each plus method builds a child component from one module. Overloads are chosen by
 * the argument's static type, so a ParentalControlActivity held as a BaseActivity goes to
 * inject(BaseActivity) rather than inject(ParentalControlActivity).
 */
public final class DaggerTestComponent implements TestComponent {
    /**
     * Every provider field must be non-null before the first inject call that reads it; a null
     * field throws NullPointerException in the middle of that injection.
     */
    private Provider<ActionHandler> actionHandlerProvider;
    private Provider<AdvertisingInfoProvider> advertisingInfoProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<ClosedCaptionsSharedPreferencesRepository> closedCaptionsSharedPreferencesRepositoryProvider;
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
     * Writes the two BaseActivity members as well as the profile service, so one call on this
     * overload fills both the inherited and the activity's own fields covered here.
     */
    private ParentalControlActivity injectParentalControlActivity(ParentalControlActivity parentalControlActivity) {
        // Inherited members go first; if a later provider throws, the activity keeps the fields
        // already written and the rest stay unset.
        BaseActivity_MembersInjector.injectGeoStatusRepository(parentalControlActivity, this.geoStatusRepositoryKylnProvider.get());
        BaseActivity_MembersInjector.injectMessageHandler(parentalControlActivity, this.messageHandlerProvider.get());
        // The profile service comes from getService() rather than a provider field, so it is
        // resolved on every injection of this activity.
        ParentalControlActivity_MembersInjector.injectProfileService(parentalControlActivity, getService());
        return parentalControlActivity;
    }

    /**
     * Five members are written in a fixed order, one get() per member. A failure partway leaves
     * the controller half-injected, with no rollback.
     */
    private PlayerControlsController injectPlayerControlsController(PlayerControlsController playerControlsController) {
        PlayerControlsController_MembersInjector.injectAnalyticsTracker(playerControlsController, this.analyticsTrackerProvider.get());
        PlayerControlsController_MembersInjector.injectCaptionsRepository(playerControlsController, this.closedCaptionsSharedPreferencesRepositoryProvider.get());
        PlayerControlsController_MembersInjector.injectVideoProgressManager(playerControlsController, this.videoProgressManagerProvider.get());
        PlayerControlsController_MembersInjector.injectDistributorProvider(playerControlsController, this.distributorProvider.get());
        PlayerControlsController_MembersInjector.injectActionHandler(playerControlsController, this.actionHandlerProvider.get());
        return playerControlsController;
    }

    /**
     * Only the analytics tracker and message handler are written; any other field of the
     * controller is left as it was.
     */
    private ShowsChannelsViewController injectShowsChannelsViewController(ShowsChannelsViewController showsChannelsViewController) {
        ShowsChannelsViewController_MembersInjector.injectAnalyticsTracker(showsChannelsViewController, this.analyticsTrackerProvider.get());
        ShowsChannelsViewController_MembersInjector.injectMessageHandler(showsChannelsViewController, this.messageHandlerProvider.get());
        return showsChannelsViewController;
    }

    /**
     * The presenter comes from a provider, while the activation router comes from
     * getActivationRouter(), called once per injected fragment.
     */
    private ShowsGridFragment injectShowsGridFragment(ShowsGridFragment showsGridFragment) {
        ShowsGridFragment_MembersInjector.injectShowsPresenter(showsGridFragment, this.showsVerticalGridPresenterProvider.get());
        ShowsGridFragment_MembersInjector.injectActivationRouter(showsGridFragment, getActivationRouter());
        return showsGridFragment;
    }

    /**
     * The authentication manager and early-auth check are fetched through getManager() and
     * getEarlyAuthCheck() at injection time, not from stored providers.
     */
    private ShowsGridViewController injectShowsGridViewController(ShowsGridViewController showsGridViewController) {
        ShowsGridViewController_MembersInjector.injectShowService(showsGridViewController, this.provideShowServiceProvider.get());
        ShowsGridViewController_MembersInjector.injectAnalyticsTracker(showsGridViewController, this.analyticsTrackerProvider.get());
        ShowsGridViewController_MembersInjector.injectAuthenticationManager(showsGridViewController, getManager());
        ShowsGridViewController_MembersInjector.injectEarlyAuthCheck(showsGridViewController, getEarlyAuthCheck());
        return showsGridViewController;
    }

    /**
     * Writes eighteen members, each from a single get() or getter call. Add or remove lines here
     * in step with the controller's own injectable members. The order decides which fields are
     * already set if one lookup throws.
     */
    private VideoPlayerViewController injectVideoPlayerViewController(VideoPlayerViewController videoPlayerViewController) {
        VideoPlayerViewController_MembersInjector.injectMessageHandler(videoPlayerViewController, this.messageHandlerProvider.get());
        VideoPlayerViewController_MembersInjector.injectAuthenticationManager(videoPlayerViewController, getManager());
        VideoPlayerViewController_MembersInjector.injectDistributorProvider(videoPlayerViewController, this.distributorProvider.get());
        VideoPlayerViewController_MembersInjector.injectDeeplinkHandler(videoPlayerViewController, this.deeplinkHandlerProvider.get());
        VideoPlayerViewController_MembersInjector.injectAuthenticationWorkflow(videoPlayerViewController, this.providerAuthenticationWorkflowProvider.get());
        VideoPlayerViewController_MembersInjector.injectAuthorizationWorkflow(videoPlayerViewController, this.providerAuthorizationWorfklowProvider.get());
        VideoPlayerViewController_MembersInjector.injectGeoStatusRepository(videoPlayerViewController, this.geoStatusRepositoryKylnProvider.get());
        VideoPlayerViewController_MembersInjector.injectConnectionManager(videoPlayerViewController, this.connectionManagerProvider.get());
        VideoPlayerViewController_MembersInjector.injectConnectivityUtil(videoPlayerViewController, this.provideConnectivityUtilProvider.get());
        VideoPlayerViewController_MembersInjector.injectVideoProgressManager(videoPlayerViewController, this.videoProgressManagerProvider.get());
        VideoPlayerViewController_MembersInjector.injectAnalyticsTracker(videoPlayerViewController, this.analyticsTrackerProvider.get());
        // The heartbeat tracker comes from getHeartbeatTracker(), not a provider field, so it is
        // obtained fresh for each controller injected.
        VideoPlayerViewController_MembersInjector.injectHeartbeatTracker(videoPlayerViewController, getHeartbeatTracker());
        VideoPlayerViewController_MembersInjector.injectNielsenManager(videoPlayerViewController, this.nielsenManagerProvider.get());
        VideoPlayerViewController_MembersInjector.injectAdvertisingInfoProvider(videoPlayerViewController, this.advertisingInfoProvider.get());
        VideoPlayerViewController_MembersInjector.injectConcurrencyMonitoringManager(videoPlayerViewController, this.provideConcurrencyMonitoringManagerProvider.get());
        // The same getEarlyAuthCheck() source also feeds ShowsGridViewController and
        // VideoTilePresenter. Changing what it returns affects all three.
        VideoPlayerViewController_MembersInjector.injectEarlyAuthCheck(videoPlayerViewController, getEarlyAuthCheck());
        VideoPlayerViewController_MembersInjector.injectOneIdManager(videoPlayerViewController, this.provideOneIdManagerProvider.get());
        // The captions repository provider is shared with PlayerControlsController, so both read
        // from the same binding.
        VideoPlayerViewController_MembersInjector.injectCaptionsRepository(videoPlayerViewController, this.closedCaptionsSharedPreferencesRepositoryProvider.get());
        return videoPlayerViewController;
    }

    /**
     * The presenter gets the authentication manager, the activation router and the early-auth
     * check through getter calls. The other four members come from provider fields.
     */
    private VideoTilePresenter injectVideoTilePresenter(VideoTilePresenter videoTilePresenter) {
        VideoTilePresenter_MembersInjector.injectAuthenticationManager(videoTilePresenter, getManager());
        VideoTilePresenter_MembersInjector.injectDistributorProvider(videoTilePresenter, this.distributorProvider.get());
        VideoTilePresenter_MembersInjector.injectAnalyticsTracker(videoTilePresenter, this.analyticsTrackerProvider.get());
        VideoTilePresenter_MembersInjector.injectActivationRouter(videoTilePresenter, getActivationRouter());
        VideoTilePresenter_MembersInjector.injectVideoProgressManager(videoTilePresenter, this.videoProgressManagerProvider.get());
        VideoTilePresenter_MembersInjector.injectMessageHandler(videoTilePresenter, this.messageHandlerProvider.get());
        VideoTilePresenter_MembersInjector.injectEarlyAuthCheck(videoTilePresenter, getEarlyAuthCheck());
        return videoTilePresenter;
    }

    /**
     * Each inject override only forwards to its private helper and drops the returned instance.
     * The caller's object is changed in place.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    /**
     * A new subcomponent is built on every call. Nothing here caches it, so two calls with the
     * same module give two separate instances.
     */
    @Override
    public SplashScreenComponent plus(SplashScreenModule splashScreenModule) {
        // Rejects a null module at once with NullPointerException, instead of failing later inside
        // the subcomponent when a binding is first requested.
        Preconditions.checkNotNull(splashScreenModule);
        return new SplashScreenComponentImpl(splashScreenModule);
    }

    @Override
    public void inject(BaseVideoPlayerActivity baseVideoPlayerActivity) {
        injectBaseVideoPlayerActivity(baseVideoPlayerActivity);
    }

    @Override
    public void inject(BaseLiveActivity baseLiveActivity) {
        injectBaseLiveActivity(baseLiveActivity);
    }

    /**
     * Like the other plus methods, this checks the module for null and then wraps it in a fresh
     * implementation.
     */
    @Override
    public SearchComponentAbc plus(SearchModuleAbc searchModuleAbc) {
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
     * The player controls receive analytics, captions, video progress, distributor and
     * action-handler members. Nothing else is touched.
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
     * The widest injection in this component. Every provider it reads must already be set, or the
     * whole call fails.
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

    @Override
    public void inject(AmazonCapabilityReceiver amazonCapabilityReceiver) {
        injectAmazonCapabilityReceiver(amazonCapabilityReceiver);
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
     * Routes to the helper that mixes provider lookups with getter lookups for auth.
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
    public void inject(LiveControlsFragment fragment) {
        injectLiveControlsFragment(fragment);
    }

    /**
     * The fragment gets only its presenter and its activation router.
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
     * Seven members are written. Three of them, the auth manager, activation router and early-auth
     * check, are resolved through getters on each call.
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
    public void inject(OnNowPresenter presenter) {
        injectOnNowPresenter(presenter);
    }

    @Override
    public void inject(KeyInformationPresenter presenter) {
        injectKeyInformationPresenter(presenter);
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
     * Picked whenever the static type is BaseActivity, even if the runtime object is a subclass.
     * Subclass-only members such as the parental-control profile service are then not written.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
        injectBaseActivity(baseActivity);
    }

    /**
     * Use this overload, with the argument typed as ParentalControlActivity, so that the profile
     * service is injected along with the BaseActivity members.
     */
    @Override
    public void inject(ParentalControlActivity parentalControlActivity) {
        injectParentalControlActivity(parentalControlActivity);
    }

    /**
     * The sign-in success module must be non-null. Each call yields a separate component.
     */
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
     * The application instance is filled through its own helper, separate from the activity
     * overloads.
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
        Preconditions.checkNotNull(liveEventModule);
        return new LiveEventComponentImpl(liveEventModule);
    }

    /**
     * The last plus method follows the same pattern: a null check, then a new implementation bound
     * to the given module.
     */
    @Override
    public ContentPancakePlayerComponent plus(ContentPancakePlayerModule contentPancakePlayerModule) {
        Preconditions.checkNotNull(contentPancakePlayerModule);
        return new ContentPancakePlayerComponentImpl(contentPancakePlayerModule);
    }
}
