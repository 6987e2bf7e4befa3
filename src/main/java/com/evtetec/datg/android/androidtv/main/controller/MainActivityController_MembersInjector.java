/*
 * Sets twelve injected fields of a MainActivityController, covering authentication, deep linking,
 * distributor lookup, messages, activation routing, the API proxy, live playback, analytics,
 * OneId, connectivity and two startup steps. Each field has its own Provider, stored at
 * construction. injectMembers pulls one value from every provider and hands it to the matching
 * static inject method, which assigns the controller's field directly. The static methods also let
 * a caller set a single field without building the injector.
 */
package com.evtetec.datg.android.androidtv.main.controller;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.live.LiveManager;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.startup.AnalyticsStep;
import com.evtetec.datg.android.androidtv.startup.MessagesStep;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainActivityController_MembersInjector implements MembersInjector<MainActivityController> {
  /**
   * Each Provider field matches one controller field. None is read until injectMembers runs, so
   * constructing the injector resolves no dependency.
   */
  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<DeeplinkHandler> deeplinkHandlerProvider;

  /**
   * This holds a Provider of DistributorProvider, not a DistributorProvider itself. Unlike the
   * other fields, its name lacks the Provider suffix, but get() must still be called on it.
   */
  private final Provider<DistributorProvider> distributorProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<LiveManager> liveManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<OneIdManager> oneIdManagerProvider;

  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  private final Provider<MessagesStep> messagesStepProvider;

  private final Provider<AnalyticsStep> analyticsStepProvider;

  public MainActivityController_MembersInjector(
      Provider<Authentication.Manager> authenticationManagerProvider,
      Provider<DeeplinkHandler> deeplinkHandlerProvider,
      Provider<DistributorProvider> distributorProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<ActivationRouter> activationRouterProvider,
      Provider<ApiProxy> apiProxyProvider,
      Provider<LiveManager> liveManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<OneIdManager> oneIdManagerProvider,
      Provider<ConnectivityUtil> connectivityUtilProvider,
      Provider<MessagesStep> messagesStepProvider,
      Provider<AnalyticsStep> analyticsStepProvider) {
    // Providers are stored without being called and without null checks. A null provider shows up
    // only later, as a NullPointerException inside injectMembers.
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
    this.distributorProvider = distributorProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.activationRouterProvider = activationRouterProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.liveManagerProvider = liveManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.oneIdManagerProvider = oneIdManagerProvider;
    this.connectivityUtilProvider = connectivityUtilProvider;
    this.messagesStepProvider = messagesStepProvider;
    this.analyticsStepProvider = analyticsStepProvider;
  }

  @Override
  public void injectMembers(MainActivityController instance) {
    // Values are fetched and assigned one at a time, in order from the authentication manager to
    // the analytics step. If a provider throws, the earlier fields stay set and the later ones are
    // left untouched.
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    injectDistributorProvider(instance, distributorProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
    injectActivationRouter(instance, activationRouterProvider.get());
    injectApiProxy(instance, apiProxyProvider.get());
    injectLiveManager(instance, liveManagerProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectOneIdManager(instance, oneIdManagerProvider.get());
    injectConnectivityUtil(instance, connectivityUtilProvider.get());
    injectMessagesStep(instance, messagesStepProvider.get());
    injectAnalyticsStep(instance, analyticsStepProvider.get());
  }

  /**
   * Static equivalent of the constructor. It returns the injector typed as MembersInjector, so
   * callers see only that interface.
   */
  public static MembersInjector<MainActivityController> create(
      Provider<Authentication.Manager> authenticationManagerProvider,
      Provider<DeeplinkHandler> deeplinkHandlerProvider,
      Provider<DistributorProvider> distributorProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<ActivationRouter> activationRouterProvider,
      Provider<ApiProxy> apiProxyProvider,
      Provider<LiveManager> liveManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<OneIdManager> oneIdManagerProvider,
      Provider<ConnectivityUtil> connectivityUtilProvider,
      Provider<MessagesStep> messagesStepProvider,
      Provider<AnalyticsStep> analyticsStepProvider) {
    return new MainActivityController_MembersInjector(
        authenticationManagerProvider,
        deeplinkHandlerProvider,
        distributorProvider,
        messageHandlerProvider,
        activationRouterProvider,
        apiProxyProvider,
        liveManagerProvider,
        analyticsTrackerProvider,
        oneIdManagerProvider,
        connectivityUtilProvider,
        messagesStepProvider,
        analyticsStepProvider);
  }

  /**
   * The static inject methods are listed alphabetically by field, not in the order injectMembers
   * calls them. Each annotation string gives the fully qualified field that its method assigns.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.activationRouter")
  public static void injectActivationRouter(
      MainActivityController instance, ActivationRouter activationRouter) {
    // Direct assignment needs the field to be non-private in MainActivityController. The value is
    // stored without a null check, and a null instance throws NullPointerException.
    instance.activationRouter = activationRouter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.analyticsStep")
  public static void injectAnalyticsStep(
      MainActivityController instance, AnalyticsStep analyticsStep) {
    instance.analyticsStep = analyticsStep;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.analyticsTracker")
  public static void injectAnalyticsTracker(
      MainActivityController instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.apiProxy")
  public static void injectApiProxy(MainActivityController instance, ApiProxy apiProxy) {
    instance.apiProxy = apiProxy;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.authenticationManager")
  public static void injectAuthenticationManager(
      MainActivityController instance, Authentication.Manager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.connectivityUtil")
  public static void injectConnectivityUtil(
      MainActivityController instance, ConnectivityUtil connectivityUtil) {
    instance.connectivityUtil = connectivityUtil;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.deeplinkHandler")
  public static void injectDeeplinkHandler(
      MainActivityController instance, DeeplinkHandler deeplinkHandler) {
    instance.deeplinkHandler = deeplinkHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.distributorProvider")
  public static void injectDistributorProvider(
      MainActivityController instance, DistributorProvider distributorProvider) {
    // This stores the DistributorProvider object itself, meaning the value injectMembers already
    // pulled from the distributorProvider field.
    instance.distributorProvider = distributorProvider;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.liveManager")
  public static void injectLiveManager(MainActivityController instance, LiveManager liveManager) {
    instance.liveManager = liveManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.messageHandler")
  public static void injectMessageHandler(
      MainActivityController instance, MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.messagesStep")
  public static void injectMessagesStep(
      MainActivityController instance, MessagesStep messagesStep) {
    // Calling any of these methods after injectMembers overwrites that one field, so a caller can
    // replace a single dependency while leaving the rest as injected.
    instance.messagesStep = messagesStep;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.main.controller.MainActivityController.oneIdManager")
  public static void injectOneIdManager(
      MainActivityController instance, OneIdManager oneIdManager) {
    instance.oneIdManager = oneIdManager;
  }
}
