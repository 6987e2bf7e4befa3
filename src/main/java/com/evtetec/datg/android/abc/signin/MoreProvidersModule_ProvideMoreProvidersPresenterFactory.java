/*
 * Supplies a MoreProviders.Presenter by delegating to
 * MoreProvidersModule.provideMoreProvidersPresenter. The constructor keeps the module instance and
 * six providers. get reads each provider once, in parameter order, and hands the values to the
 * static provideMoreProvidersPresenter. That method calls the module and rejects a null result.
 * create is only a static wrapper around the constructor.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MoreProvidersModule_ProvideMoreProvidersPresenterFactory implements Factory<MoreProviders.Presenter> {
  /**
   * This is a plain instance rather than a provider, so every get call reaches the same module
   * object.
   */
  private final MoreProvidersModule module;

  private final Provider<ProviderService> providerServiceProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  public MoreProvidersModule_ProvideMoreProvidersPresenterFactory(MoreProvidersModule module,
      Provider<ProviderService> providerServiceProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    this.module = module;
    this.providerServiceProvider = providerServiceProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
  }

  @Override
  public MoreProviders.Presenter get() {
    // Nothing is stored between calls, so each get asks all six providers again and calls the
    // module method again.
    return provideMoreProvidersPresenter(module, providerServiceProvider.get(), userConfigRepositoryProvider.get(), navigatorProvider.get(), authenticationManagerProvider.get(), analyticsTrackerProvider.get(), deepLinkManagerProvider.get());
  }

  public static MoreProvidersModule_ProvideMoreProvidersPresenterFactory create(MoreProvidersModule module,
      Provider<ProviderService> providerServiceProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    return new MoreProvidersModule_ProvideMoreProvidersPresenterFactory(module, providerServiceProvider, userConfigRepositoryProvider, navigatorProvider, authenticationManagerProvider, analyticsTrackerProvider, deepLinkManagerProvider);
  }

  /**
   * Usable without a factory object when the dependencies are already at hand. The parameter order
   * must match the module method it forwards to.
   */
  public static MoreProviders.Presenter provideMoreProvidersPresenter(MoreProvidersModule instance,
      ProviderService providerService, UserConfigRepository userConfigRepository,
      Navigator navigator, AuthenticationManager authenticationManager,
      AnalyticsTracker analyticsTracker, DeepLinkManager deepLinkManager) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so this method never returns a null presenter.
    return Preconditions.checkNotNull(instance.provideMoreProvidersPresenter(providerService, userConfigRepository, navigator, authenticationManager, analyticsTracker, deepLinkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
