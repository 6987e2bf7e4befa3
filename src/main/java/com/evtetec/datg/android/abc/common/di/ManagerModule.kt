/*
 * Builds the app's long-lived managers, each provided once per component through @Singleton. Most
 * providers forward injected repositories, services and Context into a constructor. ContentManager
 * and ProfileManager are returned as Content.Manager and Profile.Manager, so callers see only
 * those types. The same VideoProgressManager reaches both ProfileManager and the cast wrapper. The
 * AuthenticationManager, CastVideoProgressManager and managers made here are consumed by
 * CastModule, NavigationModule and OneIdModule.
 */
package com.evtetec.datg.android.abc.common.di

import android.content.Context
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.repository.AuthenticationRepository
import com.evtetec.datg.android.abc.authentication.service.AuthenticationService
import com.evtetec.datg.android.abc.chromecast.controller.CastVideoProgressManager
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.content.ContentCache
import com.evtetec.datg.android.abc.common.content.ContentManager
import com.evtetec.datg.android.abc.common.manager.ConnectionManager
import com.evtetec.datg.android.abc.common.oneid.OneIdAccessTokenRefresher
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.abc.profile.ProfileManager
import com.evtetec.datg.android.abc.startup.steps.Startup
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.pluto.param.FeedbackTicketParams
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.player.AYSWManager
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class ManagerModule {
    @Provides
    @Singleton
    fun provideAffiliatesManager(
        startupService: Startup.Service,
        distributorRepository: DistributorRepository,
        geoStatusRepository: GeoStatusRepository,
        userConfigRepository: UserConfigRepository
    ): AffiliatesManager {
        // Dependencies are forwarded positionally in the same order they are declared.
        return AffiliatesManager(startupService, distributorRepository, geoStatusRepository, userConfigRepository)
    }

    @Provides
    @Singleton
    fun provideAuthenticationManager(
        context: Context,
        authenticationService: AuthenticationService,
        authenticationRepository: AuthenticationRepository,
        authorizationWorkflow: AuthorizationWorkflow,
        startupService: Startup.Service,
        distributorRepository: DistributorRepository
    ): AuthenticationManager {
        // The constructor order differs from the provider's parameter list: authorizationWorkflow
        // and startupService come before authenticationRepository. Any reorder here must follow
        // AuthenticationManager's signature, not this method's.
        return AuthenticationManager(
            context,
            authenticationService,
            authorizationWorkflow,
            startupService,
            authenticationRepository,
            distributorRepository
        )
    }

    @Provides
    @Singleton
    fun provideConnectionManager(
        context: Context,
        userConfigRepository: UserConfigRepository
    ): ConnectionManager {
        return ConnectionManager(context, userConfigRepository)
    }

    @Provides
    @Singleton
    fun provideContentManager(
        context: Context,
        contentService: Content.Service,
        geoStatusRepository: GeoStatusRepository,
        contentCache: ContentCache,
        @Named("versionName") versionName: String,
        feedbackPlatform: FeedbackTicketParams.Platform,
        oneIdAccessTokenRefresher: OneIdAccessTokenRefresher
    ): Content.Manager {
        return ContentManager(
            context,
            contentService,
            geoStatusRepository,
            contentCache,
            versionName,
            feedbackPlatform,
            oneIdAccessTokenRefresher
        )
    }

    @Provides
    @Singleton
    fun provideProfileManager(
        context: Context,
        profileRepository: Profile.Repository,
        profileService: Profile.Service,
        videoProgressManager: VideoProgressManager
    ): Profile.Manager {
        // videoProgressManager goes in third, ahead of profileService, matching ProfileManager's
        // constructor rather than this parameter list.
        return ProfileManager(context, profileRepository, videoProgressManager, profileService)
    }

    @Provides
    @Singleton
    fun provideVideoProgressManager(videoProgressManager: VideoProgressManager): CastVideoProgressManager {
        // Wraps the graph's VideoProgressManager rather than creating a new one; CastModule passes
        // both objects to CastManager.
        return CastVideoProgressManager(videoProgressManager)
    }

    @Provides
    @Singleton
    fun providesAYSWManager(): AYSWManager {
        // Takes no dependencies, and the scope gives every consumer the one AYSWManager instance.
        return AYSWManager()
    }
}
