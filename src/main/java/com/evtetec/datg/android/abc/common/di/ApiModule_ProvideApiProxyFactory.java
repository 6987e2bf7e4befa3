/*
 * Supplies an ApiProxy by passing the module's provideApiProxy the AuthenticationManager and
 * GeoStatusRepository taken from their providers. get() and the static provideApiProxy share one
 * path, so the null check applies either way.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.startup.ApiProxy;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideApiProxyFactory implements Factory<ApiProxy> {
  private final ApiModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  /**
   * Only stores the module and providers; nothing is resolved until get() is called.
   */
  public ApiModule_ProvideApiProxyFactory(ApiModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override 
  public ApiProxy get() {
    // The authentication manager is fetched before the geo status repository, matching the module
    // method's parameter order. Neither value is cached between calls.
    return provideApiProxy(module, authenticationManagerProvider.get(), geoStatusRepositoryProvider.get());
  }

  public static ApiModule_ProvideApiProxyFactory create(ApiModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new ApiModule_ProvideApiProxyFactory(module, authenticationManagerProvider, geoStatusRepositoryProvider);
  }

  public static ApiProxy provideApiProxy(ApiModule instance,
      AuthenticationManager authenticationManager, GeoStatusRepository geoStatusRepository) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideApiProxy(authenticationManager, geoStatusRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
