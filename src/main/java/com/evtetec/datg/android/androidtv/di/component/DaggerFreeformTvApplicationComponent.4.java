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
 * Builds the application's object graph for FreeformTvApplicationComponent and fills injected
 * members on objects created elsewhere: activities, a fragment, presenters, controllers and a
 * broadcast receiver. Every inject method sets members on the instance it is given and returns
 * that same instance, so a caller may ignore the return value.
 */
public final class DaggerFreeformTvApplicationComponent implements FreeformTvApplicationComponent {
  /**
   * These provider fields are not final and are null until assigned. Every one must be set before
   * any inject method runs, or its get() call throws NullPointerException. Each inject call asks
   * its providers again, so whether two injected objects share an instance depends on how each
   * provider is bound, not on this class.
   */
  private Provider<ActionHandler> actionHandlerProvider;

  private Provider<AdvertisingInfoProvider> advertisingInfoProvider;

  private Provider<AnalyticsStep> analyticsStepProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<AuthenticationManager> authenticationManagerProvider;

  private Provider<ChannelRepository> channelRepositoryProvider;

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

  private Provider<ApiProxy> provideApiProxyProvider;

  private Provider<AppBuildConfig> provideBuildConfigProvider;

  private Provider<ConcurrencyMonitoringManager> provideConcurrencyMonitoringManagerProvider;

  private Provider<ConnectivityUtil> provideConnectivityUtilProvider;

  private Provider<FavoriteRepository> provideFavoriteRepositoryProvider;

  private Provider<IBrazeDeeplinkHandler> provideIAppboyNavigatorProvider;

  private Provider<IBrazeNotificationFactory> provideIBrazeNotificationFactoryProvider;

  private Provider<LiveManager> provideLiveManagerProvider;

  private Provider<MenuRepository> provideMenuRepositoryProvider;

  private Provider<Notification.Repository> provideNotificationRepositoryProvider;

  private Provider<Notification.Service> provideNotificationServiceProvider;

  private Provider<OneIdManager> provideOneIdManagerProvider;

  private Provider<AuthenticationWorkflow> providerAuthenticationWorkflowProvider;

  private Provider<AuthorizationWorkflow> providerAuthorizationWorfklowProvider;

  private Provider<ScheduleViewExpandAdapter.Factory> providesScheduleViewExpandAdapterFactoryProvider;

  /**
   * Base-class members are set first, then the subclass's own members. The subclass methods do not
   * call injectBaseActivity; each one repeats the BaseActivity lines itself. A member added to
   * BaseActivity therefore has to be added to every method that calls
   * BaseActivity_MembersInjector, or that subclass is left without it.
   */
  private ActivationActivity injectActivationActivity(ActivationActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    ActivationActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    return instance;
  }

  /**
   * The deeplink handler comes from its provider, but the authentication manager comes from
   * getManager(), not from authenticationManagerProvider. LivePlayerPresenter, LiveViewController,
   * MainActivityController and OnNowPresenter also use getManager(), while ActivationActivity and
   * HeroRowPresenter use the provider. The two sources are not assumed to give the same object, so
   * keep each method's choice when moving lines between methods.
   */
  private AmazonCapabilityReceiver injectAmazonCapabilityReceiver(AmazonCapabilityReceiver instance) {
    AmazonCapabilityReceiver_MembersInjector.injectDeeplinking(instance, deeplinkHandlerProvider.get());
    AmazonCapabilityReceiver_MembersInjector.injectAuthenticationManager(instance, getManager());
    return instance;
  }

  /**
   * The application object receives the Braze deeplink handler and notification factory. The field
   * provideIAppboyNavigatorProvider holds the IBrazeDeeplinkHandler that is passed in as the
   * custom navigator.
   */
  private AndroidTvApplication injectAndroidTvApplication(AndroidTvApplication instance) {
    AndroidTvApplication_MembersInjector.injectCustomBrazeNavigator(instance, provideIAppboyNavigatorProvider.get());
    AndroidTvApplication_MembersInjector.injectBrazeNotificationFactory(instance, provideIBrazeNotificationFactoryProvider.get());
    return instance;
  }

  /**
   * Sets only the two members shared by every BaseActivity subclass. The subclass methods below
   * repeat these two lines rather than calling this method.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    return instance;
  }

  /**
   * Adds build config and menu repository on top of the two BaseActivity members, in that order.
   */
  private BaseLiveActivity injectBaseLiveActivity(BaseLiveActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    BaseLiveActivity_MembersInjector.injectBuildConfig(instance, provideBuildConfigProvider.get());
    BaseLiveActivity_MembersInjector.injectMenuRepository(instance, provideMenuRepositoryProvider.get());
    return instance;
  }

