/*
 * Exposes TvProviderModule's provider method as a Factory. The constructor stores the module and
 * six Providers without resolving them. get() pulls one value from each Provider in the order of
 * the module method's parameters and passes them to the module, which builds the presenter.
 */
package com.evtetec.datg.android.androidtv.account.tvprovider;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.milano.auth.Authentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the TV provider account presenter from the module and the six values it needs.
 */
public final class TvProviderModule_ProvideTvProviderPresenterFactory implements Factory<TvProvider.Presenter> {
  /**
   * Held directly because it carries the activity, view and layout, which no Provider supplies.
   */
  private final TvProviderModule module;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<DistributorProvider> distributorProviderProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  private final Provider<DeeplinkHandler> deeplinkHandlerProvider;

  /**
   * Only stores references, so none of the six dependencies is created until get() runs.
   */
  public TvProviderModule_ProvideTvProviderPresenterFactory(TvProviderModule module, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<ActivationRouter> activationRouterProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider) {
    this.module = module;
    this.messageHandlerProvider = messageHandlerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.distributorProviderProvider = distributorProviderProvider;
    this.activationRouterProvider = activationRouterProvider;
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
  }

  @Override
  public TvProvider.Presenter get() {
    // Each call fetches a value from every one of the six Providers and builds a new presenter;
    // nothing is kept between calls. The argument order must match the static method's parameters,
    // and several are distinct types that the compiler checks.
    return provideTvProviderPresenter(module, messageHandlerProvider.get(), analyticsTrackerProvider.get(), authenticationManagerProvider.get(), distributorProviderProvider.get(), activationRouterProvider.get(), deeplinkHandlerProvider.get());
  }

  public static TvProviderModule_ProvideTvProviderPresenterFactory create(TvProviderModule module, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<ActivationRouter> activationRouterProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider) {
    // Same effect as calling the constructor.
    return new TvProviderModule_ProvideTvProviderPresenterFactory(module, messageHandlerProvider, analyticsTrackerProvider, authenticationManagerProvider, distributorProviderProvider, activationRouterProvider, deeplinkHandlerProvider);
  }

  public static TvProvider.Presenter provideTvProviderPresenter(TvProviderModule instance, MessageHandler messageHandler, AnalyticsTracker analyticsTracker, Authentication.Manager authenticationManager, DistributorProvider distributorProvider, ActivationRouter activationRouter, DeeplinkHandler deeplinkHandler) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // the fault appears at provision time rather than inside the fragment later.
    return Preconditions.checkNotNull(instance.provideTvProviderPresenter(messageHandler, analyticsTracker, authenticationManager, distributorProvider, activationRouter, deeplinkHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
