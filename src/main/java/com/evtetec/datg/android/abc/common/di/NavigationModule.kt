/*
 * Wires navigation: Router is bound to the injected AbcRouter, and Navigator is an AbcNavigator
 * built from that router plus content, cast, analytics, profile, geo and authentication
 * dependencies. Both are scoped singletons, so the navigator and any other consumer of Router
 * share one router object. Requesting Navigator therefore also builds CastManager from CastModule
 * and the managers from ManagerModule.
 */
package com.evtetec.datg.android.abc.common.di

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.AbcNavigator
import com.evtetec.datg.android.abc.common.AbcRouter
import com.evtetec.datg.android.abc.common.ContentAvailabilityChecker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.Router
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.manager.InAppLinkManager
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.geo.GeoStatusRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class NavigationModule {

    @Provides
    @Singleton
    fun provideNavigator(
        router: Router,
        contentManager: Content.Manager,
        contentAvailabilityChecker: ContentAvailabilityChecker,
        castManager: CastManager,
        analyticsTracker: AnalyticsTracker,
        @Named("application_id") applicationId: String,
        inAppLinkManager: InAppLinkManager,
        userConfigRepository: UserConfigRepository,
        profileManager: Profile.Manager,
        geoStatusRepository: GeoStatusRepository,
        authenticationManager: AuthenticationManager
    ): Navigator {
        // The first ten arguments are positional. authenticationManager is passed by name, so it
        // binds to AbcNavigator's parameter of that name regardless of position.
        return AbcNavigator(
            router,
            contentManager,
            contentAvailabilityChecker,
            castManager,
            analyticsTracker,
            applicationId,
            inAppLinkManager,
            userConfigRepository,
            profileManager,
            geoStatusRepository,
            authenticationManager = authenticationManager
        )
    }

    @Provides
    @Singleton
    fun provideRouter(router: AbcRouter): Router {
        return router
    }
}