  /**
   * getActivationRouter(), getEarlyAuthCheck() and getInteractiveAdsManager() are helper calls
   * rather than provider fields. They run on every injection, and the first two also feed several
   * presenters and controllers below.
   */
  private BaseVideoPlayerActivity injectBaseVideoPlayerActivity(BaseVideoPlayerActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    BaseVideoPlayerActivity_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    BaseVideoPlayerActivity_MembersInjector.injectConnectivityUtil(instance, provideConnectivityUtilProvider.get());
    BaseVideoPlayerActivity_MembersInjector.injectBuildConfig(instance, provideBuildConfigProvider.get());
    BaseVideoPlayerActivity_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    BaseVideoPlayerActivity_MembersInjector.injectBrightlineInteractiveAdsManager(instance, getInteractiveAdsManager());
    return instance;
  }

  /**
   * The end-card service comes from getEndCardService(), while the tracker comes from its provider
   * field.
   */
  private EndCardPresenter injectEndCardPresenter(EndCardPresenter instance) {
    EndCardPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    EndCardPresenter_MembersInjector.injectEndCardService(instance, getEndCardService());
    EndCardPresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    return instance;
  }

  private EventTilePresenter injectEventTilePresenter(EventTilePresenter instance) {
    EventTilePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    EventTilePresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    EventTilePresenter_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    EventTilePresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    EventTilePresenter_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    return instance;
  }

  private HeroRowPresenter injectHeroRowPresenter(HeroRowPresenter instance) {
    HeroRowPresenter_MembersInjector.injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    HeroRowPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    HeroRowPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    HeroRowPresenter_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    HeroRowPresenter_MembersInjector.injectNavigator(instance, getNavigator());
    return instance;
  }

  /**
   * The analytics tracker is set through FreeTextPresenter_MembersInjector rather than
   * KeyInformationPresenter's own injector, and before the presenter's own five members. Dropping
   * this line leaves the tracker unset even though the other members are filled.
   */
  private KeyInformationPresenter injectKeyInformationPresenter(KeyInformationPresenter instance) {
    FreeTextPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    KeyInformationPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    KeyInformationPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    KeyInformationPresenter_MembersInjector.injectFavoriteRepository(instance, provideFavoriteRepositoryProvider.get());
    KeyInformationPresenter_MembersInjector.injectOneIdManager(instance, provideOneIdManagerProvider.get());
    KeyInformationPresenter_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    return instance;
  }

  private LinkTilePresenter injectLinkTilePresenter(LinkTilePresenter instance) {
    LinkTilePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LinkTilePresenter_MembersInjector.injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    LinkTilePresenter_MembersInjector.injectNavigator(instance, getNavigator());
    return instance;
  }

