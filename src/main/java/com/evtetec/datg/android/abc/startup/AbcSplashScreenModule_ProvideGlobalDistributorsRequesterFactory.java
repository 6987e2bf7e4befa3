/*
 * Supplies a GlobalDistributorsRequester to Dagger's object graph by delegating to
 * AbcSplashScreenModule.provideGlobalDistributorsRequester. The constructor only stores the module
 * and three providers, and nothing is resolved until get() runs. get() pulls a startup service, a
 * distributor repository and a geo status repository from their providers and hands them to the
 * static provide method. The null check lives in that static method, so both get() and any direct
 * caller of it are covered.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester;
import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideGlobalDistributorsRequesterFactory implements Factory<GlobalDistributorsRequester> {
  /**
   * The module instance whose provides method builds the requester; each get() call runs the same
   * module logic on it.
   */
  private final AbcSplashScreenModule module;

  private final Provider<Startup.Service> startupServiceProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public AbcSplashScreenModule_ProvideGlobalDistributorsRequesterFactory(AbcSplashScreenModule module, Provider<Startup.Service> startupServiceProvider, Provider<DistributorRepository> distributorRepositoryProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.startupServiceProvider = startupServiceProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public GlobalDistributorsRequester get() {
    // The providers are queried left to right on every call. If any provider throws, the module
    // method is never reached.
    return provideGlobalDistributorsRequester(module, startupServiceProvider.get(), distributorRepositoryProvider.get(), geoStatusRepositoryProvider.get());
  }

  public static AbcSplashScreenModule_ProvideGlobalDistributorsRequesterFactory create(AbcSplashScreenModule module, Provider<Startup.Service> startupServiceProvider, Provider<DistributorRepository> distributorRepositoryProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new AbcSplashScreenModule_ProvideGlobalDistributorsRequesterFactory(module, startupServiceProvider, distributorRepositoryProvider, geoStatusRepositoryProvider);
  }

  public static GlobalDistributorsRequester provideGlobalDistributorsRequester(AbcSplashScreenModule instance, Startup.Service startupService, DistributorRepository distributorRepository, GeoStatusRepository geoStatusRepository) {
    return Preconditions.checkNotNull(instance.provideGlobalDistributorsRequester(startupService, distributorRepository, geoStatusRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
