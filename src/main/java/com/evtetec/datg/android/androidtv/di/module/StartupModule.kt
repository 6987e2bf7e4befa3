package com.evtetec.datg.android.androidtv.di.module

import com.evtetec.datg.android.androidtv.startup.AnalyticsStep
import com.evtetec.datg.android.androidtv.startup.AuthStep
import com.evtetec.datg.android.androidtv.startup.CheckUpdateStep
import com.evtetec.datg.android.androidtv.startup.ConnectivityStep
import com.evtetec.datg.android.androidtv.startup.GeoStep
import com.evtetec.datg.android.androidtv.startup.GuardiansStep
import com.evtetec.datg.android.androidtv.startup.MessagesStep
import com.evtetec.datg.android.androidtv.startup.ParallelStep
import com.evtetec.datg.android.androidtv.startup.ProfileStep
import com.evtetec.datg.android.androidtv.startup.StartupFlow

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * The startup flows: the full one the splash screen runs, and the short one the home-screen
 * channel workers run before they read content.
 */
@Module
internal class StartupModule {

    /**
     * Connectivity, then config, then geo; messages (which need the geo language) and the update
     * check together; then the profile; then analytics and sign-in together.
     */
    @Provides
    @Singleton
    @Named("main")
    fun provideMainStartupFlow(
        connectivityStep: ConnectivityStep,
        guardiansStep: GuardiansStep,
        geoStep: GeoStep,
        messagesStep: MessagesStep,
        checkUpdateStep: CheckUpdateStep,
        profileStep: ProfileStep,
        analyticsStep: AnalyticsStep,
        authStep: AuthStep
    ): StartupFlow = StartupFlow(
        connectivityStep,
        guardiansStep,
        geoStep,
        ParallelStep(messagesStep, checkUpdateStep),
        profileStep,
        ParallelStep(analyticsStep, authStep)
    )

    @Provides
    @Singleton
    @Named("androidTvChannels")
    fun provideAndroidTvChannelsStartupFlow(
        guardiansStep: GuardiansStep,
        geoStep: GeoStep,
        profileStep: ProfileStep
    ): StartupFlow = StartupFlow(guardiansStep, geoStep, profileStep)
}
