/*
 * Dagger factory that builds the end card playlist presenter by calling
 * VodPlayerModule.provideEndCardPlaylistPresenter with six dependencies. The constructor stores
 * the module and six providers. get() resolves each provider in order and passes the values to the
 * static provide method, which delegates to the module and rejects a null result. The static
 * create and provide methods let callers build the factory, or the presenter itself, without going
 * through get().
 */
package com.evtetec.datg.android.abc.player;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VodPlayerModule_ProvideEndCardPlaylistPresenterFactory
        implements Factory<VodPlayer.EndCardPlaylistPresenter> {
    private final VodPlayerModule module;

    private final Provider<VideoProgressManager> videoProgressManagerProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    /**
     * Supplies the value passed as the analyticsTracker argument. The field name differs from the
     * module's parameter name, but only the argument's position in the call matters.
     */
    private final Provider<AnalyticsTracker> omnitureAnalyticsTrackerProvider;

    private final Provider<AnalyticsWatch> analyticsWatchProvider;

    private final Provider<Navigator> navigatorProvider;

    private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

    public VodPlayerModule_ProvideEndCardPlaylistPresenterFactory(VodPlayerModule module,
            Provider<VideoProgressManager> videoProgressManagerProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<AnalyticsTracker> omnitureAnalyticsTrackerProvider,
            Provider<AnalyticsWatch> analyticsWatchProvider,
            Provider<Navigator> navigatorProvider,
            Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
        this.module = module;
        this.videoProgressManagerProvider = videoProgressManagerProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.omnitureAnalyticsTrackerProvider = omnitureAnalyticsTrackerProvider;
        this.analyticsWatchProvider = analyticsWatchProvider;
        this.navigatorProvider = navigatorProvider;
        this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    }

    @Override
    public VodPlayer.EndCardPlaylistPresenter get() {
        // Every call resolves all six providers before asking the module, so a provider that
        // throws stops the presenter from being built. The argument order must match the module
        // method's parameter list.
        return provideEndCardPlaylistPresenter(module, videoProgressManagerProvider.get(),
                authenticationManagerProvider.get(), omnitureAnalyticsTrackerProvider.get(),
                analyticsWatchProvider.get(),
                navigatorProvider.get(), earlyAuthCheckProvider.get());
    }

    /**
     * Stores the arguments only; no provider is resolved here.
     */
    public static VodPlayerModule_ProvideEndCardPlaylistPresenterFactory create(VodPlayerModule module,
            Provider<VideoProgressManager> videoProgressManagerProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<AnalyticsTracker> omnitureAnalyticsTrackerProvider,
            Provider<AnalyticsWatch> analyticsWatchProvider,
            Provider<Navigator> navigatorProvider,
            Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
        return new VodPlayerModule_ProvideEndCardPlaylistPresenterFactory(module, videoProgressManagerProvider,
                authenticationManagerProvider, omnitureAnalyticsTrackerProvider, analyticsWatchProvider,
                navigatorProvider, earlyAuthCheckProvider);
    }

    public static VodPlayer.EndCardPlaylistPresenter provideEndCardPlaylistPresenter(VodPlayerModule instance,
            VideoProgressManager videoProgressManager, AuthenticationManager authenticationManager,
            AnalyticsTracker analyticsTracker, AnalyticsWatch analyticsWatch, Navigator navigator,
            EarlyAuthCheck earlyAuthCheck) {
        // checkNotNull throws a NullPointerException carrying this message when the module returns
        // null, so callers of get() never receive a null presenter.
        return Preconditions.checkNotNull(
                instance.provideEndCardPlaylistPresenter(videoProgressManager, authenticationManager,
                        analyticsTracker, analyticsWatch, navigator, earlyAuthCheck),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
