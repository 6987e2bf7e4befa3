/*
 * Supplies the event-list row presenter by resolving an analytics tracker, a navigator and a list
 * interactor from their providers and passing them to HomeModule.provideEventListPresenter. Every
 * get() call repeats all three lookups and the module call. A null result from the module is
 * rejected with a NullPointerException carrying the message given here instead of being returned.
 */
package com.evtetec.datg.android.abc.home;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.home.rows.ListInteractor;
import com.evtetec.datg.android.abc.home.rows.eventlist.EventList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideEventListPresenterFactory implements Factory<EventList.Presenter> {
    private final HomeModule module;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<Navigator> navigatorProvider;

    private final Provider<ListInteractor> interactorProvider;

    /**
     * Only stores the module and providers; none is queried until get().
     */
    public HomeModule_ProvideEventListPresenterFactory(HomeModule module,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<Navigator> navigatorProvider,
            Provider<ListInteractor> interactorProvider) {
        this.module = module;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.navigatorProvider = navigatorProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public EventList.Presenter get() {
        // Arguments are resolved left to right in the module method's order: tracker, navigator,
        // interactor. If any get() throws, the module method is never called.
        return Preconditions.checkNotNull(
            module.provideEventListPresenter(analyticsTrackerProvider.get(), navigatorProvider.get(), interactorProvider.get()
    ), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to calling the constructor with the same arguments.
     */
    public static HomeModule_ProvideEventListPresenterFactory create(HomeModule module,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<Navigator> navigatorProvider,
            Provider<ListInteractor> interactorProvider) {
        return new HomeModule_ProvideEventListPresenterFactory(module,
                analyticsTrackerProvider,
                navigatorProvider,
                interactorProvider);
    }

    /** Proxies {@link HomeModule#provideEventListPresenter} */
    public static EventList.Presenter provideEventListPresenter(HomeModule instance,
            AnalyticsTracker analyticsTracker,
            Navigator navigator,
            ListInteractor interactor) {
        // Lets a caller that already holds the three dependencies build the presenter without
        // providers, under the same non-null check as get().
        return Preconditions.checkNotNull(instance.provideEventListPresenter(analyticsTracker, navigator, interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
