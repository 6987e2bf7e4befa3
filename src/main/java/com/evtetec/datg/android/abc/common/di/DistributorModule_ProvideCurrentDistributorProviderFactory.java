/*
 * Builds the CurrentDistributorProvider binding by passing a DistributorRepositoryKyln to
 * DistributorModule. The repository is taken from its provider on each get(), and the module's
 * result is null-checked before injection.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.common.repository.DistributorRepositoryKyln;
import com.evtetec.datg.android.geo.CurrentDistributorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DistributorModule_ProvideCurrentDistributorProviderFactory
        implements Factory<CurrentDistributorProvider> {
    private final DistributorModule module;
    private final Provider<DistributorRepositoryKyln> distributorRepositoryProvider;

    public DistributorModule_ProvideCurrentDistributorProviderFactory(
            DistributorModule module,
            Provider<DistributorRepositoryKyln> distributorRepositoryProvider) {
        this.module = module;
        this.distributorRepositoryProvider = distributorRepositoryProvider;
    }

    /**
     * Each call resolves the repository again and asks the module for a new result; nothing is
     * kept on the factory.
     */
    @Override
    public CurrentDistributorProvider get() {
        return provideCurrentDistributorProvider(
                module, distributorRepositoryProvider.get());
    }

    public static DistributorModule_ProvideCurrentDistributorProviderFactory create(
            DistributorModule module, Provider<DistributorRepositoryKyln> distributorRepositoryProvider) {
        return new DistributorModule_ProvideCurrentDistributorProviderFactory(
                module, distributorRepositoryProvider);
    }

    /**
     * Static path for callers that already hold the repository. It throws with the message below
     * if the module returns null, but does not check the repository argument itself.
     */
    public static CurrentDistributorProvider provideCurrentDistributorProvider(
            DistributorModule instance, DistributorRepositoryKyln distributorRepository) {
        return Preconditions.checkNotNull(
                instance.provideCurrentDistributorProvider(distributorRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
