package com.evtetec.datg.android.androidtv.di.component;

import com.braze.IBrazeDeeplinkHandler;
import com.braze.IBrazeNotificationFactory;
import com.evtetec.datg.android.androidtv.AndroidTvApplication;
import com.evtetec.datg.android.androidtv.AndroidTvApplication_MembersInjector;
import com.evtetec.datg.android.androidtv.MainActivity;
import com.evtetec.datg.android.androidtv.MainActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.activation.view.ActivationActivity;
import com.evtetec.datg.android.androidtv.activation.view.ActivationActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository;
import com.evtetec.datg.android.androidtv.common.BaseActivity;
import com.evtetec.datg.android.androidtv.common.BaseActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.content.event.EventTilePresenter;
import com.evtetec.datg.android.androidtv.content.event.EventTilePresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.freetext.FreeTextPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter;
import com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter;
import com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.link.LinkTilePresenter;
import com.evtetec.datg.android.androidtv.content.link.LinkTilePresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.marketing.MarketingModuleBasePresenter;
import com.evtetec.datg.android.androidtv.content.marketing.MarketingModuleBasePresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter;
import com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.deeplinking.AmazonCapabilityReceiver;
import com.evtetec.datg.android.androidtv.deeplinking.AmazonCapabilityReceiver_MembersInjector;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.endcard.EndCardPresenter;
import com.evtetec.datg.android.androidtv.endcard.EndCardPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.live.ChannelRepository;
import com.evtetec.datg.android.androidtv.live.LiveManager;
import com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter;
import com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.live.schedule.ScheduleViewExpandAdapter;
import com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity;
import com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.live.view.LiveControlsFragment;
import com.evtetec.datg.android.androidtv.live.view.LiveControlsFragment_MembersInjector;
import com.evtetec.datg.android.androidtv.live.view.LiveViewController;
import com.evtetec.datg.android.androidtv.live.view.LiveViewController_MembersInjector;
import com.evtetec.datg.android.androidtv.main.MenuRepository;
import com.evtetec.datg.android.androidtv.main.controller.MainActivityController;
import com.evtetec.datg.android.androidtv.main.controller.MainActivityController_MembersInjector;
import com.evtetec.datg.android.androidtv.notification.Notification;
import com.evtetec.datg.android.androidtv.notification.NotificationPresenter;
import com.evtetec.datg.android.androidtv.notification.NotificationPresenter_MembersInjector;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.startup.AnalyticsStep;
import com.evtetec.datg.android.androidtv.startup.MessagesStep;
import com.evtetec.datg.android.androidtv.util.CustomInAppMessageManagerListener;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.android.androidtv.videoplayer.view.BaseVideoPlayerActivity;
import com.evtetec.datg.android.androidtv.videoplayer.view.BaseVideoPlayerActivity_MembersInjector;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;

import javax.inject.Provider;

/**
 * Implements TestComponent by holding one Provider per stored binding and filling the members of
 * instances it is handed. Each inject method sets fields on the object passed in and returns that
 * same object, so callers may chain on the result. If any get() call throws, the members set
 * before it stay set and the rest of that instance is left untouched.
 */
public final class DaggerTestComponent implements TestComponent {
  private Provider<ActionHandler> actionHandlerProvider;

  private Provider<AdvertisingInfoProvider> advertisingInfoProvider;

  private Provider<AnalyticsStep> analyticsStepProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<AuthenticationManager> authenticationManagerProvider;

  private Provider<ChannelRepository> channelRepositoryProvider;

  /**
   * This one repository is handed to both LivePlayerPresenter and LiveViewController. Whether they
   * see the same object depends on what this provider returns from get().
   */
  private Provider<ClosedCaptionsSharedPreferencesRepository>
      closedCaptionsSharedPreferencesRepositoryProvider;

  private Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider;

  private Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private Provider<DistributorProvider> distributorProvider;

  private Provider<GeoStatusRepositoryKyln> geoStatusRepositoryKylnProvider;

  private Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider;

  private Provider<MessageHandler> messageHandlerProvider;

  private Provider<MessagesStep> messagesStepProvider;

  private Provider<NielsenManager> nielsenManagerProvider;

  private Provider<AppBuildConfig> provideBuildConfigProvider;

  private Provider<IBrazeNotificationFactory> provideIBrazeNotificationFactoryProvider;

