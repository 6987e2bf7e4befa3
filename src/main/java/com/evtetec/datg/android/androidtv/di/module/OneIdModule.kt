package com.evtetec.datg.android.androidtv.di.module

import android.app.Application

import com.evtetec.datg.milano.auth.oneid.DefaultOneIdManager
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.milano.auth.oneid.OneIdService
import com.evtetec.datg.milano.auth.oneid.data.OneIdRepository

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * OneID sign-in: the service's answers are kept by a repository in the app's storage, and the
 * manager works on that repository.
 */
@Module
class OneIdModule(private val application: Application) {

    @Provides
    @Singleton
    @Named("oneIdRepository")
    fun provideOneIdRepository(@Named("oneIdService") service: OneIdService): OneIdService =
        OneIdRepository(application, service)

    @Provides
    @Singleton
    fun provideOneIdManager(@Named("oneIdRepository") repository: OneIdService): OneIdManager =
        DefaultOneIdManager(repository)
}
