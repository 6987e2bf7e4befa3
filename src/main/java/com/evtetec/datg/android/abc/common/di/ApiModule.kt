/*
 * Wires the network-facing services: the API proxy, content and profile services, the content
 * availability checker and the startup service. Most take AuthenticationManager and
 * GeoStatusRepository from the graph, so they share those singletons. The startup service collects
 * named strings from the other modules: the assembled config URL, device id and version name.
 */
package com.evtetec.datg.android.abc.common.di

import android.content.Context

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.ContentAvailabilityChecker
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.content.ContentService
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.abc.profile.ProfileService
import com.evtetec.datg.android.abc.startup.ApiProxy
import com.evtetec.datg.android.abc.startup.steps.DistributorProvider
import com.evtetec.datg.android.abc.startup.steps.Startup
import com.evtetec.datg.android.abc.startup.steps.StartupService
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.config.model.Brand

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class ApiModule {

    @Provides
    @Singleton
    fun provideApiProxy(authenticationManager: AuthenticationManager, geoStatusRepository: GeoStatusRepository): ApiProxy {
        return ApiProxy(authenticationManager, geoStatusRepository)
    }

    @Provides
    @Singleton
    fun provideContentService(authenticationManager: AuthenticationManager,
                              profileRepository: Profile.Repository,
                              geoStatusRepository: GeoStatusRepository): Content.Service {
        // The profile repository here is the internal-storage one bound in AbcModule.
        return ContentService(authenticationManager, profileRepository, geoStatusRepository)
    }

    @Provides
    @Singleton
    fun provideContentAvailabilityChecker(authManager: AuthenticationManager,
                                          geoStatusRepository: GeoStatusRepository,
                                          earlyAuthCheck: EarlyAuthCheck): ContentAvailabilityChecker {
        return ContentAvailabilityChecker(authManager, geoStatusRepository, earlyAuthCheck)
    }

    @Provides
    @Singleton
    fun provideProfileService(): Profile.Service {
        return ProfileService()
    }

    /**
     * configUrl already embeds deviceId, yet the id is passed separately as well; versionName is
     * the stripped value from BuildConfigModule, not configVersion.
     */
    @Provides
    @Singleton
    fun provideStartupService(context: Context, @Named("configUrl") configUrl: String,
            brand: Brand, @Named("deviceId") deviceId: String, @Named("versionName") versionName: String,
            distributorProvider: DistributorProvider): Startup.Service {
        return StartupService(
            context,
            configUrl,
            brand,
            deviceId,
            versionName,
            distributorProvider
        )
    }
}
