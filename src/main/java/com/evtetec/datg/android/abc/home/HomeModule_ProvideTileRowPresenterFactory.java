/*
 * Produces TileRow.Presenter instances for a Dagger graph by resolving eight collaborators from
 * their providers and passing them to this factory's HomeModule through provideTileRowPresenter.
 * The constructor and create only store references, so nothing is resolved until get() runs. Each
 * get() resolves all eight providers again and calls the module once, with no caching in between.
 * A null presenter from the module is turned into an exception rather than returned.
 */
package com.evtetec.datg.android.abc.home;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.rows.TileRow;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideTileRowPresenterFactory implements Factory<TileRow.Presenter> {
    /**
     * Module instance whose provideTileRowPresenter method decides which presenter is built; every
     * get() call shares it.
     */
    private final HomeModule module;
    /**
     * The provider fields below are declared in the same order as the module method's parameters,
     * and get() passes them in that order.
     */
    private final Provider<Content.Manager> contentManagerProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<VideoProgressManager> videoProgressManagerProvider;
    private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;
    private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;
    private final Provider<DeepLinkManager> deepLinkManagerProvider;

    /**
     * Stores references only and calls no provider, so a provider that fails shows up later, at
     * get(), and not when the factory is built.
     */
    public HomeModule_ProvideTileRowPresenterFactory(HomeModule module, Provider<Content.Manager> contentManagerProvider, Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<VideoProgressManager> videoProgressManagerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<DeepLinkManager> deepLinkManagerProvider) {
        this.module = module;
        this.contentManagerProvider = contentManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.videoProgressManagerProvider = videoProgressManagerProvider;
        this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
        this.earlyAuthCheckProvider = earlyAuthCheckProvider;
        this.deepLinkManagerProvider = deepLinkManagerProvider;
    }

    @Override
    public TileRow.Presenter get() {
        // The eight providers are resolved left to right on every call; if one throws, the later
        // ones are not called and no presenter is built.
        return provideTileRowPresenter(module, contentManagerProvider.get(), navigatorProvider.get(), analyticsTrackerProvider.get(), authenticationManagerProvider.get(), videoProgressManagerProvider.get(), geoStatusRepositoryProvider.get(), earlyAuthCheckProvider.get(), deepLinkManagerProvider.get());
    }

    /**
     * Same as calling the constructor, offered as a static way to build the factory.
     */
    public static HomeModule_ProvideTileRowPresenterFactory create(HomeModule module, Provider<Content.Manager> contentManagerProvider, Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<VideoProgressManager> videoProgressManagerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<DeepLinkManager> deepLinkManagerProvider) {
        return new HomeModule_ProvideTileRowPresenterFactory(module, contentManagerProvider, navigatorProvider, analyticsTrackerProvider, authenticationManagerProvider, videoProgressManagerProvider, geoStatusRepositoryProvider, earlyAuthCheckProvider, deepLinkManagerProvider);
    }

    public static TileRow.Presenter provideTileRowPresenter(HomeModule instance, Content.Manager contentManager, Navigator navigator, AnalyticsTracker analyticsTracker, AuthenticationManager authenticationManager, VideoProgressManager videoProgressManager, GeoStatusRepository geoStatusRepository, EarlyAuthCheck earlyAuthCheck, DeepLinkManager deepLinkManager) {
        // Static entry point that skips the providers; checkNotNull throws a NullPointerException
        // with the message below when the module returns null.
        return Preconditions.checkNotNull(instance.provideTileRowPresenter(contentManager, navigator, analyticsTracker, authenticationManager, videoProgressManager, geoStatusRepository, earlyAuthCheck, deepLinkManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