  /**
   * The schedule adapter factory, not an adapter, is injected. The fragment builds its adapters
   * from that factory.
   */
  private LiveControlsFragment injectLiveControlsFragment(LiveControlsFragment instance) {
    LiveControlsFragment_MembersInjector.injectScheduleViewExpandAdapterFactory(instance, providesScheduleViewExpandAdapterFactoryProvider.get());
    LiveControlsFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Sixteen members are set in this order, each from its own get() or helper call. If a provider
   * creates its object lazily, this order is the order in which those objects are first built. The
   * heartbeat tracker comes from getHeartbeatTracker() instead of a provider field.
   */
  private LivePlayerPresenter injectLivePlayerPresenter(LivePlayerPresenter instance) {
    LivePlayerPresenter_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    LivePlayerPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    LivePlayerPresenter_MembersInjector.injectAuthenticationManager(instance, getManager());
    LivePlayerPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LivePlayerPresenter_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    LivePlayerPresenter_MembersInjector.injectAuthenticationWorkflow(instance, providerAuthenticationWorkflowProvider.get());
    LivePlayerPresenter_MembersInjector.injectAuthorizationWorkflow(instance, providerAuthorizationWorfklowProvider.get());
    LivePlayerPresenter_MembersInjector.injectConnectivityUtil(instance, provideConnectivityUtilProvider.get());
    LivePlayerPresenter_MembersInjector.injectHeartbeatTracker(instance, getHeartbeatTracker());
    LivePlayerPresenter_MembersInjector.injectAdvertisingInfoProvider(instance, advertisingInfoProvider.get());
    LivePlayerPresenter_MembersInjector.injectNielsenManager(instance, nielsenManagerProvider.get());
    LivePlayerPresenter_MembersInjector.injectCaptionsRepository(instance, closedCaptionsSharedPreferencesRepositoryProvider.get());
    LivePlayerPresenter_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    LivePlayerPresenter_MembersInjector.injectConcurrencyMonitoringManager(instance, provideConcurrencyMonitoringManagerProvider.get());
    LivePlayerPresenter_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    LivePlayerPresenter_MembersInjector.injectOneIdManager(instance, provideOneIdManagerProvider.get());
    return instance;
  }

  /**
   * Twelve members are set here. The profile service comes from getService(), and the
   * authentication manager comes from getManager().
   */
  private LiveViewController injectLiveViewController(LiveViewController instance) {
    LiveViewController_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    LiveViewController_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    LiveViewController_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    LiveViewController_MembersInjector.injectAuthenticationManager(instance, getManager());
    LiveViewController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    LiveViewController_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    LiveViewController_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    LiveViewController_MembersInjector.injectConnectivityUtil(instance, provideConnectivityUtilProvider.get());
    LiveViewController_MembersInjector.injectCaptionsRepository(instance, closedCaptionsSharedPreferencesRepositoryProvider.get());
    LiveViewController_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    LiveViewController_MembersInjector.injectProfileService(instance, getService());
    LiveViewController_MembersInjector.injectEarlyAuthCheck(instance, getEarlyAuthCheck());
    return instance;
  }

  /**
   * Besides the two BaseActivity members, the main screen receives Braze push settings from
   * getBrazePushSettings() and the in-app message listener from its provider field.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryKylnProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    MainActivity_MembersInjector.injectMenuRepository(instance, provideMenuRepositoryProvider.get());
    MainActivity_MembersInjector.injectNavigator(instance, getNavigator());
    MainActivity_MembersInjector.injectBrazePushSettings(instance, getBrazePushSettings());
    MainActivity_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    MainActivity_MembersInjector.injectCustomInAppMessageManagerListener(instance, customInAppMessageManagerListenerProvider.get());
    return instance;
  }

  /**
   * Twelve members are set in this order. The two startup steps, messagesStep and analyticsStep,
   * come last, after the managers and handlers the controller also holds.
   */
  private MainActivityController injectMainActivityController(MainActivityController instance) {
    MainActivityController_MembersInjector.injectAuthenticationManager(instance, getManager());
    MainActivityController_MembersInjector.injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    MainActivityController_MembersInjector.injectDistributorProvider(instance, distributorProvider.get());
    MainActivityController_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    MainActivityController_MembersInjector.injectActivationRouter(instance, getActivationRouter());
    MainActivityController_MembersInjector.injectApiProxy(instance, provideApiProxyProvider.get());
    MainActivityController_MembersInjector.injectLiveManager(instance, provideLiveManagerProvider.get());
    MainActivityController_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    MainActivityController_MembersInjector.injectOneIdManager(instance, provideOneIdManagerProvider.get());
    MainActivityController_MembersInjector.injectConnectivityUtil(instance, provideConnectivityUtilProvider.get());
    MainActivityController_MembersInjector.injectMessagesStep(instance, messagesStepProvider.get());
    MainActivityController_MembersInjector.injectAnalyticsStep(instance, analyticsStepProvider.get());
    return instance;
  }

  /**
   * The navigator is set before the analytics tracker.
   */
  private MarketingModuleBasePresenter injectMarketingModuleBasePresenter(
      MarketingModuleBasePresenter instance) {
    MarketingModuleBasePresenter_MembersInjector.injectNavigator(instance, getNavigator());
    MarketingModuleBasePresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * All six notification members come from provider fields, so this injection depends only on
   * those six fields having been assigned.
   */
  private NotificationPresenter injectNotificationPresenter(NotificationPresenter instance) {
    NotificationPresenter_MembersInjector.injectNotificationService(instance, provideNotificationServiceProvider.get());
    NotificationPresenter_MembersInjector.injectNotificationRepository(instance, provideNotificationRepositoryProvider.get());
    NotificationPresenter_MembersInjector.injectActionHandler(instance, actionHandlerProvider.get());
    NotificationPresenter_MembersInjector.injectMediaPlayerRepository(instance, mediaPlayerRepositoryProvider.get());
    NotificationPresenter_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    NotificationPresenter_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * The activation router and early-auth check come from helper calls, and the authentication
   * manager comes from getManager(). The other three members come from provider fields.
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
