package com.evtetec.datg.android.geo

import dagger.Binds
import dagger.Module

/**
 * Geo status is read through [GeoStatusRepository]; the Kyln-backed repository provides it.
 */
@Module
abstract class GeoModule {

    @Binds
    abstract fun bindGeoStatusRepository(repository: GeoStatusRepositoryKyln): GeoStatusRepository
}
