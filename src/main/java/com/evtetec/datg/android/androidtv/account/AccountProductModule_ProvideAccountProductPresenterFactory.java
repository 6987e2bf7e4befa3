/*
 * Turns the product account module and eight providers into an Account.Presenter on demand.
 * Building the factory, directly or through create, only stores the module and the providers. Each
 * get reads every provider once, in the order of
 * AccountProductModule.provideAccountProductPresenter's parameters. It passes the values to the
 * static provideAccountProductPresenter, which calls the module and refuses a null result. The
 * module constructs a presenter on every call, so each get yields a new AccountProductPresenter
 * for the same screen and resource.
 */
package com.evtetec.datg.android.androidtv.account;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler;
import com.evtetec.datg.android.androidtv.localstation.LocalStation;
import com.evtetec.datg.android.androidtv.notification.Notification;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the product account presenter from the module and the eight values it needs.
 */
public final class AccountProductModule_ProvideAccountProductPresenterFactory implements Factory<Account.Presenter> {
  /**
   * Carries the view and the resource name that every presenter from this factory is built for.
   */
  private final AccountProductModule module;

  private final Provider<AccountProductService> accountProductServiceProvider;

  private final Provider<AppBuildConfig> buildConfigProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<LocalStation.Repository> localStationRepositoryProvider;

  private final Provider<Notification.Repository> notificationRepositoryProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  /**
   * Stores its arguments without calling any provider, so nothing is resolved until get runs.
   */
  public AccountProductModule_ProvideAccountProductPresenterFactory(AccountProductModule module, Provider<AccountProductService> accountProductServiceProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<LocalStation.Repository> localStationRepositoryProvider, Provider<Notification.Repository> notificationRepositoryProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<MessageHandler> messageHandlerProvider) {
    this.module = module;
    this.accountProductServiceProvider = accountProductServiceProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.localStationRepositoryProvider = localStationRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  /**
   * Every call asks all eight providers again. Whether they return the same objects each time
   * depends on how they are bound, but the presenter itself is always new because the module
   * constructs one per call.
   */
  @Override
  public Account.Presenter get() {
    return provideAccountProductPresenter(module, accountProductServiceProvider.get(), buildConfigProvider.get(), geoStatusRepositoryProvider.get(), localStationRepositoryProvider.get(), notificationRepositoryProvider.get(), errorHandlerProvider.get(), analyticsTrackerProvider.get(), messageHandlerProvider.get());
  }

  /**
   * Does the same as the constructor; both keep the providers in the order the module method
   * expects.
   */
  public static AccountProductModule_ProvideAccountProductPresenterFactory create(AccountProductModule module, Provider<AccountProductService> accountProductServiceProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<LocalStation.Repository> localStationRepositoryProvider, Provider<Notification.Repository> notificationRepositoryProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<MessageHandler> messageHandlerProvider) {
    return new AccountProductModule_ProvideAccountProductPresenterFactory(module, accountProductServiceProvider, buildConfigProvider, geoStatusRepositoryProvider, localStationRepositoryProvider, notificationRepositoryProvider, errorHandlerProvider, analyticsTrackerProvider, messageHandlerProvider);
  }

  /**
   * Lets the module be called with values already at hand, without providers. A null from the
   * module throws NullPointerException with the message below. AccountProductModule returns a
   * newly constructed presenter, so the check holds for it.
   */
  public static Account.Presenter provideAccountProductPresenter(AccountProductModule instance, AccountProductService accountProductService, AppBuildConfig buildConfig, GeoStatusRepository geoStatusRepository, LocalStation.Repository localStationRepository, Notification.Repository notificationRepository, ErrorHandler errorHandler, AnalyticsTracker analyticsTracker, MessageHandler messageHandler) {
    return Preconditions.checkNotNull(instance.provideAccountProductPresenter(accountProductService, buildConfig, geoStatusRepository, localStationRepository, notificationRepository, errorHandler, analyticsTracker, messageHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
