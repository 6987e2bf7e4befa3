/*
 * Supplies the hero presenter by resolving six dependencies, namely navigator, analytics tracker,
 * authentication manager, early auth check, content manager and deep link manager, and passing
 * them to HomeModule.provideHeroPresenter. The providers are captured at construction and queried
 * only inside get(), so every get() call repeats all six lookups and the module call. A null
 * presenter from the module is turned into a NullPointerException rather than returned, so callers
 * never receive null from this factory.
 */
package com.evtetec.datg.android.abc.home;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.home.hero.Hero;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideHeroPresenterFactory implements Factory<Hero.Presenter> {
    private final HomeModule module;

    private final Provider<Navigator> navigatorProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

    private final Provider<Content.Manager> contentManagerProvider;

    private final Provider<DeepLinkManager> deepLinkManagerProvider;

    /**
     * Only stores the module and the six providers; none of them is queried here, so construction
     * builds none of the hero's dependencies.
     */
    public HomeModule_ProvideHeroPresenterFactory(HomeModule module,
            Provider<Navigator> navigatorProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<EarlyAuthCheck> earlyAuthCheckProvider,
            Provider<Content.Manager> contentManagerProvider,
            Provider<DeepLinkManager> deepLinkManagerProvider) {
        this.module = module;
        this.navigatorProvider = navigatorProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.earlyAuthCheckProvider = earlyAuthCheckProvider;
        this.contentManagerProvider = contentManagerProvider;
        this.deepLinkManagerProvider = deepLinkManagerProvider;
    }

    @Override
    public Hero.Presenter get() {
        // Arguments are resolved left to right in the module method's parameter order; if any
        // provider's get() throws, the remaining providers are not queried and the module method
        // is not called.
        return Preconditions.checkNotNull(
            module.provideHeroPresenter(navigatorProvider.get(), analyticsTrackerProvider.get(), authenticationManagerProvider.get(), earlyAuthCheckProvider.get(), contentManagerProvider.get(), deepLinkManagerProvider.get()
    ), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor, with the providers in the same order.
     */
    public static HomeModule_ProvideHeroPresenterFactory create(HomeModule module,
            Provider<Navigator> navigatorProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<EarlyAuthCheck> earlyAuthCheckProvider,
            Provider<Content.Manager> contentManagerProvider,
            Provider<DeepLinkManager> deepLinkManagerProvider) {
        return new HomeModule_ProvideHeroPresenterFactory(module,
                navigatorProvider,
                analyticsTrackerProvider,
                authenticationManagerProvider,
                earlyAuthCheckProvider,
                contentManagerProvider,
                deepLinkManagerProvider);
    }

    /** Proxies {@link HomeModule#provideHeroPresenter} */
    public static Hero.Presenter provideHeroPresenter(HomeModule instance,
            Navigator navigator,
            AnalyticsTracker analyticsTracker,
            AuthenticationManager authenticationManager,
            EarlyAuthCheck earlyAuthCheck,
            Content.Manager contentManager,
            DeepLinkManager deepLinkManager) {
        // Lets a caller that already holds all six dependencies build the presenter without
        // providers; the non-null check and message are the same as in get(), so both paths fail
        // the same way on a null result.
        return Preconditions.checkNotNull(instance.provideHeroPresenter(navigator, analyticsTracker, authenticationManager, earlyAuthCheck, contentManager, deepLinkManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
