/*
 * Supplies a GlobalDistributorsRequester by calling
 * ProviderSelectionModule.provideGlobalDistributorsRequester. It passes in a startup service, a
 * distributor repository and a geo status repository. get reads those three providers, and the
 * static helper calls the module and throws if the result is null. The presenter factory for the
 * same module accepts a Provider of this exact type.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester;
import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderSelectionModule_ProvideGlobalDistributorsRequesterFactory implements Factory<GlobalDistributorsRequester> {
  /**
   * One module object, held directly, serves every get call.
   */
  private final ProviderSelectionModule module;

  private final Provider<Startup.Service> startupServiceProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public ProviderSelectionModule_ProvideGlobalDistributorsRequesterFactory(
      ProviderSelectionModule module, Provider<Startup.Service> startupServiceProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.startupServiceProvider = startupServiceProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public GlobalDistributorsRequester get() {
    // Each call reads the three providers in order and asks the module again, so this factory
    // keeps no instance between calls.
    return provideGlobalDistributorsRequester(module, startupServiceProvider.get(), distributorRepositoryProvider.get(), geoStatusRepositoryProvider.get());
  }

  public static ProviderSelectionModule_ProvideGlobalDistributorsRequesterFactory create(
      ProviderSelectionModule module, Provider<Startup.Service> startupServiceProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new ProviderSelectionModule_ProvideGlobalDistributorsRequesterFactory(module, startupServiceProvider, distributorRepositoryProvider, geoStatusRepositoryProvider);
  }

  public static GlobalDistributorsRequester provideGlobalDistributorsRequester(
      ProviderSelectionModule instance, Startup.Service startupService,
      DistributorRepository distributorRepository, GeoStatusRepository geoStatusRepository) {
    // A null result from the module raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideGlobalDistributorsRequester(startupService, distributorRepository, geoStatusRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
