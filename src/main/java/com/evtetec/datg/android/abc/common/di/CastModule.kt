/*
 * Registers the Chromecast manager with the Dagger graph as one scoped instance.
 * provideCastManager receives sixteen dependencies, two of them picked by @Named qualifiers, and
 * passes them unchanged into the CastManager constructor. Several inputs come from sibling
 * modules: CastVideoProgressManager is built in ManagerModule around the same VideoProgressManager
 * also passed here. MarketingPrivacy comes from an unscoped provider, so this manager holds its
 * own OneTrust instance. NavigationModule's navigator depends on the result, so building the
 * navigator also builds this whole chain.
 */
package com.evtetec.datg.android.abc.common.di

import android.content.Context
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.chromecast.Cast
import com.evtetec.datg.android.abc.chromecast.CastListeningSubject
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.chromecast.controller.CastVideoProgressManager
import com.evtetec.datg.android.abc.common.constants.DaggerConstantsKt
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.live.guide.GuideRepository
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class CastModule {
    @Provides
    @Singleton
    fun provideCastManager(
        context: Context,
        @Named("castReceiverId") fallbackCastReceiverId: String,
        authenticationManager: AuthenticationManager,
        authenticationWorkflow: AuthenticationWorkflow,
        authorizationWorkflow: AuthorizationWorkflow,
        userConfigRepository: UserConfigRepository,
        videoProgressManager: VideoProgressManager,
        castVideoProgressManager: CastVideoProgressManager,
        captioningRepository: CaptioningRepository,
        castListeningSubject: CastListeningSubject,
        @Named(DaggerConstantsKt.CAST_LIVE_LOADER) castLiveLoadingManager: Cast.LiveLoader,
        nielsenOptOutManager: NielsenOptOutManager,
        heartbeatTracker: HeartbeatTracker,
        geoStatusRepository: GeoStatusRepository,
        marketingPrivacy: MarketingPrivacy,
        guideRepository: GuideRepository
    ): CastManager {
        // Arguments are positional, so their order must follow CastManager's constructor
        // parameters exactly.
        return CastManager(context,
                           fallbackCastReceiverId,
                           authenticationManager,
                           authenticationWorkflow,
                           authorizationWorkflow,
                           userConfigRepository,
                           videoProgressManager,
                           castVideoProgressManager,
                           captioningRepository,
                           castListeningSubject,
                           castLiveLoadingManager,
                           nielsenOptOutManager,
                           heartbeatTracker,
                           geoStatusRepository,
                           marketingPrivacy,
                           guideRepository)
    }
}
