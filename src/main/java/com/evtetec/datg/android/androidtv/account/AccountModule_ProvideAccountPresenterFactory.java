/*
 * Turns the account module and six providers into an Account.Presenter on demand. Building the
 * factory, directly or through create, only stores the module and the providers. Each get reads
 * every provider in the order of AccountModule.provideAccountPresenter's parameters. It then hands
 * those values to the static provideAccountPresenter, which calls the module and refuses a null
 * result. The module constructs a presenter on every call, so each get returns a new presenter for
 * the same screen.
 */
package com.evtetec.datg.android.androidtv.account;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the account presenter from the module and the six values it needs.
 */
public final class AccountModule_ProvideAccountPresenterFactory implements Factory<Account.Presenter> {
  /**
   * Holds the layout and the view, so every presenter from this factory is built for that one
   * screen.
   */
  private final AccountModule module;

  private final Provider<AppBuildConfig> buildConfigProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<OneIdManager> oneIdManagerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Only stores its arguments; no provider is read until get is called.
   */
  public AccountModule_ProvideAccountPresenterFactory(AccountModule module, Provider<AppBuildConfig> buildConfigProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<ApiProxy> apiProxyProvider, Provider<OneIdManager> oneIdManagerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.oneIdManagerProvider = oneIdManagerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Each call asks all six providers again, so the values used are whatever they return at that
   * moment.
   */
  @Override
  public Account.Presenter get() {
    return provideAccountPresenter(module, buildConfigProvider.get(), geoStatusRepositoryProvider.get(), apiProxyProvider.get(), oneIdManagerProvider.get(), messageHandlerProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Does the same as the constructor and keeps the providers in the order the module method
   * expects.
   */
  public static AccountModule_ProvideAccountPresenterFactory create(AccountModule module, Provider<AppBuildConfig> buildConfigProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<ApiProxy> apiProxyProvider, Provider<OneIdManager> oneIdManagerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AccountModule_ProvideAccountPresenterFactory(module, buildConfigProvider, geoStatusRepositoryProvider, apiProxyProvider, oneIdManagerProvider, messageHandlerProvider, analyticsTrackerProvider);
  }

  /**
   * Lets the module be called with values already at hand, without providers. A null from the
   * module throws NullPointerException with the message below instead of reaching the fragment's
   * field.
   */
  public static Account.Presenter provideAccountPresenter(AccountModule instance, AppBuildConfig buildConfig, GeoStatusRepository geoStatusRepository, ApiProxy apiProxy, OneIdManager oneIdManager, MessageHandler messageHandler, AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNull(instance.provideAccountPresenter(buildConfig, geoStatusRepository, apiProxy, oneIdManager, messageHandler, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
