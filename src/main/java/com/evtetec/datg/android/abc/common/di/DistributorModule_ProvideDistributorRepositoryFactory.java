/*
 * Supplies a DistributorRepository by taking a DistributorRepositoryKyln from its Provider and
 * letting DistributorModule.provideDistributorRepository turn it into the DistributorRepository
 * type. A null result is refused. Calls go from get to the static provideDistributorRepository,
 * then to the module. The static create builds the factory from the module and the Provider.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.DistributorRepositoryKyln;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DistributorModule_ProvideDistributorRepositoryFactory implements Factory<DistributorRepository> {
  private final DistributorModule module;

  private final Provider<DistributorRepositoryKyln> distributorRepositoryProvider;

  public DistributorModule_ProvideDistributorRepositoryFactory(DistributorModule module,
      Provider<DistributorRepositoryKyln> distributorRepositoryProvider) {
    this.module = module;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
  }

  @Override
  public DistributorRepository get() {
    // Each call asks the Provider for a fresh value and keeps nothing, so calling get twice may
    // yield two repositories unless the Provider itself shares one.
    return provideDistributorRepository(module, distributorRepositoryProvider.get());
  }

  public static DistributorModule_ProvideDistributorRepositoryFactory create(
      DistributorModule module,
      Provider<DistributorRepositoryKyln> distributorRepositoryProvider) {
    return new DistributorModule_ProvideDistributorRepositoryFactory(module, distributorRepositoryProvider);
  }

  public static DistributorRepository provideDistributorRepository(DistributorModule instance,
      DistributorRepositoryKyln distributorRepository) {
    // A null from the module raises NullPointerException with this message. The incoming
    // distributorRepository is not checked here.
    return Preconditions.checkNotNull(instance.provideDistributorRepository(distributorRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
