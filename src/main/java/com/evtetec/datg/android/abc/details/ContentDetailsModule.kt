/*
 * Supplies the content details screen's dependencies to Dagger. The module holds the values given
 * to its constructor (the view, the content holder and the video start source) and passes them
 * into the presenter alongside the bindings Dagger resolves from the graph. The presenter and the
 * hardware location manager are scoped to the activity. Tile row presenters are unscoped, so a new
 * one is built for each injection.
 */
package com.evtetec.datg.android.abc.details

import android.content.Context

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.content.ContentHolder
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.android.abc.common.rows.TileRow
import com.evtetec.datg.android.abc.common.rows.TileRowPresenter
import com.evtetec.datg.android.abc.live.HardwareLocationManager
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager

import dagger.Module
import dagger.Provides

/**
 * Module class to provide content details dependencies.
 */
@Module
class ContentDetailsModule(
    private val showDetailsView: ContentDetails.View,
    private val contentHolder: ContentHolder,
    private val videoStartSource: String
) {

    /**
     * The arguments are positional, so their order here, not this method's parameter order,
     * decides where each value lands; for example profileManager goes in before contentManager.
     */
    @ActivityScope
    @Provides
    fun provideShowDetailsPresenter(
        context: Context,
        navigator: Navigator,
        contentManager: Content.Manager,
        authManager: AuthenticationManager,
        sessionDelegate: OneIdSessionDelegate,
        analyticsTracker: AnalyticsTracker,
        profileManager: Profile.Manager,
        geoStatusRepository: GeoStatusRepository,
    ): ContentDetails.Presenter = ContentDetailsPresenter(
        context,
        showDetailsView,
        navigator,
        profileManager,
        contentManager,
        authManager,
        sessionDelegate,
        analyticsTracker,
        contentHolder,
        videoStartSource,
        geoStatusRepository,
    )

    @ActivityScope
    @Provides
    fun provideHardwareLocationManager(context: Context): HardwareLocationManager {
        // It is built from the injected Context, and the activity scope means one instance is
        // reused within the activity's component.
        return HardwareLocationManager(context)
    }

    /**
     * Without a scope annotation, every injection point that asks for a TileRow.Presenter gets its
     * own instance.
     */
    @Provides
    fun provideTileRowPresenter(
        contentManager: Content.Manager,
        navigator: Navigator,
        analyticsTracker: AnalyticsTracker,
        authenticationManager: AuthenticationManager,
        videoProgressManager: VideoProgressManager,
        deepLinkManager: DeepLinkManager,
        geoStatusRepository: GeoStatusRepository,
        earlyAuthCheck: EarlyAuthCheck
    ): TileRow.Presenter {
        // The arguments are positional, and deepLinkManager is passed last, after earlyAuthCheck,
        // not in its parameter position.
        return TileRowPresenter(
            contentManager,
            navigator,
            analyticsTracker,
            authenticationManager,
            videoProgressManager,
            geoStatusRepository,
            earlyAuthCheck,
            deepLinkManager
        )
    }
}
