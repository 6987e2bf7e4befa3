/*
 * Supplies a ProviderSelection.Presenter by forwarding eight dependencies to
 * ProviderSelectionModule.provideProviderSelectionPresenter. The constructor and create store the
 * module and eight providers. get reads all eight in order and passes them to the static helper.
 * The helper calls the module method and throws if it returns null. The requester dependency has
 * the same type that ProviderSelectionModule_ProvideGlobalDistributorsRequesterFactory produces.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.repository.AppConfigRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderSelectionModule_ProvideProviderSelectionPresenterFactory implements Factory<ProviderSelection.Presenter> {
  /**
   * A direct module instance, not a provider, reused on every get.
   */
  private final ProviderSelectionModule module;

  private final Provider<ProviderService> providerServiceProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  /**
   * Besides the dependencies the MoreProviders presenter factory takes, this factory also needs an
   * AppConfigRepository and this GlobalDistributorsRequester provider.
   */
  private final Provider<GlobalDistributorsRequester> distributorsRequesterProvider;

  public ProviderSelectionModule_ProvideProviderSelectionPresenterFactory(
      ProviderSelectionModule module, Provider<ProviderService> providerServiceProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<GlobalDistributorsRequester> distributorsRequesterProvider) {
    this.module = module;
    this.providerServiceProvider = providerServiceProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.distributorsRequesterProvider = distributorsRequesterProvider;
  }

  @Override
  public ProviderSelection.Presenter get() {
    // The provider values are fetched in parameter order: service, app config, user config,
    // navigator, authentication, analytics, deep link, then requester. Each get repeats all eight
    // reads and the module call.
    return provideProviderSelectionPresenter(module, providerServiceProvider.get(), appConfigRepositoryProvider.get(), userConfigRepositoryProvider.get(), navigatorProvider.get(), authenticationManagerProvider.get(), analyticsTrackerProvider.get(), deepLinkManagerProvider.get(), distributorsRequesterProvider.get());
  }

  public static ProviderSelectionModule_ProvideProviderSelectionPresenterFactory create(
      ProviderSelectionModule module, Provider<ProviderService> providerServiceProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<GlobalDistributorsRequester> distributorsRequesterProvider) {
    return new ProviderSelectionModule_ProvideProviderSelectionPresenterFactory(module, providerServiceProvider, appConfigRepositoryProvider, userConfigRepositoryProvider, navigatorProvider, authenticationManagerProvider, analyticsTrackerProvider, deepLinkManagerProvider, distributorsRequesterProvider);
  }

  /**
   * Static route for callers that already hold the eight dependencies. Its parameter order has to
   * match the module method exactly, because the method forwards them in place.
   */
  public static ProviderSelection.Presenter provideProviderSelectionPresenter(
      ProviderSelectionModule instance, ProviderService providerService,
      AppConfigRepository appConfigRepository,
      UserConfigRepository userConfigRepository, Navigator navigator,
      AuthenticationManager authenticationManager, AnalyticsTracker analyticsTracker,
      DeepLinkManager deepLinkManager, GlobalDistributorsRequester distributorsRequester) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNull(instance.provideProviderSelectionPresenter(providerService, appConfigRepository, userConfigRepository, navigator, authenticationManager, analyticsTracker, deepLinkManager, distributorsRequester), "Cannot return null from a non-@Nullable @Provides method");
  }
}
