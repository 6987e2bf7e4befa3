/*
 * Supplies Dagger with Navigator instances built from seven dependencies. The constructor only
 * stores the providers. get asks each provider for its value and passes the results to
 * newInstance, which hands them to the Navigator constructor in the same order. create is the
 * static way to make the factory. newInstance lets a caller build a Navigator from values it
 * already holds, without going through the providers.
 */
package com.evtetec.datg.android.androidtv.navigation;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.home.service.ShowService;
import com.evtetec.datg.android.androidtv.live.ChannelRepository;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds Navigator from its 7 providers, in the order of its constructor.
 */
public final class Navigator_Factory implements Factory<Navigator> {
  /**
   * The seven provider fields are final and set once in the constructor; each one is read again on
   * every get call.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ShowService> showServiceProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public Navigator_Factory(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ShowService> showServiceProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<ActivationRouter> activationRouterProvider, Provider<ApiProxy> apiProxyProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.showServiceProvider = showServiceProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.activationRouterProvider = activationRouterProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * Each call resolves all seven providers again, left to right, and builds a new Navigator; a
   * provider that throws stops the build before the Navigator constructor runs.
   */
  @Override
  public Navigator get() {
    return newInstance(analyticsTrackerProvider.get(), showServiceProvider.get(), earlyAuthCheckProvider.get(), channelRepositoryProvider.get(), activationRouterProvider.get(), apiProxyProvider.get(), authenticationManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor, taking the providers in the same order.
   */
  public static Navigator_Factory create(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ShowService> showServiceProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<ActivationRouter> activationRouterProvider, Provider<ApiProxy> apiProxyProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new Navigator_Factory(analyticsTrackerProvider, showServiceProvider, earlyAuthCheckProvider, channelRepositoryProvider, activationRouterProvider, apiProxyProvider, authenticationManagerProvider);
  }

  /**
   * The argument order must match the Navigator constructor; all seven parameter types here
   * differ, so a wrong order fails to compile instead of silently swapping dependencies.
   */
  public static Navigator newInstance(AnalyticsTracker analyticsTracker, ShowService showService, EarlyAuthCheck earlyAuthCheck, ChannelRepository channelRepository, ActivationRouter activationRouter, ApiProxy apiProxy, AuthenticationManager authenticationManager) {
    return new Navigator(analyticsTracker, showService, earlyAuthCheck, channelRepository, activationRouter, apiProxy, authenticationManager);
  }
}
