/*
 * Builds the Navigator from eleven injected values: a Router, content and profile managers, an
 * availability checker, cast, analytics, in-app link, user config, geo status and authentication
 * services, plus an application id string. The constructor captures a provider for each value.
 * get() resolves them all in declaration order and hands the results to
 * NavigationModule.provideNavigator through the static helper. The static create and
 * provideNavigator methods let the injector either hold a factory or call the module directly. A
 * null Navigator from the module is rejected with a NullPointerException.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.ContentAvailabilityChecker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.Router;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.manager.InAppLinkManager;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationModule_ProvideNavigatorFactory implements Factory<Navigator> {
  private final NavigationModule module;

  private final Provider<Router> routerProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<ContentAvailabilityChecker> contentAvailabilityCheckerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Supplies the application id, passed to the module as a plain String argument.
   */
  private final Provider<String> applicationIdProvider;

  private final Provider<InAppLinkManager> inAppLinkManagerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<Profile.Manager> profileManagerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public NavigationModule_ProvideNavigatorFactory(
      NavigationModule module,
      Provider<Router> routerProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<ContentAvailabilityChecker> contentAvailabilityCheckerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<String> applicationIdProvider,
      Provider<InAppLinkManager> inAppLinkManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    // The constructor only stores providers and resolves no dependency until get() runs, so
    // building this factory does not force any of these objects to exist.
    this.module = module;
    this.routerProvider = routerProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.contentAvailabilityCheckerProvider = contentAvailabilityCheckerProvider;
    this.castManagerProvider = castManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.applicationIdProvider = applicationIdProvider;
    this.inAppLinkManagerProvider = inAppLinkManagerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public Navigator get() {
    // Every get() calls each of the eleven providers once, left to right, and builds a Navigator
    // through the module. If any provider throws, no Navigator is made. Whether the Router or the
    // managers are shared instances depends on each provider's own scoping.
    return provideNavigator(module, routerProvider.get(), contentManagerProvider.get(), contentAvailabilityCheckerProvider.get(), castManagerProvider.get(), analyticsTrackerProvider.get(), applicationIdProvider.get(), inAppLinkManagerProvider.get(), userConfigRepositoryProvider.get(), profileManagerProvider.get(), geoStatusRepositoryProvider.get(), authenticationManagerProvider.get());
  }

  /**
   * Static entry point that returns a new factory around the same providers, passing them in the
   * same order as the constructor.
   */
  public static NavigationModule_ProvideNavigatorFactory create(NavigationModule module,
      Provider<Router> routerProvider, Provider<Content.Manager> contentManagerProvider,
      Provider<ContentAvailabilityChecker> contentAvailabilityCheckerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<String> applicationIdProvider,
      Provider<InAppLinkManager> inAppLinkManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new NavigationModule_ProvideNavigatorFactory(module, routerProvider, contentManagerProvider, contentAvailabilityCheckerProvider, castManagerProvider, analyticsTrackerProvider, applicationIdProvider, inAppLinkManagerProvider, userConfigRepositoryProvider, profileManagerProvider, geoStatusRepositoryProvider, authenticationManagerProvider);
  }

  /**
   * Lets callers that already hold resolved values build a Navigator without a factory instance.
   * It forwards every argument unchanged, in the same order, to instance.provideNavigator.
   */
  public static Navigator provideNavigator(NavigationModule instance, Router router,
      Content.Manager contentManager, ContentAvailabilityChecker contentAvailabilityChecker,
      CastManager castManager, AnalyticsTracker analyticsTracker, String applicationId,
      InAppLinkManager inAppLinkManager, UserConfigRepository userConfigRepository,
      Profile.Manager profileManager, GeoStatusRepository geoStatusRepository,
      AuthenticationManager authenticationManager) {
    // A null result is turned into a NullPointerException carrying this message, so consumers of
    // Navigator never receive null.
    return Preconditions.checkNotNull(instance.provideNavigator(router, contentManager, contentAvailabilityChecker, castManager, analyticsTracker, applicationId, inAppLinkManager, userConfigRepository, profileManager, geoStatusRepository, authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
