/*
 * Supplies the history-list presenter by resolving an analytics tracker, a HistoryListInteractor,
 * a navigator and an early auth check, then passing them to
 * HomeModule.provideHistoryListPresenter. Its interactor is the history-specific type rather than
 * the shared ListInteractor. Each get() call performs all four lookups and the module call again.
 * A null result is rejected with a NullPointerException.
 */
package com.evtetec.datg.android.abc.home;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListInteractor;
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideHistoryListPresenterFactory implements Factory<HistoryListPresenter> {
    private final HomeModule module;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<HistoryListInteractor> interactorProvider;

    private final Provider<Navigator> navigatorProvider;

    private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public HomeModule_ProvideHistoryListPresenterFactory(HomeModule module,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<HistoryListInteractor> interactorProvider,
            Provider<Navigator> navigatorProvider,
            Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
        this.module = module;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.interactorProvider = interactorProvider;
        this.navigatorProvider = navigatorProvider;
        this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    }

    @Override
    public HistoryListPresenter get() {
        // Order is tracker, interactor, navigator, early auth check, matching the module method; a
        // throwing provider stops resolution before the module is called.
        return Preconditions.checkNotNull(
            module.provideHistoryListPresenter(analyticsTrackerProvider.get(), interactorProvider.get(), navigatorProvider.get(), earlyAuthCheckProvider.get()
    ), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor.
     */
    public static HomeModule_ProvideHistoryListPresenterFactory create(HomeModule module,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<HistoryListInteractor> interactorProvider,
            Provider<Navigator> navigatorProvider,
            Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
        return new HomeModule_ProvideHistoryListPresenterFactory(module,
                analyticsTrackerProvider,
                interactorProvider,
                navigatorProvider,
                earlyAuthCheckProvider);
    }

    /** Proxies {@link HomeModule#provideHistoryListPresenter} */
    public static HistoryListPresenter provideHistoryListPresenter(HomeModule instance,
            AnalyticsTracker analyticsTracker,
            HistoryListInteractor interactor,
            Navigator navigator,
            EarlyAuthCheck earlyAuthCheck) {
        // Same module call and null check as get(), for callers that already hold the four
        // dependencies instead of providers.
        return Preconditions.checkNotNull(instance.provideHistoryListPresenter(analyticsTracker, interactor, navigator, earlyAuthCheck),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
