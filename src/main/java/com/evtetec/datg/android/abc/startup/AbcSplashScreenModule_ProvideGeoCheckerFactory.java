/*
 * Produces a GeoChecker for Dagger by passing a Startup.Service, a GeoStatusRepository and an
 * AnalyticsTracker to AbcSplashScreenModule.provideGeoChecker. The constructor and create only
 * keep the module and the three providers, which are read when get() runs, in the order startup
 * service, geo status repository, analytics tracker. The static provideGeoChecker is the same
 * module call for arguments already resolved. Both return only non-null checkers, since
 * Preconditions.checkNotNull throws a NullPointerException with the fixed message when the module
 * gives null.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.startup.steps.GeoChecker;
import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideGeoCheckerFactory
    implements Factory<GeoChecker> {
  private final AbcSplashScreenModule module;

  private final Provider<Startup.Service> startupServiceProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AbcSplashScreenModule_ProvideGeoCheckerFactory(
      AbcSplashScreenModule module,
      Provider<Startup.Service> startupServiceProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.startupServiceProvider = startupServiceProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public GeoChecker get() {
    // Nothing is cached, so each call yields whatever the module builds from the values the
    // providers return at that moment.
    return Preconditions.checkNotNull(
        module.provideGeoChecker(
            startupServiceProvider.get(),
            geoStatusRepositoryProvider.get(),
            analyticsTrackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AbcSplashScreenModule_ProvideGeoCheckerFactory create(
      AbcSplashScreenModule module,
      Provider<Startup.Service> startupServiceProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AbcSplashScreenModule_ProvideGeoCheckerFactory(
        module,
        startupServiceProvider,
        geoStatusRepositoryProvider,
        analyticsTrackerProvider);
  }

  /** Proxies {@link AbcSplashScreenModule#provideGeoChecker(Startup.Service, GeoStatusRepository, AnalyticsTracker)}. */
  public static GeoChecker provideGeoChecker(
      AbcSplashScreenModule instance,
      Startup.Service startupService,
      GeoStatusRepository geoStatusRepository,
      AnalyticsTracker analyticsTracker) {
    // Applies the same non-null rule as get(), so switching between the two entry points does not
    // change failure behaviour.
    return Preconditions.checkNotNull(
        instance.provideGeoChecker(startupService, geoStatusRepository, analyticsTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
