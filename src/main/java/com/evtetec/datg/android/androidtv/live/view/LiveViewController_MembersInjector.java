/*
 * Writes the dependencies of a LiveViewController into its fields, each from its own Provider. The
 * constructor and create only store the providers. injectMembers asks every provider once, in the
 * order the fields are declared, and writes each value straight into the controller through the
 * matching static method. The static methods can also set a single field on their own. The
 * controller already exists when its fields are written, so its constructor runs before any of
 * them are set, and the fields have to stay reachable from this package.
 */
package com.evtetec.datg.android.androidtv.live.view;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.live.ChannelRepository;
import com.evtetec.datg.android.androidtv.profile.Profile;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 12 injected fields LiveViewController declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class LiveViewController_MembersInjector implements MembersInjector<LiveViewController> {
  /**
   * The providers are held rather than their values, so each injectMembers call gets whatever each
   * provider returns at that moment.
   */
  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider;

  private final Provider<DistributorProvider> distributorProviderProvider;

  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  private final Provider<Profile.Service> profileServiceProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Every provider type is different, so passing arguments in the wrong order fails to compile
   * rather than giving the controller the wrong dependency.
   */
  public LiveViewController_MembersInjector(Provider<ApiProxy> apiProxyProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<ActivationRouter> activationRouterProvider, Provider<MessageHandler> messageHandlerProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<ConnectivityUtil> connectivityUtilProvider, Provider<Profile.Service> profileServiceProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.apiProxyProvider = apiProxyProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.activationRouterProvider = activationRouterProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.captionsRepositoryProvider = captionsRepositoryProvider;
    this.distributorProviderProvider = distributorProviderProvider;
    this.connectivityUtilProvider = connectivityUtilProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Same as the constructor: no provider is checked for null here, so a null provider fails only
   * when injectMembers calls it.
   */
  public static MembersInjector<LiveViewController> create(Provider<ApiProxy> apiProxyProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<ActivationRouter> activationRouterProvider, Provider<MessageHandler> messageHandlerProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<ConnectivityUtil> connectivityUtilProvider, Provider<Profile.Service> profileServiceProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new LiveViewController_MembersInjector(apiProxyProvider, authenticationManagerProvider, earlyAuthCheckProvider, activationRouterProvider, messageHandlerProvider, channelRepositoryProvider, captionsRepositoryProvider, distributorProviderProvider, connectivityUtilProvider, profileServiceProvider, geoStatusRepositoryProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(LiveViewController instance) {
    // Fields are written one at a time. If a provider throws, the fields before it are already set
    // and the ones after it are not.
    injectApiProxy(instance, apiProxyProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
    injectActivationRouter(instance, activationRouterProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
    // The captions repository comes from a shared-preferences repository type, and it is set like
    // the other fields with nothing else done to it.
    injectCaptionsRepository(instance, captionsRepositoryProvider.get());
    injectDistributorProvider(instance, distributorProviderProvider.get());
    injectConnectivityUtil(instance, connectivityUtilProvider.get());
    injectProfileService(instance, profileServiceProvider.get());
    injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Each annotation names, by its full path, the controller field that its method writes.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.apiProxy")
  public static void injectApiProxy(LiveViewController instance, ApiProxy apiProxy) {
    // A plain assignment: any earlier value is replaced, and a null argument is stored as given.
    instance.apiProxy = apiProxy;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.authenticationManager")
  public static void injectAuthenticationManager(LiveViewController instance, Authentication.Manager authenticationManager) {
    // The value is of the nested Authentication.Manager type and is written as given, like the
    // other fields.
    instance.authenticationManager = authenticationManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.earlyAuthCheck")
  public static void injectEarlyAuthCheck(LiveViewController instance, EarlyAuthCheck earlyAuthCheck) {
    instance.earlyAuthCheck = earlyAuthCheck;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.activationRouter")
  public static void injectActivationRouter(LiveViewController instance, ActivationRouter activationRouter) {
    instance.activationRouter = activationRouter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.messageHandler")
  public static void injectMessageHandler(LiveViewController instance, MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.channelRepository")
  public static void injectChannelRepository(LiveViewController instance, ChannelRepository channelRepository) {
    // The channel repository can also be set by calling this method alone, which replaces the
    // value injectMembers wrote.
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.captionsRepository")
  public static void injectCaptionsRepository(LiveViewController instance, ClosedCaptionsSharedPreferencesRepository captionsRepository) {
    instance.captionsRepository = captionsRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.distributorProvider")
  public static void injectDistributorProvider(LiveViewController instance, DistributorProvider distributorProvider) {
    instance.distributorProvider = distributorProvider;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.connectivityUtil")
  public static void injectConnectivityUtil(LiveViewController instance, ConnectivityUtil connectivityUtil) {
    instance.connectivityUtil = connectivityUtil;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.profileService")
  public static void injectProfileService(LiveViewController instance, Profile.Service profileService) {
    instance.profileService = profileService;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.geoStatusRepository")
  public static void injectGeoStatusRepository(LiveViewController instance, GeoStatusRepository geoStatusRepository) {
    instance.geoStatusRepository = geoStatusRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.LiveViewController.analyticsTracker")
  public static void injectAnalyticsTracker(LiveViewController instance, AnalyticsTracker analyticsTracker) {
    // The tracker is the last field written, so it is set only after every provider before it has
    // returned.
    instance.analyticsTracker = analyticsTracker;
  }
}
