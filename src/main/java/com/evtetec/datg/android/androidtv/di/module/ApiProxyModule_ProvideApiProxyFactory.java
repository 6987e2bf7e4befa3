/*
 * Dagger's factory for the ApiProxy binding in ApiProxyModule: get() pulls an
 * Authentication.Manager and a GeoStatusRepository from their providers and calls the module's
 * provideApiProxy with them. The call goes through the module instance, so an overriding subclass
 * of the open module decides what is built. The factory never caches. Reuse across injections
 * comes from the component's handling of @Singleton, not from this class.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the API proxy from the module, the authentication manager and the geo repository.
 */
public final class ApiProxyModule_ProvideApiProxyFactory implements Factory<ApiProxy> {
  private final ApiProxyModule module;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public ApiProxyModule_ProvideApiProxyFactory(ApiProxyModule module, Provider<Authentication.Manager> authenticationManagerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public ApiProxy get() {
    // The authentication manager is fetched before the geo repository. If the first provider
    // throws, the second is never called.
    return provideApiProxy(module, authenticationManagerProvider.get(), geoStatusRepositoryProvider.get());
  }

  public static ApiProxyModule_ProvideApiProxyFactory create(ApiProxyModule module, Provider<Authentication.Manager> authenticationManagerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new ApiProxyModule_ProvideApiProxyFactory(module, authenticationManagerProvider, geoStatusRepositoryProvider);
  }

  /**
   * A null ApiProxy from the module throws NullPointerException with the quoted message.
   */
  public static ApiProxy provideApiProxy(ApiProxyModule instance, Authentication.Manager authenticationManager, GeoStatusRepository geoStatusRepository) {
    return Preconditions.checkNotNull(instance.provideApiProxy(authenticationManager, geoStatusRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
