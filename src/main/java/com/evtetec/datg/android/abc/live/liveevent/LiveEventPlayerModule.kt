/*
 * Supplies the live event player presenter to Dagger. The fragment builds this module in inject()
 * with its context, itself as the view, the video start source and the layout. The one provider
 * mixes those fixed values with about two dozen collaborators resolved from the graph. Because the
 * provider carries ActivityScope, a component holding that scope returns the same presenter each
 * time it is asked.
 */
package com.evtetec.datg.android.abc.live.liveevent

import android.content.Context
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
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
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.player.AYSWManager
import dagger.Module
import dagger.Provides

/**
 * These values are fixed for the module's lifetime. videoStartSource and layout may be null and
 * reach the presenter unchanged. The view is the fragment that built the module, so the presenter
 * calls back into that fragment.
 */
@Module
class LiveEventPlayerModule(
    private val context: Context,
    private val liveEventPlayerView: EventPlayer.View,
    private val videoStartSource: String?,
    private val layout: Layout?
) {

    /**
     * Dagger resolves every parameter here. A type with no binding in the component fails the
     * build, not the running app. Adding a collaborator therefore means a new parameter here, a
     * binding elsewhere in the graph and a matching constructor argument below.
     */
    @ActivityScope
    @Provides
    fun provideLivePlayerPresenter(
        audioChangeDetector: AudioChangeDetector,
        captioningRepository: CaptioningRepository,
        userConfigRepository: UserConfigRepository,
        connectionManager: ConnectionManager,
        externalDisplayChecker: ExternalDisplayChecker,
        analyticsTracker: AnalyticsTracker,
        playerCreationErrorHandler: PlayerCreationErrorHandler,
        navigator: Navigator,
        authenticationManager: AuthenticationManager,
        guideRepository: GuideRepository,
        ayswManager: AYSWManager,
        contentManager: Content.Manager,
        authenticationWorkflow: AuthenticationWorkflow,
        authorizationWorkflow: AuthorizationWorkflow,
        heartbeatTracker: HeartbeatTracker,
        earlyAuthCheck: EarlyAuthCheck,
        affiliatesManager: AffiliatesManager,
        accessibilityManager: AccessibilityManager,
        nielsenOptOutManager: NielsenOptOutManager,
        concurrencyMonitoringManager: ConcurrencyMonitoringManager,
        oneIdSessionDelegate: OneIdSessionDelegate,
        messagesManager: Messages.Manager,
        distributorRepository: DistributorRepository,
        marketingPrivacy: MarketingPrivacy,
        palSdkManager: PalSdkManager
    ): EventPlayer.Presenter {
        // All arguments except the last are positional, so their order must follow
        // LiveEventPlayerPresenter's constructor, not this method's parameter list, which uses a
        // different order. The module's own values (context, view, layout, videoStartSource) sit
        // between graph values. Any reordering must be checked against the constructor, and only
        // palSdkManager is matched by name.
        return LiveEventPlayerPresenter(
            context,
            liveEventPlayerView,
            layout,
            marketingPrivacy,
            affiliatesManager,
            audioChangeDetector,
            captioningRepository,
            userConfigRepository,
            connectionManager,
            externalDisplayChecker,
            analyticsTracker,
            playerCreationErrorHandler,
            navigator,
            authenticationManager,
            contentManager,
            authenticationWorkflow,
            authorizationWorkflow,
            heartbeatTracker,
            earlyAuthCheck,
            accessibilityManager,
            messagesManager,
            guideRepository,
            ayswManager,
            nielsenOptOutManager,
            concurrencyMonitoringManager,
            videoStartSource,
            oneIdSessionDelegate,
            distributorRepository,
            palSdkManager = palSdkManager
        )
    }
}
