/*
 * Dagger factory that builds a VideoAnalyticsTracker through
 * VodPlayerModule.provideVideoAnalyticsTracker. It holds the module plus providers for PlayerData,
 * the analytics tracker and the analytics watch. get() resolves these three in that order and
 * hands them to the static provide method, which calls the module and rejects a null result.
 */
package com.evtetec.datg.android.abc.player;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch;
import com.evtetec.datg.android.abc.common.ui.player.PlayerData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VodPlayerModule_ProvideVideoAnalyticsTrackerFactory
        implements Factory<VideoAnalyticsTracker> {
    private final VodPlayerModule module;

    private final Provider<PlayerData> playerDataProvider;

    /**
     * Feeds the analyticsTracker argument of the module method, matched by position rather than by
     * name.
     */
    private final Provider<AnalyticsTracker> omnitureAnalyticsTrackerProvider;

    private final Provider<AnalyticsWatch> analyticsWatchProvider;

    public VodPlayerModule_ProvideVideoAnalyticsTrackerFactory(
            VodPlayerModule module,
            Provider<PlayerData> playerDataProvider,
            Provider<AnalyticsTracker> omnitureAnalyticsTrackerProvider,
            Provider<AnalyticsWatch> analyticsWatchProvider) {
        this.module = module;
        this.playerDataProvider = playerDataProvider;
        this.omnitureAnalyticsTrackerProvider = omnitureAnalyticsTrackerProvider;
        this.analyticsWatchProvider = analyticsWatchProvider;
    }

    @Override
    public VideoAnalyticsTracker get() {
        // Each call to get() calls get() on all three providers and builds a new tracker through
        // the module. Whether one tracker is reused depends on how this factory is wrapped or
        // scoped.
        return provideVideoAnalyticsTracker(
                module,
                playerDataProvider.get(),
                omnitureAnalyticsTrackerProvider.get(),
                analyticsWatchProvider.get());
    }

    public static VodPlayerModule_ProvideVideoAnalyticsTrackerFactory create(
            VodPlayerModule module,
            Provider<PlayerData> playerDataProvider,
            Provider<AnalyticsTracker> omnitureAnalyticsTrackerProvider,
            Provider<AnalyticsWatch> analyticsWatchProvider) {
        return new VodPlayerModule_ProvideVideoAnalyticsTrackerFactory(
                module,
                playerDataProvider,
                omnitureAnalyticsTrackerProvider,
                analyticsWatchProvider);
    }

    public static VideoAnalyticsTracker provideVideoAnalyticsTracker(
            VodPlayerModule instance,
            PlayerData playerData,
            AnalyticsTracker analyticsTracker,
            AnalyticsWatch analyticsWatch) {
        // The module's result is checked before it is returned, and a null tracker raises a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                instance.provideVideoAnalyticsTracker(playerData, analyticsTracker, analyticsWatch),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
