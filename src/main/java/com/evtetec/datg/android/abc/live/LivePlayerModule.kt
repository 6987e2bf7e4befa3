/*
 * Supplies the live player presenter to a Dagger graph. The module is built by hand with three
 * values the graph can't create on its own: an Android Context, the LivePlayer.View the presenter
 * drives, and an optional videoStartSource string. Dagger resolves every other dependency from
 * bindings elsewhere in the graph and passes them to provideLivePlayerPresenter. That method
 * combines them with the three constructor values into one LivePlayerPresenter and returns it as
 * the LivePlayer.Presenter interface. Because the module holds state, a component needs an
 * instance of it passed in when the component is built, before the presenter can be injected.
 */
package com.evtetec.datg.android.abc.live

import android.content.Context

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager
import com.evtetec.datg.android.abc.common.manager.ConnectionManager
import com.evtetec.datg.android.abc.common.manager.PalSdkManager
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler
import com.evtetec.datg.android.abc.live.guide.GuideRepository
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.player.AYSWManager

import dagger.Module
import dagger.Provides

/**
 * The three constructor values are fixed for each module instance, so every presenter this module
 * provides shares the same context, view and videoStartSource. A screen that needs a different
 * view needs a new module instance.
 */
@Module
class LivePlayerModule(
    private val context: Context,
    private val livePlayerView: LivePlayer.View,
    private val videoStartSource: String?
) {

    /**
     * ActivityScope makes Dagger keep the first presenter it builds and return that same object
     * for later requests within one component of that scope, so this long argument list is
     * resolved once per component rather than once per injection site. Dagger doesn't care about
     * parameter order here, and it differs from the order LivePlayerPresenter takes.
     */
    @ActivityScope
    @Provides
    fun provideLivePlayerPresenter(
        affiliatesManager: AffiliatesManager,
        messagesManager: Messages.Manager,
        contentManager: Content.Manager,
        captioningRepository: CaptioningRepository,
        audioChangeDetector: AudioChangeDetector,
        userConfigRepository: UserConfigRepository,
        connectionManager: ConnectionManager,
        accessibilityManager: AccessibilityManager,
        externalDisplayChecker: ExternalDisplayChecker,
        analyticsTracker: AnalyticsTracker,
        analyticsWatch: AnalyticsWatch,
        playerCreationErrorHandler: PlayerCreationErrorHandler,
        navigator: Navigator,
        authenticationManager: AuthenticationManager,
        authenticationWorkflow: AuthenticationWorkflow,
        authorizationWorkflow: AuthorizationWorkflow,
        guideRepository: GuideRepository,
        ayswManager: AYSWManager,
        heartbeatTracker: HeartbeatTracker,
        nielsenOptOutManager: NielsenOptOutManager,
        geoStatusRepository: GeoStatusRepository,
        earlyAuthCheck: EarlyAuthCheck,
        concurrencyMonitoringManager: ConcurrencyMonitoringManager,
        oneIdSessionDelegate: OneIdSessionDelegate,
        distributorRepository: DistributorRepository,
        marketingPrivacy: MarketingPrivacy,
        palSdkManager: PalSdkManager,
        castManager: CastManager
    ): LivePlayer.Presenter {
        // Arguments up to distributorRepository are positional and must follow
        // LivePlayerPresenter's constructor order. A swap is caught by the compiler only when the
        // two types differ. The last two are passed by name, so they bind to palSdkManager and
        // castManager wherever those parameters sit.
        return LivePlayerPresenter(
            livePlayerView,
            geoStatusRepository,
            marketingPrivacy,
            context,
            analyticsTracker,
            messagesManager,
            accessibilityManager,
            affiliatesManager,
            audioChangeDetector,
            captioningRepository,
            userConfigRepository,
            connectionManager,
            externalDisplayChecker,
            analyticsWatch,
            playerCreationErrorHandler,
            navigator,
            authenticationManager,
            contentManager,
            authenticationWorkflow,
            authorizationWorkflow,
            heartbeatTracker,
            earlyAuthCheck,
            guideRepository,
            ayswManager,
            nielsenOptOutManager,
            concurrencyMonitoringManager,
            videoStartSource,
            oneIdSessionDelegate,
            distributorRepository,
            palSdkManager = palSdkManager,
            castManager = castManager
        )
    }
}
