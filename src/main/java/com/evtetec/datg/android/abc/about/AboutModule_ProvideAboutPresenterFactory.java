/*
 * Builds the About screen presenter for Dagger by fetching nine dependencies from their providers
 * and handing them, with the AboutModule instance, to the module's provideAboutPresenter. get() is
 * the instance path, while the static create and provideAboutPresenter let callers build the
 * factory or the presenter directly. The module's result is checked, so a null presenter fails at
 * once instead of reaching the fragment.
 */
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

public final class AboutModule_ProvideAboutPresenterFactory implements Factory<About.Presenter> {
    private final Provider<Content.Manager> contentManagerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<String> appBuildNumberProvider;
    private final Provider<String> appNameProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;
    private final Provider<Messages.Manager> messagesManagerProvider;
    private final Provider<MarketingPrivacy> marketingPrivacyProvider;
    /**
     * This is the module whose provideAboutPresenter does the real construction; this class only
     * gathers its arguments.
     */
    private final AboutModule module;
    private final Provider<Navigator> navigatorProvider;

    /**
     * Two parameters share the type Provider<String>: appBuildNumberProvider is the build number
     * and appNameProvider the app name. Swapping them still compiles, so keep this order the same
     * in create and get.
     */
    public AboutModule_ProvideAboutPresenterFactory(AboutModule aboutModule, Provider<Content.Manager> contentManagerProvider, Provider<Navigator> navigatorProvider, Provider<Context> contextProvider, Provider<String> appBuildNumberProvider, Provider<String> appNameProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<Messages.Manager> messagesManagerProvider, Provider<MarketingPrivacy> marketingPrivacyProvider) {
        this.module = aboutModule;
        this.contentManagerProvider = contentManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.contextProvider = contextProvider;
        this.appBuildNumberProvider = appBuildNumberProvider;
        this.appNameProvider = appNameProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
        this.messagesManagerProvider = messagesManagerProvider;
        this.marketingPrivacyProvider = marketingPrivacyProvider;
    }

    @Override // javax.inject.Provider
    public About.Presenter get() {
        // Arguments are fetched left to right in the same order as the module method's parameters,
        // and any provider that throws aborts the call before the module is reached. Each call to
        // get() fetches all nine values again, so the module receives whatever each provider
        // yields at that moment.
        return provideAboutPresenter(this.module, this.contentManagerProvider.get(), this.navigatorProvider.get(), this.contextProvider.get(), this.appBuildNumberProvider.get(), this.appNameProvider.get(), this.analyticsTrackerProvider.get(), this.geoStatusRepositoryProvider.get(), this.messagesManagerProvider.get(), this.marketingPrivacyProvider.get());
    }

    /**
     * Takes the same ten arguments in the same order as the constructor and passes them through
     * unchanged.
     */
    public static AboutModule_ProvideAboutPresenterFactory create(AboutModule aboutModule, Provider<Content.Manager> contentManagerProvider, Provider<Navigator> navigatorProvider, Provider<Context> contextProvider, Provider<String> appBuildNumberProvider, Provider<String> appNameProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<Messages.Manager> messagesManagerProvider, Provider<MarketingPrivacy> marketingPrivacyProvider) {
        return new AboutModule_ProvideAboutPresenterFactory(aboutModule, contentManagerProvider, navigatorProvider, contextProvider, appBuildNumberProvider, appNameProvider, analyticsTrackerProvider, geoStatusRepositoryProvider, messagesManagerProvider, marketingPrivacyProvider);
    }

    /**
     * Static, so it can be called with already-resolved values; the build number and app name
     * arrive here as plain strings, so their order matters here as well.
     */
    public static About.Presenter provideAboutPresenter(AboutModule aboutModule, Content.Manager contentManager, Navigator navigator, Context context, String appBuildNumber, String appName, AnalyticsTracker analyticsTracker, GeoStatusRepository geoStatusRepository, Messages.Manager messagesManager, MarketingPrivacy marketingPrivacy) {
        // checkNotNull throws a NullPointerException carrying this message if the module returns
        // null, because the provide method is not marked nullable.
        return Preconditions.checkNotNull(aboutModule.provideAboutPresenter(contentManager, navigator, context, appBuildNumber, appName, analyticsTracker, geoStatusRepository, messagesManager, marketingPrivacy), "Cannot return null from a non-@Nullable @Provides method");
    }
}
