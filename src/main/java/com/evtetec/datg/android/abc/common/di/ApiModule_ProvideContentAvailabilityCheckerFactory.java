/*
 * Supplies a ContentAvailabilityChecker that the module builds from an AuthenticationManager, a
 * GeoStatusRepository and an EarlyAuthCheck. Each get() asks all three providers in that order. It
 * then passes the values to the static provideContentAvailabilityChecker, which calls the module
 * and refuses a null result. No value is kept between calls.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.ContentAvailabilityChecker;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideContentAvailabilityCheckerFactory implements Factory<ContentAvailabilityChecker> {
  private final ApiModule module;

  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  /**
   * Stores the three providers without calling them, so building the factory triggers no
   * construction of its dependencies.
   */
  public ApiModule_ProvideContentAvailabilityCheckerFactory(ApiModule module,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  @Override 
  public ContentAvailabilityChecker get() {
    // If any provider throws, the later ones are not asked and the module method is never reached.
    return provideContentAvailabilityChecker(module, authManagerProvider.get(), geoStatusRepositoryProvider.get(), earlyAuthCheckProvider.get());
  }

  public static ApiModule_ProvideContentAvailabilityCheckerFactory create(ApiModule module,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new ApiModule_ProvideContentAvailabilityCheckerFactory(module, authManagerProvider, geoStatusRepositoryProvider, earlyAuthCheckProvider);
  }

  public static ContentAvailabilityChecker provideContentAvailabilityChecker(ApiModule instance,
      AuthenticationManager authenticationManager, GeoStatusRepository geoStatusRepository,
      EarlyAuthCheck earlyAuthCheck) {
    // Any null the module returns is replaced by a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideContentAvailabilityChecker(authenticationManager, geoStatusRepository, earlyAuthCheck), "Cannot return null from a non-@Nullable @Provides method");
  }
}
