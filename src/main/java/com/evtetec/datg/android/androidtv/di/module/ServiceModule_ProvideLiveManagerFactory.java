/*
 * Supplies LiveManager by drawing an Authentication.Manager, a GeoStatusRepository and a Brand
 * from three providers. It passes them, in that order, to ServiceModule.provideLiveManager, which
 * constructs a new LiveManager. The providers are only stored at construction, so none of the
 * three dependencies is resolved until get runs.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.live.LiveManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the live manager over sign-in, geo status and the app's brand.
 */
public final class ServiceModule_ProvideLiveManagerFactory implements Factory<LiveManager> {
  private final ServiceModule module;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<Brand> brandProvider;

  public ServiceModule_ProvideLiveManagerFactory(ServiceModule module, Provider<Authentication.Manager> authenticationManagerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<Brand> brandProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.brandProvider = brandProvider;
  }

  @Override
  public LiveManager get() {
    // All three providers are asked on every call, left to right in argument order, and each call
    // produces a new LiveManager.
    return provideLiveManager(module, authenticationManagerProvider.get(), geoStatusRepositoryProvider.get(), brandProvider.get());
  }

  /**
   * create only wraps the constructor, so nothing is resolved yet.
   */
  public static ServiceModule_ProvideLiveManagerFactory create(ServiceModule module, Provider<Authentication.Manager> authenticationManagerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<Brand> brandProvider) {
    return new ServiceModule_ProvideLiveManagerFactory(module, authenticationManagerProvider, geoStatusRepositoryProvider, brandProvider);
  }

  public static LiveManager provideLiveManager(ServiceModule instance, Authentication.Manager authenticationManager, GeoStatusRepository geoStatusRepository, Brand brand) {
    // Rejects a null LiveManager with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideLiveManager(authenticationManager, geoStatusRepository, brand), "Cannot return null from a non-@Nullable @Provides method");
  }
}
