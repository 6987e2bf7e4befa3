/*
 * Supplies a GlobalDistributorsRequester to Dagger from three dependencies: a Startup.Service, a
 * DistributorRepository and a GeoStatusRepository. The constructor and create only keep the module
 * and the providers. get() reads each provider once per call and forwards the values to
 * MainModule.provideGlobalDistributorsRequester, whose result is checked for null.
 */
package com.evtetec.datg.android.abc.main;

import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.startup.steps.GlobalDistributorsRequester;
import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideGlobalDistributorsRequesterFactory implements Factory<GlobalDistributorsRequester> {
  private final MainModule module;

  private final Provider<Startup.Service> startupServiceProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public MainModule_ProvideGlobalDistributorsRequesterFactory(MainModule module,
      Provider<Startup.Service> startupServiceProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.startupServiceProvider = startupServiceProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public GlobalDistributorsRequester get() {
    // Providers are read in declaration order: the service first, then the distributor repository,
    // then the geo status repository. An exception from any of them ends the call before the
    // module runs.
    return provideGlobalDistributorsRequester(module, startupServiceProvider.get(),
        distributorRepositoryProvider.get(), geoStatusRepositoryProvider.get());
  }

  public static MainModule_ProvideGlobalDistributorsRequesterFactory create(MainModule module,
      Provider<Startup.Service> startupServiceProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new MainModule_ProvideGlobalDistributorsRequesterFactory(module, startupServiceProvider, distributorRepositoryProvider, geoStatusRepositoryProvider);
  }

  /**
   * Static entry point that skips the providers, so a caller holding ready instances can build the
   * requester directly. A null from the module becomes a NullPointerException with the fixed
   * message.
   */
  public static GlobalDistributorsRequester provideGlobalDistributorsRequester(MainModule module,
      Startup.Service startupService, DistributorRepository distributorRepository,
      GeoStatusRepository geoStatusRepository) {
    return Preconditions.checkNotNull(
        module.provideGlobalDistributorsRequester(startupService, distributorRepository,
            geoStatusRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
