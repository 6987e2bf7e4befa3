package com.evtetec.datg.android.abc.about;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an About.Presenter by passing one value from each of nine providers to the module's
 * provideAboutPresenter.
 */
public final class AboutModule_ProvideAboutPresenterFactory implements Factory<About.Presenter> {
    private final Provider<Content.Manager> contentManagerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<String> appBuildNumberProvider;
    private final Provider<String> appNameProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;
    private final Provider<Messages.Manager> messagesManagerProvider;
    private final Provider<MarketingPrivacy> marketingPrivacyProvider;
    private final AboutModule module;
    private final Provider<Navigator> navigatorProvider;

    /**
     * Two parameters share the type Provider<String>: provider4 is the build number and provider5
     * the app name. Swapping them still compiles, so keep this order the same in create and get.
     */
    public AboutModule_ProvideAboutPresenterFactory(AboutModule aboutModule, Provider<Content.Manager> provider, Provider<Navigator> provider2, Provider<Context> provider3, Provider<String> provider4, Provider<String> provider5, Provider<AnalyticsTracker> provider6, Provider<GeoStatusRepository> provider7, Provider<Messages.Manager> provider8, Provider<MarketingPrivacy> provider9) {
        this.module = aboutModule;
        this.contentManagerProvider = provider;
        this.navigatorProvider = provider2;
        this.contextProvider = provider3;
        this.appBuildNumberProvider = provider4;
        this.appNameProvider = provider5;
        this.analyticsTrackerProvider = provider6;
        this.geoStatusRepositoryProvider = provider7;
        this.messagesManagerProvider = provider8;
        this.marketingPrivacyProvider = provider9;
    }

    @Override // javax.inject.Provider
    public About.Presenter get() {
        // Every provider is asked again on each get(). Arguments go in the order the module method
        // declares them.
        return provideAboutPresenter(this.module, this.contentManagerProvider.get(), this.navigatorProvider.get(), this.contextProvider.get(), this.appBuildNumberProvider.get(), this.appNameProvider.get(), this.analyticsTrackerProvider.get(), this.geoStatusRepositoryProvider.get(), this.messagesManagerProvider.get(), this.marketingPrivacyProvider.get());
    }

    public static AboutModule_ProvideAboutPresenterFactory create(AboutModule aboutModule, Provider<Content.Manager> provider, Provider<Navigator> provider2, Provider<Context> provider3, Provider<String> provider4, Provider<String> provider5, Provider<AnalyticsTracker> provider6, Provider<GeoStatusRepository> provider7, Provider<Messages.Manager> provider8, Provider<MarketingPrivacy> provider9) {
        return new AboutModule_ProvideAboutPresenterFactory(aboutModule, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static About.Presenter provideAboutPresenter(AboutModule aboutModule, Content.Manager manager, Navigator navigator, Context context, String str, String str2, AnalyticsTracker analyticsTracker, GeoStatusRepository geoStatusRepository, Messages.Manager manager2, MarketingPrivacy marketingPrivacy) {
        About.Presenter provideAboutPresenter = aboutModule.provideAboutPresenter(manager, navigator, context, str, str2, analyticsTracker, geoStatusRepository, manager2, marketingPrivacy);
        // A null from the module throws NullPointerException with this message instead of reaching
        // the caller.
        Preconditions.checkNotNull(provideAboutPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return provideAboutPresenter;
    }
}