  /**
   * Despite the field name, this provider supplies the IBrazeDeeplinkHandler that
   * AndroidTvApplication receives as its custom Braze navigator.
   */
  private Provider<IBrazeDeeplinkHandler> provideIAppboyNavigatorProvider;

  private Provider<ApiProxy> provideApiProxyProvider;

  private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;

  private Provider<ConnectivityUtil> provideConnectivityUtilProvider;

  private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;

  private Provider<LiveManager> provideLiveManagerProvider;

  private Provider<MenuRepository> provideMenuRepositoryProvider;

  private Provider<Notification.Repository> provideNotificationRepositoryProvider;

  private Provider<Notification.Service> provideNotificationServiceProvider;

  private Provider<OneIdManager> provideOneIdManagerProvider;

  /**
   * Only LivePlayerPresenter receives the authentication and authorization workflows.
   */
  private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

  private Provider<AuthorizationWorkflow> providerAuthorizationWorfklowProvider;

  private Provider<ScheduleViewExpandAdapter.Factory> providesScheduleViewExpandAdapterFactoryProvider;

  /**
   * Sets the BaseActivity members first, then the member that ActivationActivity declares itself.
   * This follows the class hierarchy, from the base class down.
   */
  private ActivationActivity injectActivationActivity(ActivationActivity instance) {
    // These two BaseActivity calls are repeated in every activity-specific method here. A member
    // added to BaseActivity must be added to each such method, or that activity will be missing
    // it.
    BaseActivity_MembersInjector.injectGeoStatusRepository(
        instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    // This reads the authentication manager from authenticationManagerProvider. Several other
    // targets take it from getManager() instead, so changing one source does not change the other.
    ActivationActivity_MembersInjector.injectAuthenticationManager(instance,
        authenticationManagerProvider.get());
    return instance;
  }

  private AmazonCapabilityReceiver injectAmazonCapabilityReceiver(AmazonCapabilityReceiver instance
      ) {
    AmazonCapabilityReceiver_MembersInjector.injectDeeplinking(instance,
        deeplinkHandlerProvider.get());
    // The manager comes from getManager(), not from authenticationManagerProvider.
    AmazonCapabilityReceiver_MembersInjector.injectAuthenticationManager(instance, getManager());
    return instance;
  }

  /**
   * Sets only the two Braze hooks; no BaseActivity-style members apply to the application object.
   */
  private AndroidTvApplication injectAndroidTvApplication(AndroidTvApplication instance) {
    AndroidTvApplication_MembersInjector.injectCustomBrazeNavigator(instance,
        provideIAppboyNavigatorProvider.get());
    AndroidTvApplication_MembersInjector.injectBrazeNotificationFactory(instance,
        provideIBrazeNotificationFactoryProvider.get());
    return instance;
  }

  /**
   * Used when the target is exactly BaseActivity. Subclasses have their own methods that repeat
   * these two calls before adding their own members.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(
        instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    return instance;
  }

  /**
   * Sets the base activity members, then the build config and menu repository that live activities
   * add.
   */
  private BaseLiveActivity injectBaseLiveActivity(BaseLiveActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(
        instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    BaseLiveActivity_MembersInjector.injectBuildConfig(instance, provideBuildConfigProvider.get());
    BaseLiveActivity_MembersInjector.injectMenuRepository(instance,
        provideMenuRepositoryProvider.get());
    return instance;
  }

  /**
   * The activation router, early auth check and interactive ads manager come from the getter
   * methods. The connectivity util and build config come from stored providers.
   */
  private BaseVideoPlayerActivity injectBaseVideoPlayerActivity(BaseVideoPlayerActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(
        instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    BaseVideoPlayerActivity_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    BaseVideoPlayerActivity_MembersInjector.injectConnectivityUtil(instance,
        provideConnectivityUtilProvider.get());
    BaseVideoPlayerActivity_MembersInjector.injectBuildConfig(instance, provideBuildConfigProvider.get());
    BaseVideoPlayerActivity_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    BaseVideoPlayerActivity_MembersInjector
        .injectBrightlineInteractiveAdsManager(instance, getInteractiveAdsManager());
    return instance;
  }

  /**
   * The service and the early auth check come from getters, and the tracker comes from a provider.
   */
  private EndCardPresenter injectEndCardPresenter(EndCardPresenter instance) {
    EndCardPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    EndCardPresenter_MembersInjector.injectEndCardService(instance, getEndCardService());
    EndCardPresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    return instance;
  }

  /**
   * Combines provider-backed members with the early auth check and activation router from the
   * getter methods.
   */
  private EventTilePresenter injectEventTilePresenter(EventTilePresenter instance) {
    EventTilePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    EventTilePresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    EventTilePresenter_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    EventTilePresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    EventTilePresenter_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    return instance;
  }

  /**
   * The navigator comes from getNavigator(). The authentication manager comes from
   * authenticationManagerProvider, as in ActivationActivity.
   */
  private HeroRowPresenter injectHeroRowPresenter(HeroRowPresenter instance) {
    HeroRowPresenter_MembersInjector.injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    HeroRowPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    HeroRowPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    HeroRowPresenter_MembersInjector.injectAuthenticationManager(instance,
        authenticationManagerProvider.get());
    HeroRowPresenter_MembersInjector.injectNavigator(instance, getNavigator());
    return instance;
  }

  /**
   * The analytics tracker is set through FreeTextPresenter's injector rather than
   * KeyInformationPresenter's own. Its other members follow from KeyInformationPresenter's
   * injector.
   */
  private KeyInformationPresenter injectKeyInformationPresenter(KeyInformationPresenter instance) {
    // A new member declared at the FreeTextPresenter level needs its own
    // FreeTextPresenter_MembersInjector call here.
    FreeTextPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    KeyInformationPresenter_MembersInjector.injectMessageHandler(instance,
        messageHandlerProvider.get());
    KeyInformationPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    KeyInformationPresenter_MembersInjector.injectFavoriteRepository(instance,
        provideFavoriteRepositoryProvider.get());
    KeyInformationPresenter_MembersInjector.injectOneIdManager(instance,
        provideOneIdManagerProvider.get());
    KeyInformationPresenter_MembersInjector
        .injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    return instance;
  }

  private LinkTilePresenter injectLinkTilePresenter(LinkTilePresenter instance) {
    LinkTilePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LinkTilePresenter_MembersInjector.injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    LinkTilePresenter_MembersInjector.injectNavigator(instance, getNavigator());
    return instance;
  }

  /**
   * Sets only the schedule adapter factory and the analytics tracker.
   */
  private LiveControlsFragment injectLiveControlsFragment(LiveControlsFragment instance) {
    LiveControlsFragment_MembersInjector
        .injectScheduleViewExpandAdapterFactory(instance,
            providesScheduleViewExpandAdapterFactoryProvider.get());
    LiveControlsFragment_MembersInjector.injectAnalyticsTracker(instance,
        analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * This sets the most members of any target here. Leaving out a call leaves that member unset on
   * the presenter, with no error raised in this method.
   */
  private LivePlayerPresenter injectLivePlayerPresenter(LivePlayerPresenter instance) {
    LivePlayerPresenter_MembersInjector
        .injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    LivePlayerPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    // Like LiveViewController and MainActivityController, this takes the authentication manager
    // from getManager().
    LivePlayerPresenter_MembersInjector.injectAuthenticationManager(instance, getManager());
    LivePlayerPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LivePlayerPresenter_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    LivePlayerPresenter_MembersInjector.injectAuthenticationWorkflow(instance,
        providerAuthenticationWorkflowProvider.get());
    LivePlayerPresenter_MembersInjector.injectAuthorizationWorkflow(instance,
        providerAuthorizationWorfklowProvider.get());
    LivePlayerPresenter_MembersInjector.injectConnectivityUtil(instance,
        provideConnectivityUtilProvider.get());
    // The heartbeat tracker is only set here, and comes from getHeartbeatTracker().
    LivePlayerPresenter_MembersInjector.injectHeartbeatTracker(instance, getHeartbeatTracker());
    LivePlayerPresenter_MembersInjector.injectAdvertisingInfoProvider(instance,
        advertisingInfoProvider.get());
    LivePlayerPresenter_MembersInjector.injectNielsenManager(instance, nielsenManagerProvider.get());
    LivePlayerPresenter_MembersInjector.injectCaptionsRepository(instance,
        closedCaptionsSharedPreferencesRepositoryProvider.get());
    LivePlayerPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    LivePlayerPresenter_MembersInjector.injectConcurrencyMonitoringManager(instance,
        provideConcurrencyMonitoringManagerProvider.get());
    LivePlayerPresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    LivePlayerPresenter_MembersInjector.injectOneIdManager(instance, provideOneIdManagerProvider.get());
    return instance;
  }

  /**
   * Shares most members with LivePlayerPresenter, but also takes an activation router, a channel
   * repository and a profile service.
   */
  private LiveViewController injectLiveViewController(LiveViewController instance) {
    LiveViewController_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    LiveViewController_MembersInjector
        .injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    LiveViewController_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    LiveViewController_MembersInjector.injectAuthenticationManager(instance, getManager());
    LiveViewController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LiveViewController_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    LiveViewController_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    LiveViewController_MembersInjector.injectConnectivityUtil(instance,
        provideConnectivityUtilProvider.get());
    LiveViewController_MembersInjector.injectCaptionsRepository(instance,
        closedCaptionsSharedPreferencesRepositoryProvider.get());
    LiveViewController_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    // The profile service comes from getService().
    LiveViewController_MembersInjector.injectProfileService(instance, getService());
    LiveViewController_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    return instance;
  }

  /**
   * Sets the base activity members first, then MainActivity's own members. The Braze push settings
   * come from getBrazePushSettings(), not a stored provider.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(
        instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    MainActivity_MembersInjector.injectMenuRepository(instance, provideMenuRepositoryProvider.get());
    MainActivity_MembersInjector.injectNavigator(instance, getNavigator());
    MainActivity_MembersInjector.injectBrazePushSettings(instance, getBrazePushSettings());
    MainActivity_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    MainActivity_MembersInjector.injectCustomInAppMessageManagerListener(instance,
        customInAppMessageManagerListenerProvider.get());
    return instance;
  }

  /**
   * The startup steps are injected into the controller as objects. This method does not run them.
   */
  private MainActivityController injectMainActivityController(MainActivityController instance) {
    MainActivityController_MembersInjector.injectAuthenticationManager(instance, getManager());
    MainActivityController_MembersInjector.injectDeeplinkHandler(instance,
        deeplinkHandlerProvider.get());
    MainActivityController_MembersInjector.injectDistributorProvider(instance,
        distributorProvider.get());
    MainActivityController_MembersInjector.injectMessageHandler(instance,
        messageHandlerProvider.get());
    MainActivityController_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    MainActivityController_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    MainActivityController_MembersInjector.injectLiveManager(instance,
        provideLiveManagerProvider.get());
    MainActivityController_MembersInjector.injectAnalyticsTracker(instance,
        analyticsTrackerProvider.get());
    MainActivityController_MembersInjector.injectOneIdManager(instance,
        provideOneIdManagerProvider.get());
    MainActivityController_MembersInjector.injectConnectivityUtil(instance,
        provideConnectivityUtilProvider.get());
    MainActivityController_MembersInjector.injectMessagesStep(instance, messagesStepProvider.get());
    MainActivityController_MembersInjector.injectAnalyticsStep(instance, analyticsStepProvider.get());
    return instance;
  }

  private MarketingModuleBasePresenter injectMarketingModuleBasePresenter(
      MarketingModuleBasePresenter instance) {
    MarketingModuleBasePresenter_MembersInjector.injectNavigator(instance, getNavigator());
    MarketingModuleBasePresenter_MembersInjector.injectAnalyticsTracker(instance,
        analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Every member here comes from a stored provider; none comes from a getter method.
   */
  private NotificationPresenter injectNotificationPresenter(NotificationPresenter instance) {
    NotificationPresenter_MembersInjector.injectNotificationService(instance,
        provideNotificationServiceProvider.get());
    NotificationPresenter_MembersInjector.injectNotificationRepository(instance,
        provideNotificationRepositoryProvider.get());
    NotificationPresenter_MembersInjector.injectActionHandler(instance, actionHandlerProvider.get());
    NotificationPresenter_MembersInjector.injectMediaPlayerRepository(instance,
        mediaPlayerRepositoryProvider.get());
    NotificationPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    NotificationPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * The authentication manager comes from getManager(). The channel repository is the same
   * provider used for EventTilePresenter and LiveViewController.
   */
  private OnNowPresenter injectOnNowPresenter(OnNowPresenter instance) {
    OnNowPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    OnNowPresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    OnNowPresenter_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    OnNowPresenter_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    OnNowPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    OnNowPresenter_MembersInjector.injectAuthenticationManager(instance, getManager());
    return instance;
  }
}
