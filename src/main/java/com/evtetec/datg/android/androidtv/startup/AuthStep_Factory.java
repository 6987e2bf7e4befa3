/*
 * Makes AuthStep objects from six providers: brand, geo repository, authentication manager,
 * authentication repository, analytics tracker and Context. create and the constructor only keep
 * the providers. get() asks each one for a value on every call, in the order of AuthStep's
 * constructor, and passes them through newInstance.
 */
package com.evtetec.datg.android.androidtv.startup;

import android.content.Context;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AuthStep from its six providers.
 */
public final class AuthStep_Factory implements Factory<AuthStep> {
  /**
   * One provider per constructor parameter of AuthStep, held in the constructor's order.
   */
  private final Provider<Brand> brandProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  /**
   * Authentication.Manager and Authentication.Repository are two nested types of Authentication
   * with separate providers.
   */
  private final Provider<Authentication.Repository> authenticationRepositoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * The one platform dependency; which Context it gives is decided by its binding.
   */
  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers; nothing is fetched here.
   */
  public AuthStep_Factory(Provider<Brand> brandProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<Authentication.Repository> authenticationRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Context> contextProvider) {
    this.brandProvider = brandProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthStep get() {
    // Every call builds a new AuthStep with values fetched afresh. If a provider throws, no step
    // is built, and the providers before it have already been asked.
    return newInstance(brandProvider.get(), geoStatusRepositoryProvider.get(), authenticationManagerProvider.get(), authenticationRepositoryProvider.get(), analyticsTrackerProvider.get(), contextProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same six providers in the same order.
   */
  public static AuthStep_Factory create(Provider<Brand> brandProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<Authentication.Repository> authenticationRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Context> contextProvider) {
    return new AuthStep_Factory(brandProvider, geoStatusRepositoryProvider, authenticationManagerProvider, authenticationRepositoryProvider, analyticsTrackerProvider, contextProvider);
  }

  /**
   * Lets a caller with ready values build a step without providers; the argument order must match
   * AuthStep's constructor.
   */
  public static AuthStep newInstance(Brand brand, GeoStatusRepository geoStatusRepository, Authentication.Manager authenticationManager, Authentication.Repository authenticationRepository, AnalyticsTracker analyticsTracker, Context context) {
    return new AuthStep(brand, geoStatusRepository, authenticationManager, authenticationRepository, analyticsTracker, context);
  }
}
