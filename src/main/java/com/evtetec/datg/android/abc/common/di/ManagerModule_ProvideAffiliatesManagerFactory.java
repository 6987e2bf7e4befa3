/*
 * Supplies an AffiliatesManager built by ManagerModule.provideAffiliatesManager. Its inputs are
 * the startup service, the distributor repository, the geo status repository and the user config
 * repository, each held as a Provider. On each get, the factory pulls one value from every
 * Provider and hands all four to the static provideAffiliatesManager. That method calls the module
 * and refuses a null result. The static create builds the factory from the same five arguments.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;
import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideAffiliatesManagerFactory implements Factory<AffiliatesManager> {
  private final ManagerModule module;

  /**
   * Holds Providers rather than values, so nothing is resolved when the factory is built, only
   * when get runs.
   */
  private final Provider<Startup.Service> startupServiceProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  public ManagerModule_ProvideAffiliatesManagerFactory(ManagerModule module,
      Provider<Startup.Service> startupServiceProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    this.module = module;
    this.startupServiceProvider = startupServiceProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
  }

  @Override
  public AffiliatesManager get() {
    // Java evaluates the arguments left to right. The startup service Provider is therefore
    // queried first and the user config repository Provider last. Each call queries all four again
    // with no caching here.
    return provideAffiliatesManager(module, startupServiceProvider.get(), distributorRepositoryProvider.get(), geoStatusRepositoryProvider.get(), userConfigRepositoryProvider.get());
  }

  public static ManagerModule_ProvideAffiliatesManagerFactory create(ManagerModule module,
      Provider<Startup.Service> startupServiceProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    return new ManagerModule_ProvideAffiliatesManagerFactory(module, startupServiceProvider, distributorRepositoryProvider, geoStatusRepositoryProvider, userConfigRepositoryProvider);
  }

  public static AffiliatesManager provideAffiliatesManager(ManagerModule instance,
      Startup.Service startupService, DistributorRepository distributorRepository,
      GeoStatusRepository geoStatusRepository, UserConfigRepository userConfigRepository) {
    // Only the manager the module returns is null-checked, and a null raises NullPointerException
    // with this message. Null dependencies reach the module unchecked.
    return Preconditions.checkNotNull(instance.provideAffiliatesManager(startupService, distributorRepository, geoStatusRepository, userConfigRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
