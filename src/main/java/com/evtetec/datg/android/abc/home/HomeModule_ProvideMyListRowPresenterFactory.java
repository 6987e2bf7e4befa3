/*
 * Supplies the populated my-list row presenter by resolving a navigator, an analytics tracker and
 * a list interactor and passing them to HomeModule.provideMyListRowPresenter. Every get() call
 * repeats the three lookups and the module call. A null result becomes a NullPointerException
 * instead of being returned.
 */
package com.evtetec.datg.android.abc.home;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.home.rows.ListInteractor;
import com.evtetec.datg.android.abc.home.rows.mylist.populated.MyListPopulated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideMyListRowPresenterFactory implements Factory<MyListPopulated.Presenter> {
    private final HomeModule module;

    private final Provider<Navigator> navigatorProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<ListInteractor> interactorProvider;

    /**
     * Only stores the providers; none is queried until get().
     */
    public HomeModule_ProvideMyListRowPresenterFactory(HomeModule module,
            Provider<Navigator> navigatorProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<ListInteractor> interactorProvider) {
        this.module = module;
        this.navigatorProvider = navigatorProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public MyListPopulated.Presenter get() {
        // Resolves navigator before tracker, the reverse of the event-list factory's order,
        // because it follows this module method's own parameter order; a throwing provider stops
        // the call before the module runs.
        return Preconditions.checkNotNull(
            module.provideMyListRowPresenter(navigatorProvider.get(), analyticsTrackerProvider.get(), interactorProvider.get()
    ), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor.
     */
    public static HomeModule_ProvideMyListRowPresenterFactory create(HomeModule module,
            Provider<Navigator> navigatorProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<ListInteractor> interactorProvider) {
        return new HomeModule_ProvideMyListRowPresenterFactory(module,
                navigatorProvider,
                analyticsTrackerProvider,
                interactorProvider);
    }

    /** Proxies {@link HomeModule#provideMyListRowPresenter} */
    public static MyListPopulated.Presenter provideMyListRowPresenter(HomeModule instance,
            Navigator navigator,
            AnalyticsTracker analyticsTracker,
            ListInteractor interactor) {
        // Same module call and null check as get(), for callers holding the three dependencies
        // directly rather than providers.
        return Preconditions.checkNotNull(instance.provideMyListRowPresenter(navigator, analyticsTracker, interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
