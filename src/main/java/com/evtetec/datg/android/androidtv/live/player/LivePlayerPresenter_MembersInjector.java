/*
 * Fills the injectable fields of a LivePlayerPresenter after the object already exists, as a
 * Dagger MembersInjector. Sixteen javax.inject Providers are captured once, through the
 * constructor or the static create factory. Each injectMembers call then asks every provider for a
 * value and assigns it straight to the matching presenter field. The public static per-field
 * inject methods make the same single assignment and can be called on their own. Because fields
 * are written directly, each target field on LivePlayerPresenter must be visible from this
 * package.
 */
package com.evtetec.datg.android.androidtv.live.player;

import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LivePlayerPresenter_MembersInjector implements MembersInjector<LivePlayerPresenter> {
  /**
   * Each Provider is held for the injector's lifetime and queried again on every injectMembers
   * call. Whether repeated get() calls return the same object depends on how the provider was
   * bound, not on this class.
   */
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * This field is a Provider<DistributorProvider>, so get() returns a DistributorProvider object,
   * and that object is what the presenter stores.
   */
  private final Provider<DistributorProvider> distributorProvider;

  private final Provider<AuthenticationWorkflow> authenticationWorkflowProvider;

  private final Provider<AuthorizationWorkflow> authorizationWorkflowProvider;

  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  private final Provider<HeartbeatTracker> heartbeatTrackerProvider;

  /**
   * Same pattern as distributorProvider: advertisingInfoProvider.get() yields the
   * AdvertisingInfoProvider the presenter keeps, not another Provider wrapper.
   */
  private final Provider<AdvertisingInfoProvider> advertisingInfoProvider;

  private final Provider<NielsenManager> nielsenManagerProvider;

  private final Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<OneIdManager> oneIdManagerProvider;

  /**
   * Stores the sixteen providers without calling any of them, so building the injector creates no
   * dependencies. The parameter order matches create.
   */
  public LivePlayerPresenter_MembersInjector(
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<Authentication.Manager> authenticationManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DistributorProvider> distributorProvider,
      Provider<AuthenticationWorkflow> authenticationWorkflowProvider,
      Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
      Provider<ConnectivityUtil> connectivityUtilProvider,
      Provider<HeartbeatTracker> heartbeatTrackerProvider,
      Provider<AdvertisingInfoProvider> advertisingInfoProvider,
      Provider<NielsenManager> nielsenManagerProvider,
      Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider,
      Provider<ApiProxy> apiProxyProvider,
      Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<OneIdManager> oneIdManagerProvider) {
    // No null checks are made here. A null provider fails only later, with a NullPointerException
    // on get() inside injectMembers.
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.distributorProvider = distributorProvider;
    this.authenticationWorkflowProvider = authenticationWorkflowProvider;
    this.authorizationWorkflowProvider = authorizationWorkflowProvider;
    this.connectivityUtilProvider = connectivityUtilProvider;
    this.heartbeatTrackerProvider = heartbeatTrackerProvider;
    this.advertisingInfoProvider = advertisingInfoProvider;
    this.nielsenManagerProvider = nielsenManagerProvider;
    this.captionsRepositoryProvider = captionsRepositoryProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.concurrencyMonitoringManagerProvider = concurrencyMonitoringManagerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.oneIdManagerProvider = oneIdManagerProvider;
  }

  @Override
  public void injectMembers(LivePlayerPresenter instance) {
    // Order matters only when providers have side effects or depend on each other. Geo status is
    // resolved first and the OneId manager last.
    injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectDistributorProvider(instance, distributorProvider.get());
    injectAuthenticationWorkflow(instance, authenticationWorkflowProvider.get());
    injectAuthorizationWorkflow(instance, authorizationWorkflowProvider.get());
    injectConnectivityUtil(instance, connectivityUtilProvider.get());
    injectHeartbeatTracker(instance, heartbeatTrackerProvider.get());
    injectAdvertisingInfoProvider(instance, advertisingInfoProvider.get());
    injectNielsenManager(instance, nielsenManagerProvider.get());
    injectCaptionsRepository(instance, captionsRepositoryProvider.get());
    injectApiProxy(instance, apiProxyProvider.get());
    injectConcurrencyMonitoringManager(instance, concurrencyMonitoringManagerProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
    injectOneIdManager(instance, oneIdManagerProvider.get());
  }

  /**
   * Static factory with the same parameter list and order as the constructor. It adds no logic, so
   * both ways of building an injector behave the same.
   */
  public static MembersInjector<LivePlayerPresenter> create(
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<Authentication.Manager> authenticationManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DistributorProvider> distributorProvider,
      Provider<AuthenticationWorkflow> authenticationWorkflowProvider,
      Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
      Provider<ConnectivityUtil> connectivityUtilProvider,
      Provider<HeartbeatTracker> heartbeatTrackerProvider,
      Provider<AdvertisingInfoProvider> advertisingInfoProvider,
      Provider<NielsenManager> nielsenManagerProvider,
      Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider,
      Provider<ApiProxy> apiProxyProvider,
      Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<OneIdManager> oneIdManagerProvider) {
    return new LivePlayerPresenter_MembersInjector(
        geoStatusRepositoryProvider, messageHandlerProvider,
        authenticationManagerProvider, analyticsTrackerProvider, distributorProvider,
        authenticationWorkflowProvider, authorizationWorkflowProvider, connectivityUtilProvider,
        heartbeatTrackerProvider, advertisingInfoProvider, nielsenManagerProvider,
        captionsRepositoryProvider, apiProxyProvider, concurrencyMonitoringManagerProvider,
        earlyAuthCheckProvider, oneIdManagerProvider);
  }

  /**
   * Each static inject method makes one plain field assignment with no null check and no other
   * effect, so calling it again overwrites the previous value. The InjectedFieldSignature
   * annotation records the fully qualified name of the field being written.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.advertisingInfoProvider")
  public static void injectAdvertisingInfoProvider(LivePlayerPresenter instance,
      AdvertisingInfoProvider advertisingInfoProvider) {
    instance.advertisingInfoProvider = advertisingInfoProvider;
  }

  /**
   * Fourth assignment in injectMembers, after geo status, the message handler and the
   * authentication manager.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.analyticsTracker")
  public static void injectAnalyticsTracker(LivePlayerPresenter instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Public and static, so an ApiProxy can be set on a presenter without running the full
   * injectMembers pass.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.apiProxy")
  public static void injectApiProxy(LivePlayerPresenter instance, ApiProxy apiProxy) {
    instance.apiProxy = apiProxy;
  }

  /**
   * Third assignment during injectMembers. The parameter type is the nested
   * Authentication.Manager, not Authentication itself.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.authenticationManager")
  public static void injectAuthenticationManager(LivePlayerPresenter instance,
      Authentication.Manager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  /**
   * The authentication and authorization workflows are set by two adjacent calls in injectMembers,
   * sixth and seventh; this method makes the first.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.authenticationWorkflow")
  public static void injectAuthenticationWorkflow(LivePlayerPresenter instance,
      AuthenticationWorkflow authenticationWorkflow) {
    instance.authenticationWorkflow = authenticationWorkflow;
  }

  /**
   * Second of the two workflow assignments. It does not depend on injectAuthenticationWorkflow and
   * can be called alone.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.authorizationWorkflow")
  public static void injectAuthorizationWorkflow(LivePlayerPresenter instance,
      AuthorizationWorkflow authorizationWorkflow) {
    instance.authorizationWorkflow = authorizationWorkflow;
  }

  /**
   * The method and field use the name captionsRepository, while the value's type is
   * ClosedCaptionsSharedPreferencesRepository.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.captionsRepository")
  public static void injectCaptionsRepository(LivePlayerPresenter instance,
      ClosedCaptionsSharedPreferencesRepository captionsRepository) {
    instance.captionsRepository = captionsRepository;
  }

  /**
   * Fourteenth assignment in injectMembers, after apiProxy and before earlyAuthCheck.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.concurrencyMonitoringManager")
  public static void injectConcurrencyMonitoringManager(LivePlayerPresenter instance,
      ConcurrencyMonitoringManager concurrencyMonitoringManager) {
    instance.concurrencyMonitoringManager = concurrencyMonitoringManager;
  }

  /**
   * Eighth assignment. Calling this twice leaves only the second ConnectivityUtil on the
   * presenter.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.connectivityUtil")
  public static void injectConnectivityUtil(LivePlayerPresenter instance,
      ConnectivityUtil connectivityUtil) {
    instance.connectivityUtil = connectivityUtil;
  }

  /**
   * Receives the object that a Provider<DistributorProvider> returned, so the value stored is the
   * DistributorProvider itself.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.distributorProvider")
  public static void injectDistributorProvider(LivePlayerPresenter instance,
      DistributorProvider distributorProvider) {
    instance.distributorProvider = distributorProvider;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.earlyAuthCheck")
  public static void injectEarlyAuthCheck(LivePlayerPresenter instance,
      EarlyAuthCheck earlyAuthCheck) {
    instance.earlyAuthCheck = earlyAuthCheck;
  }

  /**
   * First value assigned by injectMembers, so if its provider throws, that call changes none of
   * the presenter's fields.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.geoStatusRepository")
  public static void injectGeoStatusRepository(LivePlayerPresenter instance,
      GeoStatusRepository geoStatusRepository) {
    instance.geoStatusRepository = geoStatusRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.heartbeatTracker")
  public static void injectHeartbeatTracker(LivePlayerPresenter instance,
      HeartbeatTracker heartbeatTracker) {
    instance.heartbeatTracker = heartbeatTracker;
  }

  /**
   * Second assignment in injectMembers, right after geo status.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.messageHandler")
  public static void injectMessageHandler(LivePlayerPresenter instance,
      MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.nielsenManager")
  public static void injectNielsenManager(LivePlayerPresenter instance,
      NielsenManager nielsenManager) {
    instance.nielsenManager = nielsenManager;
  }

  /**
   * Last assignment in injectMembers. Reaching it means all fifteen earlier providers returned
   * without throwing.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter.oneIdManager")
  public static void injectOneIdManager(LivePlayerPresenter instance, OneIdManager oneIdManager) {
    instance.oneIdManager = oneIdManager;
  }
}
