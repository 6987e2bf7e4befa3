/*
 * Sets six fields on an OnNowPresenter that already exists, each from a Provider held since the
 * injector was built. injectMembers asks each provider for a value once per call, in a fixed
 * order: authentication manager, early auth check, analytics tracker, activation router, channel
 * repository, API proxy. Each static inject method writes one field directly, so it can be called
 * on its own without an injector instance. No value is checked for null here; whatever a provider
 * returns is stored as is.
 */
package com.evtetec.datg.android.androidtv.content.onnow;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.live.ChannelRepository;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.milano.auth.Authentication;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 6 injected fields OnNowPresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class OnNowPresenter_MembersInjector implements MembersInjector<OnNowPresenter> {
  /**
   * A provider is held instead of a resolved value, so every injectMembers call asks it again;
   * whether that returns a fresh or a shared instance is up to the provider.
   */
  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  /**
   * Only stores the providers; no value is resolved until injectMembers runs.
   */
  public OnNowPresenter_MembersInjector(Provider<Authentication.Manager> authenticationManagerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ActivationRouter> activationRouterProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<ApiProxy> apiProxyProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.activationRouterProvider = activationRouterProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.apiProxyProvider = apiProxyProvider;
  }

  /**
   * Gives the same result as the constructor, as a static call.
   */
  public static MembersInjector<OnNowPresenter> create(Provider<Authentication.Manager> authenticationManagerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ActivationRouter> activationRouterProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<ApiProxy> apiProxyProvider) {
    return new OnNowPresenter_MembersInjector(authenticationManagerProvider, earlyAuthCheckProvider, analyticsTrackerProvider, activationRouterProvider, channelRepositoryProvider, apiProxyProvider);
  }

  @Override
  public void injectMembers(OnNowPresenter instance) {
    // Each value is resolved and written before the next provider is asked, so a provider that
    // throws leaves the fields before it set and those after it untouched.
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectActivationRouter(instance, activationRouterProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectApiProxy(instance, apiProxyProvider.get());
  }

  /**
   * Assigns the field directly, which needs the field to be assignable from this package; the
   * annotation names the field this method fills.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter.authenticationManager")
  public static void injectAuthenticationManager(OnNowPresenter instance, Authentication.Manager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  /**
   * Like the other static writers, this reads no provider and sets one field to whatever value it
   * is given.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter.earlyAuthCheck")
  public static void injectEarlyAuthCheck(OnNowPresenter instance, EarlyAuthCheck earlyAuthCheck) {
    instance.earlyAuthCheck = earlyAuthCheck;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter.analyticsTracker")
  public static void injectAnalyticsTracker(OnNowPresenter instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter.activationRouter")
  public static void injectActivationRouter(OnNowPresenter instance, ActivationRouter activationRouter) {
    instance.activationRouter = activationRouter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter.channelRepository")
  public static void injectChannelRepository(OnNowPresenter instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.onnow.OnNowPresenter.apiProxy")
  public static void injectApiProxy(OnNowPresenter instance, ApiProxy apiProxy) {
    instance.apiProxy = apiProxy;
  }
}
