/*
 * Supplies MyListUnpopulated.Presenter instances to a Dagger graph. It takes an AnalyticsTracker,
 * a Navigator and a ListInteractor from their providers and passes them to
 * HomeModule.provideMyListUnpopulatedPresenter. The factory keeps no result between calls, so each
 * get() asks the module again. A null result from the module is rejected rather than returned.
 */
package com.evtetec.datg.android.abc.home;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.home.rows.ListInteractor;
import com.evtetec.datg.android.abc.home.rows.mylist.unpopulated.MyListUnpopulated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideMyListUnpopulatedPresenterFactory implements Factory<MyListUnpopulated.Presenter> {
    /**
     * Module that holds the provides method; every presenter built here comes from this one
     * instance.
     */
    private final HomeModule module;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<ListInteractor> interactorProvider;

    public HomeModule_ProvideMyListUnpopulatedPresenterFactory(HomeModule module, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Navigator> navigatorProvider, Provider<ListInteractor> interactorProvider) {
        this.module = module;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.navigatorProvider = navigatorProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public MyListUnpopulated.Presenter get() {
        // Providers are resolved on every call, left to right in argument order, so any scoping or
        // caching depends on the providers themselves.
        return provideMyListUnpopulatedPresenter(module, analyticsTrackerProvider.get(), navigatorProvider.get(), interactorProvider.get());
    }

    public static HomeModule_ProvideMyListUnpopulatedPresenterFactory create(HomeModule module, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Navigator> navigatorProvider, Provider<ListInteractor> interactorProvider) {
        return new HomeModule_ProvideMyListUnpopulatedPresenterFactory(module, analyticsTrackerProvider, navigatorProvider, interactorProvider);
    }

    public static MyListUnpopulated.Presenter provideMyListUnpopulatedPresenter(HomeModule instance, AnalyticsTracker analyticsTracker, Navigator navigator, ListInteractor interactor) {
        // checkNotNull throws a NullPointerException carrying this message when the module returns
        // null, so callers never receive null.
        return Preconditions.checkNotNull(instance.provideMyListUnpopulatedPresenter(analyticsTracker, navigator, interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
