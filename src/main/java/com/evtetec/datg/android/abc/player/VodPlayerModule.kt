/*
 * Supplies the video-on-demand player screen's presenters and helpers to a Dagger graph at
 * activity scope. The module is built with a context, a player view and PlayerData from its
 * caller. It hands those same three objects, plus whatever the graph injects, to
 * VodPlayerPresenter and EndCardPlaylistPresenter. PlayerData is also published as a binding of
 * its own, so provideVideoAnalyticsTracker can request it, and the tracker built there is injected
 * back into the main presenter. Dagger resolves that chain itself, so no call order has to be kept
 * by hand.
 */
package com.evtetec.datg.android.abc.player

import android.content.Context

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch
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
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.player.AYSWManager
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementTracker
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager

import dagger.Module
import dagger.Provides

/**
 * The constructor values live as long as the module. The providers below read the view and
 * PlayerData from these fields rather than from the graph, so both presenters get the identical
 * view and PlayerData instances.
 */
@Module
class VodPlayerModule(private val context: Context, private val videoPlayerView: VodPlayer.View, private val playerData: PlayerData) {

    /**
     * Builds the main player presenter from the three module fields and the twenty-six injected
     * collaborators, with one instance per activity-scoped component. The constructor call is
     * positional, and its order differs from this parameter list. For example,
     * concurrencyMonitoringManager comes before openMeasurementTracker, and marketingPrivacy and
     * palSdkManager come before oneIdSessionDelegate and distributorRepository. Adding or moving a
     * dependency therefore means matching the constructor's order, not this signature's.
     */
    @ActivityScope
    @Provides
    fun provideVodPlayerPresenter(audioChangeDetector: AudioChangeDetector,
                                  videoProgressManager: VideoProgressManager,
                                  captioningRepository: CaptioningRepository,
                                  userConfigRepository: UserConfigRepository,
                                  authenticationManager: AuthenticationManager,
                                  authenticationWorkflow: AuthenticationWorkflow,
                                  authorizationWorkflow: AuthorizationWorkflow,
                                  connectionManager: ConnectionManager,
                                  accessibilityManager: AccessibilityManager,
                                  navigator: Navigator,
                                  contentManager: Content.Manager,
                                  externalDisplayChecker: ExternalDisplayChecker,
                                  videoAnalyticsTracker: VideoAnalyticsTracker,
                                  analyticsTracker: AnalyticsTracker,
                                  playerCreationErrorHandler: PlayerCreationErrorHandler,
                                  ayswManager: AYSWManager,
                                  heartbeatTracker: HeartbeatTracker,
                                  nielsenOptOutManager: NielsenOptOutManager,
                                  openMeasurementTracker: OpenMeasurementTracker,
                                  concurrencyMonitoringManager: ConcurrencyMonitoringManager,
                                  geoStatusRepository: GeoStatusRepository,
                                  earlyAuthCheck: EarlyAuthCheck,
                                  oneIdSessionDelegate: OneIdSessionDelegate,
                                  distributorRepository: DistributorRepository,
                                  marketingPrivacy: MarketingPrivacy,
                                  palSdkManager: PalSdkManager): VodPlayer.Presenter =
            VodPlayerPresenter(context,
                    videoPlayerView,
                    playerData,
                    audioChangeDetector,
                    videoProgressManager,
                    captioningRepository,
                    userConfigRepository,
                    authenticationManager,
                    authenticationWorkflow,
                    authorizationWorkflow,
                    connectionManager,
                    accessibilityManager,
                    navigator,
                    contentManager,
                    externalDisplayChecker,
                    videoAnalyticsTracker,
                    analyticsTracker,
                    playerCreationErrorHandler,
                    ayswManager,
                    heartbeatTracker,
                    nielsenOptOutManager,
                    concurrencyMonitoringManager,
                    openMeasurementTracker,
                    geoStatusRepository,
                    earlyAuthCheck,
                    marketingPrivacy,
                    palSdkManager,
                    oneIdSessionDelegate,
                    distributorRepository)

    /**
     * Builds the end card playlist presenter for the same player view, sharing the module's view
     * and PlayerData with the main presenter. Here too the argument order, with
     * authenticationManager before videoProgressManager, differs from the parameter order, so keep
     * it matched to the EndCardPlaylistPresenter constructor.
     */
    @ActivityScope
    @Provides
    fun provideEndCardPlaylistPresenter(videoProgressManager: VideoProgressManager,
                                        authenticationManager: AuthenticationManager,
                                        analyticsTracker: AnalyticsTracker,
                                        analyticsWatch: AnalyticsWatch,
                                        navigator: Navigator,
                                        earlyAuthCheck: EarlyAuthCheck): VodPlayer.EndCardPlaylistPresenter =
            EndCardPlaylistPresenter(videoPlayerView, playerData, authenticationManager, videoProgressManager, analyticsTracker, analyticsWatch, navigator, earlyAuthCheck)

    /**
     * Returns the instance given to the module rather than making a new one. Anything in the graph
     * that asks for PlayerData, such as provideVideoAnalyticsTracker, therefore sees the same
     * object the presenters were built with.
     */
    @ActivityScope
    @Provides
    fun providePlayerData(): PlayerData = playerData

    /**
     * Its playerData parameter is satisfied by providePlayerData. Because of the scope annotation,
     * VodPlayerPresenter receives this one tracker instance through its videoAnalyticsTracker
     * parameter.
     */
    @ActivityScope
    @Provides
    fun provideVideoAnalyticsTracker(playerData: PlayerData, analyticsTracker: AnalyticsTracker, analyticsWatch: AnalyticsWatch): VideoAnalyticsTracker =
            VideoAnalyticsTracker(playerData, analyticsTracker, analyticsWatch)
}
