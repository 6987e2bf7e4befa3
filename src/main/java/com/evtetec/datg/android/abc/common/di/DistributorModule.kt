/*
 * Maps four distributor-related interfaces to their concrete classes, and each provider just
 * returns the injected implementation.
 */
package com.evtetec.datg.android.abc.common.di

import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.DistributorRepositoryKyln
import com.evtetec.datg.android.abc.signin.DistributorProviderService
import com.evtetec.datg.android.abc.signin.ProviderService
import com.evtetec.datg.android.abc.startup.steps.AccessEnablerDistributorProvider
import com.evtetec.datg.android.abc.startup.steps.DistributorProvider
import com.evtetec.datg.android.geo.CurrentDistributorProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DistributorModule {
    @Provides
    @Singleton
    fun provideCurrentDistributorProvider(distributorRepository: DistributorRepositoryKyln): CurrentDistributorProvider {
        return distributorRepository
    }

    /**
     * Requests for DistributorProvider receive the AccessEnablerDistributorProvider instance.
     */
    @Provides
    @Singleton
    fun provideDistributorProvider(adobeDistributorProvider: AccessEnablerDistributorProvider): DistributorProvider {
        return adobeDistributorProvider
    }
    @Provides
    @Singleton
    fun provideDistributorRepository(distributorRepository: DistributorRepositoryKyln): DistributorRepository {
        return distributorRepository
    }

    /**
     * ProviderService resolves to the injected DistributorProviderService.
     */
    @Provides
    @Singleton
    fun provideProviderService(distributorProviderService: DistributorProviderService): ProviderService {
        return distributorProviderService
    }
}
