/*
 * Supplies ProviderSignIn.Presenter objects by delegating to
 * ProviderSignInModule.provideProviderSignInPresenter. The constructor or create stores the module
 * and six Providers. Each get call reads every Provider once and passes the values to the static
 * provideProviderSignInPresenter, which calls the module and rejects a null result. get keeps
 * nothing between calls, so any reuse of a presenter depends on how the module method or the
 * Providers behave.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderSignInModule_ProvideProviderSignInPresenterFactory implements Factory<ProviderSignIn.Presenter> {
  /**
   * The module instance whose provide method builds the presenter; it is held for the factory's
   * whole lifetime and used on every get.
   */
  private final ProviderSignInModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  public ProviderSignInModule_ProvideProviderSignInPresenterFactory(ProviderSignInModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
  }

  @Override 
  public ProviderSignIn.Presenter get() {  
    // Providers are read in parameter order: authentication, geo status, navigator, user config,
    // analytics, deep link. Whether each read returns a new or shared object depends on how that
    // Provider is bound.
    return provideProviderSignInPresenter(module, authenticationManagerProvider.get(), geoStatusRepositoryProvider.get(), navigatorProvider.get(), userConfigRepositoryProvider.get(), analyticsTrackerProvider.get(), deepLinkManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor with no checks of its own, so a null Provider is only
   * noticed when get calls it.
   */
  public static ProviderSignInModule_ProvideProviderSignInPresenterFactory create(ProviderSignInModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider) {  
    return new ProviderSignInModule_ProvideProviderSignInPresenterFactory(module, authenticationManagerProvider, geoStatusRepositoryProvider, navigatorProvider, userConfigRepositoryProvider, analyticsTrackerProvider, deepLinkManagerProvider);
  }

  /**
   * Can be called without a factory instance when the dependencies are already in hand.
   * Preconditions.checkNotNull throws NullPointerException with the given message if the module
   * returns null, so callers never receive null.
   */
  public static ProviderSignIn.Presenter provideProviderSignInPresenter(ProviderSignInModule instance, AuthenticationManager authenticationManager, GeoStatusRepository geoStatusRepository, Navigator navigator, UserConfigRepository userConfigRepository, AnalyticsTracker analyticsTracker, DeepLinkManager deepLinkManager) {  
    return Preconditions.checkNotNull(instance.provideProviderSignInPresenter(authenticationManager, geoStatusRepository, navigator, userConfigRepository, analyticsTracker, deepLinkManager), "Cannot return null from a non-@Nullable @Provides method");  
  }
}
