/*
 * Dagger bindings for concurrency monitoring: a named String read from AppBuildConfig, the
 * ANDROID_TV application platform, and ConcurrencyMonitoringManager bound to
 * AdobeConcurrencyMonitoringManager.
 */
package com.evtetec.datg.android.androidtv.di.module

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.models.ApplicationPlatform

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * Concurrent streams are counted by Adobe's concurrency monitoring, for the Android TV platform.
 */
@Module
class ConcurrencyMonitoringModule {

    @Provides
    @Singleton
    @Named("adobeConcurrencyId")
    fun provideAdobeConcurrencyId(buildConfig: AppBuildConfig): String = buildConfig.adobeConcurrencyId

    @Provides
    @Singleton
    fun provideApplicationPlatform(): ApplicationPlatform = ApplicationPlatform.ANDROID_TV

    /**
     * Binds the interface to the given implementation object itself, without wrapping it.
     */
    @Provides
    @Singleton
    fun provideConcurrencyMonitoringManager(
        adobeConcurrencyMonitoringManager: AdobeConcurrencyMonitoringManager
    ): ConcurrencyMonitoringManager = adobeConcurrencyMonitoringManager
}
