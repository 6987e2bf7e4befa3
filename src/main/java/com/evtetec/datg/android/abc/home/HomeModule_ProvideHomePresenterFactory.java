/*
 * Supplies the home screen's main presenter by resolving eight dependencies and passing them to
 * HomeModule.provideHomePresenter: content manager, navigator, messages manager, analytics
 * tracker, rate-this-app manager, distributor repository, authentication manager and OneId session
 * delegate. Providers are stored at construction and queried only in get(), so every get() call
 * repeats all eight lookups and the module call. A null presenter from the module becomes a
 * NullPointerException rather than a result. HomeFragment_MembersInjector calls get() on this
 * binding once per injection, so each injected fragment gets whatever presenter that call
 * produces.
 */
package com.evtetec.datg.android.abc.home;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.manager.RateThisAppManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideHomePresenterFactory implements Factory<Home.Presenter> {
    private final HomeModule module;

    private final Provider<Content.Manager> contentManagerProvider;

    private final Provider<Navigator> navigatorProvider;

    private final Provider<Messages.Manager> messagesManagerProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<RateThisAppManager> rateThisAppManagerProvider;

    private final Provider<DistributorRepository> distributorRepositoryProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider;

    /**
     * Only stores the module and the eight providers; none is queried here, so constructing the
     * factory builds none of the presenter's dependencies.
     */
    public HomeModule_ProvideHomePresenterFactory(HomeModule module,
            Provider<Content.Manager> contentManagerProvider,
            Provider<Navigator> navigatorProvider,
            Provider<Messages.Manager> messagesManagerProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<RateThisAppManager> rateThisAppManagerProvider,
            Provider<DistributorRepository> distributorRepositoryProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider) {
        this.module = module;
        this.contentManagerProvider = contentManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.messagesManagerProvider = messagesManagerProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.rateThisAppManagerProvider = rateThisAppManagerProvider;
        this.distributorRepositoryProvider = distributorRepositoryProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.oneIdSessionDelegateProvider = oneIdSessionDelegateProvider;
    }

    @Override
    public Home.Presenter get() {
        // The eight providers are queried left to right in the module method's parameter order,
        // starting with the content manager and ending with the OneId session delegate; if any
        // get() throws, later providers are skipped and the module method is not called.
        return Preconditions.checkNotNull(
            module.provideHomePresenter(contentManagerProvider.get(), navigatorProvider.get(), messagesManagerProvider.get(), analyticsTrackerProvider.get(), rateThisAppManagerProvider.get(), distributorRepositoryProvider.get(), authenticationManagerProvider.get(), oneIdSessionDelegateProvider.get()
    ), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor, with the providers in the same order.
     */
    public static HomeModule_ProvideHomePresenterFactory create(HomeModule module,
            Provider<Content.Manager> contentManagerProvider,
            Provider<Navigator> navigatorProvider,
            Provider<Messages.Manager> messagesManagerProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<RateThisAppManager> rateThisAppManagerProvider,
            Provider<DistributorRepository> distributorRepositoryProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider) {
        return new HomeModule_ProvideHomePresenterFactory(module,
                contentManagerProvider,
                navigatorProvider,
                messagesManagerProvider,
                analyticsTrackerProvider,
                rateThisAppManagerProvider,
                distributorRepositoryProvider,
                authenticationManagerProvider,
                oneIdSessionDelegateProvider);
    }

    /** Proxies {@link HomeModule#provideHomePresenter} */
    public static Home.Presenter provideHomePresenter(HomeModule instance,
            Content.Manager contentManager,
            Navigator navigator,
            Messages.Manager messagesManager,
            AnalyticsTracker analyticsTracker,
            RateThisAppManager rateThisAppManager,
            DistributorRepository distributorRepository,
            AuthenticationManager authenticationManager,
            OneIdSessionDelegate oneIdSessionDelegate) {
        // Lets a caller that already holds all eight dependencies build the presenter without
        // providers; it applies the same non-null check and message as get(), so a module
        // returning null fails identically on both paths.
        return Preconditions.checkNotNull(instance.provideHomePresenter(contentManager, navigator, messagesManager, analyticsTracker, rateThisAppManager, distributorRepository, authenticationManager, oneIdSessionDelegate),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
