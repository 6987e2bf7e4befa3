/*
 * Dagger module with a single binding that builds an ApiProxy from the authentication manager and
 * the geo status repository.
 */
package com.evtetec.datg.android.androidtv.di.module

import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.milano.auth.Authentication

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The app's one proxy to the layout and content services.
 */
@Module
open class ApiProxyModule {

    @Provides
    @Singleton
    open fun provideApiProxy(
        authenticationManager: Authentication.Manager,
        geoStatusRepository: GeoStatusRepository
    ): ApiProxy = ApiProxy(authenticationManager, geoStatusRepository)
}
